/*
 * Playback control bar menu options as a sealed hierarchy of immutable singletons and data
 * classes. Each option carries a main icon, a checked flag, text, a second icon, a visibility flag
 * and an optional size. Each family (expel, laser, phone video, tap talk, press-hold talk, white
 * light) lists its possible states as subtypes. A state change is made by choosing a different
 * subtype instance, since every property is read-only. Only SecondExpel takes a runtime value;
 * every other state is fixed.
 */
package com.landalia.impl_monitor.entity

import android.util.Size
import androidx.annotation.DrawableRes
import com.landalia.impl_monitor.R
import com.landalia.widget_common.ktx.dp

/**
 * 播放控制栏菜单选项
 */
sealed class ControlOption(
    @DrawableRes val iconRes: Int,
    val checked: Boolean,
    val text: String,
    @DrawableRes val secondIconRes: Int,
    val visible:Boolean,
    val size:Size?
) {
    /***一键驱逐*/
    sealed class ExpelOption(
        title: String,
        @DrawableRes iconRes: Int,
        checked: Boolean,
        visible: Boolean,
        text: String = "",
        @DrawableRes secondIconRes: Int
    ) : ControlOption(iconRes = iconRes, checked = checked, text = text, secondIconRes = secondIconRes, visible = visible, size = null) {

        /**
         * Models whether the expel option shows a second line of text: either none, or a line
         * holding the given string.
         */
        sealed interface ExpelSecondState {
            /**无第二行文本*/
            object ExpelSecondNone : ExpelSecondState

            /**第二行文本*/
            data class Second(val text: String) : ExpelSecondState
        }

        /**未选中状态*/
        data object Normal : ExpelOption(
            title = "一键驱逐",
            iconRes = R.drawable.p0,
            checked = false,
            visible = false,
            secondIconRes = R.drawable.n0
        )
        /**
         * Unlike Normal, this state is checked and visible, and its text2 is passed through as the
         * option's text.
         */
        data class SecondExpel(val text2: String) : ExpelOption(
            title = "一键驱逐",
            iconRes = R.drawable.p0,
            checked = true,
            visible = true,
            text = text2,
            secondIconRes = R.drawable.n0,
        ) {
            /**
             * Prints text2 under the label text rather than the property's own name.
             */
            override fun toString(): String {
                return "SecondExpel(text=$text2)"
            }
        }
    }

    /**激光*/
    sealed class LaserOption(
        title: String,
        @DrawableRes iconRes: Int,
        checked: Boolean = false,
        @DrawableRes secondIconRes: Int,
    ) : ControlOption(iconRes = iconRes, checked = checked, text = "", secondIconRes = secondIconRes, visible = false, size = null) {
        /**
         * Laser states share both icons and differ only in checked: false here, true in Checked.
         */
        data object Normal : LaserOption(
            title = "激光",
            iconRes = R.drawable.r0,
            checked = false,
            secondIconRes = R.drawable.z0
        )

        data object Checked : LaserOption(
            title = "激光",
            iconRes = R.drawable.r0,
            checked = true,
            secondIconRes = R.drawable.z0
        )
    }

    /**手机视频*/
    sealed class PhoneVideoOption(
        title: String,
        @DrawableRes iconRes: Int,
        checked: Boolean = false,
        @DrawableRes secondIconRes: Int,
    ) : ControlOption(iconRes = iconRes, checked = checked, text = "", secondIconRes = secondIconRes, visible = false, size = null) {
        /**
         * Phone video states share both icons and differ only in checked: false here, true in
         * Checked.
         */
        data object Normal : PhoneVideoOption(
            title = "手机视频",
            iconRes = R.drawable.s0,
            checked = false,
            secondIconRes = R.drawable.z0
        )
        data object Checked : PhoneVideoOption(
            title = "手机视频",
            iconRes = R.drawable.s0,
            checked = true,
            secondIconRes = R.drawable.z0
        )
    }

    /***点击对讲（开关）*/
    sealed class TapTalkOption(
        title: String,
        @DrawableRes iconRes: Int,
        @DrawableRes secondIconRes: Int,
        visible: Boolean,
    ) : ControlOption(iconRes = iconRes, checked = false, text = "", secondIconRes = secondIconRes, visible = visible, size = null) {
        /**
         * Tap talk never sets checked, so Normal and Checked are told apart only by visible, false
         * here and true in Checked.
         */
        data object Normal : TapTalkOption(
            title = "点击对讲-未点击",
            iconRes = R.drawable.w0,
            secondIconRes = R.drawable.o0,
            visible = false
        )
        data object Checked : TapTalkOption(
            title = "点击对讲-已点击",
            iconRes = R.drawable.w0,
            secondIconRes = R.drawable.o0,
            visible = true
        )
    }

    /**按住对讲（仅展示尺寸：40 或 60）*/
    sealed class PressHoldOption(
        title: String,
        @DrawableRes iconRes: Int,
        @DrawableRes secondIconRes: Int,
        size: Size
    ) : ControlOption(iconRes = iconRes, checked = false, text = "", secondIconRes = secondIconRes, visible = false, size = size) {
        /**
         * Press-hold talk is never checked or visible; its states differ in size, 40.dp square
         * here versus 60.dp square when long-pressed.
         */
        data object Normal : PressHoldOption(
            title = "按住对讲",
            iconRes = R.drawable.q0,
            secondIconRes = R.drawable.z0,
            size = Size(40.dp, 40.dp)
        )
        /**
         * Besides the larger size, this state swaps the second icon for one from the shared
         * resource module.
         */
        data object LongPressed : PressHoldOption(
            title = "按住对讲",
            iconRes = R.drawable.q0,
            secondIconRes = com.landalia.res_shared.R.drawable.c7,
            size = Size(60.dp, 60.dp)
        )
    }

    /*** 白光*/
    sealed class WhiteLightOption(
        title: String,
        @DrawableRes iconRes: Int,
        checked: Boolean = false,
        @DrawableRes secondIconRes: Int,
    ) : ControlOption(iconRes = iconRes, checked = checked, text = "", secondIconRes = secondIconRes, visible = false, size = null) {
        /**
         * White light states share both icons; Open is checked and Close is not.
         */
        data object Open : WhiteLightOption(
            title = "白光灯",
            iconRes = R.drawable.t0,
            checked = true,
            secondIconRes = R.drawable.z0
        )
        data object Close : WhiteLightOption(
            title = "白光灯",
            iconRes = R.drawable.t0,
            checked = false,
            secondIconRes = R.drawable.z0
        )
    }
}
