/*
 * Shows a horizontal list of sensor switches in a popup, with a progress bar and an empty view
 * that take turns with the list. The constructor inflates the layout and builds the adapter over
 * the given sensor list. A tap on a switch goes from the adapter through switchClickListener to
 * the SensorSwitchListener given to setListener. Callers then drive the view with updateState,
 * swap data with updateSensors and redraw one row with refreshItem.
 */
package com.landalia.impl_monitor.ui.widget.sensor_list_popup_window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;

import com.landalia.g_saas.entity.Sensor;
import com.landalia.impl_monitor.R;
import com.landalia.widget_base_pop_window.BasePopWindow;

import java.util.List;

public class SensorListPopupWindow extends BasePopWindow {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Context context3;
    public View contentView;
    public MonitorSwitchAdapter adapter;
    public SensorSwitchListener listener;
    public TextView emptyView;
    public List<Sensor> sensors;
    public int width;
    /**
     * Forwards adapter taps without a null check, so setListener must run before any switch can be
     * tapped.
     */
    public MonitorSwitchAdapter.OnSensorSwitchClickedListener switchClickListener = new MonitorSwitchAdapter.OnSensorSwitchClickedListener() {
        @Override
        public void onSensorSwitchClicked(View view, Sensor sensor, int port) {
            // The listener interface takes the port first and the sensor second, the reverse of
            // the adapter callback.
            listener.onSensorSwitch(port,sensor);
        }
    };

    public void setListener(SensorSwitchListener listener) {
        this.listener = listener;
    }

    public interface SensorSwitchListener {
        /**
         * Sensor开关切换
         *
         * @param switchPort 切换的端口
         * @param sensor     当前改变Sensor
         */
        void onSensorSwitch(int switchPort, Sensor sensor);
    }

    public SensorListPopupWindow(Context context, int width, List<Sensor> sensors) {
        super(context, width);
        this.width = width;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        context3 = context;
        contentView = inflater.inflate(R.layout.popup_sensor_list, null);

        this.sensors = sensors;
        setAnimationStyle(com.landalia.res_shared.R.style.b);

        setContentView(contentView);
        initViews(contentView);
    }


    private void initViews(View view) {
        emptyView = view.findViewById(R.id.id7f09140b);
        progressBar = view.findViewById(R.id.id7f090cfb);
        recyclerView = view.findViewById(R.id.id7f090da0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context3);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each item gets the popup width less 32 dp; for example, if dp2px turns 32 dp into 96 px,
        // a 1080 px popup leaves 984 px.
        adapter = new MonitorSwitchAdapter(sensors, width - DensityUtils.dp2px(AppBuildInfo.application, 32));
        adapter.setOnSensorSwitchClickedListener(switchClickListener);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Status 1 means loading has finished: a non-empty list is shown and redrawn, and an empty one
     * gives way to the empty view. Any other value hides both and shows the progress bar. The list
     * goes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public void updateState(int status){
        if(status ==1){
            if(sensors.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }else{
                recyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }else{
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void refreshItem(int port){
        // The port is used directly as the adapter position, so it must index the current list.
        adapter.notifyItemChanged(port);
    }

    public void updateSensors(List<Sensor> sensors){
        // The field is replaced as well because updateState checks its size to choose between the
        // list and the empty view.
        this.sensors = sensors;
        adapter.updateData(sensors);
    }
}
