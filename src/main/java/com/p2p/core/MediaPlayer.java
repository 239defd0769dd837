/*
 * Connects a native peer-to-peer media library to Android. It declares the native entry points at
 * the end and, in the static methods above them, turns incoming results into calls on the
 * P2pCallback and SettingCallback held by the class, usually after decoding ids, packed bytes and
 * result codes. Audio goes both ways through shared static state: vRetPlayingSize stores sample
 * rate, mode and bit width, openAudioTrack and getAudioBuffer play received PCM, and
 * openAudioRecord, startRecording and setAudioBuffer capture microphone data, which passes through
 * AECManager unless the rate is 16000 Hz. Video output uses EGL10 state that needs setEglView,
 * then initEGL, then flipEGL for each frame, and ReleaseOpenGL to tear it down. stop resets the
 * audio state, and neither audio path reopens until vRetPlayingSize runs again.
 */
package com.p2p.core;

import android.content.Context;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import protocol.ErrorCodeConstants;
import protocol.ExtendedCmd;
import protocol.ExtendedSubCmd;

import com.tencent.txtraevoip.AECManager;

import app.device.DesCipher;
import app.device.NetUtils2;
import app.numparse.NumberParser;
import com.landalia.p2p.utils.ByteUtils;
import logging.Logger2;
import command.DeviceCommander;
import callback.P2pCallback;
import callback.SettingCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Nearly all state and both callbacks are static, so every instance and thread shares one playback
 * track, one recorder, one EGL setup and one callback pair. Only the instance methods near the
 * end, which reach the native session through this object, depend on which instance is used.
 */
public class MediaPlayer {

    /**
     * Chosen by initEGL once a config matches, together with the two version numbers below;
     * createEGLContext asks for a context of eglMajorVersion, and createEGLSurface refuses to run
     * while this or eglDisplay is null.
     */
    public static EGLConfig eglConfig;
    public static int eglMajorVersion;
    public static int eglMinorVersion;
    /**
     * Playback track opened on demand by getAudioBuffer through openAudioTrack and released by
     * audioQuit or stop; getAudioBuffer also locks on this object while writing to it.
     */
    public static AudioTrack audioTrack;
    /**
     * audioQuit joins this thread before it stops and releases audioTrack, so the track is not
     * released while that thread may still be writing to it.
     */
    public static Thread audioThread;
    /**
     * Last pts handed to RecvVideoData; no method shown here reads it.
     */
    public static long videoTimestamp;
    /**
     * Set only by getInstance; the constructor does not store itself here, so an object built with
     * new is not the one getInstance returns.
     */
    public static MediaPlayer instance;
    /**
     * Receives frames, call and connect results, alarms and playback status. RecvAVData,
     * vGXNotifyFlag, vRetPlayingSize and other forwarders call it without a null check, so it must
     * be set through setP2PInterface before those events arrive.
     */
    public static P2pCallback p2pCallback;
    /**
     * Receives acks, setting replies and device data; set through setSettingInterface. Some
     * forwarders, such as vRetBindAlarmId, vRetNPCTime and vRetFriendsStatus, call it without a
     * null check.
     */
    public static SettingCallback settingCallback;
    public static Context context;
    /**
     * The three stream values are -1 until vRetPlayingSize sets them. stop resets only
     * audioSampleRate, and both openAudioTrack and openAudioRecord do nothing while it is -1.
     */
    public static int audioMode = -1;
    public static int audioSampleRate = -1;
    public static int audioBitWidth = -1;
    /**
     * Capture thread started by startRecording; its loop runs while isAudioRecording is true.
     */
    public static Thread recordThread;
    /**
     * Zeroed by stop; nothing else in the class writes or reads it.
     */
    public static long sessionTimestamp;
    /**
     * Set through setIsMultiView. While true, getAudioBuffer plays nothing and vRetPlayingSize
     * skips the DeviceCommander sample-rate call.
     */
    public static boolean isMultiView;
    public static EGLContext eglContext;
    public static EGLSurface eglSurface;
    public static EGLDisplay eglDisplay;
    // models that record from the plain microphone source
    public static final String[] micSourceModels = {"nubia#NX531J", "samsung", "SM", "mi 8 ud", "mi 8"};
    /**
     * Model substrings checked by isCloseAllSQEPhone. While the array is empty that check is
     * always false, so capture goes through AECManager whenever the sample rate is not 16000.
     */
    public static final String[] closeAllSqeModels = new String[0];
    /**
     * Written by stop and stopRecord and read in recordThread's loop on another thread; volatile
     * makes the written false visible there, which ends the loop.
     */
    public static volatile boolean isAudioRecording = false;
    /**
     * getAudioBuffer passes played audio to AECManager.render only while this is false. It starts
     * true and stop sets it back to true.
     */
    public static boolean isAudioStopped = true;
    public static boolean audioPaused = false;
    public static boolean isSendingAudio = false;
    public static AudioRecord audioRecord = null;
    public static int iBufferSize = 0;
    /**
     * Grows by size / 2 on each getAudioBuffer write and is reset to 0 by openAudioTrack; compared
     * with the track's playback head to estimate how much written audio is still waiting to play.
     */
    public static int audioBytes = 0;
    /**
     * System.currentTimeMillis() when the current track started; base for the timestamps written
     * by both getAudioBuffer and setAudioBuffer.
     */
    public static long audioStartTime = 0L;
    /**
     * One-shot flag: openAudioTrack sets it, and the next getAudioBuffer call raises the calling
     * thread's priority and clears it, so the raise happens once per opened track.
     */
    public static boolean mAudioPriorityAdjust = true;
    /**
     * The same one-shot scheme for capture: openAudioRecord sets it true on success and false on
     * failure, and setAudioBuffer raises priority once and clears it.
     */
    public static boolean recordPriorityAdjust = true;
    /**
     * Null means EGL was never fetched or has been released; initEGL fetches it and ReleaseOpenGL
     * clears it.
     */
    public static EGL10 egl = null;
    public static long lastFrameTime = 0L;
    public static int encodeType = 0;
    /**
     * Window object given to eglCreateWindowSurface; setEglView must store it before
     * createEGLSurface runs.
     */
    public static Object eglView = null;
    /**
     * Only stored by setScreenOnWhilePlaying; nothing in the class acts on it.
     */
    public boolean screenOnWhilePlaying;
    private long mNativeContext; // accessed by native methods

    /**
     * Both nested interfaces are empty; setCaptureListener and setVideoPTSListener accept them but
     * do not keep them.
     */
    public interface CaptureListener {
    }

    public interface VideoPtsListener {
    }

    /**
     * Runs native_setup before storing the context, and stores it in the static field, so building
     * a second instance replaces the context used by getInstance, vP2PGetDataFromUserSpace,
     * setRootPath and vRetPlayingSize.
     */
    public MediaPlayer(Context context) {
        native_setup();
        MediaPlayer.context = context;
    }

    /**
     * Passes the frame arguments straight to p2pCallback; throws if p2pCallback has not been set.
     */
    public static void RecvAVData(byte[] data, int width, int height, long pts, byte[] data1, int i, long pts1) {
        p2pCallback.onFrameData(data, width, height, pts, data1, i, pts1);
    }

    /**
     * Only logs the session id; the pts is not stored or forwarded.
     */
    public static void RecvVidePTS(int sessId, long pts) {
        Log.d("MediaPlayer", "RecvVidePTS:" + sessId + ",true");
    }

    /**
     * Keeps only the pts in videoTimestamp; the frame bytes are not used.
     */
    @RequiresApi(api = 16)
    public static void RecvVideoData(int sessId, byte[] data, int width, long pts) {
        videoTimestamp = pts;
    }

    /**
     * A second call, or a call before initEGL, returns at once because egl is null.
     */
    public static void ReleaseOpenGL() {
        Log.i("MediaPlayer", "Before ReleaseOpenGL");
        if (egl == null)
            return;
        // Unbinds every context and surface from this thread first, so the context and surface are
        // no longer current when they are destroyed below.
        egl.eglMakeCurrent(EGL10.EGL_NO_DISPLAY, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        if (eglContext != null) {
            egl.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglSurface != null) {
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
        // Clearing egl makes the next initEGL fetch a fresh EGL10, and since eglDisplay is null
        // too, initEGL redoes the full setup rather than only creating a surface.
        egl = null;
        Log.i("MediaPlayer", "After ReleaseOpenGL");
    }

    /**
     * The bytes are decoded with the platform default charset into the alarm id string; width is
     * passed on unchanged.
     */
    public static void RetGetAllarmImage(int sessId, byte[] data, int width) {
        String alarmId = new String(data);
        settingCallback.onGetAlarmImage(sessId, alarmId, width);
    }

    public static void RetNewSystemMessage(int sessId, int msgId) {
    }

    public static void RetRenderNotify(int type, int value) {
    }

    public static AudioRecord getAudioRecord() {
        return audioRecord;
    }

    public static Object audioInit(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames) {
        return null;
    }

    /**
     * Waits for audioThread to end before stopping and releasing audioTrack. An interrupt or other
     * exception during the join is only logged, and the thread reference is dropped either way.
     */
    public static void audioQuit() {

        Log.i("MediaPlayer", "++ audioQuit");

        if (audioThread != null) {
            try {
                audioThread.join();
            } catch (Exception e) {
                Log.v("MediaPlayer", "Problem stopping audio thread: " + e);
            }
            audioThread = null;
        }

        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }

        Log.i("MediaPlayer", "-- audioQuit");
    }

    public static void audioStartThread() {
    }

    public static void audioWriteByteBuffer(byte[] buffer) {
    }

    public static void audioWriteShortBuffer(short[] buffer) {
    }

    public static boolean isRecording() {
        return isAudioRecording;
    }

    public static int getAudioSampleRate() {
        return audioSampleRate;
    }

    /**
     * Needs egl, eglDisplay and eglConfig from initEGL. The attribute list asks for a context
     * whose client version is eglMajorVersion. On failure eglContext holds EGL_NO_CONTEXT rather
     * than null, so createEGLSurface will not try to create a new one on its next call.
     */
    public static boolean createEGLContext() {
        Log.i("MediaPlayer", "createEGLContext");
        int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        int contextAttrs[] = new int[]{EGL_CONTEXT_CLIENT_VERSION, eglMajorVersion, EGL10.EGL_NONE};
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttrs);
        if (eglContext == EGL10.EGL_NO_CONTEXT) {
            Log.e("MediaPlayer", "Couldn't create context");
            return false;
        }
        return true;
    }

