/*
 * Reported ad stages: load start, load error, load success, show and click.
 */
package com.landalia.lib_ad.entity

/**
 * @Description 广告行为上报事件
 */

enum class ADSaEvent {
    ON_START_LOAD,
    ON_LOAD_ERROR,
    ON_LOAD_SUCCESS,
    ON_SHOW_AD,
    ON_CLICK_AD
}
