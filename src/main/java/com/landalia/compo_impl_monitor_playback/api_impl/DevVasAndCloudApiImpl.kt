/*
 * Links the monitor-playback API to the VAS backends. It refreshes a device's VAS permissions into
 * the cached contact list and forwards event, alarm-detail, delete and playback-address requests
 * to VasHttpClient. updateDevVasState queries HttpApi2, and DevVasStateListener handles a
 * successful reply for a logged-in user. It stores a changed coupon id through VasSPUtilsApiImpl,
 * copies each package's deadlines and flags onto the matching contacts, and broadcasts
 * g_platform_check_device_cloud. AlarmInfoListener adapts HttpListener callbacks to
 * IotAlarmListener and puts defaults in place of null error values. The remaining methods delegate
 * in a single call.
 */
package com.landalia.compo_impl_monitor_playback.api_impl

import android.content.Intent
import android.text.TextUtils
import app.alarm3.IotAlarmListener
import app.app.AppBuildInfo
import app.callback3.CompletionListener
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import app.vas.BitFlagMapper
import app.vas.VasGetInfoUtils
import app.vas2.VasHttpClient
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.t_saas.bean.http.CloudPlaybackAddress
import com.landalia.t_saas.bean.http.IotAlarmInfo
import com.landalia.t_saas.bean.http.IotEventInfo
import com.cydara.entity.HttpResult
import com.cydara.entity.VasBaseResult
import com.cydara.entity.VasDevicePermissionListResult
import net.ellazo.HttpApi2
import logging.Logger2

/**
 * 设备的VAS开通状态和VAS云服务能力
 */
class DevVasAndCloudApiImpl : IDevVasAndCloudApi {

    companion object {
        /**
         * Log tag used by DevVasStateListener.
         */
        private const val TAG = "DevVasStateApiImpl"
    }

    /**
     * 更新设备的VAS开通状态
     *
     * @param deviceId 设备id
     * @param listener 监听器，更新成功或失败的回调
     */
    override fun updateDevVasState(deviceId: String, listener: CompletionListener?) {
        // An empty device id skips the request and reports completion at once, so the listener
        // gets onCompleted without onStart.
        if (!TextUtils.isEmpty(deviceId)) {
            HttpApi2.getInstance().queryAllDeviceVasPermission2(
                deviceId,
                DevVasStateListener(listener)
            )
        } else {
            listener?.onCompleted()
        }
    }

    override fun getDeviceIdsStr(): String {
        return VasGetInfoUtils.getContactIdsString()
    }

    /**
     * Applies a VAS permission reply to local state and then reports completion. onCompleted
     * follows every onNext, whatever the login state or error_code.
     */
    class DevVasStateListener(private val listener: CompletionListener?) :
        HttpListener<VasBaseResult<VasDevicePermissionListResult>> {
        override fun onStart() {
            listener?.onStart()
        }

        override fun onNext(data: VasBaseResult<VasDevicePermissionListResult>?) {
            Logger2.info(TAG, "updateDevVasState success: result = $data")
            val loginApi = ServiceLocator.getInstance().getService(LoginApi::class.java)
            // Changes are applied only while a user is logged in. Otherwise the reply is only
            // logged, but completion still fires.
            if (loginApi?.isLogin() == true) {
                // Only error_code "0" counts as success. Any other code, including null, leaves
                // the stored coupon and the contacts untouched.
                if (data?.error_code != null && "0" == data.error_code) {
                    val coupon_id = data.data.fcouponid
                    // A coupon id is saved only when it differs from the stored one, and saving it
                    // also sets the stored coupon state to true. Receiving the same id again
                    // therefore changes neither value.
                    if (coupon_id != null && coupon_id != VasSPUtilsApiImpl.getInstance().getNewCouponId()) {
                        VasSPUtilsApiImpl.getInstance().saveNewCouponId(coupon_id)
                        VasSPUtilsApiImpl.getInstance().saveNewCouponState(true)
                    }
                    val fListApi = ServiceLocator.getInstance().getService(IFListApi::class.java)
                    if (fListApi != null) {
                        val list = fListApi.fListInstance.getContacts()
                        // If there are no contacts, nothing is updated and no broadcast is sent.
                        if (!list.isNullOrEmpty()) {
                            // Matches packages to contacts by device id in a nested loop. With 3
                            // packages and 10 contacts, that is 30 comparisons. A package with no
                            // matching contact is ignored.
                            data.data.devices_packages.forEach {
                                list.forEach { contact ->
                                    if (it.device_id == contact.contactId) {
                                        contact.alarmDeadline = it.p_alert
                                        if (TextUtils.isEmpty(it.p_alert)) {
                                        }
                                        contact.alarmPhone = it.p_tel
                                        contact.storageDeadline = it.p_storage
                                        contact.liveDeadline = it.p_live
                                        contact.setVssflag(it.vssflag)
                                        // Each matched contact is written back right away, once
                                        // for every package that matches it.
                                        fListApi.fListInstance.updateContact(contact)
                                    }
                                }
                            }
                            // Sent once after all packages are applied whenever the contact list
                            // was non-empty, even if no device id matched.
                            AppBuildInfo.application.sendBroadcast(
                                Intent("g_platform_check_device_cloud")
                            )
                        }
                    }

                }
            }
            listener?.onCompleted()
        }

        override fun onError(error_code: String?, throwable: Throwable?) {
            Logger2.info(TAG, "updateDevVasState failed: error_code = $error_code, throwable = $throwable")
            // A null code becomes an empty string, and a null throwable becomes a new Exception
            // that names the code. The CompletionListener therefore always gets non-null
            // arguments.
            listener?.onError(error_code ?: "", throwable ?: Exception("error_code = $error_code"))
        }

    }


