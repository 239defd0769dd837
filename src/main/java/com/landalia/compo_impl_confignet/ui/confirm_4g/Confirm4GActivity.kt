/*
 * Confirmation step for a 4G device in the network setup flow. onParseParams reads the
 * ConfigNetEntity extra and sets the recharge and SIM flags that initView uses to show panels, so
 * parsing has to happen before initView. The next button proceeds only once the checkbox is
 * ticked. It then routes by config type, dual-mode flag or plugin service, and closes the page.
 * Page start is reported in initView, and a back press or a key_start_bind event records the page
 * as an error page under the same key.
 */
package com.landalia.compo_impl_confignet.ui.confirm_4g

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.deviceready.DeviceReadyActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.ui.web_ready.WebReadyActivity
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.res_shared.R.string as SharedString
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import logging.Logger2

@PageBinding(ConfigNetPage.CONFIRM_4G)
class Confirm4GActivity : ABaseMVCDBActivity<ActivityConfirm4gBinding>() {
    /**
     * The three flags are copied from the entity in onParseParams and stay false when the extra is
     * missing.
     */
    private var isNeedRecharge = false
    private var isSimRemind = false
    private var isSimError = false
    /**
     * Stays null until the checkbox first changes. The next button goes ahead only on true.
     */
    private var isCheck: Boolean? = null
    private var configNetEntity: ConfigNetEntity? = null
    /**
     * Built once per instance from the class name, creation time and hash code, so startPage and
     * both recordErrorPage calls tag the same visit.
     */
    private val reportPageKey = "${Confirm4GActivity::class.java.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    companion object {
        private const val TAG = "Confirm4GActivity"
        private const val KEY_CONFIG_NET_ENTITY = "KEY_CONFIG_NET_ENTITY"

        /**
         * 启动页面
         * @param context 上下文
         * @param configNetEntity 配网实体
         * @param startForResult 非 null 时走 launch，否则直接 startActivity
         */
        fun start(
            context: Context,
            configNetEntity: ConfigNetEntity,
            startForResult: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, Confirm4GActivity::class.java).apply {
                putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
                // A context that is not an Activity has no task to join, so the new-task flag is
                // added, even when a launcher is supplied.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (startForResult != null) {
                startForResult.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_4g
    }

    override fun getTitleView(): View {
        return mViewBinding.tvTitle
    }

    override fun initView() {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        // Visibility is set once from the parsed flags and is not refreshed later.
        mViewBinding.confirm4gFlow.root.visibility =
            if (isNeedRecharge) View.VISIBLE else View.GONE
        mViewBinding.confirm4gFragment.root.visibility =
            if (isSimRemind) View.VISIBLE else View.GONE

        mViewBinding.configCb.setOnCheckedChangeListener { cb, isChecked ->
            isCheck = isChecked
            mViewBinding.nextTv.isEnabled = isChecked
            mViewBinding.nextTv.alpha = if (isChecked) 1f else 0.5f
            SensorsDataAutoTrackHelper.trackViewOnClick(cb)
        }

        mViewBinding.confirm4gFragment.tvHint.text =
            getString(if (isSimError) SharedString.sim_error_hint else SharedString.sim_remind_hint)

        // Only the enabled state is set at start. The 0.5 alpha is applied only when the checkbox
        // changes.
        mViewBinding.nextTv.isEnabled = false
        mViewBinding.nextTv.setOnClickListener {
            // An unticked state returns early without leaving the page.
            if (isCheck != true) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // With a null entity nothing is launched, but the page still finishes below.
            val entity = configNetEntity
            if (entity != null) {
                // 配网类型为 7 时直接返回成功结果
                if (entity.configType == 7) {
                    setResult(RESULT_OK)
                    finish()
                } else if (entity.is4GWifiDev) {
                    // 4G_WIFI双模结果页跳转到等待设备上线页面
                    WaitDeviceOnlineActivity.start(
                        this,
                        entity
                    )
                } else {
                    // The plugin service decides between the native ready screen and the web ready
                    // screen.
                    val iPluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                    // When the plugin service is missing, this falls back to the same page as the
                    // Prinodex app.
                    if (iPluginApi == null || iPluginApi.isPrinodexApp()) {
                        DeviceReadyActivity.start(
                            this, entity
                        )
                    } else {
                        WebReadyActivity.start(
                            this, entity
                        )
                    }
                }
            }
            // Every path that gets past the checkbox guard closes this page, so back from the next
            // screen does not return here.
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 去充值
        mViewBinding.confirm4gFlow.btn4gFlowRecharge.setOnClickListener {
            // The entity is passed on even when null, and this page stays open underneath.
            Confirm4GRechargeActivity.start(this, configNetEntity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                this@Confirm4GActivity.onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(v: View?) {
            }

        })
        // A missing entity falls back to addPath 0 and configType -1. The flags are sent in the
        // combined hex form built by ConfigNetMappers.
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

    /**
     * Leaving by back counts this visit as an error page before the normal back handling runs.
     */
    override fun onBackPressed() {
        ConfigNetReportRepository.getInstance()
            .recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // The safe cast yields null when the extra is missing or of another type, and the flags
        // then default to false.
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as? ConfigNetEntity
        isNeedRecharge = configNetEntity?.isNeedRecharge ?: false
        isSimRemind = configNetEntity?.isSimRemind ?: false
        isSimError = configNetEntity?.isSimError ?: false
        Logger2.info(TAG, "isNeedRecharge= $isNeedRecharge, isSimRemind= $isSimRemind, configNetEntity= $configNetEntity")
    }

    override fun onPreViewCreate() {
        super.onPreViewCreate()
        // The observer is tied to this activity's lifecycle. Any value on key_start_bind records
        // an error page and closes the screen.
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            ConfigNetReportRepository.getInstance()
                .recordErrorPage(getPageName(), pageKey = reportPageKey)
            finish()
        }
    }

}
