/*
 * Reads a shared string from the launching intent's "result" extra, stores it in the view model
 * and wraps it in a ShareUrlEntity that every other method consults through shareUrlValidate. The
 * connect button is enabled only when the entity reports isShareUrl. Connecting passes the entity
 * to DeviceBindMasterAndAddVisitorActivity with isMaster false, then finishes this screen.
 * parseDeviceId and parseShareContent return an empty id or a network error message when the share
 * is not valid.
 */
package com.landalia.qrcode

import android.content.Intent

import com.landalia.activity.DeviceBindMasterAndAddVisitorActivity
import com.landalia.entity.ShareUrlEntity
import com.landalia.mvvm.MvvmBaseActivity
import com.landalia.mvvm.viewmodel.ReceiveShareCameraViewModel
import com.fenrevo.iotvideo.utils.LogUtils
import com.prinodex.R

import g.h0.b.ActivityReceiveShareCameraBinding

class ReceiveShareCameraActivity : MvvmBaseActivity<ActivityReceiveShareCameraBinding, ReceiveShareCameraViewModel>() {

    companion object {
        const val TAG: String = "ReceiveShareActivity"
    }

    /**
     * Assigned in initData, so any method reading it before initData runs throws, since the
     * property is lateinit.
     */
    lateinit var shareUrlEntity: ShareUrlEntity


    override fun getViewModelClass(): Class<ReceiveShareCameraViewModel> {
        return ReceiveShareCameraViewModel::class.java
    }

    override fun initData() {
        viewDataBinding.a(this)
        viewModel.shareData.value = intent.getStringExtra("result")
        LogUtils.d(TAG, "shareUrlEntity ${viewModel.shareData.value}")
        shareUrlEntity = ShareUrlEntity(viewModel.shareData.value)
        viewDataBinding.connectTv.isEnabled = shareUrlValidate()


        viewDataBinding.backBtn.setOnClickListener {
            finish()
        }
    }

    fun onConnectClick() {
        val intent = Intent(this, DeviceBindMasterAndAddVisitorActivity::class.java)

        LogUtils.d(TAG, "onConnectClick\uff1a $shareUrlEntity")
        intent.putExtra("isMaster", false)
        intent.putExtra("shareEntity", shareUrlEntity)
        startActivity(intent)
        finish()
    }

    fun parseDeviceId(): String {
        if (shareUrlValidate())
            return shareUrlEntity.deviceId
        return ""
    }

    fun parseShareContent(): String {
        var tip: String

        if (shareUrlValidate()) {
            val stringTip = "${resources.getString(R.string.AA2056)}"
            // The AA2056 format string receives the sharer name first and the device id second.
            tip = String.format(stringTip, shareUrlEntity.sharerName, shareUrlEntity.deviceId)


        } else {
            tip = "${resources.getString(R.string.network_error)}"
        }

        return tip

    }

    private fun shareUrlValidate(): Boolean {
        return shareUrlEntity.isShareUrl
    }


    override fun getActivityCode(): Int {
        return 165
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_receive_share_camera
    }
}
