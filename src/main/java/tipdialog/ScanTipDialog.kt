/*
 * Wraps CommDialog for the scan page. The constructor slots a hidden ImageView into the message's
 * parent. The setters pass the title, message, button texts and gravity through to CommDialog, and
 * the button listener is adapted to CommDialog.OnClickListener.
 */
package tipdialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landalia.res_shared.R
import dialog.CommDialog

/**
 * The scan page's tip: a title, a text, an optional picture and a left and a right button, each
 * handed to the button listener (which closes the tip).
 */
class ScanTipDialog(context: Context) : CommDialog(context) {

    interface OnButtonClickListener {
        fun onLeftClick()

        fun onRightClick()
    }

    private val image: ImageView = ImageView(context).apply { visibility = View.GONE }

    init {
        val message = requireViewById<TextView>(R.id.tv_message)
        val parent = message.parent as ViewGroup
        // Adding the image at the message's own index pushes the message down by one, so the
        // picture sits directly above it. requireViewById throws if the layout has no tv_message.
        parent.addView(image, parent.indexOfChild(message))
    }

    fun setTitleText(title: CharSequence) = setTitle(title)

    fun setContentText(content: CharSequence) = setMessage(content)

    fun setImageVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden picture takes no space above the message.
        image.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setImageRes(resId: Int) = image.setImageResource(resId)

    fun setLeftText(text: CharSequence) = setLeftButtonText(text)

    fun setRightText(text: CharSequence) = setRightButtonText(text)

    fun setContentGravity(gravity: Int) = setMessageGravity(gravity)

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        setOnDialogClickListener(object : CommDialog.OnClickListener {
            override fun onLeftClick() = listener.onLeftClick()

            override fun onRightClick() = listener.onRightClick()
        })
    }
}
