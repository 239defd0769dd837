/*
 * Binds permission entries to three kinds of row: read-only general rows, editable general rows
 * with a three-mode switch, and rows for entries marked as IoT devices, which have an on/off icon.
 * getItemViewType picks the kind from getIsIotDev and getEditable, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it in. A tap on an editable row updates the row's
 * own display first, then reports the new on/off value, the entry and its position through
 * OnPermissionStateChangeListener. This class leaves writing that state back into the entry to the
 * listener.
 */
package com.landalia.sharedevice.permission_config.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.skin.SkinViewHelper;

import com.prinodex.impl_main.R;
import com.landalia.sharedevice.entity.PermissionItem;
import com.landalia.sharedevice.permission_config.viewholder.GEditableVH;
import com.landalia.sharedevice.permission_config.viewholder.GUneditableVH;
import com.landalia.sharedevice.permission_config.viewholder.TVH;

import java.util.List;

public class GuestPermissionConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_G_UNEDITABLE_PERMISSION_ITEM = 0;
    public static final int TYPE_G_EDITABLE_PERMISSION_ITEM = 1;
    private static final int TYPE_T_PERMISSION_ITEM = 2;

    private Context mContext;
    private List<PermissionItem> mPermissionItemList;
    /**
     * This is null until setOnItemClickListener is called; each click handler reads it at tap time
     * and skips the callback while it is null.
     */
    private OnPermissionStateChangeListener mOnItemClickListener;

    public interface OnPermissionStateChangeListener {
        void onPermissionStateChanged(boolean isOn , PermissionItem item, int pos);
    }


    public GuestPermissionConfigAdapter(@NonNull Context context, @NonNull List<PermissionItem> itemList) {
        this.mContext = context;
        this.mPermissionItemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // RecyclerView passes the view type here, so the three cases match the three values
        // getItemViewType can return.
        switch (position) {
            case TYPE_G_EDITABLE_PERMISSION_ITEM:
                return new GEditableVH(LayoutInflater.from(mContext).inflate(
                        R.layout.item_g_editable_permission,
                        null));
            case TYPE_T_PERMISSION_ITEM:
                return new TVH(LayoutInflater.from(mContext).inflate(
                        R.layout.item_t_permission,
                        null));
            case TYPE_G_UNEDITABLE_PERMISSION_ITEM:
                return new GUneditableVH(LayoutInflater.from(mContext).inflate(
                        R.layout.item_g_uneditable_permission,
                        null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_G_UNEDITABLE_PERMISSION_ITEM:
                final GUneditableVH uneditableVH = (GUneditableVH) holder;
                final PermissionItem item = mPermissionItemList.get(position);
                // Read-only rows hand all of their binding to the holder.
                uneditableVH.onBindViewHolder(item);
                break;
            case TYPE_G_EDITABLE_PERMISSION_ITEM:
                final GEditableVH editableVH = ((GEditableVH) holder);
                final PermissionItem item1 = mPermissionItemList.get(position);
                editableVH.mTxName.setText(item1.getName());
                // State 1 maps to switch mode 1 and state 0 to mode 2; any other state, such as
                // -1, maps to mode 0. The click handler below treats mode 1 as on and mode 2 as
                // off.
                if (item1.getState() == 1) {
                    editableVH.mSwitchView.setModeStatde(1);
                } else if (item1.getState() == 0) {
                    editableVH.mSwitchView.setModeStatde(2);
                } else {
                    editableVH.mSwitchView.setModeStatde(0);
                }

                editableVH.mSwitchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mode 1 becomes 2 and reports false, and mode 2 becomes 1 and reports
                        // true; a switch in mode 0 ignores taps. The switch changes before the
                        // listener runs, so the row shows the new mode even when no listener is
                        // set.
                        if (editableVH.mSwitchView.getModeStatde() == 1) {
                            editableVH.mSwitchView.setModeStatde(2);
                            OnPermissionStateChangeListener listener = mOnItemClickListener;
                            if (listener != null) {
                                listener.onPermissionStateChanged(false,
                                        item1,
                                        position);
                            }
                        } else if(editableVH.mSwitchView.getModeStatde() == 2) {
                            editableVH.mSwitchView.setModeStatde(1);
                            OnPermissionStateChangeListener listener = mOnItemClickListener;
                            if (listener != null) {
                                listener.onPermissionStateChanged(true,
                                        item1,
                                        position);
                            }
                        }
                    }
                });

                // The separator is hidden only at the last position: with 4 entries, position 3
                // hides it and positions 0 to 2 show it.
                if (position < mPermissionItemList.size() - 1) {
                    editableVH.mLine.setVisibility(View.VISIBLE);
                } else {
                    editableVH.mLine.setVisibility(View.GONE);
                }
                break;
            case TYPE_T_PERMISSION_ITEM:
                final TVH tVH = (TVH) holder;
                final PermissionItem item2 = mPermissionItemList.get(position);
                tVH.mTvTPermissionName.setText(item2.getName());
                tVH.mTvTPermissionDescribe.setText(item2.getDescribe());
                // A non-editable IoT row shows the on state with the disabled drawable and is made
                // non-clickable, while an editable one gets the normal drawable and a click
                // handler.
                if (!item2.getEditable()) {
                    if (item2.isStateOn()) {
                        tVH.mIvStatus.setBackgroundResource(R.drawable.ic_permission_on_disabled);
                    } else {
                        tVH.mIvStatus.setBackgroundResource(R.drawable.ic_permission_off);
                    }
                    tVH.mItemView.setClickable(false);
                } else {
                    if (item2.isStateOn()) {
                        tVH.mIvStatus.setBackgroundResource(R.drawable.ic_permission_on);
                    } else {
                        tVH.mIvStatus.setBackgroundResource(R.drawable.ic_permission_off);
                    }
                    tVH.mItemView.setOnClickListener(view -> {
                        // The decision reads the entry's current isStateOn, so taps alternate only
                        // if the listener writes the new state back into the entry, as
                        // PermissionConfigDialog does with setStateOn.
                        if (item2.isStateOn()) {
                            tVH.mIvStatus.setBackgroundResource(R.drawable.ic_permission_off);
                            OnPermissionStateChangeListener listener = mOnItemClickListener;
                            if (listener != null) {
                                listener.onPermissionStateChanged(false, item2, position);
                            }
                        } else {
                            tVH.mIvStatus.setBackgroundResource(R.drawable.ic_permission_on);
                            OnPermissionStateChangeListener listener = mOnItemClickListener;
                            if (listener != null) {
                                listener.onPermissionStateChanged(true, item2, position);
                            }
                        }
                        // The skin is applied again after the background changes, so the new
                        // drawable also gets the current skin.
                        SkinViewHelper.INSTANCE.applySkinToImageView(tVH.mIvStatus);
                    });
                }
                // The dividing line follows the same last-position rule as the editable row's
                // separator.
                if (position == mPermissionItemList.size() - 1) {
                    tVH.mViewDividingLine.setVisibility(View.GONE);
                } else {
                    tVH.mViewDividingLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position beyond the list falls back to the read-only type instead of throwing. IoT
        // status is checked before editability, so an editable IoT entry still gets the IoT row.
        if (position < mPermissionItemList.size()) {
            PermissionItem permissionItem = mPermissionItemList.get(position);
            if (permissionItem.getIsIotDev()) {
                return TYPE_T_PERMISSION_ITEM;
            } else if (permissionItem.getEditable()){
                return TYPE_G_EDITABLE_PERMISSION_ITEM;
            }
        }
        return TYPE_G_UNEDITABLE_PERMISSION_ITEM;
    }

    @Override
    public int getItemCount() {
        return mPermissionItemList.size();
    }

    /**
     * This replaces any earlier listener, and rows that are already bound use the new one on their
     * next tap.
     */
    public void setOnItemClickListener(OnPermissionStateChangeListener listener) {
        this.mOnItemClickListener = listener;
    }
}
