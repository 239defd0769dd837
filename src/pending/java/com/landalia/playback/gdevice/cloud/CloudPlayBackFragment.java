package com.landalia.playback.gdevice.cloud;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.landalia.alarm_adapter.GridEventAdapter;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData;
import com.landalia.compo_impl_monitor_playback.entity.ValueHolder;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM;
import com.landalia.contact.Contact;
import com.landalia.impl_webview.kits.OpenWebViewKits;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.mobile_flow_tip_view.MobileFlowTipView;
import com.landalia.monitor.monitor_time_view.MonitorTimeView;
import com.landalia.playback.VideoProTextView;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.gdevice.view.LineVedioScreenshotView;
import com.landalia.playback.gdevice.view.RefreshLoadView;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.snap_anim.SnapAnimView;
import com.landalia.t_saas.bean.http.CloudPlaybackMessage;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.guide_relayout.GuideRelayout;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;
import com.lsemtmf.genersdk.tools.commen.NetUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.app.AppBuildInfo;
import app.calendar.CalendarDialog;
import app.dialog2.TextDialog;
import detection.PlaybackPart;
import app.timer.WeakMessageHandler;

import com.landalia.widget.PasswordErrorDialog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlinx.coroutines.Job;

import app.componentlocator.ServiceLocator;
import logging.Logger2;

