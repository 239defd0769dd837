/*
 * Dialog with confirm and cancel buttons and an on/off toggle whose state is passed to the
 * listener. The layout is set and the views are wired in the constructor, so the view fields can
 * be used right after construction. The toggle keeps its state in checked, which starts false and
 * is sent with onConfirm.
 */
package ui.optiondialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.gw_dialog_business.R;

import ui.dialog3.BaseDialog;

public class OptionDialog extends BaseDialog {

    public TextView confirmView, cancelView, neutralView;
    public View dividerView;
    public ImageView toggleView;

    public boolean checked;

    public Listener listener;

    public interface Listener{
        void onCancelClick();
        void onToggle(boolean checked);
        void onConfirm(boolean isChecked);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public OptionDialog(Context context) {
        this(context, com.landalia.res_shared.R.style.common_dialog);
    }

    public OptionDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Content must be set before initViews, because the lookups return views from this layout.
        setContentView(R.layout.dialog_option);
        initViews();
    }

    public void initViews() {
        // Reset together with the off icon so the flag and the image agree.
        checked = false;
        confirmView = findViewById(R.id.tv_ok);
        cancelView = findViewById(R.id.tv_cancel);
        // The neutral and divider views are only looked up; nothing here configures them.
        neutralView = findViewById(R.id.tv_neutral);
        dividerView = findViewById(R.id.v_divider);
        toggleView = findViewById(R.id.iv_toggle);

        toggleView.setImageResource(com.landalia.res_shared.R.drawable.ic_toggle_off);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies, so the listener runs as the dialog closes and
                // receives the toggle state at that moment.
                dismiss();

                if (listener != null) {
                    listener.onConfirm(checked);
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });

        // Each tap flips checked, swaps the icon to match and then reports the new value; starting
        // from false, one tap gives true and onToggle(true).
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked) {
                    checked = false;
                    toggleView.setImageResource(com.landalia.res_shared.R.drawable.ic_toggle_off);
                } else {
                    checked = true;
                    toggleView.setImageResource(com.landalia.res_shared.R.drawable.ic_toggle_on);
                }

                if (listener != null) {
                    listener.onToggle(checked);
                }
            }
        });
    }
}
