// Replacement for ActiveAndroid's Log (not the real library): error logging through android.util.Log.
package com.activeandroid.util;

public final class Log {

    private static final String TAG = "ActiveAndroid";

    private Log() {
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
