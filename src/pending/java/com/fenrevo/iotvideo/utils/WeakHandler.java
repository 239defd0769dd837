/*
 * Forwards each message to a consumer reached only through a weak reference, so pending messages
 * don't keep the consumer reachable; once it is collected, messages are dropped.
 */
package com.fenrevo.iotvideo.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用handler, 通过泛型参数绑定消息消费者IHandlerConsumer, 消息交给其处理
 *
 * @param <T> 泛型参数
 */
public class WeakHandler<T extends IHandlerConsumer> extends Handler {
    private final WeakReference<T> mWeakHandler;

    public WeakHandler(T handlerConsumer) {
        super();
        this.mWeakHandler = new WeakReference<>(handlerConsumer);
    }

    /**
     * Runs messages on the given looper's thread; the other constructor uses the calling thread's
     * looper.
     */
    public WeakHandler(T handlerConsumer, Looper looper) {
        super(looper);
        this.mWeakHandler = new WeakReference<>(handlerConsumer);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mWeakHandler != null && mWeakHandler.get() != null) {
            mWeakHandler.get().receiveHandlerMessage(msg);
        }
    }
}
