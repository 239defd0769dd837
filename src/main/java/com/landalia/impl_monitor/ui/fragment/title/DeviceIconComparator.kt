/*
 * Orders icons with activated ones first, then by descending type code, so among inactive icons
 * Vas (4) precedes Card_Flow (3).
 */
package com.landalia.impl_monitor.ui.fragment.title

internal class DeviceIconComparator : Comparator<DeviceIconBean> {

    override fun compare(
        bean1: DeviceIconBean,
        bean2: DeviceIconBean
    ): Int {
        val byActive = bean2.isAlreadyActivated.compareTo(bean1.isAlreadyActivated)
        if (byActive != 0) {// 第一优先按照激活
            return byActive
        } else {// 第二优先按照type
            return bean2.type.type.compareTo(bean1.type.type)
        }
    }

}
