/*
 * Landscape entry point for the monitor screen. startActivity packs the MonitorLaunchConfig into
 * the intent extras under "launch_config", and onCreate queues one extra configuration pass
 * through the base activity.
 */
package com.landalia.impl_monitor.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import logging.Logger2

class MainMonitorLandActivity : MainMonitorActivity() {

    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "MainMonitorLandActivity"

        @JvmStatic
        fun startActivity(context: Context, config: MonitorLaunchConfig) {
            Logger2.info(TAG, "startActivity(..), MonitorLaunchConfig = $config")
            Intent(context, MainMonitorLandActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putSerializable("launch_config", config)
                putExtras(bundle)
                // A context that is not an Activity has no task to start into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK there.
                if (context !is Activity)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 创建完成后按当前配置再走一次配置变更
        handler.post {
            val newConfig = resources.configuration
            // Posted to the main looper, so this runs only after onCreate has returned. Calling
            // super goes straight to MainMonitorActivity's handling.
            super.onConfigurationChanged(newConfig)
        }
    }
}
