/*
 * Builds the sectioned list for the Wi-Fi chooser and publishes it through wifiList. Scan results
 * with a non-empty SSID are sorted strongest first. They are then split into networks that match a
 * saved local entry and all the others. setup, updateData and updateScanResults each store their
 * inputs and then call processWifiList, which rebuilds the whole list from the stored state.
 * updateScanResults keeps the earlier saved list and selection.
 */
package com.landalia.choosewifi_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.landalia.res_shared.R
import app.ui2.ResourceUtils

class ChooseWifiViewModel : ViewModel() {

    private val _wifiList = MutableLiveData<List<WifiListItem>>()
    val wifiList: LiveData<List<WifiListItem>> = _wifiList

    private var originalScanResults: List<WifiResult> = emptyList()

    private var localWifiList: List<LocalWifi>? = null

    private var currentSelectedSsid: String? = null

    // Sorts by signal level, strongest first
    private class SignalLevelComparator : Comparator<WifiResult> {
        override fun compare(a: WifiResult, b: WifiResult): Int {
            // Passing b before a sorts in descending order, so a level of -40 comes before -70.
            return compareValues(b.level, a.level)
        }
    }

    private fun processWifiList() {
        val allValidAvailableWifis = originalScanResults.filter { !it.ssid.isNullOrEmpty() }
        // Keeps only saved entries whose SSID appears in the valid scan results; a null saved list
        // gives no matches.
        val myWifis = localWifiList?.filter { localWifi ->
            allValidAvailableWifis.any { result -> result.ssid == localWifi.ssid }
        } ?: emptyList()
        val sortedAvailableWifis = allValidAvailableWifis.sortedWith(SignalLevelComparator())

        // Filtering the already sorted list keeps signal order inside each section. An SSID seen
        // in two scan results gives two rows.
        val myWifiListSorted = sortedAvailableWifis.filter { result ->
            myWifis.any { it.ssid == result.ssid }
        }
        val myWifiItems = myWifiListSorted.map {
            WifiListItem.WifiItem(result = it, isMyWifi = true, selected = it.ssid == currentSelectedSsid)
        }

        val otherWifiListSorted = sortedAvailableWifis.filter { result ->
            myWifis.none { it.ssid == result.ssid }
        }
        val otherWifiItems = otherWifiListSorted.map {
            WifiListItem.WifiItem(result = it, isMyWifi = false, selected = it.ssid == currentSelectedSsid)
        }

        val displayList = mutableListOf<WifiListItem>()

        if (myWifiItems.isNotEmpty()) {
            val titleMyWifi = ResourceUtils.getString3(R.string.Rh)
            displayList.add(WifiListItem.Header(titleMyWifi, false))
            displayList.addAll(myWifiItems)
        }

        if (otherWifiItems.isNotEmpty()) {
            val titleOtherWifi = ResourceUtils.getString3(R.string.Sh)
            displayList.add(WifiListItem.Header(titleOtherWifi, false))
            // A blank WifiResult flagged insertWifi goes between the second header and the other
            // networks. The adapter draws it as a fixed text row, not as a network.
            displayList.add(WifiListItem.WifiItem(result = WifiResult(), isMyWifi = false, insertWifi = true))
            displayList.addAll(otherWifiItems)
        }
        // Setting value replaces the whole list at once; LiveData requires this setter to be
        // called on the main thread.
        _wifiList.value = displayList
    }

    fun setup(initialScanResults: List<WifiResult>?, localWifiList: List<LocalWifi>?, currentSelectedSsid: String?) {
        this.originalScanResults = initialScanResults ?: emptyList()
        this.localWifiList = localWifiList
        this.currentSelectedSsid = currentSelectedSsid
        processWifiList()
    }

    /**
     * 当外部Wi-Fi数据（扫描结果或本地列表）或已选中的SSID发生变化时，调用此方法。
     * 它会重新处理并排序Wi-Fi列表，并通知UI。
     */
    fun updateData(scanResults: List<WifiResult>?, localWifiList: List<LocalWifi>?, newSelectedSsid: String?) {
        this.originalScanResults = scanResults ?: emptyList()
        this.localWifiList = localWifiList
        this.currentSelectedSsid = newSelectedSsid
        processWifiList() // 重新处理并更新 _wifiList
    }

    /**
     * @param newData 新的扫描结果列表
     */
    fun updateScanResults(newData: List<WifiResult>?) {
        this.originalScanResults = newData ?: emptyList()
        processWifiList()
    }

}
