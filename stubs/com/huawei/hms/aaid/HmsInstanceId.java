// Stand-in for the Huawei Mobile Services (HMS) push SDK, which Maven Central does not serve: no HMS
// server answers here, so getToken hands no token (empty, as HMS does when the token comes later
// through HmsMessageService.onNewToken) and deleteToken has nothing to delete.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) {
        return "";
    }

    public void deleteToken(String appId, String scope) {
    }
}
