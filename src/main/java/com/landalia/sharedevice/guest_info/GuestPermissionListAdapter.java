/*
 * Shows a list of `PermissionItem`s in a `RecyclerView` using three row layouts: IoT items get a T
 * row, and other items get an editable or uneditable G row. Tapping an editable row flips its
 * switch or icon and reports the new on/off value, the item and the position to the registered
 * listener. The adapter never writes the item's state itself, so the listener must update the
 * item. The list is held by reference, so changes made by the caller show after the usual notify
 * calls.
 */
package com.landalia.sharedevice.guest_info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.res_shared.R;
import com.landalia.sharedevice.entity.PermissionItem;
import com.landalia.sharedevice.permission_config.viewholder.GEditableVH;
import com.landalia.sharedevice.permission_config.viewholder.GUneditableVH;
import com.landalia.sharedevice.permission_config.viewholder.TVH;

import app.skin.SkinViewHelper;

import java.util.List;

/**
 * 权限列表：根据权限类型展示不同的权限项
 */
public class GuestPermissionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "GuestPermissionListAdapter";
    private static final int TYPE_G_UNEDITABLE_PERMISSION_ITEM = 0;
    private static final int TYPE_G_EDITABLE_PERMISSION_ITEM = 1;
    private static final int TYPE_T_PERMISSION_ITEM = 2;

    private Context mContext = null;
    private List<PermissionItem> mPermissionItemList;
    private ItemClickListener mOnItemClickListener;

    /**
     * Static accessor used by the anonymous switch listener to read the current listener at click
     * time.
     */
    public static ItemClickListener getItemClickListener(GuestPermissionListAdapter instance) {
        return instance.mOnItemClickListener;
    }

    public interface ItemClickListener {
        /**
         * `isSelected` is the on/off value after the tap, not before it.
         */
        void onItemClick(boolean isSelected, PermissionItem permissionItem, int position);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public GuestPermissionListAdapter(@NonNull Context context, @NonNull List<PermissionItem> permissionItemList) {
        mContext = context;
        mPermissionItemList = permissionItemList;
    }

    @Override
    public int getItemCount() {
        return mPermissionItemList.size();
    }

    /**
     * An IoT item always gets the T layout whatever its editable flag; otherwise editable picks
     * the editable G layout. An out-of-range position falls back to uneditable G.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_G_UNEDITABLE_PERMISSION_ITEM;
        if (position < mPermissionItemList.size()) {
            PermissionItem permissionItem = mPermissionItemList.get(position);

            if (permissionItem.getIsIotDev()) {
                viewType = TYPE_T_PERMISSION_ITEM;
            } else {
                if (permissionItem.getEditable()) {
                    viewType = TYPE_G_EDITABLE_PERMISSION_ITEM;
                }
            }
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null for a view type outside 0..2, which `getItemViewType` never produces.
        RecyclerView.ViewHolder viewHolder = null;
        switch (i) {
            case TYPE_G_UNEDITABLE_PERMISSION_ITEM:
                viewHolder = new GUneditableVH(LayoutInflater.from(mContext).inflate(com.prinodex.impl_main.R.layout.item_g_uneditable_permission, null));
                break;
            case TYPE_G_EDITABLE_PERMISSION_ITEM:
                viewHolder = new GEditableVH(LayoutInflater.from(mContext).inflate(com.prinodex.impl_main.R.layout.item_g_editable_permission, null));
                break;
            case TYPE_T_PERMISSION_ITEM:
                viewHolder = new TVH(LayoutInflater.from(mContext).inflate(com.prinodex.impl_main.R.layout.item_t_permission, null));
                break;
            default:
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputes the type from the position so each cast matches the holder
        // `onCreateViewHolder` built for that type.
        switch (getItemViewType(position)) {
            case TYPE_G_UNEDITABLE_PERMISSION_ITEM:
                ((GUneditableVH) viewHolder).onBindViewHolder(mPermissionItemList.get(position));
                break;
            case TYPE_G_EDITABLE_PERMISSION_ITEM:
                GEditableVH editableVH = (GEditableVH) viewHolder;
                PermissionItem permissionItem = mPermissionItemList.get(position);

                editableVH.mTxName.setText(permissionItem.getName());
                // State 1 shows switch mode 1, state 0 shows mode 2, and any other state shows
                // mode 0.
                if (permissionItem.getState() == 1) {
                    editableVH.mSwitchView.setModeStatde(1);
                } else if (permissionItem.getState() == 0) {
                    editableVH.mSwitchView.setModeStatde(2);
                } else {
                    editableVH.mSwitchView.setModeStatde(0);
                }

                // A new listener is set on every bind, replacing the one from the holder's
                // previous row; it captures this bind's item and position.
                editableVH.mSwitchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 1 becomes 2 and reports false. The `return` stops the next check
                        // from seeing mode 2 and flipping the switch straight back.
                        if (editableVH.mSwitchView.getModeStatde() == 1) {
                            editableVH.mSwitchView.setModeStatde(2);
                            ItemClickListener instance = getItemClickListener(GuestPermissionListAdapter.this);
                            if (instance != null) {
                                instance.onItemClick(false, permissionItem, position);
                            }
                            return;
                        }

                        // Mode 2 becomes 1 and reports true; a tap in mode 0 changes nothing and
                        // reports nothing.
                        if (editableVH.mSwitchView.getModeStatde() == 2) {
                            editableVH.mSwitchView.setModeStatde(1);
                            ItemClickListener instance = getItemClickListener(GuestPermissionListAdapter.this);
                            if (instance != null) {
                                instance.onItemClick(true, permissionItem, position);
                            }
                        }
                    }
                });

                // The separator line is shown under every row except the last.
                if (position < mPermissionItemList.size() - 1) {
                    editableVH.mLine.setVisibility(View.VISIBLE);
                } else {
                    editableVH.mLine.setVisibility(View.GONE);
                }
                break;
            case TYPE_T_PERMISSION_ITEM:
                TVH tvh = (TVH) viewHolder;
                PermissionItem item = mPermissionItemList.get(position);

                tvh.mTvTPermissionName.setText(item.getName());
                tvh.mTvTPermissionDescribe.setText(item.getDescribe());

                // An uneditable T row only reflects its state and has clicks turned off. The on
                // icon differs between uneditable and editable rows, while the off icon is the
                // same drawable in both.
                if (!item.getEditable()) {
                    if (item.isStateOn()) {
                        tvh.mIvStatus.setBackgroundResource(R.drawable.drawable7f080059);
                    } else {
                        tvh.mIvStatus.setBackgroundResource(R.drawable.drawable7f0800d0);
                    }
                    tvh.mItemView.setClickable(false);
                } else {
                    if (item.isStateOn()) {
                        tvh.mIvStatus.setBackgroundResource(R.drawable.drawable7f080058);
                    } else {
                        tvh.mIvStatus.setBackgroundResource(R.drawable.drawable7f0800d0);
                    }

                    // The tap decides from `item.isStateOn()`, which this handler does not change,
                    // so the next tap flips the other way only if the listener updates the item's
                    // state.
                    tvh.mItemView.setOnClickListener(v -> {
                        if (item.isStateOn()) {
                            tvh.mIvStatus.setBackgroundResource(R.drawable.drawable7f0800d0);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(false, item, position);
                            }
                        } else {
                            tvh.mIvStatus.setBackgroundResource(R.drawable.drawable7f080058);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(true, item, position);
                            }
                        }

                        // Re-applies the skin to the status icon after its background drawable was
                        // replaced.
                        SkinViewHelper.INSTANCE.applySkinToImageView(tvh.mIvStatus);
                    });
                }

                // The last T row hides its dividing line; every other row shows it.
                if (position == mPermissionItemList.size() - 1) {
                    tvh.mViewDividingLine.setVisibility(View.GONE);
                } else {
                    tvh.mViewDividingLine.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
    }
}
