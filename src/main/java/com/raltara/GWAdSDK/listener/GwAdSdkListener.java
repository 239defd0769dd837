/*
 * Gathers the callback interfaces the SDK uses. AdLoadListener covers one load from start to show,
 * error or timeout, and it is what the decorators in this package wrap. Its @MainThread methods
 * are the ones callers must invoke on the main thread; onStartLoad, onTimeout and onAdClicked
 * carry no such mark. AdStatusLister and its banner and splash variants report display events. The
 * splash variant's inherited onTimeout is the one AdLoadDecorator posts when a splash load passes
 * its 10-second cap. GwAdGlobalListener receives init results, including the AdInitInfoResult,
 * while the reward and click-intent listeners stand apart from the load chain.
 */
package com.raltara.GWAdSDK.listener;

import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.raltara.GWAdSDK.entity.AdSourceInfo;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.httpresult.AdInitInfoResult;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

/**
 *  sdk广告监听接口列表
 */
public interface GwAdSdkListener {

    /**
     * 广告加载阶段的监听器
     */
    interface AdLoadListener extends GwAdBaseListener {
        /**
         * 设置容器
         * */
        @MainThread
        ViewGroup setAdContainer();

        /**
         * 开始加载广告
         */
        void onStartLoad(GwAdPositionInfo gwAdPositionInfo);

        /**
         * 广告加载成功
         */
        @MainThread
        void onAdLoad(GwAdLoadData adLoadData, GwAdInfoEntity adInfoEntity, GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo);

        /**
         * 加载失败时调用
         */
        @MainThread
        void onError(GwAdPositionInfo gwAdPositionInfo, int i, String s);

        /**
         * 广告加载超时调用
         */
        void onTimeout();

        /**
         * 广告点击事件
         */
        void onAdClicked(GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo);

        /**
         * 广告展示成功后调用
         */
        @MainThread
        void onAdShow(GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo);
    }
    /**
     * 广告事件监听器
     */
    interface AdStatusLister extends GwAdBaseListener {
        /**
         * 展示失败需要隐藏 广告容器调用的方法
         */
        void onFailHideView();

        /**
         * 关闭按钮关闭时调用
         */
        void onViewClickClose();

        /**
         * 广告关闭回调
         */
        void onADDismissed();

        /**
         * 超时调用
         */
        void onTimeout();

        /**
         * 广告点击 (the kits have nothing to do on it: a vendor SDK opens its own landing page)
         */
        default void onAdClicked() {
        }
    }

    /**
     * 全局广告事件监听器
     */
    interface GwAdGlobalListener {

        /***
         * 初始化成功
         */
        void onInitSuccessful();

        /***
         * 初始化失败
         */
        void onInitFailure(int code, String msg);

        /**
         * 加载完全局配置LoadInitInfo接口
         *
         * @param adInitInfoResult 接口返回值
         */
        void onLoadInitInfo(AdInitInfoResult adInitInfoResult);

        /**
         * 激励广告完全展示后调用
         *
         * @param rewarded 是否可以奖励广告
         */
        void onAdReward(boolean rewarded);
    }

    /**
     * 激励广告事件监听器
     */
    interface GwRewardAdListener {

        /**
         * 激励广告完全展示后调用
         */
        void onReward();

        /**
         * 激励视频广告被关闭
         */
        void rewardAdClosed();

        /**
         * 激励视频广告的播放异常
         */
        void rewardPlayFailed();

        /**
         * 激励视频广告的播放开始
         */
        void rewardPlayStart();

        /**
         * 激励视频广告的播放结束
         */
        void rewardPlayEnd();

        /**
         * 激励视频广告被点击
         */
        void rewardClicked();

    }

    /**
     * 接收到意图的监听器
     */
    interface GwAdClickIntentListener {

        /**
         *当广告被展出时将会回调该接口
         * @param data 广告信息
         */
        void onGwAdShow(String data);

        /**
         * 接收意图信息
         */
        void onReceiveIntent(String data, int type);
    }

    /**
     * banner广告的监听器
     */
    interface BannerAdStatusLister extends AdStatusLister {
    }

    /**
     * 开机广告事件监听器
     */
    interface SplashAdStatusLister extends AdStatusLister {
        /**
         * This is the only splash callback that takes an argument. BannerAdStatusLister, by
         * contrast, adds nothing to AdStatusLister, so a banner listener implements only the base
         * callbacks.
         */
        void onAdTimeLeft(long millis);

        /**
         * 广告展示完成
         */
        void onAdShowFinished();
    }

}
