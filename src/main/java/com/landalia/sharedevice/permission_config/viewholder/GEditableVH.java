/*
 * Holds the views of one editable permission row (row root, name label, switch and divider),
 * looked up once at construction so a RecyclerView adapter can fill them on bind.
 */
package com.landalia.sharedevice.permission_config.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.switch_view.SwitchView;
import com.prinodex.impl_main.R;

public class GEditableVH extends RecyclerView.ViewHolder {
    public View mItemView;
    public TextView mTxName;
    public SwitchView mSwitchView;
    public TextView mLine;

    public GEditableVH(View itemView) {
        super(itemView);
        mItemView = itemView;
        mTxName = itemView.findViewById(R.id.tv_name);
        mSwitchView = itemView.findViewById(R.id.switch_view);
        mLine = itemView.findViewById(R.id.line);
    }


}
