/*
 * Shows a dialog whose body is a view built by the compose service from ServiceLocator and added
 * to flRoot. One callback only dismisses the dialog, and the other dismisses it and then calls
 * noSound.
 */
package com.landalia.compo_impl_confignet.ui.deviceready

import android.content.Context
import app.componentlocator.ServiceLocator
import com.landalia.BaseDialogX
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.PrinodexNetConfigNoSoundDialogBinding
import com.prinodex.cmp.api_compose.IComposeApi

class NoSoundDialog(context: Context, val noSound: () -> Unit) :
    BaseDialogX<PrinodexNetConfigNoSoundDialogBinding>(context, R.layout.prinodex_net_config_no_sound_dialog) {
    override fun initData(binding: PrinodexNetConfigNoSoundDialogBinding) {
    }

    override fun initView(binding: PrinodexNetConfigNoSoundDialogBinding) {
        val composeApi = ServiceLocator.getInstance().getService(IComposeApi::class.java)
        // With no context, nothing is added and the dialog body stays empty.
        val ctx = context ?: return
        val view =
            composeApi?.netConfigNoSoundDialog(
                ctx,
                { dismiss() }) {
                // The dialog is dismissed first, so noSound runs after it is closed.
                dismiss()
                noSound.invoke()
            }
        binding.flRoot.addView(view)
    }
}
