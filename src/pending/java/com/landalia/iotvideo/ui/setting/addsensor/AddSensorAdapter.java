/*
 * Binds a two-level list in which AddSensor rows act as category headers and Sensor rows sit
 * beneath them, choosing the binding by each row's view type. Clicks on a header's add button, on
 * a sensor's rename target and on its switch go to one optional listener, and each click is also
 * reported to SensorsDataAutoTrackHelper. A switch click also writes the new state back into the
 * Sensor and asks for the row to be redrawn, so the model holds the state across rebinds.
 */
package com.landalia.iotvideo.ui.setting.addsensor;

import com.landalia.iotvideo.bean.local.AddSensor;
import com.landalia.iotvideo.bean.local.Sensor;
import com.landalia.switch_view.SwitchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import g.h.a.a.a.a;
import g.h.a.a.a.e.c;

import java.util.List;

public class AddSensorAdapter extends a<c, g.h.a.a.a.c> {

    /**
     * May be null; every handler checks it first, so without a listener clicks are only tracked.
     */
    public OnAddSensorClickListener clickListener;

    /**
     * Rows bound as TYPE_ADD must hold an AddSensor and TYPE_SENSOR rows a Sensor, or the casts in
     * convert throw ClassCastException.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_SENSOR = 1;

    public void setClickListener(OnAddSensorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AddSensorAdapter(List<c> data) {
        super(data);
        addItemType(TYPE_ADD, R.layout.item_add_sensor_title);
        addItemType(TYPE_SENSOR, R.layout.item_add_sensor);
    }

    @Override
    public void convert(g.h.a.a.a.c helper, c item) {
        // Any other view type matches no case and the row is left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_ADD:
                AddSensor addSensor = (AddSensor) item;
                helper.a(R.id.tv_name, addSensor.name);
                helper.a(R.id.tv_explanation, addSensor.explanation);
                helper.a(R.id.tv_hint, addSensor.hint);
                helper.c(R.id.tv_add, addSensor.addResId);
                helper.b(R.id.name_type_view, addSensor.typeViewBg);
                // The position is read when the click happens, so it reflects where the header is
                // now rather than where it was when bound.
                helper.a(R.id.tv_add).setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.addSensor(helper.getLayoutPosition(), addSensor);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case TYPE_SENSOR:
                Sensor sensor = (Sensor) item;
                helper.a(R.id.tv_sensor_name, sensor.name);
                helper.a(R.id.iv_ae, sensor.needAeIcon);
                // Same listener path as the add button, but only the Sensor is passed, with no
                // position.
                helper.a(2131297464).setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.changeName(sensor);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                helper.a(R.id.tv_switch, sensor.needSwitch);
                // Only sensors with needSwitch get their switch state applied and a click handler.
                if (sensor.needSwitch) {
                    SwitchView switchv = helper.a(R.id.tv_switch);
                    switchv.setModeStatde(sensor.switchState);
                    switchv.setOnClickListener(v -> {
                        // Flips between states 2 and 1: 2 becomes 1, and any other value, such as
                        // 1 or 0, becomes 2.
                        switchv.setModeStatde(switchv.getModeStatde() == 2 ? 1 : 2);
                        // Copied into the model so the rebind requested next shows the new state
                        // instead of the old one.
                        sensor.switchState = switchv.getModeStatde();
                        AddSensorAdapter.this.notifyItemChanged(helper.getAdapterPosition());
                        if (clickListener != null) {
                            clickListener.switchOpen(sensor);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                break;
        }
    }

    public interface OnAddSensorClickListener {
        void addSensor(int position, AddSensor addSensor);

        void changeName(Sensor sensor);

        void switchOpen(Sensor sensor);
    }
}
