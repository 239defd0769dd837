/*
 * Keeps one in-memory list of local devices and pushes each change to a single registered
 * ListChangeListener. loadApDevices picks the source: if the current SSID parses to a device id,
 * one device is built from it; otherwise ApUtils.searchLanDevice reports back through
 * onDeviceLoaded. onLocalNetDevsReceived merges LAN search batches, then starts a defence-state
 * query for each non-IoT device, and its callback writes into the cached entry and notifies again.
 * fetchDeviceInfo chains into a timezone write once the info read succeeds, and switchNetMode
 * sends a net-mode change through the penetrate API.
 */
package ap.devlist

import android.text.TextUtils
import app.app.AppBuildInfo
import app.cache.ResultListener
import app.componentlocator.ServiceLocator
import app.datetime2.TimeZoneUtils
import app.device.NetUtils2
import app.device4.DeviceSettingKits
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.g_saas.entity.GDeviceSettingInfo
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.lib_saas.utils.IoTDeviceUtils
import com.landalia.t_saas.bean.ApSettingFloatData
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.landalia.t_saas.message.MessageCallback2
import device.localnet.LocalNetDevInfo
import network.IpAddressUtils
import network.NetworkUtils
import logging.Logger2

object ApDevListRepository {

    /**
     * Every load path clears this list before adding, so after loadApDevices or onDeviceLoaded it
     * holds exactly one device. The same list instance is returned by getCachedDevices and passed
     * to the listener.
     */
    private val cachedDevices = mutableListOf<LocalDevice>()
    private val deviceSettingsCache = hashMapOf<String, MutableList<GDeviceSettingInfo>>()
    private var listener: ListChangeListener? = null
    /**
     * Starts true and is only read and written through isAllowApMode and setAllowApMode; nothing
     * in this object consults it.
     */
    private var allowApMode = true

    fun loadApDevices() {
        val wifiName = NetworkUtils.getConnectedWifiName(AppBuildInfo.application)!!
        // "<unknown ssid>" is what Android reports when the name cannot be read, so it is handled
        // like no Wi-Fi and leads to a LAN search.
        if (wifiName.isNotEmpty() && wifiName != "<unknown ssid>") {
            val deviceId = ApUtils.parseDevIdFromSsid(wifiName)
            Logger2.info("ApDevListRepository", "loadDev wifiName:$wifiName, apDevId:$deviceId")
            // A null id means the SSID is not a device hotspot. In that case no LAN search starts
            // and the cache and listener are left as they were.
            if (deviceId != null) {
                cachedDevices.clear()
                val dev = LocalDevice().apply {
                    contactId = deviceId
                    // The SSID can come back wrapped in double quotes, which are stripped so the
                    // name shows as plain text.
                    name = wifiName.replace("\"", "")
                }
                cachedDevices.add(dev)
                listener?.onDevicesChanged(cachedDevices)
            }
        } else {
            ApUtils.searchLanDevice({ localDev, deviceInfo ->
                onDeviceLoaded(localDev, deviceInfo)
            })
        }
    }

    /**
     * Callback target for searchLanDevice. deviceInfo wins when both arguments are given, and if
     * both are null the cache is untouched and nothing is notified.
     */
    private fun onDeviceLoaded(localDev: device.localnet2.LocalNetDevInfo?, deviceInfo: DeviceInfo?) {
        if (deviceInfo != null) {
            Logger2.info("ApDevListRepository", "loadDev deviceInfo:$deviceInfo")
            cachedDevices.clear()
            val dev = LocalDevice().apply {
                // deviceInfo.ip is an int that is converted to an InetAddress, and the same
                // address fills both address fields.
                address = NetUtils2.intToInetAddress(deviceInfo.ip)
                ipadressAddress = NetUtils2.intToInetAddress(deviceInfo.ip)
                contactId = deviceInfo.deviceID.toString()
                name = deviceInfo.deviceID.toString()
                mac = deviceInfo.macAddr
            }
            cachedDevices.add(dev)
            listener?.onDevicesChanged(cachedDevices)
        } else if (localDev != null) {
            Logger2.info(
                "ApDevListRepository",
                "loadDev localNetGDevInfoID :${localDev.devId}, ipAddress:${localDev.mInetAddress.address}"
            )
            cachedDevices.clear()
            val dev = LocalDevice().apply {
                address = localDev.mInetAddress
                ipadressAddress = localDev.mInetAddress
                contactId = localDev.devId.toString()
                // TextUtils.isEmpty covers both null and "", so a nameless entry shows its numeric
                // device id.
                name = if (TextUtils.isEmpty(localDev.name)) {
                    localDev.devId.toString()
                } else {
                    localDev.name
                }
                localP2PPort = localDev.localP2PPort
                localP2PIP = localDev.localP2PIP
                type = localDev.type
                mac = localDev.mac
            }
            cachedDevices.add(dev)
            listener?.onDevicesChanged(cachedDevices)
        }
    }

