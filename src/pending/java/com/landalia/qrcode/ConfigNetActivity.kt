/*
 * Hosts the network-configuration flow by reading the connect type, album flag, visitor password
 * and scanned network mode from the launching intent, copying them under the same keys into a
 * bundle, and starting a navigation graph with that bundle. The config-net exit filter is
 * registered while data initialises and unregistered in onDestroy, so the two calls must stay
 * paired.
 */
package com.landalia.qrcode

import android.os.Bundle
import androidx.navigation.Navigation
import com.landalia.entity.QRcodeScanNetworkMode
import com.landalia.mvvm.MvvmBaseActivity
import com.landalia.mvvm.viewmodel.BaseViewModel
import com.fenrevo.iotvideo.utils.LogUtils
import com.prinodex.R
import g.h0.b.a

class ConfigNetActivity : MvvmBaseActivity<a, BaseViewModel>() {

    private var configNetType = 0
    private var fromAlbum: Boolean = false
    private var password: String? = ""
    private var codeScanNetworkMode: QRcodeScanNetworkMode? = null

    override fun initData() {
        regConfigNetExitFilter()
        configNetType = intent.getIntExtra("connectType", 0)
        fromAlbum = intent.getBooleanExtra("addFromAlbum", false)
        password = intent.getStringExtra("visitorUserPwd")
        // as? yields null when the extra is absent or not a QRcodeScanNetworkMode, and that null
        // is forwarded unchanged.
        codeScanNetworkMode = intent.getSerializableExtra("qRcodeScanNetworkMode") as? QRcodeScanNetworkMode

        LogUtils.d(TAG, "initData configNetType: $configNetType")

        val navController = Navigation.findNavController(this, R.id.fragment)
        val bundleFiled = Bundle()
        bundleFiled.apply {
            putInt("connectType", configNetType)
            putBoolean("addFromAlbum", fromAlbum)
            putString("visitorUserPwd", password)
            putSerializable("qRcodeScanNetworkMode", codeScanNetworkMode)
        }
        // Setting the graph with bundleFiled hands these values to its start destination as
        // arguments, so the keys must match those read back, as in ConfigNetFragment.initData.
        navController.setGraph(2131623937, bundleFiled)
    }

    /*
    * 退出界面*/
    override fun onDestroy() {
        super.onDestroy()
        unRegConfigNetExitFilter()
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return BaseViewModel::class.java
    }

    override fun getActivityCode(): Int {
        return 162
    }

    override fun getLayoutId(): Int {
        return 2131492925
    }

    companion object {
        const val TAG = "ConfigNetActivity"
    }
}
