package cn.fly.verify.common.exception;

/** FlyVerify stand-in: an error of the SDK with its code. */
public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
