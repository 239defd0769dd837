/*
 * Lists BLE devices from the devices flow in a Compose view that IComposeApi builds, and adds that
 * view to flRoot. The view is handed the flow directly, so initData sets nothing up.
 */
package com.landalia.compo_impl_confignet.ui.scan.dialog

import androidx.appcompat.app.AppCompatActivity
import com.landalia.BaseDialogX
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.PrinodexDialogScanBleDevicesBinding
import com.landalia.res_shared.R as ResSharedR
import com.prinodex.cmp.api_compose.IComposeApi
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.flow.StateFlow

class ScanBleDeviceDialog(context: AppCompatActivity,
                          private val devices: StateFlow<List<GwBleDevice>>,
                          private val onItemClick: (GwBleDevice) -> Unit,
) : BaseDialogX<PrinodexDialogScanBleDevicesBinding>(context, R.layout.prinodex_dialog_scan_ble_devices)  {

    override fun initData(binding: PrinodexDialogScanBleDevicesBinding) {

    }

    override fun initView(binding: PrinodexDialogScanBleDevicesBinding) {
        val context = binding.root.context
        val composeApi = ServiceLocator.getInstance().get(IComposeApi::class.java)
        // The dialog dismisses itself only on ignore; whether a device tap also closes it is left
        // to onItemClick.
        val composeView = composeApi?.bleScanDevicesDialog(
            context = context,
            onIgnore = { dismiss() },
            onItemClick = this.onItemClick,
            devices = devices,
            signalRes = ResSharedR.drawable.ic_cancel,
        )
        // Nothing is added when IComposeApi is absent or returns no view, so flRoot stays empty.
        composeView?.let {
            binding.flRoot.addView(it)
        }

    }
}
