/*
 * Runs the screen for an active video call with a device. It takes the call player from the shared
 * PlayerHolder, plays the remote video in a PlayerFragment, and lays a draggable local camera
 * thumbnail over it, with mute, switch-camera and hang-up buttons. onCreate calls parseIntent
 * first and builds the views and the fragment only if a player was found and the activity is not
 * finishing. When the fragment reports PLAYING, audio is unmuted, and the preview opens and talk
 * starts if a camera surface exists. STOP, player errors, buttons, back and onStop all end in
 * reject, which runs once and finishes; onDestroy then clears the holder.
 */
package com.landalia.impl_monitor.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import com.landalia.api_monitor.constants.MonitorConstants;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.contact.Contact;
import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.player.MonitorDataResource;
import com.landalia.impl_monitor.player.gplayer.CallMonitorPlayer;
import com.landalia.impl_monitor.ui.fragment.MonitorPlayerView;
import com.landalia.impl_monitor.ui.fragment.PlayerFragment;
import com.landalia.impl_monitor.ui.fragment.PlayerStatusListener;
import com.landalia.impl_monitor.utils.PlayerUtils;
import com.landalia.lib_base_architecture.trash.base.BaseCoreActivity;
import com.landalia.lib_permission.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Objects;

import activitytracker.ActivityTracker;
import app.app.AppBuildInfo;
import monitor.control.PlayerHolder;
import app.componentlocator.ServiceLocator;
import app.contactsource.ContactProviderFactory;
import logging.Logger2;
import app.numparse.NumberParser;
import app.player2.GestureListener;
import app.player2.ResultCallback;
import app.utils.DensityUtils;
import app.utils.WindowUtils;
import app.toast.Toaster;

// 接听视频通话的界面
public class VideoActivity extends BaseCoreActivity {
    /**
     * Intent extra keys written by startVideoActivity and read back in parseIntent; both sides
     * must use the same keys.
     */
    private static final String ARGUMENT_DEVICE_ID = "deviceId";
    private static final String ARGUMENT_IS_OUT_CALL = "isOutCall";
    private static final String ARGUMENT_CHANNEL_ID = "channelId";
    private static final String TAG = "VideoActivity";

    /**
     * Set from the intent in parseIntent; used both as the contact lookup key and as the device id
     * given to the fragment and its data resource.
     */
    private String mDeviceId = "";
    /**
     * -1 means no channel; parseIntent ends an incoming call that arrives with -1, and
     * initPlayerFragment passes the channel only for incoming calls.
     */
    private int mChannelId = -1;
    private boolean mIsOutCall;
    /**
     * Read once in onCreate before initView; it decides whether the camera thumbnail is wired up
     * and whether the camera is opened, switched or closed.
     */
    private boolean mHasCameraPermission = false;

    /**
     * Taken from PlayerHolder in parseIntent; while it is null onCreate skips all view setup, so
     * the lifecycle methods check it before acting.
     */
    private CallMonitorPlayer mGLivePlayer;

    private ImageView mSwitchCamera;

    /**
     * Set to true in switchTalkStatus before startTalk reports a result; onError turns it back to
     * false on the UI thread.
     */
    private boolean mIsTalking = false;

    /**
     * Time of the last accepted back-key press, used by onKeyDown for its 2000 ms press-again
     * window.
     */
    private long exitTime = 0;

    /**
     * Starts true, so the thumbnail is visible and the mask hidden at first; a short tap on either
     * one flips it.
     */
    private boolean mIsCameraShow = true;

    private ImageView mIvHangUp;

    private ImageView mCloseMike;

    private Contact mContact;

    /**
     * Held only between surfaceCreated and surfaceDestroyed; while it is null the preview can't be
     * opened and a tap sets mPendingCameraOpen instead.
     */
    private Surface mCameraSurface;

    private SurfaceView mSurfaceCamera;

    /**
     * Placeholder shown where the preview was while the camera is hidden; it is moved together
     * with the surface so the two stay in the same place.
     */
    private ImageView mMaskCamera;

    private RelativeLayout mControlBottom;
    /**
     * Screen size captured in initView, used as the bounds when dragging the thumbnail.
     */
    private int mWindowWidth;
    private int mWindowHeight;
    /**
     * Bottom bar starts shown; single clicks on the video flip it in changeControl.
     */
    private boolean mIsControlShow = true;

    private LinearLayout back_layout;
    private RelativeLayout r_pview;
    private FragmentContainerView fcv_player;

