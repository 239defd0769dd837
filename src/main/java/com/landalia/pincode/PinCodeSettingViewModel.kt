/*
 * Holds the form state for setting or changing a device PIN and sends it to the account service.
 * Typed text enters through the update methods into LiveData sources, and the strength, match and
 * button-enabled states are derived from them lazily. initData must run first: it stores the
 * device id and asks the server whether the device already has its own PIN, which decides whether
 * the old PIN is required. submit then checks those states again and reports the outcome with
 * toasts.
 */
package com.landalia.pincode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.componentlocator.ServiceLocator
import app.password.PasswordStrength
import app.toast.Toaster
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import com.landalia.compo_api_account.entity.PinCodeSupportBean
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.widget_common.ktx.Quad
import com.landalia.widget_common.ktx.zipLiveData
import com.landalia.widget_common.ktx.zipPairWithValue
import com.landalia.widget_common.ktx.zipTripleWithValue
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.fenrevo.iotvideo.utils.JSONUtils

class PinCodeSettingViewModel : ABaseVM() {
    companion object {
        private const val TAG = "PinCodeSettingViewModel"
        /**
         * Server error codes read from a failed modify call, each mapped to its own message in
         * submit.
         */
        private const val ERROR_12003 = 12003
        private const val ERROR_12002 = 12002
    }

    private val _oldPasswd = MutableLiveData<String>()
    private val _newPasswd = MutableLiveData<String>()
    private val _confirmPasswd = MutableLiveData<String>()
    private val _newPwdHasFocus = MutableLiveData<Boolean>()
    private val _needInputOldPasswd = MutableLiveData<Boolean>()

    val oldPasswd: MutableLiveData<String>
        get() = _oldPasswd
    private val newPasswd: MutableLiveData<String>
        get() = _newPasswd
    /**
     * A strength level of 1 blocks commit, and 2 or more allows it.
     */
    private val newPasswdCanCommit by lazy { newPasswdLevel.map { it >= 2 } }
    val newPasswdLevel by lazy { newPasswd.map { PasswordStrength.getPasswordStrengthLevel(it, 8) } }
    val newPasswdSame by lazy { _newPasswd.zipLiveData(_confirmPasswd).map { it.first == it.second } }
    /**
     * The mismatch warning shows only once the confirm field has text, so an empty confirm field
     * never flags an error.
     */
    val showNewPasswdNotSame by lazy {
        newPasswdSame.zipLiveData(_confirmPasswd).map {
            it.first == false && !it.second.isNullOrEmpty()
        }
    }
    /**
     * Enabled only when the old PIN is present where required, the new PIN is strong enough and
     * both new entries match. Like other map results, its value stays null unless something
     * observes it.
     */
    val confirmBtnEnable by lazy {
        oldPasswd.zipLiveData(newPasswdCanCommit).zipPairWithValue(newPasswdSame)
            .zipTripleWithValue(needInputOldPasswd)
            // The sources hold no value until first set, so each field may be null.
            .map { quad ->
                @Suppress("UNCHECKED_CAST")
                val (old, canCommit, same, needInput) = quad as Quad<String?, Boolean?, Boolean?, Boolean?>
                // For example, if the device already has a PIN and the old field is empty, the
                // button stays disabled.
                if (needInput == true && old.isNullOrEmpty()) {
                    return@map false
                }
                if (canCommit != true) {
                    return@map false
                }
                if (same != true) {
                    return@map false
                }
                return@map true
            }
    }

    val confirmPasswd: MutableLiveData<String>
        get() = _confirmPasswd
    val needInputOldPasswd: LiveData<Boolean>
        get() = _needInputOldPasswd

    val newPwdHasFocus: MutableLiveData<Boolean>
        get() = _newPwdHasFocus

    private var deviceId: String? = null

    suspend fun initData(deviceId: String) {
        this.deviceId = deviceId
        // If the account API is missing or the reply is not a success, needInputOldPasswd stays
        // unset and submit later returns false.
        val api = ServiceLocator.getInstance().getService(AccountMgrApi::class.java) ?: return
        val action = flow2Bean(api.getAccountMgr().httpService.pinCodeSupport(deviceId), PinCodeSupportTypeToken())
        if (action is HttpAction.Success) {
            val result = action.data
            // A missing flag counts as false, so no old PIN is asked for.
            _needInputOldPasswd.value = result?.data?.hasSelfPincode == true
        }
    }

    suspend fun submit(): Boolean {
        val deviceId = this.deviceId ?: return false
        // initData sets the first value, and an observer of confirmBtnEnable keeps the second one
        // current. Without them, submit stops here.
        val needInputOldPasswd = this.needInputOldPasswd.value ?: return false
        val canSubmit = this.confirmBtnEnable.value ?: return false
        val oldPasswd = this.oldPasswd.value
        val newPasswd = this.newPasswd.value
        if (!canSubmit) return false
        val api = ServiceLocator.getInstance().getService(AccountMgrApi::class.java) ?: return false
        // The old PIN is sent only when the device already has one. Otherwise null is passed in
        // its place.
        val action = flow2Bean(api.getAccountMgr().httpService.pinCodeModify(deviceId, if (needInputOldPasswd) oldPasswd else null, newPasswd), PinCodeModifyTypeToken())
        if (action !is HttpAction.Loading) {
            if (action is HttpAction.Fail) {
                // The failure message is parsed as a PinCodeSupportBean to read its error code. A
                // null result falls into the generic failure branch.
                val errorRet: PinCodeSupportBean? = JSONUtils.JsonToEntity<PinCodeSupportBean>(action.t.message, PinCodeSupportBean::class.java)
                when (errorRet?.code) {
                    ERROR_12003 -> {
                        Toaster.showShortResAlt(R.string.pin_code_error_12003)
                        return false
                    }
                    ERROR_12002 -> {
                        Toaster.showShortResAlt(R.string.pin_code_error_12002)
                        return false
                    }
                    else -> {
                        Toaster.showShortResAlt(R.string.pin_code_submit_failed)
                        return false
                    }
                }
            }
            if (action is HttpAction.Success) {
                Toaster.showShortResAlt(R.string.pin_code_submit_success)
            }
        }
        // Reached for every action that is not Fail, including Loading.
        return true
    }

    fun updateConfirmPasswd(passwd: String?) {
        // Null input is stored as an empty string, so the derived states still receive a value.
        _confirmPasswd.value = passwd ?: ""
    }

    fun updateNewPasswd(passwd: String?) {
        _newPasswd.value = passwd ?: ""
    }

    fun updateNewPwdFocus(focus: Boolean) {
        _newPwdHasFocus.value = focus
    }


    fun updateOldPasswd(passwd: String?) {
        _oldPasswd.value = passwd ?: ""
    }
}
