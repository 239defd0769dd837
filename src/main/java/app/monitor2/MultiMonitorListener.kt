/*
 * Callback interface for the multi-monitor flow. Every hook has an empty default body, so
 * implementers override only the events they need. Selected devices arrive as lists of strings.
 */
package app.monitor2

import com.landalia.api_monitor.api.IMonitorCompoApi

interface MultiMonitorListener {

    fun onShowMultiMonitorDeviceSelectDialog(dialog: IMonitorCompoApi.DeviceSelectDialogCallback) {}

    fun onDismissMultiMonitorDeviceSelectDialog(dialog: IMonitorCompoApi.DeviceSelectDialogCallback) {}

    fun onNoEnoughDeviceEvent(maxDevice:Int) {}

    fun beforeToMultiMonitor(selectedDeviceList: List<String>){}

    fun onDialogConfirmButtonClickedEvent(selectedDeviceList: List<String>){}

    fun onDialogCancelButtonClickedEvent() {}

    fun onStartDelayToMultiMonitor(selectedDeviceList: List<String>) {}

    fun afterToMultiMonitor(){}
}
