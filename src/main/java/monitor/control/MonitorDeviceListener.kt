/*
 * Single callback carrying a device uid when the monitor device changes.
 */
package monitor.control

interface MonitorDeviceListener {
    fun onChangeMonitorDevice(uid: String)
}
