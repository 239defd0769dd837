/*
 * Shows a rename-style dialog with a title, a text field, an optional device ID label and two
 * buttons. Views are looked up in onCreate, which runs when the dialog is first shown or created,
 * so setDeviceId and setShowId must be called before that and setupContent only after it. Cancel
 * hides the keyboard, notifies the listener and dismisses. OK hides the keyboard and hands the
 * device ID and the trimmed text to the listener, but leaves the dialog open.
 */
package inputdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.app.AppBuildInfo;
import keyboard.KeyboardUtils;

import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 该类是一个自定义对话框
 * 获取 输入框输入的内容
 */
public class InputDialog extends Dialog {

    public String deviceId = "";

    public TextView titleView;

    public EditText inputField;

    public TextView idView;

    public TextView negativeButton;

    public TextView positiveButton;

    public InputDialogListener listener;

    /**
     * 1 shows the ID label and any other value hides it; it is read once, in initViews.
     */
    public int showId = 0;

    public InputDialog(Context context) {

        super(context, com.landalia.res_shared.R.style.f);
    }

    public interface InputDialogListener {
        void onOkClick(String deviceId, String resetName);
        void onCancelClick();
    }


    public void initViews(){
        inputField = findViewById(R.id.L);
        negativeButton = findViewById(R.id.f2);
        positiveButton = findViewById(R.id.m2);
        titleView =  findViewById(R.id.M);
        idView = findViewById(R.id.h2);
        idView.setText("ID: "+deviceId);
        if(showId == 1){
            idView.setVisibility(View.VISIBLE);
        }else {
            idView.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(this::onCancelClicked);
        positiveButton.setOnClickListener(this::onOkClicked);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @SensorsDataInstrumented
    public final void onCancelClicked(View view) {
        KeyboardUtils.hideKeyboard(AppBuildInfo.application,inputField);
        if (listener != null) {
            listener.onCancelClick();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
    @SensorsDataInstrumented
    public final void onOkClicked(View view) {
        KeyboardUtils.hideKeyboard(AppBuildInfo.application,inputField);
        if (listener != null) {
            // The text is read only when a listener is set, and it is trimmed, so "  abc " arrives
            // as "abc".
            String resetName = inputField.getText().toString().trim();
            listener.onOkClick(deviceId,resetName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 设置id显示与否
     * @param showId =0隐藏id;=1显示id
     */
    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setupContent(String title, String value, String hint, int maxCount, String okText, String cancelText, int inputType){
        // 0 keeps the input type from the layout.
        if(inputType !=0){
            inputField.setInputType(inputType);
        }
        if (title != null) {
            titleView.setText(title);
        }
        // Zero or less adds no length filter.
        if(maxCount > 0 ){
            inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxCount)});
        }

        if (value != null) {
            // Prefilled text is cut to maxCount characters and the cursor is placed at its end:
            // maxCount 10 with a 14-character value shows the first 10 characters with the cursor
            // at 10, and maxCount 0 sets empty text.
            int length = Math.min(maxCount,value.length());
            String result = value.substring(0,length);
            inputField.setText(result);
            int seledtPos = Math.min(result.length(),maxCount);
            inputField.setSelection(seledtPos);
        }
        if (hint != null) {
            inputField.setHint(hint);
        }

        if (okText != null) {
            positiveButton.setText(okText);
        }
        if (cancelText != null) {
            negativeButton.setText(cancelText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename_input);
        // initViews needs the layout set just before it, since it looks up views in that layout.
        initViews();

    }

    @Override
    public void show() {
        super.show();
    }
}
