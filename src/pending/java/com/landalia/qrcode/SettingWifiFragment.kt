/*
 * Sets up a Wi-Fi settings screen whose back button finishes the hosting activity. onNextClick
 * chooses between two connection helpers by platform API level, and wifiRequest routes to a dialog
 * helper.
 */
package com.landalia.qrcode

import android.os.Build
import android.view.View
import android.widget.ImageView

import com.landalia.mvvm.MvvmBaseFragment
import com.landalia.mvvm.viewmodel.SettingWifiViewModel
import com.prinodex.R

import g.h0.b.FragmentSettingWifiBinding

class SettingWifiFragment() : MvvmBaseFragment<FragmentSettingWifiBinding, SettingWifiViewModel>() {
    override fun getViewModelClass(): Class<SettingWifiViewModel> {
        return SettingWifiViewModel::class.java
    }

    override fun initData() {
        viewDataBinding.a(this)
        // The back button is looked up inside the title view, so that layout must contain back_btn
        // or the listener call fails on null.
        viewDataBinding.title.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            activity?.finish()
        }
    }

    fun onNextClick(view: View) {
        // Android 10 (API 29) and above take a separate connection path
        if (Build.VERSION.SDK_INT >= 29) {
            handleConnectWifi()
        } else {
            autoConnectWifi()
        }
    }

    fun wifiRequest(view: View) {
        showWifiRequestDialog()
    }

    private fun autoConnectWifi() {}

    private fun handleConnectWifi() {}

    private fun showWifiRequestDialog() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting_wifi
    }
}
