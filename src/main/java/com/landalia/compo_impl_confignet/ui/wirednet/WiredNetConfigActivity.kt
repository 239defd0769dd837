/*
 * Shows the devices found on the local wired network and sends the user to the next setup step
 * that suits the device they pick. startActivity passes a ConfigNetEntity in the intent, and
 * onContentViewLoad finishes the page at once if it is missing. Otherwise initView wires up
 * pull-to-refresh, the device list and the dialogs, and records the page start. initData starts
 * the first query, and the deviceEvent observer fills the list. Every report call shares
 * reportPageKey, so start, error and success records for one visit group together.
 */
package com.landalia.compo_impl_confignet.ui.wirednet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityWiredNetConfigBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.LocalDevice2
import com.landalia.compo_impl_confignet.kits.appendConfigDevErrorInfo
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.old_add.AddContactNextActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import ptr.setLoadingType
import `in`.srain.cube.views.ptr.PtrFrameLayout
import java.util.Arrays
import dialog.confirm2.ConfirmDialog
import ui.loading.LoadingDialog
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import ptr.PtrRefreshHandler
import logging.Logger2

@PageBinding(ConfigNetPage.NET_CABLE_CONFIG)
class WiredNetConfigActivity : ABaseMVVMActivity<WiredNetConfigVM>() {
    private var configNetEntity: ConfigNetEntity? = null
    private lateinit var mPtrClassicHeader: PtrClassicDefaultHeader
    private var adapter: LocalDeviceAdapter? = null
    private var resetDialog: ConfirmDialog? = null
    private var loadingDialog: LoadingDialog? = null

    private lateinit var binding: ActivityWiredNetConfigBinding
    /**
     * Built from the class name, the creation time and the hash code when the instance is
     * constructed, so each visit gets its own key.
     */
    private val reportPageKey = "${javaClass.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wired_net_config)

