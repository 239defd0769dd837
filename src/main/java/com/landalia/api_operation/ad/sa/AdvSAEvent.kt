/*
 * Groups the view and click event names for the limited-time-free button, one pair per placement:
 * the launch page, the device list banner and the My page banner.
 */
package com.landalia.api_operation.ad.sa

/**
 * Has no members of its own and only namespaces the nested enum.
 */
class AdvSAEvent {

    /**
     * 限免按钮
     */
    enum class FreeButtonEvent {
        /**
         * 启动页展示
         */
        OPEN_VIEW,

        /**
         * 启动页点击
         */
        OPEN_CLICK,

        /**
         * 设备列表界面banner展示
         */
        DEV_LIST_BANNER_VIEW,

        /**
         * 设备列表界面banner点击
         */
        DEV_LIST_BANNER_CLICK,

        /**
         * 我的界面banner展示
         */
        MY_BANNER_VIEW,

        /**
         * 我的界面banner点击
         */
        MY_BANNER_CLICK
    }
}
