/*
 * Adapts a panorama view to the player's render callbacks: the header, frame-data and queued-event
 * callbacks do nothing, frame-ready timestamps go to an optional listener, and pause and resume
 * are passed on to the view.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import com.raltara.pano.PanoView;
import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.PanoVideoRenderView;
import com.fenrevo.iotvideo.utils.LogUtils;

public class PanoViewRender extends AIoTBaseRender {

    private static final String TAG = "PanoViewRender";
    private final PanoVideoRenderView mPanoVideoRenderView;
    private OnFrameReadyListener mOnFrameReadyListener;

    public PanoViewRender(PanoVideoRenderView panoVideoRenderView) {
        mPanoVideoRenderView = panoVideoRenderView;
    }

    public void setOnFrameReadyListener(OnFrameReadyListener onFrameReadyListener) {
        mOnFrameReadyListener = onFrameReadyListener;
    }

    @Override
    public void onInit(AVHeader h) {
    }

    @Override
    public void onFrameUpdate(AVData d) {
    }

    @Override
    public boolean onFrameReady(long timestamp) {
        // Read once into a local, so a listener cleared on another thread between the null check
        // and the call cannot cause a null dereference.
        OnFrameReadyListener listener = mOnFrameReadyListener;
        if (listener != null) {
            listener.onFrameReady(timestamp);
        }
        // Returns true whether or not a listener is set.
        return true;
    }

    /**
     * Runnables passed here are dropped and never run.
     */
    @Override
    public void queueEvent(Runnable r) {
    }

    @Override
    public void onPause() {
        LogUtils.i(TAG, "onPause");
        PanoView panoView = mPanoVideoRenderView;
        if (panoView != null) {
            panoView.pauseView();
        }
    }

    @Override
    public void onRelease() {
        // Only logs: the view is neither paused nor released here.
        LogUtils.i(TAG, "onRelease");
    }

    @Override
    public void onResume() {
        LogUtils.i(TAG, "onResume");
        PanoView panoView = mPanoVideoRenderView;
        if (panoView != null) {
            panoView.resumeView();
        }
    }

    public interface OnFrameReadyListener {
        void onFrameReady(long timestamp);
    }
}
