/*
 * Shows the devices found in AP mode in a pull-to-refresh list and hands row taps, refreshes,
 * lifecycle events and exit requests to ApModeDevListVM. initView wires the adapter and the
 * refresh frame. initLiveData then observes four view-model streams: the device list, the
 * wifi-config dialog state, the refresh state and an adapter-notify flag. The activity registers
 * itself through ApModeImpl.setApiImplInUI so that exitApMode can be called on it, and onDestroy
 * clears that registration along with the shared search, repository and permission state. Dialogs
 * are kept in fields so a repeated request reuses or skips them instead of stacking copies.
 */
package com.landalia.impl_ap_mode.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.common.CommonDialog
import com.landalia.impl_ap_mode.R
import com.landalia.impl_ap_mode.adapter.RcApDevListAdapter
import com.landalia.impl_ap_mode.databinding.ActivityApModeDevListBinding
import com.landalia.impl_ap_mode.impl.ApModeImpl
import com.landalia.impl_ap_mode.vm.ApModeDevListVM
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.dismissPermissionDialog
import com.landalia.lib_permission.getLocationPermissions
import com.landalia.lib_permission.getPermissionString
import com.landalia.lib_permission.hasPermissions
import com.landalia.lib_permission.openAppSettings
import com.landalia.lib_permission.shouldShowPermissionRationale
import com.landalia.lib_permission.showPermissionDialog
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.PtrFrameLayout
import app.componentlocator.ServiceLocator
import app.netconfig.LocalNetSearchManager
import app.wifi.WifiPanelHelper
import ap.devlist.ApDevListRepository
import apmode.ApDevItemClickListener
import apmode.ApModeUiApi
import ui.dialog4.ThreeButtonDialog
import logging.Logger2
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import ptr.PtrRefreshHandler
import kotlin.jvm.internal.FunctionAdapter

/**
 * ap 引导配网设备列表
 * 1、wifi 权限没开的，提示引导开启权限
 * 2、去系统的wifi设置配置 成功连接过设备的 且 从系统的wifi设置中去掉的wifi需要手动连接上wifi
 **/
class ApModeDevListActivity : ABaseMVVMActivity<ApModeDevListVM>(), ApModeUiApi {

    companion object {
        private const val TAG = "ApModeDevListActivity"
    }

    /**
     * Assigned in onContentViewLoad. getTitleView, initView and every observer read it, so none of
     * them may run before the layout is set.
     */
    private lateinit var binding: ActivityApModeDevListBinding
    /**
     * Created on the first showConfigWifiDialog call and reused after that. It is dismissed when
     * the view model posts state 1.
     */
    private var mConfigWifiDialog: CommonDialog? = null
    private var mExitConfirmDialog: CommonDialog? = null
    private lateinit var mPtrClassicHeader: PtrClassicDefaultHeader
    /**
     * Unlike the two CommonDialog fields, a new instance is built on each call to
     * showOpenLocationPermissionDialog unless the current one is still showing.
     */
    private var settingDialog: ThreeButtonDialog? = null

    private lateinit var mDevListAdapter: RcApDevListAdapter
    /**
     * The adapter gets this in initView. Each row callback passes the tapped LocalDevice straight
     * to the matching view-model method and holds no state of its own.
     */
    private val mItemClickListener = object : ApDevItemClickListener {
        override fun onHeaderClick2(apDevInfo: LocalDevice) {
            mViewModel.onHeaderClick(apDevInfo)
        }

        override fun onPlaybackClick(apDevInfo: LocalDevice) {
            mViewModel.onClickPlayback(apDevInfo)
        }

        override fun onSettingClick(apDevInfo: LocalDevice) {
            mViewModel.onClickSetting(apDevInfo)
        }

        override fun onDefenceSet(apDevInfo: LocalDevice) {
            mViewModel.setDevDefence(apDevInfo)
        }

    }

    override fun getTitleView(): View {
        return binding.tlTitle
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        mViewModel.initVMData()
    }

