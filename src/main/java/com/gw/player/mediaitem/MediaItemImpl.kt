/*
 * Forwards IMediaItem calls to native code through the private external n* functions. Construction
 * sets up GWPSdk with the context and default CA, calls nInit, applies a default config and
 * registers an internal listener with native code. That listener converts integer states with
 * MediaItemState.transform and relays state, progress and errors to whatever listener setListener
 * stored. release calls nRelease only while nativeObj is non-zero, then zeroes it, so later
 * release or finalize calls do nothing.
 */
package com.gw.player.mediaitem

import android.content.Context

import com.gw.player.GwPlayerImpl
import com.gw.player.constants.MediaItemState
import com.gw.player.kits.GWPSdk

class MediaItemImpl(context: Context) : IMediaItem {
    private var nativeObj: Long = 0
    private var mSrcUrl: String? = null
    private var mListener: IMediaItemStateListener? = null

    init {
        // Makes sure GwPlayerImpl's companion is initialized before native calls
        GwPlayerImpl.Companion
        GWPSdk.apply {
            setApplication(context)
            loadDefaultCa()
        }
        // Runs only after GWPSdk has the application context and default CA loaded.
        nInit()
        // Gives native code a default config even if setConfig is never called.
        setConfig(MediaItemConfig())
        // Reads mListener at each callback, so a listener set later still receives events; events
        // arriving while mListener is null are dropped.
        nSetListener(object: IMediaItemStateListener {
            // Typed state from native code goes to the no-op super here; forwarding happens only
            // through onUpdateSate.
            override fun onStateChange(state: MediaItemState) {
                super.onStateChange(state)
            }

            override fun onUpdateSate(state: Int) {
                val gwpState = MediaItemState.transform(state)
                mListener?.onStateChange(gwpState)
            }

            override fun onProgressChange(progress: Float) {
                mListener?.onProgressChange(progress)
            }

            override fun onError(error: Int) {
                mListener?.onError(error)
            }

        })
    }

    override fun setDataResource(res: String) {
        mSrcUrl = res
        nSetDataResource(res)
    }

    override fun setListener(listener: IMediaItemStateListener) {
        mListener = listener
    }

    override fun setConfig(config: MediaItemConfig) {
        nSetConfig(config)
    }

    override fun prepare() {
        nPrepare()
    }

    override fun seek(position: Int) {
        nSeek(position)
    }

    override fun pause() {
        nPause()
    }

    override fun tag(): Long {
        return nativeObj
    }

    override fun release() {
        // The non-zero check keeps nRelease from running twice.
        nativeObj.takeIf { it != 0L }?.let {
            nRelease()
            nativeObj = 0
        }
    }

    /**
     * Delegates to release, which does nothing once nativeObj is 0.
     */
    fun finalize() {
        release()
    }

    private external fun nInit()
    private external fun nSetDataResource(res: String)
    private external fun nSetListener(listener: IMediaItemStateListener)
    private external fun nSetConfig(config: MediaItemConfig)
    private external fun nPrepare()
    private external fun nSeek(position: Int)
    private external fun nPause()
    private external fun nRelease()
    private external fun nConsumeRes()
}
