/*
 * Declares three overloads that open the device sharing screen for a contact that may be null.
 * They differ in whether they also pass a page origin code or a Bundle of extra data. The
 * companion holds the origin codes.
 */
package com.landalia.api_share_dev.master

import android.content.Context
import android.os.Bundle
import com.landalia.contact.Contact
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.sharedevice.api_impl.MasterShareDeviceImpl")
interface IMasterShareDevApi : LifecycleMountable {
    /**
     * 启动设备分享
     */
    fun startShareDeviceActivity(ctx: Context, contact: Contact?)

    /**
     * 启动设备分享
     *
     * @param fromPage FROM_PAGE_ADD_SUCCESS
     * FROM_PAGE_DEVICE_LIST
     * FROM_PAGE_ADD_SUCCESS_DIALOG
     */
    fun startShareDeviceActivity(context: Context, contact: Contact?, fromPage: Int)

    /**
     * Variant that carries extras in a Bundle instead of a fromPage code.
     */
    fun startShareDeviceActivity(context: Context, contact: Contact?, extData: Bundle)

    /**
     * 保存从什么页面启动
     * 添加成功   列表添加   添加成功弹窗
     */
    companion object {
        // FROM_PAGE_NONE, with the value 0, is not among the values the fromPage doc lists.
        const val FROM_PAGE_NONE = 0
        const val FROM_PAGE_ADD_SUCCESS = 1
        const val FROM_PAGE_DEVICE_LIST = 2
        const val FROM_PAGE_ADD_SUCCESS_DIALOG = 3
    }
}
