/*
 * Shows recorded video for one device, hosting either a cloud playback fragment (a native one, or
 * a web page when the web entrance extra is set) or an SD-card playback fragment in the same body
 * container. Which one opens first comes from a mode stored per device, whether cloud playback is
 * both bought and supported, and T-device mode; the title selector then switches between them and
 * saves the choice. The device Contact read from the launch intent is needed by nearly every step,
 * so most lifecycle hooks return or finish when it is null. Operation data loads asynchronously
 * through the presenter and is pushed to whichever fragments exist. Broadcasts and device-manager
 * events can refresh the cloud status, show a mobile-data toast, or close the screen.
 */
package com.landalia.playback.tdevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.landalia.api_ap_mode.api.IApModeApi;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IDevPayServerApi;
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi;
import com.landalia.contact.Contact;
import com.landalia.impl_backstage_task.t_message.TMessageManager;
import com.landalia.impl_webview.ui.fragment.WebViewFragment;
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.playback.SelectPlaybackTitle;
import com.landalia.playback.cloud_smart_guard.PlayBackDownloadListActivity;
import com.landalia.playback.cloud_smart_guard.PlaybackDownloadService;
import com.landalia.playback.tdevice.cloud.IotCloudPlaybackFragment;
import com.landalia.playback.tdevice.sdcard.IotSDCardPlaybackFragment;
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent;
import com.landalia.t_saas.bean.http.CloudStatus;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import ak.PlaybackRepository;
import app.context.AppContextHolder;
import fj.ToastUtils;
import gb.PlaybackModeStore;
import ki.ApiRouter;
import lc.CloudPermissionUtils;
import o6.OperationListener;
import p7.ActivityStack;
import s8.DensityUtil;
import s8.WindowUtils;
import sb.ConfirmDialog;
import va.CloudSettingsStore;
import va.CloudStatusManager;
import vk.TDeviceChecker;
import vk.TDeviceManager;
import vk.TDeviceUtils;
import wd.UrlProvider;
import x4.LogUtil;
import y6.PlaybackOperationData;

