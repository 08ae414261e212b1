/*
 * Keeps string settings in the private SharedPreferences file "CONFIG", reached through the
 * application context of ACTIVITY.context.
 */
package com.bravonix.onekit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 持久化的键值设置（SharedPreferences），未设置时为 ""
 */
public class CONFIG {

    private static SharedPreferences prefs() {
        return ACTIVITY.context.getApplicationContext().getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void set(String key, String value) {
        // commit writes synchronously, so the value is already on disk when set returns.
        prefs().edit().putString(key, value).commit();
    }
}
