/*
 * Enumerates the ad placements, each carrying an int code from 1 to 7 in declaration order.
 * getAdType maps a code back to its constant, and getValue returns it. GwAdLoaderManager checks
 * three of the banner constants to decide whether cyclic loading applies.
 */
package com.raltara.GWAdSDK;

public enum RaltaraAdType {
    TYPE_SPLASH(1), //开屏页面
    TYPE_DEVICES_LIST_BANNER(2), // 设备列表页面
    TYPE_PERSON_CENTER_BANNER(3), //个人中心页面
    TYPE_FLOATING_BANNER(4), //悬浮窗广告
    TYPE_INTEGRAL_BANNER(5), //积分广告
    INTEGRAL_INCENTIVE_AD_TYPE(6), //积分激励广告
    HOT_REBOOT_SPLASH(7); //app热启开屏广告位

    int value;

    RaltaraAdType(int value) {
        this.value = value;
    }

    /**
     * Codes outside 1 to 7, such as 0 or 8, return null; passing that result to
     * GwAdLoaderManager.loadAd reports ERROR_CODE_4.
     */
    public static RaltaraAdType getAdType(int value) {
        switch (value) {
            case 1: {
                return TYPE_SPLASH;
            }
            case 2: {
                return TYPE_DEVICES_LIST_BANNER;
            }
            case 3: {
                return TYPE_PERSON_CENTER_BANNER;
            }
            case 4: {
                return TYPE_FLOATING_BANNER;
            }
            case 5: {
                return TYPE_INTEGRAL_BANNER;
            }
            case 6: {
                return INTEGRAL_INCENTIVE_AD_TYPE;
            }
            case 7: {
                return HOT_REBOOT_SPLASH;
            }
            default: {
                return null;
            }
        }
    }

    public int getValue() {
        return value;
    }
}
