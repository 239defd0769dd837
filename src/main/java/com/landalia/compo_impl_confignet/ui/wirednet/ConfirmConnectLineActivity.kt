/*
 * Shows a step where the user confirms the network cable is plugged in before wired network setup
 * continues. launch puts a ConfigNetEntity and a second-add flag into the Intent, and
 * onParseParams reads them back. initView then uses those fields to decide whether the no-cable
 * entry shows and to open a report session. The next button, the no-cable entry, back press and
 * the "key_start_bind" event each record a success or error under the same reportPageKey. The
 * checkbox and the llConfirm row both drive isConfirm, which enables the next button.
 */
package com.landalia.compo_impl_confignet.ui.wirednet

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityConfirmConnectLineBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.qrcodeconfig.QRCodeConfigActivity
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView

@PageBinding(ConfigNetPage.CONFIRM_NET_CABLE)
class ConfirmConnectLineActivity :
    ABaseMVCDBActivity<ActivityConfirmConnectLineBinding>() {
    private var configNetEntity: ConfigNetEntity? = null
    private var comeFromSecondAdd = false
    private var isConfirm = false
    /**
     * Joins the class name, creation time in milliseconds and identity hash, giving
     * "ConfirmConnectLineActivity_<millis>_<hash>", so two instances of this page report under
     * different keys; startPage and every record call must pass this same value.
     */
    private val reportPageKey =
        ConfirmConnectLineActivity::class.java.simpleName + "_" + System.currentTimeMillis() + "_" + this.hashCode()

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_connect_line
    }

    override fun initView() {
        mViewBinding!!.tvTitle.setTitleBgColor(resources.getColor(SharedR.color.title_bg_color))
        // 添加路径为101或102且支持模式"32"时，显示未连接网线入口
        val noLineGone =
            if (((configNetEntity?.addPath == 101) || (configNetEntity?.addPath == 102))
                && configNetEntity?.allSupportMode?.contains("32") == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        mViewBinding!!.tvNoLine.visibility = noLineGone
        mViewBinding!!.tvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View?) {
            }
        })
        // Tapping the row flips isConfirm and pushes it into the checkbox; if that changes the
        // checked state, the checkbox listener below runs and sets the same values again, so both
        // paths end in step.
        mViewBinding!!.llConfirm.setOnClickListener {
            isConfirm = !isConfirm
            mViewBinding!!.configCb.setChecked(isConfirm)
            mViewBinding!!.nextTv.setEnabled(isConfirm)
            // Dims the button to half opacity while it is disabled.
            mViewBinding!!.nextTv.setAlpha(if (isConfirm) 1.0f else 0.5f)
        }
        mViewBinding!!.configCb.setOnCheckedChangeListener { buttonView, isChecked ->
            isConfirm = isChecked
            mViewBinding!!.nextTv.setEnabled(isChecked)
            mViewBinding!!.nextTv.setAlpha(if (isChecked) 1.0f else 0.5f)
        }
        // Starts disabled to match isConfirm being false, so Next works only after the user
        // confirms.
        mViewBinding!!.nextTv.setEnabled(false)
        mViewBinding!!.nextTv.setOnClickListener {
            configNetEntity?.let {
                // 若从二次添加过来，则移除模式"32768"
                if (comeFromSecondAdd && it.allSupportMode.contains("32768")) {
                    // This changes the shared entity in place before it is handed to the wired
                    // setup page.
                    it.allSupportMode.remove("32768")
                }
                ConfigNetReportRepository.getInstance()
                    .recordPageSuccess(getPageName(), pageKey = reportPageKey)
                WiredNetConfigActivity.startActivity(this, it)
            }
        }
        mViewBinding!!.tvNoLine.setOnClickListener {
            configNetEntity?.let {
                // Sets configType to 0 before routing; the page opened depends on the Wi-Fi
                // credentials. Only when both name and password are null does it go to
                // ConfigWifiActivity to collect them; otherwise it goes to QR code setup.
                it.configType = 0
                if (it.wifiName == null && it.wifiPwd == null) {
                    ConfigNetReportRepository.getInstance()
                        .recordPageSuccess(getPageName(), pageKey = reportPageKey)
                    ConfigWifiActivity.start(this, it)
                } else {
                    ConfigNetReportRepository.getInstance()
                        .recordPageSuccess(getPageName(), pageKey = reportPageKey)
                    QRCodeConfigActivity.launch(this, it, false)
                }


                // Closes this page after either route, whereas the Next button leaves it open.
                finish()
            }
        }
        // Runs while the entity still holds its incoming configType, since only the button
        // handlers change it; a null entity falls back to addPath 0 and configType -1.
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
            reportPageKey,
        )
    }

    override fun onBackPressed() {
        // Records the page as an error before the default back handling closes it.
        ConfigNetReportRepository.getInstance()
            .recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // If the extra is missing this is null, and initView then acts as for a null entity.
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity?
        comeFromSecondAdd = intent.getBooleanExtra(KEY_COME_FROM_SECOND_ADD, false)

        // 收到 key_start_bind 消息时上报并关闭该页面
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            ConfigNetReportRepository.getInstance()
                .recordErrorPage(getPageName(), pageKey = reportPageKey)
            finish()
        }
    }

    companion object {
        private const val TAG = "ConfirmConnectLineActivity"

        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        private const val KEY_COME_FROM_SECOND_ADD = "key_come_from_second_add"

        fun launch(
            context: Context,
            configNetEntity: ConfigNetEntity,
            comeFromSecondAdd: Boolean = false
        ) {
            val intent = Intent(context, ConfirmConnectLineActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            intent.putExtra(KEY_COME_FROM_SECOND_ADD, comeFromSecondAdd)
            if (context is Application) {
                // A context that is not an Activity has no task to start into, so NEW_TASK is
                // needed.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * Lets Java callers use a static method; they must pass comeFromSecondAdd because Java
         * does not see Kotlin default arguments.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            entity: ConfigNetEntity,
            comeFromSecondAdd: Boolean
        ) {
            launch(context, entity, comeFromSecondAdd)
        }
    }
}
