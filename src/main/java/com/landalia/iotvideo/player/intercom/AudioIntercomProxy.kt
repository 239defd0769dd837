/*
 * Connects the intercom API to native code. Construction creates the native side with the capture
 * object and looks up the echo-cancellation library path. Setters for noise suppression, echo
 * cancellation and gain control store the value and send it to native code at once. startIntercom
 * gives the capture a getter for the player's audio renderer and passes the player and a wrapped
 * callback to native code. endIntercom clears that getter. The player is held only weakly, so
 * setPlayerGetter must run before startIntercom, or native code receives null.
 */
package com.landalia.iotvideo.player.intercom

import android.content.Context
import android.text.TextUtils
import com.gw.player.constants.AgcConfig
import com.gw.player.constants.AudioNSMode
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.kits.IoTCallbackProxy
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.player.api.IIntercom
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.iotvideo.player.api.ILivePlayer
import com.landalia.iotvideo.player.entity.AudioFormat
import dalvik.system.DexClassLoader
import dalvik.system.PathClassLoader
import java.lang.ref.WeakReference
import logging.Logger2

internal class AudioIntercomProxy : NativeBindAbility(), IIntercom {
    companion object {
        private const val TAG = "AudioIntercomProxy"

        //腾讯aec 动态底层库so名称
        private const val TX_AEC_SO_FILE_NAME = "audiodsp_dynamic"

        /**
         * This is held in the companion and shared by all instances. It is set once a context is
         * found; while it stays null, each new instance tries again.
         */
        private var txLibFilePath: String? = null
    }

    override var nsMode: AudioNSMode? = null
        set(value) {
            field = value
            Logger2.info(TAG,"set nsConfig:$value")
            // A null value is stored but nothing is sent, so the previous native mode stays in
            // effect.
            value?.let { nConfigNS(value.value) }
        }
    /**
     * Although this is lazy, init passes it to nCreate, so it is built during construction.
     */
    private val mAudioCaptureImpl: IAudioCapture by lazy { AudioCaptureImpl() }

    override fun setSendAudio(send: Boolean) {
        mAudioCaptureImpl?.setSendAudio(send)
    }
    override var aecConfig: AECConfig? = null
        set(value){
            field = value
            Logger2.info(TAG,"set aecConfig:$value")
            value?.let {
                mAudioCaptureImpl?.audioSource = value.audioSource
                mAudioCaptureImpl?.enableEchoCancellation = value.openSysAEC
                mAudioCaptureImpl?.enableTxAEC = value.openTxAEC
                // The capture flags are applied before configAEC, so they take effect even when
                // configAEC returns early because no library path was found.
                configAEC(value)
            }
        }

    override var agcConfig: AgcConfig? = null
        set(value){
            field = value
            Logger2.info(TAG,"set agcConfig:$value")
            value?.let {
                configAGC(value)
            }
        }

    override val intercomNum: Int
        get() = nGetIntercomNum()

    override val isIntercomActive: Boolean
        get() = nIsIntercomActive()

    private var playerGetterWK: WeakReference<ILivePlayer?>? = null

    override fun setPlayerGetter(playerGetter: () -> ILivePlayer?) {
        super<IIntercom>.setPlayerGetter(playerGetter)
        // The getter is invoked only once, and its result is held weakly. Later changes in what
        // the getter returns are not seen, and get() yields null once the player is collected.
        playerGetterWK = WeakReference(playerGetter.invoke())
    }

    override fun setListener(listener: IIntercom.Listener) {
        // No-op
    }

    init {
        nCreate(mAudioCaptureImpl)
        if (txLibFilePath == null) {
            IoTVideoInitializer.getApplicationContext()?.let { txLibFilePath = findNativeLibraryPath(it) }
        }
        Logger2.info(TAG, "init txLibFilePath:$txLibFilePath")
    }

    private fun findNativeLibraryPath(context: Context): String? {
        // findLibrary returns the full path of the library file, or null if this loader cannot
        // find it.
        return if(context.classLoader is PathClassLoader){
            val classLoader = context.classLoader as PathClassLoader
            classLoader.findLibrary(TX_AEC_SO_FILE_NAME)
        }else {
            val classLoader = context.classLoader as DexClassLoader
            classLoader.findLibrary(TX_AEC_SO_FILE_NAME)
        }
    }

    private fun configAEC(config:AECConfig) {
        Logger2.info(TAG,"configAEC config:$config")
        // Native echo cancellation is configured only when a library path exists; otherwise the
        // call is logged and skipped.
        if (txLibFilePath == null || TextUtils.isEmpty(txLibFilePath)) {
            Logger2.error(TAG, "configAEC failure:tx lib file is empty")
            return
        }
        nConfigAEC(false, config.openSysAEC, txLibFilePath!!)
    }
    private fun configAGC(config:AgcConfig){
        Logger2.info(TAG,"configAGC config:$config")
        nConfigAGC(config.enable,config.targetLevelDbfs,config.digitalCompressionGaindB,config.limiterEnable,config.mode.value)
    }

    override fun startIntercom(callback: IIoTCallback<Int>?) {
        // The lambda rereads the weak reference on every call, so it returns null after release or
        // once the player is collected.
        mAudioCaptureImpl?.setAudioRenderGetter{playerGetterWK?.get()?.getAudioRenderer()}
        // A null callback is passed through as null; otherwise it is wrapped so native code
        // reports an Int result.
        nStartIntercom(playerGetterWK?.get(),callback?.let { IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_INT, it) })
    }

    override fun endIntercom(callback: IIoTCallback<Int>?) {
        mAudioCaptureImpl?.setAudioRenderGetter(null)
        nEndIntercom(playerGetterWK?.get(),callback?.let { IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_INT, it) })
    }
    override fun configAudioFormat(audioFormat: AudioFormat) {
        // The codec is sent as its enum ordinal, so reordering that enum changes the value native
        // code receives.
        nConfigAudioFormat(audioFormat.codecId.ordinal, audioFormat.sampleRate, audioFormat.frameSize,audioFormat.channels,audioFormat.bitWidth,audioFormat.codecOption)
    }
    override fun configFilterFormat(filterFormat: AudioFilterFormat) {
        nConfigFilterFormat(filterFormat.tempo, filterFormat.pitch, filterFormat.rate)
    }

    override fun release() {
        // The intercom is ended before the player reference is dropped, so the native end call
        // still receives the player.
        endIntercom()
        playerGetterWK = null
        mAudioCaptureImpl?.release()
    }

    private external fun nStartIntercom(player: Any? = null, callback: IoTCallbackProxy<Int>? = null)
    private external fun nEndIntercom(player: Any? = null, callback: IoTCallbackProxy<Int>? = null)
    private external fun nGetIntercomNum(): Int
    private external fun nIsIntercomActive(): Boolean
    private external fun nCreate(capture: IAudioCapture? = null)
    private external fun nConfigAEC(txAec:Boolean, sysAec:Boolean, libPath:String)
    private external fun nConfigAGC(enable:Boolean,targetLevelDbfs:Int, digitalCompressionGaindB:Int, limiterEnable:Boolean, mode:Int)
    private external fun nConfigNS(mode:Int)
    private external fun nConfigAudioFormat(codecId: Int, sampleRate: Int, frameSize:Int, channels:Int, bitWidth:Int, codecOption:Int)
    private external fun nConfigFilterFormat(tempo:Float, pitch:Float, rate:Float)
}
