package com.landalia.playback.gdevice.cloud;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.landalia.album.entity.filter_option.FilterOption;
import com.landalia.album.image_see.ImageSeeActivity;
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi;
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.contact.Contact;
import com.landalia.image.scale_img.LocalRecUtils;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.mobile_flow_tip_view.MobileFlowTipView;
import com.landalia.monitor.monitor_time_view.MonitorTimeView;
import com.landalia.playback.VideoProTextView;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.snap_anim.SnapAnimView;
import com.landalia.snap_record_window.GwSnapRecordWindow;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.fenrano.aidefinition.IPlayerAIDefinition;
import com.cydara.entity.ExpiringServiceDetail;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasPlayBackListResult;
import com.lsemtmf.genersdk.tools.commen.NetUtils;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.calendar.CalendarDialog;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.timer.WeakMessageHandler;

import app.playback.CloudPlaybackView;
import app.playback.LoadingDialog;
import app.playback.SpeedPopupWindow;
import app.playback.ResultCallback;
import app.playback.SmartAlertView;

import app.analytics.EventTracker;
import app.componentlocator.ServiceLocator;
import app.datetime2.DateUtils;
import command.DeviceCommander;
import app.dialog2.TextDialog;
import app.global.AppGlobals;
import app.http.subscriber.HttpListener;
import app.keyvalue.SaveImageUtils;
import logging.Logger2;
import app.recording.RecordPaths;
import app.snap.SnapManager;
import app.toast.Toaster;
import app.utils.ClickUtils;
import app.utils.DensityUtils;
import app.vas.CloudServiceUtils;
import net.ellazo.HttpApi2;
import player.PlayerApi;
import ui.timepicker.TimePickerDialog;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback, BaseQuickAdapter.j, DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {
    private static final String TAG = "CloudPlayBackFragment";
    private PlayBackListActivity activity;
    private long startTime;
    private long endTime;
    private ImageView ivScreenShotBtn;
    private MonitorTimeView timeView;
    private TextView textView1, textView4;
    private boolean isLandscape, isShowFunc;
    private ImageView ivScreenShot, ivLandscapeScreenShot;
    private LinearLayout rlFunctionBar, rlFunctionBar2;


    private boolean recordPrepare;

    private SmartAlertView presenter;

    private boolean isDragSeek;

    private long timestamp; // 一天开始的时间戳
    private long needSeekDuration;//需要seek的时长
    private Long lastUpdateRulerTime;

    private TimeRuleView timebarView;

    private VideoProTextView tvCurTime;

    private List<VasPlayBackListResult> curPlayBackListResult;

    private boolean isPlaying;//是否播放中
    private int videoWidth, videoHeight;
    private ImageView ivDefaultPlay;
    private String userId;
    private Contact contact;
    private String currentScreenShotFile; // 截屏文件
    private String currentPlayUrl;
    private MobileFlowTipView flowTipView;
    private SnapAnimView snapAnimView;
    private int playSpeed;
    private boolean isShowSpeedWindow;
    private ImageView aiPortrait;
    private ImageView aiLandscape;
    private VasPlayBackListResult curPlayBackItem;
    private PlayerApi cloudPlayer;
    private LoadingDialog dialog;
    private Timer playTimer;
    private TimerTask playTimeoutTask;

    /**
     * A null aiPortrait means the views are not bound yet. Both orientations always get the same
     * state, and it is off when there is no player.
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
     * Every path ends with the tip view shown. The server reply only decides whether the promotion
     * event is reported, which happens only for code "0" with renewed == 0. A null result or an
     * error still shows the tip.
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
        Logger2.info(TAG, "startDownload()");
        //重置标志位
        recordPrepare = false;
        EventTracker.onEvent("tj_download_cloud_playback", "cloud_playback_download");
        if (isCanDownload(startTime, endTime, curPlayBackListResult)) {
            timebarView.setIsSelectArea(false);
            tvCurTime.setShowArrow(false);
            tvCurTime.setCurText(false, DateUtils.formatHms(startTime) + " - " + DateUtils.formatHms(endTime));
            // The presenter takes whole seconds as strings. A startTime of 90,000 ms is sent as
            // "90".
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
     * 播放超时检测，超时仍未播放则提示失败
     */
    public class PlayTimeoutTask extends TimerTask {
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

    public interface Callback {
        void onAction();
    }

    /**
     * 开始截屏动作
     */
    private void startScreenShot(View view) {
        Logger2.info(TAG, "startScreenShot()");
        if (timebarView == null || this.cloudPlayer == null) {
            return;
        }
        if (curPlayBackListResult.size() > 0) {
            currentScreenShotFile = ServiceLocator.getInstance().getApi(IScreenshotApi.class).getScreenShotPath(contact, userId, 0);
            String path = "";
            ISnapRecordDownloadUtilsApi snapRecordDownloadUtilsApi = ServiceLocator.getInstance().getApi(ISnapRecordDownloadUtilsApi.class);
            // Without the snapshot API the watermark path stays empty.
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
        SnapManager.getInstance().onScreenshotTaken(AppGlobals.context);
        SaveImageUtils.saveImgToGallery2(currentScreenShotFile, 0, IScreenshotApi.SCREENSHOT_PATH, RecordPaths.getRecordPathFromCompanion());
        showMsg(getStringByResId(R.string.screenshot_saved));
        showSnapAndRecordWindow(path, 1, false, view);
    }

    private void showSnapAndRecordWindow(String path, int requestCode,
                                         boolean snapOrientation, View view) {
        GwSnapRecordWindow instance = GwSnapRecordWindow.instance;
        instance.show(requireActivity(), requireActivity(),
                requestCode, true, () -> snapRecordCallback(path, snapOrientation));
        if (snapAnimView != null && view != null) {
            snapAnimView.setVisibility(View.VISIBLE);
            int ori = requireActivity().getResources().getConfiguration().orientation;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // Shifts the start point of the flying-snapshot animation by fixed dp amounts. The
                // landscape and portrait offsets differ.
                location[0] -= DensityUtils.dp2px(AppGlobals.context, 7);
                location[1] -= DensityUtils.dp2px(AppGlobals.context, 9);
                int[] positions = instance.getLandscapePosition();
                snapAnimView.startLandscapeBezierAnim(location[0], location[1],
                        positions[0], positions[1], () -> null);
            } else {
                location[0] += DensityUtils.dp2px(AppGlobals.context, 45);
                location[1] -= DensityUtils.dp2px(AppGlobals.context, 80);
                int[] positions = instance.getPortraitPosition();
                snapAnimView.startBezierAnim(location[0], location[1],
                        positions[0], positions[1], () -> null);
            }
        }
    }

    /**
     * Opening the speed picker hides both function bars and flips isShowFunc.
     */
    private void showSpeedWindow(View anchor) {
        Logger2.debug(TAG, "showSpeedWindow,view is null:" + (anchor == null));
        isShowSpeedWindow = true;
        SpeedPopupWindow dialog = new SpeedPopupWindow(activity);
        dialog.highlightSpeed(playSpeed);
        dialog.setOnSpeedListener(speed -> setSpeed(speed));
        dialog.showAboveView(anchor);
        // speedWindowDismissed runs when the popup closes, whether or not a speed was picked.
        dialog.setOnDismissListener(() -> speedWindowDismissed());
        rlFunctionBar.setVisibility(View.GONE);
        rlFunctionBar2.setVisibility(View.GONE);
        isShowFunc = !isShowFunc;
    }

    /**
     * Code 1 takes a screenshot and code 2 downloads. Fast repeated clicks are ignored. Off Wi-Fi,
     * a download needs confirmation, and cancelling does nothing.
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
                    if (!NetUtils.isWifiConnected(getFrgContext())) {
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
     * Opens the last screenshot. currentScreenShotFile must be non-null, since new File(null)
     * throws.
     */
    private void toImageSeeActivity() {
        Logger2.info(TAG, "toImageSeeActivity()");
        FilterOption option = new FilterOption();
        option.setFilterDeviceId(contact.contactId);
        option.setFilterResults(LocalRecUtils.findRecsInDir(contact.contactId, IScreenshotApi.SCREENSHOT_PATH));
        LocalRec result = new LocalRec();
        result.type = LocalRec.Type.PHOTO;
        result.setFile(new File(currentScreenShotFile));
        ImageSeeActivity.startActivity(AppGlobals.context, result, option);
    }

    /**
     * The earlier timeout is cancelled first, so only the latest playback attempt is timed. It
     * fires once after 10,000 ms.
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
     * Non-forced updates are applied only if the new time is within 10 s of where the ruler
     * already is. The ruler reports seconds and time is in milliseconds. With the ruler at 3600 s,
     * time 3,605,000 is applied (gap 5,000 ms), but 3,615,000 is dropped (gap 15,000 ms) unless
     * force is true.
     */
    private void smoothUpdateTime(long time, boolean force) {
        if (force) {
            Logger2.info(TAG, "force update time ruler");
            timebarView.setCurrentMillisTime(time);
            // The clock shows the offset from the start of the day held in timestamp, not the
            // absolute time.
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
        showRotationAnimator();//显示转圈图片
        // The previous stream is stopped before the new data source is set.
        cloudPlayer.stop();
        Logger2.info(TAG, "startPlayVideo:" + url);
        if (curPlayBackItem != null) {
            Logger2.info(TAG, "startPlayVideo play range from:"
                    + curPlayBackItem.getStarttime() + " to " + curPlayBackItem.getEndtime());
        }
        currentPlayUrl = url;
        // Cleared before start so the timeout task can tell whether playback ever began for this
        // url.
        isPlaying = false;
        cloudPlayer.setDataResource(url);
        // A needSeekDuration of 0 or below, including the -1 "already used" mark, starts from the
        // beginning.
        cloudPlayer.start(needSeekDuration <= 0 ? 0 : needSeekDuration);
        // The pending seek is cleared only if the player is already buffering. Otherwise
        // needSeekDuration and isDragSeek stay set.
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
        Logger2.info(TAG, "showRotationAnimator()");
        textView1.setVisibility(View.GONE);
        ivDefaultPlay.setVisibility(View.VISIBLE);
        ivDefaultPlay.setImageResource(R.drawable.anim_loading);
        // The cast requires anim_loading to be an AnimationDrawable.
        AnimationDrawable drawable = (AnimationDrawable) ivDefaultPlay.getDrawable();
        drawable.start();
    }

    /**
     * Access by web opens the service page directly. Otherwise, any cur_version other than empty,
     * "0" or "1" goes to the purchase page. The remaining cases reconnect the device behind a
     * non-cancelable loading dialog.
     */
    private void toCloudService() {
        Logger2.info(TAG, "toCloudService()");
        if (contact != null) {
            if (contact.vasAccessWay) {
                IWebViewApi webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi.class);
                if (webViewApi != null) {
                    webViewApi.openVasMainWebView(AppGlobals.context, contact.contactId, "云回放页_去开通", null, null);
                }
            } else {
                String curVersion = contact.cur_version;
                if (!TextUtils.isEmpty(curVersion) && !"0".equals(curVersion) && !"1".equals(curVersion)) {
                    toVasServiceBuyPage();
                } else {
                    // The dialog is kept in a field so the timeout below can close it.
                    dialog = new LoadingDialog(mContext);
                    dialog.showLoading();
                    dialog.setOutsideCancelable(false);

                    // 重新连接设备
                    DeviceCommander.getInstance().connectDevice(
                            contact.contactId, contact.contactPassword, contact.getDeviceIp());
                    // After 20,000 ms the dialog is closed if still showing and a timeout toast is
                    // shown. This runs on the UI thread only if the fragment is still attached.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null && dialog.isLoadingShowing()) {
                                            dialog.dismissLoading();
                                        }
                                        if (mContext != null) {
                                            Toaster.showShortResAlt(R.string.request_timeout);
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

    private void toVasServiceBuyPage() {
        IWebViewApi webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi.class);
        if (webViewApi != null) {
            webViewApi.openVasMainWebView(AppGlobals.context, contact.contactId, "云回放页_去开通", null, null);
        }
        // The hosting activity is closed after the purchase page is opened.
        getActivity().finish();
    }

}
