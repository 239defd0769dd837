/*
 * Orders WifiData entries by signal in descending order, because the second argument is compared
 * before the first.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import com.landalia.t_saas.bean.http.DeviceWifiList

class WifiDataComparator : Comparator<DeviceWifiList.WifiData> {
    override fun compare(first: DeviceWifiList.WifiData, second: DeviceWifiList.WifiData): Int {
        return compareValues(second.signal, first.signal)
    }
}
