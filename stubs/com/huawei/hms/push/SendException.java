// Stand-in for the Huawei Mobile Services (HMS) push SDK, which Maven Central does not serve: the
// failure of an upstream message, with the HMS error code.
package com.huawei.hms.push;

public class SendException extends Exception {
    private final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
