// Stand-in for the Meizu (Flyme) push SDK, which Maven Central does not serve: the result of a push
// request: its code ("200" = success) and message.
package com.meizu.cloud.pushsdk.platform.message;

public class BasicPushStatus {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
