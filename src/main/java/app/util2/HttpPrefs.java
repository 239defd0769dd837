/*
 * Keeps string and boolean values in app-private SharedPreferences through one shared instance.
 * The string and boolean pairs use the "raltara_http" file, while the HttpMode pair uses
 * "raltara_http_mode". Each getter opens its file and reads with a default, and each putter writes
 * through an editor and apply. Every method first checks the context; when it is null, the method
 * logs and returns null, false or nothing without touching storage.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import logging.Logger2;

public class HttpPrefs {

    /**
     * The JVM initialises this nested class once and thread-safely, so the single instance is
     * built without any locking and is shared by all callers.
     */
    public static class InstanceHolder {
        public static final HttpPrefs instance = new HttpPrefs();

        public static HttpPrefs getInstance() {
            return instance;
        }
    }

    /**
     * The holder is only initialised when this method first runs, so loading HttpPrefs alone does
     * not create the instance.
     */
    public static HttpPrefs getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Reads from the "raltara_http" file. Returns null when context is null but "" when the key is
     * missing, so callers must handle both.
     */
    public String getString(Context context, String key) {
        if (context == null) {
            Logger2.debug("SharedPrefreUtils", "getStringData failure, context is null");
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("raltara_http", Context.MODE_PRIVATE);
        String rs = "";
        // A missing key yields the "" default. A key stored with another type, such as a boolean
        // from putBoolean, makes SharedPreferences throw ClassCastException.
        rs = sharedPreferences.getString(key, rs);
        return rs;
    }

    public void putString(Context context, String key, String value) {
        if (context == null) {
            Logger2.debug("SharedPrefreUtils", "putStringData failure, context is null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("raltara_http", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this call in the same process already sees the value.
        editor.apply();
    }

    /**
     * Uses the separate "raltara_http_mode" file. Values written here are not seen by getString4,
     * and the reverse.
     */
    public String getHttpMode(Context context, String key) {
        if (context == null) {
            Logger2.debug("SharedPrefreUtils", "getHttpMode failure, context is null");
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("raltara_http_mode", Context.MODE_PRIVATE);
        String rs = "";
        rs = sharedPreferences.getString(key, rs);
        return rs;
    }

    public void putHttpMode(Context context, String key, String value) {
        if (context == null) {
            Logger2.debug("SharedPrefreUtils", "putHttpMode failure, context is null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("raltara_http_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * This shares the "raltara_http" file with putString, so a boolean and a string stored under
     * the same key overwrite each other.
     */
    public void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            Logger2.debug("SharedPrefreUtils", "putBooleanData failure, context is null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("raltara_http", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(Context context, String key) {
        if (context == null) {
            Logger2.debug("SharedPrefreUtils", "getBooleanData failure, context is null");
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("raltara_http", Context.MODE_PRIVATE);
        boolean rs = false;
        // A missing key and a null context both give false, so a caller cannot tell an absent flag
        // from a stored false.
        rs = sharedPreferences.getBoolean(key, rs);
        return rs;
    }
}
