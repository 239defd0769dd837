/*
 * Keeps one shared repository over the platform database, exposing products, platform config, the
 * login user and that user's devices as LiveData, plus suspend calls that read and write the same
 * tables. Each LiveData is built on first access, and from then on it mirrors a DAO flow collected
 * on a background scope. Calls that change devices need a login user: deleteDevice, replaceDevices
 * and updateDevice read it from the cached loginUser value, while the device queries read it from
 * the database. Before devices are written, assign stamps each one with its sort order, owner and
 * solution, looking the solution up in the cached product list.
 */
package com.gw.gwiotapi.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.getPlatform
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostConfigComponent
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.PlatformConfig
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.Solution
import com.gw.gwiotapi.entities.User
import com.gw.gwiotapi.entities.UserConfigData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

object DataRepository {
    private const val TAG = "GWIoT.Repo"

    /**
     * Fetched from the platform on the first member that touches it, so merely loading this object
     * opens no database.
     */
    private val db by lazy { getPlatform().getDatabase() }

    /**
     * SupervisorJob keeps one failed collector from cancelling the others; nothing in this object
     * cancels the scope, so collectors run until the process ends.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // 业务数据

    /**
     * 所有产品信息
     */
    val products: LiveData<List<ProductInfo>> by lazy {
        // The value stays null until the flow first emits; postValue is needed because collection
        // runs off the main thread, and distinctUntilChanged drops emissions equal to the previous
        // one.
        MutableLiveData<List<ProductInfo>>().also {
            scope.launch {
                db.productDao().observeAll().distinctUntilChanged().collect { list ->
                    it.postValue(list)
                }
            }
        }
    }

    /**
     * 平台配置信息
     */
    val platformConfig: LiveData<PlatformConfig> by lazy {
        MutableLiveData<PlatformConfig>().also {
            scope.launch {
                db.platformConfigDao().observeLatest().distinctUntilChanged().collect { config ->
                    it.postValue(config)
                }
            }
        }
    }

    // 用户数据

    /**
     * 当前登陆用户
     */
    val loginUser: LiveData<User> by lazy {
        MutableLiveData<User>().also {
            scope.launch {
                db.userDao().observeLoginUser().distinctUntilChanged().collect { user ->
                    it.postValue(user)
                }
            }
        }
    }

    /**
     * 当前登陆用户所有的设备信息
     */
    val loginUserAllDevices: LiveData<List<Device>> by lazy {
        MutableLiveData<List<Device>>().also {
            scope.launch {
                db.deviceDao().observeLoginUserDevices().distinctUntilChanged().collect { list ->
                    it.postValue(list)
                }
            }
        }
    }

    /**
     * Changes the passed Device objects in place. The sort comes from indexOf, which uses equals,
     * so equal duplicates share the first index: for [a, b, a2] with a2 == a, sorts are 0, 1, 0.
     */
    fun assign(devices: List<Device>, userId: String) {
        devices.forEach { device ->
            device.sort = devices.indexOf(device)
            device.userId = userId

            // Match the product by model, or by pid when the device has no model
            val solution = products.value?.firstOrNull { info ->
                if (device.saas.productModel.isNotEmpty()) {
                    info.model == device.saas.productModel
                } else {
                    info.pid == device.saas.productId
                }
            }?.solution ?: Solution.REOQOO
            device.solution = solution
        }
    }

    /**
     * Reads the user straight from the database rather than loginUser, so this works before the
     * LiveData has emitted.
     */
    suspend fun queryDevsByUserId(): List<Device>? {
        val user = getLoginUserOrNull()
        return when {
            user == null -> {
                GwLogger.instance.error(TAG, "can't query devices before login")
                null
            }

            else -> {
                db.deviceDao().getDevicesByUserId(user.userId)
            }
        }
    }

    suspend fun queryDevice(devId: String): Device? {
        val user = getLoginUserOrNull()
        return when {
            user == null -> {
                GwLogger.instance.error(TAG, "can't query device $devId before login")
                null
            }

            else -> {
                // singleOrNull gives null when no row matches and also when more than one does.
                db.deviceDao().findByIdsAndUser(listOf(devId), user.userId).singleOrNull()
            }
        }
    }

