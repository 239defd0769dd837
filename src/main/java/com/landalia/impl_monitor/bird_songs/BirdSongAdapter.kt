/*
 * Shows bird-song rows in a diffing list adapter and picks a state icon for each row from the
 * song's activation, resource state and play status. That icon is either a static drawable with an
 * optional background or an animation asset set to a computed progress. onBindViewHolder does a
 * full bind. For a changed item, onCreatePayload records each changed field as a bundle key, and
 * onPayload reruns only the matching view updates. Each bind stores the row position in the state
 * view's tag, and the click handler installed in onCreateViewHolder reads it back to pass that
 * position and its item to the registered listener.
 */
package com.landalia.impl_monitor.bird_songs

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.ItemBirdSongBinding
import com.landalia.impl_monitor.entity.BirdSong
import com.landalia.impl_monitor.entity.PlayStatus
import com.landalia.impl_monitor.entity.ResState
import image.glide.loadImage
import app.datetime2.DateUtils

/**
 * adapterType sets what a downloaded song shows: ALL_BIRD_SONG gives a fixed downloaded icon, and
 * DOWNLOAD_BIRD_SONG gives play controls.
 */
internal class BirdSongAdapter(
    private val adapterType: AdapterType,
) : AbsDiffBDAdapter<ItemBirdSongBinding, BirdSong>() {

    enum class AdapterType {
        ALL_BIRD_SONG,
        DOWNLOAD_BIRD_SONG
    }

    /**
     * Result of the state choice; setSongState applies it to the state view.
     */
    sealed interface LottieImage {
        data class DrawableRes(
            @androidx.annotation.DrawableRes
            val res: Int,
            @androidx.annotation.DrawableRes
            val background: Int? = null,
        ) : LottieImage

        /**
         * progress is a raw value whose unit depends on animType: seconds played for PLAYING and
         * percent 0-100 for DOWNLOADING; setSongState scales it to 0..1.
         */
        data class Animate(
            val assetName: String,
            val progress: Float,
            val animType: AnimType,
        ) : LottieImage

        enum class AnimType {
            PLAYING,
            DOWNLOADING
        }
    }

    /**
     * Each name is used as a bundle key with the value true; onPayload checks only whether a key
     * is present.
     */
    enum class PayloadType {
        SOUND_PIC,
        SOUND_SEC,
        PLAY_STATUS,
        RES_STATE,
        PLAY_DURATION,
        DOWNLOAD_PROGRESS,
        AUDITION,
        BIRD_INTERESTS_TYPE
    }

    /**
     * Only called for downloaded songs.
     */
    private fun getSongStateByPlayStatus(song: BirdSong): LottieImage {
        return if (adapterType == AdapterType.ALL_BIRD_SONG) {
            LottieImage.DrawableRes(
                R.drawable.ic_bird_song_downloaded,
                R.drawable.bg_bird_song_state
            )
        } else if (song.playStatus == PlayStatus.PLAY_START.status) {
            LottieImage.Animate(
                "bird_song/bird_song_playing.json",
                song.playDuration.toFloat(),
                LottieImage.AnimType.PLAYING
            )
        } else {
            LottieImage.DrawableRes(
                R.drawable.ic_bird_song_play,
                R.drawable.bg_bird_song_state
            )
        }
    }

    /**
     * Activation is checked first, so a song that is not activated shows the not-activated icon
     * whatever its resState; that icon has no background.
     */
    private fun getSongStateImage(song: BirdSong): LottieImage {
        if (song.birdInterestsType == IDevPayServerApi.ServerType.ACTIVATED) {
            return when (song.resState) {
                ResState.DISABLED -> {
                    LottieImage.DrawableRes(
                        R.drawable.ic_bird_song_disabled,
                        R.drawable.bg_bird_song_state
                    )
                }

                ResState.DOWNLOADED -> {
                    getSongStateByPlayStatus(song)
                }

                ResState.DOWNLOADING -> {
                    LottieImage.Animate(
                        "bird_song/bird_song_downloading.json",
                        song.downloadProgress.toFloat(),
                        LottieImage.AnimType.DOWNLOADING
                    )
                }

                ResState.NOT_DOWNLOAD -> {
                    LottieImage.DrawableRes(
                        R.drawable.ic_bird_song_download,
                        R.drawable.bg_bird_song_state
                    )
                }
            }
        } else {
            return LottieImage.DrawableRes(com.landalia.res_shared.R.drawable.ic_not_activated)
        }
    }

    /**
     * Animations get a transparent background and a progress in 0..1. For example, 15 seconds
     * played of a 60-second song gives 0.25, and a download at 40 gives 0.4.
     */
    private fun setSongState(binding: ItemBirdSongBinding, song: BirdSong) {
        val image = getSongStateImage(song)
        if (image is LottieImage.Animate) {
            binding.ivSongState.setBackgroundColor(Color.TRANSPARENT)
            val progress = if (image.animType == LottieImage.AnimType.PLAYING) {
                //播放状态执行总时长
                image.progress / song.soundSec
            } else {
                //下载状态（0-100）
                image.progress / 100f
            }
            binding.ivSongState.progress = progress
            binding.ivSongState.setMaxProgress(1f)
            binding.ivSongState.setAnimation(image.assetName)
            binding.ivSongState.scaleType = ImageView.ScaleType.FIT_CENTER
        } else if (image is LottieImage.DrawableRes) {
            binding.ivSongState.setImageResource(image.res)
            binding.ivSongState.scaleType = ImageView.ScaleType.CENTER
            // Clears any background left on this view from an earlier bind, since the
            // not-activated icon has none.
            if (image.background != null) {
                binding.ivSongState.setBackgroundResource(image.background)
            } else {
                binding.ivSongState.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Besides every displayed field, the position is compared, so an item that only moved still
     * counts as changed. That gets the row rebound and its position tag refreshed.
     */
    override fun areAllSame(
        old: BirdSong,
        oldPosition: Int,
        oldList: List<BirdSong>,
        new: BirdSong,
        newPosition: Int,
        newList: List<BirdSong>
    ): Boolean {
        return old.name == new.name &&
                old.picUrl == new.picUrl &&
                old.soundSec == new.soundSec &&
                old.playStatus == new.playStatus &&
                old.resState == new.resState &&
                old.playDuration == new.playDuration &&
                old.downloadProgress == new.downloadProgress &&
                old.audition == new.audition &&
                old.birdInterestsType == new.birdInterestsType &&
                oldPosition == newPosition
    }

    /**
     * Identity is the id alone; content equality is decided by areAllSame.
     */
    override fun areIdSame(old: BirdSong, new: BirdSong): Boolean = old.id == new.id

    override fun getLayoutId(): Int = R.layout.item_bird_song

    /**
     * Full bind. A null name or picture URL becomes an empty string.
     */
    override fun onBindViewHolder(binding: ItemBirdSongBinding, position: Int) {
        val data = getItemData(position)
        binding.tvBirdName.text = data.name ?: ""
        // The click handler reads this tag to find which row was tapped.
        binding.ivSongState.tag = position
        binding.ivBird.loadImage(data.picUrl ?: "")
        // 1000L makes the multiplication Long, so large second counts do not overflow Int; 75
        // seconds becomes 75000 ms.
        binding.tvBirdSongDuration.text = DateUtils.formatDuration(data.soundSec * 1000L)//秒转换为毫秒
        binding.lottieAudition.isVisible = data.audition
        setSongState(binding, data)
    }

    override fun onCreatePayload(
        old: BirdSong,
        new: BirdSong,
        oldPosition: Int,
        newPosition: Int
    ): Bundle? {
        // Every differing field adds its own key to the bundle. When only the position differs,
        // or the name differs, this returns null so the row is fully rebound.
        if (old.name != new.name) return null
        // Starts empty; a key is added only for a field whose value changed.
        val payload = bundleOf()
        if (old.picUrl != new.picUrl) {
            payload.putBoolean(PayloadType.SOUND_PIC.name, true)
        }
        if (old.soundSec != new.soundSec) {
            payload.putBoolean(PayloadType.SOUND_SEC.name, true)
        }
        if (old.playStatus != new.playStatus) {
            payload.putBoolean(PayloadType.PLAY_STATUS.name, true)
        }
        if (old.resState != new.resState) {
            payload.putBoolean(PayloadType.RES_STATE.name, true)
        }
        if (old.playDuration != new.playDuration) {
            payload.putBoolean(PayloadType.PLAY_DURATION.name, true)
        }
        if (old.downloadProgress != new.downloadProgress) {
            payload.putBoolean(PayloadType.DOWNLOAD_PROGRESS.name, true)
        }
        if (old.audition != new.audition) {
            payload.putBoolean(PayloadType.AUDITION.name, true)
        }
        if (old.birdInterestsType != new.birdInterestsType) {
            payload.putBoolean(PayloadType.BIRD_INTERESTS_TYPE.name, true)
        }
        // No changed field means no partial update.
        return if (payload.isEmpty()) null else payload
    }

    /**
     * No-op by default, so taps before a listener is registered do nothing.
     */
    private var onItemStateClickListener: (position: Int, record: BirdSong) -> Unit =
        { _, _ -> }

    override fun onCreateViewHolder(binding: ItemBirdSongBinding) {
        super.onCreateViewHolder(binding)
        binding.ivSongState.setOnClickListener {
            // The cast gives null if the tag is unset or not an Int, and then the tap is ignored.
            val position = it.tag as? Int
            position?.let { p ->
                onItemStateClickListener.invoke(p, getItemData(p))
            }
        }
    }

    override fun onPayload(
        binding: ItemBirdSongBinding,
        position: Int,
        data: BirdSong,
        payloads: Bundle
    ) {
        // The tag is refreshed here too, because a partial update can follow a move.
        binding.ivSongState.tag = position
        if (payloads.containsKey(PayloadType.SOUND_PIC.name)) {
            binding.ivBird.loadImage(data.picUrl ?: "")
        }
        if (payloads.containsKey(PayloadType.SOUND_SEC.name)) {
            binding.tvBirdSongDuration.text = DateUtils.formatDuration(data.soundSec * 1000L)//秒转换为毫秒
        }
        // The state icon depends on all five of these fields, so a change to any one rebuilds it
        // completely.
        if (payloads.containsKey(PayloadType.PLAY_STATUS.name) ||
            payloads.containsKey(PayloadType.RES_STATE.name) ||
            payloads.containsKey(PayloadType.PLAY_DURATION.name) ||
            payloads.containsKey(PayloadType.DOWNLOAD_PROGRESS.name) ||
            payloads.containsKey(PayloadType.BIRD_INTERESTS_TYPE.name)
        ) {
            setSongState(binding, data)
        }
        if (payloads.containsKey(PayloadType.AUDITION.name)) {
            // Audition visibility is independent of the state icon, so it is updated on its own.
            binding.lottieAudition.isVisible = data.audition
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnItemStateClickListener(listener: (position: Int, battery: BirdSong) -> Unit) {
        this.onItemStateClickListener = listener
    }
}
