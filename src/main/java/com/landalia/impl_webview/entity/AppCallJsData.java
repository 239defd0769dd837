/*
 * Defines the message the app sends into a web page: a generic envelope that holds a type string,
 * taken from the TYPE_* constants, and a content object, plus the nested classes used as that
 * content. MessageContent gathers app, account and device context when it is constructed. Its
 * field initializers read AppBuildInfo, ServiceLocator services and DeviceIdProvider once, while
 * several of its getters query the same sources again on every call. CurrentTel and CurrentDevice
 * are nested inside MessageContent. The remaining nested classes are small payloads for online
 * status, AI box callbacks, app install status, points and reward video state. JSON key names come
 * from Gson's @SerializedName and often differ from the Java field names, so the annotation value
 * is what the receiving side sees.
 */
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

import com.google.gson.annotations.SerializedName;

public class AppCallJsData<T> implements IJsonEntity {
    /**
     * Strings meant for msgType, which is written under the key "mesgType". The receiving side
     * matches them character for character, so editing a value changes the protocol, while
     * renaming a constant does not.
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
     * The two possible values of MessageContent.paramsChannel, chosen from
     * AppBuildInfo.isGooglePlay.
     */
    public static final String CHANNEL_CHINA = "china";
    public static final String CHANNEL_GOOGLE = "googleplay";

    /**
     * 设备上下线状态js - android
     */
    public static class DevOnlineEntity implements IJsonEntity{


        /**
         * Payload for a device's online state: the device id plus an int flag. Both are public and
         * set only by the constructor here.
         */
        @SerializedName(value = "deviceId")
        public String deviceId;

        @SerializedName(value = "online")
        public int online;

        public DevOnlineEntity(String deviceId, int online) {
            this.deviceId = deviceId;
            this.online = online;
        }

    }

    /**
     * The key is spelled "mesgType" while the field is msgType. Renaming the field is harmless,
     * but changing the annotation value changes the key the page reads.
     */
    @SerializedName(value = "mesgType")
    private String msgType;

    /**
     * Typed by T, so any content class can be carried, for example MessageContent, RewardStatus or
     * AppInstallEntity. It is written under the key "mesgContent".
     */
    @SerializedName(value = "mesgContent")
    private T msgContent;

