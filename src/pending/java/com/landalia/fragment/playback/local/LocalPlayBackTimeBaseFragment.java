/*
 * Plays recordings kept on a remote device's storage card. It asks the device for a day's file
 * list, draws the files as slots on a RulerView time line and streams the chosen file, with
 * seeking, fast play, screenshots, local recording and volume control. Requests go out through
 * g.y.a.b.e(), and device answers come back as broadcasts that receiver dispatches by action
 * string. The usual path is initData, getFileReq, checkNeeAppUpdate and searchAllRecord.
 * RET_GET_PLAYBACK_FILES then fills list, showTimeRuler picks a file and startPalyVedio opens it.
 * P2P_READY builds the video view and PLAYBACK_CHANGE_SEEK advances the ruler. The play state
 * moves between these callbacks through the flags isMonitor, isPlayFinished, isPausePlayBack and
 * isStartFast, together with position and curPlayBackItem.
 */
package com.landalia.fragment.playback.local;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.vallavel.calendardialog.CalendarView;
import com.vallavel.ruler.DateSelectRecycleView;
import com.vallavel.ruler.RulerView;
import com.landalia.P2PConnect;
import com.landalia.R;
import com.landalia.VasPlayBackListActivity;
import com.landalia.activity.ImageSeeActivity;
import com.landalia.activity.vas.cloudservice.ValueAddedWebActivity;
import com.landalia.contact.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.CloudPlaybackTimeOption;
import com.landalia.entity.FilterOption;
import com.landalia.entity.LocalRec;
import com.landalia.entity.RecordFileName;
import com.landalia.global.AppConfig;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.global.WebApiConstants;
import com.landalia.imageload.ImageLoaderUtils;
import com.landalia.iotvideo.util.utils.AllScreenUtils;
import com.landalia.listener.DrawTextImageTask;
import com.landalia.utils.AppUpdateUtil;
import com.landalia.utils.CheckEventUtil;
import com.landalia.utils.DateUtils;
import com.landalia.utils.DensityUtil;
import com.landalia.utils.IntegralPointUtils;
import com.landalia.utils.LanguageTypeUtil;
import com.landalia.utils.LocalRecUtils;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.utils.VasGetInfoUtils;
import com.landalia.utils.WeakHandler;
import com.landalia.utils.WifiUtils;
import com.landalia.wheel.widget.PlayBackDialog;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.ConfirmOrCancelDialog;
import com.landalia.widget.GuideRelayout;
import com.landalia.widget.ImputDialog;
import com.landalia.widget.InputPasswordDialog;
import com.landalia.widget.LineVedioScreenshotView;
import com.landalia.widget.MobileFlowTipView;
import com.landalia.widget.MoniterTimeTextview;
import com.landalia.widget.NormalDialog;
import com.landalia.widget.PasswordErrorDialog;
import com.landalia.widget.PlayBackFastLayout;
import com.landalia.widget.RefreshLoadView;
import com.landalia.widget.VideoProTextView;
import com.landalia.widget.VideoStatusView;
import com.cydara.entity.AppUpdateResult;
import com.cydara.subscribers.SubscriberListener;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PView;
import com.p2p.core.pano.PanoParentRelativelayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.n.b.a;
import g.n.d.c.f_2;
import g.n.d.c.h_2;
import g.n.d.c.i_2;
import g.y.a.g.b;
import g.y.a.m.j_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This one object listens for clicks, the host activity's key events, WeakHandler messages and the
 * date strip (dateRv takes this as its item listener). All of these entry points therefore read
 * and write the same fields below.
 */
public class LocalPlayBackTimeBaseFragment extends b implements g.n.d.c.c, View.OnClickListener, VasPlayBackListActivity.FragmentKeyEventListener, WeakHandler.IHandler {

    /**
     * Interval in milliseconds between frames of the gesture hint. Both checkGestureGuide and
     * handleMsg schedule PLAY_GUSTURE_GUIDE with it.
     */
    public static final int DEFALUT_SWITCH_TIME = 700;
    public static final int MAXSCROLLDAYS = 90;
    /**
     * Message code on barCtrHandler that drives the gesture hint animation in handleMsg.
     */
    public static final int PLAY_GUSTURE_GUIDE = 19;
    /**
     * Request ids passed to PermissionUtils.getPermissionCombined. permissionCombinedResult uses
     * them to choose between toggling a recording and taking a screenshot.
     */
    public static final int REQUEST_RECORD_VIDEO_PERMISSION_ID = 2;
    public static final int REQUEST_SCREENSHOT_PERMISSION_ID = 1;
    /**
     * Message code on timeOutHandler. It ends the pause-icon display 3 seconds after
     * showPauseStatus or after a resume from playIconClick.
     */
    public static final int SHOW_PAUSE_VIEW_TIMEOUT = 1;
    public static final String TAG = "LocalPlayBack";
    public static final String VIEWTAG = "local_guide";
    /**
     * Used as the java.util.Timer delay in toCloudService. After 20000 ms the loading dialog is
     * dismissed and a toast is shown, as long as the fragment still has an activity.
     */
    public static final int WHAT_GET_VETSION_TIMEOUT = 20000; //获取版本信息超时
    public static final int delayTime = 10 * 1000;

    /**
     * Drawing cache of TimeTextView, taken in onPreCapture. onCaptureScreenResult hands it to
     * DrawTextImageTask for panorama screenshots.
     */
    public Bitmap TextViewCatch;
    public MoniterTimeTextview TimeTextView;
    public VasPlayBackListActivity activity;
    public WeakHandler barCtrHandler;
    public g.n.a.a calendarViewDialog;
    public int connectType;
    public Contact contact;
    /**
     * The file that the ruler and the seek arithmetic are measured against. It is set by
     * showTimeRuler, playNext, playSelectFile and dragSeekToPosition, and stays null until the
     * first list has been shown.
     */
    public RecordFileName curPlayBackItem;
    /**
     * The requested day as a string. initData sets it from DateUtils.getTodayDate, and
     * onDateSelected and the day-crossing callbacks change it later. dragSeekToPosition compares
     * it with today's yyyy-MM-dd text, and the file-list handler compares it with the newest
     * file's day.
     */
    public String curRequestTime;
    /**
     * Seconds played in the current file, taken from PLAYBACK_CHANGE_SEEK together with currentMax
     * (the file length). When current equals currentMax the file has ended and playNext runs.
     */
    public int current;
    /**
     * Index of the selected day in daysList: 88 is today, 87 is yesterday, and so on.
     * onDateSelected recomputes it, and onMoveExceedStartTime stops going back once it reaches 1.
     */
    public int currentDay;
    public String currentDeviceTime;
    public int currentMax;
    /**
     * 请求到的图片file路径
     */
    public String currentScreenShotFile;
    /**
     * Month of the selected date. Together with year and daysInMonth it is filled by initData and
     * onDateSelected and passed to getHaveVideoDate to mark days that have recordings.
     */
    public String currentSelectMonth;
    /**
     * Last ruler time seen through onBarMoving or at the end of showTimeRuler.
     * onConfigurationChanged moves the ruler back to it after reattaching the view.
     */
    public long currentTimeMillis;
    /**
     * Music stream level to restore when leaving. onFragmentKeyEvent tracks the volume keys in it,
     * and closeVoice leaves it unchanged, so onPause and onHiddenChanged put back the user's
     * level.
     */
    public int currentVolume;
    public DateSelectRecycleView dateRv;
    public int daysInMonth;
    public boolean delayJump;
    public int delayJumpTime;
    public NormalDialog dialog;
    /**
     * Together with startTime, this is the range being dragged, reported by onDragging and shown
     * in tvCurTime as start - end.
     */
    public long endTime;
    public View ev;
    public PlayBackFastLayout fastLayout;
    public FrameLayout flTimeLineParent;
    public MobileFlowTipView flowTipView;
    public ImageView gesture_iv;
    public GuideRelayout guide;
    public ViewGroup guideParent;
    public boolean handSeek;
    public ImputDialog inputDialog;
    public InputPasswordDialog inputPwdDialog;
    public TextView insertSDCardTip;
    /**
     * True while playback is paused. It is set by pausePlayBack, startPlayBack,
     * startRotationAnimator, playNext and onPause, and it keeps showPauseStatus and the pause
     * timeouts from changing the icon state.
     */
    public boolean isPausePlayBack;
    /**
     * True for the full-history query from searchAllRecord and false for day queries from search.
     * When it is true, the file-list handler also calls initDatePickerData.
     */
    public boolean isRequestAll;
    /**
     * Comes from the launching intent. It is one of the conditions in detectLanguageToShowView for
     * offering the storage-service button on the no-card page.
     */
    public boolean isShowCloudPlayback;
    /**
     * 加载动画图
     */
    public ImageView ivDefaultPlay;
    public ImageView ivHalfScreen;
    public ImageView iv_default_bg;
    public ImageView iv_exit_activity;
    public ImageView iv_palyback_screenshot_btn;
    public ImageView iv_playback_download_landscape;
    public ImageView iv_playback_fast;
    public ImageView iv_playback_fast_landscape;
    public ImageView iv_playback_mute;
    public ImageView iv_playback_screenshot_btn_landscape;
    public ImageView iv_playback_to_dwonload;
    public ImageView iv_portrait_screen;
    /**
     * Receives the outcome of the reset, unuse and password-input dialogs. It is set by
     * setClickListener or by the two-argument showPasswordError.
     */
    public pwdErrorClickListener listener;
    public LinearLayout llLandscapeFunctionBar;
    public RelativeLayout llNotCloudStoragePage;
    public FrameLayout llTimeLineLandscape;
    public LinearLayout ll_local_playback_page;
    public NormalDialog loadDialog;
    public LinearLayout local_tf_tip_ll;
    public Context mContext;
    public int maxVolume;
    public TextView no_storage_title;
    public NormalDialog normalDialog;
    /**
     * Flag byte from the last RET_GET_PLAYBACK_FILES answer, defaulting to 0xFF when absent.
     * toShowTFFormat needs bit 0 set before it offers to format the card.
     */
    public byte option0;
    public RelativeLayout p2pFl;
    public PanoParentRelativelayout parent;
    public PasswordErrorDialog passwordErrorDialog;
    public PlayBackDialog playBackDialog;
    public ImageView play_iv;
    public ImageView play_land_iv;
    public ImageView playback_mute;
    /**
     * Guards registerReceiver and unregisterReceiver. Repeated regFilter calls therefore do not
     * register twice, and a second unregister, which Android rejects with
     * IllegalArgumentException, is skipped.
     */
    public boolean receiverIsReg;
    /**
     * Ruler slots built by showTimeRuler. playIconClick puts them back when the ruler reports no
     * slots.
     */
    public List<h_2> recordDataList;
    public RefreshLoadView refreshLoadView;
    /**
     * Set just before a permission request and cleared first thing in permissionCombinedResult.
     * While it is set, onPause returns early, so the system permission prompt does not tear down
     * the stream or the receiver.
     */
    public boolean requestPermission;
    public ConfirmDialog resetDialog;
    /**
     * 竖屏显示的控制布局
     */
    public LinearLayout rlFunctionBar;
    public LinearLayout rlFunctionBar2;
    public RelativeLayout rlLandscapeHalfScreenTitle;
    public RelativeLayout rlVedioPlayerArea;
    public RelativeLayout rl_default_bg;
    public int screenWidth;
    public LineVedioScreenshotView screenshotView;
    public int scrolledPosition;
    public boolean searchFileEnd;
    /**
     * Number of gesture-hint frames shown so far. handleMsg stops once it reaches 3.
     */
    public int showGestureCount;
    public long startTime;
    public LinearLayout svLandscapeTimeLineParent;
    /**
     * Count of file names that timeIsZero judged to be zero length. Counting stops at 2.
     * toShowTFFormat needs it above 1 and resets it to 0 after showing the dialog.
     */
    public int timeIsZeroCount;
    public TimeOutHandler timeOutHandler;
    public RulerView timebarView;
    public RelativeLayout topRl;
    public VideoProTextView tvCurTime;
    public ImageView tvFilterDate;
    public Button tvStartStorage;
    /**
     * Two ints from P2P_ACCEPT. Index 0 and index 1 go to vSetWindow, and later to the P2PView's
     * setType and setScale.
     */
    public int[] type;
    public ConfirmDialog unUseDialog;
    public VideoStatusView vRecordStatus;
    public VideoStatusView vStatusView;
    /**
     * Raw days-with-video bytes from RET_GET_HAVE_VIDEO_DAYS for the shown device, kept after
     * parseDate has read them.
     */
    public byte[] videoDaysData;
    public View view;
    public WeakReference<Context> weakReference;
    public int year;
    /**
     * Set by onConfigurationChanged. The tap handlers use it to choose between the landscape and
     * portrait overlays. isShowTimeLine and isShowFunc below say whether the next tap shows or
     * hides each set.
     */
    public boolean isLandscape = false;
    public boolean isShowTimeLine = true;
    /**
     * True when no stream is running: before the first play, after the last file, after a
     * rejection, or while paused or hidden. In that state playIconClick and dragSeekToPosition
     * restart with startPalyVedio instead of resuming.
     */
    public boolean isPlayFinished = true;
    public boolean isClickToStartBtn = false;
    public boolean isFormatTF = false;
    /**
     * 视频文件列表
     */
    public ArrayList<RecordFileName> list = new ArrayList<>();
    /**
     * Start time of each accepted file. The list next to it, list, holds the files themselves,
     * built up across batches and cleared by search. This one is only passed to initDatePickerData
     * and is not cleared by search.
     */
    public List<Long> dateList = new ArrayList<>();
    /**
     * The selected day. onDateItemChanged and the ruler's day-crossing callbacks shift it by whole
     * days of 86400000 ms before calling onDateSelected.
     */
    public Calendar datePickerCalendar = Calendar.getInstance();
    /**
     * Labels for dateRv, built once by getScrollDateList: 89 days as MM/dd ending today, followed
     * by two empty entries.
     */
    public List<String> daysList = new ArrayList<>();
    /**
     * Tells showTimeRuler where to start in a fresh list. filteDate, onDateSelected without a
     * search, and the ruler's day-crossing callbacks each set it before a new list arrives.
     */
    public CloudPlaybackTimeOption timeOption = new CloudPlaybackTimeOption();
    /**
     * Arm-then-act flags for crossing into another day from the ruler's edges.
     * onMoveExceedStartTime and onMoveExceedEndTime show how they alternate.
     */
    public boolean goLastDayFlag = false;
    public boolean goNextDayFlag = false;
    /**
     * Makes reject act only once per stream. It is reset to false when the P2P_READY work runs for
     * the next stream.
     */
    public boolean isReject = false;
    public boolean isRecoding = false;
    /**
     * True from the delayed P2P_READY work until reject. Only while it is set do onPause,
     * onHiddenChanged and the no-video paths pause or reject the stream.
     */
    public boolean isMonitor = false;
    /**
     * Last orientation seen by onConfigurationChanged, starting at 1
     * (Configuration.ORIENTATION_PORTRAIT). It positions the record badge and the screenshot
     * preview.
     */
    public int screenOrientation = 1;
    public String pathName = null;
    public AudioManager mAudioManager = null;
    /**
     * Matches the mute icons. The mute buttons call openVoice when it is true and closeVoice
     * otherwise.
     */
    public boolean mIsCloseVoice = true;
    public boolean isShowFunc = true;
    /**
     * Index of the playing file in list. playNext steps it forward, and playSelectFile and
     * startPalyVedio find it by file name.
     */
    public int position = 0;
    /**
     * Width-to-height ratio of the video area, whose height is set to screenWidth / surfaceScale.
     * For example, 1080 / 1.7777778 gives 607 px after the int cast. vSetWindow and the panorama
     * path in P2P_READY change it.
     */
    public float surfaceScale = 1.7777778F;
    /**
     * True between P2P_READY and a rejection or the end of the list. playSelectFile checks it to
     * decide between switching the live stream with previous() and opening a new stream.
     */
    public boolean isP2PConnectReady = false;
    public boolean isShowPauseView = false;
    /**
     * Makes the first showTimeRuler call start from the last element of list, whatever day is
     * requested. It is cleared when that branch runs.
     */
    public boolean isFirstTimeIn = true;
    /**
     * Whether normalDialog is showing the 8 s fast-play spinner. Every path that shows the spinner
     * first dismisses any spinner already showing.
     */
    public boolean isShowDialog = false;
    /**
     * True while the fast-play overlay is visible. showFastLayout and dismissFastLayout keep it in
     * step with the overlay and with the download buttons.
     */
    public boolean isStartFast = false;
    /**
     * Set when fast play comes within 5 s of a file's end and playNext has run. The next seek
     * broadcast then calls fastPlay on the new file and clears the flag.
     */
    public boolean isPreviousFast = false;
    public int timeStamp = 0;
    /**
     * False from the start of a drag until a seek happens. The 7 s fallback in onDragBar only
     * seeks while it is still false, and seek broadcasts set it to true.
     */
    public boolean onBarMoveFinish = false;
    /**
     * Limits the mobile-data toast in P2P_READY to once per fragment instance.
     */
    public boolean isTipWifi = false;
    /**
     * Incremented on every drag step. A delayed fallback seek runs only if its captured value
     * still matches, that is, only if no later drag has happened.
     */
    private int dragSeekToken = 0;