import playback.CloudBackPresenter;
import app.playback.CloudBackPresenterImpl;
import app.playback.CloudPlaybackView;
import app.playback.LoadingDialog;
import app.playback.ResultCallback;
import player.PlayerApi;
import popup.TimePickerPopupWindow;
import ui.timepicker.TimePickerDialog;
import app.toast.Toaster;
import app.utils.ClickUtils;
import app.vas.VasGetInfoUtils;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback, BaseQuickAdapter.j, DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {
    private View aiLockPortrait;
    private View aiLockLandscape;
    private static final int REQUEST_SCREENSHOT_PERMISSION_ID = 1;
    private static final int REQUEST_RECORD_VIDEO_PERMISSION_ID = 2;
    private static final String TAG = "CloudPlayBackFragment";
    public static final int WHAT_GET_VETSION_TIMEOUT = 20000;
    private static final int DEFALUT_SWITCH_TIME = 700;
    private static final int DELAY_TIME = 10000;
    private static final int TIME_OUT = 17;
    private static final int PLAY_TIME_OUT = 18;
    private static final int PLAY_GUSTURE_GUIDE = 19;
    private static final int TYPE_VAS_NOT_OPEN = 0; // 未开通
    private static final int TYPE_VAS_EXPIRED = -1; // 过期
    private static final String VIEWTAG = "cloud_guide";
    private final int FORCE_UPDATE_RULER_TIME_INTERVAL = 3000;

    private String imgurlPrefix;
    private String currentSelectMonth;
    private int currentDay;

    private int daysInMonth;
    private long timestamp;
    private long currentTimeMillis;
    private List<VasPlaybackableResult> playbackableList = new ArrayList<>();
    private String curRequestTime;
    private VasPlayBackListResult curPlayBackItem;
    private List<CloudPlaybackMessage.PlayBack> playBackList = new ArrayList<>();
    private String userId;
    private PasswordErrorDialog mPasswordErrorDialog;

    /**
     * Starts in portrait, consistent with isLandscape being false.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int videoHeight;
    private int videoWidth;
    private int screenWidth;
    private ImageView aiPortrait;
    private ImageView aiLandscape;
    private AIDefinitionProcessView aiProgress;
    private PlaybackAIDefinitionVM aiDefinitionVM;
    private Job aiOperationJob;
    private boolean aiAutoOpenAttempted;
    private boolean aiDisplayable;
    private boolean aiLocked;
    private boolean aiTrialVisible;
    private int aiPlayerType = 2;
    /**
     * True at first, so the first load counts as a reload.
     */
    private boolean isReload = true;
    private boolean isPrepare = false;
    private boolean isLandscape = false;
    private boolean isShowTimeLine = true;//全屏是否显示timeline

    private boolean isShowFunc = true;//是否显示功能条
    private boolean isTipWifi = false;
    private VideoProTextView tvCurTime;
    private TimerTask playTimeoutTask;
    private Timer playTimer;
    private GuideRelayout guide;
    private ViewGroup guideParent;
    private ImageView gesture_iv;
    private int showGestureCount;
    private LinearLayout aiTrialBubblePortrait;
    private TextView aiTrialCountLandscape;
    private LinearLayout aiTrialBubbleLandscape;
    private TextView aiTrialCountPortrait;
    private String currentScreenShotFile;
    private String currentPlayUrl;
    /**
     * 最后一次滑动的位置
     */
    private int scrolledPosition;
    private ConstraintLayout ll_cloud_playback_page;
    private RelativeLayout svLandscapeTimeLineParent;
    private LinearLayout ll_top;
    private Button btnStartCloudStorage;
    private LinearLayout llNotCloudStoragePage;
    private boolean isClickToStartBtn = false;
    /**
     * Built during field initialization, so the presenter receives this fragment before any view
     * field has been assigned.
     */
    private CloudBackPresenter presenter = new CloudBackPresenterImpl(this);

    private TextView tvSpeed;
    private MonitorTimeView timeView;
    private RelativeLayout rlVedioPlayerArea;
    private RelativeLayout rlDefaultBg;
    private ImageView play_iv;
    private TextView textView1;
    private TextView playFast;
    private TextView textView4;
    private ImageView playback_mute;
    private ImageView ivToDownload;
    private RelativeLayout rlDown;
    private LinearLayout rlFunctionBar;
    private LinearLayout rlFunctionBar2;
    private ImageView ivScreenShotBtn;
    private TimeRuleView timebarView;
    private Contact contact;
    private ImageView ivScreenShot;
    private LandSpeedView landSpeedView;
    private boolean isShowSpeedWindow;
    private MobileFlowTipView flowTipView;
    private ValueAnimator valueAnimator;

    /**
     * 全屏的view
     */
    private ImageView ivHalfScreen;
    private RelativeLayout rlLandscapeHalfScreenTitle;
    private ImageView ivLandscapeExitHalfScreen;
    private ImageView ivLandscapeExitActivity;

    private LinearLayout rlDwonloadBar;
    private ImageView ivLandscapeDownload;
    private ImageView ivLandscapeScreenShot;
    /**
     * 时间轴的view
     */
    private FrameLayout flTimeLineParent;
    private DateScrollView dateRv;
    private EventTypeView eventTypeView;
    private TextView tvFilterDate;
    private RecyclerView detectionRv;
    private boolean aiPlayerResetPending;
    private WeakMessageHandler timeOutHandler;
    private PlayBackListActivity activity;
    private Callback onCloudPlaybackListener;
    private CalendarDialog calendarDialog;
    private TimePickerDialog pickTimeDialog;
    private TimePickerPopupWindow timePickerPopupWindow;
    /**
     * Captures the time when the fragment was created. It is not refreshed on its own.
     */
    private Calendar datePickerCalendar = Calendar.getInstance();
    private PasswordErrorDialog passwordErrorDialog;

    private CommonDialog retryDialog;
    private long startTime;
    private long endTime;
    private long seekPosition;
    private List<VasPlayBackListResult> curPlayBackListResult = new ArrayList<>();
    private Map<String, List<VasPlayBackListResult>> palybackListForDate = new HashMap<>();
    private Map<String, CloudEventListResult> cloudEventData = new HashMap<>();
    private PlayerApi cloudPlayer;

    private FrameLayout playerLayout;
    private ImageView ivDefaultPlay;
    private TextDialog confirmDialog;
    private ValueHolder timeOption = new ValueHolder();
    private boolean isPlayFinished = false;
    private ImageView iv_playback_mute;


    private List<String> daysList = new ArrayList<>();
    private List<PlaybackPart> detectionList = new ArrayList<>();
    private GridEventAdapter detectionAdapter;
    private SnapAnimView snapAnimView;
    private List<PlaybackVideoData> playbackVideoDataList = new ArrayList<>();
    private List<PlaybackVideoData> alarmVideoTimes = new ArrayList<>();
    private boolean isScroll = false;
    private boolean isActive;
    private boolean isClearData;

    private boolean mIsCloseVoice = true; //是否开启静音
    private LinearLayout llLandscapeFunctionBar;
    private LinearLayout llLandscapeDownloadBar;
    private ImageView ivLandscapeDownloadOK;
    private ImageView ivLandscapeDownloadCancel;
    private TextView landPlayFast;
    private ImageView play_land_iv;
    private FrameLayout llTimeLineLandscape;
    private LineVedioScreenshotView screenshotView;
    private ImageView ivRedPoint;
    private GridLayoutManager layoutManager;
    private boolean isFirstIn = true;

    /**
     * Both start at -1, a value outside any hour or minute.
     */
    private byte chooseHour = (byte) -1;
    private byte chooseMinute = (byte) -1;
    private int playSpeed = 1;
    /**
     * The date strip is capped at 90 days.
     */
    private final int MAX_SCROLL_DAYS = 90;
    private boolean recordPrepare = false;
    private LinearLayout ivDownloadOK;
    private LinearLayout ivDownloadCancel;
    private LoadingDialog dialog;
    private boolean isFirstPlay = true;
    private long needSeekDuration = -1;
    private boolean isSelectNeedSeek = false;
    private int netErrorCount = 0;
    private final int playFailedCount = 0;
    private ArrayList<Integer> allAlarmTypes = new ArrayList<>();
    private RefreshLoadView refreshLoadView;
    private boolean isPlaying = false;
    private final int KEY_PLAY_TIME_OUT = 10000;//播放的最大延时时间
    private Long lastUpdateRulerTime = 0L;
    private LoadingDialog loadDialog;
    private boolean isDragSeek;//记录用户是否拖动时间轴

    /**
     * One listener serves both permission requests, told apart by requestId. Result types other
     * than ACCEPT and REFUSE_FOREVER are ignored.
     */
    PermissionUtils.PermissionResultListener permissionCombinedResult = new PermissionUtils.PermissionResultListener() {
        @Override
        public void onResult(int requestId, PermissionUtils.PermissionResultType resultType) {
            Logger2.debug(TAG, "permissionCombinedResult requestId:" + requestId + "," + resultType);
            if (REQUEST_RECORD_VIDEO_PERMISSION_ID == requestId) {
                switch (resultType) {
                    case ACCEPT:
                        // The fast-click guard sits inside the grant callback, so a quick second
                        // tap cannot start a second download.
                        if (ClickUtils.isFastClick()) return;
                        // Off Wi-Fi the download starts only after the user confirms the tip
                        // dialog. Cancelling leaves things as they were.
                        if (!NetUtils.isWifiConnected(getFrgContext())) {
                            showNetTipDialog(getStringByResId(R.string.E1), getStringByResId(R.string.F1), new ResultCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    invokeStartDownload(CloudPlayBackFragment.this);
                                }
                            });
                        } else {
                            invokeStartDownload(CloudPlayBackFragment.this);
                        }
                        break;

                    case REFUSE_FOREVER:
                        // Both requests explain themselves with the READ_EXTERNAL_STORAGE
                        // description. When no description text exists, no rationale is shown.
                        String content = PermissionUtils.getPermissionDescription(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(content)) {
                            PermissionUtils.showPermissionRationale(mContext, content);
                        }
                        break;

                }
            } else if (REQUEST_SCREENSHOT_PERMISSION_ID == requestId) {
                switch (resultType) {
                    case ACCEPT:
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        // Starts the screenshot with a null second argument.
                        invokeStartScreenShot(CloudPlayBackFragment.this, null);
                        break;

                    case REFUSE_FOREVER:
                        String content = PermissionUtils.getPermissionDescription(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(content)) {
                            PermissionUtils.showPermissionRationale(mContext, content);
                        }
                        break;
                }
            }
        }
    };
    private boolean noVideoStatus;
    private IntentFilter filter;
    private boolean isRegisteredReceiver;
    /**
     * Handles device broadcasts by action string. The matching branches read fields through
     * accessors that take this fragment. Actions other than the four listed are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes every broadcast to the analytics helper first, before any branch can return
            // early.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("com.prinodex.RET_GET_DEVICE_INFO".equals(intent.getAction())) {
                if (null != getContact(CloudPlayBackFragment.this)) {
                    String reVersion = intent.getStringExtra("cur_version");
                    String conId = intent.getStringExtra("contactId");
                    // Only a version for the current device is stored. If the conId extra is null,
                    // the comparison is false and nothing happens.
                    if (getContact(CloudPlayBackFragment.this).contactId.equals(conId)) {
                        Logger2.debug(TAG, "成功获取到固件版本信息了：contactid = " + conId
                                + "\tcur_version = " + reVersion);
                        VasGetInfoUtils.updateDeviceVersion(getContact(CloudPlayBackFragment.this), reVersion);
                        // The flag is cleared before the page opens. A later version broadcast
                        // then won't open the subscription page a second time.
                        if (isClickToStartBtn(CloudPlayBackFragment.this)) {
                            setClickToStartBtn(CloudPlayBackFragment.this, false);
                            OpenWebViewKits.INSTANCE.openVasWebViewByDevId(AppBuildInfo.application, conId, "云回放页_去开通", null, null);
                        }
                    }
                }
            } else if ("com.prinodex.ACK_RET_GET_DEVICE_INFO".equals(intent.getAction())) {
                String devIds = intent.getStringExtra("deviceId");
                // A missing result extra reads as 0. That value falls through to the final else
                // and only hides the loading view.
                int result = intent.getIntExtra("result", 0);
                Contact curConact = getContact(CloudPlayBackFragment.this);
                // without a current contact the result is handled for any device
                if (curConact != null && !devIds.equals(curConact.contactId)) return;
                // The password dialog is created once and then reused. The isShowing check keeps
                // repeated broadcasts from calling show again on a dialog that is already visible.
                if (result == 9999) {
                    if (getDialog(CloudPlayBackFragment.this) != null && getDialog(CloudPlayBackFragment.this).isDialogShowing()) {
                        getDialog(CloudPlayBackFragment.this).dismissDialog();
                    }
                    if (getPasswordErrorDialog(CloudPlayBackFragment.this) == null) {
                        setPasswordErrorDialog(CloudPlayBackFragment.this, new PasswordErrorDialog(context));
                    }
                    if (!getPasswordErrorDialog(CloudPlayBackFragment.this).isShowing()) {
                        getPasswordErrorDialog(CloudPlayBackFragment.this).show();
                    }

                } else if (result == 9998) {
                    if (getDialog(CloudPlayBackFragment.this) != null && getDialog(CloudPlayBackFragment.this).isDialogShowing()) {
                        getDialog(CloudPlayBackFragment.this).dismissDialog();
                    }
                    showMsg(getStringByResId(R.string.E));
                } else if (result == 9996) {
                    if (getDialog(CloudPlayBackFragment.this) != null && getDialog(CloudPlayBackFragment.this).isDialogShowing()) {
                        getDialog(CloudPlayBackFragment.this).dismissDialog();
                    }
                    // Both this code and 9995 close the host activity after the message, not just
                    // this fragment.
                    Toaster.showShortRes(R.string.I8);
                    getActivity().finish();
                } else if (result == 9995) {
                    if (getDialog(CloudPlayBackFragment.this) != null && getDialog(CloudPlayBackFragment.this).isDialogShowing()) {
                        getDialog(CloudPlayBackFragment.this).dismissDialog();
                    }
                    showMsg(getStringByResId(R.string.m0));
                    getActivity().finish();
                } else {
                    hideLoadding();
                }

            } else if ("com.prinodex.ACK_RET_CHECK_PASSWORD".equals(intent.getAction())) {
                // Password-check results are dropped while the fragment is inactive. The default
                // of -1 matches no branch, so a missing extra does nothing.
                if (!isActive(CloudPlayBackFragment.this)) return;
                int result = intent.getIntExtra("result", -1);
                String mDevId = intent.getStringExtra("deviceId");
                Contact curConact = getContact(CloudPlayBackFragment.this);
                if (curConact == null) return;
                // This branch always returns here, even when the id does not match, so the result
                // codes below are never checked for this value.
                if (result == 9997) {
                    if (mDevId.equals(curConact.contactId)) {
                        if (getDialog(CloudPlayBackFragment.this) != null && getDialog(CloudPlayBackFragment.this).isDialogShowing()) {
                            getDialog(CloudPlayBackFragment.this).dismissDialog();
                            setDialog(CloudPlayBackFragment.this, null);
                        }
                        openVasBuyPage(CloudPlayBackFragment.this);
                    }
                    return;
                }
                // Unlike the device-info branch, each result here also clears the stored dialog
                // reference after dismissing it. A later result then finds no dialog to dismiss.
                if (result == 9999) {
                    if (getDialog(CloudPlayBackFragment.this) != null && getDialog(CloudPlayBackFragment.this).isDialogShowing()) {
                        getDialog(CloudPlayBackFragment.this).dismissDialog();
                        setDialog(CloudPlayBackFragment.this, null);
                    }
                    // The dialog is dismissed for any device id. The password error appears only
                    // when the id matches either the contactId or the IP mark of the current
                    // contact.
                    if (mDevId.equals(getContact(CloudPlayBackFragment.this).contactId) || mDevId.equals(getContact(CloudPlayBackFragment.this).getIpMark())) {
                        showPasswordError(getContact(CloudPlayBackFragment.this));
                    }
                } else if (result == 9998) {
                    if (getDialog(CloudPlayBackFragment.this) != null && getDialog(CloudPlayBackFragment.this).isDialogShowing()) {
                        getDialog(CloudPlayBackFragment.this).dismissDialog();
                        setDialog(CloudPlayBackFragment.this, null);
                    }
                } else if (result == 9996) {
                    if (getDialog(CloudPlayBackFragment.this) != null && getDialog(CloudPlayBackFragment.this).isDialogShowing()) {
                        getDialog(CloudPlayBackFragment.this).dismissDialog();
                        setDialog(CloudPlayBackFragment.this, null);
                    }
                    Toaster.showShortResAlt(R.string.I8);
                }

            } else if ("g_platform_check_device_cloud".equals(intent.getAction())) {
                // Replaces the held contact with the friend-list entry for the current contactId,
                // then rebuilds the cloud status from it. This assumes a current contact is set
                // when this broadcast arrives.
                setContact2(CloudPlayBackFragment.this, ServiceLocator.getInstance().getApi(IFListApi.class).getFListInstance().findContact(getContact(CloudPlayBackFragment.this).contactId));
                invokeInitCloudStatus(CloudPlayBackFragment.this);
            }
        }
    };

    /**
     * A single no-argument hook, held as onCloudPlaybackListener.
     */
    public interface Callback {
        void onAction();
    }
}
