package com.lsemtmf.genersdk.tools.emtmf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landalia.p2p.GwCameraStandIn;

/**
 * Stand-in for the EMTMF sound-wave SDK (a native library the camera hears Wi-Fi settings
 * through; not served by Maven Central). It plays no sound: a send "plays" for the time that
 * getPlayTime gives for the same SSID and password, then the G cameras waiting for a sound wave (GwCameraStandIn) have heard
 * it, and the listener is told on the main thread; the SSID and password of the last send are kept until the send is stopped.
 * initSDK refuses empty arguments with -3, as the page's handling of that code expects.
 */
public class EMTMFSDK {
    /** Milliseconds of sound per byte of SSID and password, and the fixed head of each play. */
    private static final int MS_PER_BYTE = 100;
    private static final int HEAD_MS = 1000;

    private static EMTMFSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EMTMFSDKListener listener;
    private volatile String[] playing;

    public static synchronized EMTMFSDK getInstance(Context context) {
        if (instance == null) {
            instance = new EMTMFSDK();
        }
        return instance;
    }

    public static int initSDK(Context context, String account, String password, String model,
                              String secret, String path) {
        if (isEmpty(account) || isEmpty(password) || isEmpty(model) || isEmpty(secret)) {
            return -3;
        }
        return 0;
    }

    public void setListener(EMTMFSDKListener listener) {
        this.listener = listener;
    }

    public int getPlayTime(String ssid, String password) {
        int bytes = (ssid == null ? 0 : ssid.getBytes().length) + (password == null ? 0 : password.getBytes().length);
        return HEAD_MS + bytes * MS_PER_BYTE;
    }

    /** The SSID and password of the last send, until it is stopped; null: none. */
    public String[] getPlaying() {
        return playing;
    }

    public void sendWifiSet(Context context, String ssid, String password) {
        handler.removeCallbacksAndMessages(null);
        playing = new String[]{ssid, password};
        handler.postDelayed(() -> {
            GwCameraStandIn.INSTANCE.receiveWifi(GwCameraStandIn.SOUND_WAVE, ssid, password);
            EMTMFSDKListener current = listener;
            if (current != null) {
                current.didEndOfPlay();
            }
        }, getPlayTime(ssid, password));
    }

    public void stopSend() {
        handler.removeCallbacksAndMessages(null);
        playing = null;
    }

    public void exitEMTFSDK(Context context) {
        stopSend();
        listener = null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
