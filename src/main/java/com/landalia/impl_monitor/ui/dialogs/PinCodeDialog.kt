/*
 * Tells the user that a device needs a PIN code, showing its id and offering two choices. "Later"
 * only dismisses. "To setting" dismisses and asks IMainApi, found through ServiceLocator, to open
 * the PIN code settings for this device.
 */
package com.landalia.impl_monitor.ui.dialogs

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.componentlocator.ServiceLocator
import com.landalia.BaseDialogX
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.DialogPinCodeSettingBinding
import com.landalia.res_shared.R as SharedR
import com.prinodex.api_main.IMainApi

internal class PinCodeDialog(
    context: Context,
    private val devId: String
) : BaseDialogX<DialogPinCodeSettingBinding>(context, R.layout.dialog_pin_code_setting) {

    private val vm: PinCodeDialogVM by lazy {
        ViewModelProvider(this)[PinCodeDialogVM::class.java]
    }

    override fun initData(binding: DialogPinCodeSettingBinding) {

    }

    override fun initView(binding: DialogPinCodeSettingBinding) {
        // Reading vm forces its lazy ViewModelProvider lookup during view setup.
        vm
        // Falls back to the root view's context when the dialog has none.
        val ctx = context ?: binding.root.context
        val api = ServiceLocator.getInstance().getService(IMainApi::class.java)

        binding.tvDevId.text = ctx.getString(SharedR.string.device_id) + ":" + devId
        binding.tvLater.setOnClickListener {
            dismiss()
        }
        binding.tvToSetting.setOnClickListener {
            dismiss()
            // If ServiceLocator has no IMainApi, the tap only dismisses.
            api?.openPinCodeSettingActivity(it.context, devId)
        }
    }

}
