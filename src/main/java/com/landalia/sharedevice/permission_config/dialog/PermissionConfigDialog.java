/*
 * Shows a dialog that lists permission entries through a GuestPermissionConfigAdapter, with cancel
 * and confirm buttons. The constructor builds every view, so setTitle and setConfirmText can be
 * called straight after it. Toggles are written directly into the entries of the list passed in,
 * and confirm hands that same list to OnPermissionConfigListener.onConfirm.
 */
package com.landalia.sharedevice.permission_config.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;

import com.landalia.lib_skin.DynamicSkinHelper;
import com.prinodex.impl_main.R;
import com.landalia.sharedevice.entity.PermissionItem;

import java.util.List;

import ui.dialog3.BaseDialog;

public class PermissionConfigDialog extends BaseDialog {
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView cancelView;
    public TextView confirmView;

    public Context context;
    public GuestPermissionConfigAdapter adapter;
    @NonNull
    public final List<PermissionItem> permissionItems;
    /**
     * This is null until setListener is called; both buttons dismiss the dialog whether it is set
     * or not.
     */
    public OnPermissionConfigListener listener;


    public PermissionConfigDialog(@NonNull Context context, @NonNull List<PermissionItem> permissionItems) {
        super(context, R.style.permission_config_dialog);
        this.context = context;
        this.permissionItems = permissionItems;
        // It is called from the constructor, so every view field is assigned before any setter can
        // run.
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_permission_config);
        recyclerView = findViewById(R.id.rv_permission);
        adapter = new GuestPermissionConfigAdapter(context, permissionItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        DynamicSkinHelper.installSkinListener(recyclerView);
        // With more than six entries, the list is fixed at 270dp tall and scrolls; with six or
        // fewer, it keeps the height from the layout.
        if (permissionItems.size() > 6) {
            recyclerView.getLayoutParams().height = DensityUtils.dp2px(AppBuildInfo.application,270);
        }
        // Each toggle is written into its entry at once, so the list already holds the changed
        // states when onCancel runs; nothing here restores them.
        adapter.setOnItemClickListener((isOn, item, pos) -> {
            item.setStateOn(isOn);
        });

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(view -> {
            // The dialog is dismissed before the callback runs, in both this handler and the
            // confirm handler.
            dismiss();
            if(listener != null){
                //取消按钮回调
                listener.onCancel();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    //确认按钮回调
                    listener.onConfirm(permissionItems);
                }
            }
        });
        titleView = findViewById(R.id.tv_title);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for a non-repeated back key consumes it, so pressing back does
                // not close the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
    }
    public interface OnPermissionConfigListener {

        void onCancel();

        void onConfirm(List<PermissionItem> list);
    }

    /**
     * 设置弹窗监听
     */
    public void setListener(OnPermissionConfigListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // A null or empty title is ignored, so the current title text stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    /**
     * 设置确认按钮文字
     */
    public void setConfirmText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        confirmView.setText(text);
    }
}
