/*
 * Tests a URL for two fixed query parameter values that mark coupon states.
 */
package app.vas;

import network.UrlParamUtils;

public class CouponUtils {

    public static boolean isCouponV1Limited(String url){
        return UrlParamUtils.hasQueryParam(url,"type", "couponV1Limited");
    }

    public static boolean isCouponReceived(String url){
        return UrlParamUtils.hasQueryParam(url, "receive", "true");
    }
}
