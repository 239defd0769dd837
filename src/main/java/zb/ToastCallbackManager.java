/*
 * Keeps a process-wide list of listeners and passes each toast message to them in list order.
 * ToastUtils2 calls notifyCallbacks before it shows a toast.
 */
package zb;

import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

public class ToastCallbackManager {
    public static CopyOnWriteArrayList<ToastCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface ToastCallback {
        void onToast(String message);
    }

    /**
     * Iterates a snapshot, so a callback registered during this loop is not called. A callback
     * that throws stops the ones after it.
     */
    public static void notifyCallbacks(String message) {
        for (ToastCallback callback : callbacks) {
            callback.onToast(message);
        }
    }

    public static boolean registerCallback(ToastCallback callback) {
        Logger2.info("ToastCallbackManager", "registerToastCallback(..), toastCallback = " + callback);
        return callbacks.add(callback);
    }
}
