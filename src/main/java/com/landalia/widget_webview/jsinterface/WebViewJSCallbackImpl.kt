/*
 * Gives a base for the WebView JS callback that does nothing, so a screen can subclass it and
 * override only the requests it handles. Every method here has an empty body except
 * orientationChange, which forwards to the interface's own implementation. Arguments arrive
 * already parsed. Most are plain strings and numbers, showDialog gets a raw JSONObject, and the
 * rest get entity objects such as WebSendDevId.
 */
package com.landalia.widget_webview.jsinterface

import com.landalia.widget_webview.entity.ChooseType
import com.landalia.widget_webview.entity.CustomTitleBar
import com.landalia.widget_webview.entity.CustomTitlebarIcon
import com.landalia.widget_webview.entity.CustomWindowStatus
import com.landalia.widget_webview.entity.H5SecureKey
import com.landalia.widget_webview.entity.PayResult
import com.landalia.widget_webview.entity.PermissionEntity
import com.landalia.widget_webview.entity.UploadLogs
import com.landalia.widget_webview.entity.ValidationResult
import com.landalia.widget_webview.entity.WebNotifyAiBoxDownloadInfo
import com.landalia.widget_webview.entity.WebSendDevId
import org.json.JSONObject

/**
 * The class is open and every interface method is already implemented, so a subclass compiles even
 * if it overrides nothing. Any request it leaves alone is silently dropped.
 */
open class WebViewJSCallbackImpl : WebViewJsCallback {
    override fun openWebView(url: String?) {}

    override fun openInBrowser(url: String?) {}

    override fun getUserCoinAndCash() {}

    override fun pay(orderNo: String?, type: String?) {}

    override fun openCloudPlayBack(deviceId: String?) {}

    /**
     * accountType and selectDevice are primitives, so they always carry a value, unlike the
     * nullable deviceId.
     */
    override fun openFeedBack(
        deviceId: String?,
        accountType: Int,
        selectDevice: Long
    ) {
    }

    override fun sendEmail(email: String?, subject: String?, content: String?) {

    }

    override fun share(shareType: String?, url: String?, content: String?) {}

    override fun showAd(status: Int) {}

    override fun weChatAliPayResult(orderNo: String?, status: Int) {}

    override fun statistics(eventID: String?) {}

    override fun openCustomTab(url: String?) {}

    override fun getPage(route: String?) {}

    /**
     * Unlike most methods here, data cannot be null. The same holds for deviceId in
     * cloudServiceNotice, queryDevOnlineStatus and selectVoice, and for most googlePay strings, so
     * a null passed from Java code fails Kotlin's parameter check.
     */
    override fun openPage(data: String) {}

    /**
     * This is the only method that calls super, so it keeps whatever WebViewJsCallback itself does
     * for orientationChange. A subclass that overrides it without calling super replaces that
     * behavior.
     */
    override fun orientationChange(orientation: String) {
        super.orientationChange(orientation)
    }

    override fun notifyTitleBarIcon(customTitlebarIcon: CustomTitlebarIcon) {}

    override fun confirmShare(shareType: String?, url: String?) {}

    override fun loadRewardVideoAd() {}

    override fun loadPayResult(data: PayResult?) {}

    override fun transferResult(status: String?) {}

    override fun initThirdPointSdk() {}

    override fun showThirdPointPage() {

    }

    override fun buyCloudStorage(
        deviceId: String?,
        productId: String?,
        payMethod: String?,
        callBackUrl: String?
    ) {
    }

    override fun cloudServiceNotice(
        deviceId: String,
        open: Boolean,
        endTime: Long
    ) {
    }

    override fun sendVerifyCode(phone: String?) {}

    override fun mobileLoginVerify(appKey: String?, uid: String?) {}

    override fun updateAppVer(status: String?) {}

    override fun fellowWechatOfficialAccount() {

    }

    override fun queryDevOnlineStatus(deviceId: String) {

    }

    /**
     * The event arrives as an untyped, nullable JSONObject rather than as one of the parsed
     * entities the later methods take.
     */
    override fun showDialog(eventData: JSONObject?) {

    }

    override fun deviceUpdate(deviceId: String?) {

    }

    override fun deviceUpdateNotRemind() {

    }

    /**
     * receiveUrl is the only nullable argument of this purchase call, so an override must cope
     * with it missing.
     */
    override fun googlePay(
        productId: String,
        internalTransactionId: String,
        resultURL: String,
        deviceId: String,
        receiveUrl: String?,
        innerTestVas: Boolean
    ) {
    }

    override fun onVasActivationCancel() {

    }

    override fun showIcon(iconType: Int) {}

    override fun selectVoice(deviceId: String) {

    }

    override fun cancelCollectInformation() {

    }

    override fun dialogShow() {

    }

    override fun dialogDismiss() {

    }

    override fun showCustomWindow(customWindowStatus: CustomWindowStatus?) {

    }

    override fun gotoWeiboHotSearch() {

    }

    override fun gUpdateVCloud(result: String?) {

    }

    override fun apnConfig() {

    }

    override fun openWXProgram(
        newType: Int,
        userName: String?,
        path: String?,
        mpsubtype: String?
    ) {
    }

    override fun goConfigNetPage() {

    }

    override fun closeMotion(motionId: String?) {

    }

    override fun requestH5SecureKey() {

    }

    override fun requestNewSessionStorage() {

    }

    override fun rejectNewAgreement() {

    }

    override fun customNotifyUploadLog(uploadLogs: UploadLogs) {

    }

    override fun requestPermission(permissionEntity: PermissionEntity) {

    }

    override fun closeAllAD() {

    }

    override fun showGainCoinsDialog(
        videoCoin: Int,
        adCoin: Int,
        days: Int,
        vipLevel: Int
    ) {
    }

    override fun onValidationFinish(result: ValidationResult) {

    }

    override fun notifyH5SecureKey(h5SecureKey: H5SecureKey) {

    }

    override fun chooseImageVideo(
        chooseType: ChooseType
    ) {

    }

    override fun appUpdate() {

    }

    override fun close() {

    }

    /**
     * The entity's deviceId is nullable, so an override must handle a page that sends no id.
     */
    override fun setupAIGesture(webSendDevId: WebSendDevId) {

    }

    override fun notifyAiBoxInfo(notifyAiBoxDownloadInfo: WebNotifyAiBoxDownloadInfo) {

    }

    override fun notifyCustomTitleBar(customTitleBar: CustomTitleBar) {

    }

}
