/*
 * Shows a two-option dialog and reports which option the user tapped. The constructor inflates the
 * layout and makes this dialog the click handler for both option rows. A tap passes index 0 or 1
 * to the registered listener and then dismisses the dialog. setTitle writes into the layout's own
 * title view, not the window title.
 */
package app.playback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import ui.dialog3.BaseDialog;

public class ChoiceDialog extends BaseDialog implements View.OnClickListener {
    public TextView titleView;
    public RelativeLayout option1Layout;
    public RelativeLayout option2Layout;
    public OnChoiceListener listener;

    public ChoiceDialog(Context context) {
        this(context, com.landalia.res_shared.R.style.k);
    }

    public ChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.d0);
        initViews();
    }

    public void initViews() {
        titleView = findViewById(R.id.po);
        option1Layout = findViewById(R.id.ai);
        option2Layout = findViewById(R.id.Pi);
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Starts at -1, so a view id that matches neither row still reaches the listener, with an
        // out-of-range index. Only the two option rows are wired to this handler.
        int which = -1;
        if (v.getId() == R.id.ai){
            which = 0;
        }else if (v.getId() == R.id.Pi){
            which = 1;
        }
        // The listener is optional. Without one, the tap only closes the dialog.
        if (listener != null){
            listener.onChoice(which);
        }
        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public interface OnChoiceListener{
        //选择的index,0 表示第一条 1表示第二条
        void onChoice(int index);
    }
}