    fun onReset() {}

    fun onDevStatusChanged(devStatusInfo: String) {}

    /**
     * Merges a LAN search batch into the cache. With an empty cache every entry is appended, and
     * even an empty batch then notifies with an empty list. Example: cache [A] and batch [A', B].
     * A' replaces A if isSame reports a difference, giving [A']. B has no match, so the cache is
     * cleared and ends as [B].
     */
    fun onLocalNetDevsReceived(localNetDevs: List<LocalNetDevInfo>) {
        val devSize = localNetDevs.size
        Logger2.info(
            "ApDevListRepository",
            "onReceiveLocalNetSearchDevs dev size:$devSize mCacheDevList.size:${cachedDevices.size}"
        )
        var needNotifyChange = false
        if (cachedDevices.isEmpty()) {
            for (item in localNetDevs) {
                val dev = LocalDevice()
                fillLocalDevice(item, dev)
                cachedDevices.add(dev)
            }
            needNotifyChange = true
        } else {
            for (item in localNetDevs) {
                var target: LocalDevice? = null
                // run with return@run breaks out of forEach at the first match, so target is the
                // first cached device whose contactId equals devId.
                run {
                    cachedDevices.forEach {
                        if (it.contactId == item.devId) {
                            target = it
                            return@run
                        }
                    }
                }

                if (target != null) {
                    val temp = LocalDevice()
                    fillLocalDevice(item, temp)
                    // temp is a new object, so a changed entry is swapped rather than mutated.
                    // Identical entries leave the cache and the notify flag alone.
                    if (!temp.isSame(target)) {
                        // Defence state comes from a separate query, not the search packet, so it
                        // is carried over. Otherwise the new entry would show 0 until
                        // queryDefenceState answers.
                        temp.defenceState = target?.defenceState ?: 0
                        cachedDevices.remove(target)
                        cachedDevices.add(temp)
                        needNotifyChange = true
                    }
                }
                // An unmatched device clears the whole cache first, so entries already handled in
                // this same loop are dropped too.
                if (target == null) {
                    cachedDevices.clear()
                    val dev = LocalDevice()
                    fillLocalDevice(item, dev)
                    cachedDevices.add(dev)
                    needNotifyChange = true
                }
            }
        }

        if (needNotifyChange) {
            Logger2.debug("ApDevListRepository", "onReceiveLocalNetSearchDevs mCacheDevList.size:${cachedDevices.size}")
            listener?.onDevicesChanged(cachedDevices)
            // Each notification triggers one query per non-IoT device, so a single search can lead
            // to several more listener calls as the answers arrive.
            for (d in cachedDevices) {
                if (!IoTDeviceUtils.isIoTDevice(d.contactId)) {
                    queryDefenceState(d)
                }
            }
        }
    }

    /**
     * The device address is packed into an int for the LAN read. The answer goes to
     * DefenceStateCallback, which mutates this same LocalDevice object inside the cache.
     */
    fun queryDefenceState(device: LocalDevice) {
        DeviceSettingKits.getSettingValue(
            device.contactId,
            "0",
            0,
            8,
            IpAddressUtils.inetAddressToInt(device.address),
            DefenceStateCallback(device)
        )
    }

    /**
     * The g-prefixed fields are copied only when devType is 1. For other types those fields keep
     * whatever device already held.
     */
    fun fillLocalDevice(netDevInfo: LocalNetDevInfo, device: LocalDevice) {
        if (netDevInfo.devType == 1) {
            device.type = netDevInfo.gDevType
            device.subType = netDevInfo.gDevSubType
            device.flag = netDevInfo.gDevFlag
            device.customId = netDevInfo.gCustomId
            device.contactNewId = netDevInfo.gDevNewId
            device.leftlength = netDevInfo.gLeftLength
            device.localP2PIP = netDevInfo.gLocalP2PIp
            device.localP2PPort = netDevInfo.gLocalP2PPort
        }

        device.contactId = netDevInfo.devId
        // A zero IP means none was reported, and address becomes null rather than 0.0.0.0.
        val ipAddr = if (netDevInfo.devLocalNetIp != 0) {
            IpAddressUtils.intToInetAddress(netDevInfo.devLocalNetIp)
        } else {
            null
        }
        device.address = ipAddr
        // Every fill resets apModeState to 0, including on the replacement objects built in
        // onLocalNetDevsReceived.
        device.apModeState = 0
        // The name comes from the phone's current SSID, not from the device, so every device
        // filled while on Wi-Fi gets the same name. devId is used only when no SSID is known.
        val ssid = NetworkUtils.getConnectedWifiName(AppBuildInfo.application)!!
        if (ssid.isEmpty() || ssid == "<unknown ssid>") {
            device.name = netDevInfo.devId
        } else {
            device.name = ssid.replace("\"", "")
        }
    }

