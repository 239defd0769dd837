/*
 * A Handler that holds its listener only through a weak reference, so pending messages do not keep
 * the listener reachable. It forwards a message only while the listener is still alive and the
 * message is non-null.
 */
package com.raltara.pano;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
    public final WeakReference<MessageListener> listenerRef;

    public WeakMessageHandler(MessageListener listener){
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener handle = listenerRef.get();
        if (handle != null && msg != null){
            handle.handleMsg(msg);
        }
    }

    public interface MessageListener{
        void handleMsg(Message msg);
    }
}
