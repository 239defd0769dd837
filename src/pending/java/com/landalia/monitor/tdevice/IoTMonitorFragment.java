/*
 * Shows live video for one device and turns taps on its controls into device commands. The device
 * comes from the "deviceID" argument or a later switch. onCreate reads the arguments and registers
 * the broadcast receiver, EventBus and DeviceMonitorRegistry. onViewCreated wires the views,
 * builds the more-functions grid (initText → initMenuItem/initItemInfo → initMenuList) and creates
 * the MonitorPlayerOwner; onResume starts play and onPause stops it. The three parallel default
 * lists, mDeviceId, contact and mMonitorPlayerOwner are shared state, which onItemClicked and
 * setNewMonitor replace together when the device changes. Alarms for other devices arrive by
 * broadcast and open a dialog that closes itself after 15 seconds.
 */
package com.landalia.monitor.tdevice;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.landalia.album.AlbumActivity;
import com.landalia.api_ap_mode.api.IApModeApi;
import com.landalia.api_backstage_task.api.IGarveVikApi;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.ISyncServerDevApi;
import com.landalia.api_dev_list.entity.PlaybackEntranceEntity;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.api_monitor.constants.MonitoringType;
import com.landalia.api_monitor.entity.MonitorLaunchConfig;
import com.landalia.api_monitor_playback.api.IIotPlaybackCompoApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_push.entity.AlarmMessage;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.compo_api_user_center.IUserSettingApi;
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import com.landalia.compo_dev_setting.entity.PresetListResult;
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl;
import com.landalia.contact.Contact;
import com.landalia.device_setting.tdevice.IotVideoControlActivity;
import com.landalia.direction_control.DirectionControlView;
import com.landalia.direction_control.IoTChangeFocusView;
import com.landalia.impl_monitor.mmkv.MonitorSPUtils;
import com.landalia.impl_monitor.utils.AlarmTextFormatter;
import com.landalia.impl_monitor.utils.MonitorImageUtils;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.lib_saas.entity.LocalDevice;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.monitor.monitor_more_menu.MonitorMoreFunctionPopupMenu;
import com.landalia.monitor.multi_monitor.MultiViewActivity;
import com.landalia.monitor.tdevice.presetpoint.PresetPointPopupWindow;
import com.landalia.monitor.tdevice.view.IoTMonitorBottomControlView;
import com.landalia.monitor.tdevice.view.IoTMonitorView;
import com.landalia.monitor.tdevice.view.MonitorDeviceListView;
import com.landalia.t_saas.bean.Action;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent;
import com.landalia.t_saas.bean.http.CardInfo;
import com.landalia.t_saas.bean.http.DeviceCloudStatus;
import com.fenrano.libzxing.R;
import com.cydara.entity.DeviceSync;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.netconfig.DeviceInfo;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import activityutil.ActivityUtils;
import alarmdialog.AlarmAlertDialog;
import alarmnotify.AlarmNotifier;
import apconnect.ApConnectHelper;
import appconst.Constants;
import app.context.AppContextHolder;
import logger.AppLogger;
import batterydialog.LowBatteryDialog;
import cardservice.CardService;
import cipher.PasswordCipher;
import confirmdialog.ConfirmDialog;
import devctrl.DeviceControl;
import devctrl.NightViewController;
import devinfo.DeviceInfoManager;
import devinfo.DeviceRequestManager;
import devtype.DeviceTypeChecker;
import dimenutil.DimensionUtils;
import errortoast.ErrorToaster;
import featurecheck.FeatureChecker;
import filedir.FileDirectoryUtils;
import flowtip.FlowTipHelper;
import guidehelper.GuideHelper;
import imgdialog.ConfirmWithImgDialog;
import iotdevice.IoTDevice;
import jsonutil.JsonSerializer;
import laserprefs.LaserDazzlingPrefs;
import loadingdialog.LoadingDialog;
import app.componentlocator.ServiceLocator;
import monitorevents.BatteryEvent;
import monitorevents.DeviceNameEvent;
import monitorevents.LaserModeEvent;
import monitorevents.MonitorRefreshEvent;
import monitorevents.RefreshPushEvent;
import monitorhelper.ConfirmShownState;
import monitorhelper.DeviceMonitorRegistry;
import monitorhelper.ErrorMessageParser;
import monitorhelper.IoTDeviceChecker;
import multiselect.MultiDeviceSelectDialog;
import nightmodedialog.NightModeDialog;
import pathprovider.KeyValuePathProvider;
import presetitem.PresetItem;
import pwddialog.PasswordDialog;
import reshelper.ResourceHelper;
import rxobserver.SimpleObserver;
import synccallback.SyncTimeCallback;
import textformat.ViewerTextFormatter;
import tipdialog.TipDialog;
import toast.ToastUtils;
import tracker.EventTracker;
import validator.StringValidator;
import weakhandler.WeakHandler;

@Deprecated(since = "T平台监控已重构，见MainMonitorActivity")
public class IoTMonitorFragment extends BaseFragment implements View.OnClickListener, AlarmAlertDialog.Listener, MonitorDeviceListView.OnItemClickedListener, MonitorOwner.TalkStateChangeListener, MonitorOwner.DeviceStateListener, WeakHandler.MessageHandler, IGarveVikApi.OnDeviceInfoChangedListener, DeviceMonitorRegistry.Listener {

    private static final String TAG = "IoTMonitorFragment";

    private final float[] mColors = {0.13725491f, 0.14117648f, 0.17254902f, 1.0f};


    /**
     * Stored definition values read through MonitorSPUtils.getDefinition; getIoTDefinition maps 2,
     * 0 and 1 to the HD, LD and SD enum values, and any other stored number also falls back to SD.
     */
    private static final int LD = 0;
    private static final int SD = 1;
    private static final int HD = 2;
    /**
     * Compared with the system ACCELEROMETER_ROTATION setting, where 1 means auto-rotate is on;
     * onOrientationChange applies a new orientation only when the setting has this value.
     */
    private static final int SYS_ROTATION_OPEN_STATUS = 1;
    /**
     * Used both as the CountDownTimer tick interval in milliseconds and as the divisor that turns
     * byte or millisecond counts into per-second values, for example in the speed listener and the
     * cloud-expiry check.
     */
    public static final int ONE_SECOND = 1000;
    /**
     * Argument key for the initial landscape flag; onCreate reads it with a default of false, and
     * when true onViewCreated hides the top, centre and bottom bars.
     */
    public static final String KEY_IS_LAND_SCAPE = "key_is_land_scape";
    /**
     * Set in onAttach by casting getActivity(), so the hosting activity must extend BaseActivity
     * or the cast throws ClassCastException.
     */
    private BaseActivity _mActivity;
    private View mRootView, mTopLayout, mCenterLayout;
    private IoTMonitorBottomControlView mBottomLayout;
    private IoTMonitorView mIoTMonitorView;
    private IoTVideoView mVideoView;
    private TextView mTvDeviceName, mTvPersonAndSpeed;
    private MonitorDeviceListView mMonitorDeviceListView;
    private IoTChangeFocusView mCenterDirectionCtlView;
    private MonitorMoreFunctionPopupMenu mCenterGridCtlView;
    /**
     * Current player owner; createMonitorPlayOwner releases any previous instance before building
     * a new one, and onDestroy releases it and sets the field to null.
     */
    private MonitorPlayerOwner mMonitorPlayerOwner;
    private boolean isLandScape;
    /**
     * Built lazily on the first call to showTalkNoticePop and reused after that, so the popup's
     * content view and OK handler are set only once.
     */
    private PopupWindow talkNoticePop;

    /**
     * True between onResume and the end of onPause; the delayed play in onResume and the
     * connectivity-change branch of the receiver both check it so playback does not restart while
     * the fragment is paused.
     */
    private boolean isVisible;

    /**
     * These three lists are read by index in initMenuList, so entry i of each list describes the
     * same grid item. Every builder method adds to all three in the same order, and a missing add
     * in one list would misalign titles or throw IndexOutOfBoundsException.
     */
    private List<Integer> defaultDrawableArray = new ArrayList<>();
    private List<String> defaultNameArray = new ArrayList<>();
    private List<Integer> defaultControlMode = new ArrayList<>();

    /**
     * Receives the password typed for a device that is not in the local list. It decrypts the
     * password and builds a Contact whose sub-type and main type come from alarmMessage, which the
     * alarm broadcast branch stores before the alarm dialog can lead here through showMonitor.
     */
    private PasswordDialog.Listener listener = new PasswordDialog.Listener() {
        @Override
        public void onPasswordConfirmed(String encryptedPassword, String contactId) {
            // An invalid encrypted value returns early and leaves the password dialog open, so the
            // user can retry.
            if (!StringValidator.isValid(encryptedPassword)) {
                return;
            }
            String decryptedPassword = PasswordCipher.getInstance().decrypt(encryptedPassword);
            // The dismiss is guarded by both the showing state and the activity's validity, so a
            // dialog whose activity is already gone is not touched.
            if (passworddialog != null && passworddialog.isShowing() && ActivityUtils.isActivityValid(_mActivity)) {
                passworddialog.dismiss();
            }
            Contact newContact = new Contact();
            newContact.contactId = contactId;
            newContact.contactPassword = decryptedPassword;
            newContact.subType = alarmMessage.getSubType();
            newContact.contactType = alarmMessage.getMainType();
            // Opens a new monitor screen for the entered device and finishes the current activity,
            // so this fragment does not stay behind it.
            callAnotherDevice(newContact);
        }
    };
    /**
     * mDeviceId starts as an empty string and is replaced by the "deviceID" argument in onCreate,
     * then by onItemClicked or setNewMonitor when the device changes. watchPersonMaster holds the
     * viewer-count format text loaded in onCreate.
     */
    private String mDeviceId = "", watchPersonMaster;
    private NightModeDialog nightModeDialog;
    private LoadingDialog normalDialog;
    private MultiDeviceSelectDialog multiMonitorDeviceSelectDialog;
    private ConfirmDialog countTimeDialog;
    private PasswordDialog passworddialog;
    private AlarmAlertDialog alertDialog;
    private ConfirmWithImgDialog confirmWithImgDialog;
    /**
     * Seconds left in the exit countdown started by finishMonitor; cancelFinishMonitor resets it
     * to 10, which matches the "10" built into the dialog's initial message.
     */
    private int countTime = 10;
    /**
     * Countdown timer created by each finishMonitor call; it is cancelled when it reaches zero, by
     * cancelFinishMonitor, and in onDestroy.
     */
    private Timer timer;
    /**
     * Read once in onCreate from MonitorSPUtils; when false, onViewCreated asks the monitor view
     * to show its guide.
     */
    private boolean hasShow;
    private boolean isOpenVoice;
    private boolean isAlertRecord;
    /**
     * Contact for the device on screen. It is set by initDeviceList, onItemClicked and the
     * settings click, and may stay null when the device is not found, so most readers check it
     * first.
     */
    private Contact contact;
    /**
     * When true, recording starts once the monitor view reports status 5, and it is then cleared
     * so recording starts only once. It comes from the "requestRecord" argument or from
     * showMonitor.
     */
    private boolean needRecord;
    /**
     * Chooses between the AP-mode API and the device-list API throughout the fragment, and changes
     * which menu items and permission rules apply.
     */
    private boolean isApConnect;
    private WeakHandler weakHandler;
    /**
     * The expel countdown currently running, if any; initMenuList cancels it before starting a
     * replacement, the stop-expel success path cancels it, and onDestroy cancels it.
     */
    private CountDownTimer expelTimer;
    /**
     * Seconds between now and the stored expel end time, computed in initMenuList and passed to
     * the new ExpelCountDownTimer.
     */
    private int remainTime;
    /**
     * viewerNum and monitorSpeed are filled by the player owner's listeners and rendered by
     * setWatchPersonText; speed is already divided down to per-second units.
     */
    private int viewerNum = 0;
    private int monitorSpeed = 0;
    private PresetPointPopupWindow mPresetPointPopupWindow;
    /**
     * Local cache of preset points. The owner's presets listener replaces it whole, while the
     * preset popup's callbacks add to it, remove from it or edit it in place.
     */
    private final List<PresetListResult.Preset> presetList = new ArrayList<>();
    /**
     * Subscription of the 15-second alarm auto-dismiss timer; cancelDisposable disposes it before
     * a new one starts and in onDestroy.
     */
    private Disposable alarmDisposable;
    private AlarmMessage alarmMessage;
    private ImageView ivSetting;
    private LoadingDialog loadingDialog;

