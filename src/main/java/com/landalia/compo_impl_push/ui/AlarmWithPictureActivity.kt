package com.landalia.compo_impl_push.ui

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.componentlocator.ServiceLocator
import com.bumptech.glide.Glide
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_impl_push.R
import logging.Logger2

/**
 * The alarm screen that OnlineAlarmApiImpl starts for an online alarm: it names the device and the
 * alarm time, opens the live view of the device or closes. An online alarm ("isOnline") carries the
 * device id in "picture"; a cloud camera's alarm carries it in "alarm_id" and the event's picture
 * address in "picture", which is shown.
 */
class AlarmWithPictureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_with_picture)
        val isOnline = intent.getBooleanExtra("isOnline", false)
        val deviceId = if (isOnline) intent.getStringExtra("picture") else intent.getLongExtra("alarm_id", 0).toString()
        Logger2.info(TAG, "alarm ${intent.getLongExtra("alarm_id", 0)} type ${intent.getIntExtra("alarm_type", 0)} device $deviceId")
        findViewById<TextView>(R.id.tvAlarmDevice)?.text = intent.getStringExtra("sensorName").takeUnless { it.isNullOrEmpty() }
            ?: ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId.orEmpty())?.contactName ?: deviceId
        if (!isOnline) Glide.with(this).load(intent.getStringExtra("picture")).into(findViewById<ImageView>(R.id.ivAlarmPicture)!!)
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
