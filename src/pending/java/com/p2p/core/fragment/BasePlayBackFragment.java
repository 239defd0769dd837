/*
 * Playback layer over the P2P view fragment that adds a PanoView and playback commands. initPano
 * creates the PanoView inside a parent layout that the subclass supplies, wires the parent-click
 * and pano listeners, and mutes audio. Once the PanoView reports ready, panoReady calls
 * callDevice, reads the subtype, sets the show mode, binds the native video frame, starts play and
 * forces portrait. Every playback command sends one of the control codes below to
 * iRecFilePlayingControl. Methods that use panoView need initPano to have run first.
 */
package com.p2p.core.fragment;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltara.pano.PanoListener;
import com.raltara.pano.PanoView;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PGestureDetector;
import com.p2p.core.utils.P2PUtils;
import com.p2p.core.pano.PanoParentRelativelayout;

import java.io.IOException;

public abstract class BasePlayBackFragment extends BaseP2PViewFragment {

    /**
     * Control codes passed as the first argument of iRecFilePlayingControl; no code 1 is defined
     * here.
     */
    public static final int NONE = 0;
    public static final int PAUSE = 2;
    public static final int START = 3;
    public static final int JUMP = 4;
    public static final int NEXT = 5;
    public static final int PREVIOUS = 6;
    public static final int NAMEPLAY = 7;
    public static final int FASTPLAY = 8;
    public static final int FASTPLAY_CANCEL = 9;
    public abstract ViewGroup initRelativeLayout();
    /**
     * Starts true; a double tap calls setFullScreen only while it is false, then sets it to true.
     */
    private boolean isFullScreen = true;
    private PanoParentRelativelayout Parent;
    private PanoView panoView;
    /**
     * Holds 33 until panoReady replaces it with getSubType's value.
     */
    private int SubType = 33;


    /**
     * 回放开始播放
     */
    public boolean startPlayBack() {
        // Returns false only when the native call returns -1; any other value counts as success,
        // and the same rule holds for the other boolean commands.
        return MediaPlayer.iRecFilePlayingControl(START, 0, "test".getBytes()) != -1;
    }

    public boolean pausePlayBack() {
        return MediaPlayer.iRecFilePlayingControl(PAUSE, 0, "test".getBytes()) != -1;
    }

    public abstract void callDevice();

    /**
     * 通过abstract 方法 初始化特定的控制杆
     */
    public abstract <T extends PanoParentRelativelayout> T initParent();


    /**
     * 通过abstract 方法 获取设备类型
     */
    public abstract int getSubType();


    public abstract void captureHeader();

    /**
     * PanoParentRelativelayout 点击切换回调处理
     */
    public abstract void onParentClick(View view);

    /**
     * P2PView 点击事件
     */
    protected abstract void onP2PViewSingleTap();

    @Override
    protected void onAvBytesPerSec(int avBytesPerSec) {
    }

