/*
 * Holds the SDK settings: app and user identity, callback and listener objects, the load timeout,
 * region, secret id and key, web URL, and debug and test flags. A caller gets a Builder from
 * Builder.newBuilder(), chains setter calls, then calls build(). The private constructor copies
 * each builder field into the matching config field. Most fields are fixed after building, but
 * webUrl, baseSecretId, baseSecretKey and the listener can still be replaced through setters.
 * Builder defaults are loadAdTimeOut 3000, openDedugLog false and webUrl null.
 */
package com.raltara.GWAdSDK;

import com.raltara.GWAdSDK.listener.GwAdSAListener;

public class GwAdConfig {
    private String mAppId;
    private String mAppName;
    private String mAppVersion;
    private String mUserId;
    private GwAdSdkCallBack mSdkCallBack;
    private boolean mOpenDedugLog;
    /**
     * The constructor always overwrites this initializer with the builder's value. The effective
     * default is therefore the Builder's 3000.
     */
    private long loadAdTimeOut = 3000L;
    private boolean isDevAdCycLoad;
    private String webUrl = null;
    private String baseSecretId;
    private String baseSecretKey;
    private String region;
    private GwAdSAListener listener;
    private String phoneModel;
    private boolean openGoogleTest;
    //测试广告专用参数
    private String testDeviceId;

    /**
     * Private, so build() is the only way to create a config. Each assignment is independent, so
     * their order does not matter. The config copies references to the callback and listener, so
     * it shares those objects with the builder.
     */
    private GwAdConfig(Builder builder) {
        mAppId = Builder.getAppId(builder);
        mUserId = Builder.getUserId(builder);
        mAppName = Builder.getAppName(builder);
        mAppVersion = Builder.getAppVersion(builder);
        mSdkCallBack = Builder.getSdkCallBack(builder);
        mOpenDedugLog = Builder.isOpenDedugLog(builder);
        webUrl=Builder.getWebUrl2(builder);
        region=Builder.getRegion2(builder);
        baseSecretId=Builder.getBaseSecretId2(builder);
        baseSecretKey=Builder.getBaseSecretKey2(builder);
        listener=Builder.getListener(builder);
        isDevAdCycLoad = Builder.isDevAdCycLoad2(builder);
        phoneModel = Builder.getPhoneModel2(builder);
        openGoogleTest = Builder.isOpenGoogleTest2(builder);
        testDeviceId = Builder.getTestDeviceId2(builder);
        // Reads the builder field directly instead of through a static accessor. The outer class
        // can do this because Java lets it reach the private fields of its nested class.
        loadAdTimeOut = builder.loadAdTimeOut;

    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmAppName() {
        return mAppName;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public String getmUserId() {
        return mUserId;
    }

    public GwAdSdkCallBack getmSdkCallBack() {
        return mSdkCallBack;
    }

    public boolean ismOpenDedugLog() {
        return mOpenDedugLog;
    }

    public long getLoadAdTimeOut() {
        return loadAdTimeOut;
    }
    public boolean isDevAdCycLoad() {
        return isDevAdCycLoad;
    }

    public String getWebUrl() {
        return webUrl;
    }


    public String getBaseSecretId() {
        return baseSecretId;
    }

    public String getBaseSecretKey() {
        return baseSecretKey;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns whichever listener was set last, either by the builder or by setListener after
     * build.
     */
    public GwAdSAListener getGwAdSAListener(){ return listener;};

    public String getPhoneModel() {
        return phoneModel;
    }

    public boolean isOpenGoogleTest() {
        return openGoogleTest;
    }

    public String getTestDeviceId() {
        return testDeviceId;
    }

    /**
     * Together with the three setters below, these are the only fields that can change after
     * build(). Code that read the old values keeps them.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
    public void setBaseSecretId(String baseSecretId) {
        this.baseSecretId = baseSecretId;
    }

    public void setBaseSecretKey(String baseSecretKey) {
        this.baseSecretKey = baseSecretKey;
    }

    public void setListener(GwAdSAListener listener) {
        this.listener = listener;
    }

    /**
     * Collects settings before a config is created. Its constructor is private, so a builder only
     * comes from newBuilder(). The same builder can be reused, and each build() takes a snapshot
     * of its current values.
     */
    public static class Builder {
        private String appId;
        private String appName;
        private String appVersion;
        private String userId;
        private GwAdSdkCallBack mSdkCallBack;
        private boolean openDedugLog = false;
        private long loadAdTimeOut = 3000;
        private boolean isDevAdCycLoad;
        private String webUrl = null;
        private String region;
        private String baseSecretId;
        private String baseSecretKey;
        private GwAdSAListener listener;
        private String phoneModel;
        private boolean openGoogleTest;
        private String testDeviceId;//测试广告参数
        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * These static accessors take the builder as an argument. The GwAdConfig constructor uses
         * them to read the builder's private state.
         */
        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static String getAppVersion(Builder builder) {
            return builder.appVersion;
        }

        public static String getBaseSecretId2(Builder builder) {
            return builder.baseSecretId;
        }
        public static String getBaseSecretKey2(Builder builder) {
            return builder.baseSecretKey;
        }

        public static boolean isDevAdCycLoad2(Builder builder) {
            return builder.isDevAdCycLoad;
        }

        public static GwAdSAListener getListener(Builder builder) {
            return builder.listener;
        }
        public static GwAdSdkCallBack getSdkCallBack(Builder builder) {
            return builder.mSdkCallBack;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static boolean isOpenDedugLog(Builder builder) {
            return builder.openDedugLog;
        }

        public static String getRegion2(Builder builder) {
            return builder.region;
        }

        public static String getWebUrl2(Builder builder) {
            return builder.webUrl;
        }

        public static String getPhoneModel2(Builder builder) {
            return builder.phoneModel;
        }

        public static String getTestDeviceId2(Builder builder) {
            return builder.testDeviceId;
        }
        public static boolean isOpenGoogleTest2(Builder builder) {
            return builder.openGoogleTest;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * No check is made on the value, so zero or negative numbers go straight into the config.
         */
        public Builder loadAdTimeOut(long loadAdTimeout) {
            this.loadAdTimeOut = loadAdTimeout;
            return this;
        }

        public Builder isDevAdCycLoad(boolean isDevAdCycLoad) {
            this.isDevAdCycLoad = isDevAdCycLoad;
            return this;
        }

        public Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder testDeviceId(String testDeviceId) {
            this.testDeviceId = testDeviceId;
            return this;
        }

        public Builder baseSecretId(String baseSecretId) {
            this.baseSecretId = baseSecretId;
            return this;
        }
        public Builder baseSecretKey(String baseSecretKey) {
            this.baseSecretKey = baseSecretKey;
            return this;
        }

        public Builder gwAdSAListener(GwAdSAListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder sdkResultCallBack(GwAdSdkCallBack callBack) {
            this.mSdkCallBack = callBack;
            return this;
        }


        /**
         * Writes the field named openDedugLog, which the config later exposes through
         * ismOpenDedugLog().
         */
        public Builder openDebugLog(boolean openDedugLog) {
            this.openDedugLog = openDedugLog;
            return this;
        }

        public Builder phoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }

        public Builder openGoogleTest(boolean openGoogleTest) {
            this.openGoogleTest = openGoogleTest;
            return this;
        }

        /**
         * Each call returns a new, separate config. Builder changes made after this call do not
         * reach configs already built.
         */
        public GwAdConfig build() {
            return new GwAdConfig(this);
        }
    }
}
