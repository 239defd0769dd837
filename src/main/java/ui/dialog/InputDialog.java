/*
 * Modal text-input dialog with a title, one EditText and a left and a right button; each button
 * press hands the trimmed text to a caller-supplied Callback. Either constructor builds the views
 * through initView and then colors the buttons, and the setters or setupDialog calls fill in the
 * texts afterwards. The left button passes the text on unchecked. The right button first validates
 * it, showing a toast and leaving the dialog open when the text is empty or, while lengthRequired
 * is true, shorter than eight characters. A Callback must be set before any button is pressed,
 * since both handlers call it without a null check.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.Toaster;
import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InputDialog extends Dialog {

    public Context context;
    public static final int leftColor = R.color.r1;
    public static final int rightColor = R.color.s1;

    public void setLengthRequired(boolean lengthRequired) {
        this.lengthRequired = lengthRequired;
    }

    /**
     * When true, the right button needs at least 8 characters after trimming.
     */
    public boolean lengthRequired = true;
    /**
     * Set to this dialog by initView and passed as the Dialog argument of every Callback call.
     */
    public InputDialog dialog;

    public EditText editText;
    public TextView titleView;
    public TextView rightButton;
    public TextView leftButton;
    public Callback callback;


    public void setInputText(String editTextInput) {
        editText.setText(editTextInput);
        // Puts the cursor after the last character, e.g. "abc" gives selection 3. A null argument
        // throws here.
        editText.setSelection(editTextInput.length());
    }


    public void setMaxLength(int max) {
        // Replaces any filters already on the field, so only this length limit applies.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setLeftText(String left) {
        leftButton.setText(left);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setRightText(String right) {
        rightButton.setText(right);
    }


    @SuppressLint("UseCompatLoadingForColorStateLists")
    public InputDialog(Context context) {
        super(context, R.style.e);
        // Must run before the color calls, because it is what assigns leftButton and rightButton.
        initView(context);
        leftButton.setTextColor(context.getResources().getColorStateList(leftColor));
        rightButton.setTextColor(context.getResources().getColorStateList(rightColor));
    }

    /*-
     * 隐藏键盘
     * <p> 键盘如果打开，则关闭，如果关闭，不处理
     */
    public final void hideKeyboard() {
        // Acts only when some view in the dialog has focus, and it uses the context that initView
        // saved.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null) {
                mInputMethodManager.
                        hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public final void initView(Context context) {
        this.context = context;
        dialog = this;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_text_input, null);
        setContentView(view);
        editText = view.findViewById(R.id.S);
        titleView = view.findViewById(R.id.i1);
        rightButton = view.findViewById(R.id.f);
        leftButton = view.findViewById(R.id.e);
        // Plain text is the default, and a later setInputType call overrides it.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        leftButton.setOnClickListener(this::onLeftClick);
        rightButton.setOnClickListener(this::onRightClick);
    }

    public void dismissDialog() {
        dismiss();

    }

    public void showDialog() {
        show();
    }


    public interface Callback {
        void onRightClick(Dialog dialog, View view, String value);

        void onLeftClick(Dialog dialog, View view, String value);
    }

    @SensorsDataInstrumented
    public final void onLeftClick(View view) {
        hideKeyboard();
        // Nothing is checked on this path, so the trimmed text, even if empty, goes straight to
        // the callback.
        callback.onLeftClick(dialog, view, editText.getText().toString().trim());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public String toastMessage;

    @SensorsDataInstrumented
    public final void onRightClick(View view) {

            String inputName = editText.getText().toString().trim();
            // Empty text with toastMessage set shows that message and returns early. The
            // R.string.uo toasts below are therefore reached only when toastMessage is empty.
            if (TextUtils.isEmpty(inputName) && !TextUtils.isEmpty(toastMessage)) {
                Toaster.showMessage(toastMessage, 2000);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

        if (lengthRequired) {
            // Length is counted after trimming. " abcdefg " has 7 characters, so it shows the
            // R.string.hi toast and keeps the dialog open, while "abcdefgh" reaches the callback.
            if (!TextUtils.isEmpty(inputName) && inputName.length() >= 8) {
                hideKeyboard();
                callback.onRightClick(dialog, view, editText.getText().toString().trim());

            } else if (TextUtils.isEmpty(inputName)) {
                Toaster.showMessage(context.getString(R.string.uo), 2000);
            } else {
                Toaster.showMessage(context.getString(R.string.hi), 2000);
            }
        } else {
            // Without the length rule, any non-empty trimmed text is accepted.
            if (TextUtils.isEmpty(inputName)) {
                Toaster.showMessage(context.getString(R.string.uo), 2000);
            } else {
                hideKeyboard();
                callback.onRightClick(dialog, view, editText.getText().toString().trim());
            }
        }
        // Every path that does not return early is tracked here, whether or not the input passed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setupDialog(String title, String hint, String value, String leftText, String rightText) {
        setTitle(title);
        setHint(hint);
        setInputText(value);
        setLeftText(leftText);
        setRightText(rightText);
    }


    public void setupDialogWithEmptyHint(String title, String hint, String value, String emptyToastText, String leftText, String rightText) {
        // Empty right-button input now shows this text instead of the R.string.uo toast. The value
        // must be non-null, because setInputText calls length() on it.
        toastMessage = emptyToastText;
        setTitle(title);
        setHint(hint);
        setInputText(value);
        setLeftText(leftText);
        setRightText(rightText);
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    public InputDialog(Context context, int leftColor, int rightColor) {
        super(context, R.style.e);
        initView(context);
        leftButton.setTextColor(context.getResources().getColorStateList(leftColor));
        rightButton.setTextColor(context.getResources().getColorStateList(rightColor));
    }


}
