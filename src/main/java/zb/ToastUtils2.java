/*
 * Shows one shared toast built from a caller's layout, reuses it for later messages, and first
 * reports each message's text to ToastCallbackManager. Every show overload resolves the text,
 * notifies the callbacks, then either builds a ToastWrapper or cancels the current toast and
 * replaces its text. It then hooks the toast's handler and shows it. The static block resolves, by
 * reflection, a Toast field and the mHandler field of that field's type, and hookHandler uses both
 * to swap in a ToastHandler2. Exceptions inside a show call are caught and logged at debug level,
 * so none reaches the caller.
 */
package zb;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import java.lang.reflect.Field;

import logging.Logger2;

public class ToastUtils2 {
    /**
     * Either field stays null if its lookup fails, and hookHandler then throws inside its own
     * catch, leaving the toast unhooked.
     */
    public static Field tnField = null;
    public static Field handlerField = null;
    /**
     * Shared by all overloads. Once it is set, only showShort with a CharSequence replaces it; the
     * others cancel it and change its text, so a reused toast keeps the layout and duration it was
     * created with.
     */
    public static Toast currentToast;
    /**
     * Compared in showShort(CharSequence) to decide whether to build a new toast. This class never
     * assigns it, so it holds 0 unless another class sets it.
     */
    public static @LayoutRes int lastLayoutRes;

    static {
        try {
            tnField = Toast.class.getDeclaredField("");
            tnField.setAccessible(true);

            // The handler field is looked up on the declared type of the first field, so it
            // belongs to that nested object rather than to Toast itself.
            final Class<?> tnClass = tnField.getType();

            handlerField = tnClass.getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            Logger2.error("", "<clinit>, hook failed", e);
            e.printStackTrace();
        }
    }

    public static View inflateLayout(Context context, @LayoutRes int layout) {
        // With a null root, the layout's root view is inflated without parent layout params, and
        // the toast takes it as its whole view.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    // Delegates to the original handler but swallows exceptions thrown while dispatching.
    public static class ToastHandler2 extends Handler {
        /**
         * Messages are still queued on this wrapper's own looper, which the no-argument Handler
         * constructor takes from the thread that creates it. The target only supplies
         * handleMessage.
         */
        public Handler target;

        public ToastHandler2(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Handler.dispatchMessage calls handleMessage when neither the message nor this
                // handler has a callback, so forwarding to target happens inside this try.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }

    // Replaces the toast's internal handler with a ToastHandler2 wrapping it.
    public static void hookHandler(Toast toast) {
        try {
            // Null fields, or a field holding an unexpected type, end here as an exception that is
            // printed, and the handler is left unchanged.
            final Object tn = tnField.get(toast);
            final Handler preHandler = (Handler) handlerField.get(tn);
            // The previous handler becomes the wrapper's target, so its handleMessage still runs
            // for every message dispatched.
            handlerField.set(tn, new ToastHandler2(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, @LayoutRes int layout, int message, int duration) {
        try {
            // getString throws for an unknown resource id before the callbacks run, so in that
            // case nothing is reported or shown.
            String string = context.getString(message);
            Logger2.info("", "show(..), message = " + message + "(string: " + string + "), duration = " + duration);
            // Callbacks are told before the toast is built, so they receive the text even if
            // creating or showing the toast then fails.
            ToastCallbackManager.notifyCallbacks(string);
            if (currentToast == null) {
                currentToast = ToastWrapper.createWithRes(context, inflateLayout(context, layout), message, duration);
            } else {
                currentToast.cancel();
                // On reuse the duration argument is not applied. For example, after showLong
                // creates the toast, a later show(.., LENGTH_SHORT) keeps LENGTH_LONG.
                currentToast.setText(message);
            }
            hookHandler(currentToast);
            currentToast.show();
        } catch (Exception e) {
            Logger2.debug("", "show error:" + e.getMessage());
        }
    }

    public static void show(Context context, @LayoutRes int layout, CharSequence message, int duration) {
        try {
            Logger2.info("", "show(..), message = " + message + ", duration = " + duration);
            // A null message skips the callbacks, but the toast is still built or updated and
            // shown.
            if (message != null) {
                ToastCallbackManager.notifyCallbacks(message.toString());
            }
            if (currentToast == null) {
                currentToast = ToastWrapper.createWithText(context, inflateLayout(context, layout), message, duration);
            } else {
                currentToast.cancel();
                currentToast.setText(message);
            }
            hookHandler(currentToast);
            currentToast.show();
        } catch (Exception e) {
            Logger2.debug("", "show error msg:" + e.getMessage());
        }
    }

    public static void showLong(Context context, @LayoutRes int layout, int message) {
        try {
            String string = context.getString(message);
            Logger2.info("", "showLong(..), message = " + message + "(string: " + string + ")");
            ToastCallbackManager.notifyCallbacks(string);
            if (currentToast == null) {
                // LENGTH_LONG is fixed only when this call creates the toast; a reused toast keeps
                // the duration it was built with.
                currentToast = ToastWrapper.createWithRes(context, inflateLayout(context, layout), message, Toast.LENGTH_LONG);
            } else {
                currentToast.cancel();
                currentToast.setText(message);
            }
            hookHandler(currentToast);
            currentToast.show();
        } catch (Exception e) {
            Logger2.debug("", "show long error:" + e.getMessage());
        }
    }

    public static void showLong(Context context, @LayoutRes int layout, CharSequence message) {
        try {
            Logger2.info("", "showLong(..), message = " + message);
            if (message != null) {
                ToastCallbackManager.notifyCallbacks(message.toString());
            }
            if (currentToast == null) {
                currentToast = ToastWrapper.createWithText(context, inflateLayout(context, layout), message, Toast.LENGTH_LONG);
            } else {
                currentToast.cancel();
                currentToast.setText(message);
            }
            hookHandler(currentToast);
            currentToast.show();
        } catch (Exception e) {
            Logger2.debug("", "show long error msg:" + e.getMessage());
        }
    }

    public static void showShort(Context context, @LayoutRes int layout, @StringRes int message) {
        try {
            String string = context.getString(message);
            Logger2.info("", "showShort(..), message = " + message + "(string: " + string + ")");
            ToastCallbackManager.notifyCallbacks(string);
            if (currentToast == null) {
                // LENGTH_SHORT applies only to a newly built toast, as in the other overloads.
                currentToast = ToastWrapper.createWithRes(context, inflateLayout(context, layout), message, Toast.LENGTH_SHORT);
            } else {
                currentToast.cancel();
                currentToast.setText(message);
            }
            hookHandler(currentToast);
            currentToast.show();
        } catch (Exception e) {
            Logger2.debug("", "show short error msg:" + e.getMessage());
        }
    }

    public static void showShort(Context context, @LayoutRes int layout, CharSequence message) {
        try {
            Logger2.info("", "showShort(..), message = " + message);
            if (message != null) {
                ToastCallbackManager.notifyCallbacks(message.toString());
            }
            // Here a layout that differs from lastLayoutRes forces a fresh toast. With
            // lastLayoutRes at 0, every call with a nonzero layout builds a new one and replaces
            // currentToast without cancelling the old one.
            if (currentToast == null || layout != lastLayoutRes) {
                currentToast = ToastWrapper.createWithText(context, inflateLayout(context, layout), message, Toast.LENGTH_SHORT);
            } else {
                currentToast.cancel();
                currentToast.setText(message);
            }
            // Runs on every call, for a new or a reused toast.
            hookHandler(currentToast);
            currentToast.show();
        } catch (Exception e) {
            Logger2.debug("", "show short error:" + e.getMessage());
        }
    }
}
