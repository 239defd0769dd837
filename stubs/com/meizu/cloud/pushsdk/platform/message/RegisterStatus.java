// Stand-in for the Meizu (Flyme) push SDK, which Maven Central does not serve: the result of a
// registration, with the push id on success.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
