/*
 * Refreshes an open choose-WiFi dialog with fresh scan and local lists, the typed network name and
 * the filter flag.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

internal fun ConfigWifiActivity.updateChooseWifiDialog() {
    val dialogData = buildWifiDialogData()
    chooseWifiDialog?.updateWifiList(
        scanList = dialogData.scanList,
        localList = dialogData.localList,
        currentWifiName = binding.etWifi.text?.toString(),
        haveFilterWifi = haveFilterWifi
    )
}
