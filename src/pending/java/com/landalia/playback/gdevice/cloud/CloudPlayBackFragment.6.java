package com.landalia.playback.gdevice.cloud;
import android.annotation.TargetApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.vallavel.ruler.bean.VideoType;
import com.landalia.alarm_adapter.GridEventAdapter;
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_user_center.IUserSettingApi;
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.monitor.monitor_time_view.MonitorTimeView;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R$drawable;
import com.landalia.res_shared.R$string;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.guide_relayout.GuideRelayout;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasPlayBackListResult;
import com.prinodex.impl_main.R$id;
import com.prinodex.impl_main.R$layout;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.Job;

import app.timer.WeakMessageHandler;

import app.playback.CloudPlaybackView;
import app.playback.SmartAlertView;

import timeline.PlaybackPart;

import ui.timepicker.TimePickerDialog;
import player.PlayerApi;
import logging.Logger2;
import analytics.EventTracker;
import command.DeviceCommander;
import net.ellazo.HttpApi2;
import app.datetime2.DateUtils;
import app.datetime2.TimeZoneUtils;
import app.numparse.NumberParser;
import playback.PlaybackSettings;
import app.app.AppBuildInfo;
import promotion.FreeEventDialog;
import app.http.subscriber.HttpListener;
import app.componentlocator.ServiceLocator;

/**
 * Cloud playback screen. It plays cloud records, keeps the time ruler, event grid, speed labels
 * and AI definition controls in step, and drives the calendar, time picker, free-event and retry
 * dialogs.
 */
