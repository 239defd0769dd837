/*
 * Carries the settings for one ad load request: the ad type code, the RaltaraAdType, the accepted
 * image size, the timeout, the banner loop interval, the splash skip view and several listener
 * callbacks. Slots are created only through the nested Builder, whose build copies its values into
 * a new slot through the slot's setters; the slot's own setters can still change them afterwards.
 * Builder holds no finish listener, so that listener is attached to a built slot with
 * setAdShowFinishedListener. notifyAdDismissed is the only method that does more than get or set a
 * field: it passes a dismissal first to the finish listener and then to the splash listener.
 * AdType lists the integer codes used as the ad type.
 */
package com.raltara.GWAdSDK.entity;

import android.widget.TextView;

import com.raltara.GWAdSDK.RaltaraAdType;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;

/**
 * <p>广告传递类</p>
 */
public class GwAdSlot {
    /**
     * 传递广告类型
     */
    private int mAdType;
    private RaltaraAdType mRaltaraAdType;
    /**
     * 图片尺寸
     */
    private int imageSizeWidth;
    private int imageSizeHeight;

    /**
     * 开屏自定义跳过View
     */
    private TextView splashSkipView;

    /**
     * 开屏监听
     */
    private GwAdSdkListener.SplashAdStatusLister splashAdStatusLister = null;
    /**
     * banner广告
     */
    private GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister = null;
    /**
     * 广告点击跳转回调
     */
    private GwAdSdkListener.GwAdClickIntentListener clickIntentListener = null;

    /**
     * Like the other listeners, this defaults to null and is copied from the Builder by build.
     */
    private GwAdSdkListener.GwRewardAdListener rewardAdListener = null;
    /**
     * 最大超时时长
     */
    private long maxTimeOut = 10 * 1000L;
    /**
     * build always overwrites this, so its effective default is the Builder's 30000, not 0.
     */
    private int bannerLoopInterval;
    /**
     * build does not set this, so it stays null until setAdShowFinishedListener is called; while
     * it is null, notifyAdDismissed skips it.
     */
    private OnADShowFinishedListener adShowFinishedListener;

    /**
     * Private, so Builder.build is the only way to create a slot. The parameters take height
     * before width, and build passes them in that order; swapping the arguments here would
     * transpose the image size.
     */
    private GwAdSlot(int mAdType, int imageSizeHeight, int imageSizeWidth, RaltaraAdType mRaltaraAdType) {
        this.mAdType = mAdType;
        this.imageSizeHeight = imageSizeHeight;
        this.imageSizeWidth = imageSizeWidth;
        this.mRaltaraAdType = mRaltaraAdType;
    }

    public GwAdSdkListener.BannerAdStatusLister getBannerAdStatusLister() {
        return bannerAdStatusLister;
    }

    public int getBannerLoopInterval() {
        return bannerLoopInterval;
    }

    public GwAdSdkListener.GwAdClickIntentListener getClickIntentListener() {
        return clickIntentListener;
    }

    public int getImageSizeHeight() {
        return imageSizeHeight;
    }

    public int getImageSizeWidth() {
        return imageSizeWidth;
    }

    public long getMaxTimeOut() {
        return maxTimeOut;
    }

    public GwAdSdkListener.GwRewardAdListener getRewardAdListener() {
        return rewardAdListener;
    }

    public GwAdSdkListener.SplashAdStatusLister getSplashAdStatusLister() {
        return splashAdStatusLister;
    }

    public TextView getSplashSkipView() {
        return splashSkipView;
    }

    public int getmAdType() {
        return mAdType;
    }

    public RaltaraAdType getmRaltaraAdType() {
        return mRaltaraAdType;
    }

    /**
     * Calls the finish listener before the splash listener's onViewClickClose, and skips either
     * one if it is null, so with neither set the call does nothing. It keeps no state, so calling
     * it twice notifies the listeners twice.
     */
    public void notifyAdDismissed() {
        if (adShowFinishedListener != null) {
            adShowFinishedListener.onFinished();
        }
        if (splashAdStatusLister != null) {
            splashAdStatusLister.onViewClickClose();
        }
    }

