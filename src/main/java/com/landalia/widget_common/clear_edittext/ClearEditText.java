/*
 * Keeps the end compound drawable in step with the field's state. updateClearIcon puts the clear
 * icon there only while the field has focus and holds text. It runs after every text change, on
 * each focus change, and once at construction. onTouchEvent treats an ACTION_UP inside the icon's
 * width at the end edge as a tap on the icon.
 */
package com.landalia.widget_common.clear_edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.landalia.res_shared.R;

/**
 * An edit field with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Loaded once, with bounds set to its intrinsic size; the touch test reads those bounds for
     * the icon's width.
     */
    private final Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit-text style, so the shorter constructors still style the view as
        // an EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The relative order is start, top, end, bottom. Start, top and bottom are passed back as
        // they were, so only the end slot changes.
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = clearIcon != null && hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - end.getBounds().width()) {
            // Clearing the text fires the text watcher, which removes the icon again.
            setText("");
            // Consuming the up event keeps the base class from also handling it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
