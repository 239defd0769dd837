/*
 * Wraps a native automatic gain control instance held as a long handle. The constructor creates
 * it, initAgcControl sets it up from the sample format and the static shared config,
 * setAgcControlConfig pushes the target level and gain, agcAudioData runs 16-bit little-endian PCM
 * through it in 10 ms frames, and freeAgcControl releases it. The static config and isOpenAgc are
 * shared by all instances. Apart from the constructor, each public method checks ABI support and a
 * nonzero handle, and returns -1 or the unmodified input when a check fails.
 */
package com.fenrevo.iotvideo.iotvideoplayer.webrtc;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音频增益控制类
 */
public class WebRtcAgcControl {
    private static final String TAG = "WebRtcAgcControl";

    // 音频增益配置信息
    public static WebRtcAgcConfig config = new WebRtcAgcConfig();
    /**
     * While false, initAgcControl and setAgcControlConfig return -1 before touching native code.
     * m10msAudioPcmLength then stays 0, so agcAudioData passes audio through unchanged.
     */
    public static boolean isOpenAgc = false;

    /**
     * A value of 0 means the native instance was not created or has been freed. Every method that
     * calls into native code checks this first.
     */
    private long nativeAgcInstance;
    private int audioSample;
    /**
     * The number of samples per 10 ms frame, passed to nativeAgcProcess as numSamples.
     */
    private int m10msAudioSamples;
    /**
     * The byte length of one 10 ms frame across all channels, used as the step in agcAudioData. It
     * stays 0 until initAgcControl gets past its checks.
     */
    private int m10msAudioPcmLength;

    public WebRtcAgcControl() {
        nativeAgcInstance = nativeAgcCreate();

        // config is a public static field, so outside code can set it to null. Restoring the
        // defaults here keeps the later reads of its fields in init and setConfig working.
        if(config == null) {
            config = new WebRtcAgcConfig();
        }

        LogUtils.i(TAG, "WebRtcAgcControl create native instance addr:" +
                nativeAgcInstance + "; config:" + config);
    }

