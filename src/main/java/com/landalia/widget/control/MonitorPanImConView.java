package com.landalia.widget.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landalia.contact.Contact;
import com.landalia.res_shared.R;

import app.playback.ViewPositionListener;

/**
 * The panorama display-mode bar over a panorama player (the contact and the player mode, 1 for a
 * local file, are the callers'): one item per display mode, positions 0 to 4, the last the normal
 * view. A tap hands the item, its position and type 0 (a display mode) to the listener.
 */
public class MonitorPanImConView extends LinearLayout {
    private static final int MODE_COUNT = 5;
    private ViewPositionListener listener;

    public MonitorPanImConView(Context context, Contact contact, int type) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < MODE_COUNT; i++) {
            ImageView item = new ImageView(context);
            item.setImageResource(R.drawable.ic_event_play_control);
            final int position = i;
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPositionChanged(v, position, 0);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnMonitorPanClickListner(ViewPositionListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