    private boolean isWhiteLightOpen = false;
    private boolean isFromMultiViewActivity;
    /**
     * Devices found on the local wired network, filled asynchronously by getLocalDevices and read
     * by isCheckDeviceNet to decide whether the time-limit prompt is skipped.
     */
    private List<LocalDevice> localDevices = new ArrayList<>();
    private ArrayList<String> multiList;
    /**
     * True while the talk notice popup is shown and false after its OK button;
     * onConfigurationChanged reopens the popup on return to portrait if this is still true.
     */
    private boolean isShowNotice = false;
    /**
     * Handles the broadcasts registered in onCreate: device deletion, connectivity change, new
     * alarms and bind-alarm deletion results.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            switch (intent.getAction()) {
                case "visitor_has_delete":
                    // If the current device is no longer in the device list the screen closes at
                    // once; otherwise it closes only when the deleted id equals either the device
                    // id or its tencentId.
                    Contact deviceContact = ServiceLocator.getInstance().get(IDevListApi.class).obtainDevInfoWithDevId(mDeviceId);
                    if (deviceContact == null) {
                        _mActivity.finish();
                        return;
                    }

                    String tencentId = deviceContact.tencentId;
                    String deleteContactId = intent.getStringExtra("visitor_has_delete");
                    if (deleteContactId.equals(mDeviceId) || deleteContactId.equals(tencentId)) {
                        _mActivity.finish();
                    }
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    // On a connectivity change with an active network, playback restarts only if
                    // the fragment is visible and not already playing, and the local network list
                    // used by isCheckDeviceNet is refreshed.
                    ConnectivityManager connectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetInfo != null) {
                        LogUtils.d(TAG, "isVisible:" + isVisible);
                        if (mMonitorPlayerOwner != null && !mMonitorPlayerOwner.isPlaying() && isVisible) {
                            mMonitorPlayerOwner.play();
                        }
                        getLocalDevices();
                    }
                    break;
                case "com.prinodex.MONITOR_NEWDEVICEALARMING":
                    // The message is stored in alarmMessage for the password listener. An alarm
                    // for the device being viewed is shown inline on the monitor view; any other
                    // device gets the alarm dialog, which replaces a dialog already open and
                    // closes itself after 15 seconds.
                    alarmMessage = (AlarmMessage) intent.getSerializableExtra("alarmMessage");
                    String alarmId = alarmMessage.getAlarmId();
                    // A missing alarm id or a null contact returns here, before
                    // AlarmNotifier.start, so no alert sound is started for it.
                    if (alarmId == null || contact == null) {
                        return;
                    }
                    // Started before the branch; it is stopped by the 15-second timer of
                    // dismiss15Seconds or in onDestroy, and the inline-alarm branch does not
                    // schedule that timer.
                    AlarmNotifier.getInstance().start();
                    if (alarmId.equals(contact.contactId)) {
                        mIoTMonitorView.showAlarm(alarmId);
                    } else {
                        String alarmText = AlarmTextFormatter.format(Constants.FOLDER, alarmMessage);
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        alertDialog.showAlarm(alarmId, alarmText, alarmMessage.isSupportDelete());
                        dismiss15Seconds();
                    }
                    break;
                case "com.prinodex.DELETE_BINDALARM_ID":
                    // A missing "deleteResult" defaults to 1, which shows the not-supported toast.
                    // Result 0 shows the success toast only when "resultType" is 1, and any other
                    // result only dismisses the loading dialog.
                    int boundResult = intent.getIntExtra("deleteResult", 1);
                    int type = intent.getIntExtra("resultType", -1);
                    dismissLoading();
                    if (boundResult == 0) {
                        if (type == 1) {
                            ToastUtils.showToast(R.string.set_wifi_success);
                        }
                    } else if (boundResult == 1) {
                        ToastUtils.showToast(R.string.device_not_support);
                    }
                    break;
            }
        }
    };
    /**
     * The grid becomes visible only when the slide-in animation ends, not when it starts.
     */
    private Animation.AnimationListener grideShowAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mCenterGridCtlView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * The grid is set to GONE only after the slide-out animation ends, so the animation stays
     * visible while it runs.
     */
    private Animation.AnimationListener grideDismissAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mCenterGridCtlView.setVisibility(View.GONE);

        }
    };

    /**
     * Counts down the expel menu item's remaining seconds, updating the menu's notice text once
     * per second. When it finishes it writes expelCtrl.intVal back to 1 and rebuilds the menu. For
     * example, 60 seconds gives a 60000 ms timer with 1000 ms ticks.
     */
    public class ExpelCountDownTimer extends CountDownTimer {

        public int remainingSeconds;
        public final MonitorMoreFunctionPopupMenu menuView;
        public final MonitorMoreFunctionPopupMenu.MenuItem menuItem;

        public ExpelCountDownTimer(int remainingSeconds, MonitorMoreFunctionPopupMenu menuView, MonitorMoreFunctionPopupMenu.MenuItem menuItem) {
            // The seconds are multiplied by 1000L so the product is computed as a long and cannot
            // overflow int for large values.
            super(remainingSeconds * 1000L, ONE_SECOND);
            this.remainingSeconds = remainingSeconds;
            this.menuView = menuView;
            this.menuItem = menuItem;
            AppLogger.info(TAG, "remainTime : " + remainingSeconds + "; menuItem : " + menuItem.toString());
            // The item is marked as counting down, with its starting seconds, in the constructor,
            // so a menu rendered before the first tick already shows the countdown state.
            menuItem.setCountingDown(true);
            menuItem.setRemainSeconds(remainingSeconds);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AppLogger.info(TAG, "onTick: millisUntilFinished = "
                    + millisUntilFinished
                    + ", remainTime : " + remainingSeconds
                    + ", menuItem : "+ menuItem.getNoticeText());
            // Pre-decrement, so after n ticks the item shows remainingSeconds minus n, and the
            // refreshed notice text is pushed to the menu view at once.
            menuItem.setRemainSeconds(--remainingSeconds);
            menuView.updateNoticeText(menuItem.getNoticeText());
        }

        @Override
        public void onFinish() {
            // The action is re-read from DeviceInfoManager when the timer ends. If it has an
            // expelCtrl, intVal is set to 1, the same value the stop-expel success path writes,
            // and the rebuilt menu no longer starts a countdown.
            Action action = DeviceInfoManager.getInstance().getAction(mDeviceId);
            if (action != null && action.expelCtrl != null) {
                AppLogger.info(TAG, "onFinish: expelCtrl = " + action.expelCtrl);
                action.expelCtrl.intVal = 1;
                DeviceInfoManager.getInstance().saveAction(mDeviceId, action);
                initMenuList();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because onCreate and the dialog builders need the activity before any view
        // exists.
        _mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the receiver is registered, because the alarm broadcast branch calls
        // alertDialog.isShowing without a null check.
        alertDialog = new AlarmAlertDialog(_mActivity);
        alertDialog.setListener(this);
        Bundle bundle = getArguments();
        // Without arguments the device id keeps its empty default and every flag stays false.
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceID");
            needRecord = bundle.getBoolean("requestRecord");
            isApConnect = bundle.getBoolean("iot_ap_connect");
            isFromMultiViewActivity = bundle.getBoolean("fromMultiMonitor");
            isLandScape = bundle.getBoolean(KEY_IS_LAND_SCAPE, false);
        }
        LogUtils.i(TAG, "deviceID = " + mDeviceId);
        hasShow = MonitorSPUtils.getInstance().isGuideShown();
        // Voice preference is stored per device; createMonitorPlayOwner reads it again so a
        // switched device uses its own setting.
        isOpenVoice = MonitorSPUtils.getInstance().isVoiceOpen(mDeviceId);

        isAlertRecord = ServiceLocator.getInstance().get(IUserSettingApi.class).getAlarmAutoRecordState();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prinodex.MONITOR_NEWDEVICEALARMING");
        intentFilter.addAction("com.prinodex.DELETE_BINDALARM_ID");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("visitor_has_delete");
        intentFilter.addAction("com.prinodex.P2P_REJECT");
        RegisterReceiverUtils.INSTANCE.register(_mActivity, receiver, intentFilter, true, getLifecycle());
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);

        watchPersonMaster = getString(R.string.monitor_people);
        normalDialog = new LoadingDialog(_mActivity);
        // The exit-countdown dialog starts with "10" in its message, the same as countTime's start
        // value. finishMonitor rewrites the message each second, and the right and left buttons
        // are wired in onViewCreated to exit or continue.
        countTimeDialog = new ConfirmDialog.Builder(_mActivity).setMessage(ViewerTextFormatter.format(getString(R.string.watch_long_time), "10")).setRightButtonText(getString(R.string.exit)).setLeftButtonText(getString(R.string.unregisted_continue)).setCancelable(true).build();
        countTimeDialog.setRightButtonColor(_mActivity.getResources().getColor(R.color.bg_btn_blue));
        // Used only by finishMonitor to post the delayed "stopped" state; handleMsg does nothing,
        // so no messages are sent to it.
        weakHandler = new WeakHandler(this);
        if (isApConnect) {
            ApConnectHelper.prepare(mDeviceId);
        }
        // Paired with the unregister in onDestroy.
        DeviceMonitorRegistry.INSTANCE.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout by its numeric resource id; the layout must contain every view id
        // looked up in onViewCreated, or those findViewById calls return null.
        return inflater.inflate(2131558929, container, false);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view.findViewById(R.id.rl_root);
        mIoTMonitorView = view.findViewById(R.id.iv_monitor);
        mIoTMonitorView.setIsLand(isLandScape);
        if (!hasShow) {
            mIoTMonitorView.showGuide();
        }
        mIoTMonitorView.setContactId(mDeviceId);
        // The video view belongs to the monitor view; it is passed to the player owner and paused
        // or resumed directly in onPause, onResume and finishMonitor.
        mVideoView = mIoTMonitorView.getIoTVideoView();
        // When this screen was opened from the multi-view activity and the request must go to the
        // activity, the fragment presses back after 100 ms. Otherwise orientation 0 requests
        // sensor portrait, any other value sensor landscape, and the bottom bar's more-menu is
        // reset.
        mIoTMonitorView.setOnRequestChangeOrientationListener((orientation, needPassToActivity) -> {
            LogUtils.i(TAG, "onRequestChangeOrientation orientation = " + orientation + ",isFromMultiViewActivity:" + isFromMultiViewActivity);
            if (isFromMultiViewActivity && needPassToActivity) {
                new Handler().postDelayed(() -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }, 100);
            } else {
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                mBottomLayout.resetMoreMenu();
            }
        });

        // Choosing audio mode starts talking only when the owner is not already talking, so a
        // repeated tap does not restart the talk.
        mIoTMonitorView.setOnModeClickedListener(mode -> {
            AppLogger.debug(TAG, "ModeClicked:  mode = " + mode);
            if (IoTMonitorControl.Mode.AudioMode == mode && !mMonitorPlayerOwner.isTalking()) {
                mMonitorPlayerOwner.startTalk();
            }
        });

        mIoTMonitorView.setOnStatusListener(new IoTMonitorView.OnStatusListener() {
            @Override
            public void onAccessDenied() {
            }

            // Status 5 is the only value that enables the direction control and starts a pending
            // recording; every other status disables the direction control.
            @Override
            public void onStatusChanged(int status) {

                LogUtils.d(TAG, "onStatusChanged: " + status);
                if (status == 5) {
                    mCenterDirectionCtlView.setEnabled(true);
                    if (needRecord) {
                        //开始录制
                        mMonitorPlayerOwner.startRecord();
                        needRecord = false;
                    }
                } else {
                    mCenterDirectionCtlView.setEnabled(false);
                }
            }

        });
        // Sends the activity a hand-made Configuration whose only set field is landscape
        // orientation, so the activity runs its landscape handling without a real rotation.
        mIoTMonitorView.setOnWindowListener(() -> {
            Configuration configuration = new Configuration();
            configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
            _mActivity.onConfigurationChanged(configuration);
        });
        // A tap on the video only closes the device drop-down list if it is open; it never opens
        // it.
        mIoTMonitorView.setOnVideoViewClickListener(() -> {
            int visibility = mMonitorDeviceListView.getVisibility();
            if (visibility == View.VISIBLE) {
                mMonitorDeviceListView.setVisibility(View.GONE);
                mTvDeviceName.setSelected(false);
            }
        });

        mIoTMonitorView.setOnErrorListener(new IoTMonitorView.OnErrorListener() {
            @Override
            public void onError(int errorCode) {
                // Error 8054 shows a tip dialog at most once per activity at a time. The shown
                // flag is set before show and cleared in the dismiss listener, so repeated errors
                // do not stack dialogs, and an invalid activity skips the dialog.
                if (errorCode == 8054) {
                    AppLogger.error(TAG, "onError(errorCode = 8054)");
                    Activity activity = getActivity();
                    if (!ActivityUtils.isActivityValid(activity)) {
                        return;
                    }
                    if (!ConfirmShownState.INSTANCE.isShown(activity)) {
                        AppLogger.error(TAG, "onError(errorCode = 8054), show confirm dialog");
                        ConfirmShownState.INSTANCE.setShown(activity, true);
                        TipDialog confirmDialog = new TipDialog(activity);
                        confirmDialog.setTitle(R.string.AA2564);
                        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                AppLogger.info(TAG, "onError(errorCode = 8054), dismiss confirm dialog");
                                ConfirmShownState.INSTANCE.setShown(activity, false);
                            }
                        });
                        confirmDialog.show();
                    }
                }
            }
        });

        mIoTMonitorView.setOnBuyFlowListener(() -> {
            go2BuyFlow();
        });

        mTopLayout = view.findViewById(com.ubixnow.core.R.id.layout_top);
        mTvDeviceName = view.findViewById(R.id.tv_name);
        mTvDeviceName.setOnClickListener(this);
        mTvPersonAndSpeed = view.findViewById(R.id.tv_person_speed);
        // First render uses 0 viewers and 0 speed; the owner's listeners in createMonitorPlayOwner
        // update both later.
        setWatchPersonText();
        view.findViewById(com.landalia.widget_webview.R.id.iv_back).setOnClickListener(this);
        ivSetting = view.findViewById(R.id.iv_setting);
        ivSetting.setOnClickListener(this);

        mMonitorDeviceListView = view.findViewById(R.id.monitor_device_list);
        // The drop-down list is capped at 350 dp, converted to pixels for the current display
        // density.
        mMonitorDeviceListView.setMaxHeight(DimensionUtils.dpToPx(AppContextHolder.getAppContext(), 350.0F));
        mMonitorDeviceListView.setOnItemClickedListener(this);

        mCenterLayout = view.findViewById(R.id.rl_center);
        mCenterLayout.setOnClickListener(this);

        mCenterDirectionCtlView = view.findViewById(R.id.cdcv_monitor);
        mCenterDirectionCtlView.setEnabled(false);
        // A long press records an analytics event named by orientation and then starts PTZ in
        // direction i1, unless i1 is -1. The release always sends a stop with i1, even when no
        // start was sent.
        mCenterDirectionCtlView.setOnDirectionPressListener(new DirectionControlView.DirectionPressListener() {
            @Override
            public void onLongPressedDown(int i, int i1, int i2, int i3) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    EventTracker.trackEvent("monitor_vertical_ptz_control", "monitor_vertical_ptz_control");
                } else {
                    EventTracker.trackEvent("monitor_full_ptz_control", "monitor_full_ptz_control");
                }
                if (i1 == -1) {
                    return;
                }
                mMonitorPlayerOwner.controlPtz(true, i1);
            }

            @Override
            public void onLongPressedUp(int i, int i1, int i2, int i3) {
                mMonitorPlayerOwner.controlPtz(false, i1);
            }
        });

        // Both press and release forward the focus action type unchanged; telling start from stop
        // is left to the player owner's controlFocus.
        mCenterDirectionCtlView.setOnChangFocusTouchListener(new IoTChangeFocusView.ChangeFocusTouchListener() {
            @Override
            public void onActionDown(IoTChangeFocusView.ActionType actionType) {
                mMonitorPlayerOwner.controlFocus(mDeviceId, actionType);
            }

            @Override
            public void onActionUp(IoTChangeFocusView.ActionType actionType) {
                mMonitorPlayerOwner.controlFocus(mDeviceId, actionType);
            }
        });

        mCenterGridCtlView = view.findViewById(R.id.gcv_monitor);
        // Dispatches a grid tap by controlMode. The codes are those added by the menu builders: 2
        // playback, 3 alarm, 5 white light, 8 presets, 9 multi-screen, 10 album, 11 night view, 12
        // laser, 13 expel and 14 PTZ check; any other code does nothing.
        mCenterGridCtlView.setOnItemClickedListener(menuItem -> {
            LogUtils.i(TAG, "Grid popup menu clicked " + menuItem.title);
            switch (menuItem.controlMode) {
                case 2:
                    // In AP mode playback opens directly with 6 as the record menu value.
                    // Otherwise the cloud check runs only for a listed device that supports cloud,
                    // and only when contact.isSupportVas is set; a missing API or device-list
                    // entry does nothing.
                    if (isApConnect) {
                        go2IotPlayBack(contact, false, 6, false);
                    } else {
                        IDevListApi devListApi = ServiceLocator.getInstance().get(IDevListApi.class);
                        if (devListApi != null) {
                            Contact dbContact = devListApi.obtainDevInfoWithDevId(mDeviceId);
                            if (dbContact != null) {
                                if (isApConnect || !DeviceTypeChecker.INSTANCE.isCloudSupported(dbContact) || !contact.isSupportVas) {
                                    go2IotPlayBack(contact, false, 6, false);
                                } else {
                                    checkCloudStatus();
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // An unchecked alarm item enables the alarm. A checked item disables it only
                    // when the device supports alarm control, and otherwise offers the smart-alert
                    // dialog. Both commands show normalDialog, which onRefreshPushEvent dismisses.
                    if (mMonitorPlayerOwner != null) {
                        if (!menuItem.checked) {
                            normalDialog.showLoading();
                            mMonitorPlayerOwner.enableAlarm(mDeviceId);
                        } else if (DeviceInfoManager.getInstance().isSupportAlarmControl(mDeviceId)) {
                            normalDialog.showLoading();
                            mMonitorPlayerOwner.disableAlarm(mDeviceId);
                        } else {
                            show2SmartAlertDialog(menuItem);
                        }
                    }
                    break;
                case 5:
                    showLoadingDialog();
                    // Sends the item's command. On success every mode-5 item's checked state
                    // follows the returned isOpen, isWhiteLightOpen is kept for later rebuilds,
                    // and the grid is refreshed in place; on failure an error toast is shown.
                    mMonitorPlayerOwner.setWhiteLight(mDeviceId, menuItem.getCommand(), (isSuccess, isOpen) -> {
                        dismissLoading();
                        if (isSuccess) {
                            List<MonitorMoreFunctionPopupMenu.MenuItem> menuList = new ArrayList<>();
                            for (MonitorMoreFunctionPopupMenu.MenuItem item : mCenterGridCtlView.getMenuList()) {
                                if (item.controlMode == 5) {
                                    item.checked = isOpen;
                                }
                                isWhiteLightOpen = isOpen;
                                menuList.add(item);
                            }
                            mCenterGridCtlView.refreshList(menuList);
                        } else {
                            ToastUtils.showToast(R.string.operator_error);
                        }
                    });
                    break;
                case 10:
                    // Takes a snapshot of the current frame and then opens the album activity.
                    snapShotLast();
                    startActivity(new Intent(_mActivity, AlbumActivity.class));
                    break;
                case 8:
                    showPresetPointDialog(mRootView);
                    break;
                case 9:
                    toMultiMonitorStep1();
                    break;
                // Devices that pass isSupportNightMode get the three-choice dialog. Any other
                // device toggles directly: a stored mode of 2 becomes 1 and every other value
                // becomes 2, so 0 or 1 both lead to 2.
                case 11:
                    if (DeviceInfoManager.getInstance().isSupportNightMode(mDeviceId)) {
                        showNightModeDialog();
                    } else {
                        int nightModeStatus = DeviceInfoManager.getInstance().getNightViewMode(mDeviceId);
                        int nextMode = nightModeStatus == 2 ? 1 : 2;
                        changeNightViewMode(nextMode);
                    }
                    break;
                case 12:
                    // A laser status of 2 makes the next value "1", and any other status makes it
                    // "2". Switching to "2" asks for the dazzling confirmation first unless the
                    // user has already accepted it.
                    int laserStatus = DeviceInfoManager.getInstance().getLaserStatus(mDeviceId);
                    String nextLaser = laserStatus == 2 ? String.valueOf(1) : String.valueOf(2);

                    boolean isAccepted = LaserDazzlingPrefs.INSTANCE.isAccepted();
                    if (String.valueOf(2).equals(nextLaser) && !isAccepted) {
                        showLaserDazzlingDialog(nextLaser);
                    } else {
                        changeLaserMode(nextLaser);
                    }
                    break;
                case 13:
                    // Status 1 sends "2" to start expelling, and status 2 sends "1" to stop.
                    // Status -1 and any other value are only logged, and every callback rebuilds
                    // the menu so its state follows the device.
                    int expelStatus = DeviceInfoManager.getInstance().getExpelCtrlStatus(mDeviceId);
                    if (expelStatus == 1) {
                        showLoadingDialog();
                        DeviceControl.getInstance().setExpelMode(mDeviceId, "2", new DeviceControl.Callback() {
                            @Override
                            public void onSuccess() {
                                dismissLoading();
                                Action action = DeviceInfoManager.getInstance().getAction(mDeviceId);
                                DeviceInfoManager.getInstance().resetAction(mDeviceId, "Action.expelCtrl");
                                if (action != null && action.expelCtrl != null) {
                                    AppLogger.info(TAG, "expelCtrl :" + action.expelCtrl);
                                    action.expelCtrl.intVal = 2;
                                    // The end time is stored in epoch seconds, 60 seconds ahead.
                                    // For example, at 1000000 s it stores 1000060, and the
                                    // initMenuList call just after computes a 60-second countdown
                                    // from it.
                                    action.expelCtrl.time = (int) (System.currentTimeMillis() / 1000) + 60;
                                    DeviceInfoManager.getInstance().saveAction(mDeviceId, action);
                                    initMenuList();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                dismissLoading();
                                AppLogger.info(TAG, "errorCode :" + i + "; errorMsg :" + s);
                                initMenuList();
                            }
                        });
                    } else if (expelStatus == 2) {
                        showLoadingDialog();
                        DeviceControl.getInstance().setExpelMode(mDeviceId, "1", new DeviceControl.Callback() {
                            @Override
                            public void onSuccess() {
                                dismissLoading();
                                DeviceInfoManager.getInstance().resetAction(mDeviceId, "Action.expelCtrl");
                                Action action = DeviceInfoManager.getInstance().getAction(mDeviceId);
                                if (action != null && action.expelCtrl != null) {
                                    AppLogger.info(TAG, "expelCtrl :" + action.expelCtrl);
                                    action.expelCtrl.intVal = 1;
                                    DeviceInfoManager.getInstance().saveAction(mDeviceId, action);
                                    initMenuList();
                                }
                                // The countdown is cancelled here because expelling has been
                                // stopped and intVal is no longer 2.
                                if (expelTimer != null) {
                                    expelTimer.cancel();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {

                                dismissLoading();
                                AppLogger.info(TAG, "errorCode :" + i + "; errorMsg :" + s);
                                initMenuList();
                            }
                        });
                    } else if (expelStatus == -1) {
                        AppLogger.info(TAG, "出现异常了，该设备都不支持一键驱逐，怎么会触发这个按钮。是否AP模式 ："
                                + isApConnect + "\n"
                                + "当前设备信息 ："
                                + DeviceInfoManager.getInstance().getDeviceInfo(mDeviceId) + "expelCtrl status : " + expelStatus);
                    } else {
                        AppLogger.info(TAG, "一键驱逐状态异常，status ："+ expelStatus + "，这是个未定义的状态");
                    }
                    break;
                case 14:
                    // Sends the PTZ check command with "1" and no callback, so its result is not
                    // shown.
                    DeviceControl.getInstance().sendPtzCheck(mDeviceId, "1", null);
                    break;
                default:
            }
        });

        mBottomLayout = view.findViewById(com.ubixnow.core.R.id.layout_bottom);
        // Every bottom-bar mode change first rebuilds the grid from current device state.
        // ShowPopupMenu slides the grid in, ShowDirectCtl slides it out, and audio mode in
        // portrait may show the talk notice.
        mBottomLayout.setOnModeClickedListener(mode -> {
            initMenuList();
            if (mode == IoTMonitorControl.Mode.ShowPopupMenu) {
                Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.monitor_buttom_in_without_alpha);
                animation.setAnimationListener(grideShowAnimationListener);
                mCenterGridCtlView.startAnimation(animation);
            } else if (mode == IoTMonitorControl.Mode.ShowDirectCtl) {
                Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.monitor_bottom_out_alpha);
                animation.setAnimationListener(grideDismissAnimationListener);
                mCenterGridCtlView.startAnimation(animation);
            }
            if (IoTMonitorControl.Mode.AudioMode == mode) {
                mMonitorPlayerOwner.isTalking();
                if (!mIoTMonitorView.ismIsLand()) {
                    AppLogger.debug(TAG, "setOnModeClickedListener");
                    showTalkNoticePop();
                }
            }
        });

        // initText builds the menu lists and initDeviceList sets contact, both before
        // createMonitorPlayOwner, which reads contact for the activity ids and the low-battery
        // check.
        initText();
        initDeviceList();

        createMonitorPlayOwner(mDeviceId);
        // The cloud-expiry tip is attempted at start only when the feature is enabled and its
        // guide has not been shown yet.
        if (FeatureChecker.isFeatureEnabled(AppContextHolder.getAppContext()) && !GuideHelper.isGuideShown(AppContextHolder.getAppContext())) {
            showCloudTips();
        }

        // When the owner reports the viewing time limit, the prompt runs on the UI thread. It is
        // skipped if the activity is finishing or the device is on the local network list;
        // otherwise it shows the countdown dialog and starts the 10-second finishMonitor timer.
        mMonitorPlayerOwner.setOnTimeLimitListener(() -> {
            LogUtils.i(TAG, "moreThan15Min");
            if (countTimeDialog != null && !countTimeDialog.isShowing()) {
                _mActivity.runOnUiThread(() -> {
                    if (!_mActivity.isFinishing() && !isCheckDeviceNet()) {
                        countTimeDialog.show();
                        finishMonitor();
                    }
                });
            }
        });
        mMonitorPlayerOwner.setDeviceStateListener(this);
        // Both buttons dismiss the dialog and reset the countdown; "continue" asks the owner to
        // keep monitoring, while "exit" finishes the activity.
        countTimeDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftBtnClick() {
                countTimeDialog.dismiss();
                cancelFinishMonitor();
                mMonitorPlayerOwner.continueMonitoring();
            }

            @Override
            public void onRightBtnClick() {
                countTimeDialog.dismiss();
                cancelFinishMonitor();
                _mActivity.finish();
            }
        });

        // Closing any tip whose text differs from the mobile-flow tip hands over to FlowTipHelper
        // with type 1. The buy-cloud action opens the value-added web page for this contact, and a
        // flow timeout runs the cloud-expiry check.
        mIoTMonitorView.setOnMobileTipListener(new IoTMonitorView.MobileTipListener() {
            @Override
            public void onTipClosed(String tip) {
                if (!getString(R.string.mobile_flow_tip).equals(tip)) {
                    FlowTipHelper.showTip(_mActivity, contact, 1);
                }
            }

            @Override
            public void onToBuyCloud() {
                IWebViewApi iWebViewApi = ServiceLocator.getInstance().get(IWebViewApi.class);
                if (iWebViewApi != null) {
                    iWebViewApi.openVasMainWebView(AppContextHolder.getAppContext(), contact.contactId, "normalMonitor", null, null);
                }
            }

            @Override
            public void onFlowTimedOut() {
                showCloudTips();
            }
        });
        // Opening in landscape hides the three bars and closes the preset popup, matching what
        // onConfigurationChanged does for a landscape change.
        if (isLandScape) {
            mTopLayout.setVisibility(View.GONE);
            mCenterLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            if (mPresetPointPopupWindow != null && mPresetPointPopupWindow.isShowing()) {
                mPresetPointPopupWindow.dismiss();
            }
        }

    }

    /**
     * Animates the view's alpha from "from" to "to" over 500 ms; the animator starts at once and
     * the view keeps the final alpha.
     */
    private void alphaAnim(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(500L);
        animator.start();
    }

    /**
     * Uses its own loading dialog, shown at once. The error path dismisses it here; the success
     * path passes it on to loadSupportWebEntrance, which dismisses it when the entrance request
     * ends.
     */
    private void checkCloudStatus() {
        LoadingDialog normalDialog = new LoadingDialog(_mActivity);
        normalDialog.showLoadingNow();
        mMonitorPlayerOwner.fetchCloudStatus(new MonitorOwner.CloudStatusCallback() {
            @Override
            public void onStatus(DeviceCloudStatus status) {
                loadSupportWebEntrance(status.getStatus(), normalDialog);
            }

            @Override
            public void onError(String errorMsg) {
                normalDialog.dismissLoading();
                ErrorToaster.show(errorMsg);
            }
        });
    }

    /**
     * Uses the account manager from the service locator, or the default instance when that API is
     * absent. A missing entity or entrance counts as "do not display". The cloud status is
     * forwarded as the record menu value, with fixed-time playback on.
     */
    private void loadSupportWebEntrance(int cloudStatus, LoadingDialog dialog) {
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().get(AccountMgrApi.class);
        AccountMgr defaultAccountMgr = AccountMgrInstance.YOSEE.get();
        (accountMgrApi != null ? accountMgrApi.getAccountMgr() : defaultAccountMgr).getHttpService()
                .playBackEntrance(mDeviceId, new SubscriberListener() {
                    @Override
                    public void onFail(@androidx.annotation.NonNull Throwable e) {
                        if (dialog != null) {
                            dialog.dismissLoading();
                        }
                        ErrorToaster.show(ErrorMessageParser.parse(e));
                    }

                    @Override
                    public void onSuccess(@androidx.annotation.NonNull JsonObject jsonObject) {
                        if (dialog != null) {
                            dialog.dismissLoading();
                        }
                        PlaybackEntranceEntity entity = JSONUtils.JsonToEntity(jsonObject.toString(), PlaybackEntranceEntity.class);
                        boolean isShowEntrance = entity != null && entity.getEntrance() != null ? entity.getEntrance().getDisplay() : false;
                        go2IotPlayBack(contact, true, cloudStatus, isShowEntrance);
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }


    /**
     * On success the parsed laser value is written into the cached action and the menu is rebuilt.
     * On error only the menu is rebuilt, so it shows the unchanged cached state. A success with no
     * laserCtrl in the cached action leaves the menu as it was.
     */
    private void changeLaserMode(String nextLaser) {
        showLoadingDialog();
        DeviceControl.getInstance().setLaserMode(mDeviceId, nextLaser, new DeviceControl.Callback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                Action action = DeviceInfoManager.getInstance().getAction(mDeviceId);
                if (action != null && action.laserCtrl != null) {
                    action.laserCtrl.intVal = Integer.parseInt(nextLaser);
                    DeviceInfoManager.getInstance().saveAction(mDeviceId, action);
                    initMenuList();
                }
            }

            @Override
            public void onError(int i, String s) {
                dismissLoading();
                initMenuList();
            }
        });
    }

    /**
     * The payload depends on the connection mode (see getNightViewJson). On success the cached
     * video parameter's nightViewMode is updated and saved before the menu is rebuilt, so the
     * night-view item shows the new mode; on error the numeric code is shown.
     */
    private void changeNightViewMode(int nightViewMode) {
        showLoadingDialog();
        String nightViewStr = getNightViewJson(nightViewMode);
        NightViewController.getInstance().setNightViewMode(mDeviceId, isApConnect, nightViewStr, new NightViewController.FocusZoomCallback() {
            @Override
            public void onError(int i, String s) {
                dismissLoading();
                ErrorToaster.show(String.valueOf(i));
            }

            @Override
            public void onSuccess() {
                ProWritable pw = DeviceInfoManager.getInstance().getProWritable(mDeviceId);
                if (pw != null) {
                    ProWritable.VideoParam vp = pw.videoParam;
                    if (vp != null) {
                        vp.param.nightViewMode = nightViewMode;
                    }
                }
                dismissLoading();
                DeviceInfoManager.getInstance().saveProWritable(mDeviceId, pw);
                initMenuList();
            }
        });
    }

    /**
     * Outside AP mode the payload is just the mode number, for example "2". In AP mode it is the
     * whole cached video parameter as JSON, with its time set to now in seconds and the new mode;
     * without a cached parameter it falls back to the number. The cached object is changed in
     * place.
     */
    private String getNightViewJson(int nightViewMode) {
        String nightViewStr = String.valueOf(nightViewMode);
        if (isApConnect) {
            ProWritable pw = DeviceInfoManager.getInstance().getProWritable(mDeviceId);
            if (pw != null) {
                ProWritable.VideoParam vp = pw.videoParam;
                if (vp != null) {
                    vp.time = (int) (System.currentTimeMillis() / 1000);
                    vp.param.nightViewMode = nightViewMode;
                    nightViewStr = JsonSerializer.toJson(vp);
                }
            }
        }
        return nightViewStr;
    }


    /**
     * The dialog is built once, but the confirm listener is set again on each call so it captures
     * the current nextLaser. The user's choice is stored as the accepted flag, and changeLaserMode
     * runs after the dialog closes whichever way the user answered.
     */
    private void showLaserDazzlingDialog(String nextLaser) {
        if (confirmWithImgDialog == null) {
            confirmWithImgDialog = new ConfirmWithImgDialog.Builder(_mActivity).setIcon(R.drawable.icon_laser_dazzling).setTitle(getString(R.string.AA2415)).setMessage(getString(R.string.AA2416)).build();
        }
        if (!confirmWithImgDialog.isShowing()) {
            confirmWithImgDialog.show();
        }
        confirmWithImgDialog.setOnConfirmListener(isConfirm -> {
            LaserDazzlingPrefs.INSTANCE.setAccepted(isConfirm);
            confirmWithImgDialog.dismiss();
            changeLaserMode(nextLaser);
        });
    }

    /**
     * Takes a snapshot and waits 100 ms on the calling thread before starting playback. A null
     * contact only logs and does not navigate.
     */
    private void go2IotPlayBack(Contact contact, boolean isFixedTime, int recordMenuResId, boolean isShowCloudVasEntityEntrance) {
        snapShotLast();
        try {
            Thread.sleep(100);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        if (contact != null) {
            ServiceLocator.getInstance()
                    .get(IIotPlaybackCompoApi.class)
                    .startIotPlaybackActivity(_mActivity, contact.getRealContactID(), isFixedTime, recordMenuResId, isShowCloudVasEntityEntrance);
        } else {
            AppLogger.info(TAG, "go2IotPlayBack(...), contact == null, so not jump to IotVideoPlaybackActivity");
        }
    }

    /**
     * mDeviceId must hold a number, because Long.parseLong throws NumberFormatException otherwise.
     * A response without card data only dismisses the loading dialog; with data, the purchase URL
     * opens in a web activity.
     */
    private void go2BuyFlow() {
        showLoadingDialog();
        CardService.fetchCardInfo((Long.parseLong(mDeviceId)), new SimpleObserver<CardInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(CardInfo data) {
                dismissLoading();
                if (data == null || data.data == null) {
                    return;
                }
                IWebViewApi iWebViewApi = ServiceLocator.getInstance().get(IWebViewApi.class);
                if (iWebViewApi != null && getContext() != null) {
                    iWebViewApi.startWebActivity(getContext(), data.data.purchaseUrl, contact.contactId, null, -1, null, null, null, null, false, "");
                }
            }

            @Override
            public void onError(String msg, Throwable e) {
                dismissLoading();
                ErrorToaster.show(msg);
            }
        });
    }

    /**
     * Empty: the weak handler is used only for postDelayed runnables, so no messages reach this
     * method.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Only an update for the current device is handled; the event's id is compared as a string.
     * The menu and the talk and direction visibility are rebuilt from the cached contact, and the
     * monitor view refreshes its own permission-based UI in any case.
     */
    @Override
    public void onPermissionUpdated(@androidx.annotation.NonNull DevPermissionUpdateEvent event) {
        AppLogger.info(TAG, "devPermissionUpdate:" + event + ",currentDevice:" + mDeviceId);
        if (mDeviceId.equals(String.valueOf(event.deviceId))) {
            //更新UI
            IDevListApi devListApi = ServiceLocator.getInstance().get(IDevListApi.class);
            if (devListApi != null) {
                Contact contact = devListApi.obtainDevInfoWithDevId(mDeviceId);
                if (contact != null) {
                    AppLogger.info(TAG, "contact permission:" + contact.getPermission());
                    initMenuItem(DeviceTypeChecker.INSTANCE.isNormalDevice(contact), DeviceTypeChecker.INSTANCE.isPlaybackSupported(contact));
                    showUIWithPermission();
                }
            }

            mIoTMonitorView.showUIWithPermission(mDeviceId);
        }
    }

    /**
     * Only the start of a talk in portrait can show the notice; the end of a talk and landscape
     * mode do nothing.
     */
    @Override
    public void onTalkStateChanged(boolean isTalking) {
        if (isTalking) {
            if (!mIoTMonitorView.ismIsLand()) {
                showTalkNoticePop();
            }
        }
    }

    /**
     * The notice needs talk and audio-talk support, talk type 0, a non-AP connection and a contact
     * with add type 1, and appears only until this user has confirmed it. It is anchored below the
     * settings icon, offset -6 and 10 pixels.
     */
    private void showTalkNoticePop() {
        if (DeviceInfoManager.getInstance().isSupportTalk(mDeviceId) &&
                DeviceInfoManager.getInstance().isSupportAudioTalk(mDeviceId) &&
                DeviceInfoManager.getInstance().getTalkType(mDeviceId) == 0 &&
                !isApConnect && contact != null && contact.getAddType() == 1) {
            String userId = AccountSPApiImpl.getInstance().getUserId();
            if (userId == null) {
                AppLogger.info(TAG, "showTalkNoticePop userId = null");
                return;
            }
            boolean isShowTalkNotice = MonitorSPUtils.getInstance().isTalkNoticeShown(userId);
            AppLogger.debug(TAG, "showTalkNoticePop = " + isShowTalkNotice);
            if (!isShowTalkNotice) {
                if (talkNoticePop == null) {
                    talkNoticePop = new PopupWindow(getActivity());
                    View mView = getLayoutInflater().inflate(2131559649, null);
                    // Confirming marks the notice as shown for this user in MonitorSPUtils, so
                    // later talks do not show it again.
                    mView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                        MonitorSPUtils.getInstance().setTalkNoticeShown(userId, true);
                        isShowNotice = false;
                        talkNoticePop.dismiss();
                    });
                    ((TextView) mView.findViewById(com.raltara.GWAdSDK.R.id.tv_title)).setText(getString(R.string.AA2554) + getString(R.string.AA2553));
                    talkNoticePop.setBackgroundDrawable(new BitmapDrawable());
                    talkNoticePop.setContentView(mView);
                    talkNoticePop.setOutsideTouchable(false);
                }
                if (!talkNoticePop.isShowing()) {
                    talkNoticePop.showAsDropDown(ivSetting, -6, 10);
                    isShowNotice = true;
                }
            }
        }
    }

    /**
     * Shown only for battery devices at 25 or less, so a device at 25.0 gets the dialog and one at
     * 26 does not.
     */
    private void showLowBatteryDialog(Contact contact) {
        LogUtils.i(TAG, ViewerTextFormatter.format("device support battery:%s,battery:%s", DeviceInfoManager.getInstance().isSupportBattery(contact.contactId), DeviceInfoManager.getInstance().getBattery(contact.contactId)));
        if (DeviceInfoManager.getInstance().isSupportBattery(contact.contactId)
                && DeviceInfoManager.getInstance().getBattery(contact.contactId) <= 25.0F) {
            LowBatteryDialog lowBatteryDialog = new LowBatteryDialog.Builder(_mActivity).setCancelable(true).setMessage(ViewerTextFormatter.format(getString(R.string.AA2353), contact.contactName)).build();
            lowBatteryDialog.show();
            lowBatteryDialog.setOnCloseListener(() -> lowBatteryDialog.dismiss());
        }
    }

    /**
     * In AP mode talk needs monitor-control support and the direction view needs preset support.
     * Otherwise the cached device must also be a normal or shared device. A missing cached contact
     * returns without changing current visibility.
     */
    private void showUIWithPermission() {
        boolean isSupportControl = DeviceInfoManager.getInstance().isSupportMonitorControl(mDeviceId);
        boolean isSupportPreset = DeviceInfoManager.getInstance().isSupportPreset(mDeviceId);
        if (isApConnect) {
            mBottomLayout.setTalkVisible(isSupportControl);
            mCenterDirectionCtlView.setVisibility(isSupportPreset ? View.VISIBLE : View.GONE);
            return;
        }
        IDevListApi devListApi = ServiceLocator.getInstance().get(IDevListApi.class);
        if (devListApi != null) {
            Contact mContact = devListApi.obtainDevInfoWithDevId(mDeviceId);
            if (mContact == null) {
                AppLogger.error(TAG, "cache contact is null");
                return;
            }
            boolean isNormalDevice = DeviceTypeChecker.INSTANCE.isNormalDevice(mContact);
            boolean isSharedDevice = DeviceTypeChecker.INSTANCE.isSharedDevice(mContact);
            mBottomLayout.setTalkVisible(isSupportControl && (isNormalDevice || isSharedDevice));
            mCenterDirectionCtlView.setVisibility(isSupportPreset && (isNormalDevice || isSharedDevice) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Devices with add type 1 show the viewer count, formatted with watchPersonMaster, before the
     * speed; others show only the speed. For example, speed 35 gives "35KB/S". No text is written
     * when the device cannot be found.
     */
    private void setWatchPersonText() {
        Contact selectContact = getDeviceInfoByDeviceId(isApConnect, mDeviceId);
        if (selectContact == null) {
            return;
        }
        if (selectContact.getAddType() == 1) {
            String format = ViewerTextFormatter.format(watchPersonMaster, viewerNum);
            String speedText = format + " " + monitorSpeed + "KB/S";
            mTvPersonAndSpeed.setText(speedText);
        } else {
            String speedUnformatted = monitorSpeed + "KB/S";
            mTvPersonAndSpeed.setText(speedUnformatted);
        }
    }

    /**
     * Releases any previous owner and resets the cached laser and expel actions when they are
     * supported. It then builds the new owner with the stored definition, sets storage paths and
     * listeners, initialises the player and applies mute. Permissions are applied and state
     * refreshed last, after the listeners are in place.
     */
    private void createMonitorPlayOwner(String deviceId) {
        if (mMonitorPlayerOwner != null) {
            mMonitorPlayerOwner.release();
            mMonitorPlayerOwner = null;
        }
        isOpenVoice = MonitorSPUtils.getInstance().isVoiceOpen(mDeviceId);
        if (DeviceInfoManager.getInstance().isSupportLaser(deviceId)) {
            DeviceInfoManager.getInstance().resetAction(deviceId, "Action.laserCtrl");
        }
        if (DeviceInfoManager.getInstance().isSupportExpel(deviceId)) {
            DeviceInfoManager.getInstance().resetAction(deviceId, "Action.expelCtrl");
        }
        mIoTMonitorView.setContactId(deviceId);
        IoTMonitorControl.Definition definition = getIoTDefinition(deviceId);
        mMonitorPlayerOwner = new MonitorPlayerOwner(this, mVideoView, deviceId, isApConnect, definition);
        mIoTMonitorView.setCurrentDefinition(definition);
        mIoTMonitorView.showHead(true);
        // Must run after the new owner is assigned, because setLastSnapPath writes into
        // mMonitorPlayerOwner.
        setLastSnapPath();
        LogUtils.i(TAG, "videoPath:" + KeyValuePathProvider.getVideoPath() + ",isVideoPathAvailable:" + KeyValuePathProvider.isVideoPathAvailable());
        if (KeyValuePathProvider.isVideoPathAvailable()) {
            String videoBasePath = FileDirectoryUtils.getRecordBasePath();
            // Recordings go to the record base path, then the folder constant, then the device id;
            // if the directory can neither be found nor created, no record directory is set.
            String recordPath = videoBasePath + File.separator + Constants.FOLDER + File.separator + deviceId;
            LogUtils.i(TAG, "recordPath:" + recordPath);
            if (recordPath != null) {
                File file = new File(recordPath);
                if (file.exists() || file.mkdirs()) {
                    mMonitorPlayerOwner.setRecordDirectory(recordPath);
                }
            }
        }
        if (KeyValuePathProvider.isScreenPathAvailable()) {
            String screenPath = IScreenshotApi.SCREENSHOT_PATH;
            LogUtils.i(TAG, "screenPath:" + screenPath);
            File snapFile = new File(screenPath);
            // The mkdirs call inside this log line runs anyway, so the directory is usually
            // created here and the exists check below then passes.
            LogUtils.i(TAG, "snapFile exits:" + snapFile.exists() + ",mkDir:" + snapFile.mkdirs() + ",snapPath:" + snapFile.getAbsolutePath());
            if (snapFile.exists() || snapFile.mkdirs()) {
                mMonitorPlayerOwner.setSnapDirectory(snapFile.getAbsolutePath());
            }
        }
        mIoTMonitorView.setMonitorOwner(mMonitorPlayerOwner);
        mBottomLayout.setMonitorOwner(mMonitorPlayerOwner);

        // When a contact is known, the host activity gets its device id and tencentId.
        if (contact != null) {
            _mActivity.setMDeviceId(contact.contactId);
            _mActivity.setTencentId(contact.tencentId);
        }
        mMonitorPlayerOwner.setOnSpeedChangedListener(speed -> {
            // The reported speed is divided by 1000 using integer division, so 35600 becomes 35
            // before the text is refreshed.
            monitorSpeed = speed / ONE_SECOND;
            setWatchPersonText();
        });

        mMonitorPlayerOwner.setOnViewerCountChangedListener(viewerCount -> {
            viewerNum = viewerCount;
            setWatchPersonText();
        });
        // Replaces the whole cache with the reported presets. If the preset popup exists, the
        // preset image directory is created and the popup gets the new list at once.
        mMonitorPlayerOwner.setOnPresetsChangedListener(presets -> {
            presetList.clear();
            presetList.addAll(presets);
            if (mPresetPointPopupWindow != null) {
                String basicPath = KeyValuePathProvider.getBasePath();
                String presetPath = basicPath + File.separator + Constants.FOLDER + File.separator + mDeviceId + File.separator + "presetPoint";
                File presetDirectory = new File(presetPath);
                presetDirectory.mkdirs();
                mPresetPointPopupWindow.updatePresets(mDeviceId, presetPath, presetList);
            }
        });
        // Generic command callbacks: start shows the shared loading dialog, every other outcome
        // dismisses it, success also shows a success toast and error shows the message.
        mMonitorPlayerOwner.setStateCallback(new MonitorOwner.StateCallback() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.showToast(R.string.set_wifi_success);
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                ErrorToaster.show(msg);
            }

            @Override
            public void onUpdated(String msg) {
                dismissLoading();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }
        });
        mMonitorPlayerOwner.initPlayer();
        // Muted when the device's stored voice preference is off, applied right after the player
        // is initialised.
        mMonitorPlayerOwner.mute(!isOpenVoice);
        mMonitorPlayerOwner.setTalkStateChangeListener(this);
        if (contact != null) {
            showLowBatteryDialog(contact);
        }
        showUIWithPermission();
        // Called after every listener above is set, so the state it triggers reaches them.
        mMonitorPlayerOwner.refreshState();

        mCenterDirectionCtlView.setShowChangeFocus(DeviceInfoManager.getInstance().isShowChangeFocus(deviceId));
    }

    /**
     * Maps the stored integer to the enum: 2 gives HD, 0 gives LD, and 1 or any other value gives
     * SD, so a stored 7 also plays as SD.
     */
    private IoTMonitorControl.Definition getIoTDefinition(String deviceId) {
        int definition = MonitorSPUtils.getInstance().getDefinition(deviceId);
        IoTMonitorControl.Definition iotDefinition;
        switch (definition) {
            case HD:
                iotDefinition = IoTMonitorControl.Definition.HD;
                break;
            case LD:
                iotDefinition = IoTMonitorControl.Definition.LD;
                break;
            case SD:
            default:
                iotDefinition = IoTMonitorControl.Definition.SD;
                break;
        }
        return iotDefinition;
    }

    /***
     *@description  创建密码弹窗
     */
    private void createPassDialog(String contactId) {
        // A new dialog is created on every call and replaces the field, with the shared listener
        // that launches the entered device.
        passworddialog = new PasswordDialog(_mActivity, ResourceHelper.getString(R.string.check), contactId, getResources().getString(R.string.AA2123), listener);
        passworddialog.show();
    }

    /**
     * Starts the other device's monitor in mode 1 with auto-start, using the application context,
     * then finishes the current activity.
     */
    private void callAnotherDevice(Contact selectContact) {
        MonitorLaunchConfig config = new MonitorLaunchConfig.Builder()
                .setContactId(selectContact.contactId)
                .setMode(1)
                .setAutoStart(true)
                .build();
        ServiceLocator.getInstance().get(IMonitorCompoApi.class).startMonitorActivity(AppContextHolder.getAppContext(), config);
        _mActivity.finish();
    }

    /**
     * Outside AP mode the first matching device sets contact and the title, and is marked
     * selected. In AP mode contact is built from the matching IoT entry, and without a break the
     * last match wins. In both modes the full list is then shown in the drop-down.
     */
    private void initDeviceList() {
        if (!isApConnect) {
            List<IoTDevice> ioTDeviceList = getIoTDevicesFromDevList();
            for (IoTDevice ioTDevice : ioTDeviceList) {
                if (ioTDevice.getDevice().getDeviceID().equals(mDeviceId)) {
                    IDevListApi iDevListApi = ServiceLocator.getInstance().get(IDevListApi.class);
                    contact = iDevListApi.obtainDevInfoWithDevId(mDeviceId);
                    ioTDevice.setSelected(true);
                    mTvDeviceName.setText(ioTDevice.getDevice().getRemarkName());
                    mIoTMonitorView.setDeviceName(ioTDevice.getDevice().getRemarkName());
                    break;
                }
            }
            mMonitorDeviceListView.setMenuList(ioTDeviceList);

        } else {
            // The local device list fetched here is not stored; the IoT list below is read
            // separately from the same API.
            ServiceLocator.getInstance().get(IApModeApi.class).obtainLocalDevList();
            IApModeApi iApModeApi = ServiceLocator.getInstance().get(IApModeApi.class);
            if (iApModeApi != null) {
                List<IoTDevice> ioTDeviceList = iApModeApi.obtainIoTDeviceList();
                for (IoTDevice ioTDevice : ioTDeviceList) {
                    if (ioTDevice.getDevice().getDeviceID().equals(mDeviceId)) {
                        contact = new Contact();
                        contact.contactId = ioTDevice.getDevice().getDeviceID();
                        contact.contactName = ioTDevice.getDevice().getRemarkName();
                        // The permission text must be numeric, because Long.parseLong throws
                        // NumberFormatException otherwise.
                        contact.setPermission(Long.parseLong(ioTDevice.getDevice().getPermission()));
                        ioTDevice.setSelected(true);
                        mTvDeviceName.setText(ioTDevice.getDevice().getRemarkName());
                        mIoTMonitorView.setDeviceName(ioTDevice.getDevice().getRemarkName());
                    }
                }
                mMonitorDeviceListView.setMenuList(ioTDeviceList);
            }
        }
    }

    /**
     * Each cached contact is converted to a server-format device and wrapped; if the sync API is
     * not registered, nothing is added and the list comes back empty.
     */
    private List<IoTDevice> getIoTDevicesFromDevList() {
        IDevListApi iDevListApi = ServiceLocator.getInstance().get(IDevListApi.class);
        List<Contact> contactList = iDevListApi.obtainDevListForJava();
        List<IoTDevice> ioTDeviceList = new ArrayList<>();
        for (Contact c2c : contactList) {
            ISyncServerDevApi iSaasApi = ServiceLocator.getInstance().get(ISyncServerDevApi.class);
            if (iSaasApi != null) {
                DeviceSync device = iSaasApi.localDev2ServerDev(c2c);
                ioTDeviceList.add(new IoTDevice(device));
            }
        }
        return ioTDeviceList;
    }

    /**
     * Marks only the entries with the given id as selected, clears the rest and refreshes the
     * drop-down; it returns the last match, or null when the id is absent.
     */
    private IoTDevice getIoTDevice(List<IoTDevice> iotDevices, String deviceID) {
        IoTDevice ioTDevice = null;
        for (IoTDevice ioTDevice1 : iotDevices) {
            if (deviceID.equals(ioTDevice1.getDevice().getDeviceID())) {
                ioTDevice1.setSelected(true);
                ioTDevice = ioTDevice1;
            } else {
                ioTDevice1.setSelected(false);
            }
        }
        mMonitorDeviceListView.setMenuList(iotDevices);
        return ioTDevice;
    }

    /**
     * Asks for a device refresh and clears the three lists. AP mode builds playback, album,
     * optional white light, night view and PTZ check, then renders. Otherwise it delegates to
     * initMenuItem, and a device missing from the list leaves the lists empty and the grid
     * unchanged.
     */
    private void initText() {
        DeviceRequestManager.getInstance().refreshDevice(mDeviceId);
        defaultDrawableArray.clear();
        defaultNameArray.clear();
        defaultControlMode.clear();
        if (isApConnect) {
            defaultDrawableArray.add(R.drawable.ic_iot_playback_selector);
            defaultDrawableArray.add(R.drawable.iot_album_on);
            defaultNameArray.add(getString(R.string.playback));
            defaultNameArray.add(getString(R.string.album));
            defaultControlMode.add(2);
            defaultControlMode.add(10);
            // In AP mode either white-light check is enough, and the by-contact check falls back
            // to mDeviceId when no contact is set.
            if (DeviceInfoManager.getInstance().isSupportWhiteLight(mDeviceId) || DeviceInfoManager.getInstance().isSupportWhiteLightByContact(contact != null ? contact.contactId : mDeviceId)) {
                defaultDrawableArray.add(R.drawable.ic_iot_light_selector);
                defaultNameArray.add(getString(R.string.white_light));
                defaultControlMode.add(5);
            }

            initNightViewMode(true);
            initPtzCheck(true);
            initMenuList();
        } else {
            IDevListApi iDevListApi = ServiceLocator.getInstance().get(IDevListApi.class);
            if (iDevListApi != null) {
                Contact dbContact = iDevListApi.obtainDevInfoWithDevId(mDeviceId);
                if (dbContact != null) {
                    DeviceTypeChecker deviceTypeChecker = DeviceTypeChecker.INSTANCE;
                    initMenuItem(deviceTypeChecker.isNormalDevice(dbContact), deviceTypeChecker.isPlaybackSupported(dbContact));
                }
            }
        }
    }

    /**
     * Builds the menu at once with the last known white-light state. When the asynchronous status
     * arrives, it rebuilds with isOpen so the mode-5 item shows the real state. An error keeps the
     * earlier value.
     */
    private void initMenuItem(boolean isSupportNormal, boolean isSupportPlaybackIot) {
        initItemInfo(isSupportNormal, isSupportPlaybackIot);
        IDevIotPenetrateApi iDevIotPenetrateApi = ServiceLocator.getInstance().get(IDevIotPenetrateApi.class);
        if (iDevIotPenetrateApi != null) {
            iDevIotPenetrateApi.getWhiteLightStatus(mDeviceId, new SyncTimeCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isOpen) {
                    isWhiteLightOpen = isOpen;
                    initItemInfo(isSupportNormal, isSupportPlaybackIot);
                }

                @Override
                public void onError(int i) {
                }
            });
        }
    }

    /**
     * Clears and refills the lists in a fixed order: playback if supported, alarm, white light,
     * presets, multi-screen, night view, laser, expel and PTZ check, then renders. Alarm and
     * multi-screen are added for every device; the other admin items need isSupportNormal.
     */
    private void initItemInfo(boolean isSupportNormal, boolean isSupportPlaybackIot) {
        defaultDrawableArray.clear();
        defaultNameArray.clear();
        defaultControlMode.clear();
        if (isSupportPlaybackIot) {
            defaultDrawableArray.add(R.drawable.ic_iot_playback_selector);
            defaultNameArray.add(getString(R.string.playback));
            defaultControlMode.add(2);
        }
        defaultDrawableArray.add(R.drawable.ic_iot_t_alarm_selector);
        defaultNameArray.add(getString(R.string.AA2014));
        defaultControlMode.add(3);

        if ((DeviceInfoManager.getInstance().isSupportWhiteLight(mDeviceId) && isSupportNormal) ||
                (contact != null && DeviceInfoManager.getInstance().isSupportWhiteLightByContact(contact.contactId) && isSupportNormal)) {
            defaultDrawableArray.add(R.drawable.ic_iot_light_selector);
            defaultNameArray.add(getString(R.string.white_light));
            defaultControlMode.add(5);
        }

        if (DeviceInfoManager.getInstance().isSupportPreset(mDeviceId) && isSupportNormal) {
            defaultDrawableArray.add(R.drawable.ic_iot_preset_selector);
            defaultNameArray.add(getString(R.string.often_see_location));
            defaultControlMode.add(8);
        }

        defaultDrawableArray.add(R.drawable.ic_iot_multi_call_selector);
        defaultNameArray.add(getString(R.string.multiple_same_screen));
        defaultControlMode.add(9);

        initNightViewMode(isSupportNormal);

        initLaserMode(isSupportNormal);

        initExpelCtrl(isSupportNormal);
        initPtzCheck(isSupportNormal);

        initMenuList();
    }

    /**
     * Added only for one exact device model string and only when showAdmin is true.
     */
    private void initPtzCheck(boolean showAdmin) {
        if (!"LP_T41ZN_4G".equals(DeviceInfoManager.getInstance().getDeviceModel(mDeviceId))
                || !showAdmin) {
            return;
        }
        defaultDrawableArray.add(R.drawable.icon_ptz_check);
        defaultNameArray.add(getResources().getString(R.string.AA2613));
        defaultControlMode.add(14);
    }

    /**
     * The icon is given by a numeric drawable id; the item needs expel support and showAdmin.
     */
    private void initExpelCtrl(boolean showAdmin) {
        AppLogger.info(TAG, "deviceId:" + mDeviceId + ",support expelCtrl:" + DeviceInfoManager.getInstance().isSupportExpel(mDeviceId));
        if (!DeviceInfoManager.getInstance().isSupportExpel(mDeviceId) || !showAdmin) {
            return;
        }
        defaultDrawableArray.add(2131231908);
        defaultNameArray.add(getResources().getString(R.string.AA2473));
        defaultControlMode.add(13);
    }

    /**
     * The icon is given by a numeric drawable id; the item needs laser support and showAdmin.
     */
    private void initLaserMode(boolean showAdmin) {
        LogUtils.i(TAG, "deviceId:" + mDeviceId + ",supportLaser:" + DeviceInfoManager.getInstance().isSupportLaser(mDeviceId));
        if (!DeviceInfoManager.getInstance().isSupportLaser(mDeviceId) || !showAdmin) {
            return;
        }
        defaultDrawableArray.add(2131231919);
        defaultNameArray.add(getResources().getString(R.string.AA2414));
        defaultControlMode.add(12);
    }

    /**
     * Either night-mode check is enough, but the item is added only with showAdmin. Its icon and
     * title here are placeholders that initNightViewItem replaces in initMenuList.
     */
    private void initNightViewMode(boolean showAdmin) {
        if (DeviceInfoManager.getInstance().isSupportNightMode(mDeviceId) ||
                DeviceInfoManager.getInstance().isSupportNightModeByAp(mDeviceId)) {
            if (showAdmin) {
                defaultDrawableArray.add(R.drawable.ic_iot_light_selector);
                defaultNameArray.add(getString(R.string.white_light));
                defaultControlMode.add(11);
            }
        }
    }

    /**
     * Creates one menu item per index from the three lists and sets each item's state from cached
     * device info. An expel item whose stored end time is still ahead restarts the countdown. Each
     * rebuild cancels and replaces the running timer, so the remaining seconds are recomputed from
     * the stored end time.
     */
    private void initMenuList() {
        if (defaultDrawableArray == null) {
            return;
        }
        List<MonitorMoreFunctionPopupMenu.MenuItem> menuList = new ArrayList<>();
        for (int i = 0; i < defaultDrawableArray.size(); i++) {
            MonitorMoreFunctionPopupMenu.MenuItem menuItem = new MonitorMoreFunctionPopupMenu.MenuItem(i, defaultDrawableArray.get(i), defaultNameArray.get(i), defaultControlMode.get(i), false);

            switch (menuItem.getControlMode()) {
                case 3:
                    int alarmStatus = DeviceInfoManager.getInstance().getExpelStatus(mDeviceId);
                    // The alarm item is checked only when alarm control is supported, the device
                    // type is 3 and getExpelStatus returns a negative value; the same formula is
                    // used in onRefreshPushEvent.
                    menuItem.checked = DeviceInfoManager.getInstance().isSupportAlarmControl(mDeviceId) && DeviceInfoManager.getInstance().getDeviceType(mDeviceId) == 3 && alarmStatus < 0;
                    break;
                case 5:
                    menuItem.checked = isWhiteLightOpen;
                    break;
                case 11:
                    initNightViewItem(menuItem);
                    break;
                case 12:
                    int laserStatus = DeviceInfoManager.getInstance().getLaserStatus(mDeviceId);
                    menuItem.checked = laserStatus == 2;
                    break;
                case 13:
                    Action action = DeviceInfoManager.getInstance().getAction(mDeviceId);
                    if (action != null && action.expelCtrl != null && action.expelCtrl.intVal > 0) {
                        Action.ActionIntValue expelCtrl = action.expelCtrl;
                        int tNow = (int) (System.currentTimeMillis() / 1000);
                        // Only intVal 2 with an end time still in the future starts a countdown.
                        // For example, end 1000060 and now 1000010 give 50 seconds; an end time
                        // already passed leaves the item without a countdown.
                        if (expelCtrl.intVal == 2 && expelCtrl.time > tNow) {
                            AppLogger.info(TAG, "t == " + expelCtrl.time);
                            remainTime = expelCtrl.time - tNow;
                            AppLogger.info(TAG, "remainTime ： " + remainTime);
                            if (expelTimer != null) {
                                expelTimer.cancel();
                            }
                            expelTimer = new ExpelCountDownTimer(remainTime, mCenterGridCtlView, menuItem);
                            expelTimer.start();
                        }
                    }
                    break;
            }
            menuList.add(menuItem);

        }
        mCenterGridCtlView.setMenuList(menuList);
        mCenterGridCtlView.setFromMultiViewActivity(isFromMultiViewActivity);
    }

    /**
     * Mode 0 uses the auto icon and its own title, mode 2 the open icon, and any other value the
     * close icon; modes 2 and other share one title.
     */
    private void initNightViewItem(MonitorMoreFunctionPopupMenu.MenuItem menuItem) {
        int nvm = DeviceInfoManager.getInstance().getNightViewMode(mDeviceId);
        LogUtils.i(TAG, "device nightViewMode:" + nvm);
        switch (nvm) {
            case 0:
                menuItem.iconRes = R.drawable.icon_viewmode_auto;
                menuItem.title = getString(R.string.AA2349);
                break;
            case 2:
                menuItem.iconRes = R.drawable.icon_viewmode_open;
                menuItem.title = getString(R.string.AA2348);
                break;
            default:
                menuItem.iconRes = R.drawable.icon_viewmode_close;
                menuItem.title = getString(R.string.AA2348);
                break;
        }
    }

    /**
     * The dialog's three items are listed in mode order, so the checked position is the current
     * mode and a selected position is sent directly as the new mode; choosing the third item sends
     * 2.
     */
    private void showNightModeDialog() {
        List<String> dialogItems = new ArrayList<>();
        dialogItems.add(getString(R.string.AA2351));
        dialogItems.add(getString(R.string.AA2352));
        dialogItems.add(getString(R.string.AA2350));
        if (nightModeDialog == null) {
            nightModeDialog = new NightModeDialog(getContext());
        }
        int nightViewMode = DeviceInfoManager.getInstance().getNightViewMode(mDeviceId);
        nightModeDialog.setItems(dialogItems);
        nightModeDialog.setCancelEnabled(false);
        nightModeDialog.setTitle("");
        nightModeDialog.setCheckedPosition(nightViewMode);
        nightModeDialog.setOnItemSelectedListener((item, position) -> {
            LogUtils.i(TAG, "nightMode:" + item.toString() + ",position:" + position);
            changeNightViewMode(position);
        });
        nightModeDialog.show();
    }

    public void closeDialog() {

    }

    /**
     * Created lazily and not cancelable, and shown only if not already showing, so nested commands
     * share one spinner. It is separate from normalDialog, which the alarm toggles use.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(_mActivity);
            loadingDialog.setLoadingCancelable(false);
        }
        if (!loadingDialog.isLoadingShowing()) {
            loadingDialog.showLoading();
        }
    }

    /**
     * Safe to call when nothing is showing; it dismisses only a dialog that is currently visible.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * With 0 or 1 devices a toast is shown. With 2 to 4 devices all of them go straight to
     * multi-view. With 5 or more the selection dialog opens, stays cached until confirm or cancel
     * sets it to null, and the chosen ids are saved under the folder constant.
     */
    private void toMultiMonitorStep1() {
        //多通
        multiList = new ArrayList<>();
        EventTracker.trackEvent("home_multi_channel", "home_multi_channel");

        IDevListApi iDevListApi = ServiceLocator.getInstance().get(IDevListApi.class);
        List<Contact> cachedContacList = iDevListApi.obtainDevListForJava();
        int deviceCount = cachedContacList.size();
        switch (deviceCount) {
            case 0:
            case 1:
                EventTracker.trackEvent("home_just_one", "home just one");
                String noMoreThanOneStr = getResources().getString(R.string.same_screen_tips1);
                ToastUtils.showToast(noMoreThanOneStr);
                break;
            case 2:
            case 3:
            case 4:
                multiList.clear();
                for (Contact cacheContact : cachedContacList) {
                    multiList.add(cacheContact.contactId);
                }
                toMultiMonitor();
                break;
            default:
                if (multiMonitorDeviceSelectDialog == null) {
                    // The dialog is built with contact.contactId, so this branch needs a non-null
                    // contact.
                    multiMonitorDeviceSelectDialog = new MultiDeviceSelectDialog(getContext(), contact.contactId);
                    multiMonitorDeviceSelectDialog.setListener(new MultiDeviceSelectDialog.Listener() {
                        @Override
                        public void onConfirm(ArrayList<String> ids) {
                            EventTracker.trackEvent("home_into_multi", "home_into_multi");
                            multiMonitorDeviceSelectDialog = null;
                            multiList = ids;
                            MonitorSPUtils.getInstance().saveMultiList(Constants.FOLDER, multiList);
                            toMultiMonitor();
                        }

                        @Override
                        public void onCancel() {
                            EventTracker.trackEvent("home_cancel_multi", "home_cancel_multi");
                            multiMonitorDeviceSelectDialog = null;
                        }
                    });

                }
                if (!multiMonitorDeviceSelectDialog.isShowing()) {
                    multiMonitorDeviceSelectDialog.show();
                }
                break;
        }
    }

    /**
     * Starts multi-view after a 200 ms delay on the main looper; a null contact at that moment
     * only logs an error.
     */
    private void toMultiMonitor() {
        LogUtils.d(TAG, "toMultiMonitor");
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (contact != null) {
                MultiViewActivity.Companion.start(getContext(), multiList, contact);
            } else {
                AppLogger.error(TAG, "toMultiMonitor failure, contact is null");
            }
        }, 200);
    }

    /**
     * Both buttons uncheck the alarm item. The right button also takes a snapshot, waits 100 ms,
     * and opens the device control screen with the smart-alert flag and the device contact. A
     * device that cannot be found shows no dialog.
     */
    private void show2SmartAlertDialog(MonitorMoreFunctionPopupMenu.MenuItem menuItem) {
        Contact deviceContact = getDeviceInfoByDeviceId(isApConnect, mDeviceId);
        if (deviceContact == null) {
            return;
        }
        ConfirmDialog c2c = new ConfirmDialog.Builder(_mActivity)
                .setCancelable(true)
                .setMessage(ViewerTextFormatter.format(getString(R.string.AA2008), deviceContact.contactName))
                .setRightButtonText(getString(R.string.vas_start_cloud_storage))
                .build();
        c2c.show();
        c2c.setListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onRightBtnClick() {
                refreshMoreList(false);
                snapShotLast();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                Intent intent = new Intent(_mActivity, IotVideoControlActivity.class);
                intent.putExtra("go_2_smart_alert", true);
                intent.putExtra("put_contact", deviceContact);
                startActivity(intent);
            }

            @Override
            public void onLeftBtnClick() {
                refreshMoreList(false);
            }

        });
    }

    /**
     * Ticks every second from one second after it is scheduled, on the Timer's thread. Each tick
     * lowers countTime and updates the dialog message through runOnUiThread while it stays above
     * zero. At zero it stops playback, cancels itself and, 500 ms later, shows the stopped state
     * and resets the count. From 10, the tenth tick stops.
     */
    private void finishMonitor() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countTime--;
                if (countTime > 0) {
                    _mActivity.runOnUiThread(() -> countTimeDialog.setMessage(ViewerTextFormatter.format(getString(R.string.watch_long_time), String.valueOf(countTime))));
                } else {
                    countTimeDialog.dismiss();
                    mMonitorPlayerOwner.stopPlay();
                    mVideoView.onPause();
                    timer.cancel();
                    timer = null;
                    weakHandler.postDelayed(() -> {
                        mIoTMonitorView.setMonitorState(0, 0, getString(R.string.AA2271));
                        cancelFinishMonitor();
                    }, 500);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Cancels any running countdown and resets it to 10 so the next time-limit prompt starts from
     * the full count.
     */
    private void cancelFinishMonitor() {
        if (timer != null) {
            timer.cancel();
        }
        countTime = 10;
    }

    private void cancelDisposable() {
        if (alarmDisposable != null && !alarmDisposable.isDisposed()) {
            alarmDisposable.dispose();
        }
    }

    /***
     *@description 15s取消弹窗
     */
    private void dismiss15Seconds() {
        // Any earlier 15-second timer is disposed first, so a new alarm restarts the full 15
        // seconds. When it fires on the main thread it closes the alarm dialog and stops the alert
        // sound.
        cancelDisposable();
        Observable.timer(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                alarmDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                AlarmNotifier.getInstance().stop();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cancelDisposable();
            }

            @Override
            public void onComplete() {
                cancelDisposable();
            }
        });
    }

    /**
     * Non-IoT devices close the alarm through their Contact; IoT devices close it by id and
     * dismiss the loading dialog in the result callback.
     */
    @Override
    public void closeAlert(String deviceId) {
        showLoadingDialog();
        if (!IoTDeviceChecker.INSTANCE.isIoTDevice(deviceId)) {
            //不是IoT设备的处理方式
            Contact c2c = getDeviceInfoByDeviceId(isApConnect, deviceId);
            mMonitorPlayerOwner.closeAlarm(c2c);
        } else {
            mMonitorPlayerOwner.closeAlarm(deviceId, retCode -> dismissLoading());
        }
    }

    /**
     * An IoT device is selected in the drop-down and switched to with needRecord set, so recording
     * starts once its stream is live. A known non-IoT device opens in another monitor screen, and
     * an unknown one asks for its password.
     */
    @Override
    public void showMonitor(String deviceId) {
        Contact c2c = getDeviceInfoByDeviceId(isApConnect, deviceId);
        if (IoTDeviceChecker.INSTANCE.isIoTDevice(deviceId)) {
            IoTDevice ioTDevice = getIoTDevice(mMonitorDeviceListView.getMenuList(), deviceId);
            needRecord = true;
            onItemClicked(ioTDevice);
        } else if (c2c != null) {
            //本地设备
            callAnotherDevice(c2c);
        } else {
            //设备不在本地，需要输入密码
            createPassDialog(deviceId);
        }
    }

    /**
     * IoT devices stop sound by id behind the loading dialog; other devices stop it through their
     * looked-up Contact.
     */
    @Override
    public void closeSound(String deviceId) {
        if (IoTDeviceChecker.INSTANCE.isIoTDevice(deviceId)) {
            showLoadingDialog();
            mMonitorPlayerOwner.stopSound(deviceId);
        } else {
            Contact selectContacts = getDeviceInfoByDeviceId(isApConnect, deviceId);
            mMonitorPlayerOwner.stopSound(selectContacts);
        }
    }

    /**
     * Static lookup that picks the AP-mode or device-list API by the flag passed in; either may
     * return null for an unknown id.
     */
    private static Contact getDeviceInfoByDeviceId(boolean isApConnect, String deviceId) {
        if (isApConnect) {
            return ServiceLocator.getInstance().get(IApModeApi.class).obtainDevInfoWithDevId(deviceId);
        } else {
            return ServiceLocator.getInstance().get(IDevListApi.class).obtainDevInfoWithDevId(deviceId);
        }
    }

    /**
     * Saves the current frame as "<deviceId>.jpg" in the snapshot directory; it is called before
     * the screen is left for back, settings, playback, album or smart alert, and does nothing
     * without an owner.
     */
    private void snapShotLast() {
        if (mMonitorPlayerOwner != null) {
            mMonitorPlayerOwner.takeSnapshot(mDeviceId + ".jpg");
        }
    }

    /**
     * Switches the screen to another device from outside the fragment. It rebuilds the menu and
     * header text and the device list, then creates a new owner for the id; it does not call play
     * itself.
     */
    public void setNewMonitor(String contactId, boolean isFromMultiViewActivity) {
        this.isFromMultiViewActivity = isFromMultiViewActivity;
        mDeviceId = contactId;
        initText();
        setWatchPersonText();
        initDeviceList();
        initMenuList();
        createMonitorPlayOwner(contactId);
    }

    /**
     * The row is converted to a local Contact first; a failed conversion only logs. An IoT device
     * stops the current stream and replaces id and contact, then rebuilds the menu and a new owner
     * and plays. Other devices open a separate monitor screen and finish this one.
     */
    @Override
    public void onItemClicked(IoTDevice selectIoTDevice) {
        ISyncServerDevApi iSaasApi = ServiceLocator.getInstance().get(ISyncServerDevApi.class);
        Contact selectContact = iSaasApi != null ? iSaasApi.serverDev2LocalDev(selectIoTDevice.getDevice()) : null;
        if (selectContact == null) {
            AppLogger.error(TAG, "selectContact is null");
            return;
        }
        IMonitorCompoApi iMonitorCompoApi = ServiceLocator.getInstance().get(IMonitorCompoApi.class);

        if (IoTDeviceChecker.INSTANCE.isIoTDevice(selectContact.contactId)) {
            mIoTMonitorView.dismissFlowTip();
            mMonitorDeviceListView.setVisibility(View.GONE);
            mMonitorPlayerOwner.stopPlay();
            mDeviceId = selectIoTDevice.getDevice().getDeviceID();
            contact = selectContact;
            mIoTMonitorView.setContactId(mDeviceId);
            if (iMonitorCompoApi != null) {
                iMonitorCompoApi.setMonitoringType(MonitoringType.SINGLE_MONITORING, mDeviceId, null);
            }
            initText();
            initMenuList();
            createMonitorPlayOwner(selectIoTDevice.getDevice().getDeviceID());
            if (mMonitorPlayerOwner != null) {
                mMonitorPlayerOwner.play();
            }
            mTvDeviceName.setText(selectIoTDevice.getDevice().getRemarkName());
            mTvDeviceName.setSelected(false);
            mIoTMonitorView.setDeviceName(selectIoTDevice.getDevice().getRemarkName());
        } else {
            AppLogger.info(TAG, "select g device ,deviceId:" + selectContact.contactId);
            MonitorLaunchConfig config = new MonitorLaunchConfig.Builder()
                    .setContactId(selectContact.getRealContactID())
                    .setMode(1).build();
            if (iMonitorCompoApi != null) {
                iMonitorCompoApi.startMonitorActivity(_mActivity, config);
                _mActivity.finish();
            }
        }
    }

    /**
     * Ignores reports for other devices or when no device is set; a factor of 2.0 shows the toast
     * "AF 2.0X".
     */
    @Override
    public void onCurrentZoomChanged(@androidx.annotation.NonNull String deviceId, float currentZoomFactor) {
        AppLogger.info(TAG, "onCurrentZoomChanged:" + deviceId + ",currentZoom:" + currentZoomFactor);
        if (TextUtils.isEmpty(mDeviceId) || !mDeviceId.equals(deviceId)) {
            return;
        }
        String zoomToast = "AF " + currentZoomFactor + "X";
        if (mIoTMonitorView != null) {
            mIoTMonitorView.showToast(zoomToast);
        }
    }

    /**
     * Does nothing when the target matches the current request or when the system auto-rotate
     * setting is off.
     */
    @Override
    public void onOrientationChange(int value) {
        int targetOrientation = getOrientationByRotation(value);
        if (targetOrientation == this._mActivity.getRequestedOrientation()) {
            return;
        }
        if (SYS_ROTATION_OPEN_STATUS == getRotationStatus()) _mActivity.setRequestedOrientation(targetOrientation);
    }

    /**
     * 0–45 and above 315 give portrait, 46–135 reverse landscape, 136–225 reverse portrait and
     * 226–315 landscape. So 90 gives reverse landscape, 270 landscape and 350 portrait, and
     * negative values keep the portrait default.
     */
    public int getOrientationByRotation(int rotation) {
        int direction = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if ((rotation >= 0 && rotation <= 45) || rotation > 315) {
            direction = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation > 45 && rotation <= 135) {
            direction = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (rotation > 135 && rotation <= 225) {
            direction = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (rotation > 225 && rotation <= 315) {
            direction = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        return direction;
    }


    /**
     * Passes the stored last-snapshot path to the owner only when a snapshot exists and an owner
     * is set.
     */
    private void setLastSnapPath() {
        if (MonitorImageUtils.hasLastSnap()) {
            File lastFile = new File(MonitorImageUtils.getLastSnapPath());
            if (mMonitorPlayerOwner != null) {
                mMonitorPlayerOwner.setLastSnapPath(lastFile.getAbsolutePath());
            }
        }
    }

    /**
     * Returns 0 when the setting is missing, which onOrientationChange treats as auto-rotate off.
     */
    private int getRotationStatus() {
        int rotationStatus = 0;
        try {
            ContentResolver contentResolver = AppContextHolder.getAppContext().getContentResolver();
            rotationStatus = android.provider.Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return rotationStatus;
    }

    /**
     * The root view is made focusable and focused so its key listener sees the back key. On
     * key-down it marks the view as leaving and takes a snapshot, and returns false so normal back
     * handling still runs.
     */
    private void monitorClickBack() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (mIoTMonitorView != null) {
                    mIoTMonitorView.setIsBack(true);
                }
                Log.d(TAG, "click system back");
                snapShotLast();
            }
            return false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug(TAG, "onStart");
    }

    /**
     * Marks the fragment visible before anything else, so the delayed play scheduled below passes
     * its visibility check. It also re-registers the device-info listener and sets
     * single-monitoring when a contact is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        monitorClickBack();
        if (contact != null) {
            ServiceLocator.getInstance().get(IMonitorCompoApi.class).setMonitoringType(MonitoringType.SINGLE_MONITORING, mDeviceId, null);
        }
        IGarveVikApi iGarveVikApi = ServiceLocator.getInstance().get(IGarveVikApi.class);
        if (iGarveVikApi != null) {
            iGarveVikApi.addOnDeviceInfoChangedListener(this);
        }
        mIoTMonitorView.setIsBack(false);
        // Play restarts 500 ms after resume on the UI thread, and not at all while the activity
        // is finishing or the fragment has been paused.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                _mActivity.runOnUiThread(() -> {
                    if (!isVisible || _mActivity.isFinishing()) {
                        return;
                    }
                    mVideoView.onResume();
                    if (mMonitorPlayerOwner != null) {
                        mMonitorPlayerOwner.play();
                    }
                });
            }
        }, 500);
    }

    /**
     * Clears the monitoring type, stops playback, pauses the video and unregisters the device-info
     * listener. isVisible is cleared last, so a delayed play from onResume that runs after this
     * point is skipped.
     */
    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause");
        ServiceLocator.getInstance().get(IMonitorCompoApi.class).setMonitoringType(MonitoringType.NOT_MONITORING, null, null);
        mIoTMonitorView.setIsBack(true);
        mMonitorPlayerOwner.stopPlay();
        mVideoView.onPause();
        mBottomLayout.resetMoreMenu();
        IGarveVikApi iGarveVikApi = ServiceLocator.getInstance().get(IGarveVikApi.class);
        if (iGarveVikApi != null) {
            iGarveVikApi.removeOnDeviceInfoChangedListener(this);
        }
        super.onPause();
        isVisible = false;
    }

    /**
     * Back takes a snapshot and presses back after 100 ms. The numeric-id view only closes the
     * drop-down, and the name toggles it and its selected state. Settings makes sure a contact
     * exists, takes a snapshot outside AP mode, waits 100 ms and opens the control screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.landalia.widget_webview.R.id.iv_back:
                if (mIoTMonitorView != null) {
                    mIoTMonitorView.setIsBack(true);
                }
                snapShotLast();
                new Handler().postDelayed(() -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }, 100);
                break;
            case 2131364745:
                if (mMonitorDeviceListView.getVisibility() == View.VISIBLE) {
                    mMonitorDeviceListView.setVisibility(View.GONE);
                    mTvDeviceName.setSelected(false);
                }
                break;
            case R.id.tv_name:
                int visibility = mMonitorDeviceListView.getVisibility();
                if (visibility == View.VISIBLE) {
                    mMonitorDeviceListView.setVisibility(View.GONE);
                    mTvDeviceName.setSelected(false);
                } else {
                    mMonitorDeviceListView.setVisibility(View.VISIBLE);
                    mTvDeviceName.setSelected(true);
                }
                break;
            case R.id.iv_setting:
                if (isApConnect) {
                    // In AP mode a missing contact is rebuilt from the matching local device
                    // entry; if none matches, contact stays null and the control screen gets a
                    // null contact extra.
                    if (contact == null) {
                        IApModeApi iApModeApi = ServiceLocator.getInstance().get(IApModeApi.class);
                        for (LocalDevice localDevice : iApModeApi.obtainLocalDevList()) {
                            if (mDeviceId.equals(localDevice.contactId)) {
                                Contact selectContact = new Contact();
                                contact = selectContact;
                                selectContact.contactId = localDevice.contactId;
                                selectContact.tencentId = localDevice.tencentId;
                                selectContact.contactName = localDevice.name;
                            }
                        }
                    }
                } else {
                    if (contact == null) {
                        IDevListApi devListApi = ServiceLocator.getInstance().get(IDevListApi.class);
                        contact = devListApi.obtainDevInfoWithDevId(mDeviceId);
                    }
                    if (contact == null) {
                        return;
                    }
                    snapShotLast();
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                Intent intent = new Intent(_mActivity, IotVideoControlActivity.class);
                intent.putExtra("put_contact", contact);
                intent.putExtra("iot_ap_connect", isApConnect);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Needs an owner, FlowTipHelper's approval and a contact with add type 1. The tip shows for
     * status 2 when less than seven days (604800 s) remain and renewal is off. For example, 259200
     * s remaining passes; a null status does nothing.
     */
    private void showCloudTips() {
        if (mMonitorPlayerOwner == null) {
            return;
        }
        if (FlowTipHelper.shouldShowTip(_mActivity, contact, 1)) {
            if (contact != null && contact.getAddType() == 1) {
                mMonitorPlayerOwner.fetchCloudStatus(new MonitorOwner.CloudStatusCallback() {
                    @Override
                    public void onStatus(DeviceCloudStatus status) {
                        if (status == null || status.status == null) {
                            return;
                        }
                        int s = status.getStatus();
                        int endTime = status.getEndTime();
                        boolean reNew = status.isReNew();
                        boolean canShow = s == 2
                                && endTime - System.currentTimeMillis() / ONE_SECOND < 7 * 24 * 3600L // 剩余1周
                                && !reNew;
                        if (canShow) {
                            mIoTMonitorView.showCloudExpireTip();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
            }
        }
    }

    @Override
    public void onDeviceLaserChanged(@androidx.annotation.NonNull String deviceId) {

    }

    @Override
    public void onDeviceBatteryChanged(@androidx.annotation.NonNull String deviceId) {

    }

    @Override
    public void onDeviceExpelChanged(@androidx.annotation.NonNull String deviceId) {

    }

    @Override
    public void onPtzInfoChanged(@androidx.annotation.NonNull String deviceId) {

    }

    /**
     * Portrait shows the three bars and reopens the talk notice if it was open. Landscape hides
     * them and closes the preset and notice popups but keeps isShowNotice, so the notice can
     * return.
     */
    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTopLayout.setVisibility(View.VISIBLE);
            mCenterLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            if (isShowNotice) {
                showTalkNoticePop();
            }
        } else {
            mTopLayout.setVisibility(View.GONE);
            mCenterLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            if (mPresetPointPopupWindow != null && mPresetPointPopupWindow.isShowing()) {
                mPresetPointPopupWindow.dismiss();
            }
            if (talkNoticePop != null && talkNoticePop.isShowing()) {
                talkNoticePop.dismiss();
            }
        }
    }

    /**
     * Cancels the wired-network device query and releases the owner. A notice still on screen
     * counts as seen for this user. It then cancels both timers and the alarm timer, stops the
     * alert sound and unregisters from the registry and EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IoTVideoSdk.getNetConfig().newWiredNetConfig().cancelQueryDevList();
        if (mMonitorPlayerOwner != null) {
            mMonitorPlayerOwner.release();
            mMonitorPlayerOwner = null;
        }
        if (talkNoticePop != null && talkNoticePop.isShowing()) {
            String userId = AccountSPApiImpl.getInstance().getUserId();
            MonitorSPUtils.getInstance().setTalkNoticeShown(userId, true);
            talkNoticePop.dismiss();
        }

        if (timer != null) {
            timer.cancel();
        }
        if (expelTimer != null) {
            expelTimer.cancel();
        }
        DeviceMonitorRegistry.INSTANCE.unregister(this);
        cancelDisposable();
        AlarmNotifier.getInstance().stop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes plain String events; only the exact content "iot_device_unbind" finishes the activity,
     * and a null content is ignored.
     */
    @Subscribe
    public void onUnbindDeviceEvent(String content) {
        LogUtils.d(TAG, "device Unbind event");
        if (content != null && content.equals("iot_device_unbind")) {
            _mActivity.finish();
        }
    }

    /**
     * Delivered on the main thread and asks the current owner to refresh its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MonitorRefreshEvent event) {
        mMonitorPlayerOwner.refreshState();
    }

    /**
     * Returns true when the current contact's id appears in the local network list; null entries
     * and empty ids are skipped, and a null contact returns false.
     */
    private boolean isCheckDeviceNet() {
        if (contact == null) {
            AppLogger.error(TAG, "isCheckDeviceNet contact is null");
            return false;
        }
        for (LocalDevice device : localDevices) {
            if (device == null) {
                continue;
            }
            if (TextUtils.isEmpty(device.contactId)) {
                continue;
            }
            if (device.contactId.equals(contact.contactId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the list and starts an asynchronous query, so the returned list may still be empty
     * when this method returns. Each result uses the tencentID as both name and tencentId, with
     * type 7.
     */
    private List<LocalDevice> getLocalDevices() {
        LogUtils.i(TAG, "getLocalDevices start");
        localDevices.clear();
        IoTVideoSdk.getNetConfig().newWiredNetConfig().getDeviceList((DeviceInfo[] deviceLists) -> {
            if (deviceLists != null) {
                for (DeviceInfo deviceInfo : deviceLists) {
                    LogUtils.i(TAG, "iot video local device = " + deviceInfo.toString());
                    LocalDevice device = new LocalDevice();
                    device.contactId = String.valueOf(deviceInfo.deviceID);
                    device.name = deviceInfo.tencentID;
                    device.type = 7;
                    device.tencentId = device.name;
                    device.setMac(deviceInfo.macAddr);
                    device.hasOwner = deviceInfo.hadOwner;
                    localDevices.add(device);
                }
            }
        });
        return localDevices;
    }

    /**
     * Only request code 1001 is handled: granted permission resumes the owner, and a refusal shows
     * a long tip about the storage-read permission.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode) {
            if (PermissionUtils.isPermissionGranted(this)) {
                if (mMonitorPlayerOwner != null) {
                    mMonitorPlayerOwner.resumeAfterPermission();
                }
            } else {
                ToastUtils.showLongToast(PermissionUtils.getPermissionTip(AppContextHolder.getAppContext(),
                        "android.permission.READ_EXTERNAL_STORAGE"));
            }
        }
    }

    @Subscribe
    public void onLaserModeEvent(LaserModeEvent event) {

    }

    @Subscribe
    public void onBatteryEvent(BatteryEvent event) {

    }

    /**
     * Updates the drop-down row for any device, and the title too when the renamed device is the
     * current one; an event missing its id or name is ignored.
     */
    @Subscribe
    public void onDeviceNameEvent(DeviceNameEvent event) {
        if (event == null || event.deviceId == null || event.name == null) {
            return;
        }
        mMonitorDeviceListView.setDeviceName(event.name, event.deviceId);
        if (contact.contactId.equals(event.deviceId)) {
            contact.contactName = event.name;
            mTvDeviceName.setText(contact.contactName);
        }
    }

    /**
     * normalDialog is dismissed for every event, including events for other devices. For the
     * current device the alarm item's checked state is recomputed with the same formula as
     * initMenuList.
     */
    @Subscribe
    public void onRefreshPushEvent(RefreshPushEvent refreshPushEvent) {
        normalDialog.dismissLoading();
        if (refreshPushEvent == null || !mDeviceId.equals(refreshPushEvent.deviceId)) {
            return;
        }
        int expelStatus = DeviceInfoManager.getInstance().getExpelStatus(refreshPushEvent.deviceId);
        refreshMoreList(DeviceInfoManager.getInstance().isSupportAlarmControl(refreshPushEvent.deviceId) && DeviceInfoManager.getInstance().getDeviceType(refreshPushEvent.deviceId) == 3 && expelStatus < 0);
    }

    /**
     * Changes only the alarm items (mode 3) and refreshes the grid in place, keeping the other
     * items' state.
     */
    private void refreshMoreList(boolean isChecked) {
        List<MonitorMoreFunctionPopupMenu.MenuItem> menuList = new ArrayList<>();
        for (MonitorMoreFunctionPopupMenu.MenuItem itemInfo : mCenterGridCtlView.getMenuList()) {
            if (itemInfo.controlMode == 3) {
                itemInfo.checked = isChecked;
            }
            menuList.add(itemInfo);
        }

        mCenterGridCtlView.refreshList(menuList);
    }


    /**
     * The popup is created once and shown above the bottom by the navigation bar height plus 12
     * dp; at density 3.0 the margin is 36 px. An empty cache triggers a preset request, whose
     * result arrives through the owner's presets listener.
     */
    private void showPresetPointDialog(View rootView) {
        String basicPath = KeyValuePathProvider.getBasePath();
        String presetPath = basicPath + File.separator + Constants.FOLDER + File.separator + mDeviceId + File.separator + "presetPoint";
        File presetDirectory = new File(presetPath);
        presetDirectory.mkdirs();
        if (mPresetPointPopupWindow == null) {
            mPresetPointPopupWindow = new PresetPointPopupWindow(getContext(), mMonitorPlayerOwner);
        }
        int bottomPx = getResources().getDimensionPixelSize(getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        int margin = (int) (getResources().getDisplayMetrics().density * 12);
        mPresetPointPopupWindow.setFocusable(false);
        mPresetPointPopupWindow.setOutsideTouchable(false);
        if (presetList.size() <= 0) {
            mMonitorPlayerOwner.requestPresets(mDeviceId);
        }
        mPresetPointPopupWindow.updatePresets(mDeviceId, presetPath, presetList);
        mPresetPointPopupWindow.setListener(new PresetPointPopupWindow.Listener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onResult(int code) {
                dismissLoading();
                // Codes 2 and 0 show the clear and add failure toasts; every other code only
                // dismisses the loading dialog.
                switch (code) {
                    case 2:
                        ToastUtils.showToast(R.string.clear_fail);
                        break;
                    case 0:
                        ToastUtils.showToast(R.string.add_failed);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdded(int index, String path, String imagePath, String name) {
                dismissLoading();
                // The new preset is appended to the local cache so a reopened popup shows it
                // without another request.
                PresetListResult.Preset newPreset = new PresetListResult.Preset(index, imagePath, name, path);
                presetList.add(newPreset);
                ToastUtils.showToast(R.string.add_success);
            }

            @Override
            public void onCleared(List<? extends PresetItem> presets) {
                dismissLoading();
                ToastUtils.showToast(R.string.clear_success);
                // Matching cached entries are collected first and removed afterwards, so the cache
                // is not changed while it is being iterated.
                List<PresetListResult.Preset> tempList = new ArrayList<>();
                for (PresetItem presetItem : presets) {
                    for (PresetListResult.Preset preset : presetList) {
                        if (presetItem.uniqueId == preset.uniqueId) {
                            tempList.add(preset);
                        }
                    }
                }
                presetList.removeAll(tempList);
            }

            @Override
            public void onImageUpdated(int uniqueId, String path) {
                for (PresetListResult.Preset preset : presetList) {
                    if (preset.uniqueId == uniqueId) {
                        // Replaces the last path segment of the stored image path with the new
                        // name; "dir/old.jpg" with "new.jpg" becomes "dir/new.jpg".
                        String[] split = preset.imgPath.split("/");
                        String oldStr = split[split.length - 1];
                        String newPath = preset.imgPath.replace(oldStr, path);
                        preset.imgPath = newPath;
                        break;
                    }
                }
            }

            @Override
            public void onPositionUpdated(int uniqueId, String position) {
                dismissLoading();
                for (PresetListResult.Preset preset : presetList) {
                    if (preset.uniqueId == uniqueId) {
                        preset.positionName = position;
                        break;
                    }
                }
            }
        });
        mPresetPointPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, bottomPx + margin);
    }

}
