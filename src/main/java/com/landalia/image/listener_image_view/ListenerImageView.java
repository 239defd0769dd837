package com.landalia.image.listener_image_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view under the device pictures (monitor screenshot, device-list header): its
 * subclasses load the picture and hook their own layout.
 */
public class ListenerImageView extends AppCompatImageView {

    public ListenerImageView(Context context) {
        super(context);
    }

    public ListenerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
