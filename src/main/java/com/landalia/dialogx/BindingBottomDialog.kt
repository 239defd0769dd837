/*
 * Base class for a bottom sheet whose content view is bound with data binding. show() builds the
 * sheet through createBottomDialog with this object as the custom view. When the view is bound,
 * onBind fills binding and then calls onViewBound, so subclasses read binding there.
 */
package com.landalia.dialogx

import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.landalia.widget_common.ktx.dp
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

abstract class BindingBottomDialog<V : ViewDataBinding>(
    val activity: FragmentActivity,
    @LayoutRes private val layoutRes: Int,
) : OnBindView<BottomDialog>(layoutRes) {
    /**
     * This is null until the dialog's view is first bound. The setter is private, so only onBind
     * assigns it.
     */
    var binding: V? = null
        private set
    private var dialog: BottomDialog? = null

    open fun onViewBound() {}

    open val blackIcon: Boolean? = null
    open val radius: Float = 16f.dp

    open fun isCancelableOutside(): Boolean = true

    /**
     * Because this is final, subclasses hook in through onViewBound, which always runs after
     * binding is set.
     */
    final override fun onBind(dialog: BottomDialog, view: View) {
        binding = DataBindingUtil.bind(view)
        onViewBound()
    }

    open fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    open fun show() {
        // Any dialog this instance already shows is dismissed first, so repeated show calls keep
        // at most one open.
        dismiss()
        dialog = createBottomDialog(
            activity = activity,
            customView = this,
            cancelable = isCancelableOutside(),
            radius = radius,
            activityBlackIcon = blackIcon,

            ).show()
    }
}
