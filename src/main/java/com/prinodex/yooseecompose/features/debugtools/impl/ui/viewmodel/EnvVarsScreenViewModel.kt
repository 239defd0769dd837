/*
 * Manages environment-variable config entries for one navigation config item. It merges the fixed
 * entries from the navigation config's children with entries stored as a JSON array under that
 * item's key. Loading builds the merged list. Add, remove, switch and value edits replace the
 * shared _configViewItems list and set a pending-changes flag, but they never write to storage.
 * Only saveAllPendingChanges writes the whole current list back and clears the flag. isStaticItem
 * relies on keys recorded during loadConfigViewItems, so it returns false until that method has
 * run.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.logger.GWLog
import app.debugconfig.ConfigViewItem
import debug.storage.DebugToolStorageManager
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.debugtools.config.InputConfigItem
import app.debugtools.config.NavigationConfigItem

/**
 * 环境变量屏幕ViewModel
 * 负责管理环境变量配置项的加载、保存、删除功能
 * 该ViewModel管理存储为JSON数组的动态配置项，支持添加、删除操作
 */
class EnvVarsScreenViewModel(val navigationConfig: NavigationConfigItem) : DebugToolBaseViewModel() {

    /** 标识是否存在未保存的变更 */
    private var hasPendingChanges = false

    /** 标记为静态项（来自导航配置的 children）的item key */
    private val staticItemKeys = mutableSetOf<String>()

    /**
     * 从本地存储加载所有配置项（JSON 数组格式）
     *
     * @return 配置项列表
     */
    private fun loadItemsFromStorage(): List<ConfigViewItem> {
        // If nothing is stored under the key, the list is empty, so only the static children
        // appear.
        val raw = DebugToolStorageManager.getStringOrNull(navigationConfig.itemKey) ?: return emptyList()
        return try {
            Json.parseToJsonElement(raw).jsonArray.mapNotNull { el ->
                val obj = el.jsonObject
                // Elements without itemKey are dropped. name falls back to the key, and enable
                // defaults to true when absent.
                val key = obj["itemKey"]?.jsonPrimitive?.content ?: return@mapNotNull null
                val name = obj["name"]?.jsonPrimitive?.content ?: key
                val value = obj["value"]?.jsonPrimitive?.content
                val enable = obj["enable"]?.jsonPrimitive?.boolean ?: true
                ConfigViewItem(InputConfigItem(name, key, value), value, enable)
            }
        } catch (e: Exception) {
            // One malformed element, such as a non-object or a non-boolean enable, throws here,
            // and every stored entry is discarded.
            GWLog.e("EnvVarsScreenViewModel", "解析存储数据失败: ${e.message}")
            emptyList()
        }
    }

    /**
     * 将当前配置项列表序列化为 JSON 数组并写入本地存储
     */
    private fun saveAllItemsAsJson() {
        val array = buildJsonArray {
            _configViewItems.value.forEach { item ->
                add(buildJsonObject {
                    put("itemKey", JsonPrimitive(item.key))
                    put("name", JsonPrimitive(item.description))
                    // A null value is written as an empty string, so after a reload that entry
                    // reads back "" instead of null.
                    put("value", JsonPrimitive(item.value ?: ""))
                    put("enable", JsonPrimitive(item.enable))
                })
            }
        }
        val jsonString = array.toString()
        // The whole array is overwritten, so static entries are persisted alongside dynamic ones
        // with their current value and enable state.
        DebugToolStorageManager.putString(navigationConfig.itemKey, jsonString)
        GWLog.d("EnvVarsScreenViewModel", "保存所有配置项: $jsonString")
    }

    /**
     * 添加新的配置项到列表中（不会立即保存，需要在保存时统一处理）
     *
     * @param configViewItem 要添加的配置项
     */
    fun addConfigItem(configViewItem: ConfigViewItem) {
        val currentList = _configViewItems.value.toMutableList()
        // Duplicate keys are not checked. Both copies are saved, and on reload the later one
        // replaces the earlier in the merge map.
        currentList.add(configViewItem)
        _configViewItems.value = currentList
        hasPendingChanges = true //标记存在未保存的变更

        GWLog.d("EnvVarsScreenViewModel", "添加配置项: ${configViewItem.key}")
    }

