/*
 * Holds one night-vision mode option that can be parsed through IJsonEntity. The type field takes
 * one of the companion codes, while checked, nightCondition and resId can change after
 * construction.
 */
package com.landalia.compo_dev_setting.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * checked starts false and nightCondition starts as an empty string, but nightCondition may also
 * be set to null.
 */
data class NightVisionModeBean(
        val name: String,
        val type: Int,
        val remark: String,
        var checked: Boolean = false,
        var nightCondition: String? = "",
        var resId: Int = 0
) : IJsonEntity {


    companion object {
        /**
         * 黑白
         */
        const val TYPE_BLACK = 1

        /**
         * 彩色
         */
        const val TYPE_COLOR = 2

        /**
         * 自动
         */
        const val TYPE_AUTO = 3

        /**
         * 关闭
         */
        const val TYPE_CLOSE = 4

        const val TYPE_CONDITION = 11

        /**
         * 电眼可见光条件
         */
        const val TYPE_CONDITION_DIM = 5

        /**
         * 电眼红外条件
         */
        const val TYPE_CONDITION_DARKNESS = 6
    }
}
