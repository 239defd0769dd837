/*
 * A RelativeLayout that inflates view_refresh_load into itself when built. The one- and
 * two-argument constructors pass null attributes and a style of 0 to the three-argument one, so
 * every path inflates the layout once.
 */
package com.landalia.playback.gdevice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.landalia.res_shared.R;

public class RefreshLoadView extends RelativeLayout {
    public Context context;

    public RefreshLoadView(Context context) {
        this(context, null);
    }

    public RefreshLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    public final void inflateLayout() {
        // Passing this as the root attaches the inflated children directly to the view.
        LayoutInflater.from(context).inflate(R.layout.view_refresh_load, this);
    }
}
