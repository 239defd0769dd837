/*
 * Collects an APN name, user name, password and authorization mode, writes them into the
 * ConfigNetEntity passed in the intent, and then continues the device network setup. Without
 * Bluetooth it records page success and opens ApnQRCodeActivity; with Bluetooth it gets a token if
 * needed, sends the settings to the connected device and opens WaitDeviceOnlineActivity. Every
 * report call uses the same reportPageKey, so the startPage call in initView and the later success
 * and error records go to one page entry. The chosen mode lives only as the tvAuthorizeMode label,
 * which the dialog sets and confirm maps back to a type by title.
 */
package com.landalia.compo_impl_confignet.ui.apn_config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityApnConfigBinding
import com.landalia.compo_impl_confignet.entity.ConfigFailedStep
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.ConfigFailedUploadKits
import com.landalia.compo_impl_confignet.utils.queryConfigNetToken
import com.landalia.global.constants.HelpIssueType
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpsaas.blebind.api.BleBindManager
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigRequest
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.dialog4.TitleCancelDialog
import app.settings2.DeviceConfigStore
import app.utils.DensityUtils
import kotlinx.coroutines.launch
import logging.Logger2
import java.io.Serializable

/**
 * APN 参数填写页
 */
@PageBinding(ConfigNetPage.APN_CONFIG)
class ApnConfigActivity : ABaseMVCDBActivity<ActivityApnConfigBinding>() {

    /**
     * 上报页面 key（简单实现：类名 + 时间戳 + hashCode）
     */
    val reportPageKey: String = "${ApnConfigActivity::class.java.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    /**
     * Null when the intent has no "configNetEntity" extra; then confirm only saves the APN name
     * and goes nowhere.
     */
    private var configNetEntity: ConfigNetEntity? = null
    /**
     * Chooses the confirm branch: true sends the settings over Bluetooth, false goes to the QR
     * code page.
     */
    private var isBleConfig: Boolean = false
    /**
     * Rebuilt each time the dialog opens, over the shared items list.
     */
    private var authorizeModeAdapter: AuthorizeModeAdapter? = null

    /**
     * Set back to null on dismiss, so the dismiss call in onDestroy does nothing once the dialog
     * is closed.
     */
    private var authorizeModeDialog: TitleCancelDialog? = null

    /**
     * Order matches ApnType and the first entry starts selected. Confirm finds an entry by title,
     * so if two titles were equal the first would win.
     */
    private val items: List<AuthorizeModeItem> = listOf(
        AuthorizeModeItem(AppBuildInfo.application.getString(SharedR.string.ri), true, ApnType.NONE.value),
        AuthorizeModeItem(AppBuildInfo.application.getString(SharedR.string.Kr), false, ApnType.PAP.value),
        AuthorizeModeItem(AppBuildInfo.application.getString(SharedR.string.Jr), false, ApnType.CHAP.value),
    )

    /**
     * The Int value, not the enum, is stored in entity.apnType and sent in BleNetConfigRequest.
     */
    enum class ApnType(val value: Int) {
        NONE(0), PAP(1), CHAP(2)
    }

    override fun getTitleView(): View = mViewBinding.cTitle

    override fun getLayoutId(): Int = R.layout.activity_apn_config

    /**
     * Records this page as an error page before leaving, under the same key as startPage.
     */
    override fun onBackPressed() {
        ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // A missing extra gives null; an extra of another type makes this cast throw.
        configNetEntity = intent.getSerializableExtra("configNetEntity") as ConfigNetEntity?
        isBleConfig = intent.getBooleanExtra("isBleConfig", false)
        // Set here so the startPage call in initView passes 10 to toAddMode and not the -1
        // fallback.
        configNetEntity?.configType = 10
        Logger2.info(TAG, "configNetEntity = ${configNetEntity}, isBleConfig = ${isBleConfig}")
    }

    override fun initView() {

        // When "key_start_bind" is posted, this page records itself as an error page and closes.
        LiveEventBus.get<Any>("key_start_bind").observe(this) {
            ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)
            finish()
        }
        // 提示文本
        mViewBinding.tvApnConfigTips.text = buildString {
            // Two numbered tip lines joined by a newline.
            append("1、")
            append(AppBuildInfo.application.getString(SharedR.string.si))
            append("\n")
            append("2、")
            append(AppBuildInfo.application.getString(SharedR.string.ti))
        }

