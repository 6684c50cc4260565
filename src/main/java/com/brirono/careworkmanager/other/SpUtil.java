/*
 * Static wrapper around one private SharedPreferences file that stores and reads booleans, ints
 * and strings by key.
 */
package com.brirono.careworkmanager.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *    desc   : SharedPreferences 本地存储，键名见 SpContacts
 */
public final class SpUtil {

    private static final String FILE_NAME = "careworkmanager";

    /**
     * Stays null until init runs; every getter and setter calls through it, so calling one before
     * init throws NullPointerException.
     */
    private static SharedPreferences sPreferences;

    /**
     * 在 Application 中初始化
     */
    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false, 0 or "" from these getters, so an unset value cannot be
        // told apart from a stored default.
        return sPreferences.getBoolean(key, false);
    }

    public static int getInt(String key) {
        return sPreferences.getInt(key, 0);
    }

    public static String getString(String key) {
        return sPreferences.getString(key, "");
    }

    public static void setBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background; a
        // following get already sees the new value.
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static void setInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static void setString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    /**
     * 清除所有存储（退出登录）
     */
    public static void removeAll() {
        // Clears every key in this file, not only the login keys.
        sPreferences.edit().clear().apply();
    }
}
