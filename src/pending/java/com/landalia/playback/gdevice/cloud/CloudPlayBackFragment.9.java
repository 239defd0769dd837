package com.landalia.playback.gdevice.cloud;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.landalia.alarm_adapter.EventGridItemDecoration;
import com.landalia.alarm_adapter.GridEventAdapter;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.mobile_flow_tip_view.MobileFlowTipView;
import com.landalia.monitor.monitor_time_view.MonitorTimeView;
import com.landalia.playback.VideoProTextView;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.gdevice.view.RefreshLoadView;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.snap_anim.SnapAnimView;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.VasPlaybackableResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.app.AppBuildInfo;

import app.calendar.CalendarDialog;

import app.playback.CloudPlaybackView;
import app.playback.SmartAlertView;

import app.datetime2.DateUtils;

import dateitem.DateItem;

import viewutil.DisplayUtils2;

import app.eventfilter.EventFilterEntity;

import app.timer.WeakMessageHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import logger.Logger;

import popup.TimePickerPopupWindow;

import app.componentlocator.ServiceLocator;

import ui.timepicker.TimePickerDialog;

import app.toast.Toaster;

import app.vas.CloudServiceUtils;

/**
 * This fragment is the cloud playback page. It wires the player, time rule, date strip, calendar
 * and event grid, and it answers key, speed, date, event-type, calendar and time-picker callbacks.
 */