    /**
     * Returns false unless initEGL has stored a display and a config. Builds a window surface on
     * eglView, makes it current with the existing context, and if that fails creates one new
     * context and retries once. eglSurface is replaced only after a successful make-current, so on
     * failure the previous surface stays recorded.
     */
    public static boolean createEGLSurface() {
        Log.i("MediaPlayer", "createEGLSurface");

        if (eglDisplay != null && eglConfig != null) {
            // The context is created lazily by the first surface and reused by later ones; its
            // boolean result is not checked, so a failed context appears as a failed
            // eglMakeCurrent below.
            if (eglContext == null) {
                createEGLContext();
            }

            Log.v("MediaPlayer", "Creating new EGL Surface");
            EGLSurface tmpSff = egl.eglCreateWindowSurface(eglDisplay, eglConfig, eglView, null);
            if (tmpSff == EGL10.EGL_NO_SURFACE) {
                Log.e("MediaPlayer", "Couldn't create surface");
                return false;
            }

            if (egl.eglMakeCurrent(eglDisplay, tmpSff, tmpSff, eglContext) == false) {
                Log.e("MediaPlayer", "Old EGL Context doesnt work, trying with a new one");
                // The old context is not destroyed here; eglContext is simply overwritten by the
                // new one.
                createEGLContext();
                if (egl.eglMakeCurrent(eglDisplay, tmpSff, tmpSff, eglContext) == false) {
                    Log.e("MediaPlayer", "Failed making EGL Context current");
                    return false;
                }
            }
            // The earlier eglSurface, if any, is not destroyed before being replaced.
            eglSurface = tmpSff;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only logs and delegates to initEGL with the same versions.
     */
    public static boolean createGLContext(int majorVersion, int minorVersion) {
        Log.e("MediaPlayer", "createGLContext");
        return initEGL(majorVersion, minorVersion);
    }

    /**
     * Public wrapper so the capture thread in startRecording applies the same model check that
     * setAudioBuffer uses.
     */
    public static boolean isSqeModelPhone() {
        return isCloseAllSQEPhone();
    }

    public static void flipBuffers() {
        flipEGL();
    }

    /**
     * Binds context and surface on the calling thread, waits for native and GL rendering to
     * finish, then swaps. Any exception, including the one thrown when egl is null after
     * ReleaseOpenGL, is logged with its stack and the frame is not shown.
     */
    public static void flipEGL() {
        try {
            egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
            egl.eglWaitNative(EGL10.EGL_CORE_NATIVE_ENGINE, null);
            egl.eglWaitGL();
            egl.eglSwapBuffers(eglDisplay, eglSurface);
        } catch (Exception e) {
            Log.v("MediaPlayer", "flipEGL(): " + e);
            for (StackTraceElement s : e.getStackTrace()) {
                Log.v("MediaPlayer", s.toString());
            }
        }
    }

    /**
     * Plays one chunk of received PCM and writes into timestamp[0] an estimate built from elapsed
     * time plus queued data. Example: a track started 1000 ms ago with audioBytes 3200 and
     * playback head 2400 gives 1000 + 800 / 8 = 1100. The track is opened on first use; if the
     * sample rate is still -1 it stays null, the synchronized statement throws, and the catch
     * prints the exception, so the chunk is dropped.
     */
    private static void getAudioBuffer(byte[] buffer, int size, long[] timestamp) {

        // In multi-view mode nothing is played and timestamp[0] is left as the caller passed it.
        if (isMultiView) {
            return;
        }

        try {
            if (audioTrack == null) {
                openAudioTrack();
            }
            // Writers on the same track take turns under this lock; the lock object is the track
            // itself, so a new track from openAudioTrack gets a new lock.
            synchronized (audioTrack) {
                if (audioTrack != null) {

                    int iPlaybackHeadPosition = audioTrack.getPlaybackHeadPosition();

                    timestamp[0] = System.currentTimeMillis() - audioStartTime + (audioBytes - iPlaybackHeadPosition) / 8;

                    if (mAudioPriorityAdjust) {
                        try {
                            // -19 is the highest priority
                            android.os.Process.setThreadPriority(-19);
                        } catch (Exception e) {
                        }
                        mAudioPriorityAdjust = false;
                    }

                    // Played audio is given to AECManager.render only while capture is running and
                    // not stopped and the rate is not 16000, the same rate condition under which
                    // setAudioBuffer takes its data from AECManager.
                    if (isAudioRecording && !isAudioStopped) {
                        if (audioSampleRate != 16000) {
                            Log.d("MediaPlayer", "mIsAudioRecording render buffer");
                            AECManager.getInstance().render(buffer);
                        }
                    }

                    // The whole buffer is written whatever size says; size only feeds the
                    // audioBytes counter.
                    audioTrack.write(buffer, 0, buffer.length);

                    // Adds half the byte count, e.g. a 640-byte chunk adds 320, which is what the
                    // playback head is compared against.
                    audioBytes += size / 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the AudioRecord source used by openAudioRecord away from 16000 Hz. The model is
     * lowercased and compared by prefix with each micSourceModels entry, also lowercased: "SM-A1"
     * becomes "sm-a1", starts with "sm" and gets 1, while "abc-1" matches nothing and gets 7.
     * Because of prefix matching, "mi 8" also covers every model name beginning with it.
     */
    public static int getAudioRecordType() {
        String currentModel = Build.MODEL;
        String currentVersion = Build.VERSION.RELEASE;
        // An empty or null model skips the comparison and gets the default 7.
        if (TextUtils.isEmpty(currentModel)) {
            return 7;
        }
        String lowerModel = currentModel.toLowerCase();
        Log.i("MediaPlayer", "currentModel:" + lowerModel + ",currentVersion:" + currentVersion);
        boolean isNeedClosed = false;
        for (String model : micSourceModels) {
            if (lowerModel.startsWith(model.toLowerCase())) {
                isNeedClosed = true;
                break;
            }
        }
        Log.i("MediaPlayer", "getAudioRecordType isNeedClosed:" + isNeedClosed);
        if (isNeedClosed) {
            return 1;
        }
        return 7;
    }

    /**
     * Returns the encoding argument for AudioRecord: 3 only when audioBitWidth is 0, otherwise 2,
     * which includes the initial -1.
     */
    private static int getBitWidth() {
        if (audioBitWidth != 0) {
            return 2;
        }
        return 3;
    }

    /**
     * Returns the channel configuration for AudioRecord: 12 only for audioMode 2; mode 1, -1 and
     * every other value give 16.
     */
    private static int getChannelConfig() {
        if (audioMode != 1) {
            if (audioMode != 2) {
                return 16;
            }
            return 12;
        }
        return 16;
    }

    /**
     * Maps the device result codes 0, 1, 2, 4 and 6 to 9997, 9999, 9998, 9996 and 9995. Any other
     * value is returned unchanged, e.g. 3 stays 3, so a raw code of 9997 and a converted 0 look
     * the same to callers.
     */
    public static int getConvertAckResult(int vcResult) {
        int resultId = vcResult;
        if (vcResult == 0) {
            resultId = 9997;
        } else if (vcResult == 1) {
            resultId = 9999;
        } else if (vcResult == 2) {
            resultId = 9998;
        } else if (vcResult == 4) {
            resultId = 9996;
        } else if (vcResult == 6) {
            resultId = 9995;
        }
        return resultId;
    }

    /**
     * Creates the instance on the first call from the static context, which is null unless a
     * constructor ran before; later calls return the same object.
     */
    public static MediaPlayer getInstance() {
        if (instance == null) {
            instance = new MediaPlayer(context);
        }
        return instance;
    }

    /**
     * On the first call, or after ReleaseOpenGL, fetches EGL10 if needed, initialises the default
     * display, picks one config with a depth buffer of at least 16 bits and the renderable type
     * for majorVersion, stores display, config and versions, then creates the surface. While
     * eglDisplay is already set it only calls createEGLSurface, so different version numbers have
     * no effect until ReleaseOpenGL clears the display.
     */
    public static boolean initEGL(int majorVersion, int minorVersion) {
        Log.i("MediaPlayer", "++ initEGL");
        Log.i("surface", "initEGL");
        if (eglDisplay == null) {
            try {
                if (egl == null) {
                    egl = (EGL10) EGLContext.getEGL();
                }
                EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                egl.eglInitialize(display, version);
                // majorVersion 2 gives 4, 1 gives 1 and anything else gives 0, used as the
                // EGL_RENDERABLE_TYPE value in the config request.
                int renderableType = majorVersion == 2 ? 4 : majorVersion == 1 ? 1 : 0;
                int[] configSpec = {EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, renderableType, EGL10.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfig = new int[1];
                // Fails when the call errors or no config matched; eglDisplay stays null in that
                // case, so the next call repeats the whole setup.
                if (!egl.eglChooseConfig(display, configSpec, configs, 1, numConfig) || numConfig[0] == 0) {
                    Log.e("MediaPlayer", "No EGL config available");
                    return false;
                }
                EGLConfig config = configs[0];
                eglDisplay = display;
                eglConfig = config;
                eglMajorVersion = majorVersion;
                eglMinorVersion = minorVersion;
                Log.i("SDL", "majorVersion " + majorVersion);
                Log.i("SDL", "minorVersion " + minorVersion);
                // The display and config are stored before the surface is attempted, so a failed
                // surface leaves them set and later calls go straight to createEGLSurface.
                if (!createEGLSurface()) {
                    return false;
                }
            } catch (Exception e) {
                Log.v("MediaPlayer", "" + e);
                for (StackTraceElement s : e.getStackTrace()) {
                    Log.v("MediaPlayer", s.toString());
                }
                return false;
            }
        } else {
            if (!createEGLSurface()) {
                return false;
            }
        }
        Log.i("MediaPlayer", "-- initEGL");
        return true;
    }

    /**
     * True when the lowercased model contains any listed entry. The entries themselves are not
     * lowercased, so one containing capital letters can never match. With the list empty it
     * returns false without reading the model.
     */
    private static boolean isCloseAllSQEPhone() {
        String currentModel = Build.MODEL;
        if (closeAllSqeModels.length <= 0) {
            return false;
        }
        for (String model : closeAllSqeModels) {
            Log.d("MediaPlayer", "currentModel:" + currentModel + ",model:" + model);
            if (currentModel.toLowerCase().contains(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the AudioRecord once, from the stream parameters stored by vRetPlayingSize, then
     * starts capture. Returns without creating or starting anything while the sample rate is -1.
     * If construction throws, audioRecord stays null, the priority flag is cleared, and
     * startRecording does nothing.
     */
    public static void openAudioRecord(int type) {
        Log.i("MediaPlayer", "openAudioRecord");
        if (audioRecord == null) {
            try {
                int audioRecordType = getAudioRecordType();
                int channelConfig = getChannelConfig();
                int bitWidth = getBitWidth();
                int sampleRate = audioSampleRate;
                if (-1 == sampleRate) {
                    return;
                }
                // At 16000 Hz the source is 7 whatever the model; at any other rate
                // getAudioRecordType chooses between 1 and 7.
                int audioSource = 16000 == sampleRate ? 7 : audioRecordType;
                Log.d("MediaPlayer", String.format("SampleRate:%s,channel:%s,bitWidth:%s",
                        Integer.valueOf(sampleRate), Integer.valueOf(channelConfig), Integer.valueOf(bitWidth)));
                // The record buffer is exactly the platform minimum for these parameters.
                int minBufferSize = AudioRecord.getMinBufferSize(audioSampleRate, channelConfig, bitWidth);
                audioRecord = new AudioRecord(audioSource, audioSampleRate, channelConfig, bitWidth, minBufferSize);
                recordPriorityAdjust = true;
            } catch (Exception e) {
                Log.e("MediaPlayer", "init audio record  failed:" + e.getMessage());
                recordPriorityAdjust = false;
            }
        }
        // Also runs when audioRecord already existed, so calling this after stopRecord restarts
        // capture with the same recorder.
        startRecording();
    }

    /**
     * Logs and does nothing when a track already exists or the sample rate is -1. Otherwise builds
     * a track at twice the minimum buffer size, resets audioBytes and audioStartTime so
     * getAudioBuffer's timestamps count from now, starts playback and re-arms the one-shot
     * priority raise. Exceptions are only logged, leaving audioTrack as it was.
     */
    public static void openAudioTrack() {
        Log.i("MediaPlayer", "openAudioTrack");
        try {
            if (audioTrack == null && audioSampleRate != -1) {
                int minBufferSize = AudioTrack.getMinBufferSize(audioSampleRate, 4, 2);
                // One named model gets stream type 0; every other model gets 3.
                if (Build.MODEL.equals("HTC One X")) {
                    audioTrack = new AudioTrack(0, audioSampleRate, 4, 2, minBufferSize * 2, 1);
                } else {
                    audioTrack = new AudioTrack(3, audioSampleRate, 4, 2, minBufferSize * 2, 1);
                }
                Log.i("MediaPlayer", "Audio Track min buffer size:" + minBufferSize);
                audioBytes = 0;
                audioStartTime = System.currentTimeMillis();
                audioTrack.play();
                mAudioPriorityAdjust = true;
                return;
            }
            Log.e("MediaPlayer", "mAudioTrack is null:" + (audioTrack == null) + ",sAudioSampleRate is default:" + audioSampleRate);
        } catch (Exception e) {
            Log.e("test", "error");
        }
    }

    /**
     * Turns one event into callback calls: what selects the kind, arg1 is mostly passed on as a
     * string id, arg2 and arg3 carry codes and results, and arg4 is text. Returns without doing
     * anything unless both callbacks are set. Unlisted values of what go to onNativeEvent with all
     * arguments; 7 is ignored.
     */
    private static void postEventFromNative(int what, int arg1, int arg2, int arg3, String arg4, int extra) {
        if (p2pCallback == null || settingCallback == null) {
            return;
        }
        int iResult;
        String devMsg = arg4;

        // Turns the text reason into a number used only by case 2; unknown text maps to 0, the
        // same as "pw_incrrect", and 17 is never produced.
        if (devMsg.equals("pw_incrrect")) {
            iResult = 0;
        } else if (devMsg.equals("busy")) {
            iResult = 1;
        } else if (devMsg.equals("none")) {
            iResult = 2;
        } else if (devMsg.equals("id_disabled")) {
            iResult = 3;
        } else if (devMsg.equals("id_overdate")) {
            iResult = 4;
        } else if (devMsg.equals("id_inactived")) {
            iResult = 5;
        } else if (devMsg.equals("offline")) {
            iResult = 6;
        } else if (devMsg.equals("powerdown")) {
            iResult = 7;
        } else if (devMsg.equals("nohelper")) {
            iResult = 8;
        } else if (devMsg.equals("hungup")) {
            iResult = 9;
        } else if (devMsg.equals("timeout")) {
            iResult = 10;
        } else if (devMsg.equals("no_body")) {
            iResult = 11;
        } else if (devMsg.equals("internal_error")) {
            iResult = 12;
        } else if (devMsg.equals("conn_fail")) {
            iResult = 13;
        } else if (devMsg.equals("not_support")) {
            iResult = 14;
        } else if (devMsg.equals("noframe")) {
            iResult = 15;
        } else if (devMsg.equals("permission_denied")) {
            iResult = 16;
        } else if (devMsg.equals("4g_connect_limit")) {
            iResult = 18;
        } else if (devMsg.equals("unsupport_4g_card")) {
            iResult = 19;
        } else if (devMsg.equals("nodata_4g_card")) {
            iResult = 20;
        } else {
            iResult = 0;
        }
        switch (what) {
            case 1:
                // A negative arg3 becomes a "0"-prefixed id: -123 gives "0123", 123 gives "123",
                // and 0 gives "00". arg4 is parsed as an int through NumberParser.parseIntSafe,
                // and arg2 == 0 becomes the boolean.
                String contact = arg3 > 0 ? String.valueOf(arg3) : "0" + (0 - arg3);
                p2pCallback.onCallResult(arg2 == 0, contact, NumberParser.INSTANCE.parseIntSafe(arg4), extra);
                break;
            case 2:
                // The only case that uses iResult; arg1 is passed as a string.
                p2pCallback.onConnectFailed(String.valueOf(arg1), iResult, arg2, arg3, extra);
                break;
            case 3:
                p2pCallback.onAccept(arg2, arg3, extra);
                break;
            case 4:
                p2pCallback.onReady(extra);
                break;
            case 5:
                Log.d("MediaPlayer", "vCaptureResult:" + arg2 + ",arg2:" + arg3);
                break;
            case 6:
                // every ack outside this range with result 0, 1 or 4 is also reported here
                if (!(arg2 < ErrorCodeConstants.ACK_RET_WARNING_SETTINGS && arg2 >= ErrorCodeConstants.ACK_RET_WARNING_SETTINGS - 1000)) {
                    if (getConvertAckResult(arg3) == 9997 ||
                            getConvertAckResult(arg3) == 9996 || getConvertAckResult(arg3) == 9999) {
                        settingCallback.onAckGeneralResult(String.valueOf(arg1), getConvertAckResult(arg3));
                    }
                }
                // Ack ids come in 1000-wide bands: a constant K claims arg2 from K - 1000 to K -
                // 1. The first band in this order that contains arg2 wins, so where bands overlap,
                // later ones are not reached, and an id in no band gets no specific callback. Most
                // branches pass the converted result from getConvertAckResult.
                if (arg2 < ErrorCodeConstants.ACK_RET_SET_DEVICE_PASSWORD && arg2 >= ErrorCodeConstants.ACK_RET_SET_DEVICE_PASSWORD - 1000) {
                    settingCallback.onAckSetDevicePassword(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_VISITOR_DEVICE_PASSWORD && arg2 >= ErrorCodeConstants.ACK_RET_SET_VISITOR_DEVICE_PASSWORD - 1000) {
                    settingCallback.onAckSetVisitorDevicePassword(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_NPC_SETTINGS && arg2 >= ErrorCodeConstants.ACK_RET_SET_NPC_SETTINGS - 1000) {
                    settingCallback.onAckSetNpcSettings(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_GET_NPC_SETTINGS && arg2 >= ErrorCodeConstants.ACK_RET_GET_NPC_SETTINGS - 1000) {
                    settingCallback.onAckGetNpcSettings(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_NPC_TIME && arg2 >= ErrorCodeConstants.ACK_RET_SET_NPC_TIME - 1000) {
                    settingCallback.onAckSetNpcTime(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_GET_NPC_TIME && arg2 >= ErrorCodeConstants.ACK_RET_GET_NPC_TIME - 1000) {
                    settingCallback.onAckGetNpcTime(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_ALARM_EMAIL && arg2 >= ErrorCodeConstants.ACK_RET_SET_ALARM_EMAIL - 1000) {
                    settingCallback.onAckSetAlarmEmail(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_ALARM_RECORD && arg2 >= ErrorCodeConstants.ACK_RET_SET_ALARM_RECORD - 1000) {
                    settingCallback.onAckSetAlarmRecord(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_GET_FRIENDS_STATUS && arg2 >= ErrorCodeConstants.ACK_RET_GET_FRIENDS_STATUS - 1000) {
                    settingCallback.onAckGetFriendsStatus(arg2, String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_BIND_ALARM_ID && arg2 >= ErrorCodeConstants.ACK_RET_SET_BIND_ALARM_ID - 1000) {
                    settingCallback.onAckSetBindAlarmId(arg2, String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_GET_BIND_ALARM_ID && arg2 >= ErrorCodeConstants.ACK_RET_GET_BIND_ALARM_ID - 1000) {
                    settingCallback.onAckGetBindAlarmId(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_DOORBELL_RING && arg2 >= ErrorCodeConstants.ACK_RET_SET_DOORBELL_RING - 1000) {
                    settingCallback.onAckSetDoorbellRing(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_UPGRADE_NOTICE && arg2 >= ErrorCodeConstants.ACK_RET_SET_UPGRADE_NOTICE - 1000) {
                    settingCallback.onAckSetUpgradeNotice(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_DOOR_SILENT_TIME && arg2 >= ErrorCodeConstants.ACK_RET_SET_DOOR_SILENT_TIME - 1000) {
                    settingCallback.onAckSetDoorSilentTime(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_GARBAGE_LIST && arg2 >= ErrorCodeConstants.ACK_RET_SET_GARBAGE_LIST - 1000) {
                    settingCallback.onAckSetGarbageList(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_GET_GARBAGE_LIST && arg2 >= ErrorCodeConstants.ACK_RET_GET_GARBAGE_LIST - 1000) {
                    settingCallback.onAckGetGarbageList(arg2, String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DISABLE && arg2 >= ErrorCodeConstants.ACK_RET_DISABLE - 1000) {
                    settingCallback.onAckDisable(arg2, String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DISABLE_STATE && arg2 >= ErrorCodeConstants.ACK_RET_DISABLE_STATE - 1000) {
                    // This branch passes arg1 as an int, not a string like its neighbours.
                    settingCallback.onAckDisableState(arg1, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_ALARM_LEVEL && arg2 >= ErrorCodeConstants.ACK_RET_ALARM_LEVEL - 1000) {
                    settingCallback.onAckAlarmLevel(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_ALARM_LEVEL && arg2 >= ErrorCodeConstants.ACK_RET_SET_ALARM_LEVEL - 1000) {
                    settingCallback.onAckSetAlarmLevel(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_GET_ALARM_LEVEL && arg2 >= ErrorCodeConstants.ACK_RET_GET_ALARM_LEVEL - 1000) {
                    settingCallback.onAckGetAlarmLevel(arg2, getConvertAckResult(arg3), String.valueOf(arg1));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SMART_WARNING && arg2 >= ErrorCodeConstants.ACK_RET_SMART_WARNING - 1000) {
                    settingCallback.onAckSmartWarning(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SET_SMART_WARNING && arg2 >= ErrorCodeConstants.ACK_RET_SET_SMART_WARNING - 1000) {
                    settingCallback.onAckSetSmartWarning(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SYSTEM_VERSION && arg2 >= ErrorCodeConstants.ACK_RET_SYSTEM_VERSION - 1000) {
                    settingCallback.onAckSystemVersion(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_WARNING_CONFIG && arg2 >= ErrorCodeConstants.ACK_RET_WARNING_CONFIG - 1000) {
                    settingCallback.onAckWarningConfig(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_WARNING_SETTINGS && arg2 >= ErrorCodeConstants.ACK_RET_WARNING_SETTINGS - 1000) {
                    settingCallback.onAckWarningSettings(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_ENABLE_STATE && arg2 >= ErrorCodeConstants.ACK_RET_ENABLE_STATE - 1000) {
                    settingCallback.onAckEnableState(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_RESPONSE && arg2 >= ErrorCodeConstants.ACK_RET_RESPONSE - 1000) {
                    settingCallback.onAckResponse(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_RESPONSE_STATE && arg2 >= ErrorCodeConstants.ACK_RET_RESPONSE_STATE - 1000) {
                    settingCallback.onAckResponseState(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DISABLE_SETTING && arg2 >= ErrorCodeConstants.ACK_RET_DISABLE_SETTING - 1000) {
                    settingCallback.onAckDisableSetting(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_ALARM_LEVEL_SETTING && arg2 >= ErrorCodeConstants.ACK_RET_ALARM_LEVEL_SETTING - 1000) {
                    settingCallback.onAckAlarmLevelSetting(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_SETTING && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_SETTING - 1000) {
                    if (settingCallback != null) {
                        settingCallback.onAckDeviceSetting(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                    }
                } else if (arg2 < ErrorCodeConstants.ACK_RET_GET_ALL_VALUE && arg2 >= ErrorCodeConstants.ACK_RET_GET_ALL_VALUE - 1000) {
                    Log.d("get_all_value", "iDesID:" + arg1 + "arg1:" + arg2 + " arg2:" + arg3);
                    settingCallback.onAckGetAllValue(arg1, arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_REMOTE_CONFIG && arg2 >= ErrorCodeConstants.ACK_RET_REMOTE_CONFIG - 1000) {
                    settingCallback.onAckRemoteConfig(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_REMOTE_CONTROL && arg2 >= ErrorCodeConstants.ACK_RET_REMOTE_CONTROL - 1000) {
                    settingCallback.onAckRemoteControl(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_REMOTE_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_REMOTE_QUERY - 1000) {
                    settingCallback.onAckRemoteQuery(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SCENE_MODE && arg2 >= ErrorCodeConstants.ACK_RET_SCENE_MODE - 1000) {
                    settingCallback.onAckSceneMode(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SCHEDULE && arg2 >= ErrorCodeConstants.ACK_RET_SCHEDULE - 1000) {
                    settingCallback.onAckSchedule(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SCHEDULE_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_SCHEDULE_QUERY - 1000) {
                    settingCallback.onAckScheduleQuery(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_LINKAGE && arg2 >= ErrorCodeConstants.ACK_RET_LINKAGE - 1000) {
                    settingCallback.onAckLinkage(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_LINKAGE_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_LINKAGE_QUERY - 1000) {
                    settingCallback.onAckLinkageQuery(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_PRESET && arg2 >= ErrorCodeConstants.ACK_RET_PRESET - 1000) {
                    settingCallback.onAckPreset(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_PRESET_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_PRESET_QUERY - 1000) {
                    settingCallback.onAckPresetQuery(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_CRUISE && arg2 >= ErrorCodeConstants.ACK_RET_CRUISE - 1000) {
                    settingCallback.onAckCruise(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_CRUISE_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_CRUISE_QUERY - 1000) {
                    settingCallback.onAckCruiseQuery(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_TRACKING && arg2 >= ErrorCodeConstants.ACK_RET_TRACKING - 1000) {
                    settingCallback.onAckTracking(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_STORAGE && arg2 >= ErrorCodeConstants.ACK_RET_STORAGE - 1000) {
                    settingCallback.onAckStorage(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_STORAGE_FORMAT && arg2 >= ErrorCodeConstants.ACK_RET_STORAGE_FORMAT - 1000) {
                    settingCallback.onAckStorageFormat(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_MOBILE_SERVER && arg2 >= ErrorCodeConstants.ACK_RET_MOBILE_SERVER - 1000) {
                    settingCallback.onAckMobileServer(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_INFO && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_INFO - 1000) {
                    settingCallback.onAckDeviceInfo(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_RTSP && arg2 >= ErrorCodeConstants.ACK_RET_RTSP - 1000) {
                    settingCallback.onAckRtsp(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_RTSP_CONFIG && arg2 >= ErrorCodeConstants.ACK_RET_RTSP_CONFIG - 1000) {
                    settingCallback.onAckRtspConfig(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_CLOUD && arg2 >= ErrorCodeConstants.ACK_RET_CLOUD - 1000) {
                    settingCallback.onAckCloud(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_CLOUD_CONFIG && arg2 >= ErrorCodeConstants.ACK_RET_CLOUD_CONFIG - 1000) {
                    settingCallback.onAckCloudConfig(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_NETWORK && arg2 >= ErrorCodeConstants.ACK_RET_NETWORK - 1000) {
                    settingCallback.onAckNetwork(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_NETWORK_CONFIG && arg2 >= ErrorCodeConstants.ACK_RET_NETWORK_CONFIG - 1000) {
                    settingCallback.onAckNetworkConfig(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_CONFIG && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_CONFIG - 1000) {
                    settingCallback.onAckDeviceConfig(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SEARCH && arg2 >= ErrorCodeConstants.ACK_RET_SEARCH - 1000) {
                    settingCallback.onAckSearch(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SEARCH && arg2 >= ErrorCodeConstants.ACK_RET_SEARCH - 1000) {
                    settingCallback.onAckSearchResult(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SEARCH_LIST && arg2 >= ErrorCodeConstants.ACK_RET_SEARCH_LIST - 1000) {
                    settingCallback.onAckSearchList(arg2, String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_CALIBRATION && arg2 >= ErrorCodeConstants.ACK_RET_CALIBRATION - 1000) {
                    settingCallback.onAckCalibration(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_CALIBRATION_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_CALIBRATION_QUERY - 1000) {
                    settingCallback.onAckCalibrationQuery(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_CALIBRATION_STATE && arg2 >= ErrorCodeConstants.ACK_RET_CALIBRATION_STATE - 1000) {
                    settingCallback.onAckCalibrationState(arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_PARAM && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_PARAM - 1000) {
                    settingCallback.onAckDeviceParam(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_PARAM_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_PARAM_QUERY - 1000) {
                    settingCallback.onAckDeviceParamQuery(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_MODE && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_MODE - 1000) {
                    settingCallback.onAckDeviceMode(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_MODE_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_MODE_QUERY - 1000) {
                    settingCallback.onAckDeviceModeQuery(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_STATE && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_STATE - 1000) {
                    settingCallback.onAckDeviceState(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_STATE_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_STATE_QUERY - 1000) {
                    settingCallback.onAckDeviceStateQuery(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_DEVICE_FEATURE && arg2 >= ErrorCodeConstants.ACK_RET_DEVICE_FEATURE - 1000) {
                    settingCallback.onAckDeviceFeature(String.valueOf(arg1), arg2, getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_LIGHT && arg2 >= ErrorCodeConstants.ACK_RET_LIGHT - 1000) {
                    settingCallback.onAckLight(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_LIGHT_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_LIGHT_QUERY - 1000) {
                    settingCallback.onAckLightQuery(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_LIGHT_MODE && arg2 >= ErrorCodeConstants.ACK_RET_LIGHT_MODE - 1000) {
                    settingCallback.onAckLightMode(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_LIGHT_SCHEDULE && arg2 >= ErrorCodeConstants.ACK_RET_LIGHT_SCHEDULE - 1000) {
                    settingCallback.onAckLightSchedule(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SOUND && arg2 >= ErrorCodeConstants.ACK_RET_SOUND - 1000) {
                    settingCallback.onAckSound(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SOUND_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_SOUND_QUERY - 1000) {
                    settingCallback.onAckSoundQuery(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_SOUND_MODE && arg2 >= ErrorCodeConstants.ACK_RET_SOUND_MODE - 1000) {
                    settingCallback.onAckSoundQuery(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_RAIN_GUN_DEFENCE && arg2 >= ErrorCodeConstants.ACK_RET_RAIN_GUN_DEFENCE - 1000) {
                    // acknowledged without a callback
                } else if (arg2 < ErrorCodeConstants.ACK_RET_WARM_LIGHT_SETTING && arg2 >= ErrorCodeConstants.ACK_RET_WARM_LIGHT_SETTING - 1000) {
                    Log.e("MediaPlayer", "vRetWarmLightSetting");
                    settingCallback.onAckWarmLightSetting(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_WHITE_LIGHT_SETTING && arg2 >= ErrorCodeConstants.ACK_RET_WHITE_LIGHT_SETTING - 1000) {
                    settingCallback.onAckWhiteLightSetting(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_LIGHT_COLOR && arg2 >= ErrorCodeConstants.ACK_RET_LIGHT_COLOR - 1000) {
                    Log.e("MediaPlayer", "Mesg set light color state" + arg3);
                    // This branch passes raw arg3, not the converted result.
                    settingCallback.onAckLightColor(String.valueOf(arg1), arg3);
                } else if (arg2 < ErrorCodeConstants.ACK_RET_ALARM_LIGHT && arg2 >= ErrorCodeConstants.ACK_RET_ALARM_LIGHT - 1000) {
                    settingCallback.onAckAlarmLight(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_ALARM_SOUND && arg2 >= ErrorCodeConstants.ACK_RET_ALARM_SOUND - 1000) {
                    settingCallback.onAckAlarmSound(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_ALARM_LIGHT_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_ALARM_LIGHT_QUERY - 1000) {
                    settingCallback.onAckAlarmLightQuery(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_ALARM_SOUND_QUERY && arg2 >= ErrorCodeConstants.ACK_RET_ALARM_SOUND_QUERY - 1000) {
                    settingCallback.onAckAlarmSoundQuery(String.valueOf(arg1), getConvertAckResult(arg3));
                } else if (arg2 < ErrorCodeConstants.ACK_RET_UPLOAD_IMAGE_CLOUD && arg2 >= ErrorCodeConstants.ACK_RET_UPLOAD_IMAGE_CLOUD - 1000) {
                    Log.d("MediaPlayer", "ACK_vRetUploadImageCloud 91 vRetNPCSettings" + getConvertAckResult(arg3));
                    // Uses the same callback that vRetNPCSettings uses for a write reply to
                    // setting 91.
                    settingCallback.onSetVasPicCloudStorageResult(String.valueOf(arg1), getConvertAckResult(arg3));
                }
                break;
            case 7:
                break;
            case 8:
                // arg2 is passed as the connect result, together with extra.
                p2pCallback.onConnectResult(arg2, extra);
                break;
            case 9:
                // Passes arg3 and the text arg4; arg1 and arg2 are not forwarded.
                p2pCallback.onRtspNotify(arg3, arg4);
                break;
            default:
                p2pCallback.onNativeEvent(what, arg1, arg2, arg3, arg4, extra);
        }
    }

    /**
     * Injects event 10 with zero and empty arguments into onNativeEvent; nothing happens while
     * p2pCallback is unset.
     */
    public static void sendPostMessage() {
        if (null != p2pCallback) {
            p2pCallback.onNativeEvent(10, 0, 0, 0, "", 0);
        }
    }

    /**
     * Fills buffer with captured audio and returns the byte count: 0 when capture is off,
     * audioRecord is null or an exception occurs. Away from 16000 Hz (and on no listed model) it
     * takes a 20 ms block from AECManager, fed by recordThread, and reports buffer.length whatever
     * size asks. Otherwise it reads up to size bytes straight from audioRecord. timestamp[0] is
     * milliseconds since audioStartTime minus length / 16, e.g. 640 bytes subtract 40.
     */
    public static int setAudioBuffer(byte[] buffer, int size, long[] timestamp) {
        int readLength = 0;
        try {
            Log.d("MediaPlayer", "setAudioBuffer size:" + size + ",sampleRate:" + audioSampleRate);
            if (!isAudioRecording) {
                Log.e("MediaPlayer", "end audio recording,need a return");
                return 0;
            }
            if (audioRecord == null) {
                Log.e("MediaPlayer", "audioRecord is null");
            } else {
                try {
                    if (recordPriorityAdjust) {
                        android.os.Process.setThreadPriority(-19);
                    }
                } catch (Exception e) {
                }
                // Cleared even when the priority call failed, so the raise is tried once per
                // openAudioRecord.
                recordPriorityAdjust = false;
                int length;
                if (!isCloseAllSQEPhone() && audioSampleRate != 16000) {
                    AECManager.getInstance().get20MsCaptureData(buffer);
                    length = buffer.length;
                } else {
                    length = audioRecord.read(buffer, 0, size);
                }
                // The (int) cast happens before storing into the long array, so the value is kept
                // to the int range.
                timestamp[0] = (int) (System.currentTimeMillis() - audioStartTime - length / 16);
                readLength = length;
            }
        } catch (Exception e) {
            Log.e("MediaPlayer", "setAudioBuffer error:" + e.getMessage());
        }
        return readLength;
    }

    /**
     * Stores the window object for createEGLSurface; a null argument throws at the hashCode log
     * before anything is stored.
     */
    public static void setEglView(Object gEgl) {
        Log.e("MediaPlayer", "surfaceView.hashcode-->" + gEgl.hashCode());
        eglView = gEgl;
    }

    public static void setIsMultiView(boolean multiView) {
        isMultiView = multiView;
    }

    /**
     * Copies the path of the app's external pictures directory into buffer as default-charset
     * bytes and returns how many were copied, at most maxLength; no terminator is added. Example:
     * a 45-byte path with maxLength 32 copies the first 32 bytes and returns 32. If the lookup
     * throws, for instance because getExternalFilesDir returned null, "/sdcard" is used.
     */
    private static int setRootPath(byte[] buffer, int maxLength) {
        String path;
        try {
            path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        } catch (Exception e) {
            e.printStackTrace();
            path = "/sdcard";
        }
        byte[] bytes = path.getBytes();
        int length = Math.min(maxLength, bytes.length);
        System.arraycopy(bytes, 0, buffer, 0, length);
        return length;
    }

    /**
     * Starts only when a recorder exists and capture is not running, which keeps a second capture
     * thread from starting. AEC starts before the recorder, and the flag is set true before the
     * thread starts, because the thread's loop exits at once while the flag is false.
     */
    public static void startRecording() {
        if (audioRecord != null && !isAudioRecording) {
            AECManager.getInstance().startAEC();
            audioRecord.startRecording();
            isAudioRecording = true;
            (recordThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass reads one 20 ms block, sized by AECManager, and hands it to
                    // AECManager.capture; a new array per pass means a block already handed over
                    // is never overwritten. When the conditions fail, e.g. at 16000 Hz, the loop
                    // spins without reading until isAudioRecording turns false.
                    while (MediaPlayer.isRecording()) {
                        try {
                            if (MediaPlayer.getAudioRecord() != null && !MediaPlayer.isSqeModelPhone() && 16000 != MediaPlayer.getAudioSampleRate()) {
                                byte[] data = new byte[AECManager.getInstance().get20msAudioLength()];
                                MediaPlayer.getAudioRecord().read(data, 0, AECManager.getInstance().get20msAudioLength());
                                AECManager.getInstance().capture(data);
                            }
                        } catch (Exception e) {
                            // A read failure is logged and the loop goes on with the next pass.
                            Logger2.error("MediaPlayer", "audioRecord read error:" + e.getMessage());
                        }
                    }
                }
            })).start();
        }
    }

    /**
     * Stops capture but keeps audioRecord, so openAudioRecord or startRecording can restart it;
     * clearing isAudioRecording ends recordThread's loop and makes setAudioBuffer return 0.
     */
    public static void stopRecord() {
        if (audioRecord != null) {
            audioRecord.stop();
        }
        AECManager.getInstance().stopAEC();
        isAudioRecording = false;
    }

    public static void testFunction(int type, int message) {
    }

    /**
     * Throws if p2pCallback has not been set.
     */
    public static void vGXNotifyFlag(int flag) {
        p2pCallback.onGXNotifyFlag(flag);
    }

    public static void vP2PFgP2PNotifyAppUpdate(int iDesID, byte[] data, int len) {
        if (settingCallback != null) {
            settingCallback.onAppUpdateNotify(iDesID, data, len);
        }
    }

    /**
     * Reads into data from the file NetUtils2 names for infoType, using the static context.
     */
    public static void vP2PGetDataFromUserSpace(int infoType, byte[] data, int tag) {
        NetUtils2.readUserData(NetUtils2.getUserDataPath(context, infoType), data, tag);
    }

    /**
     * Logs the full bytes, then writes them to the path NetUtils2 names for infoType.
     */
    public static void vP2PSaveDataToUserSpace(int infoType, byte[] data, int tag) {
        Log.d("get_tag_p2p_data", "start sava:" + Arrays.toString(data));
        String tmp_path = NetUtils2.getUserDataPath(context, infoType);
        NetUtils2.saveUserData(tmp_path, data, tag);
    }

    public static void vPostLogFromNative(int level, String tag, String message) {
        if (settingCallback != null) {
            settingCallback.onNativeLog(level, tag, message);
        }
    }

    public static void vRecvUserData(int nSrcID, byte nState, byte bNumUsers, int[] sUserDataID) {
    }

    public static void vRetAlarm(int iDesID, int msgtype, int isDublie, int month, int day) {
    }

    /**
     * For type 1, builds a list whose entry 0 holds devType's low 8 bits and entries 1 to
     * area_Flag hold the bits of ivValues[0] to ivValues[area_Flag - 1], each as 8 ints with the
     * lowest bit first: devType 5 gives [1,0,1,0,0,0,0,0]. Other types pass ivValues[0] and
     * ivValues[4] as set and mask values, so ivValues needs at least 5 bytes there.
     */
    public static void vRetAlarmCodeStatus(int iDesID, int area_Flag, int devType, byte[] ivValues, int type) {
        if (type == 1) {
            ArrayList<int[]> area_csv = new ArrayList<>();
            int[] darr0 = {devType & 1, devType >> 1 & 1, devType >> 2 & 1, devType >> 3 & 1, devType >> 4 & 1,
                    devType >> 5 & 1, devType >> 6 & 1, devType >> 7 & 1};
            Log.e("area", darr0[0] + " " + darr0[1] + " " + darr0[2] + " " + darr0[3] + " " + darr0[4] + " " + darr0[5] + " " + darr0[6] + " " + darr0[7] + " ");
            area_csv.add(0, darr0);
            int i = 0;
            while (i < area_Flag) {
                int[] darr1 = new int[8];
                byte b = ivValues[i];
                // For a negative byte, b >> k sign-extends but & 1 still yields bit k: -128 gives
                // 1 only in the last slot.
                darr1[0] = b & 1;
                darr1[1] = b >> 1 & 1;
                darr1[2] = b >> 2 & 1;
                darr1[3] = b >> 3 & 1;
                darr1[4] = b >> 4 & 1;
                darr1[5] = b >> 5 & 1;
                darr1[6] = b >> 6 & 1;
                darr1[7] = b >> 7 & 1;
                Log.e("area", darr1[0] + " " + darr1[1] + " " + darr1[2] + " " + darr1[3] + " " + darr1[4] + " " + darr1[5] + " " + darr1[6] + " " + darr1[7] + " ");
                i++;
                area_csv.add(i, darr1);
            }
            if (settingCallback != null) {
                settingCallback.onAlarmCodeStatus(type, area_csv, 0, 0);
            }
        } else {
            byte areasetValue = ivValues[0];
            byte areamaskValue = ivValues[4];
            if (settingCallback != null) {
                settingCallback.onAlarmCodeStatus(type, null, areasetValue, areamaskValue);
            }
        }
    }

    /**
     * pic_size carries two 16-bit type numbers, read at offsets 0 and 2 of the bytes
     * ByteUtils.intToBytes returns; they pick one of two alarm-id layouts. The uuid loses its
     * dashes, and the id is the alias followed by "G0000" + uuid + hour, or by "G" + month + day +
     * uuid + hour, each number formatted by NetUtils2.padTwoDigits with width 2. Alarm_id is
     * passed on as imgUrl and pic_size unchanged.
     */
    public static void vRetAlarmWithTime(int iDesID, int msgtype, int isDublie, int month, int day, int hour, byte[] dev_uuid, byte[] device_alias, byte[] msg, byte[] Alarm_id, int pic_size) {

        byte[] DevTypes = ByteUtils.intToBytes(pic_size);
        int mainType = ByteUtils.readUnsignedShort(DevTypes, 0);
        int subType = ByteUtils.readUnsignedShort(DevTypes, 2);
        String mUuid = new String(dev_uuid).replace("-", "");
        String mAlias = new String(device_alias);
        String mMessage = new String(msg);
        String S_Alarm_id = mAlias + (NetUtils2.isSpecialDeviceModel(mainType, subType)
                ? "G0000" + mUuid + NetUtils2.padTwoDigits(hour, 2)
                : "G" + NetUtils2.padTwoDigits(month, 2) + NetUtils2.padTwoDigits(day, 2) + mUuid + NetUtils2.padTwoDigits(hour, 2));
        String imgUrl = new String(Alarm_id);
        if (null != p2pCallback) {
            p2pCallback.onAlarmMessage(String.valueOf(iDesID), msgtype, isDublie, month, day, hour, mUuid, S_Alarm_id, mMessage, imgUrl, pic_size);
        }

        Log.e("MediaPlayer", "vRetAlarmWithTime = " + mUuid);
    }

    /**
     * Returns true whether or not a callback was set.
     */
    public static boolean vRetAuthManageMsgNotify(long UserID, byte[] icon, byte nMsgType, byte status, byte[] sNotifyMsg, int nlen) {
        if (settingCallback != null) {
            settingCallback.onAuthManageMsgNotify(UserID, status, sNotifyMsg, nlen);
        }
        return true;
    }

    /**
     * Throws if settingCallback is unset. For iResult 1, a single id of 0 means no bound ids and
     * sends an empty array. Any other iResult reports max 0 and a null array.
     */
    public static void vRetBindAlarmId(int iDesID, int iMaxCount, int nCount, int[] iAlarmIds, int iResult) {
        if (iResult == 1) {
            if (nCount == 1 && iAlarmIds[0] == 0) {
                settingCallback.onBindAlarmId(iDesID, iResult, iMaxCount, new String[0]);
                return;
            }
            // Uses the array length, not nCount; each id gets a leading "0", so [123, 456] becomes
            // ["0123", "0456"].
            String[] ids = new String[iAlarmIds.length];
            for (int i = 0; i < iAlarmIds.length; i++) {
                ids[i] = "0" + iAlarmIds[i];
            }
            settingCallback.onBindAlarmId(iDesID, iResult, iMaxCount, ids);
            return;
        }
        settingCallback.onBindAlarmId(iDesID, iResult, 0, null);
    }

    public static void vRetBodyDetectData(byte type, int width, int height, short[] left, short[] top, short[] right, short[] bottom) {
        if (settingCallback != null) {
            settingCallback.onBodyDetectData(type, width, height, left, top, right, bottom);
        }
    }

    public static void vRetCancelDeviceUpdate(int Version, int result_flag) {
        settingCallback.onCancelDeviceUpdate(result_flag);
    }

    public static void vRetCheckDeviceUpdate(int status, int vertion, int curIpVersion, int newIpVersion) {

        String sCurrVersion = (curIpVersion >> 24 & 0xff) + "." + (curIpVersion >> 16 & 0xff) + "." + (curIpVersion >> 8 & 0xff) + "." + (curIpVersion & 0xff);
        String sNewVerion = (newIpVersion >> 24 & 0xff) + "." + (newIpVersion >> 16 & 0xff) + "." + (newIpVersion >> 8 & 0xff) + "." + (newIpVersion & 0xff);
        settingCallback.onCheckDeviceUpdate(status + "", vertion, sCurrVersion, sNewVerion);
    }

    public static void vRetClearAlarmCodeGroup(int Version, int result) {
        settingCallback.onClearAlarmCodeGroup(result);
    }

    /**
     * Clears the top bit of the source id before forwarding, so 0x80000005 arrives as 5.
     */
    public static void vRetCustomCmd(int iSrcID, int iLen, byte[] data) {
        settingCallback.onCustomCmd(iSrcID & 0x7fffffff, iLen, data);
    }

    /**
     * Logs the whole command; only the id is forwarded.
     */
    public static void vRetDeviceNotSupport(int iDesID, byte[] sCmd, int nLen) {
        Log.e("my", "device not support:" + iDesID + "data=" + Arrays.toString(sCmd));
        if (settingCallback != null) {
            settingCallback.onDeviceNotSupport(String.valueOf(iDesID));
        }
    }

    /**
     * For the first nCount devices, each id loses its top bit and, when that bit was set, gains a
     * leading "0": 0x8000007B becomes "0123", 0x7B becomes "123". Status, level, active and
     * defence bytes become 0 to 255, setFlag is sent as all zeros, and mSeven entries go through
     * ByteUtils.toUnsignedLong. sDevIDs and every byte array must hold at least nCount entries.
     */
    public static void vRetDeviceStatus(int nCount, int[] sDevIDs, byte[] sStatus, byte[] sLevel, byte[] sAFlag, byte[] bReserve, int btype, int[] mSeven, int[][] mDoorRec, int[][] mBellRec, int[] a, short[] mSetFlag) {

        String[] sDevID = new String[nCount];
        int status[] = new int[nCount];
        int setFlag[] = new int[nCount];
        int level[] = new int[nCount];
        int active[] = new int[nCount];
        int defence[] = new int[nCount];

        long[] times = new long[mSeven.length];
        for (int z = 0; z < mSeven.length; z++) {
            times[z] = ByteUtils.toUnsignedLong(mSeven[z]);
        }

        for (int i = 0; i < nCount; i++) {

            int iDesID = sDevIDs[i] & 0x7fffffff;
            status[i] = sStatus[i] & 0xff;
            level[i] = sLevel[i] & 0xff;
            active[i] = sAFlag[i] & 0xff;
            defence[i] = bReserve[i] & 0xff;
            if ((sDevIDs[i] & 0x80000000) != 0) {
                sDevID[i] = "0" + iDesID;
            } else {
                sDevID[i] = iDesID + "";
            }
        }

        if (settingCallback != null) {
            settingCallback.onDeviceStatus(nCount, sDevID, defence, status, active, level, setFlag, (byte) btype, times, mDoorRec, mBellRec, a, mSetFlag);
        }
    }

    public static void vRetDoDeviceUpdate(int Version, int result_flag, int state_flag) {
        settingCallback.onDoDeviceUpdate(Version + "", result_flag, state_flag);
    }

    public static void vRetEmail(int iDesID, int iEmailLen, byte[] sEmailAddr, int iResult) {
        if ((byte) (iResult & 0x01) == 1) {
            new String(sEmailAddr);
        }
    }

    /**
     * The password bytes are run through DesCipher.crypt with mode 1 before use. smtpInfo always
     * has six entries in the order server, user, password, subject, content and device id. Throws
     * if settingCallback is unset.
     */
    public static void vRetEmailWithSMTP(int iDesID, byte boption, String emailaddress, int port, String server, String user, byte[] pwd, String subject, String content, byte Entry, byte reserve1, int reserve2, int reserve3) {
        String[] smtpInfo;
        try {
            String password = new String(DesCipher.crypt(pwd, 1));
            // Keeps the text before the last "##": "abc##1" gives "abc". Without "##", lastIndexOf
            // gives -1, substring throws, and the catch sends empty strings with only the id kept.
            smtpInfo = new String[]{server, user, password.substring(0, password.lastIndexOf("##")), subject, content, String.valueOf(iDesID)};
        } catch (Exception e) {
            smtpInfo = new String[]{"", "", "", "", "", String.valueOf(iDesID)};
            e.printStackTrace();
        }
        settingCallback.onEmailWithSmtp(boption, emailaddress, port, Entry, smtpInfo, reserve1);
    }

    /**
     * Dispatches a device's extended reply by its first byte, read unsigned, to a settingCallback
     * handler, parsing some kinds here first. Nothing happens while settingCallback is null or for
     * an unlisted first byte. Any exception, such as an index past the end of a short sCmd, is
     * printed and dropped rather than thrown to the caller.
     */
    public static void vRetExtenedCmd(int iDesID, byte[] sCmd, int nLen) {
        try {
            Log.e("vRetExtenedCmd", "vRetExtenedCmd-->iSrcID=" + iDesID + "--" + Arrays.toString(sCmd));

            if (settingCallback != null) {

                int cmd = (int) sCmd[0];
                // A byte of -1 becomes 255, so comparisons with 0x80 and above can match.
                if (cmd < 0)
                    cmd += 256;

                if (cmd == 0x2c) {
                    settingCallback.onExtCmd2C(String.valueOf(iDesID));
                } else if (cmd == 0x6e) {
                    settingCallback.onExtCmd6E(String.valueOf(iDesID), sCmd[1]);
                } else if (0x50 == cmd) {
                    // A second byte of 0x52 is reported as storage with every value 0.
                    if (0x52 == sCmd[1]) {
                        settingCallback.onUsbStorageInfo(0, 0, 0, 0);
                    } else {
                        // Record count from byte 2 plus 256 times byte 3; below, only whether it
                        // exceeds 1 matters.
                        int count = sCmd[2] + sCmd[3] * 256;
                        Log.e("2cu", "---" + count);
                        byte diskid = sCmd[4];
                        Log.e("diskid", "DiskID" + diskid);

                        // Bytes 5 to 12 are a 64-bit little-endian size divided by 1024 twice, so
                        // bytes 0,0,0,64,0,0,0,0 (1073741824) give 1024; bytes 13 to 20 give the
                        // free size the same way. Both are cast to int for the callbacks.
                        long TotalSpace = ((sCmd[5] & 0xFF) + (((long) (sCmd[6] & 0xFF)) << 8) + (((long) (sCmd[7] & 0xFF)) << 16) + (((long) (sCmd[8] & 0xFF)) << 24)
                                + (((long) (sCmd[9] & 0xFF)) << 32) + (((long) (sCmd[10] & 0xFF)) << 40) + (((long) (sCmd[11] & 0xFF)) << 48) + (((long) (sCmd[12] & 0xFF)) << 56)) / 1024 / 1024;
                        long FreeSpace = ((sCmd[13] & 0xFF) + (((long) (sCmd[14] & 0xFF)) << 8) + (((long) (sCmd[15] & 0xFF)) << 16) + (((long) (sCmd[16] & 0xFF)) << 24)
                                + (((long) (sCmd[17] & 0xFF)) << 32) + (((long) (sCmd[18] & 0xFF)) << 40) + (((long) (sCmd[19] & 0xFF)) << 48) + (((long) (sCmd[20] & 0xFF)) << 56)) / 1024 / 1024;

                        // Disk id 0x10 goes to the USB callback and 0x00 to the SD-card one; any
                        // other id reports nothing for this record.
                        if (diskid == 0x10) {
                            settingCallback.onUsbStorageInfo((int) TotalSpace, (int) FreeSpace, diskid, 1);
                        } else if (diskid == 0x00) {
                            settingCallback.onSdCardStorageInfo((int) TotalSpace, (int) FreeSpace, diskid, 1);
                        }

                        // A second 17-byte record starting at byte 21 is read only when there is
                        // more than one record and its id is 0x00.
                        if (count > 1) {

                            diskid = sCmd[21];
                            if (diskid == 0x00) {

                                Log.e("diskid", "DiskID" + diskid);

                                TotalSpace = ((sCmd[22] & 0xFF) + (((long) (sCmd[23] & 0xFF)) << 8) + (((long) (sCmd[24] & 0xFF)) << 16) + (((long) (sCmd[25] & 0xFF)) << 24)
                                        + (((long) (sCmd[26] & 0xFF)) << 32) + (((long) (sCmd[27] & 0xFF)) << 40) + (((long) (sCmd[28] & 0xFF)) << 48) + (((long) (sCmd[29] & 0xFF)) << 56)) / 1024 / 1024;
                                FreeSpace = ((sCmd[30] & 0xFF) + (((long) (sCmd[31] & 0xFF)) << 8) + (((long) (sCmd[32] & 0xFF)) << 16) + (((long) (sCmd[33] & 0xFF)) << 24)
                                        + (((long) (sCmd[34] & 0xFF)) << 32) + (((long) (sCmd[35] & 0xFF)) << 40) + (((long) (sCmd[36] & 0xFF)) << 48) + (((long) (sCmd[37] & 0xFF)) << 56)) / 1024 / 1024;

                                Log.e("2cu", "TotalSpace=" + TotalSpace);
                                Log.e("2cu", "FreeSpace=" + FreeSpace);

                                settingCallback.onSdCardStorageInfo((int) TotalSpace, (int) FreeSpace, diskid, 1);
                            }
                        }
                    }
                } else if (cmd == 0x51) {
                    byte channelNo = sCmd[1];
                    settingCallback.onChannelNumber(channelNo);
                } else if (cmd == 0x60) {
                    // Byte 1 is read unsigned; group 0 reports an empty group, any other group
                    // also reports byte 4 as the maximum.
                    int group = sCmd[1];
                    if (group < 0)
                        group += 256;

                    if (group == 0) {
                        settingCallback.onEmptyGroup(String.valueOf(iDesID), group);
                    } else {
                        int max = sCmd[4];
                        settingCallback.onGroupInfo(String.valueOf(iDesID), group, max);
                    }
                } else if (cmd == 0x54) {
                    byte ctl = sCmd[1];
                    if (ctl == 0x01) {

                        ArrayList<int[]> area_csv = new ArrayList<>();
                        // Each byte from index 4 on becomes 8 ints, highest bit first, via its
                        // binary string padded with leading zeros: 5 gives [0,0,0,0,0,1,0,1] and
                        // -1, read as 255, gives all ones. This is the reverse of the
                        // lowest-bit-first order used by vRetAlarmCodeStatus.
                        for (int i = 4; i < sCmd.length; i++) {
                            String binaryString;
                            int current;
                            if (((int) sCmd[i]) < 0) {

                                current = ((int) sCmd[i]) + 256;

                                binaryString = Integer.toBinaryString(current);

                                int[] binaryOne = new int[8];

                                ArrayList<Integer> children = new ArrayList<Integer>();

                                if (binaryString.length() < 8) {
                                    for (int t = 0; t < (8 - binaryString.length()); t++) {
                                        children.add(0);
                                    }
                                }

                                for (int j = 0; j < binaryString.length(); j++) {
                                    children.add(NumberParser.INSTANCE.parseIntSafe(binaryString.substring(j, j + 1)));
                                }

                                Log.e("length", "list_size" + children.size());
                                String data = "";
                                for (int k = 0; k < children.size(); k++) {
                                    binaryOne[k] = children.get(k);
                                    data += binaryOne[k];
                                }
                                Log.e("length", data);

                                area_csv.add(binaryOne);

                            } else {

                                current = (int) sCmd[i];

                                binaryString = Integer.toBinaryString(current);

                                int[] binaryOne = new int[8];

                                ArrayList<Integer> children = new ArrayList<Integer>();

                                if (binaryString.length() < 8) {
                                    for (int t = 0; t < (8 - binaryString.length()); t++) {
                                        children.add(0);
                                    }
                                }

                                for (int j = 0; j < binaryString.length(); j++) {
                                    children.add(NumberParser.INSTANCE.parseIntSafe(binaryString.substring(j, j + 1)));
                                }

                                Log.e("length", "list_size" + children.size());
                                String data = "";
                                for (int k = 0; k < children.size(); k++) {
                                    binaryOne[k] = children.get(k);
                                    data += binaryOne[k];
                                }
                                Log.e("length", data);

                                area_csv.add(binaryOne);
                            }
                        }

                        // A parsed list is reported with code 1; ctl 0x29 reports code 41 with an
                        // empty list, while ctl 0 and 88 report that number as a state. Other ctl
                        // values report nothing.
                        MediaPlayer.settingCallback.onDefenceAreaList(1, area_csv);
                    } else if (ctl == 0x00) {
                        settingCallback.onDefenceAreaState(0);
                    } else if (ctl == 0x29) {
                        settingCallback.onDefenceAreaList(41, new ArrayList<int[]>());
                    } else if (ctl == 88) {
                        settingCallback.onDefenceAreaState(88);
                    }
                } else if (cmd == 0x5b) {
                    settingCallback.onExtCmd5B(sCmd);
                } else if (cmd == 0x58) {
                    settingCallback.onExtCmd58(sCmd);
                } else if (cmd == 0x69) {
                    settingCallback.onExtCmd69(sCmd);
                } else if (cmd == 0x66) {

                    Log.e("sddata", "---");
                    byte state = sCmd[1];
                    if (state == 1) {
                        // Unsigned copy of the bytes from index 2 on; entries 0 and 1 stay 0.
                        int[] IntSdCmd = new int[sCmd.length];
                        for (int y = 2; y < sCmd.length; y++) {
                            if (sCmd[y] < 0) {
                                IntSdCmd[y] = sCmd[y] + 256;

                            } else {
                                IntSdCmd[y] = sCmd[y];
                            }
                            Log.e("sddate", "newdata[i]=" + IntSdCmd[y]);
                        }

                        for (int j = 0; j < sCmd.length; j++) {
                            Log.e("sddate", "data[j]" + sCmd[j] + "---" + sCmd.length);
                        }

                        byte ctl = sCmd[4];

                        int ip_value1 = (sCmd[8] + 256) % 256;
                        int ip_value2 = (sCmd[9] + 256) % 256;
                        int ip_value3 = (sCmd[10] + 256) % 256;
                        int ip_value4 = (sCmd[11] + 256) % 256;
                        String ip = ip_value4 + "." + ip_value3 + "." + ip_value2 + "." + ip_value1;
                        Log.e("ipdress", ip);
                        // Bytes 12 to 15, low byte first, give the port; bytes 16 to 19 give an id
                        // shown as "0x" plus uppercase hex, so 0x34, 0x12, 0, 0 give "0x1234".
                        // Byte 4 is passed as ctl.
                        int port = (IntSdCmd[12] | IntSdCmd[13] << 8 | IntSdCmd[14] << 16 | IntSdCmd[15] << 24);
                        int id_value1 = IntSdCmd[16];
                        int id_value2 = IntSdCmd[17];
                        int id_value3 = IntSdCmd[18];
                        int id_value4 = IntSdCmd[19];

                        int id_value = id_value1 | id_value2 << 8 | id_value3 << 16 | id_value4 << 24;

                        String alarm_center = "0x" + Integer.toHexString(id_value).toString().toUpperCase();
                        Log.e("alarm_center", "userId=" + alarm_center);

                        Log.e("sddata", "state=" + (int) ctl + " ipdress=" + ip + " port" + port + " userId" + alarm_center);

                        settingCallback.onAlarmCenter(1, ctl, ip, port, alarm_center);
                    } else if (state == 0) {
                        // State 0 and every other state except 1 are forwarded the same way, with
                        // no parsing.
                        settingCallback.onAlarmCenterState(state);

                    } else {
                        settingCallback.onAlarmCenterState(state);

                    }

                } else if (cmd == 0x80) {
                    // Byte 1 is the group and byte 8 the limit, both passed as signed bytes.
                    byte group = sCmd[1];
                    byte max = sCmd[8];
                    settingCallback.onGroupLimit(String.valueOf(iDesID), group, max);
                } else if (cmd == 0xd5) {
                    // values gets nIndex slots filled from byte 6 on; slots past the end of sCmd
                    // stay 0. nTotal is forwarded but does not size anything.
                    byte nSwitch = sCmd[1];
                    byte nIndex = sCmd[4];
                    byte nTotal = sCmd[5];
                    int values[] = new int[nIndex];
                    for (int m = 0; m < nIndex; m++) {
                        if (sCmd.length > m + 6) {
                            values[m] = sCmd[m + 6];
                        }
                    }

                    MediaPlayer.settingCallback.onSwitchIndexList(nSwitch, nIndex, nTotal, values);
                } else if (cmd == 0x95) {

                    if (settingCallback != null) {
                        settingCallback.onExtCmd95(iDesID, sCmd, nLen);
                    }
                } else if (cmd == 0xdd) {
                    // Overwrites byte 1 of the caller's array with 0x2d and reuses the 0x95
                    // handler, which therefore sees 0x2d there; whoever holds sCmd sees the change
                    // too.
                    sCmd[1] = 0x2d;
                    settingCallback.onExtCmd95(iDesID, sCmd, nLen);
                } else if (cmd == 0x82) {
                    // Bytes 2 to 5, low byte first, give how many ids to take; bytes 6 on are
                    // UTF-8 text split on commas. The count must lie between 0 and the number of
                    // pieces, else nothing is reported; "11,22,33" with count 2 gives ["11",
                    // "22"].
                    byte nState = sCmd[1];
                    int strlen = sCmd.length - 6;
                    byte[] buffer = new byte[strlen];
                    int nSrcID = (sCmd[2] & 0xff) | (sCmd[3] & 0xff) << 8 | (sCmd[4] & 0xff) << 16 | (sCmd[5] & 0xff) << 24;
                    System.arraycopy(sCmd, 6, buffer, 0, strlen);

                    String str = "";
                    try {
                        str = new String(buffer, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String[] strings = str.split(",");
                    if (nSrcID < 0 || nSrcID > strings.length) {
                        return;
                    }
                    String[] strId = new String[nSrcID];
                    for (int i = 0; i < nSrcID; i++) {
                        strId[i] = strings[i];
                    }

                    MediaPlayer.settingCallback.onIdList(String.valueOf(iDesID), strId, nSrcID);
                } else if (cmd == 0x84) {
                    settingCallback.onExtCmd84(iDesID, sCmd, nLen);
                } else if (cmd == 0xe0) {
                    // Type 0 reports level and smart bytes, type 1 door and human flags; other
                    // types report nothing.
                    byte type = sCmd[1];
                    if (type == 0x00) {
                        byte nlevel = sCmd[2];
                        byte nsmart = sCmd[3];
                        settingCallback.onAlarmLevelState(String.valueOf(iDesID), nlevel, nsmart);

                    } else if (type == 0x01) {
                        byte new_doorFlag = sCmd[2];
                        byte new_humanFlag = sCmd[3];
                        settingCallback.onDoorHumanFlag(String.valueOf(iDesID), new_doorFlag, new_humanFlag);
                    }
                } else if (cmd == 0xd6) {
                    settingCallback.onExtCmdD6(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xd7) {
                    settingCallback.onExtCmdD7(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xe3) {
                    settingCallback.onExtCmdE3(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xdf) {
                    settingCallback.onExtCmdDF(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xb5) {
                    settingCallback.onExtCmdB5(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xba) {
                    settingCallback.onExtCmdBA(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xe6) {
                    settingCallback.onExtCmdE6(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xf1) {
                    settingCallback.onExtCmdF1(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xf3) {
                    settingCallback.onExtCmdF3(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xf5) {
                    settingCallback.onExtCmdF5(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xf8) {
                    settingCallback.onExtCmdF8(String.valueOf(iDesID), sCmd);
                } else if (cmd == 0xf9) {
                    settingCallback.onExtCmdF9(String.valueOf(iDesID), sCmd);
                } else if (cmd == ExtendedCmd.CMD_COMMON) {
                    byte cmd1 = sCmd[1];
                    if (cmd1 == ExtendedSubCmd.GET_CONFIG) {
                        MediaPlayer.settingCallback.onSubCmdGetConfig(String.valueOf(iDesID), sCmd);
                    } else if (cmd1 == ExtendedSubCmd.SET_CONFIG) {
                        MediaPlayer.settingCallback.onSubCmdSetConfig(String.valueOf(iDesID), sCmd);
                    } else if (cmd1 == ExtendedSubCmd.GET_STATE) {
                        MediaPlayer.settingCallback.onSubCmdGetState(String.valueOf(iDesID), sCmd);
                    } else if (cmd1 == ExtendedSubCmd.SET_STATE) {
                        MediaPlayer.settingCallback.onSubCmdSetState(String.valueOf(iDesID), sCmd);
                    } else if (cmd1 == ExtendedSubCmd.GET_LIST) {
                        MediaPlayer.settingCallback.onSubCmdGetList(String.valueOf(iDesID), sCmd);
                    } else if (cmd1 == ExtendedSubCmd.NOTIFY) {
                        if (sCmd[2] == 1) {
                            MediaPlayer.settingCallback.onSubCmdNotify(String.valueOf(iDesID), sCmd);
                        }
                    } else if (cmd1 == ExtendedSubCmd.SWITCH) {
                        MediaPlayer.settingCallback.onSubCmdSwitch(String.valueOf(iDesID), sCmd[2]);
                    }
                } else if (cmd == 0xfc) {
                    // The whole reply is forwarded without the device id.
                    MediaPlayer.settingCallback.onExtCmdFC(sCmd);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids follow the same top-bit rule as vRetDeviceStatus, and the up and camera bytes become 0
     * to 255. Throws if settingCallback is unset; all arrays must hold nCount entries.
     */
    public static void vRetFriendsStatus(int nCount, int[] sDevIds, byte[] up, byte[] camera, boolean all) {
        String[] sDevID = new String[nCount];
        int status[] = new int[nCount];
        int active[] = new int[nCount];
        for (int i = 0; i < nCount; i++) {
            int iDesID = sDevIds[i] & 0x7fffffff;
            status[i] = up[i] & 0xff;
            active[i] = camera[i] & 0xff;
            if ((sDevIds[i] & 0x80000000) != 0) {
                sDevID[i] = "0" + iDesID;
            } else {
                sDevID[i] = iDesID + "";
            }
        }
        settingCallback.onFriendsStatus(nCount, sDevID, status, active, all);
    }

    /**
     * ipVersion is unpacked highest byte first into a dotted string, as in vRetCheckDeviceUpdate;
     * the MAC parts and status are forwarded unchanged.
     */
    public static void vRetGetDeviceVersion(int status, int version, int ipVersion, int mac1, int mac2, int mac3) {

        String verStr = (ipVersion >> 24 & 0xff) + "." + (ipVersion >> 16 & 0xff) + "." + (ipVersion >> 8 & 0xff) + "." + (ipVersion & 0xff);
        if (settingCallback != null) {
            settingCallback.onGetDeviceVersion(version, verStr, mac1, mac2, mac3, status);
        }
    }

    public static void vRetGroupMessage(String sSrcUserIDStr, int iSrcUserIDInt, int iGroupID, byte[] sMsg, int iMsgLen, int nError) {
        if (settingCallback != null) {
            settingCallback.onGroupMessage(sSrcUserIDStr, iSrcUserIDInt, iGroupID, sMsg, iMsgLen, nError);
        }
    }

    public static void vRetGroupMessageAck(String sSrcUserID, int iSrcUserID, int nError) {
        if (settingCallback != null) {
            settingCallback.onGroupMessageAck(sSrcUserID, iSrcUserID, nError);
        }
    }

    public static void vRetHttpProxyResp(byte[] data, int len, int type, int ctx) {
        if (settingCallback != null) {
            settingCallback.onHttpProxyResp(data, len, type, ctx);
        }
    }

    /**
     * Same conversion as vRetDeviceStatus, but battery bytes fill the level slot and rssi bytes
     * the setFlag slot; mAllDefence is forwarded as given and btype stays a byte. Throws if
     * settingCallback is unset.
     */
    public static void vRetIndexFriendsStatus(int nCount, int[] sDevIds, int[] mAllDefence, byte[] up, byte[] camera, byte[] bat, byte[] rssi, byte btype, int[] times, int[][] mDoorRec, int[][] mBellRec, int[] mtime, short[] mSetFlag) {
        String[] sDevID = new String[nCount];
        int status[] = new int[nCount];
        int defence[] = new int[nCount];
        int active[] = new int[nCount];
        int level[] = new int[nCount];
        int setFlag[] = new int[nCount];
        long[] mCameratime = new long[times.length];
        for (int z = 0; z < times.length; z++) {
            mCameratime[z] = ByteUtils.toUnsignedLong(times[z]);
        }

        for (int i = 0; i < nCount; i++) {

            int iDesID = sDevIds[i] & 0x7fffffff;
            defence[i] = mAllDefence[i];
            status[i] = up[i] & 0xff;
            active[i] = camera[i] & 0xff;
            level[i] = bat[i] & 0xff;
            setFlag[i] = rssi[i] & 0xff;
            if ((sDevIds[i] & 0x80000000) != 0) {
                sDevID[i] = "0" + iDesID;
            } else {
                sDevID[i] = iDesID + "";
            }
        }
        settingCallback.onDeviceStatus(nCount, sDevID, mAllDefence, status, active, level, setFlag, btype, mCameratime, mDoorRec, mBellRec, mtime, mSetFlag);
    }

    public static void vRetInitPassword(int iDesID, int iResult) {
        settingCallback.onInitPassword(iResult);
    }

    public static void vRetLoginAnother(int iResult) {
        Log.d("MediaPlayer", "vRetLoginAnother: MediaPlayer");
        if (settingCallback != null) {
            settingCallback.onLoginAnother(iResult);
        }
    }

    /**
     * The top bit is cleared first; sender 10000 is a system message, any other sender gets a
     * leading "0", so 0x80000123 is reported as "0291". Message bytes use the default charset.
     */
    public static void vRetMessage(int iSrcID, int iMsgID, byte[] sMessage) {
        iSrcID &= 0x7fffffff;
        if (iSrcID == 10000) {
            settingCallback.onSystemMessage(new String(sMessage));
        } else {
            settingCallback.onMessage("0" + String.valueOf(iSrcID), new String(sMessage));
        }
    }

    /**
     * iResult 1 marks a read reply: the whole set goes to onNpcSettings, then each id and value
     * pair goes to its own callback. Any other iResult marks a write reply: only iSettingID[0]
     * picks the callback, which mostly receives iResult unchanged. Nothing happens while
     * settingCallback is null, and nCount must not exceed either array's length.
     */
    public static void vRetNPCSettings(int iDesID, int nCount, int[] iSettingID, int[] iValue, int iResult) {
        if (settingCallback != null) {
            Log.e("MediaPlayer", "vRetNpcSetting" + iResult);

            if (iResult == 1) {
                Log.e("MediaPlayer", "iResult为1的时候表示获取状态返回  0表示设置返回");
                settingCallback.onNpcSettings(iDesID, nCount, iSettingID, iValue);

                for (int i = 0; i < nCount; i++) {
                    if (iSettingID[i] == 0) {
                        settingCallback.onPowerFrequency(iDesID + "", iValue[i]);
                    } else if (iSettingID[i] == 1) {
                        settingCallback.onRecordMode(iValue[i]);
                    } else if (iSettingID[i] == 4) {
                        Log.e("MediaPlayer", "iValue[i]: " + iValue[i]);
                        settingCallback.onTimeZone(iDesID, iValue[i]);
                    } else if (iSettingID[i] == 2) {
                        settingCallback.onMotionSensitivity(iDesID, iValue[i]);
                    } else if (iSettingID[i] == 8) {
                        settingCallback.onFullScreenMode(iValue[i]);
                    } else if (iSettingID[i] == 3) {
                        settingCallback.onImageMode(iValue[i]);
                    } else if (iSettingID[i] == 11) {
                        settingCallback.onVideoQuality(iValue[i]);
                    } else if (iSettingID[i] == 13) {
                        // Only the low 16 bits of the value are passed.
                        settingCallback.onIrLedState(iValue[i] & 0xffff);
                    } else if (iSettingID[i] == 14) {
                        settingCallback.onMotionRect(iValue[i]);
                    } else if (iSettingID[i] == 5) {
                        int iMsg_frequency = iValue[i];
                        settingCallback.onLightFrequency(iMsg_frequency);
                    } else if (iSettingID[i] == 24) {
                        settingCallback.onAlarmPushState(iValue[i]);
                    } else if (iSettingID[i] == 17) {
                        settingCallback.onRecordQuality(iDesID, iValue[i]);
                    } else if (iSettingID[i] == 18) {
                        settingCallback.onSdcardLessSpace(iValue[i]);
                    } else if (iSettingID[i] == 19) {
                        settingCallback.onSdcardVideoTime(iValue[i]);
                    } else if (iSettingID[i] == 16) {
                        settingCallback.onRecordEnable(iValue[i]);
                    } else if (iSettingID[i] == 20) {
                        settingCallback.onMotionPir(iValue[i]);
                    } else if (iSettingID[i] == 27) {
                        settingCallback.onMusicVolume(iValue[i]);
                    } else if (iSettingID[i] == 25) {
                        settingCallback.onMusicTime(iValue[i]);
                    } else if (iSettingID[i] == 34) {
                        settingCallback.onLampTime(String.valueOf(iDesID), iValue[i]);
                    } else if (iSettingID[i] == 46) {
                        settingCallback.onLampState(String.valueOf(iDesID), iValue[i]);
                    } else if (iSettingID[i] == 21) {
                        // the value of setting 37 in the same reply, -1 if absent
                        int time = -1;
                        for (int t = 0; t < nCount; t++) {
                            if (iSettingID[t] == 37) {
                                time = iValue[t];
                                break;
                            }
                        }

                        settingCallback.onDoorbellVoltage(time);

                    } else if (iSettingID[i] == 38) {
                        settingCallback.onSmartMotion(String.valueOf(iDesID), iValue[i]);
                    } else if (iSettingID[i] == 40) {
                        settingCallback.onAlarmIntervalTime(String.valueOf(iDesID), iValue[i]);
                    } else {
                        if (iSettingID[i] == 41) {

                            // Setting 41 packs two unsigned 16-bit levels, read at offsets 0 and 2
                            // of the bytes ByteUtils.intToBytes returns.
                            byte[] level_byte = ByteUtils.intToBytes(iValue[i]);

                            int level = ByteUtils.readUnsignedShort(level_byte, 0);
                            int level1 = ByteUtils.readUnsignedShort(level_byte, 2);

                            settingCallback.onAlarmMusicLevel(String.valueOf(iDesID), level, level1);
                        }
                        if (iSettingID[i] == 43) {
                            settingCallback.onAlarmMusicLoop(iValue[i]);
                        } else if (iSettingID[i] == 44) {
                            settingCallback.onMotionAlarmSensitivity(iValue[i]);
                        } else if (iSettingID[i] == 45) {
                            settingCallback.onAlarmMusicType(iValue[i]);
                        } else if (iSettingID[i] == 28) {
                            settingCallback.onMonitorTime(iValue[i]);
                        } else if (iSettingID[i] != 36) {
                            if (iSettingID[i] == 48) {
                                settingCallback.onArmState(iValue[i]);
                            }
                            if (iSettingID[i] == 49) {
                                settingCallback.onIpcVolume(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 51) {
                                settingCallback.onIpcMusicIndex(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 54) {
                                settingCallback.onMicVolume(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 60) {
                                settingCallback.onIrCut(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 59) {
                                settingCallback.onDelayAlarmPower(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 61) {
                                settingCallback.onVoltage(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 63) {
                                settingCallback.onAlarmSensitivity(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 67) {
                                settingCallback.onMotionAlarmEnable(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 76) {
                                settingCallback.onActiveAlarm(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 77) {
                                settingCallback.onBuzzerEnable(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 78) {
                                settingCallback.onHdrEnable(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 79) {
                                settingCallback.onWarmLightSetting(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "vRetWarmLightSetting  ivalue = " + iValue[i]);
                            }
                            if (iSettingID[i] == 58) {
                                settingCallback.onWhiteLightSchedule(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "vRetWhiteLightSchedule  ivalue = " + iValue[i]);
                            }
                            if (iSettingID[i] == 48) {
                                settingCallback.onAlarmAddVolume(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 80) {
                                Log.e("MediaPlayer", "download video quality  ivalue = " + iValue[i]);
                                settingCallback.onDownloadVideoQuality(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 82) {
                                settingCallback.onRedBlueAlarmLight(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "SETTING_ID_RED_BLUE_ALARM_LIGHT_ON  ivalue = " + iValue[i]);
                            }
                            if (iSettingID[i] == 83) {
                                settingCallback.onSpecialAlarmSound(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "SETTING_ID_SPECIAL_ALARM_SOUND_ON  ivalue = " + iValue[i]);
                            }
                            if (iSettingID[i] == 84) {
                                settingCallback.onWhiteAlarmLight(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "SETTING_ID_WHITE_ALARM_LIGHT_ON  ivalue = " + iValue[i]);
                            }
                            if (iSettingID[i] == 86) {
                                settingCallback.onRedLightState(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "SETTING_ID_REDLIGHT_STATE_AND_SUPPORT 86 ivalue = " + iValue[i]);
                            }
                            if (iSettingID[i] == 85) {
                                settingCallback.onDoubleCameraZoom(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "SETTING_ID_DOUBLE_CAMERA_ZOOM 85 ivalue = " + iValue[i]);
                            }
                            if (iSettingID[i] == 87) {
                                settingCallback.onUploadCloudPlaybackSupport(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "SETTING_ID_UPLOAD_CLOUD_PLAYBACK_SUPPORT 87 = " + iValue[i]);
                            }
                            if (iSettingID[i] == 88) {
                                settingCallback.onObjectTrackingSupport(String.valueOf(iDesID), iValue[i]);
                                Log.e("MediaPlayer", "SETTING_ID_OBJECT_TRACKIGN_SPLITE_SUPPORT 88 = " + iValue[i]);
                            }
                            if (iSettingID[i] == 89) {
                                Log.e("MediaPlayer", "SETTING_ID_OBJECT_TRACKIGN_SPLITE_SUPPORT 89 = " + iValue[i]);
                                settingCallback.onObjectTrackingSpliteSupport(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 90) {
                                Log.e("MediaPlayer", "MESG_SETTING_ID_HIDE_SDCARD_INFO 90 = " + iValue[i]);
                                settingCallback.onHideSdcardInfo(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 91) {
                                Log.e("MediaPlayer", "MESG_SETTING_ID_VAS_PIC_CLOUD_STORAGE_STATUS 91" + iValue[i] + ",id=" + String.valueOf(iDesID));
                                settingCallback.onVasPicCloudStorageStatus(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 92) {
                                Logger2.debug("MediaPlayer", "MESG_SETTING_ID_VIRTUAL_DUAL_CAMERA_SUPPORT 92,deviceId:" + iDesID);
                                settingCallback.onVirtualDualCameraSupport(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 93) {
                                Logger2.info("MediaPlayer", "MESG_SETTING_ID_SDCARD_VIDEO_QUALITY,deviceId:" + iDesID + ",value:" + iValue[i]);
                                settingCallback.onSdcardVideoQuality(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 94) {
                                Logger2.info("MediaPlayer", "rect_MESG_SETTING_ID_RECORD_WITHOUT_AUDIO,deviceId:" + iDesID + ",value:" + iValue[i]);
                                settingCallback.onRecordWithoutAudio(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 95) {
                                settingCallback.onPreRecord(String.valueOf(iDesID), iValue[i]);
                            }
                            if (iSettingID[i] == 96) {
                                settingCallback.onRecordPlanTime(String.valueOf(iDesID), iValue[i]);
                            }
                        }
                    }
                }
            } else {

                // Write replies are keyed by the first setting id only; ids not listed below
                // report nothing.
                int settingID = iSettingID[0];

                if (settingID == 8) {
                    settingCallback.onSetFullScreenModeResult(iResult);
                } else if (settingID == 14) {
                    settingCallback.onSetMotionRectResult(iResult);
                } else if (settingID == 1) {
                    settingCallback.onSetRecordModeResult(iResult);
                } else if (settingID == 3) {
                    settingCallback.onSetImageModeResult(iResult);
                } else if (settingID == 2) {
                    settingCallback.onSetMotionSensitivityResult(iDesID, iResult);
                } else if (settingID == 11) {
                    settingCallback.onSetVideoQualityResult(iResult);
                } else if (settingID == 5) {
                    settingCallback.onSetLightFrequencyResult(iResult);
                } else if (settingID == 0) {
                    settingCallback.onSetPowerFrequencyResult(iDesID + "", iResult);
                } else if (settingID == 9) {
                    settingCallback.onSetRemoteDefenceResult(iResult);
                } else if (settingID == 13) {
                    settingCallback.onSetIrLedResult(iResult);
                } else if (settingID == 4) {
                    settingCallback.onSetTimeZoneResult(iResult);
                } else if (settingID == 24) {
                    settingCallback.onSetAlarmPushResult(iResult);
                } else if (settingID == 17) {
                    settingCallback.onSetRecordQualityResult(iResult);
                } else if (settingID == 18) {
                    settingCallback.onSetSdcardLessSpaceResult(iResult);
                } else if (settingID == 19) {
                    settingCallback.onSetSdcardVideoTimeResult(iResult);
                } else if (settingID == 16) {
                    settingCallback.onSetRecordEnableResult(iResult);
                } else if (settingID == 21) {
                    settingCallback.onSetDoorbellConfigResult(iResult);
                } else if (settingID == 20) {
                    settingCallback.onSetMotionPirResult(iResult);
                } else if (settingID == 25) {
                    settingCallback.onSetMusicTimeResult(iResult);
                } else if (settingID == 34) {
                    settingCallback.onSetLampTimeResult(iDesID + "", iResult);
                } else if (settingID == 39) {
                    settingCallback.onSetAlarmTypeResult(iDesID + "", iResult);
                } else if (settingID == 43) {
                    settingCallback.onSetAlarmMusicLoopResult(iResult);
                } else if (settingID == 45) {
                    settingCallback.onSetAlarmMusicTypeResult(iResult);
                } else if (settingID == 28) {
                    settingCallback.onSetMonitorTimeResult(iResult);
                } else if (settingID == 48) {
                    settingCallback.onSetArmStateResult(iDesID + "", iResult);
                } else if (settingID == 49) {
                    settingCallback.onSetIpcVolumeResult(iDesID + "", iResult);
                } else if (settingID == 50) {
                    settingCallback.onSetVideoMirrorResult(iDesID + "", iResult);
                } else if (settingID == 54) {
                    settingCallback.onSetMicVolumeResult(iDesID + "", iResult);
                } else if (settingID == 55) {
                    settingCallback.onSetSoftwareTimeZoneResult(iDesID + "", iResult);
                } else if (settingID == 53) {
                    settingCallback.onSetWifiEnableResult(iDesID + "", iResult);
                } else if (settingID == 57) {
                    settingCallback.onSetMenuNameResult(iDesID + "", iResult);
                } else if (settingID == 67) {
                    settingCallback.onSetMotionAlarmEnableResult(iDesID + "", iResult);
                } else if (settingID == 76) {
                    settingCallback.onSetActiveAlarmResult(iDesID + "", iResult);
                } else if (settingID == 78) {
                    settingCallback.onSetHdrEnableResult(iDesID + "", iResult);
                } else if (settingID == 80) {
                    Log.e("MediaPlayer", "download video quality set  iResult = " + iResult);
                    // The only write reply whose result passes through getConvertAckResult before
                    // reporting.
                    settingCallback.onSetDownloadVideoQualityResult(String.valueOf(iDesID), getConvertAckResult(iResult));
                } else if (settingID == 82) {
                    settingCallback.onSetRedBlueAlarmLightResult(iDesID + "", iResult);
                } else if (settingID == 83) {
                    settingCallback.onSetSpecialAlarmSoundResult(iDesID + "", iResult);
                } else if (settingID == 84) {
                    settingCallback.onSetWhiteAlarmLightResult(iDesID + "", iResult);
                } else if (settingID == 86) {
                    settingCallback.onSetRedLightStateResult(iDesID + "", iResult);
                } else if (settingID == 85) {
                    settingCallback.onSetDoubleCameraZoomResult(iDesID + "", iResult);
                } else if (settingID == 87) {
                    settingCallback.onSetUploadCloudPlaybackResult(iDesID + "", iResult);
                } else if (settingID == 91) {
                    Log.d("MediaPlayer", "ACK_vRetUploadImageCloud 91 iResult=" + iResult);
                    settingCallback.onSetVasPicCloudStorageResult(iDesID + "", iResult);
                } else if (settingID == 93) {
                    Log.d("MediaPlayer", "ACK_vRetUploadImageCloud 91 iResult=" + iResult);
                    settingCallback.onSetSdcardVideoQualityResult(iDesID + "", iResult);
                } else if (settingID == 94) {
                    Logger2.info("MediaPlayer", "set_MESG_SETTING_ID_RECORD_WITHOUT_AUDIO,deviceId:" + iDesID + ",value:" + iResult);
                    settingCallback.onSetRecordWithoutAudioResult(iDesID + "", iResult);
                } else if (settingID == 95) {
                    settingCallback.onSetPreRecordResult(iDesID + "", iResult);
                } else if (settingID == 96) {
                    settingCallback.onSetRecordPlanTimeResult(iDesID + "", iResult);
                }
            }
        }
    }

    /**
     * Result 1 means iTime holds a time, decoded by NetUtils2.decodeDateTime; any other result is
     * reported as an error code. Throws if settingCallback is unset.
     */
    public static void vRetNPCTime(int iTime, int iResult) {
        if (iResult == 1) {
            String sDeviceTime = NetUtils2.decodeDateTime(iTime);
            settingCallback.onNpcTime(sDeviceTime);
        } else {
            settingCallback.onNpcTimeError(iResult);
        }
    }

    /**
     * The first loop only builds log lines, emitting one each time a zero byte is reached. For
     * iResult 1 the names are UTF-8 text separated by NUL characters; split drops trailing empty
     * pieces, so the array can be shorter than iCount. Any other iResult reports the code with
     * zero counts and null arrays.
     */
    public static void vRetNPCWifiList(int iDesID, int iCurrentId, int iCount, int[] iTypes, int[] iStrengths, byte[] sWifiNames, int iResult) {

        String log = "--";
        for (int i = 0; i < sWifiNames.length; i++) {
            if (sWifiNames[i] == 0) {
                Log.e("wifidata", log);
                log = "--";
            }
            log = log + "  " + sWifiNames[i];
        }

        if (iResult == 1) {
            String[] sWifiList;
            try {
                sWifiList = new String(sWifiNames, "UTF-8").split("\0");
                settingCallback.onNpcWifiList(iResult, iCurrentId, iCount, iTypes, iStrengths, sWifiList);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            settingCallback.onNpcWifiList(iResult, 0, 0, null, null, null);
        }
    }

    /**
     * These three forwarders pass their arguments unchanged and throw if p2pCallback is unset.
     */
    public static void vRetPlayingNumber(int sessionId, int playingId, int[] numbers) {
        p2pCallback.onChannelStatus(sessionId, playingId, numbers);
    }

    public static void vRetPlayingPos(int iSessionID, int iChnID, int iCurPos) {
        p2pCallback.onPlayingPos(iSessionID, iChnID, iCurPos);
    }

    /**
     * Stores the stream's audio mode, sample rate and bit width for openAudioTrack,
     * openAudioRecord, getChannelConfig and getBitWidth, which need this to have run since the
     * last stop. The rate goes to DeviceCommander first, except in multi-view or at 16000 Hz. The
     * channel, size and codec flag are forwarded through p2pCallback.onSessionError.
     */
    public static void vRetPlayingSize(int iChnID, int iWidth, int iHeight, boolean is265, int mode,
                                       int sampleRate, int bitWidth) {

        Log.i("MediaPlayer", String.format("vRetPlayingSize: iWidth:%s,iHeight:%s,isH265:%s,audioMode:%s,audioSampleRate:%s,audioBitWidth:%s,isMultiView:%s", iWidth, iHeight, is265, mode, sampleRate, bitWidth, isMultiView));

        if (!isMultiView && 16000 != sampleRate) {
            DeviceCommander.getInstance().setSampleRate(context, sampleRate);
        }
        audioMode = mode;
        audioSampleRate = sampleRate;
        audioBitWidth = bitWidth;

        p2pCallback.onSessionError(iChnID, iWidth, iHeight, is265);
    }

    public static void vRetPlayingStatus(int iSessionID, int iErrorCode) {
        p2pCallback.onPlayingStatus(iSessionID, iErrorCode);
    }

    /**
     * Names arrive as one '|'-separated string in the default charset and the first nFiles pieces
     * are kept: "a|b|c" with nFiles 2 gives ["a", "b"]. arraycopy throws when there are fewer
     * pieces than nFiles.
     */
    public static void vRetRecordFilesList(int iSeqNo, int nFiles, byte[] sName, byte iFileType, byte bEnd) {
        String dataString = new String(sName);
        String[] sNames = dataString.split("\\|");
        String[] files = new String[nFiles];
        System.arraycopy(sNames, 0, files, 0, nFiles);
        settingCallback.onRecordFilesList(files, iFileType, bEnd);
    }

    /**
     * Returns true whether or not a callback was set.
     */
    public static boolean vRetSystemMsgNotify(long UserID, int nMsgType, byte[] sNotifyMsg, int nlen) {
        if (settingCallback != null) {
            settingCallback.onSystemMsgNotify(UserID, nMsgType, sNotifyMsg, nlen);
        }
        return true;
    }

    public static void vRetofflineGroupMessage(String sSrcUserIDStr, int iSrcUserIDInt, int iGroupID, byte[] sMsg, int iMsgLen, int nError) {
        if (settingCallback != null) {
            settingCallback.onOfflineGroupMessage(sSrcUserIDStr, iSrcUserIDInt, iGroupID, sMsg, iMsgLen, nError);
        }
    }

    public static void vUpdateMesgFlag(long flag) {
    }

    /**
     * Passes the four values unchanged, in this order, to the native session setup.
     */
    public void init(int displayScaleType, int panoramaMode, int preRotation, int language) throws IllegalStateException {
        _InitSession(displayScaleType, panoramaMode, preRotation, language);
    }

    public void pause() throws IllegalStateException {
        _PauseSession();
    }

    /**
     * Stops the given channel when it is 0 or more, then tears down EGL; a negative channel only
     * releases OpenGL. Shares the instance lock with releaseP2p.
     */
    public synchronized void release(int channel) {
        if (channel >= 0) {
            stop(channel);
        }

        ReleaseOpenGL();
    }

    /**
     * Like release but leaves the EGL state in place; a negative value does nothing.
     */
    public synchronized void releaseP2p(int deviceType) {

        if (deviceType >= 0) {
            stop(deviceType);
        }
    }

    public void setCaptureListener(CaptureListener listener) {

    }

    /**
     * Null or invalid surfaces are logged and skipped without reaching the native side.
     */
    public void setDisplay(int id, Surface sh) throws IOException {
        Logger2.info("MediaPlayer", "sh is null:" + (sh == null) + ",isValid:" + (sh != null && sh.isValid()));
        if (sh != null && sh.isValid())
            _setVideoSurface(id, sh);
    }

    public void setIsSendAudio(boolean isSendAudio) {
        isSendingAudio = isSendAudio;
    }

    public void setP2PInterface(P2pCallback cal) {
        p2pCallback = cal;
    }

    /**
     * Only stores the flag; no screen setting is changed.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (screenOnWhilePlaying != screenOn) {
            screenOnWhilePlaying = screenOn;
        }
    }

    public void setSettingInterface(SettingCallback cal) {
        settingCallback = cal;
    }

    public void setVideoPTSListener(VideoPtsListener ptsListener) {

        Log.d("MediaPlayer", "setVideoPTSListener");
    }

    /**
     * Same as startSending with send set to true.
     */
    public void start(int id, int type) throws IllegalStateException {
        _StartSending(id, type, true);
    }

    public void startSending(int id, int type, boolean send) throws IllegalStateException {
        _StartSending(id, type, send);
    }

    /**
     * Stops the native session, then releases playback and capture and resets the shared audio
     * state. isAudioRecording is cleared before the recorder is released so recordThread's loop
     * ends, and audioSampleRate -1 keeps both audio paths closed until vRetPlayingSize runs. An
     * exception is printed and the remaining steps are skipped.
     */
    public void stop(int deviceType) {
        try {
            _StopSession(deviceType);
            if (audioTrack != null) {
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }

            isAudioRecording = false;
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            AECManager.getInstance().stopAEC();
            audioSampleRate = -1;
            sessionTimestamp = 0L;
            isAudioStopped = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything from here to the end is implemented in native code. JNI links each declaration by
     * class, name and signature, so renaming, moving or retyping any of them breaks the link with
     * the native side.
     */
    public static native void CancelGetRemoteFile();

    public static native void ChangeScreenSize(int consult_id, int desk_id, int calling_user_id, int finish_or_usermask);

    public static native int DecryptRKey(int rkey);

    public static native int EncryptRKey(int rkey);

    public static native int EntryPwd(String passwd);

    public static native int GetAllarmImage(int type, int id, String Imagepath, String AAlarm);

    public static native int GetFileProgress();

    public static native long GetUnityParems(int type);

    public static native byte[] HTTPDecrypt(String text, String key, int flag);

    public static native String HTTPEncrypt(String text, String key, int enc_type);

    public static native int MoveView(int mode, int Axis_x, int Axis_y);

    public static native byte[] P2PEncryAndDecry(byte[] key, byte[] incode, int flg);

    public static native byte[] P2PEntryPassword(byte[] P2PPassword);

    public static native String RTSPEntry(String password);

    public static native void ScreenShot(int ratotion, String path);

    public static native void SendGroupMessage(String userId, int groupId, byte[] msg, int msgLen, int flag);

    public static native int SendUserData(int desId, int type, byte[] data, int len, int timeout);

    public static native int SetRobortEmailNew(int ssl_flg, int hl_listNum, int hl_savesd, byte hl_pushFlag, String hl_sendMailadd, int hl_smtpport, String hl_smtpaddr, String hl_title,
                                               byte[] hl_ubutton, String hl_username, String hl_password, byte hl_userlLen, byte hl_smsFlag, int dwcat, int households, int link_mode);

    public static native int SetScreenShotPath(String path, String name);

    public static native void SetSupperDrop(boolean dp);

    public static native void SetSystemMessageIndex(int index, int flag);

    public static native int ZoomView(int mode, int Axis_x, int Axis_y, float distance);

    /**
     * init fills these in order with displayScaleType, panoramaMode, preRotation and language.
     */
    private native void _InitSession(int rotation, int encflag, int is_local, int is_app) throws IllegalStateException;

    private native void _PauseSession() throws IllegalStateException;

    private native void _StartSending(int friendDwGUID, int flag, boolean enable) throws IllegalStateException;

    private native void _StopSession(int flag) throws IllegalStateException;

    private native void _setVideoSurface(int id, Surface sh) throws IOException;

    public static native void cancelDeviceUpdate(int iDesID, int iPwd, int iMesgId, int iFlag);

    public static native void checkDeviceUpdate(int iDesID, int iPwd, int iMesgId, int iFlag);

    public static native void doDeviceUpdate(int iDesID, int iPwd, int iMesgId, int iFlag);

    public static native void dwGetAllServerInfoInface(long fg);

    public static native String[] genSecuretKey(String rule);

    public static native void getDeviceVersion(int iDesID, int iPwd, int iMesgId, int iFlag);

    public static native int iAwakenGetNPCSettings(int view_acc, int user_idx, int option, int timeout);

    public static native int iAwakenSetNPCSettings(int view_acc, int user_idx, int option, int nSize, int defent, int timeout);

    public static native int iClearAlarmCodeGroup(int view_acc, int user_idx, int flag, int iplat, int time_out);

    public static native int iClearAllRoomFiles(int view_acc, int user_idx, int file_type, int time_out);

    public static native int iExtendedCmd(int view_acc, int user_idx, int msg_id, byte[] cmd, int cmd_len, int time_out);

    public static native int iGetAlarmCodeStatus(int dwGUID, int flag, int eth_sel, int time_out);

    public static native int iGetAvBytesPerSec(int g_ialletrs);

    public static native int iGetBindAlarmId(int dwGUID, int flag, int eth_sel, int time_out);

    public static native int iGetDeviceStatus(int[] user_list, int user_num);

    public static native int iGetIndexFriendsStatus(int[] user_list, int user_num);

    public static native int iGetNPCDateTime(int iDesID, int flag, int eth_sel, int timeout);

    public static native int iGetNPCEmail(int iDesID, int getFlg, int eth_sel, int timeout);

    public static native int iGetNPCIpConfig(int dwGUID, int get, int eth_sel, int time_out, byte[] name, int nLen, byte[] recv_buf, int buf_len);

    public static native int iGetNPCSettings(int view_acc, int user_idx, int ctrl_flag, int time_out);

    public static native int iGetNPCWifiList(int dwGUID, int os_flag, int eth_sel, int time_out);

    public static native int iGetP2PLinkOK();

    public static native int iGetP2PLinkStatus();

    public static native int iGetRecFiles(int view_acc, int user_idx, int page_items, int page_idx, int file_type, int time_zone);

    public static native int iGetSDKVersion();

    public static native float iGetSurfaceViewAngle(int mConsultId);

    public static native int iGetVideoBufferLen(byte[] pixels, int pixelslens, long QuSizeTime);

    public static native int iLocalVideoControl(int dwGUID, int CtrlSta);

    public static native int iRecFilePlayingControl(int view_acc, int user_idx, int ctrl_no, byte[] ctrl_param);

    public static native int iSendCmdToFriend(int view_acc, int user_idx, int send_flag, byte[] app_cmd, int app_cmd_len, int time_out);

    public static native int iSendCtlCmd(int dwGUID, int CtrlCmd);

    public static native int iSendMesgToFriend(int view_acc, int user_idx, byte[] send_flag, int app_cmd_len, int time_out);

    public static native int iSetAlarmCodeStatus(int view_acc, int user_idx, int flag, int setValue, int mask, int[] mday, int[] mhour, int mWeek);

    public static native int iSetBindAlarmId(int dwGUID, int flag, int eth_sel, int time_out, int[] IDs, int nDevNum);

    public static native int iSetDevicePwd(int view_acc, int user, int old, int new_pwd, int new_lens, byte[] new_pass, int new_pass_lens, byte[] sPassCode, int sPassLens);

    public static native int iSetInitPassword(int dwGUID, int get, int eth_sel, int len, byte[] passwd, int time_out, int sysClock, byte[] p2pdev,
                                              int p2pdevlen);

    public static native int iSetNPCDateTime(int iDesID, int eth_sel, int timeout, int mOY, int mnTimezone);

    public static native int iSetNPCEmail(int iDesID, int setFlg, int eth_sel, byte[] sEmail, int nLen, int timeout);

    public static native int iSetNPCSettings(int view_acc, int user_idx, int ctrl_flag, int item_param, int option_param, int time_out);

    public static native int iSetNPCWifi(int iDesID, int getFlg, int eth_sel, int timeout, byte[] name, int namelen, byte[] passwd, int recv_buf, int buf_len);

    public static native int iSetRTSPPwd(int view_acc, int user, int old, int new_pwd, int new_lens, byte[] new_pass, int new_pass_lens, byte[] sPassCode, int sPassLens);

    public static native void iSetVideoBuffer(Object VideoDataObj);

    public static native int iSetVideoMode(int desId, int mode);

    public static native void nativeInit(Object obj);

    public static native void nativePause();

    public static native void nativeQuit();

    public static native void nativeResume();

    public static native void nativeRunAudioThread();

    public static final native void native_init(int mLanguage) throws RuntimeException;

    public static native void native_init_hardMessage(String drmVersion, String generaVersion);

    public static native void native_notify_resetNetwork();

    public static native int native_rtsp_call(long spec, String url);

    /**
     * Run by the constructor before the context is stored.
     */
    private final native void native_setup();

    public static native void onNativeAccel(float x, float y, float z);

    public static native void onNativeKeyDown(int keycode);

    public static native void onNativeKeyUp(int keycode);

    public static native void onNativeResize(int x, int y, int format);

    public static native void onNativeTouch(int action, int id, int x, float y, float p, float s);

    public static native int p2PHttpProxyReq(byte[] httpProxyReq, int len);

    public static native void setAutoCruise(int desId, int enable);

    public static native void setBindFlag(int bindFlag);

    public static native boolean setP2PLibVersion(int[] names, short[] versions, int size);

    public static native void setRenderScaleType(int index, float ratio);

    public static native void setSreenOritation(int mconsult_id, int oritate);

    public static native void setTrackerQuat(float mqxx, float mqxy, float mqxz, float mqxw);

    public static native void vP2PSetMesgPushFlag(long fg);

    public static native void vSendWiFiCmd(int timeout, byte[] psk, int ssidLength, byte[] ssid, int encType);

    /**
     * The instance natives below run on a specific object, unlike the static ones above.
     */
    public native long GetVideoFrameId(int sessId);

    public native void _CaptureScreen() throws IOException;

    public native int _FillVideoRawFrame(byte[] bytes, int srcwidth, int srcheight, int format, int rotation, int size);

    public native void _OnGesture(int action, int pointerCount, float x, float y) throws IOException;

    public native void _SetMute(int viewIndex, boolean mute) throws IOException;

    public native void _SetRecvAVDataEnable(boolean audio);

    public native void _StartPlaying(int id, int sh, int fd, int fr, int lvl, boolean ispanoramic) throws IOException,
            IllegalStateException;

    public native boolean _isPlaying();

    public native void _setPanorama(int viewIndex, boolean isp) throws IOException;

    public native long des_password();

    public native void native_p2p_accpet(int desID);

    public native int native_p2p_call(long spec, int timeout, int desID, int wanted_audio_type, int video_quality, byte[] user_name, byte[] nick_name, String fwd_info, long tag,
                                      int av_serv_type, int extra_type, int extra_data_len, int flag, boolean isServerReg, int callRole, int timeZone);

    public native int native_p2p_connect(int timeout, int desID, int wanted_audio_type, int video_quality, int remote_channel, int is_reconnect, byte[] nick_name, int[] user_role, int timeZone);

    public native void native_p2p_control(int desID, int cmd);

    public native void native_p2p_disconnect();

    public native void native_p2p_hungup(int desID);

    public native void native_p2p_hxst_control(int desID, int action, byte[] data);

    public native void native_software_info(int hw_ver, int sw_ver, byte[] uuid, byte device_type, long dev_cap1, long dev_cap2);

    public native void selectPanormaMode(int mode, int viewindex, int panX);

    public native void setAVFilePath(String path);

    public native int startRecoder(int wanted_audio_type);

    public native int stopRecoder(int desID);
}
