/*
 * Hosts a device's playback screen with a local tab and, when allowed, a cloud tab, reading the
 * device contact and display flags from the launching intent in onCreate. onCreate gets the local
 * fragment from the playback component API, picks one of three kinds of cloud fragment, and adds
 * only the tab chosen at start. changeFragment adds the other tab on first switch, swaps
 * visibility and stores the last-viewed tab per device. The view model's player layout type
 * controls the tab bar and spacer views, and rotation and back presses are routed through it. A
 * broadcast receiver can close the page or warn that the device was removed.
 */
package com.landalia.playback.gdevice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.landalia.api_backstage_task.api.AppUpdateUtilsApi;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi;
import com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment;
import com.landalia.compo_impl_monitor_playback.vm.PlayerLayoutTypeBean;
import com.landalia.contact.Contact;
import com.landalia.impl_monitor.entity.ChildVMManagerVM;
import com.landalia.impl_webview.ui.fragment.WebViewFragment;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.playback.SelectPlaybackTitle;
import com.landalia.playback.cloud_smart_guard.PlayBackDownloadListActivity;
import com.landalia.playback.cloud_smart_guard.PlaybackDownloadService;
import com.landalia.playback.gdevice.cloud.CloudPlayBackFragment;
import com.landalia.widget_cloud_player.CloudPlayerLayoutType;
import com.landalia.widget_common.immersive._ActivityKt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.impl_main.R;

import java.util.Arrays;
import java.util.List;

import app.vas.VasGetInfoUtils;

import app.dialog2.TextDialog;

import playback.PlaybackSettings;

import logging.Logger2;

import app.componentlocator.ServiceLocator;

/**
 * 回放页面，包含本地、云回放两个tab
 */
public class PlayBackListActivity extends BaseActivity implements IPlaybackCompoApi.PlaybackCloudCallback {

    private static final String TAG = "VasPlayBackListActivity";
    private Context context;
    private SelectPlaybackTitle playbackTitle;
    private LocalPlaybackFragment localPlaybackFragment;
    /**
     * Typed as Fragment because it may be a web view fragment, a CloudPlayBackFragment or one
     * supplied by the playback API; stays null when the cloud tab is not offered.
     */
    private Fragment cloudPlayBackFragment;
    private ImageView tvDownloadList;
    private Contact contact;
    private LinearLayout llPlaybackTab;
    private View v_status;
    private View v_navigator;
    private PlayBackListVM viewModel;
    private ChildVMManagerVM childVMManagerVM;

    /**
     * Read from the intent; needed but not enough for the cloud tab, see isShowCloud.
     */
    private boolean isShowCloudPlayback;
    /**
     * When true, the cloud tab is opened first whatever tab was stored last.
     */
    private boolean directShowCloud;

    private boolean isRegFilter = false;

    /**
     * Set to backAction at the end of onCreate and invoked when the password dialog is confirmed.
     */
    private PwdErrorClickListener pwdErrorClickListener;

    private int scanPlaybackType = 0;
    private ImageView ivRedPointTop;
    private ImageView ivRedPointBottom;

    /**
     * Together with a non-empty debug web server URL, makes the cloud tab a web page instead of a
     * player.
     */
    private boolean showWeb;

    int connectType;

    /**
     * Kept so showDeleteDialog can skip building a second dialog while one is showing.
     */
    TextDialog deleteDialog;

    /**
     * These static accessors let the anonymous listeners and the receiver reach private state
     * through an activity instance.
     */
    public static Contact contactOf(PlayBackListActivity playBackListActivity) {
        return playBackListActivity.contact;
    }

    public static ImageView getRedPointBottom(PlayBackListActivity playBackListActivity) {
        return playBackListActivity.ivRedPointBottom;
    }

    public static ImageView getRedPointTop(PlayBackListActivity playBackListActivity) {
        return playBackListActivity.ivRedPointTop;
    }

    public static PlayBackListActivity.PwdErrorClickListener getPwdErrorClickListener(PlayBackListActivity playBackListActivity) {
        return playBackListActivity.pwdErrorClickListener;
    }

    public static void goBack(PlayBackListActivity playBackListActivity) {
        playBackListActivity.backAction();
    }

    private void backAction() {
        Logger2.debug(TAG, "backAction");
        finish();
    }

