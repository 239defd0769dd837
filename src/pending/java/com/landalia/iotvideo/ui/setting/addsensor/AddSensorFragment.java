/*
 * Builds a screen of sensor categories, each an AddSensor header holding one Sensor, and lets the
 * user append a Sensor to a category after confirming a dialog. Tapping a header's add button
 * stores its position and AddSensor in addIndex and addSensor and shows commonDialog, and the
 * dialog's OK handler reads those two fields in addDeviceSensor. initListener dereferences
 * addSensorAdapter and commonDialog, so initView must have created them first or it throws
 * NullPointerException. The back icon pops the fragment.
 */
package com.landalia.iotvideo.ui.setting.addsensor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.iotvideo.base.IotBaseFragment;
import com.landalia.iotvideo.bean.local.AddSensor;
import com.landalia.iotvideo.bean.local.Sensor;
import com.landalia.widget.CommonDialog;
import com.landalia.widget.NormalDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import g.h.a.a.a.e.c;

import java.util.ArrayList;
import java.util.List;

public class AddSensorFragment extends IotBaseFragment<AddSensorPresenter> {
    public ImageView ivBack;
    public TextView tvTitle;
    public RecyclerView recyclerView;
    /**
     * The four arrays are parallel, indexed by category. initRecyclerView loops to nameRes.length,
     * so the others need at least as many entries. A 0 in explanRes or hintRes means that category
     * gets no text.
     */
    public int[] nameRes = {R.string.smoke_sensor, R.string.meta_sensor, R.string.ctr_emotion_detection, R.string.drive_mode};
    public int[] explanRes = {R.string.sensor_addition_explanation, R.string.music_box_explain, 0, 0};
    public int[] hintRes = {R.string.doorbell_add_hint, R.string.music_box_add_hint, R.string.add_sensor_hint3, 0};
    public int[] typeColor = {R.color.color_plum_8a659e, R.color.color_blank_63a0f4, R.color.color_lime_82cd7c, R.color.color_chery_fa9767};

    public AddSensorAdapter addSensorAdapter;
    /**
     * Adapter position of the header whose add button was tapped, read when the dialog's OK is
     * pressed.
     */
    public int addIndex; //要加进的位置
    public AddSensor addSensor; //要添加的传感器种类
    public CommonDialog commonDialog; //要添加传感器的确定

    public static AddSensorFragment newInstance() {
        Bundle args = new Bundle();
        AddSensorFragment fragment = new AddSensorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_sensor;
    }

    @Override
    public AddSensorPresenter getPresenter() {
        return null;
    }


    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> {
            pop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        addSensorAdapter.setClickListener(new AddSensorAdapter.OnAddSensorClickListener() {
            @Override
            public void addSensor(int position, AddSensor addSensor) {
                // Kept in fields because the dialog's OK callback takes no arguments.
                AddSensorFragment.this.addIndex = position;
                AddSensorFragment.this.addSensor = addSensor;
                commonDialog.show();
            }

            @Override
            public void changeName(Sensor sensor) {
            }

            @Override
            public void switchOpen(Sensor sensor) {
            }
        });

        commonDialog.setCommonDialogClickListener(new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onOkClick() {
                addDeviceSensor();
            }

            @Override
            public void onCancelClick() {

            }
        });


    }


    @Override
    public void initData() {


    }

    @Override
    public void initView(View view) {
        ivBack = $(view, R.id.iv_back);
        tvTitle = $(view, R.id.tv_title);
        tvTitle.setText(R.string.add);
        initRecyclerView(view);
        initDialog();

    }

    /**
     * Created from initView, before initListener attaches its click listener.
     */
    private void initDialog() {
        commonDialog = new CommonDialog.Builder(_mActivity)
                .title(getString(R.string.add))
                .msg(getString(R.string.add_sensor_hint))
                .build();

        normalDialog = new NormalDialog(_mActivity);
    }

    private void changeSensorName(Sensor sensor) {

    }

    private void openOrClose(Sensor sensor) {
    }

    /**
     * 添加一个传感器到设备上 要先添加进一个类型下
     */
    private void addDeviceSensor() {
        Sensor sensor = new Sensor();
        // Without a switch, the new row binds with no switch state or handler.
        sensor.needSwitch = false;
        sensor.name = "能不能添加";
        // The new Sensor goes into the header object chosen at click time.
        addSensor.addSubItem(sensor);
        // Puts that same, now larger, header back at addIndex.
        addSensorAdapter.setData(addIndex, addSensor);
        // An already expanded header is collapsed first, so expand always starts from a collapsed
        // header whose sub-items include the new Sensor.
        if (addSensor.isExpanded()) {
            addSensorAdapter.collapse(addIndex, true);
        }
        addSensorAdapter.expand(addIndex, true, true);
        int type = addSensor.type;
    }


    private void initRecyclerView(View view) {
        RecyclerView recyclerView = $(view, R.id.recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        List<c> data = new ArrayList<>();

        // For category i the header takes nameRes[i] and typeColor[i] and gets one Sensor with a
        // switch in state 1. For i = 3, explanRes[3] and hintRes[3] are 0, so that header's
        // explanation and hint stay unset.
        for (int i = 0; i < nameRes.length; i++) {
            AddSensor addSensor = new AddSensor();
            addSensor.name = getString(nameRes[i]);
            addSensor.typeViewBg = typeColor[i];
            Sensor sensor = new Sensor();
            sensor.name = "测试传感器";
            sensor.needAeIcon = true;
            sensor.needSwitch = true;
            sensor.switchState = 1;
            addSensor.addSubItem(sensor);
            if (explanRes[i] != 0) {
                addSensor.explanation = getString(explanRes[i]);
            }
            if (hintRes[i] != 0) {
                addSensor.hint = getString(hintRes[i]);
            }
            data.add(addSensor);

        }
        addSensorAdapter = new AddSensorAdapter(data);
        // Every header is expanded before the adapter is attached.
        addSensorAdapter.expandAll();
        recyclerView.setAdapter(addSensorAdapter);

    }

    public NormalDialog normalDialog;
}
