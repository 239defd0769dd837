/*
 * Keeps the signed-in user's devices and product catalog: it fetches them over HTTP, stores them
 * through DataRepository and republishes them to observers through LiveData. initialize must run
 * first. It sets the share callback, mirrors the repository's stored devices and products into the
 * devices and productList fields, handles device events, and starts a background retry loop for
 * the product catalog. Every device query first makes sure a product list exists, because device
 * data is completed from product data. Cache-first methods answer from memory or the database and
 * only go to the network when both yield nothing.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import androidx.lifecycle.MutableLiveData
import app.iot.components.Component
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.getPlatform
import com.gw.gwiotapi.database.DataRepository
import com.gw.gwiotapi.entities.AlbumShareOptions
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.DeviceEvent
import com.gw.gwiotapi.entities.ProductConfigFile
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.ext.findProductInfo
import com.gw.gwiotapi.ext.observeOnPlatform
import com.gw.gwiotapi.livedata.MutableLiveEvent
import com.gw.gwiotapi.utils.TaskMerger
import com.gw.gwiotapi.utils.json
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GWIotDevManagerComponent : Component {

    /**
     * Set by initialize; iQueryProductList calls getShareInfo on it before and after a download,
     * and the safe calls skip it while it is still null.
     */
    private var callback: AlbumShareOptions? = null

    /**
     * Events posted here, for example by unbindDevice, are handled by the observer that initialize
     * installs, which re-queries or deletes the device.
     */
    var deviceEvents: MutableLiveEvent<DeviceEvent> = MutableLiveEvent<DeviceEvent>()
    /**
     * Filled only by the repository observer set up in initialize; the cache-first lookups read it
     * before touching the database.
     */
    var devices: MutableLiveData<List<Device>> = MutableLiveData<List<Device>>()

    /**
     * Mirrors repo.products through postValue, which is asynchronous, so right after a download
     * its value can still be the old list.
     */
    var productList: MutableLiveData<List<ProductInfo>> = MutableLiveData<List<ProductInfo>>()
    private val httpService = GWIotHttpServiceComponent
    private val repo: DataRepository by lazy {
        DataRepository
    }

    private val productListMerger = TaskMerger<List<ProductInfo>>("QueryProductList")
    private val deviceListMerger = TaskMerger<List<Device>>("QueryDeviceList")
    private val deviceMerger = TaskMerger<Device>("QueryDevice")

    /**
     * The in-memory list wins when it is non-empty; otherwise the network is asked, and a Success
     * from there can still carry an empty or null list.
     */
    private suspend fun checkAndQueryProductList(): Result2<List<ProductInfo>> {
        return if (productList.value?.isNotEmpty() == true) {
            Result2.Success(productList.value)
        } else {
            GwLogger.instance.info("GWIoT.dev", "checkAndQueryProductList is empty.")
            // May return empty list.
            queryProductList()
        }
    }

    /**
     * Tries one query, then polls every 5 seconds while productList is null or empty. There is no
     * attempt cap, so it keeps going until products arrive, a query succeeds, or the coroutine is
     * cancelled.
     */
    private suspend fun ensureProductListLoaded(): Result2<List<ProductInfo>> {
        val firstReq = queryProductList()
        if (firstReq is Result2.Success) {
            GwLogger.instance.info("GWIoT.dev", "ensureProductListLoaded: queryProductList success.")
            return firstReq
        }
        // Counts attempts for the log lines only.
        var time = 0
        while (productList.value.isNullOrEmpty()) {
            time++
            GwLogger.instance.info("GWIoT.dev", "ensureProductListLoaded: try $time")
            delay(5000.milliseconds)
            val ret = checkAndQueryProductList()
            if (ret is Result2.Success) {
                GwLogger.instance.info("GWIoT.dev", "ensureProductListLoaded: try $time success.")
                return ret
            }
        }
        return Result2.Success(productList.value)
    }

    /**
     * A product-list failure is returned before any device request is made, so device data is
     * never stored without products to complete it.
     */
    internal suspend fun iQueryDeviceList(force: Boolean = false): Result2<List<Device>> {
        GwLogger.instance.info("GWIoT.dev", "iQueryDeviceList. force = ${force}")
        val ret = checkAndQueryProductList()
        if (ret is Result2.Failure) {
            return Result2.Failure(ret.error)
        }
        // The value is passed as cacheTtlSec: 0 when force is true, 2 otherwise.
        val timeoutMillis = if (force) 0 else 2
        return deviceListMerger.execute(cacheTtlSec = timeoutMillis) {
            val remoteResult = httpService.queryDeviceList()
            if (remoteResult is Result2.Success) {
                val devices = remoteResult.data ?: emptyList()
                // Newest binding first, because the arguments are swapped: bind times 100, 300,
                // 200 come out as 300, 200, 100.
                val sortedDevices = devices.sortedWith { o1, o2 ->
                    compareValues(o2.saas.lastBindTime, o1.saas.lastBindTime)
                }
                // The devices LiveData is refreshed by the repository observer after this write,
                // not set directly here.
                repo.replaceDevices(sortedDevices)
                Result2.Success(sortedDevices)
            } else
                Result2.Failure((remoteResult as Result2.Failure).error)
        }
    }

    /**
     * Fetches the user config, decides whether the product config file must be downloaded again,
     * and if so decodes it and stores products, user config and platform config.
     */
    private suspend fun iQueryProductList(): Result2<List<ProductInfo>> {
        try {
            when (val queryCfgResult = httpService.queryUserConfig()) {
                is Result2.Success -> {
                    // With no config data, the current in-memory list is returned unchanged as a
                    // Success.
                    val remoteCfg = queryCfgResult.data
                        ?: return Result2.Success(productList.value)
                    // The stored config supplies the version and dbVer numbers; a missing one
                    // counts as 0.
                    val localCfg = repo.getUserConfig()
                    GwLogger.instance.info("GWIoT.dev", "queryProductList: remote cfg = $remoteCfg")
                    GwLogger.instance.info(
                        "GWIoT.dev",
                        "queryProductList: remote ver ${remoteCfg.productConfVer}," +
                                " local ver ${localCfg?.productConfVer ?: 0}," +
                                " dbVer 13," +
                                " saveCfgDBVer ${localCfg?.dbVer ?: 0}"
                    )
                    callback?.getShareInfo()
                    // Download again when the saved config is outdated or no products are cached.
                    if (localCfg?.appId != null ||
                        remoteCfg.productConfVer > (localCfg?.productConfVer
                            ?: 0) || 13 > (localCfg?.dbVer ?: 0) ||
                        productList.value.isNullOrEmpty()
                    ) {
                        // Reached when the stored appId is non-null, the remote productConfVer is
                        // above the stored one, the stored dbVer is below 13, or no products are
                        // in memory. For example, remote 5 against stored 4 downloads; 5 against 5
                        // with dbVer 13, a null appId and a non-empty list skips to the cached
                        // list. The download runs on the IO dispatcher.
                        val result = withContext(Dispatchers.IO) {
                            getPlatform()
                                .downloadProductConfigFile(remoteCfg.productConfUrl)
                        }
                        if (result is Result2.Success) {
                            callback?.getShareInfo()
                            // apply changes remoteCfg itself, so cfg and remoteCfg are the same
                            // object.
                            val cfg = remoteCfg.apply { this.appId = "" }
                            // Null data becomes an empty string; decoding that throws, and the
                            // outer catch turns it into a Failure.
                            val productConfig = json.decodeFromString(
                                ProductConfigFile.serializer(),
                                result.data ?: ""
                            )
                            val productInfos = productConfig.productInfos
                            // Products are stored before the configs, so if this throws, the new
                            // version is not saved and the next call downloads again.
                            repo.replaceProducts(productInfos)
                            repo.insertUserConfig(cfg)
                            repo.insertPlatformConfig(productConfig.platform)
                            GwLogger.instance.info(
                                "GWIoT.dev",
                                "queryProductList: loaded from remote. ${result.data}"
                            )
                            // Returns the decoded list rather than productList, which the
                            // repository observer has not yet refreshed.
                            return Result2.Success(productInfos)
                        } else {
                            result as Result2.Failure
                            GwLogger.instance.info(
                                "GWIoT.dev",
                                "queryProductList: download failed. ${result.error}"
                            )
                            return Result2.Failure(result.error)
                        }
                    } else {
                        return Result2.Success(productList.value)
                    }
                }

                is Result2.Failure -> {
                    GwLogger.instance.error(
                        "GWIoT.dev",
                        "queryProductList: queryUserConfig failed. ${queryCfgResult.error}"
                    )
                    return Result2.Failure(queryCfgResult.error)
                }
            }
        } catch (e: Exception) {
            GwLogger.instance.error(
                "GWIoT.dev",
                "queryProductList catch exception. ${e.message}"
            )
            // Any exception from the network, decoding or repository becomes a Failure carrying
            // its message.
            return Result2.Failure(e.message ?: "unknown error")
        }
    }

    /**
     * Runs under deviceMerger keyed by deviceId, so the merge is per device.
     */
    private suspend fun iQueryDevice(deviceId: String): Result2<Device> {
        GwLogger.instance.info("GWIoT.dev", "iQueryDevice: $deviceId")
        return deviceMerger.execute(deviceId) {
            val ret = checkAndQueryProductList()
            if (ret is Result2.Failure) {
                return@execute Result2.Failure(ret.error)
            }
            when (val result = httpService.queryDeviceInfo(deviceId)) {
                is Result2.Success -> {
                    // A Success with no device is passed on as a Success carrying null, and
                    // nothing is stored.
                    val device = result.data ?: return@execute Result2.Success(result.data)
                    val product = device.findProductInfo
                    // The matched product's solution overrides the device's own; without a match
                    // the device keeps its value.
                    device.solution = product?.solution ?: device.solution
                    repo.updateDevice(device)
                    Result2.Success(device)
                }

                is Result2.Failure -> Result2.Failure(result.error)
            }
        }
    }

    suspend fun queryProductList(): Result2<List<ProductInfo>> {
        GwLogger.instance.info("GWIoT.dev", "queryProductList")
        return productListMerger.execute {
            iQueryProductList()
        }
    }

    /**
     * The database is read only when the in-memory list is null or empty. If that list is filled
     * but lacks this id, the lookup goes straight to the network.
     */
    suspend fun queryDeviceCacheFirst(deviceId: String): Result2<Device> {
        GwLogger.instance.info("GWIoT.dev", "queryDeviceCacheFirst: $deviceId")
        val cachedDevices = devices.value
        val localDevice = if (!cachedDevices.isNullOrEmpty()) {
            cachedDevices.firstOrNull { it.deviceId == deviceId }
        } else {
            repo.queryDevice(deviceId)
        }
        return if (localDevice != null) {
            Result2.Success(localDevice)
        } else {
            iQueryDevice(deviceId)
        }
    }

    /**
     * Empty lists count as missing, so an empty memory list falls through to the database and then
     * to an unforced network query.
     */
    suspend fun queryDeviceListCacheFirst(): Result2<List<Device>> {
        GwLogger.instance.info("GWIoT.dev", "queryDeviceListCacheFirst")
        val localDevices = devices.value?.takeIf { it.isNotEmpty() }
            ?: repo.queryDevsByUserId().takeIf { it?.isNotEmpty() == true }
        return if (localDevices != null) {
            Result2.Success(localDevices)
        } else {
            iQueryDeviceList()
        }
    }

    /**
     * The local record is deleted only after the server confirms; on failure the server's Failure
     * is returned untouched.
     */
    suspend fun unbindDevice(deviceId: String): Result2<Unit> {
        val result = httpService.unbindDevice(deviceId)
        if (result is Result2.Failure) {
            return result
        }
        repo.deleteDevice(deviceId)
        // The event observer then calls deleteDevice again for the same id.
        deviceEvents.postValue(DeviceEvent.DeviceDeleted(deviceId))
        return result
    }

    suspend fun initialize(albumShareOptions: AlbumShareOptions): Result2<Unit> {
        callback = albumShareOptions
        GwLogger.instance.info("GWIoT.dev", "initialize")
        // Each database change to the user's devices is copied into the public devices field.
        repo.loginUserAllDevices.observeOnPlatform { devices ->
            GwLogger.instance.info(
                "GWIoT.dev",
                "onChanged devices: ${devices.map { "${it.deviceId}(${it.remarkName})" }}"
            )
            GWIotDevManagerComponent.devices.postValue(devices)
        }

        repo.products.observeOnPlatform { products ->
            GwLogger.instance.info(
                "GWIoT.dev",
                "onChanged products: ${products?.map { "${it.model}(${it.pid})" }}"
            )
            productList.postValue(products ?: emptyList())

            // Re-complete the cached devices once products are available
            if (products != null && products.isNotEmpty()) {
                // A new CoroutineScope is used, so this rewrite is not tied to any caller's
                // lifetime.
                CoroutineScope(Dispatchers.Default).launch {
                    devices.value?.takeIf { it.isNotEmpty() }?.let { currentDevices ->
                        GwLogger.instance.info(
                            "GWIoT.dev",
                            "onChanged products: re-completeDevices for ${currentDevices.size} devices"
                        )
                        repo.replaceDevices(currentDevices)
                    }
                }
            }
        }

        deviceEvents.observeOnPlatform { deviceEvent ->
            GwLogger.instance.info(
                "GWIoT.dev",
                "onChanged deviceEvent: $deviceEvent"
            )
            CoroutineScope(Dispatchers.Default).launch {
                // Rename and permission change both re-fetch the device from the server; deletion
                // only removes it locally.
                when (deviceEvent) {
                    is DeviceEvent.NameChanged -> {
                        // 设备重命名后, 重新查询设备，使用新名称
                        iQueryDevice(deviceEvent.deviceId)
                    }

                    is DeviceEvent.DeviceDeleted -> {
                        repo.deleteDevice(deviceEvent.deviceId)
                    }

                    is DeviceEvent.DevicePermissionChange -> {
                        iQueryDevice(deviceEvent.deviceId)
                    }
                }
            }
        }
        // Product loading runs in the background, so initialize returns Success before any
        // products exist.
        CoroutineScope(Dispatchers.Default).launch {
            ensureProductListLoaded()
        }
        return Result2.Success(Unit)
    }

}
