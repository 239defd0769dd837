// Stand-in for the Honor push SDK, which Maven Central does not serve: init starts the SDK, whose
// token would come back through HonorMessageService.onNewToken; no Honor push server answers here.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isAutoInitEnabled) {
    }
}
