/*
 * Binds each matching ScanResult to a row, showing the part of the SSID returned by
 * ConfigNetUtils.extractApSsid rather than the raw SSID.
 */
package com.landalia.compo_impl_confignet.ui.apconfig.auto

import android.net.wifi.ScanResult
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.utils.ConfigNetUtils
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class AutoApDeviceAdapter(layoutResId: Int, results: List<ScanResult>) : BaseQuickAdapter<ScanResult, BaseViewHolder>(layoutResId, results) {

    override fun convert(helper: BaseViewHolder, scanResult: ScanResult?) {
        // A null scan result is passed on as a null SSID.
        val showSSID = ConfigNetUtils.extractApSsid(scanResult?.SSID)
        helper.setText(R.id.tv_ssid, showSSID)
    }
}
