package seekbar

import com.fenrano.widget_text_seekbar.event.SeekEvent

/** Told the progress fraction of a seek bar while its thumb moves and when the move ends. */
interface OnSeekChangeListener {
    fun onSeekChange(progressCurrent: Float, eventType: SeekEvent)
}
