/*
 * Shows a dialog holding a message and two buttons. The constructor inflates the layout and keeps
 * the three views, and only then wires the buttons, because the click setup needs those views.
 * Each button first calls its matching ConfirmListener method, if one is set, and then dismisses
 * the dialog. The listener therefore runs while the dialog is still showing.
 */
package com.landalia.impl_monitor.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landalia.impl_monitor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.dialog3.BaseDialog;

public class ConfirmDialog extends BaseDialog {

    /**
     * Callbacks for the two buttons; each fires once per press, just before the dialog closes.
     */
    public interface ConfirmListener{
        void onConfirmClick();

        void onCancelClick();
    }

    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;

    public ConfirmListener listener;

    public ConfirmDialog(Context context) {
        // Uses a fixed theme style from the shared resource module.
        this(context, com.landalia.res_shared.R.style.k);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
        bindClickListeners();
    }

    public final void bindClickListeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional; with none set, a press only closes the dialog.
                if(listener != null){
                    listener.onCancelClick();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(listener != null){
                    listener.onConfirmClick();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Inflates with a null parent, so layout parameters on the layout file's root are not applied
     * before setContentView.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout7f0c01e2, null);
        setContentView(contentView);
        messageView = contentView.findViewById(R.id.id7f091096);
        cancelButton = contentView.findViewById(R.id.id7f0912a6);
        confirmButton = contentView.findViewById(R.id.id7f0913d3);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

}
