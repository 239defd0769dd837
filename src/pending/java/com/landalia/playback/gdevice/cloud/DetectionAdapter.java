/*
 * Binds detection events (PlaybackPart) into rows that show the start time as hour and minute, a
 * thumbnail, and an icon and label chosen by video type. When vasAvaiable is false, the adapter
 * ignores the list and shows one placeholder row from the empty layout. A row whose part equals
 * currentSlot is drawn highlighted with bold text, selected state, an overlay and a play header;
 * the other rows are drawn plain. updateTimeSlotItem clears the slot and rebinds all rows. On
 * devices that need it, the time text width is fixed to the first nonzero measured width plus 3.
 */
package com.landalia.playback.gdevice.cloud;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.datetime2.DateUtils;
import app.device3.DeviceInfo2;
import app.numparse.NumberParser;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.landalia.res_shared.R;
import com.landalia.widget_common.round_image_view.RoundImageView;

import timeline.PlaybackPart;

import java.util.List;

public class DetectionAdapter extends RecyclerView.Adapter<DetectionAdapter.BaseViewHolder> {
    private List<PlaybackPart> list;
    private Context context;
    private static OnDetectionItemClickListener listener;
    /**
     * Starts true. While false, getItemCount and getItemViewType produce the single placeholder
     * row.
     */
    private boolean vasAvaiable = true;
    /**
     * firstIn and defaultTextWidth capture the time width once per adapter instance, and every
     * later row reuses that width.
     */
    private boolean firstIn = true;
    private int defaultTextWidth;

    private static final String TAG = "DetectionAdapter";

    private static final int TYPE_VAS_NORMAL = 1;
    public static final int TYPE_VAS_DEFAULT = 0;
    private static final int TYPE_VAS_INAVAIABLE = 0;

    /**
     * Set through setClickable and read by the row click handler.
     */
    private boolean recordPrepare;

    /**
     * Compared with equals during binding; null means that no row is highlighted.
     */
    private PlaybackPart currentSlot;

