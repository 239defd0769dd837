package com.landalia.device_setting.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A password entry field (Wi-Fi passwords of the camera set-up pages); the text is hidden. */
public class PwdTextView extends AppCompatEditText {
    public PwdTextView(Context context) {
        this(context, null);
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** Whether the user may edit the password (false: it is only shown). */
    public void setChangeAble(boolean changeAble) {
        setFocusable(changeAble);
        setFocusableInTouchMode(changeAble);
        setCursorVisible(changeAble);
    }
}
