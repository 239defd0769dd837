package com.landalia.compo_impl_push.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_impl_push.R
import logging.Logger2

/**
 * The alarm screen that OnlineAlarmApiImpl starts for an online alarm: it names the device and the
 * alarm time, opens the live view of the device ("picture" carries the device id) or closes.
 */
class AlarmWithPictureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_with_picture)
        val deviceId = intent.getStringExtra("picture")
        Logger2.info(TAG, "alarm ${intent.getLongExtra("alarm_id", 0)} type ${intent.getIntExtra("alarm_type", 0)} device $deviceId")
        findViewById<TextView>(R.id.tvAlarmDevice)?.text = intent.getStringExtra("sensorName")
        findViewById<TextView>(R.id.tvAlarmTime)?.text = intent.getStringExtra("alarmTime")
        findViewById<Button>(R.id.btnAlarmCheck)?.setOnClickListener {
            if (!deviceId.isNullOrEmpty()) {
                val config = MonitorLaunchConfig.Builder().setDeviceId(deviceId).build()
                ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                    ?.startMonitorActivity(this, config)
            }
            finish()
        }
        findViewById<Button>(R.id.btnAlarmClose)?.setOnClickListener { finish() }
    }

    companion object {
        private const val TAG = "AlarmWithPictureActivity"
    }
}
