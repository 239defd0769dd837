/*
 * Keeps a registry of key-value storage configs and lazily builds one storage service per config,
 * both keyed by "fileName_type". initStorage, or init, records the MMKV directory and file name
 * that type-2 services are later built with, and runs StorageInitializer. addConfig registers
 * configs, and getService finds one and creates its service on first use. Both maps are
 * concurrent, and service creation locks on the services map, so each key caches at most one
 * service. The manager is a process-wide singleton reached through instance.
 */
package com.landalia.lib_key_value

import android.app.Application
import logger.AppLogger
import java.util.concurrent.ConcurrentHashMap

internal class GwKeyValueManager {

    private val configs = ConcurrentHashMap<String, KeyValueConfig>(32)
    private val services = ConcurrentHashMap<String, KeyValueService>(32)
    private var mmkvFileDirect: String? = null
    private var mmkvFileName: String? = null

    /**
     * init always uses "gw_key_value" as the MMKV file name; note that the directory and SP name
     * change argument positions when passed on.
     */
    fun init(appContext: Application, mmkvFileDirect: String, spFileName: String) {
        initStorage(appContext, spFileName, mmkvFileDirect, "gw_key_value")
    }


    fun initStorage(
        appContext: Application,
        spFileName: String,
        mmkvFileDirect: String,
        mmkvFileName: String
    ) {
        this.mmkvFileDirect = mmkvFileDirect
        this.mmkvFileName = mmkvFileName
        StorageInitializer(appContext, spFileName, mmkvFileDirect, mmkvFileName).run()
    }

    fun addConfig(config: KeyValueConfig) {
        val keyName = buildKeyName(config.fileName, config.type)
        AppLogger.info(TAG, "addConfig keyName:" + keyName)
        // A second config with the same file name and type is logged and ignored, so the first one
        // stays.
        if (configs.containsKey(keyName)) {
            AppLogger.error(TAG, "config failure:repeat init")
            return
        }
        configs[keyName] = config
    }

    /**
     * The match is on the whole "fileName_type" key or on the file name alone, so the type can be
     * omitted. For example, "user" finds "user_2". The first matching key in iteration order is used.
     */
    fun getService(fileName: String): KeyValueService? {
        if (configs.isEmpty()) return null
        val iterator = configs.keys.iterator()
        while (iterator.hasNext()) {
            val configFileName = iterator.next()
            if (configFileName == fileName || configs[configFileName]?.fileName == fileName) {
                val config = configs[configFileName]
                if (config != null) {
                    return getOrCreateService(config.fileName, config.type)
                }
                return null
            }
        }
        AppLogger.info(TAG, "getService: fileName:$fileName not found")
        return null
    }

    private fun getOrCreateService(fileName: String, type: Int): KeyValueService? {
        val config = configs[buildKeyName(fileName, type)]
        val keyName = config?.let { buildKeyName(fileName, type) } ?: return null
        var service = services[keyName]
        // Double-checked: the unlocked read serves the common case, and the re-read under the lock
        // keeps two threads from both creating a service for one key.
        if (service == null) {
            synchronized(services) {
                service = services[keyName]
                if (service == null) {
                    val created = config?.let { createService(fileName, it) }
                    // A null result, from an unknown type, is not cached, so each later call tries
                    // again and also gets null.
                    if (created != null) {
                        services[keyName] = created
                    }
                    service = created
                }
            }
        }
        return service
    }

    private fun buildKeyName(fileName: String, type: Int): String {
        return "${fileName}_$type"
    }

    private fun createService(fileName: String, config: KeyValueConfig): KeyValueService? {
        // Type 1 builds a ContextService, while type 2 wraps an MmkvStore in a SharedPrefService
        // with the directory and name saved by initStorage, which are null if it never ran; any
        // other type yields null.
        return when (config.type) {
            1 -> {
                ContextService(config.context, fileName)
            }
            2 -> {
                SharedPrefService(
                    MmkvStore(
                        context = config.context,
                        filesDir = config.filesDir,
                        fileName = fileName,
                        processModel = config.processModel
                    ), mmkvFileDirect, mmkvFileName
                )
            }
            else -> null
        }
    }

    companion object {
        private const val TAG = "GwKeyValueManager"
        val instance: GwKeyValueManager
            get() = instanceLazy.value

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls share one instance.
         */
        private val instanceLazy = lazy { GwKeyValueManager() }
    }

}