    suspend fun updateDevice(newDevice: Device) {
        // Uses the cached LiveData value, which is null until the user collector has posted, so
        // this path can log the login error while a user row exists.
        val user = loginUser.value
        when {
            user == null -> {
                GwLogger.instance.error(TAG, "can't update device ${newDevice.deviceId} before login")
            }

            else -> {
                // A copy of the list, so the cached list is not resized, yet its Device objects
                // are shared and assign below changes them in place.
                val oldDevices = loginUserAllDevices.value?.toMutableList()
                if (oldDevices.isNullOrEmpty()) {
                    GwLogger.instance.warn(
                        TAG,
                        "can't update device ${newDevice.deviceId} buz device list is null or empty"
                    )
                    return
                }

                val index = oldDevices.indexOfFirst { it.deviceId == newDevice.deviceId }
                if (index != -1) {
                    oldDevices[index] = newDevice
                    // Run on the whole list so newDevice gets its sort from its position, plus the
                    // owner and solution; only newDevice is then written.
                    assign(oldDevices, user.userId)

                    db.deviceDao().updateDevice(newDevice)
                } else {
                    GwLogger.instance.warn(
                        TAG,
                        "can't update device ${newDevice.deviceId} buz device not in device list"
                    )
                }
            }
        }
    }

    suspend fun deleteDevice(devId: String) {
        val user = loginUser.value
        when {
            user == null -> {
                GwLogger.instance.error(TAG, "can't delete device $devId before login")
            }

            else -> {
                GwLogger.instance.debug(TAG, "delete device " + devId)
                    // Deletion is scoped to the login user's id as well as the device id.
                    db.deviceDao().deleteDevice(devId, user.userId)
            }
        }
    }

    suspend fun replaceDevices(devices: List<Device>) {
        val devicesIds = devices.map { it.deviceId }
        GwLogger.instance.debug(TAG, "replace devices $devicesIds")

        val user = loginUser.value
        when {
            user == null -> {
                GwLogger.instance.error(TAG, "can't insert device $devicesIds before login")
            }

            else -> {
                // Devices get sort, owner and solution before the user's stored set is replaced
                // with them.
                assign(devices, user.userId)
                db.deviceDao().replaceAll(devices, user.userId)
            }
        }
    }

    suspend fun getLoginUserOrNull(): User? {
        return db.userDao().getLoginUser()
    }

    suspend fun queryPlatformConfig(): PlatformConfig? {
        return db.platformConfigDao().getLatest()
    }

    suspend fun insertPlatformConfig(config: PlatformConfig) {
        GwLogger.instance.debug(TAG, "insert platformConfig ${config}")
        db.platformConfigDao().insert(config)
    }

    suspend fun getUserConfig(): UserConfigData? {
        GwLogger.instance.debug(TAG, "getUserConfig")
        return db.userConfigDao().getLatest()
    }

    suspend fun insertUserConfig(config: UserConfigData) {
        GwLogger.instance.debug(TAG, "insert userConfig $config")
        // Overwrites whatever dbVer and env the caller set; env falls back to "Prod" when the host
        // config or its env is null.
        config.dbVer = 13
        config.env = GWIotHostConfigComponent.configLiveData.value?.env?.name ?: "Prod"
        db.userConfigDao().insert(config)
    }

    /**
     * Passes null through to the DAO unchanged.
     */
    suspend fun updateLoginUser(newUser: User?) {
        GwLogger.instance.debug(TAG, "updateLoginUser ${newUser?.accessId}")
        db.userDao().updateLoginUser(newUser)
    }

    suspend fun replaceProducts(products: List<ProductInfo>) {
        val pids = products.map { it.pid }
        GwLogger.instance.debug(TAG, "replace products $pids")
        db.productDao().replaceAll(products)
    }

    /**
     * Clears users and devices only; user config, platform config and products remain.
     */
    suspend fun deleteAllUserData() {
        db.userDao().deleteAll()
        db.deviceDao().deleteAll()
    }

    /**
     * User data is cleared first, then each remaining table in its own DAO call.
     */
    suspend fun deleteAllData() {
        deleteAllUserData()
        db.userConfigDao().deleteAll()
        db.platformConfigDao().deleteAll()
        db.productDao().deleteAll()
    }
}
