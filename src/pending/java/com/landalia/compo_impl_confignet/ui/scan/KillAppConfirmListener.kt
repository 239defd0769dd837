/*
 * On confirm, dismisses the dialog and opens the activity class the app shell returns for a fixed
 * key, then finishes this activity.
 */
package com.landalia.compo_impl_confignet.ui.scan

import android.content.Intent
import com.landalia.api_shell.api.IAppShellApi
import app.componentlocator.ServiceLocator
import dialog.confirm2.ConfirmDialog

class KillAppConfirmListener(
    private val dialog: ConfirmDialog,
    private val activity: ScanQRCodeActivity
) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
        val iAppShellApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)

        // If the service or the class is null, nothing opens and this activity stays.
        iAppShellApi?.getActivityClass("ACTIVITY_URL_KILL_APP")?.run {
            val intent = Intent(activity, this)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