    /**
     * 快进点击事件
     */
    public View.OnClickListener fastLayoutListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Tapping the overlay during fast play shows a spinner with an 8 s timeout and cancels
            // fast play at the current second. The download buttons are re-enabled either way,
            // since !false is true.
            if (isStartFast) {
                if (isShowDialog) {
                    normalDialog.dismiss();//关闭正在加载对话框
                    isShowDialog = false;
                }
                normalDialog.showLoadingDialog();
                normalDialog.setCanceledOnTouchOutside(true);
                normalDialog.setTimeOut(8 * 1000);
                isShowDialog = true;
                fastPlayCancel(current);
            }

            changeRecoder(!false);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * 取消正在加载的对话框
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the spinner resets through SetNoneState and re-enables the download
            // buttons. timeOutListner below does the same when the timeout expires, so a spinner
            // that never gets an answer still leaves the controls usable.
            SetNoneState();
            changeRecoder(!false);
        }
    };
    public NormalDialog.OnNormalDialogTimeOutListner timeOutListner = new NormalDialog.OnNormalDialogTimeOutListner() {
        @Override
        public void onTimeOut() {
            SetNoneState();
            changeRecoder(!false);
        }
    };
    /**
     * Single dispatcher for device answers. Each branch matches one action string and updates
     * fields and views. Receivers registered with registerReceiver and no handler run on the main
     * thread, so the views can be touched directly here.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(TAG, "intent = " + intent.getAction());
            // Days-with-video answers carrying another deviceId are ignored.
            if (intent.getAction().equals("com.prinodex.RET_GET_HAVE_VIDEO_DAYS")) {
                String deviceId = intent.getStringExtra("deviceId");
                if (contact.contactId.equals(deviceId)) {
                    videoDaysData = intent.getByteArrayExtra("data");
                    parseDate(videoDaysData);
                }

            } else if (intent.getAction().equals("com.prinodex.PLAYBACK_CHANGE_SEEK")) {
                // The channelId extra is read and not used. The progress values are whole seconds.
                intent.getIntExtra("channelId", 0);
                current = intent.getIntExtra("current", 0);
                currentMax = intent.getIntExtra("max", 0);

                if (timebarView.e()) {
                    if (curPlayBackItem != null) {
                        timebarView.h();
                    }
                }
                // Moves the ruler to the file start plus the elapsed seconds: a start of T and
                // current 30 give T + 30000 ms.
                timebarView.setCurrentTimeMillis(curPlayBackItem.getStartTime() + current * 1000);
                a.a("setCurrentTime" + curPlayBackItem.getStartTime() + current * 1000);
                if (!onBarMoveFinish) {
                    onBarMoveFinish = true;
                }

                cancelRotationAnimator(5);
                changePlayFastStatus(true);
                iv_default_bg.setVisibility(View.GONE);
                // When current reaches the file's length the file has ended. playNext opens the
                // following element of list, and any fast play is stopped.
                if (currentMax == current) {
                    timebarView.c();
                    playNext();

                    if (isStartFast) {
                        dismissFastLayout();
                    }
                }
                //开始快进，并在快进时间表寻找
                if (isPreviousFast) {
                    fastPlay(current);
                    isPreviousFast = false;
                }
                /**
                 * 判断是否已经到了结束位置，请自动播放下一个视频
                 **/
                if (isStartFast) {
                    fastLayout.setFastTime(g.n.d.d.b.f(curPlayBackItem.getStartTime() + current * 1000));
                    // If currentMax is 600 and current is 596, only 4 s remain, which is within 5,
                    // so the next file is started early and isPreviousFast carries fast play over
                    // to it.
                    if ((currentMax - current) <= 5) {
                        timebarView.c();
                        playNext();
                        isPreviousFast = true;
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.P2P_REJECT")) {
                // Marks the connection as not ready, so the next playSelectFile opens a new stream
                // rather than calling previous().
                isP2PConnectReady = false;
                String error = intent.getStringExtra("error");
                intent.getIntExtra("channelId", 0);
                int code = intent.getIntExtra("code", 9);
                Log.e(TAG, "error = " + error + ", code = " + code);

                if (!timebarView.e()) {
                    timebarView.c();
                }

                // Code 16 opens a single PasswordErrorDialog. Any other non-zero code that carries
                // an error text is only toasted. Code 0, or an empty error text, changes nothing
                // apart from the flags.
                if (code == 16) {//密码错误
                    cancelRotationAnimator(6);
                    iv_default_bg.setVisibility(View.GONE);
                    if (null == passwordErrorDialog) {
                        passwordErrorDialog = new PasswordErrorDialog(context);
                    }
                    if (!passwordErrorDialog.isShowing()) {
                        passwordErrorDialog.show();
                    }
                } else if (!TextUtils.isEmpty(error) && code != 0) {
                    T.showShort(mContext, error);
                    cancelRotationAnimator(7);
                    iv_default_bg.setVisibility(View.GONE);

                }
                String msg = "p2p reject" + error;
                Log.e(TAG, msg);
                // Lets the play button start a fresh stream after the rejection.
                isPlayFinished = true;

            } else if (intent.getAction().equals("com.prinodex.RET_GET_PLAYBACK_FILES")) {
                Log.e(TAG, "ret get playback files");
                // Each name becomes a RecordFileName. option0 and option1 default to 0xFF when
                // they are missing.
                String[] names = (String[]) intent.getCharSequenceArrayExtra("recordList");
                option0 = intent.getByteExtra("option0", (byte) 0xFF);
                byte option1 = intent.getByteExtra("option1", (byte) 0xFF);
                a.c("names = " + names.length + ", option1 = " + (int) option1);
                /**
                 * 未插入sd卡
                 */
                if (option1 != (byte) 0xFF && option1 == (byte) 0x52) {
                    setViewByReason(LOAD_VIEW_NOSDCARD);
                    return;
                }
                // This runs before the batch's names are counted, so toShowTFFormat sees
                // timeIsZeroCount as left by earlier batches. Devices of add type 2 skip the
                // check.
                if (contact.getAddType() != 2) {
                    toShowTFFormat();
                }
                RecordFileName fileName = null;
                for (String seq : names) {
                    fileName = new RecordFileName(seq, 0L);
                    Log.e(TAG, "date" + fileName.getDate() + "time" + fileName.getTime() + "fileName start = " + g.n.d.d.b.b(fileName.getStartTime()) + ", end = " + g.n.d.d.b.b(fileName.getEndTime()) + ", " + fileName);
                    // 只保留与第一个文件同一天的录像
                    if (list.size() == 0 || !list.contains(fileName) && fileName.getDate().equals(list.get(0).getDate())) {
                        if (list.size() > 0) {
                            a.c("date" + fileName.getDate() + "time = " + fileName.getTime() + "recordFile startTime = " + fileName.getStartTime() + "endTime = " + fileName.getEndTime() + ", todayStart = " + g.n.d.d.b.h(list.get(0).getStartTime()) + ", endTime = " + g.n.d.d.b.g(list.get(0).getEndTime()));
                        }
                        // Counting stops at 2, which is enough for the above-1 test in
                        // toShowTFFormat.
                        if (timeIsZeroCount < 2 && timeIsZero(seq)) {
                            timeIsZeroCount++;
                        }
                        list.add(fileName);
                        dateList.add(fileName.getStartTime());
                        a.c("date" + fileName.getDate() + "time = " + fileName.getTime() + "recordlist startTime = " + fileName.getStartTime() + "endTime = " + fileName.getEndTime() + ", todayStart = " + g.n.d.d.b.h(list.get(0).getStartTime()) + ", endTime = " + g.n.d.d.b.g(list.get(0).getEndTime()));
                    }
                }

                // Only the full-history query feeds the date picker.
                if (isRequestAll) {
                    initDatePickerData(dateList);
                }
                // With nothing accepted, the no-video page is shown and the ruler gets an empty
                // slot list.
                if (list.size() == 0) {// 没有录像文件
                    Log.e(TAG, "列表长度为：list.size = 0");
                    setViewByReason(LOAD_VIEW_NOVIDEO);
                    ArrayList<h_2> arrayList = new ArrayList<>();
                    timebarView.setVedioTimeSlot(arrayList);
                    timebarView.c();
                    return;
                }
                llNotCloudStoragePage.setVisibility(View.GONE);
                // The batch counts as complete when fewer than 64 names came back, or when the
                // last parsed file ends at or before g.n.d.d.b.h of list[0]'s start. Otherwise the
                // else branch asks for the next batch. With no names at all, fileName stays null,
                // and 0 < 64 still selects this branch.
                if (fileName != null && fileName.getEndTime() <= g.n.d.d.b.h(list.get(0).getStartTime()) || names.length < 64) {
                    // lhs and rhs are swapped, so list runs in the reverse of RecordFileName's
                    // natural order and list.get(0) is its greatest element.
                    Collections.sort(list, new Comparator<RecordFileName>() {
                        @Override
                        public int compare(RecordFileName lhs, RecordFileName rhs) {
                            return rhs.compareTo(lhs);
                        }
                    });
                    String time = g.n.d.d.b.a(list.get(0).getEndTime());
                    a.c("查找的时间：" + time);
                    // If the day of list[0]'s end differs from the requested day, the picker jumps
                    // to that day. onDateSelected calls search, which clears list and sends a new
                    // request, so the showTimeRuler call below returns at its empty-list check and
                    // playback waits for the new batch.
                    if (!curRequestTime.equals(time)) {
                        datePickerCalendar = g.n.d.d.b.a(time);
                        onDateSelected(datePickerCalendar, true, true);
                    }
                    hideLoadding();

                    showTimeRuler(list);
                    // Asks for the days with video in the selected month. The answer arrives as
                    // RET_GET_HAVE_VIDEO_DAYS and is handled by parseDate.
                    getHaveVideoDate(daysInMonth, year, Integer.parseInt(currentSelectMonth), daysInMonth);
                } else {//部分查询
                    // Partial batch: asks for the range from g.n.d.d.b.h of the last name's start
                    // up to that start, and the next answer appends to list. This local endTime
                    // shadows the field of the same name.
                    long endTime = fileName.getStartTime();
                    partSearch(new Date(g.n.d.d.b.h(endTime)), new Date(endTime));
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_GET_PLAYBACK_FILES")) {
                int result = intent.getIntExtra("result", -1);
                a.c("result = " + result);
                // 9999 goes to PWD_ERROR, 9998 to LOAD_VIEW_FOULT and 9996 to NO_PERMISSION, each
                // of which finishes the activity. 9995 also shows a toast. Any other value just
                // removes the loading view.
                if (result == 9999) {
                    setViewByReason(PWD_ERROR);
                } else if (result == 9998) {
                    setViewByReason(LOAD_VIEW_FOULT);
                } else if (result == 9996) {
                    setViewByReason(NO_PERMISSION);
                } else if (result == 9997) {
                    hideLoadding();
                } else if (result == 9995) {
                    hideLoadding();
                    showMsg(getStringByResId(2131755711));
                } else {
                    hideLoadding();
                }
            } else if (intent.getAction().equals("com.prinodex.P2P_ACCEPT")) {
                Log.e(TAG, "p2p accept");
                // The answer's type array and channelId are stored. vSetWindow turns the type
                // array into surfaceScale before P2P_READY sizes the player.
                type = intent.getIntArrayExtra("type");
                channelId = intent.getIntExtra("channelId", 0);
                LogUtils.d(TAG, "P2P_ACCEPT channelId：" + channelId);
                vSetWindow(type[0], type[1]);
                // Panorama devices for which j_2.c() holds get the extra argument 1 in the
                // follow-up call on this channel.
                if (contact != null && contact.isPanorama() && j_2.c()) {
                    g.y.a.b.e().a(channelId, 2, 1);
                } else {
                    g.y.a.b.e().a(channelId, 2);
                }
            } else if (intent.getAction().equals("com.prinodex.P2P_READY")) {
                // The stream is live: flags switch to playing, the playback dialog closes and both
                // function bars appear.
                channelId = intent.getIntExtra("channelId", 0);
                isPlayFinished = false;
                isP2PConnectReady = true;
                closeDialog();//先去掉正在加载的对话框

                if (WifiUtils.isMobileConnected(mContext) && !isTipWifi) {
                    T.showLong(mContext, 2131755667);
                    isTipWifi = true;
                }

                rlFunctionBar.setVisibility(View.VISIBLE);
                rlFunctionBar2.setVisibility(View.VISIBLE);

                // The view is built 100 ms later through a new main-thread Handler.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The video view is built only while p2pFl is empty. startPalyVedio
                        // empties it and sets pView to null, so each new stream gets a fresh view.
                        if (p2pFl.getChildCount() == 0) {
                            Log.e(TAG, "contact = " + contact.subType);
                            // Panorama devices use a square area (surfaceScale 1.0, height equal
                            // to the screen width) with the panorama parent and a time overlay.
                            if (contact.isPanorama()) {
                                iv_default_bg.setVisibility(View.GONE);
                                surfaceScale = 1.0F;
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / surfaceScale));
                                rlVedioPlayerArea.setLayoutParams(params);
                                initPano();
                                p2pFl.addView(parent);
                                initTimeTextView();
                            } else {
                                //调整player 的高度
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / surfaceScale));
                                rlVedioPlayerArea.setLayoutParams(params);

                                // The plain player is sized from the P2P_ACCEPT type values.
                                pView = new P2PView(mContext);
                                pView.setType(type[0]);
                                pView.setScale(type[1]);
                                pView.getLayoutParams();
                                p2pFl.addView(pView);
                                // Taps toggle the overlays: the title, time line and function bar
                                // in landscape, or the two function bars in portrait. The flag
                                // flips after each tap, so taps alternate between showing and
                                // hiding. Taps are ignored while the no-recording page covers the
                                // player.
                                pView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        LogUtils.d(TAG, "pView Click");

                                        if (llNotCloudStoragePage.getVisibility() == View.VISIBLE) {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            return;
                                        }

                                        if (isLandscape) {

                                            if (isShowTimeLine) {//显示时间轴
                                                rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);
                                                llTimeLineLandscape.setVisibility(View.VISIBLE);
                                                llLandscapeFunctionBar.setVisibility(View.VISIBLE);
                                                showPauseStatus();
                                            } else {
                                                llTimeLineLandscape.setVisibility(View.GONE);
                                                rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
                                                llLandscapeFunctionBar.setVisibility(View.GONE);
                                            }
                                            isShowTimeLine = !isShowTimeLine;

                                        } else {
                                            if (isShowFunc) {//显示工具条
                                                showPauseStatus();
                                                rlFunctionBar.setVisibility(View.VISIBLE);
                                                rlFunctionBar2.setVisibility(View.VISIBLE);
                                            } else {
                                                rlFunctionBar.setVisibility(View.GONE);
                                                rlFunctionBar2.setVisibility(View.GONE);
                                            }
                                            isShowFunc = !isShowFunc;
                                        }

                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                    }
                                });
                            }
                        }

                        //开启定时器，控制工具条的显示状态
                        new java.util.Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The timer thread posts back to the UI thread after 3 s to hide
                                // the portrait bars, and skips this if the fragment has left its
                                // activity.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rlFunctionBar.setVisibility(View.GONE);
                                            rlFunctionBar2.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }, 3000);
                        // Re-arms reject for this stream.
                        isReject = false;

                        // Gesture callbacks forward moves, zooms and layout changes for channelId
                        // to MediaPlayer and pView.
                        if (pView != null) {
                            initP2PView(P2PConnect.getCurrentDeviceType(), 0);
                            pView.setonP2PViewListener(new P2PView.c() {
                                @Override
                                public int onMovePicture(int x, int y) {
                                    return MediaPlayer.MoveView(channelId, x, y);
                                }

                                @Override
                                public void onZoomView(int centerX, int centerY, float scale) {
                                    MediaPlayer.ZoomView(channelId, centerX, centerY, scale);
                                }

                                @Override
                                public void onLayoutTypeSep() {
                                    pView.d(channelId);
                                }

                                @Override
                                public void onStopMove() {
                                    MediaPlayer.MoveView(channelId, 0, 0);
                                }

                                @Override
                                public void onSetWindow() {
                                    pView.g(channelId);
                                }
                            });
                        }

                        // From here on, pause, reject and the no-video paths treat the stream as
                        // running.
                        isMonitor = true;
                    }
                }, 100);
            } else if (intent.getAction().equals("com.prinodex.RET_GET_SD_CARD_FORMAT")) {
                // Any answer closes the loading dialog and clears isFormatTF. Result 80 finishes
                // the activity, 82 shows the no-card page, and 81 and 103 only show a toast.
                int result = intent.getIntExtra("result", -1);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                isFormatTF = false;
                if (result == 80) {
                    getActivity().finish();
                    T.showShort(mContext, 2131756672);
                } else if (result == 81) {
                    T.showShort(mContext, 2131756671);
                } else if (result == 82) {
                    setViewByReason(LOAD_VIEW_NOSDCARD);
                    T.showShort(mContext, 2131756674);
                } else if (result == 103) {
                    T.showShort(mContext, 2131755346);
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_GET_SD_CARD_FORMAT")) {
                // 9999 replaces the loading dialog with PasswordErrorDialog, 9996 closes it with a
                // toast, and 9998 does nothing.
                int result = intent.getIntExtra("result", -1);
                if (result == 9999) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (null == passwordErrorDialog) {
                        passwordErrorDialog = new PasswordErrorDialog(mContext);
                    }
                    if (!passwordErrorDialog.isShowing()) {
                        passwordErrorDialog.show();
                    }
                } else if (result == 9998) {

                } else if (result == 9996) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    T.showShort(mContext, 2131756009);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_DEVICE_INFO")) {
                if (null == contact) {
                    return;
                }
                // The reported firmware version is stored only for the shown device. If the
                // storage-service button caused the request (isClickToStartBtn), the flag is
                // consumed and the buy page opens, using a different entry key when
                // LanguageTypeUtil.isViLang holds.
                String version = intent.getStringExtra("cur_version");
                String contactId = intent.getStringExtra("contactId");
                if (contact.contactId.equals(contactId)) {
                    //更新内存和数据库contact中的固件版本信息
                    a.c("成功获取到固件版本信息了：contactid = " + contactId + "\tcur_version = " + version);
                    VasGetInfoUtils.updateDeviceVersion(contact, version);
                    if (isClickToStartBtn) {
                        isClickToStartBtn = false;
                        //跳转到Vas的存储服务页面
                        if (LanguageTypeUtil.isViLang(mContext)) {
                            toVasServiceBuyPage(WebApiConstants.AddedServer.KEY_VALUEADDED_HOME_VI, version);
                        } else {
                            toVasServiceBuyPage(WebApiConstants.AddedServer.KEY_VALUEADDED_STORAGE, version);
                        }
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_CHECK_PASSWORD")) {
                int result = intent.getIntExtra("result", -1);
                String deviceId = intent.getStringExtra("deviceId");
                // 9998 refreshes contact from FList when FList knows deviceId, then calls
                // g.y.a.b.e().g with the contact's id, password and ip. 9996 shows a toast, stores
                // playback type 0 for the device and finishes. 9999 and 9997 do nothing.
                if (result == 9999) {

                } else if (result == 9998) {//密码正确,再调用获取具体版本信息接口
                    if (null == contact) {
                        return;
                    }
                    if (FList.getInstance().isContact(deviceId) != null) {
                        contact = FList.getInstance().isContact(deviceId);
                    }
                    g.y.a.b.e().g(contact.contactId, contact.contactPassword, contact.getDeviceIp());
                } else if (result == 9997) {

                } else if (result == 9996) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    T.showShort(mContext, 2131756009);
                    if (contact != null) {
                        SharedPreferencesManager.getInstance().putLastPlayBackType(getActivity(), contact.contactId, 0);
                    }
                    getActivity().finish();
                }

            } else if (intent.getAction().equals("com.prinodex.PLAYBACK_CHANGE_STATE")) {
                intent.getIntExtra("channelId", 0);
                int state = intent.getIntExtra("state", 0);
                a.c("state = " + state);
                // Each handled state first closes the fast-play spinner. State 16 shows the fast
                // overlay if it is not already showing, while 0 and 18 hide it. Other states are
                // ignored.
                switch (state) {
                    case 16:
                        if (isShowDialog) {
                            normalDialog.dismiss();
                            isShowDialog = false;
                        }
                        if (!isStartFast) {
                            showFastLayout();
                        }
                        break;
                    case 0:
                        if (isShowDialog) {
                            normalDialog.dismiss();
                            isShowDialog = false;
                        }
                        if (isStartFast) {
                            dismissFastLayout();
                        }

                        break;
                    case 18:
                        if (isShowDialog) {
                            normalDialog.dismiss();
                            isShowDialog = false;
                        }
                        if (isStartFast) {
                            dismissFastLayout();
                        }
                        break;
                }
            }
        }
    };
    /**
     * 加载页面类型
     */
    public final int LOAD_VIEW_LOADING = 0; // 正在加载
    /**
     * Reason codes for setViewByReason. Codes 1, 4 and 5 finish the activity, and codes 2 and 3
     * show the no-recording page.
     */
    public final int LOAD_VIEW_FOULT = 1;// 加载失败
    public final int LOAD_VIEW_NOSDCARD = 2;// 未插入sdcard
    public final int LOAD_VIEW_NOVIDEO = 3;// 指定日期没有录像
    public final int NO_PERMISSION = 4;
    public final int PWD_ERROR = 5;
    /**
     * Cancel closes and forgets the dialog before telling listener. OK leaves the dialog open and
     * hands it to listener along with the password and contact id, so the listener decides when to
     * close it.
     */
    public InputPasswordDialog.InputPasswordClickListener inputPwdClickListener = new InputPasswordDialog.InputPasswordClickListener() {
        @Override
        public void onCancelClick() {
            if (null != inputPwdDialog) {
                inputPwdDialog.dismiss();
                inputPwdDialog = null;
            }
            if (listener != null) {
                listener.cancleClick();
            }
        }

        @Override
        public void onOkClick(String pwd, String contactId) {
            if (listener != null) {
                listener.inputPwdClick(inputPwdDialog, pwd, contactId);
            }
        }
    };
    /**
     * 截图完成后显示截图预览
     */
    public Handler CopyImageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1000 means a screenshot file is ready. The first path from
            // Utils.getScreenShotImagePath is shown as a preview over the player, saved to the
            // gallery and announced with a toast. Tapping the preview opens ImageSeeActivity.
            if (msg.what == 1000) {
                // toImageSeeActivity reads this path later, when the preview is tapped.
                currentScreenShotFile = (String) Utils.getScreenShotImagePath(contact.contactId, 1).get(0);
                screenshotView = new LineVedioScreenshotView(getContext(), rlVedioPlayerArea.getMeasuredHeight());
                // Bottom margin of the preview: 80 in landscape and 10 in portrait, both passed
                // through g.n.d.d.a.a.
                if (isLandscape) {
                    screenshotView.setBottomMargin(g.n.d.d.a.a(80.0F));

                } else {
                    screenshotView.setBottomMargin(g.n.d.d.a.a(10.0F));
                }
                screenshotView.loading(currentScreenShotFile, screenOrientation, 1.7777778F);
                screenshotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        toImageSeeActivity();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
                rlVedioPlayerArea.addView(screenshotView);
                Utils.saveImgToGallery(currentScreenShotFile);
                showMsg(getStringByResId(2131755416));
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    public List<Long> haveVideoList = new ArrayList<>();
    /**
     * Clears requestPermission first, so onPause behaves normally again. On ACCEPT, fast double
     * clicks are dropped; the record id then toggles recording, and the screenshot id captures
     * through capture(0) for panoramas or captureScreen(-1) otherwise. A one-time refusal shows a
     * hint toast and a permanent one a hint dialog, both worded for READ_EXTERNAL_STORAGE.
     */
    public PermissionUtils.OnPermissionCombinedResult permissionCombinedResult = new PermissionUtils.OnPermissionCombinedResult() {

        @Override
        public void onResult(int requestId, PermissionUtils.PermissionResultType type) {
            LogUtils.d(TAG, "permissionCombinedResult requestId:" + requestId + "," + type);
            requestPermission = false;
            if (REQUEST_RECORD_VIDEO_PERMISSION_ID == requestId) {
                switch (type) {
                    case ACCEPT:
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        // 将视频保存到本地视频路径
                        if (!isRecoding) {// 未启动录像
                            startMoniterRecoding(contact);
                        } else {
                            stopMoniterReocding();
                        }
                        break;
                    case REFUSE_ONCE:
                        String hint = PermissionUtils.getHintStr(mContext, true, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(hint)) {
                            T.show(mContext, hint, 2000);
                        }
                        break;
                    case REFUSE_FOREVER:
                        hint = PermissionUtils.getHintStr(mContext, false, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(hint)) {
                            PermissionUtils.showHintDialog(mContext, hint);
                        }
                        break;
                    default:
                        break;
                }
            } else if (REQUEST_SCREENSHOT_PERMISSION_ID == requestId) {
                switch (type) {
                    case ACCEPT:
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        if (contact.isPanorama()) {
                            LogUtils.d(TAG, "pano screenShot");
                            capture(0);
                        } else {
                            LogUtils.d(TAG, "screenShot");
                            captureScreen(-1);
                        }
                        break;
                    case REFUSE_ONCE:
                        String hint = PermissionUtils.getHintStr(mContext, true, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(hint)) {
                            T.show(mContext, hint, 2000);
                        }
                        break;
                    case REFUSE_FOREVER:
                        hint = PermissionUtils.getHintStr(mContext, false, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(hint)) {
                            PermissionUtils.showHintDialog(mContext, hint);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Parses base-2 text through BigInteger and then Integer.parseInt, so results beyond the int
     * range throw NumberFormatException. For example, "111101000" gives 488.
     */
    public static int binaryToDecimal(String binary) {
        BigInteger bigInteger = new BigInteger(binary, 2);
        return Integer.parseInt(bigInteger.toString());
    }

    /**
     * Base-2 text of an int without leading zeros. 232 gives "11101000", and a negative value
     * keeps its minus sign.
     */
    public static String decimalToBinary(int decimal) {
        BigInteger bigInteger = new BigInteger(String.valueOf(decimal));
        return bigInteger.toString(2);
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    /**
     * initData later replaces this with the contact from the activity intent.
     */
    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * 在线且需要更新时先检查APP更新，否则直接查询录像
     */
    private void checkNeeAppUpdate(Contact contact) {
        // The update check runs only for online devices (onLineState 1) whose stored preference
        // asks for it and when g.y.a.l.a.c().b() is false. Every path that does not show the
        // update dialog ends in searchAllRecord, except a response that arrives after mContext is
        // gone.
        if (contact != null && 1 == contact.onLineState) {
            if (SharedPreferencesManager.getInstance().getIsNeedUpdateApp(mContext, contact.contactId)
                    && !g.y.a.l.a.c().b()) {
                g.y.a.d.a.b().a(new SubscriberListener<AppUpdateResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg, Throwable e) {
                        searchAllRecord();
                    }

                    @Override
                    public void onNext(AppUpdateResult appUpdateResult) {
                        if (mContext == null) {//如果页面已经销毁
                            return;
                        } else if (Utils.isTostCmd(appUpdateResult)) {//需要toast提示
                            T.showLong(mContext, Utils.GetToastCMDString(appUpdateResult));
                            searchAllRecord();
                        } else {
                            // Error code "0" with updateFlag 1 shows the dialog. "0" with any
                            // other flag, and every other code, go straight to the search.
                            switch (appUpdateResult.getError_code()) {
                                case "0":
                                    if (1 == appUpdateResult.getUpdateFlag()) {//可以更新
                                        showAppUpdateDialog(appUpdateResult, contact);
                                    } else {//无需更新
                                        searchAllRecord();
                                    }

                                    break;
                                default:                        //错误
                                    searchAllRecord();
                                    break;
                            }
                        }

                    }
                });
            } else {
                searchAllRecord();
            }
        } else {
            searchAllRecord();
        }
    }

    /**
     * The dialog ignores outside touches. One button runs searchAllRecord and closes the dialog.
     * The other closes it and starts the download without searching, so no file list is requested
     * in that case.
     */
    private void showAppUpdateDialog(final AppUpdateResult result, Contact contact) {
        final AlertDialog updateAppDialog = new AlertDialog.Builder(mContext, com.fenrano.libzxing.R.style.Translucent_NoTitle).create();
        updateAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        updateAppDialog.setCanceledOnTouchOutside(false);
        updateAppDialog.show();
        View contentView = LayoutInflater.from(mContext).inflate(2131493180, null);
        contentView.findViewById(2131296809).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                searchAllRecord();
                updateAppDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(2131300044).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                updateAppDialog.dismiss();
                // The cast holds because mContext is set from getActivity in onCreateView.
                AppUpdateUtil.getInstance().startDownload((Activity) mContext, result);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        updateAppDialog.setContentView(contentView);
    }

    /**
     * 未插入sdcard布局
     */
    private void detectLanguageToShowView() {
        if (null == mContext) {
            return;
        }
        LogUtils.d(TAG, "isShowCloud = "+isShowCloudPlayback +","+VasGetInfoUtils.isSupportVas() +","+contact.getAddType()+contact.getVssflag());
        // The purchase button and tip appear only when isChineseLang holds, cloud playback is
        // offered, VAS is supported, the add type is not 2, the device lacks 4G and its vss flag
        // is not "1". Otherwise the tip and button are hidden and only their container is shown.
        if (LanguageTypeUtil.isChineseLang(mContext)
                && isShowCloudPlayback && VasGetInfoUtils.isSupportVas()
                && contact.getAddType() != 2
                && !contact.isSupport4G() && !contact.getVssflag().equals("1")) {
            tvStartStorage.setVisibility(View.VISIBLE);
            local_tf_tip_ll.setVisibility(View.VISIBLE);
            insertSDCardTip.setText(getResources().getString(2131755507));
            tvStartStorage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Marks that a RET_GET_DEVICE_INFO answer, if it comes, should continue to the
                    // buy page.
                    isClickToStartBtn = true;
                    toCloudService(WebApiConstants.AddedServer.KEY_VALUEADDED_STORAGE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            insertSDCardTip.setVisibility(View.GONE);
            tvStartStorage.setVisibility(View.GONE);
            local_tf_tip_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Add type 1 goes to the purchase page, fetching the firmware version first if it is unknown.
     * Other add types get a confirm dialog that opens the add page instead.
     */
    private void toCloudService(String url) {
        if (null != contact) {
            if (contact.getAddType() == 1) {
                String version = contact.cur_version;
                // A version that is empty, "0" or "1" counts as unknown. It is requested first,
                // and the RET_GET_DEVICE_INFO branch of receiver opens the page when the answer
                // arrives.
                if (TextUtils.isEmpty(version) || "0".equals(version) || "1".equals(version)) {//先获取固件版本
                    dialog = new NormalDialog(mContext);
                    dialog.showLoadingDialog2();
                    dialog.setCanceledOnTouchOutside(false);
                    g.y.a.b.e().u(contact.contactId, contact.contactPassword, contact.getDeviceIp());
                    Timer timer = new Timer();
                    // The timer fires on a background thread after WHAT_GET_VETSION_TIMEOUT and
                    // posts its work to the UI thread, doing nothing if the fragment has left its
                    // activity.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != dialog && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        if (mContext != null) {
                                            T.showShort(mContext, 2131756425);
                                        }
                                    }
                                });
                            }
                        }
                    }, WHAT_GET_VETSION_TIMEOUT);

                } else {
                    //直接跳转到web页面
                    toVasServiceBuyPage(url, version);
                }
            } else {
                ConfirmDialog dialog = new ConfirmDialog(mContext);
                dialog.setTitle(mContext.getResources().getString(2131757187));
                dialog.setTxButton(mContext.getResources().getString(2131757196));
                dialog.setOnComfirmClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ValueAddedWebActivity.class).putExtra("url", WebApiConstants.AddedServer.KEY_VALUEADDED_HELE_ADD));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 按钮播放按钮状态
     * <p>
     * isPlay true，播放状态
     * <p>
     * isPlay false，暂停状态
     *
     * @param isPlay
     */
    private void changePlayFastStatus(boolean isPlay) {

        a.a("changePlayFastStatus：" + isPlay);
        // Keeps the play icon and the fast, half-screen, screenshot, download and portrait buttons
        // in one state: enabled with one icon when true, disabled with the other when false. Seek
        // broadcasts call it with true, so the controls come back once progress is reported.
        if (isPlay) {

            play_iv.setImageResource(2131232646);
            play_land_iv.setImageResource(2131232646);

            iv_playback_fast.setEnabled(true);
            iv_playback_fast_landscape.setEnabled(true);
            ivHalfScreen.setEnabled(true);
            iv_palyback_screenshot_btn.setEnabled(true);
            iv_playback_screenshot_btn_landscape.setEnabled(true);

            iv_playback_to_dwonload.setEnabled(true);
            iv_playback_download_landscape.setEnabled(true);

            iv_portrait_screen.setEnabled(true);

        } else {
            play_iv.setImageResource(2131232647);
            play_land_iv.setImageResource(2131232647);

            iv_playback_fast.setEnabled(false);
            iv_playback_fast_landscape.setEnabled(false);
            ivHalfScreen.setEnabled(false);
            iv_palyback_screenshot_btn.setEnabled(false);
            iv_playback_screenshot_btn_landscape.setEnabled(false);

            iv_playback_to_dwonload.setEnabled(false);
            iv_playback_download_landscape.setEnabled(false);

            iv_portrait_screen.setEnabled(false);
        }

    }

    /**
     * 录屏禁用
     *
     * @param recoder
     */
    private void changeRecoder(boolean recoder) {

        // Both download buttons are switched together. The call returns early while they are not
        // bound yet.
        if (iv_playback_to_dwonload == null || iv_playback_download_landscape == null) {
            return;
        }
        if (recoder) {
            iv_playback_to_dwonload.setEnabled(true);
            iv_playback_download_landscape.setEnabled(true);
        } else {
            iv_playback_to_dwonload.setEnabled(false);
            iv_playback_download_landscape.setEnabled(false);
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext and activity must be set before initView, which builds views and dialogs from
        // mContext. initView must run before initData, which uses those views.
        mContext = getActivity();
        weakReference = new WeakReference<>(mContext);
        activity = (VasPlayBackListActivity) getActivity();
        view = inflater.inflate(2131493245, container, false);
        initView();
        initData();
        return view;
    }

    /**
     * Binds the views, sends their clicks to onClick, and creates normalDialog and the fast-play
     * overlay.
     */
    private void initView() {
        topRl = view.findViewById(R.id.rl_default_bg1);
        refreshLoadView = new RefreshLoadView(mContext);
        gesture_iv = view.findViewById(R.id.gesture_iv);

        play_iv = view.findViewById(R.id.iv_playback_play_status);// 播放状态控件
        play_iv.setOnClickListener(this);
        play_land_iv = view.findViewById(R.id.iv_playback_play_status_landscape);// 播放状态控件
        play_land_iv.setOnClickListener(this);

        no_storage_title = view.findViewById(R.id.tv_playback_no_storage_title);
        insertSDCardTip = view.findViewById(R.id.tv_set_no_sd);
        tvStartStorage = view.findViewById(R.id.btn_buy_addedserice);
        local_tf_tip_ll = view.findViewById(R.id.local_tf_tip_ll);
        flowTipView = view.findViewById(R.id.tip_flow_view);

        dateRv = (DateSelectRecycleView) view.findViewById(R.id.date_rv);
        dateRv.setDateType(false);
        flTimeLineParent = (FrameLayout) view.findViewById(R.id.ll_playback_time_line_parent);
        p2pFl = view.findViewById(R.id.video_content);
        timebarView = view.findViewById(R.id.tv_local_time_line_parent);
        initTimebarView();
        tvCurTime = view.findViewById(R.id.tv_cur_time);
        tvCurTime.setShowArrow(true);
        tvFilterDate = view.findViewById(R.id.tv_filter_date);
        tvFilterDate.setOnClickListener(this);
        ll_local_playback_page = view.findViewById(R.id.ll_local_playback_page);
        ivDefaultPlay = view.findViewById(R.id.iv_playback_init_bg);
        llNotCloudStoragePage = view.findViewById(R.id.ll_not_cloud_storage_page);
        rl_default_bg = view.findViewById(R.id.rl_default_bg);

        ivHalfScreen = view.findViewById(R.id.iv_half_screen);
        ivHalfScreen.setOnClickListener(this);

        iv_palyback_screenshot_btn = view.findViewById(R.id.iv_palyback_screenshot_btn);// 截屏按钮
        iv_palyback_screenshot_btn.setOnClickListener(this);

        iv_playback_fast = view.findViewById(R.id.iv_playback_fast);
        iv_playback_fast.setVisibility(View.VISIBLE);
        iv_playback_fast.setOnClickListener(this);

        iv_playback_mute = view.findViewById(R.id.iv_playback_mute);// 静音
        iv_playback_mute.setOnClickListener(this);

        iv_playback_fast_landscape = view.findViewById(R.id.iv_playback_fast_landscape);
        iv_playback_fast_landscape.setVisibility(View.VISIBLE);
        iv_playback_fast_landscape.setOnClickListener(this);


        iv_playback_screenshot_btn_landscape = view.findViewById(R.id.iv_palyback_screenshot_btn_landscape);
        iv_playback_screenshot_btn_landscape.setOnClickListener(this);


        iv_playback_to_dwonload = view.findViewById(R.id.iv_playback_to_dwonload);// 下载按钮
        iv_playback_to_dwonload.setImageResource(2131232741);
        iv_playback_to_dwonload.setOnClickListener(this);


        iv_playback_download_landscape = (ImageView) view.findViewById(R.id.iv_playback_download_landscape);
        iv_playback_download_landscape.setImageResource(2131232741);
        iv_playback_download_landscape.setOnClickListener(this);


        playback_mute = view.findViewById(R.id.iv_playback_mute_landscape);
        playback_mute.setOnClickListener(this);
        iv_portrait_screen = (ImageView) view.findViewById(R.id.iv_portrait_screen);
        iv_portrait_screen.setOnClickListener(this);


        llTimeLineLandscape = view.findViewById(R.id.ll_playback_time_line);
        rlVedioPlayerArea = (RelativeLayout) view.findViewById(R.id.rl_vedio_player_area);
        rlFunctionBar = view.findViewById(R.id.rl_fuction_items);
        rlFunctionBar2 = view.findViewById(R.id.rl_fuction_items2);

        svLandscapeTimeLineParent = view.findViewById(R.id.sv_local_time_line_parent_landscape);
        rlLandscapeHalfScreenTitle = view.findViewById(R.id.rl_half_screen_title);//横屏半屏时显示导航（返回、标题）的容器
        llLandscapeFunctionBar = (LinearLayout) view.findViewById(R.id.ll_landscape_funtion_bar);
        iv_exit_activity = (ImageView) view.findViewById(R.id.iv_exit_activity);
        iv_exit_activity.setOnClickListener(this);
        iv_default_bg = (ImageView) view.findViewById(R.id.iv_default_bg);
        iv_default_bg.setVisibility(View.VISIBLE);

        normalDialog = new NormalDialog(mContext);
        normalDialog.setOnCancelListener(cancelListener);
        normalDialog.setOnNormalDialogTimeOutListner(timeOutListner);

        fastLayout = new PlayBackFastLayout(mContext);
        // fastLayout is added to rl_default_bg before getLayoutParams is called, so it already has
        // RelativeLayout.LayoutParams that can be centred. It starts hidden.
        rl_default_bg.addView(fastLayout);
        RelativeLayout.LayoutParams fastLlp = (RelativeLayout.LayoutParams) fastLayout.getLayoutParams();
        fastLlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        fastLayout.setLayoutParams(fastLlp);
        fastLayout.setVisibility(View.GONE);
        fastLayout.setOnClickListener(fastLayoutListener);

    }

    /**
     * Needs parent to be set, which initParent does. Every call adds a new overlay to parent.
     */
    private void initTimeTextView() {
        TimeTextView = new MoniterTimeTextview(mContext);
        parent.addView(TimeTextView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Creates the handlers only when attached to an activity. It then reads the volume,
        // contact and flags from the activity, sizes the player for 16:9, builds the date strip
        // with today selected, and starts loading through showFuncGuide.
        requestPermission = false;
        showGestureCount = 0;
        if (getActivity() != null) {
            timeOutHandler = new TimeOutHandler(getActivity());
            barCtrHandler = new WeakHandler(this);
        }

        flowTipView.setOnEventListener(new MobileFlowTipView.OnEventClickListener() {
            @Override
            public void onFlowTimeOut() {
                LogUtils.d(TAG, "onFlowTimeOut");
                flowTipView.close();
                flowTipView.setVisibility(View.GONE);
            }

            @Override
            public void onToBuyCloud() {

            }

            @Override
            public void onClose() {
            }
        });

        activity.setFragmentKeyEventListener(this);
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }
        if (calendarViewDialog == null) {
            calendarViewDialog = g.n.a.a.b();
        }

        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        getCurrentAndMaxVolume();
        setDefaultVolume();
        curRequestTime = DateUtils.getTodayDate();
        contact = (Contact) getActivity().getIntent().getSerializableExtra("contact");
        isShowCloudPlayback = getActivity().getIntent().getBooleanExtra("isShowCloudPlayback", false);
        screenWidth = g.n.d.d.c.c(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / surfaceScale));
        rlVedioPlayerArea.setLayoutParams(params);
        dateRv.setOnDateItemChangedListener(this);

        ViewGroup.LayoutParams layoutParams = dateRv.getLayoutParams();
        // Six sevenths of the screen width: 1080 / 7 = 154, times 6 = 924 px.
        layoutParams.width = g.n.d.d.c.c(mContext) / 7 * 6;
        dateRv.setLayoutParams(layoutParams);
        datePickerCalendar.setTime(new Date(System.currentTimeMillis()));
        Date date = new Date(datePickerCalendar.getTimeInMillis());
        year = g.n.d.d.b.d(date);
        currentSelectMonth = g.n.d.d.b.c(date);
        daysInMonth = g.n.d.d.b.b(date);
        // 88 is today's index in daysList.
        currentDay = 88;//当前显示为今天
        Log.e(TAG, "currentSelectMonth = " + currentSelectMonth + ", daysInMonth = " + daysInMonth + ",day = " + currentDay);
        getScrollDateList(System.currentTimeMillis());
        dateRv.a(daysList, 90);
        showFuncGuide();
    }

    /**
     * 显示功能引导
     */
    private void showFuncGuide() {
        // hasShowFuncGuide is true whenever mContext is set, so with a context the guide overlay
        // is skipped and getFileReq runs at once. On the other path, loading starts only after the
        // overlay's background is tapped.
        if (hasShowFuncGuide()) {
            getFileReq();
        } else {
            guideParent = (ViewGroup) getActivity().findViewById(android.R.id.content);
            guide = (GuideRelayout) guideParent.findViewWithTag(VIEWTAG);
            if (guide == null) {
                guide = (GuideRelayout) LayoutInflater.from(mContext).inflate(2131493516, null);
                LinearLayout ll = guide.findViewById(R.id.ll_guide_bg);
                ImageView iv = guide.findViewById(R.id.iv_scrow_bar);
                iv.setImageResource(2131232283);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        guide.setVisibility(View.GONE);
                        guideParent.removeView(guide);
                        getFileReq();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
            guide.setTag(VIEWTAG);
            guideParent.addView(guide);
            SharedPreferencesManager.getInstance().putShowFuncGuide(mContext, "show_local_playback_func_guide".concat(contact.contactId), true);
        }
    }

    /**
     * True exactly when mContext is not null.
     */
    private boolean hasShowFuncGuide() {
        return mContext != null;
    }

    /**
     * Starts the gesture hint and shows the loading view, then runs the update check, which
     * normally ends in searchAllRecord.
     */
    private void getFileReq() {
        checkGestureGuide();
        //设置等待
        setViewByReason(LOAD_VIEW_LOADING);
        checkNeeAppUpdate(contact);
    }

    /**
     * 展示功能手势引导
     */
    private void checkGestureGuide() {
        // The hint runs only while the per-device preference is unset. handleMsg writes the
        // preference only after the last frame, so the hint shows again on later visits if the
        // page closes earlier.
        if (!hasShowGestureGuide()) {
            gesture_iv.setVisibility(View.VISIBLE);
            barCtrHandler.sendEmptyMessageDelayed(PLAY_GUSTURE_GUIDE, DEFALUT_SWITCH_TIME);
        }
    }

    /**
     * A missing context or contact counts as not shown.
     */
    private boolean hasShowGestureGuide() {
        return mContext == null || contact == null ? false : SharedPreferencesManager.getInstance().getBooleanData(mContext, "key_playback_local_gesture".concat(contact.contactId));

    }

    /**
     * 生成日期选择条的日期（今天及之前88天），末尾补两个空位
     */
    private void getScrollDateList(long todayMillisecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 7603200000 ms is 88 × 86400000, so the loop emits 89 labels, from 88 days before
        // todayMillisecond up to that day, and the two blanks make 91 entries. Each step adds
        // exactly 86400000 ms.
        long t1 = todayMillisecond - 7603200000L;
        for (int i = 0; i <= 88; i++) {
            String[] parts = sdf.format(new Date(t1)).split("-");
            String date = parts[1] + "/" + parts[2];
            daysList.add(date);
            t1 += 86400000L;
        }
        daysList.add("");
        daysList.add("");
    }

    /**
     * Sets the start option for the next list and opens the calendar at the ruler's current time.
     * Picking a day, an unmarked day or today closes the calendar and loads that day with the
     * strip scrolled to it. The month arrows ask for that month's video days.
     */
    private void filteDate() {
        timeOption.setOption(0, 2);
        if (calendarViewDialog == null) {
            calendarViewDialog = g.n.a.a.b();
        }
        if (datePickerCalendar != null) {
            calendarViewDialog.a(timebarView.getCurrentTimeMillis());//把当前显示的时间送进去
            calendarViewDialog.a(getActivity(), true);
            calendarViewDialog.a(new CalendarView.j_2() {
                @Override
                public void onCalendarButtonCancel() {
                    super.onCalendarButtonCancel();
                    calendarViewDialog.a();
                }

                @Override
                public void onDayNotMarkClick(Calendar calendar) {
                    calendarViewDialog.a();
                    onDateSelected(calendar, true, false);
                }

                @Override
                public void onDayClick(Calendar calendar) {
                    calendarViewDialog.a();
                    onDateSelected(calendar, true, false);

                }

                @Override
                public void onTodayClick() {
                    calendarViewDialog.a();
                    onDateSelected(Calendar.getInstance(), true, false);
                }

                @Override
                public void onLeftButtonClick(int year, int month) {
                    super.onLeftButtonClick(year, month);
                    Date date = new Date(year, month, 1);

                    g.n.d.d.b.b(date);
                    getHaveVideoDate(31, year, month, 31);

                }

                @Override
                public void onRightButtonClick(int year, int month) {
                    super.onRightButtonClick(year, month);
                    Date date = new Date(year, month, 1);
                    g.n.d.d.b.b(date);
                    getHaveVideoDate(31, year, month, 31);

                }
            });
        }
    }

    /**
     * Sends nothing when contact is null. The answer arrives as RET_GET_HAVE_VIDEO_DAYS and goes
     * to parseDate.
     */
    public void getHaveVideoDate(int startDay, int startY, int startM, int endDay) {
        if (contact != null) {
            g.y.a.b.e().a(contact.contactId, contact.contactPassword, startDay, startY, startM, endDay, contact.getDeviceIp());
        }
    }

    /**
     * 页面点击监听
     *
     * @param v 点击控件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch ends with the SensorsData click tracking call below the switch.
        int id = v.getId();
        switch (id) {
            case R.id.iv_playback_play_status:
            case R.id.iv_playback_play_status_landscape:
                playIconClick();
                break;
            case R.id.iv_palyback_screenshot_btn:
            case R.id.iv_palyback_screenshot_btn_landscape://截屏
            {
                // 申请存储空间权限
                if (!PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // requestPermission is set only when a prompt will appear, so onPause keeps
                    // playback going while the prompt is up.
                    requestPermission = true;
                }
                PermissionUtils.getPermissionCombined(LocalPlayBackTimeBaseFragment.this, REQUEST_SCREENSHOT_PERMISSION_ID, permissionCombinedResult,
                        // 外部存储访问权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);


            }
            break;
            case R.id.iv_playback_to_dwonload:
            case R.id.iv_playback_download_landscape:
                if (!PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission = true;
                }
                PermissionUtils.getPermissionCombined(LocalPlayBackTimeBaseFragment.this, REQUEST_RECORD_VIDEO_PERMISSION_ID, permissionCombinedResult,
                        // 外部存储访问权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. The half-screen button requests
            // landscape and the exit and portrait buttons request portrait. exitFullScreen clears
            // the flag when a portrait configuration arrives.
            case R.id.iv_half_screen:
                timebarView.c();
                timebarView.setSelectTimeArea(false);
                getActivity().getWindow().setFlags(1024, 1024);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_exit_activity:
            case R.id.iv_portrait_screen:
                timebarView.c();
                timebarView.setSelectTimeArea(false);
                getActivity().getWindow().setFlags(1024, 1024);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_playback_mute:
            case R.id.iv_playback_mute_landscape:
                if (mIsCloseVoice) {
                    openVoice();
                } else {
                    closeVoice();
                }
                break;
            case R.id.iv_playback_fast:
            case R.id.iv_playback_fast_landscape:
                //设置等待
                if (isShowDialog) {
                    normalDialog.dismiss();//关闭正在加载对话框
                    isShowDialog = false;
                }
                // Shows an 8 s spinner, then toggles fast play, stopping any recording before fast
                // play starts. PLAYBACK_CHANGE_STATE or the timeout closes the spinner.
                normalDialog.showLoadingDialog();
                normalDialog.setCanceledOnTouchOutside(true);
                normalDialog.setTimeOut(8 * 1000);
                isShowDialog = true;

                if (!isStartFast) {//启动快进
                    if (isRecoding) {
                        stopMoniterReocding();
                    }
                    fastPlay(current);
                } else {
                    fastPlayCancel(current);
                }

                break;
            case R.id.tv_filter_date:
                filteDate();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void closeDialog() {
        if (playBackDialog != null && playBackDialog.isShowing()) {
            playBackDialog.dismiss();
        }
    }

    //查询指定时间段内的所有视频
    private void search(Date beginDate, Date lastDate) {
        // Day query: clears list, marks the query as not full-history and shows the loading view
        // before the request. dateList keeps its entries.
        isRequestAll = false;//标示不是查询全部
        list.clear();
        setViewByReason(LOAD_VIEW_LOADING);
        partSearch(beginDate, lastDate);
    }

    /**
     * Past the end of list it steps back, stops recording, disables the controls and marks the
     * stream finished and paused. For example, with 3 files and position 2, position becomes 3 and
     * then returns to 2. Otherwise next() switches the stream, and on success the ruler jumps to
     * the new file's start; if it fails, position is restored.
     */
    private void playNext() {
        a.a("playNext");
        //选择下一个视频
        position++;
        if (position >= list.size()) {
            T.showShort(mContext, 2131756315);
            position--;
            if (isRecoding) {
                stopMoniterReocding();
            }

            changePlayFastStatus(false);
            isPlayFinished = true;
            isP2PConnectReady = false;
            isPausePlayBack = true;
        } else {
            startRotationAnimator(1);
            if (next(list.get(position).getFileName(), 0)) {
                isPlayFinished = false;
                if (isRecoding) {
                    stopMoniterReocding();
                }
                curPlayBackItem = list.get(position);
                if (curPlayBackItem != null) {
                    timebarView.setCurrentTimeMillis(curPlayBackItem.getStartTime());
                    a.a("setCurrentTime");
                }
            } else {
                position--;
                isPlayFinished = true;
            }
        }
    }

    /**
     * Without a ready connection it opens a new stream and returns true at once. With one, it
     * finds fileName in list, stops recording and asks previous() to switch; only a true result
     * updates curPlayBackItem. If the name is not found, position keeps its old value.
     */
    private boolean playSelectFile(String fileName, int seekTime) {
        a.c("playSelectFile：position：" + position + "," + list.size());
        if (!isP2PConnectReady) {
            startPalyVedio(fileName, seekTime);
            a.c("playSelectFile startPalyVedio");
            return true;
        } else {
            startRotationAnimator(2);
            if (list == null) {
                cancelRotationAnimator(3);
                changePlayFastStatus(false);
                a.c("playSelectFile list is null");
                return false;
            } else {
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (fileName.equals(list.get(i).getFileName())) {
                            position = i;
                            break;
                        }
                    }
                }

                if (isRecoding) {
                    stopMoniterReocding();
                }

                if (position > list.size()) {
                    cancelRotationAnimator(4);
                    changePlayFastStatus(false);
                    T.showShort(mContext, 2131756315);
                } else {
                    if (list.get(position) != null) {
                        a.c("playSelectFile:" + list.get(position));
                        if (previous(list.get(position).getFileName(), seekTime)) {
                            a.c("playSelectFile previous");
                            isPlayFinished = false;
                            curPlayBackItem = list.get(position);
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Moves the single timebarView between the portrait and landscape holders. Portrait
        // restores the video height and shows the bars for 3 s. Landscape sets full screen, uses
        // MyApp.SCREENWIGHT as the height, lifts the time line above a navigation bar on
        // all-screen devices and hides its overlays after 3 s.
        super.onConfigurationChanged(newConfig);
        if (pView != null) {
            pView.c(channelId, newConfig.orientation);
        }

        if (null != timebarView) {

            timebarView.c();
        }

        screenOrientation = newConfig.orientation;
        // The record badge margin follows the new orientation. setRecordViewMargin ignores a badge
        // that has not been created yet.
        setRecordViewMargin(vRecordStatus, screenOrientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            llTimeLineLandscape.setVisibility(View.GONE);
            // Both holders are emptied before addView because a View can only have one parent, and
            // addView throws IllegalStateException otherwise.
            llTimeLineLandscape.removeAllViews();
            flTimeLineParent.removeAllViews();
            flTimeLineParent.addView(timebarView);
            exitFullScreen();
            isLandscape = false;
            rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
            llLandscapeFunctionBar.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / surfaceScale));
            rlVedioPlayerArea.setLayoutParams(params);

            rlFunctionBar.setVisibility(View.VISIBLE);
            rlFunctionBar2.setVisibility(View.VISIBLE);
            svLandscapeTimeLineParent.setVisibility(View.VISIBLE);

            new java.util.Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlFunctionBar.setVisibility(View.GONE);
                                rlFunctionBar2.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }, 3000);

        } else {//横屏
            flTimeLineParent.removeAllViews();

            llTimeLineLandscape.setVisibility(View.VISIBLE);
            llTimeLineLandscape.removeAllViews();
            llTimeLineLandscape.addView(timebarView);

            if (AllScreenUtils.isAllScreen(mContext)) {
                RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) llTimeLineLandscape.getLayoutParams();
                llParams.setMargins(0, 0, 0, AllScreenUtils.getNavigationBarHeight(mContext));
            }
            a.b("横屏了");
            getActivity().getWindow().setFlags(1024, 1024);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyApp.SCREENWIGHT);
            rlVedioPlayerArea.setLayoutParams(params);

            rlFunctionBar.setVisibility(View.GONE);
            rlFunctionBar2.setVisibility(View.GONE);
            rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);
            llLandscapeFunctionBar.setVisibility(View.VISIBLE);
            svLandscapeTimeLineParent.setVisibility(View.GONE);

            new java.util.Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llTimeLineLandscape.setVisibility(View.GONE);
                                rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
                                llLandscapeFunctionBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }, 3000);
            isLandscape = true;
        }


        a.a("setCurrentTime:" + g.n.d.d.b.b(currentTimeMillis));
        // Puts the ruler back at currentTimeMillis after it has been reattached.
        timebarView.setCurrentTimeMillis(currentTimeMillis);

    }

    /**
     * Clears FLAG_FULLSCREEN from the window attributes and then FLAG_LAYOUT_NO_LIMITS, undoing
     * the 1024 flag set by the orientation buttons and onPause.
     */
    private void exitFullScreen() {
        WindowManager.LayoutParams p = getActivity().getWindow().getAttributes();
        p.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(p);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    /**
     * 控制暂停图标显示时效
     */
    public class TimeOutHandler extends Handler {
        /**
         * The activity is held weakly, and messages are dropped once it is gone.
         */
        public WeakReference<Activity> mWeakReference;

        public TimeOutHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            // The timeout clears isShowPauseView only while playing, so a pause that happens in
            // the meantime keeps it set.
            switch (msg.what) {
                case SHOW_PAUSE_VIEW_TIMEOUT://播放时点击屏幕显示暂停图标的定时
                    if (!isPausePlayBack) {
                        isShowPauseView = false;
                    }
                    break;
            }
        }
    }

    /**
     * Registers receiver for the device actions it dispatches, along with others. From API 33 it
     * passes RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach it.
     */
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.ACK_RET_GET_PLAYBACK_FILES");
        filter.addAction("com.prinodex.RET_GET_PLAYBACK_FILES");
        filter.addAction("com.prinodex.P2P_ACCEPT");
        filter.addAction("com.prinodex.P2P_READY");
        filter.addAction("com.prinodex.P2P_REJECT");
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        filter.addAction("com.prinodex.RET_GET_SD_CARD_FORMAT");
        filter.addAction("com.prinodex.ACK_GET_SD_CARD_FORMAT");

        filter.addAction("com.prinodex.RET_GET_DEVICE_INFO");//查询版本信息
        filter.addAction("com.prinodex.ACK_RET_CHECK_PASSWORD");//校验密码
        filter.addAction("com.prinodex.PLAYBACK_CHANGE_SEEK");
        filter.addAction("com.prinodex.PLAYBACK_CHANGE_STATE");
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        filter.addAction("com.prinodex.MONITOR_NEWDEVICEALARMING");
        filter.addAction("com.prinodex.RET_KEEP_CLIENT");
        filter.addAction("com.prinodex.DELETE_BINDALARM_ID");
        filter.addAction("com.prinodex.RET_CUSTOM_CMD_DISCONNECT");
        filter.addAction("com.prinodex.RET_DELETE_VISITOR");
        filter.addAction("com.prinodex.RET_GET_TIME");
        filter.addAction("com.prinodex.ACK_RET_GET_TIME");
        filter.addAction("com.prinodex.RET_GET_HAVE_VIDEO_DAYS");

        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
        receiverIsReg = true;
    }

    public void unRegisterReceiver() {
        if (receiverIsReg) {
            getActivity().unregisterReceiver(receiver);
            receiverIsReg = false;
        }
    }

    @Override
    public void onPause() {
        // Returns early while a permission prompt is pending. Otherwise it hides fast play, forces
        // portrait, unregisters the receiver, rejects a live stream, marks playback as paused and
        // finished, restores the music volume and drops pending pause-icon timeouts.
        super.onPause();
        LogUtils.d(TAG, "onPause");
        hindLoadingDialog();//隐藏正在加载
        if (requestPermission) {
            return;
        }

        dismissFastLayout();

        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            timebarView.c();
            timebarView.setSelectTimeArea(false);
            getActivity().getWindow().setFlags(1024, 1024);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        unRegisterReceiver();
        if (isMonitor) {
            reject();
        }

        isPausePlayBack = true;
        isPlayFinished = true;

        if (null != mAudioManager) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }

        if (null != timeOutHandler) {
            timeOutHandler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * Acts once per stream: it stops recording, calls pView.i(), passes the channel id to
     * g.y.a.b.e().b and clears isMonitor. The next P2P_READY re-arms it.
     */
    public void reject() {
        if (!isReject) {
            isReject = true;
            if (isRecoding) {
                stopMoniterReocding();
            }
            if (pView != null) {
                pView.i();
            }
            LogUtils.d(TAG, "reject channelId:" + channelId);
            g.y.a.b.e().b(channelId);
            isMonitor = false;
        }
    }

    @Override
    public void onResume() {
        // Shows the default background (except for panoramas), loaded from the header image path.
        // If the receiver is not registered, the volume preference is applied and the controls are
        // disabled before registering, so controls come back only with new progress broadcasts.
        super.onResume();
        LogUtils.d(TAG, "onResume");
        if (null != contact && !contact.isPanorama()) {
            iv_default_bg.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.getInstance(mContext).loadPlayBackHeader(getHearPath(contact.contactId), iv_default_bg);

        if (!receiverIsReg) {
            //设置默认音量
            setDefaultVolume();
            changePlayFastStatus(false);
            regFilter();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses a running stream, restores the volume and unregisters the receiver.
        // Showing resumes a paused stream, or only disables the controls when no stream runs, then
        // reapplies the volume preference and registers again.
        super.onHiddenChanged(hidden);
        Log.e(TAG, "hidden = " + hidden + "," + isMonitor);
        if (hidden) {
            hindLoadingDialog();
            if (isMonitor) {
                pausePlayBack();
            }
            isPlayFinished = true;
            if (null != mAudioManager) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }

            if (receiverIsReg) {
                getActivity().unregisterReceiver(receiver);
                receiverIsReg = false;
            }

        } else {
            if (!isMonitor) {//未在监控
                changePlayFastStatus(false);
            } else {//在监控
                cancelRotationAnimator(2);

                if (isPausePlayBack) {
                    startPlayBack();
                    isPlayFinished = false;
                    isShowPauseView = false;
                }
            }
            setDefaultVolume();
            if (!receiverIsReg) {
                regFilter();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * A missing contact finishes the activity. An empty password finishes it and shows
     * PasswordErrorDialog.
     */
    public void searchAllRecord() {
        isRequestAll = true;
        if (null == contact && getActivity() != null) {
            getActivity().finish();
            return;
        }

        if (TextUtils.isEmpty(contact.contactPassword)) {//密码空
            getActivity().finish();
            if (passwordErrorDialog == null) {
                passwordErrorDialog = new PasswordErrorDialog(mContext);
            }
            if (!passwordErrorDialog.isShowing()) {
                passwordErrorDialog.show();
            }
            return;
        }

        //全部查询
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The start is the text 1970-01-01 00:00 parsed in the default time zone, and the end
            // is g.n.d.d.b.g of now. The answers arrive as RET_GET_PLAYBACK_FILES.
            Date beginDate = format.parse("1970-01-01 00:00");
            Date end = new Date(g.n.d.d.b.g(System.currentTimeMillis()));
            if (connectType == 1) {
                g.y.a.b.e().a(contact.getRealContactID(), contact.contactPassword, beginDate, end, contact.getDeviceIp());
            } else {
                g.y.a.b.e().a(contact.getRealContactID(), contact.contactPassword, beginDate, end, contact.getDeviceIp());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 部分查询
     *
     * @param date
     * @param latterTime
     */
    private void partSearch(Date date, Date latterTime) {
        // Sends the range with the real contact id, password and ip. The answers arrive through
        // RET_GET_PLAYBACK_FILES and ACK_RET_GET_PLAYBACK_FILES.
        if (connectType == 1) {
            g.y.a.b.e().a(contact.getRealContactID(), contact.contactPassword, date, latterTime, contact.getDeviceIp());
        } else {
            g.y.a.b.e().a(contact.getRealContactID(), contact.contactPassword, date, latterTime, contact.getDeviceIp());
        }
    }

    /**
     * Only affects a dialog that already exists. The timeout toast goes through MyApp.app, so it
     * does not need this fragment to be attached.
     */
    public void setLoadingTimeOut(long timeOut) {
        if(dialog != null) {
            dialog.setOnNormalDialogTimeOutListner(new NormalDialog.OnNormalDialogTimeOutListner() {
                @Override
                public void onTimeOut() {
                    T.showShort(MyApp.app, 2131756425);
                }
            });
            dialog.setTimeOut(timeOut);
        }
    }

    /**
     * 播放中点击屏幕时显示暂停状态，三秒后恢复
     */
    private void showPauseStatus() {

        // Does nothing while paused. While playing, it sets isShowPauseView, shows the
        // playing-state icon and schedules SHOW_PAUSE_VIEW_TIMEOUT on timeOutHandler for 3 s.
        Log.e(TAG, "showPauseStatus = " + isPausePlayBack + ", isShow" + isShowPauseView);
        if (isPausePlayBack) {//暂停时不做状态变换
            return;
        }

        isShowPauseView = true;
        play_iv.setImageResource(2131232646);
        play_land_iv.setImageResource(2131232646);
        timeOutHandler.sendEmptyMessageDelayed(SHOW_PAUSE_VIEW_TIMEOUT, 3000);//控制按钮隐藏时效性
    }


    /**
     * Timer-based counterpart of SHOW_PAUSE_VIEW_TIMEOUT: after 3 s it clears isShowPauseView on
     * the UI thread unless playback is paused.
     */
    private void timerTaskDismissPauseView() {
        new java.util.Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPausePlayBack) {
                                isShowPauseView = false;
                            }
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * 播放/暂停按钮点击
     */
    private void playIconClick() {

        // When finished, it restarts the current file at the ruler offset; for example, the ruler
        // at 12:05:00 on a file starting at 12:00:00 gives a seek of 300 s. With no file, it shows
        // a toast. With a stream, a paused one resumes and the ruler gets its slots back or jumps
        // to the file start, while a playing one pauses and the controls are disabled.
        a.a("playIconClick");

        if (isPlayFinished) {//停止状态
            if (curPlayBackItem != null) {//查到录像
                if (timebarView != null) {
                    startPalyVedio(curPlayBackItem.getFileName(), (int) ((timebarView.getCurrentTimeMillis() - curPlayBackItem.getStartTime()) / 1000));
                } else {
                    startPalyVedio(curPlayBackItem.getFileName(), 0);
                }
                //更换播放的状态按钮
                play_iv.setImageResource(2131232646);
                play_land_iv.setImageResource(2131232646);
            } else {
                //更换停止的状态按钮
                play_iv.setImageResource(2131232647);
                play_land_iv.setImageResource(2131232647);
                showMsg(getStringByResId(2131756492));
            }

        } else {//播放状态

            a.a("isPausePlayBack:" + isPausePlayBack);
            if (isPausePlayBack) {
                startPlayBack();

                if (timebarView.getVedioTimeSlot().size() == 0) {
                    timebarView.setVedioTimeSlot(recordDataList);
                } else {
                    timebarView.setCurrentTimeMillis(curPlayBackItem.getStartTime());
                    a.a("setCurrentTime");
                }
                isPlayFinished = false;
                timeOutHandler.removeMessages(SHOW_PAUSE_VIEW_TIMEOUT);
                timeOutHandler.sendEmptyMessageDelayed(SHOW_PAUSE_VIEW_TIMEOUT, 3000);//控制按钮隐藏时效性

            } else {

                pausePlayBack();
                timebarView.c();
                changePlayFastStatus(false);

            }

        }

    }


    /**
     * 开始播放录像
     *
     * @param filename 请求文件名
     * @param seekTime 起始播放秒数
     */
    private void startPalyVedio(String filename, int seekTime) {
        // Tears down a live stream first with reject and then a 300 ms sleep on the calling
        // thread. It then empties p2pFl so P2P_READY rebuilds the view, stops recording, and
        // returns with a toast if list is empty. The new channel id comes from g.y.a.b.e().a, with
        // panoramas passing 1 where other devices pass AppConfig.VideoMode.
        if (isMonitor) {
            try {
                reject();
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (p2pFl.getChildCount() > 0) {//防止重复添加
            p2pFl.removeAllViews();
            pView = null;
        }

        if (isRecoding) {
            stopMoniterReocding();
        }
        if (list.size() == 0) {
            T.showShort(mContext, 2131756248);
            return;
        }
        startRotationAnimator(4);
        // If filename is not in list, position keeps its previous value and is still sent with the
        // request.
        for (int i = 0; i < list.size(); i++) {
            if (filename.equals(list.get(i).getFileName())) {
                position = i;
                break;
            }
        }
        isPlayFinished = false;
        Log.e(TAG, "fileName = " + filename + ", position = " + position + seekTime);

        P2PConnect.setCurrent_state(1);
        P2PConnect.setCurrent_call_id(contact.contactId);
        if (contact.isPanorama()) {
            channelId = g.y.a.b.e().a(contact.getIpContactId(), contact.contactId, contact.contactPassword, filename, position, 1, contact.subType, contact.videow, contact.videoh, contact.fishPos, Utils.ipToIntValue(contact.ipadressAddress), seekTime);
            Log.i(TAG, "id = " + contact.getIpContactId() + ',' + contact.contactId + "," + contact.subType + "," + contact.videow + "," + contact.videoh + "," + contact.fishPos + "," + Utils.ipToIntValue(contact.ipadressAddress));
        } else {
            channelId = g.y.a.b.e().a(contact.getIpContactId(), contact.contactId, contact.contactPassword, filename, position, AppConfig.VideoMode, contact.subType, contact.videow, contact.videoh, contact.fishPos, Utils.ipToIntValue(contact.ipadressAddress), seekTime);
        }

        if (contact != null) {
            setPanorama(contact.getSubType());
        }
    }

    /**
     * Returns an empty string when detached. showMsg also skips when detached, so the two can be
     * chained.
     */
    public String getStringByResId(int id) {
        if (null != getActivity()) {
            return getActivity().getResources().getString(id);
        }
        return "";
    }

    public void showMsg(String msg) {
        if (getActivity() != null) {
            T.showShort(getActivity(), msg);
        }
    }

    /**
     * Type 0 captures with -1 and any other type with 1, and the file is saved right after the
     * call.
     */
    private void capture(final int screenType) {
        String fileName = Utils.getScreenShotPath(contact, screenType);
        if (screenType == 0) {
            captureScreenPano(-1, fileName);
        } else {
            captureScreenPano(1, fileName);
        }
        saveImage(fileName);
    }

    /**
     * 隐藏加载动画
     */
    private void cancelRotationAnimator(int tag) {
        // tag only identifies the caller in the log text. The effect is always to stop and hide
        // the loading image.
        a.a("cancelRotationAnimator:" + tag);
        if (ivDefaultPlay != null) {
            ivDefaultPlay.clearAnimation();
            ivDefaultPlay.setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires the drawable resource to be an AnimationDrawable. Clearing both pause
     * flags means that starting a load counts as leaving the paused state.
     */
    private void startRotationAnimator(int type) {
        a.a("startRotationAnimator: " + type);
        ivDefaultPlay.setVisibility(View.VISIBLE);
        ivDefaultPlay.setImageResource(2131230857);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivDefaultPlay.getDrawable();
        animationDrawable.start();

        isShowPauseView = false;
        isPausePlayBack = false;
    }

    /**
     * Clears isRecoding before asking for the stop result. A result of 0 shows the failure toast;
     * anything else shows success with the folder LOCALVIDEO_PATH/mThreeNum/contactId. Either way,
     * both buttons lose their selected state and the badge hides.
     */
    private void stopMoniterReocding() {
        isRecoding = false;
        int reuslt = g.y.a.b.e().f(channelId);
        if (reuslt == 0) {// 录像失败
            T.showLong(mContext, 2131756566);
        } else {// 录像成功
            String path = AppConfig.Relese.LOCALVIDEO_PATH + File.separator + NpcCommon.mThreeNum + File.separator + contact.contactId;
            String msg = getResources().getString(2131756568);
            msg += path;
            T.showLong(mContext, msg);
        }
        iv_playback_download_landscape.setSelected(false);
        iv_playback_to_dwonload.setSelected(false);
        DismissRecordStateView();
    }

    /**
     * Builds the file name first, and NoSuchFieldException or NullPointerException there aborts
     * with a toast. A true start result marks recording, selects both buttons and shows the badge
     * with type 2. A false result leaves the buttons unselected.
     */
    private void startMoniterRecoding(Contact contact) {
        try {
            pathName = Utils.getVideoRecodeName(NpcCommon.mThreeNum, contact);
        } catch (NoSuchFieldException | NullPointerException e) {
            T.show(mContext, 2131756674, 2000);
            e.printStackTrace();
            return;
        }
        if (g.y.a.b.e().a(channelId, pathName)) {// 启动录像成功
            isRecoding = true;

            iv_playback_download_landscape.setSelected(true);
            iv_playback_to_dwonload.setSelected(true);
            ShowRecordStateView(screenOrientation, 2);
            T.showLong(mContext, 2131756567);
        } else {
            iv_playback_download_landscape.setSelected(false);
            iv_playback_to_dwonload.setSelected(false);
            T.showLong(mContext, getResources().getString(2131755332));
        }
    }

    /**
     * 设置视图类型
     *
     * @param reasonCode 区分类型的标志
     */
    private void setViewByReason(int reasonCode) {
        // Codes 1, 4 and 5 remove the loading view, show a message, store playback type 0 for the
        // device and finish the activity. Code 2 shows the no-card page. Code 3 pauses a running
        // stream and shows the no-recording page with the function bars hidden.
        a.a("setViewByReason type:" + reasonCode);
        switch (reasonCode) {
            case LOAD_VIEW_LOADING: // 正在加载
                showLoadding();
                break;
            case LOAD_VIEW_FOULT: // 加载失败
                hideLoadding();
                showMsg(getStringByResId(2131756248));
                if (contact != null) {
                    SharedPreferencesManager.getInstance().putLastPlayBackType(getActivity(), contact.contactId, 0);
                }
                getActivity().finish();
                break;
            case LOAD_VIEW_NOSDCARD: // 未插入SD卡
                llNotCloudStoragePage.setVisibility(View.VISIBLE);
                detectLanguageToShowView();
                hideLoadding();
                break;

            case LOAD_VIEW_NOVIDEO: // 指定日期没有录像

                if (isMonitor) {
                    pausePlayBack();
                }
                llNotCloudStoragePage.setVisibility(View.VISIBLE);
                no_storage_title.setText(getResources().getString(2131756333));
                insertSDCardTip.setVisibility(View.GONE);
                tvStartStorage.setVisibility(View.GONE);
                rlFunctionBar.setVisibility(View.GONE);
                rlFunctionBar2.setVisibility(View.GONE);
                hideLoadding();

                a.c("当前时间无效");
                break;
            case NO_PERMISSION:
                hideLoadding();
                T.show(getContext(), 2131756009, Toast.LENGTH_LONG);
                if (contact != null) {
                    SharedPreferencesManager.getInstance().putLastPlayBackType(getActivity(), contact.contactId, 0);
                }
                getActivity().finish();
                break;
            case PWD_ERROR:
                hideLoadding();
                T.show(getContext(), 2131756433, Toast.LENGTH_LONG);
                if (contact != null) {
                    SharedPreferencesManager.getInstance().putLastPlayBackType(getActivity(), contact.contactId, 0);
                }
                getActivity().finish();
                break;
        }
    }

    private void DismissRecordStateView() {
        if (null != vRecordStatus) {
            vRecordStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the badge inside p2pFl on first use and afterwards only updates its state. It then
     * shows the badge, starts its animation and applies the orientation margin.
     */
    private void ShowRecordStateView(int orientation_, int type) {
        if (null == vRecordStatus) {
            //"录屏"状态显示
            vRecordStatus = new VideoStatusView(mContext, orientation_, type, 60);
            p2pFl.addView(vRecordStatus);
        } else {
            vRecordStatus.setState(type);
        }
        vRecordStatus.setVisibility(View.VISIBLE);
        vRecordStatus.startLoading();
        setRecordViewMargin(vRecordStatus, screenOrientation);
    }

    /**
     * @param orientation 状态显示的位置
     */
    private void setRecordViewMargin(View record, int orientation) {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT and gets a 60 dp bottom margin; any
        // other value gets 86 dp. The cast holds because the badge is a child of p2pFl, a
        // RelativeLayout.
        if (record == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) record.getLayoutParams();
        if (orientation == 1) {
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 60.0F);
        } else {
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 86.0F);
        }
        record.setLayoutParams(layoutParams);
    }

    /**
     * Installs two listeners: one for range selection and the time limits, one for bar movement.
     * Dragging pauses playback and shows the time. The seek happens in onBarMoveFinish, or in the
     * 7 s fallback posted by onDragBar if no move-finish arrives.
     */
    private void initTimebarView() {

        timebarView.c();
        timebarView.setOnSelectedTimeListener(new f_2() {
            @Override
            public void onMinTime() {
            }

            @Override
            public void onMaxTime() {
                // Repeated limit events close together show only one toast.
                if (CheckEventUtil.isFastDoubleEvent()) {
                    return;
                }
                a.c("hdl");
                showMsg(getStringByResId(2131756577));
            }

            @Override
            public void onDragging(long downTime, long upTime) {
                // Shows the dragged range as two times joined by " - ", posted to the UI thread.
                a.c("onDragging");
                startTime = downTime;
                endTime = upTime;
                tvCurTime.setShowArrow(false);
                if (null != getActivity()) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvCurTime.setCurText(false, g.n.d.d.b.f(startTime) + " - " + g.n.d.d.b.f(endTime));
                        }
                    });
                }
            }
        });
        timebarView.setOnBarMoveListener(new g.n.d.c.a() {
            @Override
            public void onMaxScale() {
                if (CheckEventUtil.isFastDoubleEvent()) return;
                showMsg(getString(2131757199));
            }

            @Override
            public void onMinScale() {
                if (CheckEventUtil.isFastDoubleEvent()) return;
                showMsg(getString(2131757200));
            }

            @Override
            public void onBarMoving(long currentTime) {
                // Only records the time, for onConfigurationChanged and showTimeRuler.
                currentTimeMillis = currentTime;
            }

            @Override
            public void onBarMoveFinish(long currentTime) {
                // Ignored while the no-recording page is shown. A time of -1 is treated as
                // invalid: a running stream pauses and a toast appears. Any other time seeks
                // through dragSeekToPosition with tag 1. Without a current file, it behaves like
                // -1.
                if (llNotCloudStoragePage.getVisibility() == View.VISIBLE) {
                    return;
                }
                onBarMoveFinish = true;
                a.c("MoveFinish " + System.currentTimeMillis() + ", currentTime = " + currentTime);
                if (curPlayBackItem != null) {
                    if (currentTime == -1) {
                        if (isMonitor) {
                            pausePlayBack();
                        }
                        showMsg(getStringByResId(2131756492));
                        a.c("当前时间无效");
                    } else {
                        timebarView.c();
                        dragSeekToPosition(currentTime, list, 1);
                    }

                } else {
                    if (isMonitor) {
                        pausePlayBack();
                    }

                    showMsg(getStringByResId(2131756492));
                    a.c("当前时间无效");
                }
            }

            @Override
            public void onDragBar(boolean completed, final long currentTime) {
                // Each drag step cancels fast play, pauses, shows the time and posts a 7 s
                // fallback with a new token. The fallback seeks with tag 0 only if it is the
                // newest post and no seek has happened since; onBarMoveFinish and seek broadcasts
                // set onBarMoveFinish, which cancels it.
                if (llNotCloudStoragePage.getVisibility() == View.VISIBLE) {
                    return;
                }
                a.c("hdl");

                onBarMoveFinish = false;

                if (isStartFast) {
                    fastPlayCancel(current);
                    dismissFastLayout();
                    isStartFast = false;
                }

                if (!isPausePlayBack) {
                    pausePlayBack();
                }
                tvCurTime.setShowArrow(true);
                tvCurTime.setCurText(completed, g.n.d.d.b.f(currentTime));
                if (null != barCtrHandler) {
                    // Incrementing the token here makes every earlier pending fallback return
                    // without acting.
                    final int token = ++dragSeekToken;
                    barCtrHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (token != dragSeekToken) {
                                return;
                            }

                            if (!onBarMoveFinish) {
                                dragSeekToPosition(currentTime, list, 0);
                                onBarMoveFinish = true;
                            }
                            barCtrHandler.removeCallbacksAndMessages(null);
                        }
                    }, 7 * 1000);
                }
            }

            @Override
            public void onMoveExceedEndTime() {
                // The first crossing only arms goNextDayFlag. Each later crossing requests the
                // next day, counted from curPlayBackItem's end or from now, sets the next-day
                // start option and moves datePickerCalendar forward by 86400000 ms. Nothing in
                // this class clears the flag again.
                a.c("下一天的了" + goNextDayFlag);
                if (goNextDayFlag) {
                    a.c("下一天了");
                    /**
                     * 获取下一天的时间戳
                     */
                    if (curPlayBackItem != null) {
                        curRequestTime = IntegralPointUtils.getInstance().getNextDay(curPlayBackItem.getEndTime());
                    } else {
                        curRequestTime = IntegralPointUtils.getInstance().getNextDay(System.currentTimeMillis());
                    }
                    timeOption.setOption(2, 4);

                    datePickerCalendar.setTime(new Date(datePickerCalendar.getTimeInMillis() + 86400000L));
                    onDateSelected(datePickerCalendar, true, true);
                }

                if (!goNextDayFlag) {
                    goNextDayFlag = !goNextDayFlag;
                }

            }

            @Override
            public void onMoveExceedStartTime() {
                // Crossings alternate. One made with the flag clear replays list[0] from 0 and
                // arms the flag; the next loads the previous day and clears it. At currentDay 1,
                // the oldest slot, the flag is forced clear and not toggled, so only the replay
                // happens.
                a.c("上一天了");
                if (currentDay == 1) {
                    goLastDayFlag = false;
                }
                if (goLastDayFlag) {
                    /**
                     * 获取上一天的时间戳
                     */
                    if (curPlayBackItem != null) {
                        curRequestTime = IntegralPointUtils.getInstance().getLastDay(curPlayBackItem.getEndTime());
                    } else {
                        curRequestTime = IntegralPointUtils.getInstance().getLastDay(System.currentTimeMillis());
                    }
                    timeOption.setOption(1, 1);
                    datePickerCalendar.setTime(new Date(datePickerCalendar.getTimeInMillis() - 86400000L));
                    onDateSelected(datePickerCalendar, true, true);
                } else {
                    if (null != list && list.size() > 0) {
                        curPlayBackItem = list.get(0);
                        playSelectFile(curPlayBackItem.getFileName(), 0);
                    }
                }
                if (currentDay != 1) {
                    goLastDayFlag = !goLastDayFlag;
                }
            }

        });

    }

    /**
     * Disables the controls first. If currentTime is outside curPlayBackItem, it plays the first
     * list entry that contains it, at an offset in seconds, or pauses with a toast if none does.
     * Inside the current file, a finished stream restarts at the ruler offset and a live one
     * jumps; for example, a file starting at 10:00:00 and a currentTime of 10:02:30 give 150 s.
     * invoke only tags the log.
     */
    private synchronized void dragSeekToPosition(long currentTime, List<RecordFileName> data, int invoke) {

        a.c("dragSeekToPosition tag:" + invoke);

        changePlayFastStatus(false);

        if (curPlayBackItem != null && timebarView != null) {
            if (curPlayBackItem.getStartTime() > currentTime || currentTime > curPlayBackItem.getEndTime()) {     //当前时间不在视频文件内，则应该是去查找对应的视频
                if (data.size() >= 1) {

                    boolean isFindFile = false;
                    for (RecordFileName playBackItem : data) {
                        a.c("playBackItem:" + playBackItem.toString() + "," + data.size() + ",currentTime:" + currentTime);
                        if (playBackItem.getStartTime() <= currentTime && currentTime <= playBackItem.getEndTime()) {
                            // The int cast applies before the division: the millisecond difference
                            // is narrowed to int and then divided by 1000.
                            if (playSelectFile(playBackItem.getFileName(), (int) (currentTime - playBackItem.getStartTime()) / 1000)) {
                                curPlayBackItem = playBackItem;
                                Log.e(TAG, "next jump time = " + (currentTime - playBackItem.getStartTime()) / 1000);
                                isFindFile = true;
                            }
                            break;
                        }
                    }
                    if (!isFindFile) {
                        if (isMonitor) {
                            pausePlayBack();
                        }
                        showMsg(getStringByResId(2131756317));
                        a.c("当前时间无效");
                        cancelRotationAnimator(0);
                    }

                } else {
                    timebarView.setCurrentTimeMillis(currentTime);
                    showMsg(getStringByResId(2131756317));
                    a.a("setCurrentTime");
                }

                //拖动时，如果请求的是今天，判断是否超过最后一个录像
                final String requestDateStr;
                // When the requested day is today and the time is past the end of list's last
                // element, playback resumes. This match needs curRequestTime in the same
                // yyyy-MM-dd form.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(System.currentTimeMillis());
                requestDateStr = curRequestTime;

                if (requestDateStr.equals(currentDate)) {//是当天

                    if (data.size() == 0) {
                        T.showShort(mContext, 2131756317);
                        return;
                    }
                    if (currentTime > data.get(data.size() - 1).getEndTime()) {//超过最后一个录像的结尾
                        a.c("超过现在的时间了");
                        startPlayBack();
                        isPlayFinished = false; //设置可以播放
                    } else {
                        a.c("没有操作");
                    }

                } else {
                    a.c("不是今天");
                }

            } else {

                //当前时间在视频文件内，则应该是去播放当前播放的视频文件
                if (isPlayFinished) {

                    Log.d(TAG, "startPlayVideo:" + curPlayBackItem.getFileName() + ",seekTime:" + (timebarView.getCurrentTimeMillis() - curPlayBackItem.getStartTime()));
                    startPalyVedio(curPlayBackItem.getFileName(), (int) ((timebarView.getCurrentTimeMillis() - curPlayBackItem.getStartTime()) / 1000));
                } else {
                    // Same cast order as above: the difference is narrowed to int before dividing
                    // by 1000.
                    int time = (int) (currentTime - curPlayBackItem.getStartTime()) / 1000;
                    jump(time);
                    startRotationAnimator(0);
                    Log.e(TAG, "jump time = " + (currentTime - curPlayBackItem.getStartTime()) / 1000);
                }

            }

        } else {

            if (isMonitor) {
                pausePlayBack();
            }

            showMsg(getStringByResId(2131756492));
            cancelRotationAnimator(1);
            a.c("当前时间无效");

        }

    }

    /**
     * Milliseconds from a yyyy-MM-dd HH:mm time to now. It returns 0 when the gap is from 0 up to
     * 2 minutes or the text does not parse. For example, a time 5 minutes ago gives 300000, one 1
     * minute ago gives 0, and a future time gives a negative value.
     */
    private long calculateDiff(String time) {
        long now = new Date().getTime();
        Log.e(TAG, "time = " + now);
        long target;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Log.e(TAG, "timeDiff = " + (now - format.parse(time).getTime()));
            if (now - format.parse(time).getTime() < 120000L && now - format.parse(time).getTime() >= 0L) {
                return 0L;
            }
            target = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return now - target;
    }

    /**
     * A null contact, or an add type other than 1 and 2, shows PasswordErrorDialog. Add type 1
     * shows the reset dialog and add type 2 the unuse dialog.
     */
    public void showPasswordError(Contact result) {
        if (result == null) {
            if (passwordErrorDialog == null) {
                passwordErrorDialog = new PasswordErrorDialog(getActivity());
            }
            if (!passwordErrorDialog.isShowing()) {
                passwordErrorDialog.show();
            }
            return;
        }

        if (result.getAddType() == 1) {
            showResetDialog();
        } else if (result.getAddType() == 2) {
            showUnUseDialog();
        } else {
            if (passwordErrorDialog == null) {
                passwordErrorDialog = new PasswordErrorDialog(getActivity());
            }
            if (!passwordErrorDialog.isShowing()) {
                passwordErrorDialog.show();
            }
        }
    }

    /**
     * Same routing, but it stores listener for the dialogs' buttons and asks for a new password
     * instead of showing the error dialog for other add types. A null contact leaves listener
     * unchanged.
     */
    public void showPasswordError(Contact result, pwdErrorClickListener listener) {
        if (result == null) {
            if (passwordErrorDialog == null) {
                passwordErrorDialog = new PasswordErrorDialog(getActivity());
            }
            if (!passwordErrorDialog.isShowing()) {
                passwordErrorDialog.show();
            }
            return;
        }
        this.listener = listener;
        if (result.getAddType() == 1) {
            showResetDialog();
        } else if (result.getAddType() == 2) {
            showUnUseDialog();
        } else {
            showPasswordInput(result);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the dialog timeouts before dismissing, so they cannot fire afterwards. It then
        // clears barCtrHandler, rejects a live stream and clears the P2PConnect playback flag.
        super.onDestroy();
        if (null != normalDialog) {
            normalDialog.cancelTimeOut();
            if (normalDialog.isShowing()) {
                normalDialog.dismiss();
            }
        }

        if (null != dialog) {
            dialog.cancelTimeOut();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        if (barCtrHandler != null) {
            barCtrHandler.removeCallbacksAndMessages(null);
        }

        if (isMonitor) {
            reject();
        }
        P2PConnect.setPlayBack(false);

        if (passwordErrorDialog != null && passwordErrorDialog.isShowing()) {
            passwordErrorDialog.dismiss();
        }

    }

    @Override
    public boolean pausePlayBack() {
        // The flag is set whatever super returns, and startPlayBack below does the same in
        // reverse.
        isPausePlayBack = true;
        return super.pausePlayBack();
    }

    @Override
    public boolean startPlayBack() {

        isPausePlayBack = false;
        return super.startPlayBack();
    }

    //监听音量键 调节音量
    @Override
    public boolean onFragmentKeyEvent(KeyEvent event) {

        // Mirrors volume-key presses in currentVolume, clamped to 0 to maxVolume, and updates the
        // mute icons: any non-zero level after a press of up unmutes, and reaching 0 after down
        // mutes. It never sets the stream itself and returns false in every branch. Back finishes
        // the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            currentVolume++;
            if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }
            if (currentVolume != 0) {
                mIsCloseVoice = false;
                iv_playback_mute.setImageResource(2131232754);
                playback_mute.setImageResource(2131232754);
            }
            return false;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            currentVolume--;
            if (currentVolume < 0) {
                currentVolume = 0;
            }
            if (currentVolume == 0) {
                mIsCloseVoice = true;
                iv_playback_mute.setImageResource(2131232753);
                playback_mute.setImageResource(2131232753);
            }
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            getActivity().finish();
        }
        return false;
    }

    /**
     * Creates mAudioManager if needed, then reads the current and maximum music levels.
     */
    private void getCurrentAndMaxVolume() {
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The stored "playback_voice" flag means muted when true. openVoice and closeVoice write it
     * back.
     */
    private void setDefaultVolume() {

        boolean flag = SharedPreferencesManager.getInstance().getSystemSet(getContext(), "playback_voice");

        if (!flag) {
            openVoice();
        } else {
            closeVoice();
        }
    }

    /**
     * Unmuting from 0 uses level 1 so that something is audible. The stream is set to
     * currentVolume and the preference is stored as not muted.
     */
    private void openVoice() {

        mIsCloseVoice = false;
        iv_playback_mute.setImageResource(2131232754);
        playback_mute.setImageResource(2131232754);
        if (currentVolume == 0) {
            currentVolume = 1;
        }
        if (null != mAudioManager) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }

        SharedPreferencesManager.getInstance().putSystemSet(mContext, "playback_voice", false);
    }

    /**
     * Sets the stream to 0 but keeps currentVolume, which onPause and onHiddenChanged restore
     * later.
     */
    private void closeVoice() {

        mIsCloseVoice = true;
        iv_playback_mute.setImageResource(2131232753);
        playback_mute.setImageResource(2131232753);
        if (null != mAudioManager) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }

        SharedPreferencesManager.getInstance().putSystemSet(mContext, "playback_voice", true);
    }

    /**
     * 显示输入框
     *
     * @param myInputClickListener 事件监听
     * @param title                标题
     * @param editTextHint         提示
     * @param editText             输入
     * @param yes                  确定
     * @param no                   取消
     */
    public void showInputDialog(ImputDialog.MyInputClickListner myInputClickListener, int title, int editTextHint, String editText, int yes, int no) {

        // Every call builds a new dialog from string ids and replaces inputDialog.
        inputDialog = new ImputDialog(getActivity());

        inputDialog.setEditextHint(Utils.getStringForId(editTextHint));
        inputDialog.setInputTitle(Utils.getStringForId(title));
        inputDialog.setEdtextText(editText);
        inputDialog.setYes(Utils.getStringForId(yes));
        inputDialog.setNo(Utils.getStringForId(no));
        inputDialog.setOnMyinputClickListner(myInputClickListener);
        inputDialog.show();
    }

    /**
     * Skips if a dialog is already showing. Otherwise it creates one with inputPwdClickListener
     * and the contact id that will be passed back on OK.
     */
    public void showPasswordInput(Contact contact) {
        if (inputPwdDialog != null && inputPwdDialog.isShowing()) {
            return;
        }

        inputPwdDialog = new InputPasswordDialog(getActivity());
        inputPwdDialog.setInputPasswordClickListener(inputPwdClickListener);
        inputPwdDialog.setContactId(contact.contactId);
        inputPwdDialog.show();
    }

    /**
     * Skips if one is already showing. The confirm button closes the dialog and then calls
     * listener.knowClick.
     */
    public void showUnUseDialog() {
        if (unUseDialog != null && unUseDialog.isShowing()) {
            return;
        }
        unUseDialog = new ConfirmDialog(getActivity());
        unUseDialog.setTitle(getResources().getString(2131756764));
        unUseDialog.setGravity(Gravity.CENTER);
        unUseDialog.setTxButton(getResources().getString(2131755951));
        unUseDialog.setOnComfirmClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (unUseDialog != null) {
                    unUseDialog.dismiss();
                }

                if (listener != null) {
                    listener.knowClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        unUseDialog.show();
    }

    /**
     * Same pattern as showUnUseDialog. The title joins two strings with "!\n".
     */
    public void showResetDialog() {
        if (resetDialog != null && resetDialog.isShowing()) {
            return;
        }

        resetDialog = new ConfirmDialog(getActivity());
        resetDialog.setTitle(getResources().getString(2131756009) + "!\n" + getResources().getString(2131756162));
        resetDialog.setGravity(Gravity.CENTER);
        resetDialog.setTxButton(getResources().getString(2131755951));
        resetDialog.setOnComfirmClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (resetDialog != null) {
                    resetDialog.dismiss();
                }
                if (listener != null) {
                    listener.knowClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        resetDialog.show();
    }

    public boolean isShowResetDialog() {
        if (resetDialog != null && resetDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void setClickListener(pwdErrorClickListener listener) {
        this.listener = listener;
    }

    /**
     * knowClick comes from the reset and unuse confirms. cancleClick and inputPwdClick come from
     * the password input, and inputPwdClick receives the contact id as its third argument.
     */
    public interface pwdErrorClickListener {
        void knowClick();

        void cancleClick();

        void inputPwdClick(InputPasswordDialog dialog, String pwd, String repwd);
    }

    /**
     * 解析有录像的日期，并刷新日历标记
     */
    private void parseDate(byte[] data) {
        // Needs at least 4 bytes and a non-zero data[3]. Records are read in groups of four ending
        // at index 7, 11, 15 and so on; a group whose last byte is non-zero gives the year from
        // bytes i-3 and i-2, the month from byte i-1 and the day from byte i. Calendar months are
        // 0-based, hence the minus 1.
        Log.i(TAG, "data = " + Arrays.toString(data).trim());
        if (data != null && data.length >= 4) {
            if (data[3] != 0) {
                for (int i = 4; i < data.length; i++) {
                    int yearLowIndex = i - 3;
                    if (yearLowIndex % 4 == 0 && data[i] != 0) {
                        // The low year byte is offset by 256 before conversion. For example, a low
                        // byte of -24 becomes 232, "11101000"; a high byte of 1 gives "1", and
                        // joining them gives "111101000", which is 488.
                        String low = decimalToBinary(data[yearLowIndex] + 256);
                        Log.i(TAG, "s1 = " + low);
                        String high = decimalToBinary(data[i - 2]);
                        Log.i(TAG, "s2 = " + high);
                        int videoYear = binaryToDecimal(high.concat(low));
                        Log.i(TAG, "year = " + videoYear);
                        Calendar instance = Calendar.getInstance();
                        instance.set(videoYear, data[i - 1] - 1, data[i]);
                        // This class only adds to haveVideoList, so days from earlier answers stay
                        // marked.
                        haveVideoList.add(instance.getTimeInMillis());
                        Log.i(TAG, "data[i] = " + (int) data[i] + ",i = " + i + ",time" + instance.getTimeInMillis());
                    }
                }
            }
            if (calendarViewDialog != null) {
                calendarViewDialog.a(haveVideoList);
            }
        }
    }

    /**
     * 是否显示sd卡格式化的提示
     */
    public void toShowTFFormat() {
        // Offers formatting only when Utils.comparedDateIsMore accepts the stored cancel time with
        // 1, at least two zero-length names have been counted, and bit 0 of option0 is set. The
        // counter is reset after showing.
        if (Utils.comparedDateIsMore(SharedPreferencesManager.getInstance().getCancleFormatTFTime(mContext, contact.getRealContactID()), 1) && timeIsZeroCount > 1 && (option0 & 0x01) == 0x01) {
            showTFFormat();

            timeIsZeroCount = 0;
        }
    }

    /**
     * Reads the number between "(" and the character before ")": "x(12s)" gives 12 and therefore
     * false. A null or empty name, missing brackets, a value of 0 or unparsable text all give
     * true.
     */
    private boolean timeIsZero(String fileName) {
        if (fileName == null || fileName.equals("")) {
            return true;
        }
        int startIndex = fileName.indexOf("(");
        int endIndex = fileName.indexOf(")");
        int duration = 0;
        try {
            if (startIndex != -1 && endIndex != -1) {
                duration = Integer.parseInt(fileName.substring(startIndex + 1, endIndex - 1));
            }
            if (duration == 0) {
                return true;
            }
        } catch (NumberFormatException e) {
            return true;
        }
        return false;
    }

    /**
     * 格式化sdcard卡
     */
    private void showTFFormat() {
        // Yes sends the format request with 16 and shows a loading dialog with a 15 s timeout.
        // Yes, no and cancel all store the current time, which toShowTFFormat checks before asking
        // again. RET_GET_SD_CARD_FORMAT closes the loading dialog.
        final ConfirmOrCancelDialog tfFormatDialog = new ConfirmOrCancelDialog(mContext, 2131100108, 2131100107);
        tfFormatDialog.setTitle(2131756862);
        tfFormatDialog.setTextNo(mContext.getResources().getString(com.fenrano.libzxing.R.string.cancel));
        tfFormatDialog.setTextYes(mContext.getResources().getString(2131755824));
        tfFormatDialog.setOnYesClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                tfFormatDialog.dismiss();
                if (connectType == 1) {
                    g.y.a.b.e().C(contact.getRealContactID(), contact.getPassword(), 16, contact.getDeviceIp());
                } else {
                    g.y.a.b.e().C(contact.getRealContactID(), contact.getPassword(), 16, contact.getDeviceIp());
                }
                // This overload always creates a new dialog and assigns it to dialog, which the
                // following setTimeOut relies on.
                LocalPlayBackTimeBaseFragment.this.showLoadingDialog(null, 0);
                dialog.setTimeOut(15 * 1000);
                dialog.setOnNormalDialogTimeOutListner(new NormalDialog.OnNormalDialogTimeOutListner() {
                    @Override
                    public void onTimeOut() {
                        T.showShort(mContext, 2131756248);
                    }
                });
                isFormatTF = true;
                SharedPreferencesManager.getInstance().putCancleFormatTFTime(mContext, contact.getRealContactID(), System.currentTimeMillis());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        tfFormatDialog.setOnNoClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                tfFormatDialog.dismiss();
                SharedPreferencesManager.getInstance().putCancleFormatTFTime(mContext, contact.getRealContactID(), System.currentTimeMillis());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tfFormatDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SharedPreferencesManager.getInstance().putCancleFormatTFTime(mContext, contact.getRealContactID(), System.currentTimeMillis());
            }
        });
        tfFormatDialog.show();
    }

    /**
     * Does nothing while dialog is showing. Otherwise it replaces dialog with a new loading dialog
     * that has the given timeout, listeners and mark.
     */
    public void showLoadingDialog(int loadingMark, NormalDialog.OnNormalDialogTimeOutListner listner, NormalDialog.OnCustomCancelListner listener, long timeOut) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new NormalDialog(getActivity());
        dialog.setOnNormalDialogTimeOutListner(listner);
        dialog.setTimeOut(timeOut);
        dialog.setOnCustomCancelListner(listener);
        dialog.setLoadingMark(loadingMark);
        dialog.showLoadingDialog();
    }

    /**
     * Unlike the overload above, this one always replaces dialog, even if one is showing.
     */
    public void showLoadingDialog(NormalDialog.OnCustomCancelListner lister, int customRes) {
        dialog = new NormalDialog(getActivity());
        dialog.setOnCustomCancelListner(lister);
        dialog.setLoadingMark(customRes);
        dialog.showLoadingDialog();
    }

    /**
     * 显示快进控件
     */
    private void showFastLayout() {
        // Shows the overlay, sets isStartFast and disables the download buttons, since !true is
        // false.
        if (null != fastLayout) {
            fastLayout.setVisibility(View.VISIBLE);
        }
        isStartFast = true;

        changeRecoder(!true);
    }

    /**
     * 隐藏快进控件
     */
    private void dismissFastLayout() {
        // Hides the overlay, clears isStartFast and re-enables the download buttons.
        if (null != fastLayout) {
            fastLayout.setVisibility(View.GONE);
        }
        isStartFast = false;
        changeRecoder(!false);
    }


    /**
     * Only affects dialog. normalDialog and the loading view are handled by other methods.
     */
    public void hindLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Makes sure calendarViewDialog exists and calls a(getActivity(), true) on it. The time list
     * is not passed on.
     */
    private void initDatePickerData(List<Long> dateList) {
        if (calendarViewDialog == null) {
            calendarViewDialog = g.n.a.a.b();
        }
        calendarViewDialog.a(getActivity(), true);
    }

    @Override
    public void onDateItemChanged(int position) {

        // Shifts datePickerCalendar by position minus currentDay days. From today (currentDay 88),
        // choosing position 85 moves it 3 days back. The strip is not scrolled here, and
        // onDateSelected sets the start option to (3, 3).
        a.c("当天的时间：" + g.n.d.d.b.a(datePickerCalendar.getTimeInMillis()));
        a.c("position = " + position + ",currentDay =" + currentDay + ", datePickerCalendar = " + datePickerCalendar.getTimeInMillis());
        long time = datePickerCalendar.getTimeInMillis() + position * 24L * 60L * 60L * 1000L - currentDay * 24L * 60L * 60L * 1000L;
        datePickerCalendar.setTime(new Date(time));
        a.c("time = " + time + ",day = " + (datePickerCalendar.getTimeInMillis() - System.currentTimeMillis()) / 86400000L);
        onDateSelected(datePickerCalendar, false, false);
    }

    /**
     * Makes calendar the selected day, fills in year, month and month length, and searches that
     * day's range. With showDateSelector the strip scrolls so that item currentDay - 3 comes
     * first, making the chosen day the fourth visible, and highlights it.
     */
    private void onDateSelected(Calendar calendar, boolean showDateSelector, boolean isSearch) {

        String time = g.n.d.d.b.a(calendar.getTimeInMillis());
        a.c("查找的时间：" + time);
        curRequestTime = time;
        datePickerCalendar = calendar;
        Date date = new Date(calendar.getTimeInMillis());
        // 88 minus whole days back from now: 3 days ago gives 85. Integer division truncates
        // toward zero, so any time from a day ago up to a day ahead gives 88.
        currentDay = (int) (88L - (System.currentTimeMillis() - calendar.getTimeInMillis()) / 86400000L);
        a.a("onDateSelected currentDay:" + currentDay);
        year = g.n.d.d.b.d(date);
        currentSelectMonth = g.n.d.d.b.c(date);
        daysInMonth = g.n.d.d.b.b(date);
        if (!isSearch) {
            timeOption.setOption(3, 3);
        }
        long todayStart = g.n.d.d.b.h(calendar.getTimeInMillis());
        long  todayEnd = g.n.d.d.b.g(calendar.getTimeInMillis());
        Log.e(TAG, "search todayStart = " + todayStart + ", todayEnd = " + todayEnd);
        search(new Date(todayStart), new Date(todayEnd));
        if (showDateSelector) {
            dateRv.getLayoutMananger().scrollToPositionWithOffset(currentDay - 3, 0);
            dateRv.getDateSelectAdapter().a(currentDay);
        }
        if (calendarViewDialog != null) {
            calendarViewDialog.a(calendar);
        }

    }

    /**
     * Type 1 picks 4:3 for zoomScale 0, 16:9 for 1 and square otherwise. Other types use 4:3 when
     * contactType is 2 and 16:9 otherwise.
     */
    private void vSetWindow(int type, int zoomScale) {
        if (type == 1) {
            if (zoomScale == 0) {
                surfaceScale = 1.3333334F;
            } else if (zoomScale == 1) {
                surfaceScale = 1.7777778F;
            } else {
                surfaceScale = 1.0F;
            }
        } else {
            if (contact != null && contact.contactType == 2) {
                surfaceScale = 1.3333334F;
            } else {
                surfaceScale = 1.7777778F;
            }
        }
    }

    /**
     * 展示加载
     */
    public void showLoadding() {
        // A second add throws IllegalStateException because refreshLoadView already has a parent,
        // and the catch swallows it, so repeated calls leave one loading view.
        try {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            topRl.addView(refreshLoadView, p);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载
     */
    public void hideLoadding() {
        // Removing a view that is not attached does nothing. loadDialog is dismissed too if it
        // exists.
        try {
            topRl.removeView(refreshLoadView);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if (null != loadDialog) {
            loadDialog.dismiss();
        }
    }

    /**
     * 按时间显示录像的时间轴并开始播放
     */
    public synchronized void showTimeRuler(List<RecordFileName> list) {
        // Starts from the last element of list on the first call or when the requested day is
        // today, and from the first element otherwise. Each file becomes a slot, marked PIR for
        // record type "A", based on g.n.d.d.b.h of the chosen file's start. The start option then
        // decides: 0 plays the chosen file from 0 with startPalyVedio, 1 plays the last element
        // and 2 or 3 play the first, both through playSelectFile.
        a.c("hdl");
        startRotationAnimator(3);
        a.c("curRequestTime = " + curRequestTime);
        a.c("--------" + DateUtils.getTodayDate());
        if (list.size() == 0) {
            return;
        }
        if (!DateUtils.getTodayDate().equals(curRequestTime) && !isFirstTimeIn) {
            curPlayBackItem = list.get(0);
            a.b("第一个视频" + g.n.d.d.b.b(curPlayBackItem.getStartTime()) + "," + g.n.d.d.b.b(curPlayBackItem.getEndTime()));
        } else {
            curPlayBackItem = list.get(list.size() - 1);
            a.c("最后一个视频" + g.n.d.d.b.b(curPlayBackItem.getEndTime()));
            isFirstTimeIn = false;
        }
        recordDataList = new ArrayList<>();
        Log.e(TAG, "list = " + list.size());
        for (int i = 0; i < list.size(); i++) {
            if (curPlayBackItem != null) {
                h_2 timeSlot = new h_2(i_2.VIDEO_DEFAULT, g.n.d.d.b.h(curPlayBackItem.getStartTime()), list.get(i).getStartTime(), list.get(i).getEndTime());
                if ("A".equals(list.get(i).getRecordType())) {
                    timeSlot.a(i_2.VIDEO_PIR);
                }
                recordDataList.add(timeSlot);
            }
        }
        timebarView.setVedioTimeSlot(recordDataList);
        timebarView.c();
        a.b("timeOption.getOption() = " + timeOption.getOption());
        int option = timeOption.getOption();
        switch (option) {
            case 0:
                a.c("当天");
                if (curPlayBackItem != null) {
                    timebarView.setCurrentTimeMillis(curPlayBackItem.getStartTime());
                    a.a("setCurrentTime");
                    currentTimeMillis = curPlayBackItem.getEndTime();
                    startPalyVedio(curPlayBackItem.getFileName(), 0);
                }
                break;
            case 1:
                a.c("上一天");
                if (list.size() == 0) {
                    T.showShort(mContext, 2131756248);
                    return;
                }
                curPlayBackItem = list.get(list.size() - 1);
                timebarView.setCurrentTimeMillis(curPlayBackItem.getStartTime());
                a.a("setCurrentTime");
                playSelectFile(curPlayBackItem.getFileName(), 0);
                break;
            case 2:
            case 3:
                a.c("下一天");
                if (list.size() > 0) {
                    curPlayBackItem = list.get(0);
                    timebarView.setCurrentTimeMillis(curPlayBackItem.getStartTime());
                    a.a("setCurrentTime");
                    playSelectFile(curPlayBackItem.getFileName(), 0);
                }
                break;
            default:
                break;
        }
        // Stores the ruler time for onConfigurationChanged.
        currentTimeMillis = timebarView.getCurrentTimeMillis();
    }

    @Override
    public void handleMsg(Message msg) {
        // Frames alternate by parity: counts 1 and 3 use one image and count 2 the other. When the
        // count is already 3, the next message saves the preference and hides the hint, about 2.8
        // s (4 × 700 ms) after the start.
        if (msg.what == PLAY_GUSTURE_GUIDE) {
            if (showGestureCount >= 3) {
                SharedPreferencesManager.getInstance().putBooleanData(mContext, "key_playback_local_gesture".concat(contact.contactId), true);
                barCtrHandler.removeMessages(PLAY_GUSTURE_GUIDE);
                gesture_iv.setVisibility(View.GONE);
            } else {
                showGestureCount++;
                if (showGestureCount % 2 == 0) {
                    gesture_iv.setImageResource(2131232516);
                } else {
                    gesture_iv.setImageResource(2131232515);
                }
                barCtrHandler.sendEmptyMessageDelayed(PLAY_GUSTURE_GUIDE, DEFALUT_SWITCH_TIME);
            }
        }
    }

    /**
     * Opens the image viewer on the last screenshot, with a filter holding every local image for
     * this device.
     */
    private void toImageSeeActivity() {
        Intent intent = new Intent();
        FilterOption option = new FilterOption();
        option.setFilterDeviceId(contact.contactId);
        option.setFilterResults(LocalRecUtils.getAllLocalImgById(contact.contactId));
        intent.setClass(getActivity(), ImageSeeActivity.class);
        LocalRec rec = new LocalRec();
        rec.type = LocalRec.Type.TypeImage;
        rec.setFile(new File(currentScreenShotFile));
        intent.putExtra("localrec", rec);
        intent.putExtra("filterOption", option);
        getActivity().startActivity(intent);
    }

    @Override
    public int getSubType() {
        // Returns 0 when there is no contact.
        if(null != contact) {
            return contact.getSubType();
        }
        return 0;
    }

    @Override
    public void onPreCapture(int w, int h) {
        // Caches the time overlay's drawing so panorama captures can include it. Nothing is cached
        // when there is no overlay.
        if (null != TimeTextView) {
            TimeTextView.setDrawingCacheEnabled(true);
            TextViewCatch = TimeTextView.getDrawingCache();
        }
    }

    /**
     * 截屏结果
     *
     * @param success 是否成功
     * @param param1  结果类型
     * @param param2  是否为截取头像
     */
    @Override
    public void onCaptureScreenResult(boolean success, int param1, boolean param2) {

        // Acts only on success with param1 -1. When param2 is true the image goes to the header
        // file with no handler, so no preview; when false it goes to the first screenshot path
        // with CopyImageHandler. Panoramas pass the cached time bitmap. Failures show a toast
        // unless param2 was set, and any exception is caught.
        LogUtils.d(TAG, "onCaptureScreenResult success:" + success + "," + param1);

        try {
            if (success) {
                if (param1 == -1) {//成功

                    if (contact.isPanorama()) {
                        DrawTextImageTask task;
                        if (param2) {//截取的头像

                            task = new DrawTextImageTask(null, TextViewCatch, weakReference.get());
                            task.execute(getHearPath(contact.contactId));
                        } else {//截取图片

                            task = new DrawTextImageTask(CopyImageHandler, TextViewCatch, weakReference.get());
                            task.execute((String) Utils.getScreenShotImagePath(contact.contactId, 1).get(0));
                        }
                    } else {
                        DrawTextImageTask task;
                        if (param2) {

                            task = new DrawTextImageTask(null, null, weakReference.get());
                            task.execute(getHearPath(contact.contactId));
                        } else {

                            task = new DrawTextImageTask(CopyImageHandler, null, weakReference.get());
                            task.execute((String) Utils.getScreenShotImagePath(contact.contactId, 1).get(0));
                        }
                    }
                }
            } else {
                if (!param2) {
                    T.showShort(mContext, 2131755415);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Path under external storage built from mThreeNum and the device id. onResume loads the
     * background image from it, and header captures write to it.
     */
    private String getHearPath(String id) {
        return Environment.getExternalStorageDirectory().getPath() + "/screenshot/tempHeadFile/" + NpcCommon.mThreeNum + "/" + id + ".jpg";
    }

    @Override
    public void onVideoPTS(final long videoPTS) {
        // Posts to the UI thread so the overlay text is only changed there. Nothing happens
        // without TimeTextView.
        if (TimeTextView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TimeTextView.setTime(videoPTS);
                }
            });
        }
    }

    @Override
    public void onP2PViewSingleTap() {
    }

    @Override
    public void onParentClick(View v) {
        // Same toggle as the P2PView tap listener in P2P_READY, used for the panorama parent.
        a.c("onParentClick = " + isPlayFinished);

        if (llNotCloudStoragePage.getVisibility() == View.VISIBLE) {
            return;
        }

        if (isLandscape) {
            if (isShowTimeLine) {//显示时间轴
                rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);
                llTimeLineLandscape.setVisibility(View.VISIBLE);
                llLandscapeFunctionBar.setVisibility(View.VISIBLE);
                showPauseStatus();
            } else {
                llTimeLineLandscape.setVisibility(View.GONE);
                rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
                llLandscapeFunctionBar.setVisibility(View.GONE);
            }
            isShowTimeLine = !isShowTimeLine;
        } else {
            if (isShowFunc) {//显示工具栏
                rlFunctionBar.setVisibility(View.VISIBLE);
                rlFunctionBar2.setVisibility(View.VISIBLE);
                showPauseStatus();
            } else {
                rlFunctionBar.setVisibility(View.GONE);
                rlFunctionBar2.setVisibility(View.GONE);
            }
            isShowFunc = !isShowFunc;
        }
    }

    @Override
    public ViewGroup initRelativeLayout() {
        return null;
    }

    @Override
    public PanoParentRelativelayout initParent() {
        // Creates and keeps the panorama parent that initTimeTextView and P2P_READY add views to.
        parent = new PanoParentRelativelayout(getContext());
        return parent;
    }

    @Override
    public void callDevice() {
    }

    @Override
    public void captureHeader() {
    }

    /**
     * Opens the web page with the URL key, device list, current device and phone number, marked as
     * coming from card playback, then finishes this activity.
     */
    private void toVasServiceBuyPage(String url, String contactVersion) {
        String device = VasGetInfoUtils.getCurDeviceInfo(contact);
        String vasList = VasGetInfoUtils.getVasDeviceList(mContext);
        String currentTel = VasGetInfoUtils.getCurUserPhone(mContext);
        getActivity().startActivity(new Intent(getActivity(), ValueAddedWebActivity.class)
                .putExtra("url", url)
                .putExtra("deviceList", vasList)
                .putExtra("currentDevice", device)
                .putExtra("currentTel", currentTel)
                .putExtra("fromPage", "cardPlayBack")
        );
        getActivity().finish();
    }
}
