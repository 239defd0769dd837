/*
 * Shows the screen before network setup starts. initData reads the forwarded arguments, picks two
 * tip layouts from either the connect type or the scanned network mode, inflates them, and ties
 * the binding's checked state to viewModel.buttonData. onNextClick proceeds only when that value
 * is true. With a scanned device id, it dispatches by network mode in goConfigNetwork; without
 * one, it dispatches by netType to the local device list or the AP Wi-Fi setup screen.
 */
package com.landalia.qrcode

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landalia.activity.ApConfigWifiActivity
import com.landalia.activity.ConfigurationDeviceActivity
import com.landalia.activity.LocalDeviceListActivity
import com.landalia.contact.Contact
import com.landalia.entity.QRcodeScanNetworkMode
import com.landalia.mvvm.MvvmBaseFragment
import com.landalia.mvvm.viewmodel.ConfigNetViewModel
import com.landalia.utils.T
import com.landalia.utils.Utils
import com.fenrevo.iotvideo.utils.LogUtils
import com.prinodex.R
import g.h0.b.g_2

class ConfigNetFragment : MvvmBaseFragment<g_2, ConfigNetViewModel>() {

    /**
     * Null when arguments are absent and 0 when only the key is missing; later branches compare it
     * with 101, 0, 1 and 3.
     */
    private var netType: Int? = 0
    private var fromAlbum: Boolean = false
    private var password: String = ""
    private var codeScanNetworkMode: QRcodeScanNetworkMode? = null
    /**
     * Set in onAttach, so it is usable from initData and click handlers, but reading it before
     * attach throws.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun getViewModelClass(): Class<ConfigNetViewModel>? {
        return ConfigNetViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return 2131493206
    }

    override fun initData() {
        netType = arguments?.getInt("connectType")
        // A missing arguments bundle throws here, while a missing key reads as false.
        fromAlbum = arguments?.getBoolean("addFromAlbum") ?: throw NullPointerException()
        // When arguments or the key is missing, the password falls back to an empty string.
        password = arguments?.getString("visitorUserPwd") ?: ""
        codeScanNetworkMode = arguments?.getSerializable("qRcodeScanNetworkMode") as? QRcodeScanNetworkMode

        LogUtils.d(TAG, "initData netType: $netType")

        viewDataBinding.a(this)
        val firstTipLayoutId: Int
        val secondTipLayoutId: Int
        // Without a scanned device id, the layouts depend on netType (101 versus anything else);
        // with one, they depend on the network mode (6 versus anything else). A non-101 type and a
        // non-6 mode share the same pair of layouts.
        if (Utils.isEmpty(codeScanNetworkMode?.deviceID)) {
            firstTipLayoutId = if (netType == 101) {
                2131493708
            } else {
                2131493707
            }
            secondTipLayoutId = if (netType == 101) {
                2131493709
            } else {
                2131493712
            }
        } else {
            val networkMode = codeScanNetworkMode?.networkMode
            firstTipLayoutId = if (networkMode == 6) {
                2131493710
            } else {
                2131493707
            }
            secondTipLayoutId = if (networkMode == 6) {
                2131493711
            } else {
                2131493712
            }
        }
        //add common layout
        LayoutInflater.from(context).inflate(firstTipLayoutId, viewDataBinding.x)
        LayoutInflater.from(context).inflate(secondTipLayoutId, viewDataBinding.y)
        //是否已阅读协议按钮
        viewModel.buttonData.value = viewDataBinding.w.isChecked //设置默认Button数据状态
        viewDataBinding.run {
            //设置标题栏
            A.run {
                findViewById<TextView>(R.id.tv_setting).run {
                    text = resources.getText(2131755066)
                }
            }

            // Placement follows netType even when a device id chose the layouts. For 101 the
            // styled text goes into the first tip container, otherwise into the second, each time
            // combining two strings with separate color and dimension values.
            if (netType != 101) {
                val firstTipText = resources.getString(R.string.AA2083)
                val secondTipText = resources.getString(R.string.AA2081)
                val twoColorSizeStyleString = Utils.getTwoColorSizeStyleString(firstTipText, secondTipText, resources.getColor(2131099913), resources.getColor(2131099905)
                        , resources.getDimension(2131166249).toInt(), resources.getDimension(2131166247).toInt())
                y.findViewById<TextView>(R.id.first_tip_tv).text = twoColorSizeStyleString
            } else {
                val firstTipText = resources.getString(R.string.AA2087)
                val secondTipText = resources.getString(R.string.AA2088)
                val twoColorSizeStyleString = Utils.getTwoColorSizeStyleString(firstTipText, secondTipText, resources.getColor(2131099913), resources.getColor(2131099905)
                        , resources.getDimension(2131166249).toInt(), resources.getDimension(2131166247).toInt())
                x.findViewById<TextView>(R.id.first_tip_tv).text = twoColorSizeStyleString
            }

            // Keeps buttonData in step with every toggle so onNextClick reads the current state.
            w.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.buttonData.value = isChecked
            }

            A.run {
                // Back finishes the whole host activity rather than popping the navigation stack.
                findViewById<ImageView>(R.id.back_btn).setOnClickListener { v: View? -> activity?.finish() }
            }

        }
    }

    fun onNextClick() {
        LogUtils.d(TAG, "onCompleteClick")
        val isReaded = viewModel.buttonData.value
        // Throws if initData has not set buttonData; a false value only shows a toast.
        if (isReaded!!) {
            // A scanned device id takes priority over netType.
            if (!Utils.isEmpty(codeScanNetworkMode?.deviceID)) {
                goConfigNetwork(fromAlbum, password)
            } else {
                // Example: netType 101 opens LocalDeviceListActivity, and 0, 1 or 3 open
                // ApConfigWifiActivity with that same type; any other value starts nothing.
                if (netType == 101) {
                        val intent = Intent(mContext, LocalDeviceListActivity::class.java)
                        intent.putExtra("connectType", netType!!)
                        mContext.startActivity(intent)
                } else if (netType == 1 || netType == 3 || netType == 0) {
                    val intent = Intent(mContext, ApConfigWifiActivity::class.java)
                    intent.putExtra("connectType", netType!!)
                    mContext.startActivity(intent)
                }
            }
        } else {
            T.show(mContext, mContext.resources.getString(2131755067), 1)
        }
    }

    /**
     * 进行配置网络
     */
    private fun goConfigNetwork(addFromAlbum: Boolean, visitorUserPwd: String) {
        var intentApConfig: Intent
        LogUtils.d(TAG, "goConfigNetwork addFromAlbum:$addFromAlbum, $codeScanNetworkMode.networkMode")
        // Maps the scanned mode to the next screen: modes 0 and 1 give connectType 0, 5 gives 4, 3
        // keeps 3, 2 gives 1, and 6 opens ConfigurationDeviceActivity. A null or unlisted mode
        // starts nothing. In every started branch, fromType is 102 for an album image and 101
        // otherwise.
        when (codeScanNetworkMode?.networkMode) {
            0, 1 -> {
                // 去连接AP配置网络Intent(摄像机)
                intentApConfig = Intent(mContext, ApConfigWifiActivity::class.java)
                intentApConfig.putExtra("connectType", 0)
                intentApConfig.putExtra("deviceId", codeScanNetworkMode?.deviceID)
                intentApConfig.putExtra("fromType", if (addFromAlbum) 102 else 101)
                intentApConfig.putExtra("visitorUserPwd", visitorUserPwd)
                startActivity(intentApConfig)
            }
            5 -> {
                // 去连接AP配置网络Intent（产品）
                intentApConfig = Intent(mContext, ApConfigWifiActivity::class.java)
                intentApConfig.putExtra("connectType", 4)
                intentApConfig.putExtra("deviceId", codeScanNetworkMode?.deviceID)
                intentApConfig.putExtra("fromType", if (addFromAlbum) 102 else 101)
                intentApConfig.putExtra("visitorUserPwd", visitorUserPwd)
                startActivity(intentApConfig)
                // Only this branch finishes the host activity after starting the next screen.
                activity?.finish()
            }
            3 -> {
                intentApConfig = Intent(mContext, ApConfigWifiActivity::class.java)
                intentApConfig.putExtra("connectType", 3)
                intentApConfig.putExtra("deviceId", codeScanNetworkMode?.deviceID)
                intentApConfig.putExtra("fromType", if (addFromAlbum) 102 else 101)
                intentApConfig.putExtra("visitorUserPwd", visitorUserPwd)
                startActivity(intentApConfig)
            }
            6 -> {
                val intent = Intent(mContext, ConfigurationDeviceActivity::class.java)
                // Here the device id travels inside a Contact as contactId instead of as a
                // deviceId extra, with serverNotify set to true.
                val contact = Contact()
                contact.contactId = codeScanNetworkMode?.deviceID
                intent.putExtra("serverNotify", true)
                intent.putExtra("contact", contact)
                intent.putExtra("fromType", if (addFromAlbum) 102 else 101)
                intent.putExtra("visitorUserPwd", visitorUserPwd)
                startActivity(intent)
            }
            2 -> {
                intentApConfig = Intent(mContext, ApConfigWifiActivity::class.java)
                intentApConfig.putExtra("connectType", 1)
                // This branch passes only connectType and fromType, without deviceId or
                // visitorUserPwd.
                intentApConfig.putExtra("fromType", if (addFromAlbum) 102 else 101)
                startActivity(intentApConfig)
            }
            else -> {

            }
        }
    }

    companion object {
        const val TAG = "ConfigNetFragment"
    }
}
