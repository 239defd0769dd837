/*
 * Binds a mixed list of title rows and alarm event rows into a RecyclerView, laying out event rows
 * one way for regular events and another for SD-card playback. For events, convert sets the cover
 * image, the event-type grid, the play status, the progress bar, touch feedback and per-column
 * margins. It gets the image through loadImageWithRetry and the grid through setEventType. The
 * adapter-wide selected and isPanoramaModel flags are read on every bind, and setSelected rebinds
 * all rows. A progress payload takes a shortcut in onBindViewHolder that refreshes only the seek
 * bar.
 */
package com.landalia.alarm_adapter;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;
import com.prinodex.library.adapter.base.entity.MultiItemEntity;
import com.landalia.alarm_adapter.entity.EventInfo;
import com.landalia.alarm_seek_bar.AlarmSeekBar;
import com.landalia.widget_common.round_image_view.GwRoundImageView;
import com.fenrano.widget_gw_business.R;

import alarmtitle.AlarmTitleEntity;
import app.context.AppContextHolder;
import density.DensityUtil;
import imageload.ImageLoader;
import timeformat.TimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IotAlarmAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_ITEM = 1;
    public static final String PAYLOAD_UPDATE_PROGRESS = "update_progress";
    private boolean selected = false;
    /**
     * Kept as its own map and refilled by setEventMap, so the reference returned by getEventMap
     * stays the same across updates.
     */
    private Map<String, List<EventInfo>> eventListMap = new HashMap<>();
    private boolean isPanoramaModel = false;
    private final RequestOptions requestOptions;

    /**
     * With no retries left or an empty url it shows the G1 placeholder and stops. Otherwise it
     * cancels any pending Glide load on the view, so a recycled row can't get an older image. It
     * then resets to MATRIX scale with an identity matrix, which replaces whatever scale type the
     * caller set, and hands the url tag stored under R.id.i0 to ImageLoader.
     */
    private void loadImageWithRetry(ImageView imageView, String url, int maxRetries) {
        if (maxRetries <= 0 || TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.G1);
            return;
        }
        Glide.with(mContext).clear(imageView);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(new Matrix());
        ImageLoader.INSTANCE.loadImage(mContext, url, R.drawable.G1, imageView, imageView.getTag(R.id.i0), false, isPanoramaModel);
    }


    public IotAlarmAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_TYPE_TITLE, R.layout.d);
        addItemType(ITEM_TYPE_ITEM, R.layout.c);
        // Built once per adapter with RGB_565 decoding, which uses two bytes per pixel instead of
        // four, and the G1 drawable passed to two of its options.
        requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                .Z(R.drawable.G1)
                .k(R.drawable.G1)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .j0(false)
                .i();
    }

    /**
     * A new grid adapter is made on every bind. Playback rows use at most 4 columns, so 2 types
     * give 2 columns. Other rows always use 4. A playback row with an empty type list gives span
     * count 0, which GridLayoutManager rejects.
     */
    private void setEventType(List<Integer> types, BaseViewHolder helper, boolean playBack) {
        EventTypeAdapter eventTypeAdapter = new EventTypeAdapter(playBack, types);
        RecyclerView rvTypes = playBack ? helper.getView(R.id.i1) : helper.getView(R.id.h1);
        int spanCount = playBack ? Math.min(types.size(), 4) : 4;
        rvTypes.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        rvTypes.setAdapter(eventTypeAdapter);
    }

    public Map<String, List<EventInfo>> getEventMap() {
        return eventListMap;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The entries are copied, so later changes to the caller's map are not seen, though the lists
     * inside are shared. Passing an empty map just clears this one.
     */
    public void setEventMap(Map<String, List<EventInfo>> eventMap) {
        this.eventListMap.clear();
        if (!eventMap.isEmpty()) {
            this.eventListMap.putAll(eventMap);
        }
    }

    public void setPanoramaDevice(boolean isPanoramaDevice) {
        this.isPanoramaModel = isPanoramaDevice;
    }

    /**
     * Rebinds every row, because each row reads this flag in convert to decide its selection
     * views.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == ITEM_TYPE_TITLE) {
            AlarmTitleEntity alarmTitleEntity = (AlarmTitleEntity) item;
            helper.setText(R.id.x1, alarmTitleEntity.title);
        } else {
            EventInfo eventInfo = (EventInfo) item;
            AppCompatImageView ivSelect = helper.getView(R.id.j0);
            // The visibility of the select icon follows the adapter-wide mode, while its checked
            // state comes from the item.
            helper.setGone(R.id.j0, selected);
            ivSelect.setSelected(eventInfo.selected);
            // These two views are toggled by opposite values of isSDCardPlayBack, so a row shows
            // either the regular part or the playback part.
            helper.setGone(R.id.p, !eventInfo.isSDCardPlayBack);
            helper.setGone(R.id.A, eventInfo.isSDCardPlayBack);
            setEventType(eventInfo.alarmTypes, helper, eventInfo.isSDCardPlayBack);
            if (!eventInfo.isSDCardPlayBack) {
                // startTime is in seconds. The 1000L literal makes the product a long, so
                // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
                String curDate = TimeFormatter.formatTime(eventInfo.startTime * 1000L);
                helper.setText(R.id.x1, curDate);
                GwRoundImageView imageView = helper.getView(R.id.i0);
                if (isPanoramaModel) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                // A progress refresh skips the image reload, so the view keeps its current bitmap.
                // Only in that case does the CENTER_INSIDE set above remain.
                if (!eventInfo.refreshProgress) {
                    // The url is stored under R.id.i0 and read back by loadImageWithRetry as the
                    // tag passed to ImageLoader.
                    imageView.setTag(R.id.i0, eventInfo.imgUrl);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    loadImageWithRetry(imageView, eventInfo.imgUrl, 3);
                }
                // The progress bar is shown only for a video that is currently playing.
                helper.setGone(R.id.f2, eventInfo.isPlaying && eventInfo.isVideo);
                AppCompatImageView ivStatus = helper.getView(R.id.z0);
                //正在播放或已选中时展示状态图标
                if (eventInfo.isPlaying || eventInfo.selected) {
                    ivStatus.setImageResource(R.drawable.T);
                } else {
                    // Resource 0 clears the icon, so a recycled row doesn't keep a stale status
                    // image.
                    ivStatus.setImageResource(0);
                }
                AlarmSeekBar asbProgress = helper.getView(R.id.f2);
                asbProgress.setMaxProgress(eventInfo.maxProgress);
                asbProgress.setProgress(eventInfo.currentProgress);
                // An 8dp corner radius is converted to pixels for the current screen density.
                asbProgress.setRadius(DensityUtil.dp2px(AppContextHolder.getAppContext(), 8));
                ImageView ivCover = helper.getView(R.id.b0);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCover.getLayoutParams();
                if (eventInfo.isPlaying) {
                    // While playing, the cover gets margins of 3dp start, 0 top, 2dp right and 2dp
                    // bottom. Otherwise they are reset to zero, which also undoes margins left by
                    // a recycled row.
                    layoutParams.setMargins(DensityUtil.dp2px(AppContextHolder.getAppContext(), 3), 0, DensityUtil.dp2px(AppContextHolder.getAppContext(), 2), DensityUtil.dp2px(AppContextHolder.getAppContext(), 2));
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                ivCover.setLayoutParams(layoutParams);
                // Outside selection mode, k2 follows the item's own selected flag. In selection
                // mode this bind leaves it as it was.
                if (!selected) {
                    helper.setGone(R.id.k2, eventInfo.selected);
                }
            } else {
                View viewMask = helper.getView(R.id.A);
                // The playback mask uses r1 as its normal background, and the touch listener swaps
                // it for C1 while pressed.
                viewMask.setBackgroundResource(R.drawable.r1);
                viewMask.setSelected(eventInfo.selected);
                String curDate = TimeFormatter.formatTime(eventInfo.startTime * 1000L);
                helper.setText(R.id.P1, curDate);
            }
            // Gives pressed feedback: DOWN darkens the cover mask or swaps the playback
            // background, and UP or CANCEL restores it. Returning false leaves the event
            // unconsumed, so click handling on the row still runs.
            helper.itemView.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!eventInfo.isSDCardPlayBack) {
                            GwRoundImageView gwRoundImageView = helper.getView(R.id.i0);
                            gwRoundImageView.setMaskColorRes(R.color.h);
                        } else {
                            View view = helper.getView(R.id.A);
                            view.setBackgroundResource(R.drawable.C1);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!eventInfo.isSDCardPlayBack) {
                            GwRoundImageView gwRoundImageView = helper.getView(R.id.i0);
                            gwRoundImageView.setMaskColor(0);
                        } else {
                            View view = helper.getView(R.id.A);
                            view.setBackgroundResource(R.drawable.r1);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            });
            ConstraintLayout constraintLayout = helper.getView(R.id.s);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) constraintLayout.getLayoutParams();
            // Playback rows sit in 4 columns, and each column's start and end margins add to 6dp
            // (0+6, 2+4, 4+2, 6+0), so the outer edges stay flush. Other rows use 3 columns with
            // 0+5, 2+2 and 5+0. Any other spanIndex leaves the margins as they were.
            if (eventInfo.isSDCardPlayBack) {
                switch (eventInfo.spanIndex) {
                    case 0:
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 0));
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 6));
                        break;
                    case 1:
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 2));
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 4));
                        break;
                    case 2:
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 4));
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 2));
                        break;
                    case 3:
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 6));
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 0));
                        break;
                    default:
                }
            } else {
                switch (eventInfo.spanIndex) {
                    case 0:
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 0));
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 5));
                        break;
                    case 1:
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 2));
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 2));
                        break;
                    case 2:
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 5));
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 0));
                        break;
                    default:
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked. If it is the progress tag and the item is an event,
        // only the seek bar is updated, skipping the image reload and listener setup in convert.
        // Anything else goes to the base class.
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            EventInfo eventInfo = (EventInfo) getItem(position);
            if (PAYLOAD_UPDATE_PROGRESS.equals(payload) && eventInfo != null) {
                AlarmSeekBar asbProgress = holder.getView(R.id.f2);
                asbProgress.setMaxProgress(eventInfo.maxProgress);
                asbProgress.setProgress(eventInfo.currentProgress);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

}
