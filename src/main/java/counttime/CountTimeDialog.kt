package counttime

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.landalia.res_shared.R

/**
 * Asks a user who has watched a live view for a long time whether to go on: the message (which
 * the caller may update while the dialog shows), an exit button and a continue button. Each button
 * runs its listener; the caller dismisses.
 */
class CountTimeDialog(
    context: Context,
    private var message: CharSequence,
    private val exitText: String,
    private val continueText: String,
) : Dialog(context) {

    private var onExit: (() -> Unit)? = null
    private var onContinue: (() -> Unit)? = null

    fun setOnExitListener(listener: () -> Unit) {
        onExit = listener
    }

    fun setOnContinueListener(listener: () -> Unit) {
        onContinue = listener
    }

    fun setMessage(text: CharSequence) {
        message = text
        findViewById<TextView>(R.id.tv_message)?.text = text
    }

    fun showDialog() = show()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_count_time)
        requireViewById<TextView>(R.id.tv_message).text = message
        requireViewById<TextView>(R.id.tv_exit).apply {
            text = exitText
            setOnClickListener { onExit?.invoke() }
        }
        requireViewById<TextView>(R.id.tv_continue).apply {
            text = continueText
            setOnClickListener { onContinue?.invoke() }
        }
    }
}
