/*
 * Shows a single message with one confirm button. The constructor inflates dialog_text and binds
 * its two views; the setters then change the text, gravity and confirm label. A tap on confirm
 * closes the dialog before the click is passed to any registered listener.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.dialog3.BaseDialog;

public class TextDialog  extends BaseDialog {
    public TextView confirmButton;
    public String messageText;
    public TextView messageView;
    public View.OnClickListener clickListener;

    public TextDialog(Context context) {
        this(context, com.landalia.res_shared.R.style.common_dialog);
    }

    /**
     * The int argument goes to BaseDialog as the theme, as the one-argument constructor shows with
     * common_dialog. initViews must run after setContentView so findViewById can find the views.
     */
    public TextDialog(Context context, int message) {
        super(context, message);
        setContentView(R.layout.dialog_text);
        initViews();
    }

    public void initViews() {
        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.tv_confirm);
        // A layout without tv_confirm leaves the dialog with no click handler; setConfirmText
        // guards against the same case.
        if (confirmButton == null) {
            return;
        } else {
            confirmButton.setOnClickListener(this::onConfirmClick);
        }
    }

    @SensorsDataInstrumented
    public final void onConfirmClick(View v) {
        // Dismissing first means the listener runs with the dialog already closed; with no
        // listener set, a tap only closes it.
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setMessageGravity(int gravity) {
        // messageView is used without a check here and in setMessage and setTitle, so the layout
        // must contain tv_message.
        messageView.setGravity(gravity);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setMessage(String message) {
        this.messageText = message;
        messageView.setText(message);
    }

    public void setConfirmText(String message) {
        if (confirmButton == null) {
            return;
        }
        confirmButton.setText(message);
    }

    @Override
    public void setTitle(int resId) {
        messageView.setText(resId);
    }
}
