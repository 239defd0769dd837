/*
 * Builds a custom confirm dialog with DialogX that cannot be cancelled, and shows it on the given
 * activity while that activity is still reachable. Callers run setup first to build the dialog,
 * then optionally setOnConfirmListener, then show. Before setup, show and dismiss do nothing. When
 * DialogX binds the layout, ConfirmDialogCustomView wraps the view, runs the caller's bind
 * callback, and then attaches the confirm listener it reads from the builder at that moment.
 */
package com.landalia.dialogx

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.res_shared.R
import com.fenrano.gw_dialog_business.databinding.DialogConfirmWithTitleBinding
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.lang.ref.WeakReference

class ConfirmDialogBuilder {
    /**
     * Holds the CustomDialog built by setup and stays null until setup runs. Calling setup again
     * replaces the held dialog.
     */
    private var confirmListener: CustomDialog? = null
    private var activityRef: WeakReference<Activity>? = null
    private var onConfirmListener: (() -> Unit)? = null

    class ConfirmDialogCustomView(
        private val onBindView: Function1<DialogConfirmBindingWrapper, Unit>,
        private val builder: ConfirmDialogBuilder,
        layoutId: Int
    ) : OnBindView<CustomDialog>(layoutId) {

        override fun onBind(dialog: CustomDialog?, v: View?) {
            // A null view skips the bind callback and the confirm listener.
            val dialogWrapper = v?.run { DialogConfirmBindingWrapper(DialogConfirmWithTitleBinding.bind(this)) }

            dialogWrapper?.let { onBindView(it) }
            // The listener is read from the builder at bind time, so one set after setup but
            // before the view binds is still attached. Clicking confirm only invokes it and does
            // not dismiss the dialog.
            builder.onConfirmListener?.let { dialogWrapper?.setConfirmClickListener(it) }
        }
    }

    fun show(): ConfirmDialogBuilder {
        val currentActivity = activityRef?.get()
        // Uses the no-argument show when no activity was passed or the weak reference has been
        // cleared.
        currentActivity?.let {
            confirmListener?.show(it)
        } ?: confirmListener?.show()
        return this
    }

    /**
     * onConfirmListener 需要显示调用dismiss()
     */
    fun setOnConfirmListener(listener: () -> Unit): ConfirmDialogBuilder {
        this.onConfirmListener = listener
        return this
    }

    fun setup(
        activity: Activity?,
        onBindView: Function1<DialogConfirmBindingWrapper, Unit>
    ): ConfirmDialogBuilder {
        // The application context is used for sizing and the mask color when no activity is given.
        val context: ContextWrapper = activity ?: AppBuildInfo.application

        // 存储Activity的弱引用
        activity?.let {
            activityRef = WeakReference(it)
        }

        // The width is the screen width minus 56dp. For example, a 1080px-wide screen at 3x
        // density gives 1080 - 168 = 912px.
        confirmListener = CustomDialog.build()
            .setCancelable(false)
            .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
            .setWidth(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 56))
            .setMaskColor(context.getColor(R.color.colorIdo))
            .setCustomView(
                ConfirmDialogCustomView(
                    onBindView,
                    this,
                    com.fenrano.gw_dialog_business.R.layout.dialog_confirm_with_title
                )
            )

        return this
    }

    fun dismiss() {
        confirmListener?.dismiss()
    }
}
