/*
 * Holds the debug screen's flags as LiveData and writes each change to its persistent store:
 * DebugManager, SensorsSpUtils, KvSettings or AppSettings. Every LiveData starts false until
 * initData posts the stored values. Each click handler receives the switch's current on state,
 * then saves and posts the inverse and posts a toast. The log-level setter only stores the value,
 * with no toast.
 */
package com.landalia.impl_debug.debug_setting

import androidx.lifecycle.MutableLiveData
import app.kv.KvSettings
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import debug.DebugManager
import app.prefs.AppSettings
import toast.ToastIntent
import sensors.util.SensorsSpUtils

class DebugSettingVM : ABaseVM() {
    /**
     * Starts false, so a switch can show off until the value posted by initData is delivered.
     */
    val shakeToGetLogLd = MutableLiveData(false)
    val saLogEnableLd = MutableLiveData(false)
    val enableQLStateValue = MutableLiveData(false)
    val enableHwDecodeValue = MutableLiveData(false)

    // Switch mode state: 1 = on, 2 = off
    fun getHwDecodeState(): Int {
        return if (KvSettings.isHwDecoderEnabled()) 1 else 2
    }

    fun getQPlayerState(): Int {
        return if (KvSettings.isPlayerEnabled()) 1 else 2
    }

    fun initData() {
        shakeToGetLogLd.postValue(DebugManager.isDebugEnabled())
        saLogEnableLd.postValue(SensorsSpUtils.isSaLogEnabled())
        enableQLStateValue.postValue(KvSettings.isPlayerEnabled())
        enableHwDecodeValue.postValue(KvSettings.isHwDecoderEnabled())
    }

    /**
     * checked is the state before the click; saving !checked is what makes the click a toggle,
     * e.g. checked true turns debug off.
     */
    fun onShackToGetLogClicked(checked: Boolean) {
        shakeToGetLogLd.postValue(!checked)
        DebugManager.applyDebugState(!checked)
        toastIntentData.postValue(ToastIntent(R.string.setting_changed_tip))
    }

    fun onEnableSaLog(checked: Boolean) {
        saLogEnableLd.postValue(!checked)
        SensorsSpUtils.setSaLogEnabled(!checked)
        toastIntentData.postValue(ToastIntent(R.string.sa_log_changed_tip))
    }

    /**
     * Stored as a string, e.g. 4 becomes "4", which matches the string cases the fragment uses
     * when reading it back.
     */
    fun onLogLevelChange(logLevel: Int) {
        AppSettings.instance.setLogLevel(logLevel.toString())
    }

    fun onClickQPlayer(checked: Boolean) {
        // The value is persisted before posting; since postValue delivers later, the store already
        // holds the new value when the observer updates the switch.
        KvSettings.setPlayerEnabled(!checked)
        enableQLStateValue.postValue(!checked)
        toastIntentData.postValue(ToastIntent(com.landalia.res_shared.R.string.setting_changed_tip))
    }

    fun onClickHwDecode(checked: Boolean) {
        KvSettings.setHwDecoderEnabled(!checked)
        enableHwDecodeValue.postValue(!checked)
        toastIntentData.postValue(ToastIntent(com.landalia.res_shared.R.string.setting_changed_tip))
    }
}
