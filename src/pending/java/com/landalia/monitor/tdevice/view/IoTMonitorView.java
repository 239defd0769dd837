/*
 * Hosts a live camera video surface with its overlay controls (header, bottom bar, landscape
 * controls, PTZ pad, zoom and focus seek bars, battery indicators, toast) and forwards user
 * actions to a MonitorOwner. setMonitorOwner binds the owner and registers callbacks that feed
 * play state, errors, snapshots, talk, mute, speed and viewer counts back into the widgets.
 * setContactId then reads device capabilities from DeviceInfoManager to decide which controls
 * appear. Taps toggle the overlay and a repeating five-second Timer hides it unless
 * mKeepViewVisible is set. A WeakHandler delivers delayed toast dismissal, zoom-label dismissal
 * and a single automatic replay.
 */
package com.landalia.monitor.tdevice.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.landalia.alarm_close_voice_view.AlarmCloseVoiceOld;
import com.landalia.api_ap_mode.api.IApModeApi;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.compo_api_album.ImageSeeApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.contact.Contact;
import com.landalia.direction_control.DirectionControlView;
import com.landalia.direction_control.IoTChangeFocusView;
import com.landalia.image.header_view.MonitorScreenshotView;
import com.landalia.impl_monitor.mmkv.MonitorSPUtils;
import com.landalia.impl_monitor.utils.MonitorImageUtils;
import com.landalia.mobile_flow_tip_view.MobileFlowTipView;
import com.landalia.monitor.tdevice.IoTMonitorControl;
import com.landalia.monitor.tdevice.MonitorOwner;
import com.landalia.monitor.view.MonitorZoomView;
import com.landalia.widget_battery.BatteryStateView;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.utils.LogUtils;

import app.componentlocator.ServiceLocator;
import app.context.AppContextHolder;
import handler.WeakHandler;
import screenshot.ScreenshotSaver;
import deviceinfo.DeviceInfoManager;
import viewbinder.MonitorViewBinder;
import deviceid.DeviceIdUtils;
import formatter.ViewerTextFormatter;
import devicetype.DeviceTypeChecker;
import dimension.DimensionUtils;
import tracker.EventTracker;
import filedir.FileDirectoryUtils;
import alarmsound.AlarmSoundManager;
import callback.IoTCallbacks;
import logger.AppLogger;
import confirmdialog.ConfirmDialog;
import toast.ToastUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is its own listener for button clicks, WeakHandler messages, zoom-view touches and both
 * seek bars, so all of those events are dispatched through the overridden methods below.
 */