    public AppCallJsData(String msgType, T msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    /**
     * Defaults the type to TYPE_SESSION_STORAGE, so new AppCallJsData<>(content) produces mesgType
     * "sessionStorage" with the given content.
     */
    public AppCallJsData(T msgContent) {
        this(TYPE_SESSION_STORAGE, msgContent);
    }

    /**
     * Debug text only; msgContent is printed through its own toString, so the nested toString
     * methods decide how much appears.
     */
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
         * Creates currentTel here because no field initializer does. CurrentTel reads the active
         * account at this moment, and currentTel has no setter, so every constructor must create
         * it.
         */
        public MessageContent(CurrentDevice currentDevice, List<CurrentDevice> deviceList) {
            this.currentDevice = currentDevice;
            this.deviceList = deviceList;
            currentTel = new CurrentTel();
        }

        /**
         * Delegating to the two-argument constructor first keeps currentTel creation in one place.
         * Only afterwards are the page context strings and theme colors copied in.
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
         * Leaves currentDevice and deviceList null, to be filled through the setters. currentTel
         * is still created so that it is never null after construction.
         */
        public MessageContent() {
            currentTel = new CurrentTel();
        }

        /**
         * This and the following initialized fields run on each construction before the
         * constructor body, so the instance snapshots account, token, locale and device id at that
         * moment. With no active account, accessId becomes "" instead of null.
         */
        @SerializedName(value = "accessId")
        private String accessId = getAccount() == null ? "" : getAccount().iotVideoAccessId;

        /**
         * Same outcome as accessId, written with the condition inverted: the account's token, or
         * "" when getAccount() returns null.
         */
        @SerializedName(value = "accessToken")
        private String accessToken = getAccount() != null ? getAccount().iotVideoAccessToken : "";

        /**
         * appName and appOs are literals that are repeated in getAppName and getAppOs. A change
         * has to be made in both places, or the serialized field and the getter will disagree.
         */
        @SerializedName(value = "appName")
        private String appName = "camviewer";

        @SerializedName(value = "appOs")
        private int appOs = 3;

        @SerializedName(value = "appVersion")
        private String appVersion = AppBuildInfo.versionName;

        /**
         * Taken from the OS release string at construction, and it has no getter in this class.
         */
        @SerializedName(value = "androidVersion")
        private String androidVersion = Build.VERSION.RELEASE;

        @SerializedName(value = "language")
        private String language = DeviceUtils2.getLanguage(AppBuildInfo.application);

        @SerializedName(value = "packageName")
        private String packageName = AppBuildInfo.application.getPackageName();

        /**
         * Looks up AccountSPApi through ServiceLocator during construction, so the serialized
         * token is the one stored at that moment. A later login or logout is not reflected in an
         * existing instance.
         */
        @SerializedName(value = "token")
        private String token = ServiceLocator.getInstance().getService(AccountSPApi.class).getToken();

        @SerializedName(value = "userId")
        private String userId = ServiceLocator.getInstance().getService(AccountSPApi.class).getUserId();

        /**
         * No member of this class writes wxInstalled or isAliPayInstalled, so both serialize as 1
         * in every instance built here.
         */
        @SerializedName(value = "isWXAppInstalled")
        private int wxInstalled = 1;

        @SerializedName(value = "isAliPayAppInstalled")
        private int isAliPayInstalled = 1;

        /**
         * This is the country part of the default locale, for example "US" for en_US. It is ""
         * when the default locale carries no country.
         */
        @SerializedName(value = "currentLocale")
        private String currentLocale = Locale.getDefault().getCountry();

        @SerializedName(value = "isShowFeedbackRecord")
        private String isShowFeedbackRecord = "1";

        /**
         * When AppBuildInfo.isGooglePlay is true the value is "googleplay", otherwise "china".
         */
        @SerializedName(value = "paramsChannel")
        private String paramsChannel = AppBuildInfo.isGooglePlay ? CHANNEL_GOOGLE : CHANNEL_CHINA;

        /**
         * Starts at 0 and changes only through setLoadReward.
         */
        @SerializedName(value = "loadReward")
        private int loadReward = 0;

        /**
         * Initialized from DeviceIdProvider, but setUniqueId can replace it. getUniqueId returns
         * this stored value instead of asking the provider again.
         */
        @SerializedName(value = "uniqueId")
        private String uniqueId = DeviceIdProvider.getInstance().getDeviceId();//统一标识


        @SerializedName(value = "currentDevice")
        private CurrentDevice currentDevice;

        @SerializedName(value = "deviceList")
        private List<CurrentDevice> deviceList;

        @SerializedName(value = "currentTel")
        private CurrentTel currentTel;

        @SerializedName(value = "detectStatus")
        private String detectStatus;

        @SerializedName(value = "fromPage")
        private String fromPage;

        @SerializedName(value = "entry_source")
        private String entry_source;

        @SerializedName(value = "promotion_id")
        private String promotion_id;

        @SerializedName(value = "promotion_name")
        private String promotion_name;

        /**
         * Serialized as "colors". toString prints it through toBrandJson rather than through its
         * own toString.
         */
        @SerializedName(value = "colors")
        private ThemeColors uiThemeConfig;

        /**
         * Defaults to 1, and setScreenDirection is the only writer in this class.
         */
        @SerializedName(value = "screenDirection")
        private int screenDirection = 1;//横竖屏

        /**
         * Defaults to 0, and setFrontDebugMode is the only writer in this class.
         */
        @SerializedName(value = "frontDebugMode")
        private int frontDebugMode = 0;//前端调试模式

        @SerializedName(value = "appToken")
        private String appToken;

        @SerializedName(value = "appId")
        private String appId;

        /**
         * Serialized as "permissions". It stays null until setPermissionEntities is called.
         */
        @SerializedName(value = "permissions")
        private PermissionEntity[] permissionEntities;

        @SerializedName(value = "regRegion")
        private String regRegion;

        /**
         * The Java field is region, but the key is "area". It is separate from regRegion, which
         * keeps its own key.
         */
        @SerializedName(value = "area")
        private String region;

        /**
         * Serialized as "videoObj" and stays null until setVideoParam is called.
         */
        @SerializedName(value = "videoObj")
        private VideoParam videoParam;



        /**
         * Returns null when AccountSPApi is not registered. Otherwise it returns whatever
         * getActiveAccountInfo gives, and the callers here still test that result for null.
         */
        private Account getAccount() {
            AccountSPApi provide = ServiceLocator.getInstance().getService(AccountSPApi.class);
            return provide != null ? provide.getActiveAccountInfo() : null;
        }


        /**
         * Reads the active account again on each call instead of returning the accessId field
         * captured at construction. After an account change, the getter and the serialized value
         * can therefore differ.
         */
        public String getAccessId() {
            return getAccount() == null ? "" : getAccount().iotVideoAccessId;
        }

        public String getAccessToken() {
            return getAccount() == null ? "" : getAccount().iotVideoAccessToken;
        }

        /**
         * Returns the same literal the appName field is initialized with, independent of the
         * field.
         */
        public String getAppName() {
            return "camviewer";
        }

        public int getAppOs() {
            return 3;
        }

        public String getAppVersion() {
            return AppBuildInfo.versionName;
        }


        /**
         * Recomputed on each call from the application context, whereas the serialized language
         * field keeps its value from construction.
         */
        public String getLanguage() {
            return DeviceUtils2.getLanguage(AppBuildInfo.application);
        }


        public String getPackageName() {
            return AppBuildInfo.application.getPackageName();
        }


        /**
         * Queries AccountSPApi on each call, so the result can differ from the token field
         * serialized with this instance.
         */
        public String getToken() {
            return ServiceLocator.getInstance().getService(AccountSPApi.class).getToken();
        }


        /**
         * Returns "" when the service is missing or has no user id, so callers never receive null
         * from here. The service's getUserId is called twice when the first result is not null.
         */
        public String getUserId() {
            AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
            if (accountSPApi != null && accountSPApi.getUserId() != null) {
                return accountSPApi.getUserId();
            }
            return "";
        }

        /**
         * Unlike the account getters above, this returns the stored field, including any value
         * given to setUniqueId.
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

        /**
         * currentTel has no setter, so this always returns the object created by whichever
         * constructor ran.
         */
        public CurrentTel getCurrentTel() {
            return currentTel;
        }


        /**
         * The Java accessor name differs from the serialized key "entry_source".
         */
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

        /**
         * Treats a missing PrivatePolicyApi as not agreed and returns false. Otherwise it passes
         * on the service's answer.
         */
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
         * Prints only part of the fields: uniqueId, appToken, appId, permissions, regions,
         * videoObj and the screen and debug flags are left out. When uiThemeConfig is null, colors
         * is printed as 'null'.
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
             * Both values are filled only by the constructor and have no setters, so they reflect
             * the account active when the enclosing MessageContent was built.
             */
            @SerializedName(value = "countryCode")
            private String countryCode;

            @SerializedName(value = "phone")
            private String phone;

            /**
             * With no active account, both fields become "". Otherwise they copy the account's
             * countryCode and phone, which can take up to four getAccount lookups.
             */
            public CurrentTel() {
                countryCode = getAccount() == null ? "" : getAccount().countryCode;
                phone = getAccount() == null ? "" : getAccount().phone;
            }
            /**
             * Looks up AccountSPApi and asks it for the active account on each call. Unlike the
             * getAccount of MessageContent, it does not first test whether the service was found.
             */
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
             * Sets only these six values. All other fields keep their defaults, 0 for numbers and
             * null for objects, unless a setter or direct field write follows.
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

            /**
             * Used when every value is filled through setters or public fields afterwards.
             */
            public CurrentDevice() {
            }

            @SerializedName(value = "accessWay")
            private int accessWay;

            /**
             * These explicit null initializers match the Java defaults and change nothing. The
             * values are set through setIes and setBis.
             */
            @SerializedName(value = "ies")
            private AIDefinitionIes ies = null;
            @SerializedName(value = "bis")
            private AIDetectBirdBis bis = null;




            @SerializedName(value = "deviceId")
            private String deviceId;

            @SerializedName(value = "deviceName")
            private String deviceName;

            /**
             * The Java field is deviceVersion, while the serialized key is "version".
             */
            @SerializedName(value = "version")
            private String deviceVersion;

            @SerializedName(value = "isIotDevice")
            private int isIotDevice;

            @SerializedName(value = "online")
            private int online;

            @SerializedName(value = "addType")
            private String addType;
            @SerializedName(value = "support_4g")
            private int support_4g;  //设备是否支持4G

            /**
             * permission is a long and this field is public, so it can be written both directly
             * and through setPermission. Both paths update the same value.
             */
            @SerializedName(value = "permission")
            public long permission;//设备权限

            @SerializedName(value = "devFunCode")
            public int devFunCode;//设备功能码

            @SerializedName(value = "entId")
            public String entId;

            /**
             * The key is "vss", although the field, getter and setter all use the name vasModel.
             */
            @SerializedName(value = "vss")
            public VasModel vasModel;

            @SerializedName(value = "fourCard")
            public FourCardModel fourCardModel;

            @SerializedName(value = "ics")
            public ICSModel icsModel;

            /**
             * The key is "iis". The field and its accessors are spelled iisMode.
             */
            @SerializedName(value = "iis")
            public IISModel iisMode;

            /**
             * The field deviceSupportCloud is written under the key "isVasSupport", and it has no
             * accessor here, only direct field access.
             */
            @SerializedName(value = "isVasSupport")
            public int deviceSupportCloud;

            @SerializedName(value = "linkType")
            public int linkType;//设备网络类型

            @SerializedName(value = "devFuncCfg")
            public int devFuncCfg;

            @SerializedName(value = "aiDetectEn")
            private int aiDetectEn;
            @SerializedName(value = "aiBox")
            public AiBoxModel aiBox;//AI盒子模型

            /**
             * productId has no getter or setter and is reachable only as a public field. It is
             * also absent from toString.
             */
            @SerializedName(value = "productId")
            public String productId;

            /**
             * The field productModule is written under the key "productModel".
             */
            @SerializedName(value = "productModel")
            public String productModule;

            /**
             * Defaults to 0 and changes only through setMobileSupportAIQuality.
             */
            @SerializedName(value = "mobileSupportAIQuality")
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

            /**
             * Prints only part of the fields: ies, bis, devFunCode, icsModel, iisMode, linkType,
             * aiDetectEn, productId and deviceSupportCloud are not shown, so the log may not
             * include every value that gets serialized.
             */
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
     * All four values are strings, including percent and aiEnable, so the page receives them as
     * JSON strings and not as numbers or booleans.
     */
    public static class AiBoxCallBackEntity implements IJsonEntity {
        @SerializedName(value = "sceneType")
        public String sceneType;

        @SerializedName(value = "percent")
        public String percent;

        @SerializedName(value = "aiEnable")
        public String aiEnable;

        @SerializedName(value = "type")
        public String type;


        /**
         * The parameter order is sceneType, percent, type, aiEnable, which differs from the order
         * the fields are declared in. Callers passing four strings must follow this order to avoid
         * swapping type and aiEnable.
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

        /**
         * Pairs an app name with an int status. Both are set only by the constructor and have no
         * accessors.
         */
        @SerializedName(value = "appName")
        private String appName;

        @SerializedName(value = "status")
        private int status;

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

        /**
         * Labels effDays as "effDates", so log output uses a different name from the serialized
         * key "effDays".
         */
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
         * Carries one of the STATUS_* codes below, in order from -2 (load started) through 2
         * (played).
         */
        @SerializedName(value = "playStatus")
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
         * Stores any int unchanged. Nothing here checks that it is one of the STATUS_* constants.
         */
        public RewardStatus(int playStatus) {
            this.playStatus = playStatus;
        }
    }
}
