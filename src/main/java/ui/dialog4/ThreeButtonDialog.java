/*
 * Shows a dimmed dialog with a title, two fixed message lines and three buttons, and reports each
 * button press to a ThreeButtonListener set by the caller. Clicks made without a listener are
 * ignored. The dialog does not dismiss itself, so closing it is left to the listener.
 */
package ui.dialog4;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.dialog3.BaseDialog;

public class ThreeButtonDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    private TextView titleView;
    private TextView messageView;
    private TextView subMessageView;

    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;

    private ThreeButtonListener listener;

    public ThreeButtonDialog(Context context) {
        super(context);
        // The layout is set before initViews, which looks up views inside it.
        setContentView(R.layout.B);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dims what is behind the dialog to half; FLAG_DIM_BEHIND below makes this amount take
        // effect.
        lp.dimAmount = 0.5f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        titleView = this.findViewById(R.id.Y1);
        messageView = this.findViewById(R.id.I0);
        subMessageView = this.findViewById(R.id.J0);

        firstButton = this.findViewById(R.id.f1);
        secondButton = this.findViewById(R.id.L0);
        thirdButton = this.findViewById(R.id.t1);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);

        // Both message lines come from fixed string resources, so callers cannot change them
        // through this class.
        String messageText = context.getString(com.landalia.res_shared.R.string.Xo);
        String subMessageText = context.getString(com.landalia.res_shared.R.string.P1);
        messageView.setText(messageText);
        subMessageView.setText(subMessageText);
    }

    public void setListener(ThreeButtonListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view ID. Each branch checks the listener for null, because setListener may
        // not have been called.
        if (id == R.id.f1) {
            if (listener != null) {
                listener.onFirst(v);
            }
        } else if (id == R.id.L0) {
            if (listener != null) {
                listener.onSecond(v);
            }
        } else if (id == R.id.t1) {
            if (listener != null) {
                listener.onThird(v);
            }
        }
        // Runs for every click, whether or not a listener handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ThreeButtonListener {
        void onFirst(View v);

        void onSecond(View v);

        void onThird(View v);
    }
}