    public void setAdShowFinishedListener(OnADShowFinishedListener adShowFinishedListener) {
        this.adShowFinishedListener = adShowFinishedListener;
    }

    public void setBannerAdStatusLister(GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister) {
        this.bannerAdStatusLister = bannerAdStatusLister;
    }

    public void setBannerLoopInterval(int bannerLoopInterval) {
        this.bannerLoopInterval = bannerLoopInterval;
    }

    public void setClickIntentListener(GwAdSdkListener.GwAdClickIntentListener clickIntentListener) {
        this.clickIntentListener = clickIntentListener;
    }

    public void setImageSizeHeight(int imageSizeHeight) {
        this.imageSizeHeight = imageSizeHeight;
    }

    public void setImageSizeWidth(int imageSizeWidth) {
        this.imageSizeWidth = imageSizeWidth;
    }

    /**
     * Takes the same value as Builder.setMaxTimeOut, whose default is 10 * 1000 = 10000.
     */
    public void setMaxTimeOut(long maxTimeOut) {
        this.maxTimeOut = maxTimeOut;
    }

    public void setRewardAdListener(GwAdSdkListener.GwRewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    public void setSplashAdStatusLister(GwAdSdkListener.SplashAdStatusLister splashAdStatusLister) {
        this.splashAdStatusLister = splashAdStatusLister;
    }

    public void setSplashSkipView(TextView splashSkipView) {
        this.splashSkipView = splashSkipView;
    }

    public void setmAdType(int mAdType) {
        this.mAdType = mAdType;
    }

    public void setmRaltaraAdType(RaltaraAdType mRaltaraAdType) {
        this.mRaltaraAdType = mRaltaraAdType;
    }

    /**
     * Integer codes for the ad type, passed through Builder.setLoaderAdType into mAdType. The
     * values are not contiguous and are grouped by name prefix: for example, the HOT_REBOOT splash
     * codes sit between 101 and 111, and the hot-reboot interstitial codes between 255 and 265.
     * Every value is distinct and none is 0, so a new code must avoid all existing values, and a
     * Builder whose type is never set matches no code.
     */
    public static class AdType {
        public static final int GG_INTERSTITIAL = 13;
        public static final int GG_ORIGINAL_ADVANCED = 15;
        public static final int GW_SPLASH = 16;
        public static final int GW_BANNER = 17;
        public static final int GW_FLOATING_BANNER = 18;
        public static final int TC_SPLASH = 4;
        public static final int TC_REWARD_VIDEO = 6;
        public static final int TC_BANNER = 3;
        public static final int TC_ORIGINAL_TEMPLATE = 1;
        public static final int TC_ORIGINAL_SELF_RENDER = 2;
        public static final int TC_INTERSTITIAL = 5;
        public static final int TT_CONTENT = 7;
        public static final int TT_REWARD_VIDEO = 11;
        public static final int TT_BANNER = 8;
        public static final int TT_SPLASH = 10;
        public static final int TT_INTERSTITIAL = 9;
        public static final int MEIYUE_SPLASH = 200;
        public static final int MEIYUE_INTERSTITIAL = 202;
        public static final int MEIYUE_REWARD_VIDEO = 203;
        public static final int MEIYUE_NATIVE = 201;
        public static final int MEIYUE_BANNER = 204;

        public static final int GOOGLE_SPLASH = 100;
        public static final int TT_CONTENT_OVERSEA = 31;
        public static final int TT_REWARD_VIDEO_OVERSEA = 39;
        public static final int TT_SPLASH_OVERSEA = 37;
        public static final int TT_BANNER_OVERSEA = 33;
        public static final int TT_INTERSTITIAL_OVERSEA = 35;
        public static final int MEIYUE_GOOGLE_SPLASH = 250;
        public static final int MEIYUE_GOOGLE_NATIVE = 251;
        public static final int MEIYUE_GOOGLE_INTERSTITIAL = 252;
        public static final int MEIYUE_GOOGLE_REWARD_VIDEO = 253;
        public static final int MEIYUE_GOOGLE_BANNER = 254;
        public static final int WB_BANNER = 50;
        public static final int UBIX_SPLASH = 60;
        public static final int UBIX_BANNER = 61;
        public static final int UBIX_NATIVE = 62;
        public static final int UBIX_REWARD = 63;
        public static final int FUSION_BANNER = 43;
        public static final int FUSION_NATIVE_SELF_RENDERING = 40;
        public static final int FUSION_DRAW_VIDEO_INFO = 41;
        public static final int FUSION_FULLSCREEN_VIDEO = 42;
        public static final int FUSION_INTERSTITIAL = 45;
        public static final int FUSION_NOTICE_AD = 44;
        public static final int FUSION_NATIVE_EXPRESS = 46;
        public static final int FUSION_SPLASH = 47;
        public static final int FUSION_REWARD_VIDEO = 48;

        public static final int GG_REWARD_VIDEO = 14;
        public static final int GG_BANNER = 12;

        //以下google热启动开屏
        public static final int HOT_REBOOT_GOOGLE_SPLASH = 103;
        //以下美月热启动开屏
        public static final int HOT_REBOOT_MEIYUE_SPLASH = 110;
        //以下TT热启动开屏
        public static final int HOT_REBOOT_TT_SPLASH_OVERSEA = 106;
        public static final int HOT_REBOOT_TT_SPLASH = 102;
        //以下TC热启动开屏
        public static final int HOT_REBOOT_TC_SPLASH = 101;
        //以下TO热启动开屏
        public static final int HOT_REBOOT_TO_SPLASH = 105;
        //以下GW热启动开屏
        public static final int HOT_REBOOT_GW_SPLASH = 104;
        //以下Fusion热启动开屏
        public static final int HOT_REBOOT_FUSION_SPLASH = 107;
        //以下UBiX热启动开屏
        public static final int HOT_REBOOT_UBIX_SPLASH = 109;
        //以下MeiyueGoogle热启动开屏
        public static final int HOT_REBOOT_MEIYUE_GOOGLE_SPLASH = 111;
        //以下热启动插屏
        public static final int GG_HOT_REBOOT_INTERSTITIAL = 257;
        public static final int HOT_REBOOT_TC_INTERSTITIAL = 255;
        public static final int HOT_REBOOT_TT_INTERSTITIAL = 256;
        public static final int HOT_REBOOT_MEIYUE_INTERSTITIAL = 264;
        public static final int HOT_REBOOT_MEIYUE_GOOGLE_INTERSTITIAL = 265;

        //以下TT海外热启动插屏
        public static final int TT_HOT_REBOOT_INTERSTITIAL_OVERSEA = 260;
        //以下TO热启动插屏
        public static final int TO_HOT_REBOOT_INTERSTITIAL = 259;
        //以下FUSION热启动插屏
        public static final int FUSION_HOT_REBOOT_INTERSTITIAL = 261;


        /**
         * The TO codes use the odd values 21 to 29, and the TT_..._OVERSEA codes use the odd
         * values 31 to 39.
         */
        public static final int TO_ORIGINAL = 21;
        public static final int TO_BANNER = 23;
        public static final int TO_INTERSTITIAL = 25;
        public static final int TO_REWARD_VIDEO = 27;
        public static final int TO_SPLASH = 29;
    }

    /**
     * Collects settings with defaults: an image 300 wide by 640 high, a timeout of 10000 and a
     * banner loop of 30000. Each setter returns the Builder, so calls can be chained before build.
     * mAdType defaults to 0 and mRaltaraAdType to null until setLoaderAdType and setRaltaraAdType
     * are called.
     */
    public static class Builder {

        //传递广告类型
        private int mAdType;
        private RaltaraAdType mRaltaraAdType;
        //默认图片尺寸
        private int imageSizeWidth = 300;
        private int imageSizeHeight = 640;

        /**
         * 开屏自定义跳过View
         */
        private TextView splashSkipView;

        /**
         * 开屏监听
         */
        private GwAdSdkListener.SplashAdStatusLister splashAdStatusLister = null;
        /**
         * banner广告
         */
        private GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister = null;

        /**
         * 广告点击跳转回调
         */
        private GwAdSdkListener.GwAdClickIntentListener clickIntentListener = null;

        private GwAdSdkListener.GwRewardAdListener rewardAdListener = null;
        /**
         * 最大超时时长
         */
        private long MAX_TIME_OUT = 10 * 1000L;

        private int bannerLoopInterval = 30 * 1000;


        /**
         * Each call makes a new, separate slot from the Builder's current values, so one Builder
         * can produce several slots. Listeners and the skip view are passed as references, so all
         * those slots share the same listener objects.
         */
        public GwAdSlot build() {
            GwAdSlot mGwAdSlot = new GwAdSlot(mAdType, imageSizeHeight, imageSizeWidth, mRaltaraAdType);
            mGwAdSlot.setSplashAdStatusLister(splashAdStatusLister);
            mGwAdSlot.setSplashSkipView(splashSkipView);
            mGwAdSlot.setBannerAdStatusLister(bannerAdStatusLister);
            mGwAdSlot.setMaxTimeOut(MAX_TIME_OUT);
            mGwAdSlot.setBannerLoopInterval(bannerLoopInterval);
            mGwAdSlot.setClickIntentListener(clickIntentListener);
            mGwAdSlot.setRewardAdListener(rewardAdListener);
            return mGwAdSlot;
        }

        public Builder setBannerAdStatusListener(GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister) {
            this.bannerAdStatusLister = bannerAdStatusLister;
            return this;
        }

        /**
         * Replaces the default of 30000; build copies the value to the slot unchanged, with no
         * check for zero or negative values.
         */
        public Builder setBannerLoopInterval(int bannerLoopInterval) {
            this.bannerLoopInterval = bannerLoopInterval;
            return this;
        }

        /**
         * The setter name differs from the field: this fills clickIntentListener, which is read
         * back through getClickIntentListener on the built slot.
         */
        public Builder setGwAdClickListener(GwAdSdkListener.GwAdClickIntentListener clickIntentListener) {
            this.clickIntentListener = clickIntentListener;
            return this;
        }

        public Builder setRaltaraAdType(RaltaraAdType mRaltaraAdType) {
            this.mRaltaraAdType = mRaltaraAdType;
            return this;
        }

        /**
         * Width comes first here, the reverse of the slot constructor's order; for example,
         * setImageAcceptedSize(720, 1280) gives getImageSizeWidth 720 and getImageSizeHeight 1280.
         */
        public Builder setImageAcceptedSize(int imageWidth, int imageHeight) {
            this.imageSizeWidth = imageWidth;
            this.imageSizeHeight = imageHeight;
            return this;
        }

        public Builder setLoaderAdType(int mAdType) {
            this.mAdType = mAdType;
            return this;
        }

        /**
         * Stored in MAX_TIME_OUT and copied to the slot's maxTimeOut by build. There is no range
         * check, so zero or negative values pass through unchanged.
         */
        public Builder setMaxTimeOut(long millisecondsValue) {
            this.MAX_TIME_OUT = millisecondsValue;
            return this;
        }

        public Builder setPositionId(String positionId) {
            return this;
        }

        public Builder setRewardAdListener(GwAdSdkListener.GwRewardAdListener rewardAdListener) {
            this.rewardAdListener = rewardAdListener;
            return this;
        }

        public Builder setSplashAdStatusListener(GwAdSdkListener.SplashAdStatusLister splashAdStatusLister) {
            this.splashAdStatusLister = splashAdStatusLister;
            return this;
        }

        public Builder setSplashSkipView(TextView splashSkipView) {
            this.splashSkipView = splashSkipView;
            return this;
        }
    }


    /**
     * notifyAdDismissed calls this before it tells the splash listener of the close.
     */
    public interface OnADShowFinishedListener{
        void onFinished();
    }
}
