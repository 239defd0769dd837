/*
 * Shows a dimmed, fixed-width alarm dialog whose device name and alarm text come from a Builder,
 * and forwards taps on its four clickable areas to an AlarmListener. Callers fill a Builder, call
 * build(), optionally setListener(), then show(); onCreate inflates the layout and wires every
 * click from the Builder's values. The close, primary and secondary handlers dismiss before
 * notifying the listener, while the toggle handler leaves the dialog open. Each handler finally
 * reports the click to the analytics tracker.
 */
package app.dialog.alarm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import logging.Logger2;
import app.ui2.ResourceUtils;
import ui.dialog3.BaseDialog;

import com.landalia.res_shared.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlarmDialog extends BaseDialog {
    private static final String TAG = "AlarmDialog";

    /**
     * Optional; every handler checks it for null, so clicks without a listener still dismiss
     * (except the toggle) and are still tracked.
     */
    private AlarmListener listener;
    /**
     * The same Builder instance, not a copy; its fields are read in onCreate, so setter calls made
     * before the dialog is first created still show up.
     */
    private final Builder builder;
    private ViewGroup contentView;

    private AlarmDialog(@NonNull Builder builder) {
        super(builder.context);
        this.builder = builder;

        Logger2.info(TAG, "AlarmDialog(),builder=" + builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate()");

        getWindow().setWindowAnimations(R.style.m);

        // Inflated with a null parent, so the root's own layout params are dropped; the params
        // below supply a width from a dimension resource and a wrap-content height.
        contentView = (ViewGroup) LayoutInflater.from(builder.context).inflate(R.layout.dialog_alarm, null);
        ViewGroup.LayoutParams contentViewLp = new ViewGroup.LayoutParams((int) ResourceUtils.getResources().getDimension(R.dimen.l), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, contentViewLp);

        Window window = getWindow();
        if (window != null) {
            // Sets the dim to half strength; adding FLAG_DIM_BEHIND is what makes the dim amount
            // take effect.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        ImageView btnClose = contentView.findViewById(R.id.Z);
        TextView deviceNameTx = contentView.findViewById(R.id.w1);
        TextView alarmContentTx = contentView.findViewById(R.id.m1);
        View toggleView = contentView.findViewById(R.id.v0);
        ImageView toggleIcon = contentView.findViewById(R.id.T);
        TextView toggleLabel = contentView.findViewById(R.id.n1);
        View dialogButtons = contentView.findViewById(R.id.u0);
        View dialogButtonsDouble = contentView.findViewById(R.id.t0);

        // The toggle lambda captures the icon and label so handleToggle can reset them after
        // notifying the listener.
        btnClose.setOnClickListener(this::handleClose);
        toggleView.setOnClickListener(v -> handleToggle(toggleIcon, toggleLabel, v));

        dialogButtons.setOnClickListener(this::handlePrimary);
        dialogButtonsDouble.setOnClickListener(this::handleSecondary);
        // Builder fields default to null, and setText with null shows empty text.
        deviceNameTx.setText(builder.deviceName);
        alarmContentTx.setText(builder.alarmContent);

        // Tapping outside cancels the dialog without calling any listener method.
        setCanceledOnTouchOutside(true);
    }

    @SensorsDataInstrumented
    private void handleClose(View v) {
        // Dismisses first, then notifies, so the listener runs with the dialog already closing.
        dismiss();
        if (listener != null) {
            listener.onCloseClick();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * No toggled state is kept, so every reset sets the same fixed icon and label.
     */
    private void resetView(ImageView toggleIcon, TextView toggleLabel) {
        toggleIcon.setImageResource(R.drawable.H8);
        toggleLabel.setText(R.string.Z);
    }

    @SensorsDataInstrumented
    private void handleToggle(ImageView toggleIcon, TextView toggleLabel, View view) {
        // Without a listener nothing changes visually; the dialog stays open either way.
        if (listener != null) {
            listener.onToggleClick();
            resetView(toggleIcon, toggleLabel);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void handlePrimary(View v) {
        dismiss();
        if (listener != null) {
            listener.onPrimaryClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void handleSecondary(View v) {
        dismiss();
        if (listener != null) {
            listener.onSecondaryClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * All callbacks except onToggleClick run right after dismiss(); none run when the dialog is
     * cancelled by an outside tap.
     */
    public interface AlarmListener {
        void onCloseClick();

        void onToggleClick();

        void onPrimaryClick();

        void onSecondaryClick();
    }
    /**
     * Collects the context and texts for one dialog; build() hands this instance to the dialog.
     */
    public static class Builder {
        private String alarmContent;
        private String deviceName;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;

            return this;
        }

        public Builder setAlarmContent(String alarmContent) {
            this.alarmContent = alarmContent;
            return this;
        }


        public AlarmDialog build() {
            return new AlarmDialog(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "mContext=" + context +
                    ", mDevName='" + deviceName + '\'' +
                    ", mAlarmContent='" + alarmContent + '\'' +
                    '}';
        }
    }

}
