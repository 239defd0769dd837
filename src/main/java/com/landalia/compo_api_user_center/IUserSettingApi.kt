/*
 * Declares per-user settings lookups that take a user id string and return Int codes, plus a
 * setter for the alarm interval. The voice-state flags, the two flip getters and
 * alarmAutoRecordState take no user id, so their values are not chosen per user.
 */
package com.landalia.compo_api_user_center

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_user_center.api_impl.UserSettingApiImpl")
interface IUserSettingApi : LifecycleMountable {
    companion object {
        /**
         * The two bell-type values, 0 and 1, are compile-time constants inlined at each use.
         * getCBellTypeByUserId returns a plain Int rather than an enum.
         */
        const val TYPE_BELL_SYS = 0
        const val TYPE_BELL_SD = 1
    }

    fun getCSystemBellIdByUserId(userId: String): Int

    fun getCSdBellIdByUserId(userId: String): Int

    fun getCMuteStateByUserId(userId: String): Int

    fun getCVibrateStateByUserId(userId: String): Int

    fun getAVibrateStateByUserId(userId: String): Int

    fun getCBellTypeByUserId(userId: String): Int

    fun getAlarmTimeIntervalByUserId(userId: String): Int

    fun setAlarmTimeIntervalByUserId(userId: String, interval: Int)

    var monitorVoiceState: Boolean

    var playBackVoiceState: Boolean

    fun getIsHorizontalFlip(): Boolean

    fun getIsVerticalFlip(): Boolean

    val alarmAutoRecordState: Boolean
}
