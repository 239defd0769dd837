/*
 * Drives a page that shows an invitation to a shared device and lets the user accept it. The host
 * calls setEventCallback, then onInitData with the invite code and device ID. That fetches invite
 * details, merges them over the passed values and publishes them through the LiveData fields.
 * Accepting picks one of three server calls by the device ID and scan flag; each success refreshes
 * the device config, opens the rename screen and posts finishActivityLD. onResume and onStop start
 * and stop a one-second main-thread ticker that republishes the expiry time while it lies in the
 * future.
 */
package com.landalia.compo_impl_confignet.ui.device_share.invite_info.normal_page

import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.device2.Uint32Checker
import app.http.subscriber.HttpListener
import app.iot.IoTAccountHttp
import app.componentlocator.ServiceLocator
import text.StringFormatter
import app.timer.WeakMessageHandler
import app.ui2.ResourceUtils
import com.google.gson.JsonObject
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.ConfirmShareResponse
import com.landalia.t_saas.bean.http.InviteInfoResponse
import com.landalia.t_saas.bean.http.ScanShareQRCode
import com.cydara.entity.GetSharedDeviceInfoResult
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import errors.ErrorCodeUtils
import net.ellazo.HttpApi2
import toast.ToastIntent
import logging.Logger2

class DevShareNormalInviteInfoVM : ABaseVM(), NormalInviteInfoView, WeakMessageHandler.MessageCallback2 {
    companion object {
        private const val TAG = "DevShareNormalInviteInfoVM"
    }

    /**
     * Receives error and failure messages. It stays null until setEventCallback runs, and every
     * call through it is null-safe, so messages sent before then are dropped.
     */
    private var mEventCallback: NormalInviteInfoView.EventCallback? = null

    private var mInviteCode: String? = null
    private var mMasterName: String? = null
    private var mDeviceId: String? = null
    /**
     * -1 marks an unknown permission and expiry until onInitData or the invite-info response sets
     * them; an expiry of -1 keeps the ticker from republishing.
     */
    private var mPermission: Long = -1
    private var mExpireTime: Long = -1
    /**
     * Set only in showNormalPage and read only by refreshExpireTime.
     */
    private var mEnableShowExpireTime = false
    private var mScanQRCode = false

    val mShowLoadingDialogLD = MutableLiveData<Boolean>()
    val mShowPageLD = MutableLiveData<Boolean>()
    val mShowDeviceIdInfoLD = MutableLiveData<String?>()
    val mShowMasterNameInfoLD = MutableLiveData<String?>()
    val mShowPermissionInfoLD = MutableLiveData<Long>()
    val mShowExpireTimeInfoLD = MutableLiveData<Long>()

    /**
     * Runs the ticker on the main looper. start1SecTicker removes any queued run before posting,
     * so repeated onResume calls still leave a single ticker.
     */
    private val mHandler = WeakMessageHandler(Looper.getMainLooper(), this)
    /**
     * Reschedules itself after each run, giving one refresh per second until stop1SecTicker
     * removes it.
     */
    private val m1SecTickerRunnable = object : Runnable {
        override fun run() {
            refreshExpireTime()
            start1SecTicker()
        }
    }

    override fun handleMsg(message: Message) {

    }

    override fun setEventCallback(eventCallback: NormalInviteInfoView.EventCallback) {
        mEventCallback = eventCallback
    }

    /**
     * Stores the arguments as fallbacks. When the code or device ID is null or empty it reports a
     * null message and stops; otherwise it hides the page and requests the invite info.
     */
    fun onInitData(
        mInviteCode: String?, mMasterName: String?, mDeviceId: String?, mPermission: Long,
        mExpireTime: Long, mScanQRCode: Boolean
    ) {

        this.mInviteCode = mInviteCode
        this.mMasterName = mMasterName
        this.mDeviceId = mDeviceId
        this.mPermission = mPermission
        this.mExpireTime = mExpireTime
        this.mScanQRCode = mScanQRCode

        if (mInviteCode.isNullOrEmpty() || mDeviceId.isNullOrEmpty()) {
            mEventCallback?.showMessage(null)
            return
        }

        // The page stays hidden until showNormalPage runs, and on one of the listed error codes it
        // never does.
        mShowPageLD.postValue(false)
        requestInviteInfo()
    }