    /**
     * Matches by exact class name, so a fragment restored by the fragment manager counts as added
     * even when it is not the instance held in this activity's fields.
     */
    private boolean haveAddFragment(Class fragmentClass) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            String name = fragment.getClass().getName();
            if (name.equals(fragmentClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registered in regFilter. The delete warning appears only when the broadcast's deviceID
     * equals this page's real contact ID, so a different device's ID or an empty one is ignored.
     */
    BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("com.prinodex.FINISH_PLAYBACKLIST")) {
                // Skips goBack when the page is already closing, so a repeated broadcast does not
                // finish it again.
                if (!PlayBackListActivity.this.isFinishing()) {
                    goBack(PlayBackListActivity.this);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_DELETE_VISITOR")) {
                String deviceID = intent.getStringExtra("deviceID");
                if (!TextUtils.isEmpty(deviceID)) {
                    Contact contact = PlayBackListActivity.contactOf(PlayBackListActivity.this);
                    if (deviceID.equals(contact.getRealContactID())) {
                        showDeleteDialog();
                    }
                }
            }
        }
    };

    private void initView() {
        tvDownloadList = findViewById(R.id.Bp);
        ivRedPointTop = findViewById(R.id.D8);
        ivRedPointBottom = findViewById(R.id.C8);
        playbackTitle = findViewById(R.id.df);
        llPlaybackTab = findViewById(R.id.ff);
        v_status = findViewById(R.id.Qu);
        v_navigator = findViewById(R.id.Nu);
        tvDownloadList.setOnClickListener(new View.OnClickListener() {
            /**
             * 点击云回放下载图标 先暂停视频 进入下载列表
             */
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only the in-app player can be paused here; other cloud fragment kinds are just
                // left behind.
                Fragment cloudPlayBackFragment = PlayBackListActivity.getCloudPlayBackFragment(PlayBackListActivity.this);
                if (cloudPlayBackFragment != null && cloudPlayBackFragment instanceof CloudPlayBackFragment) {
                    ((CloudPlayBackFragment) cloudPlayBackFragment).pausePlay();
                }
                PlayBackListActivity.this.startActivity(new Intent(PlayBackListActivity.this, PlayBackDownloadListActivity.class));
                // Hides the top red dot that showDownloadAnim or the cloud fragment's listener
                // made visible.
                PlayBackListActivity.getRedPointTop(PlayBackListActivity.this).setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.G).setOnClickListener(v -> {
            backAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Runs after onCreate has read contact, so isShowCloud sees the real device. The
        // selector's index 1 means cloud, and any other index means local.
        playbackTitle.setExpanded(isShowCloud());
        playbackTitle.setOnSelectListener(index -> changeFragment(index == 1));
    }

    /**
     * All conditions must hold: the intent flag, cloud playback enabled for the contact, and
     * either an add type other than 2 or permission management started with permission 5 granted.
     * Example: add type 2 with permission management off gives false even when the intent flag is
     * true.
     */
    private boolean isShowCloud() {
        if (contact == null) return false;
        Logger2.info(TAG, "isShowCloudPlayback:" + isShowCloudPlayback + ",isGUseCloudPlayback:" + VasGetInfoUtils.isUseCloudPlayback(contact));
        return isShowCloudPlayback && VasGetInfoUtils.isUseCloudPlayback(contact)
                && (contact.getAddType() !=2||( contact.isStartPermissionManage() && contact.hasPermission(5)));
    }

    public static Fragment getCloudPlayBackFragment(PlayBackListActivity playBackListActivity) {
        return playBackListActivity.cloudPlayBackFragment;
    }

    /**
     * Pauses the in-app cloud player before leaving it. The fragment not yet in the container is
     * added here, since onCreate adds only the starting one. One fragment is then hidden and the
     * other shown in the same transaction. The stored tab is 0 for cloud and 1 for local, and
     * onCreate reads it to choose the next start tab.
     */
    public void changeFragment(boolean isCheck) {
        if (!isCheck) {
            if (cloudPlayBackFragment != null && cloudPlayBackFragment instanceof CloudPlayBackFragment) {
                ((CloudPlayBackFragment) cloudPlayBackFragment).pausePlay();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both checks are needed: isAdded covers this instance, and haveAddFragment covers a
        // same-class fragment already in the manager.
        if (cloudPlayBackFragment != null && !cloudPlayBackFragment.isAdded() && !haveAddFragment(CloudPlayBackFragment.class))
            transaction.add(R.id.k6, cloudPlayBackFragment);
        if (localPlaybackFragment != null && !localPlaybackFragment.isAdded() && !haveAddFragment(LocalPlaybackFragment.class))
            transaction.add(R.id.k6, localPlaybackFragment);
        if (isCheck) {
            tvDownloadList.setVisibility(View.VISIBLE);
            transaction.hide(localPlaybackFragment).show(cloudPlayBackFragment);
            if (contact != null)
                PlaybackSettings.getInstance().setLastScanPlaybackType(contact.contactId, 0);
        } else {
            Logger2.info(TAG, "changeFragment isCheck == false");
            tvDownloadList.setVisibility(View.INVISIBLE);
            transaction.hide(cloudPlayBackFragment).show(localPlaybackFragment);
            if (contact != null)
                PlaybackSettings.getInstance().setLastScanPlaybackType(contact.contactId, 1);

        }
        transaction.commit();


    }

    /**
     * While a fragment listener is set, every key event goes to it and super is skipped, so
     * onKeyDown and the default back handling are not reached.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {

        if (listener != null) {
            listener.onFragmentKeyEvent(keyEvent);
            return false;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public int getActivityCode() {
        return 32;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14 re-checks write-storage permission and closes the page when it is still
        // denied. Request 20 is forwarded to the app-update service when one is registered.
        if (14 == requestCode) {
            boolean checkStoragePermission = PermissionUtils.hasWriteStoragePermissionActivity(this);
            if (checkStoragePermission == false) {
                backAction();
            }
        } else if (20 == requestCode) {
            AppUpdateUtilsApi appUpdateUtilsApi = ServiceLocator.getInstance().getService(AppUpdateUtilsApi.class);
            if (appUpdateUtilsApi != null) {
                appUpdateUtilsApi.onSettingPermissionResult(this);
            }
        }
    }

    /**
     * Back first undoes the current display: landscape is forced back to portrait, portrait full
     * screen is exited, and otherwise the page closes.
     */
    @Override
    public void onBackPressed() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (viewModel.isVerticalFullScreen()) {
                viewModel.exitVerticalFullScreen();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Turns the new orientation into a layout type for the view model. Going landscape keeps the
     * current type only when it is a portrait type, and null otherwise; e.g. PORTRAIT_FULL_SCREEN
     * becomes (PORTRAIT_FULL_SCREEN, LANDSCAPE_FULL_SCREEN). Going portrait asks for the bean's
     * last portrait type, or PORTRAIT_NORMAL when no bean exists yet.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        //修改状态栏的显示
        boolean isPortrait = !isLandscape;
        // Both flags passed to setImmersiveWindow are true in portrait and false in landscape.
        _ActivityKt.setImmersiveWindow(this, isPortrait, isPortrait);
        PlayerLayoutTypeBean current = viewModel.getPlayerLayoutTypeBean().getValue();
        List<CloudPlayerLayoutType> portraitTypes = Arrays.asList(CloudPlayerLayoutType.PORTRAIT_NORMAL, CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN);

        if (isLandscape) {
            boolean validPortrait = false;
            if (current != null)
                validPortrait = portraitTypes.contains(current.getCurrent());
            viewModel.changePlayerLayoutType(new PlayerLayoutTypeBean(validPortrait ? current.getCurrent() : null, CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN));
        } else {
            CloudPlayerLayoutType requestPortraitType = CloudPlayerLayoutType.PORTRAIT_NORMAL;
            if (current != null)
                requestPortraitType = current.getLastPortrait();
            viewModel.changePlayerLayoutType(new PlayerLayoutTypeBean(requestPortraitType, null));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_play_back_list);
        isShowCloudPlayback = getIntent().getBooleanExtra("isShowCloudPlayback", false);
        directShowCloud = getIntent().getBooleanExtra("directShowCloud", false);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        showWeb = getIntent().getBooleanExtra("showWebEntrance", false);
        connectType = getIntent().getIntExtra("connectType", 0);
        // Nothing below can work without a contact, so the page closes and returns before the view
        // model is created.
        if (contact == null) {
            Logger2.info(TAG, "contact为空，请检查参数是否正确");
            backAction();
            return;
        }
        viewModel = new ViewModelProvider(this).get(PlayBackListVM.class);
        childVMManagerVM = new ViewModelProvider(this).get(ChildVMManagerVM.class);
        childVMManagerVM.register(viewModel, this);
        // PORTRAIT_NORMAL shows the tab bar, status view and navigator view; both full-screen
        // types hide all three.
        viewModel.getPlayerLayoutType().observe(this, playerLayoutType -> {
            Logger2.info(TAG, "onLayoutTypeChange(" + playerLayoutType + ")");

            switch (playerLayoutType) {
                case PORTRAIT_NORMAL:
                    llPlaybackTab.setVisibility(View.VISIBLE);
                    v_status.setVisibility(View.VISIBLE);
                    v_navigator.setVisibility(View.VISIBLE);
                    break;
                case PORTRAIT_FULL_SCREEN:
                    llPlaybackTab.setVisibility(View.GONE);
                    v_status.setVisibility(View.GONE);
                    v_navigator.setVisibility(View.GONE);
                    break;
                case LANDSCAPE_FULL_SCREEN:
                    llPlaybackTab.setVisibility(View.GONE);
                    v_status.setVisibility(View.GONE);
                    v_navigator.setVisibility(View.GONE);
                    break;
            }

        });

        initView();

        // 0 means cloud was last viewed for this device, as written by changeFragment.
        int lastScanPlaybackType = PlaybackSettings.getInstance().getLastScanPlaybackType(contact.contactId);
        // Add type 2 with password "0" shows a dialog. Its confirm button closes the page through
        // pwdErrorClickListener, which is set at the end of this method before any click can
        // happen.
        if (contact.getAddType() == 2 && "0".equals(contact.getPassword())) {
            showUnUseDialog();
        }
        regFilter();

        IPlaybackCompoApi playbackApi = ServiceLocator.getInstance().getService(IPlaybackCompoApi.class);

        if (localPlaybackFragment == null) {
            localPlaybackFragment = (LocalPlaybackFragment) playbackApi.getPlaybackFragment(
                    contact.getRealContactID(), PlayBackListActivity.this
            );
        }
        // After recreation the manager puts old fragments back into container k6. They are removed
        // synchronously with commitNow so the fresh instances built below are the only ones there,
        // and haveAddFragment cannot mistake a restored copy for them.
        if (savedInstanceState != null) {
            FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.k6) {
                    cleanup.remove(restored);
                }
            }
            cleanup.commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The download service is started only when the cloud tab is offered.
        if (isShowCloud()) {
            startService(new Intent(PlayBackListActivity.this, PlaybackDownloadService.class));

            if (cloudPlayBackFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("put_contact", contact);
                // An offline device, a direct request or cloud viewed last each mark the cloud
                // fragment with iot_playback_type; the same test below picks the start tab.
                if (contact.onLineState == 0 || directShowCloud || lastScanPlaybackType == 0) {
                    bundle.putBoolean("iot_playback_type", true);
                }
                String webServerUrl = null;
                IDebugApi debugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
                if (debugApi != null) {
                    webServerUrl = debugApi.getWebServerUrl().getServiceUrl();
                }
                // Shows a web page only when it is requested and the debug service returns a
                // non-empty URL. Otherwise contacts without gSupportSaasCloud get the in-app
                // player, and others get the fragment from the playback API, whose callback runs
                // the download animation and returns null as its result.
                if (showWeb && !TextUtils.isEmpty(webServerUrl)) {
                    cloudPlayBackFragment = WebViewFragment.Companion.newInstance(
                            webServerUrl,
                            contact.contactId,
                            null,
                            null,
                            "云回放点击进入云服务的特权页",
                            null,
                            null);
                } else {
                    if (!contact.gSupportSaasCloud) {
                        cloudPlayBackFragment = new CloudPlayBackFragment();
                    } else {
                        cloudPlayBackFragment = playbackApi.getCloudPlaybackFragment(
                                contact.contactId,
                                () -> {
                                    showDownloadAnim();
                                    return null;
                                }
                        );
                    }
                }
                // Only the in-app player gets the red-dot listener and the contact.
                if (cloudPlayBackFragment instanceof CloudPlayBackFragment) {
                    ((CloudPlayBackFragment) cloudPlayBackFragment).setOnCloudPlaybackListener(() -> ivRedPointTop.setVisibility(View.VISIBLE));
                    ((CloudPlayBackFragment) cloudPlayBackFragment).setContact(contact);
                }
            }
            // Select mode 1 is the cloud tab with the download icon shown; mode 2 is local with
            // the icon kept INVISIBLE. Only the starting fragment is added, and changeFragment
            // adds the other later.
            if (contact.onLineState == 0 || directShowCloud || lastScanPlaybackType == 0) {
                playbackTitle.setSelectMode(1);
                tvDownloadList.setVisibility(View.VISIBLE);
                transaction.add(R.id.k6, cloudPlayBackFragment).show(cloudPlayBackFragment).commit();
            } else {
                tvDownloadList.setVisibility(View.INVISIBLE);
                playbackTitle.setSelectMode(2);
                transaction.add(R.id.k6, localPlaybackFragment).show(localPlaybackFragment).commit();
            }

        } else {
            tvDownloadList.setVisibility(View.INVISIBLE);
            playbackTitle.setSelectMode(2);
            transaction.add(R.id.k6, localPlaybackFragment).show(localPlaybackFragment).commit();
        }
        // This makes confirming the password dialog close the page.
        setClickListener(() -> backAction());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegFilter) {
            isRegFilter = false;
        }
    }

    /**
     * Back key-down goes through onBackPressed, so it rotates to portrait or exits full screen
     * before the page closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Closes the page if it resumes without a contact.
        if (contact == null) backAction();
    }

    /**
     * 切换至云回放
     */
    public void onToCloudPlayback() {
        // Updates the title selection and the shown fragment together.
        playbackTitle.setSelectMode(1);
        changeFragment(true);
    }

    /**
     * Listens for the close and device-removed actions handled by playbackReceiver. The receiver
     * is registered on the application context, with the activity's lifecycle passed to the
     * helper.
     */
    public void regFilter() {
        isRegFilter = true;
        IntentFilter intentFilter = new IntentFilter();
        // 定义意图过滤器
        intentFilter.addAction("com.prinodex.FINISH_PLAYBACKLIST");
        intentFilter.addAction("com.prinodex.RET_DELETE_VISITOR");
        // 注册意图接受器
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(
                getApplicationContext(),
                playbackReceiver,
                intentFilter,
                true,
                getLifecycle()
        );

    }

    /**
     * A fragment that sets this receives every key event the activity dispatches; passing null
     * restores normal key handling.
     */
    public interface FragmentKeyEventListener {
        public boolean onFragmentKeyEvent(KeyEvent event);
    }

    private FragmentKeyEventListener listener;

    public void setFragmentKeyEventListener(FragmentKeyEventListener listener1) {
        listener = listener1;
    }


    public interface PwdErrorClickListener {
        public void onPwdErrorClick();
    }

    public void setClickListener(PwdErrorClickListener pwdErrorClickListener) {
        this.pwdErrorClickListener = pwdErrorClickListener;
    }

    /**
     * Shows the bottom dot, then slides it onto the top dot over 500 ms. The offset is the
     * difference in positions; e.g. bottom at (100, 800) and top at (300, 50) gives a move of
     * (200, -750). post defers reading positions until after the visibility change. When the slide
     * ends, the bottom dot is removed and the top one is shown.
     */
    private void showDownloadAnim() {
        ivRedPointBottom.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the top dot's place, so its position can still serve as
        // the slide target.
        ivRedPointTop.setVisibility(View.INVISIBLE);
        ivRedPointBottom.post(() -> {
            float lostX = ivRedPointBottom.getX();
            float lostY = ivRedPointBottom.getY();

            float endX = ivRedPointTop.getX();
            float endY = ivRedPointTop.getY();
            Animation animation = new TranslateAnimation(0, endX - lostX, 0, endY - lostY);
            animation.setDuration(500);
            animation.setFillBefore(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    PlayBackListActivity.getRedPointBottom(PlayBackListActivity.this).setVisibility(View.GONE);
                    PlayBackListActivity.getRedPointTop(PlayBackListActivity.this).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ivRedPointBottom.startAnimation(animation);
        });
    }


    private void showUnUseDialog() {
        TextDialog textDialog = new TextDialog(this);
        textDialog.setMessage(getResources().getString(com.landalia.res_shared.R.string.Ep));
        textDialog.setMessageGravity(Gravity.CENTER);
        textDialog.setConfirmText(getResources().getString(com.landalia.res_shared.R.string.Cn));
        textDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (textDialog != null) {
                    textDialog.dismiss();
                }
                PlayBackListActivity.PwdErrorClickListener pwdErrorClickListener = PlayBackListActivity.getPwdErrorClickListener(PlayBackListActivity.this);
                if (pwdErrorClickListener != null) {
                    pwdErrorClickListener.onPwdErrorClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        textDialog.show();
    }

    /**
     * Confirming closes the page; repeated broadcasts do not stack dialogs because of the
     * isShowing check.
     */
    public void showDeleteDialog() {
        Logger2.info(TAG, "showDeleteDialog");
        if (deleteDialog != null && deleteDialog.isShowing()) return;
        deleteDialog = new TextDialog(context);
        deleteDialog.setMessage(context.getResources().getString(com.landalia.res_shared.R.string.C0));
        deleteDialog.setMessageGravity(Gravity.CENTER);
        deleteDialog.setConfirmText(context.getResources().getString(com.landalia.res_shared.R.string.Cn));
        deleteDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                PlayBackListActivity.goBack(PlayBackListActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        deleteDialog.show();
    }

}
