/*
 * Tracks an 18-second device connect timeout and opens the card purchase page for the current
 * device. onStartConnectDev arms a single delayed message, which PLAYING or STOP status, a connect
 * error or onViewDestroy cancel; if none of these comes first, handleMsg posts true to
 * mConnectDevTimeOut. initData must set the device id first, or onEnterInfoClick returns at once.
 * The purchase flow shows the loading dialog while the request runs and ends in either a web page
 * or a toast.
 */
package com.landalia.impl_monitor.vm

import android.os.Message
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import app.timer.WeakMessageHandler
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.api_webview.IWebViewApi
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.cydara.entity.VasBaseResult
import net.ellazo.HttpApi2
import toast.ToastIntent
import logging.Logger2

class PlayerVm : ABaseVM(), WeakMessageHandler.MessageCallback2 {

    companion object {
        private const val TAG = "PlayerVm"

        private const val MSG_ID_CONNECT_DEV_TIME_OUT = 0x01

        /**
         * 18 * 1000 gives 18000 ms.
         */
        private const val CONNECT_DEV_TIME_OUT = 18 * 1000L

    }


    private var mDeviceId = ""


    val mShowLoadingDialogLd = MutableLiveData(false)
    val mConnectDevTimeOut = MutableLiveData<Boolean>()

    fun initData(deviceId: String){
        mDeviceId = deviceId
    }


    private val mMainHandle = WeakMessageHandler(this)

    /**
     * Restarts the timer rather than adding a second one: any pending timeout is removed first, so
     * calls at 0 s and again at 10 s give a single timeout at 28 s.
     */
    fun onStartConnectDev(){
        //启动连接超时
        if (mMainHandle.hasMessages(MSG_ID_CONNECT_DEV_TIME_OUT)) {
            mMainHandle.removeMessages(MSG_ID_CONNECT_DEV_TIME_OUT)
        }

        mMainHandle.sendEmptyMessageDelayed(MSG_ID_CONNECT_DEV_TIME_OUT, CONNECT_DEV_TIME_OUT)
    }

    /**
     * Any other status leaves the timer running.
     */
    fun onConnectStatusChange(connectStatus: MonitorConstants.MonitorStatus){
        if (MonitorConstants.MonitorStatus.PLAYING == connectStatus ||
            MonitorConstants.MonitorStatus.STOP == connectStatus) {
            if (mMainHandle.hasMessages(MSG_ID_CONNECT_DEV_TIME_OUT)) {
                mMainHandle.removeMessages(MSG_ID_CONNECT_DEV_TIME_OUT)
            }
        }
    }

    /**
     * Any error, whatever its code and type, cancels a pending timeout.
     */
    fun onConnectError(code: Int, type: Int){
        if (mMainHandle.hasMessages(MSG_ID_CONNECT_DEV_TIME_OUT)) {
            mMainHandle.removeMessages(MSG_ID_CONNECT_DEV_TIME_OUT)
        }
    }

    /*选中开卡链接*/
    fun onEnterInfoClick(flSource: String?=null) {
        // An empty id means initData has not set a device, so no request is made.
        if(mDeviceId==""){
            return
        }
        val contact = DeviceUtils.getContactById(mDeviceId)
        HttpApi2.getInstance()
            .queryCardConfig2(mDeviceId,
                object : HttpListener<VasBaseResult<Map<String, String>>> {
                    override fun onStart() {
                        Logger2.info(TAG,"onEnterInfoClick(), queryCardConfig, SubscriberListener.onStart()")
                        // The loading dialog shown here is hidden again in both onError and
                        // onNext.
                        mShowLoadingDialogLd.postValue(true)
                    }

                    override fun onError(code: String?, e: Throwable?) {
                        Logger2.info(
                            TAG,
                            "onEnterInfoClick(), queryCardConfig, SubscriberListener.onError(..), error_code = $code, throwable = $e"
                        )
                        mShowLoadingDialogLd.postValue(false)
                        toastIntentData.postValue(ToastIntent(R.string.J))
                    }

                    override fun onNext(vasBaseResult: VasBaseResult<Map<String, String>>?) {
                        Logger2.info(
                            TAG,
                            "onEnterInfoClick(), queryCardConfig, SubscriberListener.onNext(..), VasBaseResult = $vasBaseResult"
                        )
                        mShowLoadingDialogLd.postValue(false)
                        // Only code 0 with data holding a purchaseUrl stores that URL through
                        // set4GChargeUrl and opens it in a web page. Missing data or a missing URL
                        // only logs. A non-zero code shows the code itself as toast text, so code
                        // 5 shows "5". A null result shows R.string.J.
                        if (vasBaseResult != null) {
                            if (vasBaseResult.code == 0) {
                                vasBaseResult.data?.let { _vasBaseResult ->
                                    _vasBaseResult["purchaseUrl"]?.let { purchaseUrl ->
                                        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.set4GChargeUrl(purchaseUrl)
                                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.
                                            startWebActivity(
                                                AppBuildInfo.application, purchaseUrl,
                                                mDeviceId, null,
                                                -1, null, null, flSource
                                            )
                                    }
                                        ?: Logger2.debug(
                                            TAG,
                                            "_vasBaseResult.getData().get(\"purchaseUrl\") is null"
                                        )
                                }
                                    ?: Logger2.debug(TAG, "_vasBaseResult.getData() is null")
                            } else {
                                toastIntentData.postValue(ToastIntent(text = vasBaseResult.code.toString()))
                            }
                        } else {
                            toastIntentData.postValue(ToastIntent(R.string.J))

                        }
                    }
                })
    }


    /**
     * Only MSG_ID_CONNECT_DEV_TIME_OUT is handled; a null message or any other what is ignored.
     */
    override fun handleMsg(msg: Message?) {
        if (msg != null) {
            when (msg.what) {
                MSG_ID_CONNECT_DEV_TIME_OUT -> {
                    //连接设备超时
                    mConnectDevTimeOut.postValue(true)
                }
            }
        }
    }

    fun onLoadingDialogTimeout() {
        toastIntentData.postValue(ToastIntent(R.string.X0))
    }

    /**
     * Passing null removes every pending message, the timeout included, so mConnectDevTimeOut is
     * not posted after the view is destroyed.
     */
    fun onViewDestroy() {
        mMainHandle.removeCallbacksAndMessages(null)
    }

}
