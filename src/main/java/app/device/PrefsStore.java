/*
 * Wraps the private "p2p" SharedPreferences behind one lazily built instance, storing strings
 * directly and int arrays as comma lists that getIntArray turns back through
 * NetUtils2.parseIntArray. Writes use apply, so they persist in the background.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private PrefsStore() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * once under the JVM's class-initialisation lock.
     */
    private static class SingletonHolder {
        private static final PrefsStore INSTANCE = new PrefsStore();
    }

    public static final PrefsStore getInstance() {
        return PrefsStore.SingletonHolder.INSTANCE;
    }


    public void putString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences("p2p", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString2(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("p2p", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public void putIntArray(Context ctx, String key, int[] value) {
        SharedPreferences sp = ctx.getSharedPreferences("p2p", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String temp = "";
        // {3, 7} is stored as "3,7,"; split later drops the trailing empty piece.
        for (int i = 0; i < value.length; i++) {
            temp += value[i] + ",";
        }
        editor.putString(key, temp);
        editor.apply();
    }

    public int[] getIntArray(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("p2p", Context.MODE_PRIVATE);
        // A missing key yields an empty string, which split returns as one piece, so the result
        // then has one element rather than none.
        return NetUtils2.parseIntArray(sp.getString(key, "").split(","));
    }

}
