/*
 * Text view that picks its alignment once, after its first layout pass: centered when the text
 * fits on one line, start-aligned when it wraps. Each constructor registers a global-layout
 * listener that removes itself on its first call, so later changes to text or size do not
 * re-evaluate the alignment.
 */
package com.landalia.compo_impl_dev_setting.audio.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoCenterTextView extends AppCompatTextView {
    public AutoCenterTextView(Context context) {
        super(context);
        init();
    }

    public AutoCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getLineCount is 0 before the text has a layout; that case removes the listener
                // without touching gravity.
                int lineCount = AutoCenterTextView.this.getLineCount();
                //当行数大于1时，设置文本为居左；行数等于1时，设置文本为居中
                if (1 == lineCount) {
                    // setGravity replaces the whole gravity, including any vertical gravity set in
                    // XML.
                    AutoCenterTextView.this.setGravity(Gravity.CENTER);
                    AutoCenterTextView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else if (lineCount > 1) {
                    AutoCenterTextView.this.setGravity(Gravity.START);
                    AutoCenterTextView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    AutoCenterTextView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


}
