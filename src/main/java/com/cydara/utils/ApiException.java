package com.cydara.utils;

/**
 * A server answer carrying a non-zero error code. The message is the code itself, which
 * ProgressSubscriber hands on to the listener.
 */
public class ApiException extends RuntimeException {
    public ApiException(int code) {
        super(String.valueOf(code));
    }
}