    public DetectionAdapter(Context context, List<PlaybackPart> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 inflates the placeholder layout; 1 and any other value inflate the detection
        // row.
        switch (viewType) {
            case TYPE_VAS_INAVAIABLE:
                return new ViewHolder2(LayoutInflater.from(context).inflate(com.prinodex.impl_main.R.layout.item_recyclerview_empty, viewGroup, false));
            case TYPE_VAS_NORMAL:
            default:
                return new ViewHolder1(LayoutInflater.from(context).inflate(com.prinodex.impl_main.R.layout.item_detection, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The placeholder holder has nothing to bind, so only ViewHolder1 rows are filled.
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            PlaybackPart part = list.get(position);
            holder1.detection_time_tv.setText(DateUtils.formatHourMinute(NumberParser.INSTANCE.parseLong(part.getStartTime())));
            if (DeviceInfo2.needFixedTextWidth()) {
                // An early bind can read a width of 0 because the view is not measured yet, so
                // capture is retried until a nonzero value appears. For example, a measured 120
                // gives 123 for all later rows.
                if (firstIn) {
                    int width = holder1.detection_time_tv.getMeasuredWidth();
                    if (width != 0) {
                        defaultTextWidth = width + 3;
                        firstIn = false;
                    }
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder1.detection_time_tv.getLayoutParams();
                // Until a width has been captured, the time view keeps the width from its inflated
                // layout.
                if (defaultTextWidth != 0) {
                    params.width = defaultTextWidth;
                }
            }
            String picUrl = part.getImgUrl();
            ImageLoaderUtils.getInstance().loadWithDefaultImage(R.drawable.ic_alarm_picture_default, picUrl, holder1.iv_alarm_pictrue, 10, null);
            // PIR and body detection share the PIR logo, and doorbell, motion and force use the
            // common logo. Any other type leaves the icons and label from whatever row this
            // recycled holder showed last.
            switch (part.getVideoType()) {
                case VIDEO_PIR:
                case VIDEO_BODYDETECT:
                    holder1.detection_logo.setImageResource(R.drawable.ic_detection_logo_pir);
                    holder1.detection_desc_iv.setImageResource(R.drawable.ic_detection_pir);
                    holder1.detection_desc_tv.setText(context.getResources().getString(R.string.detection_pir));
                    break;
                case VIDEO_DOORBELL:
                    holder1.detection_logo.setImageResource(R.drawable.ic_detection_logo);
                    holder1.detection_desc_iv.setImageResource(R.drawable.ic_detection_doorbell);
                    holder1.detection_desc_tv.setText(context.getResources().getString(R.string.detection_doorbell));
                    break;
                case VIDEO_MD:
                    holder1.detection_logo.setImageResource(R.drawable.ic_detection_logo);
                    holder1.detection_desc_iv.setImageResource(R.drawable.ic_detection_motion);
                    holder1.detection_desc_tv.setText(context.getResources().getString(R.string.detection_motion));
                    break;
                case VIDEO_FORCE:
                    holder1.detection_logo.setImageResource(R.drawable.ic_detection_logo);
                    holder1.detection_desc_iv.setImageResource(R.drawable.ic_detection_force);
                    holder1.detection_desc_tv.setText(context.getResources().getString(R.string.detection_force));
                    break;
                default:
                    break;
            }

            holder1.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!recordPrepare) {

                    } else {

                    }
                }
            });
            // Both branches set the typeface, the selected state and the overlay and header
            // visibility, so a recycled holder carries none of these over. The highlighted branch
            // keeps the type logo set above, while the plain branch replaces it with the
            // unselected logo.
            if (currentSlot == null || !currentSlot.equals(part)) {
                holder1.detection_logo.setImageResource(R.drawable.ic_detection_logo_unselected);
                holder1.detection_desc_tv.setTypeface(null, Typeface.NORMAL);
                holder1.detection_desc_iv.setSelected(false);
                holder1.detection_desc_tv.setSelected(false);
                holder1.bg_iv.setVisibility(View.GONE);
                holder1.header_play_ll.setVisibility(View.GONE);
            } else {
                holder1.detection_desc_iv.setSelected(true);
                holder1.detection_desc_tv.setSelected(true);
                holder1.detection_desc_tv.setTypeface(null, Typeface.BOLD);
                holder1.bg_iv.setVisibility(View.VISIBLE);
                holder1.header_play_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one row is reported when unavailable, whatever the list size, including an empty
        // list.
        if (!vasAvaiable) {
            return 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!vasAvaiable) {
            return TYPE_VAS_INAVAIABLE;
        }
        return TYPE_VAS_NORMAL;
    }

    public void setClickable(boolean recordPrepare) {
        this.recordPrepare = recordPrepare;
    }

    /**
     * A full rebind is needed because both the item count and the view type change with this flag.
     */
    public void setVasAvaiable(boolean vasAvaiable) {
        this.vasAvaiable = vasAvaiable;
        notifyDataSetChanged();
    }

    /**
     * Removes any highlight and rebinds every row, so all rows return to the plain look.
     */
    public void updateTimeSlotItem() {
        this.currentSlot = null;
        notifyDataSetChanged();
    }

    /**
     * Common holder type, which lets one adapter return both the detection row and the
     * placeholder.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public static class ViewHolder1 extends BaseViewHolder {
        private View rootView;
        private TextView detection_time_tv;
        private TextView detection_desc_tv;
        private ImageView detection_logo;
        private ImageView detection_desc_iv;
        private LinearLayout header_play_ll;
        private RoundImageView iv_alarm_pictrue;
        private ImageView bg_iv;

        /**
         * Caches the row's child views once; rootView is kept as the click target set in
         * onBindViewHolder.
         */
        public ViewHolder1(View view) {
            super(view);
            this.rootView = view;
            detection_time_tv = view.findViewById(com.prinodex.impl_main.R.id.detection_time_tv);
            detection_desc_tv = view.findViewById(com.prinodex.impl_main.R.id.detection_desc_tv);
            detection_logo = view.findViewById(com.prinodex.impl_main.R.id.detection_logo);
            detection_desc_iv = view.findViewById(com.prinodex.impl_main.R.id.detection_desc_iv);
            iv_alarm_pictrue = view.findViewById(com.prinodex.impl_main.R.id.iv_alarm_pictrue);
            bg_iv = view.findViewById(com.prinodex.impl_main.R.id.common_bg_transparent);
            header_play_ll = view.findViewById(com.prinodex.impl_main.R.id.header_play_ll);
        }
    }

    public static class ViewHolder2 extends BaseViewHolder {

        public ViewHolder2(View view) {
            super(view);
        }
    }

    public interface OnDetectionItemClickListener {

    }

    public void setOnDetectionItemClickListener(OnDetectionItemClickListener _listener) {

    }
}
