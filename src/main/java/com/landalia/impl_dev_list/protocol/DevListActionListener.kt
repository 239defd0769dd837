/*
 * Declares the callbacks a device list sends to its host: refreshes of a single device's switch,
 * signal, upload progress, permission or any named property by contact id, refreshes of defence
 * state and version for a whole Contact, opening cloud storage, primary and secondary button
 * actions, and app events such as going to the background, refresh requests and back presses.
 */
package com.landalia.impl_dev_list.protocol

import com.landalia.api_dev_list.entity.SmartDefenceMsgResp
import com.landalia.contact.Contact

interface DevListActionListener {
    /**
     * 刷新设备开关状态
     */
    fun refreshDevSwitch(contactId: String, isOpen: Boolean)

    /**
     * 刷新设备信号
     */
    fun refreshDevSignal(contactId: String, signal: Byte)

    fun refreshUploadImageCloud(contactId: String, present: Int)

    /**
     * Generic over the value type so one method can update any named property; onError is optional
     * and receives a Boolean.
     */
    fun <T : Any> refreshContactProperty(contactId: String, propertyName: String, value: T, onError: ((Boolean) -> Unit)? = null)
    /**
     * 是否必要的布防状态刷新
     */
    fun refreshDevDefenceState(contact: Contact): Unit
    fun refreshContactUpVersion(contact: Contact):Unit
    /**刷新设备权限 */
    fun refreshDevPermission(contactId: String, permission: Long)

    /** 直接打开云存储 */
    fun intoCloudStorage(contactId: String, contact: Contact, contactPassword: String?)

    /**应用程序切换到后台 */
    fun onBackground(): Unit
    fun onRefreshRequested(): Unit

    /**
     * 主要功能按钮点击事件（moreAction）
     */
    fun onPrimaryAction(contactId: String, contact: Contact, devType:String?): Unit

    /**
     * 次要功能按钮点击事件（moreAction）
     */
    fun onSecondaryAction(contactId: String, contact: Contact, devType: String?): Unit

    fun onKeyBackClick()

    @Deprecated("")
    fun receiveQuateMexMsg(smartDefenceMsgResp: SmartDefenceMsgResp)
}
