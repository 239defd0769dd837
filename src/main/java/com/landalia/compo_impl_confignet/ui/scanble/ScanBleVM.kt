/*
 * Runs BLE device scanning in repeated 30-second rounds on the view model scope. Help-issue window
 * requests go to the backstage task service when it is registered. startScan and stopScan share
 * the single scanJob reference, and stopScan also halts any scan in progress.
 */
package com.landalia.compo_impl_confignet.ui.scanble

import android.app.Activity

import androidx.lifecycle.viewModelScope

import app.componentlocator.ServiceLocator

import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.global.constants.HelpIssueType
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.prinodex.kmpbase.gwble.api.GwBleManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.seconds

import logging.Logger2

class ScanBleVM : ABaseVM() {

    private var scanJob: Job? = null

    companion object {
        const val TAG = "ScanBleVM"
    }

    fun hideErrorIssueIfContains() {
        // Both helpers do nothing when the service lookup returns null.
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.dismissOrHideErrorIssueWindow()
    }

    fun showErrorIssueIfContains(activity: Activity, deviceId: String?) {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.createOrShowErrorIssueWindow(
                activity,
                HelpIssueType.ISSUE_CONFIG_NET,
                deviceId
            )
    }

    /*
     * 扫描任务保持唯一：重新开始前先取消上一个任务，
     * 每轮扫描30秒后停止，再开始下一轮
     * */
    fun startScan() {
        // Cancelling first keeps at most one scan loop alive, so calling startScan twice restarts
        // the cycle instead of running two loops.
        scanJob?.cancel()
        scanJob = viewModelScope.launch {
            while (isActive) {
                GwBleManager.startScan()
                Logger2.info(TAG, "扫描设备")
                delay(30.seconds)
                Logger2.info(TAG, "停止扫描设备")
                GwBleManager.stopScan()
            }
        }
    }

    fun stopScan() {
        scanJob?.cancel()
        scanJob = null
        // Cancelling while the loop is in its delay skips the loop's own stopScan call, so without
        // this line scanning would keep running.
        GwBleManager.stopScan()
    }


}
