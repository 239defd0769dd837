package com.landalia.playback.gdevice.cloud;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Message;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import com.landalia.api_debug.api.IToastApi;
import com.landalia.api_monitor.api.IAIDefinitionApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.playback.VideoProTextView;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasPlayBackListResult;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.calendar.CalendarDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;

import app.vas.BitFlagMapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.y1_2;

import app.timer.WeakMessageHandler;

import app.playback.CloudPlaybackView;
import app.playback.LoadingDialog;
import app.playback.SmartAlertView;

import ui.timepicker.TimePickerDialog;

import app.app.AppBuildInfo;
import app.datetime2.DateUtils;
import app.componentlocator.ServiceLocator;
import app.dialog2.TextDialog;
import app.numparse.NumberParser;
import app.utils.DensityUtils;
import viewutil.DisplayUtils2;
import player.PlayerApi;
import player.state.DeviceLoadState;
import playback.PlaybackSettings;
import logging.Logger2;

/**
 * Cloud playback screen. It lists stored clips and events for one contact, plays them on a
 * timeline and toggles AI definition on the player.
 */
@TargetApi(14)
public class CloudPlayBackFragment extends BaseMvpFragment<SmartAlertView> implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback, BaseQuickAdapter.j, DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {
    private static final int OVERLAY_TRANSITION_DURATION_MS = 500;
    private static final String PRIVILEGE_AI_DEFINITION = "AI画质_云回放";
    private static final String TAG = "CloudPlayBackFragment";
    private LinearLayout aiTrialBubbleLandscape;
    private boolean aiTrialVisible;
    private ImageView aiLandscape;
    private View aiLockLandscape;
    private View aiLockPortrait;
    private boolean aiLocked;
    private PlayerApi cloudPlayer;
    private PlaybackAIDefinitionVM aiDefinitionVM;
    private y1_2 aiOperationJob;
    private ImageView aiPortrait;
    private boolean aiPlayerResetPending;
    /**
     * Only type 2 lets AI definition be toggled.
     */
    private int aiPlayerType = 2;
    private AIDefinitionProcessView aiProgress;
    private boolean aiDisplayable;
    private LinearLayout aiTrialBubblePortrait;
    private PlayBackListActivity activity;
    private Button btnStartCloudStorage;
    private Contact contact;
    private TextDialog confirmDialog;
    private String curRequestTime;
    private VasPlayBackListResult curPlayBackItem;
    private ValueAnimator valueAnimator;

    private WeakMessageHandler timeOutHandler;
    private ImageView gesture_iv;
    private LoadingDialog loadDialog;
    private int showGestureCount;
    private long timestamp;

    private String userId;
    private String currentScreenShotFile;
    private LinearLayout rlFunctionBar2;
    private LinearLayout llLandscapeFunctionBar;
    private RelativeLayout svLandscapeTimeLineParent;
    private VideoProTextView tvCurTime;


    private SmartAlertView presenter;
    private LinearLayout llNotCloudStoragePage;
    /**
     * Set during timeline transitions and list scrolling.
     */
    private boolean isScroll; //判断时间轴列表是否被触摸滑动过
    private boolean isPlaying;//是否正在播放
    private Map<String, CloudEventListResult> cloudEventData;
    private boolean isPrepare;
    private boolean noVideoStatus;

    private String imgurlPrefix;

    @Override
    public int getLayoutResId() {
        curRequestTime = DateUtils.getCurrentDate();
        // These two fields must be set here, before any request is built. getRequestTime and the
        // timebar positions both read them.
        timestamp = DateUtils.getDefaultZoneOffsetMillis();
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi != null) {
            userId = accountSPApi.getUserId();
        }

