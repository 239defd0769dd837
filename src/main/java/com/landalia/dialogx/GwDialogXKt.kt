/*
 * Builds, but does not show, a DialogX BottomDialog in view mode around a custom view supplied by
 * the caller. Cancelability, corner radius and touch interception come from the arguments. When
 * activityBlackIcon is given, the lifecycle callback also adjusts the activity's immersive status
 * bar while the dialog is on screen.
 */
package com.landalia.dialogx

import androidx.fragment.app.FragmentActivity
import com.landalia.widget_common.immersive.applyImmersive
import com.landalia.widget_common.ktx.dp
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView

fun createBottomDialog(
    activity: FragmentActivity,
    customView: OnBindView<BottomDialog>,
    cancelable: Boolean = true,
    allowInterceptTouch: Boolean = false,
    radius: Float = 16f.dp,
    activityBlackIcon: Boolean? = null,
): BottomDialog {
    return BottomDialog.build().apply {
        this.isCancelable = cancelable
        setRadius(radius)
        setDialogImplMode(DialogX.IMPL_MODE.VIEW)
        this.isAllowInterceptTouch = allowInterceptTouch
        setCustomView(customView)
        dialogLifecycleCallback =
            object : DialogLifecycleCallback<BottomDialog?>() {

                // On dismiss, the activity's immersive flag is set to activityBlackIcon. A null
                // value leaves it untouched, matching onShow.
                override fun onDismiss(dialog: BottomDialog?) {
                    activityBlackIcon?.let {
                        activity.applyImmersive(it)
                    }
                }

                // On show, the sheet's child top padding is cleared. If activityBlackIcon is set,
                // applyImmersive(true) is called whatever its value.
                override fun onShow(dialog: BottomDialog?) {
                    dialog?.clearChildPaddingTop()
                    if (activityBlackIcon != null) {
                        activity.applyImmersive(true)
                    }
                }
            }
    }
}
