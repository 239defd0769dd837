package radiodialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * A titled list of options of which one is chosen (the G settings pages' alarm record time,
 * buzzer, induction time and alarm account pickers). Choosing an option reports its index and
 * text to the listener; the caller closes the dialog.
 */
public class RadioSelectDialog extends Dialog {

    public interface OnRadioItemSelectedListener {
        void onItemSelected(int index, String name);
    }

    private final RadioGroup group;
    private OnRadioItemSelectedListener listener;
    private boolean selecting;

    /** selected: the index checked at first, -1 for none. */
    public RadioSelectDialog(Context context, String title, String[] items, int selected) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        group = new RadioGroup(context);
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(items[i]);
            group.addView(button);
        }
        setSelectedIndex(selected);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            RadioButton button = g.findViewById(checkedId);
            if (listener != null && button != null && !selecting) {
                listener.onItemSelected(checkedId - 1, button.getText().toString());
            }
        });
        root.addView(group);
        setContentView(root);
    }

    public void setOnItemSelectedListener(OnRadioItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selecting = true;
        if (index >= 0 && index < group.getChildCount()) {
            group.check(index + 1);
        } else {
            group.clearCheck();
        }
        selecting = false;
    }
}
