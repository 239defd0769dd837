/*
 * Switches a player's video super-resolution (SR) on or off and stores the outcome.
 * setVideoSREnable first turns SR off on the player. When enabling, it registers a listener and
 * suspends until the first result code arrives or the timeout passes. Only a successful outcome is
 * persisted through persistVideoSrEnable. While SR runs, the same listener compares actual with
 * expected frame rate from getFpsStat, reports slow playback and shows a tip guarded by the
 * slow-tip flag.
 */
package com.fenrano.aidefinition

import com.gw.player.IGwPlayer
import com.landalia.res_shared.R
import app.fps.FpsTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2
import app.toast.Toaster
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface IPlayerAIDefinition {
    companion object {
        /**
         * Caps the wait for the first onSrResult; on expiry the enable call returns false.
         */
        val timeout = 30.toDuration(DurationUnit.SECONDS)
        val sampleInterval = 200.toDuration(DurationUnit.MILLISECONDS)
    }

    val player: IGwPlayer?

    suspend fun setVideoSREnable(enable: Boolean, onSlow: (Boolean, Long) -> Unit): Boolean {
        Logger2.info("IPlayerAIDefinition", "setVideoSREnable enable:$enable")
        // A null player makes the method return false at once, with nothing persisted.
        val suc = player?.let {
            // Always switched off first, so a disable request ends here with true and an enable
            // request starts from off.
            it.setVideoSREnable(false)
            if (!enable) {
                true
            } else {
                // On timeout this yields null, which the == true check below turns into false.
                withTimeoutOrNull(timeout) {
                    // Receives the result of the first onSrResult callback
                    val channel = Channel<Boolean>(Channel.UNLIMITED)
                    it.setVideoSREnable(true, object :
                        IGwPlayer.IVideoSRListener {
                        override fun onSrResult(code: Int) {
                            val codeDesc = when (code) {
                                0 -> "SR_CODE_SUCCESS"
                                1000 -> "SR_CREATE_FAILED"
                                1001 -> "MODEL_NOT_INIT"
                                1002 -> "MODEL_INIT_FAILED"
                                1003 -> "DEVICE_NOT_SUPPORT"
                                1004 -> "HW_NOT_SUPPORT"
                                1005 -> "LICENSE_EXPIRED"
                                1998 -> "SR_NOT_SUPPORT"
                                else -> "UnKnow"
                            }
                            Logger2.info("IPlayerAIDefinition", "setVideoSREnable onSrResult code:$code，$codeDesc")
                            // The unlimited channel lets trySend succeed from any thread without
                            // suspending; only the first value is received, so later result codes
                            // are left unread.
                            channel.trySend(code == 0)
                        }

                        override fun onSrStat(srFeq: Boolean, cost: Long) {
                            if (srFeq) {
                                val expectedFps = getFpsStat().averageExpectedFps()
                                val averageFps = getFpsStat().averageActualFps()
                                Logger2.info(
                                    "IPlayerAIDefinition", "setVideoSREnable onSrStat "
                                            + "expectedFps:$expectedFps, " + "averageFps:$averageFps"
                                )
                                if (expectedFps != null && averageFps != null) {
                                    // Performance counts as good while the actual fps reaches 60% of the expected fps
                                    val goodPerformance = averageFps >= expectedFps * 0.6f
                                    // Example: expected 60 fps and actual 30 fps gives 30 < 36, so
                                    // playback is slow; the tip shows only while the flag is
                                    // unset, but onSlow runs on every slow report.
                                    if (!isSlowTipShown() && !goodPerformance) {
                                        Toaster.showShortResAlt(
                                            R.string.vj
                                        )
                                        setSlowTipShown(true)
                                    }
                                    if (!goodPerformance) {
                                        onSlow(srFeq, cost)
                                    }
                                }
                            }
                        }

                        override fun onSrSize(srWidth: Int, srHeight: Int, width: Int, height: Int) {
                            super.onSrSize(srWidth, srHeight, width, height)
                        }
                    })
                    channel.receive()
                } == true
            }
        } ?: return false
        Logger2.info("IPlayerAIDefinition", "setVideoSREnable optResult:$suc")
        // With a player present, disabling is always persisted; enabling is persisted only when
        // the first code was 0.
        if (suc) {
            persistVideoSrEnable(enable)
        }
        return suc
    }

    fun isSrEnabled(): Boolean {
        return isVideoSrEnabled()
    }

    /**
     * Hooks the implementer supplies: the slow-tip flag, the fps source, and the stored SR setting
     * that isSrEnabled reads.
     */
    fun isSlowTipShown(): Boolean
    fun setSlowTipShown(shown: Boolean)
    fun getFpsStat(): FpsTracker
    fun isVideoSrEnabled(): Boolean
    fun persistVideoSrEnable(enable: Boolean)
}
