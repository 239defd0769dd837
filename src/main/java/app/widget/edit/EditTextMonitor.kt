/*
 * Watches a set of EditText fields and tells one shared listener when typing pauses in any of
 * them. Fields are added first, then attachWatchers puts a debouncing TextWatcher on each one and
 * stores it in the view's tag. detachWatchers uses that tag to remove the watcher and drop any
 * pending report. Each watcher's handler runs on the main looper and calls the monitor field when
 * its delayed message fires. All state sits in this singleton until clear resets it.
 */
package app.widget.edit

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

object EditTextMonitor {
    /**
     * Holds strong references to the views until clear empties the list.
     */
    private val editTexts: MutableList<EditText> = mutableListOf()
    /**
     * Read when each report is delivered, so a monitor set after attaching still gets reports, and
     * null drops them.
     */
    private var monitor: OnEditTextMonitor? = null

    fun clear() {
        // Watchers are detached before the list is emptied, because detachWatchers walks this list
        // to find them.
        detachWatchers()
        editTexts.clear()
        monitor = null
    }

    fun hasEditTexts(): Boolean = editTexts.isNotEmpty()

    fun setOnEditTextMonitor(onEditTextMonitor: OnEditTextMonitor) {
        monitor = onEditTextMonitor
    }

    fun addEditTexts(vararg edits: EditText) {
        // Only the first batch is kept. Once the list holds any field, later calls are ignored
        // until clear.
        if (!hasEditTexts()) {
            editTexts.addAll(edits)
        }
    }

    fun attachWatchers() {
        for (editText in editTexts) {
            // The tag marks a field as watched, so repeated calls add no second watcher. Any other
            // tag value is overwritten.
            if (editText.tag !is OnInputListener) {
                val inputWatcher = OnInputListener(editText)
                editText.addTextChangedListener(inputWatcher)
                editText.tag = inputWatcher
            }
        }
    }

    fun detachWatchers() {
        for (editText in editTexts) {
            if (editText.tag is OnInputListener) {
                val watcher = editText.tag as? OnInputListener
                if (watcher != null) {
                    editText.removeTextChangedListener(watcher)
                    // Drops a queued report so no callback fires for this field after it is
                    // detached.
                    watcher.cancelPending()
                }
                editText.tag = null
            }
        }
    }

    interface OnEditTextMonitor {
        fun onInputFinished(editText: EditText)
    }

    // Reports an edit to the monitor only once typing has paused for 500 ms.
    private class OnInputListener(editText: EditText) : TextWatcher {
        private val handler: DelayedInputHandler = DelayedInputHandler(Looper.getMainLooper(), editText)

        fun cancelPending() {
            handler.removeCallbacksAndMessages(null)
        }

        override fun afterTextChanged(editable: Editable) {
            // Restarting the delay on each change debounces the input: keys typed at 0, 100 and
            // 200 ms give one report at 700 ms.
            if (handler.hasMessages(1312)) {
                handler.removeMessages(1312)
            }

            val message = Message().apply {
                what = 1312
            }
            handler.sendMessageDelayed(message, 500L)
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private class DelayedInputHandler(
        looper: Looper,
        editText: EditText
    ) : Handler(looper) {
        /**
         * The weak reference lets a discarded view be collected while a message is still queued.
         */
        private val editTextRef = WeakReference(editText)

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // If the view was already collected, the message is ignored.
            editTextRef.get()?.let { editText ->
                monitor?.onInputFinished(editText)
            }
        }
    }
}
