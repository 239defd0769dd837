/*
 * Models the selectable device work modes as a sealed class. Each subclass fixes its WorkMode and
 * its icon, title and description resources, while checked, enable and the user's chosen mode vary
 * per instance. The companion's update rebuilds any subclass with a new checked flag or user mode,
 * and the WorkMode enum carries each mode's integer value.
 */
package com.landalia.device_setting.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.fenrano.libzxing.R

/**
 * Subclasses override checked, enable and userWorkMode, so reading them through a WorkModeBean
 * reference returns the subclass values; workMode and the resource ids are fixed per subclass.
 */
sealed class WorkModeBean(
    open val checked: Boolean = false,
    val workMode: WorkMode,
    open val userWorkMode: WorkMode? = null,
    open val enable: Boolean = true,
    // ui显示时用到的信息
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int
) {

    data class StandbyMode(
        override val checked: Boolean,
        override val enable: Boolean = true,
        override val userWorkMode: WorkMode? = null
    ) : WorkModeBean(
        checked = checked,
        workMode = WorkMode.MODE_STANDBY,
        iconRes = R.drawable.icon_auto_mode2_daiji,
        titleRes = R.string.auto_mode2_standby_mode,
        descRes = R.string.auto_mode2_standby_mode_desc
    )

    /**
     * Unlike standby, requires recordInterval and pirSensitive with no defaults, and update leaves
     * both unchanged.
     */
    data class SentryMode(
        override val checked: Boolean,
        override val userWorkMode: WorkMode? = null,
        val recordInterval: Int,
        val pirSensitive: Int,
        override val enable: Boolean = true
    ) : WorkModeBean(
        checked = checked,
        workMode = WorkMode.MODE_SENTRY,
        iconRes = R.drawable.icon_auto_mode2_shaobing,
        titleRes = R.string.auto_mode2_sentry_mode,
        descRes = R.string.auto_mode2_sentry_mode_desc
    )

    data class NotDormantMode(
        override val checked: Boolean,
        override val enable: Boolean = true,
        override val userWorkMode: WorkMode? = null
    ) : WorkModeBean(
        iconRes = R.drawable.icon_auto_mode2_buxiumian,
        titleRes = R.string.AA2585,
        descRes = R.string.auto_mode2_not_dormant_mode_desc,
        checked = checked,
        workMode = WorkMode.MODE_NOT_DORMANT
    )

    data class SaveMode(
        override val checked: Boolean,
        override val userWorkMode: WorkMode? = null,
        val pirSensitive: Int,
        override val enable: Boolean = true
    ) : WorkModeBean(
        iconRes = R.drawable.icon_auto_model_2_saving_mode,
        titleRes = R.string.AA2750,
        descRes = R.string.AA2751,
        checked = checked,
        workMode = WorkMode.MODE_LOW_POWER
    )

    companion object {
        // A null argument keeps the old value: update(old, checked = true) on an unchecked
        // SaveMode returns a copy with checked true and userWorkMode and pirSensitive unchanged;
        // enable is never changed here.
        inline fun update(
            old: WorkModeBean, checked: Boolean? = null, workMode: WorkMode? = null
        ): WorkModeBean {
            // The when is exhaustive because the class is sealed, so a new subclass will not
            // compile until it gets a branch here.
            return when (old) {
                is NotDormantMode -> old.copy(
                    checked = checked ?: old.checked,
                    userWorkMode = workMode ?: old.userWorkMode
                )

                is SaveMode -> old.copy(
                    checked = checked ?: old.checked,
                    userWorkMode = workMode ?: old.userWorkMode
                )

                is SentryMode -> old.copy(
                    checked = checked ?: old.checked,
                    userWorkMode = workMode ?: old.userWorkMode
                )

                is StandbyMode -> old.copy(
                    checked = checked ?: old.checked,
                    userWorkMode = workMode ?: old.userWorkMode
                )
            }
        }
    }

    /**
     * MODE_NOT_SUPPORT has no WorkModeBean subclass; the other four each back exactly one.
     */
    enum class WorkMode(val value: Int) {
        MODE_NOT_SUPPORT(0),       // 0-表示设备不支持自动模式。
        MODE_LOW_POWER(1), // 1-省电模式。
        MODE_NOT_DORMANT(2), // 2-不休眠模式。
        MODE_SENTRY(3), // 3-哨兵模式。
        MODE_STANDBY(4)     // 4-待机模式。
    }
}
