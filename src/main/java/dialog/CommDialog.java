/*
 * A BaseDialog that inflates R.layout.dialog_comm in its constructor and keeps its six views in
 * final fields, so every setter works right after construction, before or after show. The setters
 * change one view's text, colour, visibility, background or icon. The only shared state is the
 * listener. Both button handlers read it at click time, so a listener set, replaced or cleared
 * later applies from the next click on.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.landalia.res_shared.R;

import ui.dialog3.BaseDialog;

/**
 * The two-button prompt of the add-device pages, the monitor and the push notices: a title, a
 * message, an optional hint line and check box, a left and a right button. A button hands its
 * click to the listener, and the caller dismisses; without a listener a button only dismisses.
 */
public class CommDialog extends BaseDialog {

    /**
     * Once set, these handlers replace the default dismiss entirely, so a handler that should
     * close the dialog must call dismiss itself.
     */
    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvHint;
    private final CheckBox cbCheck;
    private final TextView tvLeft;
    private final TextView tvRight;
    /**
     * Null until setOnDialogClickListener is called, and it may be set back to null. It is read on
     * each click rather than captured when the handlers are built.
     */
    private OnClickListener listener;

    public CommDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_comm);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvHint = findViewById(R.id.tv_hint);
        cbCheck = findViewById(R.id.cb_check);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        // The if/else means a listener takes over the button completely; without one the click
        // falls back to dismiss.
        tvLeft.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(); else dismiss();
        });
        tvRight.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(); else dismiss();
        });
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the layout's own title view, not the window
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void hideTitle() {
        tvTitle.setVisibility(View.GONE);
    }

    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
    }

    public void setMessageGravity(int gravity) {
        tvMessage.setGravity(gravity);
    }

    public void setMessageColor(int color) {
        tvMessage.setTextColor(color);
    }

    /**
     * Setting a hint also shows the line. hideHintText only hides it and keeps the text, so
     * showing it again takes another setHintText.
     */
    public void setHintText(CharSequence hint) {
        tvHint.setText(hint);
        tvHint.setVisibility(View.VISIBLE);
    }

    public void hideHintText() {
        tvHint.setVisibility(View.GONE);
    }

    /**
     * Only visibility is controlled here; the box's checked state is left as it is.
     */
    public void setShowCheckBox(boolean show) {
        cbCheck.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLeftButtonText(CharSequence text) {
        tvLeft.setText(text);
    }

    public void setRightButtonText(CharSequence text) {
        tvRight.setText(text);
    }

    /**
     * Takes a View visibility constant, so the left button can also be INVISIBLE and keep its
     * space. The right button can only be hidden.
     */
    public void setLeftButtonVisibility(int visibility) {
        tvLeft.setVisibility(visibility);
    }

    public void hideRightButton() {
        tvRight.setVisibility(View.GONE);
    }

    public void setLeftButtonColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void setRightButtonColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * Fake bold thickens the strokes of the current typeface through the paint, so no bold font is
     * needed.
     */
    public void setLeftButtonBold(boolean bold) {
        tvLeft.getPaint().setFakeBoldText(bold);
    }

    public void setLeftButtonBackground(int resId) {
        tvLeft.setBackgroundResource(resId);
    }

    public void setRightButtonBackground(int resId) {
        tvRight.setBackgroundResource(resId);
    }

    /**
     * The icon is drawn left of the text at its intrinsic size; passing 0 removes any icon.
     */
    public void setLeftIcon(int resId) {
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setRightIcon(int resId) {
        tvRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setOnDialogClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
