/*
 * Shows a dialog listing the supported districts, with a cancel label that closes it. The
 * constructor runs initView, which inflates the content, attaches a SupportCountryAdapter to the
 * RecyclerView with a vertical LinearLayoutManager, and caps the list height when
 * DistrictCodeManager reports more than six districts.
 */
package com.landalia.account.modify_account_phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_account.R;
import com.landalia.lib_district_code.DistrictCodeManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;
import ui.dialog3.BaseDialog;

/**
 * 支持的国家地区列表
 */
public class CountryPickerDialog extends BaseDialog {

    public SupportCountryAdapter adapter;
    public RecyclerView recyclerView;
    public TextView cancelView;
    public Context context;

    public CountryPickerDialog(@NonNull Context context) {
        // The style goes to BaseDialog first, and context is stored before initView because both
        // inflation and the adapter use it.
        super(context, com.landalia.res_shared.R.style.k);
        this.context = context;
        initView();
    }

    public final void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.C, null);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.p1);
        adapter = new SupportCountryAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // 超过6项时固定列表高度
        if (DistrictCodeManager.getInstance().getSupportedDistricts().size() > 6) {
            // Seven or more districts fix the height at 240dp converted to pixels, so the list
            // scrolls in that space; six or fewer keep the layout's own height.
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(AppBuildInfo.application, 240);
        }
        cancelView = contentView.findViewById(R.id.v2);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then reports the click to the Sensors analytics helper.
                CountryPickerDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
