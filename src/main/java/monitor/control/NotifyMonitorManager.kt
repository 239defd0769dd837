/*
 * Process-wide registry of monitor listeners: status and data listeners are kept in lists keyed by
 * device id, and preset listeners in one shared list. The add methods create a device's list on
 * first use and skip a listener that is already present, so registering twice still leaves one
 * entry. The get methods return the stored list itself, or a new empty list that is not kept in
 * the map when the device has none, so adding to that returned empty list registers nothing.
 */
package monitor.control

import logging.Logger2

object NotifyMonitorManager {
    private const val TAG = "NotifyMonitorManager"

    //状态监听
    private val monitorStatusListeners: HashMap<String, ArrayList<MonitorStatusListener>> =
        HashMap()

    //数据监听
    private val dataChangedListeners: HashMap<String, ArrayList<MonitorDataListener>> =
        HashMap()

    /**
     * 预置位监听
     */
    private val presetListeners: MutableList<PresetListener> = ArrayList()

    fun addOnMonitorStatusListener(deviceId: String, listener: MonitorStatusListener) {
        Logger2.info(TAG, "addOnMonitorStatusListener:$deviceId")
        val onNotifyMonitorStatusListeners = monitorStatusListeners.getOrPut(deviceId) { ArrayList() }

        if (!onNotifyMonitorStatusListeners.contains(listener)) onNotifyMonitorStatusListeners.add(
            listener
        )
    }

    fun getMonitorStatusListeners(deviceId: String): ArrayList<MonitorStatusListener> {
        return monitorStatusListeners[deviceId] ?: ArrayList()
    }

    /**
     * Removing a listener that was never added, or one for an unknown device, does nothing. A
     * device's list stays in the map even after its last listener is removed.
     */
    fun removeOnMonitorStatusListener(
        deviceId: String, listener: MonitorStatusListener
    ) {
        Logger2.info(TAG, "removeOnMonitorStatusListener:$deviceId")
        val onNotifyMonitorStatusListeners = monitorStatusListeners.get(deviceId)
        if (onNotifyMonitorStatusListeners != null) {
            if (onNotifyMonitorStatusListeners.contains(listener)) {
                onNotifyMonitorStatusListeners.remove(listener)
            }
        }
        onNotifyMonitorStatusListeners?.let { monitorStatusListeners[deviceId] = it }
    }

    /**
     * 数据
     */
    fun addOnNotifyMonitorDataChangedListener(
        deviceId: String, listener: MonitorDataListener
    ) {
        Logger2.info(TAG, "addOnNotifyMonitorDataChangedListener:$deviceId")
        val onNotifyMonitorDataChangedListeners = dataChangedListeners.getOrPut(deviceId) { ArrayList() }
        if (!onNotifyMonitorDataChangedListeners.contains(listener)) onNotifyMonitorDataChangedListeners.add(
            listener
        )
    }

    fun getDataChangedListeners(deviceId: String): ArrayList<MonitorDataListener> {
        return dataChangedListeners[deviceId] ?: ArrayList()
    }

    /**
     * Same rules as removeOnMonitorStatusListener, applied to the data listener map.
     */
    fun removeOnNotifyMonitorDataChangedListener(
        deviceId: String, listener: MonitorDataListener
    ) {
        Logger2.info(TAG, "removeOnNotifyMonitorDataChangedListener:$deviceId")
        val onNotifyMonitorDataChangedListeners = dataChangedListeners.get(deviceId)
        if (onNotifyMonitorDataChangedListeners != null) {
            if (onNotifyMonitorDataChangedListeners.contains(listener)) {
                onNotifyMonitorDataChangedListeners.remove(listener)
            }
        }
        onNotifyMonitorDataChangedListeners?.let { dataChangedListeners[deviceId] = it }
    }

    /**
     * 添加预置位监听
     */
    fun addPresetListener(listener: PresetListener?) {
        // Null is ignored and duplicates are skipped. Unlike the other two kinds, these listeners
        // are not keyed by device, so one list serves every device.
        if (listener != null && !presetListeners.contains(listener)) {
            presetListeners.add(listener)
        }
    }

    /**
     * 获取预置位监听
     */
    fun getPresetListeners(): List<PresetListener> {
        // Returns the backing mutable list, typed as read-only rather than copied, so later adds
        // and removes show through it.
        return presetListeners
    }

    /**
     * 移除预置位监听
     */
    fun removePresetListener(listener: PresetListener?) {
        if (listener != null) {
            presetListeners.remove(listener)
        }
    }
}
