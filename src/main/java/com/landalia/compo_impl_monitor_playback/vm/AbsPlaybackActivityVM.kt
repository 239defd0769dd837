/*
 * Holds the player layout state for a playback screen and exposes it as LiveData. Every layout
 * change goes through changePlayerLayoutType, so it can be called from any thread.
 * playerLayoutType maps the bean to its current type and uses PORTRAIT_NORMAL when current is
 * null. Separately, the class reports free use of AI definition for a device at most once per view
 * model instance.
 */
package com.landalia.compo_impl_monitor_playback.vm

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbsPlaybackActivityVM : ABaseVM() {

    companion object {
        private const val TAG = "AbsPlaybackActivityVM"
    }

    /**
     * Switched once by compareAndSet, so concurrent callers cannot both start the report.
     */
    private val hasReportFreeUse = AtomicBoolean(false)

    private val _playerLayoutTypeBean = MutableLiveData(PlayerLayoutTypeBean(current = CloudPlayerLayoutType.PORTRAIT_NORMAL))


    val playerLayoutTypeBean: LiveData<PlayerLayoutTypeBean> = _playerLayoutTypeBean

    /**
     * Built lazily on first access, as a mapping of playerLayoutTypeBean.
     */
    val playerLayoutType: LiveData<CloudPlayerLayoutType> by lazy {
        playerLayoutTypeBean.map {
            it.current ?: CloudPlayerLayoutType.PORTRAIT_NORMAL
        }
    }


    fun changePlayerLayoutType(bean: PlayerLayoutTypeBean) {
        // On the main thread the value is set at once. From other threads postValue delivers it
        // later on the main thread, and if several posts arrive before delivery only the last one
        // is kept.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _playerLayoutTypeBean.value = bean
        } else {
            _playerLayoutTypeBean.postValue(bean)
        }
    }

    /**
     * 进入竖屏全屏
     */
    fun enterVerticalFullScreen() {
        changePlayerLayoutType(PlayerLayoutTypeBean(current = CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN))
    }

    /**
     * 退出竖屏全屏
     */
    fun exitVerticalFullScreen() {
        changePlayerLayoutType(PlayerLayoutTypeBean(current = CloudPlayerLayoutType.PORTRAIT_NORMAL))
    }

    fun getCurrentLayoutType(): CloudPlayerLayoutType {
        // Returns PORTRAIT_NORMAL while the mapped LiveData holds no value.
        return playerLayoutType.value ?: CloudPlayerLayoutType.PORTRAIT_NORMAL
    }

    fun isVerticalFullScreen(): Boolean {
        return playerLayoutType.value == CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN
    }

    fun reportEnableAIDefinitionSuccess(deviceId: String) {
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess($deviceId)")
        // The flag is set before the coroutine runs, so if the service is missing or the plan is
        // subscribed, later calls still do not retry.
        if (!hasReportFreeUse.compareAndSet(false, true)) {
            Logger2.info(TAG, "reportEnableAIDefinitionSuccess.hasReportFreeUse")
            return
        }
        viewModelScope.launch {
            val service = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
                ?: return@launch
            // Free use is reported only for devices without a subscribed plan.
            if (!service.isPlanSubscribed(deviceId)) {
                service.reportUseFree(deviceId)
            }
        }
    }
}
