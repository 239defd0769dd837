/*
 * A LinearLayout that inflates its call-speaking layout into itself and keeps thirteen image views
 * from it in public fields, numbered in layout id order, for callers to change.
 */
package com.landalia.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenrano.libzxing.R;

/**
 * 呼叫接听中音量波
 */

public class SpeakingView extends LinearLayout {
    /**
     * Each field is null until initView runs, and stays null if the layout has no view with the
     * matching id.
     */
    public ImageView waveBar1, waveBar2, waveBar3, waveBar4, waveBar5, waveBar6, waveBar7,
            waveBar8, waveBar9, waveBar10, waveBar11, waveBar12, waveBar13;

    public SpeakingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Final because the constructor calls it, so a subclass cannot override it and have its code
     * run before the subclass's own fields exist; the inflate has to come first, since the lookups
     * search the inflated children.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.call_view_speaking, this);

        waveBar1 = findViewById(R.id.wave_bar_1);
        waveBar2 = findViewById(R.id.wave_bar_2);
        waveBar3 = findViewById(R.id.wave_bar_3);
        waveBar4 = findViewById(R.id.wave_bar_4);
        waveBar5 = findViewById(R.id.wave_bar_5);
        waveBar6 = findViewById(R.id.wave_bar_6);
        waveBar7 = findViewById(R.id.wave_bar_7);
        waveBar8 = findViewById(R.id.wave_bar_8);
        waveBar9 = findViewById(R.id.wave_bar_9);
        waveBar10 = findViewById(R.id.wave_bar_10);
        waveBar11 = findViewById(R.id.wave_bar_11);
        waveBar12 = findViewById(R.id.wave_bar_12);
        waveBar13 = findViewById(R.id.wave_bar_13);
    }
}
