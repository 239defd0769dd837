/*
 * Shows a dialog of radio buttons for picking an interval in whole minutes and reports the choice
 * in seconds. The constructor runs initViews, which labels each button with its one-based
 * position, finds the views and calls bindListeners. The group's change listener keeps the checked
 * button's text in selectedText. On confirm, that text is matched back to a button position, and
 * the position gives the seconds passed to the listener.
 */
package app.playback;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;
import com.prinodex.impl_main.R;

import ui.dialog3.BaseDialog;
import app.componentlocator.ServiceLocator;
import app.skin.SkinViewHelper;

public class IntervalPickerDialog extends BaseDialog {
    public TextView titleView, confirmView, cancelView;
    public RadioGroup radioGroup;
    /**
     * Null until a button is checked. In that case the confirm handler reads the currently checked
     * button instead.
     */
    public String selectedText;

    public OnIntervalSelectedListener listener;


    public IntervalPickerDialog(Context context) {
        super(context, R.style.k);
        initViews();
    }

    public interface OnIntervalSelectedListener {
        void onSelected(String selectText);
    }


    public final void bindListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (selectedText == null) {
                    selectedText = ((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
                }

                // 第 i 项对应 (i + 1) 分钟，以秒为单位
                String seconds = "60";
                // Matching is by label, so labels must differ. Example: the third button (i = 2)
                // gives "180". With no match, the default "60" is sent.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton radioButton = ((RadioButton) radioGroup.getChildAt(i));
                    if (selectedText.equals(radioButton.getText().toString())) {
                        seconds = "" + (i + 1) * 60;
                    }
                }
                // Without a listener the choice is dropped and the dialog just closes.
                if (listener != null) {
                    listener.onSelected(seconds);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        radioGroup.setOnCheckedChangeListener( (radioGroup, checkedId) -> {
            RadioButton radio = findViewById(checkedId);
            selectedText = radio.getText().toString();
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup,checkedId);
        });
    }

    /**
     * Checking a button fires the change listener, so selectedText is updated too. The index must
     * be within the group's child count.
     */
    public void selectIndex(int index) {
        int id = radioGroup.getChildAt(index).getId();
        radioGroup.check(id);
    }


    public void setListener(OnIntervalSelectedListener mListener) {
        this.listener = mListener;
    }

    public final void initViews() {
        setContentView(R.layout.dialog_interval_picker);
        titleView = findViewById(R.id.Bs);
        titleView.setText(R.string.b2);

        radioGroup = findViewById(R.id.Uh);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = ((RadioButton) radioGroup.getChildAt(i));
            // Each label is built from position i + 1 through the ICU format service. The confirm
            // handler relies on the same position when it turns a choice into minutes.
            rb.setText(ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.Jo,getContext(),i + 1));
        }

        confirmView = findViewById(R.id.Ss);
        cancelView = findViewById(R.id.Oq);

        bindListeners();
        SkinViewHelper.INSTANCE.refreshView(findViewById(R.id.tb));
    }

}
