/*
 * Binds a list of Sensor objects to rows built in code, each a number label beside a SwitchCompat,
 * and forwards switch taps through one OnSensorSwitchClickedListener. The list can be swapped by
 * updateData, and each row's switch state is worked out from getLampState on every bind.
 */
package com.landalia.impl_monitor.ui.widget.sensor_list_popup_window;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.g_saas.entity.Sensor;

import java.util.List;

/**
 * The rows of SensorListPopupWindow: one switch per control sensor, on while the camera reports
 * its lamp on (1 or 3), off for 2 and 4, and disabled while the state is unknown (0, also while a
 * switch waits for the camera's answer). A tap reports the sensor and its position.
 */
public class MonitorSwitchAdapter extends RecyclerView.Adapter<MonitorSwitchAdapter.SwitchHolder> {
    private List<Sensor> sensors;
    /**
     * Fixed width in pixels for every row, applied as the row's RecyclerView layout params.
     */
    private final int itemWidth;
    private OnSensorSwitchClickedListener listener;

    public MonitorSwitchAdapter(List<Sensor> sensors, int itemWidth) {
        this.sensors = sensors;
        this.itemWidth = itemWidth;
    }

    public void setOnSensorSwitchClickedListener(OnSensorSwitchClickedListener listener) {
        this.listener = listener;
    }

    public void updateData(List<Sensor> sensors) {
        // Keeps the given reference and redraws every row; a null list shows no rows.
        this.sensors = sensors;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SwitchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        SwitchCompat lamp = new SwitchCompat(parent.getContext());
        row.addView(lamp);
        return new SwitchHolder(row, name, lamp);
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchHolder holder, int position) {
        Sensor sensor = sensors.get(position);
        byte state = sensor.getLampState();
        // Rows are labelled by position, so the first sensor shows "1".
        holder.name.setText(String.valueOf(position + 1));
        // The click handler is replaced on each bind, since a recycled holder may have shown
        // another sensor before.
        holder.lamp.setOnClickListener(null);
        // Example: state 3 gives a checked, enabled switch; state 0 gives an unchecked, disabled
        // one.
        holder.lamp.setChecked(state == 1 || state == 3);
        holder.lamp.setEnabled(state != 0);
        holder.lamp.setOnClickListener(v -> {
            // The position is read at tap time and is RecyclerView.NO_POSITION (-1) when the row
            // is no longer bound to an item; the listener receives it as port.
            if (listener != null) listener.onSensorSwitchClicked(v, sensor, holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return sensors == null ? 0 : sensors.size();
    }

    static class SwitchHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final SwitchCompat lamp;

        SwitchHolder(View itemView, TextView name, SwitchCompat lamp) {
            super(itemView);
            this.name = name;
            this.lamp = lamp;
        }
    }

    public interface OnSensorSwitchClickedListener {
        void onSensorSwitchClicked(View view, Sensor sensor, int port);
    }
}
