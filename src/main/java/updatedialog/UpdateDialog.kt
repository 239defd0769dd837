package updatedialog

import android.app.AlertDialog
import android.content.Context
import com.landalia.res_shared.R

/**
 * The app-update offer: confirm takes the update, cancel declines it; either button closes the dialog.
 */
class UpdateDialog(context: Context) : AlertDialog(context) {
    interface OnActionListener {
        fun onCancel()
        fun onConfirm()
    }

    init {
        setTitle(R.string.app_update_title)
    }

    fun setActionListener(listener: OnActionListener) {
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel)) { _, _ -> listener.onCancel() }
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm)) { _, _ -> listener.onConfirm() }
    }
}
