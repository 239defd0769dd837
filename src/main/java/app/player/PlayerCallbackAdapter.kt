/*
 * Abstract base for OnPlayerCallBack whose player event hooks all have empty bodies, so a subclass
 * overrides only the events it needs. onInfoHandled answers false unless overridden.
 */
package app.player

import android.view.View

import com.fenrano.plplayer.OnPlayerCallBack

abstract class PlayerCallbackAdapter : OnPlayerCallBack {
    open fun onBufferingUpdate(percent: Int) {}
    open fun onCompletion() {}
    open fun onVideoSizeChanged(width: Int, height: Int) {}
    open fun onAudioData(bytes: ByteArray?) {}
    open fun onSeiData(seiData: SeiData) {}
    override fun onInfo(what: Int, extra: Int, timestamp: Long) {}
    open fun onRecordFinished(code: Int, path: String?, pathList: List<String>, view: View) {}
    open fun onVideoViewCreated(videoView: View, playWndId: Int) {}
    open fun onVideoViewChanged(videoView: View, playWndId: Int) {}
    open fun onVideoDestroyed() {}
    open fun onInfoHandled(
        what: Int,
        responseKey: String?,
        msgFromServer: String?
    ): Boolean {return false}

}
