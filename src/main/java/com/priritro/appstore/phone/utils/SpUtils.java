/*
 * Stores typed values in one private preferences file. Writes dispatch on the runtime type of the
 * value, and reads on the type of the default. A key should therefore be read with a default of
 * the type it was written with, since the platform getters throw ClassCastException on a mismatch.
 */
package com.priritro.appstore.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences helper: every preference name in the code (SpUtils, PrefUtils,
 * PreferenceUtil) reads and writes this one file. A value is read back with the type of the
 * default that is passed.
 */
public class SpUtils {
    /**
     * A different name would point every reader at a separate, empty file.
     */
    public static final String FILE_NAME = "app_settings";

    /**
     * Going through the application context lets any context reach the same preferences.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text; a null value
            // passed to putString removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously but updates the in-memory values at once, so a
        // following getParam sees them.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default ends here and returns null for a missing key; a default of another type,
        // such as a Double, fails the String cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return getParam(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        setParam(context, key, value);
    }
}
