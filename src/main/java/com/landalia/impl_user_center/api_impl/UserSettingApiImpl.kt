package com.landalia.impl_user_center.api_impl

import app.settings.SettingsStore
import com.landalia.compo_api_user_center.IUserSettingApi

/**
 * Thin adapter over the SettingsStore singleton.
 */
class UserSettingApiImpl: IUserSettingApi {
    /**
     * Per-user values are keyed by userId and returned as stored Ints.
     */
    override fun getCMuteStateByUserId(userId: String): Int {
        return SettingsStore.getInstance().getChannelCMuteState(userId)
    }

    override fun getCBellTypeByUserId(userId: String): Int {
        return SettingsStore.getInstance().getChannelCBellType(userId)
    }

    override fun getCSystemBellIdByUserId(userId: String): Int {
        return SettingsStore.getInstance().getChannelCSystemBell(userId)
    }

    override fun getCSdBellIdByUserId(userId: String): Int {
        return SettingsStore.getInstance().getChannelCSdBell(userId)
    }

    override fun getAVibrateStateByUserId(userId: String): Int {
        return SettingsStore.getInstance().getChannelAVibrateState(userId)
    }

    override fun getCVibrateStateByUserId(userId: String): Int {
        return SettingsStore.getInstance().getChannelCVibrateState(userId)
    }

    override fun getAlarmTimeIntervalByUserId(userId: String): Int {
        return SettingsStore.getInstance().getAlarmTimeInterval(userId)
    }

    override fun setAlarmTimeIntervalByUserId(userId: String, time: Int) {
        SettingsStore.getInstance().setAlarmTimeInterval(userId, time)
    }

    /**
     * These flags take no userId, so they apply to every account on the device.
     */
    override fun getAlarmAutoRecordState(): Boolean {
        return SettingsStore.getInstance().isAlarmMonitorAutoRecord
    }

    override fun getMonitorVoiceState(): Boolean {
        return SettingsStore.getInstance().isMonitorVoice
    }

    /**
     * Writes straight to SettingsStore, so the next getMonitorVoiceState returns the new value.
     */
    override fun setMonitorVoiceState(paramBoolean: Boolean) {
    SettingsStore.getInstance().setMonitorVoice(paramBoolean)
    }

    override fun getPlayBackVoiceState(): Boolean {
        return SettingsStore.getInstance().isPlaybackVoice
    }

    override fun setPlayBackVoiceState(paramBoolean: Boolean) {
        SettingsStore.getInstance().setPlaybackVoice(paramBoolean)
    }

    override fun getIsHorizontalFlip(): Boolean {
        return  SettingsStore.getInstance().isGestureHorizontalFlip
    }

    override fun getIsVerticalFlip(): Boolean {
        return SettingsStore.getInstance().isGestureVerticalFlip
    }
}
