/*
 * Bottom-anchored, full-width dialog that shows a wheel of strings and reports the chosen item
 * through OnConfirmListener. The constructor inflates the layout and configures the wheel. Callers
 * then load items with setData and may preset a position with setCurrentIndex. Wheel selections
 * update selectedValue and selectedIndex. The confirm button dismisses the dialog and passes that
 * pair to the listener, while cancel only dismisses. Both buttons report the click to the tracking
 * helper after acting, and the remaining setters adjust icons, text, colors, sizes and visibility
 * of the inflated views.
 */
package app.ui.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.aigestudio.wheelpicker.WheelPicker;
import com.landalia.res_shared.R;
import com.fenrano.gw_dialog_business.R.id;
import com.fenrano.gw_dialog_business.R.layout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import ui.dialog3.BaseDialog;
import app.utils.DensityUtils;

public class WheelPickerDialog extends BaseDialog {
    public ImageView cancelButton;
    public ImageView confirmButton;
    /**
     * Stays null until the wheel reports a selection or setCurrentIndex presets one.
     */
    public String selectedValue;
    public WheelPicker wheelPicker;
    /**
     * Stays 0 until a selection or preset, so a confirm before either reports (null, 0).
     */
    public int selectedIndex;
    public TextView titleView;
    public TextView tipView;
    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm(String selectedValue, int selectedIndex);
    }

    public WheelPickerDialog(Context context) {
        this(context, R.style.dialog_theme);
    }

    public WheelPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content view must be set before initViews, because findViewById only finds views in
        // the inflated layout.
        setContentView(layout.dialog_wheel_picker);
        initViews();
    }

    private void initViews() {
        this.confirmButton = findViewById(id.iv_confirm);
        this.cancelButton = findViewById(id.iv_cancel);
        this.titleView = findViewById(id.tv_title);
        this.tipView = findViewById(id.tv_tip);
        this.wheelPicker = findViewById(id.wheel_picker);
        this.wheelPicker.setSelectedItemTextColor(getContext().getResources().getColor(R.color.wheel_selected_text));
        this.wheelPicker.setVisibleItemCount(5);
        // Cyclic by default; setCyclic(false) can turn this off after construction.
        this.wheelPicker.setCyclic(true);
        // Converts 25 dp to pixels for the screen density; setItemTextSize callers pass a value in
        // the same pixel units.
        this.wheelPicker.setItemTextSize(DensityUtils.dp2px(getContext(), 25.0f));
        this.wheelPicker.setSameWidth(false);
        this.wheelPicker.setCurved(true);
        this.wheelPicker.setAtmospheric(true);
        this.wheelPicker.setOnItemSelectedListener((picker, data, position) -> onItemSelected(picker, data, position));
        this.confirmButton.setOnClickListener(view -> onConfirmClick(view));
        // Cancel only dismisses; no listener callback is made.
        this.cancelButton.setOnClickListener(view -> {
            WheelPickerDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the dialog spans the window width, and BOTTOM gravity places it
        // at the lower edge.
        layoutParams.width = -1;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.dialog_bottom_anim);
    }

    public final void onItemSelected(WheelPicker picker, Object data, int position) {
        // The cast assumes the wheel holds Strings, which is true for items loaded through
        // setData.
        this.selectedValue = (String) data;
        this.selectedIndex = position;
    }

    @SensorsDataInstrumented
    public final void onConfirmClick(View view) {
        // Dismiss comes first. The listener then receives the last stored value and index, even if
        // the user never moved the wheel.
        dismiss();
        if (listener != null) {
            listener.onConfirm(this.selectedValue, this.selectedIndex);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setCancelIcon(@DrawableRes int i) {
        this.cancelButton.setImageResource(i);
    }

    public void setCyclic(boolean cyclic) {
        this.wheelPicker.setCyclic(cyclic);
    }

    public void setData(List<String> list) {
        // Copies into a new list, so later changes to the caller's list do not reach the wheel.
        List items = new ArrayList();
        items.addAll(list);
        this.wheelPicker.setData(items);
    }

    public void setItemTextColor(@ColorRes int i) {
        this.wheelPicker.setItemTextColor(getContext().getResources().getColor(i));
    }

    public void setItemTextSize(int i) {
        this.wheelPicker.setItemTextSize(i);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.listener = onConfirmListener;
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the wheel's parent in the layout must be a
     * RelativeLayout or a ClassCastException follows.
     */
    public void setPickerHeight(int i) {
        ((RelativeLayout.LayoutParams) this.wheelPicker.getLayoutParams()).height = i;
    }

    public void setConfirmIcon(@DrawableRes int i) {
        this.confirmButton.setImageResource(i);
    }

    public void setSelectedItemTextColor2(@ColorRes int i) {
        this.wheelPicker.setSelectedItemTextColor(getContext().getResources().getColor(i));
    }

    /**
     * Stores the index and, for an index inside the data, its value, so a confirm before any
     * wheel selection reports the preset item.
     */
    public void setCurrentIndex(int index) {
        this.selectedIndex = index;
        List data = this.wheelPicker.getData();
        // An out-of-range index still sets selectedIndex and moves the wheel but keeps the old
        // selectedValue. For example, with 3 items, index 5 stores 5 and leaves the value
        // unchanged.
        if (index >= 0 && index < data.size()) {
            this.selectedValue = (String) data.get(index);
        }
        this.wheelPicker.setSelectedItemPosition(index, false);
        this.wheelPicker.setMaximumWidthTextPosition(index);
    }

    public void setTipText(@StringRes int i) {
        this.tipView.setText(i);
    }

    @Override
    public void setTitle(@StringRes int i) {
        this.titleView.setText(i);
    }

    public void setVisibleItemCount(int i) {
        this.wheelPicker.setVisibleItemCount(i);
    }

    public void setTipVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden tip gives up its layout space.
        this.tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }
}
