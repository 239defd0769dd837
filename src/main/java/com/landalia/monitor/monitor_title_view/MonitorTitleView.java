/*
 * Title bar for the monitor screen, built by inflating a layout into this LinearLayout and keeping
 * references to its back button, title, subtitle and bit-rate text views. Callers switch between
 * two appearances with setMode or updateLayout, fill in the subtitle and bit rate through setters,
 * and receive back presses through a BackClickListener. The child views exist only after initView
 * has run inside the constructor, so every setter depends on that.
 */
package com.landalia.monitor.monitor_title_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrano.widget_gw_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import drawable.TextDrawable;
import text.StringFormatter;
import app.utils.DensityUtils;

/**
 * 监控页面标题栏
 * */
public class MonitorTitleView extends LinearLayout {


    /**
     * Kept from the constructor because initView needs it for the inflater service and for
     * dp-to-pixel conversion.
     */
    public Context context;

    public TextView titleView;
    public ImageView backButton;
    public TextView subtitleView;
    public TextView bitRateView;


    /**
     * Receives back-button presses; it may stay null, in which case a click is only tracked.
     */
    public BackClickListener backClickListener;

    /**
     * Both shorter constructors chain into the three-argument one with null attributes and a zero
     * default style, so initView runs once whichever constructor is used.
     */
    public MonitorTitleView(Context context) {
        this(context, null);
    }

    public MonitorTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }


    private Drawable getTextDrawable() {
        return new TextDrawable(com.landalia.res_shared.R.color.text_drawable_start, com.landalia.res_shared.R.color.text_drawable_end, 0, 0);
    }

    /**
     * Chooses the scale by integer division: below 1024 the value is used as is, below 1048576 it
     * is divided by 1024, otherwise by 1024 twice; for example 5000 gives 4 and 3000000 gives 2,
     * with remainders dropped.
     */
    public final String formatSize(int size) {
        String unit = "";
        if (size < 1024) {
            return StringFormatter.format(unit, size);
        }
        if (size < 1048576) {
            return StringFormatter.format(unit, size / 1024);
        }
        return StringFormatter.format(unit, size / 1024 / 1024);
    }

    public final void initView() {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_monitor_title, this);
        titleView = findViewById(R.id.tx_title);
        backButton = findViewById(R.id.iv_back);
        subtitleView = findViewById(R.id.tx_subtitle);
        bitRateView = findViewById(R.id.tx_bit_rate);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional, so it is checked on each click; the analytics tracking
                // call still runs when it is null.
                if (backClickListener != null) {
                    backClickListener.onBack();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setMode(int mode) {
        // Delegates with an empty title, so in mode 0 any title text set earlier is replaced.
        updateLayout(mode, "");
    }

    public void updateLayout(int mode, String title) {
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Mode 0 shows the back button and title with primary text colours; every other value
        // hides both and switches the subtitle and bit rate to secondary colours.
        if (mode == 0) {
            backButton.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
            subtitleView.setTextColor(getResources().getColor(com.landalia.res_shared.R.color.title_text_primary));
            bitRateView.setTextColor(getResources().getColor(com.landalia.res_shared.R.color.title_text_primary));
            titleParams.topMargin = DensityUtils.dp2px(context, 22);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            backButton.setVisibility(GONE);
            titleView.setVisibility(GONE);
            subtitleView.setTextColor(getResources().getColor(com.landalia.res_shared.R.color.title_text_secondary));
            bitRateView.setTextColor(getResources().getColor(com.landalia.res_shared.R.color.title_text_secondary));
            titleParams.addRule(RelativeLayout.BELOW, com.fenrano.gw_dialog_business.R.id.layout_title_bar);
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleParams.topMargin = DensityUtils.dp2px(context, -1.0F);
        }
    }

    public void setSubtitle(CharSequence title, boolean show) {
        // Two spaces are appended to the text, and it is set even when show is false, so it is
        // already in place if the subtitle is shown later.
        subtitleView.setText(title + "  ");
        if (show) {
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }


    public TextView getTx_bit_rateView() {
        return bitRateView;
    }


    public void setBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }


    public void setBitRate(int size) {
        // Setting a bit rate always makes the view visible; nothing in this class hides it again.
        bitRateView.setText(formatSize(size));
        if (!(bitRateView.getVisibility() == VISIBLE)) {
            bitRateView.setVisibility(VISIBLE);
        }
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    public interface BackClickListener {
        void onBack();
    }
}