    /**
     * Passes taps to the subclass hooks, and sends long presses and scrolls to the player as
     * gestures with the touch point or scroll distance. Exceptions are printed, and each callback
     * still returns the base class result.
     */
    private class GestureListener extends P2PGestureDetector.SimpleGestureListener
    {
        @Override
        public boolean onSingleTap(MotionEvent e) {
            onP2PViewSingleTap();
            return super.onSingleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!isFullScreen) {
                isFullScreen=true;
                pView.setFullScreen();
            }
            DoubleTap();
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            try {
                MediaPlayer.getInstance()._OnGesture(3, 1, e.getX(), e.getY());// 长按
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                MediaPlayer.getInstance()._OnGesture(2, 1, distanceX, distanceY);// 旋转
            } catch (IOException e) {
                e.printStackTrace();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Must run before any method that uses panoView; a null from initParent throws here instead of
     * failing later at addView.
     */
    public void initPano(){
        panoView = new PanoView(this.getContext());
        PanoParentRelativelayout parent = initParent();
        if (parent == null) {
            throw new NullPointerException("initParent must not return null");
        }
        this.Parent = parent;
        Parent.setPanoParentRelativeListner(parentOnclickListner);
        this.Parent.addView(panoView);
        panoView.setPanoListener(panoListener);
        // Playback starts muted; setMute(false) turns sound on.
        setMute(true);
    }

    /**
     * Applies only to a portrait-shaped parent: measured 1080 by 1920 gives (1920 - 1080 - 120) /
     * 2 = 360, while a landscape or unmeasured 0-by-0 parent gives 0.
     */
    public int getBlackHigh() {
        if (Parent != null) {
            int width = Parent.getMeasuredWidth();
            int height = Parent.getMeasuredHeight();
            if (height > width) {
                return (height - width - 120) / 2;
            }
        }
        return 0;
    }


    public void setMute(boolean flag) {
        try {
            MediaPlayer.getInstance()._SetMute(flag);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public void setScreenOritation(int screenOritation){
        getActivity().setRequestedOrientation(screenOritation);
    }


    private PanoParentRelativelayout.ParentClickListener parentOnclickListner = new PanoParentRelativelayout.ParentClickListener() {
        @Override
        public void onClick(View v, MotionEvent event) {
            onParentClick(v);
        }

        @Override
        public void onLinkStateChange(boolean linkStates) {
            LinkViewStateChange(linkStates);
        }
    };


    private PanoListener panoListener = new PanoListener() {
        @Override
        public void onPanoReady() {
            panoReady();
        }

        @Override
        public void onFrameReady() {
        }

        @Override
        public void onImageLoaded(int camId, String svgPath) {
        }
    };


    /**
     * Order matters: callDevice runs and the subtype is read before the show mode is set, and
     * panoView gets the video frame id before startPlay.
     */
    public void panoReady() {
        callDevice();
        SubType = getSubType();
        setDefaultPanoMode(SubType);
        //设置Video Frame
        long id = com.p2p.core.MediaPlayer.GetVideoFrameId();
        panoView.setVideoFrame(id);
        startPlay();
        setScreenOritation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Because this method is in BasePlayBackFragment, the instanceof test always holds, so the
     * mode is 6 for panorama subtypes and 1 for all others.
     */
    public void setDefaultPanoMode(int subType) {
        int showMode = 5;
        if (P2PUtils.isPanoramaMode(subType)) {
            showMode = 6;
        } else if (this instanceof BasePlayBackFragment) {
            showMode = 1;
        }
        panoView.setShowMode(showMode);
    }


    /**
     * 链接模式切换状态
     */
    public void LinkViewStateChange(boolean linkStates) {

    }

    /**
     * 双击
     */
    public void DoubleTap() {

    }

    /**
     * 设置全景自动动画
     */
    public void changeUnityAuto(boolean isAuto) {
        panoView.setWideAngleAuto(isAuto);
    }

    /**
     * 重置父转动Layout的点击状态
     */
    public <E extends PanoParentRelativelayout.ParentClickListener> void setParentTouchListner(E clickListner) {
        // The field is replaced as well, so a later initPano installs the new listener.
        this.parentOnclickListner = clickListner;
        if (this.Parent != null) {
            Parent.setPanoParentRelativeListner(clickListner);
        }
    }

    /**
     * 设置全景控制杆
     *
     * @param scale 比例，不在0到1之间时按1处理
     */
    public void setCutRatio(float scale) {
        // Out-of-range values such as 1.5 or -0.2 become 1, and the crop is centered at 0.5, 0.5.
        if (scale > 1 || scale < 0) {
            scale = 1F;
        }
        setCutRatio(0.5F, 0.5F, scale);
    }

    /**
     * Fixed offsets that are subtracted from every value sent to panoView.setCutRatio.
     */
    private final float xDeviation = 0.005F;

    private final float yDeviation = 0.005F;

    private final float ratioDeviation = 0.015f;

    public void setCutRatio(float x, float y, float scale) {

        if (scale > 1 || scale < 0) {
            scale = 1F;
        }

        if (x > 1 || x < 0) {
            x = 0.5F;
        }

        if (y > 1 || y < 0) {
            y = 0.5F;
        }

        // For example, x 0.5, y 0.5 and scale 0.8 reach panoView as 0.495, 0.495 and 0.785; an
        // out-of-range x of 2 is first reset to 0.5.
        panoView.setCutRatio(x - xDeviation, y - yDeviation, scale - ratioDeviation);
    }

    public void setShowMode(int showMode) {
        panoView.setShowMode(showMode);
    }

    public void saveImage(String PathName) {
        com.p2p.core.MediaPlayer.ScreenShot(PathName);
    }

    /**
     * Uses this class's GestureListener, then switches to full screen only if pView is already
     * ready.
     */
    public void initP2PView(int deviceType, int layoutType) {
        initP2PView(deviceType, layoutType, new GestureListener());
        if (pView != null){
            if (pView.isReady())
                pView.setFullScreen();
        }
    }


    public boolean previous(String fileId, int recordType) {
        // fileId is sent as bytes in the platform default charset and must not be null.
        return com.p2p.core.MediaPlayer.iRecFilePlayingControl(PREVIOUS, recordType, fileId.getBytes()) != -1;
    }

    public boolean next(String fileId, int recordType) {
        return com.p2p.core.MediaPlayer.iRecFilePlayingControl(NEXT, recordType, fileId.getBytes()) != -1;
    }

    public boolean jump(int recordType) {
        return com.p2p.core.MediaPlayer.iRecFilePlayingControl(JUMP, recordType, "test".getBytes()) != -1;
    }

    public boolean fastPlay(int recordType) {
        return com.p2p.core.MediaPlayer.iRecFilePlayingControl(FASTPLAY, recordType, "fast".getBytes()) != -1;
    }

    public boolean fastPlayCancel(int recordType) {
        return com.p2p.core.MediaPlayer.iRecFilePlayingControl(FASTPLAY_CANCEL, recordType, "fast".getBytes()) != -1;
    }

    public int SetNoneState() {
        // Returns the raw control result instead of a boolean, so the caller checks for -1 itself.
        return com.p2p.core.MediaPlayer.iRecFilePlayingControl(NONE, 0, "none".getBytes());
    }

}
