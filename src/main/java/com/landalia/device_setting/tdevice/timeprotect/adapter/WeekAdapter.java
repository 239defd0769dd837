/*
 * Shows one row per WeekDay, with its name and a checkbox ticked when its select state equals
 * WEEK_SELECTED. Tapping the row's clickable view first asks the optional EnableChecker whether
 * changes are allowed. If they are, it reports the row position and the new state to the
 * OnCheckedChangeListener, then flips the checkbox. The adapter never writes the new state back
 * into the WeekDay item.
 */
package com.landalia.device_setting.tdevice.timeprotect.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.prinodex.impl_main.R;
import com.prinodex.library.adapter.base.BaseQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import app.playback.WeekDay;

public class WeekAdapter extends BaseQuickAdapter<WeekDay, BaseViewHolder> {

    /**
     * Select-state value meaning "checked"; any other value shows as unchecked.
     */
    private static final int WEEK_SELECTED = 1;

    private OnCheckedChangeListener mCheckedChangeListener;

    private EnableChecker mEnableListener;

    public void setCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        mCheckedChangeListener = checkedChangeListener;
    }

    public void setEnableListener(EnableChecker enableListener) {
        mEnableListener = enableListener;
    }

    public WeekAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, WeekDay item) {

        helper.setText(R.id.Rs, item.getName());

        CheckBox cb = helper.getView(R.id.h1);

        // Rows are recycled, so the checked state is reset from the item on every bind rather than
        // kept from the last tap.
        cb.setChecked(item.getSelectState() == WEEK_SELECTED);

        helper.setOnClickListener(R.id.P7,v -> {
            boolean enable = true;
            if (mEnableListener != null) {
                enable = mEnableListener.checkEnabled();
            }
            if (enable) {
                // The listener runs before the toggle, so it receives the negation of the current
                // state. The position is read at click time, so it stays right after items move.
                mCheckedChangeListener.onCheckedChanged(helper.getAdapterPosition(),!cb.isChecked());
                cb.setChecked(!cb.isChecked());
            }
        });


    }

    public interface EnableChecker{
        boolean checkEnabled();
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(int position, boolean checked);
    }
}
