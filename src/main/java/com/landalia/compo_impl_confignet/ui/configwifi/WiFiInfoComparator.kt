/*
 * Orders WiFiInfo entries by signal, strongest first, because the arguments are swapped in
 * compareValues.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import com.prinodex.kmpsaas.blebind.model.common.WiFiInfo

class WiFiInfoComparator : Comparator<WiFiInfo> {
    override fun compare(first: WiFiInfo, second: WiFiInfo): Int {
        return compareValues(second.signal, first.signal)
    }
}
