/*
 * Stacks a text view and a small spinner in one frame, both centred vertically at the end edge,
 * and shows only one of them at a time. updateState switches between them and keeps the state for
 * getModeStatde; setProgressPosition moves only the spinner.
 */
package com.landalia.device_setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A settings value: state 0 spins while the device is asked, state 1 shows the value's text.
 * The spinner sits at the start (position 1) or the end (position 2) of the row.
 */
public class ProgressTextView extends FrameLayout {
    private final TextView textView;
    private final ProgressSmallView progressView;
    private int modeStatde;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        progressView = new ProgressSmallView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        // Starts in state 0: the spinner is shown and the text is empty.
        updateState(0, "");
    }

    public void updateState(int state, String text) {
        modeStatde = state;
        textView.setText(text);
        // Any state other than 0 shows the text, so a state of 2 behaves like 1.
        textView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        progressView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
    }

    public int getModeStatde() {
        return modeStatde;
    }

    public void setProgressPosition(int position) {
        ((LayoutParams) progressView.getLayoutParams()).gravity =
                Gravity.CENTER_VERTICAL | (position == 1 ? Gravity.START : Gravity.END);
        progressView.requestLayout();
    }

    public void setIsNeedClickable(boolean clickable) {
        setClickable(clickable);
    }
}
