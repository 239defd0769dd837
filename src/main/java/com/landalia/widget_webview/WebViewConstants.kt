/*
 * Holds the keys shared between the web view host and its pages: page names, icon and page type
 * codes, orientation and payment identifiers, the names of operations a page can request, and
 * message types. All values are compile-time constants grouped in nested objects, referenced as
 * for example WebViewConstants.OptionType.SHARE. Keep each value exactly as written, because the
 * mixed casing, as in ClearADConfigurations or deviceupdateNotRemind, is part of the value.
 */
package com.landalia.widget_webview

object WebViewConstants {
    object PageName {
        const val PAY = "pay"
        const val LIVE = "live"
    }

    /**
     * Icon display codes: 0 shows the more icon, -1 shows none.
     */
    object ShowIconType {
        const val ICON_TYPE_MORE = 0
        const val ICON_TYPE_NONE = -1
    }

    /**
     * Integer page codes: 0 for the message center, 1 for ICCID entry.
     */
    object PageType {
        const val PAGE_MSG_CENTER = 0
        const val PAGE_INPUT_ICCID = 1
    }

    /**
     * Orientation strings, all lowercase.
     */
    object Orientation {
        const val LANDSCAPE = "landscape"
        const val PORTRAIT = "portrait"
    }

    /**
     * Payment channel identifiers, whose values differ in case ("WX" versus "Ali").
     */
    object PayType {
        const val WX = "WX"
        const val ALI = "Ali"
    }

    /**
     * Operation names a page can request. Several constant names do not match their values:
     * GET_DEVICE_ONLINE_STATUS is "getVDeviceOnlineStatus", CUSTOM_NOTIFY_UPLOAD_LOG is
     * "uploadLogs", AI_BOX_DOWNLOAD_INFO is "aiPercent" and CUSTOM_GO_CONFIG_NET_PAGE is
     * "goConfigNetPage". Search by value when tracing one of them.
     */
    object OptionType {
        const val UPDATE = "update"
        const val ENTER_FULL = "enterFull"
        const val QUIT_FULL = "quitFull"
        const val SHARE = "share"
        const val RESULT_URL = "resultUrl"
        const val PAY_RESULT = "payResult"
        const val CUSTOM_NAVIGATION_BAR = "customNavigationBar"
        const val SHOW_ICON = "showIcon"
        const val SHOW_CUSTOM_NAVIGATION_BAR_ICON = "showCustomNavigationBarIcon"
        const val VALIDATION_TENCENT = "validationTencent"
        const val DEVICE_UPDATE_NOT_REMIND = "deviceupdateNotRemind"
        const val FELLOW_WECHAT_OFFICIAL_ACCOUNT = "fellowWechatOfficialAccount"
        const val BUY_CLOUD_STORAGE = "buyCloudStorage"
        const val SHOW_THIRD_POINT_PAGE = "showThirdPointPage"
        const val REQUEST_PERMISSION = "requestPermission"
        const val REJECT_NEW_AGREEMENT = "rejectNewAgreement"
        const val OPEN_NATIVE_DCIM = "openNativeDCIM"
        const val REQUEST_NEW_SESSION_STORAGE_DATA = "requestNewSessionStorageData"
        const val OPEN_SYSTEM_IN_APP_BROWSER = "openSystemInAppBrowser"
        const val GET_DEVICE_ONLINE_STATUS = "getVDeviceOnlineStatus"
        const val GOTO_WEIBO_HOT_SEARCH = "gotoWeiboHotSearch"
        const val STATISTICS = "statistics"
        const val SHOW_AD = "showAd"
        const val CALL_APP_PURCHASE = "callInAppPurchase"
        const val LOAD_REWARD_VIDEO_AD = "loadRewardVideoAd"
        const val CONFIRM_SHARE = "confirmShare"
        const val CLOUD_SERVICE_NOTICE = "cloudServiceNotice"
        const val SHOW_GAIN_COINS_DIALOG = "showGainCoinsDialog"
        const val CLEAR_AD_CONFIGURATIONS = "ClearADConfigurations"
        const val RELOAD_WEBVIEW = "reloadWebView"
        const val G_TO_V_UPGRADE = "gToVUpgrade"
        const val SETUP_AI_GESTURE = "gotoSetupAIGesture"
        const val UPDATE_APP_VER = "updateAppVer"
        const val APN_CONFIG = "apnConfig"
        const val CHOOSE_IMAGE_VIDEO = "chooseImageVideo"
        const val INIT_THIRD_POINT_SDK = "initThirdPointSdk"
        const val OPEN_URL_IN_NATIVE = "openUrlInNative"
        const val UPDATE_VERSION = "updateVersion"
        const val OPEN_FEEDBACK = "openFeedback"
        const val OPEN_APP_PAGE = "openAppPage"
        const val MOBILE_LOGIN_VERIFY = "mobileloginVerify"
        const val CLOSE = "close"
        const val OPEN_WX_MINI_PROGRAM = "openWXMiniProgram"
        const val SEND_VERIFY_CODE = "sendVerifyCode"
        const val CUSTOM_NOTIFY_UPLOAD_LOG = "uploadLogs"
        const val SEND_EMAIL = "sendEmail"
        const val CANCEL_COLLECT_INFORMATION = "cancelCollectInformation"
        const val SELECT_VOICE = "selectVoice"
        const val GET_SHOW_KEFU_ICON = "getShowKefuIcon"
        const val TRANSFER = "transfer"
        const val GET_USER_COIN_AND_CASH = "getUserCoinAndCash"
        const val OPEN_CLOUD_PLAYBACK = "openCloudPlayback"
        const val CUSTOM_GO_CONFIG_NET_PAGE = "goConfigNetPage"
        const val GET_REQUEST_SIGNATURE_INFO = "getRequestSignatureInfo"
        const val TO_CLOSE_MOTION = "toCloseMotion"
        const val AI_BOX_DOWNLOAD_INFO = "aiPercent"
    }

    /**
     * Message categories; SHARE here is the same string as OptionType.SHARE, so the two constants
     * compare equal.
     */
    object MessageType {
        const val OPEN_IN_VIEW = "openview"
        const val SHARE = "share"
        const val CONFIGURATION = "configuration"
        const val PAGE = "page"
        const val PAY = "pay"
        const val MOTION_DETECTION_SETTINGS = "motionDetectionSettings"
        const val NOTIFICATION_OPERATION = "notificationOperation"
        const val SHOW_DIALOG_VIEW = "showDialog"

    }

    /**
     * Key name under which a page type is carried.
     */
    object OpenAppPageKey {
        const val KEY_PAGE_TYPE = "pageType"
    }
}
