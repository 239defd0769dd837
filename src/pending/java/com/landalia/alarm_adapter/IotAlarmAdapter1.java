/*
 * Binds a grid of alarm events that mixes title rows with event rows, chosen by item type. Title
 * rows show a fold toggle that reports clicks through onEventTitleConfigListener. Event rows show
 * either a device alarm (thumbnail, time, playback seek bar) or an SD card playback entry. Each
 * event row also gets a nested grid of alarm types, press feedback and margins picked from the
 * item's span index. Progress changes sent with PAYLOAD_UPDATE_PROGRESS rebind only the seek bar
 * instead of the whole row. isChooseEvent and isPanoramaModel are read on every bind, but only
 * setChooseEvent rebinds the list when its flag changes.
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

import app.alarm.ui.ImageLoader2;
import app.alarm.ui.VisibleChildListener;
import app.app.AppBuildInfo;
import app.datetime2.DateUtils;
import app.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.landalia.alarm_adapter.entity.EventInfo;
import com.landalia.alarm_adapter.entity.EventItemType;
import com.landalia.alarm_seek_bar.AlarmSeekBar;
import com.landalia.res_shared.R$color;
import com.landalia.res_shared.R$drawable;
import com.landalia.widget_common.round_image_view.GwRoundImageView;
import com.fenrano.widget_gw_business.R$id;
import com.fenrano.widget_gw_business.R$layout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import alarm.event.item.TitleItem;

import java.util.List;

import eventlist.EventListItem;

public class IotAlarmAdapter1 extends BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder> {

    /**
     * Payload recognised by onBindViewHolder to refresh just the seek bar's max and current
     * progress of one row.
     */
    public static final String PAYLOAD_UPDATE_PROGRESS = "update_progress";

    /**
     * Toggles the visibility of each event row's selection indicator; change it through
     * setChooseEvent so existing rows are rebound.
     */
    private boolean isChooseEvent = false;
    //是否全景设备
    private boolean isPanoramaModel = false;

    public VisibleChildListener onEventTitleConfigListener;

    public IotAlarmAdapter1(List<EventListItem> data) {
        super(data);
        // Title items use layout e and event items use layout d, keyed by the EventItemType values
        // that getItemType returns.
        addItemType(EventItemType.EventTitle.getType(), R$layout.e);
        addItemType(EventItemType.EventItem.getType(), R$layout.d);
    }

    /**
     * failTimes is only tested for being positive here, and convert passes 3. An empty url, or a
     * count of 0 or less, shows the e8 placeholder instead of loading.
     */
    private void loadImageWithRetry(ImageView imageView, String url, int failTimes) {
        if (failTimes > 0 && !TextUtils.isEmpty(url)) {
            // Clears any earlier Glide request on this view, so a recycled holder doesn't later
            // receive another row's image.
            Glide.with(mContext).clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(new Matrix());
            // Passes on the tag stored on the view under m0, together with the panorama flag.
            ImageLoader2.INSTANCE.load(mContext, url, R$drawable.e8, imageView, imageView.getTag(R$id.m0), false, isPanoramaModel);
        } else {
            imageView.setImageResource(R$drawable.e8);
        }
    }

    private void setEventType(List<Integer> list, BaseViewHolder helper, boolean isSDCardPlayBack) {
        // A new nested adapter is built on every bind, so the type icons always match the current
        // item.
        EventTypeAdapter eventTypeAdapter = new EventTypeAdapter(isSDCardPlayBack, list);
        RecyclerView recyclerView = helper.getView(isSDCardPlayBack ? R$id.y1 : R$id.v1);
        // SD playback shrinks the columns to the number of types: 2 types give 2 columns, and 6
        // give 4. Its list must not be empty, since GridLayoutManager rejects a span count below
        // 1.
        int spanCount = isSDCardPlayBack ? Math.min(list.size(), 4) : 4;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        recyclerView.setAdapter(eventTypeAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(@androidx.annotation.NonNull BaseViewHolder helper, EventListItem item) {
        // The casts below rely on title rows being TitleItem and every other row being EventInfo.
        int type = item.getItemType();
        if (EventItemType.EventTitle.getType() == type) {
            TitleItem titleItem = (TitleItem) item;
            helper.setText(R$id.P1, titleItem.getTitle());
            helper.setImageResource(R$id.b0, R$drawable.V5);
            //显示内容布局列表(子View)
            helper.getView(R$id.b0).setOnClickListener(v -> {
                if (null != onEventTitleConfigListener) {
                    onEventTitleConfigListener.onVisibleChild(v.isSelected(), helper.getLayoutPosition(), titleItem);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            helper.getView(R$id.b0).setSelected(titleItem.getFoldChild());
            //显示列表切换按钮
            helper.setImageResource(R$id.i0, R$drawable.y2);
            helper.setGone(R$id.i0, titleItem.getShowChangeRvConfig());
        } else {
            EventInfo eventInfo = (EventInfo) item;
            AppCompatImageView imgSelected = helper.getView(R$id.o0);
            helper.setGone(R$id.o0, isChooseEvent);
            imgSelected.setSelected(eventInfo.getSelected());

            // 设备告警内容
            helper.setGone(R$id.o, !eventInfo.isSDCardPlayBack());
            // 卡回放内容
            helper.setGone(R$id.B, eventInfo.isSDCardPlayBack());
            // 告警类型
            setEventType(eventInfo.getAlarmTypes(), helper, eventInfo.isSDCardPlayBack());
            //视频类型标识
            helper.setImageResource(R$id.q0, eventInfo.isVideo() ? R$drawable.m2 : R$drawable.l2);


            // startTime is multiplied by 1000, so it is treated as seconds and formatted as
            // milliseconds.
            if (!eventInfo.isSDCardPlayBack()) {
                helper.setText(R$id.S1, DateUtils.formatHourMinute(eventInfo.getStartTime() * 1000L));
                GwRoundImageView roundImageView = helper.getView(R$id.m0);
                if (isPanoramaModel) {
                    roundImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                loadImageWithRetry(roundImageView, eventInfo.getImgUrl(), 3);
                // The seek bar shows only while a video event is playing.
                helper.setGone(R$id.K2, eventInfo.isPlaying() && eventInfo.isVideo());
                AlarmSeekBar seekBar = helper.getView(R$id.K2);
                seekBar.setMaxProgress(eventInfo.getMaxProgress());
                seekBar.setProgress(eventInfo.getCurrentProgress());
                seekBar.setRadius(DensityUtils.dp2px(AppBuildInfo.application, 8));
            } else {
                // Resetting the background to a6 on every bind clears any pressed background left
                // on a recycled view.
                View rootView = helper.getView(R$id.B);
                rootView.setBackgroundResource(R$drawable.a6);
                rootView.setSelected(eventInfo.getSelected());
                helper.setText(R$id.p2, DateUtils.formatHourMinute(eventInfo.getStartTime() * 1000L));
            }

            // Press feedback: a mask (or the z0 background for SD rows) on down, restored on up or
            // cancel. Returning false lets the event go on to the row's click handling.
            helper.itemView.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!eventInfo.isSDCardPlayBack()) {
                            GwRoundImageView standardImage = helper.getView(R$id.m0);
                            standardImage.setMaskColorRes(R$color.r);
                        } else {
                            View rootViewDown = helper.getView(R$id.B);
                            rootViewDown.setBackgroundResource(com.fenrano.widget_gw_business.R$drawable.z0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!eventInfo.isSDCardPlayBack()) {
                            GwRoundImageView standardImage = helper.getView(R$id.m0);
                            standardImage.setMaskColor(0);
                        } else {
                            View rootViewUp = helper.getView(R$id.B);
                            rootViewUp.setBackgroundResource(R$drawable.a6);
                        }
                        break;
                }
                return false;
            });

            // The margins follow the column: SD rows use four columns with start/end of 0/6, 2/4,
            // 4/2 and 6/0 dp, and other rows use three columns with 0/5, 2/2 and 5/0 dp. Any other
            // span index keeps whatever margins the recycled view already had.
            ConstraintLayout constraintLayout = helper.getView(R$id.t);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) constraintLayout.getLayoutParams();
            if (eventInfo.isSDCardPlayBack()) {
                int spanIndex = eventInfo.getSpanIndex();
                if (spanIndex == 0) {
                    layoutParams.setMarginStart(DensityUtils.dp2px(mContext, 0));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(mContext, 6));
                } else if (spanIndex == 1) {
                    layoutParams.setMarginStart(DensityUtils.dp2px(mContext, 2));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(mContext, 4));
                } else if (spanIndex == 2) {
                    layoutParams.setMarginStart(DensityUtils.dp2px(mContext, 4));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(mContext, 2));
                } else if (spanIndex == 3) {
                    layoutParams.setMarginStart(DensityUtils.dp2px(mContext, 6));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(mContext, 0));
                }
            } else {
                int spanIndex = eventInfo.getSpanIndex();
                if (spanIndex == 0) {
                    layoutParams.setMarginStart(DensityUtils.dp2px(mContext, 0));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(mContext, 5));
                } else if (spanIndex == 1) {
                    layoutParams.setMarginStart(DensityUtils.dp2px(mContext, 2));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(mContext, 2));
                } else if (spanIndex == 2) {
                    layoutParams.setMarginStart(DensityUtils.dp2px(mContext, 5));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(mContext, 0));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payLoads) {
        // Only the first payload is checked. The cast to EventInfo runs before that check, so
        // payloads must only be sent for event rows. Any other payload falls through to a full
        // bind.
        if (!payLoads.isEmpty()) {
            Object payLoad = payLoads.get(0);
            EventInfo eventInfo = (EventInfo) getItem(position);
            if (PAYLOAD_UPDATE_PROGRESS.equals(payLoad) && eventInfo != null) {
                AlarmSeekBar seekBar = holder.getView(R$id.K2);
                seekBar.setMaxProgress(eventInfo.getMaxProgress());
                seekBar.setProgress(eventInfo.getCurrentProgress());
                return;
            }
        }
        super.onBindViewHolder(holder, position, payLoads);
    }

    /**
     * Rebinds every row so the selection indicators appear or hide at once.
     */
    public void setChooseEvent(boolean chooseEvent) {
        isChooseEvent = chooseEvent;
        notifyDataSetChanged();
    }

    public void setOnEventTitleConfigListener(VisibleChildListener listener) {
        onEventTitleConfigListener = listener;
    }

    /**
     * Does not notify the adapter, so the new mode applies only to rows bound after this call.
     */
    public void setPanoramaDevice(boolean panoramaDevice) {
        isPanoramaModel = panoramaDevice;
    }
}