    /**
     * The cast is unchecked, so the caller's T has to be ApModeDevListVM or a supertype of it.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return ApModeDevListVM::class.java as Class<T>
    }

    /**
     * The no-toolbar strategy is set before the layout is inflated. initView runs only after
     * binding is assigned, because it touches the views.
     */
    override fun onContentViewLoad(bundle: Bundle?) {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ap_mode_dev_list)
        initView()
    }

    private fun initView() {
        mDevListAdapter = RcApDevListAdapter(this, mItemClickListener)
        binding.rcApDevList.adapter = mDevListAdapter
        binding.rcApDevList.layoutManager = LinearLayoutManager(this)

        binding.ivChangeMode.setOnClickListener {
            showExitApConfirmDialog()
        }
        // The header is used both as the header view and as a UI handler so that it draws the pull
        // and refresh states. With setPullToRefresh(false), a refresh starts on release once the
        // pull goes past 1.2 times the header height.
        mPtrClassicHeader = PtrClassicDefaultHeader(this)
        binding.mPtrFrame.setLoadingMinTime(100)
        binding.mPtrFrame.setDurationToCloseHeader(500)
        binding.mPtrFrame.setResistance(1.7f)
        binding.mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f)
        binding.mPtrFrame.setDurationToClose(100)
        binding.mPtrFrame.setPullToRefresh(false)
        binding.mPtrFrame.setKeepHeaderWhenRefresh(true)
        binding.mPtrFrame.setHeaderView(mPtrClassicHeader)
        binding.mPtrFrame.addPtrUIHandler(mPtrClassicHeader)
        binding.mPtrFrame.setPtrHandler(object : PtrRefreshHandler {
            // Tests rcApDevList instead of the content argument, so a pull only starts a refresh
            // when the list is scrolled to its top.
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(
                    frame,
                    binding.rcApDevList,
                    header,
                )
            }

            override fun onPositionChange(i: Int) {

            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                Logger2.debug(TAG, "onRefreshBegin")
            }

            override fun onRefreshComplete(frame: PtrFrameLayout) {
                Logger2.debug(TAG, "onRefreshComplete")
            }

            // This is the one callback that reloads data. The refresh stays open until the
            // refresh-state observer or the timeout calls refreshComplete.
            override fun onUIRefresh(frame: PtrFrameLayout) {
                Logger2.debug(TAG, "onUIReresh")
                mViewModel.onRefreshDevList()
            }

        })
        // A refresh that runs past 10000 ms is logged and handed to refreshComplete().
        binding.mPtrFrame.setTimeOut(10000)
        binding.mPtrFrame.setTimeOutListener {
            Logger2.warn(TAG, "refresh time out")
            binding.mPtrFrame.refreshComplete()
        }
    }

    override fun initLiveData(viewModel: ApModeDevListVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)

        Logger2.debug(TAG, "initLiveData start")
        val mApDevListLiveData = mViewModel.mApDevList
        // Worked case: the first emission holds 1 device, so it is stored. A later emission with 2
        // devices fails the size match (1 != 2) and the page finishes. While mApDevicesList is
        // empty, no emission closes the page.
        mApDevListLiveData.observe(this, LiveDataObserver {
            Logger2.debug(TAG, "refresh dev list")
            mDevListAdapter.summitData(it)
            //以前是单个设备,并且第一次进入保存此设备列表,后面如果变化的话,此页面消失
            //如果是多设备,并且此设备列表超过一个,后面如果一开始是多个设备,并且设备列表有变化的话,此页面消失
            if (it.isNotEmpty() && it.size == 1) {
                viewModel.mApDevicesList = it
            }
            if (viewModel.mApDevicesList.isNotEmpty() && viewModel.mApDevicesList.size != it.size) {
                Logger2.info(TAG, "dev list size changed to ${it.size} from ${viewModel.mApDevicesList.size}")
                finish()
            }
        })
        // Makes this activity the UI target for ApModeImpl, which can then call exitApMode.
        // onDestroy sets it back to null.
        ApModeImpl.setApiImplInUI(this)
        val mConfigWifiDialogStateLiveData = mViewModel.mConfigWifiDialogState
        // State 2 shows (or reuses) the wifi-config dialog and state 1 dismisses it. Any other
        // value is ignored.
        mConfigWifiDialogStateLiveData.observe(this, LiveDataObserver {
            if (it == 2) {
                showConfigWifiDialog()
            } else if (it == 1) {
                mConfigWifiDialog?.dismiss()
            }
        })
        val mRefreshStateLiveData = mViewModel.mRefreshState
        mRefreshStateLiveData.observe(this, LiveDataObserver {
            // Every refresh state except 1 calls refreshComplete() on the frame. The timeout listener below
            // makes the same call.
            if (it != 1) {
                binding.mPtrFrame.refreshComplete()
            }
        })
        val mNotifyAdapterUpdateValueLiveData = mViewModel.mNotifyAdapterUpdateValue
        // A true value rebinds every row. A false value does nothing.
        mNotifyAdapterUpdateValueLiveData.observe(this, LiveDataObserver {
            if (it) mDevListAdapter.notifyDataSetChanged()
        })
        Logger2.debug(TAG, "initLiveData end")
    }

    /**
     * Returns false, and shows no dialog, when wifi is off. It also returns false, after showing
     * the permission dialog, when location permission is missing. An empty or null scan result
     * shows the dialog but still returns true.
     */
    private fun isPermissionOpen(): Boolean {
        if (!WifiPanelHelper.getInstance().isWifiEnabled) {
            return false
        }

        val permissions = getLocationPermissions()
        if (!hasPermissions(*permissions)) {
            showOpenLocationPermissionDialog()
            return false
        }

        val mScanResults = WifiPanelHelper.getInstance().scanResults
        if (mScanResults == null || mScanResults.size == 0) {
            showOpenLocationPermissionDialog()
        }

        return true
    }

    /**
     * If the user grants either location permission, the view model data is reloaded. Any other
     * result leaves the screen unchanged.
     */
    private fun requestLocationPermission() {
        PermissionUtils.requestPermissions(
            this@ApModeDevListActivity,
            { _, type ->
                if (type === PermissionUtils.PermissionResultType.ACCEPT) {
                    mViewModel.initVMData()
                }
            },
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

        )
    }

    /**
     * Returns early while the dialog is already showing, so repeated state-2 emissions don't stack
     * dialogs. The right button opens the system wifi settings and then dismisses the dialog.
     */
    private fun showConfigWifiDialog() {
        Logger2.info(TAG, "showConfigWifiDialog")
        if (mConfigWifiDialog != null && mConfigWifiDialog!!.isShowing) {
            return
        }
        if (mConfigWifiDialog == null) {
            val configDialog = CommonDialog.Builder(this)
                .setTitle(getString(string.config_wifi_title))
                .setLeftButtonText(getString(string.cancel))
                .setRightButtonText(getString(string.go_to_set_wifi))
                .create()
            configDialog.setOnDialogClickListener(object :
                CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {
                    configDialog.dismiss()
                }

                override fun onRightBtnClick() {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    configDialog.dismiss()
                }
            })
            mConfigWifiDialog = configDialog
            if (configDialog.isShowing) return
            configDialog.show()
        } else {
            mConfigWifiDialog?.show()
        }

    }

    /**
     * Wraps a lambda as an Observer. equals and hashCode go by the wrapped function, so two
     * wrappers of the same lambda compare equal.
     */
    private class LiveDataObserver<T>(private val function: (T) -> Unit) : Observer<T>,
        FunctionAdapter {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }


    /**
     * Reached through ApModeUiApi. It tells the view model to exit with false and then closes the
     * page itself.
     */
    override fun exitApMode() {
        mViewModel.onExitApMode(false)
        finish()
    }

    /**
     * Removes the backstage event listener and stops the LAN search before the view model is torn
     * down. After super.onDestroy it clears the UI registration, resets the shared device
     * repository and drops pending permission subscriptions.
     */
    override fun onDestroy() {
        ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)?.removeEventListener(mViewModel.backStateEventListener)
        LocalNetSearchManager.getInstance().stop()
        mViewModel.onViewDestroy()
        super.onDestroy()
        ApModeImpl.setApiImplInUI(null)
        ApDevListRepository.onReset()
        PermissionUtils.clearDisposables()
    }

    /**
     * Built once. Later taps reshow it only when it is not already visible, so double taps don't
     * open two copies.
     */
    private fun showExitApConfirmDialog() {
        if (mExitConfirmDialog == null) {
            val exitDialog = CommonDialog.Builder(this)
                .setTitle(getString(string.exit_ap_mode_tip))
                .setLeftButtonText(getString(string.cancel))
                .setRightButtonText(getString(string.exit_ap_mode_confirm))
                .create()
            exitDialog.setOnDialogClickListener(ExitApDialogListener(exitDialog, this))

            mExitConfirmDialog = exitDialog
            exitDialog.show()
        } else if (mExitConfirmDialog?.isShowing != true) {
            mExitConfirmDialog?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks that the page was left. onViewResume in onResume is the counterpart that the view
        // model sees on return.
        mViewModel.pauseToOtherPage = true
    }

    override fun onResume() {
        super.onResume()
        mViewModel.onViewResume()
    }

    /**
     * Holds a reference to the activity for as long as the dialog keeps this listener. The right
     * button only asks the view model to exit and does not finish the page here.
     */
    private class ExitApDialogListener(
        private val dialog: CommonDialog, private val activity: ApModeDevListActivity
    ) : CommonDialog.OnDialogClickListener {
        override fun onLeftBtnClick() {
            dialog.dismiss()
        }

        override fun onRightBtnClick() {
            dialog.dismiss()
            activity.mViewModel.onExitApClick()

        }
    }

    /**
     * isUserRefuseForever is read from the rationale check before any request. Option 0 reloads
     * the data and closes the dialog, and option 1 requests the location permissions.
     */
    private fun showLocalPermissionDialog() {
        val permissions = getLocationPermissions()
        var isUserRefuseForever =
            shouldShowPermissionRationale(permissions[0])
        showPermissionDialog(
            drawable.location_permission_icon, getPermissionString(permissions[0])
        ) { i: Int, view: View ->
            when (i) {
                0 -> {
                    mViewModel.initVMData()
                    dismissPermissionDialog()
                }
                1 -> {
                    PermissionUtils.requestPermissions(
                        this@ApModeDevListActivity, { _, state ->
                            when (state) {
                                PermissionUtils.PermissionResultType.ACCEPT -> {
                                    dismissPermissionDialog()
                                    mViewModel.initVMData()
                                }
                                // Example: if the rationale was true at dialog time, the first
                                // permanent refusal does not open app settings, but the flag then
                                // becomes false. From then on, every permanent refusal opens the
                                // app settings page.
                                PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                                    if (!isUserRefuseForever) {
                                        openAppSettings()
                                    }
                                    isUserRefuseForever = false
                                }
                                PermissionUtils.PermissionResultType.REFUSE_ONCE -> {

                                }
                            }
                        }, *permissions
                    )
                }
            }
        }

    }

    /**
     * When location permission is missing, this hands off to the permission dialog. Otherwise it
     * shows a three-button dialog: the first button opens app settings, the second opens location
     * settings and the third only dismisses it.
     */
    private fun showOpenLocationPermissionDialog() {
        val permissions = getLocationPermissions()
        if (!hasPermissions(*permissions)) {
            showLocalPermissionDialog()
            return
        }
        if (settingDialog != null && settingDialog!!.isShowing) {
            return
        }
        settingDialog = ThreeButtonDialog(this@ApModeDevListActivity)
        settingDialog?.setListener(object : ThreeButtonDialog.ThreeButtonListener {
            override fun onFirst(view: View) {
                PermissionUtils.openAppSettings(this@ApModeDevListActivity)
                settingDialog?.dismiss()
            }

            override fun onSecond(view: View) {
                PermissionUtils.openLocationSettings(this@ApModeDevListActivity)
                settingDialog?.dismiss()
            }

            override fun onThird(view: View) {
                settingDialog?.dismiss()
            }
        })
        settingDialog?.show()
    }
}
