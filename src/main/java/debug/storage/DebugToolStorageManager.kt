package debug.storage

import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.mmkv.MMKV
import com.prinodex.kmpbase.mmkv.MMKVStore

/**
 * MMKV 存储管理器。
 * 提供基本的存储功能，支持不同类型的数据管理。
 */
object DebugToolStorageManager {
    /**
     * Created on first access, so the store is opened only when storage is first used.
     */
    private val storage: MMKVStore by lazy { createStore() }

    /**
     * Each add swaps in a new list, so a running forEach iterates an unchanged snapshot.
     */
    @Volatile private var keyChangeListeners: List<(String) -> Unit> = emptyList()
    @Volatile private var keysChangeListeners: List<(Set<String>) -> Unit> = emptyList()

    /**
     * While batching is true, changed keys collect in pendingKeys instead of notifying single-key
     * listeners.
     */
    @Volatile private var batching = false
    @Volatile private var pendingKeys: Set<String> = emptySet()

    /**
     * 创建调试工具使用的 MMKV 存储实例
     */
    private fun createStore(): MMKVStore {
        return MMKV.default("debugtool")
    }

    /**
     * 添加批量键变更监听器。
     *
     * @param listener 监听器
     */
    fun addKeysChangedListener(listener: (Set<String>) -> Unit) {
        keysChangeListeners = keysChangeListeners + listener
    }

    /**
     * 添加单键变更监听器。
     *
     * @param listener 监听器
     */
    fun addKeyChangedListener(listener: (String) -> Unit){
        keyChangeListeners = keyChangeListeners + listener
    }

    /**
     * 开始批量写入模式，合并变更通知。
     */
    internal fun beginBatch() {
        // Cleared before enabling so keys left from an earlier unflushed batch are dropped.
        pendingKeys = emptySet()
        batching = true
    }

    /**
     * 判断键是否存在。
     *
     * @param key 键
     * @return 是否存在
     */
    fun contains(key: String): Boolean {
        return getStore().containsKey(key)
    }

    /**
     * 刷新批量变更并通知监听器。
     */
    internal fun flushChanges() {
        // Batch mode ends before listeners run, so writes they make notify single-key listeners at
        // once; an empty batch notifies nobody.
        val keys = pendingKeys
        pendingKeys = emptySet()
        batching = false
        if (keys.isNotEmpty()) {
            keysChangeListeners.forEach { it(keys) }
        }
    }
    
    /**
     * 获取布尔值
     * @param key 存储键
     * @param defaultValue 默认值
     * @return 返回指定键对应的布尔值，如果键不存在则返回默认值
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getStore().decodeBool(key, defaultValue)
    }

    /**
     * 获取完整的存储实例
     * @return 返回存储实例，可用于更复杂的存储操作
     */
    fun getStore(): MMKVStore {
        return storage
    }
    
    /**
     * 获取字符串
     * @param key 存储键
     * @param defaultValue 默认值
     * @return 返回指定键对应的字符串，如果键不存在则返回默认值
     */
    fun getString(key: String, defaultValue: String = ""): String {
        return getStore().decodeString(key, defaultValue) ?: defaultValue
    }

    /**
     * 获取字符串或 null。
     *
     * @param key 键
     * @return 键存在时返回字符串，否则返回 null
     */
    fun getStringOrNull(key: String): String? {
        // The containment check lets a stored empty string be told apart from a missing key.
        return if (getStore().containsKey(key)) getStore().decodeString(key, "") else null
    }
    
    /**
     * 写入布尔值
     * @param key 存储键
     * @param value 要存储的布尔值
     */
    fun putBoolean(key: String, value: Boolean) {
        // Writing the current value is skipped without notification; writing false to a missing
        // key stores nothing.
        if (getBoolean(key, false) == value) return
        getStore().encodeBool(key, value)
        recordChange(key)
        GWLog.d("DebugToolStorageManager", "写入布尔值: key=$key, value=$value, type=BOOLEAN")
    }
    
    /**
     * 写入字符串
     * @param key 存储键
     * @param value 要存储的字符串
     */
    fun putString(key: String, value: String) {
        // Likewise, writing "" to a missing key stores nothing.
        if (getString(key, "") == value) return
        getStore().encodeString(key, value)
        recordChange(key)
        GWLog.d("DebugToolStorageManager", "写入字符串: key=$key, value=$value, type=STRING")
    }

    private fun notifyKeyChanged(key: String){
        keyChangeListeners.forEach { it(key) }
    }

    /**
     * Pending keys form a set, so repeated writes to one key report it once per batch.
     */
    private fun recordChange(key: String){
        if (batching) {
            pendingKeys = pendingKeys + key
        } else {
            notifyKeyChanged(key)
        }
    }
}
