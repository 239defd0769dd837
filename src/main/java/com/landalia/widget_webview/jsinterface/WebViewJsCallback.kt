/*
 * Lists the calls that a WebView JavaScript bridge makes on its host, covering ads and dialogs,
 * page navigation, sharing, payments, secure-key exchange, verification, permissions, device and
 * app updates, log upload and media picking. Parameters are mostly nullable strings or ints, and
 * some are entity objects from widget_webview.entity or a JSONObject. Every method except
 * orientationChange is abstract, and orientationChange defaults to doing nothing.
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
 * Many String parameters are nullable, so implementations must handle null arguments.
 */
interface WebViewJsCallback {

    /**
     * js显示浮标广告
     * @param type 类型
     * */
    fun showIcon(type: Int)

    /**
     * js显示广告
     * @param type 类型
     * */
    fun showAd(type: Int)

    /**
     * 更新APP版本
     * @param  Version 版本
     * */
    fun updateAppVer(Version: String?)

    /**
     * 调用js方法打开WebView
     * */
    fun openWebView(url: String?)

    /**
     * 调用js方法关闭WebView
     * */
    fun close()

    /**
     * js调用接口获取用户金币RMB
     *
     * */
    fun getUserCoinAndCash()

    /**
     * H5方向改变
     */
    fun orientationChange(orientation: String) {}

    /**
     * js调用接口，获得奖励
     * */
    fun showGainCoinsDialog(taskId: Int, taskReward: Int, coins: Int, rmBs: Int)

    /**
     * 显示对话框
     * */
    fun showDialog(data: JSONObject?)

    /**
     * 关闭对话框
     * */
    fun dialogDismiss()

    /**
     * 显示对话框
     * */
    fun dialogShow()

    /**
     * 加载激励视频
     * */
    fun loadRewardVideoAd()

    /**
     * 获取页面
     * */
    fun getPage(page: String?)

    /**
     * 关闭所有广告
     * */
    fun closeAllAD()

    /**
     * 打开反馈
     * */
    fun openFeedBack(deviceId: String?, productId: Int, vendor: Long)

    /**
     * 确认分享
     * */
    fun confirmShare(pic: String?, text: String?)

    /**
     * 关注微信公众号
     * */
    fun fellowWechatOfficialAccount()

    /**
     * 打开页面
     * */
    fun openPage(page: String)

    /**
     * 通知标题栏图标
     * */
    fun notifyTitleBarIcon(iconEntity: CustomTitlebarIcon)


    /**
     * 通知AI盒子下载信息
     * */
    fun notifyAiBoxInfo(iconEntity: WebNotifyAiBoxDownloadInfo)

    /**
     * 拒绝新协议
     * */
    fun rejectNewAgreement()


    /**
     * h5拉起微信小程序
     * */
    fun openWXProgram(type: Int, userName: String?, path: String?, env: String?)

    /**
     * 关闭H5页面
     * */
    fun closeMotion(shareUrl: String?)

    /**
     * 跳转微博热搜
     * */
    fun gotoWeiboHotSearch()

    /**
     * 取消收集信息
     * */
    fun cancelCollectInformation()

    /**
     * 浏览器打开外链
     * */
    fun openInBrowser(url: String?)

    /**
     * 购买云存储
     * */
    fun buyCloudStorage(skuId: String?, op: String?, md: String?, title: String?)

    /**
     * VCloud存储相关的通知
     * */
    fun gUpdateVCloud(value: String?)

    /**
     * 手机号登录验证
     * */
    fun mobileLoginVerify(phone: String?, result: String?)

    /**
     * H5传递的内容
     * */
    fun transferResult(json: String?)

    /**
     * 通知H5安全秘钥
     * */
    fun notifyH5SecureKey(secureKey: H5SecureKey)

    /**
     * H5验证完成
     * */
    fun onValidationFinish(entity: ValidationResult)

    /**
     * h5用户取消激活增值服务
     * */
    fun onVasActivationCancel()

    /**
     * 处理h5调用设置的标题栏
     * */
    fun notifyCustomTitleBar(customTitleBar: CustomTitleBar)

    /**
     * 请求H5安全秘钥
     * */
    fun requestH5SecureKey()

    /**
     * H5请求新的 SessionStorage
     * */
    fun requestNewSessionStorage()

    /**
     * 云视频回看
     * */
    fun openCloudPlayBack(deviceId: String?)

    /**
     * 显示第三方积分页面
     * */
    fun showThirdPointPage()

    /**
     * 初始化第三方SDK
     * */
    fun initThirdPointSdk()

    /**
     * 发送请求验证码
     * */
    fun sendVerifyCode(phone: String?)
    /**
     * deviceId must not be null here, while openFeedBack and openCloudPlayBack accept a null
     * device id.
     */
    fun queryDevOnlineStatus(deviceId: String)

    /**
     * 统计事件上报
     * */
    fun statistics(type: String?)

    /**更新设备*/
    fun deviceUpdate(op_type: String?)

    //不再提醒
    fun deviceUpdateNotRemind()

    /**
     * Takes no version, unlike updateAppVer, which receives one.
     */
    fun appUpdate()

    /**
     * All three share fields may be null. confirmShare is the other share call and takes only a
     * picture and text.
     */
    fun share(title: String?, text: String?, icon: String?)

    /**设备云服务通知*/
    fun cloudServiceNotice(deviceId: String, isSimCard: Boolean,  vertionCode: Long)

    /**
     * 请求权限
     */
    fun requestPermission(entity: PermissionEntity)
	
    /**发送邮件*/
    fun sendEmail(sendTo: String?, subject: String?, body: String?)
    
    /**
     * 支付
     */
    fun pay(it: String?, stat: String?)

    /**
     * Reports an order outcome as an Int status, while pay takes raw strings and loadPayResult
     * takes a PayResult object.
     */
    fun weChatAliPayResult(orderNo: String?, status: Int)

    /**
     * url may be null, as in openInBrowser.
     */
    fun openCustomTab(url: String?)

    /**
     * data may be null.
     */
    fun loadPayResult(data: PayResult?)

    /**
     * productId, internalTransactionId, resultURL and deviceId are non-null, receiveUrl may be
     * null, and innerTestVas is a Boolean flag.
     */
    fun googlePay(
        productId: String,
        internalTransactionId: String,
        resultURL: String,
        deviceId: String,
        receiveUrl: String?,
        innerTestVas: Boolean
    )

    /**
     * Takes a non-null device id.
     */
    fun selectVoice(deviceId: String)

    /**
     * The status object may be null.
     */
    fun showCustomWindow(customWindowStatus: CustomWindowStatus?)

    /**
     * Takes no arguments, and neither does goConfigNetPage.
     */
    fun apnConfig()

    fun goConfigNetPage()

    /**
     * Takes an UploadLogs entity.
     */
    fun customNotifyUploadLog(uploadLogs: UploadLogs)

    /**
     * The ChooseType entity must not be null.
     */
    fun chooseImageVideo(
        chooseType: ChooseType
    )

    /**
     * Takes a WebSendDevId entity rather than a plain id string.
     */
    fun setupAIGesture(webSendDevId: WebSendDevId)
}
