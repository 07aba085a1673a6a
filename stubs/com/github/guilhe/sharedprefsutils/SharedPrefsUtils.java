package com.github.guilhe.sharedprefsutils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Stand-in for SharedPrefsUtils (com.github.guilhe), which no registry here serves: stores each
 * object as its Gson JSON string under the key; only the members the app calls.
 */
public class SharedPrefsUtils {

    private static final Gson GSON = new Gson();

    public static boolean putObject(SharedPreferences prefs, String key, Object object) {
        return prefs.edit().putString(key, GSON.toJson(object)).commit();
    }

    public static <T> T getObject(SharedPreferences prefs, String key, Class<T> type, T defaultValue) {
        return read(prefs, key, type, defaultValue);
    }

    public static <T> T getObject(SharedPreferences prefs, String key, TypeToken<T> type, T defaultValue) {
        return read(prefs, key, type.getType(), defaultValue);
    }

    /** An unreadable value throws Gson's JsonParseException, which callers catch. */
    private static <T> T read(SharedPreferences prefs, String key, Type type, T defaultValue) {
        String json = prefs.getString(key, null);
        return json == null ? defaultValue : GSON.<T>fromJson(json, type);
    }
}
