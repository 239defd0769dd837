/*
 * Runs the screen for a device call, either incoming (ringing, with accept and hang-up buttons) or
 * outgoing (hang-up only), and hands off to VideoActivity once the call player is ready. onCreate
 * reads the intent, builds the views, creates a CallMonitorPlayer and then checks camera
 * permission. An outgoing call calls reset() on the player once permission is settled, while an
 * incoming call waits for the accept button to do the same. A READY status detaches the listeners,
 * stores the player in PlayerHolder and opens VideoActivity. STOP, player errors, back, hang-up
 * and onStop all lead to reject(), and the isReject and mIsJumpingToVideoActivity flags keep that
 * teardown from running twice or after a hand-off.
 */
package com.landalia.impl_monitor.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.toast.Toaster;
import app.componentlocator.ServiceLocator;
import app.contactsource.ContactProviderFactory;
import app.numparse.NumberParser;
import app.app.AppBuildInfo;
import app.player2.MonitorPlayer;
import app.player2.MonitorStatusListener;
import app.player2.PlayerErrorInfo;
import app.player2.PlayerErrorListener;
import app.utils.StatusBarTint;
import app.utils.WindowUtils;
import activitytracker.ActivityTracker;
import monitor.control.PlayerHolder;
import bell.BellManager;

import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_monitor.constants.MonitorConstants;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_user_center.IUserSettingApi;
import com.landalia.contact.Contact;
import com.landalia.image.header_view.MonitorScreenshotView;
import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.player.MonitorDataResource;
import com.landalia.impl_monitor.player.gplayer.CallMonitorPlayer;
import com.landalia.impl_monitor.utils.ScreenshotUtils;
import com.landalia.impl_monitor.utils.PlayerUtils;
import com.landalia.lib_base_architecture.trash.base.BaseCoreActivity;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.widget_dots_loading_view.DotsLoadingView;

import java.util.HashMap;

import player.MonitorPlayerManager;

import text.StringFormatter;

import logging.Logger2;

public class CallActivity extends BaseCoreActivity {
    private static final String TAG = "CallActivity";
    private static final String ARGUMENT_DEVICE_ID = "deviceId";
    private static final String ARGUMENT_IS_OUT_CALL = "isOutCall";
    private static final String ARGUMENT_CHANNEL_ID = "channelId";
    /**
     * Only results carrying this code are handled by mPermissionCombinedResult; results with any
     * other code are ignored.
     */
    private static final int REQUEST_CAMERA_PERMISSION_ID = 1;

    private ImageView mBackBtn;
    private TextView mTopText;
    private Button mHangupBtn;
    private Button mAcceptBtn;
    private MonitorScreenshotView mHeaderImg;
    private DotsLoadingView mDotsView;

    private Contact mContact;
    private String mDeviceId;
    private boolean mIsOutCall;
    private int mChannelId;
    /**
     * Set on the first reject() call, so the player is stopped and released only once even though
     * several paths reach reject().
     */
    private boolean isReject = false;
    /**
     * Makes only the first tap on accept reset the player; later taps do nothing.
     */
    private boolean isAccept = false;
    private CallMonitorPlayer mGLivePlayer;
    /**
     * Set just before finish() on READY, so onStop does not call reject() and release the player
     * that PlayerHolder now holds for VideoActivity.
     */
    private boolean mIsJumpingToVideoActivity = false;
    private boolean mHasCameraPermission = false;

