package com.landalia.iotvideo.init

/**
 * IoT Video初始化状态监听
 */
interface IInitializerStateListener {

    /**
     * 状态发生变更
     *
     * @param status 内部IoT Video状态
     */
    fun onStatusChange(status: IoTVideoInitializerState) {

    }

}