@TargetApi(14)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback, BaseQuickAdapter.j, DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {
    private boolean isRegisteredReceiver;
    private Contact contact;
    private PlayBackListActivity activity;
    private IntentFilter filter;
    private BroadcastReceiver mReceiver;
    private WeakMessageHandler timeOutHandler;
    private int showGestureCount;
    private ConstraintLayout ll_cloud_playback_page;
    private LinearLayout ll_top;
    private ImageView gesture_iv;
    private ImageView play_iv;
    private ImageView play_land_iv;
    private TextView textView1;
    private TextView textView4;
    private SnapAnimView snapAnimView;
    private LinearLayout llNotCloudStoragePage;
    private Button btnStartCloudStorage;
    private ImageView ivScreenShotBtn;
    private VideoProTextView tvCurTime;
    private FrameLayout playerLayout;
    private RelativeLayout rlDown;
    private ImageView iv_playback_mute;
    private ImageView playback_mute;
    private TimeRuleView timebarView;
    private ImageView ivToDownload;
    private LinearLayout rlFunctionBar;
    private LinearLayout rlFunctionBar2;
    private LinearLayout rlDwonloadBar;
    private LinearLayout ivDownloadCancel;
    private LinearLayout ivDownloadOK;
    private TextView tvFilterDate;
    private ImageView ivHalfScreen;
    private ImageView ivScreenShot;
    private ImageView ivDefaultPlay;
    private RelativeLayout rlDefaultBg;
    private RelativeLayout rlVedioPlayerArea;
    private ImageView ivRedPoint;
    // 横屏playback相关
    private ImageView ivLandscapeExitHalfScreen;
    private ImageView ivLandscapeExitActivity;
    private ImageView ivLandscapeScreenShot;
    private RelativeLayout rlLandscapeHalfScreenTitle;
    private RelativeLayout svLandscapeTimeLineParent;
    private LinearLayout llLandscapeFunctionBar;
    private LinearLayout llLandscapeDownloadBar;
    private ImageView ivLandscapeDownload;
    private ImageView ivLandscapeDownloadOK;
    private ImageView ivLandscapeDownloadCancel;
    private FrameLayout llTimeLineLandscape;
    private FrameLayout flTimeLineParent;
    private MonitorTimeView timeView;


    private TextView playFast; //竖排快进
    private TextView landPlayFast;//横排快进
    private TextView tvSpeed;//速度
    private LandSpeedView landSpeedView;

    private MobileFlowTipView flowTipView;

    private CalendarDialog calendarDialog;

    private DateScrollView dateRv;

    private int screenWidth;//屏幕宽
    private long currentTimeMillis;

    private RecyclerView detectionRv;

    private GridEventAdapter detectionAdapter;
    private GridLayoutManager layoutManager;
    private EventTypeView eventTypeView;


    private RefreshLoadView refreshLoadView;


    private String curRequestTime;//当前请求的日期

    private TimePickerPopupWindow timePickerPopupWindow;
    private Calendar datePickerCalendar;//日期选择器用的


    private boolean isClearData;//是否处于清除数据的状态

    private String currentSelectMonth;//当前选择的月份
    private int currentDay;
    private int daysInMonth;

    private SmartAlertView presenter;


    private ArrayList<Integer> allAlarmTypes = new ArrayList<>();


    @Override
    public void initData() {
        Logger.info("CloudPlayBackFragment", "initData()");

        // The host must be a PlayBackListActivity, or this cast throws. The fragment registers
        // itself so the activity can forward key events to it.
        activity = (PlayBackListActivity) getActivity();
        activity.setFragmentKeyEventListener(CloudPlayBackFragment.this);


        IDevListApi devListApi = ServiceLocator.getInstance().getApi(IDevListApi.class);
        // finish() does not end this method, so the steps below still run with a null contact. The
        // model-info lookup further down checks contact again for that reason.
        if (contact == null || devListApi == null) {
            Logger.error("CloudPlayBackFragment", "initData get contact is null, please make sure the data current");
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else {
            Map<Integer, EventFilterEntity> devSupportEventType = devListApi.getDevSupportEventType(contact.contactId);
            // This list collects every event type key the device reports. It is appended to on
            // each call and never cleared here.
            allAlarmTypes.addAll(devSupportEventType.keySet());
            eventTypeView.setEventTypes(contact.contactId, devSupportEventType);
        }

        ViewGroup.LayoutParams params = dateRv.getLayoutParams();
        // The division happens before the multiplication, so the remainder is dropped first. For
        // example, 1080 / 7 = 154, and 154 * 6 = 924 px rather than 925.
        int width = DisplayUtils2.getScreenWidth(mContext) / 7 * 6;
        params.width = width;
        dateRv.setLayoutParams(params);

        //默认选择当前月份
        datePickerCalendar.setTime(new Date(System.currentTimeMillis()));
        currentSelectMonth = DateUtils.getMonthString(new Date(datePickerCalendar.getTimeInMillis()));
        daysInMonth = DateUtils.getMaxDayOfMonth(new Date(datePickerCalendar.getTimeInMillis()));
        Log.e("CloudPlayBackFragment", "currentSelectMonth = " + currentSelectMonth + ", daysInMonth = " + daysInMonth + ",day = " + currentDay);


        // 注册广播
        filter = new IntentFilter();
        filter.addAction("com.prinodex.RET_GET_DEVICE_INFO");
        filter.addAction("com.prinodex.RET_DEVICE_NOT_SUPPORT");
        filter.addAction("com.prinodex.ACK_RET_GET_DEVICE_INFO");
        filter.addAction("com.prinodex.ACK_RET_CHECK_PASSWORD");
        // Android 13 and later take an explicit exported flag for runtime receivers. On Android 14
        // targets, leaving it out for these non-system actions throws a SecurityException. Older
        // versions use the two-argument overload, which has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }

        // This is set only after registration returns, so if registerReceiver throws, the flag
        // stays false.
        isRegisteredReceiver = true;

        detectionAdapter = new GridEventAdapter();
        detectionRv.setAdapter(detectionAdapter);

        // The event grid shows three items per row.
        layoutManager = new GridLayoutManager(mContext, 3);

        detectionRv.setLayoutManager(layoutManager);
        detectionRv.addItemDecoration(new EventGridItemDecoration(detectionAdapter));
        detectionAdapter.setOnItemClickListener((position, item, view) -> {
            handleDetectionItemClick(position, item, view);
        });
        IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
        if (devModelInfoApi != null && contact != null) {
            // The panorama flag is set only when both the API and the contact are present.
            // Otherwise the adapter keeps its own default.
            detectionAdapter.setPanoramaDevice(devModelInfoApi.isPanoDev(contact.contactId));
        }


    }

    @Override
    public void initDatePickerData(List<VasPlaybackableResult> dataList) {
        Logger.info("CloudPlayBackFragment", "initDatePickerData(..)");
        List<Long> dateTimes = new ArrayList<>();
        for (VasPlaybackableResult result : dataList) {
            if (result.isPlayable()) {
                Logger.info("CloudPlayBack", "dateTime = " + result.getDateTime());
                dateTimes.add(result.getDateTime());
            }
        }

        String curTime = "";
        if (dateTimes.size() > 0) {
            // The last playable entry in list order becomes the requested day, so the order of
            // dataList decides which day loads first. With no playable entry, only a toast is
            // shown, no load starts and curRequestTime keeps its old value.
            curTime = DateUtils.formatDay(dateTimes.get(dateTimes.size() - 1));
            //datePicker和calendar的数据源是一样的
            curRequestTime = curTime;
            Logger.debug("CloudPlayBackFragment", "curRequestTime = " + curTime);
            // The clear-data state is reset before the presenter is told that loading starts.
            isClearData = false;
            presenter.onLoadStart();
        } else {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.O4);
        }

        List<DateItem> data = dateRv.getData();
        for (DateItem datum : data) {
            for (Long dateTime : dateTimes) {
                // Days are matched by their formatted day string, so any two times on the same
                // calendar day count as a match. hasVideo is only ever set to true here and never
                // cleared, so marks from an earlier call remain.
                if (DateUtils.formatDay(datum.timeMillis).equals(DateUtils.formatDay(dateTime))) {
                    datum.hasVideo = true;
                }
            }
        }
        dateRv.setNewData(data);

        // The calendar receives the same playable day list as the date strip, so both mark the
        // same days.
        calendarDialog.updateMarkedDates(dateTimes);

    }

    @Override
    public void initView(View view) {
        Logger.info("CloudPlayBackFragment", "initView()");
        // As in initData, finish() does not stop the lookups below, which still run.
        if (contact == null) {
            getActivity().finish();
        }

        ll_cloud_playback_page = (ConstraintLayout) view.findViewById(R.id.xb);
        ll_top = (LinearLayout) view.findViewById(R.id.td);
        gesture_iv = (ImageView) view.findViewById(R.id.N6);
        play_iv = (ImageView) view.findViewById(R.id.af);
        play_land_iv = (ImageView) view.findViewById(R.id.bf);
        play_iv.setOnClickListener(this);
        play_land_iv.setOnClickListener(this);
        textView1 = (TextView) view.findViewById(R.id.Zn);
        textView4 = (TextView) view.findViewById(R.id.ao);
        dateRv = (DateScrollView) view.findViewById(R.id.V3);
        refreshLoadView = new RefreshLoadView(mContext);

        snapAnimView = (SnapAnimView) view.findViewById(R.id.w);
        llNotCloudStoragePage = (LinearLayout) view.findViewById(R.id.yc);


        btnStartCloudStorage = (Button) view.findViewById(R.id.j0);
        btnStartCloudStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The cloud service page opens only while the button is visible. Each path reports
                // the click to tracking exactly once before it returns.
                if (btnStartCloudStorage.getVisibility() == View.VISIBLE) {
                    Logger.info("CloudPlayBackFragment", "btnStartCloudStorage clicked");
                    isClickToStartBtn = true;
                    openCloudServicePage();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        flTimeLineParent = (FrameLayout) view.findViewById(R.id.n6);

        ivScreenShotBtn = (ImageView) view.findViewById(R.id.s9);
        ivScreenShotBtn.setOnClickListener(this);
        // Screenshot buttons start disabled and stay that way until something else enables them.
        ivScreenShotBtn.setEnabled(false);

        tvCurTime = (VideoProTextView) view.findViewById(R.id.pp);
        tvCurTime.setShowArrow(true);
        playerLayout = (FrameLayout) view.findViewById(R.id.cf);


        rlVedioPlayerArea = view.findViewById(R.id.Hj);

        initCloudPlayer();

        rlDown = (RelativeLayout) view.findViewById(R.id.pi);

        if (contact == null) {
            getActivity().finish();
        }

        iv_playback_mute = (ImageView) view.findViewById(R.id.F9);
        iv_playback_mute.setOnClickListener(this);
        playback_mute = (ImageView) view.findViewById(R.id.ef);
        playback_mute.setOnClickListener(this);


        timebarView = (TimeRuleView) view.findViewById(R.id.Vd);
        initTimeBarView();

        ivToDownload = (ImageView) view.findViewById(R.id.I9);
        ivToDownload.setOnClickListener(this);
        ivDownloadCancel = (LinearLayout) view.findViewById(R.id.q9);
        ivDownloadCancel.setOnClickListener(this);
        ivDownloadOK = (LinearLayout) view.findViewById(R.id.r9);
        ivDownloadOK.setOnClickListener(this);
        rlFunctionBar = (LinearLayout) view.findViewById(R.id.si);
        rlFunctionBar2 = (LinearLayout) view.findViewById(R.id.ti);
        rlDwonloadBar = (LinearLayout) view.findViewById(R.id.qi);
        tvFilterDate = (TextView) view.findViewById(R.id.Xp);
        tvFilterDate.setOnClickListener(this);
        ivScreenShot = (ImageView) view.findViewById(R.id.G9);
        ivScreenShot.setOnClickListener(this);
        ivScreenShot.setEnabled(false);
        ivDefaultPlay = (ImageView) view.findViewById(R.id.y9);
        rlDefaultBg = (RelativeLayout) view.findViewById(R.id.mi);
        timePickerPopupWindow = new TimePickerPopupWindow(getActivity());
        //初始化半屏播放组件
        ivHalfScreen = (ImageView) view.findViewById(R.id.P8);
        ivHalfScreen.setOnClickListener(this);
        ivRedPoint = (ImageView) view.findViewById(R.id.T9);
        ivRedPoint.setOnClickListener(this);

        // 横屏playback 组件初始化
        ivLandscapeExitHalfScreen = (ImageView) view.findViewById(R.id.K9);
        ivLandscapeExitHalfScreen.setOnClickListener(this);
        ivLandscapeExitActivity = (ImageView) view.findViewById(R.id.J8);
        ivLandscapeExitActivity.setOnClickListener(this);
        ivLandscapeScreenShot = (ImageView) view.findViewById(R.id.H9);
        ivLandscapeScreenShot.setOnClickListener(this);
        ivLandscapeScreenShot.setEnabled(false);
        llLandscapeFunctionBar = (LinearLayout) view.findViewById(R.id.Kc);
        llLandscapeDownloadBar = (LinearLayout) view.findViewById(R.id.Jc);
        rlLandscapeHalfScreenTitle = (RelativeLayout) view.findViewById(R.id.vi);
        svLandscapeTimeLineParent = (RelativeLayout) view.findViewById(R.id.cm);
        ivLandscapeDownload = (ImageView) view.findViewById(R.id.A9);
        ivLandscapeDownload.setOnClickListener(this);
        ivLandscapeDownloadOK = (ImageView) view.findViewById(R.id.E9);
        ivLandscapeDownloadOK.setOnClickListener(this);
        ivLandscapeDownloadCancel = (ImageView) view.findViewById(R.id.D9);
        ivLandscapeDownloadCancel.setOnClickListener(this);
        llTimeLineLandscape = (FrameLayout) view.findViewById(R.id.gc);

        flowTipView = (MobileFlowTipView) view.findViewById(R.id.Pd);
        timeView = (MonitorTimeView) view.findViewById(R.id.uv);

        //初始化移动侦测record
        detectionRv = (RecyclerView) view.findViewById(R.id.s4);




        // 获取屏幕宽
        screenWidth = DisplayUtils2.getScreenWidth(mContext);
        // 初始化播放区域大小
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getVideoHeight());
        rlVedioPlayerArea.setLayoutParams(lp1);

        showFuncGuide();

        flowTipView.setCloudPlayback(true);
        flowTipView.setOnEventListener(new MobileFlowTipView.OnEventListener() {
            @Override
            public void onClose(int hintType) {
                Logger.info("CloudPlayBackFragment", "MobileFlowTipView.OnEventClickListener.onClose(hintType = " + hintType + ")");
                String tipText = flowTipView.getTipText();
                // Closing the tip records cloud time with flag 0x4, unless the tip currently shows
                // the c5 text.
                if (!getResources().getString(com.landalia.res_shared.R.string.c5).equals(tipText)) {
                    CloudServiceUtils.recordCloudTime(getFrgContext(), contact, 0x4);
                }
            }

            @Override
            public void onFlowTimeOut() {
                Logger.info("CloudPlayBackFragment", "MobileFlowTipView.OnEventClickListener.onFlowTimeOut()");
                invokeShowRemindTip();
            }

            @Override
            public void onToBuyCloud() {
                Logger.info("CloudPlayBackFragment", "MobileFlowTipView.OnEventClickListener.onToBuyCloud()");
                CloudServiceUtils.openVasWebView(contact.contactId, "云回放页_服务即将过期提醒");
            }
        });



        playFast = (TextView) view.findViewById(R.id.cr);
        landPlayFast = (TextView) view.findViewById(R.id.dr);
        playFast.setVisibility(View.VISIBLE);
        landPlayFast.setVisibility(View.VISIBLE);
        view.findViewById(R.id.B9).setVisibility(View.GONE);
        view.findViewById(R.id.C9).setVisibility(View.GONE);
        tvSpeed = (TextView) view.findViewById(R.id.fs);
        landSpeedView = (LandSpeedView) view.findViewById(R.id.ov);
        landSpeedView.addSpeedCallback(this);
        playFast.setOnClickListener(this);
        landPlayFast.setOnClickListener(this);

        eventTypeView = (EventTypeView) view.findViewById(R.id.T5);
        // The event type filter starts hidden.
        eventTypeView.setVisibility(View.GONE);
        eventTypeView.setEventTypeSelectedChangeListener(this);

        //初始化左右选择日期组件
        initDateRv();


        // The time view is shown only for panorama contacts, and a null contact hides it.
        timeView.setVisibility(contact != null && contact.isPanorama() ? View.VISIBLE : View.GONE);

        rlDown.setOnClickListener(v -> onRlDownClick(v));




        detectionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isScroll is cleared only when scrolling has stopped and an animator exists that
                // is not running. If getValueAnimator() returns null, isScroll stays set and
                // onScrolled keeps ignoring movement.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ValueAnimator valueAnimator = getValueAnimator();
                    if (valueAnimator != null && !valueAnimator.isRunning()) {
                        isScroll = false;
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the time line is being animated, further scroll events are ignored so the
                // animation is not restarted midway.
                if (isScroll) {
                    return;
                }
                // Scrolling down calls animateTimeLine(true), and only reaching the top again
                // calls it with false. An upward scroll that has not reached the top changes
                // nothing.
                if (dy > 0) {
                    //向下滚动
                   animateTimeLine(true);
                } else if (!recyclerView.canScrollVertically(-1)) {
                    //滚动到顶部
                    animateTimeLine(false);
                }

            }
        });

        // 日历选择 dialog
        initCalendarViewDialog();


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The early return happens only when activity is set.
        if (contact == null) {
            Logger.info("CloudPlayBackFragment", "onActivityCreated(..), contact == null");
            if (activity != null) {
                activity.finish();
                return;
            }
        }
        Logger.info("CloudPlayBackFragment", "onActivityCreated(..), deviceId = " + contact.getRealContactID());
        showGestureCount = 0;
        // The handler is created once and reused on later calls.
        if (timeOutHandler == null) {
            timeOutHandler = new WeakMessageHandler(this);
        }

        initCloudStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("CloudPlayBackFragment", "onActivityResult(requestCode = " + requestCode + ", resultCode = " + resultCode + ", intent)");

        // The returned intent is not passed on, because switchRequestCode always receives null
        // here. Without the storage permission, only the description of the read permission is
        // shown.
        if (PermissionUtils.hasWriteStoragePermission(this)) {
            switchRequestCode(requestCode, null);
        } else {
            Toaster.showShortText(PermissionUtils.getPermissionDescription(AppBuildInfo.appContext, Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    @Override
    public void onCancel() {
        // Cancelling the calendar only closes its dialog and leaves the selection unchanged.
        dismissCalendarDialog();
    }



    /**
     * This is a single-action callback for passing an operation back to the caller.
     */
    public interface Callback {
        /**
         * 操作动作
         */
        void onAction();
    }


}
