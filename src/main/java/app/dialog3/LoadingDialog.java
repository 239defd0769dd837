/*
 * Shows a dialog with a text view, an animation view and one confirm button. The constructor
 * inflates the layout and binds the views. A button click closes the dialog, then passes the click
 * to the listener set through setOnConfirmListener.
 */
package app.dialog3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.dialog3.BaseDialog;

/**
 * 带动画的Dialog
 */
public class LoadingDialog extends BaseDialog implements View.OnClickListener {


    public TextView titleView;

    public TextView confirmButton;
    public LottieAnimationView animationView;

    public View.OnClickListener confirmListener;


    public Context hostContext;



    public LoadingDialog(Context context) {
        this(context, R.style.B);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        hostContext = context;
        // The layout must be set before initViews, because its findViewById calls only find views
        // in the content set here.
        setContentView(R.layout.K);
        initViews();
    }

    public void initViews() {
        titleView = findViewById(R.id.B3);
        confirmButton = findViewById(R.id.I4);

        animationView = findViewById(R.id.f);
        confirmButton.setOnClickListener(this);
        // With both turned off, neither an outside touch nor the back key closes the dialog, so it
        // closes only through the button or a dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 设置弹窗内容
     */
    public void setContent(SpannableStringBuilder content) {
        titleView.setText(content);
    }


    public LoadingDialog setOnConfirmListener(View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.I4) {
            // Dismissing first means the listener runs with the dialog already closed; clicks from
            // any other view skip both steps and are only tracked.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
