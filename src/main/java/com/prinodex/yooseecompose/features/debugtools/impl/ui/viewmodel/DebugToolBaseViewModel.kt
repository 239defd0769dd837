/*
 * Holds the debug config list as observable state and buffers the user's edits until they are
 * saved. Each config item gets its shown value and enable flag from storage, using the item's own
 * default when nothing is stored. The update methods change the list at once but only record the
 * new value in the two pending maps. Nothing reaches storage until saveAllPendingChanges writes
 * every pending entry in one batch. Subclasses supply loadConfigViewItems, which initialize runs
 * before it marks the model ready.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType
import app.debugtools.config.ConfigItem
import app.debugtools.config.EnumConfigItem
import app.debugtools.config.InputConfigItem
import app.debugtools.config.SwitchConfigItem
import app.debugtools.config.SwitchInputConfigItem
import app.debugconfig.ConfigViewItem
import debug.storage.DebugToolStorageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** 基类 - 定义调试工具共享逻辑 */
 abstract class DebugToolBaseViewModel : BaseViewModel() {

    // 待保存的更改（调用 saveAllPendingChanges 时才执行保存）
    val pendingStringChanges = mutableMapOf<String, String>()

    /**
     * For SWITCH_INPUT items the key here carries the "_enable" suffix. A later edit to the same
     * key replaces the earlier one, so only the last value is saved.
     */
    val pendingBoolChanges = mutableMapOf<String, Boolean>()


    /**
     * Null means the main page; set together with _currentConfigViewItem by the navigate methods.
     */
    val _currentPage = MutableStateFlow<String?>(null)
    val _configViewItems = MutableStateFlow<List<ConfigViewItem>>(emptyList())

    val _currentConfigViewItem = MutableStateFlow<ConfigViewItem?>(null)
    /**
     * Set true by initialize after the list is loaded; subclasses may set it earlier.
     */
    val _isInitialized = MutableStateFlow<Boolean>(false)


    val currentPage: StateFlow<String?> = _currentPage
    val configViewItems: StateFlow<List<ConfigViewItem>> = _configViewItems

    val currentConfigViewItem: StateFlow<ConfigViewItem?> = _currentConfigViewItem
    val isInitialized: StateFlow<Boolean> = _isInitialized

/**
 * 将 ConfigItem 转换为 ConfigViewItem（用于 UI 展示，直接使用原 ConfigItem）
 */
open fun createConfigViewItemFromConfigItem(
    configItem: ConfigItem
): ConfigViewItem {
    // The value and enable flag come from storage, so the view item shows what was saved, not just
    // the item's defaults.
    val (value, isEnable) = getStoredValueAndEnableState(configItem)
    return ConfigViewItem(
        configItem = configItem,
        value = value,
        enable = isEnable
    )
}

 open fun getStoredValueAndEnableState(
    configItem: ConfigItem
): Pair<String?, Boolean> {
    // Groups carry no value and are always enabled.
    if (configItem.configType == ConfigType.GROUP) {
        return null to true
    }
    // 配置项自带的默认值
    val defaultValue = when (configItem) {
        is SwitchConfigItem -> configItem.enabled.toString()
        is SwitchInputConfigItem -> configItem.inputValue
        is InputConfigItem -> configItem.initialValue
        is EnumConfigItem -> configItem.defaultValue
        else -> null
    }
    // The fallback is the item's own default. For example, a SwitchConfigItem with enabled=false
    // and nothing stored gives "false", which reads back as false. A null default gives true.
    return when (configItem.configType) {
        ConfigType.SWITCH -> {
            null to DebugToolStorageManager.getBoolean(configItem.itemKey, defaultValue?.toBoolean() ?: true)
        }

        // The text is stored under itemKey and the flag under itemKey + "_enable", e.g. "host" and
        // "host_enable". If the type is SWITCH_INPUT but the item is not a SwitchInputConfigItem,
        // the flag is always true.
        ConfigType.SWITCH_INPUT -> {
            DebugToolStorageManager.getString(configItem.itemKey, defaultValue ?: "") to
                if (configItem is SwitchInputConfigItem) {
                    DebugToolStorageManager.getBoolean("${configItem.itemKey}_enable", configItem.enabled)
                } else {
                    true
                }
        }

        else -> {
            // Other types read a string, with "" when there is no default, and are always enabled.
            DebugToolStorageManager.getString(configItem.itemKey, defaultValue ?: "") to true
        }
    }
}

 open fun updateConfigItemValue(
    target: ConfigViewItem,
    newValue: String,
) {
    val updated = ConfigViewItem(
        configItem = target.configItem,
        value = newValue,
        enable = target.enable
    )
    // Every list entry with the same key is replaced; the enable flag is kept.
    _configViewItems.value = _configViewItems.value.map { item ->
        if (item.key == target.key) updated else item
    }
    // Recorded only; storage is written later by saveAllPendingChanges.
    pendingStringChanges[target.configItem.itemKey] = newValue
}

 open fun updateConfigItemSwitchValue(
    target: ConfigViewItem,
    enabled: Boolean
) {
    val updated = ConfigViewItem(
        configItem = target.configItem,
        value = target.value,
        enable = enabled
    )
    _configViewItems.value = _configViewItems.value.map { item ->
        if (item.key == target.key) updated else item
    }
    // Uses the same key choice as the read path in getStoredValueAndEnableState, so a saved flag
    // reads back under its own key.
    val key = if (target.type == ConfigType.SWITCH_INPUT) {
        "${target.configItem.itemKey}_enable"
    } else {
        target.configItem.itemKey
    }
    pendingBoolChanges[key] = enabled
}

 open fun hasUnsavedChanges(): Boolean {
    return pendingStringChanges.isNotEmpty() || pendingBoolChanges.isNotEmpty()
}

 open fun saveAllPendingChanges(onSaveCompleted: (() -> Unit)? = null) {
    // With nothing pending, the callback runs at once, with no coroutine.
    if (pendingStringChanges.isEmpty() && pendingBoolChanges.isEmpty()) {
        onSaveCompleted?.invoke()
        return
    }
    viewModelScope.launch {
        // 批量写入：beginBatch 开始，flushChanges 统一提交
        DebugToolStorageManager.beginBatch()
        // String entries are written before boolean entries. flushChanges sits in finally, so the
        // batch is closed even if a write throws.
        try {
            pendingStringChanges.forEach { (key, value) ->
                saveConfigValue(key, value)
            }
            pendingBoolChanges.forEach { (key, value) ->
                saveConfigValueBool(key, value)
            }
        } finally {
            DebugToolStorageManager.flushChanges()
        }
        // The maps are cleared only after a full flush. If a write throws, these lines are skipped
        // and the entries stay pending.
        pendingStringChanges.clear()
        pendingBoolChanges.clear()
        onSaveCompleted?.invoke()
    }
}

// 加载配置列表, 子类必须实现
abstract fun loadConfigViewItems(): List<ConfigViewItem>

/**
 * 通用方法：使用项目配置加载配置项
 * 子类可以调用此方法来使用项目配置
 */
fun loadConfigViewItemsWithConfig(configItems: List<ConfigItem>): List<ConfigViewItem> {
    // 过滤空文件路径配置项
    val filteredConfigItems = configItems.filter { item ->
        !isEmptyFilePathItem(item)
    }
    
    // Order is kept; items rejected by isEmptyFilePathItem are dropped.
    val childItems = filteredConfigItems.map { configItem ->
        createConfigViewItemFromConfigItem(configItem)
    }

    return childItems
}

/**
 * 导航到子页面
 */
fun navigateToPage(pageSummary: ConfigViewItem) {
    GWLog.d("DebugToolBaseViewModel", "navigateToPage: itemKey=${pageSummary.key}, title=${pageSummary.description}")
    // The page is identified by the item's key; navigateBackToMain resets both fields to null.
    _currentPage.value = pageSummary.key
    _currentConfigViewItem.value = pageSummary
}

/**
 * 返回主页面
 */
fun navigateBackToMain() {
    GWLog.d("DebugToolBaseViewModel", "navigateBackToMain: 返回一级页面")
    _currentPage.value = null
    _currentConfigViewItem.value = null
}


// 更新配置值
fun updateStringValue(storageKey: String, value: String) {
    // Writes straight to storage, skipping the pending maps, and does not change the list.
    saveConfigValue(storageKey, value)
    GWLog.d("DebugToolBaseViewModel", "更新字符串值: $storageKey = $value")
}
fun updateBooleanValue(storageKey: String, value: Boolean) {
    saveConfigValueBool(storageKey, value)
    GWLog.d("DebugToolBaseViewModel", "更新布尔值: $storageKey = $value")
}

fun updateSwitchValue(configViewItem: ConfigViewItem, enable: Boolean) {
    // key: ConfigItem 的 itemKey
    val key = configViewItem.configItem.itemKey
    
    // Always writes under the plain itemKey, even for SWITCH_INPUT items, and writes immediately.
    saveConfigValueBool(key, enable)
    // 更新 ConfigViewItem 列表中的值
    val updatedItem = ConfigViewItem(
        configItem = configViewItem.configItem,
        value = configViewItem.value,
        enable = enable
    )
    _configViewItems.value = _configViewItems.value.map { summary ->
        if (summary.key == configViewItem.key) updatedItem else summary
    }
    GWLog.d("DebugToolBaseViewModel", "更新开关值: $key = $enable")
}

/**
 * 保存配置值
 */
 fun saveConfigValue(storageKey: String, value: String) {
    // Goes to the batch when called from saveAllPendingChanges, otherwise it is a direct write.
    DebugToolStorageManager.putString(storageKey, value)
    GWLog.d("DebugToolBaseViewModel", "保存配置: $storageKey = $value")
}
 fun saveConfigValueBool(storageKey: String, value: Boolean) {
    DebugToolStorageManager.putBoolean(storageKey, value)
    GWLog.d("DebugToolBaseViewModel", "保存布尔配置: $storageKey = $value")
}

/**
 * 读取配置值
 */
fun readConfigValueDirect(storageKey: String, defaultValue: String = ""): String {
    // Returns defaultValue when nothing is stored under the key.
    return DebugToolStorageManager.getString(storageKey, defaultValue)
}

fun readConfigValueBool(storageKey: String, defaultValue: Boolean = false): Boolean {
    return DebugToolStorageManager.getBoolean(storageKey, defaultValue)
}
fun initialize() {
    // loadConfigViewItems runs inside the coroutine, so any exception it throws surfaces there,
    // not to the caller.
    viewModelScope.launch {
        val configItems = loadConfigViewItems()
        _configViewItems.value = configItems
        _isInitialized.value = true
    }
}
}
