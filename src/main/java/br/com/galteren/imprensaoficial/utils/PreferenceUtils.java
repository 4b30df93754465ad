/*
 * Reads and writes one private SharedPreferences file, storing values either as raw strings or as
 * objects serialized to JSON with Gson. Every write uses commit, which finishes writing before it
 * returns.
 */
package br.com.galteren.imprensaoficial.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferenceUtils {
    private static final String PREFERENCES_NAME = "IMPRENSA_OFICIAL_PREFERENCES";

    public static void set(Context context, String key, Object object) {
        // A null object removes the key, so a later get returns null.
        if (object != null) {
            getPreferences(context).edit().putString(key, new Gson().toJson(object)).commit();
        } else {
            getPreferences(context).edit().remove(key).commit();
        }
    }

    public static <T> T get(Context context, String key, Class<T> objectClass) {
        String json = getPreferences(context).getString(key, null);
        // A missing key gives a null json string, which Gson turns into null.
        return new Gson().fromJson(json, objectClass);
    }

    public static void setString(Context context, String key, String value) {
        // Stored as raw text rather than JSON, so read it back with getString and not with get.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
