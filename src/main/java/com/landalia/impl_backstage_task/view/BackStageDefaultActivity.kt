/*
 * Serves as a placeholder screen with no toolbar that carries out one background action chosen by
 * its launch intent. The view model parses the intent in initData and emits a code on
 * invokeIntent, which initLiveData observes. Code 1 requests Wi-Fi and location permissions, code
 * 2 opens location settings, code 3 turns AP mode on and restarts the app, and code 4 turns AP
 * mode off and exits it. Once its action is done, the screen closes itself.
 */
package com.landalia.impl_backstage_task.view

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.ViewModel
import apmode.ApModeState
import app.context.AppContextHolder
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.impl_backstage_task.R
import com.landalia.impl_backstage_task.vm.BackStageDefaultActivityVM
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import app.componentlocator.ServiceLocator
import location.LocationUtils
import logging.Logger2

/**
 * 后台任务执行默认占位界面
 */
class BackStageDefaultActivity : ABaseMVVMActivity<BackStageDefaultActivityVM>() {

    /**
     * The cast is unchecked. The base class uses the returned class to create mViewModel, which
     * initData and initLiveData then read.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return BackStageDefaultActivityVM::class.java as Class<T>
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // This parse is what leads to the code emitted on invokeIntent, so it is the only thing
        // that starts one of the actions below.
        mViewModel.parseStartUpIntent(intent)
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_ap_mode_dev_list)
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        initView()
    }

    private fun initView() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity closes whatever the user granted. The results are not inspected, and the
        // request code is not checked.
        finish()
    }

    override fun initLiveData(viewModel: BackStageDefaultActivityVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)

        mViewModel.invokeIntent.observe(this) {
            when (it) {
                // request location permission
                1 -> {
                    Logger2.info(
                        TAG,
                        "initLiveData(..), observe invokeIntent data: INVOKE_INTENT_REQUEST_LOCATION_PERMISSION"
                    )
                    // This uses request code 1, and the answer arrives in
                    // onRequestPermissionsResult, which then finishes the activity.
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.CHANGE_WIFI_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), 1
                    )
                }

                // open location service switch
                2 -> {
                    Logger2.info(
                        TAG,
                        "initLiveData(..), observe invokeIntent data: INVOKE_INTENT_OPEN_LOCATION_SERVICE_SWITCH"
                    )
                    openLocService()
                }

                // restart app
                3 -> {
                    // The flag is set before restartAppWhenSwitchMode is called, so it already
                    // reads true when the restart runs.
                    ApModeState.isApMode = true
                    Logger2.info(
                        TAG,
                        "initLiveData(..), observe invokeIntent data: INVOKE_INTENT_RESTART_APP"
                    )
                    // If the locator returns null, the restart is skipped, but finish still runs.
                    ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.restartAppWhenSwitchMode()
                    finish()
                }

                // exit AP mode
                4 -> {
                    ApModeState.isApMode = false
                    Logger2.info(
                        TAG,
                        "initLiveData(..), observe invokeIntent data: INVOKE_INTENT_EXIT_AP_MODE"
                    )
                    // If the service is missing, the flag stays false and the activity still
                    // closes.
                    ServiceLocator.getInstance().getService(IApModeApi::class.java)?.exitApMode()
                    finish()
                }
            }
        }
    }


    private fun openLocService(){
        Logger2.info(TAG, "openLocService")
        // If location is already on, nothing happens and the activity stays open. Only when it is
        // off are the settings opened and the activity finished.
        if (!LocationUtils.isLocationEnabled2(AppContextHolder.getAppContext())){
            LocationUtils.openLocationSettings(this)
            finish()
        }
    }

    companion object {
        private const val TAG = "BackStageDefaultActivity"
    }
}
