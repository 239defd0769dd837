/*
 * Hosts the live monitor screen for one device, whose id comes from a MonitorLaunchConfig
 * serialized in the intent. onParseParams reads the config, finishing when it is missing, and
 * starts a coroutine that may show a pin-code dialog. onContentViewLoad adds a monitor fragment
 * into R.id.v0 on a fresh start, and initView applies orientation styling and checks whether to
 * prompt for SD-card formatting. mDeviceId is shared state: it keys the NotifyMonitorManager
 * registration made in onPreViewCreate, moved in onChangeMonitorDevice and removed in onDestroy,
 * and it tags every PageState event sent to the plugin API.
 */
package com.landalia.impl_monitor.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_account.entity.PinCodeSupportBean
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.ActivityMainMonitorBinding
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.ui.dialogs.PinCodeDialog
import com.landalia.impl_monitor.ui.fragment.MonitorFragment
import com.landalia.impl_monitor.ui.fragment.MonitorStopCallback
import com.landalia.impl_monitor.ui.fragment.main_monitor.MainMonitorFragment
import com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen.VerticalFullScreenVM
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.vm.MonitorVm
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.widget_common.immersive.setImmersiveWindow
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.api_main.IMainApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.device2.Uint32Checker
import app.events.UnboundEventListener
import pluginevent.PageInfo
import app.account7.PageState
import monitor.control.MonitorDeviceListener
import monitor.control.MonitorStatusListener
import monitor.control.NotifyMonitorManager
import logging.Logger2
import com.google.gson.reflect.TypeToken
import com.landalia.compo_api_account.api.flow2Bean
import kotlinx.coroutines.launch

/**
 * Abstract host that registers itself as monitor status listener, device-change listener and
 * unbind-event listener for the device it shows.
 */
abstract class MainMonitorActivity : ABaseMVVMDBActivity<ActivityMainMonitorBinding, MonitorVm>(), MonitorStatusListener, UnboundEventListener, MonitorDeviceListener {
    companion object {
        private const val TAG = "MainMonitorActivity"
        const val KEY_LAUNCH_CONFIG = "launch_config"
    }

    /**
     * Created lazily; initView touches it so it exists before the orientation and back-press logic
     * reads its viewModels list.
     */
    private val managerChildVM: ChildVMManagerVM by viewModels()
    /**
     * True only between onResume and onPause; decides whether an unbind event closes the page at
     * once or shows a dialog.
     */
    private var isResumed = false
    private var mMonitorLaunchConfig: MonitorLaunchConfig? = null
    private var mDeviceId: String? = null
    /**
     * Cached on the first multi-view back press; it stays null when the fragment in v0 does not
     * implement MonitorStopCallback.
     */
    private var mMonitorFunction: MonitorStopCallback? = null

