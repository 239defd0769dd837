/*
 * Keeps a process-wide registry of store configurations keyed by file name plus storage type, and
 * lazily builds and caches one KeyValueStore per registered key. Callers register configs with
 * addConfig, then fetch stores with getService or findServiceByFileName; keys with no registered
 * config yield null. initWithPaths migrates a SharedPreferences file into an MMKV file and
 * remembers its location. MMKV stores created afterwards use that file as a read fallback when it
 * exists, so it should run before the first MMKV getService call.
 */
package app.kvstore

import android.app.Application
import java.util.concurrent.ConcurrentHashMap
import logging.Logger2

/**
 * 获取key/values存储键值对对应的实现, 存在配置对应的,只是未创建的情况下,会创建新的服务,后续调用,将复用已有的实现类
 */
class KeyValueManager {
    companion object {
        /**
         * Built on first access; the default lazy mode is synchronized, so concurrent first calls
         * share one instance.
         */
        private val singleton: KeyValueManager by lazy {
            createInstance()
        }

        fun getInstance(): KeyValueManager = singleton

        private fun createInstance(): KeyValueManager {
            return KeyValueManager()
        }
    }

    /**
     * Keyed by buildKeyName, e.g. fileName "user" with storageType 2 becomes "user_2", so the same
     * name under both types gives two separate entries.
     */
    private val configs = ConcurrentHashMap<String, KeyValueConfig>(32)

    /**
     * 已创建的服务
     */
    private val services = ConcurrentHashMap<String, KeyValueStore>(32)

    /**
     * Read only when an MMKV service is created, so services already cached keep whatever value
     * was present at that time.
     */
    private var mmkvDirectory: String? = null
    private var mmkvFileName: String? = null

    /**
     * 添加配置
     * @param config 配置
     */
    fun addConfig(config: KeyValueConfig) {
        val keyName = buildKeyName(config.fileName, config.storageType)
        Logger2.info("GwKeyValueManager", "addConfig keyName:$keyName")
        // A second config with the same key is ignored, and the first one stays in force.
        if (configs.containsKey(keyName)) {
            Logger2.error("GwKeyValueManager", "config failure:repeat init")
            return
        }
        configs[keyName] = config
    }

    /**
     * 根据文件名和存储类型,获取对应的存储服务
     * @param fileName 文件名
     * @param storageType 存储类型, 1:SharedPreferences, 2:MMKV
     */
    fun getService(fileName: String, storageType: Int = 2): KeyValueStore? {
        // key is non-null exactly when a config was found, which is why config!! below cannot
        // fail.
        val config = configs[buildKeyName(fileName, storageType)]
        val key: String? =
            if (config != null) buildKeyName(
                fileName,
                storageType
            ) else null
        if (key != null) {
            var result = services[key]
            if (result == null) {
                synchronized(services) {
                    // Checked again under the lock so two threads that both missed the first
                    // lookup create only one service; a null from createService, as for a storage
                    // type other than 1 or 2, is not cached and is retried on the next call.
                    result = services[key] ?: createService(fileName, config!!)?.also { services[key] = it }
                }
            }
            return result
        }

        return null
    }

    fun buildKeyName(fileName: String, storageType: Int): String {
        return "${fileName}_${storageType}"
    }

    /**
     * 根据文件名查找对应的存储服务
     * @param fileName 与[KeyValueConfig.fileName]对应
     * @return 返回存储服务类
     */
    fun findServiceByFileName(fileName: String): KeyValueStore? {
        if (configs.isEmpty()) {
            return null
        }
        // The match is on the whole built key or on the config's file name, so "user" finds
        // "user_2" but not "user_info_2". When several keys match, the first in map iteration
        // order is used.
        val keyName = configs.keys.find { it == fileName || configs[it]?.fileName == fileName }
        return if (keyName != null) {
            val config = configs[keyName]
            // Going through getService returns the same cached instance that a direct getService
            // call would.
            if (config != null) getService(config.fileName, config.storageType)
            else null
        } else {
            Logger2.info("GwKeyValueManager", "getService: fileName:$fileName not found")
            null
        }
    }

    /**
     * 将sp文件中的数据导入到mmkv文件gw_key_value中
     * @param spFileName sp文件名
     * @param mmkvFileDirect MMKV文件保存路径
     * @param appContext [Application]
     */
    fun init(
        appContext: Application,
        mmkvFileDirect: String,
        spFileName: String
    ) {
        initWithPaths(
            appContext = appContext,
            spFileName = spFileName,
            mmkvFileDirect = mmkvFileDirect,
            mmkvFileName = "gw_key_value"
        )
    }

    /**
     * 将sp文件中的数据导入到指定的mmkv文件中
     * @param spFileName sp文件名
     * @param mmkvFileDirect MMKV文件保存路径
     * @param appContext [Application]
     * @param mmkvFileName 指定的mmkv文件名
     */
    fun initWithPaths(
        appContext: Application,
        spFileName: String,
        mmkvFileDirect: String,
        mmkvFileName: String
    ) {
        // Stored before migrate runs; MmkvKeyValue opens this file only if it exists, so a
        // migration that finds no SharedPreferences file leaves later services without a fallback
        // unless an earlier run created it.
        mmkvDirectory = mmkvFileDirect
        this.mmkvFileName = mmkvFileName
        val import = SpImporter(
            appContext = appContext, spFileName = spFileName,
            mmkvFileDirectPath = mmkvFileDirect, mmkvFileName = mmkvFileName
        )
        import.migrate()
    }

    private fun createService(fileName: String, config: KeyValueConfig): KeyValueStore? {
        return when (config.storageType) {
            // SharedPreferences
            1 -> {
                SpKeyValue(config.app, fileName)
            }

            // MMKV
            2 -> {
                // The migrated-file location stays null until initWithPaths has been called, and
                // in that case no fallback is opened.
                MmkvKeyValue(
                    MmkvStore(
                        config.app,
                        config.fileSaveDirect, fileName, config.cryptKey
                    ), mmkvDirectory, mmkvFileName
                )
            }

            else -> null
        }
    }
}
