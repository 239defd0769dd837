/*
 * Wraps a native automatic gain control instance, held as a long handle, and applies it to 16-bit
 * little-endian PCM audio. The constructor creates the handle, initAgcControl derives the byte
 * length of a 10 ms frame and initializes the native side with the sample rate, and
 * setAgcControlConfig pushes the gain from the static audioGainDB. agcAudioData then cuts a byte
 * buffer into 10 ms frames, runs each through the native processor and reassembles the result.
 * freeAgcControl releases the handle and zeroes it, so later calls return early. The static
 * isOpenAgc switch and audioGainDB value are shared by every instance.
 */
package com.landalia.p2p.videoplayer.webrtc;

import com.landalia.p2p.utils.LogUtils2;

import app.videosdk.VideoSdkManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WebRtcAgcControl {
    private static final String TAG = "WebRtcAgcControl";

    /**
     * Checked by init and config. agcAudioData does not read it, but it still passes data through
     * unchanged while this is false, because the frame length is only set once init gets past this
     * check.
     */
    public static boolean isOpenAgc = false;
    /**
     * Sent to the native config as the compression gain in dB after a cast to short, so it is read
     * when setAgcControlConfig runs, not when it is assigned.
     */
    public static int audioGainDB = 0;

    /**
     * Stays 0 until initAgcControl succeeds its checks, and agcAudioData returns its input
     * untouched while it is 0.
     */
    private int m10msAudioPcmLength;
    private int audioSample;

    /**
     * A value of 0 means not created or already freed; every public method tests it before any
     * native call.
     */
    private long nativeAgcInstance=0;

    public WebRtcAgcControl() {
        nativeAgcInstance = nativeAgcCreate();
        LogUtils2.logError(TAG,"WebRtcAgcControl create native instance addr:"+
                nativeAgcInstance+"; audioGainDB:"+audioGainDB);
    }

    /**
     * 初始化audio agc control
     * @param audioSampleRate   音频采集采样率
     * @param audioChannels     音频采集通道数目
     * @param bitWidth          音频采集位宽
     */
    public int initAgcControl(int audioSampleRate,int audioChannels,int bitWidth){
        if(!VideoSdkManager.INSTANCE.isAbiSupported()){
            LogUtils2.logDebug(TAG,"initAgcControl failure:don't support abi");
            return -1;
        }

        if(!WebRtcAgcControl.isOpenAgc){
            LogUtils2.logError(TAG,"initAgcControl failure:is not open agc");
            return -1;
        }

        if(nativeAgcInstance==0){
            LogUtils2.logDebug(TAG,"initAgcControl failure:native obj has not created");
            return -1;
        }
        this.audioSample = audioSampleRate;
        //10ms音频数据长度计算
        m10msAudioPcmLength = audioSampleRate * audioChannels * bitWidth * 10 / 1000;
        LogUtils2.logError(TAG,"initAgcControl m10msAudioPcmLength:"+m10msAudioPcmLength);
        // Arguments map to the native minLevel, maxLevel, agcMode and sampFreq parameters; the
        // native result code is returned as is.
        return nativeAgcInit(nativeAgcInstance, 0, 255, 3, audioSampleRate);
    }

    public int setAgcControlConfig(boolean agcLimiterEnable){
        if(!VideoSdkManager.INSTANCE.isAbiSupported()){
            LogUtils2.logDebug(TAG,"setAgcControlConfig failure:don't support abi");
            return -1;
        }
        if(!WebRtcAgcControl.isOpenAgc){
            LogUtils2.logError(TAG,"initAgcControl failure:is not open agc");
            return -1;
        }
        if(nativeAgcInstance==0){
            LogUtils2.logDebug(TAG,"setAgcControlConfig failure:native obj has not created");
            return -1;
        }
        // The first short is the target level in dBFS, fixed at 0 here.
        return nativeAgcSetConfig(nativeAgcInstance, (short) 0, (short) WebRtcAgcControl.audioGainDB, agcLimiterEnable);
    }

    /**
     * 处理一段录音的 PCM 音频数据，10ms 对应的 PCM 数据为一个PCM Frame，以一个PCM Frame为单位来处理。
     * @param inputData：原始的PCM数据列表
     * @return 返回调过音量的音频数据
     */
    public byte[] agcAudioData(byte[] inputData){
        if(null==inputData || inputData.length<=0 ){
            LogUtils2.logDebug(TAG,"agcAudioData failure:input data or outData is invalid");
            return inputData;
        }

        if(!VideoSdkManager.INSTANCE.isAbiSupported()){
            LogUtils2.logDebug(TAG,"agcAudioData failure:don't support abi");
            return inputData;
        }

        if(nativeAgcInstance==0){
            LogUtils2.logDebug(TAG,"agcAudioData failure:native obj has not created");
            return inputData;

        }
        if(m10msAudioPcmLength<=0){
            LogUtils2.logDebug(TAG,"agcAudioData failure:agc control has not initialized");
            return inputData;
        }
        // Output has the input's length, so a trailing partial frame keeps its place and is copied
        // unchanged.
        byte[] outData = new byte[inputData.length];
        byte[] frame = new byte[m10msAudioPcmLength];
        short[] inSamples = new short[m10msAudioPcmLength / 2];
        short[] outSamples = new short[m10msAudioPcmLength / 2];

        int numBands = 1;
        int delay=0;
        int msInSndCardBuf=0;
        int sndCardBuf=0;
        boolean saturationWarning=false;

        for (int nIndex = 0; nIndex < inputData.length; nIndex = nIndex + m10msAudioPcmLength) {
            int remain = inputData.length - nIndex;
            if (remain < m10msAudioPcmLength) {
                // 不足一帧的尾部数据原样输出
                System.arraycopy(inputData, nIndex, outData, nIndex, remain);
                break;
            }
            System.arraycopy(inputData, nIndex, frame, 0, m10msAudioPcmLength);
            // Decodes the frame bytes as little-endian 16-bit samples into inSamples, which holds
            // half as many entries as the frame has bytes.
            ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(inSamples);

            //8kHz时每帧80个采样点，其余采样率为160
            int frameSize = 160;
            if (8000 == audioSample) {
                frameSize = 80;
            }

            // The mic level, sound-card buffer values and saturation flag are all passed as
            // constant zero or false, and the return code is not checked, so outSamples is written
            // back whatever it holds.
            nativeAgcProcess(nativeAgcInstance, inSamples, numBands, frameSize, outSamples, delay, msInSndCardBuf, sndCardBuf, saturationWarning);
            // Re-encodes the processed samples into the same frame buffer, which is reused for
            // every frame before it is copied to its slot in outData.
            ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(outSamples);
            System.arraycopy(frame, 0, outData, nIndex, m10msAudioPcmLength);
        }
        return outData;
    }

    /**
     * 释放音量处理模块
     */
    public void freeAgcControl(){
        if(!VideoSdkManager.INSTANCE.isAbiSupported()){
            LogUtils2.logDebug(TAG,"freeAgcControl failure:don't support abi");
            return;
        }
        if(nativeAgcInstance==0){
            LogUtils2.logDebug(TAG,"freeAgcControl failure:native obj has not created");
            return;
        }
        nativeAgcFree(nativeAgcInstance);
        // Zeroing the handle makes every later call return early, so the native free runs at most
        // once per handle.
        nativeAgcInstance=0;
    }

    //======================================so库内部接口====================================
    private native long nativeAgcCreate();
    private native int nativeAgcFree(long objAgc);
    private native int nativeAgcInit( long agcInst, int minLevel, int maxLevel, int agcMode, int sampFreq);
    private native int nativeAgcProcess( long agcInst,short inMic[], int numBands, int samples, short outMicLevel[], int inMicLevel, int inMsInSndCardBuf, int outMsInSndCardBuf, boolean saturationWarning);
    private native int nativeAgcAddFarend(long agcInst, short inNear[], int samples);
    private native int nativeAgcAddMic(long agcInst, short inNear[], int numBands, int samples);
    private native int nativeAgcVirtualMic(long agcInst, short inMic[], int numBands, int samples, int inMicLevel, int outMicLevel);
    private native int nativeAgcSetConfig(long agcInst, short targetLevelDbfs, short compressionGaindB, boolean limiterEnable);
}
