// Stand-in for Crashlytics, a library no registry serves here: it does nothing real and reports
// no crashes.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
