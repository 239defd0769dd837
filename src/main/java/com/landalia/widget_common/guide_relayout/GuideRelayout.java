/*
 * RelativeLayout subclass whose attach, detach and configuration callbacks pass straight to
 * RelativeLayout. It declares an empty GuideListener type bounded to GuideRelayout and its
 * subclasses, and setGuideListner takes such a listener.
 */
package com.landalia.widget_common.guide_relayout;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GuideRelayout extends RelativeLayout {
    
    public interface GuideListener<T extends GuideRelayout> {
    }

    public GuideRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setGuideListner(GuideListener<GuideRelayout> guideListener) {

    }
}
