/*
 * Models the selectable work-mode rows. A sealed base holds fixed per-mode data: the mode and its
 * icon, title and description resources. Each data-class subtype supplies the display state
 * (checked, enable and the user's current mode) plus mode-specific settings. Because the subtypes
 * override userWorkMode and enable, the base defaults for those fields are hidden. SentryMode
 * carries a record interval and a private sensor sensitivity, while SaveMode exposes its
 * sensitivity. The exhaustive when in copyWithMode relies on the class being sealed, so any new
 * subtype must be handled there.
 */
package app.playback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.prowritable.WorkMode

// 工作模式基类
sealed class WorkModeItem(
    open val checked: Boolean = false,
    val mode: WorkMode,
    open val userWorkMode: WorkMode? = null,
    open val enable: Boolean = true,
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val titleRes: Int,
    @StringRes
    val descRes: Int,
) {
    // 未休眠模式
    data class NotDormantMode(
        override val checked: Boolean,
        override val enable: Boolean = true,
        override val userWorkMode: WorkMode? = null
    ) : WorkModeItem(
        checked = checked,
        mode = WorkMode.MODE_NOT_DORMANT,
        iconRes = R.drawable.H1,
        titleRes = R.string.cb,
        descRes = R.string.We
    )

    // 待机模式
    data class StandbyMode(
        override val checked: Boolean,
        override val enable: Boolean = true,
        override val userWorkMode: WorkMode? = null
    ) : WorkModeItem(
        checked = checked,
        mode = WorkMode.MODE_STANDBY,
        iconRes = R.drawable.I1,
        titleRes = R.string.Xe,
        descRes = R.string.Ye
    )

    // 哨兵模式
    data class SentryMode(
        override val checked: Boolean,
        override val userWorkMode: WorkMode? = null,
        val recordInterval: Int,
        private val pirSensitive: Int,  // 感应器灵敏度
        override val enable: Boolean = true
    ) : WorkModeItem(
        checked = checked,
        mode = WorkMode.MODE_SENTRY,
        iconRes = R.drawable.J1,
        titleRes = R.string.Se,
        descRes = R.string.Te
    )

    // 省电模式
    data class SaveMode(
        override val checked: Boolean,
        override val userWorkMode: WorkMode? = null,
        val pirSensitive: Int,  // 感应器灵敏度
        override val enable: Boolean = true
    ) : WorkModeItem(
        checked = checked,
        mode = WorkMode.MODE_LOW_POWER,
        iconRes = R.drawable.K1,
        titleRes = R.string.Xc,
        descRes = R.string.Yc
    )

    /**
     * copyWithMode changes only checked and userWorkMode, and a null argument keeps the old value.
     * userWorkMode therefore can never be cleared back to null through it. Other fields pass
     * through copy unchanged, including enable and SentryMode's private sensitivity. For example,
     * a checked StandbyMode copied with newChecked = false becomes an unchecked StandbyMode with
     * the same userWorkMode.
     */
    companion object {
        // 复制工作模式项，只替换选中状态和用户工作模式
        fun copyWithMode(
            old: WorkModeItem,
            newChecked: Boolean? = null,
            newMode: WorkMode? = null
        ): WorkModeItem = when (old) {
            is NotDormantMode -> old.copy(
                checked = newChecked ?: old.checked,
                userWorkMode = newMode ?: old.userWorkMode
            )
            is StandbyMode -> old.copy(
                checked = newChecked ?: old.checked,
                userWorkMode = newMode ?: old.userWorkMode
            )
            is SentryMode -> old.copy(
                checked = newChecked ?: old.checked,
                userWorkMode = newMode ?: old.userWorkMode,
                recordInterval = old.recordInterval
            )
            is SaveMode -> old.copy(
                checked = newChecked ?: old.checked,
                userWorkMode = newMode ?: old.userWorkMode,
                pirSensitive = old.pirSensitive
            )
        }
    }
}
