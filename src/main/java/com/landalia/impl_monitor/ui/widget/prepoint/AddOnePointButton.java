package com.landalia.impl_monitor.ui.widget.prepoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The add tile of the preset window: "+" above the text set by setDefaultTv.
 */
public class AddOnePointButton extends TextView {

    public AddOnePointButton(Context context) {
        this(context, null);
    }

    public AddOnePointButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setDefaultTv(null);
    }

    public void setDefaultTv(String text) {
        setText(text == null ? "+" : "+\n" + text);
    }
}
