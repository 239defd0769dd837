/*
 * Shows a confirmation dialog with an optional title, a message and one confirm button. A Builder
 * collects the options and build() passes it to the constructor. The init block inflates the
 * layout, sets it as content and sizes the window width before setBuilder copies the options onto
 * the views. Options left null keep the layout's own text, colors and sizes. A tap on confirm
 * calls the listener registered with setOnConfirmListener and then records the click for
 * analytics.
 */
package dialog.confirm2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.utils.DensityUtils
import com.fenrano.gw_dialog_business.R
import com.fenrano.gw_dialog_business.databinding.DialogConfirmWithTitleBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import ui.dialog3.BaseDialog

class ConfirmDialog(context: Context, builder: Builder) :
    BaseDialog(context, com.landalia.res_shared.R.style.k) {
    private lateinit var binding: DialogConfirmWithTitleBinding
    /**
     * Optional listener. With none set, a confirm tap only records the analytics click.
     */
    private var onConfirmListener: OnConfirmListener? = null

    /**
     * 设置监听
     *
     * @param onConfirmListener listener
     */
    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    /**
     * Called once from init after the binding exists. Each null field leaves the layout default
     * untouched, and a hidden title still has its text and style applied.
     */
    private fun setBuilder(builder: Builder) {
        if (builder.isHideTitle) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.visibility = View.VISIBLE
        }

        if (builder.confirmText != null) {
            binding.tvConfirm.text = builder.confirmText
        }
        if (builder.message != null) {
            binding.tvMsg.text = builder.message
        }
        if (builder.title != null) {
            binding.tvTitle.text = builder.title
        }
        if (builder.confirmColor != null) {
            binding.tvConfirm.setTextColor(builder.confirmColor!!)
        }
        if (builder.messageColor != null) {
            binding.tvMsg.setTextColor(builder.messageColor!!)
        }
        if (builder.titleColor != null) {
            binding.tvTitle.setTextColor(builder.titleColor!!)
        }
        if (builder.titleSize != null) {
            // The single-float setTextSize overload takes the size in sp, so 18f means 18 sp.
            binding.tvTitle.setTextSize(builder.titleSize!!)
        }
        if (builder.messageSize != null) {
            binding.tvMsg.setTextSize(builder.messageSize!!)
        }
        if (builder.confirmSize != null) {
            binding.tvConfirm.setTextSize(builder.confirmSize!!)
        }
        // The listener is read at tap time, so one set after build() still takes effect. This
        // handler does not dismiss the dialog itself.
        binding.tvConfirm.setOnClickListener ({
            if (onConfirmListener != null) {
                onConfirmListener!!.onConfirm()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
    }

    /**
     * Overrides the message gravity, for example Gravity.CENTER. It is safe any time after
     * construction because init has already filled the binding.
     */
    fun setMessageGravity(gravityMode: Int) {
        binding.tvMsg.gravity = gravityMode
    }

    fun interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Fluent builder: every public setter returns the same instance so calls can chain. Outside
     * code can only read the fields, which init and setBuilder consume.
     */
    class Builder(private val context: Context) {
        var title: String? = null
            private set

        var message: String? = null
            private set

        var confirmText: String? = null
            private set

        var confirmColor: Int? = null
            private set

        var messageColor: Int? = null
            private set

        var titleColor: Int? = null
            private set

        var isHideTitle: Boolean = false
            private set

        var titleSize: Float? = null
            private set

        var messageSize: Float? = null
            private set

        var confirmSize: Float? = null
            private set

        /**
         * Width in pixels for the dialog window. When null, init uses the screen width minus 56
         * dp.
         */
        var width: Int? = null
            private set

        fun setHideTitle(hideTitle: Boolean): Builder {
            this.isHideTitle = hideTitle
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }


        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setConfirmText(confirmText: String): Builder {
            this.confirmText = confirmText
            return this
        }

        /**
         * Each call creates a new dialog from the current field values, so one builder can produce
         * several dialogs.
         */
        fun build(): ConfirmDialog {
            return ConfirmDialog(context, this)
        }
    }

    /**
     * The property initializers above run before this block, so onConfirmListener is already null
     * when setBuilder installs the click handler.
     */
    init {
        val from = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate<DialogConfirmWithTitleBinding>(
            from,
            R.layout.dialog_confirm_with_title,
            null,
            false
        )
        setContentView(binding.getRoot())
        // If the window or its attributes are null, the width is left as the theme sets it.
        val attributes = this.window?.getAttributes()
        if (attributes != null) {
            // Example: on a 1080 px wide screen where 56 dp converts to 168 px, the width is 1080
            // - 168 = 912 px.
            attributes.width = builder.width ?: ( DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(
                context,
                56
            ))
        }

        // Applied last because it needs the inflated views in the binding.
        setBuilder(builder)
    }
}
