/*
 * Reads the ConfigNetEntity from the intent and branches on successType. The two bind types each
 * put their fragment in fl_config_success. Any other value shows AddSuccessDialog over the empty
 * layout, and closing it finishes the activity. The dialog's monitor button asks ServiceLocator
 * for IMonitorCompoApi to open the device.
 */
package com.landalia.compo_impl_confignet.ui.configsuccess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.dialog.AddSuccessDialog
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.configsuccess.firstbind.FirstBindSuccessFragment
import com.landalia.compo_impl_confignet.ui.configsuccess.notfirst.NotFirstBindSuccessFragment
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseActivity
import logging.Logger2

/**
 * The end of the add flow for a G device or a received share: by the entity's successType, the
 * first-bind page, the not-first-bind page, or the add-success dialog over an empty page.
 */
class ConfigSuccessActivity : ABaseActivity() {

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        // No toolbar, since the fragment or dialog supplies the whole screen.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        setContentView(R.layout.activity_config_success)
        // A non-null cast, so a start without the extra throws here. launch always puts it.
        val entity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity
        Logger2.info(TAG, "successType = ${entity.successType}, deviceId = ${entity.mDeviceId}")
        when (entity.successType) {
            ConfigNetEntity.CONFIG_SUCCESS_TYPE_FIRST_BIND -> showFragment(FirstBindSuccessFragment.newInstance(entity))
            ConfigNetEntity.CONFIG_SUCCESS_TYPE_NOT_FIRST_BIND -> showFragment(NotFirstBindSuccessFragment.newInstance(entity))
            else -> showAddSuccessDialog(entity)
        }
    }

    private fun showFragment(fragment: androidx.fragment.app.Fragment) {
        // replace drops any fragment already in the container, so only one success page shows.
        supportFragmentManager.beginTransaction().replace(R.id.fl_config_success, fragment).commit()
    }

    private fun showAddSuccessDialog(entity: ConfigNetEntity) {
        val dialog = AddSuccessDialog(this)
        // A null deviceName falls back to the device id.
        dialog.setDeviceInfo(entity.mDeviceId, null, entity.deviceName ?: entity.mDeviceId)
        dialog.setAddSuccessClickListener(object : AddSuccessDialog.AddSuccessClickListener {
            override fun onMonitorClick(deviceId: String) {
                val config = MonitorLaunchConfig.Builder().setDeviceId(deviceId).build()
                // With no monitor service registered, the tap opens nothing.
                ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                    ?.startMonitorActivity(this@ConfigSuccessActivity, config)
            }

            // Nothing extra here; closing the page is left to the dismiss listener.
            override fun onLaterClick(deviceId: String) {
            }
        })
        // Each way the dialog closes also closes the page, so the user is not left on the empty
        // layout.
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }

    companion object {
        private const val TAG = "ConfigSuccessActivity"
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"

        @JvmStatic
        fun launch(context: Context, configNetEntity: ConfigNetEntity) {
            val intent = Intent(context, ConfigSuccessActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            // A non-Activity context needs NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
