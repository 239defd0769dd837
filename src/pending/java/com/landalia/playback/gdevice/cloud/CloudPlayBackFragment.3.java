package com.landalia.playback.gdevice.cloud;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.calendar.CalendarDialog;

import app.app.AppBuildInfo;
import app.datetime2.DateUtils;
import app.componentlocator.ServiceLocator;
import app.playback.CloudPlaybackView;
import app.playback.SmartAlertView;
import app.timer.WeakMessageHandler;
import app.utils.DensityUtils;
import alarm.event.item.TitleItem;
import playback.PlaybackSettings;
import com.landalia.widget.PasswordErrorDialog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import player.GwCloudPlayer;
import player.PlayerApi;

import logging.Logger2;

import dateitem.DateItem;

import viewutil.DisplayUtils2;

import ui.timepicker.TimePickerDialog;

import eventlist.EventListItem;

import com.landalia.compo_impl_monitor_playback.entity.ValueHolder;

@TargetApi(14)
public class CloudPlayBackFragment
        extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView,
        PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback,
        BaseQuickAdapter.j, DateScrollView.OnDateSelectListener,
        EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {
    private Contact contact;
    private TimeRuleView timebarView;
    private LinearLayout llLandscapeDownloadBar, llLandscapeFunctionBar;
    private RelativeLayout rlLandscapeHalfScreenTitle;
    private LinearLayout rlDwonloadBar;
    private LinearLayout rlFunctionBar;
    private LinearLayout rlFunctionBar2;
    private LinearLayout ll_top;
    private TextView tvFilterDate;
    private DateScrollView dateRv;
    private RelativeLayout rlVedioPlayerArea;
    private FrameLayout playerLayout;
    private long timestamp;
    private Calendar datePickerCalendar;

    private PasswordErrorDialog passwordErrorDialog;


    private int aiPlayerType = 2;

    public interface Callback {
        void onCallback();
    }

    private boolean hasShowFuncGuide() {
        return mContext != null;
    }

    /**
     * Returns false without a context or contact. The stored flag is keyed by contactId.
     */
    private boolean hasShowGestureGuide() {
        if (mContext == null || contact == null) {
            Logger2.info("CloudPlayBackFragment", "hasShowGestureGuide(), hasShowGestureGuide = " + false);
            return false;
        }
        boolean hasShowGestureGuide = PlaybackSettings.getInstance().getBooleanValue(contact.contactId);
        Logger2.info("CloudPlayBackFragment", "hasShowGestureGuide(), KEY_PLAYBACK_CLOUD_GESTURE = " + hasShowGestureGuide);
        return hasShowGestureGuide;
    }

    private PlayerApi cloudPlayer;
    private int playSpeed;

    /**
     * 隐藏竖屏底部功能条
     */
    private void hideFunctionBar() {
        Logger2.info("CloudPlayBackFragment", "hideFunctionBar()");
        rlFunctionBar.setVisibility(View.GONE);
        rlFunctionBar2.setVisibility(View.GONE);
        rlDwonloadBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏横屏底部功能条
     */
    private void hideFunctionBarLandscape() {
        Logger2.info("CloudPlayBackFragment", "hideFunctionBarLandscape()");
        rlLandscapeHalfScreenTitle.setVisibility(View.GONE);//横屏上边栏
        llLandscapeFunctionBar.setVisibility(View.GONE);
        llLandscapeDownloadBar.setVisibility(View.VISIBLE);
    }

    private CommonDialog retryDialog;
    private CalendarDialog calendarDialog;
    private TimePickerDialog pickTimeDialog;
    private SmartAlertView presenter;


    /**
     * Title rows and an empty list take 3 spans; other event items take 1. For a non-empty list,
     * position must be a valid index.
     */
    private int getEventSpanSize(List<EventListItem> list, int position) {
        if (list == null || list.isEmpty()) {
            return 3;
        } else if (list.get(position) instanceof TitleItem) {
            return 3;
        }
        return 1;
    }


    /**
     * A panorama gets a square area (height equals screen width). Otherwise it is 16:9, truncated,
     * e.g. 1080 * 9 / 16 = 607.
     */
    private int getVideoHeight() {
        int height = isPanorama() ? DensityUtils.getScreenWidth(AppBuildInfo.application)
                : DisplayUtils2.getScreenWidth(AppBuildInfo.application) * 9 / 16;
        return height;
    }

    /**
     * getIdentifier returns 0 when "video_player" is not defined.
     */
    private int getVideoViewID() {
        Resources resources = getActivity().getResources();
        String packageName = getActivity().getPackageName();
        return resources.getIdentifier("video_player", "id", packageName);
    }

    /**
     * The calendar starts on today at the current HH:mm. The time picker is built here too, so
     * both dialogs exist together.
     */
    private void initCalendarViewDialog() {
        calendarDialog = new CalendarDialog.Builder(requireActivity())
                .setCloseIcon(R.drawable.ic_dialog_close)
                .setConfirmIcon(R.drawable.ic_dialog_confirm)
                .setGravity(Gravity.BOTTOM)
                .setShowSelectTime(true)
                .setSelectTimeText(getString(R.string.choose_time))
                .build();

        calendarDialog.setWindowAnimation(R.style.dialog_bottom_anim);
        calendarDialog.setCurrentDate(System.currentTimeMillis());
        calendarDialog.setSelectTime(DateUtils.formatLocalized(System.currentTimeMillis(), "HH:mm"));
        calendarDialog.setListener(this);

        initPickTimeDialog();
    }

    private ValueHolder timeOption;

    /**
     * The calendar opens at the time-bar position shifted back by timestamp.
     */
    private void filteDate() {
        Logger2.info("CloudPlayBackFragment", "filteDate(..)");

        this.timeOption.setValue(0, 2);

        showCalendarDialog(timebarView.getCurrentMillisTime() - timestamp,
                DateUtils.formatLocalized(timebarView.getCurrentMillisTime() - timestamp, "HH:mm"));
    }


    /**
     * The player is created only once per fragment. The listener and AI definition refresh still
     * run on every call.
     */
    private void initCloudPlayer() {
        Logger2.info("CloudPlayBackFragment", "initQPlayer");
        if (cloudPlayer == null && getActivity() != null) {

            // 播放设置中选择了播放器
            IDebugApi debugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
            final boolean isNewPlayer = debugApi != null && debugApi.isEnableQLPlayer();
            // Type 1 only when the debug service exists and enables the new player; otherwise 2.
            aiPlayerType = isNewPlayer ? 1 : 2;

            cloudPlayer = new GwCloudPlayer(getActivity().getApplicationContext(), aiPlayerType);
            cloudPlayer.getView().setId(getVideoViewID());
            playerLayout.addView(cloudPlayer.getView());

            // addView into a FrameLayout gives the child FrameLayout params, so this cast holds
            // for a view added without its own params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cloudPlayer.getView().getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            // The outer row, the player area and the player frame all get the same screen-width by
            // video-height size, so no container clips the square view.
            if (contact != null && contact.isPanorama()) {
                //竖直模式下，播放器宽高设置调整一下
                ViewGroup.LayoutParams llParams = ll_top.getLayoutParams();
                llParams.width = DensityUtils.getScreenWidth(mContext);
                llParams.height = getVideoHeight();
                ll_top.setLayoutParams(llParams);

                //竖直模式下，播放器包裹的布局也设置
                ViewGroup.LayoutParams rlp = rlVedioPlayerArea.getLayoutParams();
                rlp.width = DensityUtils.getScreenWidth(mContext);
                rlp.height = getVideoHeight();
                rlVedioPlayerArea.setLayoutParams(rlp);

                ViewGroup.LayoutParams flp = playerLayout.getLayoutParams();
                flp.width = DensityUtils.getScreenWidth(mContext);
                flp.height = getVideoHeight();
                playerLayout.setLayoutParams(flp);

                //竖直模式下，最内部播放器的高度调节一下
                layoutParams.height = getVideoHeight();

                cloudPlayer.setVolume(2);
            } else {
                cloudPlayer.setVolume(1);
            }
            cloudPlayer.getView().setLayoutParams(layoutParams);
        }
        initPlayerListener();
        refreshAIDefinition();
    }

    /**
     * contact must be non-null. vasExpireTime is in seconds, so it is compared with the current
     * time divided by 1000.
     */
    private void initCloudStatus() {
        long vasExpireTime = contact.vasExpireTime;
        long currentTime = System.currentTimeMillis() / 1000;
        Logger2.info("CloudPlayBackFragment", "initCloudStatus(), vasExpireTime = " + vasExpireTime + ", currentTime = "
                + currentTime);
        //带运营开关，只要设备有接入使用运营服务。
        if (contact.isVasReNew) {
            hideNotCloudStoragePage("");
            presenter.onLoadEnd();
        } else {
            //检测云存储是否不存在或已过期
            if (vasExpireTime == 0) {
                showNotCloudStoragePage(0);
            } else if (vasExpireTime <= currentTime) {
                showNotCloudStoragePage(-1);
            } else {
                //没过期 可以播放
                hideNotCloudStoragePage("");
                presenter.onLoadEnd();
            }
        }
    }

    private void initDateRv() {
        ViewGroup.LayoutParams layoutParams = dateRv.getLayoutParams();
        // Divides before multiplying, so the remainder is dropped first, e.g. 1080 / 7 = 154, * 6
        // = 924 px.
        layoutParams.width = DisplayUtils2.getScreenWidth(mContext) / 7 * 6;
        dateRv.setLayoutParams(layoutParams);
        DisplayUtils2.getScreenWidth(mContext);

        datePickerCalendar.setTime(new Date(System.currentTimeMillis()));
        tvFilterDate.setText(DateUtils.formatWithPattern(System.currentTimeMillis(), "dd"));

        // 最近90天，最后一天为今天
        int delta = 90;
        long curTime = System.currentTimeMillis();
        // 89 days back, so the list ends on today. The multiplication stays in int until the
        // 1000L, e.g. 89*24*3600 = 7,689,600, then becomes a long before reaching milliseconds.
        long dataStartTime = curTime - (delta - 1) * 24 * 3600 * 1000L;

        List<DateItem> cloudDateItems = new ArrayList<>();
        for (int i = 0; i < delta; i++) {
            DateItem item = new DateItem();
            // Only the last item, today, starts selected.
            item.selected = (i == delta - 1);
            item.highlighted = false;

            // i*24*3600 is at most 7,689,600, which fits in int before the long multiply.
            long curDataTime = dataStartTime + i * 24 * 3600 * 1000L;
            item.dateText = DateUtils.formatWithPattern(curDataTime, "MM/dd");
            item.backgroundRes = com.landalia.widget_common.R.drawable.bg_date_item;
            item.dayStartTime = DateUtils.getDayStartMillis(curDataTime);
            item.timeText = presenter.formatTime(item.dayStartTime);
            item.selectedTextColor = getResources().getColor(R.color.date_text_selected);
            item.textColor = getResources().getColor(R.color.date_text_normal);
            item.selectedSubTextColor = getResources().getColor(R.color.date_subtext_selected);
            item.subTextColor = getResources().getColor(R.color.date_subtext_normal);
            cloudDateItems.add(item);
        }
        dateRv.setNewData(cloudDateItems);

        dateRv.setOnDateSelectListener(this);
    }

    private void initPickTimeDialog() {
        pickTimeDialog = new TimePickerDialog.Builder(requireActivity())
                .setStyle(R.style.bottom_dialog)
                .setCloseIcon(R.drawable.ic_dialog_close)
                .setConfirmIcon(R.drawable.ic_dialog_confirm)
                .setGravity(Gravity.BOTTOM)
                .setTitleRes(R.string.choose_time)
                .build();

        List<String> hour = new ArrayList<>();
        List<String> minute = new ArrayList<>();
        // Zero-padded "00"–"23" and "00"–"59" match the HH:mm text used by the calendar dialog.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour.add("0" + i);
            } else {
                hour.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minute.add("0" + i);
            } else {
                minute.add(String.valueOf(i));
            }
        }

        pickTimeDialog.setData(hour, minute);
        pickTimeDialog.setListener(this);
        pickTimeDialog.setAnimationStyle(R.style.dialog_bottom_anim);
    }
}
