/*
 * Works as a process-wide singleton that sends the same lifecycle call to every ad loader. Each
 * method walks GwAdLoaderConstant.loaderNames in array order and asks GwAdManager for the loader
 * with that name. When the lookup gives null the name is skipped, so only loaders that resolve are
 * initialized, cleared or destroyed.
 */
package com.raltara.GWAdSDK;

import android.content.Context;

import com.raltara.GWAdSDK.listener.GwAdLoader;

/**
 * 开启广告对象的方法
 * 清除广告对象缓存中的userId
 * 销毁广告加载器对象
 */
public class GwAdLoaderConfig {
    private GwAdLoaderConfig() {
    }

    /**
     * The instance is created when SingleHolder is first initialized. The JVM makes that
     * initialization happen once, even when several threads call getInstance.
     */
    public static class SingleHolder {
        private static GwAdLoaderConfig instance = new GwAdLoaderConfig();

        private SingleHolder() {
        }

        public static GwAdLoaderConfig getInstance3() {
            return instance;
        }
    }

    public static GwAdLoaderConfig getInstance() {
        return SingleHolder.getInstance3();
    }

    /**
     * 初始化各广告loader：
     * 1、如有测试设备id则先设置给loader
     * 2、调用loader的初始化方法
     */
    public void initLoader(Context context, String appId, String testDeviceId, GwAdSdkCallBack callBack) {

        // The test device id is set before initSDK so each loader already has it during
        // initialization.
        for (String loaderName : GwAdLoaderConstant.loaderNames) {
            GwAdLoader loader = GwAdManager.getInstance().getGwAdLoader(loaderName);
            if (loader != null) {
                // If testDeviceId is null, the setter is skipped and any id the loader already
                // holds is kept.
                if (testDeviceId != null) {
                    loader.setTestDeviceId(testDeviceId);
                }
                loader.initSDK(context, appId, callBack);
            }
        }

    }

    /**
     * 调用loader的userId置空方法
     */
    public void clearAdLoadUserId() {
        for (String loaderClass : GwAdLoaderConstant.loaderNames) {
            GwAdLoader loader = GwAdManager.getInstance().getGwAdLoader(loaderClass);
            if (loader != null) {
                loader.clearUserId();
            }
        }
    }

    /**
     * 销毁广告loader
     */
    public void destroyAdLoader() {
        for (String loaderClass : GwAdLoaderConstant.loaderNames) {
            GwAdLoader loader = GwAdManager.getInstance().getGwAdLoader(loaderClass);
            if (loader != null) {
                loader.onDestroyAdLoader();
            }
        }
    }

}
