/*
 * Reads the ConfigNetEntity from the intent, labels the three cards, and hides the Bluetooth and
 * cable cards unless their mode string is in allSupportMode. A card tap changes the entity where
 * that way needs it, then goes through gotoNext. gotoNext records this page as passed before the
 * next page starts. A system back press records an error page instead, and reportPageKey ties both
 * records to this activity instance.
 */
package com.landalia.compo_impl_confignet.ui.choosetype

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityChooseConfigTypeBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.wirednet.ConfirmConnectLineActivity
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView
import logging.Logger2

/**
 * Lets the user pick how a Wi-Fi camera (deviceType 0) joins the network: Bluetooth, a network
 * cable or Wi-Fi. A way shows only when the device lists it in allSupportMode; each card sets the
 * entity's configType as SecondConfigTypeKit does for that way and opens its page.
 */
@PageBinding(ConfigNetPage.CHOOSE_CONFIG_TYPE)
class ChooseConfigTypeActivity : ABaseMVCDBActivity<ActivityChooseConfigTypeBinding>() {

    /**
     * Class name, creation time and hash code give each instance its own key, so two visits are
     * reported apart.
     */
    private val reportPageKey =
        ChooseConfigTypeActivity::class.java.simpleName + "_" + System.currentTimeMillis() + "_" + this.hashCode()
    private var configNetEntity: ConfigNetEntity? = null

    override fun getLayoutId(): Int = R.layout.activity_choose_config_type

    override fun getTitleView(): View = mViewBinding.tvTitle

    override fun initView() {
        // Without the extra the entity is null: the Bluetooth and cable cards are hidden and no
        // card tap does anything.
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity?
        Logger2.info(TAG, "configNetEntity = $configNetEntity")
        // A null entity or a null list counts as no supported modes.
        val modes = configNetEntity?.allSupportMode ?: emptyList<String>()
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View?) {}
        })
        mViewBinding.layoutBleConfig.tvConfigType.text = getString(SharedR.string.config_by_ble)
        mViewBinding.layoutLineConfig.tvConfigType.text = getString(SharedR.string.config_by_line)
        mViewBinding.layoutWifiConfig.tvConfigType.text = getString(SharedR.string.config_by_wifi)
        // Modes are decimal strings of single bits, compared exactly. The Wi-Fi card has no such
        // check and keeps its layout visibility.
        mViewBinding.cardConfigByBle.visibility = if (modes.contains(MODE_BLUETOOTH)) View.VISIBLE else View.GONE
        mViewBinding.cardConfigByLine.visibility = if (modes.contains(MODE_WIRE_CONFIG)) View.VISIBLE else View.GONE
        mViewBinding.cardConfigByBle.setOnClickListener {
            configNetEntity?.let {
                // Changed on the same object that is passed to the next page, so that page sees
                // configType 5.
                it.configType = 5
                gotoNext { ConnectBleActivity.launch(this, it) }
            }
        }
        mViewBinding.cardConfigByLine.setOnClickListener {
            configNetEntity?.let {
                // Cable setup sets configType 2 before the next page gets the entity.
                it.configType = 2
                gotoNext { ConfirmConnectLineActivity.launch(this, it) }
            }
        }
        mViewBinding.cardConfigByWifi.setOnClickListener {
            configNetEntity?.let {
                // Wi-Fi passes the entity with configType as received.
                gotoNext { ConfigWifiActivity.start(this, it) }
            }
        }
    }

    private fun gotoNext(start: () -> Unit) {
        // Recorded before the launch, so the pass is logged even if the next page fails to start.
        ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), reportPageKey)
        start()
    }

    override fun onBackPressed() {
        // Only the system back path reaches this override and logs this page as an error before
        // leaving.
        ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }

    companion object {
        private const val TAG = "ChooseConfigTypeActivity"
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        /**
         * "16" is bit 4 of the mode mask.
         */
        private const val MODE_BLUETOOTH = "16"
        /**
         * "32768" is bit 15 of the mode mask.
         */
        private const val MODE_WIRE_CONFIG = "32768"

        @JvmStatic
        fun launch(context: Context, configNetEntity: ConfigNetEntity) {
            val intent = Intent(context, ChooseConfigTypeActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            // A non-Activity context has no task to start into, so Android needs NEW_TASK here.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
