/*
 * Builds a toast whose view is a caller-supplied layout, with the message in its viewIdMain view.
 * It is exposed through a Toast subclass that forwards duration, gravity, margins, view, text and
 * show to an inner Toast. The static factories create and configure the inner toast and set its
 * text. They then attach a ToastContextWrapper to the view on API 25 and wrap the result. Later
 * setText calls find and cache the TextView from the inner toast's view.
 */
package zb;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.landalia.base_utils.R;

import java.lang.reflect.Field;

public class ToastWrapper extends Toast {

    /**
     * The toast that is actually shown. The overrides below do not use the state inherited from
     * super(context).
     */
    public final Toast baseToast;

    /**
     * Cached on the first setText from baseToast's view. setView does not clear it, so after a
     * view change setText still writes to the old view's TextView.
     */
    public TextView messageView;

    public ToastWrapper(Context context, Toast toast) {
        super(context);
        this.baseToast = toast;
    }

    public static ToastWrapper createWithRes(Context context, View view, @StringRes int message, int duration) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        // The layout must contain viewIdMain as an AppCompatTextView. A different view type throws
        // ClassCastException here, and a missing id gives null, which throws NullPointerException
        // on setText.
        AppCompatTextView textView = view.findViewById(R.id.viewIdMain);
        textView.setText(message);
        // The context wrapper receives the inner toast, whereas setView passes this wrapper.
        attachContext(toast.getView(), new ToastContextWrapper(context, toast));
        ToastWrapper wrapper = new ToastWrapper(context, toast);
        return wrapper;
    }

    public static ToastWrapper createWithText(Context context, View view, CharSequence message, int duration) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        AppCompatTextView textView = view.findViewById(R.id.viewIdMain);
        textView.setText(message);
        attachContext(toast.getView(), new ToastContextWrapper(context, toast));
        ToastWrapper wrapper = new ToastWrapper(context, toast);
        return wrapper;
    }

    // On API 25 only, replaces the view's context with the given one via reflection.
    public static void attachContext(@NonNull View view, @NonNull Context context) {
        // Reflection failures are printed and ignored, which leaves the view's original context in
        // place.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                Field mContext = View.class.getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(view, context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This override and every one below it reads or writes baseToast rather than the state
     * inherited from Toast.
     */
    @Override
    public int getDuration() {
        return baseToast.getDuration();
    }

    @Override
    public int getGravity() {
        return baseToast.getGravity();
    }

    @Override
    public float getHorizontalMargin() {
        return baseToast.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return baseToast.getVerticalMargin();
    }

    @Override
    public View getView() {
        return baseToast.getView();
    }

    @Override
    public int getXOffset() {
        return baseToast.getXOffset();
    }

    @Override
    public int getYOffset() {
        return baseToast.getYOffset();
    }

    @Override
    public void setDuration(int duration) {
        baseToast.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        baseToast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        baseToast.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    public void setText(@StringRes int resId) {
        if (messageView == null) {
            // The cast to TextView accepts any TextView subclass with this id, unlike the
            // factories, which need an AppCompatTextView.
            messageView = (TextView) baseToast.getView().findViewById(R.id.viewIdMain);
        }
        messageView.setText(resId);
    }

    @Override
    public void setView(View view) {
        baseToast.setView(view);
        // Wraps the new view's own context together with this ToastWrapper.
        attachContext(view, new ToastContextWrapper(view.getContext(), this));
    }

    @Override
    public void show() {
        baseToast.show();
    }

    @Override
    public void setText(CharSequence s) {
        if (messageView == null) {
            messageView = (TextView) baseToast.getView().findViewById(R.id.viewIdMain);
        }
        messageView.setText(s);
    }
}
