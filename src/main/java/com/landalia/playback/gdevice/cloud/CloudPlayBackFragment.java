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
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.library.adapter.base.BaseQuickAdapter;
import app.app.AppBuildInfo;
import app.calendar.CalendarDialog;
import app.dialog2.TextDialog;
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
import app.playback.CloudBackPresenterImpl;
import app.playback.CloudPlaybackView;
import ui.loading.LoadingDialog;
import app.playback.ResultCallback;
import player.PlayerApi;
import ui.timepicker.TimePickerDialog;
import app.toast.Toaster;
import app.utils.ClickUtils;
import app.vas.VasGetInfoUtils;
import android.view.WindowManager;
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi;
import com.landalia.compo_api_user_center.IUserSettingApi;
import com.landalia.lib_saas.utils.ApUtils2;
import app.datetime2.DateUtils;
import network.NetworkUtils;
import app.numparse.NumberParser;
import java.util.Date;
import android.content.res.Resources;
import android.view.Gravity;
import com.landalia.api_debug.api.IDebugApi;
import app.playback.SmartAlertView;
import app.utils.DensityUtils;
import alarm.event.item.TitleItem;
import playback.PlaybackSettings;
import player.CloudPlayer;
import dateitem.DateItem;
import eventlist.EventListItem;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import media.BitmapUtils;
import app.player.PlayerCallbackAdapter;
import android.util.Size;
import androidx.lifecycle.LifecycleOwnerKt;
import com.landalia.alarm_adapter.entity.EventInfo;
import com.landalia.compo_api_album.ImageSeeApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import kotlin.Unit;
import android.view.LayoutInflater;
import com.vallavel.ruler.bean.VideoType;
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;
import com.cydara.entity.VasBaseResult;
import java.util.Collections;
import timeline.PlaybackPart;
import command.DeviceCommander;
import net.ellazo.HttpApi2;
import app.datetime2.TimeZoneUtils;
import app.http.subscriber.HttpListener;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import com.landalia.album.entity.filter_option.FilterOption;
import com.landalia.album.image_see.ImageSeeActivity;
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi;
import com.landalia.image.scale_img.LocalRecUtils;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.snap_record_window.GwSnapRecordWindow;
import com.fenrano.aidefinition.IPlayerAIDefinition;
import com.cydara.entity.ExpiringServiceDetail;
import java.io.File;
import app.playback.SpeedPopupWindow;
import tracking.EventTracker;
import sound.SnapSoundPlayer;
import app.keyvalue.SaveImageUtils;
import app.recording.RecordPaths;
import app.vas.CloudServiceUtils;
import android.animation.Animator;
import android.os.Message;
import com.landalia.api_debug.api.IToastApi;
import com.landalia.api_monitor.api.IAIDefinitionApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import app.vas.BitFlagMapper;
import kotlin.coroutines.Continuation;
import player.state.DeviceLoadState;
import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import androidx.annotation.Nullable;
import com.landalia.alarm_adapter.EventGridItemDecoration;
import com.landalia.api_dev_list.api.IDevListApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.eventfilter.EventFilterEntity;
import android.view.KeyEvent;
import app.utils.DisplayUtils;
import android.content.DialogInterface;
import androidx.lifecycle.ViewModelProvider;
import com.landalia.api_dev_list.entity.EventFilterLockType;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import inputdialog.InputDialog;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import app.alarm.db.AlarmRecordDao;