        // 恢复 APN 输入
        val apnName = DeviceConfigStore.getInstance().getApnConfigName()
        // The APN name watcher is added below, so it does not see this setText; enableNext is
        // called directly to set the button for the restored text.
        mViewBinding.etApnName.setText(apnName)
        enableNext()

        mViewBinding.cTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View) = Unit
        })
        mViewBinding.llAuthorizeMode.setOnClickListener {
            showAuthorizeModeDialog()
        }
        // Only the APN name gates the confirm button; user name and password are optional.
        mViewBinding.etApnName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                enableNext()

                // Null or empty text hides the clear icon; any character shows it.
                mViewBinding.ivClearApnName.visibility = if (s?.toString().isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        })
        mViewBinding.etApnUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only toggles the clear icon; it has no effect on the confirm button.
            override fun afterTextChanged(s: Editable?) {
                mViewBinding.ivClearUserName.visibility = if (s?.toString().isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        })
        mViewBinding.etApnPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mViewBinding.ivClearPwd.visibility = if (s?.toString().isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        })
        // Builds the entity from the current fields. The APN name cannot be empty here, because
        // enableNext disables the button for empty text.
        mViewBinding.tvConfirm.setOnClickListener {

            val apn = mViewBinding.etApnName.text.toString()
            configNetEntity?.apnName = apn
            // Maps the label back to a type by title. For example, a label equal to the third
            // item's title gives 2; a label that matches no title gives NONE, 0.
            val selectedType = items.find {
                it.title == mViewBinding.tvAuthorizeMode.text.toString()
            }?.apnType ?: ApnType.NONE.value
            configNetEntity?.apnType = selectedType
            configNetEntity?.apnUserName = mViewBinding.etApnUserName.text.toString()
            configNetEntity?.apnPassword = mViewBinding.etApnPassword.text.toString()

            // 保存 APN
            DeviceConfigStore.getInstance().setApnConfigName(apn)

            // A null entity ends the flow here, with no navigation and no report.
            configNetEntity?.let { entity ->
                if (isBleConfig) {
                    checkConfigNetToken(entity)
                } else {
                    // 旧的 apn 配网在这里上报 finish
                    ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), reportPageKey)
                    ApnQRCodeActivity.start(this, entity)
                }
            }
        }
        mViewBinding.ivClearApnName.setOnClickListener {
            // Clearing through setText runs the watcher, so the icon hides and the confirm button
            // is disabled.
            mViewBinding.etApnName.setText("")
        }
        mViewBinding.ivClearUserName.setOnClickListener {
            mViewBinding.etApnUserName.setText("")
        }
        mViewBinding.ivClearPwd.setOnClickListener {
            mViewBinding.etApnPassword.setText("")
        }
        // Runs after configType is forced to 10. If the entity is null, addPath falls back to 0
        // and configType to -1. The three permission states are read at this moment.
        ConfigNetReportRepository.getInstance().startPage(
            this@ApnConfigActivity.getPageName(),
            ConfigNetMappers.toInMode(configNetEntity?.addPath ?: 0),
            ConfigNetMappers.toAddMode(configNetEntity?.configType ?: -1),
            configNetEntity?.mDeviceId, configNetEntity?.token,
            PermissionChecker.getLocationPermissionState(this@ApnConfigActivity),
            PermissionChecker.getBlePermissionState(this@ApnConfigActivity),
            PermissionChecker.getCameraPermissionState(this@ApnConfigActivity),
            ConfigNetMappers.combineHexFlags((configNetEntity?.allSupportMode)),
            reportPageKey
        )
    }

    /**
     * 是否可以进入下一步
     */
    private fun enableNext() {
        // Empty or null text disables the button and dims it to half opacity; any character
        // enables it at full opacity.
        val apn = mViewBinding.etApnName.text?.toString().orEmpty()
        mViewBinding.tvConfirm.isEnabled = apn.isNotEmpty()
        mViewBinding.tvConfirm.alpha = if (apn.isEmpty()) 0.5f else 1f
    }

    private fun checkConfigNetToken(entity: ConfigNetEntity) {
        // TextUtils.isEmpty is true for both null and "", so either case triggers a token query
        // before sending.
        if (TextUtils.isEmpty(entity.token)) {
            queryConfigNetToken(entity.mDeviceId, entity.resetCode) { data, errorCode ->
                if (data != null && !TextUtils.isEmpty(data.token)) {
                    entity.token = data.token
                    // Not null, since the condition above checked that data.token is non-empty.
                    DevOnlineStatusMgr.updateNetConfigToken(data.token!!)
                    sendApnConfigData(entity)
                } else {
                    // On failure the page stays open: a failure log is uploaded, the page is
                    // updated with GetTokenFailed and the cloud error code, and the help window is
                    // shown.
                    ConfigFailedUploadKits.uploadFailedLog(
                        this, entity,
                        ConfigFailedStep.GET_BIND_TOKEN_FAILED.step, "", ""
                    )
                    ConfigNetReportRepository.getInstance().updatePage(
                        this@ApnConfigActivity.getPageName(), 0,
                        errorCode = ConfigNetError.GetTokenFailed.code,
                        failReason = ConfigNetError.GetTokenFailed.message,
                        cloudErrorCode = errorCode,
                        pageKey = reportPageKey
                    )
                    ServiceLocator.getInstance().getService(
                        IBackstageTaskApi::class.java
                    )?.createOrShowErrorIssueWindow(
                        this, HelpIssueType.ISSUE_CONFIG_NET, entity.mDeviceId
                    )
                }
            }
            // Stops the synchronous path; the send happens only from the query callback.
            return
        }
        sendApnConfigData(entity)
    }

    private fun sendApnConfigData(entity: ConfigNetEntity) {
        // Needs a device already connected in GwBleDeviceManager. Without one it logs and returns,
        // leaving the user on this page with no navigation.
        val mDevice = GwBleDeviceManager.connectedDevice
        if (mDevice == null) {
            Logger2.error(TAG, "发送APN配网数据：设备信息为空")
            return
        }
        // launch returns at once, so WaitDeviceOnlineActivity is started below without waiting for
        // the result.
        lifecycleScope.launch {
            // Null Wi-Fi name and password become empty strings; the APN fields are passed
            // unchanged.
            val configRequest = BleNetConfigRequest(
                token = entity.token,
                ssid = entity.wifiName ?: "",
                pwd = entity.wifiPwd ?: "",
                wifiType = entity.wifiType,
                apnName = entity.apnName,
                apnUserName = entity.apnUserName,
                apnPassword = entity.apnPassword,
                apnType = entity.apnType
            )
            val result = BleBindManager.configureNetwork(
                mDevice,
                configRequest,
                onStatusUpdate = {
                    Logger2.info(TAG, "发送配网数据成功")
                })
            if (result is GWResult.Success) {
                val data = result.value
                // Posts the response on the result event key for listeners elsewhere.
                LiveEventBus.get<Any?>("event_key_ble_net_config_result_response").post(data)
                Logger2.info(TAG, "配网响应：$data")
            }
            if (result is GWResult.Failure) {
                val exception = result.exception
                // A failure posts null on the same key, so listeners must treat null as failure.
                LiveEventBus.get<Any?>("event_key_ble_net_config_result_response").post(null)
                Logger2.error(TAG, "配网失败：${exception.message}")
            }
            // Reached after either branch, so success is recorded whether configureNetwork
            // succeeded or failed.
            ConfigNetReportRepository.getInstance().recordPageSuccess(this@ApnConfigActivity.getPageName(), reportPageKey)

        }
        // Starts as soon as the coroutine is launched, before any result arrives.
        WaitDeviceOnlineActivity.start(this, entity)
    }


    private fun showAuthorizeModeDialog() {
        // A fresh dialog, as wide as the screen and anchored to the bottom, is built on each open.
        authorizeModeDialog = TitleCancelDialog.TitleCancelBuilder(this)
            .setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application))
            .setTitle(getString(SharedR.string.qi))
            .setCancelText(getString(SharedR.string.on))
            .setGravity(Gravity.BOTTOM)
            .setCancelColor(
                AppBuildInfo.application.resources.getColor(
                    SharedR.color.F1
                )
            )
            .setCancelBackground(R.drawable.y)
            .setStyle(SharedR.style.u)
            .create()
        authorizeModeDialog?.addItemDecoration(
            GwRvItemDecoration.Builder().setDividerColor(
                AppBuildInfo.application.resources.getColor(SharedR.color.t)
            ).build()
        )
        authorizeModeDialog?.setDividerVisible(false)
        authorizeModeDialog?.window?.setWindowAnimations(SharedR.style.C)

        // Syncs the selection flags to the current label, since taps in an earlier dialog may have
        // changed them without updating the label.
        items.forEach {
            it.isSelected = it.title == mViewBinding.tvAuthorizeMode.text
        }
        authorizeModeDialog?.setBackIcon(null)
        authorizeModeAdapter = AuthorizeModeAdapter(items)
        authorizeModeDialog?.setAdapter(authorizeModeAdapter!!)
        // Holds the last tapped item; it reaches the label only when the cancel action runs.
        var tempItem: AuthorizeModeItem? = null
        // Keeps a single selection: clears the currently flagged row, flags the tapped row, and
        // redraws both.
        authorizeModeAdapter?.setOnItemClickListener { adapter, _, i ->
            val index = adapter.data.indexOfFirst {
                (it as? AuthorizeModeItem)?.isSelected == true
            }
            if (index != -1) {
                (adapter.data[index] as? AuthorizeModeItem)?.isSelected = false
                adapter.notifyItemChanged(index)
            }
            tempItem = adapter.data[i] as? AuthorizeModeItem
            tempItem?.isSelected = true
            adapter.notifyItemChanged(i)
        }
        // Selecting a mode takes effect only through this action; closing through closeListener
        // drops tempItem and leaves the label as it was.
        authorizeModeDialog?.cancelListener = {
            tempItem?.let {
                mViewBinding.tvAuthorizeMode.setText(it.title)
            }
            dismissAuthorizeModeDialog()
        }
        authorizeModeDialog?.closeListener = {
            dismissAuthorizeModeDialog()
        }
        authorizeModeDialog?.show()
    }

    private fun dismissAuthorizeModeDialog() {
        // Dropping the reference makes later calls safe no-ops.
        authorizeModeDialog?.dismiss()
        authorizeModeDialog = null
    }

    /**
     * Inner class that reads only the item it is given; the icon shows the item's isSelected flag.
     */
    inner class AuthorizeModeAdapter(list: List<AuthorizeModeItem>) : BaseQuickAdapter<AuthorizeModeItem, BaseViewHolder>(R.layout.item_apn_authorize_mode, list) {

        override fun convert(
            helper: BaseViewHolder,
            item: AuthorizeModeItem
        ) {
            helper.setText(R.id.S4, item.title)
            val imageView = helper.getView<ImageView>(R.id.N0)
            if (item.isSelected) {
                imageView.setImageResource(SharedR.drawable.V3)
            } else {
                imageView.setImageResource(SharedR.drawable.e4)
            }
        }
    }

    /**
     * isSelected is mutable and part of equals, so an item's equality changes as the dialog
     * selects it.
     */
    data class AuthorizeModeItem(val title: String, var isSelected: Boolean, val apnType: Int)

    override fun onDestroy() {
        /**
         * Dismisses an open dialog so its window does not outlive the activity.
         */
        dismissAuthorizeModeDialog()
        /**
         * 关闭上报异常窗口
         */
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.dismissOrHideErrorIssueWindow()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ApnConfigActivity"

        fun start(context: Context, configNetEntity: ConfigNetEntity, isBleConfig: Boolean = false) {
            val intent = Intent(context, ApnConfigActivity::class.java)
            // Cast to Serializable to pick that putExtra overload; onParseParams reads it back
            // with getSerializableExtra under the same key.
            intent.putExtra("configNetEntity", configNetEntity as Serializable)
            intent.putExtra("isBleConfig", isBleConfig)
            if (context !is Activity) {
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
