/*
 * Stores VAS data in a key-value file named "vas", namely the newest coupon id and its state flag.
 * It answers cloud-expiry reminder questions by looking up the device and asking
 * CloudServiceUtils. getInstance returns one lazily created instance, whose init registers the
 * file config and keeps the resulting store in mKVService. Every coupon getter and setter goes
 * through that store and falls back to defaults when it is null. Tip close times are written to
 * PlaybackSettings instead.
 */
package com.landalia.compo_impl_monitor_playback.api_impl

import android.content.Context
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import app.vas.CloudServiceUtils
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor_playback.api.IVasSPUtilsApi
import playback.PlaybackSettings

/**
 * VAS服务Sp存储实现
 */
class VasSPUtilsApiImpl : IVasSPUtilsApi {

    companion object {
        private const val TAG = "VasSPUtilsApiImpl"

        private const val KV_FILE_VAS = "vas"
        private const val KEY_NEW_COUPON_STATE = "isReadCoupon"
        private const val KEY_NEW_COUPON_ID = "coupon"

        private const val KEY_ALARM = "alarm"

        /**
         * The synchronized lazy ensures that concurrent first calls to getInstance create only one
         * instance; the constructor itself remains public.
         */
        private val sInstance: VasSPUtilsApiImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VasSPUtilsApiImpl()
        }

        fun getInstance(): VasSPUtilsApiImpl {
            return sInstance
        }
    }

    private var mKVService: KeyValueStore? = null

    /**
     * The config is registered before the lookup by file name so that the lookup has a matching
     * entry. If the lookup still yields null, reads return defaults and writes are skipped.
     */
    init {
        val config = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            KV_FILE_VAS
        )
        KeyValueManager.getInstance().addConfig(config)
        mKVService =
            KeyValueManager.getInstance().findServiceByFileName(KV_FILE_VAS)
    }


    override fun saveCloudTipCloseTime(
        context: Context,
        deviceId: String,
        cloudTipPageSource: Int
    ) {
        // Stores the current time in milliseconds, turned into a string, under this device and
        // page source.
        PlaybackSettings.getInstance().setCloudServiceTimeoutTip(
            deviceId,
            cloudTipPageSource,
            "" + System.currentTimeMillis()
        )
    }

    override fun isRemindIn24Hours(
        context: Context,
        deviceId: String,
        cloudTipPageSource: Int
    ): Boolean {
        val contact =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        // An unknown device or a missing IDevListApi gives false without calling
        // CloudServiceUtils.
        return if (contact != null) {
            CloudServiceUtils.isCloudTimeExpired(context, contact, cloudTipPageSource)
        } else false
    }

    override fun needRemindCloudExpire(deviceId: String): Boolean {
        val contact =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        // contact may be null here and is passed on as it is.
        return CloudServiceUtils.isStorageDeadlineSoon(contact)
    }

    fun getNewCouponId(): String {
        // Returns an empty string when nothing is stored or the store is missing.
        // DevVasStateListener compares incoming ids against this value.
        return mKVService?.getString("coupon", "") ?: ""
    }

    override fun saveNewCouponState(state: Boolean) {
        mKVService?.put("isReadCoupon", state)
    }

    fun saveNewCouponId(couponId: String) {
        mKVService?.put("coupon", couponId)

    }

    override fun getNewCouponState(): Boolean {
        // Defaults to false when the key is absent or the store is missing.
        return mKVService?.getBoolean("isReadCoupon", false) ?: false
    }
}
