package com.landalia.t_saas.message;

/**
 * The result of one penetrate (pass-through) command sent to a device: its decoded reply, or the
 * error code of the send. A command answered by its ack alone reports success with no reply (null).
 * A Java interface, so that implementers declare the reply as nullable or not, as they read it.
 */
public interface MessageCallback2<T> {
    void onSuccess(T data);

    void onError(int errorCode);
}
