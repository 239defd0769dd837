/*
 * Sets up a full-width PopupWindow that dims its host Activity while it is shown. Each constructor
 * stores the context and calls initPopWindow, which sets size, animation, a transparent
 * background, focus, outside-touch dismissal and keyboard resizing. It then installs a dismiss
 * listener that restores the window alpha to 1. Both show overrides dim before delegating. The
 * context must be an Activity, because dimming and restoring both cast it to one.
 */
package com.landalia.widget_base_pop_window;

import com.landalia.res_shared.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;


public class BasePopWindow extends PopupWindow {
    /**
     * Read later by dimBackground and the dismiss listener to reach the Activity window.
     */
    public Context mContext;

    public BasePopWindow(Context context) {
        super(context);
        mContext = context;
        initPopWindow(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopWindow(Context context, int height) {
        super(context);
        mContext = context;
        initPopWindow(height);
    }

    public BasePopWindow(Context context, AttributeSet attrs, int height) {
        super(context, attrs);
        mContext = context;
        initPopWindow(height);
    }

    public final void initPopWindow(int height) {
        setHeight(height);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popWindowAnimation);
        // A colour of 0 gives a fully transparent background behind the content view.
        PaintDrawable dw = new PaintDrawable(0);
        setBackgroundDrawable(dw);
        setFocusable(true);
        // Together with focusable, a touch outside the content dismisses the window, which
        // triggers the alpha reset.
        setOutsideTouchable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dimming happens at construction and again at each show. Alpha 0.4 stays until onDismiss runs.
        dimBackground();
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        dimBackground();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Changes the alpha of the whole Activity window, not of the popup.
     */
    private void dimBackground() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.4f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
