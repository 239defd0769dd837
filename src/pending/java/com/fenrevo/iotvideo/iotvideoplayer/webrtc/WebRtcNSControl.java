/*
 * Wraps a native noise suppressor held as a long handle, using the short-sample nsx* natives. The
 * constructor creates it, and initNSControl validates the mode and channel count, then sets the
 * sample rate and policy. nsAudioData denoises 16-bit little-endian PCM in 10 ms chunks, and
 * freeNSControl closes any debug dump streams and then releases the instance. nsAudioData returns
 * its input untouched until initNSControl has passed validation. After a free, the zeroed handle
 * makes later calls log an error and return early.
 */
package com.fenrevo.iotvideo.iotvideoplayer.webrtc;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 噪声抑制类,降低噪声、减小背景声音
 */
public class WebRtcNSControl {
    private static final String TAG = "WebRtcNSControl";

    // 预设置的支持的最大通道数量，立体声是2通道
    public static final int MAX_SUPPORT_AUDIO_CHANNEL_COUNT = 2;
    // 降噪模式
    public static final int NS_MODE_MILD = 0;
    public static final int NS_MODE_MEDIUM = 1;
    public static final int NS_MODE_AGGRESSIVE = 2;

    /**
     * A value of 0 means the instance was not created or has been freed. This is checked before
     * any native call.
     */
    private long nativeNSInstance;

    /**
     * Set once initNSControl passes its mode and channel checks, even if the native init that
     * follows fails. nsAudioData treats a value <= 0 as not initialised.
     */
    private int audioSample;
    // 10ms音频数据所占的字节数
    private int m10msAudioPcmLength;

    /**
     * Stays aggressive until initNSControl replaces it. The constructor logs this default.
     */
    private int mNSMode = NS_MODE_AGGRESSIVE;
    // 音频通道数量，默认1个通道，值为1~2
    private int mAudioChannels = 1;

    /**
     * Names for the debug PCM dumps of the input before and after noise suppression.
     */
    private final static boolean SAVE_DEBUG_DATA_TO_FILE = false;
    private static final String DEBUG_BEFORE_NS_FILE_NAME = "ns_before.pcm";
    private static final String DEBUG_AFTER_NS_FILE_NAME = "ns_after.pcm";
    private static final String DEBUG_FILE_DIRECT = "/sdcard/Android/data/" +
            "com.fenrevo.iotvideo.test/files/Movies";

    /**
     * freeNSControl and nsAudioData null-check only mBeforeNSStream and then use both streams, so
     * the two must be opened and cleared together.
     */
    private FileOutputStream mBeforeNSStream;
    private FileOutputStream mAfterNSStream;

    public WebRtcNSControl() {
        nativeNSInstance = nsxCreate();

        LogUtils.i(TAG, "WebRtcNSControl create native instance addr:" +
                nativeNSInstance + "; nsMode:" + mNSMode);
    }

