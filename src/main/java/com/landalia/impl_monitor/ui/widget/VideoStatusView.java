/*
 * Shows a video status indicator in one of three looks chosen by an int state: 0 is a blinking
 * icon, 1 is hidden, and 2 is a frame-animated icon with text over a background. setState only
 * stores the value, and refreshState applies it. refreshState also runs on its own when the view
 * is attached to a window, so callers change the state and then call refreshState.
 */
package com.landalia.impl_monitor.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.impl_monitor.R;

public class VideoStatusView extends LinearLayout {
    /**
     * Starts at 1, so a freshly attached view shows nothing until the state changes.
     */
    public int state = 1;
    public AnimationDrawable frameAnimation;
    public ImageView statusIcon;
    public TextView statusText;

    public AlphaAnimation blinkAnimation;

    public VideoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout7f0c0508, this);
        statusIcon = (ImageView) findViewById(R.id.id7f09087c);
        statusText = (TextView) findViewById(R.id.id7f091447);
    }

    public void refreshState() {
        // Stopping both animations first keeps a previous state's animation from running under the
        // new one.
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
        }

        switch (state) {
            // blinking icon without text
            case 0:
                // Colour 0 is fully transparent, which removes any background set by state 2.
                setBackgroundColor(0);
                statusIcon.clearAnimation();
                statusIcon.setBackgroundResource(com.landalia.res_shared.R.drawable.o5);
                statusText.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                // Fades from full to 10% opacity over 750 ms and back, repeating without end.
                blinkAnimation = new AlphaAnimation(1.0f, 0.1f);
                blinkAnimation.setDuration(750);
                blinkAnimation.setRepeatCount(-1);
                blinkAnimation.setRepeatMode(Animation.REVERSE);
                statusIcon.startAnimation(blinkAnimation);
                invalidate();
                break;
            // hidden
            case 1:
                // Only the two children are hidden; the container background is left as it was.
                statusIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                invalidate();
                break;
            // frame animation with text
            case 2:
                setBackgroundResource(com.landalia.res_shared.R.drawable.l);

                statusIcon.clearAnimation();
                statusIcon.setBackgroundResource(com.landalia.res_shared.R.drawable.A5);

                statusIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);

                // The cast needs the A5 drawable to be an animation list; otherwise it throws
                // ClassCastException.
                frameAnimation = (AnimationDrawable) statusIcon.getBackground();
                frameAnimation.start();
                invalidate();
                break;
            // Unknown states still stop the animations above but change nothing else.
            default:
                break;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshState();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
