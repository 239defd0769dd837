/*
 * Portrait entry point for the monitor screen. It adds only a launcher that stores the
 * MonitorLaunchConfig under the same "launch_config" key the landscape variant uses, and inherits
 * everything else from MainMonitorActivity.
 */
package com.landalia.impl_monitor.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import logging.Logger2

class MainMonitorPortraitActivity : MainMonitorActivity() {

    companion object {
        private const val TAG = "MainMonitorPortraitActivity"

        @JvmStatic
        fun startActivity(context: Context, config: MonitorLaunchConfig) {
            Logger2.info(TAG, "startActivity(..), MonitorLaunchConfig = $config")
            Intent(context, MainMonitorPortraitActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putSerializable("launch_config", config)
                putExtras(bundle)
                // A context that is not an Activity has no task to join, so the new screen gets
                // its own task.
                if (context !is Activity)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }
}
