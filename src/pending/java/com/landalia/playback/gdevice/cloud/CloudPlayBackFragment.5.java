package com.landalia.playback.gdevice.cloud;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import com.landalia.alarm_adapter.entity.EventInfo;
import com.landalia.compo_api_album.ImageSeeApi;
import com.landalia.compo_api_user_center.IUserSettingApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData;
import com.landalia.compo_impl_monitor_playback.entity.ValueHolder;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.playback.VideoProTextView;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.VasPlayBackListResult;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.calendar.CalendarDialog;

import app.componentlocator.ServiceLocator;
import app.datetime2.DateUtils;
import eventlist.EventListItem;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import logging.Logger2;
import playback.CloudPlaybackPresenter;
import app.playback.CloudPlaybackView;
import player.PlayerApi;
import playback.PlaybackSettings;
import ui.timepicker.TimePickerDialog;
import app.timer.WeakMessageHandler;
import app.toast.Toaster;
import app.utils.ClickUtils;
import app.vas.VasGetInfoUtils;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CloudPlayBackFragment extends BaseMvpFragment implements
        View.OnClickListener,
        CloudPlaybackView,
        PlayBackListActivity.FragmentKeyEventListener,
        WeakMessageHandler.MessageCallback,
        LandSpeedView.SpeedCallback,
        BaseQuickAdapter.j,
        DateScrollView.OnDateSelectListener,
        EventTypeView.EventTypeSelectedChangeListener,
        CalendarDialog.Listener,
        TimePickerDialog.OnPositiveClickListener {

    private RelativeLayout rlDown;
    private LinearLayout rlFunctionBar;
    private LinearLayout rlFunctionBar2;
    private TimeRuleView timebarView;
    private RelativeLayout svLandscapeTimeLineParent;
    private RelativeLayout rlDefaultBg;
    private RelativeLayout rlLandscapeHalfScreenTitle;
    private TextView tvFilterDate;
    private DateScrollView dateRv;
    private FrameLayout playerLayout;

    private ImageView playback_mute;
    private ImageView iv_playback_mute;
    private boolean isClearData;

    private int currentDay;
    private boolean isShowSpeedWindow, noVideoStatus;
    /**
     * aiAutoOpenAttempted limits auto-open to one try; aiPlayerResetPending is cleared whenever a
     * reset is handled.
     */
    private boolean aiAutoOpenAttempted, aiPlayerResetPending;
    /**
     * Auto-open of AI definition only runs while this is 2.
     */
    private int aiPlayerType = 2;
    private Calendar datePickerCalendar;
    private byte chooseHour;
    private byte chooseMinute;
    private String curRequestTime;
    private WeakMessageHandler timeOutHandler;

    private TextView tvSpeed;
    private Contact contact;
    private String currentPlayUrl;
    private PlayerApi cloudPlayer;
    private List<PlaybackVideoData> playbackVideoDataList;
    /**
     * Keyed by the date string from DateUtils.formatDate, as used in onDateSelected.
     */
    private Map<String, List<VasPlayBackListResult>> palybackListForDate;
    private long timestamp;
    private long startTime;
    private long currentTimeMillis;
    private VasPlayBackListResult curPlayBackItem;
    private List<VasPlayBackListResult> curPlayBackListResult;
    private boolean isPlaying;
    private boolean isPrepare;
    private long seekPosition;
    private ValueHolder timeOption;
    private boolean mIsCloseVoice;
    private Job aiOperationJob;
    private PlaybackAIDefinitionVM aiDefinitionVM;
    private CloudPlaybackPresenter presenter;

    public interface OnActionListener {
        void onAction();
    }

    private void initTimeBarView() {
        Logger2.info("CloudPlayBackFragment", "initTimeBarView()");
        timebarView.setScaleLevel(3);
        timebarView.setIsSDCardTime(false);
        timebarView.setCurrentMillisTime(System.currentTimeMillis());
        timebarView.setTimePartList(playbackVideoDataList);
        timebarView.setOnTimeChangedListener(new TimeRuleView.TimeRuleListener() {
            @Override
            public void onTimeChanged(int longTime, int videoType) {
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                // The bar reports seconds. They are turned into milliseconds and made relative to
                // timestamp, the start of the selected day.
                CloudPlayBackFragment.setCurrentTimeMillis(fragment,
                        longTime * 1000L - CloudPlayBackFragment.getTimestamp(fragment));
            }

            @Override
            public void onScrollCancel() {
                Logger2.info("CloudPlayBackFragment", "onScrollCancel(..)");
                CloudPlayBackFragment.setDragSeek(CloudPlayBackFragment.this, false);
            }

            @Override
            public void onScrollFinished(int currentTime, int videoType, boolean hasMoveRight) {
                Logger2.info("CloudPlayBackFragment", "onScrollFinished(..), currentTime = " + currentTime + ", videoType = " + videoType + ", hasMoveRight = " + hasMoveRight);
                translateYAnimator(false);
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                VideoProTextView proTextView = CloudPlayBackFragment.getProTextView(fragment);
                proTextView.setShowArrow(true);
                // The long multiply avoids int overflow. For example, 1,700,000,000 s × 1000
                // exceeds the int range but fits in a long.
                long playPosition = currentTime * 1000L;
                proTextView.setCurText(!hasMoveRight, DateUtils.formatHms(playPosition - CloudPlayBackFragment.getTimestamp(fragment)));
                if (CloudPlayBackFragment.getCurPlayBackItem(fragment) != null) {
                    Logger2.info("CloudPlayBackFragment", "onBarMoveFinish: " + DateUtils.formatHms(playPosition - CloudPlayBackFragment.getTimestamp(fragment)) + "The video start time:" + DateUtils.formatHms(CloudPlayBackFragment.getCurPlayBackItem(fragment).getStarttime()));
                    // A currentTime of -1 is never seeked to; the O4 message is shown instead.
                    if (currentTime == -1) {
                        showMsg(getStringByResId(R.string.O4));
                    } else {
                        CloudPlayBackFragment.invokeDragSeekToPosition(fragment,
                                playPosition - CloudPlayBackFragment.getTimestamp(fragment),
                                CloudPlayBackFragment.getCurPlayBackListResult(fragment));
                    }
                } else {
                    // With no current clip, playback is paused and only the message is shown.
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
                CloudPlayBackFragment.setDragSeek(CloudPlayBackFragment.this, true);
            }

            @Override
            public void onSelectMax() {
                Logger2.info("CloudPlayBackFragment", "TimeRuleView.OnTimeChangedListener.onSelectMax(..)");
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showMsg(getStringByResId(R.string.P4));
            }

            @Override
            public void onMoving(int currentTime, boolean hasMoveRight) {
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                PlayerApi player = CloudPlayBackFragment.getCloudPlayer(fragment);
                if (player != null && player.isPlaying()) {
                    Logger2.info("CloudPlayBackFragment", "onMoving(..), pausePlay");
                    CloudPlayBackFragment.getCloudPlayer(fragment).pause();
                }
                CloudPlayBackFragment.getProTextView(fragment).setShowArrow(true);
                CloudPlayBackFragment.getProTextView(fragment).setCurText(hasMoveRight,
                        DateUtils.formatHms(currentTime * 1000L - CloudPlayBackFragment.getTimestamp(fragment)));
            }

            @Override
            public void onSelectTime(long dStartTime, long dEndTime) {
                Logger2.info("CloudPlayBackFragment", "onSelectTime, dStartTime = " + dStartTime + ", dEndTime = " + dEndTime);
                // Any exception here is only printed, so the selection stays as far as it got.
                try {
                    CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                    long dayTimestamp = CloudPlayBackFragment.getTimestamp(fragment);
                    // Start and end are stored as offsets from the day timestamp, in the same
                    // units as timestamp.
                    CloudPlayBackFragment.setStartTime(fragment, dStartTime - dayTimestamp);
                    CloudPlayBackFragment.setEndTime(fragment, dEndTime - dayTimestamp);
                    CloudPlayBackFragment.getProTextView(fragment).setShowArrow(false);
                    // The text update is posted to the UI thread. It is skipped when the fragment
                    // has no activity.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            CloudPlayBackFragment.getProTextView(fragment).setCurText(false, DateUtils.formatHms(CloudPlayBackFragment.getStartTime(fragment)) + " - " + DateUtils.formatHms(CloudPlayBackFragment.getEndTime(fragment)));
                            Logger2.info("CloudPlayBackFragment", "onSelectTime format startTime:" + DateUtils.formatHms(CloudPlayBackFragment.getStartTime(fragment)) + ", endTime:" + DateUtils.formatHms(CloudPlayBackFragment.getEndTime(fragment)));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when at least one clip overlaps the range. The range overlaps if its start is
     * inside a clip, its end is inside a clip, or it covers a whole clip. For example, clip
     * 100–200 with range 50–250 matches the third case. An empty list gives false.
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
     * The device model service is checked first; the contact's own panorama flag is used as a
     * fallback.
     */
    private boolean isPanorama() {
        IDevModelInfoApi ability = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        if (ability != null && ability.isPanoDev(contact.contactId)) {
            return true;
        } else if (contact != null && contact.isPanorama()) {
            return true;
        }
        return false;
    }

    /**
     * Every condition must hold; a null contact gives false.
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
     * Only EventInfo items react. Message 17 is scheduled 60 s later on timeOutHandler.
     */
    private void onDetectionClick(int position, EventListItem item, View view) {
        Logger2.info("CloudPlayBackFragment", "onDetectionClick(..), curPlayBackItem = " + curPlayBackItem);
        if (item instanceof EventInfo) {
            translateYAnimator(false);
            Handler handler = this.timeOutHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(17, 60000L);
            }
            // The event start is in seconds. The time bar gets the absolute time (timestamp +
            // offset), while the seek gets the offset within the day.
            long playPosition = ((EventInfo) item).getStartTime() * 1000L;
            if (curPlayBackItem != null) {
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

    private Unit onAutoOpenActionResolved(PlayerApi player, String deviceId, View rootView,
            PlaybackAIDefinitionVM.AutoOpenAction action) {
        // A result that arrives after the captured player was released is dropped.
        if (player.isReleased()) {
            return Unit.INSTANCE;
        }
        if (action == PlaybackAIDefinitionVM.AutoOpenAction.SILENT) {
            aiOperationJob = aiDefinitionVM.autoOpenSilent(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                    deviceId, player, new PlaybackAIDefinitionVM.AutoOpenCallback() {
                @Override
                public boolean isCurrent() {
                    // The view and player are compared by identity, so a recreated view or a
                    // replaced player makes this request stale.
                    return CloudPlayBackFragment.this.getView() == rootView
                            && CloudPlayBackFragment.getCloudPlayer(CloudPlayBackFragment.this) == player;
                }

                @Override
                public Size getVideoSize() {
                    return new Size(player.getVideoWidth(), player.getVideoHeight());
                }

                @Override
                public void onOpenResult(boolean opened) {
                    // The open result is always saved for the device; the selection UI is synced
                    // only if the same view is still shown.
                    PlaybackSettings.getInstance().setAIDefinitionOpen(deviceId, opened);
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

    private void onAiDefinitionChanged(PlaybackAIDefinitionVM.UiState state) {
        Contact contact = this.contact;
        // States for any device other than the current contact are ignored.
        if (contact != null && contact.contactId.equals(state.getDeviceId())) {
            renderAIDefinition(state);
        }
    }

    /**
     * Clears the pending flag before the staleness check, so a stale reset still ends the pending
     * state. The reset is skipped when the fragment's view or player has changed since it was
     * requested.
     */
    private void onResetPlayer(View player, PlayerApi playerStateController) {
        aiPlayerResetPending = false;
        if (getView() != player || cloudPlayer != playerStateController || player == null) {
            return;
        }
        // The old player is released and its views removed before a new one is built. cloudPlayer
        // is nulled first, then rebuilt by initCloudPlayer, and playback restarts from
        // currentPlayUrl.
        if (playerStateController != null) {
            playerStateController.release();
        }
        playerLayout.removeAllViews();
        cloudPlayer = null;
        initCloudPlayer();
        startPlayVideo(currentPlayUrl);
    }

    private void hideSpeedView() {
        tvSpeed.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the image viewer service is absent. The return value is always null.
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
     * isShowSpeedWindow stays true for 500 ms after dismissal before it is cleared.
     */
    private void onSpeedWindowDismissed() {
        timeOutHandler.postDelayed(() -> resetSpeedWindowFlag(), 500L);
    }

    private void onTimeLineAnimatorUpdate(ConstraintLayout.LayoutParams layoutParams, ValueAnimator animator) {
        svLandscapeTimeLineParent.setLayoutParams(layoutParams);
    }

    /**
     * Runs at most once while aiAutoOpenAttempted stays true. It needs a prepared, visible,
     * resumed player with a current clip and aiPlayerType 2.
     */
    private void maybeAutoOpenAIDefinition() {
        if (!aiAutoOpenAttempted && aiDefinitionVM != null && contact != null && aiPlayerType == 2
                && cloudPlayer != null && isResumed() && !isHidden() && !noVideoStatus && curPlayBackItem != null
                && isPrepare) {
            // Set before the async call, so a second call made while resolving cannot start
            // another attempt.
            aiAutoOpenAttempted = true;
            // Player, view and device id are captured now, so a late result can be matched against
            // what is current then.
            PlayerApi player = cloudPlayer;
            View view = getView();
            String contactId = contact.contactId;
            aiDefinitionVM.resolveAutoOpenAsync(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), contactId,
                    action -> onAutoOpenActionResolved(player, contactId, view, action));
        }
    }

    /**
     * Pauses playback first. The chosen day is looked up in the cache by its formatted date
     * string.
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
        // The hour (0–23) and minute (0–59) fit in a byte.
        chooseHour = (byte) datePickerCalendar.get(Calendar.HOUR_OF_DAY);
        chooseMinute = (byte) datePickerCalendar.get(Calendar.MINUTE);
        List<VasPlayBackListResult> list = palybackListForDate.get(curRequestTime);
        // When optionType is false, timeOption is reset to (3, 3).
        if (!optionType) {
            timeOption.setValues(3, 3);
        }
        Logger2.info("CloudPlayBackFragment", "onDateSelected(..), currentDay = " + currentDay);
        // use the cached list of the day, else ask the presenter for it
        if (list != null) {
            if (list.size() > 0) {
                // The picker calendar is only kept when the day has clips.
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
            // The load is made with isClearData false.
            isClearData = false;
            presenter.loadPlaybackList();
        }
        // The date label shows only the day of month.
        tvFilterDate.setText(DateUtils.formatTime(datePickerCalendar.getTimeInMillis(), "dd"));
        dateRv.setSelectDay(datePickerCalendar.getTimeInMillis());
    }

    /**
     * These static accessors let the listener classes reach private members of the given fragment.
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
        // Both mute icons are switched, and both channels are set to full volume. cloudPlayer must
        // be non-null here. The stored voice state is false, matching mIsCloseVoice.
        Logger2.info("CloudPlayBackFragment", "openVoice()");
        mIsCloseVoice = false;
        iv_playback_mute.setImageResource(R.drawable.S6);
        playback_mute.setImageResource(R.drawable.S6);
        cloudPlayer.setStereoVolume(1.0F, 1.0F);
        ServiceLocator.getInstance().getService(IUserSettingApi.class).setPlayBackVoiceState(false);
    }

}
