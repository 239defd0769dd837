/*
 * Dialog asking the user to accept the cloud storage privacy policy, with an agreement checkbox
 * and a never-remind checkbox. The constructor inflates the layout, binds views, then wires
 * listeners, so setupViews relies on bindViews having filled the fields. Clicks are tracked and
 * forwarded to an optional PolicyListener. Confirm passes the current neverRemind flag. Cancel and
 * confirm both dismiss the dialog, while a tap on the policy text does not.
 */
package app.playback;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import tracking.EventTracker;
import app.text2.SpanStyles;
import ui.dialog3.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

public class PrivacyPolicyDialog extends BaseDialog {

    public Context context;
    public TextView policyView;
    public CheckBox cloudCheckBox;
    public CheckBox neverRemindCheckBox;
    public TextView confirmView;
    public TextView cancelView;
    /**
     * Mirrors neverRemindCheckBox. It starts true to match the box being checked in setupViews.
     */
    public boolean neverRemind = true;
    public PolicyListener listener;

    public PrivacyPolicyDialog(Context context) {
        this(context, R.style.B);
    }

    /**
     * Handlers read this field at click time, so it may be set after construction. With no
     * listener, clicks still dismiss and track.
     */
    public void setListener(PolicyListener listener) {
        this.listener = listener;
    }


    public PrivacyPolicyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_privacy_policy_cloud);
        bindViews();
        setupViews();
    }

    public final void bindViews() {
        policyView = (TextView) findViewById(R.id.vg);
        confirmView = (TextView) findViewById(R.id.H3);
        cancelView = (TextView) findViewById(R.id.x0);
        cloudCheckBox = (CheckBox) findViewById(R.id.z0);
        neverRemindCheckBox = (CheckBox) findViewById(R.id.A0);
    }

    public final void setupViews() {

        String prefix = context.getResources().getString(R.string.Q3);
        String suffix = context.getResources().getString(R.string.R3);
        // Combines the two string resources with two colors and one dimension used for both size
        // arguments.
        SpannableStringBuilder styledText = SpanStyles.buildStyledText(
                prefix,
                suffix,
                context.getResources().getColor(R.color.X0),
                context.getResources().getColor(R.color.b1),
                (int) context.getResources().getDimension(R.dimen.z),
                (int) context.getResources().getDimension(R.dimen.z)
        );

        policyView.setText(styledText);

        // Both boxes are checked before their change listeners are attached, so these initial
        // checks fire no tracking events and leave confirm enabled.
        cloudCheckBox.setChecked(true);
        neverRemindCheckBox.setChecked(true);

        cancelView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancelClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        confirmView.setOnClickListener(view -> {
            if (listener != null) {
                // Passes the neverRemind value set by the last change of the never-remind box.
                listener.onConfirmClick(neverRemind);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        policyView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPolicyClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Unchecking the agreement makes confirm non-clickable and switches its text color;
        // checking again restores both.
        cloudCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EventTracker.trackEvent("check_privacy_policy_cloud", "CHECK_PRIVACY_POLICY_CLOUD");
                    confirmView.setClickable(true);
                    confirmView.setTextColor(context.getResources().getColor(R.color.d));
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                EventTracker.trackEvent("uncheck_privacy_policy_cloud", "UNCHECK_PRIVACY_POLICY_CLOUD");
                confirmView.setClickable(false);
                confirmView.setTextColor(context.getResources().getColor(R.color.g));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        neverRemindCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EventTracker.trackEvent("check_never_remind_cloud", "CHECK_NEVER_REMIND_CLOUD");
                    neverRemind = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                EventTracker.trackEvent("uncheck_never_remind_cloud", "UNCHECK_NEVER_REMIND_CLOUD");
                neverRemind = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Callbacks for the three tappable parts. onConfirmClick receives the never-remind choice.
     */
    public interface PolicyListener {
        void onCancelClick();

        void onConfirmClick(boolean neverRemind);

        void onPolicyClick();
    }

}
