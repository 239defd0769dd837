package com.landalia.impl_webview.entity;

import android.os.Build;

import com.landalia.api_webview.entity.VideoParam;
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.impl_webview.entity.js_param.AIDefinitionIes;
import com.landalia.impl_webview.entity.js_param.AIDetectBirdBis;
import com.landalia.lib_json_kit.IJsonEntity;
import com.landalia.widget_webview.entity.PermissionEntity;
import com.cydara.entity.AiBoxModel;
import com.cydara.entity.FourCardModel;
import com.cydara.entity.ICSModel;
import com.cydara.entity.IISModel;
import com.cydara.entity.VasModel;

import app.account.Account;
import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.locale2.DeviceUtils2;
import app.plugin.model.ThemeColors;
import net.ellazo.DeviceIdProvider;

import java.util.List;
import java.util.Locale;

import json.JsonName;

/**
 * Envelope for one message from the app to the web page, serialized as {"mesgType": ...,
 * "mesgContent": ...}. T is the payload type, which is serialized by its own JsonName fields.
 */
public class AppCallJsData<T> implements IJsonEntity {
    /**
     * The TYPE_* string values are what the page matches on, so changing a value changes the
     * contract with the page. Renaming a constant does not.
     */
    public static final String TYPE_ENCRYPT = "setRequestSignatureInfo";
    public static final String TYPE_JUMPED_TO = "jumpedTo";
    public static final String TYPE_INSTALLED = "appInstallStatus";
    public static final String TYPE_ENCRYPT_SECRETID = "secretId";
    public static final String TYPE_ENCRYPT_SECRETKEY = "secretKey";
    public static final String TYPE_ENCRYPT_AI_BOX_MODEL = "aiBoxDownload";
    public static final String TYPE_ENCRYPT_TIMESTAMP = "timestamp";
    public static final String TYPE_DEV_ONLINE_STATUS = "setVDeviceOnlineStatus";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_SESSION_STORAGE = "sessionStorage";
    public static final String TYPE_CLOSE_WEB = "closeWeb";
    public static final String TYPE_CLOSE_CUSTOM_TABS = "closeSystemInAppBrowser";
    public static final String TYPE_SEND_PERMISSION_STATUS = "sendPermissionStatus";
    public static final String TYPE_UPLOAD_RESULT = "uploadLogsResult";
    public static final String TYPE_FIND_SOLUTION = "findSolution";
    public static final String TYPE_GESTURE_UPDATE = "gestureUpdate";
    public static final String TYPE_RELOAD = "reload";
    public static final String TYPE_CHOOSE_IMAGE_VIDEO = "chooseImageVideo";
    public static final String TYPE_OPEN_BROWSER = "openBrowser";
    public static final String TYPE_REWARD_LOAD = "integral";
    //屏幕旋转
    public static final String TYPE_CHANGE_SCREEN_ORIENTATION = "changeScreenOrientation";


    /**
     * These are the two values sent as paramsChannel in MessageContent.
     */
    public static final String CHANNEL_CHINA = "china";
    public static final String CHANNEL_GOOGLE = "googleplay";

    /**
     * 设备上下线状态js - android
     */
    public static class DevOnlineEntity implements IJsonEntity{


        @JsonName(value = "deviceId")
        public String deviceId;

        @JsonName(value = "online")
        public int online;

        public DevOnlineEntity(String deviceId, int online) {
            this.deviceId = deviceId;
            this.online = online;
        }

    }

    /**
     * The wire key is "mesgType", not the field name. JsonName sets the key, so renaming this
     * field leaves the JSON unchanged.
     */
    @JsonName(value = "mesgType")
    private String msgType;

    @JsonName(value = "mesgContent")
    private T msgContent;

