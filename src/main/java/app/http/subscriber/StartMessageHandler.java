/*
 * Main-looper Handler that turns message code 1 into the listener's onStart call.
 * ProgressSubscriber.sendStartMessage posts that message. Other codes and a null listener are
 * ignored.
 */
package app.http.subscriber;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * target: 开始消息处理
 */
public class StartMessageHandler extends Handler {

    public HttpListener listener;

    public StartMessageHandler(Looper looper, HttpListener listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && this.listener != null) {
            this.listener.onStart();
        }
    }
}
