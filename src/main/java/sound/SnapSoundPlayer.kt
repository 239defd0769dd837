package sound

import android.content.Context
import android.media.MediaPlayer
import com.landalia.res_shared.R

/** Plays the shutter sound when a live-view snapshot has been saved. */
class SnapSoundPlayer private constructor() {

    fun play(context: Context) {
        val player = MediaPlayer.create(context, R.raw.screenshot_sound) ?: return
        player.setOnCompletionListener { it.release() }
        player.start()
    }

    companion object {
        private val instance = SnapSoundPlayer()

        @JvmStatic
        fun getInstance() = instance
    }
}
