/*
 * Shows a dialog of title, content and confirm text views from dialog_config_tip. The constructor
 * sets the content view and then looks up the views, so the setters work right after construction.
 * Tapping confirm calls the registered listener, if any, and then reports the click to the Sensors
 * Data tracking helper; the handler itself does not dismiss the dialog.
 */
package com.landalia.compo_impl_confignet.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.landalia.compo_impl_config_net.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.dialog3.BaseDialog;

public class ConfigTipDialog extends BaseDialog {
    public TextView titleText, contentText, confirmButton;
    public ConfirmClickListener clickListener;

    public ConfigTipDialog(Context context) {
        // The one-argument form always applies the shared common_dialog style.
        this(context, com.landalia.res_shared.R.style.common_dialog);
    }

    public void setContentText(String contentText) {
        // Relies on initViews having found tv_content, which the constructor guarantees.
        this.contentText.setText(contentText);
    }

    public void setClickListener(ConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitleText(String titleText) {
        this.titleText.setText(titleText);
    }

    public ConfigTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout must be set before initViews, or findViewById would find none of the three
        // views.
        setContentView(R.layout.dialog_config_tip);
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener may be unset or null; the click is then still tracked but nothing
                // else happens.
                if (clickListener != null) {
                    clickListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Callback for the confirm tap; it receives neither the view nor the dialog.
     */
    public interface ConfirmClickListener {
        void onClick();
    }
}
