/*
 * Binds a list of guest entries to rows that each show a name, a status line, a head image and a
 * share-setting icon. getItemViewType maps each entry's dataType to one of two view types, and
 * onBindViewHolder switches on that type to choose the icon, the status text and which
 * GuestItemClickListener method a tap on the icon calls. Head images are loaded by Glide into the
 * row's image view, and createHeadLogListener logs how each load ends. The adapter keeps the list
 * it was given and reads it on every call, so whoever changes that list must also notify the
 * adapter.
 */
package com.landalia.sharedevice.guest_list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.prinodex.impl_main.R;
import com.landalia.sharedevice.entity.GuestItemData;

import app.ui2.ResourceUtils;

import java.util.List;

import logging.Logger2;

import com.bumptech.glide.request.target.Target;

/**
 * Every row uses the same layout and holder class; the view type changes only what is bound into a
 * row, not which views are inflated.
 */
public class DevGuestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DevGuestListAdapter";
    private Context mContext;
    private List<GuestItemData> mItemList;
    /**
     * Receives taps on the share icon; it is set through setItemOnclickListener and is null until
     * then.
     */
    private GuestItemClickListener mOnItemClickedListener;
    public interface GuestItemClickListener {
        /**
         * Called when the share setting icon of an item of view type 0 is clicked.
         */
        void onItemClick(GuestItemData data, int pos);

        /**
         * Called when the share setting icon of an item of view type 1 is clicked.
         */
        void onItemAction(GuestItemData data, int pos);
    }

    /**
     * Builds a Glide listener that only logs. The URL and position are captured so each log line
     * can be matched to the row that started the load, and returning false from both callbacks
     * leaves Glide to place the image or the placeholder as usual.
     */
    private RequestListener<Drawable> createHeadLogListener(String headUrl, int position) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The intrinsic sizes are read only for the log line; a drawable with no intrinsic
                // size reports -1.
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                Logger2.info(TAG, "Glide load head success, position = "
                        + position
                        + ", headUrl = "
                        + headUrl
                        + ", source = "
                        + dataSource
                        + ", size = "
                        + width + "x" + height
                        + ", isFirstResource = "
                        + isFirstResource
                );
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger2.error(TAG, "Glide load head failed, position = "
                        + position
                        + ", headUrl = "
                        + headUrl
                        + ", model = "
                        + model
                        + ", isFirstResource = "
                        + isFirstResource, e);
                return false;
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView name;
        private ImageView iv_delete;
        private TextView tx_time;
        private ImageView iv_new;
        private ImageView share_set_iv;
        private ImageView headIV;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            name = (TextView) view.findViewById(R.id.tv_name);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            tx_time = (TextView) view.findViewById(R.id.tx_time);
            iv_new = (ImageView) view.findViewById(R.id.iv_new);
            share_set_iv = (ImageView) view.findViewById(R.id.share_set_iv);
            headIV = (ImageView) view.findViewById(R.id.iv_head);
        }
    }

    public DevGuestListAdapter(@NonNull Context context, @NonNull List<GuestItemData> list) {
        this.mContext = context;
        this.mItemList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The same layout is inflated whatever the view type, so a row of either kind can be
        // rebound into any recycled holder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dev_guest, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Type 0 covers entries whose dataType is neither 0 nor 2 and shows share validity; type 1
        // shows the creation time instead.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                // This is declared before the try so that the catch block can include the entry in
                // its log.
                final GuestItemData itemData = mItemList.get(position);
                try {
                    // Every bind sets the icon, the text and the click listener again, because a
                    // recycled holder still carries whatever the previous row bound into it.
                    viewHolder.share_set_iv.setImageResource(R.drawable.ic_share_set_other);
                    String name = itemData.getGuestName();
                    if (name == null) {
                        name = "";
                    }
                    viewHolder.name.setText(name);
                    if (itemData.isInvalidShare()) {
                        viewHolder.tx_time.setText(R.string.share_invalid);
                    } else {
                        viewHolder.tx_time.setText(R.string.share_valid);
                    }
                    // The handler captures this entry and the position at bind time, so a tap
                    // reports that pair as it was when the row was last bound.
                    viewHolder.share_set_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickedListener.onItemClick(itemData, position);
                        }
                    });

                    // 加载head icon
                    if (!itemData.getHeadUrl().isEmpty()) {
                        // A non-empty URL is loaded with the default head shown as a placeholder
                        // while the request runs.
                        Glide.with(mContext)
                                .load(itemData.getHeadUrl())
                                .placeholder(R.drawable.ic_default_head)
                                .listener(createHeadLogListener(itemData.getHeadUrl(), position))
                                .into(viewHolder.headIV);
                    } else {
                        // Clearing the view first cancels any Glide request still running for this
                        // recycled view, so an earlier row's image cannot land on top of the
                        // default head that is set next.
                        Glide.with(mContext).clear(viewHolder.headIV);
                        viewHolder.headIV.setImageResource(R.drawable.ic_default_head);
                    }
                } catch(Exception e) {
                    // Any exception during binding is logged with the position and the entry
                    // instead of being passed on to RecyclerView.
                    Logger2.error(TAG, "onBindViewHolder(position = "
                            + position
                            + "), itemData = "
                            + itemData, e);
                }
                break;
            case 1:
                final GuestItemData item = mItemList.get(position);
                try {
                    viewHolder.share_set_iv.setImageResource(R.drawable.ic_share_set);
                    String name = item.getGuestName();
                    if (name == null) {
                        name = "";
                    }

                    viewHolder.name.setText(name);
                    // A negative permission shows only the creation time. Zero or more appends the
                    // permission_set text after a space, so a permission of 0 shows the time, a
                    // space, then that string.
                    if (item.getPermission() < 0) {
                        viewHolder.tx_time.setText(item.getCreateTimeInStr());
                    } else {
                        viewHolder.tx_time.setText(item.getCreateTimeInStr() + " "
                                + ResourceUtils.getString3(R.string.permission_set));
                    }

                    viewHolder.share_set_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickedListener != null) {
                                mOnItemClickedListener.onItemAction(item, position);
                            }
                        }
                    });

                    // 加载head icon
                    if (!item.getHeadUrl().isEmpty()) {
                        Glide.with(mContext)
                                .load(item.getHeadUrl())
                                .placeholder(R.drawable.ic_default_head)
                                .listener(createHeadLogListener(item.getHeadUrl(), position))
                                .into(viewHolder.headIV);
                    } else {
                        Glide.with(mContext).clear(viewHolder.headIV);
                        viewHolder.headIV.setImageResource(R.drawable.ic_default_head);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "onBindViewHolder(position = "
                            + position
                            + "), itemData = "
                            + item, e);
                }

                break;
        }
    }


    /**
     * This replaces any earlier listener. Rows that are already bound use the new one on their
     * next tap, because the click handlers read this field when tapped, not when bound.
     */
    public void setItemOnclickListener(GuestItemClickListener l) {
        this.mOnItemClickedListener = l;
    }


    @Override
    public int getItemViewType(int position) {
        // A dataType of 0 or 2 maps to view type 1, and every other value, such as 1 or -1, maps
        // to view type 0.
        int dataType = mItemList.get(position).dataType;
        switch (dataType) {
            case 0:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

}