public class IoTMonitorView extends ConstraintLayout implements View.OnClickListener,
        WeakHandler.MessageHandler, MonitorZoomView.OnZoomTouchListener, MonitorOwner.TalkStateListener, ZoomFocusSeekBar.OnProgressChangedListener {

    private static final String TAG = "IoTMonitorView";

    // operator error
    public static final int ERROR_CHANGE_OPERATOR = -20001;
    public static final int ERROR_AUTO_CHANGE_OPERATOR = -20002;
    // 主设备删除
    public static final int ERROR_MASTER_DELETE_SHARE = 20011;
    // 4g across card long time
    public static final int ERROR_4G_LONG_TIME = 20021;
    // 4g not use gwellcard
    public static final int ERROR_NOT_USE_RALTARA_CARD = 8051;
    /**
     * In setMonitorState this is the only error that shows the buy-flow button, and it makes the
     * state text unclickable so a tap cannot trigger a replay.
     */
    public static final int ERROR_CARD_NO_DATA = 8052;
    /**
     * Created as the last step of initView; showToast, onProgressChange and the owner's error
     * listener post delayed messages to it, and handleMsg consumes them.
     */
    private WeakHandler weakHandler;

    /**
     * Sent one second after error 20018 when no automatic reload has happened yet; handleMsg then
     * calls play and sets isHaveReload so the retry happens once.
     */
    private static final int RESTART_PLAY = 0;
    /**
     * showToast removes any pending copy before posting a new one, so only the latest toast's
     * two-second countdown runs.
     */
    private static final int MSG_DISMISS_TOAST = 10000;
    /**
     * Delay in milliseconds before the automatic replay triggered by error 20018.
     */
    private static final long TIME_ONE_SECOND = 1000L;
    /**
     * Public so callers can clear the zoom label through the same handler; onProgressChange
     * re-posts it after each change so the label hides two seconds after the last one.
     */
    public static final int MSG_DISMISS_TV_ZOOM = 10001;

    /**
     * Kept for loading Lottie files from setAudioMode, which needs a Context after construction.
     */
    private Context mContext;
    private RelativeLayout rlHeader;
    private MobileFlowTipView mobileFlowTipView;
    private LottieAnimationView animationView;
    /**
     * Not part of the inflated layout; showHead creates it on first use and adds it to rlHeader.
     */
    private MonitorScreenshotView mIvHead;
    private ImageView mIvBack;               // control
    private ImageView mIvDirectSwitch;
    private ImageView mIvWatchMode;
    private TextView mTvDeviceName;
    private TextView mTvPersonSpeed;
    private LinearLayout mLlRightCtl;
    private RelativeLayout rlRecording;
    /**
     * Shown only when in landscape, the direction switch is selected and supportPtz is true;
     * setViewState recomputes this on every posted run.
     */
    private IoTChangeFocusView mDirectionControlView;
    /**
     * Made visible by setLandViewStateSafely only when the overlay is shown and the watch-mode
     * icon is selected.
     */
    private ArcPopupMenuLayout mArcPopup;
    private ImageView mIvMuteOn;             // control
    private ImageView mIvMuteOff;
    private ImageView mIvRecord;
    private ImageView mIvTalk;
    private ImageView mIvSnap;
    private TextView mTvDefinition;          // control
    private ImageView mIvFullScreen;         // control
    private ImageView mIvExitFullScreen;     // control
    private IoTVideoView mIoTVideoView;      // 视频显示载体
    private RelativeLayout rlGuide;          // 视频设置引导
    private RelativeLayout rlDeviceAlarm;      // 视频报警图标
    private TextView mTvMonitorState;
    private TextView mTvBuyFlow;
    /**
     * Snapshot thumbnail: shown and shrunk after a successful capture, slid out and hidden when
     * the public controls are toggled or orientation changes, and clicking it opens the image
     * viewer for snapFilePath.
     */
    private ImageView mIvShotPic;
    /**
     * Plays a Lottie animation whose file is picked by setAudioMode; visible while the owner
     * reports talking.
     */
    private LottieAnimationView mIvTalkingAnim;
    private RelativeLayout rlBottom;

    /**
     * Written inside the runnable posted by setViewState, so it changes one main-thread turn after
     * the call that requested the change.
     */
    private boolean mIsViewVisible;    // control view visible or not

    /**
     * Set true by the PTZ switch, watch mode, a full-duplex press, a focus-seek drag and the
     * close-alarm dialog; while true the timer skips hiding and a video tap clears the flag
     * instead of toggling the overlay.
     */
    private boolean mKeepViewVisible;  // Like a modal dialog,need click to hide.

    private OnVideoViewClickListener onVideoViewClickListener;

    private OnErrorListener onErrorListener;
    private OnBuyFlowClickListener onBuyFlowClickListener;
    private OnStatusListener onStatusListener;
    private OnWindowListener onWindowListener;

    private OnModeClickedListener mOnModeClickedListener;

    /**
     * Updated only by the listener field below; while false, both talk paths do nothing beyond
     * reporting AudioMode.
     */
    private boolean hasRecordPermission;
    private MobileTipListener onMobileTipListener;

    /**
     * Pairs the compound drawable shown above the state text with whether it is an
     * AnimationDrawable that was started, so the next state change can stop it.
     */
    public static final class StateDrawable {
        private Drawable drawable;
        private boolean animating;

        public StateDrawable(Drawable drawable, boolean animating) {
            this.drawable = drawable;
            this.animating = animating;
        }
    }

    /**
     * Last drawable placed on mTvMonitorState; null once its animation is stopped or before any
     * icon was set.
     */
    private StateDrawable mStateDrawable;

    /**
     * Value 1 selects click-to-toggle talking; any other value selects press-and-hold through
     * fullDuplexListener.
     */
    private int audioMode;

    private ImageView ivLandBattery;
    private ImageView ivPortraitBattery;
    private ImageView ivLandCharge;
    private ImageView ivPortraitCharge;
    private BatteryStateView batteryStateViewPor;
    private BatteryStateView batteryStateViewLand;
    private MonitorZoomView zoomView;
    private AppCompatTextView tvToast;
    private TextView tvZoom;
    /**
     * Portrait and landscape variants; onProgressChange writes the same zoom into both so
     * switching orientation shows a consistent value.
     */
    private ZoomFocusSeekBar zoomFocusSeekBar, zoomFocusSeekBarLand;

    /**
     * Built lazily on the first definition tap and reused, so its list and initial selection come
     * from the definitions in effect at that first tap.
     */
    private DefinitionPopupWindow<IoTMonitorControl.Definition> mDefinitionPopupWindow;

    /**
     * Format string loaded in initView and filled with viewerNum by ViewerTextFormatter.
     */
    private String watchPersonMaster;
    /**
     * Replaced by each schedule call; cancelled on detach and in finalize.
     */
    private Timer mTimer;
    /**
     * Built once on first use; its button listener is replaced every time the dialog is shown so
     * it acts on the current alarm id.
     */
    private ConfirmDialog dialog;

    private int viewerNum = 0;       // 观看人数
    /**
     * Holds the reported speed divided by 1000 with integer division, so 25600 becomes 25 and is
     * shown with a KB/S suffix.
     */
    private int monitorSpeed = 0;    // 实时网速
    /**
     * Device id used for every DeviceInfoManager lookup, the header image and the image viewer;
     * null until setContactId.
     */
    private String contactId;

    /**
     * Limits the automatic replay after error 20018 to one attempt; cleared when playback reaches
     * state 5 and when another error is shown as state 7.
     */
    private boolean isHaveReload;
    /**
     * Labels parallel to DEFAULT_DEFINITION_ARRAY, index for index; both are null until
     * initDefinitions runs from setContactId.
     */
    private String[] definitions;
    private IoTMonitorControl.Definition[] DEFAULT_DEFINITION_ARRAY;

    // 判断该设备是否支持聚焦和变倍
    private boolean isShowFocusZoomW;

    // 半双工和全双工
    private boolean supportTalk = true;
    /**
     * Press-and-hold talking used when audioMode is not 1. On press it reports AudioMode and, if
     * not already talking and permission is granted, pins the overlay, starts talk and flips the
     * owner's mute relative to isAudioMuted. On release or cancel it unpins, stops talk, restarts
     * the hide timer and restores the user's last mute choice.
     */
    public View.OnTouchListener fullDuplexListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    modeClicked(IoTMonitorControl.Mode.AudioMode);
                    if (!mIvTalk.isSelected() && hasRecordPermission) { // 未开启对讲
                        mKeepViewVisible = true;
                        talkClicked(true);
                        if (mOwner.isAudioMuted()) { // 判断是静音还是非静音
                            mOwner.mute(false);
                        } else {
                            mOwner.mute(true);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Mirrors the press-time permission check, so without permission neither talk
                    // start nor stop is sent.
                    if (hasRecordPermission) {
                        mKeepViewVisible = false;
                        talkClicked(false);
                        resetTimer();
                        // muteStatus is the choice last made through muteClicked or synced on
                        // state 5, not whatever the press changed.
                        mOwner.mute(muteStatus);
                    }
                    break;
            }
            // Consuming every event keeps the gesture on this view so ACTION_UP or ACTION_CANCEL
            // arrives and talking stops.
            return true;
        }
    };
    /**
     * Path of the last successful snapshot, handed to the image viewer when the thumbnail is
     * clicked.
     */
    private String snapFilePath;

    public interface OnVideoViewClickListener {
        void onVideoViewClick();
    }

    /**
     * onAccessDenied fires from setMonitorState only for error 20007 and
     * ERROR_MASTER_DELETE_SHARE.
     */
    public interface OnStatusListener {
        void onStatusChanged(int state);

        void onAccessDenied();

    }

    public interface OnModeClickedListener {
        void onModeSelected(IoTMonitorControl.Mode mode);
    }

    public interface OnErrorListener {
        void onError(int error);
    }

    public interface OnBuyFlowClickListener {
        void onBuyFlowClick();
    }

    /**
     * Relays MobileFlowTipView events; onTipClosed receives the tip's current text.
     */
    public interface MobileTipListener {
        void onTipClosed(String tipText);

        void onToBuyCloud2();

        void onFlowTimedOut();
    }

    /**
     * Called when the definition popup closes while the full-screen icon is selected, which
     * onConfigurationChanged sets in landscape.
     */
    public interface OnWindowListener {
        void onWindowDismissed();
    }

    /**
     * Set by onConfigurationChanged for any orientation other than portrait and by setIsLand; read
     * by the timer, visibility and battery logic.
     */
    private boolean mIsLand;
    private OnRequestChangeOrientationListener mOnRequestChangeOrientationListener;

    /**
     * The exit-full-screen and back buttons pass 0, the full-screen button passes 1; isFinish is
     * true only for the back button in landscape.
     */
    public interface OnRequestChangeOrientationListener {
        void onRequestOrientation(int orientation, boolean isFinish);
    }

    public void setOnRequestChangeOrientationListener(OnRequestChangeOrientationListener l) {
        mOnRequestChangeOrientationListener = l;
    }

    private void backClicked(int orientation, boolean isFinish) {
        if (mOnRequestChangeOrientationListener != null) {
            mOnRequestChangeOrientationListener.onRequestOrientation(orientation, isFinish);
        }
    }

    /**
     * Like the other forwarding methods below, does nothing until setMonitorOwner has supplied an
     * owner.
     */
    public void definitionClicked(IoTMonitorControl.Definition definition) {
        if (mOwner != null) {
            mOwner.setDefinition(definition);
        }
    }

    /**
     * isDown true starts movement in dir and false stops it; the PTZ pad sends both halves of a
     * long press.
     */
    public void directionClicked(boolean isDown, int dir) {
        if (mOwner != null) {
            mOwner.ptzMove(isDown, dir);
        }
    }

    public void snapClicked() {
        if (mOwner != null) {
            mOwner.snapshot();
        }
    }

    /**
     * Records the choice before forwarding so the talk paths can restore it after talking forces
     * mute changes.
     */
    public void muteClicked(boolean isMute) {
        if (mOwner != null) {
            muteStatus = isMute;
            mOwner.mute(isMute);
        }
    }

    /**
     * User's chosen mute state; synced from the owner when playback reaches state 5 and restored
     * after talking.
     */
    private boolean muteStatus;

    /**
     * The record icon's selected state decides the direction in onClick.
     */
    public void recordClicked(boolean isRecord) {
        if (mOwner != null) {
            if (isRecord) {
                mOwner.startRecord();
            } else {
                mOwner.stopRecord();
            }
        }
    }

    public void talkClicked(boolean isTalk) {
        if (mOwner != null) {
            if (isTalk) {
                mOwner.startTalk();
            } else {
                mOwner.stopTalk();
            }
        }
    }

    /**
     * Only informs the listener; the view itself does not switch modes.
     */
    private void modeClicked(IoTMonitorControl.Mode mode) {
        if (mOnModeClickedListener != null) {
            mOnModeClickedListener.onModeSelected(mode);
        }
    }


    /**
     * Set by setMonitorOwner; the public forwarding methods check for null, while callbacks and
     * several click branches call it directly, so setMonitorOwner must run before the controls are
     * used.
     */
    private MonitorOwner mOwner;

    /**
     * All three constructors delegate to initView, so every child lookup happens during
     * construction.
     */
    public IoTMonitorView(Context context) {
        super(context);
        initView(context);
    }

    public IoTMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IoTMonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for 77dp at density 2.75, 211.75 +
     * 0.5 = 212.25 gives 212.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inflates the layout into this view, caches the children and wires listeners; the WeakHandler
     * is created last, after every view it touches exists.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_iot_monitor_view, this);
        watchPersonMaster = context.getString(R.string.monitor_people);
        // videoView
        mIoTVideoView = findViewById(R.id.gl_surface_view);

        // Normal tap toggles the overlay and restarts the hide countdown; while pinned, the tap
        // instead closes an open definition popup and unpins, so the next tap toggles. The
        // external listener is told in both cases.
        mIoTVideoView.setSingleTapUpListener(event -> {
            if (!mKeepViewVisible) {
                setViewState(mIsViewVisible ? View.GONE : View.VISIBLE, mIsLand, true);
                resetTimer();
            } else {
                if (mDefinitionPopupWindow != null) {
                    if (mDefinitionPopupWindow.isShowing()) {
                        mDefinitionPopupWindow.dismiss();
                    }
                }
                mKeepViewVisible = false;
            }
            if (onVideoViewClickListener != null) {
                onVideoViewClickListener.onVideoViewClick();
            }
        });

        mobileFlowTipView = findViewById(R.id.v_mobile_flow_tip);
        mobileFlowTipView.setOnEventListener(new MobileFlowTipView.MobileFlowTipListener() {
            @Override
            public void onClose(int code) {
                if (onMobileTipListener != null) {
                    onMobileTipListener.onTipClosed(mobileFlowTipView.getTipText());
                }
            }

            @Override
            public void onFlowTimeOut() {
                LogUtils.d(TAG, "mobile flow tips time out");
                mobileFlowTipView.reset();
                mobileFlowTipView.setVisibility(GONE);
                if (onMobileTipListener != null) {
                    onMobileTipListener.onFlowTimedOut();
                }
            }

            @Override
            public void onToBuyCloud() {
                if (onMobileTipListener != null) {
                    onMobileTipListener.onToBuyCloud2();
                }
            }
        });
        // header & bottom bar
        rlBottom = findViewById(R.id.rl_bottom);
        rlHeader = findViewById(R.id.rl_header);
        // Same view that is later cached as mIvFullScreen.
        findViewById(R.id.iv_full_screen).setOnClickListener(this);

        // bottom bar
        findViewById(R.id.iv_direct_switch).setOnClickListener(this);
        findViewById(R.id.iv_mode_playback).setOnClickListener(this);
        findViewById(R.id.iv_mode_alarm).setOnClickListener(this);
        findViewById(R.id.iv_mode_infrared).setOnClickListener(this);
        findViewById(R.id.iv_mode_whitelight).setOnClickListener(this);
        findViewById(R.id.iv_mode_light).setOnClickListener(this);

        mIvSnap = findViewById(R.id.iv_snap);
        mIvSnap.setOnClickListener(this);
        mIvRecord = findViewById(R.id.iv_record);
        mIvRecord.setOnClickListener(this);
        mIvTalk = findViewById(R.id.iv_talk);
        mIvMuteOn = findViewById(R.id.iv_mute_on);
        mIvMuteOn.setOnClickListener(this);
        mIvMuteOff = findViewById(R.id.iv_mute_off);
        mIvMuteOff.setOnClickListener(this);
        mTvDefinition = findViewById(R.id.tv_definition);
        mTvDefinition.setOnClickListener(this);

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        // Its click listener was attached earlier through a direct findViewById.
        mIvDirectSwitch = findViewById(R.id.iv_direct_switch);
        mIvWatchMode = findViewById(R.id.iv_watch_mode);
        mIvWatchMode.setOnClickListener(this);
        mTvDeviceName = findViewById(R.id.tv_device_name);
        mTvPersonSpeed = findViewById(R.id.tv_person_speed);
        mLlRightCtl = findViewById(R.id.ll_right_ctl);
        rlRecording = findViewById(R.id.rl_recording);

        mDirectionControlView = findViewById(R.id.ptz_control_view);
        // Long-press start records an analytics event named by current orientation and moves in
        // direction2; release always sends a stop for direction2.
        mDirectionControlView.setOnDirectionPressListener(new DirectionControlView.DirectionPressListener() {
            @Override
            public void onLongPressedDown(int direction1, int direction2, int steps, int when) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    EventTracker.track("monitor_vertical_ptz_control", "monitor_vertical_ptz_control");
                } else {
                    EventTracker.track("monitor_full_ptz_control", "monitor_full_ptz_control");
                }
                // -1 means no direction, so no move is sent; the release still sends a stop.
                if (direction2 != -1) {
                    directionClicked(true, direction2);
                }
            }

            @Override
            public void onLongPressedUp(int direction1, int direction2, int steps, int when) {
                directionClicked(false, direction2);
            }
        });

        // Press and release both forward the action type; the owner distinguishes them.
        mDirectionControlView.setOnChangFocusTouchListener(new IoTChangeFocusView.ChangeFocusTouchListener() {
            @Override
            public void onActionDown(IoTChangeFocusView.ActionType actionType) {
                mOwner.changeFocus(contactId, actionType);
            }

            @Override
            public void onActionUp(IoTChangeFocusView.ActionType actionType) {
                mOwner.changeFocus(contactId, actionType);
            }
        });

        mArcPopup = findViewById(R.id.arc_popup);
        mIvFullScreen = findViewById(R.id.iv_full_screen);
        mIvExitFullScreen = findViewById(R.id.iv_exit_full_screen);
        mIvExitFullScreen.setOnClickListener(this);
        mTvMonitorState = findViewById(R.id.tv_monitor_state);
        animationView = findViewById(R.id.animation_view);
        mTvMonitorState.setOnClickListener(this);

        mTvBuyFlow = findViewById(R.id.tv_buy_flow);
        // Wrapped with Sensors Data tracking like onClick.
        mTvBuyFlow.setOnClickListener(v -> {
            onBuyFlowClickListener.onBuyFlowClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mIvShotPic = findViewById(R.id.iv_shot_pic);
        mIvShotPic.setOnClickListener(this);
        mIvTalkingAnim = findViewById(R.id.iv_talking_anim_view);
        rlDeviceAlarm = findViewById(R.id.rl_device_alarm);
        rlGuide = findViewById(R.id.rl_guide);

        ivPortraitBattery = findViewById(R.id.iv_portrait_battery);
        ivLandBattery = findViewById(R.id.iv_land_battery);
        ivLandCharge = findViewById(R.id.iv_land_charge);
        ivPortraitCharge = findViewById(R.id.iv_portrait_charge);
        batteryStateViewPor = findViewById(R.id.battery_view_Por);
        batteryStateViewLand = findViewById(R.id.battery_view_Land);
        zoomView = findViewById(R.id.zoom_view);
        tvToast = findViewById(R.id.tv_toast);
        zoomFocusSeekBar = findViewById(R.id.zoom_focus_seek_bar);
        zoomFocusSeekBarLand = findViewById(R.id.zoom_focus_seek_bar_land);
        tvZoom = findViewById(R.id.tv_zoom);
        // Both seek bars and the zoom view call back into this view.
        zoomFocusSeekBar.setOnProgressChangedListener(this);
        zoomFocusSeekBarLand.setOnProgressChangedListener(this);
        zoomView.setOnZoomTouchListener(this);
        weakHandler = new WeakHandler(this);
    }

    /**
     * Fades the target over 300 ms; callers set visibility themselves before or after.
     */
    private void alphaAnim(View target, float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", start, end);
        animator.setDuration(300);
        animator.start();
    }

    public void dismissFlowTip() {
        if (mobileFlowTipView != null) {
            mobileFlowTipView.setVisibility(GONE);
        }
    }

    /**
     * Stops the hide timer and closes the popup; nothing restarts the timer until the view is
     * attached again.
     */
    @Override
    public void onDetachedFromWindow() {
        LogUtils.i(TAG, "onDetachedFromWindow");
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mDefinitionPopupWindow != null && mDefinitionPopupWindow.isShowing()) {
            mDefinitionPopupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        // Re-applies orientation visibility and starts the repeating hide timer.
        LogUtils.i(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        setViewState();
        schedule();
    }

    @Override
    public void finalize() throws Throwable {
        LogUtils.i(TAG, "finalize");
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.finalize();
    }

    /**
     * Shows landscape-only controls in landscape and hides them in portrait, leaving the public
     * controls untouched.
     */
    private void setViewState() {
        setViewState(mIsLand ? View.VISIBLE : View.GONE, true, false);
    }

    // 在主线程中切换控件的显示状态
    private void setViewState(int viewState, boolean changeLand, boolean changePublic) {
        if (getHandler() != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (changeLand) {
                        setLandViewStateSafely(viewState);
                    }
                    if (mIsLand && mIvDirectSwitch.isSelected() && supportPtz) {
                        mDirectionControlView.setVisibility(VISIBLE);
                    } else {
                        mDirectionControlView.setVisibility(GONE);
                    }
                    if (changePublic) {
                        setPublicViewStateSafely(viewState);
                    }
                    // Records the requested state so the next tap toggles the opposite way.
                    mIsViewVisible = viewState == VISIBLE;
                }
            });
        }
    }

    /**
     * First fires after 5000 ms, then every 5000 ms on the Timer's own thread, which is why
     * setViewState posts its work.
     */
    private void schedule() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!mKeepViewVisible) {
                    setViewState(GONE, mIsLand, true);
                }
            }
        }, 5000, 5000);
    }

    /**
     * Restarts the countdown only if a timer already exists, so calls before the first attach do
     * nothing.
     */
    private void resetTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            schedule();
        }
    }

    /**
     * Binds this view to the owner and registers every callback that drives the UI; the owner
     * reports back through these rather than through direct field access.
     */
    public void setMonitorOwner(MonitorOwner monitorOwner) {
        mOwner = monitorOwner;
        monitorOwner.bindView(this);
        // Owner state changes go through setMonitorState first, so its deduplication applies
        // before the external listener is told.
        monitorOwner.setOnStateListener(state -> {
            setMonitorState(state, 0, "");
            if (onStatusListener != null) {
                onStatusListener.onStatusChanged(state);
            }
        });

        // The external listener always hears the error first. Error 20018 with no prior reload
        // schedules one play after a second; otherwise, while play state is 5 or below the UI is
        // left alone, and above that it shows state 7 with the code. A second 20018 after the
        // reload falls into that second branch.
        monitorOwner.setOnErrorListener((error) -> {
            if (onErrorListener != null) {
                onErrorListener.onError(error);
            }
            if (error == 20018
                    && !isHaveReload) {
                if (monitorOwner != null) {
                    weakHandler.sendEmptyMessageDelayed(RESTART_PLAY, TIME_ONE_SECOND);
                }
            } else {
                LogUtils.e(TAG, "playState:" + monitorOwner.getPlayState() + ",error:" + error);
                if (monitorOwner.getPlayState() <= 5) {
                    return;
                }
                setMonitorState(7, error, "");
                isHaveReload = false;
            }
        });
        monitorOwner.setOnEventListener(new MonitorOwner.MonitorEventListener() {
        });
        // Results with an empty path or a path containing _preset_point are ignored; code 0 counts
        // as success and anything else shows a failure toast.
        monitorOwner.setOnSnapListener((l, i, s1) -> {
            LogUtils.i(TAG, "on snap result " + i + " " + s1);
            if (TextUtils.isEmpty(s1) || s1.contains("_preset_point")) {
                return;
            }
            if (i == 0) {
                ToastUtils.show(R.string.capture_success);
                mIvShotPic.setVisibility(VISIBLE);
                mIvShotPic.setImageURI(Uri.parse(s1));
                snapFilePath = s1;
                // Copies the new snapshot into the screenshot path and the app directory returned
                // by FileDirectoryUtils.
                ScreenshotSaver.save(s1, 0, new String[]{IScreenshotApi.SCREENSHOT_PATH, FileDirectoryUtils.getDirectory()});
                shotPicAnim(mIvShotPic);
            } else {
                ToastUtils.show(R.string.capture_failed);
            }
        });
        // The talk icon's selected state mirrors the owner, and both talk paths read it to decide
        // whether to start or stop.
        monitorOwner.setOnTalkStateListener(isTalking -> {
            mIvTalk.setSelected(isTalking);
            if (isTalking) {
                if (mIvTalkingAnim.getVisibility() != VISIBLE) {
                    mIvTalkingAnim.setVisibility(VISIBLE);
                }
            } else {
                mIvTalkingAnim.setVisibility(GONE);
            }
        });
        // Shows the icon for the opposite action: muted shows the unmute button, unmuted shows the
        // mute button.
        monitorOwner.setOnMuteStateListener(isMute -> {
            if (isMute) {
                mIvMuteOn.setVisibility(GONE);
                mIvMuteOff.setVisibility(VISIBLE);
            } else {
                mIvMuteOn.setVisibility(VISIBLE);
                mIvMuteOff.setVisibility(GONE);
            }
        });

        monitorOwner.setOnSpeedListener(
                iSpeed -> {
                    // Integer division by 1000, e.g. 25600 becomes 25.
                    monitorSpeed = iSpeed / 1000;
                    setWatchPersonText();
                });
        monitorOwner.setOnViewerNumListener(
                iViewerNum -> {
                    viewerNum = iViewerNum;
                    setWatchPersonText();
                });
        monitorOwner.setOnViewBinder(new MonitorViewBinder(this));

        monitorOwner.setOnAudioModeListener(this::setAudioMode);
        // Supplies the permission listener so the owner can update hasRecordPermission.
        monitorOwner.setMonitorStateListener(listener);
    }

    /**
     * Ignores repeats of the current state. States 1 to 4 show connecting text and disable
     * controls; 0 and 7 show an error-specific message and icon; 5 enables playback controls; 6
     * only disables. It then stops any old animation and sets the text and a 56dp top icon.
     */
    public void setMonitorState(int state, int error, String errorMsg) {
        LogUtils.i(TAG, "setMonitorState " + state + ", error = " + error + ",errorMsg:" + errorMsg + ",stateNow:" + stateNow);
        // A repeated state is dropped even if error differs, so a second state 7 with a new code
        // keeps the first message.
        if (state == stateNow) {
            return;
        }
        boolean needAnimation = false;
        stateNow = state;
        String monitorState = "";
        int resId = -1;
        // Reset before each state so only ERROR_CARD_NO_DATA can leave the buy-flow button
        // visible.
        mTvBuyFlow.setVisibility(GONE);
        mTvMonitorState.setClickable(true);
        switch (state) {
            // resId stays -1 here, so the state text gets no top icon.
            case 1:
            case 2:
            case 3:
            case 4:
                needAnimation = true;
                mTvMonitorState.setBackgroundColor(0x00000000);
                rlHeader.setBackgroundColor(getContext().getResources().getColor(R.color.black_35));
                showHead(true);
                monitorState = getContext().getString(R.string.connecting_video);
                setEnabled(false);
                animationView.setVisibility(VISIBLE);
                mDirectionControlView.setEnabled(false);
                break;
            // Refresh icon by default; cases below replace it or clear it with -1.
            case 0:
            case 7:
                needAnimation = false;
                resId = R.drawable.ic_iot_refresh;

                switch (error) {
                    case ERROR_CARD_NO_DATA:
                        monitorState = getContext().getString(R.string.AA2234);
                        mTvBuyFlow.setVisibility(VISIBLE);
                        mTvBuyFlow.setTextColor(getResources().getColor(R.color.white));
                        mTvBuyFlow.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_blue_bg, null));
                        // -1 removes the top icon and the buy-flow button takes its place.
                        resId = -1;
                        mTvMonitorState.setClickable(false);
                        break;
                    // Leaves the text empty as well, so the state view shows nothing.
                    case ERROR_NOT_USE_RALTARA_CARD:
                        resId = -1;
                        break;
                    case ERROR_4G_LONG_TIME:
                        monitorState = getContext().getString(R.string.AA2271);
                        break;
                    case 20007:
                        resId = R.drawable.ic_iot_reach_max_person;
                        monitorState = getContext().getString(R.string.maximum_viewer);
                        if (onStatusListener != null) {
                            onStatusListener.onAccessDenied();
                        }
                        break;
                    case ERROR_MASTER_DELETE_SHARE:
                        resId = R.drawable.ic_iot_device_deleted;
                        monitorState = getContext().getString(R.string.unshared_tips);
                        if (onStatusListener != null) {
                            onStatusListener.onAccessDenied();
                        }
                        break;
                    case ERROR_CHANGE_OPERATOR:
                    case ERROR_AUTO_CHANGE_OPERATOR:
                        monitorState = getContext().getString(R.string.device_offline) + "\n" + getContext().getString(R.string.ecommended_switch_operators);
                        break;
                    // Unless back was flagged, shows errorMsg or the connect-failure text with the
                    // code, e.g. error 500 with no message gives the failure text followed by
                    // (500); when flagged, text and icon are empty. isBack is cleared either way,
                    // so it suppresses one such error.
                    default:
                        if (!isBack) {
                            monitorState = TextUtils.isEmpty(errorMsg) ? getContext().getString(R.string.conn_fail) + "(" + error + ")" : errorMsg;
                        } else {
                            resId = -1;
                        }
                        isBack = false;
                        break;
                }
                rlHeader.setBackgroundColor(getContext().getResources().getColor(R.color.black_35));
                setEnabled(false);
                mDirectionControlView.setEnabled(false);
                animationView.setVisibility(GONE);
                break;
            // Playback started: hides the header screenshot, enables controls, clears the header
            // tint and fits the video.
            case 5:
                isHaveReload = false;
                showHead(false);
                setEnabled(true);
                rlHeader.setBackgroundColor(0x0);
                scaleVideo();
                mDirectionControlView.setEnabled(true);
                animationView.setVisibility(GONE);
                // 同步静音状态
                muteStatus = mOwner.isMute();
                break;
            case 6:
                setEnabled(false);
                mDirectionControlView.setEnabled(false);
                animationView.setVisibility(GONE);
                break;
            default:
                break;
        }

        // Stops a running frame animation whenever the new state does not animate, before the
        // drawable is replaced.
        if (mStateDrawable != null && mStateDrawable.animating && !needAnimation) {
            ((AnimationDrawable) mStateDrawable.drawable).stop();
            mStateDrawable.animating = false;
            mStateDrawable = null;
        }

        mTvMonitorState.setText(monitorState);
        // When resId is -1 any previous top icon is cleared.
        if (resId != -1) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            if (drawable != null) {
                // Bounds must be set explicitly because setCompoundDrawables does not size the
                // drawable; both sides become 56dp.
                drawable.setBounds(0, 0, DimensionUtils.dpFloatToPx(AppContextHolder.getAppContext(), 56f), DimensionUtils.dpFloatToPx(AppContextHolder.getAppContext(), 56f));
                mTvMonitorState.setCompoundDrawables(null, drawable, null, null);
                mStateDrawable = new StateDrawable(drawable, needAnimation);
                if (mStateDrawable.animating) {
                    ((AnimationDrawable) mStateDrawable.drawable).start();
                }
            }
        } else {
            mTvMonitorState.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Starts at 0, so a first setMonitorState call with state 0 is ignored.
     */
    private int stateNow = 0;

    public IoTVideoView getIoTVideoView() {
        return mIoTVideoView;
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setOnWindowListener(OnWindowListener onWindowListener) {
        this.onWindowListener = onWindowListener;
    }

    /**
     * supportTalk is computed by showUIWithPermission, which calls this at its end.
     */
    private void visibleTalk() {
        if (supportTalk) {
            mIvTalk.setVisibility(VISIBLE);
        } else {
            mIvTalk.setVisibility(GONE);
        }
    }

    /**
     * Set through setIsBack and cleared after the next default-case error.
     */
    private boolean isBack;

    /**
     * Applies viewState to the definition label and bottom bar, picks the full-screen or exit icon
     * and seek bar for the orientation, keeps the talking animation up while talking, slides out
     * the thumbnail and closes the definition popup.
     */
    private void setPublicViewStateSafely(int viewState) {
        mTvDefinition.setVisibility(viewState);
        rlBottom.setVisibility(viewState);
        if (mIsLand) {
            // Seek bars change only on devices with focus zoom, otherwise their state from
            // setContactId is kept.
            if (isShowFocusZoomW) {
                zoomFocusSeekBarLand.setVisibility(viewState);
                zoomFocusSeekBar.setVisibility(GONE);
            }

            mIvFullScreen.setVisibility(GONE);
            mIvExitFullScreen.setVisibility(viewState);
        } else {
            mIvExitFullScreen.setVisibility(GONE);
            mIvFullScreen.setVisibility(viewState);
            if (isShowFocusZoomW) {
                zoomFocusSeekBarLand.setVisibility(GONE);
                zoomFocusSeekBar.setVisibility(viewState);
            }
        }

        if (mOwner.isTalking()) {
            mIvTalkingAnim.setVisibility(VISIBLE);
        }

        // Slides the thumbnail left by its own width over 500 ms and hides it when done.
        if (mIvShotPic.getVisibility() == VISIBLE) {
            Animation animation = new TranslateAnimation(0, -mIvShotPic.getWidth(), 0, 0);
            animation.setDuration(500);
            mIvShotPic.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIvShotPic.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (mDefinitionPopupWindow != null) {
            if (mDefinitionPopupWindow.isShowing()) {
                mDefinitionPopupWindow.dismiss();
            }
        }
    }

    /**
     * Landscape header controls; the direction switch is hidden on devices without PTZ regardless
     * of viewState.
     */
    private void setLandViewStateSafely(int viewState) {
        mIvBack.setVisibility(viewState);
        if (supportPtz) {
            mIvDirectSwitch.setVisibility(viewState);
        } else {
            mIvDirectSwitch.setVisibility(GONE);
        }
        mTvDeviceName.setVisibility(viewState);
        mTvPersonSpeed.setVisibility(viewState);
        mLlRightCtl.setVisibility(viewState);
        // Arc popup follows the watch-mode selection only while the controls are being shown.
        if (viewState == VISIBLE && mIvWatchMode.isSelected()) {
            mArcPopup.setVisibility(VISIBLE);
        } else {
            mArcPopup.setVisibility(GONE);
        }
    }

    /**
     * Shrinks the thumbnail to 30% of the view height, keeping the video aspect, and moves it
     * down-left inside a 16dp margin. For a 1080x600 view, 1920x1080 video and density 2: target
     * 320x180, translateY 300 - 90 - 32 = 178, translateX 540 - 160 - 32 = 348 applied as -348,
     * scaleX about 0.296.
     */
    private void shotPicAnim(View v) {
        // Without a known video size no aspect can be computed, so the thumbnail stays full size.
        if (mOwner == null || mOwner.getVideoWidth() <= 0 || mOwner.getVideoHeight() <= 0) {
            return;
        }
        // Clears the previous animation's transforms so each snapshot starts from the same place.
        mIvShotPic.setTranslationX(0);
        mIvShotPic.setTranslationY(0);
        mIvShotPic.setScaleX(1f);
        mIvShotPic.setScaleY(1f);
        float rlTotalWidth = getWidth();
        float rlTotalHeight = getHeight();
        float f1 = mOwner.getVideoWidth();
        float f2 = mOwner.getVideoHeight();
        float targetHeight = rlTotalHeight * 0.3f;
        float targetWidth = f1 / f2 * targetHeight;
        float translateY = rlTotalHeight / 2 - targetHeight / 2 - dip2px(16f);
        float translateX = rlTotalWidth / 2 - targetWidth / 2 - dip2px(16f);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(v, "translationX", -translateX);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(v, "translationY", translateY);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, targetWidth / rlTotalWidth);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.3f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Makes the next default-case error in states 0 or 7 show no text or icon.
     */
    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    /**
     * Order matters: definitions are built before the label can be used, and showUIWithPermission
     * computes isShowFocusZoomW before the seek bar visibility lines read it. Zoom bounds and the
     * current zoom are rounded to one decimal before being shown.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
        setWatchPersonText();
        initDefinitions(contactId);
        visibleBattery();
        zoomView.setVisibility(DeviceInfoManager.getInstance().isZoomSupported(contactId) ? VISIBLE : GONE);
        boolean isShowChangeFocus = DeviceInfoManager.getInstance().isChangeFocusSupported(contactId);
        mDirectionControlView.setShowChangeFocus(isShowChangeFocus);
        mDirectionControlView.useLandUI();
        // Without the focus-change column the PTZ pad is shifted 100dp from its start edge.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDirectionControlView.getLayoutParams();
        if (isShowChangeFocus) {
            layoutParams.setMarginStart(0);
        } else {
            layoutParams.setMarginStart(DimensionUtils.dpToPx(AppContextHolder.getAppContext(), 100));
        }
        // 设备属性
        showUIWithPermission(contactId);
        zoomFocusSeekBar.setVisibility(isShowFocusZoomW && !mIsLand ? VISIBLE : GONE);
        zoomFocusSeekBarLand.setVisibility(isShowFocusZoomW && mIsLand ? VISIBLE : GONE);
        float minZoom = DeviceInfoManager.getInstance().getMinZoom(contactId);
        float maxZoom = DeviceInfoManager.getInstance().getMaxZoom(contactId);
        float currentZoom = DeviceInfoManager.getInstance().getCurrentZoom(contactId);
        float scaleMinZoom = scaleFloat(minZoom);
        float scaleMaxZoom = scaleFloat(maxZoom);
        float scaleCurrentZoom = scaleFloat(currentZoom);
        AppLogger.d(TAG, "minZoom:" + scaleMinZoom + ",maxZoom:" + scaleMaxZoom + ",currentZoom:" + scaleCurrentZoom);
        zoomFocusSeekBar.setMaxZoom(scaleMaxZoom + "x");
        zoomFocusSeekBar.setMinZoom(scaleMinZoom + "x");
        zoomFocusSeekBarLand.setMaxZoom(scaleMaxZoom + "x");
        zoomFocusSeekBarLand.setMinZoom(scaleMinZoom + "x");
        // Maps the zoom onto 0..1 from a base of 1, e.g. max 4.0 and current 2.5 give 0.5; a max
        // of 1.0 makes the divisor zero, and float division then yields NaN or infinity rather
        // than throwing.
        float progress = (scaleCurrentZoom - 1) / (scaleMaxZoom - 1);
        zoomFocusSeekBar.setCurrentZoom(scaleCurrentZoom, progress);
        zoomFocusSeekBar.showFocusZoom(DeviceInfoManager.getInstance().isFocusZoomShown(contactId));
        zoomFocusSeekBarLand.setCurrentZoom(scaleCurrentZoom, progress);
        zoomFocusSeekBarLand.showFocusZoom(DeviceInfoManager.getInstance().isFocusZoomShown(contactId));
    }

    /**
     * Defaults to true until showUIWithPermission reads the device capabilities.
     */
    private boolean supportPtz = true;

    /**
     * In AP mode the focus-zoom, PTZ and talk flags come straight from DeviceInfoManager;
     * otherwise each also requires the contact to be type one or two. If the list service or
     * contact is missing the flags keep their previous values. The talk button is updated at the
     * end in every case.
     */
    public void showUIWithPermission(String contactId) {
        IApModeApi apModeApi = ServiceLocator.getInstance().getService(IApModeApi.class);
        boolean isAPMode = false;
        if (apModeApi != null) {
            isAPMode = apModeApi.isApMode();
        }
        if (isAPMode) {
            isShowFocusZoomW = DeviceInfoManager.getInstance().isFocusZoomAvailable(contactId, 0);
            supportPtz = DeviceInfoManager.getInstance().isPtzSupported(contactId);
            supportTalk = DeviceInfoManager.getInstance().isTalkSupported(contactId);
        } else {
            IDevListApi service = ServiceLocator.getInstance().getService(IDevListApi.class);
            if (service != null) {
                Contact contact = service.obtainDevInfoWithDevId(contactId);
                if (contact != null) {
                    boolean isTypeOne = DeviceTypeChecker.instance.isTypeOne(contact);
                    boolean isTypeTwo = DeviceTypeChecker.instance.isTypeTwo(contact);
                    isShowFocusZoomW = DeviceInfoManager.getInstance().isFocusZoomAvailable(contactId, 0) && (isTypeOne || isTypeTwo);
                    supportPtz = DeviceInfoManager.getInstance().isPtzSupported(contactId) && (isTypeOne || isTypeTwo);
                    supportTalk = DeviceInfoManager.getInstance().isTalkSupported(contactId) && (isTypeOne || isTypeTwo);
                }
            }
        }
        visibleTalk();
    }

    public void setDeviceName(String name) {
        mTvDeviceName.setText(name);
    }

    /**
     * Needs both a contact id and a contact from the friend list; addType 1 shows viewer count and
     * speed, e.g. 3 viewers and 25 gives the formatted viewer text followed by ,25KB/S, while
     * others see only the speed.
     */
    private void setWatchPersonText() {
        if (contactId == null || mTvPersonSpeed == null) {
            return;
        }
        IFListApi fListApi = ServiceLocator.getInstance().getService(IFListApi.class);
        Contact contact = fListApi.getFListInstance().getContact(contactId);
        if (contact == null) {
            return;
        }
        if (contact.getAddType() == 1) {
            //主用户
            String text = ViewerTextFormatter.format(watchPersonMaster, viewerNum) + "," + monitorSpeed + "KB/S";
            mTvPersonSpeed.setText(text);
        } else {
            mTvPersonSpeed.setText(monitorSpeed + "KB/S");
        }
    }

    /**
     * Falls back to index 0 when the definition is not in the array; requires initDefinitions to
     * have run.
     */
    public void setCurrentDefinition(IoTMonitorControl.Definition definition) {
        if (mTvDefinition != null) {
            int defIndex = 0;
            for (int i = 0; i < DEFAULT_DEFINITION_ARRAY.length; ++i) {
                if (DEFAULT_DEFINITION_ARRAY[i] == definition) {
                    defIndex = i;
                    break;
                }
            }
            mTvDefinition.setText(definitions[defIndex]);
        }
    }

    /**
     * A device reporting two definitions gets HD and SD; any other count gets HD, SD and LD, with
     * labels in the same order.
     */
    public void initDefinitions(String contactId) {
        if (DeviceInfoManager.getInstance().getDefinitionCount(contactId) == 2) {
            definitions = new String[]{getContext().getString(R.string.ultra_clear),
                    getContext().getString(R.string.video_mode_hd)};
            DEFAULT_DEFINITION_ARRAY = new IoTMonitorControl.Definition[]{
                    IoTMonitorControl.Definition.HD,
                    IoTMonitorControl.Definition.SD
            };
        } else {
            definitions = new String[]{getContext().getString(R.string.ultra_clear),
                    getContext().getString(R.string.video_mode_hd),
                    getContext().getString(R.string.video_mode_ld)};
            DEFAULT_DEFINITION_ARRAY = new IoTMonitorControl.Definition[]{
                    IoTMonitorControl.Definition.HD,
                    IoTMonitorControl.Definition.SD,
                    IoTMonitorControl.Definition.LD
            };
        }

    }

    /**
     * Mode 1 uses click-to-toggle talking; other modes use the press-and-hold listener. Each
     * branch clears the other kind of listener so only one path is active, and loads its own
     * talking animation.
     */
    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
        if (audioMode == 1) {
            mIvTalk.setOnClickListener(this);
            mIvTalk.setImageResource(R.drawable.ic_iot_talk_land_call_selector);
            mIvTalk.setOnTouchListener(null);
            showLocalLottieEffects(mContext, "voice_call_loading", mIvTalkingAnim);
        } else {
            mIvTalk.setOnTouchListener(fullDuplexListener);
            mIvTalk.setImageResource(R.drawable.ic_iot_talk_land_intercom_selector);
            mIvTalk.setOnClickListener(null);
            showLocalLottieEffects(mContext, "voice_talk_loading", mIvTalkingAnim);
        }
    }

    /**
     * Does nothing until an owner is set; uses the owner's reported video size.
     */
    private void scaleVideo() {
        if (mOwner == null) {
            return;
        }
        int videoWidth = mOwner.getVideoWidth();
        int videoHeight = mOwner.getVideoHeight();
        mIoTVideoView.scaleVideo(videoWidth, videoHeight, 0);
    }

    /**
     * Any orientation other than portrait counts as landscape. The full-screen icon's selected
     * state mirrors it, which the popup dismiss path reads.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLand = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        mIsLand = isLand;
        requestLayout();
        mIvFullScreen.setSelected(isLand);
        if (!isLand) {
            mIvExitFullScreen.setVisibility(GONE);
            mIvFullScreen.setVisibility(VISIBLE);
            mDirectionControlView.setVisibility(GONE);
            // Hides landscape-only controls through the posted path, leaving the public controls
            // as they are.
            setViewState(View.GONE, true, false);
            if (isShowFocusZoomW) {
                zoomFocusSeekBarLand.setVisibility(GONE);
                zoomFocusSeekBar.setVisibility(VISIBLE);
            }
        } else {
            mIvExitFullScreen.setVisibility(VISIBLE);
            mIvFullScreen.setVisibility(GONE);
            if (isShowFocusZoomW) {
                zoomFocusSeekBarLand.setVisibility(VISIBLE);
                zoomFocusSeekBar.setVisibility(GONE);
            }
            // The direction switch appears on PTZ devices even if the rest of the overlay is
            // hidden.
            if (supportPtz) {
                mIvDirectSwitch.setVisibility(VISIBLE);
            }
        }
        // Thumbnail is dropped on rotation and the battery widgets are recomputed for the new
        // orientation.
        mIvShotPic.setVisibility(GONE);
        visibleBattery();
    }

    /**
     * Cascades enabled state to the controls that act on playback and greys the definition label
     * when disabled; the full-screen, exit and back icons are not affected.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mIvDirectSwitch.setEnabled(enabled);

        mIvWatchMode.setEnabled(enabled);

        mIvMuteOn.setEnabled(enabled);
        mIvMuteOff.setEnabled(enabled);
        mIvRecord.setEnabled(enabled);
        mIvTalk.setEnabled(enabled);

        mTvDeviceName.setEnabled(enabled);
        mTvPersonSpeed.setEnabled(enabled);
        mTvDefinition.setEnabled(enabled);
        mLlRightCtl.setEnabled(enabled);
        mArcPopup.setEnabled(enabled);
        mIvSnap.setEnabled(enabled);

        if (enabled) {
            mTvDefinition.setTextColor(getContext().getResources().getColor(R.color.video_fluence_clickable));
        } else {
            mTvDefinition.setTextColor(getContext().getResources().getColor(R.color.video_fluence_unclickable));
        }
    }

    /**
     * Entering landscape swaps to the exit icon; leaving it does not swap back here.
     */
    public void setIsLand(boolean isLand) {
        this.mIsLand = isLand;
        if (isLand) {
            mIvExitFullScreen.setVisibility(VISIBLE);
            mIvFullScreen.setVisibility(GONE);
        }
        setViewState();
    }

    public boolean ismIsLand() {
        return mIsLand;
    }

    /**
     * 录音权限状态监听
     */
    public MonitorOwner.MonitorStateListener listener = new MonitorOwner.MonitorStateListener() {
        @Override
        public void onRecordPermissionGranted() {
            // These two callbacks are the only writers of hasRecordPermission.
            hasRecordPermission = true;
        }

        @Override
        public void onRecordPermissionDenied() {
            hasRecordPermission = false;
        }
    };

    private void release() {
        listener = null;
    }

    public void showCloudExpireTip() {
        if (mobileFlowTipView != null) {
            mobileFlowTipView.showCloudExpire(false);
        }
    }

    public void showConnectTip() {
        if (mobileFlowTipView != null) {
            mobileFlowTipView.showConnecting();
        }
    }

    public void setOnMobileTipListener(MobileTipListener onMobileTipListener) {
        this.onMobileTipListener = onMobileTipListener;
    }

    public void setOnBuyFlowListener(OnBuyFlowClickListener onBuyFlowListener) {
        this.onBuyFlowClickListener = onBuyFlowListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnModeClickedListener(OnModeClickedListener onModeClickedListener) {
        this.mOnModeClickedListener = onModeClickedListener;
    }

    public void setOnVideoViewClickListener(OnVideoViewClickListener onVideoViewClickListener) {
        this.onVideoViewClickListener = onVideoViewClickListener;
    }

    /**
     * Each call inflates and adds a fresh guide; the first tap swaps to the second image and text,
     * the second tap removes it and stores that the guide was shown.
     */
    public void showGuide() {
        rlGuide.setVisibility(VISIBLE);
        View guideView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_control, null);
        ImageView guideImageFirst = guideView.findViewById(R.id.iv_guide_control);
        ImageView guideImageSecond = guideView.findViewById(R.id.iv_land_guide_control_second);
        TextView guideText = guideView.findViewById(R.id.tv_guide_text);
        guideView.setOnClickListener(v -> {
            if (guideImageFirst.getVisibility() == VISIBLE) {
                guideImageFirst.setVisibility(GONE);
                guideImageSecond.setVisibility(VISIBLE);
                guideText.setText(getContext().getString(R.string.drag_screen_tip));
            } else {
                rlGuide.removeView(guideView);
                rlGuide.setVisibility(GONE);
                MonitorSPUtils.getInstance().setGuideShown(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rlGuide.addView(guideView);
    }

    /**
     * Repeated calls replace the text and restart the two-second dismissal.
     */
    public void showToast(CharSequence message) {
        tvToast.setVisibility(VISIBLE);
        tvToast.setText(message);
        weakHandler.removeMessages(MSG_DISMISS_TOAST);
        weakHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST, 2000);
    }

    /**
     * Any click restarts the hide countdown first. Tracking runs at the end, and the talk branch's
     * early return tracks before leaving so every click is recorded.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        resetTimer();
        switch (v.getId()) {
            case R.id.iv_mute_off:
                muteClicked(false);
                break;
            case R.id.iv_mute_on:
                muteClicked(true);
                break;
            case R.id.iv_exit_full_screen:
                backClicked(0, false);
                break;
            case R.id.iv_full_screen:
                backClicked(1, false);
                break;
            case R.id.iv_snap:
                snapClicked();
                break;
            case R.id.iv_record:
                if (mIvRecord.isSelected()) {
                    recordClicked(false);
                } else {
                    recordClicked(true);
                }
                break;
            // AudioMode is reported even without permission. With permission, starting talk
            // unmutes, and stopping restores the user's last mute choice.
            case R.id.iv_talk:
                modeClicked(IoTMonitorControl.Mode.AudioMode);
                if (!hasRecordPermission) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mIvTalk.isSelected()) {
                    talkClicked(false);
                    mOwner.mute(muteStatus);
                } else {
                    talkClicked(true);
                    mOwner.mute(false);
                }
                break;
            case R.id.tv_definition:
                // Built on first use with the current definition preselected; selectedIndex stays
                // -1 if the owner's definition is not in the array.
                if (mDefinitionPopupWindow == null) {
                    final List<IoTMonitorControl.Definition> definitionList = Arrays.asList(DEFAULT_DEFINITION_ARRAY);
                    final int popupWidth = dip2px(77f);
                    final int popupHeight = dip2px(120f);
                    int selectedIndex = -1;
                    for (int i = 0; i < DEFAULT_DEFINITION_ARRAY.length; ++i) {
                        if (DEFAULT_DEFINITION_ARRAY[i] == mOwner.getDefinition()) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    mDefinitionPopupWindow = new DefinitionPopupWindow<IoTMonitorControl.Definition>(
                            getContext(), popupWidth, popupHeight, definitionList, selectedIndex);
                    mDefinitionPopupWindow.setOnItemSelectedListener(new DefinitionPopupWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position) {
                            LogUtils.i(TAG, "definition selected " + definitionList.get(position).toString());
                            definitionClicked(definitionList.get(position));
                            mTvDefinition.setText(definitions[position]);
                        }
                    });
                    mDefinitionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mKeepViewVisible = false;
                            if (mIvFullScreen.isSelected() && onWindowListener != null) {
                                onWindowListener.onWindowDismissed();
                            }
                        }
                    });
                }
                int ofs = dip2px(16f); // 右边间隔宽度
                mDefinitionPopupWindow.setFocusable(false);
                // A negative offset of label height plus popup height places the popup above the
                // label, e.g. a 40px label and 330px popup give -370.
                int y = mTvDefinition.getHeight() + mDefinitionPopupWindow.getHeight();
                mDefinitionPopupWindow.showAsDropDown(mTvDefinition, ofs, -y);
                break;
            case R.id.iv_back:
                // In portrait the back icon does nothing.
                if (mIsLand) {
                    backClicked(0, true);
                }
                break;
            case R.id.iv_watch_mode:
                // Toggles the arc popup and pins the overlay while it is open.
                if (!mIvWatchMode.isSelected()) {
                    mArcPopup.setPopupVisible(VISIBLE, true);
                    mIvWatchMode.setSelected(true);
                    mKeepViewVisible = true;
                } else {
                    mArcPopup.setPopupVisible(GONE, true);
                    mIvWatchMode.setSelected(false);
                    mKeepViewVisible = false;
                }
                break;
            case R.id.iv_direct_switch:
                // Fades the PTZ pad in or out and pins the overlay while it is shown.
                if (!mIvDirectSwitch.isSelected()) {
                    mDirectionControlView.setVisibility(VISIBLE);
                    alphaAnim(mDirectionControlView, 0f, 1f);
                    mIvDirectSwitch.setSelected(true);
                    mKeepViewVisible = true;
                } else {
                    alphaAnim(mDirectionControlView, 1f, 0f);
                    mDirectionControlView.setVisibility(GONE);
                    mIvDirectSwitch.setSelected(false);
                    mKeepViewVisible = false;
                }
                break;
            // Replays only from state 7 or 0; taps in other states are ignored.
            case R.id.tv_monitor_state: // 播放失败之后的点击
                if (mOwner != null) {
                    if (mOwner.getPlayState() == 7 ||
                            mOwner.getPlayState() == 0) {
                        mOwner.play();
                    }
                }
                break;
            case R.id.iv_mode_playback:
                modeClicked(IoTMonitorControl.Mode.Playback);
                break;
            case R.id.iv_mode_alarm:
                modeClicked(IoTMonitorControl.Mode.Alarm);
                break;
            case R.id.iv_mode_infrared:
                modeClicked(IoTMonitorControl.Mode.Infrared);
                break;
            case R.id.iv_mode_whitelight:
                modeClicked(IoTMonitorControl.Mode.WhiteLight);
                break;
            case R.id.iv_mode_light:
                modeClicked(IoTMonitorControl.Mode.Light);
                break;
            // Opens the viewer for this device with the last snapshot path; skipped if the service
            // is unavailable.
            case R.id.iv_shot_pic:
                ImageSeeApi service = ServiceLocator.getInstance().getService(ImageSeeApi.class);
                if (service != null && getContext() != null) {
                    service.startImageSeeActivity(getContext(), contactId, snapFilePath);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The screenshot view is created on first call even when hiding. Showing adds it once,
     * centered, with the device's stored image; hiding fades it over 200 ms, then removes all
     * header children and hides the header.
     */
    public void showHead(boolean isShow) {
        if (mIvHead == null) {
            mIvHead = new MonitorScreenshotView(getContext());
        }
        if (rlHeader == null) {
            return;
        }
        if (isShow) {
            rlHeader.setVisibility(VISIBLE);
            if (rlHeader.getChildCount() == 0) {
                rlHeader.removeAllViews();
                rlHeader.addView(mIvHead);
                ((RelativeLayout.LayoutParams) mIvHead.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);

                LogUtils.d(TAG, "load monitor header");
                mIvHead.updateMonitorImage(MonitorImageUtils.getMonitorImage(contactId));
            }
        } else {
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            mIvHead.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // ignore
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AppLogger.d(TAG, "headImage alpha animation end");
                    rlHeader.removeAllViews();
                    rlHeader.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // ignore
                }
            });
        }
    }

    public void needShowHead(boolean isHead) {
        needShowHead = isHead;
    }

    private boolean needShowHead = true;

    /**
     * Loads fileName plus .json synchronously from the app's assets, resets the view and plays the
     * new composition; a missing file or exception only logs and leaves the previous animation in
     * place.
     */
    private void showLocalLottieEffects(Context context, String fileName, LottieAnimationView lottieView) {
        try {
            LottieComposition lottieComposition = LottieComposition.Factory.fromFileSync(context, fileName + ".json");
            if (lottieComposition != null) {
                lottieView.cancelAnimation();
                lottieView.setProgress(0f);
                lottieView.setComposition(lottieComposition);
                lottieView.playAnimation();
            } else {

                AppLogger.d(TAG, "showLocalLottieEffects: Lottie json not found");
            }
        } catch (Exception e) {

            AppLogger.e(TAG, "启动本地动画   interactCode:" + fileName + "出错", e);
        }
    }

    /**
     * Replaces any previous alarm view, uses the landscape layout when in landscape, and asks for
     * confirmation before closing the alarm.
     */
    public void showAlarm(String contactId) {
        rlDeviceAlarm.setVisibility(VISIBLE);
        rlDeviceAlarm.removeAllViews();
        AlarmCloseVoiceOld alarmCloseVoiceView = new AlarmCloseVoiceOld(getContext(), contactId);
        if (mIsLand) {
            alarmCloseVoiceView.setLandMode();
        }
        rlDeviceAlarm.addView(alarmCloseVoiceView);
        alarmCloseVoiceView.setEventListener(new AlarmCloseVoiceOld.AlarmCloseListener() {
            @Override
            public void onCloseAlarm(String alarmId, int alarmType) {
                showCloseAlarmDialog(alarmId);
            }
        });
    }


    /**
     * The dialog is non-focusable so the window behind keeps focus, and it pins the overlay until
     * a button is pressed. Confirming stops the alarm sound, hides the alarm area, then closes by
     * device id or by contact.
     */
    public void showCloseAlarmDialog(String alarmId) {
        if (dialog == null) {
            dialog = new ConfirmDialog.Builder(getContext())
                    .setTitle(getContext().getResources().getString(R.string.mute_the_alarm))
                    .setMessage(getContext().getResources().getString(R.string.confirm_close))
                    .setPositiveButton(getContext().getResources().getString(R.string.confirm))
                    .setNegativeButton(getContext().getResources().getString(R.string.cancel))
                    .create();
        }
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftBtnClick() {
                mKeepViewVisible = false;
            }

            @Override
            public void onRightBtnClick() {
                AlarmSoundManager.getInstance().stop();
                rlDeviceAlarm.setVisibility(GONE);
                // Ids that are not device ids are looked up in the friend list; if no contact is
                // found nothing is closed, though the alarm area is already hidden.
                if (DeviceIdUtils.isDeviceId(alarmId)) {
                    mOwner.closeAlarm(alarmId);
                } else {
                    IFListApi fListApi = ServiceLocator.getInstance().getService(IFListApi.class);
                    Contact contact = fListApi.getFListInstance().getContact(alarmId);
                    if (contact != null) {
                        mOwner.closeContactAlarm(contact);
                    }
                }
                mKeepViewVisible = false;
            }
        });
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mKeepViewVisible = true;
        dialog.show();
    }

    /**
     * Runs on the WeakHandler; RESTART_PLAY sets isHaveReload after play so a further 20018 is not
     * retried.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_DISMISS_TOAST:
                tvToast.setVisibility(GONE);
                break;
            case RESTART_PLAY:
                mOwner.play();
                isHaveReload = true;
                break;
            case MSG_DISMISS_TV_ZOOM:
                tvZoom.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Battery devices of one specific model use the BatteryStateView matching the orientation with
     * level and colour; other battery devices use the plain icon plus a charge icon when charge
     * state is 1; non-battery devices hide all. Icon levels are refreshed at the end in every
     * case.
     */
    private void visibleBattery() {
        if (DeviceInfoManager.getInstance().isBatteryDevice(contactId)) {
            if (mIsLand) { // 横竖屏走不同的逻辑
                if ("LP_T41ZN_4G".equals(DeviceInfoManager.getInstance().getDeviceModel(contactId))) {
                    AppLogger.d(TAG, "land mini 4g");
                    batteryStateViewLand.setVisibility(VISIBLE);
                    batteryStateViewPor.setVisibility(GONE);

                    ivLandBattery.setVisibility(GONE);
                    ivPortraitBattery.setVisibility(GONE);
                    ivLandCharge.setVisibility(GONE);
                    ivPortraitCharge.setVisibility(GONE);

                    setBatteryState(contactId);
                } else {
                    batteryStateViewLand.setVisibility(GONE);
                    batteryStateViewPor.setVisibility(GONE);

                    ivLandBattery.setVisibility(VISIBLE);
                    ivPortraitBattery.setVisibility(GONE);
                    ivLandCharge.setVisibility(1 == DeviceInfoManager.getInstance().getChargeState(contactId) ? VISIBLE : GONE);
                    ivPortraitCharge.setVisibility(GONE);
                }
            } else {
                if ("LP_T41ZN_4G".equals(DeviceInfoManager.getInstance().getDeviceModel(contactId))) {
                    batteryStateViewLand.setVisibility(GONE);
                    batteryStateViewPor.setVisibility(VISIBLE);

                    ivLandBattery.setVisibility(GONE);
                    ivPortraitBattery.setVisibility(GONE);
                    ivLandCharge.setVisibility(GONE);
                    ivPortraitCharge.setVisibility(GONE);

                    setBatteryState(contactId);
                } else {
                    batteryStateViewLand.setVisibility(GONE);
                    batteryStateViewPor.setVisibility(GONE);

                    ivPortraitCharge.setVisibility(1 == DeviceInfoManager.getInstance().getChargeState(contactId) ? VISIBLE : GONE);
                    ivLandBattery.setVisibility(GONE);
                    ivPortraitBattery.setVisibility(VISIBLE);
                }
            }
        } else {
            ivLandBattery.setVisibility(GONE);
            ivPortraitBattery.setVisibility(GONE);

            ivLandCharge.setVisibility(GONE);
            ivPortraitCharge.setVisibility(GONE);

            batteryStateViewPor.setVisibility(GONE);
            batteryStateViewLand.setVisibility(GONE);
        }
        setBattery();
    }

    /**
     * Four-step icon: 25 or below is one bar, 50 or below two, 75 or below three, above that four;
     * e.g. 60 gives three.
     */
    public void setBattery() {
        // 设置电量
        float battery = DeviceInfoManager.getInstance().getBatteryLevel(contactId);
        if (battery <= 25) {
            ivLandBattery.setImageResource(R.drawable.icon_one_battery);
            ivPortraitBattery.setImageResource(R.drawable.icon_one_battery);
        } else if (battery <= 50) {
            ivLandBattery.setImageResource(R.drawable.icon_two_battery);
            ivPortraitBattery.setImageResource(R.drawable.icon_two_battery);
        } else if (battery <= 75) {
            ivLandBattery.setImageResource(R.drawable.icon_three_battery);
            ivPortraitBattery.setImageResource(R.drawable.icon_three_battery);
        } else {
            ivLandBattery.setImageResource(R.drawable.icon_four_battery);
            ivPortraitBattery.setImageResource(R.drawable.icon_four_battery);
        }
    }

    //设置电池状态
    private void setBatteryState(String contactId) {
        // Charge state 1 means charging. Levels of 10 or below pick the first colour, 20 or below
        // the second, above that the third; the level is truncated, so 15.8 is passed as 15.
        // colorInt holds a colour resource id.
        BatteryStateView.Status status;
        if (1 == DeviceInfoManager.getInstance().getChargeState(contactId)) {
            status = BatteryStateView.Status.IN_CHARGE;
        } else {
            status = BatteryStateView.Status.NO_CHARGE;
        }
        float battery = DeviceInfoManager.getInstance().getBatteryLevel(contactId);
        int colorInt;
        if (battery <= 10) {
            colorInt = R.color.color_fa2a2d;
        } else if (battery <= 20) {
            colorInt = R.color.color_FF7500;
        } else {
            colorInt = R.color.color_41BA41;
        }
        this.batteryStateViewPor.setChargeStatus(status);
        this.batteryStateViewLand.setChargeStatus(status);
        this.batteryStateViewPor.setLevelAndColor((int) battery, colorInt);
        this.batteryStateViewLand.setLevelAndColor((int) battery, colorInt);
    }

    /**
     * Only thresholds 0 and 1 show a toast; other values are ignored.
     */
    @Override
    public void onThreshold(int threshold) {
        if (threshold == 0) {
            showToast(getContext().getString(R.string.AA2528));
        } else if (1 == threshold) {
            showToast(getContext().getString(R.string.AA2529));
        }
    }

    /**
     * Only focus values 2 and 3 show a toast.
     */
    @Override
    public void onFocusChanged(int focus) {
        if (2 == focus) {
            showToast(getContext().getString(R.string.AA2526));
        } else if (3 == focus) {
            showToast(getContext().getString(R.string.AA2527));
        }
    }

    /**
     * Zoom is range times percent plus 1, rounded to one decimal; min 1.0, max 4.0 and 0.5 give
     * 2.5. Both bars and the optional label update, the label hides two seconds after the last
     * change. A starting drag pins the overlay; the final value unpins it and is sent to the
     * device.
     */
    @Override
    public void onProgressChange(float currentPercent, boolean beginFocus) {
        float min = DeviceInfoManager.getInstance().getMinZoom(contactId);
        float max = DeviceInfoManager.getInstance().getMaxZoom(contactId);
        float zoom = (scaleFloat(max) - scaleFloat(min)) * currentPercent + 1.0f;
        zoom = scaleFloat(zoom);
        AppLogger.d(TAG, "onProgressChange progress:" + currentPercent + ",currentZoom:" + zoom);
        zoomFocusSeekBar.setCurrentZoom(zoom, currentPercent);
        zoomFocusSeekBarLand.setCurrentZoom(zoom, currentPercent);
        if (DeviceInfoManager.getInstance().isFocusZoomShown(contactId)) {
            tvZoom.setVisibility(VISIBLE);
            tvZoom.setText(zoom + "x");
        }
        weakHandler.removeMessages(MSG_DISMISS_TV_ZOOM);
        weakHandler.sendEmptyMessageDelayed(MSG_DISMISS_TV_ZOOM, 2000);
        if (beginFocus) {
            mKeepViewVisible = true;
        } else {
            mKeepViewVisible = false;
            mOwner.setFocusZoom(contactId, zoom, new IoTCallbacks.IoTCommonCallback() {
                @Override
                public void onSuccess() {
                    AppLogger.d(TAG, "writeFocusZoom");
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }
    }

    /**
     * Each step multiplies the current scale by 3 to the power of plus or minus 0.1 (about 1.116,
     * or 0.896 when isZoomIn), clamping the result to 1..3. For 2.9 and a 1.116 step, 3.24 exceeds
     * 3, so the factor becomes 3 / 2.9, about 1.034; the relative factor is what is passed on.
     */
    @Override
    public void onZoom(boolean isZoomIn) {
        int width = mOwner.getVideoWidth();
        int height = mOwner.getVideoHeight();
        float currentScale = mIoTVideoView.getScale();
        LogUtils.i(TAG, "CurrentScale:" + currentScale);
        double scale = isZoomIn ? 1 / 3d : 3d;
        float pow = (float) Math.pow(scale, 0.1);
        float realScale = pow * currentScale;
        LogUtils.i(TAG, "scale:" + pow + ",realScale:" + realScale);
        if (realScale < 1.0f) {
            pow = 1.0f / currentScale;
        } else if (realScale > 3.0f) {
            pow = 3.0f / currentScale;
        }
        mIoTVideoView.scaleVideo(width, height, pow);
        // 自动消失
        resetTimer();
    }

    /**
     * BigDecimal built from the float's exact binary value, then rounded half up to one decimal:
     * 2.45f is stored slightly above 2.45 and becomes 2.5, while 2.35f is stored slightly below
     * and becomes 2.3.
     */
    private float scaleFloat(float number) {
        BigDecimal bigDecimal = new BigDecimal(number);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
