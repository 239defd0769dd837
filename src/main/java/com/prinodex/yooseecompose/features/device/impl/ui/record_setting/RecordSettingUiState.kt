package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

import com.prinodex.kmpsaas.yooseeiotmodel.entities.TfCapacityDes
import com.prinodex.kmpsaas.yooseeiotmodel.model.WeekMask

/**
 * 录像设置页 UI 状态。
 */
data class RecordSettingUiState(
    /** 设备平台 */
    val platform: RecordPlatform = RecordPlatform.T,
    /** 卡容量/剩余百分比描述 */
    val cardCapacityPercentDescription: TfCapacityDes = TfCapacityDes.Capacity(""),
    /** 卡录像开关 */
    val cardRecordEnabled: Boolean = true,
    /** 录像模式 */
    val recordMode: RecordMode = RecordMode.AllDay,
    /** 卡录像清晰度档位码 */
    val cardRecordClarityCode: Int = 0,
    /** 云录像清晰度档位码 */
    val cloudRecordClarityCode: Int = 0,
    /** 云录像开关 */
    val cloudRecordEnabled: Boolean = false,
    /** 是否展示云录像区域 */
    val showCloudRecordSection: Boolean = false,
    /** 是否展示"云录像开启指引"小标题 */
    val showCloudRecordGuide: Boolean = false,
    /** 是否展示"录音开关" */
    val showRecordSound: Boolean = true,
    /** 录音开关 */
    val recordSoundEnabled: Boolean = true,
    /** 是否正在更新录音开关 */
    val isRecordSoundUpdating: Boolean = false,
    /** 是否展示"录像模式"分区 */
    val showRecordMode: Boolean = false,
    /** 全时录像开关状态 */
    val allDayEnabled: Boolean = true,
    /** 报警录像时长（秒） */
    val alarmDurationSeconds: Int = 60,
    /** 定时计划：开始时间（小时） */
    val scheduleStartHour: Int = 0,
    /** 定时计划：开始时间（分钟） */
    val scheduleStartMinute: Int = 0,
    /** 定时计划：结束时间（小时） */
    val scheduleEndHour: Int = 0,
    /** 定时计划：结束时间（分钟） */
    val scheduleEndMinute: Int = 0,
    /** 定时计划：重复 */
    val scheduleWeekdayEn: WeekMask = WeekMask.ALL,
    /** 是否展示录像模式底部选择器 */
    val showRecordModePicker: Boolean = false,
    /** 录像模式底部选择器：当前选择索引 */
    val recordModePickerSelectedIndex: Int = 0,
    /** 是否展示报警时长底部选择器 */
    val showAlarmPicker: Boolean = false,
    /** 报警时长底部选择器：当前选择索引 */
    val alarmPickerSelectedIndex: Int = 0,
    /** 是否展示定时计划底部选择器 */
    val showScheduleTimePicker: Boolean = false,
    /** 是否展示云录像选择弹窗 */
    val showCloudRecordPicker: Boolean = false,
    /** 是否展示卡录像清晰度弹窗 */
    val showCardRecordClarityPicker: Boolean = false,
    /** 卡录像清晰度弹窗：当前选中索引 */
    val cardRecordClarityPickerSelectedIndex: Int = 0,
    /** 卡录像清晰度分辨率 */
    val cardRecordClarityResolutions: List<RecordClarityResolution> = emptyList(),
    /** 卡录像清晰度最大可选档位 */
    val cardRecordClarityMaxOptions: Int = 3,
    /** 是否正在更新卡录像清晰度 */
    val isCardRecordClarityUpdating: Boolean = false,
    /** 云录像弹窗：当前选中索引 */
    val cloudRecordPickerSelectedIndex: Int = 0,
    /** 是否展示录制时间设置二级页 */
    val showRecordTimePage: Boolean = false,
    /** 是否插入SD卡 */
    val sdCardInserted: Boolean = true,
    /** TF卡状态 */
    val tfCardStat: Int = 1,
    /** 用户是否主动触发格式化中 */
    val isTfCardFormattingByUser: Boolean = false,
    /** 设备上报格式化中 */
    val isTfCardFormattingByDevice: Boolean = false,
    /** 是否循环录像中 */
    val isTfCardLoopRecording: Boolean = false,
    /** 是否需要格式化 */
    val sdCardNeedsFormat: Boolean = false,
    /** Whether the card-record switch shows (X, stat 3, no format tip) */
    val shouldShowCardRecordSwitch: Boolean = false,
    /** Whether the card capacity shows */
    val shouldShowCardCapacityInfo: Boolean = false,

    /** 是否正在更新云录像 */
    val isCloudRecordUpdating: Boolean = false,
    /** 是否展示关闭云录像二次确认弹窗 */
    val showCloudRecordDisableAlert: Boolean = false,
    /** 是否展示格式化确认弹窗 */
    val showFormatAlert: Boolean = false,
    /** 是否正在更新录像模式 */
    val isRecordModeUpdating: Boolean = false,
    /** 是否正在更新二级页"全时录像"开关 */
    val isAllDayEnUpdating: Boolean = false,
    /** 是否正在更新二级页"修改时间计划" */
    val isPlanUpdating: Boolean = false,
    /** 是否正在更新二级页"报警录像时长" */
    val isAlarmDurUpdating: Boolean = false,
    /** 格式化结果提示 */
    val formatResult: FormatResult? = null,
    /** 重复操作提示 */
    val showDuplicateOperationToast: Boolean = false,
    /** 重复操作提示触发序号 */
    val duplicateOperationToastNonce: Long = 0L,
    /** 定时计划时间段结果 */
    val scheduleTimePlanResult: ScheduleTimePlanResult? = null,
    /** 定时计划时间段触发序号 */
    val scheduleTimePlanToastNonce: Long = 0L,
)
