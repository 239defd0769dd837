/*
 * Shows a confirm dialog with no title that asks whether to exit; confirming it dismisses the
 * dialog and finishes the activity that shows it.
 */
package com.landalia.impl_backstage_task.t_message

import android.app.Activity
import android.content.Context
import com.landalia.res_shared.R
import dialog.confirm2.ConfirmDialog
import activity.ActivityUtils

object ExitConfirmDialog {

    fun showExitConfirm(context: Context) {
        // A context that is not an Activity, or an activity that ActivityUtils reports invalid,
        // gets no dialog, so the listener built here always receives an Activity.
        if (context is Activity && ActivityUtils.isActivityValid(context)) {
            ConfirmDialog.Builder(context)
                .setHideTitle(true)
                .setMessage(context.getString(R.string.exit_dialog_message))
                .setConfirmText(context.getString(R.string.exit_dialog_confirm))
                .build().apply {
                    // The listener needs the built dialog instance, so it is attached inside apply
                    // after build and before show.
                    setOnConfirmListener(ExitConfirmListener(this, context))
                }.show()
        }
    }

    class ExitConfirmListener constructor(private val dialog: ConfirmDialog, private val context: Context) : ConfirmDialog.OnConfirmListener {
        override fun onConfirm() {
            dialog.dismiss()
            (context as Activity).finish()
        }
    }
}
