/*
 * A two-button confirm dialog that dims the screen behind it and closes on an outside touch. The
 * constructor inflates the layout, binds the buttons through initViews and only then colors them,
 * because the buttons must exist first. Each button forwards its click to the listener stored by
 * its setter. That listener can be set or replaced at any time, because its field is read only
 * when a click happens.
 */
package dialog.confirm;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.dialog3.BaseDialog;

public class ConfirmDialog extends BaseDialog {

    public static final int TITLE_TEXT_COLOR = R.color.R0;
    public static final int PRIMARY_TEXT_COLOR = R.color.r1;
    public static final int SECONDARY_TEXT_COLOR = R.color.s1;

    public TextView firstButton;
    public TextView secondButton;

    public View.OnClickListener firstClickListener;
    public View.OnClickListener secondClickListener;
    public TextView titleView;
    public View divider;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm_two_buttons);
        initViews();
        firstButton.setTextColor(context.getResources().getColorStateList(PRIMARY_TEXT_COLOR));
        secondButton.setTextColor(context.getResources().getColorStateList(SECONDARY_TEXT_COLOR));

    }

    public void initViews() {
        //设置dialog的背景
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Half-strength dim; the flag added below is what makes the window apply it.
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        firstButton = findViewById(R.id.c2);
        secondButton = findViewById(R.id.K1);
        divider = findViewById(R.id.r0);


        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click here does not dismiss the dialog; the listener must call dismiss itself
                // if the dialog should close.
                if (firstClickListener != null) {
                    firstClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (secondClickListener != null) {
                    secondClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleView = findViewById(R.id.h1);

        // 可以通过点击外部关闭dialog
        setCanceledOnTouchOutside(true);
    }

    public void setSecondText(String secondText) {
        secondButton.setText(secondText);
    }

    public void setSecondClickListener(View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }


    public void setFirstClickListener(View.OnClickListener firstClickListener) {

        this.firstClickListener = firstClickListener;
    }



    public void setFirstText(String firstText) {
        firstButton.setText(firstText);
    }


    public String message;

    /**
     * The message goes into the same view that setTitle writes, so whichever is called last is
     * shown.
     */
    public void setMessage(String message) {
        this.message = message;
        titleView.setText(message);
    }

    @Override
    public void setTitle(int resid) {
        titleView.setText(resid);

    }
}
