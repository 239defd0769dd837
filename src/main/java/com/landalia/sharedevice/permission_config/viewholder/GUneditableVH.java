/*
 * Holds the name label of one read-only permission row and fills it from a PermissionItem when
 * onBindViewHolder is called.
 */
package com.landalia.sharedevice.permission_config.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.sharedevice.entity.PermissionItem;
import com.prinodex.impl_main.R;

public class GUneditableVH extends RecyclerView.ViewHolder {
    public TextView mTvName;

    public GUneditableVH(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);

    }

    /**
     * The item must be non-null, and only its name is shown.
     */
    public void onBindViewHolder(@NonNull PermissionItem item) {
        mTvName.setText(item.getName());
    }
}