        Logger2.info(TAG, "getLayoutResId(), curRequestTime:" + curRequestTime + ",timeZone:" + timestamp / 3600);
        return com.prinodex.impl_main.R.layout.fragment_cloud_playback;
    }

    @Override
    public SmartAlertView bindPresenter() {
        return presenter;
    }

    @Override
    public String getContactId() {
        // Returns an empty id while no contact is bound.
        if (contact != null) {
            return contact.getContactId();
        }
        return "";
    }

    public void exitActivity() {
        Logger2.info(TAG, "exitActivity()");
        getActivity().finish();
    }

    @Override
    public void getCloudEventDataFailure() {
        // cloudEventData must already be initialised when a failure is reported.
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

    @Override
    public String getRequestTime() {
        SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
        sdf0.setTimeZone(TimeZone.getTimeZone("gmt"));
        try {
            // Parses the day as midnight GMT, then subtracts the zone offset to get local midnight
            // in epoch millis. With an offset of 28,800,000 ms (+8 h), the result is 8 h earlier
            // than GMT midnight.
            return String.valueOf(sdf0.parse(curRequestTime).getTime() - timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the stored day cannot be parsed, the request falls back to the start of the current
        // day.
        return String.valueOf(DateUtils.getDayStartMillis(System.currentTimeMillis()));
    }

    public long getSeekTo(long startTime, long endTime) {
        //根据列表视频开始和结束的时间戳，获取到开始时间距结束时间戳的时间差
        long timeLast = endTime - startTime;
        return timeLast;
    }

    @Override
    public String getStringByResId(int resId) {
        // Returns an empty string while detached from an activity.
        if (getActivity() != null) {
            return getActivity().getResources().getString(resId);
        }
        return "";
    }

    @Override
    public void handleMsg(Message msg) {
        Logger2.info(TAG, "handleMsg(msg), msg.what = " + msg.what);
        switch (msg.what) {
            // gesture guide animation frame
            case 19:
                Logger2.debug(TAG, "PLAY_GUSTURE_GUIDE：" + showGestureCount);
                // The guide alternates frames every 700 ms. Counts 1, 2, 3 show frames 1, 2, 1.
                // The next message hides it and records the guide as shown for this contact.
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
                // Loading is only dismissed by this timeout if the player never reached prepared.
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

    public void hideNotCloudStoragePage(String orderId) {
        Logger2.info(TAG, "hideNotCloudStoragePage(..), orderId = " + orderId);
        hideLoadding();
        // The start button is disabled as the no-storage page is hidden.
        btnStartCloudStorage.setEnabled(false);
        llNotCloudStoragePage.setVisibility(View.GONE);
    }

    private void updateAiQualityOverlayViews() {
        // Portrait views are required. Landscape views are optional and are checked separately
        // below.
        if (aiPortrait == null || aiTrialBubblePortrait == null || aiLockPortrait == null) {
            return;
        }

        // Portrait overlays appear only while the portrait bar and its AI button are both visible.
        // Landscape follows the same rule with its own views.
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

        // Both overlays sit one offset above the AI button's top edge.
        float offset = getResources().getDimensionPixelSize(R.dimen.ai_quality_overlay_offset);
        aiTrialBubblePortrait.setTranslationY(aiPortrait.getTop() - offset);
        aiLockPortrait.setTranslationY(aiPortrait.getTop() - offset);
        if (aiLandscape != null && aiTrialBubbleLandscape != null && aiLockLandscape != null) {
            aiTrialBubbleLandscape.setTranslationY(aiLandscape.getTop() - offset);
            aiLockLandscape.setTranslationY(aiLandscape.getTop() - offset);
        }
    }

    private void toggleAIDefinition() {
        if (aiPlayerResetPending
                || aiPlayerType != 2
                || cloudPlayer == null
                || !isResumed()
                || isHidden()) {
            return;
        }
        y1_2 operationJob = aiOperationJob;
        if (operationJob != null && !operationJob.f()) {
            return;
        }
        // Turning AI definition off is always allowed. Turning it on also needs a displayable
        // option, a video on screen, a selected item and a prepared player.
        if (!cloudPlayer.isSrEnabled()
                && (!aiDisplayable || noVideoStatus || curPlayBackItem == null || !isPrepare)) {
            return;
        }
        // The player and view are captured now, so callbacks can tell when the fragment view or
        // player has since been replaced.
        PlayerApi player = cloudPlayer;
        View fragmentView = getView();
        String contactId = contact.contactId;
        IAIDefinitionApi aiDefinitionApi = ServiceLocator.getInstance().getService(IAIDefinitionApi.class);
        if (aiDefinitionApi == null
                || fragmentView == null) {
            return;
        }
        // The new preference is saved as the inverse of the current state before the toggle runs,
        // so it is stored even if the toggle later fails.
        PlaybackSettings.getInstance().setAiDefaultEnable(contactId, !player.isSrEnabled());
        aiOperationJob = aiDefinitionVM.toggle(
                LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                contactId,
                player,
                new PlaybackAIDefinitionVM.ToggleCallback() {
                    @Override
                    public Size getSize() {
                        return new Size(player.getVideoHeight(), player.getVideoWidth());
                    }

                    @Override
                    public boolean isCurrent() {
                        // False once the view is recreated or the player is swapped, so stale
                        // results can be ignored.
                        return getView() == fragmentView && cloudPlayer == player;
                    }

                    @Override
                    public Object playLoadingAnimation(@NonNull Continuation<? super Unit> continuation) {
                        aiProgress.setVisibility(View.VISIBLE);
                        return aiProgress.playLoading(continuation);
                    }

                    @Override
                    public Object playSuccessAnimation(@NonNull Continuation<? super Unit> continuation) {
                        return aiProgress.playSuccess(continuation);
                    }

                    @Override
                    public void showProgress() {
                        if (!player.isPlaying()) {
                            player.start(0L);
                            // The timebar is placed at item start plus zone offset plus player
                            // position, the same sum used elsewhere for wall-clock display.
                            getTimebarView(CloudPlayBackFragment.this).setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp + player.getCurrentPosition());
                            invokeShowPlayingStatus(CloudPlayBackFragment.this);
                        }
                    }

                    @Override
                    public void onResult(@NonNull PlaybackAIDefinitionVM.Result result) {
                        switch (result) {
                            case ENABLED:
                                PlaybackSettings.getInstance().setAiOpenResult(contactId, true);
                                aiDefinitionApi.toastAIResult(DeviceLoadState.SuccessState.INSTANCE);
                                break;
                            case DISABLED:
                                IToastApi toastApi = ServiceLocator.getInstance().getService(IToastApi.class);
                                if (toastApi != null) {
                                    toastApi.show(R.string.ai_definition_disabled);
                                }
                                break;
                            case FAILED:
                                PlaybackSettings.getInstance().setAiOpenResult(contactId, false);
                                aiDefinitionApi.toastAIResult(new DeviceLoadState.FailState(getContext(), contactId));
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
                        // A toggle that finishes after the view was recreated must not touch the
                        // new view's progress widget.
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

    public class PlayTimeoutTask extends TimerTask {
        @Override
        public void run() {
            Logger2.info(TAG, "PlayTimeoutTimerTask run");
            if (!isPlaying(CloudPlayBackFragment.this) && getActivity() != null) {
                // The task runs on a timer thread, so the notice is posted to the UI thread. It is
                // skipped once the fragment is detached.
                getActivity().runOnUiThread(() -> invokeShowPlayFailedNotice(CloudPlayBackFragment.this));
            }
        }
    }

    private AlarmRecord transCloudEventToAlarmRecord(CloudEventListResult.ListBean bean) {
        AlarmRecord alarmRecord = new AlarmRecord();
        // Appending three zeros turns a seconds string into milliseconds, e.g. "12" becomes
        // "12000".
        alarmRecord.alarmTime = bean.getAlarmTime().concat("000");
        alarmRecord.alarmEndTime = bean.getEndTime().concat("000");
        String eventType = bean.getEventType();
        // imgurlPrefix must be set before any event is converted, or concat fails.
        alarmRecord.alarmPictruePath = imgurlPrefix.concat(bean.getImgurlSuffix());
        // Only fileType "0" marks the record as not loaded. Any other value counts as loaded.
        if(bean.getFileType().equals("0")){
            alarmRecord.isLoad = false;
        }else{
            alarmRecord.isLoad = true;
        }
        try {
            alarmRecord.alarmType = BitFlagMapper.resolveBitCode(NumberParser.INSTANCE.parseIntSafe(eventType));
        } catch (Exception e) {
            e.printStackTrace();
            // An event type that fails to parse or map falls back to alarm type 2.
            alarmRecord.alarmType = 2;
        }
        return alarmRecord;
    }


    private List<String> transMarkDates(List<Long> markDates) {
        List<String> markDate = new ArrayList<>();
        // Three blank entries lead and two trail the formatted dates, so the list holds size + 5
        // items. For example, 2 dates give 7 entries.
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
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) svLandscapeTimeLineParent.getLayoutParams();
        // isScroll stays true for the whole animation. It is cleared at the end only if the
        // detection list has stopped scrolling.
        isScroll = true;
        if (isTop) {
            // Animates between 9/16 of the screen width, the height of a 16:9 video, and 30 dp. A
            // 1080 px wide screen gives 1080 * 9 / 16 = 607 px with integer division.
            valueAnimator = ValueAnimator.ofFloat(DisplayUtils2.getScreenWidth(activity) * 9 / 16, DensityUtils.dp2px(activity, 30));
        } else {
            valueAnimator = ValueAnimator.ofFloat(DensityUtils.dp2px(AppBuildInfo.APPLICATION, 30), DisplayUtils2.getScreenWidth(activity) * 9 / 16);
        }

        valueAnimator.addUpdateListener(animation -> applyTranslationY(layoutParams, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getDetectionRv(CloudPlayBackFragment.this).getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    setScroll(CloudPlayBackFragment.this, false);
                }
                // The down control is shown only when the timeline has moved to the top.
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

    public interface Callback {
        void onAction();
    }
}
