/*
 * Backs a debug screen for choosing which servers the app talks to, reading and writing every
 * setting through ServerConfigRepository and exposing it to the view as LiveData. initData loads
 * the four test-server flags and the last entered P2P, index and value-added hosts into the
 * LiveData fields. The apply handler writes flags and hosts back and reports each host result as a
 * toast, while the temporary-save handler only stores the typed hosts and posts finishActivityLD.
 * DEFAULT_URL appears in the host fields in place of built-in test hosts and is translated in both
 * directions, so initData and onApplyBtClicked must keep the same three host strings.
 */
package com.landalia.impl_debug.server_config

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.serverconfig.ServerConfigRepository
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import logging.Logger2
import toast.ToastIntent

class ServerConfigVM : ABaseVM() {

    companion object {
        private const val TAG = "ServerConfigVM"

        /**
         * Compared by exact string equality in both directions, so any other text in a field is
         * saved as typed.
         */
        const val DEFAULT_URL = "**********"
    }

    /**
     * These mirror the four repository test-server flags and stay false until initData posts the
     * stored values; onApplyBtClicked takes the flags as parameters rather than reading these
     * fields.
     */
    val messageServerStateLd = MutableLiveData(false)
    val advertiseServerStateLd = MutableLiveData(false)
    val helperCenterServerStateLd = MutableLiveData(false)
    val vPaasServerStateLd = MutableLiveData(false)
    /**
     * Each host field keeps the empty string when its saved input is empty; otherwise initData
     * fills it, or onUseDefaultTestServerBtClicked sets it to DEFAULT_URL.
     */
    val p2pServerAddressLd = MutableLiveData("")
    val indexServerAddressLd = MutableLiveData("")
    val valueAddedServerAddressLd = MutableLiveData("")
    /**
     * Only ever posted true here, by onReleaseServerBtClicked; nothing in this class sets it back
     * to false.
     */
    val showSwitchToReleaseServerConfirmDialogLd = MutableLiveData(false)

    /**
     * postValue delivers on the main thread later, so observers see these values after initData
     * returns rather than during it.
     */
    fun initData() {
        val isMsgUseTestServer = ServerConfigRepository.isMsgUseTestServer()
        Logger2.info(TAG, "initData(), isMsgUseTestServer = $isMsgUseTestServer")
        messageServerStateLd.postValue(isMsgUseTestServer)

        val isAdSdkUseTestServer = ServerConfigRepository.isAdSdkUseTestServer()
        Logger2.info(TAG, "initData(), isAdSdkUseTestServer = $isAdSdkUseTestServer")
        advertiseServerStateLd.postValue(isAdSdkUseTestServer)

        val isHelperCenterUseTestServer = ServerConfigRepository.isHelperCenterUseTestServer()
        Logger2.info(TAG, "initData(), isHelperCenterUseTestServer = $isHelperCenterUseTestServer")
        helperCenterServerStateLd.postValue(isHelperCenterUseTestServer)

        val isVPaasTestServer = ServerConfigRepository.isVPaasTestServer()
        Logger2.info(TAG, "initData(), isVPaasTestServer = $isVPaasTestServer")
        vPaasServerStateLd.postValue(isVPaasTestServer)

        // A saved built-in test host is shown as the masked default URL
        val lastInputP2PHost = ServerConfigRepository.getLastInputP2PHost()
        Logger2.info(TAG, "initData(), LastInputP2PHost = $lastInputP2PHost")
        // An empty or null saved host posts nothing, leaving the field at its current value, such
        // as the initial empty string.
        if (!TextUtils.isEmpty(lastInputP2PHost)) {
            // Example: after an apply with DEFAULT_URL in the P2P field, the stored host equals
            // this string, so the field shows DEFAULT_URL again rather than the host itself.
            if (lastInputP2PHost == "|test-server.list.example") {
                p2pServerAddressLd.postValue(DEFAULT_URL)
            } else {
                p2pServerAddressLd.postValue(lastInputP2PHost)
            }
        }

        val lastInputIndexHost = ServerConfigRepository.getLastInputIndexHost()
        Logger2.info(TAG, "initData(), LastInputIndexHost = $lastInputIndexHost")
        if (!TextUtils.isEmpty(lastInputIndexHost)) {
            if (lastInputIndexHost == "https://webapi-test.example:443") {
                indexServerAddressLd.postValue(DEFAULT_URL)
            } else {
                indexServerAddressLd.postValue(lastInputIndexHost)
            }
        }

        val lastInputValueAddedHost = ServerConfigRepository.getLastInputValueAddedHost()
        Logger2.info(TAG, "initData(), LastInputValueAddedHost = $lastInputValueAddedHost")
        if (!TextUtils.isEmpty(lastInputValueAddedHost)) {
            if (lastInputValueAddedHost == "https://vasapitest.example:10443") {
                valueAddedServerAddressLd.postValue(DEFAULT_URL)
            } else {
                valueAddedServerAddressLd.postValue(lastInputValueAddedHost)
            }
        }

        Logger2.info(TAG, "initData(), ")
    }

