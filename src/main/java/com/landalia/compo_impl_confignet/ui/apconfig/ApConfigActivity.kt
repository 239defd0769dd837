/*
 * Hosts one network-setup fragment, chosen by Android version, and reports the page's start and
 * back-press exits to ConfigNetReportRepository. start puts the ConfigNetEntity into the intent.
 * onContentViewLoad reads it back and, only on a fresh launch, adds the fragment and calls
 * startPage. One reportPageKey per instance is shared by the fragment, startPage and
 * recordErrorPage. A "key_start_bind" event on LiveEventBus closes the activity.
 */
package com.landalia.compo_impl_confignet.ui.apconfig

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.apconfig.auto.AutoApConfigFragment
import com.landalia.compo_impl_confignet.ui.apconfig.manual.ManualApConfigFragment
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseActivity
import logging.Logger2

@PageBinding(ConfigNetPage.CONNECT_DEV_WIFI)
class ApConfigActivity : ABaseActivity() {

    /**
     * Set once per instance from the class name, creation time and hash code, so all reports from
     * this instance carry the same key.
     */
    private val reportPageKey: String =
        "${ApConfigActivity::class.java.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    private fun initLiveData() {
        // The observer follows this activity's lifecycle, and any value posted under the key
        // finishes it.
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            finish()
        }
    }

    private fun startFragment(entity: ConfigNetEntity) {
        // From Android 10 (Q) the manual fragment is used; below it, the automatic one.
        val fragment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ManualApConfigFragment.newInstance(entity, reportPageKey)
        } else {
            AutoApConfigFragment.newInstance(entity, reportPageKey)
        }
        // commitAllowingStateLoss lets the add go through even after state was saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .show(fragment).commitAllowingStateLoss()

        // Reached only on a fresh launch, so a restore does not report the page start twice.
        startPageReport(entity)
    }

    private fun startPageReport(entity: ConfigNetEntity) {
        // Permission states are read at the time of this call.
        ConfigNetReportRepository.getInstance().startPage(
            getPageName(),
            ConfigNetMappers.toInMode(entity.addPath),
            ConfigNetMappers.toAddMode(entity.configType),
            entity.mDeviceId,
            entity.token,
            PermissionChecker.getLocationPermissionState(this),
            PermissionChecker.getBlePermissionState(this),
            PermissionChecker.getCameraPermissionState(this),
            ConfigNetMappers.combineHexFlags(entity.allSupportMode),
            reportPageKey
        )
    }

    override fun onBackPressed() {
        // A back press is logged as an error page under the same key before the default back
        // handling runs.
        ConfigNetReportRepository.getInstance()
            .recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }

    override fun onContentViewLoad(save: Bundle?) {
        Logger2.info(TAG, "loadContentView")
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        setContentView(R.layout.activity_ap_config)

        initLiveData()

        // The cast throws if the extra is missing or of another type.
        val configEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity
        // On restore the fragment manager brings back the existing fragment, so adding it again
        // would duplicate it.
        if (save == null) {
            startFragment(configEntity)
        }
    }

    companion object {

        private const val TAG = "ApConfigActivity"
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"

        @JvmStatic
        fun startApConfigActivity(
            context: Context,
            configNetEntity: ConfigNetEntity
        ) {
            // A static entry point for Java callers that works the same as start.
            start(context, configNetEntity)
        }

        fun start(
            context: Context,
            configNetEntity: ConfigNetEntity
        ) {
            val intent = Intent(context, ApConfigActivity::class.java)
            intent.putExtra(
                KEY_CONFIG_NET_ENTITY,
                configNetEntity
            )
            context.startActivity(intent)
        }
    }
}