/**
 * Besides the MVP view contract, the fragment serves as click handler, key-event sink for the host
 * activity, target of delayed handler messages, and speed, date-strip, event-type, calendar and
 * time-picker listener; most of these are wired during initView, initData and the dialog builders.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback, BaseQuickAdapter.OnItemClickListener, DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {
    /**
     * Lock badges drawn over the portrait and landscape AI buttons; updateAiQualityOverlayViews
     * shows them only while aiLocked is set and the matching function bar and AI button are both
     * visible.
     */
    private View aiLockPortrait;
    private View aiLockLandscape;
    /**
     * Request codes shared by permissionCombinedResult, requestStoragePermission and
     * onActivityResult; switchRequestCode matches the literals 1 and 2, so these values must stay
     * equal to those literals.
     */
    private static final int REQUEST_SCREENSHOT_PERMISSION_ID = 1;
    private static final int REQUEST_RECORD_VIDEO_PERMISSION_ID = 2;
    private static final String TAG = "CloudPlayBackFragment";
    public static final int WHAT_GET_VETSION_TIMEOUT = 20000;
    private static final int DEFALUT_SWITCH_TIME = 700;
    private static final int DELAY_TIME = 10000;
    /**
     * Message codes for timeOutHandler. handleMsg, onPrepared and onDetectionClick use the
     * literals 17 and 19, which are these values; handleMsg has no branch for 18.
     */
    private static final int TIME_OUT = 17;
    private static final int PLAY_TIME_OUT = 18;
    private static final int PLAY_GUSTURE_GUIDE = 19;
    /**
     * States passed to showNotCloudStoragePage: initCloudStatus passes 0 when the contact has no
     * expiry time stored and -1 when the stored expiry time has already passed.
     */
    private static final int TYPE_VAS_NOT_OPEN = 0; // 未开通
    private static final int TYPE_VAS_EXPIRED = -1; // 过期
    private static final String VIEWTAG = "cloud_guide";
    /**
     * Ruler refresh interval in milliseconds; the progress branch of the player's onInfo uses the
     * same 3000 literally when deciding whether smoothUpdateTime must force an update.
     */
    private final int FORCE_UPDATE_RULER_TIME_INTERVAL = 3000;

    /**
     * Image URL prefix read from the day's cloud event result in showTimeRuler, just before
     * transCloudEventToAlarmRecord prepends it to each event's suffix; when a day has no cloud
     * event result it keeps whatever value it last had.
     */
    private String imgurlPrefix = "";
    private String currentSelectMonth;
    private int currentDay;

    private int daysInMonth;
    /**
     * Default zone offset in milliseconds, read in getLayoutResId. The ruler works in shifted
     * time: with an offset of +8 h (28,800,000 ms) an instant at epoch ms t is drawn at t +
     * 28,800,000, and a ruler reading minus 28,800,000 gives t back.
     */
    private long timestamp;

    /**
     * Real time under the ruler cursor in epoch milliseconds: onTimeChanged stores the ruler
     * seconds times 1000 minus timestamp, and showTimeRuler recomputes it after placing the ruler;
     * onConfigurationChanged logs it.
     */
    private long currentTimeMillis = 0;
    private List<VasPlaybackableResult> playbackableList = new ArrayList<>();
    /**
     * Requested day as a yyyy-MM-dd string, the pattern clearData and getRequestTime parse it
     * with. It is compared with DateUtils.getCurrentDate() to tell whether today is shown, and it
     * is the key onDateSelected uses to look up palybackListForDate.
     */
    private String curRequestTime;
    /**
     * Segment currently loaded in the player. null means there is nothing to play; drags, event
     * taps, ruler scrolls, completion chaining and the AI paths test it before use.
     */
    private VasPlayBackListResult curPlayBackItem;
    private List<CloudPlaybackMessage.PlayBack> playBackList = new ArrayList<>();
    private String userId;
    private PasswordErrorDialog mPasswordErrorDialog;

    /**
     * Last orientation reported to onConfigurationChanged; the layout code itself branches on
     * isLandscape.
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
    /**
     * Player type passed to CloudPlayer: 1 when the debug service enables the QL player, otherwise
     * 2. AI definition rendering, auto-open and toggling all require the value 2.
     */
    private int aiPlayerType = 2;
    private boolean isReload = true;
    /**
     * Set by onPrepared once the player is ready. Message 17 hides the loading views only while it
     * is still false, and AI auto-open and AI enabling require it to be true.
     */
    private boolean isPrepare = false;
    private boolean isLandscape = false;
    private boolean isShowTimeLine = true;//全屏是否显示timeline

    private boolean isShowFunc = true;//是否显示功能条
    private boolean isTipWifi = false;
    private VideoProTextView tvCurTime;
    /**
     * Timer pair behind the 10-second play timeout. Both are rebuilt after each cancel because a
     * cancelled java.util.Timer or TimerTask cannot be scheduled again.
     */
    private TimerTask playTimeoutTask;
    private Timer playTimer;
    private GuideRelayout guide;
    private ViewGroup guideParent;
    private ImageView gesture_iv;
    /**
     * Gesture guide frames shown so far; onActivityCreated resets it to 0 and handleMsg stops the
     * guide and records it as seen once the count reaches 3.
     */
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
    /**
     * Set when the start-cloud-storage button is tapped. The next RET_GET_DEVICE_INFO broadcast
     * for this device then opens the service web view and clears the flag, so the page opens only
     * once per tap.
     */
    private boolean isClickToStartBtn = false;
    /**
     * Presenter bound to this fragment as its view; it is built with the field initializers, so it
     * exists before any lifecycle callback runs.
     */
    private CloudBackPresenterImpl presenter = new CloudBackPresenterImpl(this);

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
    /**
     * Handler that delivers delayed messages to handleMsg and runs posted tasks such as the
     * speed-window flag reset. It is created lazily in checkGestureGuide or onActivityCreated, and
     * onDestroy removes all its messages and callbacks.
     */
    private WeakMessageHandler timeOutHandler;
    private PlayBackListActivity activity;
    private Callback onCloudPlaybackListener;
    private CalendarDialog calendarDialog;
    private TimePickerDialog pickTimeDialog;
    private Calendar datePickerCalendar = Calendar.getInstance();
    private PasswordErrorDialog passwordErrorDialog;

    private CommonDialog retryDialog;
    private long startTime;
    private long endTime;
    /**
     * Offset in milliseconds inside a newly loaded segment, applied by the render-start branch of
     * onInfo when selectedSeekToPosition has set isSelectNeedSeek.
     */
    private long seekPosition;
    /**
     * Segments of the requested day, replaced and sorted in showTimeRuler with each segment
     * clipped to that day. Completion chaining, drag seeks, download checks and screenshots all
     * read it.
     */
    private List<VasPlayBackListResult> curPlayBackListResult = new ArrayList<>();
    /**
     * Per-day cache of segment lists filled by savePlayBackReslt; onDateSelected uses a hit to
     * avoid a new presenter request, and an empty cached list only produces the no-video message.
     */
    private Map<String, List<VasPlayBackListResult>> palybackListForDate = new HashMap<>();
    /**
     * Cloud event results keyed by the request-time string; showTimeRuler looks them up with
     * getRequestTime(), and getCloudEventDataFailure empties the whole map.
     */
    private Map<String, CloudEventListResult> cloudEventData = new HashMap<>();
    private PlayerApi cloudPlayer;

    private FrameLayout playerLayout;
    private ImageView ivDefaultPlay;
    private TextDialog confirmDialog;
    /**
     * Start-point selector for showTimeRuler, which switches on getValue(): 0 and 1 start near a
     * segment end, 2 and 3 at the first segment start, 4 at a picked time. filteDate,
     * onDateSelected and the picked-time branch of showTimeRuler each set it.
     */
    private ValueHolder timeOption = new ValueHolder();
    /**
     * Set when a segment ends and no next segment is started. While set, resumeVideoPlay does
     * nothing and the play button restarts the current segment instead of toggling pause.
     */
    private boolean isPlayFinished = false;
    private ImageView iv_playback_mute;


    private List<String> daysList = new ArrayList<>();
    /**
     * Event parts for the grid under the player; showTimeRuler rebuilds it and setEventData sorts
     * it and turns it into adapter items.
     */
    private List<PlaybackPart> detectionList = new ArrayList<>();
    private GridEventAdapter detectionAdapter;
    private SnapAnimView snapAnimView;
    /**
     * Ruler parts: one per segment plus one per event clip, all in ruler time.
     */
    private List<PlaybackVideoData> playbackVideoDataList = new ArrayList<>();
    /**
     * Event-clip ruler parts whose video type is not 2, handed to the ruler separately as alarm
     * parts.
     */
    private List<PlaybackVideoData> alarmVideoTimes = new ArrayList<>();
    /**
     * True from the start of a timeline slide until it has ended with the event list idle; while
     * true, list scrolling does not start another slide.
     */
    private boolean isScroll = false;
    /**
     * True while the page is resumed and visible; the password-check broadcast is ignored while it
     * is false.
     */
    private boolean isActive = false;
    /**
     * Set by clearData so late player callbacks (prepared, render start, progress) leave the ruler
     * and play state of a cleared day alone; reset before each new list request.
     */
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
    /**
     * Only the first showTimeRuler call may jump to the day of the first segment when the
     * requested day is not today.
     */
    private boolean isFirstIn = true;

    /**
     * Hour and minute picked for the next showTimeRuler call; -1 in both means nothing was picked.
     * Bytes hold the ranges 0-23 and 0-59 without loss.
     */
    private byte chooseHour = (byte) -1;
    private byte chooseMinute = (byte) -1;
    /**
     * Playback rate kept across sources; onPrepared reapplies it to each new source and both speed
     * controls highlight it.
     */
    private int playSpeed = 1;
    /**
     * Number of days offered by the date strip; initDateRv uses the literal 90 for the same span.
     */
    private final int MAX_SCROLL_DAYS = 90;
    /**
     * True while the user picks a clip range for download; startDownload and both cancel buttons
     * clear it.
     */
    private boolean recordPrepare = false;
    private LinearLayout ivDownloadOK;
    private LinearLayout ivDownloadCancel;
    /**
     * Loading dialog shown while toCloudService reconnects the device; the broadcast receiver and
     * a 20-second timer dismiss it, as do onPause and onDestroyView.
     */
    private LoadingDialog dialog;
    /**
     * Cleared on the first render start of today's recordings, so the jump to the last minute
     * happens only once.
     */
    private boolean isFirstPlay = true;
    /**
     * Pending offset in milliseconds into the target segment after a drag; -1 or 0 means start at
     * the beginning. startPlayVideo passes a positive value to start(), and the render-start
     * branch of onInfo seeks to it again while isDragSeek is set.
     */
    private long needSeekDuration = -1;
    /**
     * Set by selectedSeekToPosition when a different source had to be loaded; the render-start
     * branch of onInfo then seeks to seekPosition and clears it.
     */
    private boolean isSelectNeedSeek = false;
    private int netErrorCount = 0;
    private final int playFailedCount = 0;
    private ArrayList<Integer> allAlarmTypes = new ArrayList<>();
    private RefreshLoadView refreshLoadView;
    /**
     * false from each startPlayVideo until the player reports rendering start; PlayTimeoutTask
     * reads it on the Timer thread to decide whether to show the failure notice.
     */
    private boolean isPlaying = false;
    private final int KEY_PLAY_TIME_OUT = 10000;//播放的最大延时时间
    /**
     * Wall-clock time of the last ruler update by smoothUpdateTime; the progress callback forces
     * an update once 3000 ms have passed since then.
     */
    private Long lastUpdateRulerTime = 0L;
    private LoadingDialog loadDialog;
    /**
     * True from the start of a ruler drag until the drag is cancelled or its pending seek has been
     * applied; the progress callback does not move the ruler while it is set.
     */
    private boolean isDragSeek;//记录用户是否拖动时间轴

    /**
     * Result of the storage permission request started in requestStoragePermission. Acceptance
     * continues the same action switchRequestCode would run; a permanent refusal shows the
     * rationale text for READ_EXTERNAL_STORAGE when one exists; other results are ignored.
     */
    PermissionUtils.PermissionResultListener permissionCombinedResult = new PermissionUtils.PermissionResultListener() {
        @Override
        public void onResult(int requestId, PermissionUtils.PermissionResultType resultType) {
            Logger2.debug(TAG, "permissionCombinedResult requestId:" + requestId + "," + resultType);
            if (REQUEST_RECORD_VIDEO_PERMISSION_ID == requestId) {
                switch (resultType) {
                    case ACCEPT:
                        // Drops the result when the previous tap was too recent, so a double tap
                        // cannot start two downloads.
                        if (ClickUtils.isFastClick()) return;
                        // Off Wi-Fi the user must confirm before the download starts; cancelling
                        // the dialog ends the action.
                        if (!NetworkUtils.isWifiConnected2(getFrgContext())) {
                            showNetTipDialog(getStringByResId(R.string.E1), getStringByResId(R.string.F1), new ResultCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    CloudPlayBackFragment.this.startDownload();
                                }
                            });
                        } else {
                            CloudPlayBackFragment.this.startDownload();
                        }
                        break;

                    case REFUSE_FOREVER:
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
                        CloudPlayBackFragment.this.startScreenShot(null);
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
    /**
     * Set by clearData and cleared by showTimeRuler; while set, onResume does not resume playback
     * and AI auto-open and enabling are refused.
     */
    private boolean noVideoStatus;
    /**
     * Kept so onHiddenChanged can register the receiver again with the same five actions.
     */
    private IntentFilter filter;

    /**
     * Tracks registration so onHiddenChanged and onDestroy unregister only a registered receiver.
     */
    private boolean isRegisteredReceiver = false;
    /**
     * Handles device and cloud status broadcasts registered in initData and again in
     * onHiddenChanged. Most branches act only for the current contact, and the reply branches
     * close the loading dialog from toCloudService before acting.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Firmware version reply: stores the new version for the current device and, if the
            // start button began this exchange, opens the service web view and clears
            // isClickToStartBtn so it opens only once.
            if ("com.prinodex.RET_GET_DEVICE_INFO".equals(intent.getAction())) {
                if (null != getContact(CloudPlayBackFragment.this)) {
                    String reVersion = intent.getStringExtra("cur_version");
                    String conId = intent.getStringExtra("contactId");
                    if (getContact(CloudPlayBackFragment.this).contactId.equals(conId)) {
                        Logger2.debug(TAG, "成功获取到固件版本信息了：contactid = " + conId
                                + "\tcur_version = " + reVersion);
                        VasGetInfoUtils.updateDeviceVersion(getContact(CloudPlayBackFragment.this), reVersion);
                        if (CloudPlayBackFragment.this.isClickToStartBtn) {
                            CloudPlayBackFragment.this.isClickToStartBtn = false;
                            OpenWebViewKits.INSTANCE.openVasWebViewByDevId(AppBuildInfo.application, conId, "云回放页_去开通", null, null);
                        }
                    }
                }
            } else if ("com.prinodex.ACK_RET_GET_DEVICE_INFO".equals(intent.getAction())) {
                // Device-info acknowledgement. Each listed result closes the loading dialog first;
                // 9999 reuses a single password error dialog, 9998 shows a message, 9996 and 9995
                // also finish the host activity, and any other result only hides the loading view.
                String devIds = intent.getStringExtra("deviceId");
                int result = intent.getIntExtra("result", 0);
                Contact curConact = getContact(CloudPlayBackFragment.this);
                // without a current contact the result is handled for any device
                if (curConact != null && !devIds.equals(curConact.contactId)) return;
                if (result == 9999) {
                    if (CloudPlayBackFragment.this.dialog != null && CloudPlayBackFragment.this.dialog.isShowing()) {
                        CloudPlayBackFragment.this.dialog.dismiss();
                    }
                    // Created once and reused, so repeated broadcasts do not stack password
                    // dialogs.
                    if (CloudPlayBackFragment.this.passwordErrorDialog == null) {
                        CloudPlayBackFragment.this.passwordErrorDialog = new PasswordErrorDialog(context);
                    }
                    if (!CloudPlayBackFragment.this.passwordErrorDialog.isShowing()) {
                        CloudPlayBackFragment.this.passwordErrorDialog.show();
                    }

                } else if (result == 9998) {
                    if (CloudPlayBackFragment.this.dialog != null && CloudPlayBackFragment.this.dialog.isShowing()) {
                        CloudPlayBackFragment.this.dialog.dismiss();
                    }
                    showMsg(getStringByResId(R.string.E));
                } else if (result == 9996) {
                    if (CloudPlayBackFragment.this.dialog != null && CloudPlayBackFragment.this.dialog.isShowing()) {
                        CloudPlayBackFragment.this.dialog.dismiss();
                    }
                    Toaster.showShortRes(R.string.I8);
                    getActivity().finish();
                } else if (result == 9995) {
                    if (CloudPlayBackFragment.this.dialog != null && CloudPlayBackFragment.this.dialog.isShowing()) {
                        CloudPlayBackFragment.this.dialog.dismiss();
                    }
                    showMsg(getStringByResId(R.string.m0));
                    getActivity().finish();
                } else {
                    hideLoadding();
                }

            } else if ("com.prinodex.ACK_RET_CHECK_PASSWORD".equals(intent.getAction())) {
                // Password-check replies count only while the page is active and a contact is set.
                // Unlike the branch above, the loading dialog is also set to null after each
                // dismissal.
                if (!CloudPlayBackFragment.this.isActive) return;
                int result = intent.getIntExtra("result", -1);
                String mDevId = intent.getStringExtra("deviceId");
                Contact curConact = getContact(CloudPlayBackFragment.this);
                if (curConact == null) return;
                // 9997 for this device goes straight to the purchase page, which also finishes the
                // host activity; a 9997 naming another device is ignored.
                if (result == 9997) {
                    if (mDevId.equals(curConact.contactId)) {
                        if (CloudPlayBackFragment.this.dialog != null && CloudPlayBackFragment.this.dialog.isShowing()) {
                            CloudPlayBackFragment.this.dialog.dismiss();
                            CloudPlayBackFragment.this.dialog = null;
                        }
                        openVasBuyPage(CloudPlayBackFragment.this);
                    }
                    return;
                }
                if (result == 9999) {
                    if (CloudPlayBackFragment.this.dialog != null && CloudPlayBackFragment.this.dialog.isShowing()) {
                        CloudPlayBackFragment.this.dialog.dismiss();
                        CloudPlayBackFragment.this.dialog = null;
                    }
                    // The reply may name the device by its id or by its IP mark; either match
                    // starts the password error flow.
                    if (mDevId.equals(getContact(CloudPlayBackFragment.this).contactId) || mDevId.equals(getContact(CloudPlayBackFragment.this).getIpMark())) {
                        showPasswordError(getContact(CloudPlayBackFragment.this));
                    }
                } else if (result == 9998) {
                    if (CloudPlayBackFragment.this.dialog != null && CloudPlayBackFragment.this.dialog.isShowing()) {
                        CloudPlayBackFragment.this.dialog.dismiss();
                        CloudPlayBackFragment.this.dialog = null;
                    }
                } else if (result == 9996) {
                    if (CloudPlayBackFragment.this.dialog != null && CloudPlayBackFragment.this.dialog.isShowing()) {
                        CloudPlayBackFragment.this.dialog.dismiss();
                        CloudPlayBackFragment.this.dialog = null;
                    }
                    Toaster.showShortResAlt(R.string.I8);
                }

            } else if ("g_platform_check_device_cloud".equals(intent.getAction())) {
                // Cloud status changed: the contact is reloaded from the device list by id so
                // initCloudStatus reads fresh subscription fields.
                setContact2(CloudPlayBackFragment.this, ServiceLocator.getInstance().getApi(IFListApi.class).getFListInstance().findContact(getContact(CloudPlayBackFragment.this).contactId));
                CloudPlayBackFragment.this.initCloudStatus();
            }
        }
    };

    /**
     * Listener told when the red-point animation ends; set through setOnCloudPlaybackListener.
     */
    public interface Callback {
        void onAction();
    }

    /**
     * Cancels any running AI definition job and hides its progress view. Called on pause, hide,
     * view teardown and before a player reset, so no job is left running across those changes.
     */
    private void cancelAIOperation() {
        if (aiOperationJob != null) {
            aiOperationJob.cancel(null);
        }
        if (aiProgress != null) {
            aiProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the loading spinner put up by showRotationAnimator; a spinner that is already gone is
     * left untouched.
     */
    private void cancelRotationAnimator() {
        if (ivDefaultPlay != null) {
            if (ivDefaultPlay.getVisibility() != View.GONE) {
                ivDefaultPlay.clearAnimation();
                ivDefaultPlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cancels and drops both the task and its Timer so startTimeoutTask can build fresh ones.
     */
    private void cancelTimeoutTask() {
        if (playTimeoutTask != null) {
            playTimeoutTask.cancel();
            playTimeoutTask = null;
        }
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    /**
     * Starts the gesture guide unless it was already recorded for this device: the hint image
     * appears and message 19 begins the frame cycle in handleMsg after 700 ms.
     */
    private void checkGestureGuide() {
        boolean hasShowGestureGuide = this.hasShowGestureGuide();
        Logger2.info(TAG, "checkGestureGuide(), hasShowGestureGuide = " + hasShowGestureGuide);
        if (!hasShowGestureGuide) {
            gesture_iv.setVisibility(View.VISIBLE);
            if (timeOutHandler == null) {
                timeOutHandler = new WeakMessageHandler(this);
            }
            this.timeOutHandler.sendEmptyMessageDelayed(19, 700);
        }
    }

    /**
     * Runs once per fragment instance, from the first render start. On Wi-Fi that
     * currentNetIsApWifi does not flag it shows the expiry reminder tip; on mobile data it shows
     * the data-usage toast at most once per day and records when it did.
     */
    private void checkMobileFlow() {
        if (!this.isTipWifi) {
            Logger2.info(TAG, "checkMobileFlow(), isTipWifi == false");
            boolean isWifi = NetworkUtils.isWifiConnected2(AppBuildInfo.application);
            // 验证流量&热点模式
            if (isWifi && !ApUtils2.currentNetIsApWifi(AppBuildInfo.application)) {
                showRemindTip();
            }

            // Wifi 下不提醒流量提示
            boolean showedToday = false;
            // The stored once-per-day flag; without the account API it counts as not yet shown.
            AccountRaltaraSPApi api = ServiceLocator.getInstance().getApi(AccountRaltaraSPApi.class);
            if (api != null) {
                showedToday = api.getTodayHaveShowUsingTrafficView();
            }

            boolean isMobileData = NetworkUtils.isMobileConnected2(AppBuildInfo.application);
            if (isMobileData && !showedToday) {
                // 更新流量提示时间为当前时间
                if (api != null) {
                    api.saveShowUsingTrafficViewTime(System.currentTimeMillis());
                }
                Toaster.showShortRes(R.string.mobile_data_usage_tip);
            }
            // Marked even when nothing was shown, so later render starts skip the whole check.
            this.isTipWifi = true;
        }
    }

    /**
     * Resets the page to an empty day after a failed load: pauses playback, parks the ruler at the
     * start of the requested day, shows the no-video view and empties the segment, event and ruler
     * lists.
     */
    private void clearData() {
        Logger2.info("CloudPlayBackFragment", "clearData()");
        this.isClearData = true;
        if (cloudPlayer != null && cloudPlayer.isPlaying()) {
            cloudPlayer.pause();
        }
        String timeTemp = curRequestTime;
        // curRequestTime must be a yyyy-MM-dd string for this parse to yield a date.
        Date date = DateUtils.parseDate(timeTemp, "yyyy-MM-dd");
        long rTimestamp = date.getTime();
        Logger2.info("CloudPlayBackFragment", "clearData(), requestTime:" + rTimestamp + ",curRequestTime:" + timeTemp);
        // Parsed day start plus timestamp is the same day start in ruler time.
        timebarView.setCurrentMillisTime(rTimestamp + timestamp);
        showNoVideoView();
        // Marks the page as empty, which keeps onResume from resuming and blocks AI auto-open and
        // enabling until showTimeRuler clears it.
        noVideoStatus = true;
        curPlayBackListResult.clear();
        detectionList.clear();
        alarmVideoTimes.clear();
        playbackVideoDataList.clear();
        detectionAdapter.updateData(new ArrayList<>(), true);
        // With no current segment, later drags and event taps only show the no-video message until
        // a new list arrives.
        curPlayBackItem = null;
    }

    /**
     * Mutes playback: both mute icons, stereo volume 0 and the stored preference, which records
     * true for muted and is read back by setDefaultVolume. cloudPlayer must exist.
     */
    private void closeVoice() {
        Logger2.info(TAG, "closeVoice()");
        this.mIsCloseVoice = true;
        iv_playback_mute.setImageResource(R.drawable.ic_playback_mute);
        playback_mute.setImageResource(R.drawable.ic_playback_mute);
        cloudPlayer.setStereoVolume(0.0F, 0.0F);
        ServiceLocator.getInstance().getApi(IUserSettingApi.class).setPlayBackVoiceState(true);
    }

    private void dismissCalendarDialog() {
        if (calendarDialog != null) {
            calendarDialog.dismiss();
        }
    }

    private void dismissPickTimeDialog() {
        if (pickTimeDialog != null) {
            pickTimeDialog.dismiss();
        }
    }

    /**
     * Moves playback to a real time (epoch ms, offset removed) picked on the ruler or from an
     * event. Inside the current segment it seeks by the offset; a time after now plays the day's
     * last segment or reloads another day; an earlier time on the same day plays the segment
     * holding it or a neighbour across a gap, handing the offset over in needSeekDuration; an
     * earlier time on another day reloads that day at the picked hour and minute.
     */
    private void dragSeekToPosition(long currentTime, List<VasPlayBackListResult> resultData) {
        Logger2.debug(TAG, "dragSeekToPosition(..), currentTime = " + currentTime + ", resultData = <not log>");
        // Clears any earlier pending offset; the branches below set it again only when a different
        // segment is loaded.
        needSeekDuration = -1;
        if (curPlayBackItem != null && cloudPlayer != null && timebarView != null) {
            Logger2.info(TAG, "dragSeekToPosition(..), curPlayBackItem != null && videoPlay != null && timebarView != null");
            if (curPlayBackItem.getStarttime() <= currentTime && currentTime <= curPlayBackItem.getEndtime()) {
                // Offset into the segment: for a segment starting at 10:00:00, a drop at 10:03:00
                // gives 180,000 ms.
                long seekto = getSeekTo(curPlayBackItem.getStarttime(), currentTime);
                Logger2.info(TAG, "dragSeekToPosition, seekto = " + seekto);
                cloudPlayer.seekTo(seekto);
                // needSeekDuration is -1 at this point, so start() adds no second offset to the
                // seek above.
                cloudPlayer.start(needSeekDuration);
                return;
            }
            Logger2.info(TAG, "dragSeekToPosition(..), \u4e0d\u5728 \u5f53\u524d\u89c6\u9891\u7684\u65f6\u95f4\u8303\u56f4 \u5185");
            String currentTimeInData = DateUtils.formatDay(currentTime);
            // getRequestTime() is the requested day's midnight in epoch ms; formatting it the same
            // way as the drop time lets the two day strings be compared.
            String requestTime = DateUtils.formatDay(NumberParser.INSTANCE.parseLong(this.getRequestTime()));
            if (currentTime > System.currentTimeMillis()) {
                Logger2.info(TAG, "dragSeekToPosition(..), currentTime > System.currentTimeMillis(), currentTimeInData = " + currentTimeInData + ", requestTime = " + requestTime);
                if (currentTimeInData.equals(requestTime)) {
                    // Same day but later than now: nothing can exist there, so the latest segment
                    // plays from its start.
                    curPlayBackItem = resultData.get(resultData.size() - 1);
                    startPlayVideo(curPlayBackItem.getUrl());
                    timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp);
                } else {
                    // Another day: reload it through onDateSelected carrying the drop's hour and
                    // minute, which showTimeRuler then uses to place playback.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentTime);
                    chooseHour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                    chooseMinute = (byte) calendar.get(Calendar.MINUTE);
                    onDateSelected(calendar, true, false);
                    datePickerCalendar = calendar;
                    isDragSeek = false;
                }
            } else {
                Logger2.info(TAG, "dragSeekToPosition(..), currentTime <= System.currentTimeMillis(), currentTimeInData = " + currentTimeInData + ", requestTime = " + requestTime);
                if (currentTimeInData.equals(requestTime)) {
                    // With more than one segment, the one that contains the drop time is searched
                    // first.
                    if (resultData.size() > 1) {
                        Logger2.info(TAG, "dragSeekToPosition(..), resultData.size() > 1");
                        VasPlayBackListResult target = null;
                        for (VasPlayBackListResult model : resultData) {
                            if (model.getStarttime() <= currentTime && currentTime <= model.getEndtime()) {
                                target = model;
                                break;
                            }
                        }
                        if (target == null) {
                            // not inside any segment: pick a neighbouring one in the gap
                            int r = -1;
                            // Scans consecutive pairs for the gap holding the drop time; the
                            // distance to the earlier segment is measured from its start. Example:
                            // segments 10:00-10:10 and 10:30-10:40 with a drop at 10:20 give 10
                            // min to the next start and 20 min to the earlier start, so the later
                            // segment is chosen and, since its start is after the drop, it plays
                            // from the beginning.
                            for (int i = 0; i < resultData.size() - 1; i++) {
                                VasPlayBackListResult c = resultData.get(i);
                                if (c.getEndtime() < currentTime && resultData.get(i + 1).getStarttime() > currentTime) {
                                    long diff1 = resultData.get(i + 1).getStarttime() - currentTime;
                                    long diff2 = currentTime - resultData.get(i).getStarttime();
                                    if (diff1 > diff2) {
                                        r = i;
                                    } else {
                                        r = i + 1;
                                    }
                                    break;
                                }
                            }
                            // A drop before the first segment or after the last one finds no gap,
                            // leaving target null.
                            if (r >= 0) {
                                target = resultData.get(r);
                            }
                            Logger2.info(TAG, "dragSeekToPosition targetIndex:" + r);
                        }
                        if (target != null) {
                            curPlayBackItem = target;
                            // A positive offset is kept for startPlayVideo and the render-start
                            // seek; zero or negative (a segment starting after the drop) means
                            // play from the segment start.
                            needSeekDuration = currentTime - curPlayBackItem.getStarttime();
                            if (needSeekDuration > 0) {
                                isDragSeek = true;
                            } else {
                                needSeekDuration = -1;
                                isDragSeek = false;
                            }
                            startPlayVideo(curPlayBackItem.getUrl());
                            Logger2.info(TAG, "dragSeekToPosition isDragSeek:" + isDragSeek + ", needSeekDuration:" + needSeekDuration);
                        } else {
                            Logger2.warn(TAG, "dragSeekToPosition failure:not find play item");
                        }
                    } else {
                        // Only one segment: it restarts from its beginning and the ruler returns
                        // to its start.
                        isDragSeek = false;
                        Logger2.info(TAG, "dragSeekToPosition(..), resultData.size() <= 0");
                        cloudPlayer.seekTo(0L);
                        timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp);
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentTime);
                    chooseHour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                    chooseMinute = (byte) calendar.get(Calendar.MINUTE);
                    onDateSelected(calendar, true, false);
                    datePickerCalendar = calendar;
                    isDragSeek = false;
                }
            }
        } else {
            Logger2.error(TAG, "dragSeekToPosition(..), current playBack is null");
            showMsg(getStringByResId(R.string.playback_item_not_found));
        }
    }

    /**
     * Leaves full-screen mode: FLAG_FULLSCREEN is cleared through the window attributes and
     * FLAG_LAYOUT_NO_LIMITS through clearFlags.
     */
    private void exitFullScreen() {
        Logger2.info("CloudPlayBackFragment", "exitFullScreen()");
        WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attr);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Reports the feature guide as seen whenever mContext is set, so showFuncGuide goes straight
     * to the gesture guide in that case.
     */
    private boolean hasShowFuncGuide() {
        return mContext != null;
    }

    /**
     * Reads the per-device flag that handleMsg stores after the gesture guide has run; without a
     * context or contact it reports false.
     */
    private boolean hasShowGestureGuide() {
        if (mContext == null || contact == null) {
            Logger2.info("CloudPlayBackFragment", "hasShowGestureGuide(), hasShowGestureGuide = " + false);
            return false;
        }
        boolean hasShowGestureGuide = PlaybackSettings.getInstance().isCloudGesture(contact.contactId);
        Logger2.info("CloudPlayBackFragment", "hasShowGestureGuide(), KEY_PLAYBACK_CLOUD_GESTURE = " + hasShowGestureGuide);
        return hasShowGestureGuide;
    }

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


    /**
     * Span lookup for the 3-column event grid: title rows fill a whole row and events take one
     * cell; an empty list yields 3.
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
     * Portrait player height: square (screen width) for panorama devices, otherwise 16:9, e.g. a
     * 1080 px wide screen gives 1080 * 9 / 16 = 607 px after integer division.
     */
    private int getVideoHeight() {
        int height = isPanorama() ? DensityUtils.getScreenWidth(AppBuildInfo.application)
                : DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16;
        return height;
    }

    /**
     * Looks up the id named video_player in the host package by name; getIdentifier returns 0 when
     * no such id exists.
     */
    private int getVideoViewID() {
        Resources resources = getActivity().getResources();
        String packageName = getActivity().getPackageName();
        return resources.getIdentifier("video_player", "id", packageName);
    }

    /**
     * Builds the bottom calendar dialog opened on today with the current HH:mm as its time text,
     * then the time picker it hands over to through onSelectTime.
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

    /**
     * Sets timeOption for the next showTimeRuler, then opens the calendar at the real time under
     * the ruler cursor with that time as HH:mm.
     */
    private void filteDate() {
        Logger2.info("CloudPlayBackFragment", "filteDate(..)");

        this.timeOption.setValue(0, 2);

        showCalendarDialog(timebarView.getCurrentMillisTime() - timestamp,
                DateUtils.formatLocalized(timebarView.getCurrentMillisTime() - timestamp, "HH:mm"));
    }


    /**
     * Creates the player once per view and adds its view to playerLayout; panorama devices get
     * square container and player sizes. Whether or not a player was created, it re-registers the
     * listener and refreshes AI state, so a second call only does those two steps.
     */
    private void initCloudPlayer() {
        Logger2.info("CloudPlayBackFragment", "initQPlayer");
        if (cloudPlayer == null && getActivity() != null) {

            // 播放设置中选择了播放器
            IDebugApi debugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
            // A missing debug service counts as the switch off, which selects player type 2.
            final boolean isNewPlayer = debugApi != null && debugApi.isEnableQLPlayer();
            aiPlayerType = isNewPlayer ? 1 : 2;

            cloudPlayer = new CloudPlayer(getActivity().getApplicationContext(), aiPlayerType);
            cloudPlayer.getView().setId(getVideoViewID());
            playerLayout.addView(cloudPlayer.getView());

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cloudPlayer.getView().getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            // Panorama sizing: the top row, the video area, the player frame and the player view
            // all become screen width by getVideoHeight().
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
     * Decides whether this device can play cloud recordings. vasExpireTime is in seconds and is
     * compared with the current time divided by 1000: with expiry 1,000,100 and now 1,000,200 the
     * service counts as expired and the -1 page is shown. When contact.isVasReNew is set the
     * expiry check is skipped and loading proceeds.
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

    /**
     * Fills the date strip with 90 days ending today, today selected. The strip takes six sevenths
     * of the screen width in integer steps: 1080 px gives 1080 / 7 = 154, times 6 = 924 px.
     */
    private void initDateRv() {
        ViewGroup.LayoutParams layoutParams = dateRv.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(mContext) / 7 * 6;
        dateRv.setLayoutParams(layoutParams);
        DensityUtils.getScreenWidth(mContext);

        datePickerCalendar.setTime(new Date(System.currentTimeMillis()));
        tvFilterDate.setText(DateUtils.formatWithPattern(System.currentTimeMillis(), "dd"));

        // 最近90天，最后一天为今天
        int delta = 90;
        long curTime = System.currentTimeMillis();
        // First day of the range: 89 days before now, so the last of the 90 entries is today. The
        // int product 89 * 24 * 3600 = 7,689,600 is formed before the long multiply and fits.
        long dataStartTime = curTime - (delta - 1) * 24 * 3600 * 1000L;

        List<DateItem> cloudDateItems = new ArrayList<>();
        for (int i = 0; i < delta; i++) {
            DateItem item = new DateItem();
            item.selected = (i == delta - 1);

            long curDataTime = dataStartTime + i * 24 * 3600 * 1000L;
            item.text = DateUtils.formatWithPattern(curDataTime, "MM/dd");
            // Each entry keys on its day start, which initDatePickerData compares by day string
            // and setSelectDay uses for highlighting.
            item.timeMillis = DateUtils.getDayStartMillis(curDataTime);
            item.selectedTextColor = getResources().getColor(R.color.date_text_selected);
            item.defaultTextColor = getResources().getColor(R.color.date_text_normal);
            cloudDateItems.add(item);
        }
        dateRv.setNewData(cloudDateItems);

        dateRv.setOnDateSelectListener(this);
    }

    /**
     * Time picker with zero-padded hour (00-23) and minute (00-59) columns, built once and reused
     * by showPickTimeDialog.
     */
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

    /**
     * 播放超时检测，超时仍未播放则提示失败
     */
    public class PlayTimeoutTask extends TimerTask {
        /**
         * Runs on the Timer thread 10 s after startPlayVideo; if rendering has not started by then
         * it posts the failure notice to the UI thread, and does nothing once the fragment is
         * detached.
         */
        @Override
        public void run() {
            Logger2.info(TAG, "PlayTimeoutTimerTask run");
            if (!isPlaying) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> showPlayFailedNotice());
                }
            }
        }
    }

    /**
     * Registers the callbacks that drive playback on the current player; the callbacks read the
     * player through getCloudPlayer each time instead of keeping this local copy.
     */
    private void initPlayerListener() {
        PlayerApi cloudPlayer = this.cloudPlayer;
        if (cloudPlayer == null) {
            return;
        }
        cloudPlayer.setPlayerListener(new PlayerCallbackAdapter() {

            // End of a segment: pause, then start the first segment whose start lies after the
            // ruler time. If that is the segment that just played, the one after it is used; with
            // no later segment the page shows paused and isPlayFinished stays set.
            @Override
            public void onCompletion() {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onComplete()");
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                PlayerApi cloudPlayer = CloudPlayBackFragment.getCloudPlayer(fragment);
                if (cloudPlayer != null) {
                    cloudPlayer.pause();
                }
                fragment.isPlayFinished = true;

                // Real time where playback stopped: a segment 10:00-10:10 ends with the ruler near
                // 10:10, so a following segment starting at 10:30 is the first one later than that
                // and plays next.
                long finishedStartTime = CloudPlayBackFragment.getTimebarView(fragment).getCurrentMillisTime()
                        - fragment.timestamp;
                List lists = fragment.curPlayBackListResult;
                //播放列表不为空
                if (lists != null && !lists.isEmpty()) {
                    for (int i = 0; i < fragment.curPlayBackListResult.size(); i++) {
                        VasPlayBackListResult item = fragment.curPlayBackListResult.get(i);
                        if (item.getStarttime() > finishedStartTime) {
                            VasPlayBackListResult vasPlayBackListResult = item;
                            VasPlayBackListResult current = fragment.curPlayBackItem;
                            if (current != null && current.getStarttime() == vasPlayBackListResult.getStarttime()
                                    && current.getEndtime() == vasPlayBackListResult.getEndtime()) {
                                Logger2.error("CloudPlayBackFragment", "onComplete failure:current play happen exception:"
                                        + fragment.curPlayBackItem.getUrl());
                                //如果当前已经是最后一个item，不需要继续播放
                                if (i >= fragment.curPlayBackListResult.size() - 1) {
                                    Logger2.error("CloudPlayBackFragment", "onComplete failure:no more data for play");
                                    break;
                                }
                                vasPlayBackListResult = fragment.curPlayBackListResult.get(i + 1);
                            }
                            Logger2.info("CloudPlayBackFragment", "onComplete(), play next: vasPlayBackListResult = " + vasPlayBackListResult);
                            CloudPlayBackFragment.setCurPlayBackItem(fragment, vasPlayBackListResult);
                            CloudPlayBackFragment.getTimebarView(fragment).setCurrentMillisTime(vasPlayBackListResult.getStarttime()
                                    + fragment.timestamp);
                            fragment.startPlayVideo(vasPlayBackListResult.getUrl());
                            // A next segment is playing, so the play button goes back to toggling
                            // pause.
                            fragment.isPlayFinished = false;
                            return;
                        }
                    }
                    // No later segment: paused state is shown and isPlayFinished stays true, so
                    // the play button restarts the segment.
                    fragment.showPauseStatus();
                } else {
                    Logger2.error("CloudPlayBackFragment", "onComplete failure:play list is empty");
                    fragment.showPauseStatus();
                }
            }


            @Override
            public void onInfo(int type, int extra, long data) {
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;

                // 10001 is handled as preparation and 30008 as pause; 10004 is a progress tick; 3
                // marks rendering and stops the timeout. Codes 3, 10002 and 200 continue to the
                // shared handling after the switch; other codes only reach the base class.
                switch (type) {
                    case 10001:
                        onPrepared(extra);
                        super.onInfo(type, extra, data);
                        return;
                    case 200:
                        if (AppBuildInfo.isDebug) {
                            Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo：what = MEDIA_INFO_CONNECTED, extra = " + extra);
                        }
                        break;
                    case 3:
                        Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo：what = MEDIA_INFO_VIDEO_RENDERING_START" + ", extra = " + extra + " ms");
                        // Rendering began: PlayTimeoutTask will no longer raise the failure
                        // notice, and an open retry dialog is closed.
                        fragment.isPlaying = true;
                        fragment.cancelTimeoutTask();
                        if (fragment.retryDialog != null) {
                            if (fragment.retryDialog.isShowing()) {
                                fragment.retryDialog.dismiss();
                            }
                        }
                        break;
                    case 10002:
                        Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo：what = MEDIA_INFO_AUDIO_RENDERING_START" + ", extra = " + extra);
                        break;

                    case 30008://暂停状态
                        Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo：MEDIA_INFO_STATE_CHANGED_PAUSED, extra = " + extra);
                        fragment.showPauseStatus();
                        super.onInfo(type, extra, data);
                        return;

                    case 10004:
                        fragment.cancelRotationAnimator();
                        VasPlayBackListResult playingItem = fragment.curPlayBackItem;
                        // Progress ticks are ignored during a drag, after clearData and without a
                        // current segment, so the ruler keeps the user's position.
                        if (!fragment.isDragSeek && !fragment.isClearData
                                && playingItem != null) {
                            // Converts the player's reported position (extra) into ruler time for
                            // the current segment; smoothUpdateTime subtracts timestamp again for
                            // the clock text.
                            long playTime = CloudPlayBackFragment.getCloudPlayer(fragment)
                                    .calculateSeekPosition(playingItem.getStarttime(), extra, fragment.timestamp);
                            // Forces the ruler to follow when 3000 ms have passed since its last
                            // update; otherwise smoothUpdateTime only applies small moves.
                            fragment.smoothUpdateTime(playTime,
                                    Math.abs(System.currentTimeMillis()
                                            - fragment.lastUpdateRulerTime.longValue()) >= 3000L);
                            fragment.showPlayingStatus();
                        }
                        super.onInfo(type, extra, data);
                        return;

                    default:
                        super.onInfo(type, extra, data);
                        return;
                }

                // Shared path for codes 200, 3 and 10002: hide the spinner, then stop if the day
                // was cleared meanwhile.
                fragment.cancelRotationAnimator();

                if (fragment.isClearData) {
                    Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo(what = " + type + ", extra = " + extra + "), isClearData == true");
                    return;
                }

                // Only render starts (codes 3 and 10002) apply pending seeks and switch the page
                // to playing.
                if (3 == type ||
                        10002 == type) {

                    if (fragment.getActivity() != null) {
                        // Pending seeks run on the UI thread after the new source has started
                        // rendering.
                        fragment.getActivity().runOnUiThread(() -> {
                            if (CloudPlayBackFragment.getCloudPlayer(fragment) != null) {
                                String currentDay = DateUtils.getCurrentDate();
                                String requestDay = fragment.curRequestTime;
                                //播放的是当前天日期的回看，首次播放时跳到最后一分钟
                                if (currentDay.equals(requestDay) && fragment.isFirstPlay) {
                                    // Today's first render jumps to one minute before the end: a
                                    // 600,000 ms recording seeks to 540,000 and the ruler goes to
                                    // segment start + 540,000 + timestamp. A recording of 60 s or
                                    // less gets no jump.
                                    fragment.isFirstPlay = false;
                                    long finalTime = CloudPlayBackFragment.getCloudPlayer(fragment).duration() - 1 * 60 * 1000;
                                    if (finalTime > 0) {
                                        CloudPlayBackFragment.getCloudPlayer(fragment).seekTo(finalTime);
                                        CloudPlayBackFragment.getTimebarView(fragment).setCurrentMillisTime(
                                                fragment.curPlayBackItem.getStarttime() + finalTime
                                                        + fragment.timestamp);
                                    }
                                } else if (fragment.isDragSeek) {
                                    //拖拽之后播放时间为准
                                    fragment.isDragSeek = false;
                                    // Pending drag offset; a non-negative value is sought and the
                                    // player restarted, a negative one only restarts it.
                                    long duration = fragment.needSeekDuration;
                                    if (duration >= 0) {
                                        CloudPlayBackFragment.getCloudPlayer(fragment).seekTo(duration);
                                    }
                                    CloudPlayBackFragment.getCloudPlayer(fragment).start(0);
                                }

                                // A segment chosen by time in showTimeRuler seeks to seekPosition
                                // here, then the clock and the ruler move to segment start +
                                // seekPosition.
                                if (fragment.isSelectNeedSeek) {
                                    fragment.isSelectNeedSeek = false;
                                    CloudPlayBackFragment.getCloudPlayer(fragment).seekTo(CloudPlayBackFragment.getSeekPosition(fragment));
                                    CloudPlayBackFragment.getCloudPlayer(fragment).start(0);
                                    VasPlayBackListResult vasPlayBackListResult = fragment.curPlayBackItem;
                                    if (vasPlayBackListResult != null) {
                                        CloudPlayBackFragment.getTimeView(fragment).setTime(DateUtils.formatDateTimeSeconds(vasPlayBackListResult.getStarttime()
                                                + CloudPlayBackFragment.getSeekPosition(fragment)
                                        ));
                                        CloudPlayBackFragment.getTimebarView(fragment).setCurrentMillisTime(vasPlayBackListResult.getStarttime()
                                                + CloudPlayBackFragment.getSeekPosition(fragment)
                                                + fragment.timestamp
                                        );
                                    }
                                }
                            }

                        });
                    }
                    // These run at once, before the seeks posted above.
                    fragment.showPlayingStatus();
                    fragment.isPlayFinished = false;
                    CloudPlayBackFragment.getRlDefaultBg(fragment).setVisibility(View.GONE);
                    // The first render start also triggers the one-time network tip.
                    fragment.checkMobileFlow();
                }
                super.onInfo(type, extra, data);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                super.onVideoSizeChanged(width, height);
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                // The stored size sizes the watermark overlay in startScreenShot.
                fragment.videoWidth = width;
                fragment.videoHeight = height;
                Logger2.info("CloudPlayBackFragment", "player onSizeChanged(width = " + width + ", height = " + height + ")");
            }

            // Called from onInfo code 10001. Applies the stored mute state and speed to the new
            // source, hides the loading views, marks the page prepared and, in portrait, shows
            // both function bars and hides them again after 5 s unless the download bar is
            // showing.
            public void onPrepared(int preparedTime) {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onPrepare(preparedTime = " + preparedTime + ")");
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                fragment.cancelRotationAnimator();

                if (fragment.isClearData) {
                    Logger2.info("CloudPlayBackFragment", "PLPlayer.onPrepare(preparedTime = " + preparedTime + "), isClearData == true");
                    return;
                }

                Handler timeOutHandler = CloudPlayBackFragment.getTimeOutHandler(fragment);
                if (timeOutHandler != null) {
                    // The player is ready, so the pending message 17 posted by onDetectionClick is
                    // dropped.
                    timeOutHandler.removeMessages(17);
                }

                //准备完成后，按当前是否静音关闭或打开声音
                if (fragment.mIsCloseVoice) {
                    fragment.closeVoice();
                } else {
                    fragment.openVoice();
                }
                CloudPlayBackFragment.getRlDefaultBg(fragment).setVisibility(View.GONE);
                CloudPlayBackFragment.this.hideLoadding();
                fragment.isPrepare = true;

                PlayerApi cloudPlayer = CloudPlayBackFragment.getCloudPlayer(fragment);
                if (cloudPlayer != null) {
                    // The rate chosen earlier carries over to each new source.
                    cloudPlayer.setPlayRate(fragment.playSpeed);
                }

                if (!fragment.isLandscape) {
                    fragment.rlFunctionBar.setVisibility(View.VISIBLE);
                    fragment.rlFunctionBar2.setVisibility(View.VISIBLE);

                    //5s后若面板未显示，则隐藏功能栏
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer fires on its own thread; the UI change is posted back only
                            // while the fragment is attached.
                            if (CloudPlayBackFragment.this.getActivity() != null) {
                                CloudPlayBackFragment.this.getActivity().runOnUiThread(() -> {
                                    // The bars are hidden only while the download bar is gone, so
                                    // a range selection in progress keeps its layout.
                                    if (fragment.rlDwonloadBar.getVisibility() == View.GONE) {
                                        fragment.rlFunctionBar.setVisibility(View.GONE);
                                        fragment.rlFunctionBar2.setVisibility(View.GONE);
                                    }

                                });
                            }

                        }
                    }, 5 * 1000);
                }
            }

            public void onSeekComplete() {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onSeekComplete()");
            }

            // Tap on the video surface, logged as a click: toggles overlays unless a download
            // range is being selected. Landscape shows or hides the title, timeline and function
            // bar together by isShowTimeLine; portrait does the same for the two function bars by
            // isShowFunc, doing nothing while isShowSpeedWindow is set.
            @Override
            public void onVideoViewCreated(View videoView, int textureViewIndex) {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onClick(PLVideoTextureView)");
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                if (!CloudPlayBackFragment.getTimebarView(fragment).getIsSelectArea()) {
                    if (fragment.isLandscape) {
                        if (fragment.landSpeedView.getVisibility() == View.VISIBLE) {
                            fragment.landSpeedView.hide();
                        }

                        if (fragment.isShowTimeLine) {
                            CloudPlayBackFragment.getRlLandscapeHalfScreenTitle(fragment).setVisibility(View.VISIBLE);
                            fragment.llTimeLineLandscape.setVisibility(View.VISIBLE);
                            fragment.llLandscapeFunctionBar.setVisibility(View.VISIBLE);
                        } else {
                            fragment.llTimeLineLandscape.setVisibility(View.GONE);
                            CloudPlayBackFragment.getRlLandscapeHalfScreenTitle(fragment).setVisibility(View.GONE);
                            fragment.llLandscapeFunctionBar.setVisibility(View.GONE);
                        }
                        fragment.isShowTimeLine = !fragment.isShowTimeLine;
                    } else {
                        if (fragment.isShowSpeedWindow) {
                            Logger2.info("CloudPlayBackFragment", "PLPlayer.onClick(PLVideoTextureView), showSpeedWindow");
                        } else {
                            if (fragment.isShowFunc) {
                                fragment.rlFunctionBar.setVisibility(View.VISIBLE);
                                fragment.rlFunctionBar2.setVisibility(View.VISIBLE);
                            } else {
                                fragment.rlFunctionBar.setVisibility(View.GONE);
                                fragment.rlFunctionBar2.setVisibility(View.GONE);
                            }
                            fragment.isShowFunc = !fragment.isShowFunc;
                        }

                    }
                }
            }

            // Reports playback errors to the shell's statistics and returns true to mark the error
            // as handled.
            @Override
            public boolean onInfoHandled(int code, String detailMessage, String detailMessage2) {
                Logger2.error("CloudPlayBackFragment", "PLPlayer.onError(errorCode = " + code + ")");

                final IAppShellApi appShellApi = ServiceLocator.getInstance().getApi(IAppShellApi.class);
                if (appShellApi != null) {
                    appShellApi.staticsPlayError(detailMessage, detailMessage2);
                }
                return true;
            }

            // Screenshot result from the player, handled on the host activity's UI thread: a
            // non-empty path with code 0 becomes currentScreenShotFile and is shown; anything else
            // shows the failure toast.
            @Override
            public void onRecordFinished(int errorCode, String result, @NonNull List<String> list, @NonNull View view) {
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                CloudPlayBackFragment.getPlayBackListActivity(fragment).runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(result) && errorCode == 0) {
                        CloudPlayBackFragment.setCurrentScreenShotFile(fragment, result);
                        fragment.showSnapShotResult(result, view);
                    } else {
                        Logger2.info("CloudPlayBackFragment", "onSnapShot failure:code:" + errorCode + "; result:" + result);
                        Toaster.showShortResAlt(R.string.screen_shot_failed);
                    }
                });
            }

            // Screenshot delivered as raw image bytes: decoded and saved to a new screenshot path
            // for this device and user, then shown like a file result. Any exception while saving,
            // or null bytes, shows the failure toast.
            public void onSnapShot(byte[] imgData) {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onSnapShot(imgData)");
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                CloudPlayBackFragment.getPlayBackListActivity(fragment).runOnUiThread(() -> {
                    if (imgData != null) {
                        try {
                            IScreenshotApi iScreenshotApi = ServiceLocator.getInstance().getApi(IScreenshotApi.class);
                            CloudPlayBackFragment.setCurrentScreenShotFile(fragment, iScreenshotApi.getScreenShotPath(
                                    CloudPlayBackFragment.getContact(fragment), CloudPlayBackFragment.getUserId(fragment), 0));
                            BitmapUtils.saveBitmap(BitmapFactory.decodeByteArray(imgData, 0, imgData.length),
                                    fragment.currentScreenShotFile);
                            fragment.showSnapShotResult(fragment.currentScreenShotFile, null);
                        } catch (Exception e) {
                            Logger2.info("CloudPlayBackFragment", "PLPlayer.onSnapShot(imgData), snapShot error:" + e.getMessage());
                            Toaster.showShortResAlt(R.string.screen_shot_failed);
                        }
                    } else {
                        Logger2.info("CloudPlayBackFragment", "PLPlayer.onSnapShot(imgData), snapShot imgData is null");
                        Toaster.showShortResAlt(R.string.screen_shot_failed);
                    }
                });
            }
        });
    }

    public interface OnActionListener {
        void onAction();
    }

    /**
     * Configures the ruler for cloud time and routes its gestures: a drag pauses playback and
     * labels the time, a finished drag seeks through dragSeekToPosition, and an area selection
     * becomes the download range in startTime and endTime.
     */
    private void initTimeBarView() {
        Logger2.info("CloudPlayBackFragment", "initTimeBarView()");
        timebarView.setScaleLevel(3);
        timebarView.setIsSDCardTime(false);
        // Starts at the present moment, shifted into ruler time.
        timebarView.setCurrentMillisTime(System.currentTimeMillis() + timestamp);
        timebarView.setTimePartList(playbackVideoDataList);
        timebarView.setOnTimeChangedListener(new TimeRuleView.TimeRuleListener() {
            @Override
            public void onTimeChanged(int longTime, int videoType) {
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                // longTime is in seconds: 36,000 becomes 36,000,000 ms before the offset is
                // removed.
                fragment.currentTimeMillis = longTime * 1000L - fragment.timestamp;
            }

            @Override
            public void onScrollCancel() {
                Logger2.info("CloudPlayBackFragment", "onScrollCancel(..)");
                // A cancelled drag leaves no drag seek pending.
                CloudPlayBackFragment.this.isDragSeek = false;
            }

            @Override
            public void onScrollFinished(int currentTime, int videoType, boolean hasMoveRight) {
                Logger2.info("CloudPlayBackFragment", "onScrollFinished(..), currentTime = " + currentTime + ", videoType = " + videoType + ", hasMoveRight = " + hasMoveRight);
                translateYAnimator(false);
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                VideoProTextView proTextView = fragment.tvCurTime;
                proTextView.setShowArrow(true);
                // Ruler seconds to ruler milliseconds; the offset is removed below before seeking.
                long playPosition = currentTime * 1000L;
                proTextView.setCurText(!hasMoveRight, DateUtils.formatHms(playPosition - fragment.timestamp));
                if (fragment.curPlayBackItem != null) {
                    Logger2.info("CloudPlayBackFragment", "onBarMoveFinish: " + DateUtils.formatHms(playPosition - fragment.timestamp) + "The video start time:" + DateUtils.formatHms(fragment.curPlayBackItem.getStarttime()));
                    // A reading of -1 is treated as no position: the no-video message is shown
                    // instead of a seek.
                    if (currentTime == -1) {
                        showMsg(getStringByResId(R.string.O4));
                    } else {
                        fragment.dragSeekToPosition(playPosition - fragment.timestamp, fragment.curPlayBackListResult);
                    }
                } else {
                    // Without a current segment there is nothing to seek in, so playback pauses
                    // and the no-video message is shown.
                    PlayerApi player = CloudPlayBackFragment.getCloudPlayer(fragment);
                    if (player != null && player.isPlaying()) {
                        Logger2.debug("CloudPlayBackFragment", "pausePlay");
                        CloudPlayBackFragment.getCloudPlayer(fragment).pause();
                    }
                    showMsg(getStringByResId(R.string.O4));
                }
            }

            @Override
            public void onScrollStart() {
                Logger2.info("CloudPlayBackFragment", "onScrollStart(..)");
                // Marks the drag so progress ticks stop moving the ruler until it ends.
                CloudPlayBackFragment.this.isDragSeek = true;
            }

            @Override
            public void onSelectMax() {
                Logger2.info("CloudPlayBackFragment", "TimeRuleView.OnTimeChangedListener.onSelectMax(..)");
                // Rate-limited so repeated hits on the maximum do not stack messages.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showMsg(getStringByResId(R.string.P4));
            }

            @Override
            public void onMoving(int currentTime, boolean hasMoveRight) {
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                PlayerApi player = CloudPlayBackFragment.getCloudPlayer(fragment);
                // Dragging pauses playback; the label shows the time under the cursor and the drag
                // direction.
                if (player != null && player.isPlaying()) {
                    Logger2.info("CloudPlayBackFragment", "onMoving(..), pausePlay");
                    CloudPlayBackFragment.getCloudPlayer(fragment).pause();
                }
                fragment.tvCurTime.setShowArrow(true);
                fragment.tvCurTime.setCurText(hasMoveRight,
                        DateUtils.formatHms(currentTime * 1000L - fragment.timestamp));
            }

            // Area selection for download: the ruler start and end become real times in startTime
            // and endTime, and the label shows both as H:M:S on the UI thread.
            @Override
            public void onSelectTime(long dStartTime, long dEndTime) {
                Logger2.info("CloudPlayBackFragment", "onSelectTime, dStartTime = " + dStartTime + ", dEndTime = " + dEndTime);
                try {
                    CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                    long dayTimestamp = fragment.timestamp;
                    fragment.startTime = dStartTime - dayTimestamp;
                    fragment.endTime = dEndTime - dayTimestamp;
                    fragment.tvCurTime.setShowArrow(false);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            fragment.tvCurTime.setCurText(false, DateUtils.formatHms(CloudPlayBackFragment.getStartTime(fragment)) + " - " + DateUtils.formatHms(fragment.endTime));
                            Logger2.info("CloudPlayBackFragment", "onSelectTime format startTime:" + DateUtils.formatHms(CloudPlayBackFragment.getStartTime(fragment)) + ", endTime:" + DateUtils.formatHms(fragment.endTime));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Accepts a download range when at least one segment overlaps it: the range starts inside a
     * segment, ends inside one, or encloses one. Example: 10:05-10:20 against segment 10:00-10:10
     * matches because 10:05 lies inside; a range touching no segment gives a count of 0 and is
     * rejected.
     */
    private boolean isCanDownload(long startTime, long endTime, List<VasPlayBackListResult> datas) {
        int i = 0;
        if (datas == null) {
            Logger2.info("CloudPlayBackFragment", "isCanDownload(..), start = " + startTime + ", end = " + endTime + ", datas == null");
        } else {
            Logger2.info("CloudPlayBackFragment", "isCanDownload(..), start = " + startTime + ", end = " + endTime + ", datas.szie = " + datas.size());
        }
        for(VasPlayBackListResult data: datas){
            if ((data.getStarttime() <= startTime && startTime <= data.getEndtime())
                    || (data.getStarttime() <= endTime && endTime <= data.getEndtime())
                    || (startTime < data.getStarttime() && endTime > data.getEndtime())) {
                i++;
            }
        }
        Logger2.debug("CloudPlayBackFragment","count="+i + ","+(i >= 1));
        return i >= 1;
    }

    /**
     * Panorama when the model service lists the device as panoramic, or when the contact itself
     * reports it.
     */
    private boolean isPanorama() {
        IDevModelInfoApi ability = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        if (ability != null && contact != null && ability.isPanoDev(contact.contactId)) {
            return true;
        } else if (contact != null && contact.isPanorama()) {
            return true;
        }
        return false;
    }

    /**
     * All must hold: a contact, cloud playback support, add type and contact type both other than
     * 2, getSupportVas() equal to 2, and the isSupportVas flag.
     */
    private boolean isSupportVas() {
        return contact != null
                && VasGetInfoUtils.isCloudPlaybackSupported()
                && contact.getAddType() != 2
                && contact.contactType != 2
                && contact.getSupportVas() == 2
                && contact.isSupportVas;
    }

    /**
     * Event grid tap: the event start in seconds becomes ms, the ruler moves there and
     * dragSeekToPosition plays it. Items that are not events, such as titles, are ignored.
     */
    private void onDetectionClick(int position, EventListItem item, View view) {
        Logger2.info("CloudPlayBackFragment", "onDetectionClick(..), curPlayBackItem = " + curPlayBackItem);
        if (item instanceof EventInfo) {
            translateYAnimator(false);
            Handler handler = this.timeOutHandler;
            if (handler != null) {
                // Posts message 17 after 60 s; handleMsg then hides the loading views if the
                // player still has not prepared.
                handler.sendEmptyMessageDelayed(17, 60000L);
            }
            long playPosition = ((EventInfo) item).getStartTime() * 1000L;
            if (curPlayBackItem != null) {
                // The ruler moves first so it shows the event time even when the seek leads to a
                // reload.
                timebarView.setCurrentMillisTime(timestamp + playPosition);
                dragSeekToPosition(playPosition, curPlayBackListResult);
                return;
            }
            if (cloudPlayer != null && cloudPlayer.isPlaying()) {
                Logger2.info("CloudPlayBackFragment", "onDetectionClick(..), pausePlay");
                cloudPlayer.pause();
            }
            showMsg(getStringByResId(R.string.O4));
        }
    }

    private void onHideTimeLineClick(View view) {
        translateYAnimator(false);
    }

    /**
     * Continues auto-open once the view model has decided. SILENT starts a quiet enable whose
     * callbacks check that the same view and player are still current and store the outcome per
     * device; RETRY goes through the normal toggle. The Unit result serves the Kotlin callback.
     */
    private Unit onAutoOpenActionResolved(PlayerApi player, String deviceId, View rootView,
            PlaybackAIDefinitionVM.AutoOpenAction action) {
        // A result that arrives after the captured player was released (replaced) is dropped.
        if (player != cloudPlayer) {
            return Unit.INSTANCE;
        }
        if (action == PlaybackAIDefinitionVM.AutoOpenAction.SILENT) {
            aiOperationJob = aiDefinitionVM.autoOpenSilent(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                    deviceId, player, new PlaybackAIDefinitionVM.AutoOpenCallback() {
                @Override
                public boolean isCurrent() {
                    return CloudPlayBackFragment.this.getView() == rootView
                            && CloudPlayBackFragment.getCloudPlayer(CloudPlayBackFragment.this) == player;
                }

                @Override
                public Size getSize() {
                    return new Size(player.getVideoWidth(), player.getVideoHeight());
                }

                @Override
                public void onResult(boolean opened) {
                    // The outcome is stored for the device even after the view has gone; the
                    // buttons are resynced only for the same view.
                    PlaybackSettings.getInstance().setAiOpenResult(deviceId, opened);
                    if (CloudPlayBackFragment.this.getView() == rootView) {
                        CloudPlayBackFragment.syncAiSelection(CloudPlayBackFragment.this);
                    }
                }
            });
        } else if (action == PlaybackAIDefinitionVM.AutoOpenAction.RETRY) {
            toggleAIDefinition();
        }
        return Unit.INSTANCE;
    }

    private void onAiDefinitionClick(View view) {
        toggleAIDefinition();
    }

    private void onAiDefinitionToggle(View view) {
        toggleAIDefinition();
    }

    /**
     * Only state for the current device is rendered.
     */
    private void onAiDefinitionChanged(PlaybackAIDefinitionVM.UiState state) {
        Contact contact = this.contact;
        if (contact != null && contact.contactId.equals(state.getDeviceId())) {
            renderAIDefinition(state);
        }
    }

    /**
     * Finishes resetQPlayer after any AI job has stopped. The reset is dropped if the view or
     * player changed in between; otherwise the old player is released, its view removed, a new
     * player built and the last URL played again.
     */
    private void onResetPlayer(View player, PlayerApi playerStateController) {
        // Cleared first so a dropped reset does not block later ones.
        aiPlayerResetPending = false;
        if (getView() != player || cloudPlayer != playerStateController || player == null) {
            return;
        }
        if (playerStateController != null) {
            playerStateController.release();
        }
        // removeAllViews detaches the old player view before initCloudPlayer adds the new one.
        playerLayout.removeAllViews();
        cloudPlayer = null;
        // cloudPlayer must be null here for initCloudPlayer to build a new player.
        initCloudPlayer();
        startPlayVideo(currentPlayUrl);
    }

    private void hideSpeedView() {
        tvSpeed.setVisibility(View.GONE);
    }

    /**
     * Opens the image viewer for a saved screenshot; returns null in place of Unit.
     */
    private Unit toImageSee(String picUrl, boolean isUrlPic) {
        ImageSeeApi imageSeeApi = ServiceLocator.getInstance().getService(ImageSeeApi.class);
        if (imageSeeApi == null) {
            return null;
        }

        imageSeeApi.startImageSeeActivity(
                contact.contactId,
                picUrl,
                isUrlPic
        );
        return null;
    }

    private void resetSpeedWindowFlag() {
        isShowSpeedWindow = false;
    }

    /**
     * Keeps isShowSpeedWindow set for 500 ms after the speed popup closes, so during that time a
     * tap on the video surface does not toggle the portrait bars.
     */
    private void onSpeedWindowDismissed() {
        timeOutHandler.postDelayed(() -> resetSpeedWindowFlag(), 500L);
    }

    private void onTimeLineAnimatorUpdate(ConstraintLayout.LayoutParams layoutParams, ValueAnimator animator) {
        svLandscapeTimeLineParent.setLayoutParams(layoutParams);
    }

    /**
     * Tries AI auto-open once per view: type 2 player, resumed and visible, with a prepared
     * segment on screen. The player, view and device id are captured so the answer can be checked
     * against the state that was current when the request was made.
     */
    private void maybeAutoOpenAIDefinition() {
        if (!aiAutoOpenAttempted && aiDefinitionVM != null && contact != null && aiPlayerType == 2
                && cloudPlayer != null && isResumed() && !isHidden() && !noVideoStatus && curPlayBackItem != null
                && isPrepare) {
            // Set before the async call so later render starts do not ask again; onViewCreated
            // resets it.
            aiAutoOpenAttempted = true;
            PlayerApi player = cloudPlayer;
            View view = getView();
            String contactId = contact.contactId;
            aiDefinitionVM.resolveAutoOpenAsync(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), contactId,
                    action -> onAutoOpenActionResolved(player, contactId, view, action));
        }
    }

    /**
     * Switches the page to the calendar's day. optionType true keeps timeOption, false resets it.
     * A cached list for that day is shown at once (an empty one only shows the no-video message);
     * otherwise the presenter is asked to load it. The date label and strip follow in every case
     * past the null check.
     */
    private void onDateSelected(Calendar datePickerCalendar, boolean autoScroll, boolean optionType) {
        Logger2.info("CloudPlayBackFragment", "onDateSelected(..), daySelectedCalendar = " + datePickerCalendar
                + ", autoScroll = " + autoScroll + ", optionType = " + optionType);
        if (datePickerCalendar == null) {
            return;
        }
        if (cloudPlayer != null) {
            cloudPlayer.pause();
        }
        String selectedDate = DateUtils.formatDate(datePickerCalendar.getTimeInMillis());
        Logger2.info("CloudPlayBackFragment", "onDateSelected(..), selectedDate = " + selectedDate);
        curRequestTime = selectedDate;
        // The calendar's hour and minute become the picked time that showTimeRuler applies.
        chooseHour = (byte) datePickerCalendar.get(Calendar.HOUR_OF_DAY);
        chooseMinute = (byte) datePickerCalendar.get(Calendar.MINUTE);
        List<VasPlayBackListResult> list = palybackListForDate.get(curRequestTime);
        if (!optionType) {
            timeOption.setValue(3, 3);
        }
        Logger2.info("CloudPlayBackFragment", "onDateSelected(..), currentDay = " + currentDay);
        // use the cached list of the day, else ask the presenter for it
        if (list != null) {
            if (list.size() > 0) {
                this.datePickerCalendar = datePickerCalendar;
                Logger2.info("CloudPlayBackFragment", "onDateSelected(..), \u5b58\u5728\u4e86 \u5c31\u4e0d\u7528\u8bf7\u6c42\u4e86");
                if (list.size() == 0) {
                    Toaster.showShortRes(R.string.E);
                    return;
                }
                showTimeRuler(list.get(0), list);
            } else {
                Logger2.info("CloudPlayBackFragment", "onDateSelected(..), \u5b58\u5728\u4e86\u5c31\u4e0d\u7528\u8bf7\u6c42\u4e86");
                showMsg(getStringByResId(R.string.O4));
            }
        } else {
            Logger2.info("CloudPlayBackFragment", "onDateSelected(..), \u4e0d\u5b58\u5728\uff0c\u627e\u5427");
            // Cleared so the coming load is not ignored by the clearData guards in the player
            // callbacks.
            isClearData = false;
            presenter.loadPlaybackList();
        }
        tvFilterDate.setText(DateUtils.formatWithPattern(datePickerCalendar.getTimeInMillis(), "dd"));
        dateRv.setSelectDay(datePickerCalendar.getTimeInMillis());
    }

    /**
     * Static accessors used by the listeners and timer tasks in this class; each only returns a
     * field or forwards a call.
     */
    public static RelativeLayout getRlDefaultBg(CloudPlayBackFragment $this) {
        return $this.rlDefaultBg;
    }

    public static void syncAiSelection(CloudPlayBackFragment $this) {
        $this.syncAISelected();
    }

    public static RelativeLayout getRlDown(CloudPlayBackFragment $this) {
        return $this.rlDown;
    }

    public static void openCloudServicePage(CloudPlayBackFragment $this) {
        $this.toCloudService();
    }

    public static LinearLayout getRlFunctionBar(CloudPlayBackFragment $this) {
        return $this.rlFunctionBar;
    }

    public static void openVasBuyPage(CloudPlayBackFragment $this) {
        $this.toVasServiceBuyPage();
    }

    public static LinearLayout getRlFunctionBar2(CloudPlayBackFragment $this) {
        return $this.rlFunctionBar2;
    }

    public static void animateTimeLine(CloudPlayBackFragment $this, boolean down) {
        $this.translateYAnimator(down);
    }

    public static RelativeLayout getRlLandscapeHalfScreenTitle(CloudPlayBackFragment $this) {
        return $this.rlLandscapeHalfScreenTitle;
    }

    public static long getSeekPosition(CloudPlayBackFragment $this) {
        return $this.seekPosition;
    }

    public static long getStartTime(CloudPlayBackFragment $this) {
        return $this.startTime;
    }

    /**
     * 打开视频播放的声音
     */
    private void openVoice() {
        // Unmutes: both icons, full stereo volume and the stored preference false. cloudPlayer
        // must exist.
        Logger2.info("CloudPlayBackFragment", "openVoice()");
        mIsCloseVoice = false;
        iv_playback_mute.setImageResource(R.drawable.S6);
        playback_mute.setImageResource(R.drawable.S6);
        cloudPlayer.setStereoVolume(1.0F, 1.0F);
        ServiceLocator.getInstance().getService(IUserSettingApi.class).setPlayBackVoiceState(false);
    }
    /**
     * Replaces the player after AI work. A call while one is pending is ignored; the old player
     * and view are captured, the AI job cancelled, and onResetPlayer runs after the view model
     * confirms the cancel, or at once without a view model.
     */
    private void resetQPlayer() {
        if (aiPlayerResetPending) {
            return;
        }
        aiPlayerResetPending = true;
        PlayerApi oldPlayer = cloudPlayer;
        View targetView = getView();
        cancelAIOperation();
        Runnable finishReset = () -> onResetPlayer(targetView, oldPlayer);
        if (aiDefinitionVM != null) {
            aiDefinitionVM.cancelThen(aiOperationJob, finishReset);
        } else {
            finishReset.run();
        }
    }

    /**
     * Resumes the current segment unless it already finished, placing the ruler at segment start +
     * player position + timestamp.
     */
    private void resumeVideoPlay() {
        Logger2.info("CloudPlayBackFragment", "resumeVideoPlay()");
        if (curPlayBackItem != null && cloudPlayer != null && !isPlayFinished) {
            Logger2.debug("CloudPlayBackFragment", "resumeVideoPlay startPlay");
            cloudPlayer.start(0L);
            timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + cloudPlayer.getCurrentPosition() + timestamp);
        }
    }

    public static TimeRuleView getTimebarView(CloudPlayBackFragment fragment) {
        return fragment.timebarView;
    }

    /**
     * Runs the action at once when write permission is already held; otherwise the answer arrives
     * in permissionCombinedResult.
     */
    private void requestStoragePermission(int requestCode) {
        if (PermissionUtils.hasWriteStoragePermission(this)) {
            switchRequestCode(requestCode, null);
        } else {
            PermissionUtils.requestReadWriteStorage(getActivity(), requestCode, permissionCombinedResult);
        }
    }

    /**
     * Applies AI state to the buttons: shown only with a type 2 player and a displayable state,
     * locked without entitlement, trial bubble as the entitlement says, and the same free-trial
     * text in both orientations.
     */
    private void renderAIDefinition(PlaybackAIDefinitionVM.UiState state) {
        if (aiPortrait == null) {
            return;
        }
        aiDisplayable = cloudPlayer != null && aiPlayerType == 2 && state.getDisplayable();
        aiLocked = !state.getEntitlement().hasEntitlement();
        aiTrialVisible = state.getEntitlement().showFreePopup();
        aiPortrait.setVisibility(aiDisplayable ? View.VISIBLE : View.GONE);
        aiLandscape.setVisibility(aiDisplayable ? View.VISIBLE : View.GONE);
        String text = state.getEntitlement().getFreeTxt();
        aiTrialCountPortrait.setText(text);
        aiTrialCountLandscape.setText(text);
        syncAISelected();
        updateAiQualityOverlayViews();
    }

    /**
     * Shows the cached state at once if it belongs to this device, then asks for a fresh one,
     * which arrives through the LiveData observer set in onViewCreated.
     */
    private void refreshAIDefinition() {
        if (aiDefinitionVM == null || contact == null) {
            return;
        }
        PlaybackAIDefinitionVM.UiState cachedState = aiDefinitionVM.getState().getValue();
        if (cachedState != null && contact.contactId.equals(cachedState.getDeviceId())) {
            renderAIDefinition(cachedState);
        }
        aiDefinitionVM.refresh(contact.contactId);
    }

    /**
     * Builds an event part for one locally stored alarm inside segment result. The timestamp
     * parameter shadows the field; this.timestamp is the zone offset used for ruler parts. Every
     * call in this class passes 0, which makes the first test true.
     */
    private void parseEventData(final long timestamp, AlarmRecord record, VasPlayBackListResult result, long time) {
        long lastEventTime = NumberParser.INSTANCE.parseLongSafe(record.alarmTime);
        // A non-zero timestamp would skip alarms within 60 s of it.
        if (timestamp == 0 || Math.abs(timestamp - lastEventTime) > 60000) {
            if (result.getEndtime() >= lastEventTime && lastEventTime >= result.getStarttime()) {
                // The day start of time anchors the part to the day of the current segment.
                PlaybackPart data = new PlaybackPart(VideoType.VIDEO_DEFAULT, DateUtils.getDayStartMillis(time), result.getStarttime(), result.getEndtime());
                PlaybackVideoData playbackVideoData = new PlaybackVideoData(this.timestamp + result.getStarttime(), this.timestamp + result.getEndtime(), 2);
                data.setImgUrl(record.alarmPictruePath);
                data.setVideo(record.isLoad);
                // Alarm type codes pick the part's icon type; 45 and 63 also set the ruler part
                // type to 1.
                switch (record.alarmType) {
                    case 7:
                        data.setVideoType(VideoType.VIDEO_PIR);
                        break;
                    case 13:
                        data.setVideoType(VideoType.VIDEO_DOORBELL);
                        break;
                    case 45:
                    case 63:
                        data.setVideoType(VideoType.VIDEO_BODYDETECT);
                        playbackVideoData.setVideoType(1);
                        break;
                    case 3:
                    case 61:
                        data.setVideoType(VideoType.VIDEO_FORCE);
                        break;
                    default:
                        data.setVideoType(VideoType.VIDEO_MD);
                        break;
                }
                // the clip covers the minute before the alarm, or the first minute of the record
                if (lastEventTime >= (result.getStarttime() + 60000)) {
                    // Example: segment 10:00-10:30 with an alarm at 10:15 gives the clip
                    // 10:14-10:15; an alarm at 10:00:30 is less than a minute after the start, so
                    // the clip becomes 10:00-10:01.
                    data.setStartTime(lastEventTime - 60000);
                    data.setEndTime(lastEventTime);
                    playbackVideoData.setStartMillisClock(this.timestamp + lastEventTime - 60000);
                    playbackVideoData.setEndMillisClock(this.timestamp + lastEventTime);
                } else {
                    data.setStartTime(result.getStarttime());
                    data.setEndTime(result.getStarttime() + 60000);
                    playbackVideoData.setStartMillisClock(this.timestamp + result.getStarttime());
                    playbackVideoData.setEndMillisClock(result.getStarttime() + 60000 + this.timestamp);
                }
                data.setAlarmTime(record.alarmTime);
                playbackVideoDataList.add(playbackVideoData);
                detectionList.add(data);
            }
        }
    }

    public static WeakMessageHandler getTimeOutHandler(CloudPlayBackFragment fragment) {
        return fragment.timeOutHandler;
    }

    public static MonitorTimeView getTimeView(CloudPlayBackFragment fragment) {
        return fragment.timeView;
    }

    /**
     * Restores the stored mute state: a stored true means muted, since closeVoice writes true and
     * openVoice false.
     */
    private void setDefaultVolume() {
        Logger2.info("CloudPlayBackFragment", "setDefaultVolume()");
        boolean isOpenVoice = ServiceLocator.getInstance().getService(IUserSettingApi.class).getPlayBackVoiceState();
        if (!isOpenVoice) {
            openVoice();
        } else {
            closeVoice();
        }
    }


    /**
     * Sorts the event parts, has the presenter build grid items for the selected alarm types, and
     * installs a span lookup over exactly that item list.
     */
    private void setEventData() {
        Collections.sort(detectionList);
        final List items = presenter.buildItems(detectionList, allAlarmTypes);
        detectionAdapter.updateData(items, true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return CloudPlayBackFragment.this.getEventSpanSize(items, position);
            }
        });
    }


    /**
     * Applies a rate only when the player accepts it; then the overlay label shows for one second,
     * both speed texts update and playSpeed keeps the rate for later sources.
     */
    private void setSpeed(int speed) {
        Logger2.info("CloudPlayBackFragment", "setSpeed(" + speed + ")");

        if (cloudPlayer.setPlayRate(speed)) {
            tvSpeed.setVisibility(View.VISIBLE);
            tvSpeed.postDelayed(() -> hideSpeedView(), 1000);
            setSpeedTxt(speed);
            playSpeed = speed;
        }

    }

    /**
     * Texts exist for 1x, 2x, 4x and 8x; any other rate leaves them unchanged.
     */
    private void setSpeedTxt(int speed) {
        Logger2.info("CloudPlayBackFragment", "setSpeedTxt(" + speed + ")");

        switch (speed) {
            case 1:
                playFast.setText(R.string.xr);
                tvSpeed.setText(R.string.xr);
                landPlayFast.setText(R.string.xr);
                break;
            case 2:
                playFast.setText(R.string.Hr);
                landPlayFast.setText(R.string.Hr);
                tvSpeed.setText(R.string.Hr);
                break;
            case 4:
                playFast.setText(R.string.ir);
                landPlayFast.setText(R.string.ir);
                tvSpeed.setText(R.string.ir);
                break;
            case 8:
                playFast.setText(R.string.er);
                landPlayFast.setText(R.string.er);
                tvSpeed.setText(R.string.er);
                break;

        }
    }

    /**
     * Shows the calendar; a currentTime of -1 leaves its date unchanged. Nothing happens before
     * initCalendarViewDialog has run.
     */
    private void showCalendarDialog(Long currentTime, String selectTime) {
        if (calendarDialog != null) {
            calendarDialog.setSelectTime(selectTime);
            if (currentTime != -1) {
                calendarDialog.setCurrentDate(currentTime);
            }
            if (!TextUtils.isEmpty(selectTime)) {
                calendarDialog.setSelectTime(selectTime);
            }
            calendarDialog.show();
        }
    }

    /**
     * Shows the feature guide overlay on the activity content view unless hasShowFuncGuide reports
     * it seen, then chains to the gesture guide. An overlay already tagged cloud_guide is reused
     * rather than inflated again.
     */
    private void showFuncGuide() {
        Logger2.info("CloudPlayBackFragment", "showFuncGuide()");
        if (hasShowFuncGuide()) {
            checkGestureGuide();
            return;
        }
        guideParent = (ViewGroup) getActivity().findViewById(android.R.id.content);
        guide = (GuideRelayout) guideParent.findViewWithTag("cloud_guide");
        if (guide == null) {
            guide = (GuideRelayout) LayoutInflater.from(mContext).inflate(R.layout.guide_cloud_playback, null);
            LinearLayout llGuide = (LinearLayout) guide.findViewById(R.id.O6);
            ImageView ivGuideCompute = (ImageView) guide.findViewById(R.id.K6);
            ivGuideCompute.setImageResource(R.drawable.W);
            llGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudPlayBackFragment.this.guide.setVisibility(View.GONE);
                    // Dismissing the guide removes it from the content view and starts the gesture
                    // guide.
                    CloudPlayBackFragment.this.guideParent.removeView(CloudPlayBackFragment.this.guide);
                    CloudPlayBackFragment.this.checkGestureGuide();
                }
            });

        }
        guide.setTag("cloud_guide");
        guideParent.addView(guide);
    }

    /**
     * Leaves download mode: the portrait bars return (not in landscape) and the download bar
     * hides.
     */
    private void showFunctionBar() {
        Logger2.info("CloudPlayBackFragment", "showFunctionBar()");
        if (!isLandscape) {
            rlFunctionBar.setVisibility(View.VISIBLE);
            rlFunctionBar2.setVisibility(View.VISIBLE);
        }
        rlDwonloadBar.setVisibility(View.GONE);
    }

    private void showFunctionBarLandscape() {
        Logger2.info("CloudPlayBackFragment", "showFunctionBarLandscape()");
        llLandscapeFunctionBar.setVisibility(View.VISIBLE);
        rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);

        llLandscapeDownloadBar.setVisibility(View.GONE);
    }


    /**
     * Empty-day view over the video area: background and message shown, start button and second
     * text hidden.
     */
    private void showNoVideoView() {
        Logger2.info("CloudPlayBackFragment", "showNoVideoView()");
        rlDefaultBg.setVisibility(View.VISIBLE);
        llNotCloudStoragePage.setVisibility(View.VISIBLE);
        textView1.setVisibility(View.VISIBLE);
        textView1.setText(getResources().getString(R.string.U4));
        textView4.setVisibility(View.GONE);
        btnStartCloudStorage.setVisibility(View.GONE);
    }

    /**
     * Paused look: play icons switch and all three screenshot buttons are disabled.
     */
    private void showPauseStatus() {
        Logger2.info("CloudPlayBackFragment", "showPauseStatus()");
        play_iv.setImageResource(R.drawable.L5);
        play_land_iv.setImageResource(R.drawable.L5);
        ivScreenShotBtn.setEnabled(false);
        ivScreenShot.setEnabled(false);
        ivLandscapeScreenShot.setEnabled(false);
    }

    private void showPickTimeDialog(String hour, String min) {
        if (pickTimeDialog != null) {
            pickTimeDialog.setHour(hour);
            pickTimeDialog.setMin(min);
            pickTimeDialog.show();
        }
    }

    /**
     * Failure notice after the play timeout, skipped if the player is playing by now. The dialog
     * is built once and its right button finishes the host activity.
     */
    private void showPlayFailedNotice() {
        if (cloudPlayer.isPlaying()) {
            return;
        }
        if (retryDialog == null) {
            retryDialog = new CommonDialog.Builder(getContext())
                    .setMessage(getResources().getString(R.string.Ka))
                    .setRightButtonText(getResources().getString(R.string.on))
                    .create();
        }

        retryDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                requireActivity().finish();
            }
        });
        retryDialog.show();
    }


    /**
     * Playing look: AI auto-open is attempted first, then the AI buttons, play icons and
     * screenshot buttons are updated.
     */
    private void showPlayingStatus() {
        maybeAutoOpenAIDefinition();
        syncAISelected();
        play_iv.setImageResource(R.drawable.K5);
        play_land_iv.setImageResource(R.drawable.K5);
        ivScreenShotBtn.setEnabled(true);
        ivScreenShot.setEnabled(true);
        ivLandscapeScreenShot.setEnabled(true);
    }

    /**
     * Both AI buttons show selected when isSrEnabled() is true on the current player.
     */
    private void syncAISelected() {
        if (aiPortrait == null) return;
        IPlayerAIDefinition pl = cloudPlayer;
        boolean on = pl != null && pl.isSrEnabled();
        aiPortrait.setSelected(on);
        aiLandscape.setSelected(on);
        updateAiQualityOverlayViews();
    }

    /**
     * Shows the flow tip, first querying the expiring-service details when the storage deadline is
     * near and the expiry check called with 4 passes. Every outcome, including errors and an empty
     * reply, ends with the tip shown; only a successful reply reporting no renewal also sends the
     * promotion event.
     */
    private void showRemindTip() {
        Logger2.info(TAG, "showRemindTip()");
        if (contact == null) return;
        // 1.判断是否时间过期
        if (CloudServiceUtils.isStorageDeadlineSoon(contact) && CloudServiceUtils.isCloudTimeExpired(getFrgContext(), contact, 4)) {
            HttpApi2.getInstance().getExpiringServiceDetail2(contact.contactId, new HttpListener<VasBaseResult<ExpiringServiceDetail>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext(VasBaseResult<ExpiringServiceDetail> result) {
                    Logger2.info(TAG, "showRemindTip(), getExpiringServiceDetail().onNext(..), VasBaseResult<ExpiringServiceDetail> = " + result);
                    if (result == null) {
                        flowTipView.show();
                        return;
                    }
                    switch (result.getError_code()) {
                        case "0":
                            final ExpiringServiceDetail expiringServiceDetail = result.getData();
                            if (expiringServiceDetail != null) {
                                boolean renewed = expiringServiceDetail.getRenewed() != 0; //续费情况（0：没续费；1：已续费）
                                if (!renewed) {
                                    // 上报神策
                                    ServiceLocator.getInstance().getApi(IOperationSaMgrApi.class).cloudEventPromotion("Promotion_PositionShow", "", "", "云回放页_服务即将过期提醒");
                                    flowTipView.show();
                                } else {
                                    flowTipView.show();
                                }
                            } else {
                                flowTipView.show();
                            }
                            break;
                        default:
                            flowTipView.show();
                            break;
                    }
                }

                @Override
                public void onError(String error_code, Throwable throwable) {
                    Logger2.info(TAG, "showRemindTip(), getExpiringServiceDetail().onError(..), error_code = " + error_code + ", throwable = " + throwable);
                    flowTipView.show();
                }
            });
        } else {
            flowTipView.show();
        }
    }

    /**
     * 执行下载操作
     */
    private void startDownload() {
        // Starts a download of the selected range if it overlaps a recording. The range goes to
        // the presenter in whole seconds, e.g. 36,000,000 ms becomes "36000". Afterwards the
        // normal bars return in both orientations.
        Logger2.info(TAG, "startDownload()");
        //重置标志位
        recordPrepare = false;
        EventTracker.trackEvent("tj_download_cloud_playback", "cloud_playback_download");
        if (isCanDownload(startTime, endTime, curPlayBackListResult)) {
            timebarView.setIsSelectArea(false);
            tvCurTime.setShowArrow(false);
            tvCurTime.setCurText(false, DateUtils.formatHms(startTime) + " - " + DateUtils.formatHms(endTime));
            presenter.bindDevice(startTime / 1000 + "", endTime / 1000 + "");
            Logger2.debug(TAG, "startDownload");
            showFunctionBar();
            if (isLandscape) {
                showFunctionBarLandscape();
            }
        } else {
            if (getFrgContext() != null) {
                showMsg(getFrgContext().getString(R.string.playback_not_download_video_seg));
            }
        }
    }

    /**
     * 云服务重置提示弹框
     */
    private void showResetDialog() {
        // Single-button notice; confirming only dismisses it.
        Logger2.info(TAG, "showResetDialog()");
        TextDialog textDialog = new TextDialog(getActivity());
        textDialog.setMessage(getResources().getString(R.string.reset) + "!\n" + getResources().getString(R.string.missing_data));
        textDialog.setMessageGravity(Gravity.CENTER);
        textDialog.setConfirmText(getResources().getString(R.string.confirm));
        textDialog.setConfirmListener(v -> {
            if (textDialog != null) {
                textDialog.dismiss();
            }
        });
        textDialog.show();
    }

    /**
     * 云服务不可用提示弹框
     */
    private void showUnUseDialog() {
        // Single-button notice for an unusable service; confirming only dismisses it.
        Logger2.info(TAG, "showUnUseDialog()");
        TextDialog textDialog = new TextDialog(getActivity());
        textDialog.setMessage(getResources().getString(R.string.unuse));
        textDialog.setMessageGravity(Gravity.CENTER);
        textDialog.setConfirmText(getResources().getString(R.string.confirm));
        textDialog.setConfirmListener(v -> {
            if (textDialog != null) {
                textDialog.dismiss();
            }
        });
        textDialog.show();
    }

    /**
     * 云服务未开通
     */
    private void showVasNotOpen() {
        Logger2.info(TAG, "showVasNotOpen()");
        textView1.setText(getResources().getString(R.string.no_vas_2));
        textView4.setText(getResources().getString(R.string.tip_version));
    }

    /**
     * 云服务已过期
     */
    private void showVasExpired() {
        Logger2.info(TAG, "showVasExpired()");
        textView1.setText(getResources().getString(R.string.expired_vas));
        textView4.setText(getResources().getString(R.string.tip_renew_expired_version));
    }

    /**
     * 开始截屏动作
     */
    private void startScreenShot(View view) {
        // Asks the player for a snapshot into a new screenshot path, with a watermark overlay
        // sized to the last reported video size; the result arrives in onRecordFinished or
        // onSnapShot. Without segments for the day it only shows a failure message.
        Logger2.info(TAG, "startScreenShot()");
        if (timebarView == null || this.cloudPlayer == null) {
            return;
        }
        if (curPlayBackListResult.size() > 0) {
            currentScreenShotFile = ServiceLocator.getInstance().getApi(IScreenshotApi.class).getScreenShotPath(contact, userId, 0);
            String path = "";
            ISnapRecordDownloadUtilsApi snapRecordDownloadUtilsApi = ServiceLocator.getInstance().getApi(ISnapRecordDownloadUtilsApi.class);
            if (snapRecordDownloadUtilsApi != null) {
                path = snapRecordDownloadUtilsApi.getWaterOverlayPath(false, videoWidth, videoHeight, contact.contactId);
            }
            cloudPlayer.captureSnapshot(currentScreenShotFile, path, view);
        } else {
            showMsg(getStringByResId(R.string.snap_failed));
        }
    }

    /**
     * 截屏成功后保存截图并展示结果
     */
    private void showSnapShotResult(String path, View view) {
        // Plays the shutter sound, copies currentScreenShotFile into the gallery and opens the
        // preview window; both callers set currentScreenShotFile to path first.
        SnapSoundPlayer.getInstance().play(AppBuildInfo.application);
        SaveImageUtils.saveImgToGallery2(currentScreenShotFile, 0, new String[]{IScreenshotApi.SCREENSHOT_PATH, RecordPaths.getRecordPath()});
        showMsg(getStringByResId(R.string.screenshot_saved));
        showSnapAndRecordWindow(path, 1, false, view);
    }

    /**
     * Opens the snapshot preview window and, when a source view is given, flies a thumbnail from
     * that view to the window position along a curve, using fixed dp offsets per orientation.
     */
    private void showSnapAndRecordWindow(String path, int requestCode,
                                         boolean snapOrientation, View view) {
        GwSnapRecordWindow instance = GwSnapRecordWindow.INSTANCE;
        instance.show(requireActivity(), requireActivity(),
                requestCode, true, () -> toImageSee(path, snapOrientation));
        if (snapAnimView != null && view != null) {
            snapAnimView.setVisibility(View.VISIBLE);
            int ori = requireActivity().getResources().getConfiguration().orientation;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                location[0] -= DensityUtils.dp2px(AppBuildInfo.application, 7);
                location[1] -= DensityUtils.dp2px(AppBuildInfo.application, 9);
                int[] positions = instance.getLandscapePosition();
                snapAnimView.startLandscapeBezierAnim(location[0], location[1],
                        positions[0], positions[1], () -> null);
            } else {
                location[0] += DensityUtils.dp2px(AppBuildInfo.application, 45);
                location[1] -= DensityUtils.dp2px(AppBuildInfo.application, 80);
                int[] positions = instance.getPortraitPosition();
                snapAnimView.startBezierAnim(location[0], location[1],
                        positions[0], positions[1], () -> null);
            }
        }
    }

    /**
     * Speed popup above the tapped control: highlights playSpeed, applies choices through
     * setSpeed, hides the portrait bars and flips isShowFunc.
     */
    private void showSpeedWindow(View anchor) {
        Logger2.debug(TAG, "showSpeedWindow,view is null:" + (anchor == null));
        isShowSpeedWindow = true;
        SpeedPopupWindow dialog = new SpeedPopupWindow(activity);
        dialog.highlightSpeed(playSpeed);
        dialog.setOnSpeedListener(speed -> setSpeed(speed));
        dialog.showAboveView(anchor);
        dialog.setOnDismissListener(() -> onSpeedWindowDismissed());
        rlFunctionBar.setVisibility(View.GONE);
        rlFunctionBar2.setVisibility(View.GONE);
        isShowFunc = !isShowFunc;
    }

    /**
     * 1 takes a screenshot, 2 downloads after a confirmation when not on Wi-Fi; both drop fast
     * repeat taps and other codes do nothing.
     */
    private void switchRequestCode(int requestCode, View owner) {
        Logger2.info(TAG, "switchRequestCode(requestCode = " + requestCode + ")");
        switch (requestCode) {
            case 1:
                if (!ClickUtils.isFastClick())
                    startScreenShot(owner);
                break;
            case 2:
                if (!ClickUtils.isFastClick()) {
                    if (!NetworkUtils.isWifiConnected2(getFrgContext())) {
                        showNetTipDialog(getStringByResId(R.string.network_tip_download), getStringByResId(R.string.video_download_network_tip), new ResultCallback() {
                            @Override
                            public void onConfirm() {
                                startDownload();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        startDownload();
                    }
                }
                break;
        }
    }

    /**
     * Opens the image viewer on the last screenshot, filtered to this device's files in the
     * screenshot folder.
     */
    private void toImageSeeActivity() {
        Logger2.info(TAG, "toImageSeeActivity()");
        FilterOption option = new FilterOption();
        option.setFilterDeviceId(contact.contactId);
        option.setFilterResults(LocalRecUtils.findRecsInDir(contact.contactId, IScreenshotApi.SCREENSHOT_PATH));
        LocalRec result = new LocalRec();
        result.type = LocalRec.RecordType.TYPE_PHOTO;
        result.setFile(new File(currentScreenShotFile));
        ImageSeeActivity.startActivity(AppBuildInfo.application, result, option);
    }

    /**
     * Restarts the 10-second play timeout from scratch each time playback starts or the page is
     * shown again.
     */
    private void startTimeoutTask() {
        cancelTimeoutTask();
        if (playTimer == null) {
            playTimer = new Timer();
        }
        if (playTimeoutTask == null) {
            playTimeoutTask = new PlayTimeoutTask();
        }
        playTimer.schedule(playTimeoutTask, 10000);
    }

    /**
     * Moves ruler and clock to ruler time time. A forced call always applies; otherwise only moves
     * within 10 s of the ruler are taken. Example: ruler at 10:00:00, a tick at 10:00:04 moves it,
     * a tick at 10:05:00 is ignored until the next forced call after 3000 ms.
     */
    private void smoothUpdateTime(long time, boolean force) {
        if (force) {
            Logger2.info(TAG, "force update time ruler");
            timebarView.setCurrentMillisTime(time);
            timeView.setTime(DateUtils.formatDateTimeSeconds(time - timestamp));
            lastUpdateRulerTime = System.currentTimeMillis();
        } else if (Math.abs(time - timebarView.getCurrentTime() * 1000L) <= 10 * 1000) {
            timebarView.setCurrentMillisTime(time);
            timeView.setTime(DateUtils.formatDateTimeSeconds(time - timestamp));
            lastUpdateRulerTime = System.currentTimeMillis();
        }
    }

    /**
     * 播放视频
     */
    private void startPlayVideo(@NonNull String url) {
        // Starts url from scratch: spinner on, old source stopped, isPlaying cleared for the
        // timeout, playback begun at needSeekDuration when positive. cloudPlayer must exist.
        showRotationAnimator();//显示转圈图片
        cloudPlayer.stop();
        Logger2.info(TAG, "startPlayVideo:" + url);
        if (curPlayBackItem != null) {
            Logger2.info(TAG, "startPlayVideo play range from:"
                    + curPlayBackItem.getStarttime() + " to " + curPlayBackItem.getEndtime());
        }
        currentPlayUrl = url;
        isPlaying = false;
        cloudPlayer.setDataResource(url);
        cloudPlayer.start(needSeekDuration <= 0 ? 0 : needSeekDuration);
        // If the player is still buffering right after start, the pending drag seek is cleared
        // here, so the render-start branch will not seek again.
        if (cloudPlayer.isBuffering()) {
            needSeekDuration = -1;
            isDragSeek = false;
        }
        startTimeoutTask();//设置播放器超时监听
        ivScreenShotBtn.setEnabled(true);
        ivScreenShot.setEnabled(true);
        ivLandscapeScreenShot.setEnabled(true);
    }

    /**
     * 显示转圈动画
     */
    private void showRotationAnimator() {
        // Shows the frame-animation spinner in place of the no-video text.
        Logger2.info(TAG, "showRotationAnimator()");
        textView1.setVisibility(View.GONE);
        ivDefaultPlay.setVisibility(View.VISIBLE);
        ivDefaultPlay.setImageResource(R.drawable.anim_loading);
        AnimationDrawable drawable = (AnimationDrawable) ivDefaultPlay.getDrawable();
        drawable.start();
    }

    /**
     * Route for the start-cloud-storage button: the web view when vasAccessWay is set, the
     * purchase page when the firmware version is known (not empty, "0" or "1"), otherwise a device
     * reconnect whose version broadcast later opens the web view because isClickToStartBtn is set.
     */
    private void toCloudService() {
        Logger2.info(TAG, "toCloudService()");
        if (contact != null) {
            if (contact.vasAccessWay) {
                IWebViewApi webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi.class);
                if (webViewApi != null) {
                    webViewApi.openVasMainWebView(AppBuildInfo.application, contact.contactId, "云回放页_去开通", null, null);
                }
            } else {
                String curVersion = contact.cur_version;
                if (!TextUtils.isEmpty(curVersion) && !"0".equals(curVersion) && !"1".equals(curVersion)) {
                    toVasServiceBuyPage();
                } else {
                    dialog = new LoadingDialog(mContext);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);

                    // 重新连接设备
                    DeviceCommander.getInstance().connectDevice(
                            contact.contactId, contact.contactPassword, contact.getDeviceIp());
                    // After 20,000 ms the dialog, if still showing, is closed and a timeout toast is
                    // shown. This runs on the UI thread only if the fragment is still attached.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                            if (mContext != null) {
                                                Toaster.showShortResAlt(R.string.request_timeout);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }, 20000);
                }
            }
        }
    }

    /**
     * Opens the service purchase web view and finishes the host activity.
     */
    private void toVasServiceBuyPage() {
        IWebViewApi webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi.class);
        if (webViewApi != null) {
            webViewApi.openVasMainWebView(AppBuildInfo.application, contact.contactId, "云回放页_去开通", null, null);
        }
        getActivity().finish();
    }
    /**
     * Duration of the timeline slide in translateYAnimator.
     */
    private static final int OVERLAY_TRANSITION_DURATION_MS = 500;
    /**
     * Privilege key passed to gotoOpenPrivilege when AI definition needs a purchase.
     */
    private static final String PRIVILEGE_AI_DEFINITION = "AI画质_云回放";

    /**
     * Besides naming the layout, sets the requested day to today and reads the zone offset and the
     * user id.
     */
    @Override
    public int getLayoutResId() {
        curRequestTime = DateUtils.getCurrentDate();
        timestamp = DateUtils.getDefaultZoneOffsetMillis();
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi != null) {
            userId = accountSPApi.getUserId();
        }

        Logger2.info(TAG, "getLayoutResId(), curRequestTime:" + curRequestTime + ",timeZone:" + timestamp / 3600);
        return R.layout.fragment_cloud_playback;
    }

    @Override
    public SmartAlertView bindPresenter() {
        return presenter;
    }

    @Override
    public String getContactId() {
        if (contact != null) {
            return contact.getContactId();
        }
        // Empty string, not null, when no contact is set.
        return "";
    }

    public void exitActivity() {
        Logger2.info(TAG, "exitActivity()");
        getActivity().finish();
    }

    @Override
    public void getCloudEventDataFailure() {
        cloudEventData.clear();
    }

    @Override
    public void getDataFailureClearData() {
        Logger2.info(TAG, "getDataFailureClearData");
        clearData();
    }


    @Override
    public Context getFrgContext() {
        return getActivity();
    }

    /**
     * Requested day as the epoch ms of its local midnight, as a string. The day string is parsed
     * as GMT midnight and the offset subtracted: with +8 h, GMT 00:00 minus 28,800,000 ms is local
     * 00:00. A parse failure falls back to today's start.
     */
    @Override
    public String getRequestTime() {
        SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
        sdf0.setTimeZone(TimeZone.getTimeZone("gmt"));
        try {
            return String.valueOf(sdf0.parse(curRequestTime).getTime() - timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(DateUtils.getDayStartMillis(System.currentTimeMillis()));
    }

    /**
     * Offset of endTime into a segment starting at startTime, e.g. 10:05:00 into one starting at
     * 10:00:00 is 300,000 ms.
     */
    public long getSeekTo(long startTime, long endTime) {
        //根据列表视频开始和结束的时间戳，获取到开始时间距结束时间戳的时间差
        long timeLast = endTime - startTime;
        return timeLast;
    }

    @Override
    public String getStringByResId(int resId) {
        if (getActivity() != null) {
            return getActivity().getResources().getString(resId);
        }
        return "";
    }

    /**
     * Delayed messages from timeOutHandler.
     */
    @Override
    public void handleMsg(Message msg) {
        Logger2.info(TAG, "handleMsg(msg), msg.what = " + msg.what);
        switch (msg.what) {
            // gesture guide animation frame
            case 19:
                Logger2.debug(TAG, "PLAY_GUSTURE_GUIDE：" + showGestureCount);
                // Four messages 700 ms apart show three frames: counts 1, 2 and 3 show frame 1, 2
                // and 1; the fourth message sees 3, stores the guide as seen for this device and
                // hides the image.
                if (showGestureCount >= 3) {
                    PlaybackSettings.getInstance().setCloudGesture(contact.contactId, true);
                    timeOutHandler.removeMessages(19);
                    gesture_iv.setVisibility(View.GONE);
                } else {
                    showGestureCount++;
                    if (showGestureCount % 2 == 0) {
                        gesture_iv.setImageResource(R.drawable.gesture_guide_frame_2);
                    } else {
                        gesture_iv.setImageResource(R.drawable.gesture_guide_frame_1);
                    }
                    timeOutHandler.sendEmptyMessageDelayed(19, 700);
                }
                break;
            // loading timed out before the player got prepared
            case 17:
                // Loading timeout posted by onDetectionClick: the spinner and loading view are
                // hidden only if the player never prepared; onPrepared removes the message
                // otherwise.
                if (!isPrepare) {
                    cancelRotationAnimator();
                    hideLoadding();
                }
                break;
        }
    }

    @Override
    public void hideLoadding() {
        Logger2.debug(TAG, "hideLoadding() :" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Hides the subscription page and disables its button; orderId is only logged.
     */
    public void hideNotCloudStoragePage(String orderId) {
        Logger2.info(TAG, "hideNotCloudStoragePage(..), orderId = " + orderId);
        hideLoadding();
        btnStartCloudStorage.setEnabled(false);
        llNotCloudStoragePage.setVisibility(View.GONE);
    }

    /**
     * Shows the trial bubble and lock badge above each AI button only while that orientation's bar
     * and AI button are visible, placing them ai_quality_overlay_offset above the button top. Runs
     * on every global layout pass.
     */
    private void updateAiQualityOverlayViews() {
        if (aiPortrait == null || aiTrialBubblePortrait == null || aiLockPortrait == null) {
            return;
        }

        boolean isPortrait = rlFunctionBar2 != null
                && rlFunctionBar2.getVisibility() == View.VISIBLE
                && aiPortrait.getVisibility() == View.VISIBLE;
        boolean isLandscape = llLandscapeFunctionBar != null
                && llLandscapeFunctionBar.getVisibility() == View.VISIBLE
                && aiLandscape != null
                && aiLandscape.getVisibility() == View.VISIBLE;

        aiTrialBubblePortrait.setVisibility(isPortrait && aiTrialVisible ? View.VISIBLE : View.GONE);
        aiLockPortrait.setVisibility(isPortrait && aiLocked ? View.VISIBLE : View.GONE);
        if (aiTrialBubbleLandscape != null && aiLockLandscape != null && aiLandscape != null) {
            aiTrialBubbleLandscape.setVisibility(isLandscape && aiTrialVisible ? View.VISIBLE : View.GONE);
            aiLockLandscape.setVisibility(isLandscape && aiLocked ? View.VISIBLE : View.GONE);
        }

        float offset = getResources().getDimensionPixelSize(R.dimen.ai_quality_overlay_offset);
        aiTrialBubblePortrait.setTranslationY(aiPortrait.getTop() - offset);
        aiLockPortrait.setTranslationY(aiPortrait.getTop() - offset);
        if (aiLandscape != null && aiTrialBubbleLandscape != null && aiLockLandscape != null) {
            aiTrialBubbleLandscape.setTranslationY(aiLandscape.getTop() - offset);
            aiLockLandscape.setTranslationY(aiLandscape.getTop() - offset);
        }
    }

    /**
     * Toggles AI definition on the current player. It refuses while a reset is pending, for
     * non-type 2 players, when not resumed or hidden, or while an earlier job runs. Turning on
     * also needs a displayable state and a prepared segment; turning off does not. The new default
     * is stored per device before the job starts.
     */
    private void toggleAIDefinition() {
        if (aiPlayerResetPending
                || aiPlayerType != 2
                || cloudPlayer == null
                || !isResumed()
                || isHidden()) {
            return;
        }
        Job operationJob = aiOperationJob;
        if (operationJob != null && !operationJob.isCompleted()) {
            return;
        }
        if (!cloudPlayer.isSrEnabled()
                && (!aiDisplayable || noVideoStatus || curPlayBackItem == null || !isPrepare)) {
            return;
        }
        PlayerApi player = cloudPlayer;
        View fragmentView = getView();
        String contactId = contact.contactId;
        IAIDefinitionApi aiDefinitionApi = ServiceLocator.getInstance().getService(IAIDefinitionApi.class);
        if (aiDefinitionApi == null
                || fragmentView == null) {
            return;
        }
        PlaybackSettings.getInstance().setAiDefaultEnable(contactId, !player.isSrEnabled());
        aiOperationJob = aiDefinitionVM.toggle(
                LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                contactId,
                player,
                new PlaybackAIDefinitionVM.ToggleCallback() {
                    @Override
                    public Size getSize() {
                        return new Size(player.getVideoWidth(), player.getVideoHeight());
                    }

                    @Override
                    public boolean isCurrent() {
                        // The job's callbacks act only while the same view and player are in
                        // place.
                        return getView() == fragmentView && cloudPlayer == player;
                    }

                    @Override
                    public Object confirmEntitlement(@NonNull Continuation<? super Unit> continuation) {
                        // The entitlement step shows the progress view and suspends on its loading
                        // animation.
                        aiProgress.setVisibility(View.VISIBLE);
                        return aiProgress.playLoading(continuation);
                    }

                    @Override
                    public Object confirmEnabled(@NonNull Continuation<? super Unit> continuation) {
                        return aiProgress.playSuccess(continuation);
                    }

                    @Override
                    public void showProgress() {
                        // A paused player is restarted and the ruler placed at segment start +
                        // timestamp + position.
                        if (!player.isPlaying()) {
                            player.start(0L);
                            getTimebarView(CloudPlayBackFragment.this).setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp + player.getCurrentPosition());
                            CloudPlayBackFragment.this.showPlayingStatus();
                        }
                    }

                    @Override
                    public void onResult(@NonNull PlaybackAIDefinitionVM.Result result) {
                        switch (result) {
                            // ENABLED and FAILED are stored per device with a result toast;
                            // DISABLED only shows a toast; PURCHASE_REQUIRED opens the privilege
                            // page for the AI definition key.
                            case ENABLED:
                                PlaybackSettings.getInstance().setAiOpenResult(contactId, true);
                                aiDefinitionApi.toastAIResult(DeviceLoadState.Success.INSTANCE);
                                break;
                            case DISABLED:
                                IToastApi toastApi = ServiceLocator.getInstance().getService(IToastApi.class);
                                if (toastApi != null) {
                                    toastApi.show(R.string.ai_definition_disabled);
                                }
                                break;
                            case FAILED:
                                PlaybackSettings.getInstance().setAiOpenResult(contactId, false);
                                aiDefinitionApi.toastAIResult(new DeviceLoadState.Fail(getContext(), contactId));
                                break;
                            case PURCHASE_REQUIRED:
                                aiDefinitionApi.gotoOpenPrivilege(contactId, PRIVILEGE_AI_DEFINITION);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Skipped once the view was replaced; otherwise the progress view hides
                        // and the buttons resync.
                        if (getView() != fragmentView) {
                            return;
                        }
                        AIDefinitionProcessView progressView = aiProgress;
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                            syncAiSelection(CloudPlayBackFragment.this);
                        }
                    }
                }
        );
    }

    /**
     * Converts a cloud event into the alarm record shape used for event parts. Times arrive in
     * seconds and become ms by appending "000" ("123" becomes "123000"). fileType "0" sets isLoad
     * false, later passed to the part's setVideo. An event type that fails to map falls back to
     * type 2.
     */
    private AlarmRecord transCloudEventToAlarmRecord(CloudEventListResult.ListBean bean) {
        AlarmRecord alarmRecord = new AlarmRecord();
        alarmRecord.alarmTime = bean.getAlarmTime().concat("000");
        alarmRecord.alarmEndTime = bean.getEndTime().concat("000");
        String eventType = bean.getEventType();
        alarmRecord.alarmPictruePath = imgurlPrefix.concat(bean.getImgurlSuffix());
        if(bean.getFileType().equals("0")){
            alarmRecord.isLoad = false;
        }else{
            alarmRecord.isLoad = true;
        }
        try {
            alarmRecord.alarmType = BitFlagMapper.resolveBitCode(NumberParser.INSTANCE.parseIntSafe(eventType));
        } catch (Exception e) {
            e.printStackTrace();
            alarmRecord.alarmType = 2;
        }
        return alarmRecord;
    }


    /**
     * Pads the formatted month/day list with three blanks in front and two behind: [a, b] becomes
     * ["", "", "", a, b, "", ""].
     */
    private List<String> transMarkDates(List<Long> markDates) {
        List<String> markDate = new ArrayList<>();
        markDate.add("");
        markDate.add("");
        markDate.add("");
        for (int i = 0; i < markDates.size(); i++) {
            markDate.add(DateUtils.formatMonthDay(markDates.get(i)));
        }
        markDate.add("");
        markDate.add("");
        return markDate;
    }


    /**
     * 界面过渡动画
     *
     * @param isTop 是否处于时间轴顶部
     */
    private void translateYAnimator(boolean isTop) {
        // Slides the timeline over 500 ms: isTop true animates from the 16:9 video height down to
        // 30 dp, false the other way. At the end rlDown is shown only for isTop true, and isScroll
        // clears only if the event list is idle.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) svLandscapeTimeLineParent.getLayoutParams();
        // Set first so list scroll callbacks do not start another slide while this one runs.
        isScroll = true;
        if (isTop) {
            valueAnimator = ValueAnimator.ofFloat(DensityUtils.getScreenWidth(activity) * 9 / 16, DensityUtils.dp2px(activity, 30));
        } else {
            valueAnimator = ValueAnimator.ofFloat(DensityUtils.dp2px(AppBuildInfo.application, 30), DensityUtils.getScreenWidth(activity) * 9 / 16);
        }

        valueAnimator.addUpdateListener(animation -> onTimeLineAnimatorUpdate(layoutParams, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the list is still moving, the scroll listener clears isScroll when it goes
                // idle.
                if (CloudPlayBackFragment.this.detectionRv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    CloudPlayBackFragment.this.isScroll = false;
                }
                getRlDown(CloudPlayBackFragment.this).setVisibility(isTop ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.setDuration(OVERLAY_TRANSITION_DURATION_MS);
        if (!valueAnimator.isRunning()) {
            valueAnimator.start();
        }
    }

    /**
     * 获取绑定的PlayBackListActivity
     */
    public static PlayBackListActivity getPlayBackListActivity(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.activity;
    }

    public static VideoProTextView getTvCurTime(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.tvCurTime;
    }

    public static String getUserId(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.userId;
    }

    public static Button getBtnStartCloudStorage(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.btnStartCloudStorage;
    }

    public static Contact getContact(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.contact;
    }

    public static TextDialog getConfirmDialog(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.confirmDialog;
    }

    public static void setContact2(CloudPlayBackFragment cloudPlayBackFragment, Contact contact) {
        cloudPlayBackFragment.contact = contact;
    }

    public static void setCurrentScreenShotFile(CloudPlayBackFragment cloudPlayBackFragment, String str) {
        cloudPlayBackFragment.currentScreenShotFile = str;
    }

    public static void setCurPlayBackItem(CloudPlayBackFragment cloudPlayBackFragment, VasPlayBackListResult vasPlayBackListResult) {
        cloudPlayBackFragment.curPlayBackItem = vasPlayBackListResult;
    }

    public static PlayerApi getCloudPlayer(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.cloudPlayer;
    }

    public static AIDefinitionProcessView getAiProgress(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.aiProgress;
    }

    public static ValueAnimator getValueAnimator(CloudPlayBackFragment cloudPlayBackFragment) {
        return cloudPlayBackFragment.valueAnimator;
    }


    /**
     * Wires the page after view creation: key events from the host activity, event filter types
     * from the device list, the date strip width, broadcast registration and the event grid. A
     * missing contact or device-list service finishes the host activity.
     */
    @Override
    public void initData() {
        Logger2.info("CloudPlayBackFragment", "initData()");

        // The host must be a PlayBackListActivity; the cast throws otherwise.
        activity = (PlayBackListActivity) getActivity();
        activity.setFragmentKeyEventListener(CloudPlayBackFragment.this);


        IDevListApi devListApi = ServiceLocator.getInstance().getApi(IDevListApi.class);
        if (contact == null || devListApi == null) {
            Logger2.error("CloudPlayBackFragment", "initData get contact is null, please make sure the data current");
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else {
            Map<Integer, EventFilterEntity> devSupportEventType = devListApi.getDevSupportEventType(contact.contactId);
            // Every supported event type starts selected; onSelectedItems later replaces this
            // list.
            allAlarmTypes.addAll(devSupportEventType.keySet());
            eventTypeView.setEventTypes(contact.contactId, devSupportEventType);
        }

        ViewGroup.LayoutParams params = dateRv.getLayoutParams();
        int width = DensityUtils.getScreenWidth(mContext) / 7 * 6;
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
        filter.addAction("g_platform_check_device_cloud");
        // From API 33 a receiver must state whether it is exported; RECEIVER_NOT_EXPORTED limits
        // it to broadcasts from the app itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }

        // Recorded so onHiddenChanged and onDestroy unregister only a registered receiver.
        isRegisteredReceiver = true;

        detectionAdapter = new GridEventAdapter();
        detectionRv.setAdapter(detectionAdapter);

        // Three columns, matching getEventSpanSize.
        layoutManager = new GridLayoutManager(mContext, 3);

        detectionRv.setLayoutManager(layoutManager);
        detectionRv.addItemDecoration(new EventGridItemDecoration(detectionAdapter));
        detectionAdapter.setOnItemClickListener((position, item, view) -> {
            onDetectionClick(position, item, view);
        });
        IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
        if (devModelInfoApi != null && contact != null) {
            detectionAdapter.setPanoramaDevice(devModelInfoApi.isPanoDev(contact.contactId));
        }


    }

    /**
     * Receives the days with recordings: the last playable entry becomes the requested day and
     * loading starts, and playable days are marked on the strip and in the calendar. With no
     * playable day it only shows the no-video toast.
     */
    @Override
    public void initDatePickerData(List<VasPlaybackableResult> dataList) {
        Logger2.info("CloudPlayBackFragment", "initDatePickerData(..)");
        List<Long> dateTimes = new ArrayList<>();
        for (VasPlaybackableResult result : dataList) {
            if (result.isPlayable()) {
                Logger2.info("CloudPlayBack", "dateTime = " + result.getDateTime());
                dateTimes.add(Long.valueOf(result.getDateTime()));
            }
        }

        String curTime = "";
        if (dateTimes.size() > 0) {
            // The last playable entry is taken, so the order of the list decides which day opens.
            curTime = DateUtils.formatDay(dateTimes.get(dateTimes.size() - 1));
            //datePicker和calendar的数据源是一样的
            curRequestTime = curTime;
            Logger2.debug("CloudPlayBackFragment", "curRequestTime = " + curTime);
            // Clears the clearData guard before the new load starts.
            isClearData = false;
            presenter.onLoadStart();
        } else {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.O4);
        }

        List<DateItem> data = dateRv.getData();
        for (DateItem datum : data) {
            for (Long dateTime : dateTimes) {
                // Days match by formatted day string, not exact time.
                if (DateUtils.formatDay(datum.timeMillis).equals(DateUtils.formatDay(dateTime))) {
                    datum.hasVideo = true;
                }
            }
        }
        dateRv.setNewData(data);

        // Requires initCalendarViewDialog to have run during initView.
        calendarDialog.updateMarkedDates(dateTimes);

    }

    /**
     * Finds and wires every view, builds the player and ruler, and sizes the video area. Order
     * matters: playerLayout, ll_top and rlVedioPlayerArea are found before initCloudPlayer sizes
     * them, and timebarView before initTimeBarView.
     */
    @Override
    public void initView(View view) {
        Logger2.info("CloudPlayBackFragment", "initView()");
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
                // A tap counts only while the button is visible; the analytics call runs either
                // way.
                if (btnStartCloudStorage.getVisibility() == View.VISIBLE) {
                    Logger2.info("CloudPlayBackFragment", "btnStartCloudStorage clicked");
                    isClickToStartBtn = true;
                    openCloudServicePage(CloudPlayBackFragment.this);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        flTimeLineParent = (FrameLayout) view.findViewById(R.id.n6);

        ivScreenShotBtn = (ImageView) view.findViewById(R.id.s9);
        ivScreenShotBtn.setOnClickListener(this);
        ivScreenShotBtn.setEnabled(false);

        tvCurTime = (VideoProTextView) view.findViewById(R.id.pp);
        tvCurTime.setShowArrow(true);
        playerLayout = (FrameLayout) view.findViewById(R.id.cf);


        rlVedioPlayerArea = view.findViewById(R.id.Hj);

        // The player exists from here on, before the ruler and mute buttons are wired.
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
        screenWidth = DensityUtils.getScreenWidth(mContext);
        // 初始化播放区域大小
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getVideoHeight());
        // Portrait video area height from getVideoHeight(): square for panorama, 16:9 otherwise.
        rlVedioPlayerArea.setLayoutParams(lp1);

        showFuncGuide();

        // Flow tip in cloud-playback mode: closing it records the cloud time check unless it shows
        // the c5 text, a timeout re-runs showRemindTip, and the buy action opens the service web
        // view.
        flowTipView.setCloudPlayback(true);
        flowTipView.setOnEventListener(new MobileFlowTipView.OnEventListener() {
            @Override
            public void onClose(int hintType) {
                Logger2.info("CloudPlayBackFragment", "MobileFlowTipView.OnEventClickListener.onClose(hintType = " + hintType + ")");
                String tipText = flowTipView.getTipText();
                if (!getResources().getString(com.landalia.res_shared.R.string.c5).equals(tipText)) {
                    CloudServiceUtils.recordCloudTime(getFrgContext(), contact, 0x4);
                }
            }

            @Override
            public void onFlowTimeOut() {
                Logger2.info("CloudPlayBackFragment", "MobileFlowTipView.OnEventClickListener.onFlowTimeOut()");
                showRemindTip();
            }

            @Override
            public void onToBuyCloud() {
                Logger2.info("CloudPlayBackFragment", "MobileFlowTipView.OnEventClickListener.onToBuyCloud()");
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
        // Landscape speed choices come back through onSpeed.
        landSpeedView.addSpeedCallback(this);
        playFast.setOnClickListener(this);
        landPlayFast.setOnClickListener(this);

        eventTypeView = (EventTypeView) view.findViewById(R.id.T5);
        // The event type filter is hidden but still reports selections to onSelectedItems.
        eventTypeView.setVisibility(View.GONE);
        eventTypeView.setEventTypeSelectedChangeListener(this);

        //初始化左右选择日期组件
        initDateRv();


        // Clock overlay only for panorama devices.
        timeView.setVisibility(contact != null && contact.isPanorama() ? View.VISIBLE : View.GONE);

        rlDown.setOnClickListener(v -> onHideTimeLineClick(v));




        // Slides the timeline with the event list: scrolling down calls translateYAnimator(true),
        // reaching the top calls it with false, and nothing new starts while isScroll is set.
        detectionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ValueAnimator valueAnimator = getValueAnimator(CloudPlayBackFragment.this);
                    // Clears isScroll when the list stops and no slide is running, the other half
                    // of the check in onAnimationEnd.
                    if (valueAnimator != null && !valueAnimator.isRunning()) {
                        isScroll = false;
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScroll) {
                    return;
                }
                if (dy > 0) {
                    //向下滚动
                   animateTimeLine(CloudPlayBackFragment.this, true);
                } else if (!recyclerView.canScrollVertically(-1)) {
                    //滚动到顶部
                    animateTimeLine(CloudPlayBackFragment.this, false);
                }

            }
        });

        // 日历选择 dialog
        initCalendarViewDialog();


    }


    /**
     * Once the activity exists: finish without a contact, reset the gesture guide count, make sure
     * the handler exists, then choose between the subscription page and loading.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (contact == null) {
            Logger2.info("CloudPlayBackFragment", "onActivityCreated(..), contact == null");
            if (activity != null) {
                activity.finish();
                return;
            }
        }
        Logger2.info("CloudPlayBackFragment", "onActivityCreated(..), deviceId = " + contact.getRealContactID());
        showGestureCount = 0;
        if (timeOutHandler == null) {
            timeOutHandler = new WeakMessageHandler(this);
        }

        initCloudStatus();
    }

    /**
     * When write permission is now held, the action for the returned request code runs; only 1 and
     * 2 do anything. Otherwise the permission description is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info("CloudPlayBackFragment", "onActivityResult(requestCode = " + requestCode + ", resultCode = " + resultCode + ", intent)");

        if (PermissionUtils.hasWriteStoragePermission(this)) {
            switchRequestCode(requestCode, null);
        } else {
            Toaster.showShortText(PermissionUtils.getPermissionDescription(AppBuildInfo.application, Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    @Override
    public void onCancel() {
        dismissCalendarDialog();
    }

    /**
     * 分发各按钮的点击事件
     *
     * @param v
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches taps by view id; screenshot and download go through switchRequestCode, the
        // rest act directly.
        int id = v.getId();
        if (id == R.id.H9 || id == R.id.s9) {
            switchRequestCode(1, v);
        } else if (id == R.id.F9 || id == R.id.ef) {
            if (mIsCloseVoice) {
                openVoice();
            } else {
                // 关闭声音
                closeVoice();
            }
        } else if (id == R.id.A9) {
            Logger2.info("CloudPlayBackFragment", "iv_playback_download_landscape clicked");
            // Enters range-selection mode: playback pauses, the landscape bars give way to the
            // download bar and the ruler switches to area selection. Without segments only the
            // no-video message appears.
            recordPrepare = true;
            if (curPlayBackListResult.size() > 0) {
                Logger2.debug("CloudPlayBackFragment","pausePlay");
                cloudPlayer.pause();
                hideFunctionBarLandscape();
                timebarView.setIsSelectArea(true);
            } else {
                showMsg(getStringByResId(com.landalia.res_shared.R.string.O4));
            }
        } else if (id == R.id.I9) {
            Logger2.info("CloudPlayBackFragment", "iv_playback_to_dwonload clicked");
            recordPrepare = true;
            if (curPlayBackListResult.size() > 0) {
                Logger2.debug("CloudPlayBackFragment", "pausePlay");
                cloudPlayer.pause();
                hideFunctionBar();
                timebarView.setIsSelectArea(true);
            } else {
                showMsg(getStringByResId(com.landalia.res_shared.R.string.O4));
            }
        } else if (id == R.id.q9) {
            Logger2.info("CloudPlayBackFragment", "iv_palyback_dwonload_cancel clicked");
            // Portrait cancel: selection ends and the normal bars return while playback stays
            // paused.
            recordPrepare = false;
            timebarView.setIsSelectArea(false);
            showFunctionBar();
        } else if (id == R.id.r9 || id == R.id.E9) {
            switchRequestCode(2, v);
        } else if (id == R.id.Xp) {
            filteDate();
        } else if (id == R.id.P8) {
            Logger2.info("CloudPlayBackFragment", "iv_half_screen clicked");
            timebarView.setIsSelectArea(false);
            showFunctionBar();
            // Landscape is requested; the layout change happens in onConfigurationChanged.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.K9 || id == R.id.J8) {
            // 切换到竖屏
            Logger2.info("CloudPlayBackFragment", "iv_portrait_screen or iv_exit_activity clicked");
            timebarView.setIsSelectArea(false);
            hideFunctionBarLandscape();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (id == R.id.G9) {
            // 查看已保存
            toImageSeeActivity();
        } else if (id == R.id.D9) {
            //取消下载，全屏
            Logger2.info("CloudPlayBackFragment", "iv_playback_landscape_cancel clicked");
            // Landscape cancel: unlike the portrait cancel, playback resumes.
            recordPrepare = false;
            cloudPlayer.start(0L);
            timebarView.setIsSelectArea(false);
            showFunctionBarLandscape();
        } else if (id == R.id.af || id == R.id.bf) {
            // 再次播放视频或在播放中点击暂停或者播放
            Logger2.info("CloudPlayBackFragment", "play_iv or play_land_iv clicked, isPlayFinished = " + isPlayFinished);
            // While the segment is unfinished the button toggles pause and play, syncing the ruler
            // to segment start + position on resume.
            if (!isPlayFinished) {
                Logger2.debug("CloudPlayBackFragment", "play_iv playing:" + cloudPlayer.isPlaying());
                // 播放或者暂停
                if (cloudPlayer.isPlaying()) {
                    pausePlay();
                    showPauseStatus();
                } else {
                    // 开始播放
                    cloudPlayer.start(0L);
                    timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp + cloudPlayer.getCurrentPosition());
                    showPlayingStatus();
                }
            } else {
                // After a finish the segment plays again from its start, while the ruler is placed
                // 10 s before its end.
                showRotationAnimator();
                startPlayVideo(curPlayBackItem.getUrl());
                Logger2.debug("CloudPlayBackFragment", "getEndtime:" + curPlayBackItem.getEndtime() + ",10000");
                timebarView.setCurrentMillisTime(curPlayBackItem.getEndtime() - 10000L + timestamp);
                if (!isLandscape) {
                    if (isShowFunc) {
                        rlFunctionBar.setVisibility(View.VISIBLE);
                        rlFunctionBar2.setVisibility(View.VISIBLE);
                    } else {
                        rlFunctionBar.setVisibility(View.GONE);
                        rlFunctionBar2.setVisibility(View.GONE);
                    }
                    isShowFunc = !isShowFunc;

                    // Hides the portrait bars after 5 s unless the landscape download bar is
                    // showing.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (CloudPlayBackFragment.this.llLandscapeDownloadBar.getVisibility() == View.GONE) {
                                            getRlFunctionBar(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                            getRlFunctionBar2(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    }, 5 * 1000L);
                }
            }
        } else if (id == R.id.cr) {
            showSpeedWindow(v);
        } else if (id == R.id.dr) {
            Logger2.info("CloudPlayBackFragment", "tv_playback_fast_landscape clicked");

            // The landscape speed panel replaces the timeline, title and bar until a speed is
            // chosen in onSpeed.
            landSpeedView.show();
            landSpeedView.setSpeed(playSpeed);
            llTimeLineLandscape.setVisibility(View.GONE);
            rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
            llLandscapeFunctionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Time picker closed: back to the calendar without changing its date.
     */
    @Override
    public void onClose() {
        dismissPickTimeDialog();
        showCalendarDialog(-1L, "");
    }

    /**
     * Strip tap: the label and calendar follow the day, timeOption is reset and the day is shown
     * or loaded.
     */
    @Override
    public void onDateSelect(DateItem dateItem) {
        tvFilterDate.setText(DateUtils.formatWithPattern(dateItem.timeMillis, "dd"));
        datePickerCalendar.setTime(new Date(dateItem.timeMillis));
        onDateSelected(datePickerCalendar, false,false);
    }

    @Override
    public void onFirstVisibleItem(DateItem dateItem) {
    }

    /**
     * Hiding cancels AI work, pauses, stops the timeout and unregisters the receiver; showing
     * restores the volume, re-registers with the same filter and restarts the timeout when a
     * segment is loaded. AI state is refreshed on show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            cancelAIOperation();
        } else {
            refreshAIDefinition();
        }
        Logger2.info("CloudPlayBackFragment", "onHiddenChanged(..), hidden = " + hidden);
        if (hidden) {
            if (cloudPlayer != null) {
                Logger2.debug("CloudPlayBackFragment","pausePlay");
                cloudPlayer.pause();
                cancelTimeoutTask();
                showPauseStatus();
            }
            if (isRegisteredReceiver) {
                getActivity().unregisterReceiver(mReceiver);
                isRegisteredReceiver = false;
            }
            isActive = false;
        } else {
            setDefaultVolume();
            if (!isRegisteredReceiver) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(mReceiver, filter,
                            Context.RECEIVER_NOT_EXPORTED);
                } else {
                    mContext.registerReceiver(mReceiver, filter);
                }

                isRegisteredReceiver = true;
            }
            if (curPlayBackItem != null) {
                startTimeoutTask();
            }
            isActive = true;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Final cleanup: receiver, password dialog and every queued handler message and task.
     */
    @Override
    public void onDestroy() {
        Logger2.info("CloudPlayBackFragment", "onDestroy()");
        if (isRegisteredReceiver) {
            mContext.unregisterReceiver(mReceiver);
            isRegisteredReceiver = false;
        }
        if (passwordErrorDialog != null && passwordErrorDialog.isShowing()) {
            passwordErrorDialog.dismiss();
        }
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Tears down the player with the view. cloudPlayer and the AI views are nulled first so
     * pending callbacks comparing against them see the change; the player is released after the
     * view model has cancelled the AI job, or at once without one.
     */
    @Override
    public void onDestroyView() {
        cancelAIOperation();
        PlayerApi tmpPlayer = cloudPlayer;
        cloudPlayer = null;
        aiPortrait = null;
        aiLandscape = null;
        aiProgress = null;
        if (tmpPlayer != null) {
            if (aiDefinitionVM != null) {
                aiDefinitionVM.cancelThen(aiOperationJob, tmpPlayer::release);
            } else {
                tmpPlayer.release();
            }
        }

        super.onDestroyView();
        Logger2.info("CloudPlayBackFragment","onDestroyView()");
        if (dialog != null) {
            dialog.cancelTimeout();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Back key down finishes the host activity; false is returned in every case.
     */
    @Override
    public boolean onFragmentKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            getActivity().finish();
        }

        return false;
    }

    /**
     * Rebuilds the layout for the new orientation, moving the single timebarView between the
     * portrait frame and the landscape frame and resizing the video containers. Both branches hide
     * their overlays again after 5 s unless the landscape download bar is showing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.info("CloudPlayBackFragment", "onConfigurationChanged(..), newConfig = " + newConfig);
        screenOrientation = newConfig.orientation;
        if (screenshotView != null) {
            screenshotView.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams tmpLayoutParamsTop = ll_top.getLayoutParams();
        ViewGroup.LayoutParams tmpLayoutParamsPlayer = playerLayout.getLayoutParams();
        FrameLayout.LayoutParams tmpLayoutParamsPlayerView =
                (FrameLayout.LayoutParams) cloudPlayer.getView().getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(83f), DensityUtils.dp2px(48f));
            params.setMargins(DensityUtils.dp2px(10f), 0, 0, DensityUtils.dp2px(10f));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivScreenShot.setLayoutParams(params);
            llTimeLineLandscape.setVisibility(View.GONE);
            // Both parents are emptied before addView, since a view has one parent and addView
            // throws while it still has one.
            llTimeLineLandscape.removeAllViews();
            flTimeLineParent.removeAllViews();
            flTimeLineParent.addView(timebarView);

            // Portrait leaves the full-screen mode set by the landscape branch.
            exitFullScreen();
            isLandscape = false;
            rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
            llLandscapeFunctionBar.setVisibility(View.GONE);
            llLandscapeDownloadBar.setVisibility(View.GONE);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getVideoHeight());
            rlVedioPlayerArea.setLayoutParams(params2);
            rlFunctionBar.setVisibility(View.VISIBLE);
            rlFunctionBar2.setVisibility(View.VISIBLE);
            svLandscapeTimeLineParent.setVisibility(View.VISIBLE);
            tmpLayoutParamsTop.width = DensityUtils.getScreenWidth(mContext);
            tmpLayoutParamsTop.height = getVideoHeight();
            ll_top.setLayoutParams(tmpLayoutParamsTop);

            tmpLayoutParamsPlayer.width = DensityUtils.getScreenWidth(mContext);
            tmpLayoutParamsPlayer.height = getVideoHeight();
            playerLayout.setLayoutParams(tmpLayoutParamsPlayer);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CloudPlayBackFragment.this.llLandscapeDownloadBar.getVisibility() == View.GONE) {
                                    getRlFunctionBar(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                    getRlFunctionBar2(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                }
            }, 5 * 1000L);
        } else {
            // 横屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(83f), DensityUtils.dp2px(48f));
            params.setMargins(DensityUtils.dp2px(10f), 0, 0, DensityUtils.dp2px(80f));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivScreenShot.setLayoutParams(params);
            flTimeLineParent.removeAllViews();
            llTimeLineLandscape.setVisibility(View.VISIBLE);
            llTimeLineLandscape.removeAllViews();
            llTimeLineLandscape.addView(timebarView);
            // 横屏滑竿需要避开底部小白条
            if (DisplayUtils.isFullScreenGestureForced(mContext)){
                ((RelativeLayout.LayoutParams) llTimeLineLandscape.getLayoutParams())
                        .setMargins(0, 0, 0, DisplayUtils.getNavigationBarHeight(mContext));
            }

            Logger2.info("CloudPlayBackFragment", "横屏了");
            // Landscape hides the status bar through FLAG_FULLSCREEN; exitFullScreen clears it on
            // return.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            tmpLayoutParamsTop.width = LinearLayout.LayoutParams.MATCH_PARENT;
            tmpLayoutParamsTop.height = getVideoHeight();
            ll_top.setLayoutParams(tmpLayoutParamsTop);
            LinearLayout.LayoutParams tmpLayoutParamsAreaVideo =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtils.getScreenWidth(AppBuildInfo.application));
            rlVedioPlayerArea.setLayoutParams(tmpLayoutParamsAreaVideo);
            tmpLayoutParamsPlayer.width = LinearLayout.LayoutParams.MATCH_PARENT;
            tmpLayoutParamsPlayer.height = getVideoHeight();
            playerLayout.setLayoutParams(tmpLayoutParamsPlayer);

            // Panorama keeps a square player view: its width is getVideoHeight(), the screen width
            // in that case.
            if (isPanorama()) {
                tmpLayoutParamsPlayerView.width = getVideoHeight();
            } else {
                tmpLayoutParamsPlayerView.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            tmpLayoutParamsPlayerView.height = LinearLayout.LayoutParams.MATCH_PARENT;
            tmpLayoutParamsPlayerView.gravity = Gravity.CENTER;
            cloudPlayer.getView().setLayoutParams(tmpLayoutParamsPlayerView);
            rlFunctionBar.setVisibility(View.GONE);
            rlFunctionBar2.setVisibility(View.GONE);
            rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);
            llLandscapeFunctionBar.setVisibility(View.VISIBLE);
            svLandscapeTimeLineParent.setVisibility(View.GONE);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CloudPlayBackFragment.this.llLandscapeDownloadBar.getVisibility() == View.GONE) {
                                    CloudPlayBackFragment.this.llTimeLineLandscape.setVisibility(View.GONE);
                                    getRlLandscapeHalfScreenTitle(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                    CloudPlayBackFragment.this.llLandscapeFunctionBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                }
            }, 5 * 1000L);

            // Set after the 5 s hide task is scheduled but long before it runs.
            isLandscape = true;
        }

        Logger2.debug("CloudPlayBackFragment","onConfigurationChanged currentTimeMillis="+DateUtils.formatDateTimeSeconds(currentTimeMillis));
    }

    /**
     * Calendar confirmed: the chosen instant, including its time of day, drives onDateSelected.
     */
    @Override
    public void onConfirm(long time) {
        dismissCalendarDialog();
        Calendar tmp = Calendar.getInstance();
        tmp.setTimeInMillis(time);
        onDateSelected(tmp, true,false);
    }

    /**
     * Password error handling by add type: 1 shows the reset notice, 2 the unusable notice, any
     * other a password input dialog for the device. With no contact a single password error dialog
     * is shown.
     */
    public void showPasswordError(Contact contact) {
        Logger2.info("CloudPlayBackFragment", "showPasswordError(..)");
        if (contact == null) {
            if (null == mPasswordErrorDialog) {
                mPasswordErrorDialog = new PasswordErrorDialog(getActivity());
            }
            if (!mPasswordErrorDialog.isShowing()) {
                mPasswordErrorDialog.show();
            }
        } else {
            if (contact.getAddType() == 1) {
                showResetDialog();
            } else {
                if (contact.getAddType() == 2) {
                    showUnUseDialog();
                } else {
                    InputDialog inputDialog = new InputDialog(getActivity());
                    inputDialog.setListener(new InputDialog.InputDialogListener() {
                        @Override
                        public void onCancelClick() {
                            if (inputDialog != null) {
                                inputDialog.dismiss();
                            }
                        }

                        @Override
                        public void onOkClick(String nickName, String pwd) {

                        }
                    });

                    inputDialog.setDeviceId(contact.contactId);
                    inputDialog.show();
                }
            }
        }
    }

    /**
     * Plays playBackItem from seekToPosition ms into it. A different source is started from
     * scratch with the seek queued for the render-start callback; the same source just seeks and
     * resumes.
     */
    public void selectedSeekToPosition(long seekToPosition, long currentTimeInMillisecond, VasPlayBackListResult playBackItem) {
        Logger2.info("CloudPlayBackFragment", "selectedSeekToPosition(..), seekToPosition = " + seekToPosition + ", currentTimeInMillisecond = " + currentTimeInMillisecond + ", playBackItem = " + playBackItem);

        // The log reads getDataResource() before the checks below, so cloudPlayer must exist here.
        Logger2.debug("CloudPlayBackFragment", "videoPlayUrl = " + cloudPlayer.getDataResource() + ", playBackItemUrl = " + playBackItem.getUrl());
        // When the chosen item has the same URL as the current source, the player only seeks
        // within it, without a restart. A null player source or missing timebar also
        // ignores the selection.
        if (cloudPlayer != null && cloudPlayer.getDataResource() != null && timebarView != null && !cloudPlayer.getDataResource().equals(playBackItem
                .getUrl())) {
            curPlayBackItem = playBackItem;

            startPlayVideo(curPlayBackItem.getUrl());

            timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp);

            isSelectNeedSeek = true;
            seekPosition = seekToPosition;
        } else if (cloudPlayer != null && timebarView != null && playBackItem.getUrl().equals(cloudPlayer.getDataResource())) {
            curPlayBackItem = playBackItem;
            cloudPlayer.seekTo(seekToPosition);
            cloudPlayer.start(0L);
        }
    }

    /**
     * Confirmation for mobile-data actions: the right button confirms, the left button and a
     * back/outside cancel both report cancel.
     */
    public void showNetTipDialog(String tipMsg, String backBtnStr, final ResultCallback callback) {
        Logger2.info("CloudPlayBackFragment", "showNetTipDialog(..), tipMsg = " + tipMsg + ", continueBtnStr = " + backBtnStr);

        if (getFrgContext() != null) {
            CommonDialog dialog = new CommonDialog.Builder(getFrgContext()).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessageText(tipMsg);
            dialog.setTitleText(getStringByResId(R.string.tips));
            dialog.setRightButtonText(backBtnStr);
            dialog.setLeftButtonText(getStringByResId(R.string.cancel));
            dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onRightBtnClick() {
                    callback.onConfirm();
                }

                @Override
                public void onLeftBtnClick() {
                    callback.onCancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Success notice, at most one at a time; confirming closes it and calls presenter.onLoadEnd().
     */
    public void showGetSuccessDialog() {
        Logger2.info("CloudPlayBackFragment", "showGetSuccessDialog()");
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        confirmDialog = new TextDialog(mContext);
        confirmDialog.setMessage(getResources().getString(R.string.get_success) + "!" + getResources().getString(R.string.get_success_tip));
        confirmDialog.setMessageGravity(Gravity.CENTER);
        // It can be closed only through its button.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setConfirmText(getResources().getString(R.string.confirm));
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Dialog confirmDialog = CloudPlayBackFragment.getConfirmDialog(CloudPlayBackFragment.this);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }

                SmartAlertView localPresenter = CloudPlayBackFragment.this.presenter;
                if (localPresenter != null) {
                    localPresenter.onLoadEnd();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onMonthChange(long time) { }

    /**
     * Landscape speed choice: the panel hides and the rate is applied.
     */
    @Override
    public void onSpeed(int rate) {
        Logger2.info("CloudPlayBackFragment", "onSpeed(" + rate + ")");
        landSpeedView.hide();
        setSpeed(rate);
    }

    /**
     * Locked event filter tap, forwarded with the cloud-playback source tag.
     */
    @Override
    public void onLockedItemClick(int type, EventFilterLockType lockType, String s) {
        IMonitorCompoApi api = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
        if (api != null) {
            api.onLockItemClick(activity, type, lockType, s, "云回放_智能识别_", null);
        }
    }


    /**
     * Pauses playback and AI work and closes the reconnect dialog; isActive false stops
     * password-check handling.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger2.info("CloudPlayBackFragment", "onPause()");
        cancelAIOperation();
        isActive = false;
        if (cloudPlayer != null) {
            Logger2.debug("CloudPlayBackFragment", "pausePlay");
            cloudPlayer.pause();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Pause used by the play button; AI work is cancelled first.
     */
    public void pausePlay() {
        cancelAIOperation();
        Logger2.info("CloudPlayBackFragment", "pausePlay()");
        if (cloudPlayer != null && cloudPlayer.isPlaying()) {
            Logger2.debug("CloudPlayBackFragment", "pausePlay");
            cloudPlayer.pause();
        }
    }

    /**
     * Refreshes AI state, then resumes playback and restores volume unless the page shows an empty
     * day.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.info("CloudPlayBackFragment", "onResume()");
        refreshAIDefinition();
        if (noVideoStatus) {
            return;
        }
        resumeVideoPlay();
        isActive = true;
        setDefaultVolume();
    }

    /**
     * Sets up the AI definition controls once the view exists, skipped without a contact. The view
     * model comes from the activity's provider, so its state outlives this view, and the auto-open
     * flag is reset for each new view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (contact == null) {
            return;
        }
        aiDefinitionVM = new ViewModelProvider(requireActivity()).get(PlaybackAIDefinitionVM.class);
        aiPortrait = (ImageView) view.findViewById(com.prinodex.impl_main.R.id.iv_ai_portrait);
        aiLandscape = (ImageView) view.findViewById(com.prinodex.impl_main.R.id.iv_ai_landscape);
        aiProgress = (AIDefinitionProcessView) view.findViewById(com.prinodex.impl_main.R.id.ai_definition_progress);
        aiTrialBubblePortrait = (LinearLayout) view.findViewById(com.prinodex.impl_main.R.id.ll_ai_trial_bubble_portrait);
        aiTrialCountPortrait = (TextView) view.findViewById(com.prinodex.impl_main.R.id.tv_ai_trial_count_portrait);
        aiLockPortrait = view.findViewById(com.prinodex.impl_main.R.id.ai_lock_portrait);
        aiTrialBubbleLandscape = (LinearLayout) view.findViewById(com.prinodex.impl_main.R.id.ll_ai_trial_bubble_landscape);
        aiTrialCountLandscape = (TextView) view.findViewById(com.prinodex.impl_main.R.id.tv_ai_trial_count_landscape);
        aiLockLandscape = view.findViewById(com.prinodex.impl_main.R.id.ai_lock_landscape);
        aiAutoOpenAttempted = false;
        aiPortrait.setOnClickListener(v -> onAiDefinitionClick(v));
        aiLandscape.setOnClickListener(v -> onAiDefinitionToggle(v));
        // Overlays are placed again after every layout pass, since the button tops can change.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateAiQualityOverlayViews());
        aiDefinitionVM.getState().observe(getViewLifecycleOwner(), state -> onAiDefinitionChanged(state));
        refreshAIDefinition();
    }

    @Override
    public void showMsg(String msg) {
        Logger2.info("CloudPlayBackFragment", "showMsg(..), msg = " + msg);
        if (getActivity() != null) {
            Toaster.showShortText(msg);
        }
    }

    @Override
    public void showLoadding() {
        Logger2.info("CloudPlayBackFragment", "showLoadding()");
        try {
            // centered layout params are built but never applied to a view
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    .addRule(RelativeLayout.CENTER_IN_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the not-subscribed page with the text for state 0 or -1; the start button is hidden
     * for devices whose isSupportVas flag is false.
     */
    @Override
    public void showNotCloudStoragePage(int state) {
        Logger2.info("CloudPlayBackFragment", "showNotCloudStoragePage(..), type = " + state);
        hideLoadding();
        btnStartCloudStorage.setEnabled(true);
        llNotCloudStoragePage.setVisibility(View.VISIBLE);
        if (state == 0) {
            showVasNotOpen();
        } else if (state == -1) {
            showVasExpired();
        }
        if (mContext != null && !contact.isSupportVas) {
            btnStartCloudStorage.setVisibility(View.GONE);
        }
    }

    /**
     * A null contact is logged and ignored, keeping any earlier contact.
     */
    public void setContact(Contact contact) {
        if (contact == null) {
            Logger2.info("CloudPlayBackFragment", "setContact(..), contact = null");
        } else {
            Logger2.info("CloudPlayBackFragment", "setContact(..), contact.getRealContactID() = " + contact.getRealContactID());
        }

        if (contact != null) {
            this.contact = contact;
        }
    }

    public void setOnCloudPlaybackListener(Callback listteners) {
        this.onCloudPlaybackListener = listteners;
    }

    @Override
    public void saveCloudEventListResult(String startTimeStr, CloudEventListResult cloudEventListResult) {
        Logger2.info("CloudPlayBackFragment", "saveCloudEventListResult(..), requestTime = " + startTimeStr + ", CloudEventListResult = " + cloudEventListResult);
        // showTimeRuler reads this cache using getRequestTime() as the key.
        cloudEventData.put(startTimeStr, cloudEventListResult);

    }

    @Override
    public void savePlayBackReslt(String startTimeStr, List<VasPlayBackListResult> playBackList) {
        Logger2.info("CloudPlayBackFragment", "savePlayBackReslt(..), requestTime = " + startTimeStr + ", CloudEventListResult = " + playBackList);
        // onDateSelected reads this cache using curRequestTime as the key.
        palybackListForDate.put(startTimeStr, playBackList);

    }

    @Override
    public void onSelectTime() {
        dismissCalendarDialog();
        // Calendar asked for a time: the picker opens at the ruler's hour and minute in real time.
        showPickTimeDialog(DateUtils.formatWithPattern((timebarView.getCurrentMillisTime()) - timestamp, "HH"), DateUtils.formatWithPattern((timebarView.getCurrentMillisTime()) - timestamp, "mm"));
    }

    @Override
    public void onSelectedItems(@NonNull List<Integer> selectedTypes) {
        allAlarmTypes.clear();
        allAlarmTypes.addAll(selectedTypes);
        // The selected types replace the list and the grid is rebuilt.
        setEventData();
    }// 标识初次进入页面

    @Override
    public synchronized void showTimeRuler(VasPlayBackListResult playBackItem, List<VasPlayBackListResult> curPlayBackListResult) {
        // Lays out a loaded day and starts playback: copies the segments, picks the segment and
        // position, clips segments to that day, turns cloud events (or locally stored alarms when
        // the day has no cloud result) into ruler and grid parts, then starts where timeOption
        // says. Being synchronized, two calls on this fragment cannot rebuild the lists at the
        // same time.
        noVideoStatus = false;
        this.curPlayBackListResult.clear();
        this.curPlayBackListResult.addAll(curPlayBackListResult);
        Logger2.info("CloudPlayBackFragment", "showTimeRuler, isFirstIn:" + isFirstIn + ", today:" + DateUtils.getCurrentDate());
        if (isFirstIn) {
            isFirstIn = false;
            // The first load of a day other than today jumps to the day of the first segment's
            // end; onDateSelected takes the picked time from that end time, and the nested call no
            // longer enters this block.
            if (!DateUtils.getCurrentDate().equals(curRequestTime) && !curPlayBackListResult.isEmpty()) {
                datePickerCalendar.setTime(new Date(curPlayBackListResult.get(0).getEndtime()));
                onDateSelected(datePickerCalendar, true, false);
                return;
            }
        }
        if (curPlayBackListResult.size() == 0) {
            Toaster.showShortResAlt(R.string.E);
            return;
        }
        long currentTime = 0L;
        showRotationAnimator();
        boolean isManualChoose = false;
        long chooseTime = 0L;
        // No picked time: today starts at its latest segment, other days at their earliest.
        if (chooseHour == -1 && chooseMinute == -1) {
            if (DateUtils.getCurrentDate().equals(curRequestTime)) {
                this.curPlayBackItem = curPlayBackListResult.get(curPlayBackListResult.size() - 1);
            } else {
                this.curPlayBackItem = curPlayBackListResult.get(0);
            }
        } else {
            //利用开始和结束时间判断那天的时间
            chooseTime = DateUtils.getDayStartMillis((curPlayBackListResult.get(0).getStarttime() + curPlayBackListResult.get(0).getEndtime()) / 2) + chooseHour * 60 * 60 * 1000 + chooseMinute * 60 * 1000; // 得到所选时间的毫秒值
            // Picked time: chooseTime is that day's start plus the hour and minute. Walking back
            // from the last segment, the first one starting at or before chooseTime is taken,
            // keeping the offset if it contains the time. Example: segments 09:00-09:30 and
            // 10:00-10:30; 10:12 picks the second with offset 720,000 ms, while 09:45 ends on the
            // first without a match and shows the j3 message. A time after the last segment keeps
            // the last one and also shows j3.
            this.curPlayBackItem = curPlayBackListResult.get(curPlayBackListResult.size() - 1);
            Logger2.debug("CloudPlayBackFragment", "showTimeRuler, chooseTime = " + chooseTime + ",curPlayItem = " + this.curPlayBackItem.getStarttime());
            if (curPlayBackListResult.get(curPlayBackListResult.size() - 1).getEndtime() >= chooseTime) {// 判断如果是当天时间，大于最后一条视频结束时间，则播放最一条视频，否则遍历各个时间断，得到所在的时间断
                for (int i = curPlayBackListResult.size() - 1; i >= 0; i--) {
                    if (curPlayBackListResult.get(i).getStarttime() > chooseTime) {
                        this.curPlayBackItem = curPlayBackListResult.get(i);
                        continue;
                    }
                    this.curPlayBackItem = curPlayBackListResult.get(i);
                    if (chooseTime >= curPlayBackListResult.get(i).getStarttime() && chooseTime < curPlayBackListResult.get(i).getEndtime()) {
                        currentTime = chooseTime - this.curPlayBackItem.getStarttime();
                        isManualChoose = true;
                    }
                    break;
                }
                Logger2.info("CloudPlayBackFragment", "showTimeRuler(..), curPlayBackItem : " + this.curPlayBackItem.toString());
            }
            Logger2.debug("CloudPlayBackFragment", "showTimeRuler(..), chooseHour = " + chooseHour + ", chooseMinute = " + chooseMinute);
            // The picked time is used up here, so later loads fall back to the default choice.
            chooseHour = -1;
            chooseMinute = -1;
            if (!isManualChoose) {// 如果找不到，就提示时间段不存在
                showMsg(getStringByResId(R.string.j3));
            }
            timeOption.setValue(4, 6);
        }
        playbackVideoDataList.clear();
        alarmVideoTimes.clear();
        detectionList.clear();
        int i = 0;
        if (this.curPlayBackListResult != null) {
            // Sorted with the segments' own ordering; completion chaining walks the list in this
            // order.
            Collections.sort(this.curPlayBackListResult);
        }
        for (VasPlayBackListResult x : this.curPlayBackListResult) {
            // The midpoint of the chosen segment fixes the day; each segment is clipped to that
            // day's start and end, so one running past midnight ends at getDayEndMillis of the
            // day.
            long time = (curPlayBackItem.getStarttime() + curPlayBackItem.getEndtime()) / 2;
            if (DateUtils.getDayEndMillis(time) < x.getEndtime()) {
                x.setEndtime(DateUtils.getDayEndMillis(time));
            }
            if (DateUtils.getDayStartMillis(time) > x.getStarttime()) {
                x.setStarttime(DateUtils.getDayStartMillis(time));
            }
            // Every segment becomes a ruler part of type 2 in ruler time.
            PlaybackVideoData playBackVideoData = new PlaybackVideoData(x.getStarttime() + timestamp, x.getEndtime() + timestamp, 2);// 循环获得每个时间断来设置播放时间
            playbackVideoDataList.add(playBackVideoData);
            // The same cloud event result serves every segment; without one the local alarm
            // records are used.
            CloudEventListResult eventListResult = cloudEventData.get(getRequestTime());
            if (eventListResult != null) {
                imgurlPrefix = eventListResult.getImgurlPrefix();
                List<CloudEventListResult.ListBean> list = eventListResult.getList();
                if (list != null && list.size() > 0) {
                    Collections.sort(list);

                    boolean isMerge = false;
                    // lastEventTime restarts at 0 for each segment.
                    long lastEventTime = 0;
                    // Events are scanned from index i, which carries over between segments: when a
                    // segment's run of matches ends at event 3, i becomes 2 and the next segment
                    // starts scanning at event 2.
                    for (int i1 = i; i1 < list.size(); i1++) {
                        CloudEventListResult.ListBean cloudBean = list.get(i1);
                        AlarmRecord alarmRecord = transCloudEventToAlarmRecord(cloudBean);
                        long startTime = NumberParser.INSTANCE.parseLong(alarmRecord.alarmTime);
                        long endTime = NumberParser.INSTANCE.parseLong(alarmRecord.alarmEndTime);
                        // 与上一个事件相隔一分钟以内的事件跳过
                        if (lastEventTime == 0 || Math.abs(startTime - lastEventTime) > 60000) {
                            // An event is kept only if it starts more than 60 s after the last
                            // kept one: events at 10:00:00, 10:00:40 and 10:01:30 keep the first
                            // and third.
                            lastEventTime = startTime;
                        } else {
                            continue;
                        }
                        VideoType videoType;
                        // Only events starting inside this segment produce parts; the others may
                        // end the scan below.
                        if (x.getEndtime() >= startTime && startTime >= x.getStarttime()) {
                            PlaybackPart detectPart = new PlaybackPart(VideoType.VIDEO_DEFAULT, DateUtils.getDayStartMillis(time), x.getStarttime(), x.getEndtime());
                            PlaybackVideoData detectPlayBackVideoData = new PlaybackVideoData(x.getStarttime() + timestamp, x.getEndtime() + timestamp, 2);
                            detectPart.setImgUrl(alarmRecord.alarmPictruePath);
                            detectPart.setVideo(alarmRecord.isLoad);
                            // Type codes pick the part's icon type; 63 and 7 also set the ruler
                            // part type to 1.
                            switch (alarmRecord.alarmType) {
                                case 3:
                                case 61:
                                    videoType = VideoType.VIDEO_FORCE;
                                    break;
                                case 13:
                                    videoType = VideoType.VIDEO_DOORBELL;
                                    break;
                                case 63:
                                    videoType = VideoType.VIDEO_BODYDETECT;
                                    detectPlayBackVideoData.setVideoType(1);
                                    break;
                                case 7:
                                    videoType = VideoType.VIDEO_PIR;
                                    detectPlayBackVideoData.setVideoType(1);
                                    break;
                                default:
                                    videoType = VideoType.VIDEO_MD;
                                    break;

                            }

                            detectPart.setVideoType(videoType);
                            // Each of the three branches below sets the types again from alarm
                            // type 63 alone (ruler type 3 or 1), so the switch result lasts only
                            // when none applies. This one: the event lies fully inside, so its own
                            // range is the clip.
                            if (startTime >= x.getStarttime() && endTime <= x.getEndtime()) {
                                detectPart.setStartTime(startTime);
                                detectPart.setEndTime(endTime);
                                detectPlayBackVideoData.setStartMillisClock(timestamp + startTime);//毫秒
                                detectPlayBackVideoData.setEndMillisClock(endTime + timestamp);//毫秒
                                detectPlayBackVideoData.setVideoType(alarmRecord.alarmType == 63 ? 3 : 1);
                                detectPart.setVideoType(alarmRecord.alarmType == 63 ? VideoType.VIDEO_BODYDETECT : VideoType.VIDEO_MD);
                            } else if (startTime < x.getStarttime() && endTime <= x.getEndtime()) {
                                // Started before the segment: the clip begins at the segment
                                // start.
                                detectPart.setStartTime(x.getStarttime());
                                detectPart.setEndTime(endTime);
                                detectPlayBackVideoData.setStartMillisClock(x.getStarttime() + timestamp);//毫秒
                                detectPlayBackVideoData.setEndMillisClock(endTime + timestamp);//毫秒
                                detectPlayBackVideoData.setVideoType(alarmRecord.alarmType == 63 ? 3 : 1);
                                detectPart.setVideoType(alarmRecord.alarmType == 63 ? VideoType.VIDEO_BODYDETECT : VideoType.VIDEO_MD);
                            } else if (startTime >= x.getStarttime() && startTime < x.getEndtime()
                                    && endTime > x.getEndtime()) {
                                // Runs past the segment end: the clip ends at the segment end.
                                detectPart.setStartTime(startTime);
                                detectPart.setEndTime(x.getEndtime());
                                detectPlayBackVideoData.setStartMillisClock(startTime + timestamp);
                                detectPlayBackVideoData.setEndMillisClock(x.getEndtime() + timestamp);
                                detectPlayBackVideoData.setVideoType(alarmRecord.alarmType == 63 ? 3 : 1);
                                detectPart.setVideoType(alarmRecord.alarmType == 63 ? VideoType.VIDEO_BODYDETECT : VideoType.VIDEO_MD);
                            }
                            detectPart.setAlarmTime(alarmRecord.alarmTime);
                            playbackVideoDataList.add(detectPlayBackVideoData);
                            // Parts still of type 2 stay out of the alarm list.
                            if (detectPlayBackVideoData.getVideoType() != 2) {
                                alarmVideoTimes.add(detectPlayBackVideoData);
                            }
                            detectionList.add(detectPart);
                            isMerge = true;
                        } else {
                            // The first non-matching event after at least one match ends this
                            // segment's scan and records where the next segment resumes.
                            if (isMerge && (i1 >= 1)) {
                                i = i1 - 1;
                                Logger2.info("CloudPlayBackFragment", "showTimeRuler, flag = " + i);
                                break;
                            }
                        }
                    }
                }
            } else {//本地缓存查询到每天的事件数据
                // No cloud result: every stored alarm of this device and user is tested against
                // this segment.
                List<AlarmRecord> eventList = AlarmRecordDao.queryByDevice(mContext, userId, contact.contactId);
                if (eventList != null && eventList.size() > 0) {
                    for (AlarmRecord record : eventList) {
                        parseEventData(0L, record, x, time);
                    }
                }
            }
        }
        // Grid and ruler receive the rebuilt lists before playback starts.
        setEventData();
        timebarView.setTimePartList(playbackVideoDataList);
        timebarView.setAlarmPartList(alarmVideoTimes);
        Logger2.info("CloudPlayBackFragment", "showTimeRuler option:" + timeOption.getValue());
        switch (timeOption.getValue()) {
            // 0: ruler 10 s before the chosen segment's end, playing that segment.
            case 0:
                timebarView.setCurrentMillisTime(this.curPlayBackItem.getEndtime() - 10000 + timestamp);//结束时间往回10秒
                currentTimeMillis = this.curPlayBackItem.getEndtime();
                startPlayVideo(this.curPlayBackItem.getUrl());
                break;
            // 1: the same, but always with the day's last segment.
            case 1:
                if (curPlayBackListResult.size() == 0) {
                    Toaster.showShortResAlt(R.string.E);
                    return;
                }
                this.curPlayBackItem = curPlayBackListResult.get(curPlayBackListResult.size() - 1);

                timebarView.setCurrentMillisTime(this.curPlayBackItem.getEndtime() - 10000 + timestamp);
                startPlayVideo(this.curPlayBackItem.getUrl());
                break;
            // 2 and 3: the day's first segment from its start, replacing the choice made above.
            case 2:
            case 3:
                this.curPlayBackItem = curPlayBackListResult.get(0);
                timebarView.setCurrentMillisTime(this.curPlayBackItem.getStarttime() + timestamp);
                startPlayVideo(this.curPlayBackItem.getUrl());
                break;
            // 4: the picked time through selectedSeekToPosition, which seeks within the loaded
            // source or queues the seek after loading.
            case 4:
                if (isManualChoose) {
                    timebarView.setCurrentMillisTime(chooseTime + timestamp);
                } else {
                    timebarView.setCurrentMillisTime(this.curPlayBackItem.getStarttime() + timestamp);
                }
                selectedSeekToPosition(currentTime, chooseTime, this.curPlayBackItem);

                break;
        }
        // Kept in real time; onConfigurationChanged logs it.
        currentTimeMillis = timebarView.getCurrentMillisTime() - timestamp;
    }

    @Override
    public void startRedPoint() {
        startShowRedPointAnimate();
    }

    @Override
    public void updateDatePickerText(String dateText) {
        Logger2.info("CloudPlayBackFragment", "updateDatePickerText(..), text = " + dateText);
    }


    @Override
    public void onItemClick(int type, boolean salve) {
        IMonitorCompoApi api = ServiceLocator.getInstance()
                .getService(IMonitorCompoApi.class);
        if (api != null) {
            // Event type item tap, forwarded to the monitor component with the device id.
            api.onSelectTypeClick(contact.contactId, type, salve);
        }

    }

    @Override
    public void onConfirm(@NonNull String hour, @NonNull String minute, @NonNull String sec) {
        dismissPickTimeDialog();
        // Time confirmed: back to the calendar with the hour as its time text; minute and second
        // are not applied.
        showCalendarDialog(-1L, hour);
    }

    /**
     * 开始红点动画
     */
    public void startShowRedPointAnimate() {
        // One-second flight of the red point: up by the screen height minus 100 dp, right by 100
        // dp, scaling through 1, 3, 2, 1 and 0.5. At the end the listener is told and the point
        // hidden; without a listener it stays visible.
        Logger2.info("CloudPlayBackFragment", "startShowRedPointAnimate()");
        ivRedPoint.setVisibility(View.VISIBLE);
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("TranslationY", 0f, -DensityUtils.getScreenHeight(AppBuildInfo.application) + DensityUtils.dp2px(100f));
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("TranslationX", 0f, DensityUtils.dp2px(100f));
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("ScaleX", 1f, 3f, 2f, 1f, .5f);
        PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("ScaleY", 1f, 3f, 2f, 1f, .5f);

        ObjectAnimator o1 = ObjectAnimator.ofPropertyValuesHolder(ivRedPoint, p1, p2, p3, p4);
        o1.setDuration(1000);
        o1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Logger2.info("CloudPlayBackFragment", "startShowRedPointAnimate(), Animator.AnimatorListener.onAnimationEnd(..)");
                Callback uiCallback = CloudPlayBackFragment.this.onCloudPlaybackListener;
                if (uiCallback != null) {
                    uiCallback.onAction();
                    CloudPlayBackFragment.this.ivRedPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        o1.start();
    }


    public void unRegisterReceiver() {
        // Only clears the flag; onHiddenChanged and onDestroy consult it before unregistering.
        if (isRegisteredReceiver) {
            isRegisteredReceiver = false;
        }
    }
}
