/*
 * Throwable that carries an error code and text in public fields; the constructor leaves
 * getMessage() unset.
 */
package com.landalia.p2p.utils.rxjava;

public class ResultThrowable extends Throwable {
    public int errorCode;
    public String errorMsg;

    public ResultThrowable(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