    /**
     * On acceptance or a one-time refusal, an outgoing call goes ahead with reset(); on a
     * permanent refusal it goes ahead only if the rationale dialog is cancelled.
     */
    private PermissionUtils.PermissionResultListener mPermissionCombinedResult = new PermissionUtils.PermissionResultListener() {
        @Override
        public void onResult(int requestCode2, PermissionUtils.PermissionResultType resultType2) {
            if (requestCode2 == REQUEST_CAMERA_PERMISSION_ID) {
                if (resultType2 == PermissionUtils.PermissionResultType.ACCEPT) {
                    Logger2.debug(TAG, "camera permission: ACCEPT");
                    mHasCameraPermission = true;

                    if (mIsOutCall) {
                        mGLivePlayer.reset();
                    }

                } else if (resultType2 == PermissionUtils.PermissionResultType.REFUSE_ONCE) {
                    Logger2.debug(TAG, "camera permission: REFUSE_ONCE");
                    mHasCameraPermission = false;

                    String message = PermissionUtils.getPermissionRationale(CallActivity.this, true, Manifest.permission.CAMERA);

                    // An empty rationale means no toast is shown, but the outgoing call still
                    // proceeds.
                    if (!TextUtils.isEmpty(message)) {
                        Toaster.showShortText(message);
                    }

                    if (mIsOutCall) {
                        mGLivePlayer.reset();
                    }

                } else if (resultType2 == PermissionUtils.PermissionResultType.REFUSE_FOREVER) {
                    Logger2.debug(TAG, "camera permission: REFUSE_FOREVER");
                    mHasCameraPermission = false;

                    String message = PermissionUtils.getPermissionRationale(CallActivity.this, true, Manifest.permission.CAMERA);

                    // If the rationale is empty on a permanent refusal, no dialog appears and
                    // reset() is never called for an outgoing call.
                    if (!TextUtils.isEmpty(message)) {
                        PermissionUtils.showPermissionRationale(CallActivity.this, message, new PermissionUtils.PermissionConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // do nothing
                            }

                            @Override
                            public void onCancel() {
                                if (mIsOutCall) {
                                    mGLivePlayer.reset();
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    @Override
    public int getActivityCode() {
        return 36;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        WindowUtils.addWindowFlags(getWindow());
        setContentView(R.layout.activity_call);
        StatusBarTint.INSTANCE.setStatusBarColor(this, getColor(com.landalia.res_shared.R.color.call_status_bar));
        // Enabled here; every early-exit path below sets it back to false before finishing.
        PlayerHolder.INSTANCE.setEnabled(true);

        parseIntent();
        // parseIntent calls finish() without throwing, so this check keeps initView from running
        // with a null contact or an invalid id.
        if (isFinishing()) return;
        initView();
        initPlayer();
        // initPlayer finishes when player creation fails, and mGLivePlayer is still null in that
        // case.
        if (isFinishing()) return;

        // The request is asynchronous; its outcome arrives in mPermissionCombinedResult, which
        // makes the reset decision for outgoing calls.
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            PermissionUtils.requestPermissionsWithCode(this, REQUEST_CAMERA_PERMISSION_ID, mPermissionCombinedResult, Manifest.permission.CAMERA);
            mHasCameraPermission = false;
        } else {
            mHasCameraPermission = true;
            if (mIsOutCall) {
                mGLivePlayer.reset();
            }
        }

        // The ringtone and vibration are stopped either on READY or in reject().
        if (!mIsOutCall) {
            startMusicAndVibrate();
        }

    }

    @Override
    public int onPreFinshByLoginAnother() {
        return 0;
    }

    private void initPlayer() {
        MonitorPlayer tempPlayer = PlayerUtils.INSTANCE.createPlayer(this, mDeviceId, 4, null);
        // A null result, or a player of any type other than CallMonitorPlayer, counts as a
        // failure.
        if (tempPlayer == null || !(tempPlayer instanceof CallMonitorPlayer)) {
            Logger2.debug(TAG, "\u521b\u5efa \u64ad\u653e\u5668 \u5931\u8d25");
            PlayerHolder.INSTANCE.setEnabled(false);
            finish();
            return;
        }

        mGLivePlayer = (CallMonitorPlayer) tempPlayer;
        MonitorDataResource resource = new MonitorDataResource();
        // The channel id is set only for incoming calls; outgoing calls leave the resource's
        // default in place.
        if (!mIsOutCall) {
            // 呼入时加入
            resource.setChannelId(mChannelId);
        }
        resource.setDeviceId(mDeviceId);
        resource.setDevLocalNetIp(mContact.getDeviceIp());
        // A numeric password such as "1234" becomes 1234; if parsing throws NumberFormatException,
        // the password falls back to 0.
        try {
            resource.setPassword(NumberParser.INSTANCE.parseIntSafe(mContact.getPassword()));
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "\u8bbe\u5907\u5bc6\u7801\u4e0d\u4e3a\u6570\u5b57", e);
            resource.setPassword(0);
        }
        mGLivePlayer.setDataResource(resource);
        mGLivePlayer.setStatusListener(new MonitorStatusListener() {
            @Override
            public void onStatusChange(@NonNull MonitorConstants.MonitorStatus status) {
                // PREPARE is only logged; nothing changes until READY or STOP.
                if (status == MonitorConstants.MonitorStatus.PREPARE) {
                   Logger2.debug(TAG, "player status change as: PREPARE");
                } else if (status == MonitorConstants.MonitorStatus.READY) {
                    Logger2.debug(TAG, "player status change as: READY");
                    // 停止音乐震动
                    if (!mIsOutCall) {
                        stopMusicAndVibrate();
                    }
                    // 置空回调
                    mGLivePlayer.setStatusListener(null);
                    mGLivePlayer.setErrorListener(null);

                    PlayerHolder.INSTANCE.setPlayer(mGLivePlayer);
                    // 进入 VideoActivity
                    if (!mIsOutCall) {
                        // An incoming call passes false with its channel id; an outgoing call
                        // passes true and -1.
                        VideoActivity.startVideoActivity(CallActivity.this, mDeviceId, false, mChannelId);
                    } else {
                        VideoActivity.startVideoActivity(CallActivity.this, mDeviceId, true, -1);
                    }
                    mIsJumpingToVideoActivity = true;
                    finish();
                } else if (status == MonitorConstants.MonitorStatus.STOP) {
                    Logger2.debug(TAG, "player status change as: STOP");
                    // A STOP caused by reject() itself reaches this call again, but isReject turns
                    // the second call into a no-op apart from stopping the dots.
                    reject();

                    mIsJumpingToVideoActivity = false;
                }
            }
        });

        mGLivePlayer.setErrorListener(new PlayerErrorListener() {
            @Override
            public void onError(PlayerErrorInfo errorInfo) {
                // The error option and code are turned into user text, shown as a toast, and the
                // call is then torn down.
                String errorMessage = PlayerUtils.INSTANCE.getErrorMessage(CallActivity.this, errorInfo.getErrorOption(), errorInfo.getErrorCode(), false);
                Logger2.debug(TAG, "player error: " + errorMessage);
                Toaster.showShortText(errorMessage);

                reject();
            }
        });
    }

    private void initView() {
        mBackBtn = findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG,"back button pressed");
                reject();
            }
        });
        mHeaderImg = findViewById(R.id.iv_header);
        mHeaderImg.updateImage(ScreenshotUtils.getUserTempHeadPath(mDeviceId), false);
        mTopText = findViewById(R.id.tv_top_text);
        // For an outgoing call the title is the prefix plus the contact name, or the prefix plus
        // the device id when the name is null or empty. For an incoming call the title comes from
        // a friend-list lookup, with the raw id shown when no contact is found.
        if(mIsOutCall){
            if (mContact.contactName != null && !mContact.contactName.equals("")) {
                mTopText.setText(getResources().getString(com.landalia.res_shared.R.string.out_call_prefix) + mContact.contactName);
            }else{
                mTopText.setText(getResources().getString(com.landalia.res_shared.R.string.out_call_prefix) + mDeviceId);
            }
        }else{
            Contact contact = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(mDeviceId);
            if(contact == null){
                mTopText.setText(mDeviceId);
            }else {
                mTopText.setText(contact.contactName);
            }
        }

        mDotsView = findViewById(R.id.dots_loading_view);
        // The dots keep animating until reject() stops them.
        mDotsView.start2();
        mHangupBtn = findViewById(R.id.btn_hangup);
        mHangupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG,"hangup button pressed");
                reject();
            }
        });
        mAcceptBtn = findViewById(R.id.btn_accept);
        // Outgoing calls cannot be accepted from this screen, so the button is hidden.
        if (mIsOutCall) {
            mAcceptBtn.setVisibility(View.GONE);
        } else {
            mAcceptBtn.setVisibility(View.VISIBLE);
        }
        mAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG,"accept button pressed");
                if (!isAccept) {
                    isAccept = true;
                    // 防止连续点击
                    mGLivePlayer.reset();
                }
            }
        });
    }

    private void parseIntent() {
        // A missing extra gives a null device id, false for isOutCall and -1 for the channel id.
        mDeviceId = getIntent().getStringExtra(ARGUMENT_DEVICE_ID);
        mIsOutCall = getIntent().getBooleanExtra(ARGUMENT_IS_OUT_CALL, false);
        mChannelId = getIntent().getIntExtra(ARGUMENT_CHANNEL_ID, -1);

        Logger2.debug(TAG, "page params: mDeviceId: " + mDeviceId + ", mIsOutCall = " + mIsOutCall + ", mChannelId = " + mChannelId);

        // The method does not return after finish(), so the checks below still run even when the
        // id is not numeric.
        if (!StringFormatter.isNumeric(mDeviceId)) {
            Logger2.debug(TAG, "hasDigit callId:" + mDeviceId);
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.call_device_error);
            PlayerHolder.INSTANCE.setEnabled(false);
            finish();
        }

        // -1 is the default value, so an incoming call launched without a channel id is ended
        // here.
        if (!mIsOutCall && mChannelId == -1) {
            Logger2.debug(TAG, "isOutCall \u4e3a false, \u4f46\u662f channelId \u4e3a -1");
            PlayerHolder.INSTANCE.setEnabled(false);
            finish();
        }

        // The contact provider is chosen by device id; a null contact ends the screen with the
        // same error toast.
        mContact = ContactProviderFactory.INSTANCE.createContactProvider(mDeviceId).findContactById(mDeviceId);
        if (mContact == null) {
            Logger2.debug(TAG, "mContact is null");
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.call_device_error);
            PlayerHolder.INSTANCE.setEnabled(false);
            finish();
        }
    }

    /**
     * Starts the screen from the application context, which needs FLAG_ACTIVITY_NEW_TASK because
     * that context is not an Activity.
     */
    public static void startCallActivity(String deviceId, boolean isOutCall, int channelId) {
        Intent intent = new Intent();
        intent.setClass(AppBuildInfo.application, CallActivity.class);
        intent.putExtra(ARGUMENT_DEVICE_ID, deviceId);
        intent.putExtra(ARGUMENT_IS_OUT_CALL, isOutCall);
        intent.putExtra(ARGUMENT_CHANNEL_ID, channelId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppBuildInfo.application.startActivity(intent);
    }

    @Override
    public void onBackPressed(){
        Logger2.debug(TAG,"onBackPressed");
        reject();
    }

    private void reject() {
        Logger2.debug(TAG, "reject()");
        // The dots are stopped on every call, including repeated calls after isReject is set.
        mDotsView.stop();
        if (!isReject) {
            isReject = true;
            // The player is stopped before it is released, and PlayerHolder is cleared afterwards
            // so no holder keeps a released player.
            mGLivePlayer.stopPlay();
            mGLivePlayer.release2();

            if (!mIsOutCall) {
                stopMusicAndVibrate();
            }

            PlayerHolder.INSTANCE.setEnabled(false);
            PlayerHolder.INSTANCE.setPlayer(null);

            // When the main activity is not alive, it is started before this screen finishes.
            if (!ActivityTracker.isMainActivityAlive()) {
                ServiceLocator.getInstance().getService(IAppShellApi.class).startMainActivity(AppBuildInfo.application);
            }
            finish();
        }
    }

    private void startMusicAndVibrate() {
        // 根据设置决定是否打开声音或者震动
        String userId = "";
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi != null) {
            userId = accountSPApi.getUserId();
        }

        int cMuteStateByUserId = ServiceLocator.getInstance().getService(IUserSettingApi.class).getCMuteStateByUserId(userId);
        // Only the value 1 plays a ringtone; any other value skips sound entirely.
        if (cMuteStateByUserId == 1) {
            // 打开声音
            int cBellTypeByUserId = ServiceLocator.getInstance().getService(IUserSettingApi.class).getCBellTypeByUserId(userId);
            HashMap<String, String> mp = null;
            // Bell type 0 selects a system bell by its id; any other type selects an SD bell.
            // Either way the "path" entry is played only when it is non-empty.
            if (cBellTypeByUserId == 0) {
                int cSystemBellIdByUserId = ServiceLocator.getInstance().getService(IUserSettingApi.class).getCSystemBellIdByUserId(userId);
                mp = BellManager.getInstance().getSystemBell(AppBuildInfo.application, cSystemBellIdByUserId);
            } else {
                int cSdBellIdByUserId = ServiceLocator.getInstance().getService(IUserSettingApi.class).getCSdBellIdByUserId(userId);
                mp = BellManager.getInstance().getSdBell(AppBuildInfo.application, cSdBellIdByUserId);
            }
            String ringUri = mp.get("path");
            if (!TextUtils.isEmpty(ringUri)) {
                MonitorPlayerManager.getInstance().playRing(ringUri);
            }

        }

        int cVibrateStateByUserId = ServiceLocator.getInstance().getService(IUserSettingApi.class).getCVibrateStateByUserId(userId);
        // Vibration is checked separately from the mute state; only the value 1 starts it.
        if (cVibrateStateByUserId == 1) {
            // 打开震动
            MonitorPlayerManager.getInstance().startVibrate();
        }
    }

    private void stopMusicAndVibrate() {
        // 停止声音
        MonitorPlayerManager.getInstance().stopRing();
        // 停止震动
        MonitorPlayerManager.getInstance().stopVibrate();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.debug(TAG, "onStop(), mIsJumpingToVideoActivity\uff1a" + mIsJumpingToVideoActivity);
        // Leaving the screen any way other than the READY hand-off ends the call. The null check
        // covers the cases where onCreate exited before a player was created.
        if (!mIsJumpingToVideoActivity && mGLivePlayer != null) {
            reject();
        }

        // Pending permission subscriptions are cleared on every stop, even after a hand-off.
        PermissionUtils.clearDisposables();
    }
}
