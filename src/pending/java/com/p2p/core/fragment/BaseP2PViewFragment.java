/*
 * Base fragment that connects the MediaPlayer singleton to a P2PView and passes the player's
 * callbacks on to subclasses. onCreate registers a receiver for the window-ready broadcast and
 * installs the fragment as capture and PTS listener. When that broadcast arrives, a background
 * thread initializes the native player, binds pView as its display and starts playback. A
 * screenshot starts at captureScreen, which records a marker, goes through the player, and comes
 * back at vCaptureResult, which hands success and that marker to onCaptureScreenResult on the UI
 * thread. Subclasses assign pView and implement the abstract hooks, and onDestroy unregisters the
 * receiver.
 */
package com.p2p.core.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import b.a.b.b_2;
import b.a.d.f_2;
import b.a.d.g_2;
import b.a.e_2;

import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PView;
import com.p2p.core.P2PGestureDetector;
import com.p2p.core.P2PGestureListener;
import com.p2p.core.utils.P2PUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public abstract class BaseP2PViewFragment extends Fragment implements MediaPlayer.CaptureListener, MediaPlayer.VideoPTSListener {

    /**
     * Static, so one rate is shared by all instances and read at each start call.
     */
    public static int mVideoFrameRate = 15;
    public P2PView pView;
    private b_2 disposable;
    private Activity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreate, which runs after onAttach, needs the activity for the
        // receiver and the screen size.
        activity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseRegFilter();
        MediaPlayer.getInstance().setCaptureListener(this);
        MediaPlayer.getInstance().setVideoPTSListener(this);
        MediaPlayer.native_init_hardMessage(P2PUtils.getScreenWidth(activity), P2PUtils.getScreenHeight(activity));
    }


    /**
     * Tracks registration so onDestroy unregisters only once; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean isBaseRegFilter = false;

    public void baseRegFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.p2p.core.P2P_WINDOW_READY_TO_START");
        activity.registerReceiver(baseReceiver, filter);
        isBaseRegFilter = true;
    }

    /**
     * Does nothing while pView is null, so a subclass must assign pView before calling. The layout
     * type is set before resetLayout so the reset uses it.
     */
    public void initP2PView(int deviceType, int layoutType, P2PGestureDetector.SimpleGestureListener listener) {
        if (pView != null) {
            pView.setLayoutType(layoutType);
            pView.resetLayout();
            pView.setGestureDetector(new P2PGestureDetector(activity, listener, null, true));
            pView.setDeviceType(deviceType);
        }
    }

    public void initP2PView(int deviceType, int layoutType, P2PGestureListener gestureListener) {
        if (pView != null) {
            pView.setLayoutType(layoutType);
            pView.resetLayout();
            pView.setGestureDetector(gestureListener);
            pView.setDeviceType(deviceType);
        }
    }


    /**
     * Marker from the latest capture request, -1 until one is made; a new request made before the
     * previous result arrives replaces it.
     */
    private int PrePoint = -1;

    /**
     * Empty hook that captureScreen calls just before asking the player for a capture.
     */
    public void onPreCapture(int bit, int point) {
    }


    @Override
    public void vCaptureResult(final int bit) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any value other than 1 counts as failure; the posted runnable reads PrePoint
                // when it runs.
                onCaptureScreenResult(bit == 1 ? true : false, PrePoint);
            }
        });
    }

    /**
     * Exceptions from start are printed and not rethrown, so the caller gets no sign of failure.
     */
    public void startPlay() {
        try {
            MediaPlayer.getInstance().start(mVideoFrameRate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void StartGetBitRate() {
        // Each emitted value is mapped to P2PManager's current byte rate and delivered to
        // onAvBytesPerSec, cast to int; the returned handle is kept in disposable for onDestroy.
        disposable = e_2
                .a(1L, TimeUnit.SECONDS).b(new g_2<Long, Object>() {
            @Override
            public Object apply(Long aLong) throws Exception {
                return com.p2p.core.P2PManager.getInstance().getAvBytesPerSec();
            }
        }).a(b.a.a.b.a_2.a())
                .b(new f_2<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onAvBytesPerSec((int) o);
                    }
                });
    }

    protected abstract void onAvBytesPerSec(int avBytesPerSec);


    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.b()) {
            disposable.a();
        }
        super.onDestroy();
        if (isBaseRegFilter) {
            activity.unregisterReceiver(baseReceiver);
            isBaseRegFilter = false;
        }
    }

    /**
     * 截屏回调
     *
     * @param bit   是否截屏成功
     * @param point 截屏时传入的标记
     */
    protected abstract void onCaptureScreenResult(boolean bit, int point);

    public void captureScreen(int point) {
        this.PrePoint = point;
        onPreCapture(1, point);
        try {
            MediaPlayer.getInstance()._CaptureScreen();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException is reported as a failed capture with the stored marker, the same way
            // a failed result from the player would be.
            vCaptureResult(0);
        }
    }

    public void captureScreenPano(int point, String path) {
        // Only records the marker; no capture is requested here.
        this.PrePoint = point;
    }

    public void setPanorama(int subType) {
        try {
            // Subtypes 33 to 36 turn panorama on and every other value turns it off; for example,
            // 35 gives true and 37 gives false.
            boolean flag = subType == 33 || subType == 35 || subType == 34 || subType == 36;
            MediaPlayer.getInstance()._setPanorama(flag);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void vVideoPTS(long timpSamp) {
        onVideoPTS(timpSamp);
    }

    @Override
    public void vSendRendNotify(int videoWidth, int videoHeight) {
        // Render notices that arrive before pView exists or is ready are dropped, not queued.
        if (pView != null && pView.isReady()) {
            pView.renderNotify(videoWidth, videoHeight);
        }
    }

    protected abstract void onVideoPTS(long timpSamp);

    /**
     * Maps a rotation in degrees to an orientation constant: 90 gives reverse landscape, 180
     * reverse portrait, 270 landscape, and 0 or 350 portrait. Negative values match no range and
     * also give portrait.
     */
    public int getOrientationByRotation(int rotation) {
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (rotation >= 0 && rotation <= 45 || rotation > 315) { //home在下面的竖屏
        } else if (rotation > 45 && rotation <= 135) {
            //反向横屏  主要用于左右横屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (rotation > 135 && rotation <= 225) {
            //反向竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (rotation > 225 && rotation <= 315) {
            //homekey在左边的横屏  //主要用于左右横屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return requestedOrientation;
    }

    private BroadcastReceiver baseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.p2p.core.P2P_WINDOW_READY_TO_START")) {
                Log.e("BaseP2PViewFragment", "P2P_WINDOW_READY" + intent.getAction());
                final MediaPlayer player = MediaPlayer.getInstance();
                // Native init, display binding and start run off the UI thread in this order, and
                // their exceptions are only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MediaPlayer.nativeInit(player);
                            player.setDisplay(pView);
                            player.start(mVideoFrameRate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    };
}
