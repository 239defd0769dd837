/*
 * Process-wide holder for one FollowCallback and a grant-type string, reached through
 * getInstance(). The nested holder class creates the single instance when that class is first
 * loaded.
 */
package thirdparty.init;

import logging.Logger2;

public class WXMiddleLayer {

    public static WXMiddleLayer getInstance() {
        return SingletonHolder.instance;
    }

    public String grantType = "authorization_code";

    public FollowCallback followCallback;

    public FollowCallback getFollowCallback() {
        return followCallback;
    }

    public void setFollowCallback(FollowCallback followCallback) {
        Logger2.info("WXMiddleLayer", "setFollowCallback(..), followCallback = " + followCallback);
        // Passing null clears the stored callback, and the log line then prints null.
        this.followCallback = followCallback;
    }

    public static class SingletonHolder {
        public static WXMiddleLayer instance = new WXMiddleLayer();
    }

}