public class IotVideoPlaybackActivity extends IotBaseActivity<PlaybackPresenter> implements IotSDCardPlaybackFragment.SDCardCallback, TDeviceManager.TDeviceListener, OperationListener, IotCloudPlaybackFragment.DownloadListener {
    /**
     * Only KEY_CONTACT, the web entrance flag and the SD start time are read back by this
     * activity; the cloud flag and status are written by the launcher alone.
     */
    private static final String KEY_CLOUD_STORAGE_STATUS = "cloud_storage_status";
    private static final String KEY_CONTACT = "put_contact";
    private static final String KEY_NEED_CLOUD_PLAYBACK = "need_show_cloud_playback";
    private static final String KEY_SDCARD_START_TIME = "key_sdcard_start_time";
    private static final String KEY_SHOW_WEB_ENTRANCE = "key_show_web_entrance";
    private static final String TAG = "IotVideoPlaybackActivity";
    private Fragment cloudPlaybackFragment;
    private Contact contact;
    private ImageView imgBack;
    private ImageView imgDownload;
    private boolean isSupportCloudPlayback;
    private ImageView ivRedPointBottom;
    private PlaybackOperationData operationData;
    private TextView tvRedPointTop;
    private IotSDCardPlaybackFragment sdCardPlaybackFragment;
    /**
     * Title selector; mode 1 is the cloud tab and mode 2 the SD-card tab, matching the values
     * saved through PlaybackModeStore.
     */
    private SelectPlaybackTitle selectedTitle = null;
    private RelativeLayout rlTitle = null;
    /**
     * Defaults to 1 (cloud) until replaced by the stored value for this device.
     */
    private int scanPlayBackType = 1;
    private boolean showWebEntrance = false;
    private long sdStartPlayTime = 0;
    /**
     * Set once the receiver is registered in onCreate and reset in onDestroy.
     */
    private boolean hasRegisteredReceiver = false;
    /**
     * Handles the four actions registered in onCreate; every branch reads the contact field, which
     * onCreate guarantees is non-null before registering.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                case "refresh_setting_cloud":
                    // Refreshes only when the stored settings report cloud as opened for this
                    // device.
                    if (CloudSettingsStore.getInstance().isCloudOpened(IotVideoPlaybackActivity.this.contact.contactId)) {
                        IotVideoPlaybackActivity.this.refreshStatus();
                    }
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE": {
                    // Type 0 here is the mobile network type of ConnectivityManager, so the toast
                    // fires only on a connected, available mobile connection.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) AppContextHolder.getAppContext().getSystemService("connectivity")).getActiveNetworkInfo();
                    AccountRaltaraSPApi accountRaltaraSPApi = ApiRouter.getInstance().getApi(AccountRaltaraSPApi.class);
                    // When the account API is missing, z stays false and the toast can still show,
                    // but no show time is saved.
                    boolean z = accountRaltaraSPApi != null && accountRaltaraSPApi.getTodayHaveShowUsingTrafficView();
                    if (activeNetworkInfo != null && NetworkInfo.State.CONNECTED == activeNetworkInfo.getState() && activeNetworkInfo.isAvailable() && activeNetworkInfo.getType() == 0 && !z) {
                        if (accountRaltaraSPApi != null) {
                            // Saving the time before the toast makes the stored flag block further
                            // toasts on later connectivity changes.
                            accountRaltaraSPApi.saveShowUsingTrafficViewTime(System.currentTimeMillis());
                        }
                        ToastUtils.showToast(R.string.data_traffic_tips);
                    }
                    break;
                }
                case "iot_device_unbind_owner": {
                    String stringExtra = intent.getStringExtra("iot_device_tid");
                    // The unbound id is matched against both the device id and the Tencent id set
                    // in getIntentInfo; a missing extra is ignored.
                    if (stringExtra != null && (stringExtra.equals(IotVideoPlaybackActivity.this.getMDeviceId()) || stringExtra.equals(IotVideoPlaybackActivity.this.getTencentId()))) {
                        IotVideoPlaybackActivity.this.finish();
                    }
                    break;
                }
                case "iot_check_device_cloud":
                    CloudStatusManager.getInstance().checkDeviceCloud(IotVideoPlaybackActivity.this.contact.contactId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Switches the body to cloud (z true) or SD card (z false). Each fragment is created lazily on
     * its first selection, added with startFragment, and the other one is hidden; afterwards they
     * are only toggled with showAndHide. Example: opening in SD mode, then tapping cloud creates
     * and adds the cloud fragment and hides the SD one; tapping SD again calls showAndHide(sd,
     * cloud) without rebuilding anything.
     */
    private void changeFragment(boolean z) {
        Bundle initBundle = initBundle(z);
        if (z) {
            Fragment fragment = this.cloudPlaybackFragment;
            if (fragment == null) {
                // The web fragment does not implement the cloud fragment type, so it never
                // receives operation data or refreshStatus calls.
                if (this.showWebEntrance) {
                    fragment = WebViewFragment.Companion.newInstance(UrlProvider.getCloudPlaybackUrl(), this.contact.contactId, null, null, "cloud_playback_new_comer", null, false, "");
                } else {
                    fragment = IotCloudPlaybackFragment.newInstance(initBundle, this);
                }
                this.cloudPlaybackFragment = fragment;
                startFragment(fragment, R.id.fl_body);
                Fragment fragment2 = this.cloudPlaybackFragment;
                if (fragment2 instanceof IotCloudPlaybackFragment) {
                    ((IotCloudPlaybackFragment) fragment2).setOperationData(this.operationData);
                }
                IotSDCardPlaybackFragment iotSDCardPlaybackFragment = this.sdCardPlaybackFragment;
                if (iotSDCardPlaybackFragment != null) {
                    hideFragment(iotSDCardPlaybackFragment);
                    return;
                }
                return;
            }
            showAndHide(fragment, this.sdCardPlaybackFragment);
            return;
        }
        IotSDCardPlaybackFragment iotSDCardPlaybackFragment2 = this.sdCardPlaybackFragment;
        if (iotSDCardPlaybackFragment2 == null) {
            IotSDCardPlaybackFragment newInstance = IotSDCardPlaybackFragment.newInstance(initBundle);
            this.sdCardPlaybackFragment = newInstance;
            newInstance.setCallBack(this);
            startFragment(this.sdCardPlaybackFragment, R.id.fl_body);
            this.sdCardPlaybackFragment.setOperationData(this.operationData);
            Fragment fragment3 = this.cloudPlaybackFragment;
            if (fragment3 != null) {
                hideFragment(fragment3);
                return;
            }
            return;
        }
        showAndHide(iotSDCardPlaybackFragment2, this.cloudPlaybackFragment);
    }

