/*
 * Maps an integer range onto the platform SeekBar, whose progress starts at 0. setRangeValues
 * stores the absolute ends and sets the bar's max to their difference, and every value passed in
 * or out is shifted by the minimum. The listener installed in the constructor turns progress back
 * into absolute values: it reports user moves while dragging, and it reports again when a touch
 * ends.
 */
package com.landalia.widget.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The progress bar of the panorama players: values run from the range's minimum to its maximum
 * (seconds of the video); the thumb is the selected maximum. Dragging reports the values while the
 * thumb moves and once when it is let go.
 */
public class MonitorRangeSeekBar<T extends Number> extends AppCompatSeekBar {
    /**
     * These are the absolute ends of the range; progress p stands for absoluteMin + p.
     */
    private int absoluteMin;
    private int absoluteMax;
    private OnRangeSeekBarChangeListener<T> listener;

    public MonitorRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    // The first value is always the range minimum and the second is the thumb.
                    // Example: with range 10..70 at progress 25, it reports 10 and 35.
                    listener.onValuesChanging(MonitorRangeSeekBar.this, value(absoluteMin), value(absoluteMin + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // The last argument is the raw progress, which is the thumb's offset from the
                    // minimum.
                    listener.onValuesChanged(MonitorRangeSeekBar.this, value(absoluteMin), value(absoluteMin + getProgress()), getProgress());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T value(int v) {
        // Values leave as boxed Integers, whatever T is declared as.
        return (T) Integer.valueOf(v);
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min.intValue();
        absoluteMax = max.intValue();
        // Clamped at 0, so a maximum below the minimum gives an empty bar rather than a negative
        // max.
        setMax(Math.max(0, absoluteMax - absoluteMin));
    }

    public T getAbsoluteMaxValue() {
        return value(absoluteMax);
    }

    public void setSelectedMaxValue(T value) {
        // Converts the absolute value to progress; the platform bar clamps the result into 0..max.
        setProgress(value.intValue() - absoluteMin);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onValuesChanging(MonitorRangeSeekBar<?> bar, T minValue, T maxValue);

        void onValuesChanged(MonitorRangeSeekBar<?> bar, T minValue, T maxValue, int currentIndex);
    }
}