    /**
     * 释放音频增益控制对象
     */
    public void freeAgcControl() {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "freeAgcControl failure:don't support abi");
            return;
        }

        if (nativeAgcInstance == 0) {
            LogUtils.e(TAG, "freeAgcControl failure:native obj has not created");
            return;
        }

        nativeAgcFree(nativeAgcInstance);
        // Zeroing the handle makes a repeated free, or later processing, stop at the handle check
        // instead of passing a released pointer to native code.
        nativeAgcInstance = 0;
    }

    /**
     *
     * 初始化音频增益。设置在创建Agc对象之后，使用Agc对象之前
     *
     * @param sampleRate 采样率
     * @param sampleBits 采样精度
     * @param audioChannels 通道数量
     * @return 初始化结果，-1表示失败
     */
    public int initAgcControl(int sampleRate, int sampleBits, int audioChannels) {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "initAgcControl failure:don't support abi");
            return -1;
        }

        if(!isOpenAgc) {
            LogUtils.i(TAG, "initAgcControl failure:is not open agc");
            return -1;
        }

        if (nativeAgcInstance == 0) {
            LogUtils.e(TAG, "initAgcControl failure:native obj has not created");
            return -1;
        }

        audioSample = sampleRate;

        // At 8000 Hz this gives 80 samples. For 16-bit mono the byte length below is
        // 16/8*8000*1*10/1000 = 160. sampleBits is divided by 8 first, in integer arithmetic.
        m10msAudioSamples = sampleRate / 100;
        m10msAudioPcmLength = (sampleBits / 8 * sampleRate * audioChannels * 10 / 1000);

        // 采样数无效时使用默认值80
        if(m10msAudioSamples <= 0) m10msAudioSamples = 80;
        LogUtils.i(TAG, "initAgcControl m10msAudioPcmLength:" + m10msAudioPcmLength);

        // The minimum and maximum levels and the mode come from the shared static config. The
        // native init result is returned unchanged.
        return nativeAgcInit(nativeAgcInstance, config.minLevel, config.maxLevel, config.agcMode.mode,
                sampleRate);
    }

    /**
     * 设置音频增益的参数。
     *
     * @return 设置结果，-1表示失败
     */
    public int setAgcControlConfig(boolean isDigital) {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "setAgcControlConfig failure:don't support abi");
            return -1;
        }

        if(!isOpenAgc) {
            LogUtils.i(TAG, "initAgcControl failure:is not open agc");
            return -1;
        }

        if (nativeAgcInstance == 0) {
            LogUtils.e(TAG, "setAgcControlConfig failure:native obj has not created");
            return -1;
        }

        // Both int values are narrowed to short. isDigital is passed as the native limiterEnable
        // flag.
        return nativeAgcSetConfig(nativeAgcInstance, (short)config.targetLevelDbfs, (short)config.audioGainDB,
                isDigital);
    }

    /**
     * 处理音频数据。
     *
     * @param inData 待处理的音频数据
     * @return 经过音频增益处理过后的数据
     */
    public byte[] agcAudioData(byte[] inData) {
        if(inData == null || inData.length <= 0) {
            LogUtils.e(TAG, "agcAudioData failure:input data or outData is invalid");
            return inData;
        }

        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "agcAudioData failure:don't support abi");
            return inData;
        }

        if (nativeAgcInstance == 0) {
            LogUtils.e(TAG, "agcAudioData failure:native obj has not created");
            return inData;
        }

        // 未初始化时帧长为0，无法分帧处理
        if (m10msAudioPcmLength <= 0) {
            LogUtils.e(TAG, "agcAudioData failure:is not inited");
            return inData;
        }

        // The output array has the input's length, so any untouched tail bytes keep their
        // positions.
        byte[] outData = new byte[inData.length];
        // 单位长度byte数组
        byte[] shortSampleBuffer = new byte[m10msAudioPcmLength];
        // These buffers are allocated once per call and reused for every frame. shortSampleBuffer
        // holds a frame's input bytes and then receives the processed samples.
        short[] shortSampleData = new short[m10msAudioPcmLength/2];
        short[] outSampleData = new short[m10msAudioPcmLength/2];

        // Example with 160-byte frames and 400 input bytes: the frames at offsets 0 and 160 are
        // processed, and at 320 the remaining 80 bytes are copied unchanged.
        for(int i = 0; i < inData.length; i+=m10msAudioPcmLength) {
            int remain = inData.length - i;
            if (remain < m10msAudioPcmLength) {
                // 不足一帧的尾部数据原样输出
                System.arraycopy(inData, i, outData, i, remain);
                break;
            }
            System.arraycopy(inData, i, shortSampleBuffer, 0, m10msAudioPcmLength);
            // 小端
            ByteBuffer.wrap(shortSampleBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    .get(shortSampleData);

            // Processes one band, with both mic levels and echo set to 0 and saturationWarning set
            // to false.
            nativeAgcProcess(nativeAgcInstance, shortSampleData, 1, m10msAudioSamples, outSampleData,
                    0, 0, 0,false);
            ByteBuffer.wrap(shortSampleBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    .put(outSampleData);

            System.arraycopy(shortSampleBuffer, 0, outData, i, m10msAudioPcmLength);
        }

        return outData;
    }

    private native long nativeAgcCreate();

    private native int nativeAgcFree(long agcInst);

    private native int nativeAgcInit(long agcInst, int minLevel, int maxLevel, int agcMode, int fs);

    private native int nativeAgcSetConfig(long agcInst, short targetLevelDbfs, short digitalCompressionGaindB,
                                   boolean limiterEnable);

    private native int nativeAgcAddMic(long agcInst, short[] in, int numBands, int numSamples);
    private native int nativeAgcVirtualMic(long agcInst, short[] in, int numBands, int numSamples, int micLevelIn,
                                    int micLevelOut);
    private native int nativeAgcAddFarend(long agcInst, short[] in, int numSamples);

    private native int nativeAgcProcess(long agcInst, short[] in, int numBands, int numSamples, short[] out,
                                 int inMicLevel, int outMicLevel, int echo, boolean saturationWarning);
}