    /**
     * 检查是否存在未保存的变更
     * @return true表示存在未保存的变更，false表示没有变更
     */
    override fun hasUnsavedChanges(): Boolean {
        return hasPendingChanges
    }

    /** 判断给定的 itemKey 是否为静态配置项（来自导航配置的 children） */
    fun isStaticItem(itemKey: String): Boolean = itemKey in staticItemKeys

    /**
     * 加载环境变量配置项（合并导航配置中的静态项与本地存储中的动态项）
     * 导航配置 children 中的条目始终显示；
     * 本地存储中的条目填充值，若非 children 条目则作为动态项加入。
     *
     * @return 配置项列表
     */
    override fun loadConfigViewItems(): List<ConfigViewItem> {
        // Insertion order is kept: static children first, in declaration order, then dynamic
        // stored entries in stored order. A repeated key keeps its first position.
        val resultMap = linkedMapOf<String, ConfigViewItem>()

        // 1. 从导航配置加载静态项（始终显示）
        navigationConfig.children.forEach { inputConfigItem ->
            resultMap[inputConfigItem.itemKey] = ConfigViewItem(
                configItem = inputConfigItem,
                value = null,
                enable = false
            )
            // Recorded so that isStaticItem can separate children from dynamic entries added by
            // the user.
            staticItemKeys.add(inputConfigItem.itemKey)
        }

        // 2. 从本地存储加载持久化值，填充到静态项或添加动态项
        val stored = loadItemsFromStorage()
        stored.forEach { storedItem ->
            val existing = resultMap[storedItem.key]
            // For example, a child API_HOST with stored value "x" and enable false keeps the
            // child's configItem but takes "x" and false. A child with no stored entry stays at
            // null and false.
            if (existing != null) {
                // 静态项：更新值
                resultMap[storedItem.key] = ConfigViewItem(
                    configItem = existing.configItem,
                    value = storedItem.value,
                    enable = storedItem.enable
                )
            } else {
                // 动态项：添加
                resultMap[storedItem.key] = storedItem
            }
        }

        return resultMap.values.toList()
    }

    /**
     * 从列表中移除指定的配置项（不会立即保存，需要在保存时统一处理）
     *
     * @param configViewItem 要删除的配置项
     */
    fun removeConfigItem(configViewItem: ConfigViewItem) {
        // Removes every entry sharing the key, not just the given instance.
        _configViewItems.value = _configViewItems.value.filter { it.key != configViewItem.key }
        hasPendingChanges = true

        GWLog.d("EnvVarsScreenViewModel", "删除配置项: ${configViewItem.key}")
    }

    /**
     * 保存所有配置项（处理删除和修改的配置项）
     *
     * @param onSaveCompleted 保存完成后的回调
     */
    override fun saveAllPendingChanges(onSaveCompleted: (() -> Unit)?) {
        // The flag is cleared and the callback runs only after the write, in the same coroutine.
        viewModelScope.launch {
            saveAllItemsAsJson()
            hasPendingChanges = false
            onSaveCompleted?.invoke()
        }
    }

    /**
     * 切换配置项开关状态
     * 创建新的配置项实例，并标记存在未保存的变更
     *
     * @param target 要更新的配置项
     * @param isEnabled 新的开关状态
     */
    override fun updateConfigItemSwitchValue(target: ConfigViewItem, isEnabled: Boolean) {
        // Built from the passed target, so the value comes from target rather than from the list
        // entry being replaced.
        val updatedItem = ConfigViewItem(target.configItem, target.value, isEnabled)
        _configViewItems.value = _configViewItems.value.map {
            if (it.key == target.key) updatedItem else it
        }

        // 标记存在未保存的变更
        hasPendingChanges = true
    }

    /**
     * 更新配置项值
     * 创建新的配置项实例，并标记存在未保存的变更
     *
     * @param target 要更新的配置项
     * @param newValue 新的配置值
     */
    override fun updateConfigItemValue(target: ConfigViewItem, newValue: String) {
        // Likewise, enable comes from target rather than from the current list entry. Every entry
        // with this key is replaced.
        val updatedItem = ConfigViewItem(target.configItem, newValue, target.enable)
        _configViewItems.value = _configViewItems.value.map {
            if (it.key == target.key) updatedItem else it
        }

        // 标记存在未保存的变更
        hasPendingChanges = true
    }
}
