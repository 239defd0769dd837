/*
 * Groups numeric codes and string values into nested static classes so other classes can refer to
 * them by name. AdType numbers ad formats 1 to 18, grouped by prefix. AdPlatFormType numbers
 * platforms 1 to 11. RewardVideoAd and IxvaTixAd hold string ids. Every member is a compile-time
 * constant, so the compiler copies the values into calling classes, and changing one here needs
 * those callers recompiled.
 */
package com.raltara.GWAdSDK;

public class Constant {

    /**
     * 广告类型对应的AdSourcetydpe
     */
    public static class AdType {
        public static final int TC_ORIGINAL_TEMPLATE = 1;   //腾讯原生模板
        public static final int TC_ORIGINAL_SELF_RENDER = 2;  // 腾讯原生自渲染
        public static final int TC_BANNER = 3;     // 腾讯banner
        public static final int TC_SPLASH = 4; //腾讯开屏
        public static final int TC_INTERSTITIAL = 5; //腾讯插屏
        public static final int TC_REWARD_VIDEO = 6;//腾讯激励视频

        public static final int TT_CONTENT = 7; //穿山甲信息流
        public static final int TT_BANNER = 8;  //穿山甲banner
        public static final int TT_INTERSTITIAL = 9; //穿山甲插屏
        public static final int TT_SPLASH = 10;   //穿山甲开屏
        public static final int TT_REWARD_VIDEO = 11;   //穿山甲激励视频

        /**
         * These four codes carry no comment here. They continue the numbering at 12 to 15 after
         * the TT_ group ends at 11.
         */
        public static final int GG_BANNER = 12;
        public static final int GG_INTERSTITIAL = 13;
        public static final int GG_REWARD_VIDEO = 14;
        public static final int GG_ORIGINAL_ADVANCED = 15;

        /**
         * The GW_ group takes 16 to 18, the highest codes in AdType.
         */
        public static final int GW_SPLASH = 16;
        public static final int GW_BANNER = 17;
        public static final int GW_FLOATING_BANNER = 18;
    }

    /**
     * 广告平台类型 AdPlatFormType
     */
    public static class AdPlatFormType {
        /**
         * The numbering restarts at 1 and overlaps the AdType values. A bare int therefore does
         * not show which of the two sets it comes from, so the caller has to know.
         */
        public static final int TENCENT_AD = 1;      //腾讯广告
        public static final int TT_AD = 2;       //穿山甲
        public static final int GOOGLE_AD = 3;      //谷歌广告
        public static final int RALTARA_AD = 4;      //自有广告运营平台
        public static final int TOPON_AD = 5;      //topon广告
        public static final int TT_AD_OVERSEA = 6;    //海外穿山甲广告
        public static final int FUSION_AD_SDK = 7;    //融合层广告
        public static final int SINA_AD = 8;    //新浪广告
        public static final int UBIX_AD = 9;    //UBIX广告
        /**
         * MY_AD and MY_GOOGLE_AD continue the sequence at 10 and 11 and have no comment.
         */
        public static final int MY_AD = 10;
        public static final int MY_GOOGLE_AD = 11;

    }

    public static class RewardVideoAd {
        public static final String LOCAL_APP_ID = "YOUR_LOCAL_APP_ID";
        public static final String LOCAL_REWARD_VIDEO_POSITION_ID = "YOUR_LOCAL_REWARD_VIDEO_POSITION_ID";

        public static final String GOOGLE_APP_ID = "YOUR_GOOGLE_APP_ID";
    }
    /** 请求参数 */
    public static class IxvaTixAd {
        /**应用ID*/
        public static final String IXVATIX_APP_ID = "YOUR_IXVATIX_APP_ID";
        /**腾讯广告开屏广告id*/
        public static final String IXVATIX_TECENT_POSITION_AD = "YOUR_IXVATIX_TECENT_POSITION_ID";
    }
}
