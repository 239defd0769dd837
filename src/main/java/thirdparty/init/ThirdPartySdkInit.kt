/*
 * Holds login settings for third-party SDKs and initializes the Facebook and WeChat SDKs. The line
 * app ID must be set with setAppId before getAppId is called, or that call throws. initWeChat
 * stores the WeChat config. If getWeChatConfig is called first, it caches a built-in default, and
 * a later initWeChat overwrites it.
 */
package thirdparty.init

import android.app.Application
import android.text.TextUtils
import app.model.ModelInfo2
import com.landalia.res_shared.R
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.facebook.FacebookSdk
import logging.Logger2

/***
三方 SDK 初始化
 ***/
object ThirdPartySdkInit {
    //line三方登录appID
    private var appId: String? = null

    /**
     * 获取line三方登录appID
     */
    @JvmStatic
    fun getAppId(): String {
            // An empty or null ID counts as unset and makes the call throw NullPointerException.
            if (!TextUtils.isEmpty(appId)) {
                return appId!!
            }
            throw NullPointerException("please init line sdk first")
        }

    @JvmStatic
    fun setAppId(appID: String) {
        appId = appID
    }

    //WeChat三方登录配置，未设置时使用默认值兜底
    private var wechatConfig: ModelInfo2? = null

    /**
     * 获取WeChat三方配置，未设置时使用默认配置
     */
    @JvmStatic
    fun getWeChatConfig(): ModelInfo2 {
            // The default is built on the first call only and cached, so later calls return the
            // same object until initWeChat replaces it.
            if (wechatConfig == null) {
                Logger2.error(
                    "ThirdSDKInit",
                    "mWeChatConfig is null, init default"
                )
                wechatConfig = ModelInfo2.Builder()
                    .setCode("YOUR_WECHAT_APP_ID")
                    .setLabel("YOUR_WECHAT_SUB_APP_ID")
                    .setDetail("YOUR_WECHAT_APP_SECRET")
                    .build()
            }
            return wechatConfig!!
        }

    /**
     * 初始化Facebook Sdk
     */
    @JvmStatic
    fun initFacebook(app: Application) {
        // The application ID comes from a string resource and is set before sdkInitialize; the
        // completion callback only logs.
        FacebookSdk.setApplicationId(app.getString(R.string.hr))
        FacebookSdk.sdkInitialize(app.applicationContext) {
            onFacebookInitialized()
        }
    }

    private fun onFacebookInitialized() {
        Logger2.info("ThirdSDKInit", "FacebookSdk onInitialized")
    }

    /**
     * 初始化WeChat Sdk
     *
     * @param app
     * @param config WeChat配置
     */
    @JvmStatic
    fun initWeChat(
        app: Application,
        config: ModelInfo2
    ) {
        // A missing or empty appId throws before anything is stored, so any earlier config stays
        // in place.
        if (TextUtils.isEmpty(config.appId)) {
            Logger2.error("ThirdSDKInit", "wechat sdk init fail, config param is null")
            throw NullPointerException("WeChatConfig appId is null")
        }
        wechatConfig = config
        val wxapi = WXAPIFactory.createWXAPI(app, config.appId, true)
        wxapi.registerApp(config.appId)
        // payAppId is registered as a second app ID only when it is non-empty.
        if (!config.payAppId.isNullOrEmpty()) {
            wxapi.registerApp(config.payAppId)
        }
    }
}
