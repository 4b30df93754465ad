// Stand-in for Google Analytics' Tracker, whose classes no served package holds: it does nothing
// real; send drops the hit and nothing is sent anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void send(Map<String, String> hit) {
    }
}
