/*
 * Shows a dimmed dialog, cancelable by touching outside it, that lists the given UTC offsets in a
 * RecyclerView through ChooseUtcRecyAdapter. The constructor inflates the layout and builds the
 * adapter, so setSelectedIndex and setListener can forward straight to that adapter and may be
 * called in either order.
 */
package com.landalia.device_setting;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.base_gw_utils.widget.recycleview.ItemDecor.RecycleViewLinearLayoutManager;
import com.prinodex.impl_main.R;

import ui.dialog3.BaseDialog;

public class ChooseUtcDialog extends BaseDialog {

    public double[] utcOffsets;
    public ChooseUtcRecyAdapter adapter;
    public int selectedIndex = -1;

    public ChooseUtcRecyAdapter.OnUtcSelectedListener listener;


    public TextView titleView;

    public Context context;
    public ScrollView scrollView;
    public RecyclerView recyclerView;


    public ChooseUtcDialog(Context context, double[] utcOffsets) {
        super(context);
        this.context = context;
        this.utcOffsets = utcOffsets;

        // The layout must be set before initViews, because its findViewById lookups resolve
        // against this layout.
        setContentView(R.layout.dialog_choose_utc);
        initViews();
    }

    public final void initViews() {

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        titleView = (TextView) findViewById(R.id.select_utc_tv);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        RecycleViewLinearLayoutManager layoutManager = new RecycleViewLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseUtcRecyAdapter(context, utcOffsets);
        // During the constructor's call both checks are false, since listener is still null and
        // selectedIndex is still -1; they take effect only if initViews runs again after the
        // setters.
        if (listener != null) {
            adapter.setChooseUtcAdapterListener(listener);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        scrollView.scrollTo(0, 0);
        if (selectedIndex > -1) {
            adapter.setSelectIndex(selectedIndex);
        }

        setCanceledOnTouchOutside(true);
    }

    public void setSelectedIndex(int index) {
        // A negative index is ignored and the earlier selection stays in place; for example
        // setSelectedIndex(-1) changes nothing.
        if (index > -1) {
            selectedIndex = index;
            adapter.setSelectIndex(selectedIndex);
        }
    }

    public void setListener(ChooseUtcRecyAdapter.OnUtcSelectedListener listener) {
        this.listener = listener;
        adapter.setChooseUtcAdapterListener(listener);
    }
}
