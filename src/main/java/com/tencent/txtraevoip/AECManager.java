package com.tencent.txtraevoip;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * The app's one echo canceller over txTraeVoip. It is switched on with a context, initialised for
 * a sample rate and channel count, started, then fed 20 ms frames of 16-bit PCM: the microphone
 * (capture, read back cleaned by get20MsCaptureData) and what the speaker plays (render). While the
 * switch is off, or before init and start, the frame calls do nothing.
 */
public class AECManager {
    private static final AECManager INSTANCE = new AECManager();

    private boolean mSwitchOn;
    private Context mContext;
    private volatile txTraeVoip mVoip;
    private volatile boolean mUsing;
    private int m20msAudioLength;
    private byte[] mRenderCache = new byte[0];
    private int mRenderCacheLength;

    public static AECManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAecSwitch(boolean isOpen, Context context) {
        mSwitchOn = isOpen;
        mContext = context.getApplicationContext();
        if (!isOpen) {
            destroyAECByForcibly();
        }
    }

    public synchronized boolean hasInitAEC() {
        return mVoip != null && mVoip.isVoipInit();
    }

    public synchronized boolean initAEC(int sampleRate, int channels, int bytesPerSample) {
        if (!mSwitchOn || mContext == null) {
            return false;
        }
        calculate20msAudioLength(sampleRate, channels, bytesPerSample);
        txTraeVoip voip = new txTraeVoip(mContext);
        if (!voip.initVoip(sampleRate, channels, false)) {
            voip.unInitVoip();
            return false;
        }
        txTraeVoip old = mVoip;
        mVoip = voip;
        if (old != null) {
            old.unInitVoip();
        }
        return true;
    }

    public void calculate20msAudioLength(int sampleRate, int channels, int bytesPerSample) {
        m20msAudioLength = sampleRate / 50 * channels * bytesPerSample;
    }

    public int get20msAudioLength() {
        return m20msAudioLength;
    }

    public synchronized void startAEC() {
        mUsing = hasInitAEC();
    }

    public void stopAEC() {
        mUsing = false;
    }

    public boolean isUsingAEC() {
        return mUsing;
    }

    public void capture(byte[] data) {
        txTraeVoip voip = mVoip;
        if (mUsing && voip != null) {
            voip.voipCapture(toShorts(data, 0, data.length));
        }
    }

    /** Blocks until the canceller hands back the cleaned frame of the last capture. */
    public void get20MsCaptureData(byte[] data) {
        txTraeVoip voip = mVoip;
        if (!mUsing || voip == null) {
            return;
        }
        short[] cleaned = voip.get20msCaptureData();
        if (cleaned != null) {
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(cleaned, 0, Math.min(cleaned.length, data.length / 2));
        }
    }

    /** Played audio comes in any size; it is handed on in whole 20 ms frames. */
    public synchronized void render(byte[] data) {
        txTraeVoip voip = mVoip;
        if (!mUsing || voip == null) {
            return;
        }
        int frame = voip.getFrameSizeInShort() * 2;
        if (mRenderCache.length < mRenderCacheLength + data.length) {
            mRenderCache = Arrays.copyOf(mRenderCache, mRenderCacheLength + data.length);
        }
        System.arraycopy(data, 0, mRenderCache, mRenderCacheLength, data.length);
        mRenderCacheLength += data.length;
        int offset = 0;
        for (; mRenderCacheLength - offset >= frame; offset += frame) {
            voip.voipRender(toShorts(mRenderCache, offset, frame));
        }
        System.arraycopy(mRenderCache, offset, mRenderCache, 0, mRenderCacheLength - offset);
        mRenderCacheLength -= offset;
    }

    public synchronized void flushRenderCache() {
        mRenderCacheLength = 0;
        txTraeVoip voip = mVoip;
        if (mUsing && voip != null) {
            voip.voipResetEcBuff();
        }
    }

    /** Leaves a running canceller alone; destroyAECByForcibly stops it too. */
    public synchronized void destroyAEC() {
        if (!mUsing) {
            destroyAECByForcibly();
        }
    }

    public synchronized void destroyAECByForcibly() {
        mUsing = false;
        mRenderCacheLength = 0;
        if (mVoip != null) {
            mVoip.unInitVoip();
            mVoip = null;
        }
    }

    private static short[] toShorts(byte[] data, int offset, int length) {
        short[] samples = new short[length / 2];
        ByteBuffer.wrap(data, offset, length).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }
}
