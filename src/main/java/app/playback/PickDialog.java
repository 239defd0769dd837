/*
 * Shows a wheel-style picker over five fixed text options. When the confirm button is pressed, it
 * hands the chosen text to a listener. Setup fills the picker, preselects the middle option, and
 * keeps the selected field in step with the picker through its select callback. Confirm reports
 * that text and then dismisses. Other clicks are only tracked by analytics.
 */
package app.playback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landalia.widget_pick_view.PickView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import ui.dialog3.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PickDialog extends BaseDialog implements View.OnClickListener {
    public TextView titleView;
    public TextView confirmView;
    public Context context;
    public PickView pickView;
    public OnPickListener listener;

    public PickDialog(Context context) {
        this(context, com.landalia.res_shared.R.style.k);
    }

    public PickDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Stored before initViews runs, because the option strings are loaded through it.
        this.context = context;
        setContentView(R.layout.b0);
        initViews();
    }

    public String selected;
    public List<String> options;

    public void initViews() {
        titleView = findViewById(R.id.po);
        confirmView = findViewById(R.id.Cr);
        //选择框
        pickView = findViewById(R.id.Se);
        pickView.setTextMode(1);
        options = new ArrayList<>();
        options.add(context.getResources().getString(com.landalia.res_shared.R.string.g0));
        options.add(context.getResources().getString(com.landalia.res_shared.R.string.h0));
        options.add(context.getResources().getString(com.landalia.res_shared.R.string.i0));
        options.add(context.getResources().getString(com.landalia.res_shared.R.string.j0));
        options.add(context.getResources().getString(com.landalia.res_shared.R.string.k0));
        pickView.setData(options);
        // Shows the middle of the five entries first. selected is seeded with the same text, so
        // confirming without scrolling still reports it.
        pickView.setSelected(2);
        selected = options.get(2);
        pickView.setOnSelectListener(new PickView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Holds the option's text, not its index, so listeners receive a display string.
                selected = text;
            }
        });
        confirmView.setOnClickListener(this);
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the confirm view is wired to this handler, but the id check still keeps any other
        // view from triggering a pick.
        if (v.getId() == R.id.Cr) {
            if (listener != null) {
                listener.onPick(selected);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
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

    public interface OnPickListener {
        void onPick(String option);
    }
}
