package com.landalia.iotvideo.player.intercom

import com.gw.player.render.IAudioRender

interface IAudioCapture {

    /**
     * 设置音频源
     */
    var audioSource: Int

    /**
     * 是否为采集状态
     */
    val isCapture:Boolean

    /**
     * 设置是否开启回音消除，取值为true时，使用AndroidOS内置的回音消除算法
     */
    var enableEchoCancellation: Boolean

    /**
     * 是否开启腾讯Tx回音消除，取值为 true时，使用腾讯云的回音消除算法
     */
    var enableTxAEC:Boolean
    /**
     * 设置音频发送状态
     * @param send true：发送；false：暂停发送
     */
    fun setSendAudio(send: Boolean)


    /**
     * 设置 回音消除时的参考信号（远端音频）
     * @param render 返回设备的渲染模块，类型为IaudioRender，由nativePlayer提供
     */
    fun setAudioRenderGetter(render: (()->IAudioRender?)?)

    /**
     * The default does nothing; implementations that hold recording resources override it.
     */
    fun release() {}

}
