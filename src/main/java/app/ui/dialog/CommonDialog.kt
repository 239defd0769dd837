/*
 * Shows a dialog with a title, content, bottom hint and two buttons, configured through the nested
 * Builder. Builder.create passes the builder itself to the private constructor. The dialog copies
 * the builder's values into its views only when onCreate runs, so setters called before the dialog
 * is first shown still take effect. Each button first runs its optional listener and then
 * dismisses the dialog. Tapping outside the dialog also closes it.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui2.ResourceUtils
import com.landalia.res_shared.R as SharedR
import com.fenrano.gw_dialog_business.R
import ui.dialog3.BaseDialog

class CommonDialog private constructor(context: Context, private val mBuilder: Builder) :
    BaseDialog(context, SharedR.style.n) {

    private lateinit var titleText: TextView
    private lateinit var contentText: TextView
    private lateinit var bottomText: TextView
    private lateinit var cancelButton: TextView
    private lateinit var confirmButton: TextView

    /**
     * requireViewById throws if the layout lacks any of these ids, so the layout and ids must stay
     * in step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog)
        titleText = requireViewById<TextView>(R.id.i1)
        contentText = requireViewById<TextView>(R.id.G)
        bottomText = requireViewById<TextView>(R.id.b)
        cancelButton = requireViewById<TextView>(R.id.p1)
        confirmButton = requireViewById<TextView>(R.id.t1)
        // Null builder fields set null text, which leaves that view empty.
        titleText.text = mBuilder.title
        contentText.text = mBuilder.content
        bottomText.text = mBuilder.bottomHint
        cancelButton.text = mBuilder.cancelText
        confirmButton.text = mBuilder.confirmText
        // The listener runs before dismiss, so it still sees the dialog while it is showing.
        cancelButton.setOnClickListener { v ->
            mBuilder.cancelListener?.onClick(v)
            dismiss()
        }
        confirmButton.setOnClickListener { v ->
            mBuilder.confirmListener?.onClick(v)
            dismiss()
        }
        // An outside touch closes the dialog without calling either button listener.
        setCanceledOnTouchOutside(true)
    }

    class Builder(val context: Context) {

        var title: String? = null
            private set

        var content: String? = null
            private set

        var bottomHint: String? = null
            private set

        var cancelText: String? = null
            private set

        /**
         * This default is resolved when the Builder is constructed, and setConfirmText replaces
         * it.
         */
        var confirmText: String = ResourceUtils.getString3(SharedR.string.on)
            private set

        var cancelListener: View.OnClickListener? = null
            private set

        var confirmListener: View.OnClickListener? = null
            private set

        /**
         * The new dialog keeps a reference to this builder rather than a copy of its values.
         */
        fun create(): CommonDialog {
            return CommonDialog(context, this)
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setBottomHint(bottomHint: String): Builder {
            this.bottomHint = bottomHint
            return this
        }

        fun setCancelText(cancelText: String): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setConfirmText(confirmText: String): Builder {
            this.confirmText = confirmText
            return this
        }

        fun setConfirmListener(listener: View.OnClickListener): Builder {
            this.confirmListener = listener
            return this
        }
    }
}