    /**
     * The same fragment as PlayerFragment, seen through its player interface; null until
     * initPlayerFragment runs, which is why most callers check it.
     */
    private MonitorPlayerView mPlayerFunction;


    private ImageView mask_p2p_view;

    /**
     * Makes reject run once; onStop, STOP status, errors and the buttons can all call it, and
     * later calls return at once.
     */
    private boolean mIsReject = false;

    /**
     * Set when a tap asks for the preview before the surface exists; surfaceCreated clears it and
     * opens the camera.
     */
    private boolean mPendingCameraOpen = false;

    @Override
    public int getActivityCode() {
        return 34;
    }

    public void initView() {
        // Screen size is read before setContentView, so the drag bounds do not depend on the
        // layout.
        mWindowWidth = DensityUtils.getScreenWidth(AppBuildInfo.application);
        mWindowHeight = DensityUtils.getScreenHeight(AppBuildInfo.application);
        setContentView(R.layout.act_monitor);

        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(v -> {
            Logger2.debug(TAG, "back button clicked");
            reject();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        r_pview = findViewById(R.id.r_pview);
        fcv_player = findViewById(R.id.fcv_player);
        mask_p2p_view = findViewById(R.id.mask_p2p_view);
        mSurfaceCamera = findViewById(R.id.surface_camera);
        mSurfaceCamera = findViewById(R.id.surface_camera);
        // Without camera permission the surface gets no callback and stays GONE, so mCameraSurface
        // never gets set and the camera is never opened here.
        if (mHasCameraPermission) {
            mSurfaceCamera.setVisibility(View.VISIBLE);
            mSurfaceCamera.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    // Besides storing the surface, this finishes an open deferred by a tap, but
                    // only if the preview is still meant to be shown.
                    mCameraSurface = holder.getSurface();
                    if (mPendingCameraOpen && mIsCameraShow && mGLivePlayer != null) {
                        mPendingCameraOpen = false;
                        mGLivePlayer.openCameraAndPreview(VideoActivity.this, mCameraSurface, null);
                    }
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                    mCameraSurface = null;
                }
            });
            // Fixes the thumbnail at 120 by 90 dp; the mask below gets the same size so the two
            // line up.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceCamera.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(AppBuildInfo.application, 120);
            layoutParams.height = DensityUtils.dp2px(AppBuildInfo.application, 90);
            mSurfaceCamera.setLayoutParams(layoutParams);
            // Draws this SurfaceView above the player's video surface; without it overlapping
            // surfaces may hide the thumbnail behind the remote video.
            mSurfaceCamera.setZOrderOnTop(true);
            // The same listener is set on the mask, so drag and tap work whether the preview is
            // shown or hidden.
            mSurfaceCamera.setOnTouchListener(onTouchListener);
        } else {
            mSurfaceCamera.setVisibility(View.GONE);
        }
        mMaskCamera = findViewById(R.id.mask_camera);
        // Hidden at first because the preview starts shown.
        mMaskCamera.setVisibility(View.GONE);
        if (mHasCameraPermission) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMaskCamera.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(AppBuildInfo.application, 120);
            layoutParams.height = DensityUtils.dp2px(AppBuildInfo.application, 90);
            mMaskCamera.setLayoutParams(layoutParams);
            mMaskCamera.setOnTouchListener(onTouchListener);
        }

        mControlBottom = findViewById(R.id.control_bottom);

        mCloseMike = findViewById(R.id.close_mike);
        mCloseMike.setOnClickListener(v -> {
            Logger2.debug(TAG, "close_mike button clicked");
            // Flips talk on or off from its current state.
            switchTalkStatus(!mIsTalking);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mSwitchCamera = findViewById(R.id.switch_camera);
        mSwitchCamera.setOnClickListener(v -> {
            Logger2.debug(TAG, "switch_camera button clicked");
            // Without permission the camera was never opened, so a switch is skipped.
            if (mHasCameraPermission) {
                mGLivePlayer.switchCamera(VideoActivity.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mIvHangUp = findViewById(R.id.iv_hang_up);
        mIvHangUp.setOnClickListener(v -> {
            Logger2.debug(TAG, "mIvHangUp button clicked");
            reject();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Handles drag and tap on the thumbnail. DOWN records the start, MOVE moves the thumbnail
     * within the screen, and a short UP toggles the preview.
     */
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        private int initialHeight;
        private int initialWidth;
        private float touchOffsetX, touchOffsetY;
        private long downTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Position and size always come from the surface's params; the mask is kept on the
            // same margins, so either view can be touched.
            RelativeLayout.LayoutParams layoutParams1 =
                    (RelativeLayout.LayoutParams) mSurfaceCamera.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 =
                    (RelativeLayout.LayoutParams) mMaskCamera.getLayoutParams();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    initialHeight = layoutParams1.height;
                    initialWidth = layoutParams1.width;
                    // Offset from the finger to the thumbnail's top-left. For example, rawX 300
                    // with leftMargin 250 gives 50, and a move to rawX 400 puts the margin at 350,
                    // so the thumbnail doesn't jump under the finger.
                    touchOffsetX = event.getRawX() - layoutParams1.leftMargin;
                    touchOffsetY = event.getRawY() - layoutParams1.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Margins are clamped so the thumbnail stays on screen. With a 1080 px width
                    // and a 360 px wide thumbnail, leftMargin stays in 0..720; the vertical margin
                    // is clamped the same way with the height.
                    int alpha = (int) (event.getRawX() - touchOffsetX);
                    if (alpha < 0) {
                        alpha = 0;
                    } else if (alpha > mWindowWidth - initialWidth) {
                        alpha = mWindowWidth - initialWidth;
                    }
                    int bulk = (int) (event.getRawY() - touchOffsetY);
                    if (bulk < 0) {
                        bulk = 0;
                    } else if (bulk > mWindowHeight - initialHeight) {
                        bulk = mWindowHeight - initialHeight;
                    }
                    layoutParams1.leftMargin = alpha;
                    layoutParams1.topMargin = bulk;
                    mSurfaceCamera.setLayoutParams(layoutParams1);
                    layoutParams2.leftMargin = alpha;
                    layoutParams2.topMargin = bulk;
                    mMaskCamera.setLayoutParams(layoutParams2);
                    break;
                case MotionEvent.ACTION_UP:

                    // 短按切换摄像头预览的显示
                    if (System.currentTimeMillis() - downTime < 100) {
                        if (mIsCameraShow) {
                            Logger2.debug(TAG, "not show the camera view");
                            // Hiding closes the camera and shows the mask in place of the surface.
                            mGLivePlayer.closeCamera();
                            // 更新视图
                            mIsCameraShow = false;
                            mMaskCamera.setVisibility(View.VISIBLE);
                            mSurfaceCamera.setVisibility(View.GONE);
                        } else {
                            Logger2.debug(TAG, "show the camera view");
                            // mCameraSurface is only set once surfaceCreated has fired. If it is
                            // not there yet, the camera opens when the surface is created.
                            if (mCameraSurface != null) {
                                mGLivePlayer.openCameraAndPreview(VideoActivity.this, mCameraSurface, null);
                            } else {
                                mPendingCameraOpen = true;
                            }
                            // 更新视图
                            mIsCameraShow = true;
                            mMaskCamera.setVisibility(View.GONE);
                            mSurfaceCamera.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
            // Every event is consumed so touches on the thumbnail do not reach the video below.
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, "onCreate");
        WindowUtils.addWindowFlags(getWindow());
        parseIntent();
        // parseIntent may already have called finish; views and the fragment are built only when a
        // player was found and the activity is not finishing.
        if (mGLivePlayer != null && !isFinishing()) {
            mHasCameraPermission = PermissionUtils.hasPermissions(VideoActivity.this,
                    Manifest.permission.CAMERA);
            initView();
            initPlayerFragment();
        }
    }

    private void parseIntent() {
        PlayerHolder callManager = PlayerHolder.INSTANCE;
        // A disabled holder means the call was hung up or never connected; its player is cleared
        // and the page closes.
        if (!callManager.getEnabled()) {
            // 被挂断，或者未曾建立有效的电话连接
            Logger2.debug(TAG, "onCreate(), CallManager.isCalling == false");
            callManager.setPlayer(null);
            finish();
            return;
        }

        CallMonitorPlayer player = callManager.getPlayer();
        if (player == null) {
            Logger2.debug(TAG, "onCreate(), CallManager.player == null");
            // The holder is disabled so no other code treats the call as live without a player.
            callManager.setEnabled(false);
            finish();
            return;
        }

        mGLivePlayer = player;
        mDeviceId = getIntent().getStringExtra(ARGUMENT_DEVICE_ID);
        // A missing extra counts as an outgoing call, which skips the channel check below.
        mIsOutCall = getIntent().getBooleanExtra(ARGUMENT_IS_OUT_CALL, true);
        mChannelId = getIntent().getIntExtra(ARGUMENT_CHANNEL_ID, -1);

        Logger2.debug(TAG, "page params: mDeviceId: " + mDeviceId + ", mIsOutCall = " + mIsOutCall + ", mChannelId = " + mChannelId);

        // initPlayerFragment reads the device IP and password from this contact, so a null contact
        // has to end the page.
        mContact = ContactProviderFactory.INSTANCE.createContactProvider(mDeviceId).findContactById(mDeviceId);

        // There is no return here, so the channel check still runs; the isFinishing test in
        // onCreate is what stops setup.
        if (mContact == null) {
            Logger2.debug(TAG, "mContact is null");
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.contact_not_found);
            callManager.setEnabled(false);
            finish();
        }

        // An incoming call needs a real channel id; without one the call is disabled and the page
        // closes.
        if (!mIsOutCall && mChannelId == -1) {
            Logger2.debug(TAG, "isOutCall 为 false, 但是 channelId 为 -1");
            callManager.setEnabled(false);
            finish();
        }
    }

    private void initPlayerFragment() {
        Logger2.debug(TAG, "initPlayerFragment()");
        PlayerFragment fragment = PlayerFragment.Companion.newInstance(mDeviceId, false, 4);
        // The fragment gets the shared call player rather than making its own, so it plays over
        // the call's connection.
        fragment.setPlayer(mGLivePlayer);
        MonitorDataResource resource = new MonitorDataResource();
        // Outgoing calls leave the channel id unset on the resource.
        if (!mIsOutCall) {
            resource.setChannelId(mChannelId);
        }
        resource.setDeviceId(mDeviceId);
        resource.setDevLocalNetIp(mContact.getDeviceIp());
        // The contact password is passed as a number; if parsing throws NumberFormatException, 0
        // is used instead.
        try {
            resource.setPassword(NumberParser.INSTANCE.parseIntSafe(mContact.getPassword()));
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "设备密码不为数字", e);
            resource.setPassword(0);
        }
        fragment.setDataResource(resource);
        fragment.setPlayerCallback(new PlayerStatusListener() {
            @Override
            public void onPlayerStatusChange(@NonNull MonitorConstants.MonitorStatus monitorStatus) {
                // On PLAYING, audio is unmuted; if a surface exists and permission was granted,
                // the preview opens and talk starts, and the return skips the STOP check.
                if (monitorStatus == MonitorConstants.MonitorStatus.PLAYING) {
                    Logger2.debug(TAG, "player status change as PLAYING");
                    // 接通后不静音
                    if (mPlayerFunction != null) {
                        mPlayerFunction.getPlayer().setMute(false);
                    }

                    if (mCameraSurface != null && mGLivePlayer != null && mHasCameraPermission) {
                        mGLivePlayer.openCameraAndPreview(VideoActivity.this, mCameraSurface, null);
                        switchTalkStatus(true);
                        return;
                    }
                }
                // STOP from the player ends the page the same way as a hang-up.
                if (monitorStatus == MonitorConstants.MonitorStatus.STOP) {
                    Logger2.debug(TAG, "player status change as STOP");
                    reject();
                }
            }

            @Override
            public void onVideoPTSChange(long l) {

            }

        });
        // Any player error is logged, its mapped message is shown if it is not empty, and the call
        // ends.
        fragment.addPlayerErrorListener(playerErrorInfo -> {
            Logger2.warn(TAG, "errorOption:" + playerErrorInfo.getErrorOption() + "; errorCode:" + playerErrorInfo.getErrorCode());
            String error = PlayerUtils.INSTANCE.getErrorMessage(VideoActivity.this,
                    playerErrorInfo.getErrorOption(), playerErrorInfo.getErrorCode(), false);

            if (AppBuildInfo.isDebug) {
                Logger2.debug(TAG, "player error: " + error);
            }

            if (!TextUtils.isEmpty(error)) {
                Toaster.showShortText(error);
            }
            VideoActivity.this.reject();
        });

        // Only a single click is used, to show or hide the bottom bar.
        fragment.setVideoViewClickListener(new GestureListener() {
            @Override
            public void onSingleClick(@Nullable MotionEvent motionEvent) {
                VideoActivity.this.changeControl();
            }

            @Override
            public void onDoubleClick(@Nullable MotionEvent motionEvent) {
            }

            @Override
            public void onFling(int i) {

            }

            @Override
            public void onScroll(@NonNull MotionEvent motionEvent, @NonNull MotionEvent motionEvent1) {

            }

        });

        // Kept for talk control and for starting and stopping play in onStart and reject.
        mPlayerFunction = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fcv_player, fragment);
        // commitAllowingStateLoss lets the add go through without throwing if state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    //这里的id对应contact表设备的id
    public static void startVideoActivity(Context context, String deviceId, boolean isOutCall, int channelId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(ARGUMENT_DEVICE_ID, deviceId);
        intent.putExtra(ARGUMENT_IS_OUT_CALL, isOutCall);
        intent.putExtra(ARGUMENT_CHANNEL_ID, channelId);
        // NEW_TASK lets callers start this from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void changeControl() {
        Logger2.debug(TAG, "changeControl");
        // Fade-out starts before GONE so it plays on the view; fade-in needs VISIBLE set first for
        // the view to be drawn.
        if (mIsControlShow) {
            mIsControlShow = false;
            Animation animation = AnimationUtils.loadAnimation(VideoActivity.this, android.R.anim.fade_out);
            animation.setDuration(200);
            mControlBottom.startAnimation(animation);
            mControlBottom.setVisibility(View.GONE);

        } else {
            mIsControlShow = true;
            mControlBottom.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(VideoActivity.this, android.R.anim.fade_in);
            animation.setDuration(200);
            mControlBottom.startAnimation(animation);
        }
    }

    private void switchTalkStatus(Boolean isTalk) {
        // The icon and mIsTalking switch at once; if startTalk fails, onError posts to the button
        // so the icon and flag go back on the UI thread.
        if (isTalk) {
            mCloseMike.setImageResource(com.landalia.res_shared.R.drawable.ic_mike_on);
            mPlayerFunction.getPlayer().startTalk(false, new ResultCallback() {
                @Override
                public void onSuccess(int i, @NonNull String s) {

                }

                @Override
                public void onError(int i, @NonNull String s) {
                    mCloseMike.post(() -> {
                        mCloseMike.setImageResource(com.landalia.res_shared.R.drawable.ic_mike_off);
                        mIsTalking = false;
                    });
                }
            });
            mIsTalking = true;
        } else {
            mCloseMike.setImageResource(com.landalia.res_shared.R.drawable.ic_mike_off);
            // stopTalk is only called when the fragment exists, but the icon and flag are reset
            // either way.
            if (mPlayerFunction != null) {
                mPlayerFunction.getPlayer().stopTalk(new ResultCallback() {
                    @Override
                    public void onSuccess(int i, @NonNull String s) {

                    }

                    @Override
                    public void onError(int i, @NonNull String s) {

                    }
                });
            }
            mIsTalking = false;
        }
    }


    @Override
    public int onPreFinshByLoginAnother() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Back ends the call only when a player exists; otherwise the press does nothing.
        if (mGLivePlayer != null) {
            reject();
        }
    }

    @Override
    public void onDestroy() {
        // The holder is cleared so a later parseIntent sees no call.
        super.onDestroy();
        PlayerHolder callManager = PlayerHolder.INSTANCE;
        callManager.setEnabled(false);
        callManager.setPlayer(null);
        // If the main activity is no longer alive, the app shell service is asked to start it
        // again.
        if (!ActivityTracker.isMainActivityAlive()) {
            IAppShellApi api = ServiceLocator.getInstance().getService(IAppShellApi.class);
            Objects.requireNonNull(api);
            api.startMainActivity(AppBuildInfo.application);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGLivePlayer != null) {
            if (mPlayerFunction != null) {
                // Play starts on each onStart once the fragment is set up.
                mPlayerFunction.startPlay();
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.debug(TAG, "onStop");
        // Leaving the foreground ends the call; reject also finishes the page, so the call does
        // not resume later.
        if (mGLivePlayer != null) {
            reject();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back needs two presses within 2000 ms. For example, with exitTime 0 a press at 10000
            // shows the toast and stores 10000, and a press at 11500 is 1500 ms later, so it calls
            // reject.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.press_again_to_exit);
                exitTime = System.currentTimeMillis();
            } else {
                reject();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拒接接听
     */
    public void reject() {
        // Teardown runs in this order: talk off, play stopped, camera closed, then finish.
        if (mIsReject) return;
        mIsReject = true;
        if (mIsTalking) {
            switchTalkStatus(false);
        }
        if (mPlayerFunction != null) {
            mPlayerFunction.stopPlay();
        }
        // The camera is closed only when permission was granted, since only then could it have
        // been opened.
        if (mGLivePlayer != null && mHasCameraPermission) {
            mGLivePlayer.closeCamera();
        }
        finish();
    }
}
