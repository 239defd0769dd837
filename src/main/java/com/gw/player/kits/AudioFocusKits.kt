/*
 * Requests and abandons audio focus through a single shared AudioManager and listener held in this
 * object. initAudioManager must run first: it fills both fields only once, and later calls are
 * ignored, even with another Context. Until then, requestAudioFocus and lossAudioFocus only log at
 * debug level. On API 26 and above, each call builds a new AudioFocusRequest from focusType and
 * the shared listener. Older versions use the listener-based calls, with STREAM_MUSIC for
 * requests.
 */
package com.gw.player.kits

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import logging.Logger2

object AudioFocusKits {
    private const val TAG = "AudioFocusKits"
    private var mAudioManager: AudioManager? = null
    private var mListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * 初始化AudioManager
     */
    fun initAudioManager(context: Context) {
        if (mAudioManager == null) {
            mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The listener only logs focus changes; nothing here reacts to losing or regaining
            // focus.
            mListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
                Logger2.info(TAG, "requestAudioFocus focusChange:${focusChange}")
            }
        }
    }

    /**
     * 释放音频焦点
     */
    fun lossAudioFocus(focusType: Int) {
        val audioManager = mAudioManager
        val listener = mListener
        if (audioManager != null && listener != null) {
            val ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(
                    AudioFocusRequest.Builder(focusType)
                        .setOnAudioFocusChangeListener(listener)
                        .build()
                )
            } else {
                // The pre-API-26 abandon call takes only the listener, so focusType has no effect
                // on that path.
                audioManager.abandonAudioFocus(
                    listener
                )
            }
            Logger2.info(TAG, "lossAudioFocus ret:${ret}")
        } else {
            Logger2.debug(TAG, "mAudioManager is null")
        }
    }

    /**
     * 申请音频焦点
     */
    fun requestAudioFocus(focusType: Int) {
        val audioManager = mAudioManager
        val listener = mListener
        if (audioManager != null && listener != null) {
            val ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(
                    AudioFocusRequest.Builder(focusType)
                        .setOnAudioFocusChangeListener(listener)
                        .build()
                )
            } else {
                audioManager.requestAudioFocus(
                    listener,
                    AudioManager.STREAM_MUSIC,
                    focusType
                )
            }
            // The result is only logged, so callers get no indication of whether focus was
            // granted.
            Logger2.info(TAG, "requestAudioFocus focusType:${focusType} ret:${ret}")
        } else {
            Logger2.debug(TAG, "mAudioManager is null")
        }
    }
}