    fun onApplyBtClicked(
        p2pHostText: String,
        indexHostText: String,
        valueAddedHostText: String,
        msgUseTestServerOn: Boolean,
        adSdkUseTestServerOn: Boolean,
        helperCenterUseTestServerOn: Boolean,
        vPaasUseTestServerOn: Boolean,
    ) {
        Logger2.info(
            TAG, "onApplyBtClicked(..): "
                    + "p2pHostText = $p2pHostText"
                    + ", indexHostText = $indexHostText"
                    + ", valueAddedHostText = $valueAddedHostText"
                    + ", msgUseTestServerOn = $msgUseTestServerOn"
                    + ", adSdkUseTestServerOn = $adSdkUseTestServerOn"
                    + ", helperCenterUseTestServerOn = $helperCenterUseTestServerOn"
        )

        // The four flags are stored first and unconditionally, so they change even when every host
        // field is empty and only the please-input toast is shown.
        ServerConfigRepository.setMsgUseTestServer(msgUseTestServerOn)
        ServerConfigRepository.setAdSdkUseTestServer(adSdkUseTestServerOn)
        ServerConfigRepository.setHelperCenterSdkUseTestServer(helperCenterUseTestServerOn)
        ServerConfigRepository.setVPaasTestServer(vPaasUseTestServerOn)

        var p2pHostText = p2pHostText
        var indexHostText = indexHostText
        var valueAddedHostText = valueAddedHostText
        // The masked default URL stands for the built-in test host
        if (p2pHostText == DEFAULT_URL) {
            p2pHostText = "|test-server.list.example"
        }
        if (indexHostText == DEFAULT_URL) {
            indexHostText = "https://webapi-test.example:443"
        }
        if (valueAddedHostText == DEFAULT_URL) {
            valueAddedHostText = "https://vasapitest.example:10443"
        }
        // Checked after the DEFAULT_URL replacement, so a field holding DEFAULT_URL counts as
        // filled.
        if (TextUtils.isEmpty(p2pHostText) && TextUtils.isEmpty(indexHostText) && TextUtils.isEmpty(
                valueAddedHostText
            )
        ) {
            toastIntentData.postValue(ToastIntent(R.string.please_input))
        } else {
            // Each non-empty host is applied on its own and gets a success or failure toast from
            // the setter's Boolean result, so one apply can post up to three toasts; because
            // postValue keeps only the latest pending value, observers may receive just the last
            // of them.
            if (!TextUtils.isEmpty(p2pHostText)) {
                if (ServerConfigRepository.setP2PHost(p2pHostText)) {
                    toastIntentData.postValue(ToastIntent(R.string.operation_success))
                } else {
                    toastIntentData.postValue(ToastIntent(R.string.operation_failed))
                }
            }
            if (!TextUtils.isEmpty(indexHostText)) {
                if (ServerConfigRepository.setIndexHost(indexHostText)) {
                    toastIntentData.postValue(ToastIntent(R.string.operation_success))
                } else {
                    toastIntentData.postValue(ToastIntent(R.string.operation_failed))
                }
            }
            if (!TextUtils.isEmpty(valueAddedHostText)) {
                if (ServerConfigRepository.setValueAddedHost(valueAddedHostText)) {
                    toastIntentData.postValue(ToastIntent(R.string.operation_success))
                } else {
                    toastIntentData.postValue(ToastIntent(R.string.operation_failed))
                }
            }
        }
        // Runs in both branches, storing hosts after the DEFAULT_URL replacement and empty fields
        // as empty strings, which initData later leaves as empty fields.
        ServerConfigRepository.saveLastInputP2PHost(p2pHostText)
        ServerConfigRepository.saveLastInputIndexHost(indexHostText)
        ServerConfigRepository.saveLastInputValueAddedHost(valueAddedHostText)
    }

    /**
     * Stores the field text exactly as typed, without the DEFAULT_URL replacement and without
     * applying hosts or flags, then posts true to the inherited finishActivityLD; a stored
     * DEFAULT_URL matches none of the built-in hosts in initData, so it is posted back unchanged.
     */
    fun onTmpSaveBtClicked(p2pHostText: String, indexHostText: String, valueAddedHostText: String) {
        Logger2.info(
            TAG, "onTmpSaveBtClicked(..): "
                    + "p2pHostText = $p2pHostText"
                    + ", indexHostText = $indexHostText"
                    + ", valueAddedHostText = $valueAddedHostText"
        )
        ServerConfigRepository.saveLastInputP2PHost(p2pHostText)
        ServerConfigRepository.saveLastInputIndexHost(indexHostText)
        ServerConfigRepository.saveLastInputValueAddedHost(valueAddedHostText)

        finishActivityLD.postValue(true)
    }

    /**
     * Only changes what the three host fields show; nothing reaches the repository until
     * onApplyBtClicked or onTmpSaveBtClicked is called with the field text.
     */
    fun onUseDefaultTestServerBtClicked() {
        Logger2.info(TAG, "onUseDefaultTestServerBtClicked()")
        p2pServerAddressLd.postValue(DEFAULT_URL)
        indexServerAddressLd.postValue(DEFAULT_URL)
        valueAddedServerAddressLd.postValue(DEFAULT_URL)
    }

    /**
     * Only asks the view for a confirmation dialog; the server switch itself happens in
     * onSwitchToReleaseServer.
     */
    fun onReleaseServerBtClicked() {
        Logger2.info(TAG, "onReleaseServerBtClicked()")
        showSwitchToReleaseServerConfirmDialogLd.postValue(true)

    }

    /**
     * The success toast is posted without checking any result, and the flag and host fields are
     * not refreshed, so they keep the values loaded before the switch until initData runs again.
     */
    fun onSwitchToReleaseServer() {
        Logger2.info(TAG, "onSwitchToReleaseServer()")

        ServerConfigRepository.switchToReleaseServer()

        toastIntentData.postValue(ToastIntent(R.string.operation_success))
    }
}
