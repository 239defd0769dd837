/*
 * Decides which invitation page the activity should show and keeps the reason for an invalid
 * invite. The page type goes out through mPageTypeLD via postValue, so observers get it later on
 * the main thread.
 */
package com.landalia.compo_impl_confignet.ui.device_share.invite_info

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.landalia.lib_base_architecture.vm.ABaseVM

class DevShareInviteInfoVM : ABaseVM() {

    companion object {
        private const val TAG = "DevShareInviteInfoVM"
    }

    //页面类型 0：正常页面 1：失效页面
    val mPageTypeLD = MutableLiveData<Int>()

    //失效原因
    var mInvalidInfo: String? = null

    /**
     * 初始化设备信息
     */
    fun initData(
        pageType: Int,
        inviteCode: String?,
        masterName: String?,
        deviceId: String?,
        permission: Long,
        expireTime: Long,
        invalidInfo: String?
    ) {
        mInvalidInfo = invalidInfo
        // Example: pageType 0 with inviteCode "" still posts 1. A normal page is shown only when
        // both the invite code and the device id are non-empty.
        if (pageType == 1 || TextUtils.isEmpty(inviteCode) || TextUtils.isEmpty(deviceId)) {
            mPageTypeLD.postValue(1)
        } else {
            mPageTypeLD.postValue(0)
        }
    }

    /**
     * Overwrites any earlier reason, even with null. It always switches the page to invalid.
     */
    fun showInvalidInfo(invalidInfo: String? = null) {
        mInvalidInfo = invalidInfo
        mPageTypeLD.postValue(1)
    }

}
