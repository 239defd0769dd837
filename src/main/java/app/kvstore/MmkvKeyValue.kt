/*
 * Serves reads from a primary MMKV store and falls back to a separately opened migrated MMKV file,
 * copying each value read from the fallback into the primary store. Writes and removals touch only
 * the primary store, while contains checks both.
 */
package app.kvstore

import com.tencent.mmkv.MMKV
import java.io.File

class MmkvKeyValue(
    mmkvImpl: MmkvStore,
    mmkvDirectory: String?,
    mmkvFileName: String?
) : KeyValueStore {
    private val mmkvStore: MmkvStore = mmkvImpl
    private var mmkv: MMKV? = null

    /**
     * The fallback is opened only when both path parts are given and a regular file of that name
     * exists in the directory; it is opened unencrypted and in the default multi-process mode.
     */
    init {
        if (mmkvDirectory != null && mmkvFileName != null) {
            val mmkvFile = File(mmkvDirectory, mmkvFileName)
            if (mmkvFile.exists() && mmkvFile.isFile) {
                mmkv = MmkvStore.openMmkv(mmkvImpl.appContext, mmkvDirectory, mmkvFileName, null)
            }
        }
    }

    override fun put(key: String, value: Any?): Boolean {
        return mmkvStore.put(key, value)
    }

    override fun contains(key: String): Boolean {
        return mmkvStore.mmkv.containsKey(key) || mmkv?.containsKey(key) == true
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        if (mmkvStore.mmkv.containsKey(key)) {
            return mmkvStore.getBoolean(key, defValue)
        }
        var value = defValue
        // A key absent from the fallback still writes defValue into the primary store, so later
        // reads return that value even when they pass a different default.
        mmkv?.run {
            value = decodeBool(key, defValue)
            mmkvStore.put(key, value)
        }
        return value
    }

    override fun getInt(key: String, defValue: Int): Int {
        if (mmkvStore.mmkv.containsKey(key)) {
            return mmkvStore.getInt(key, defValue)
        }
        var value = defValue
        mmkv?.run {
            value = decodeInt(key, defValue)
            mmkvStore.put(key, value)
        }
        return value
    }

    override fun getLong(key: String, defValue: Long): Long {
        if (mmkvStore.mmkv.containsKey(key)) {
            return mmkvStore.getLong(key, defValue)
        }
        var value = defValue
        mmkv?.run {
            value = decodeLong(key, defValue)
            mmkvStore.put(key, value)
        }
        return value
    }

    override fun getString(key: String, defValue: String?): String? {
        if (mmkvStore.mmkv.containsKey(key)) {
            return mmkvStore.getString(key, defValue)
        }
        var value = defValue
        mmkv?.run {
            value = decodeString(key, defValue)
            // A null from the fallback is stored as an empty string, so the next read returns ""
            // rather than defValue.
            mmkvStore.put(key, value ?: "")
        }
        return value
    }

    override fun remove(key: String) {
        // A key that still exists in the fallback file keeps contains true and is copied back by
        // the next get call.
        mmkvStore.remove(key)
    }
}
