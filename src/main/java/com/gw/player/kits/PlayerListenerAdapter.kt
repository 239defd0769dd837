/*
 * Moves player callbacks onto the main thread. Each one is posted to a main-looper Handler, where
 * the weakly held hook listener gets the event first and then the main listener. The hook is
 * skipped once it has been collected. Tracking data is closed after both listeners run, even if
 * one of them throws, so listeners must not keep it beyond the call.
 */
package com.gw.player.kits

import android.os.Handler
import android.os.Looper
import com.gw.player.IGwPlayer
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.entity.FrameInfo
import com.gw.player.entity.MediaData
import com.gw.player.tracking.IGuardZoneData
import com.gw.player.tracking.ITrackingObjectData
import java.lang.ref.WeakReference

open class PlayerListenerAdapter(
    private val listener: IGwPlayer.IListener,
    private val playerHookWF: WeakReference<IGwPlayer.IListener>,
) {

    /**
     * Posts run later, in the order they were posted from a given thread, so callers are never
     * blocked by the listeners.
     */
    val mMainHandler: Handler = Handler(Looper.getMainLooper());

    fun onFrameRender(frameInfo: FrameInfo) {
        mMainHandler.post {
            try {
                playerHookWF.get()?.onFrameRender(frameInfo);
                listener.onFrameRender(frameInfo);
            } finally {
                // Runs even when a listener throws, so the frame's tracking data is always
                // released once the callback finishes.
                frameInfo.trackingObjectData?.close();
            }
        }
    };

    fun onReceiveData(dataType: Int, data: MediaData) {
        mMainHandler.post {
            // No try block here: if the hook throws, the main listener does not receive this
            // event.
            playerHookWF.get()?.onReceiveData(dataType, data);
            listener.onReceiveData(dataType, data);
        }
    };

    fun onGuardZones(data: IGuardZoneData?) {
        mMainHandler.post {
            playerHookWF.get()?.onGuardZones(data);
            listener.onGuardZones(data);
        }
    }

    fun onTrackingObjects(data: ITrackingObjectData?) {
        mMainHandler.post {
            try {
                playerHookWF.get()?.onTrackingObjects(data);
                listener.onTrackingObjects(data);
            } finally {
                data?.close();
            }
        }
    }

    fun onPtsChange(clock: Long, pts: Long, dts: Long) {
        mMainHandler.post {
            playerHookWF.get()?.onPtsChange(clock, pts, dts);
            listener.onPtsChange(clock, pts, dts);
        }
    };

    fun onFpsChange(fps: Float, totalFps: Float) {
        mMainHandler.post {
            playerHookWF.get()?.onFpsChange(fps, totalFps);
            listener.onFpsChange(fps, totalFps);
        }
    };

    fun onOpened(duration: Long, ptsStart: Long) {
        mMainHandler.post {
            playerHookWF.get()?.onOpened(duration, ptsStart);
            listener.onOpened(duration, ptsStart);
        }
    };

    fun onUpdateState(state: Int) {
        mMainHandler.post {
            playerHookWF.get()
                ?.onStateChange(PlayerStateEnum.transform(state));
            // The raw state number is converted separately for each listener.
            listener.onStateChange(PlayerStateEnum.transform(state));
        }
    };

    fun onCacheProgress(progress: Int) {
        mMainHandler.post {
            playerHookWF.get()?.onCacheProgress(progress);
            listener.onCacheProgress(progress);
        }
    };

    fun onRecvSpeedChange(speed: Long) {
        mMainHandler.post {
            playerHookWF.get()?.onRecvSpeedChange(speed);
            listener.onRecvSpeedChange(speed);
        }
    }

}
