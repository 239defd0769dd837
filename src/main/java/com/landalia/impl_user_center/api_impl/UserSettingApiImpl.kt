/*
 * Exposes per-user alarm, bell, vibration and monitor settings by delegating every call to the
 * SettingsStore singleton, keyed by user id where the method takes one. Nothing is cached in this
 * class, so each read reflects the store's current value and each write goes straight to it.
 */
package com.landalia.impl_user_center.api_impl

import app.settings.SettingsStore
import com.landalia.compo_api_user_center.IUserSettingApi

class UserSettingApiImpl: IUserSettingApi {
    /**
     * Returns the store's integer unchanged; this class gives it no meaning or range of its own.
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

    /**
     * Pairs with getAlarmTimeIntervalByUserId: a value written here for a user id is what that
     * getter reads back from the same store.
     */
    override fun setAlarmTimeIntervalByUserId(userId: String, time: Int) {
        SettingsStore.getInstance().setAlarmTimeInterval(userId, time)
    }

    /**
     * Read-only here and not tied to a user id; it reflects one store-wide flag.
     */
    override val alarmAutoRecordState: Boolean
        get() = SettingsStore.getInstance().isAlarmMonitorAutoRecord()

    /**
     * Writes straight to SettingsStore, so the next read returns the new value.
     */
    override var monitorVoiceState: Boolean
        get() = SettingsStore.getInstance().isMonitorVoice()
        set(paramBoolean) {
            SettingsStore.getInstance().setMonitorVoice(paramBoolean)
        }

    override var playBackVoiceState: Boolean
        get() = SettingsStore.getInstance().isPlaybackVoice()
        set(paramBoolean) {
            SettingsStore.getInstance().setPlaybackVoice(paramBoolean)
        }

    /**
     * Both flip flags are global rather than per user and come from the store's gesture settings.
     */
    override fun getIsHorizontalFlip(): Boolean {
        return  SettingsStore.getInstance().isGestureHorizontalFlip()
    }

    override fun getIsVerticalFlip(): Boolean {
        return SettingsStore.getInstance().isGestureVerticalFlip()
    }
}
