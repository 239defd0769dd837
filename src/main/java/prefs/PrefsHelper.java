/*
 * Static helpers that find a key-value store by file name through KeyValueManager and read or
 * write one string in it. A missing store makes getString return null and putString return false;
 * getString passes "" as the default for an absent key.
 */
package prefs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.kvstore.KeyValueManager;
import app.kvstore.KeyValueStore;

public class PrefsHelper {

    @Nullable
    public static String getString(@NonNull String preName,@NonNull String key) {
        KeyValueStore keyValueStore = KeyValueManager.Companion.getInstance().findServiceByFileName(preName);
        if(keyValueStore == null){
            return null;
        }
        return keyValueStore.getString(key,"");
    }

    public static boolean putString(@NonNull String preName, @NonNull String key, @NonNull String value) {
        KeyValueStore keyValueStore = KeyValueManager.Companion.getInstance().findServiceByFileName(preName);
        if(keyValueStore == null){
            return false;
        }
        return keyValueStore.putString(key,value);
    }
}