    /**
     * 释放降噪对象
     */
    public void freeNSControl() {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "freeNSControl failure:don't support abi");
            return;
        }

        if (nativeNSInstance == 0) {
            LogUtils.e(TAG, "freeNSControl failure:native obj has not created");
            return;
        }

        if(mBeforeNSStream != null) {
            try {
                // If the first stream throws, the second is not closed and both fields stay set.
                // The native instance is still freed below.
                mBeforeNSStream.flush();
                mBeforeNSStream.close();
                mBeforeNSStream = null;

                mAfterNSStream.flush();
                mAfterNSStream.close();
                mAfterNSStream = null;
            } catch (IOException e) {
                LogUtils.e(TAG, "freeNSControl close file stream exception:" + e.getMessage());
            }
        }

        nsxFree(nativeNSInstance);

        // Zeroing the handle makes later calls stop at the handle check instead of reaching native
        // code with a released pointer.
        nativeNSInstance = 0;
    }

    /**
     * 初始化NS对象。
     *
     * @param sampleRate C层ns创建时使用的音频采样率
     * @param sampleBits C层ns创建时使用的音频采样精度
     * @param channelNums 音频通道数(一般为1~2)
     * @param nsMode 降噪模式(取值为NS_MODE_XXX)
     */
    public int initNSControl(int sampleRate, int sampleBits, int channelNums, int nsMode) {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "initNSControl failure:don't support abi");
            return -1;
        }

        if (nativeNSInstance == 0) {
            LogUtils.e(TAG, "initNSControl failure:native obj has not created");
            return -1;
        }

        // The only accepted modes are NS_MODE_MILD to NS_MODE_AGGRESSIVE, that is 0 to 2.
        if(nsMode < WebRtcNSControl.NS_MODE_MILD || nsMode > WebRtcNSControl.NS_MODE_AGGRESSIVE) {
            LogUtils.e(TAG, "initNSControl failure:the value of nsMode is invalid, nsMode" +
                    ":" + nsMode);
            return -1;
        }

        // Only 1 to MAX_SUPPORT_AUDIO_CHANNEL_COUNT channels are accepted, which means mono or
        // stereo.
        if(channelNums <= 0 ||
                MAX_SUPPORT_AUDIO_CHANNEL_COUNT < channelNums) {
            LogUtils.e(TAG, "initNSControl failure:the count of channel is invalid, channelNums:" +
                    channelNums);
            return -1;
        }

        audioSample = sampleRate;
        // Example: 16-bit, 16000 Hz stereo gives 16*16000*2*10/1000/8 = 640 bytes per 10 ms.
        m10msAudioPcmLength = (sampleBits * sampleRate * channelNums * 10 / 1000 / 8);
        mNSMode = nsMode;
        mAudioChannels = channelNums;

        LogUtils.i(TAG, "initNSControl m10msAudioPcmLength:" + m10msAudioPcmLength +
                ", mNSMode:" + mNSMode + ", mAudioChannels:" + mAudioChannels);

        // Both native calls run even if the first fails. The result is the first nonzero return
        // code, or 0 if both succeed.
        int initState = nsxInit(nativeNSInstance, sampleRate);
        int setPolicyState = nsxSetPolicy(nativeNSInstance, mNSMode);

        return initState != 0 ? initState : setPolicyState;
    }

    /**
     * 处理音频数据，返回经过降噪处理过后的数据
     *
     * @param pcmData 待处理的原始音频数据
     * @return 经过降噪处理过后的数据
     */
    public byte[] nsAudioData(byte[] pcmData) {
        if(pcmData == null || pcmData.length <= 0) {
            LogUtils.e(TAG, "nsAudioData failure:input data or outData is invalid");
            return pcmData;
        }

        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "nsAudioData failure:don't support abi");
            return pcmData;
        }

        if (nativeNSInstance == 0) {
            LogUtils.e(TAG, "nsAudioData failure:native obj has not created");
            return pcmData;
        }

        if(audioSample <= 0) {
            LogUtils.e(TAG, "nsAudioData failure:is not inited");
            return pcmData;
        }

        // The output keeps the input's length, and each chunk is written back at its own offset.
        byte[] outData = new byte[pcmData.length];
        // 单位长度byte数组
        byte[] shortSampleBuffer = new byte[m10msAudioPcmLength];
        short[] shortSampleData = new short[m10msAudioPcmLength/2];
        short[] outSampleData = new short[m10msAudioPcmLength/2];

        // The trailing partial chunk is processed too. Example: with 640-byte frames and 1000
        // input bytes, the frame at 0 is full, and at 640 a 360-byte chunk is run with 180-sample
        // arrays.
        for(int i = 0; i < pcmData.length; i+=m10msAudioPcmLength) {
            int thisLength = m10msAudioPcmLength;
            // 如果拷贝的数据不够一帧的长度，则实际拷贝的是剩余的数据
            if(i + m10msAudioPcmLength > pcmData.length) {
                thisLength = (pcmData.length - i);
                // With an odd remainder, thisLength/2 leaves the last byte out of the samples. put
                // rewrites only the even-length prefix, so that byte is copied out as the raw
                // input byte.
                shortSampleData = new short[thisLength/2];
                outSampleData = new short[thisLength/2];
            }

            // 这里我们认为数据是交错存放的
            System.arraycopy(pcmData, i, shortSampleBuffer, 0,
                    thisLength);
            // 小端
            ByteBuffer.wrap(shortSampleBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    .get(shortSampleData);
            // The channel count goes in as num_bands, and the interleaved samples of all channels
            // share one array.
            nsxProcess(nativeNSInstance, shortSampleData, mAudioChannels,
                    outSampleData);
            ByteBuffer.wrap(shortSampleBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    .put(outSampleData);

            System.arraycopy(shortSampleBuffer, 0, outData, i,
                    thisLength);
        }

        // 测试保存数据
        if(mBeforeNSStream != null) {
            try {
                // Each call dumps its whole input and output buffers, not the individual chunks.
                mBeforeNSStream.write(pcmData);
                mAfterNSStream.write(outData);
            } catch (IOException e) {
                LogUtils.e(TAG, "nsAudioData save debug data exception:" + e.getMessage());
            }
        }

        return outData;
    }

    private native long nsCreate();

    private native int nsFree(long nsInst);

    private native int nsInit(long nsInst, int fs);

    private native int nsSetPolicy(long nsInst, int mode);

    /**
     * Takes float frames, whereas nsxProcess takes 16-bit short frames.
     */
    private native int nsProcess(long nsInst, float[] spframe, int num_bands, float[] outframe);

    private native long nsxCreate();

    private native int nsxFree(long nsxInst);

    private native int nsxInit(long nsxInst, int fs);

    private native int nsxSetPolicy(long nsxInst, int mode);

    private native int nsxProcess(long nsxInst,short[] spframe, int num_bands, short[] outframe);
}
