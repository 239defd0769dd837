/*
 * Holds the views of one permission row (root view, status icon, name and description labels,
 * dividing line), all looked up once at construction for an adapter to fill.
 */
package com.landalia.sharedevice.permission_config.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinodex.impl_main.R;

public class TVH extends RecyclerView.ViewHolder {
    public View mItemView;
    public ImageView mIvStatus;
    public TextView mTvTPermissionName;
    public TextView mTvTPermissionDescribe;
    public View mViewDividingLine;

    /**
     * Each lookup assumes the item layout defines that id; a missing id leaves the field null.
     */
    public TVH(View itemView) {
        super(itemView);
        mItemView = itemView;
        mIvStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        mTvTPermissionName = (TextView) itemView.findViewById(R.id.tv_permission_name);
        mTvTPermissionDescribe = (TextView) itemView.findViewById(R.id.tv_permission_describe);
        mViewDividingLine = itemView.findViewById(R.id.view_dividing_line);
    }

}
