/*
 * Defines the rows of the call-setting list as one sealed type: every variant carries a label, a
 * switch state and two drawable ids, and the view model builds, copies and filters these by
 * variant.
 */
package com.landalia.device_setting.tdevice.call_setting

import androidx.annotation.DrawableRes
import app.app.AppBuildInfo
import com.landalia.res_shared.R

sealed interface CallSettingItem {
    val itemName: String
    val switchState: Boolean
    /**
     * Variants with no image on a side hold -1 here instead of a drawable id.
     */
    @get:DrawableRes val rightImgRes: Int
    @get:DrawableRes val leftImgRes: Int

    data class KeyCallSetting(
        override val itemName: String = AppBuildInfo.application.getString(R.string.Tj),
        override val switchState: Boolean,
        @DrawableRes override val rightImgRes: Int = -1,
        @DrawableRes override val leftImgRes: Int = -1
    ) : CallSettingItem

    data class OpenGestureCallSetting(
        override val itemName: String = AppBuildInfo.application.getString(R.string.Uj),
        override val switchState: Boolean = false,
        @DrawableRes override val rightImgRes: Int = -1,
        @DrawableRes override val leftImgRes: Int = -1
    ) : CallSettingItem

    /**
     * Shares its label resource with OpenGestureCallSetting and differs by its right-side
     * drawable; the view model builds it with defaults only, so it is always off.
     */
    data class CloseGestureCallSetting(
        override val itemName: String = AppBuildInfo.application.getString(R.string.Uj),
        override val switchState: Boolean = false,
        @DrawableRes override val rightImgRes: Int = R.drawable.D1,
        @DrawableRes override val leftImgRes: Int = -1
    ) : CallSettingItem

    data class OkCallSetting(
        override val itemName: String = AppBuildInfo.application.getString(R.string.Wj),
        override val switchState: Boolean = false,
        @DrawableRes override val rightImgRes: Int = R.drawable.S5,
        @DrawableRes override val leftImgRes: Int = R.drawable.D8
    ) : CallSettingItem

    data class PalmCallSetting(
        override val itemName: String = AppBuildInfo.application.getString(R.string.Xj),
        override val switchState: Boolean = false,
        @DrawableRes override val rightImgRes: Int = R.drawable.S5,
        @DrawableRes override val leftImgRes: Int = R.drawable.E8
    ) : CallSettingItem
}
