/*
 * Turns configuration-change events from the debug config provider into a pending change type that
 * the activity observes. A network change or a changed module toggle calls for a re-login. An
 * environment change calls for a restart, but never replaces a pending re-login.
 */
package com.landalia.impl_debug

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import debugconfig.DebugConfigProvider
import debugevents.DebugToolsEvent
import kotlinx.coroutines.launch
import logging.Logger2
import sensors.util.SensorsSpUtils

class ComposeDebugVM: ABaseVM() {
    companion object {
        private const val TAG = "ComposeDebugVM"
        private const val KEY_OPEN_SA_LOG = "open_sa_log"
    }

    private val _hasChanged : MutableLiveData<ChangeType?> = MutableLiveData()
    val hasChanged : LiveData<ChangeType?>
        get() = _hasChanged

    /**
     * Captured once at construction. Later toggle events are compared with this starting value.
     */
    private val debugEnabled = getFeatureApi().isDevModuleEnabled()

    /**
     * Set on the first network event and never cleared. It keeps RE_LOGIN in place even if the
     * module toggle is later switched back.
     */
    private var networkChanged = false

    fun startListener() {
        viewModelScope.launch {
            // The collector runs in viewModelScope until the view model is cleared. Each call to
            // startListener starts another collector.
            getFeatureApi().changes.collect { change ->
                Logger2.debug(TAG, "configChangeFlow:$change")
                if (change is DebugToolsEvent.NetworkItem) {
                    networkChanged = true
                    _hasChanged.value = ChangeType.RE_LOGIN
                } else if (change is DebugToolsEvent.OtherItem
                    && change.key == "dev_module_enabled"
                ) {
                    // For example, if the module started enabled, switching it off gives RE_LOGIN.
                    // Switching it back on gives null, unless a network change was seen.
                    if (change.enabled != debugEnabled) {
                        _hasChanged.value = ChangeType.RE_LOGIN
                    } else {
                        // Switching the module back to its starting state clears a pending
                        // change, unless a network change still requires RE_LOGIN.
                        _hasChanged.value = if (networkChanged) ChangeType.RE_LOGIN else null
                    }
                } else if (change is DebugToolsEvent.EnvItem) {
                    // A missing env list or a missing key both count as false.
                    val openSaLog = getFeatureApi().envVars()?.firstOrNull { it.key == KEY_OPEN_SA_LOG }?.enable ?: false
                    Logger2.debug(TAG, "openSaLog:$openSaLog")
                    SensorsSpUtils.setSaLogEnabled(openSaLog)
                    reStartApp()
                }
            }
        }
    }

    internal fun reStartApp(){
        // RE_LOGIN outranks RE_START. For example, an env change after a network change leaves
        // RE_LOGIN in place.
        if (_hasChanged.value != ChangeType.RE_LOGIN) {
            _hasChanged.value = ChangeType.RE_START
        }
    }

    enum class ChangeType{
        RE_LOGIN,
        RE_START
    }

    private fun getFeatureApi(): DebugConfigProvider {
        // The provider is resolved from the DI container on every call rather than cached.
        return PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
    }

}
