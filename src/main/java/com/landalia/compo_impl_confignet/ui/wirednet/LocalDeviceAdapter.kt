/*
 * Binds each LocalDevice2 to a list row by writing its deviceId and deviceIp into two text views
 * of the given layout.
 */
package com.landalia.compo_impl_confignet.ui.wirednet

import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.LocalDevice2
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class LocalDeviceAdapter(localDevices: List<LocalDevice2?>, layoutResId: Int) :
    BaseQuickAdapter<LocalDevice2, BaseViewHolder>(layoutResId, localDevices) {
    override fun convert(helper: BaseViewHolder, item: LocalDevice2?) {
        // A null item writes null into both views instead of leaving them as they were.
        helper.setText(R.id.tv_device_id, if (item != null) item.deviceId else null)
        helper.setText(R.id.tv_device_ip, if (item != null) item.deviceIp else null)
    }
}
