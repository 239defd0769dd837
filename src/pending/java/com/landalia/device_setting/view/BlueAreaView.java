/*
 * Inflates the W2 layout as the children of this LinearLayout, so the view can be placed in XML as
 * one ready-built block.
 */
package com.landalia.device_setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.prinodex.impl_main.R$layout;

public class BlueAreaView extends LinearLayout {
    public BlueAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater from = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        from.inflate(R$layout.W2, this);
    }
}
