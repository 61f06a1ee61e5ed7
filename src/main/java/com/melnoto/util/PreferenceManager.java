/*
 * Reads and writes single preference values, picking the typed SharedPreferences call from the
 * runtime type of the value or the default. A value of any other type goes through the String
 * path.
 */
package com.melnoto.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over SharedPreferences. Values are stored and read by the type of the value or
 * of the default.
 */
public class PreferenceManager {

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The default's type decides the getter, so a null or String default reads a string. If the
     * key holds a value of another type, the typed getter throws ClassCastException.
     */
    public static Object get(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other non-null default type, such as Double, fails this cast with
        // ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are saved as their toString text, so a Double 1.5 is stored as "1.5" and
            // must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following get already sees the value.
        editor.apply();
    }

    public static void clear(SharedPreferences sp) {
        sp.edit().clear().apply();
    }
}
