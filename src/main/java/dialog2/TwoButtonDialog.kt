/*
 * Inflates R.layout.dialog_two_button once during construction and looks up the icon, link text
 * and both buttons with non-null assertions. A missing id therefore throws when the dialog is
 * built. The init block sets the view as content, so every setter works before show. Each button
 * passes a fixed index to the current listener, and neither button dismisses the dialog.
 */
package dialog2

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.landalia.res_shared.R

/**
 * A dialog with an icon, a text that may hold links, and two buttons. The listener gets 1 for the
 * first button and 0 for the second.
 */
class TwoButtonDialog(context: Context) : Dialog(context) {
    fun interface OnButtonClickListener {
        fun onButtonClick(index: Int)
    }

    /**
     * Inflated with a null parent, so the root's layout_* attributes from the XML are not applied.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null)
    private val ivIcon: ImageView = view.findViewById<ImageView>(R.id.iv_two_button_icon)!!
    private val tvLink: TextView = view.findViewById<TextView>(R.id.tv_two_button_link)!!
    private val btnFirst: Button = view.findViewById<Button>(R.id.btn_two_button_first)!!
    private val btnSecond: Button = view.findViewById<Button>(R.id.btn_two_button_second)!!
    private var listener: OnButtonClickListener? = null

    init {
        setContentView(view)
        // Without LinkMovementMethod, ClickableSpans in the text would be drawn but would not
        // react to taps.
        tvLink.movementMethod = LinkMovementMethod.getInstance()
        // The listener is read at click time. With no listener, a tap does nothing and the dialog
        // stays open.
        btnFirst.setOnClickListener { listener?.onButtonClick(1) }
        btnSecond.setOnClickListener { listener?.onButtonClick(0) }
    }

    fun setFirstButtonText(text: CharSequence) {
        btnFirst.text = text
    }

    fun setSecondButtonText(text: CharSequence) {
        btnSecond.text = text
    }

    fun setLinkText(text: CharSequence) {
        tvLink.text = text
    }

    fun setIconResource(@DrawableRes resId: Int) {
        ivIcon.setImageResource(resId)
    }

    fun setListener(listener: OnButtonClickListener?) {
        this.listener = listener
    }
}
