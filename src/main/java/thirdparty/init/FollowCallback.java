/*
 * Single-method callback taking a WechatAuthResult and three string arguments.
 */
package thirdparty.init;

import wechat.WechatAuthResult;

public interface FollowCallback {
    void onFollow(WechatAuthResult result, String first, String second, String third);
}
