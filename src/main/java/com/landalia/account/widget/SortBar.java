/*
 * Draws a vertical A–Z strip and reports which letter a finger is over. dispatchTouchEvent maps
 * the touch's y position to one of the 26 equal slots, stores it in selectedIndex and calls the
 * TouchSortListener. onDraw reads selectedIndex to draw a circle behind that letter. setSelect
 * moves the highlight from outside code without firing the listener.
 */
package com.landalia.account.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.landalia.res_shared.R;

public class SortBar extends Button {
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public Paint paint = new Paint();
    /**
     * -1 means no letter is highlighted, since onDraw's i == selectedIndex test never matches it.
     */
    public int selectedIndex = -1;
    public TouchSortListener touchSortListener;

    public SortBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SortBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Scales y to a slot: with height 520 and y 130, 130/520*26 = 6.5, which truncates to 6,
        // "G". The cast truncates toward zero, so a y slightly above the top still gives 0, while
        // y equal to the height gives 26 and is out of range.
        int index = (int) (y / getHeight() * letters.length);
        // Out of range clears the highlight and reports a release, whatever the action was.
        if (index < 0 || index >= letters.length) {
            selectedIndex = -1;
            if (touchSortListener != null) {
                touchSortListener.onTouchReleased();
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectedIndex = index;
                    if (touchSortListener != null) {
                        touchSortListener.onLetterSelected(letters[index]);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a change of slot is reported, so sliding within one letter doesn't
                    // repeat the callback.
                    if (selectedIndex != index) {
                        selectedIndex = index;
                        if (touchSortListener != null) {
                            touchSortListener.onLetterSelected(letters[index]);
                        }
                    }
                    break;
                // selectedIndex is kept, so the last letter stays highlighted after release.
                case MotionEvent.ACTION_UP:
                    if (touchSortListener != null) {
                        touchSortListener.onTouchReleased();
                    }
                    break;
            }
        }
        invalidate();
        // super is never called, so the Button's own touch handling doesn't run from here, and
        // every event is consumed.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Uses integer division: 520 px / 26 gives 20 px per letter, and any remainder is left
        // blank at the bottom.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(getResources().getDimension(R.dimen.B));
            paint.setColor(getResources().getColor(R.color.w1));
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.D));
                canvas.drawCircle(width / 2, yPos - paint.measureText(letters[i]) / 2, 20, paint);
                paint.setColor(getResources().getColor(com.landalia.lib_base_architecture.R.color.b));
            }
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clears the highlight colours so the next letter starts from defaults; every setting
            // is reapplied at the top of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchSortListener(TouchSortListener listener) {
        touchSortListener = listener;
    }

    /**
     * A letter that isn't found leaves index 0 ("A"), and "?" maps to the last slot, "Z". letter
     * must not be null, because equals is called on it.
     */
    public void setSelect(String letter) {
        int newIndex = 0;
        for (int i = 0; i < letters.length; i++) {
            if (letter.equals(letters[i]))
                newIndex = i;
            if (letter.equals("?")) {
                newIndex = letters.length - 1;
            }
        }
        if (newIndex != selectedIndex) {
            selectedIndex = newIndex;
            invalidate();
        }
    }

    public interface TouchSortListener {
        void onTouchReleased();

        void onLetterSelected(String s);
    }
}