@TargetApi(14)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback, BaseQuickAdapter.j, DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {
    private GridEventAdapter detectionAdapter;
    private GuideRelayout guide;
    private ViewGroup guideParent;
    private SmartAlertView presenter;

    private long currentTimeMillis = 0;

    private PlayerApi cloudPlayer;

    private boolean isPlaying;
    private boolean isPlayFinished;

    private TextView playFast, landPlayFast;

    private TimePickerDialog pickTimeDialog;

    private ImageView play_iv, play_land_iv;

    private VasPlayBackListResult curPlayBackItem;

    private Contact contact;

    private ImageView ivScreenShot, ivLandscapeScreenShot, ivScreenShotBtn;

    private GridLayoutManager layoutManager;

    private int playSpeed;

    private CalendarDialog calendarDialog;

    private ArrayList<Integer> allAlarmTypes;
    private LinearLayout llLandscapeFunctionBar, llLandscapeDownloadBar, llNotCloudStoragePage;
    private LinearLayout rlFunctionBar, rlFunctionBar2, rlDwonloadBar;
    private RelativeLayout rlDefaultBg, rlLandscapeHalfScreenTitle;
    private boolean aiDisplayable;
    private boolean aiPlayerResetPending;
    /**
     * Any further call while a reset is pending returns at once. The current player and root view
     * are captured before cancelling, so the deferred reset acts on the objects that existed at
     * this call. Without a view model there is nothing to wait for, so the reset runs straight
     * away.
     */
    private void resetQPlayer() {
        if (aiPlayerResetPending) {
            return;
        }
        aiPlayerResetPending = true;
        PlayerApi oldPlayer = cloudPlayer;
        View targetView = getView();
        cancelAIOperation();
        Runnable finishReset = () -> resetPlayerAfterAi(targetView, oldPlayer);
        if (aiDefinitionVM != null) {
            aiDefinitionVM.cancelThen(aiOperationJob, finishReset);
        } else {
            finishReset.run();
        }
    }

    private void resumeVideoPlay() {
        Logger2.info("CloudPlayBackFragment", "resumeVideoPlay()");
        if (curPlayBackItem != null && cloudPlayer != null && !isPlayFinished) {
            Logger2.debug("CloudPlayBackFragment", "resumeVideoPlay startPlay");
            // The timeline is moved after start(), so it reflects the player's current position.
            // Nothing happens once playback has finished or before a record and player exist.
            cloudPlayer.start(0L);
            timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + cloudPlayer.getCurrentPosition() + timestamp);
        }
    }

    public static TimeRuleView getTimebarView(CloudPlayBackFragment fragment) {
        return fragment.timebarView;
    }

    private WeakMessageHandler timeOutHandler;

    private MonitorTimeView timeView;

    /**
     * This is an offset added to the record-relative start and end times to place them on the
     * timeline. Example: starttime 3,600,000 at position 15,000 shows at timestamp + 3,615,000.
     */
    private long timestamp;

    private TextView tvSpeed;

    private TextView textView1, textView4;

    private Button btnStartCloudStorage;
    private TimeRuleView timebarView;

    private List<PlaybackPart> detectionList;

    private List<PlaybackVideoData> playbackVideoDataList;

    private PlaybackAIDefinitionVM aiDefinitionVM;
    private Job aiOperationJob;
    private boolean aiLocked;
    private boolean aiTrialVisible;
    private TextView aiTrialCountPortrait;
    private TextView aiTrialCountLandscape;
    private ImageView aiPortrait;
    private ImageView aiLandscape;
    /**
     * AI definition is shown only while this equals 2.
     */
    private int aiPlayerType = 2;

    private boolean isLandscape;

    private void requestStoragePermission(int requestCode) {
        if (PermissionUtils.hasStoragePermission(this)) {
            // With permission already granted, the request code is handled directly with a null
            // result. Otherwise the system request reports back through permissionCombinedResult.
            switchRequestCode(requestCode, null);
        } else {
            PermissionUtils.requestStoragePermission(getActivity(), requestCode, permissionCombinedResult);
        }
    }

    private void renderAIDefinition(PlaybackAIDefinitionVM.UiState state) {
        // The portrait AI view acts as the marker that the views are bound. Until then the state
        // is ignored.
        if (aiPortrait == null) {
            return;
        }
        // AI definition is offered only with a player present and aiPlayerType equal to 2, on top
        // of the state's own flag. Lock and trial flags come straight from the entitlement.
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

    private void refreshAIDefinition() {
        if (aiDefinitionVM == null || contact == null) {
            return;
        }
        PlaybackAIDefinitionVM.UiState cachedState = aiDefinitionVM.getState().getValue();
        // A cached state is drawn only when it belongs to this contact. That way another device's
        // AI state never flashes up. A fresh refresh is requested in every case.
        if (cachedState != null && contact.contactId.equals(cachedState.getDeviceId())) {
            renderAIDefinition(cachedState);
        }
        aiDefinitionVM.refresh(contact.contactId);
    }

    PermissionUtils.PermissionResultListener permissionCombinedResult;

    /**
     * The parameter timestamp hides the field of the same name. The 60-second skip test uses the
     * parameter, while every PlaybackVideoData clock adds the field this.timestamp. When
     * this.timestamp is meant, write it out in full. An event is kept only when the parameter is 0
     * or lies more than 60,000 ms from the alarm time, and the alarm falls inside [starttime,
     * endtime] of the record.
     */
    private void parseEventData(final long timestamp, AlarmRecord record, VasPlayBackListResult result, long time) {
        long lastEventTime = NumberParser.INSTANCE.parseLongSafe(record.alarmTime);
        if (timestamp == 0 || Math.abs(timestamp - lastEventTime) > 60000) {
            if (result.getEndtime() >= lastEventTime && lastEventTime >= result.getStarttime()) {
                PlaybackPart data = new PlaybackPart(VideoType.VIDEO_DEFAULT, DateUtils.getDayStartMillis(time), result.getStarttime(), result.getEndtime());
                PlaybackVideoData playbackVideoData = new PlaybackVideoData(this.timestamp + result.getStarttime(), this.timestamp + result.getEndtime(), 2);
                data.setPicturePath(record.alarmPictruePath);
                data.setLoaded(record.isLoad);
                // Alarm types 45 and 63 also switch the PlaybackVideoData to type 1. All other
                // types keep the type 2 given in its constructor. Unlisted alarm types fall back
                // to VIDEO_MD.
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

    private void setDefaultVolume() {
        Logger2.info("CloudPlayBackFragment", "setDefaultVolume()");
        boolean isOpenVoice = ServiceLocator.getInstance().getService(IUserSettingApi.class).getPlayBackVoiceState();
        if (!isOpenVoice) {
            openVoice();
        } else {
            closeVoice();
        }
    }


    private void setEventData() {
        // The list is sorted in place before items are built, so detectionList itself changes
        // order. A new span lookup is installed on every call because it captures this particular
        // items list.
        Collections.sort(detectionList);
        final List items = presenter.buildItems(detectionList, allAlarmTypes);
        detectionAdapter.updateData(items, true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return CloudPlayBackFragment.invokeGetEventSpanSize(CloudPlayBackFragment.this, items, position);
            }
        });
    }


    private void setSpeed(int speed) {
        Logger2.info("CloudPlayBackFragment", "setSpeed(" + speed + ")");

        // Labels, tip and playSpeed change only when the player accepts the rate. Otherwise the
        // old speed stays in effect. cloudPlayer must be non-null here.
        if (cloudPlayer.setPlayRate(speed)) {
            tvSpeed.setVisibility(View.VISIBLE);
            tvSpeed.postDelayed(() -> hideSpeedTip(), 1000);
            setSpeedTxt(speed);
            playSpeed = speed;
        }

    }

    private void setSpeedTxt(int speed) {
        Logger2.info("CloudPlayBackFragment", "setSpeedTxt(" + speed + ")");

        // Only speeds 1, 2, 4 and 8 have labels. Any other value leaves the current text
        // unchanged.
        switch (speed) {
            case 1:
                playFast.setText(R$string.xr);
                tvSpeed.setText(R$string.xr);
                landPlayFast.setText(R$string.xr);
                break;
            case 2:
                playFast.setText(R$string.Hr);
                landPlayFast.setText(R$string.Hr);
                tvSpeed.setText(R$string.Hr);
                break;
            case 4:
                playFast.setText(R$string.ir);
                landPlayFast.setText(R$string.ir);
                tvSpeed.setText(R$string.ir);
                break;
            case 8:
                playFast.setText(R$string.er);
                landPlayFast.setText(R$string.er);
                tvSpeed.setText(R$string.er);
                break;

        }
    }


    private CommonDialog retryDialog;

    private void showCalendarDialog(Long currentTime, String selectTime) {
        if (calendarDialog != null) {
            calendarDialog.setSelectTime(selectTime);
            // currentTime is unboxed for this comparison, so it must not be null. -1 keeps the
            // dialog's current date. The call does nothing until the dialog exists.
            if (currentTime != -1) {
                calendarDialog.setCurrentDate(currentTime);
            }
            if (!TextUtils.isEmpty(selectTime)) {
                calendarDialog.setSelectTime(selectTime);
            }
            calendarDialog.show();
        }
    }

    private void showFreeEventDialog() {

        ServiceLocator.getInstance().getService(IOperationSaMgrApi.class).cloudEventPromotion("Promotion_PositionShow", "", "", "\u4e91\u56de\u653e\u9875_\u4f18\u60e0\u5238\u5217\u8868");
        FreeEventDialog dialog = new FreeEventDialog(mContext);
        // The dialog cannot be dismissed by back or outside taps. It closes only through onAgree
        // or onClose, and both lead to the presenter's load ending or the web page opening.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new FreeEventDialog.Listener() {
            @Override
            public void onAgree() {
                EventTracker.track("01cloud_video_get", "cloud_video_get");
                EventTracker.track("get_free_events_cloud_video", "agree uploadImageCloud");
                EventTracker.track("agree_free_event_cloud", "agree uploadImageCloud");
                DeviceCommander commander = DeviceCommander.getInstance();
                String realContactID = CloudPlayBackFragment.getContact(CloudPlayBackFragment.this).getRealContactID();
                Contact contact = CloudPlayBackFragment.getContact(CloudPlayBackFragment.this);
                commander.setImageCloudUpload(realContactID, contact.contactPassword, 1, contact.getDeviceIp());
                if (CloudPlayBackFragment.getContact(CloudPlayBackFragment.this) != null) {
                    HttpApi2.getInstance().receiveFreeEventPackage2(CloudPlayBackFragment.getContact(CloudPlayBackFragment.this).contactId,
                            TimeZoneUtils.getTimeZone(), 2, CloudPlayBackFragment.this.mContext.getPackageName(),
                            "\u4e91\u56de\u653e\u9875_\u4f18\u60e0\u5238\u5217\u8868", new HttpListener<VasBaseResult>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onNext(VasBaseResult result) {
                                    switch (result.getError_code()) {
                                        // Only error code "0" opens the value-added-service page.
                                        // Every other code, and any request error, just ends the
                                        // presenter's loading state.
                                        case "0":
                                            if (mContext != null && CloudPlayBackFragment.getContact(CloudPlayBackFragment.this) != null) {
                                                IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
                                                if (webViewApi != null) {
                                                    webViewApi.openVasMainWebView(AppBuildInfo.application, CloudPlayBackFragment.getContact(CloudPlayBackFragment.this).contactId, "\u4e91\u56de\u653e\u9875_\u4f18\u60e0\u5238\u5217\u8868", null, null);
                                                }
                                            }
                                            break;
                                        default:
                                            SmartAlertView presenter = CloudPlayBackFragment.getPresenter(CloudPlayBackFragment.this);
                                            if (presenter != null) {
                                                presenter.onLoadEnd();
                                            }
                                            break;
                                    }
                                }

                                @Override
                                public void onError(String error, Throwable cause) {
                                    SmartAlertView presenter = CloudPlayBackFragment.getPresenter(CloudPlayBackFragment.this);
                                    if (presenter != null) {
                                        presenter.onLoadEnd();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onClose() {
                EventTracker.track("01cloud_video_close", "cloud_video_close");
                EventTracker.track("close_free_events_cloud", "CLOSE_FREE_EVENTS_CLOUD");
                EventTracker.track("close_free_event_cloud", "close uploadImageCloud");
                // The close time is stored as a millisecond string keyed by the real contact ID.
                PlaybackSettings.getInstance().saveCloseTime(CloudPlayBackFragment.getContact(CloudPlayBackFragment.this).getRealContactID(), "" + System.currentTimeMillis());
                CloudPlayBackFragment.getPresenter(CloudPlayBackFragment.this).onLoadEnd();
            }
        });
        if (!dialog.isShowing()) {
            EventTracker.track("01cloud_video_show", "cloud_video_show");
            dialog.show();
        }
    }

    private void showFuncGuide() {
        Logger2.info("CloudPlayBackFragment", "showFuncGuide()");
        // Once the function guide has been shown, the gesture guide check runs instead.
        if (hasShowFuncGuide()) {
            checkGestureGuide();
            return;
        }
        guideParent = (ViewGroup) getActivity().findViewById(android.R.id.content);
        // The guide is looked up by tag in the activity content view, so an existing instance is
        // reused rather than inflated again. Tapping it removes it and then moves on to the
        // gesture guide.
        guide = (GuideRelayout) guideParent.findViewWithTag("cloud_guide");
        if (guide == null) {
            guide = (GuideRelayout) LayoutInflater.from(mContext).inflate(R$layout.p3, null);
            LinearLayout llGuide = (LinearLayout) guide.findViewById(R$id.O6);
            ImageView ivGuideCompute = (ImageView) guide.findViewById(R$id.K6);
            ivGuideCompute.setImageResource(R$drawable.W);
            llGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudPlayBackFragment.getGuide(CloudPlayBackFragment.this).setVisibility(View.GONE);
                    CloudPlayBackFragment.getGuideParent(CloudPlayBackFragment.this).removeView(CloudPlayBackFragment.getGuide(CloudPlayBackFragment.this));
                    CloudPlayBackFragment.invokeCheckGestureGuide(CloudPlayBackFragment.this);
                }
            });

        }
        guide.setTag("cloud_guide");
        guideParent.addView(guide);
    }

    private void showFunctionBar() {
        Logger2.info("CloudPlayBackFragment", "showFunctionBar()");
        // The portrait function bars appear only outside landscape. The download bar is hidden in
        // either orientation.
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


    private void showNoVideoView() {
        Logger2.info("CloudPlayBackFragment", "showNoVideoView()");
        rlDefaultBg.setVisibility(View.VISIBLE);
        llNotCloudStoragePage.setVisibility(View.VISIBLE);
        textView1.setVisibility(View.VISIBLE);
        textView1.setText(getResources().getString(R$string.U4));
        textView4.setVisibility(View.GONE);
        btnStartCloudStorage.setVisibility(View.GONE);
    }

    private void showPauseStatus() {
        Logger2.info("CloudPlayBackFragment", "showPauseStatus()");
        play_iv.setImageResource(R$drawable.L5);
        play_land_iv.setImageResource(R$drawable.L5);
        // Screenshot buttons stay disabled while paused. showPlayingStatus enables them again.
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

    private void showPlayFailedNotice() {
        // No failure notice appears while the player is still playing. The dialog is built once
        // and reused, and its right button closes the whole activity.
        if (cloudPlayer.isPlaying()) {
            return;
        }
        if (retryDialog == null) {
            retryDialog = new CommonDialog.Builder(getContext())
                    .setMessage(getResources().getString(R$string.Ka))
                    .setRightButtonText(getResources().getString(R$string.on))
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


    private void showPlayingStatus() {
        // The AI auto-open and selection sync run before the playing icons are set.
        maybeAutoOpenAIDefinition();
        syncAISelected();
        play_iv.setImageResource(R$drawable.K5);
        play_land_iv.setImageResource(R$drawable.K5);
        ivScreenShotBtn.setEnabled(true);
        ivScreenShot.setEnabled(true);
        ivLandscapeScreenShot.setEnabled(true);
    }

    public interface Callback {
        void onAction();
    }

}