    /**
     * Does nothing while the config is null; commitAllowingStateLoss lets the add go through even
     * if state has already been saved.
     */
    private fun initMonitorFragment() {
        mMonitorLaunchConfig?.let {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // When isOutOfUint32Range reports true for the device id, the newer
            // MainMonitorFragment is created with this activity passed in; otherwise
            // MonitorFragment gets only the config.
            val fragment = if (Uint32Checker.isOutOfUint32Range(it.deviceId)) {
                MainMonitorFragment.newInstance(it, this)
            } else {
                MonitorFragment.newInstance(it)
            }
            fragmentTransaction.add(
                R.id.v0,
                fragment
            )
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    private fun parseIntent() {
        intent.extras?.let {
            // A missing key casts to null and leads to finish(); if the intent carries no extras
            // at all, neither branch runs and the config stays null.
            mMonitorLaunchConfig = it.getSerializable(KEY_LAUNCH_CONFIG) as MonitorLaunchConfig?
            mDeviceId = mMonitorLaunchConfig?.deviceId
            Logger2.info(TAG, "mMonitorLaunchConfig = $mMonitorLaunchConfig")
            if (mMonitorLaunchConfig != null) {
                // Launched in lifecycleScope, so the pin-code check is cancelled if the activity
                // is destroyed first.
                lifecycleScope.launch {
                    showModifyPinCodeDialog(mDeviceId)
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Every missing service or failed check returns silently. The dialog needs the stored flag for
     * this device, a master-device contact and a successful server reply with support == true;
     * only then is the flag cleared, so any other outcome leaves it set for the next launch.
     */
    private suspend fun showModifyPinCodeDialog(deviceId: String?) {
        deviceId ?: return
        val accountSPApi =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                ?: return
        val accountApi =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
                ?: return
        val devListApi =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?: return
        if (!accountSPApi.shouldShowPinCodeDialog(deviceId)) {
            return
        }
        devListApi.obtainDevInfoWithDevId(deviceId)?.let { contact ->
            if (DevicePermissionUtils.isMasterDevice(contact)) {
                // The TypeToken gives flow2Bean the target type; only an HttpAction.Success result
                // is read further.
                val result = flow2Bean(accountApi.getAccountMgr().getHttpService().pinCodeSupport(deviceId),
                    object : TypeToken<PinCodeSupportBean>() {})
                if (result is HttpAction.Success<*>) {
                    (result.data as PinCodeSupportBean?)?.data?.let {
                        if (it.support == true) {
                            PinCodeDialog(this, deviceId).show()
                            accountSPApi.clearShowPinCodeDialogDeviceId(deviceId)
                        }
                    }
                }
            }
        }
    }

    override val layoutId: Int = R.layout.activity_main_monitor
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        parseIntent()
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        super.onContentViewLoad(savedInstanceState)
        // Returning here skips initMonitorFragment, so the fragment restored into v0 is the only
        // one.
        if (savedInstanceState != null) {
            // 被系统重建时不再重复添加监控Fragment
            Logger2.info(TAG, "onContentViewLoad savedInstanceState != null mean App from background max time recreate")
            return
        }
        initMonitorFragment()
    }

    override fun initView() {
        // Bare reference forces the lazy viewModels delegate to create the instance now.
        managerChildVM
        updateViewByOrientation(resources.configuration.orientation)
        // A null device id is reported as an empty string; the same fallback is used in every
        // PageState event below.
        ServiceLocator.getInstance().getService(IPluginApi::class.java)?.notifyEvent(
            PageState.Created(PageInfo.Device(mDeviceId ?: ""))
        )
        lifecycleScope.launch {
            val dev = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(mDeviceId ?: "")
            if (dev != null && DevicePermissionUtils.isMasterDevice(dev)) {
                // The first callback opens the record-setting screen for the device and returns
                // true; the second is a no-op.
                ServiceLocator.getInstance().getService(IDevSettingApi::class.java)?.shouldPromptSdCardFormat(this@MainMonitorActivity, mDeviceId, {
                    mDeviceId?.let {
                        ServiceLocator.getInstance().getService(IMainApi::class.java)?.openNewRecordSettingActivity(this@MainMonitorActivity, it, true)
                    }
                    true
                }, {})
            }
        }
    }

    /**
     * Unchecked cast that tells the base class to build MonitorVm.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> = MonitorVm::class.java as Class<T>
    override fun initLiveData(viewModel: MonitorVm, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // Hands the main view model to the child manager together with this activity.
        managerChildVM.register(viewModel, this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Logger2.info(TAG, "onConfigurationChanged orientation:" + newConfig.orientation)
        super.onConfigurationChanged(newConfig)
        updateViewByOrientation(newConfig.orientation)
    }

    private fun updateViewByOrientation(orientation: Int) {
        // Portrait turns both immersive flags on; landscape turns both off.
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        setImmersiveWindow(!isLandscape, !isLandscape)
        // On return to portrait, for devices that DeviceUtils.isProWritable accepts, every status
        // listener of the device receives videoScale. Nothing in this class assigns it again, so
        // the value sent is 1.0f, and this activity, being registered too, only logs it.
        if (!isLandscape && DeviceUtils.isProWritable(mDeviceId)) {
            mDeviceId?.let { deviceId ->
                NotifyMonitorManager.getMonitorStatusListeners(deviceId).forEach {
                    // 非横屏时，通知画面重置。
                    it.onVideoScale(videoScale, false)
                }
            }
        }
    }

    /**
     * Declared below its use but set during construction, so it is 1.0f whenever
     * updateViewByOrientation runs.
     */
    private var videoScale = 1.0f
    override fun onVideoScale(scale: Float, smooth: Boolean) {
        Logger2.info(TAG, "onVideoScale:$scale,current orientation:" + resources.configuration.orientation)
    }

    /**
     * Playback callbacks need no action here.
     */
    override fun onStartPlay() {
    }

    override fun onPlaying() {
    }

    override fun onStopPlay() {
    }

    /**
     * 监听到监控设备改变的事件
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        // Unregisters from the old id before switching, so onDestroy later removes the
        // registration for the current device.
        mDeviceId?.let { NotifyMonitorManager.removeOnMonitorStatusListener(it, this) }
        mDeviceId = deviceId
        NotifyMonitorManager.addOnMonitorStatusListener(deviceId, this)
    }

    override fun onBackPressed() {
        // Opened from the multi-view screen: the fragment's monitor is stopped at once. 200 ms
        // later, on the main looper, the multi-monitor screen is reopened (only when a device list
        // was passed), focused on this device id, and this page finishes.
        if (mMonitorLaunchConfig != null && mMonitorLaunchConfig?.fromMultiViewActivity == true) {
            if (mMonitorFunction == null) {
                mMonitorFunction = supportFragmentManager.findFragmentById(R.id.v0) as? MonitorStopCallback
            }
            mMonitorFunction?.stopMonitor()
            Handler(Looper.getMainLooper()).postDelayed({
                if (mMonitorLaunchConfig!!.multiMonitorDeviceList != null) {
                    ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)?.run {
                        startMultiMonitorActivity(
                            AppBuildInfo.application,
                            mMonitorLaunchConfig!!.multiMonitorDeviceList!!,
                            mMonitorLaunchConfig!!.deviceId
                        )
                    }
                }
                finish()
            }, 200)
            return
        }
        // In landscape, back only forces portrait; a later back press goes on to the checks below.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        // When the vertical full-screen view model reports its fragment visible, back is consumed
        // by emitting a double-click event to it instead of closing the page.
        val fullVM = managerChildVM.viewModels.filterIsInstance<VerticalFullScreenVM>().firstOrNull()
        if (fullVM?.fragmentVisible?.value == true) {
            fullVM.emitDoubleClick()
            return
        }
        // Reached only when no earlier case returned.
        super.onBackPressed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Registration here needs mDeviceId to have been set by parseIntent beforehand, otherwise
     * nothing is added.
     */
    override fun onPreViewCreate() {
        super.onPreViewCreate()
        mDeviceId?.let {
            NotifyMonitorManager.addOnMonitorStatusListener(it, this)
        }
        // The monitor layout is shown without the base class toolbar.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger2.info(TAG, "onSaveInstanceState")
    }

    /**
     * Undoes the listener registration and tells the plugin the device page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDeviceId?.let {
            NotifyMonitorManager.removeOnMonitorStatusListener(it, this)
        }
        ServiceLocator.getInstance().getService(IPluginApi::class.java)?.notifyEvent(
            PageState.Destroyed(PageInfo.Device(mDeviceId ?: ""))
        )
    }

    override fun onStart() {
        super.onStart()
        ServiceLocator.getInstance().getService(IPluginApi::class.java)?.notifyEvent(
            PageState.Started(PageInfo.Device(mDeviceId ?: ""))
        )
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        ServiceLocator.getInstance().getService(IPluginApi::class.java)?.notifyEvent(
            PageState.Resumed(PageInfo.Device(mDeviceId ?: ""))
        )
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        ServiceLocator.getInstance().getService(IPluginApi::class.java)?.notifyEvent(
            PageState.Paused(PageInfo.Device(mDeviceId ?: ""))
        )
    }

    override fun onStop() {
        super.onStop()
        ServiceLocator.getInstance().getService(IPluginApi::class.java)?.notifyEvent(
            PageState.Stopped(PageInfo.Device(mDeviceId ?: ""))
        )
    }

    /**
     * Events for other devices are ignored.
     */
    override fun onReceiveUnboundEvent(masterNickname: String, deviceId: String) {
        if (deviceId == mDeviceId) {
            if (!isResumed) {// 当前页面未处于resume状态时直接finish
                finish()
                return
            }
            val devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            // Unless the plugin reports the Prinodex app, the dialog needs model info for the
            // device; without it nothing happens and the page stays open.
            if (pluginApi?.isPrinodexApp() != true
                && devModelInfoApi?.getDevModelInfo(deviceId) == null) return
            // The activity does not finish itself on this path; the dialog gets this activity.
            ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.showGuestUnboundDialog(this)
        }
    }
}