    /**
     * 获取设备事件类型对应的值
     */
    override fun getGDevEventType(param: Int): Int {
        return BitFlagMapper.resolveBitCode(param)
    }

    override fun isAreaSupportVas(): Boolean {
        return VasGetInfoUtils.isCloudPlaybackSupported()
    }

    /**
     * 根据deviceId获取设备的事件列表
     *
     * @param deviceId 设备id
     * @param startTime 查询列表的开始时间
     * @param endTime 查询列表的结束时间
     * @param queryType 查询类型
     * @param queryCount 查询数量
     * @param pageAlarmId 分页字段
     * @param desc 是否降序
     */
    override fun getEventList(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        queryType: Boolean,
        queryCount: Int,
        pageAlarmId: String,
        desc: Boolean,
        listener: HttpListener<IotEventInfo>
    ) {
        // Passes every argument and the caller's listener to VasHttpClient unchanged; nothing is
        // checked or mapped here.
        VasHttpClient.getInstance().queryAiEventsByLabel(
            deviceId,
            startTime,
            endTime,
            queryType,
            queryCount,
            pageAlarmId,
            desc,
            listener
        )
    }

    /**
     * 根据deviceId和alarmId获取事件详情
     *
     * @param deviceId 设备id
     * @param alarmId   报警id
     * @param listener  回调
     */
    override fun getDevAlarmInfo(
        deviceId: String,
        alarmId: String,
        listener: IotAlarmListener?
    ) {
        // Wraps the nullable IotAlarmListener so the HTTP layer can report to it through the
        // HttpListener interface.
        VasHttpClient.getInstance()
            .queryEventInfo2(deviceId, alarmId, AlarmInfoListener(listener))
    }

    /**
     * Each callback is a no-op when the wrapped listener is null.
     */
    class AlarmInfoListener(private val listener: IotAlarmListener?) :
        HttpListener<IotAlarmInfo> {
        override fun onNext(data: IotAlarmInfo?) {
            // onCompleted is called before onIotAlarm, so the listener sees completion first and
            // then the data, which may be null.
            listener?.onCompleted()
            listener?.onIotAlarm(data)
        }

        override fun onError(error_code: String?, throwable: Throwable?) {
            // A missing error code is replaced with a fixed default code, and a missing throwable
            // with a new Exception.
            listener?.onError(error_code ?: "91111111", throwable ?: Exception("error_code = $error_code"))
        }

        override fun onStart() {
            listener?.onStart()
        }

    }

    /**
     * 根据deviceId和alarmIds删除事件
     */
    override fun removeEvent(
        deviceId: String,
        alarmIds: List<String>,
        listener: HttpListener<HttpResult>
    ) {
        // The caller's listener receives the delete result directly, without any adaptation.
        VasHttpClient.getInstance().deleteEvents(deviceId, alarmIds, listener)
    }

    /**
     * 根据deviceId获取云回放播放地址
     */
    override fun getPlayAddress(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        subscriberListener: HttpListener<CloudPlaybackAddress>
    ) {
        // The caller's listener receives the playback address directly from VasHttpClient.
        VasHttpClient.getInstance().queryPlaybackAddress(
            deviceId,
            startTime,
            endTime,
            subscriberListener
        )
    }
}
