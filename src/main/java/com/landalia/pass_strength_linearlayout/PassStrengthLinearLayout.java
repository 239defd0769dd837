/*
 * Builds three equal-width bars in the constructor. Each updatePassStrength recolours them from
 * the level PasswordStrength computes for the text and length. setEditTextListener runs that
 * update after every edit of the field, and setStyle switches the bars between plain and
 * pill-shaped outlines.
 */
package com.landalia.pass_strength_linearlayout;

import android.content.Context;
import android.graphics.Outline;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.password.PasswordStrength;
import com.landalia.compo_impl_account.R;

/** Three bars that show the strength level (PasswordStrength) of the password typed in an EditText. */
public class PassStrengthLinearLayout extends LinearLayout {

    public enum Style { SQUARE, ROUNDED }

    /**
     * Indexed by level: 0 is the empty look and 3 the strong one.
     */
    private static final int[] LEVEL_BG = {R.drawable.bg_pwd_level_empty, R.drawable.bg_pwd_level_weak,
            R.drawable.bg_pwd_level_middle, R.drawable.bg_pwd_level_strong};

    private final View[] bars = new View[3];
    private int length = 8;

    public PassStrengthLinearLayout(Context context) {
        this(context, null);
    }

    public PassStrengthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 4 dp in pixels, e.g. 12 px at density 3; the bars use the same value as their height.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new View(context);
            // Width 0 with weight 1 splits the row into equal thirds after the gaps.
            LayoutParams lp = new LayoutParams(0, (int) (4 * getResources().getDisplayMetrics().density), 1f);
            if (i > 0) lp.leftMargin = gap;
            addView(bars[i], lp);
        }
        updatePassStrength("");
    }

    public void setLength(int length) {
        // Not reapplied to the current text; the new value counts from the next update.
        this.length = length;
    }

    public void setStyle(Style style) {
        for (View bar : bars) {
            bar.setClipToOutline(style == Style.ROUNDED);
            bar.setOutlineProvider(style == Style.ROUNDED ? new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // A radius of half the height rounds the ends fully, e.g. 6 px on a 12 px bar.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
                }
            } : ViewOutlineProvider.BACKGROUND);
        }
    }

    public void setEditTextListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePassStrength(s.toString());
            }
        });
    }

    /** Level 0 (empty) to 3 (strong): the first `level` bars take the level's colour. */
    public void updatePassStrength(String password) {
        int level = PasswordStrength.getPasswordStrengthLevel(password, length);
        for (int i = 0; i < bars.length; i++) {
            // Level 2 gives bars 0 and 1 the level-2 drawable and bar 2 the empty one; level 0
            // empties all three bars.
            bars[i].setBackgroundResource(LEVEL_BG[i < level ? level : 0]);
        }
    }
}