    /**
     * The download button is shown only for cloud playback; invisible rather than gone keeps the
     * title layout stable.
     */
    private void differentUi(boolean z) {
        this.imgDownload.setVisibility(z ? 0 : 4);
    }

    /**
     * Same argument set for both fragment types; iot_playback_type tells the fragment which mode
     * it is in and the start time is 0 unless the launcher gave one.
     */
    private Bundle initBundle(boolean z) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", this.contact);
        bundle.putBoolean("iot_playback_type", z);
        bundle.putLong("key_start_play_time", this.sdStartPlayTime);
        return bundle;
    }

    /**
     * Acts only when the device list API and fresh device info are available; otherwise no
     * fragment is started here.
     */
    private void initFragment() {
        this.scanPlayBackType = PlaybackModeStore.getInstance().getPlayBackType(this.contact.contactId);
        IDevListApi iDevListApi = ApiRouter.getInstance().getApi(IDevListApi.class);
        if (iDevListApi != null) {
            Contact obtainDevInfoWithDevId = iDevListApi.obtainDevInfoWithDevId(this.contact.contactId);
            if (obtainDevInfoWithDevId != null) {
                if (this.isSupportCloudPlayback) {
                    initFragmentWithLastMode(obtainDevInfoWithDevId);
                } else if (this.sdCardPlaybackFragment == null) {
                    startFirstFragment(false);
                    differentUi(false);
                    this.selectedTitle.setSelectMode(2);
                }
            }
        }
    }

    /**
     * Picks the first tab from the stored mode: 1 opens cloud, 2 opens SD. Any other value opens
     * cloud unless the cloud plan is expired without renewal and the expiry notice was already
     * shown, in which case SD opens. Example: mode 0, isCloudExpire() true, isVasReNew false,
     * hasShownCloudExpire true gives SD and select mode 2; the same case with hasShownCloudExpire
     * false opens cloud.
     */
    private void initFragmentWithLastMode(Contact contact) {
        int i = this.scanPlayBackType;
        if (i != 1) {
            if (i == 2) {
                differentUi(false);
                startFirstFragment(false);
                this.selectedTitle.setSelectMode(2);
            } else if (!contact.isCloudExpire() || contact.isVasReNew) {
                startFirstFragment(true);
                differentUi(true);
                this.selectedTitle.setSelectMode(1);
            } else if (CloudSettingsStore.getInstance().hasShownCloudExpire(contact.contactId)) {
                startFirstFragment(false);
                differentUi(false);
                this.selectedTitle.setSelectMode(2);
            } else {
                startFirstFragment(true);
                differentUi(true);
                this.selectedTitle.setSelectMode(1);
            }
        } else {
            differentUi(true);
            startFirstFragment(true);
            this.selectedTitle.setSelectMode(1);
        }
    }

    /**
     * Leaves isSupportCloudPlayback false unless both APIs and the device info are found and the
     * device has bought cloud permission and supports the value-added service.
     */
    private void initSupportCloud() {
        if (this.contact == null) {
            LogUtil.e(TAG, "contact is null");
            finish();
            return;
        }
        IDevListApi iDevListApi = ApiRouter.getInstance().getApi(IDevListApi.class);
        IDevPayServerApi iDevPayServerApi = ApiRouter.getInstance().getApi(IDevPayServerApi.class);
        if (iDevListApi != null && iDevPayServerApi != null) {
            Contact obtainDevInfoWithDevId = iDevListApi.obtainDevInfoWithDevId(this.contact.contactId);
            if (obtainDevInfoWithDevId != null) {
                this.isSupportCloudPlayback = CloudPermissionUtils.INSTANCE.isCloudPermissionBought(obtainDevInfoWithDevId) && iDevPayServerApi.devSupportVas(obtainDevInfoWithDevId.contactId);
            }
        }
    }

    private static void onCloudStatusChanged(int i, CloudStatus cloudStatus) {
    }

    /**
     * Returns false without starting anything when the id is not a T device or no device info is
     * found; in AP mode the info comes from the AP-mode API instead of the device list. The full
     * Contact is passed in the intent so the activity does not look it up again.
     */
    public static boolean startIotPlaybackActivity(@NonNull Context context, String str, boolean z, int i, boolean z2, long j) {
        LogUtil.i(TAG, "startIotPlaybackActivity(..), context = " + context + ", deviceId = " + str + ", needCloudPlayback = " + z + ", status = " + i + ", showWeb = " + z2);
        if (!TDeviceChecker.INSTANCE.isTDevice(str)) {
            LogUtil.i(TAG, "startIotPlaybackActivity(..), this deviceId is not T device");
            return false;
        }
        IApModeApi iApModeApi = ApiRouter.getInstance().getApi(IApModeApi.class);
        Contact obtainDevInfoWithDevId = iApModeApi.isApMode() ? iApModeApi.obtainDevInfoWithDevId(str) : ApiRouter.getInstance().getApi(IDevListApi.class).obtainDevInfoWithDevId(str);
        if (obtainDevInfoWithDevId == null) {
            LogUtil.i(TAG, "startIotPlaybackActivity(..), can't find out the device info for this deviceId");
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_CONTACT, obtainDevInfoWithDevId);
        intent.putExtra(KEY_NEED_CLOUD_PLAYBACK, z);
        intent.putExtra(KEY_CLOUD_STORAGE_STATUS, i);
        intent.putExtra("key_show_web_entrance", z2);
        intent.putExtra(KEY_SDCARD_START_TIME, j);
        intent.setClass(context, IotVideoPlaybackActivity.class);
        // Starting an activity from a non-Activity context needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Confirming the notice closes the dialog and then the whole playback screen.
     */
    private void showCancelPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog.Builder(this).setCancelable(true).setMessage(getString(R.string.AA2296)).setPositiveButton(getString(R.string.i_get_it)).build();
        dialog.setOnConfirmListener(() -> onCancelPermissionConfirmed(dialog));
        dialog.show();
    }

    /**
     * The bottom dot is shown and the top badge hidden before the animation; posting to the view
     * delays playDownloadAnim until after layout so getX and getY return real positions.
     */
    private void showDownloadAnim() {
        this.ivRedPointBottom.setVisibility(0);
        this.tvRedPointTop.setVisibility(4);
        this.ivRedPointBottom.post(new Runnable() {
            @Override
            public final void run() {
                IotVideoPlaybackActivity.this.playDownloadAnim();
            }
        });
    }

    /**
     * Only the native cloud fragment supports refreshStatus; with the web fragment or none this
     * does nothing.
     */
    private void refreshStatus() {
        Fragment fragment = this.cloudPlaybackFragment;
        if (fragment != null && (fragment instanceof IotCloudPlaybackFragment)) {
            ((IotCloudPlaybackFragment) fragment).refreshStatus(this.contact);
        }
    }

    /**
     * Creates the first fragment unconditionally and, unlike changeFragment, hides nothing, so it
     * must run once before any fragment is in the container.
     */
    private void startFirstFragment(boolean z) {
        Bundle initBundle = initBundle(z);
        if (z) {
            Fragment fragment = null;
            if (this.showWebEntrance) {
                fragment = WebViewFragment.Companion.newInstance(UrlProvider.getCloudPlaybackUrl(), this.contact.contactId, null, null, "cloud_playback_new_comer", null, false, "");
            } else {
                fragment = IotCloudPlaybackFragment.newInstance(initBundle, this);
            }
            this.cloudPlaybackFragment = fragment;
            startFragment(fragment, R.id.fl_body);
            Fragment fragment2 = this.cloudPlaybackFragment;
            if (fragment2 instanceof IotCloudPlaybackFragment) {
                ((IotCloudPlaybackFragment) fragment2).setOperationData(this.operationData);
                return;
            }
            return;
        }
        IotSDCardPlaybackFragment newInstance = IotSDCardPlaybackFragment.newInstance(initBundle);
        this.sdCardPlaybackFragment = newInstance;
        newInstance.setCallBack(this);
        startFragment(this.sdCardPlaybackFragment, R.id.fl_body);
        this.sdCardPlaybackFragment.setOperationData(this.operationData);
    }

    @Override
    public int getActivityCode() {
        return 32;
    }

    /**
     * Finishes on a missing contact; later hooks check the same field and skip their work. A cloud
     * status request is made only when none is stored yet for this device. The SD start time
     * defaults to 0.
     */
    @Override
    public void getIntentInfo() {
        this.contact = (Contact) getSerializableExtra("put_contact");
        if (this.contact == null) {
            LogUtil.e(TAG, "getIntentInfo failure:contact is null");
            finish();
            return;
        }
        this.showWebEntrance = getBooleanExtra("key_show_web_entrance");
        setMDeviceId(this.contact.contactId);
        setTencentId(this.contact.tencentId);
        if (CloudSettingsStore.getInstance().getCloudStatus(this.contact.contactId) == null) {
            CloudStatusManager.getInstance().requestCloudStatus(this.contact.contactId);
        }
        this.sdStartPlayTime = intent.getLongExtra(KEY_SDCARD_START_TIME, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iot_videoplayback;
    }

    /**
     * Still returns a presenter after finish() so the base class always gets a non-null value.
     */
    @Override
    public PlaybackPresenter getPresenter() {
        if (this.contact == null) {
            finish();
        }
        return new PlaybackPresenter(new PlaybackRepository());
    }

    /**
     * The callback may arrive before or after the fragments are created; onOperationDataLoaded
     * covers both cases by storing the data and pushing it to existing fragments.
     */
    @Override
    public void initData() {
        Contact contact = this.contact;
        if (contact != null) {
            this.presenter.loadOperationData(contact.contactId, data -> onOperationDataLoaded(data));
        }
    }

    @Override
    public void initListener() {
        if (this.contact == null) {
            return;
        }
        this.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IotVideoPlaybackActivity.this.onBackClick(view);
            }
        });
        this.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IotVideoPlaybackActivity.this.onDownloadClick(view);
            }
        });
        this.selectedTitle.setOnSelectListener(i -> onPlaybackTypeSelected(i));
    }

    /**
     * Order matters: cloud support must be known before setSupportCloud and before choosing the
     * first fragment. The download service is started only when cloud playback is supported. In
     * T-device mode SD is forced and the stored mode is not used.
     */
    @Override
    public void initView() {
        if (this.contact == null) {
            finish();
            return;
        }
        this.rlTitle = (RelativeLayout) $(R.id.rl_title);
        this.imgBack = (ImageView) $(R.id.img_back);
        this.imgDownload = (ImageView) $(R.id.img_download);
        this.tvRedPointTop = (TextView) $(R.id.tv_red_point);
        this.ivRedPointBottom = (ImageView) $(R.id.iv_red_point_bottom);
        this.selectedTitle = (SelectPlaybackTitle) $(R.id.select_title);
        this.selectedTitle.setIsTDevice(true);
        initSupportCloud();
        if (this.isSupportCloudPlayback) {
            startService(new Intent(this, PlaybackDownloadService.class));
        }
        this.scanPlayBackType = PlaybackModeStore.getInstance().getPlayBackType(this.contact.contactId);
        this.selectedTitle.setSupportCloud(this.isSupportCloudPlayback);
        LogUtil.i(TAG, "scanPlayBackType:" + this.scanPlayBackType + "; isSupportCloudPlayback:" + this.isSupportCloudPlayback);
        if (TDeviceUtils.isTDeviceMode()) {
            startFirstFragment(false);
            this.selectedTitle.setSelectMode(2);
            differentUi(false);
            return;
        }
        initFragment();
    }

    private void onCancelPermissionConfirmed(ConfirmDialog dialog) {
        dialog.dismiss();
        finish();
    }

    // Moves the red point from the bottom download entry to the title bar badge
    private void playDownloadAnim() {
        // Target x is the screen width minus 15dp; the deltas are taken from the dot's current
        // position. Example: a 1080px wide screen at density 3 gives 1080 - 45 = 1035, so a dot at
        // x 500 moves 535px right and vertically up to the badge's y.
        float x = this.ivRedPointBottom.getX();
        final float y = this.ivRedPointBottom.getY();
        float targetX = DensityUtil.getScreenWidth(AppContextHolder.getAppContext()) - DensityUtil.dip2px(AppContextHolder.getAppContext(), 15);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, targetX - x, 0.0f, this.tvRedPointTop.getY() - y);
        translateAnimation.setDuration(500);
        translateAnimation.setFillBefore(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The dot is hidden and the badge shows the fixed text 1, not a running count.
                IotVideoPlaybackActivity.this.ivRedPointBottom.setVisibility(8);
                IotVideoPlaybackActivity.this.tvRedPointTop.setVisibility(0);
                IotVideoPlaybackActivity.this.tvRedPointTop.setText(String.valueOf(1));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.ivRedPointBottom.startAnimation(translateAnimation);
    }

    /**
     * The field is kept so fragments created after this point get the data in startFirstFragment
     * or changeFragment.
     */
    private void onOperationDataLoaded(PlaybackOperationData operationData) {
        this.operationData = operationData;
        Fragment fragment = this.cloudPlaybackFragment;
        if (fragment != null && (fragment instanceof IotCloudPlaybackFragment)) {
            ((IotCloudPlaybackFragment) fragment).setOperationData(operationData);
        }
        IotSDCardPlaybackFragment iotSDCardPlaybackFragment = this.sdCardPlaybackFragment;
        if (iotSDCardPlaybackFragment != null) {
            iotSDCardPlaybackFragment.setOperationData(operationData);
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        IotSDCardPlaybackFragment iotSDCardPlaybackFragment = this.sdCardPlaybackFragment;
        if (iotSDCardPlaybackFragment != null) {
            iotSDCardPlaybackFragment.onActivityComeBackClick();
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDownloadClick(View view) {
        startActivity(PlayBackDownloadListActivity.class);
        // Opening the download list hides the badge set by the download animation.
        this.tvRedPointTop.setVisibility(4);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Saves the choice per device so the next launch opens the same tab; 1 selects cloud and any
     * other value selects SD, for both the fragment and the download button.
     */
    private void onPlaybackTypeSelected(int i) {
        this.scanPlayBackType = i;
        PlaybackModeStore.getInstance().savePlayBackType(this.contact.contactId, this.scanPlayBackType);
        changeFragment(i == 1);
        differentUi(i == 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IotSDCardPlaybackFragment iotSDCardPlaybackFragment = this.sdCardPlaybackFragment;
        if (iotSDCardPlaybackFragment != null) {
            iotSDCardPlaybackFragment.onActivityComeBackClick();
        }
    }

    @Override
    public void onChangeFragment() {
        changeFragment(true);
        this.scanPlayBackType = 1;
        PlaybackModeStore.getInstance().savePlayBackType(this.contact.contactId, this.scanPlayBackType);
        this.selectedTitle.setSelectMode(1);
        differentUi(true);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.contact == null) {
            return;
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Orientation 2 is landscape: the title bar is hidden and the fullscreen flag 1024 is set.
        if (configuration.orientation == 2) {
            this.rlTitle.setVisibility(8);
            getWindow().setFlags(1024, 1024);
            return;
        }
        this.rlTitle.setVisibility(0);
        // -1025 is the bitwise complement of 1024, so this clears only the flag set in landscape
        // and keeps the others.
        attributes.flags &= -1025;
        getWindow().setAttributes(attributes);
        getWindow().clearFlags(512);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getIntentInfo has already finished the activity when the contact is missing, so no
        // receiver or listener is registered then.
        if (this.contact == null) {
            return;
        }
        WindowUtils.setFullScreen(getWindow());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("iot_check_device_cloud");
        intentFilter.addAction("refresh_setting_cloud");
        intentFilter.addAction("iot_device_unbind_owner");
        // The receiver is registered on the application context together with this activity's
        // lifecycle.
        RegisterReceiverUtils.INSTANCE.register(getApplicationContext(), this.receiver, intentFilter, true, getLifecycle());
        this.hasRegisteredReceiver = true;
        TDeviceManager.INSTANCE.register(this);
    }

    @Override
    public void onDestroy() {
        if (this.hasRegisteredReceiver) {
            this.hasRegisteredReceiver = false;
        }
        // Pairs with the register call in onCreate.
        TDeviceManager.INSTANCE.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDownload() {
        showDownloadAnim();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.contact == null) {
            LogUtil.e(TAG, "onNewIntent failure:contact is null");
            finish();
            return;
        }
        // The new intent is stored before reading extras. Fragments are not rebuilt; only the
        // cloud fragment's status is refreshed with the new contact.
        setIntent(intent);
        this.contact = (Contact) getSerializableExtra("put_contact");
        this.showWebEntrance = getBooleanExtra("key_show_web_entrance");
        this.sdStartPlayTime = intent.getLongExtra(KEY_SDCARD_START_TIME, 0);
        refreshStatus();
    }

    @Override
    public void onPermissionUpdated(@NonNull DevPermissionUpdateEvent devPermissionUpdateEvent) {
        LogUtil.i(TAG, "onPermissionUpdated:" + devPermissionUpdateEvent + ",currentDevice:" + this.contact.contactId);
        // The event's device id is turned into a string to compare with contactId; events for
        // other devices are ignored.
        if (TextUtils.equals(this.contact.contactId, String.valueOf(devPermissionUpdateEvent.deviceId))) {
            IDevListApi iDevListApi = ApiRouter.getInstance().getApi(IDevListApi.class);
            if (iDevListApi != null) {
                Contact obtainDevInfoWithDevId = iDevListApi.obtainDevInfoWithDevId(this.contact.contactId);
                if (obtainDevInfoWithDevId != null) {
                    CloudPermissionUtils cloudPermissionUtils = CloudPermissionUtils.INSTANCE;
                    LogUtil.i(TAG, "contact has buy cloud permission:" + cloudPermissionUtils.isCloudPermissionBought(obtainDevInfoWithDevId));
                    // Only losing the cloud permission triggers the dialog, which then closes the
                    // screen.
                    if (!cloudPermissionUtils.isCloudPermissionBought(obtainDevInfoWithDevId)) {
                        showCancelPermissionDialog();
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveUnboundEvent(@NonNull String str, @NonNull String str2) {
        LogUtil.i(TAG, "onReceiveUnboundEvent(..), masterNickname = " + str + ", deviceId = " + str2);
        // Whether this activity is on top decides the outcome for a matching device: off top it
        // just finishes, on top the unbound handling is passed to TMessageManager with this
        // activity.
        boolean z = ActivityStack.getTopActivity() instanceof IotVideoPlaybackActivity;
        if (str2.equals(this.contact.contactId)) {
            if (!z) {
                finish();
            } else {
                TMessageManager.INSTANCE.handleUnbound(this);
            }
        }
    }
}
