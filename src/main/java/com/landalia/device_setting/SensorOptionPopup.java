/*
 * Offers a full-width popup with two option rows and forwards a tap on either one to an
 * OptionListener, along with the view holder, sensor and position stored on the popup. The
 * constructor dims the host Activity window to 40% opacity, and the dismiss listener sets it back
 * to full opacity. Callers set the listener, view holder, sensor and position through the setters
 * before the user taps. The click handlers read these fields at tap time, so one popup can be
 * reused for different rows.
 */
package com.landalia.device_setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landalia.g_saas.entity.Sensor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SensorOptionPopup extends PopupWindow {

    public View contentView;
    public LayoutInflater inflater;
    public TextView firstOption;
    public TextView secondOption;
    public OptionListener listener;
    public androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder;
    public Sensor sensor;
    public Context context;
    public int position;

    /**
     * context must be an Activity because the window dimming casts it; maxHeight becomes the fixed
     * popup height.
     */
    public SensorOptionPopup(Context context, int maxHeight) {
        super();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(com.prinodex.impl_main.R.layout.s3, null);
        this.context = context;
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的高
        this.setHeight(maxHeight);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(com.landalia.res_shared.R.style.b);

        // A transparent background together with outside touchability lets a tap outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);

        // Dimming happens at construction, not when the popup is shown, so the window stays dimmed
        // until this popup is dismissed.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
        //在消失的时候还原透明度
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

        initViews(contentView);

    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Declared final because the constructor calls it; it wires both option rows to the listener.
     */
    public final void initViews(View contentView) {

        firstOption = contentView.findViewById(com.prinodex.impl_main.R.id.yt);
        secondOption = contentView.findViewById(com.prinodex.impl_main.R.id.wt);

        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Fields are read when the tap happens, so the values from the latest setter calls
                // are passed on.
                listener.onFirstOption(viewHolder, sensor, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onSecondOption(viewHolder, sensor, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public void setSensor(Sensor sensor) {
        this.sensor = sensor;
    }

    public interface OptionListener {

        void onFirstOption(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, Sensor sensor, int position);

        void onSecondOption(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, Sensor sensor, int position);
    }
}
