/*
 * Persists one JSON-serialized ModelInfo per device in the key-value file device_model_info,
 * together with a comma-separated index of the stored device ids. The store is opened once, when
 * the object is first used. If that fails, kvStore stays null and every public call returns
 * without doing anything. saveModelInfo and removeModelInfo write or delete the per-device entry
 * and then rewrite the index through updateModelIndex. clearAll reads that index to find which
 * entries to delete. Exceptions inside the public calls are logged and swallowed.
 */
package app.devicecache

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.t_saas.bean.ModelInfo
import logging.Logger2

object DeviceInfoCache {
    private var kvStore: KeyValueStore? = null

    /**
     * Runs on first access to the object, so the store is registered before any public method
     * reads kvStore.
     */
    init {
        initKeyValueStore()
    }

    /**
     * 初始化 KeyValueStore
     */
    private fun initKeyValueStore() {
        try {
            val config = KeyValueConfig(
                AppBuildInfo.application,
                StorageManager.getKeyValuePath(),
                "device_model_info",
                null,
                2
            )
            KeyValueManager.getInstance().addConfig(config)
            // Looks the store up by the same file name that was just registered; a null result
            // leaves the cache inert.
            kvStore = KeyValueManager.getInstance().findServiceByFileName("device_model_info")
        } catch (e: Exception) {
            Logger2.debug("DeviceInfoCacheManager", "initKeyValueService error: ${e.message}")
        }
    }

    /**
     * 存储协议
     */
    fun saveModelInfo(deviceId: String, modelInfo: ModelInfo) {
        try {
            val store = kvStore ?: return
            // Empty ids are rejected, since the entry key would otherwise be just model_info_.
            if (deviceId.isEmpty()) {
                Logger2.info("DeviceInfoCacheManager", "saveModelInfo deviceId is empty")
                return
            }

            val jsonString = GsonUtils.toJson(modelInfo)
            // For example, device abc is stored under model_info_abc, the same key that
            // removeModelInfo and clearAll build.
            store.put("model_info_$deviceId", jsonString)

            // 同时维护一个索引列表，方便清除所有
            updateModelIndex(deviceId, true)

            Logger2.info("DeviceInfoCacheManager", "saveModelInfo success, deviceId: $deviceId")
        } catch (e: Exception) {
            Logger2.debug("DeviceInfoCacheManager", "saveModelInfo error: ${e.message}")
        }
    }

    /**
     * 删除建模协议
     */
    fun removeModelInfo(deviceId: String) {
        try {
            val store = kvStore ?: return
            if (deviceId.isEmpty()) return

            store.remove("model_info_$deviceId")
            updateModelIndex(deviceId, false)

            Logger2.info("DeviceInfoCacheManager", "removeModelInfo success, deviceId: $deviceId")
        } catch (e: Exception) {
            Logger2.debug("DeviceInfoCacheManager", "removeModelInfo error: ${e.message}")
        }
    }

    /**
     * 清除所有协议
     */
    fun clearAll() {
        try {
            val store = kvStore ?: return
            
            // 1. 获取所有保存的 deviceId 列表
            val indexStr = store.getString("model_info_index", null)
            if (!indexStr.isNullOrEmpty()) {
                // Dropping empty parts tolerates stray commas, so "a,,b" yields a and b.
                val deviceIds = indexStr.split(",").filter { it.isNotEmpty() }
                // 2. 逐个移除协议 info
                deviceIds.forEach { id ->
                    store.remove("model_info_$id")
                }
            }

            // 3. 清理索引
            store.remove("model_info_index")

            Logger2.info("DeviceInfoCacheManager", "clearAll success")
        } catch (e: Exception) {
            Logger2.debug("DeviceInfoCacheManager", "clearAll error: ${e.message}")
        }
    }

    /**
     * 辅助方法：维护存有所有 deviceId 的索引
     */
    private fun updateModelIndex(deviceId: String, isAdd: Boolean) {
        val store = kvStore ?: return
        val indexStr = store.getString("model_info_index", "") ?: ""
        val deviceIds = if (indexStr.isEmpty()) emptyList() else indexStr.split(",").filter { it.isNotEmpty() }

        // 已存在时保留原索引字符串不变
        val newIndexStr = if (isAdd) {
            // An id that is already listed keeps the old string, so repeated saves never duplicate
            // it; index "a,b" plus c becomes "a,b,c".
            if (deviceIds.contains(deviceId)) indexStr else (deviceIds + deviceId).joinToString(",")
        } else {
            // Removing b from "a,b,c" gives "a,c"; removing the last id writes an empty string
            // rather than deleting the key.
            deviceIds.filter { it != deviceId }.joinToString(",")
        }

        store.put("model_info_index", newIndexStr)
    }
}
