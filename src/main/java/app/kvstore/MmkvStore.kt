/*
 * Wraps one MMKV instance opened at construction and maps the KeyValueStore calls onto MMKV encode
 * and decode. The companion's openMmkv is also used by MmkvKeyValue: it initializes MMKV on the
 * first call in the process, then opens a file by ID in the given directory, optionally encrypted.
 */
package app.kvstore

import android.app.Application
import com.landalia.lib_key_value.KeyValueProcessMode
import com.tencent.mmkv.MMKV
import logging.Logger2

/**
 * MMKV方式存储
 */
class MmkvStore(
    val appContext: Application,
    mmkvDirectory: String?,
    fileName: String,
    cryptKey: String?
) : KeyValueStore {
    companion object {
        //初始化只需要执行一次即可
        private var initialized = false

        fun openMmkv(
            appContext: Application,
            mmkvDirectory: String?,
            fileName: String,
            cryptKey: String?,
            processMode: KeyValueProcessMode = KeyValueProcessMode.MULTI_PROCESS_MODE
        ): MMKV {
            Logger2.debug(
                "MMKVLoader",
                "$mmkvDirectory $fileName encrypted:${cryptKey != null} $processMode"
            )
            // The flag is per process, so MMKV's root directory comes from the first caller's
            // mmkvDirectory; later directories only reach mmkvWithID as that file's root path.
            // SpImporter calls MMKV.initialize on its own without setting this flag.
            if (!initialized) {//初始化只需要执行一次即可
                val path = MMKV.initialize(appContext, mmkvDirectory)
                Logger2.info("MMKVLoader", "getMMKV file save directory:$path")
                initialized = true
            }
            // Any mode other than MULTI_PROCESS_MODE maps to MMKV's single-process mode.
            val mmkvType = if (KeyValueProcessMode.MULTI_PROCESS_MODE == processMode) {
                MMKV.MULTI_PROCESS_MODE
            } else {
                MMKV.SINGLE_PROCESS_MODE
            }
            if (cryptKey == null) {
                return MMKV.mmkvWithID(fileName, mmkvType, null, mmkvDirectory)
            }
            return MMKV.mmkvWithID(fileName, mmkvType, cryptKey, mmkvDirectory)
        }
    }

    val mmkv: MMKV

    init {
        mmkv = openMmkv(appContext, mmkvDirectory, fileName, cryptKey)
    }

    override fun put(key: String, value: Any?): Boolean {
        Logger2.debug("MMKVLoader", "writeData key:$key value:$value")
        val result = when (value) {
            // null is written as an empty string, so the key exists afterwards and getString
            // returns "". Byte values are widened to Int and read back with getInt.
            null -> mmkv.encode(key, "")
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Byte -> mmkv.encode(key, value.toInt())
            is Float -> mmkv.encode(key, value)
            is String -> mmkv.encode(key, value)
            else -> {
                false
            }
        }
        // Types outside the list, e.g. Double or a collection, give false and are logged here;
        // null never reaches this log because it is encoded above.
        if (!result && value != null) {
            Logger2.error(
                "MMKVLoader",
                "writeData failure:don't support write type:${value::class.simpleName}"
            )
        }
        return result
    }

    override fun contains(key: String): Boolean {
        return mmkv.containsKey(key)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mmkv.decodeBool(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return mmkv.decodeInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return mmkv.decodeLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return mmkv.decodeString(key, defValue)
    }

    override fun remove(key: String) {
        mmkv.remove(key)
    }
}