    fun isAllowApMode(): Boolean {
        return allowApMode
    }

    fun getListener(): ListChangeListener? {
        return listener
    }

    /**
     * Returns the live list, not a copy, so callers that modify it change the repository's state
     * directly.
     */
    fun getCachedDevices(): MutableList<LocalDevice> {
        return cachedDevices
    }

    /**
     * Only when the read succeeds does DeviceInfoCallback go on to write the timezone. If no
     * IDevIotReadApi is registered, the call does nothing.
     */
    fun fetchDeviceInfo(deviceId: String) {
        val readApi = ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
        readApi?.readDeviceInfo(
            deviceId,
            DeviceInfoCallback(deviceId)
        )
    }

    /**
     * The mode is sent as 1 for AP and 0 otherwise. Without a registered IDevIotPenetrateApi,
     * nothing is sent and no callback fires.
     */
    fun switchNetMode(deviceId: String, isAp: Boolean) {
        val penetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
        penetrateApi?.switchNetMode(
            deviceId,
            if (isAp) {
                1
            } else {
                0
            },
            PenetrateCallback()
        )
    }

    fun setListChangeListener(l: ListChangeListener?) {
        listener = l
        Logger2.info("ApDevListRepository", "set list change listener")
    }

    private fun setDeviceTimezone(deviceId: String) {
        // The phone's current offset in hours is wrapped in ApSettingFloatData and serialized to
        // JSON before it is written to the device.
        val timezone = TimeZoneUtils.getTimeZoneOffsetHours()!!
        val apSetting = ApSettingFloatData(timezone)
        val value = GsonUtils.toJson(apSetting)
        IotDeviceWriteUtils.getInstance().setTimeZone(
            deviceId,
            true,
            value,
            TimezoneCallback()
        )
    }

    fun setAllowApMode(enabled: Boolean) {
        allowApMode = enabled
        Logger2.info("ApDevListRepository", "set isUserAllowUseApMode:$enabled")
    }

    interface ListChangeListener {
        fun onDevicesChanged(devices: MutableList<out LocalDevice>)
    }

    /**
     * Both outcomes re-notify the listener with the whole cached list, because only one entry
     * changed in place.
     */
    class DefenceStateCallback(val device: LocalDevice) : ResultListener<Long> {
        override fun onNext(data: Long): Boolean {
            Logger2.warn("ApDevListRepository", "queryDevDefenceState onNext receiveData：$data")
            device.defenceState = data.toInt()
            val devices = getCachedDevices()
            getListener()?.onDevicesChanged(devices)
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.warn(
                "ApDevListRepository",
                "queryDevDefenceState onError, errorCode:$errorCode, errorMsg:$errorMsg"
            )
            // On failure a state of 2 falls back to 0, and any other value is left as it was.
            if (device.defenceState == 2) {
                device.defenceState = 0
            }
            val devices = getCachedDevices()
            getListener()?.onDevicesChanged(devices)
        }
    }

    private class DeviceInfoCallback(val deviceId: String) : DeviceResultCallback {
        override fun onSuccess() {
            ApDevListRepository.setDeviceTimezone(deviceId)
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.warn("ApDevListRepository", "get deviceInfo failed:$errorCode")
        }
    }

    /**
     * Only logs the outcome; no repository state changes after a net-mode switch.
     */
    private class PenetrateCallback : MessageCallback2<String> {
        override fun onSuccess(data: String?) {
            Logger2.info("ApDevListRepository", "onPenetrateSuccess deviceId:$data")
        }

        override fun onError(errorCode: Int) {
            Logger2.warn("ApDevListRepository", "onPenetrateError errorCode:$errorCode")
        }
    }

    private class TimezoneCallback : IotDeviceWriteUtils.WriteCallback {
        override fun onFailure(errorCode: Int, errorMsg: String) {
            Logger2.warn("ApDevListRepository", "setTimezone onWriteFailed:$errorCode")
        }

        override fun onSuccess() {
            Logger2.debug("ApDevListRepository", "setTimezone onWriteSuccess")
        }
    }
}