    private fun requestInviteInfo() {
        Logger2.info(TAG, "requestInviteInfo().getInviteInfo(..).onStart()")
        mShowLoadingDialogLD.postValue(true)
        IoTAccountHttp.getInviteInfoByDeviceId(
            mDeviceId,
            mInviteCode,
            object : HttpListener<InviteInfoResponse> {
                override fun onStart() {}

                override fun onNext(inviteInfoResponse: InviteInfoResponse?) {
                    Logger2.info(
                        TAG,
                        "requestInviteInfo().getInviteInfo(..).onNext(..), InviteInfoResponse = $inviteInfoResponse"
                    )
                    mShowLoadingDialogLD.postValue(false)
                    val responseData = inviteInfoResponse?.data
                    if (responseData != null) {
                        // Server values win when they parse. The init values are passed as the
                        // fallback, so an unparsable field keeps what onInitData set; nickName
                        // replaces the master name even when it is null.
                        mPermission = StringFormatter.parseLongOrDefault(responseData.permission, mPermission)
                        mExpireTime = StringFormatter.parseLongOrDefault(responseData.expireTime, mExpireTime)
                        mMasterName = responseData.nickName
                    }
                    // Reached even when data is null, in which case the page shows the init
                    // values.
                    showNormalPage()
                }

                override fun onError(errorCode: String?, throwable: Throwable?) {
                    Logger2.error(
                        TAG,
                        "requestInviteInfo().getInviteInfo(..).onError(..), error_code = $errorCode, throwable = $throwable"
                    )
                    mShowLoadingDialogLD.postValue(false)
                    if (!TextUtils.isEmpty(errorCode)) {
                        // These codes end with a failure message and a hidden page. Any other
                        // code, or an empty one, still shows the page from the init values so the
                        // user can try to accept.
                        when (errorCode) {
                            "11044", "11049", "10901050", "10902012", "10902013" -> {
                                mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_failed))
                            }

                            else -> {
                                showNormalPage()
                            }
                        }
                    } else {
                        showNormalPage()
                    }
                }
            })
    }

    private fun showNormalPage() {
        // Publishes every display field together, so observers see one consistent set of values.
        mShowPageLD.postValue(true)
        mShowDeviceIdInfoLD.postValue(mDeviceId)
        mShowMasterNameInfoLD.postValue(mMasterName)
        mShowPermissionInfoLD.postValue(mPermission)
        mShowExpireTimeInfoLD.postValue(mExpireTime)

        // Expiry is in seconds and is scaled to milliseconds before comparing. An expiry 60 s
        // ahead gives a value 60,000 ms past now and enables the ticker, while the -1 default
        // gives -1000 and disables it.
        mEnableShowExpireTime = mExpireTime * 1000 > System.currentTimeMillis()
    }

    /**
     * Must run after onInitData, since it reads the stored device ID, invite code and scan flag.
     */
    fun onAcceptBtClicked() {
        // T设备ID：扫码时获取T设备token，否则确认T设备分享；其余确认G设备分享
        if (mScanQRCode && Uint32Checker.isOutOfUint32Range(mDeviceId)) {
            getTDeviceToken()
        } else if (Uint32Checker.isOutOfUint32Range(mDeviceId)) {
            requestTConfirmShare()
        } else {
            requestGConfirmShare()
        }
    }

    private fun requestTConfirmShare() {
        Logger2.info(TAG, "requestTConfirmShare().confirmShare(..).onStart()")
        mShowLoadingDialogLD.postValue(true)

        // Only the invite code is sent; the device ID used afterwards is the one stored from
        // onInitData.
        IoTAccountHttp.confirmShare2(mInviteCode, object : HttpListener<ConfirmShareResponse> {
            override fun onStart() {
            }

            override fun onNext(confirmShareResponse: ConfirmShareResponse?) {
                Logger2.info(
                    TAG,
                    "requestTConfirmShare().confirmShare(..).onNext(..), ConfirmShareResponse = $confirmShareResponse"
                )
                mShowLoadingDialogLD.postValue(false)
                val data = confirmShareResponse?.data

                if (data != null) {
                    // Refreshes the device's config in the device list service when that service
                    // is registered, before the rename screen opens.
                    mDeviceId?.let {
                        ServiceLocator.getInstance().getService(IDevListApi::class.java)
                            ?.deviceConfigRefresh(it, true)
                    }

                    // The entity carries the share result into the rename screen. The application
                    // context is used because the view model holds no activity.
                    val configNetEntity = ConfigNetEntity(4)
                    configNetEntity.mDeviceId = mDeviceId
                    configNetEntity.tDevShareData = data
                    configNetEntity.sharedDeviceName = data.remarkName
                    ModifyDeviceNameActivity.launch(AppBuildInfo.application, configNetEntity)

                    // Closes this page once the rename screen has been launched.
                    finishActivityLD.postValue(true)
                } else {
                    mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_failed))
                }
            }

            override fun onError(errorCode: String?, throwable: Throwable?) {
                Logger2.error(
                    TAG,
                    "requestTConfirmShare().confirmShare(..).onError(..), error_code = $errorCode, throwable = $throwable"
                )
                mShowLoadingDialogLD.postValue(false)
                mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_failed))
            }
        })
    }

    private fun requestGConfirmShare() {
        Logger2.info(TAG, "requestGConfirmShare().getSharedDeviceInfo(..).onStart()")
        mShowLoadingDialogLD.postValue(true)

        // Current Unix time in seconds, sent as a string along with the invite code.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        HttpApi2.getInstance()
            .getSharedDeviceInfo2(mInviteCode, timestamp, object : HttpListener<GetSharedDeviceInfoResult?> {
                override fun onStart() {}

                override fun onNext(getSharedDeviceInfoResult: GetSharedDeviceInfoResult?) {
                    Logger2.info(
                        TAG,
                        "requestGConfirmShare().getSharedDeviceInfo(..).onNext(..), GetSharedDeviceInfoResult = $getSharedDeviceInfoResult"
                    )
                    mShowLoadingDialogLD.postValue(false)
                    // A null result only hides the loading dialog and shows no message.
                    if (getSharedDeviceInfoResult != null) {
                        // The request can succeed at transport level yet carry a server error code
                        // in the body, and only "0" counts as accepted. Unlisted codes are shown
                        // through the with-code message.
                        when (getSharedDeviceInfoResult.getError_code()) {
                            "0" -> {
                                ServiceLocator.getInstance().getService(IDevListApi::class.java)?.let {
                                    it.deviceConfigRefresh(getSharedDeviceInfoResult.getDeviceID(), true)
                                }

                                var configNetEntity =
                                    ConfigNetEntity(4)
                                // Unlike the T path, the device ID, permission and name all come
                                // from the response; a missing or unparsable permission becomes 0.
                                configNetEntity.mDeviceId = getSharedDeviceInfoResult.getDeviceID()
                                configNetEntity.permission =
                                    StringFormatter.parseLongOrDefault(getSharedDeviceInfoResult.getPermission(), 0).toInt()
                                configNetEntity.sharedDeviceName =
                                    getSharedDeviceInfoResult.getDeviceRemarkName()
                                ModifyDeviceNameActivity.launch(
                                    AppBuildInfo.application,
                                    configNetEntity
                                )
                                finishActivityLD.postValue(true)
                            }

                            "10905008" -> {
                                mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_error_10905008))
                            }

                            "10905009" -> {
                                mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_error_10905009))
                            }

                            "10905014", "10905015" -> {
                                mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_error_10905014))
                            }

                            "10905017" -> {
                                mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_failed))
                            }

                            else -> {
                                mEventCallback?.showMessage(
                                    ErrorCodeUtils.formatErrorWithCode(R.string.share_error_with_code,
                                        getSharedDeviceInfoResult.getError_code()
                                    )
                                )
                            }
                        }
                    }
                }

                override fun onError(errorCode: String?, throwable: Throwable?) {
                    Logger2.error(
                        TAG,
                        "requestGConfirmShare().getSharedDeviceInfo(..).onError(..), error_code = $errorCode, throwable = $throwable"
                    )
                    mShowLoadingDialogLD.postValue(false)
                    mEventCallback?.showMessage(
                        ErrorCodeUtils.formatErrorWithCode(
                            R.string.share_error_with_code,
                            errorCode
                        )
                    )
                }
            })
    }

    /**
     * Used on the scan path; success is decided only by a non-null scanResult in the reply.
     */
    private fun getTDeviceToken() {
        Logger2.info(TAG, "getTDeviceToken")
        mShowLoadingDialogLD.postValue(true)
        // Uses the account manager from the registered account service, or the default instance
        // when that service or its manager is absent.
        val accountMgr: AccountMgr = (ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get())
        accountMgr.httpService.scanShareQrcode(
            mInviteCode, null,
            object : SubscriberListener {
                override fun onSuccess(jsonResult: JsonObject) {
                    mShowLoadingDialogLD.postValue(false)
                    // The raw JSON is re-parsed into ScanShareQRCode, and a non-null scanResult is
                    // the only success.
                    val shareQRCode = GsonKit.fromJson(
                        jsonResult.toString(),
                        ScanShareQRCode::class.java
                    )
                    if (shareQRCode != null) {
                        val scanResult = shareQRCode.scanResult
                        if (scanResult != null) {
                            mDeviceId?.let {
                                ServiceLocator.getInstance().getService(IDevListApi::class.java)
                                    ?.deviceConfigRefresh(it, true)
                            }

                            var configNetEntity =
                                ConfigNetEntity(4)
                            configNetEntity.mDeviceId = mDeviceId
                            configNetEntity.sharedDeviceName = scanResult.remarkName
                            ModifyDeviceNameActivity.launch(AppBuildInfo.application, configNetEntity)

                            finishActivityLD.postValue(true)
                            return
                        } else {
                            mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_failed))
                            return
                        }
                    }

                    // Reached only when the JSON could not be parsed into ScanShareQRCode.
                    mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_failed))
                }

                override fun onFail(throwable: Throwable) {
                    mShowLoadingDialogLD.postValue(false)
                    mEventCallback?.showMessage(ResourceUtils.getString3(R.string.share_failed))
                }

                override fun onStart() {}
            }
        )
    }


    /**
     * Only shows a toast; any request still in flight keeps running and may still update the page.
     */
    fun onLoadingDialogTimeout() {
        toastIntentData.postValue(ToastIntent(R.string.loading_timeout))
    }

    /**
     * Paired with onStop so the ticker runs only while the page is visible.
     */
    fun onResume() {
        start1SecTicker()
    }

    fun onStop() {
        stop1SecTicker()
    }

    private fun start1SecTicker() {
        mHandler.removeCallbacks(m1SecTickerRunnable)
        mHandler.postDelayed(m1SecTickerRunnable, 1000L)
    }

    private fun stop1SecTicker() {
        mHandler.removeCallbacks(m1SecTickerRunnable)
    }

    /**
     * Reposts the unchanged expiry value so observers redraw the time each second.
     */
    private fun refreshExpireTime() {
        if (mEnableShowExpireTime) {
            mShowExpireTimeInfoLD.postValue(mExpireTime)
        }
    }


}
