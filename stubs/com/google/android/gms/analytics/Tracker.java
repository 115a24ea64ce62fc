/*
 * Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics v4, not served here). It
 * keeps the fields it is given and logs every hit with them; nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Analytics";

    private final Map<String, String> fields = new HashMap<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        fields.put("advertisingIdCollection", String.valueOf(enabled));
    }

    public void setAppName(String appName) {
        fields.put("&an", appName);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "hit " + hit + " with " + fields);
    }
}
