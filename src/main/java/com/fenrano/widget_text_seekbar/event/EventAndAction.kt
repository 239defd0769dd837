package com.fenrano.widget_text_seekbar.event

/**
 * Shared no-op action for places that need a callback but have nothing to run.
 */
internal object Empty : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}

/**
 * What a seek bar reports with its progress: the thumb is moving, or the move has finished.
 */
sealed interface SeekEvent

object MovingEvent : SeekEvent

object MoveFinishEvent : SeekEvent
