/*
 * Dialog listing the supported districts through DistrictCodeAdapter in a vertical RecyclerView,
 * with the given district marked. Views are built in the constructor, and setOnItemClickListener
 * passes row clicks on to the adapter. When there are more than 8 districts, the window gets a
 * fixed width and height.
 */
package com.landalia.account.district_code_list;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;
import com.landalia.compo_impl_account.R;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;

public class DistrictCodeDialog extends Dialog {

    public Context context;
    public DistrictCodeList.DistrictCodeBean selectedDistrict;
    public RecyclerView recyclerView;
    public DistrictCodeAdapter adapter;
    public DistrictCodeAdapter.OnItemClickListener listener;

    public DistrictCodeDialog(@NonNull Context context, DistrictCodeList.DistrictCodeBean selectedDistrict) {
        super(context, com.landalia.res_shared.R.style.f);
        this.context = context;
        this.listener = listener;
        this.selectedDistrict = selectedDistrict;
        // Building the views here guarantees the adapter exists before setOnItemClickListener can
        // forward to it.
        setUpViews();
    }

    /**
     * This is final because the constructor calls it, so a subclass cannot override it while
     * construction is still in progress.
     */
    public final void setUpViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_district_code, null);
        setContentView(view);

        recyclerView = (RecyclerView) view.findViewById(R.id.p1);
        adapter = new DistrictCodeAdapter(context, selectedDistrict);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // With 8 districts or fewer, the window keeps the size given by the dialog style. Above
        // that, the height is capped so the list scrolls inside the dialog.
        if (DistrictCodeManager.getInstance().getSupportedDistricts().size()>8){
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            float width = context.getResources().getDimension(com.landalia.res_shared.R.dimen.a);
            lp.width = (int) width;
            // 404 is in dp and is converted to pixels with the application context, while the
            // width is already a pixel dimension from resources.
            lp.height = DensityUtils.dp2px(AppBuildInfo.application, 404);
            dialogWindow.setAttributes(lp);
        }
    }

    public void setOnItemClickListener(DistrictCodeAdapter.OnItemClickListener listener) {
        this.listener = listener;
        // Because the adapter reads its listener at click time, rows bound before this call also
        // use the new listener.
        adapter.setOnItemClickListener(listener);
    }
}
