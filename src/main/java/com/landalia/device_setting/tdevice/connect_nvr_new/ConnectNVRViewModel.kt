/*
 * Reads and writes one device's RTSP settings (on/off switch, account and password) and reports
 * each outcome through LiveData fields that the UI observes. Every operation reads the contact id
 * at call time, so setContact must run first; otherwise the operation posts a failure or an empty
 * pair. The penetrate API is looked up through ServiceLocator on each call, and if it is absent
 * the operation stops with the same failure value. Results arrive in callbacks and are posted with
 * postValue, so they may come from any thread. A successful write also reposts rtspInfoLD with the
 * values just written, so observers see them without reading again.
 */
package com.landalia.device_setting.tdevice.connect_nvr_new

import androidx.lifecycle.MutableLiveData
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.playback.OpResult
import app.playback.RtspAccountCipher
import app.playback.RtspSwitchResult
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.contact.Contact
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.t_saas.bean.penetrate.PenetrateRTSPInfoResult
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.landalia.t_saas.message.MessageCallback2
import errors.ErrorStringUtils
import logging.Logger2

class ConnectNVRViewModel : ABaseVM() {

    companion object {
        private const val TAG: String = "ConnectNVRViewModel"

        /**
         * Prepended to the user's password in setRTSPPwd before it goes to getRtspPassword.
         */
        private const val NVR_PWD_BEGIN = "admin:HIipCamera:"
    }

    /**
     * Carries the requested on/off state together with whether the device write succeeded, so a
     * failed toggle still tells observers which state was asked for.
     */
    val rtspStatusLD: MutableLiveData<RtspSwitchResult> =
        MutableLiveData<RtspSwitchResult>()

    /**
     * Always a two-element array of account and then password; every failure path posts two empty
     * strings.
     */
    val rtspInfoLD: MutableLiveData<Array<String>> =
        MutableLiveData()

    /**
     * Shared by setNewRTSPPwd and setRTSPPwd, so an observer cannot tell which of them produced a
     * result.
     */
    val pwdSaveResultLD: MutableLiveData<OpResult> =
        MutableLiveData()

    val rtspInfoSaveResultLD: MutableLiveData<OpResult> =
        MutableLiveData()

    var pendingOpenAfterPwd: Boolean = false

    private var contact: Contact? = null

    fun setContact(contact: Contact?) {
        this.contact = contact
    }


    /**
     * Remembers the contact id and requested state, so the cache update on success targets the
     * same device and value even if setContact changes before the write returns.
     */
    private class RtspOpenCallback(
        private val contactId: String,
        private val enabled: Boolean,
        private val viewModel: ConnectNVRViewModel,
    ) : IotDeviceWriteUtils.WriteCallback {
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            Logger2.error(TAG, "openRTSP onWriteFailed errorCode: $errorCode, errorMsg: $errorMsg")
            ErrorStringUtils.showErrorToast(errorCode.toString())
            viewModel.rtspStatusLD.postValue(RtspSwitchResult(enabled, false))
        }

