/*
 * Holds the network environment settings for the debug screen and lets the user switch between
 * presets without saving straight away. loadConfigViewItems reads the stored preset name and
 * builds view items from the config's children. applyPreset rewrites those items in memory and
 * records each change in the base class's pendingBoolChanges and pendingStringChanges maps.
 * saveAllPendingChanges then adds the chosen preset name to the same pending string map and hands
 * the whole batch to the base class save.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel

import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType
import app.debugtools.config.EnvPreset
import app.debugtools.config.NavigationPresetConfigItem
import app.debugtools.config.SwitchConfigItem
import app.debugconfig.ConfigViewItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import debug.storage.DebugToolStorageManager

/**
 * 网络环境屏幕 ViewModel
 *
 * 支持全量配置项和预设切换。
 *
 * 设计要点：切换预设时只加载到 UI 并暂存，不立即写入存储；
 * 用户点击"保存"按钮时统一执行存储写入。
 */
class NetworkEnvScreenViewModel(
    private val networkConfig: NavigationPresetConfigItem
) : DebugToolBaseViewModel() {

    /** 可用预设列表 */
    val presets: List<EnvPreset>
        get() = networkConfig.presets

    /** 当前选中的预设名称（加载时取自持久化存储） */
    private val _selectedPresetName = MutableStateFlow<String?>(null)
    val selectedPresetName: StateFlow<String?> = _selectedPresetName

    /**
     * 待保存的预设名称（仅暂存选中状态，保存时才写入存储）
     * 仅表示预设选择变化；各配置项的临时变更由父类 pending 管理
     */
    private var pendingSelectedPresetName: String? = null

    /**
     * The key read here is the same one saveAllPendingChanges writes, so a saved preset shows as
     * selected on the next load; if nothing is stored, the selection is null.
     */
    override fun loadConfigViewItems(): List<ConfigViewItem> {
        _selectedPresetName.value = DebugToolStorageManager.getStringOrNull(
            "selected_network_preset"
        )
        return networkConfig.children.map { configItem ->
            createConfigViewItemFromConfigItem(configItem)
        }
    }

    /**
     * 应用预设：仅更新 UI 显示值和内存暂存，不写入存储。
     * 只有用户点击"保存"按钮时才真正写入存储。
     */
    fun applyPreset(preset: EnvPreset) {
        GWLog.d("NetworkEnvScreenViewModel", "应用预设: ${preset.name}")
        // Works on the items already on screen, so it has an effect only after they are loaded.
        val currentItems = _configViewItems.value
        val updated = currentItems.map { item ->
            val itemKey = item.configItem.itemKey

            // 若预设中包含该 key 的值，完全以预设为准覆盖
            val presetValue = preset.values[itemKey]
            var newItem = item
            // There are three cases per item. If the preset has a value for the key, that value
            // wins. If the preset has no values at all, the item resets to its default. If the
            // preset has values but not this key, the item keeps what is shown and no pending
            // change is recorded; for example, the preset {"host":"a"} leaves a "port" item as it
            // is.
            if (presetValue != null) {
                when (presetValue) {
                    is Boolean -> {
                        // A Boolean preset value sets both the enable flag and the text "true" or
                        // "false".
                        pendingBoolChanges[itemKey] = presetValue
                        newItem = ConfigViewItem(
                            item.configItem,
                            presetValue.toString(),
                            presetValue
                        )
                    }
                    else -> {
                        // Any other value is stored as its toString() text, and the item's enable
                        // flag is kept.
                        val strValue = presetValue.toString()
                        pendingStringChanges[itemKey] = strValue
                        newItem = ConfigViewItem(item.configItem, strValue, item.enable)
                    }
                }
            } else if (preset.values.isEmpty()) {
                // 空预设时，回退到配置项的默认值，而不是复用当前页面UI上的内容
                when (item.configItem.configType) {
                    ConfigType.SWITCH -> {
                        // A SWITCH item that is not a SwitchConfigItem falls back to false.
                        val defEnable =
                            (item.configItem as? SwitchConfigItem)?.enabled
                                ?: false
                        pendingBoolChanges[itemKey] = defEnable
                        newItem = ConfigViewItem(item.configItem, defEnable.toString(), defEnable)
                    }

                    ConfigType.INPUT -> {
                        // 清空 Input 类型
                        pendingStringChanges[itemKey] = ""
                        newItem = ConfigViewItem(item.configItem, "", item.enable)
                    }

                    else -> {
                        // 其他类型保持原样
                    }
                }
            }

            newItem
        }
        // 仅更新 UI，不写入存储
        _configViewItems.value = updated
        _selectedPresetName.value = preset.name
        // 记录待保存的预设选择
        pendingSelectedPresetName = preset.name
        GWLog.d(
            "NetworkEnvScreenViewModel",
            "预设 ${preset.name} 已应用（等待用户点击保存）"
        )
    }

    /**
     * 合并检测：既有预设选择待保存，也有配置项修改待保存
     */
    override fun hasUnsavedChanges(): Boolean {
        // Picking a preset counts as unsaved even when it changed no item values.
        return super.hasUnsavedChanges() || pendingSelectedPresetName != null
    }

    /**
     * 保存时：先将预设选择加入待保存变更，再执行父类的批量保存
     */
    override fun saveAllPendingChanges(onComplete: (() -> Unit)?) {
        // The preset name is saved in the same batch as the item changes.
        pendingSelectedPresetName?.let { name ->
            pendingStringChanges["selected_network_preset"] = name
        }
        // Clearing it before the save means a later save with no new preset does not write the
        // name again.
        pendingSelectedPresetName = null
        super.saveAllPendingChanges(onComplete)
    }
}
