/*
 * Declares a broad device back-end surface in which every call suspends and returns
 * Result2<String>, so any payload reaches callers as a string they must interpret themselves. Many
 * calls share a productKey and packageInfo pair. BindInfo, or its nested RegisterAccount, is
 * passed where a call also needs binding data. Only queryDeviceList has default arguments, and
 * both of them are null.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.BindInfo
import com.gw.gwiotapi.entities.Result2

interface DeviceApi2: Component {
    suspend fun addDevice(
        info: BindInfo,
        productKey: String,
        packageInfo: String
    ): Result2<String>

    /**
     * qrcode is a String here, while unbindDeviceFromUser takes qrcode as an Int.
     */
    suspend fun updateDeviceNameAndParam(
        nickName: BindInfo.RegisterAccount,
        value: String,
        userInfo: String,
        qrcode: String
    ): Result2<String>

    suspend fun getVipProfile(value: String, enabled: Boolean): Result2<String>

    suspend fun deleteDevice(info: BindInfo, productKey: String): Result2<String>

    suspend fun updateDeviceName(productKey: String): Result2<String>

    /**
     * from and to are Long bounds; the signature does not say whether either end is inclusive.
     */
    suspend fun extractDevice(
        productKey: String,
        from: Long,
        to: Long
    ): Result2<String>

    suspend fun registerDevice(
        productKey: String,
        info: BindInfo
    ): Result2<String>

    suspend fun syncDevice(): Result2<String>

    /**
     * status and timestamp both travel as Strings here, while sendSession and updateDeviceInfo
     * take status as an Int.
     */
    suspend fun feedback(
        productKey: String,
        packageInfo: String,
        status: String,
        timestamp: String
    ): Result2<String>

    suspend fun subscribeProductKey(): Result2<String>

    suspend fun subscribeDevice(): Result2<String>

    suspend fun refreshToken(info: BindInfo, productKey: String, packageInfo: String): Result2<String>

    /**
     * Uses the same Long from and to pair as extractDevice, plus an Int status.
     */
    suspend fun sendSession(
        productKey: String,
        from: Long,
        to: Long,
        status: Int,
        packageInfo: String
    ): Result2<String>

    suspend fun requestBindDevice(productKey: String, packageInfo: String): Result2<String>

    /**
     * Passing no arguments leaves both filters null.
     */
    suspend fun queryDeviceList(regionStr: String? = null, productKey: String? = null): Result2<String>

    suspend fun bindDeviceToUser(
        userInfo: String,
        region: String,
        dsn: String,
        packageInfo: String
    ): Result2<String>

    suspend fun unbindDeviceFromUser(
        nickName: BindInfo.RegisterAccount,
        qrcode: Int,
        userId: String,
        packageInfo: String
    ): Result2<String>

    suspend fun updateDeviceInfo(
        productKey: String,
        packageInfo: String,
        orderId: String,
        status: Int,
        timestamp: String
    ): Result2<String>

    suspend fun createOrder(packageInfo: String, timestamp: String): Result2<String>

    /**
     * orderId is an Int here, though updateDeviceInfo and its callers pass orderId as a String.
     */
    suspend fun handleCallbackError(action: String, orderId: Int, message: String): Result2<String>

    suspend fun getProductCommand(): Result2<String>

    /**
     * Each action is a loosely typed map from String to Any, so callers must agree on keys and
     * value types.
     */
    suspend fun notifyCategoryAction(actions: List<Map<String, Any>>): Result2<String>

    suspend fun getUserQrCode(): Result2<String>

    suspend fun logout(userId: String): Result2<String>

    suspend fun getRegistrationStatus(): Result2<String>

    /**
     * status is a Boolean here, unlike the String or Int status taken by the other calls.
     */
    suspend fun previewPushEnabled(productKey: String, packageInfo: String, status: Boolean): Result2<String>
}
