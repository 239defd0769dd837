/*
 * Delivers messages, on the main looper or a given one, to a callback held only through a weak
 * reference. Once that callback has been garbage-collected, or when a null message arrives,
 * handleMessage drops the message instead of forwarding it.
 */
package app.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {

    public WeakMessageHandler(MessageCallback2 callback) {
        this(Looper.getMainLooper(), callback);
    }

    public WeakMessageHandler(Looper looper, MessageCallback2 listener) {
        super(looper);
        listenerRef = new WeakReference<>(listener);
    }

    public final WeakReference<MessageCallback2> listenerRef;

    public interface MessageCallback2 {
        void handleMsg(Message msg);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback2 callback = listenerRef.get();
        if (callback == null || msg == null) {
            return;
        }
        callback.handleMsg(msg);
    }
}
