/*
 * Shows a dialog with a close icon, a confirm button and a text that counts down the remaining
 * seconds. Each time the dialog starts, it runs a 30-second TickTimer. Once a second the timer
 * formats the seconds through the caller's formatter, colors the number and puts the result in the
 * text. When time runs out, the timer dismisses the dialog and fires the timeout listener. Clicks
 * go to ActionListener, and no countdown text appears unless a formatter is set.
 */
package app.dialog.countdown

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.landalia.res_shared.R as ResShared
import com.fenrano.gw_dialog_business.R
import ui.dialog3.BaseDialog

class CountdownDialog(context: Context) : BaseDialog(context, ResShared.style.l) {
    private var actionListener: ActionListener? = null
    private var timer: CountDownTimer? = null
    private var imageView: ImageView? = null
    private var countdownText: TextView? = null
    private var confirmText: TextView? = null
    private var countdownFormatter: ((Int) -> String)? = null
    private var timeoutListener: TimeoutListener? = null

    override fun dismiss() {
        try {
            // The timer is cancelled before closing, so a pending onFinish does not dismiss again
            // or report a timeout after a manual close; any exception while dismissing is
            // swallowed.
            timer?.cancel()
            if (isShowing) {
                super.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    fun setCountdownFormatter(formatter: ((Int) -> String)?) {
        countdownFormatter = formatter
    }

    fun setTimeoutListener(listener: TimeoutListener) {
        timeoutListener = listener
    }

    fun startCountdown(time: Long) {
        // Any earlier timer is cancelled, so only one countdown ticks even when this is called
        // again.
        timer?.cancel()
        timer = TickTimer(time, this).apply {
            start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_countdown)
        imageView = findViewById(R.id.D0)
        countdownText = findViewById(R.id.C1)
        confirmText = findViewById(R.id.t1)
        imageView?.setOnClickListener {
            // hide() does not cancel the timer, so onFinish can still dismiss the dialog and fire
            // the timeout later.
            hide()
            actionListener?.onCloseClick()
        }
        confirmText?.setOnClickListener {
            dismiss()
            actionListener?.onConfirmClicked()
        }
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so showing the dialog again restarts the countdown at 30
        // seconds.
        startCountdown(30000L)
    }

    class TickTimer(time: Long, private val dialog: CountdownDialog) :
        CountDownTimer(time, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder: 29,400 ms left gives 29.
            val time = (millisUntilFinished / 1000).toInt()
            val text = dialog.countdownFormatter?.invoke(time)
            text?.let {
                val spannableString = SpannableString(it)
                // highlight the remaining seconds inside the formatted text
                var start = text.indexOf(time.toString())
                var end = start + time.toString().length
                // indexOf gives -1 when the number is not in the text; for 29 that makes end 1,
                // and -1 is not in 0 until 1, so no span is set. Only the first match is colored.
                if (start in 0..<end) {
                    val span = ForegroundColorSpan(
                        ContextCompat.getColor(
                            dialog.context,
                            ResShared.color.O
                        )
                    )
                    spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                dialog.countdownText?.text = spannableString
            }
        }

        override fun onFinish() {
            dialog.dismiss()
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            dialog.timeoutListener?.onTimeout()
        }
    }

    interface ActionListener {
        fun onConfirmClicked()
        fun onCloseClick()
    }

    interface TimeoutListener {
        fun onTimeout()
    }
}
