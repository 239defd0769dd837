/*
 * Builds Wi-Fi provisioning QR code bitmaps and fetches the pairing token a device needs to join
 * the network. createQRCodeBitmap picks one of two payload formats from the entity's device id: a
 * hand-built, digit-tagged string for non-IoT devices, or the string from createConfigNetStr
 * otherwise. It falls back to the second format whenever the first yields no bitmap.
 * getConfigToken stores any token it receives in DevOnlineStatusMgr before handing it to the
 * caller. The two error-issue methods pass straight through to the backstage task service when it
 * is registered.
 */
package com.landalia.compo_impl_confignet.ui.qrcodeconfig

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.landalia.p2p.utils.ByteUtils
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.utils.createConfigNetStr
import com.landalia.compo_impl_confignet.utils.queryConfigNetToken
import com.landalia.global.constants.HelpIssueType
import com.landalia.iotvideo.netconfig.data.NetMatchTokenResult
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_saas.utils.IoTDeviceUtils
import com.fenrano.libzxing.QRCodeManager
import app.componentlocator.ServiceLocator
import app.device.LanguageIndexUtil
import logging.Logger2

class QRCodeConfigVM : ABaseVM() {

    companion object {
        private const val DEFAULT_WIFI_NAME = "111"
        private const val DEFAULT_WIFI_PWD = ""
        private const val TAG = "QRCodeConfigVM"
    }

    /**
     * Packs SSID, password, Wi-Fi type, server user id and language index into one string, each
     * field led by a tag digit '0' to '4' and a length from ByteUtils.lengthHex. It returns null
     * with no user id, which sends createQRCodeBitmap to the other format.
     */
    private fun gDeviceGenerateQRCode(
        context: Context,
        configNetEntity: ConfigNetEntity,
        size: Int
    ): Bitmap? {
        val accountApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        if (TextUtils.isEmpty(accountApi?.userId)) return null
        val wifiName = configNetEntity.wifiName ?: ""
        val wifiPwd = configNetEntity.wifiPwd ?: ""
        // A missing service or serverUserId becomes 0, encoded as "0" with length 1.
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.serverUserId ?: 0

        // SSID and password lengths are counted in UTF-8 bytes, not characters, so a non-ASCII
        // name gives a larger length than its character count.
        val wifiNameStr = wifiName.toByteArray(Charsets.UTF_8)
        val wifiNameStrLen = ByteUtils.lengthHex(wifiNameStr.size)

        val wifiPwdStr = wifiPwd.toByteArray(Charsets.UTF_8)
        val wifiPwdStrLen = ByteUtils.lengthHex(wifiPwdStr.size)

        // Despite the name, this holds the user id itself in hex: 255 becomes "ff", and its
        // length, 2, goes to lengthHex.
        val userStrLen = Integer.toHexString(userId)
        val userStrLenHex = ByteUtils.lengthHex(userStrLen.length)

        val languageStr = Integer.toHexString(LanguageIndexUtil.getLanguageIndex(context))
        val languageStrLen = ByteUtils.lengthHex(languageStr.length)

        /**
         *   0x30=0 | SSID len | SSID str | 0x31=1 | PSW len  |PSW str | 0x32=2 | 01 | wifi type | 0x33=3 | account len | account str | 0x34=4 |  language idx len | language idx
         */
        val qrInfo =
            "0$wifiNameStrLen$wifiName" +
                    "1$wifiPwdStrLen$wifiPwd" +
                    "201${configNetEntity.wifiType}" +
                    "3$userStrLenHex$userStrLen" +
                    "4${languageStrLen}${languageStr}"
        // The password is masked before logging, since the payload carries it in plain text.
        Logger2.info("QRCodeConfigVM", "qrInfo:${maskPwd(qrInfo, wifiPwd)}")
        return QRCodeManager.getInstance().createQRCode(qrInfo, size, size)
    }

    private fun tDeviceGenerateQRCode(
        context: Context,
        configNetEntity: ConfigNetEntity,
        size: Int
    ): Bitmap? {
        val configStr = createConfigNetStr(configNetEntity)
        Logger2.info(
            "QRCodeConfigVM",
            "tDeviceGenerateQRCode: configStr:${maskPwd(configStr, configNetEntity.wifiPwd)}"
        )
        return QRCodeManager.getInstance().createQRCode(configStr, size, size)
    }

    // Hides the Wi-Fi password in log output
    private fun maskPwd(text: String?, pwd: String?): String? =
        if (text == null || pwd.isNullOrEmpty()) text else text.replace(pwd, "***")

    /**
     * Returns a bitmap of size by size pixels, or null only when the final
     * createConfigNetStr-based attempt also fails.
     */
    fun createQRCodeBitmap(
        context: Context,
        configNetEntity: ConfigNetEntity,
        size: Int
    ): Bitmap? {
        // 只有gDevice才生成gDevice二维码
        val severId = configNetEntity.mDeviceId
        // A null device id skips straight to the createConfigNetStr format at the end.
        if (severId != null) {
            val qrBit = if (IoTDeviceUtils.isIoTDevice(severId)) {
                tDeviceGenerateQRCode(context, configNetEntity, size)
            } else {
                gDeviceGenerateQRCode(context, configNetEntity, size)
            }
            // A null from either branch falls through, so an IoT device gets a second
            // createConfigNetStr attempt.
            if (qrBit != null) {
                return qrBit
            }
        }
        return tDeviceGenerateQRCode(context, configNetEntity, size)
    }

    /**
     * Calls listener once per query result with the token, or null when the result or its token is
     * missing, plus the error code.
     */
    fun getConfigToken(
        ssid: String?,
        pwd: String?,
        listener: (String?, String) -> Unit
    ) {
        queryConfigNetToken(ssid, pwd) { result: NetMatchTokenResult?, errorCode: String ->
            val token: String? = result?.token
            // The token is cached in DevOnlineStatusMgr before the listener runs, so the listener
            // can rely on it being stored.
            token?.let {
                DevOnlineStatusMgr.updateNetConfigToken(it)
            }
            listener.invoke(token, errorCode)
        }
    }

    /**
     * Does nothing if no IBackstageTaskApi service is registered.
     */
    fun hideErrorIssueIfContains() {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.run {
                dismissOrHideErrorIssueWindow()
            }
    }

    /**
     * Opens the config-net help issue window for errorCode, doing nothing if the service is
     * absent.
     */
    fun showErrorIssueIfContains(activity: Activity, errorCode: String?) {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.run {
                createOrShowErrorIssueWindow(activity, HelpIssueType.ISSUE_CONFIG_NET, errorCode)
            }
    }
}
