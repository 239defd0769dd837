/*
 * Plays voice clips from a URL through one MediaPlayer and sends a chosen voice for a device to
 * the account HTTP service, reporting the outcome through a callback. As a lifecycle observer it
 * stops playback on pause; on destroy it cancels its coroutine scope and releases the player,
 * which is never recreated, so no playback call should follow onDestroy. playingUrl records the
 * clip in progress so that completion, error and a manual stop report it through
 * onPlayerPauseListener and then clear it.
 */
package com.landalia.device_setting.tdevice.smart_voice.voice_list

import android.media.MediaPlayer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.device_setting.entity.VoiceIcon
import com.landalia.device_setting.tdevice.smart_voice.VoiceMgr
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.numparse.NumberParser
import logging.Logger2
import app.componentlocator.ServiceLocator
import text.StringFormatter

class SmartVoiceVM : ABaseVM(), DefaultLifecycleObserver {

    companion object {
        private const val TAG = "SmartVoiceVM"
    }

    private var mediaPlayer = MediaPlayer()

    /**
     * Set when a clip is started and cleared on completion, error or stop, so it is non-null while
     * a clip is preparing or playing.
     */
    private var playingUrl: String? = null

    /**
     * MainScope runs on the main dispatcher, so selectResult is called on the main thread;
     * cancelling it in onDestroy drops any request still in flight.
     */
    private val scope = MainScope()

    /**
     * Receives the URL of a clip that finished, failed or was stopped, so a list can clear its
     * playing state.
     */
    var onPlayerPauseListener: ((String) -> Unit)? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        scope.cancel()
        releaseMediaPlayer()
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        stopPlayVoice()
    }

    private fun releaseMediaPlayer() {
        Logger2.info(TAG, "release media player")
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()
    }

    fun selectVoice(deviceId: String, voice: VoiceIcon, selectResult: (Boolean) -> Unit) {
        // Returns without ever calling selectResult when the id is not numeric or the voice has no
        // id.
        if (!StringFormatter.isNumeric(deviceId) || voice.voiceId == null) return

        scope.launch {
            // If the locator or any step of the account chain yields null, nothing is collected
            // and selectResult is not called.
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.getHttpService()?.selectTalkVoice(NumberParser.parseLong(deviceId), voice.voiceId)
                ?.collect {
            if (it is HttpAction.Success) {
                Logger2.info(TAG, "select voice success:${voice.voiceId}")
                // The locally enabled voice changes only after the server reports success.
                VoiceMgr.updateEnableVoice(deviceId, voice)
                selectResult(true)
            } else if (it is HttpAction.Fail) {
                Logger2.error(TAG, "select voice fail:${it.t.message}")
                selectResult(false)
            }
        }
        }
    }

    fun startPlayVoice(voiceUrl: String) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        playingUrl = voiceUrl
        // reset returns the player to its idle state, which setDataSource needs when a previous
        // clip was loaded.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(voiceUrl)
        // prepareAsync returns at once; playback begins in the prepared listener.
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            Logger2.info(TAG, "start play prepared voice:$voiceUrl")
            mediaPlayer.start()
        }
        mediaPlayer.setOnCompletionListener {
            Logger2.info(TAG, "play voice complete:$voiceUrl")
            onPlayerPauseListener?.invoke(voiceUrl)
            playingUrl = null
        }
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            Logger2.error(TAG, "play voice error:$voiceUrl")
            onPlayerPauseListener?.invoke(voiceUrl)
            playingUrl = null
            // Returning true keeps MediaPlayer from also calling the completion listener after an error.
            true
        }
    }

    fun stopPlayVoice() {
        Logger2.info(TAG, "stop play voice:$playingUrl")
        // A clip that is still preparing is not playing, so it is reset and reported here.
        if (mediaPlayer.isPlaying || playingUrl != null) {
            // A prepared or preparing clip is reset instead of stopped, leaving the player ready
            // for the next setDataSource.
            if (mediaPlayer.isPlaying) mediaPlayer.stop() else mediaPlayer.reset()
            playingUrl?.run {
                onPlayerPauseListener?.invoke(this)
                playingUrl = null
            }

        }
    }

}