        // as? gives null both when the extra is absent and when it holds another type, and both
        // cases take the finish path below.
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as? ConfigNetEntity
        if (configNetEntity == null) {
            val onMissingEntity = {
                ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), null, reportPageKey)
                finish()
            }
            onMissingEntity()
            return
        }
        initView()
        // The loading dialog stays up until the first deviceEvent result calls dismissLoadDialog.
        showLoadDialog()
    }

    override fun onBackPressed() {
        // Leaving by back press is recorded as an error page with no specific error.
        ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), null, reportPageKey)
        super.onBackPressed()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Does nothing when the entity is null, so an activity that is finishing starts no device
        // query.
        configNetEntity?.let {
            mViewModel.queryDevice()
        }
    }

    override fun initLiveData(viewModel: WiredNetConfigVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        configNetEntity?.let {
            // A key_start_bind event from elsewhere closes this page, and the exit is recorded
            // like a back press.
            LiveEventBus.get<Any?>("key_start_bind").observe(this@WiredNetConfigActivity) {
                ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), null, reportPageKey)
                finish()
            }
            mViewModel.deviceEvent.observe(this) { resultDeviceList->
                Logger2.info(TAG, "find device:" + Arrays.toString(resultDeviceList.toArray()))

                // Closes the refresh header for both pull refreshes and the first load, since both
                // end in this observer.
                binding.mPtrFrame.refreshComplete()
                dismissLoadDialog()
                if (resultDeviceList.isNotEmpty()) {
                    adapter?.replaceData(resultDeviceList)
                } else {
                    // An empty result clears the data and only now turns on the empty view, which
                    // initView keeps off so it does not flash before the first search ends.
                    adapter?.setNewData(null)
                    adapter?.isUseEmpty(true)
                }
            }
        }
    }

    private fun initView() {
        binding.ctvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View?) {
            }
        })

        @Suppress("LeakingThis")
        mPtrClassicHeader = PtrClassicDefaultHeader(this)

        mPtrClassicHeader.setLoadingType(1)

        binding.mPtrFrame.setLoadingMinTime(100)
        binding.mPtrFrame.setDurationToCloseHeader(500)
        binding.mPtrFrame.setResistance(1.7f)
        binding.mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f)
        binding.mPtrFrame.setDurationToClose(100)
        // With pull-to-refresh off, the library starts a refresh on release once the pull passes
        // 1.2 times the header height, not while the finger is still down.
        binding.mPtrFrame.setPullToRefresh(false)
        binding.mPtrFrame.setKeepHeaderWhenRefresh(true)
        binding.mPtrFrame.setHeaderView(mPtrClassicHeader)

        binding.mPtrFrame.addPtrUIHandler(mPtrClassicHeader)

        binding.mPtrFrame.setPtrHandler(object : PtrRefreshHandler {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // Refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Re-queries, and the result comes back through the deviceEvent observer.
                mViewModel.queryDevice()
            }

            override fun onRefreshComplete(frame: PtrFrameLayout) {

            }

            override fun onUIRefresh(frame: PtrFrameLayout) {

            }

            override fun onPositionChange(offset: Int) {

            }
        })

        binding.rvDevices.layoutManager = LinearLayoutManager(this)

        adapter = LocalDeviceAdapter(mutableListOf(), R.layout.item_local_device)

        binding.rvDevices.adapter = adapter

        adapter?.setEmptyView(layoutInflater.inflate(R.layout.view_empty_result, binding.rvDevices, false))

        // Kept off until a search returns nothing.
        adapter?.isUseEmpty(false)

        adapter?.setOnItemClickListener { adapter, _, position ->
            val localDevice = adapter.data[position] as LocalDevice2
            Logger2.info(TAG, "localDevice:$localDevice")
            // A device that already has an owner must be reset first, so the user sees the reset
            // dialog and the case is recorded as WiredNotReset.
            if (localDevice.hadOwner) {
                showResetDeviceDialog()
                ConfigNetReportRepository.getInstance().recordErrorPage(
                    getPageName(),
                    ConfigNetError.WiredNotReset,
                    reportPageKey
                )
            } else if (localDevice.deviceChannel == null || localDevice.deviceChannel != 2 && localDevice.deviceChannel != 11) {
                gotoWaitDeviceOnline(localDevice)
            } else {
                val contact = Contact()
                contact.contactName = localDevice.deviceName
                contact.ipadressAddress = localDevice.deviceAddress
                // Not null here, because the previous branch takes every null channel.
                contact.contactType = localDevice.deviceChannel!!
                contact.contactId = localDevice.deviceId
                val ip = localDevice.deviceAddress?.hostAddress
                val deviceType = ip?.substring(ip.lastIndexOf(".") + 1)
                AddContactNextActivity.startOldAddActivity(this@WiredNetConfigActivity,
                    contact, deviceType, ip, !localDevice.haveInitPwd)
            }
        }

        // These reasons are joined by appendConfigDevErrorInfo into the message of the no-device
        // help dialog.
        val noDeviceReasons = listOf(
            SharedR.string.device_list_search_result_reason_1,
            SharedR.string.device_list_search_result_reason_2,
            SharedR.string.device_list_search_result_reason_3,
            SharedR.string.device_list_search_result_reason_4,
            SharedR.string.device_list_search_result_reason_5_plus
        )

        binding.tvNoDevice.setOnClickListener {
            val noDeviceDialog = ConfirmDialog.Builder(this)
                .setTitle(getString(SharedR.string.fal_review_hint_title))
                .setMessage(noDeviceReasons.appendConfigDevErrorInfo())
                .build()
            // Left-aligns the multi-line list of reasons.
            noDeviceDialog.setMessageGravity(Gravity.START)
            noDeviceDialog.show()
            noDeviceDialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    noDeviceDialog.dismiss()
                }
            })
        }

        // Reached only after the null check in onContentViewLoad, so the fallbacks 0 and -1 apply
        // only if the entity itself lacks those values.
        ConfigNetReportRepository.getInstance().startPage(
            getPageName(),
            ConfigNetMappers.toInMode(configNetEntity?.addPath ?: 0),
            ConfigNetMappers.toAddMode(configNetEntity?.configType ?: -1),
            configNetEntity?.mDeviceId,
            configNetEntity?.token,
            PermissionChecker.getLocationPermissionState(this),
            PermissionChecker.getBlePermissionState(this),
            PermissionChecker.getCameraPermissionState(this),
            ConfigNetMappers.combineHexFlags(configNetEntity?.allSupportMode),
            reportPageKey
        )
    }

    private fun gotoWaitDeviceOnline(localDevice: LocalDevice2) {
        ConfigNetSaMgr.trackConfigWifiSimple(
            "AddDev_WiredConfigNextStepClick",
            103,
            101,
            configNetEntity?.devVersion
        )
        // Copies the chosen device's fields into the shared entity before handing it on. Success
        // is recorded before navigating, and this page stays open.
        configNetEntity?.let {
            it.mDeviceId = localDevice.deviceId
            it.deviceIp = localDevice.deviceType
            it.haveInitPwd = localDevice.haveInitPwd
            Logger2.info(TAG, "configNetEntity:$configNetEntity")
            ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), reportPageKey)
            WaitDeviceOnlineActivity.start(
                this@WiredNetConfigActivity,
                it
            )
        }
    }

    private fun showResetDeviceDialog() {
        // Built once on first use and reused. The confirm listener is reattached on every call.
        if (resetDialog == null) {
            resetDialog = ConfirmDialog.Builder(this)
                .setTitle(getString(SharedR.string.A0483_AddDev_DeviceReset))
                .setMessage(getString(SharedR.string.p2p_setting_Q3))
                .build()
        }

        resetDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                resetDialog?.dismiss()
            }
        })

        // Shown only when not already visible, so repeated taps on owned devices do not stack
        // dialogs.
        if (resetDialog != null && !resetDialog!!.isShowing) {
            resetDialog?.show()
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The cast is unchecked. The base class builds the view model from this class object.
        @Suppress("UNCHECKED_CAST")
        return WiredNetConfigVM::class.java as Class<T>
    }

    override fun getTitleView(): View {
        return binding.ctvTitle
    }

    override fun showLoadDialog() {
        // Created lazily and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun dismissLoadDialog() {
        // Dismisses only a dialog that is showing, so calling this when none was created is
        // harmless.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the search only when an entity existed, matching the guard in initData that
        // started it.
        configNetEntity?.let {
            mViewModel.stopSearch()
        }
    }

    companion object {
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        private const val TAG = "WiredNetConfigActivity"

        @JvmStatic
        fun startActivity(
            context: Context, configNetEntity: ConfigNetEntity
        ) {
            val intent = Intent(context, WiredNetConfigActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
