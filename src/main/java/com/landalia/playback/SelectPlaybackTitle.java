/*
 * Shows a two-tab title bar whose selected mode is 1 for the first tab and 2 for the second. A tap
 * updates selectMode and redraws both tabs through refreshTabs. It tells the OnSelectListener only
 * when the mode actually changes. The expanded and isTDevice flags shape how refreshTabs draws:
 * isTDevice switches to a separate highlight colour and selectable indicators, and the collapsed
 * state keeps the second tab highlighted. initView runs once from the constructor, so the first
 * draw uses the defaults: mode 1, collapsed, and isTDevice false.
 */
package com.landalia.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinodex.impl_main.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectPlaybackTitle extends LinearLayout implements View.OnClickListener {
    public LinearLayout container;
    public View divider;
    public TextView tvFirstTab;
    public TextView tvSecondTab;
    public View indicatorFirst;
    public View indicatorSecond;
    public int selectMode = 1;

    public OnSelectListener selectListener;
    public boolean expanded;
    /**
     * Records the tab tapped last (1 or 2), even when the tap leaves the mode unchanged. It stays
     * 0 until the first tap.
     */
    public int lastClickedMode;
    public boolean isTDevice;

    public SelectPlaybackTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPlaybackTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        initView(context);
    }

    /**
     * Order matters. The plain colours are written first and are overwritten when isTDevice is
     * set, and the collapsed branch overrides the second tab's colour last. Example: mode 2,
     * expanded, isTDevice false gives a normal first tab, a highlighted second tab, an invisible
     * first indicator and a visible second one. When collapsed, the second tab stays highlighted
     * in either mode, and the second indicator keeps whatever visibility setExpanded gave it.
     */
    public final void refreshTabs() {
        tvFirstTab.setTextColor(selectMode == 1 ? getResources().getColor(R.color.playback_tab_text_highlight) : getResources().getColor(R.color.playback_tab_text_normal));
        tvSecondTab.setTextColor(selectMode == 1 ? getResources().getColor(R.color.playback_tab_text_normal) : getResources().getColor(R.color.playback_tab_text_highlight));

        if (isTDevice) {
            tvFirstTab.setTextColor(selectMode == 1 ? getResources().getColor(R.color.playback_tab_text_highlight_t_device) : getResources().getColor(R.color.playback_tab_text_normal));
            tvSecondTab.setTextColor(selectMode == 1 ? getResources().getColor(R.color.playback_tab_text_normal) : getResources().getColor(R.color.playback_tab_text_highlight_t_device));
            indicatorFirst.setSelected(selectMode == 1);
            indicatorSecond.setSelected(selectMode == 2);
        }

        indicatorFirst.setVisibility(selectMode == 1 ? View.VISIBLE : INVISIBLE);
        if (expanded) {
            indicatorSecond.setVisibility(selectMode == 1 ? View.INVISIBLE : View.VISIBLE);
        } else {
            tvSecondTab.setTextColor(isTDevice ? getResources().getColor(R.color.playback_tab_text_highlight_t_device) : getResources().getColor(R.color.playback_tab_text_highlight));
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_select_playback_title, this);
        container = findViewById(R.id.ll_container);
        divider = findViewById(R.id.divider);
        tvFirstTab = findViewById(R.id.tv_first);
        tvSecondTab = findViewById(R.id.tv_second);
        indicatorFirst = findViewById(R.id.indicator_first);
        indicatorSecond = findViewById(R.id.indicator_second);
        tvSecondTab.setOnClickListener(this);
        tvFirstTab.setOnClickListener(this);

        refreshTabs();
    }

    /**
     * Changes only visibility and does not call refreshTabs. Tab colours follow the new flag only
     * after the next refresh or mode change.
     */
    public void setExpanded(boolean expand) {
        this.expanded = expand;
        if (expand) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            indicatorSecond.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_first) {
            lastClickedMode = 1;
            if (selectMode != 1) {
                selectMode = 1;
                refreshTabs();
                if (selectListener != null) {
                    selectListener.onModeSelected(selectMode);
                }
            }
        } else if (id == R.id.tv_second) {
            lastClickedMode = 2;
            if (selectMode != 2) {
                selectMode = 2;
                refreshTabs();
                if (selectListener != null) {
                    selectListener.onModeSelected(selectMode);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Swaps only the indicator backgrounds. Text colours and indicator selection pick up the new
     * flag on the next refreshTabs.
     */
    public void setIsTDevice(boolean isTDevice) {
        this.isTDevice = isTDevice;
        indicatorFirst.setBackgroundResource(isTDevice ? R.drawable.playback_tab_indicator_t_device : R.drawable.playback_tab_indicator);
        indicatorSecond.setBackgroundResource(isTDevice ? R.drawable.playback_tab_indicator_t_device : R.drawable.playback_tab_indicator);
    }

    public interface OnSelectListener {
        void onModeSelected(int mode);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Redraws the tabs without calling the listener, unlike a tap.
     */
    public void setSelectMode(int mode) {
        selectMode = mode;
        refreshTabs();
    }
}
