/*
 * Wraps a native audio processing instance identified by a long handle, whose library is loaded
 * when the class loads. The constructor finds the audiodsp_dynamic library path and creates the
 * handle. initVoip then configures it with the sample rate and channel count. After that,
 * voipCapture and voipRender pass fixed-size PCM frames to native code, and captured frames are
 * also queued for a consumer blocking in get20msCaptureData. unInitVoip releases the handle, and a
 * later initVoip creates a new one.
 */
package com.tencent.txtraevoip;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.util.concurrent.LinkedBlockingQueue;

import logging.Logger2;

public class txTraeVoip {

    public static final int STATUS_OK = 0;
    private static final String TAG = "txTraeVoip";

    private final String strSoPath;

    private long nativeImplPtrAddress = 0;

    private int mFrequency;
    private int mFrameSizeInShort;
    private int mChannel;

    private boolean isInit = false;
    /**
     * Holds at most 500 frames; voipCapture uses offer, which does not block and drops the frame
     * when the queue is full.
     */
    private LinkedBlockingQueue<short[]> ProcessList;
    boolean misLog = false;
    Long timestamp;

    static {
        System.loadLibrary("txTraeVoip");
    }

    public txTraeVoip(Context context) {
        ProcessList =  new LinkedBlockingQueue<short[]>(500);

        // A null or empty path is kept as is and makes every initVoip return false.
        this.strSoPath = findNativeLibraryPath(context);
        this.nativeImplPtrAddress = initNative();
        // Zero means native creation failed; initVoip tries again when it sees zero.
        if (this.nativeImplPtrAddress == 0) {
            Logger2.error(TAG, "init native impl failure");
        }
    }

    private String findNativeLibraryPath(Context context) {
        if (context == null) {
            return null;
        }
        final String name = "audiodsp_dynamic";
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The else branch casts to DexClassLoader, so the context's loader must be one of these
        // two types.
        if (context.getClassLoader() instanceof PathClassLoader) {
            return ((PathClassLoader) context.getClassLoader()).findLibrary(name);
        } else {
            return ((DexClassLoader) context.getClassLoader()).findLibrary(name);
        }
    }

    private synchronized long initNative() {
        // Frees any existing handle first, so creating a new one does not overwrite a live handle.
        releaseDSP();
        return nInitNative();
    }

    private synchronized void releaseDSP() {
        long nativePtr = nativeImplPtrAddress;
        if (nativePtr != 0) {
            nReleaseDSP(nativePtr);
        }
        // Zeroed even when nothing was freed, so a later initVoip knows to create a new handle.
        nativeImplPtrAddress = 0;
    }



    public short[] get20msCaptureData() {
        short[] bytes = null;
        try {
            // Blocks until voipCapture queues a frame, which is the caller's own array, not a
            // copy; an interrupt is caught and null is returned.
            bytes = ProcessList.take();

        } catch (Exception e) {
            Log.e(TAG, "get20msCaptureData error!");
        }
        return bytes;
    }

    public int getChannel() {
        return mChannel;
    }

    public int getFrameSizeInShort() {
        return mFrameSizeInShort;
    }

    public int getFrequency() {
        return mFrequency;
    }
    /**
     * @param nFrequency 采样率
     * @param nChannel	声道数
     * @return boolean	Init result
     */
    public boolean initVoip(int nFrequency,int nChannel ,boolean islog){
        mFrequency = nFrequency;
        // Frame size in shorts is the rate divided by 100, then doubled, and does not depend on
        // nChannel: 16000 Hz gives 160 * 2 = 320, 44100 Hz gives 441 * 2 = 882. The values are
        // stored before the path check, so the getters reflect them even if init fails.
        mFrameSizeInShort = (nFrequency / 100) * 2;
        mChannel = nChannel;
        if (TextUtils.isEmpty(strSoPath)) {
            Log.e(TAG, "initVoip: strSoPath == null");
            return false;
        }

        if (nativeImplPtrAddress == 0) {
            nativeImplPtrAddress = initNative();
        }
        // On failure isInit stays false and the handle is kept for the next attempt.
        if (!InitDSP(strSoPath, nFrequency, nChannel,nativeImplPtrAddress )) {
            return false;
        }

        isInit = true;
        misLog = islog;
        if(misLog){
            // Starting point for the interval that voipRender logs.
            timestamp = System.currentTimeMillis();
        }

        return true;
    }

    public boolean isVoipInit(){
        return isInit;
    }

    /**
     * uninit Voip
     */
    public void unInitVoip(){
        // UnInitDSP runs only after a successful init, but the handle is released in both cases.
        if(isInit) {
            UnInitDSP(nativeImplPtrAddress);
        } else {
            Log.e(TAG,"Please init Voip frist: ");
        }
        releaseDSP();
        isInit = false;
    }

    /**
     * Set capture data completed
     *
     * @param pPcmInout PCM buffer
     * @return Is capture successful
     */
    public boolean voipCapture(short[] pPcmInout){
        if(!isInit){
            Log.e(TAG,"voipCapture: Please init Voip frist!");
            return false;
        }
        // Frames must be exactly mFrameSizeInShort long; any other length is rejected before it
        // reaches native code.
        if(pPcmInout.length != mFrameSizeInShort) {
            Log.e(TAG,"pPcmInout's size is not equal to FrameSizeInShort!");
            return false;
        }

        boolean flag = Capture(pPcmInout,nativeImplPtrAddress );
        // Queued whatever Capture returned; the array itself is stored, so later writes by the
        // caller to it change the queued frame.
        ProcessList.offer(pPcmInout);
        return flag;
    }

    /**
     * @return aec Delay
     */

    public int voipGetAecDelay(){
        if(!isInit){
            Log.e(TAG,"Please init Voip frist!");
            return -1;
        }
        return GetAecDelay(nativeImplPtrAddress);
    }
    /**
     * @return Voip Status
     */
    public int voipGetStatus(){
        if(!isInit){
            Log.e(TAG,"Please init Voip frist!");
            return -1;
        }
        return GetStatus(nativeImplPtrAddress);
    }

    /**
     * Set render data completed
     *
     * @param pPcmRef PCM buffer
     */
    public boolean voipRender(short[] pPcmRef){
        if(!isInit){
            Log.e(TAG,"Please init Voip frist!");
            return false;
        }
        if(pPcmRef.length != mFrameSizeInShort) {
            Log.e(TAG,"pPcmRef's size is not equal to FrameSizeInShort!");
            return false;
        }
        Render(pPcmRef,nativeImplPtrAddress );
        if(misLog){
            long t = System.currentTimeMillis();
            // Logs milliseconds since the previous render, or since initVoip for the first one.
            Log.e(TAG, "time gap:" + (t - timestamp));
            timestamp = System.currentTimeMillis();
        }
        return true;
    }

    /**
     * Reset aec buffer
     */
    public void voipResetEcBuff() {
        if(!isInit){
            Log.e(TAG,"Please init Voip frist!");
            return;
        }
        ResetEcBuff(nativeImplPtrAddress);
    }


    /**
     * Native entry points; all but nInitNative take the handle that nInitNative returned.
     */
    private native boolean InitDSP(String soPath,int nFrequency,int nChannel,long nPtrAddr );

    private native boolean Capture(short[] pPcmInout,long nPtrAddr );

    private native void Render(short[] pPcmRef,long nPtrAddr );

    private native void ResetEcBuff(long nPtr);

    private native int GetAecDelay(long nPtr);

    private native int GetStatus(long nPtr);

    private native void UnInitDSP(long nPtr);


    private native long  nInitNative();

    private native void  nReleaseDSP(long nPtr);
}
