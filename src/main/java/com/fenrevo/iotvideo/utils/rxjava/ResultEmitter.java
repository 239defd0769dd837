/*
 * Groups one request's message id, timestamp, optional path, RxJava SingleEmitter and result
 * listener in public fields, with no behavior beyond its three constructors.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import com.gw.player.listener.IResultListener;

import io.reactivex.SingleEmitter;

public class ResultEmitter<T> {
    public String path;

    public Long timeStamp;

    public Long messageId;

    public SingleEmitter<T> emitter;

    public IResultListener<T> listener;

    /**
     * Defaults to true; only the second constructor sets it, and the other two leave it true.
     */
    public boolean response = true;

    public ResultEmitter(long messageId, long timeStamp, SingleEmitter<T> emitter, IResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
    }

    public ResultEmitter(long messageId, long timeStamp, boolean response, SingleEmitter<T> emitter, IResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        this.response = response;
    }

    /**
     * The funcType argument is stored as path; the other constructors leave path null.
     */
    public ResultEmitter(long messageId, String funcType,long timeStamp, SingleEmitter<T> emitter, IResultListener<T> listener) {
        this.messageId = messageId;
        this.path = funcType;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
    }

}
