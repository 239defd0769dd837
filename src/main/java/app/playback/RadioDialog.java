/*
 * Shows two radio buttons and forwards each checked change to a listener as an index. The
 * constructor sets the layout and wires the group's change callback. The first button maps to
 * index 1 and the second to index 0. updateSelection uses the same mapping when it marks a button
 * from code.
 */
package app.playback;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import ui.dialog3.BaseDialog;

//单选框对话框
public class RadioDialog extends BaseDialog {
    public RadioGroup radioGroup;
    public RadioButton option1Button;
    public RadioButton option2Button;
    public OnRadioCheckedListener listener;
    public int selectedIndex;

    public RadioDialog(Context context) {
        this(context, com.landalia.res_shared.R.style.k);
    }

    public RadioDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.y0);
        radioGroup = findViewById(R.id.Vu);
        option1Button = findViewById(R.id.Be);
        option2Button = findViewById(R.id.me);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mapping is reversed: the first button reports 1 and the second reports 0. An
                // unknown id leaves the previous index in place.
                if (checkedId == option1Button.getId()) {
                    selectedIndex = 1;
                } else if (checkedId == option2Button.getId()) {
                    selectedIndex = 0;
                }
                // Called on every checked change, so setOnCheckedListener must be called before
                // the user can tap a button.
                listener.onSelected(selectedIndex);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    public void updateSelection(int selected) {
        // 0 marks the second button, and any other value marks the first. This sets the view's
        // selected state, which is separate from the group's checked state.
        if (selected == 0) {
            option2Button.setSelected(true);
            option1Button.setSelected(false);
        } else {
            option1Button.setSelected(true);
            option2Button.setSelected(false);
        }
    }

    public void setOnCheckedListener(OnRadioCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnRadioCheckedListener {
        void onSelected(int index);
    }
}
