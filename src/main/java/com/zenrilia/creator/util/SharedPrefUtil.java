/*
 * Returns a boolean from the context's default shared preferences, or defaultValue when the key is
 * absent.
 */
package com.zenrilia.creator.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's default shared preferences.
 */
public class SharedPrefUtil {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
