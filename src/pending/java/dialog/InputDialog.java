/*
 * Shows a dialog with a title, a text field, and confirm and cancel buttons, and passes the typed
 * text to a listener supplied by the caller. The constructor only stores the texts and the
 * listener. onCreate sets the layout, then bindViews looks up the views and registers this dialog
 * as their click handler, then bindData fills in the title and hint. Both steps depend on the
 * layout already being set, and bindData also depends on bindViews having run.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InputDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public EditText inputView;
    public TextView confirmView;
    public TextView cancelView;
    public OnConfirmListener listener;
    public String prefix;
    public String suffix;
    public String hint;


    public InputDialog(Context context, String prefix, String suffix, String hint, OnConfirmListener listener) {
        super(context, com.landalia.res_shared.R.style.f);
        this.prefix = prefix;
        this.suffix = suffix;
        this.listener = listener;
        this.hint = hint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.C);
        bindViews();
        bindData();
    }

    public final void bindViews() {
        titleView = findViewById(R.id.i1);
        inputView = findViewById(R.id.S);
        confirmView = findViewById(R.id.e);
        cancelView = findViewById(R.id.f);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public final void bindData() {
        // The title is prefix followed directly by suffix with no separator, so "Rename " and
        // "a.txt" give "Rename a.txt", and a null part shows as "null".
        titleView.setText(prefix + suffix);
        inputView.setHint(hint);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Confirm passes the raw text and the suffix to the listener but does not dismiss the
        // dialog, so the listener has to close it if needed; clicks on other views do nothing
        // here.
        if (id == R.id.e) {
            String input = inputView.getText().toString();
            listener.onConfirm(input, suffix);
        } else if (id == R.id.f) {
            dismiss();
        }
        // Runs after every click, whichever button it was, to report the click to the analytics
        // tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnConfirmListener {
        void onConfirm(String input, String suffix);
    }
}
