/*
 * Keeps an in-memory list of devices found on the local network, fed from two sources: a LAN
 * search through LocalNetSearchManager and a wired device-list query through DevNetConfigMgr.
 * startSearch either starts the LAN search or joins one already running, and it also starts the
 * wired query unless one is still pending. Both sources map their results to LocalNetDevInfo and
 * pass them through upsertDevice. upsertDevice replaces any entry with the same devId and, after
 * each real change, pushes the whole list to every BackstageTaskManager listener. The list and the
 * searching flag are object-wide state shared by all callers.
 */
package app.localnet

import devicecallback.DeviceCallback
import app.componentlocator.ServiceLocator
import app.guest.LocalNetDevInfoMapper
import logging.Logger2
import app.netconfig.LocalNetSearchManager
import app.netconfig.SearchListener
import com.gw.player.entity.ErrorInfo
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.impl_backstage_task.BackstageTaskManager
import com.landalia.iotvideo.netconfig.DevNetConfigMgr
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import device.localnet.LocalNetDevInfo
import java.util.concurrent.CopyOnWriteArrayList

object LocalNetDevLogicCenter {
    /**
     * Copy-on-write, so readers and listeners can iterate the list while searches add to it.
     * Entries leave only through clearDevices, or when upsertDevice swaps in a changed copy.
     */
    private val localDevices = CopyOnWriteArrayList<LocalNetDevInfo>()

    // true while a wired device-list query is in flight
    private var searching = false

    /**
     * One shared listener instance serves both cases: starting a new LAN search and joining one
     * already running.
     */
    private val searchListener = object : SearchListener {
        override fun onDeviceFound(searchDev: device.localnet2.LocalNetDevInfo) {
            upsertDevice(LocalNetDevInfoMapper.toLocalNetDevInfo(searchDev))
        }

        override fun onDeviceList(list: List<device.localnet2.LocalNetDevInfo>?) {
            // A null list is ignored, and the stored devices stay as they are.
            if (list == null) return

            val newList = mutableListOf<LocalNetDevInfo>()
            list.forEach {
                val localNetDev = LocalNetDevInfoMapper.toLocalNetDevInfo(it)
                newList.add(localNetDev)
            }
            addDevices(newList)
        }

        override fun onError(errorCode: Int, errorReason: String?) {
            Logger2.error(
                "LocalNetDevLogicCenter",
                "searchLocalNetDev error, errorCode:${errorCode}, errorReason:${errorReason}"
            )
        }

        override fun onSearchFinish() {
            Logger2.info(
                "LocalNetDevLogicCenter",
                "searchLocalNetDev onSearchFinish"
            )
        }
    }

    fun clearDevices() {
        Logger2.info("LocalNetDevLogicCenter", "clearDataCenter")
        localDevices.clear()
    }

    fun getDevices(): List<LocalNetDevInfo> {
        // Returns the live list itself, not a copy, so callers see later additions. Iterating it
        // walks a snapshot taken when the iteration starts.
        return localDevices
    }

    fun findDeviceById(id: String?): LocalNetDevInfo? {
        // Returns the first entry whose devId equals id. When id is null, this matches an entry
        // whose devId is also null.
        localDevices.forEach {
            if (id == it.devId) {
                return it
            }
        }
        return null
    }

    /**
     * Each item is upserted on its own, so listeners may be notified once per changed device
     * rather than once per batch.
     */
    fun addDevices(list: List<LocalNetDevInfo>) {
        list.forEach {
            upsertDevice(it)
        }
    }

    fun upsertDevice(dev: LocalNetDevInfo) {
        val device = findDeviceById(dev.devId)
        if (device != null) {
            // Equality here is LocalNetDevInfo.equals. An equal entry returns early, so listeners
            // are not told about a device that was found again unchanged.
            if (device != dev) {
                localDevices.remove(device)
                // The replacement is appended, so an updated device moves to the end of the list.
                localDevices.add(dev)
            } else {
                return
            }
        } else {
            localDevices.add(dev)
        }

        val backstageTaskCallbackList: List<DeviceCallback> =
            BackstageTaskManager.listeners
        for (backstageTaskCallback in backstageTaskCallbackList) {
            // Every listener receives the whole live list, not just the changed device.
            backstageTaskCallback.onLocalDevices(localDevices)
        }
    }


    fun startSearch() {
        Logger2.info("LocalNetDevLogicCenter", "searchLocalNetDev")
        val configDeviceApi: ConfigDeviceApi? = ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
        // While network configuration to a device is active, neither the LAN search nor the wired
        // query is started.
        if (configDeviceApi?.isConfigNetToDev() == true) {
            Logger2.info(
                "LocalNetDevLogicCenter",
                "searchLocalNetDev stop:because config net to dev"
            )
            return
        }

        // Joining a search already in progress avoids starting a second one at the same time.
        if (LocalNetSearchManager.getInstance().isSearching()) {
            LocalNetSearchManager.getInstance().addListener(searchListener)
        } else {
            LocalNetSearchManager.getInstance().startSearch(4, 4000, searchListener)
        }

        // Prevents a second wired query while one is pending. The flag is cleared in
        // onSuccess and onError.
        if (!searching) {
            searching = true
            DevNetConfigMgr.wiredNetConfig().queryDevList(DevListCallback())
        }
    }

    /**
     * Maps each wired DeviceInfo to LocalNetDevInfo and feeds the results into the same upsert
     * path that LAN results use.
     */
    class DevListCallback : IIoTCallback<Array<DeviceInfo>> {
        override fun onError(info: ErrorInfo?) {
            super.onError(info)
            searching = false
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onSuccess(infos: Array<DeviceInfo>) {
            super.onSuccess(infos)
            // The flag is cleared before the results are processed, so an exception while mapping
            // them still lets later startSearch calls query again.
            searching = false
            infos?.also {
                Logger2.info(
                    "LocalNetDevLogicCenter",
                    "search t local device success:" + infos.contentToString()
                )

                val list = mutableListOf<LocalNetDevInfo>()
                it.forEach { info ->
                    val localNetDev = LocalNetDevInfoMapper.toLocalNetDevInfo(info)
                    list.add(localNetDev)
                }

                // An empty result adds nothing and removes nothing. Devices that are not reported
                // stay in the list until clearDevices is called.
                if (list.isNotEmpty()) {
                    addDevices(list)
                }
            }
        }
    }
}
