/*
 * Hosts NewQuateMexFragment for one device. The static starter packs the device id into the
 * Intent, onParseParams reads it back, and initView adds a fragment built from that id to the
 * container. The id must be parsed before initView runs, or the fragment receives null.
 */
package com.landalia.impl_cloud_quatemex

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.ActivityNewQuateMexBinding
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity

/**
 * 智能云存新页面
 */
class NewQuateMexActivity: ABaseMVCDBActivity<ActivityNewQuateMexBinding>() {

    private var deviceId: String? = null

    companion object {
        private const val TAG = "NewQuateMexActivity"
        const val KEY_DEVICE_ID = "key_device_id"

        @JvmStatic
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, NewQuateMexActivity::class.java)
            // A non-Activity context, such as an Application, has no task to join, so
            // FLAG_ACTIVITY_NEW_TASK is needed.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(KEY_DEVICE_ID, deviceId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_smart_guard

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // Null when the extra is absent; it is passed to the fragment unchanged.
        deviceId = intent.getStringExtra(KEY_DEVICE_ID)
    }

    override fun initView() {
        initFragment()
    }

    private fun initFragment() {
        val fragment = NewQuateMexFragment.newInstance(deviceId)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, fragment)
            .show(fragment)
            .commitAllowingStateLoss()
    }
}