    public AppCallJsData(String msgType, T msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    /**
     * With no type given, the message goes out as TYPE_SESSION_STORAGE.
     */
    public AppCallJsData(T msgContent) {
        this(TYPE_SESSION_STORAGE, msgContent);
    }

    @Override
    public String toString() {
        return "AppCallJsData{" +
                "msgType='" + msgType + '\'' +
                ", msgContent=" + msgContent +
                '}';
    }

    /**
     * app向js发送的消息内容
     */
    public static class MessageContent implements IJsonEntity {
        /**
         * Every constructor builds a CurrentTel, so currentTel is never null after construction.
         * It captures the active account's phone data at this moment.
         */
        public MessageContent(CurrentDevice currentDevice, List<CurrentDevice> deviceList) {
            this.currentDevice = currentDevice;
            this.deviceList = deviceList;
            currentTel = new CurrentTel();
        }

        /**
         * This chains through the two-argument constructor, so currentDevice, deviceList and
         * currentTel are set before the extra fields. The colors argument is stored as
         * uiThemeConfig and sent under "colors".
         */
        public MessageContent(CurrentDevice currentDevice, List<CurrentDevice> deviceList,
                              String detectStatus, String fromPage, String entry_source,
                              String promotion_id, String promotion_name,ThemeColors colors) {
            this(currentDevice, deviceList);
            this.detectStatus = detectStatus;
            this.fromPage = fromPage;
            this.entry_source = entry_source;
            this.promotion_id = promotion_id;
            this.promotion_name = promotion_name;

            uiThemeConfig = colors;
        }

        /**
         * Leaves currentDevice and deviceList null, so they go out empty until setCurrentDevice
         * and setDeviceList are called.
         */
        public MessageContent() {
            currentTel = new CurrentTel();
        }

        /**
         * Field initializers run on every construction, before any constructor body. accessId,
         * accessToken, token, userId, language, currentLocale and the other initialized fields are
         * therefore a snapshot of the moment the object was built. The getters below read live
         * values again, so after an account switch a getter can differ from what is serialized.
         * With no active account, accessId and accessToken become "".
         */
        @JsonName(value = "accessId")
        private String accessId = getAccount() == null ? "" : getAccount().iotVideoAccessId;

        @JsonName(value = "accessToken")
        private String accessToken = getAccount() != null ? getAccount().iotVideoAccessToken : "";

        /**
         * getAppName returns the same literal, so change both together.
         */
        @JsonName(value = "appName")
        private String appName = "camviewer";

        /**
         * getAppOs returns the same constant 3, so keep the two in step.
         */
        @JsonName(value = "appOs")
        private int appOs = 3;

        @JsonName(value = "appVersion")
        private String appVersion = AppBuildInfo.versionName;

        /**
         * This is the user-visible release string, for example "13".
         */
        @JsonName(value = "androidVersion")
        private String androidVersion = Build.VERSION.RELEASE;

        @JsonName(value = "language")
        private String language = DeviceUtils2.getLanguage(AppBuildInfo.application);

        @JsonName(value = "packageName")
        private String packageName = AppBuildInfo.application.getPackageName();

        @JsonName(value = "token")
        private String token = ServiceLocator.getInstance().getService(AccountSPApi.class).getToken();

        @JsonName(value = "userId")
        private String userId = ServiceLocator.getInstance().getService(AccountSPApi.class).getUserId();

        /**
         * It is private with no setter here, so it is always sent as 1, and so is
         * isAliPayAppInstalled below.
         */
        @JsonName(value = "isWXAppInstalled")
        private int wxInstalled = 1;

        @JsonName(value = "isAliPayAppInstalled")
        private int isAliPayInstalled = 1;

        /**
         * This takes only the country part of the default locale, for example "US" for en_US. It
         * is an empty string when the locale has no country.
         */
        @JsonName(value = "currentLocale")
        private String currentLocale = Locale.getDefault().getCountry();

        @JsonName(value = "isShowFeedbackRecord")
        private String isShowFeedbackRecord = "1";

        /**
         * A Google Play build sends "googleplay". Every other build sends "china".
         */
        @JsonName(value = "paramsChannel")
        private String paramsChannel = AppBuildInfo.isGooglePlay ? CHANNEL_GOOGLE : CHANNEL_CHINA;

        @JsonName(value = "loadReward")
        private int loadReward = 0;

        /**
         * Unlike the other initialized fields, uniqueId can be replaced through setUniqueId, and
         * getUniqueId returns the stored value.
         */
        @JsonName(value = "uniqueId")
        private String uniqueId = DeviceIdProvider.getInstance().getUniqueId();//统一标识


        @JsonName(value = "currentDevice")
        private CurrentDevice currentDevice;

        @JsonName(value = "deviceList")
        private List<CurrentDevice> deviceList;

        @JsonName(value = "currentTel")
        private CurrentTel currentTel;

        @JsonName(value = "detectStatus")
        private String detectStatus;

        @JsonName(value = "fromPage")
        private String fromPage;

        @JsonName(value = "entry_source")
        private String entry_source;

        @JsonName(value = "promotion_id")
        private String promotion_id;

        @JsonName(value = "promotion_name")
        private String promotion_name;

        /**
         * The Java name differs from the key. This is serialized as "colors".
         */
        @JsonName(value = "colors")
        private ThemeColors uiThemeConfig;

        /**
         * Sent as 1 unless setScreenDirection changes it.
         */
        @JsonName(value = "screenDirection")
        private int screenDirection = 1;//横竖屏

        /**
         * Sent as 0 unless setFrontDebugMode changes it.
         */
        @JsonName(value = "frontDebugMode")
        private int frontDebugMode = 0;//前端调试模式

        @JsonName(value = "appToken")
        private String appToken;

        @JsonName(value = "appId")
        private String appId;

        @JsonName(value = "permissions")
        private PermissionEntity[] permissionEntities;

        /**
         * regRegion and region travel under separate keys, "regRegion" and "area".
         */
        @JsonName(value = "regRegion")
        private String regRegion;

        @JsonName(value = "area")
        private String region;

        /**
         * Null until setVideoParam is called.
         */
        @JsonName(value = "videoObj")
        private VideoParam videoParam;



        /**
         * Returns null when AccountSPApi is not registered or has no active account. Callers in
         * this class turn that null into "".
         */
        private Account getAccount() {
            AccountSPApi provide = ServiceLocator.getInstance().getService(AccountSPApi.class);
            return provide != null ? provide.getActiveAccountInfo() : null;
        }


        /**
         * This is a live read, unlike the accessId field. It returns "" with no active account.
         */
        public String getAccessId() {
            return getAccount() == null ? "" : getAccount().iotVideoAccessId;
        }

        /**
         * This is a live read, unlike the accessToken field. It returns "" with no active account.
         */
        public String getAccessToken() {
            return getAccount() == null ? "" : getAccount().iotVideoAccessToken;
        }

        public String getAppName() {
            return "camviewer";
        }

        public int getAppOs() {
            return 3;
        }

        public String getAppVersion() {
            return AppBuildInfo.versionName;
        }


        public String getLanguage() {
            return DeviceUtils2.getLanguage(AppBuildInfo.application);
        }


        public String getPackageName() {
            return AppBuildInfo.application.getPackageName();
        }


        public String getToken() {
            return ServiceLocator.getInstance().getService(AccountSPApi.class).getToken();
        }


        /**
         * Returns "" when AccountSPApi is missing or has no user id, so callers never get null
         * from here.
         */
        public String getUserId() {
            AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
            if (accountSPApi != null && accountSPApi.getUserId() != null) {
                return accountSPApi.getUserId();
            }
            return "";
        }

        /**
         * Returns the construction-time or set value, not a fresh read from DeviceIdProvider.
         */
        public String getUniqueId() {
            return uniqueId;
        }

        public PermissionEntity[] getPermissionEntities() {
            return permissionEntities;
        }

        public void setPermissionEntities(PermissionEntity[] permissionEntities) {
            this.permissionEntities = permissionEntities;
        }

        public String getRegRegion() {
            return regRegion;
        }

        public void setRegRegion(String regRegion) {
            this.regRegion = regRegion;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public void setCurrentDevice(CurrentDevice currentDevice) {
            this.currentDevice = currentDevice;
        }

        public void setDeviceList(List<CurrentDevice> deviceList) {
            this.deviceList = deviceList;
        }

        public CurrentDevice getCurrentDevice() {
            return currentDevice;
        }

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public CurrentTel getCurrentTel() {
            return currentTel;
        }


        public String getEntrySource() {
            return entry_source;
        }

        public void setEntrySource(String entry_source) {
            this.entry_source = entry_source;
        }

        public ThemeColors getUiThemeConfig() {
            return uiThemeConfig;
        }

        public void setUiThemeConfig(ThemeColors uiThemeConfig) {
            this.uiThemeConfig = uiThemeConfig;
        }

        private boolean agreePrivatePolicy() {
            PrivatePolicyApi privatePolicyApi = ServiceLocator.getInstance().getService(PrivatePolicyApi.class);
            if (privatePolicyApi != null) {
                return privatePolicyApi.hasAgreedPrivatePolicy();
            }
            return false;
        }

        public int getFrontDebugMode() {
            return frontDebugMode;
        }

        public void setFrontDebugMode(int frontDebugMode) {
            this.frontDebugMode = frontDebugMode;
        }

        public VideoParam getVideoParam() {
            return videoParam;
        }

        public void setVideoParam(VideoParam videoParam) {
            this.videoParam = videoParam;
        }

        public int getScreenDirection() {
            return screenDirection;
        }

        public void setScreenDirection(int screenDirection) {
            this.screenDirection = screenDirection;
        }

        public int getLoadReward() {
            return loadReward;
        }

        public void setLoadReward(int loadReward) {
            this.loadReward = loadReward;
        }

        /**
         * Not every serialized field is listed here. colors is printed through toBrandJson, and as
         * null when no theme is set.
         */
        @Override
        public String toString() {
            return "MessageContent{" +
                    "accessId='" + accessId + '\'' +
                    ", accessToken='" + accessToken + '\'' +
                    ", appName='" + appName + '\'' +
                    ", appOs=" + appOs +
                    ", appVersion='" + appVersion + '\'' +
                    ", androidVersion='" + androidVersion + '\'' +
                    ", currentDevice=" + currentDevice +
                    ", deviceList=" + deviceList +
                    ", currentTel=" + currentTel +
                    ", language='" + language + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", token='" + token + '\'' +
                    ", userId='" + userId + '\'' +
                    ", detectStatus='" + detectStatus + '\'' +
                    ", fromPage='" + fromPage + '\'' +
                    ", entry_source='" + entry_source + '\'' +
                    ", promotion_id='" + promotion_id + '\'' +
                    ", promotion_name='" + promotion_name + '\'' +
                    ", wxInstalled=" + wxInstalled +
                    ", isAliPayInstalled=" + isAliPayInstalled +
                    ", currentLocale='" + currentLocale + '\'' +
                    ", isShowFeedbackRecord='" + isShowFeedbackRecord + '\'' +
                    ", paramsChannel='" + paramsChannel + '\'' +
                    ", colors='" + (uiThemeConfig == null ? null : uiThemeConfig.toBrandJson()) + '\'' +
                    '}';
        }

        /**
         * 用户手机信息
         */
        public static class CurrentTel implements IJsonEntity {
            /**
             * countryCode and phone are captured once, in the constructor. Later account changes
             * do not reach an existing CurrentTel.
             */
            @JsonName(value = "countryCode")
            private String countryCode;

            @JsonName(value = "phone")
            private String phone;

            /**
             * With no active account, both values become "" rather than null.
             */
            public CurrentTel() {
                countryCode = getAccount() == null ? "" : getAccount().countryCode;
                phone = getAccount() == null ? "" : getAccount().phone;
            }
            private Account getAccount() {
                return ServiceLocator.getInstance().getService(AccountSPApi.class).getActiveAccountInfo();
            }
            public String getCountryCode() {
                return countryCode;
            }

            public String getPhone() {
                return phone;
            }

            @Override
            public String toString() {
                return "CurrentTel{" +
                        "countryCode='" + countryCode + '\'' +
                        ", phone='" + phone + '\'' +
                        '}';
            }
        }


        /**
         * 设备信息
         */
        public static class CurrentDevice implements IJsonEntity {
            /**
             * Fields not taken here keep their defaults until their setters run: 0 for ints and
             * null for objects and strings.
             */
            public CurrentDevice(String deviceId, String deviceName,
                                 String deviceVersion, int isIotDevice,int online,int accessWay) {
                this.deviceId = deviceId;
                this.deviceName = deviceName;
                this.deviceVersion = deviceVersion;
                this.isIotDevice = isIotDevice;
                this.online = online;
                this.accessWay = accessWay;
            }

            public CurrentDevice() {
            }

            @JsonName(value = "accessWay")
            private int accessWay;

            /**
             * ies and bis stay null unless setIes or setBis is called.
             */
            @JsonName(value = "ies")
            private AIDefinitionIes ies = null;
            @JsonName(value = "bis")
            private AIDetectBirdBis bis = null;




            @JsonName(value = "deviceId")
            private String deviceId;

            @JsonName(value = "deviceName")
            private String deviceName;

            /**
             * The Java name differs from the key. This is serialized as "version".
             */
            @JsonName(value = "version")
            private String deviceVersion;

            @JsonName(value = "isIotDevice")
            private int isIotDevice;

            @JsonName(value = "online")
            private int online;

            @JsonName(value = "addType")
            private String addType;
            @JsonName(value = "support_4g")
            private int support_4g;  //设备是否支持4G

            @JsonName(value = "permission")
            public long permission;//设备权限

            @JsonName(value = "devFunCode")
            public int devFunCode;//设备功能码

            @JsonName(value = "entId")
            public String entId;

            /**
             * The Java name differs from the key. This is serialized as "vss".
             */
            @JsonName(value = "vss")
            public VasModel vasModel;

            @JsonName(value = "fourCard")
            public FourCardModel fourCardModel;

            @JsonName(value = "ics")
            public ICSModel icsModel;

            @JsonName(value = "iis")
            public IISModel iisMode;

            /**
             * The Java name differs from the key. This is serialized as "isVasSupport", and it has
             * no getter or setter here.
             */
            @JsonName(value = "isVasSupport")
            public int deviceSupportCloud;

            @JsonName(value = "linkType")
            public int linkType;//设备网络类型

            @JsonName(value = "devFuncCfg")
            public int devFuncCfg;

            @JsonName(value = "aiDetectEn")
            private int aiDetectEn;
            @JsonName(value = "aiBox")
            public AiBoxModel aiBox;//AI盒子模型

            @JsonName(value = "productId")
            public String productId;

            /**
             * The Java name differs from the key. This is serialized as "productModel".
             */
            @JsonName(value = "productModel")
            public String productModule;

            /**
             * Sent as 0 unless setMobileSupportAIQuality changes it.
             */
            @JsonName(value = "mobileSupportAIQuality")
            private int mobileSupportAIQuality = 0;

            public String getAddType() {
                return addType;
            }

            public int getSupport_4g() {
                return support_4g;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDeviceVersion() {
                return deviceVersion;
            }

            public void setDeviceVersion(String deviceVersion) {
                this.deviceVersion = deviceVersion;
            }

            public int getIsIotDevice() {
                return isIotDevice;
            }

            public void setIsIotDevice(int isIotDevice) {
                this.isIotDevice = isIotDevice;
            }

            public int getOnline() {
                return online;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            public void setAddType(String addType) {
                this.addType = addType;
            }

            public void setSupport_4g(int support_4g) {
                this.support_4g = support_4g;
            }

            public long getPermission() {
                return permission;
            }

            public void setPermission(long permission) {
                this.permission = permission;
            }

            public String getEntId() {
                return entId;
            }

            public void setEntId(String entId) {
                this.entId = entId;
            }

            public VasModel getVasModel() {
                return vasModel;
            }

            public void setVasModel(VasModel vasModel) {
                this.vasModel = vasModel;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public void setFourCardModel(FourCardModel fourCardModel) {
                this.fourCardModel = fourCardModel;
            }

            public FourCardModel getFourCardModel() {
                return fourCardModel;
            }

            public void setDevFunCode(int devFunCode) {
                this.devFunCode = devFunCode;
            }

            public int getDevFunCode() {
                return devFunCode;
            }

            public ICSModel getIcsModel() {
                return icsModel;
            }

            public void setIcsModel(ICSModel icsModel) {
                this.icsModel = icsModel;
            }

            public IISModel getIisMode() {
                return iisMode;
            }

            public void setIisMode(IISModel iisMode) {
                this.iisMode = iisMode;
            }

            public int getDevFuncCfg() {
                return devFuncCfg;
            }

            public void setDevFuncCfg(int devFuncCfg) {
                this.devFuncCfg = devFuncCfg;
            }

            public void setAiDetectEn(int aiDetectEn) {
                this.aiDetectEn = aiDetectEn;
            }

            public int getAiDetectEn() {
                return aiDetectEn;
            }

            public AiBoxModel getAiBox() {
                return aiBox;
            }

            public void setAiBox(AiBoxModel aiBox) {
                this.aiBox = aiBox;
            }

            public int getMobileSupportAIQuality() {
                return mobileSupportAIQuality;
            }

            public void setMobileSupportAIQuality(int mobileSupportAIQuality) {
                this.mobileSupportAIQuality = mobileSupportAIQuality;
            }

            public AIDefinitionIes getIes() {
                return ies;
            }

            public void setIes(AIDefinitionIes ies) {
                this.ies = ies;
            }

            public AIDetectBirdBis getBis() {
                return bis;
            }

            public void setBis(AIDetectBirdBis bis) {
                this.bis = bis;
            }

            @Override
            public String toString() {
                return "CurrentDevice{" +
                        "deviceId='" + deviceId + '\'' +
                        ", deviceName='" + deviceName + '\'' +
                        ", deviceVersion='" + deviceVersion + '\'' +
                        ", isIotDevice=" + isIotDevice +
                        ", online=" + online +
                        ", accessWay=" + accessWay +
                        ", addType='" + addType + '\'' +
                        ", support_4g=" + support_4g +
                        ", permission=" + permission +
                        ", entId='" + entId + '\'' +
                        ", vasModel=" + vasModel +
                        ", fourCardModel=" + fourCardModel +
                        ", devFuncCfg=" + devFuncCfg +
                        ", aiBox=" + aiBox +
                        ", productModule=" + productModule +
                        ", mobileSupportAIQuality=" + mobileSupportAIQuality +
                        '}';
            }

            public int getAccessWay() {
                return accessWay;
            }

            public void setAccessWay(int accessWay) {
                this.accessWay = accessWay;
            }
        }
    }

    /**
     * Every field is a String, including percent and aiEnable, so the page receives them as
     * strings.
     */
    public static class AiBoxCallBackEntity implements IJsonEntity {
        @JsonName(value = "sceneType")
        public String sceneType;

        @JsonName(value = "percent")
        public String percent;

        @JsonName(value = "aiEnable")
        public String aiEnable;

        @JsonName(value = "type")
        public String type;


        /**
         * The parameter order is sceneType, percent, type, aiEnable, which differs from the field
         * order. Because all four are Strings, swapping type and aiEnable still compiles.
         */
        public AiBoxCallBackEntity(String sceneType, String percent, String type, String aiEnable) {
            this.sceneType = sceneType;
            this.percent = percent;
            this.type = type;
            this.aiEnable = aiEnable;
        }
    }

    /**
     * 第三方app安装状态传递值
     */
    public static class AppInstallEntity implements IJsonEntity {

        @JsonName(value = "appName")
        private String appName;

        @JsonName(value = "status")
        private int status;

        /**
         * appName and status are fixed at construction, and no setters exist.
         */
        public AppInstallEntity(String appName, int status) {
            this.appName = appName;
            this.status = status;
        }

        @Override
        public String toString() {
            return "AppInstallEntity{" +
                    "appName='" + appName + '\'' +
                    ", status=" + status +
                    '}';
        }
    }

    /**
     *后台积分获得
     */
    public static class ThirdPoints implements IJsonEntity{
        private String coin;
        private String cash;
        private String effDays;

        public ThirdPoints(String coin, String cash, String effDays) {
            this.coin = coin;
            this.cash = cash;
            this.effDays = effDays;
        }

        @Override
        public String toString() {
            return "ThirdPoints{" +
                    "coin='" + coin + '\'' +
                    ", cash='" + cash + '\'' +
                    ", effDates='" + effDays + '\'' +
                    '}';
        }
    }

    /**
     * 激励视频加载状态
     */
    public static class RewardStatus implements IJsonEntity {

        /**
         * Holds one of the STATUS_* codes below, from -2 (load started) to 2 (played). -2 and -1
         * report the load phase. 0, 1 and 2 report a close by the user, a finished load or a
         * finished play.
         */
        @JsonName(value = "playStatus")
        public int playStatus;

        //开始加载
        public static final int STATUS_START_LOAD = -2;
        //加载失败
        public static final int STATUS_LOAD_ERROR = -1;
        //用户关闭
        public static final int STATUS_CLOSE_BY_USER = 0;
        //加载成功
        public static final int STATUS_LOAD_SUCCESS = 1;
        //播放成功
        public static final int STATUS_PLAY_SUCCESS = 2;


        /**
         * The value is stored as given, with no check that it is one of the STATUS_* codes.
         */
        public RewardStatus(int playStatus) {
            this.playStatus = playStatus;
        }
    }
}