        override fun onSuccess() {
            Logger2.info(TAG, "openRTSP onWriteSuccess")
            // 更新本地缓存
            val writable = DeviceInfoUtils.getInstance().getWritable(contactId)
            writable.rtspEnable.setVal = if (enabled) 1 else 0
            DeviceInfoUtils.getInstance().updateProWritable(contactId, writable)
            viewModel.rtspStatusLD.postValue(RtspSwitchResult(enabled, true))
        }
    }

    /**
     * Posts exactly one value to rtspInfoLD on each path, so observers always get an answer; for
     * example, a missing contact id posts two empty strings at once.
     */
    fun getRTSPInfo() {
        val contactId = contact?.contactId
        if (contactId.isNullOrEmpty()) {
            Logger2.error(TAG, "getRTSPInfo contactId is null")
            rtspInfoLD.postValue(arrayOf("", ""))
            return
        }

        val api = ServiceLocator.getInstance().get(IDevIotPenetrateApi::class.java)
        if (api == null) {
            Logger2.error(TAG, "getRTSPInfo api is null")
            rtspInfoLD.postValue(arrayOf("", ""))
            return
        }
        api.getRTSPInfo(contactId, object : MessageCallback2<PenetrateRTSPInfoResult> {
            override fun onSuccess(
                result: PenetrateRTSPInfoResult?,
            ) {
                Logger2.info(TAG, "getRTSPInfo: onPenetrateSuccess=$result")
                // Extracted before the success check; a successful reply with no stored
                // account/password counts as unset and yields two empty strings instead of being
                // parsed.
                val accountPwd = result?.data?.getAccountPwd() ?: ""
                if (result?.isSuccess() == true) {
                    if (accountPwd.isEmpty()) {
                        rtspInfoLD.postValue(arrayOf("", ""))
                    } else {
                        rtspInfoLD.postValue(RtspAccountCipher.parseRtspAccountPwd(accountPwd))
                    }
                } else {
                    // Falls back to -1 when the failed reply carries no data, so a toast is still
                    // shown.
                    val code = result?.data?.getCode() ?: -1
                    ErrorStringUtils.showErrorToast(code.toString())
                    rtspInfoLD.postValue(arrayOf("", ""))
                }
            }

            override fun onError(
                errorCode: Int,
            ) {
                Logger2.error(TAG, "getRTSPInfo: onPenetrateError=$errorCode")
                ErrorStringUtils.showErrorToast(errorCode.toString())
                rtspInfoLD.postValue(arrayOf("", ""))
            }
        })
    }

    fun openRTSP(enabled: Boolean) {
        val contactId = contact?.contactId
        if (contactId.isNullOrEmpty()) {
            Logger2.error(TAG, "openRTSP contactId is null")
            rtspStatusLD.postValue(RtspSwitchResult(enabled, false))
            return
        }
        // The device write takes a string flag, so true becomes "1" and false becomes "0".
        val enable = if (enabled) "1" else "0"
        IotDeviceWriteUtils.getInstance().setOnvifEnable(
            contactId, enable,
            RtspOpenCallback(contactId, enabled, this)
        )
    }

    /**
     * Saves account and password in encoded form and reports to pwdSaveResultLD.
     */
    fun setNewRTSPPwd(account: String, pwd: String) {
        val contactId = contact?.contactId
        if (contactId.isNullOrEmpty()) {
            Logger2.error(TAG, "setNewRTSPPwd contactId is null")
            pwdSaveResultLD.postValue(OpResult(false))
            return
        }

        val api = ServiceLocator.getInstance().get(IDevIotPenetrateApi::class.java)
        if (api == null) {
            Logger2.error(TAG, "setNewRTSPPwd api is null")
            pwdSaveResultLD.postValue(OpResult(false))
            return
        }
        val accountPwd = RtspAccountCipher.encodeDevicePassword(contactId, account, pwd)
        // Logs only the length, so the encoded credentials never reach the log.
        Logger2.info(TAG, "setNewRTSPPwd: accountPwd length=${accountPwd.length}")
        api.setRTSPInfo(contactId, accountPwd, object : MessageCallback2<String> {
            override fun onSuccess(result: String?) {
                Logger2.info(TAG, "setNewRTSPPwd: onPenetrateSuccess=$result")

                // 更新缓存密码数据
                rtspInfoLD.postValue(arrayOf(account, pwd))
                // The error callback includes the error code in the result; the early returns
                // above do not.
                pwdSaveResultLD.postValue(OpResult(true))
            }

            override fun onError(errorCode: Int) {
                Logger2.error(TAG, "setNewRTSPPwd: onPenetrateError=$errorCode")
                pwdSaveResultLD.postValue(OpResult(false, errorCode))
            }
        })
    }

    /**
     * Uses the same encoding and API call as setNewRTSPPwd but reports to rtspInfoSaveResultLD, so
     * observers can tell the two save flows apart.
     */
    fun setRTSPInfo(account: String, pwd: String) {
        val contactId = contact?.contactId
        if (contactId.isNullOrEmpty()) {
            Logger2.error(TAG, "setRTSPInfo contactId is null")
            rtspInfoSaveResultLD.postValue(OpResult(false))
            return
        }

        val api = ServiceLocator.getInstance().get(IDevIotPenetrateApi::class.java)
        if (api == null) {
            Logger2.error(TAG, "setRTSPInfo api is null")
            rtspInfoSaveResultLD.postValue(OpResult(false))
            return
        }
        // The contact id is an input to the encoding, so the same account and password encode
        // differently for different devices.
        val accountPwd = RtspAccountCipher.encodeDevicePassword(contactId, account, pwd)
        api.setRTSPInfo(contactId, accountPwd, object : MessageCallback2<String> {
            override fun onSuccess(result: String?) {
                Logger2.info(TAG, "setRTSPInfo: onPenetrateSuccess=$result")
                // 更新缓存密码数据
                rtspInfoLD.postValue(arrayOf(account, pwd))
                rtspInfoSaveResultLD.postValue(OpResult(true))
            }

            override fun onError(errorCode: Int) {
                Logger2.error(TAG, "setRTSPInfo: onPenetrateError=$errorCode")
                rtspInfoSaveResultLD.postValue(OpResult(false, errorCode))
            }
        })
    }


    /**
     * 设置RTSP密码
     * @param pwd 密码
     */
    fun setRTSPPwd(pwd: String) {
        // Unlike the other writers, this derives the password bytes before checking for the API,
        // so that step runs even when the API is missing.
        val contactId = contact?.contactId
        if (contactId.isNullOrEmpty()) {
            Logger2.error(TAG, "setRTSPPwd contactId is null")
            pwdSaveResultLD.postValue(OpResult(false))
            return
        }

        // Java get pwd
        val bytes =
            IoTVideoInitializer.getP2pAlgorithm()
                .getRtspPassword(NVR_PWD_BEGIN + pwd)
        Logger2.info(
            TAG,
            "java get pwd bytes length:" + bytes.size
        )

        val api = ServiceLocator.getInstance().get(IDevIotPenetrateApi::class.java)
        if (api == null) {
            Logger2.error(TAG, "setRTSPPwd api is null")
            pwdSaveResultLD.postValue(OpResult(false))
            return
        }
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8 before they are sent.
        api.setRTSPpwd(
            contactId,
            String(bytes),
            object : MessageCallback2<String> {
                // Only the password was set, so the cached pair keeps an empty account and the new
                // plain password.
                override fun onSuccess(result: String?) {
                    Logger2.info(TAG, "setRTSPPod: onPenetrateSuccess=$result")
                    // 更新缓存密码数据
                    rtspInfoLD.postValue(arrayOf("", pwd))
                    pwdSaveResultLD.postValue(OpResult(true))
                }

                override fun onError(errorCode: Int) {
                    Logger2.error(TAG, "setRTSPPwd: onPenetrateError=$errorCode")
                    pwdSaveResultLD.postValue(OpResult(false, errorCode))
                }
            }
        )

    }
}
