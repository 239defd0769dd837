/*
 * Opens the value-added service web page in WebViewActivity for a device contact, taking the page
 * URL from the debug service's web server settings. openVasWebViewByDevId resolves a contact from
 * a device id and hands it to openVasWebView. That method checks VAS support and access, then
 * picks the tutorial or pay URL. openVasWebViewForContact skips those checks and opens the AI
 * capacity page. The singleton holds one flag, needUpdateDeviceInfo, for the whole process;
 * openVasWebView sets it to true once its checks pass, and the getter and setter expose it.
 */
package com.landalia.impl_webview.kits

import android.content.Context
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.device2.Uint32Checker
import logging.Logger2
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.web_url.AiCapacityId
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import com.landalia.impl_webview.ui.activity.WebViewActivity

object OpenWebViewKits {
    private const val TAG = "OpenWebViewKits"

    /**
     * 是否需要刷新设备信息
     */
    private var needUpdateDeviceInfo = false

    fun getNeedUpdateDeviceInfo(): Boolean {
        Logger2.info(TAG, "getNeedUpdateDeviceInfo: $needUpdateDeviceInfo")
        return needUpdateDeviceInfo
    }

    /**
     * Each change is logged, and the value lives only in this object's memory for the life of the
     * process.
     */
    fun setNeedUpdateDeviceInfo(needUpdateDeviceInfo: Boolean) {
        Logger2.info(TAG, "setNeedUpdateDeviceInfo: $needUpdateDeviceInfo")
        this.needUpdateDeviceInfo = needUpdateDeviceInfo
    }

    fun openVasWebViewForContact(
        context: Context,
        contact: Contact?,
        extra1: String?,
        extra2: String?,
        extra3: String?
    ): Boolean {
        // The result only reports whether a contact was given. If the debug service or its web
        // server URL lookup yields null, nothing opens, yet true is still returned.
        contact?.let {
            val permission = contact.permission
            val vasUrl = ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getAiCapacityUrl(
                AiCapacityId.NONE)
            Logger2.info(TAG, "contact support v platform vas:$permission,vasUrl:$vasUrl")
            ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getAiCapacityUrl(AiCapacityId.NONE)
                ?.let { aiCapacityUrl ->
                    WebViewActivity.startWebView(
                        context,
                        aiCapacityUrl,
                        contact.contactId,
                        null,
                        0,
                        extra1,
                        extra2,
                        extra3
                    )
                }
            return true
        } ?: run {
            Logger2.error(TAG, "contact is null")
            return false
        }
    }

    fun openVasWebView(
        context: Context,
        contact: Contact?,
        extra1: String?,
        extra2: String?,
        extra3: String?
    ): Boolean {
        contact?.let {
            // The checks run in order: VAS support first, then the contact must be the master
            // device or have device access. Failing either returns false and leaves
            // needUpdateDeviceInfo unchanged.
            if (!contact.isSupportVas) {
                Logger2.error(TAG, "location is not support vas")
                return false
            }
            if (!DevicePermissionUtils.isMasterDevice(contact) && !DevicePermissionUtils.hasDeviceAccess(
                    contact
                )
            ) {
                Logger2.error(TAG, "accessWay contact not support vas permission")
                return false
            }
            // The flag is set before any URL is resolved, so it stays true even when no URL is
            // found and no page opens.
            needUpdateDeviceInfo = true
            val vasUrl =
                if (contact.vasAccessWay||Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getTutorialUrl()
                } else {
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getPayUrl()
                }
            Logger2.info(
                TAG,
                "contact support v platform vas:${contact.permission},vasUrl:$vasUrl"
            )
            vasUrl?.let { vasUrl ->
                WebViewActivity.startWebView(
                    context,
                    vasUrl,
                    contact.contactId,
                    null,
                    0,
                    extra1,
                    extra2,
                    extra3
                )
            }
            // True means the contact passed both checks, not that a page was actually launched.
            return true
        } ?: run {
            Logger2.error(TAG, "contact is null")
            return false
        }
    }

    fun openVasWebViewByDevId(
        context: Context,
        devId: String?,
        extra1: String?,
        extra2: String?,
        extra3: String?
    ): Boolean {
        devId?.let {
            // The contact comes from IDevListApi. A missing service or a null lookup result falls
            // through to the log below and then returns false.
            val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.obtainDevInfoWithDevId(it)
            contact?.let {
                // 如果缓存中存在，则直接打开vas页面
                return openVasWebView(context, contact, extra1, extra2, extra3)
            } ?: run {
                Logger2.error(TAG, "cache contact is null")
            }
            // Reached only when no contact was found for the device id.
            return false
        } ?: run {
            Logger2.error(TAG, "devId is null")
            return false
        }
    }
}
