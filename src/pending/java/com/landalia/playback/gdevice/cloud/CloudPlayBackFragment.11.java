package com.landalia.playback.gdevice.cloud;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import com.landalia.api_dev_list.entity.EventFilterLockType;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasPlayBackListResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.calendar.CalendarDialog;

import com.landalia.widget.PasswordErrorDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.timepicker.TimePickerDialog;

import app.timer.WeakMessageHandler;

import app.playback.CloudPlaybackView;
import app.playback.LoadingDialog;
import app.playback.ResultCallback;
import app.playback.SmartAlertView;

import app.toast.Toaster;

import app.componentlocator.ServiceLocator;

import app.dialog2.TextDialog;

import inputdialog.InputDialog;

import player.PlayerApi;

import logging.Logger2;

import timeutil.TimeFormatter;

@TargetApi(14)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback, BaseQuickAdapter.j, DateScrollView.OnDateSelectListener,
        EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {


    //回放列表Map<日期, 列表>

    private Map<String, List<VasPlayBackListResult>> palybackListForDate;
    //回放事件列表Map<日期, 事件类型列表>

    private Map<String, CloudEventListResult> cloudEventData;
    //当前选择的回放对象
    private VasPlayBackListResult curPlayBackItem;
    private ArrayList<Integer> allAlarmTypes;
    private boolean isActive = false;
    //回放时间条
    private TimeRuleView timebarView;
    private boolean isSelectNeedSeek;
    private LoadingDialog dialog;
    private Callback onCloudPlaybackListener;
    private long seekPosition;

    private long timestamp;

    private PlayBackListActivity activity;
    private boolean aiAutoOpenAttempted;
    private PlaybackAIDefinitionVM aiDefinitionVM;
    private ImageView aiLandscape;
    private View aiLockLandscape;
    private View aiLockPortrait;
    private ImageView aiPortrait;
    private AIDefinitionProcessView aiProgress;
    private LinearLayout aiTrialBubbleLandscape;
    private LinearLayout aiTrialBubblePortrait;
    private TextView aiTrialCountLandscape;
    private TextView aiTrialCountPortrait;
    private Button btnStartCloudStorage;
    private PlayerApi cloudPlayer;
    private TextDialog confirmDialog;
    private Contact contact;
    private LandSpeedView landSpeedView;
    private LinearLayout llNotCloudStoragePage;
    private PasswordErrorDialog mPasswordErrorDialog;
    private boolean noVideoStatus;

    public void showPasswordError(Contact contact) {
        Logger2.info("CloudPlayBackFragment", "showPasswordError(..)");
        if (contact == null) {
            // The generic dialog is created once and reused, and show is skipped while it is
            // already visible.
            if (null == mPasswordErrorDialog) {
                mPasswordErrorDialog = new PasswordErrorDialog(getActivity());
            }
            if (!mPasswordErrorDialog.isShowing()) {
                mPasswordErrorDialog.show();
            }
        } else {
            // Add type 1 shows the reset dialog and 2 the unusable dialog. Any other type asks for
            // input for this device id.
            if (contact.getAddType() == 1) {
                showResetDialog();
            } else {
                if (contact.getAddType() == 2) {
                    showUnUseDialog();
                } else {
                    InputDialog inputDialog = new InputDialog(getActivity());
                    inputDialog.setListener(new InputDialog.InputDialogListener() {
                        @Override
                        public void onCancelClick() {
                            if (inputDialog != null) {
                                inputDialog.dismiss();
                            }
                        }

                        @Override
                        public void onOkClick(String nickName, String pwd) {

                        }
                    });

                    inputDialog.setDeviceId(contact.contactId);
                    inputDialog.show();
                }
            }
        }
    }

    public void selectedSeekToPosition(long seekToPosition, long currentTimeInMillisecond, VasPlayBackListResult playBackItem) {
        Logger2.info("CloudPlayBackFragment", "selectedSeekToPosition(..), seekToPosition = " + seekToPosition + ", currentTimeInMillisecond = " + currentTimeInMillisecond + ", playBackItem = " + playBackItem);

        Logger2.debug("CloudPlayBackFragment", "videoPlayUrl = " + cloudPlayer.getDataResource() + ", playBackItemUrl = " + playBackItem.getUrl());
        // Nothing happens when the chosen item has the same URL as the current source: no restart,
        // no timebar move and no pending seek. A null player source or missing timebar also
        // ignores the selection.
        if (cloudPlayer != null && cloudPlayer.getDataResource() != null && timebarView != null && !cloudPlayer.getDataResource().equals(playBackItem
                .getUrl())) {
            curPlayBackItem = playBackItem;

            startPlayVideo(curPlayBackItem.getUrl());

            // The timebar works in times shifted by timestamp, and onSelectTime subtracts it
            // again. For example, starttime 1000 and timestamp 500 put the bar at 1500, and the
            // picker later formats 1500 - 500 = 1000.
            timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp);

            // startPlayVideo gets only the URL, so the requested offset is kept in these two
            // fields to be applied separately.
            isSelectNeedSeek = true;
            seekPosition = seekToPosition;
        }
    }

    public void showNetTipDialog(String tipMsg, String backBtnStr, final ResultCallback callback) {
        Logger2.info("CloudPlayBackFragment", "showNetTipDialog(..), tipMsg = " + tipMsg + ", continueBtnStr = " + backBtnStr);

        // Without a context no dialog is shown and the callback is never called.
        if (getFrgContext() != null) {
            // This local dialog shadows the dialog field, so onPause does not dismiss it.
            LoadingDialog dialog = new LoadingDialog(getFrgContext());
            dialog.setTouchOutsideCancel(false);
            dialog.setContentText(tipMsg);
            dialog.setTitleText(getStringByResId(R.string.tips));
            dialog.setConfirmText(backBtnStr);
            dialog.setCancelText(getStringByResId(R.string.cancel));
            dialog.setOnConfirmClickListener(new LoadingDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    // The callback is used without a null check, so callers must pass one whenever
                    // a context exists.
                    callback.onConfirm();
                }
            });
            dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel();
                }
            });
            dialog.showDialog();
        }
    }

    public void showGetSuccessDialog() {
        Logger2.info("CloudPlayBackFragment", "showGetSuccessDialog()");
        // Returning early keeps repeated calls from stacking a second dialog.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        confirmDialog = new TextDialog(mContext);
        confirmDialog.setMessage(getResources().getString(R.string.get_success) + "!" + getResources().getString(R.string.get_success_tip));
        confirmDialog.setMessageGravity(Gravity.CENTER);
        // The dialog cannot be cancelled or closed by an outside touch, so the confirm button is
        // the only way to close it and reach onLoadEnd.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setConfirmText(getResources().getString(R.string.confirm));
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is read through the accessor when clicked, not captured here, so it
                // closes whichever instance is stored at that moment.
                Dialog confirmDialog = CloudPlayBackFragment.getConfirmDialog(CloudPlayBackFragment.this);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }

                SmartAlertView localPresenter = CloudPlayBackFragment.getPresenter(CloudPlayBackFragment.this);
                if (localPresenter != null) {
                    localPresenter.onLoadEnd();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onMonthChange(long time) { }

    @Override
    public void onSpeed(int rate) {
        Logger2.info("CloudPlayBackFragment", "onSpeed(" + rate + ")");
        // The speed panel is hidden before the rate is applied.
        landSpeedView.hide();
        setSpeed(rate);
    }

    @Override
    public void onLockedItemClick(int type, EventFilterLockType lockType, String s) {
        IMonitorCompoApi api = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
        // With no monitor component registered, a locked item click is ignored.
        if (api != null) {
            api.onLockItemClick(activity, type, lockType, s, "云回放_智能识别_");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger2.info("CloudPlayBackFragment", "onPause()");
        // Unlike pausePlay, this pauses without checking isPlaying and also clears isActive.
        cancelAIOperation();
        isActive = false;
        if (cloudPlayer != null) {
            Logger2.debug("CloudPlayBackFragment", "pausePlay");
            cloudPlayer.pause();
        }

        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
    }

    public void pausePlay() {
        cancelAIOperation();
        Logger2.info("CloudPlayBackFragment", "pausePlay()");
        // Pausing only a playing player keeps a stopped or prepared player in its state.
        if (cloudPlayer != null && cloudPlayer.isPlaying()) {
            Logger2.debug("CloudPlayBackFragment", "pausePlay");
            cloudPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info("CloudPlayBackFragment", "onResume()");
        refreshAIDefinition();
        // AI definition is refreshed even when there is no video, but playback, the active flag
        // and the volume are then left untouched.
        if (noVideoStatus) {
            return;
        }
        resumeVideoPlay();
        isActive = true;
        setDefaultVolume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a contact the AI views, view model and listeners stay null, so setContact must
        // run before the view is created.
        if (contact == null) {
            return;
        }
        // The view model is scoped to the activity, so its state is shared with other fragments of
        // the same activity and outlives this view.
        aiDefinitionVM = new ViewModelProvider(requireActivity()).get(PlaybackAIDefinitionVM.class);
        aiPortrait = (ImageView) view.findViewById(com.prinodex.impl_main.R.id.iv_ai_portrait);
        aiLandscape = (ImageView) view.findViewById(com.prinodex.impl_main.R.id.iv_ai_landscape);
        aiProgress = (AIDefinitionProcessView) view.findViewById(com.prinodex.impl_main.R.id.ai_definition_progress);
        aiTrialBubblePortrait = (LinearLayout) view.findViewById(com.prinodex.impl_main.R.id.ll_ai_trial_bubble_portrait);
        aiTrialCountPortrait = (TextView) view.findViewById(com.prinodex.impl_main.R.id.tv_ai_trial_count_portrait);
        aiLockPortrait = view.findViewById(com.prinodex.impl_main.R.id.ai_lock_portrait);
        aiTrialBubbleLandscape = (LinearLayout) view.findViewById(com.prinodex.impl_main.R.id.ll_ai_trial_bubble_landscape);
        aiTrialCountLandscape = (TextView) view.findViewById(com.prinodex.impl_main.R.id.tv_ai_trial_count_landscape);
        aiLockLandscape = view.findViewById(com.prinodex.impl_main.R.id.ai_lock_landscape);
        // Reset for every new view, so automatic opening can be tried again after the view is
        // recreated.
        aiAutoOpenAttempted = false;
        aiPortrait.setOnClickListener(v -> onAiPortraitClick(v));
        aiLandscape.setOnClickListener(v -> onAiLandscapeClick(v));
        // This runs on every layout pass of the view tree, not only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateAiQualityOverlayViews());
        aiDefinitionVM.getState().observe(getViewLifecycleOwner(), state -> onAiDefinitionStateChanged(state));
        refreshAIDefinition();
    }

    @Override
    public void showMsg(String msg) {
        Logger2.info("CloudPlayBackFragment", "showMsg(..), msg = " + msg);
        if (getActivity() != null) {
            Toaster.showShortText(msg);
        }
    }

    @Override
    public void showLoadding() {
        Logger2.info("CloudPlayBackFragment", "showLoadding()");
        try {
            // centered layout params are built but never applied to a view
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    .addRule(RelativeLayout.CENTER_IN_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNotCloudStoragePage(int state) {
        Logger2.info("CloudPlayBackFragment", "showNotCloudStoragePage(..), type = " + state);
        hideLoadding();
        btnStartCloudStorage.setEnabled(true);
        llNotCloudStoragePage.setVisibility(View.VISIBLE);
        // State 0 shows the not-opened view and -1 the expired view. Any other value shows only
        // the bare page.
        if (state == 0) {
            showVasNotOpen();
        } else if (state == -1) {
            showVasExpired();
        }
        // The start button is hidden for devices without value-added service support, and only
        // when a context is attached.
        if (mContext != null && !contact.isSupportVas) {
            btnStartCloudStorage.setVisibility(View.GONE);
        }
    }

    public void setContact(Contact contact) {
        if (contact == null) {
            Logger2.info("CloudPlayBackFragment", "setContact(..), contact = null");
        } else {
            Logger2.info("CloudPlayBackFragment", "setContact(..), contact.getRealContactID() = " + contact.getRealContactID());
        }

        // A null argument keeps the earlier contact instead of clearing it.
        if (contact != null) {
            this.contact = contact;
        }
    }

    public void setOnCloudPlaybackListener(Callback listteners) {
        this.onCloudPlaybackListener = listteners;
    }

    @Override
    public void saveCloudEventListResult(String startTimeStr, CloudEventListResult cloudEventListResult) {
        Logger2.info("CloudPlayBackFragment", "saveCloudEventListResult(..), requestTime = " + startTimeStr + ", CloudEventListResult = " + cloudEventListResult);
        // A later result for the same date string replaces the earlier one.
        cloudEventData.put(startTimeStr, cloudEventListResult);

    }

    @Override
    public void savePlayBackReslt(String startTimeStr, List<VasPlayBackListResult> playBackList) {
        Logger2.info("CloudPlayBackFragment", "savePlayBackReslt(..), requestTime = " + startTimeStr + ", CloudEventListResult = " + playBackList);
        // Lists are keyed by request date string, and a repeated date overwrites the stored list.
        palybackListForDate.put(startTimeStr, playBackList);

    }

    @Override
    public void onSelectTime() {
        dismissCalendarDialog();
        // Hour and minute come from the timebar value with the timestamp shift removed, the
        // inverse of selectedSeekToPosition.
        showPickTimeDialog(TimeFormatter.format((timebarView.getCurrentMillisTime()) - timestamp, "HH"), TimeFormatter.format((timebarView.getCurrentMillisTime()) - timestamp, "mm"));
    }

    @Override
    public void onSelectedItems(@NonNull List<Integer> selectedTypes) {
        // The new selection replaces the filter, not adds to it, before the event data is rebuilt.
        allAlarmTypes.clear();
        allAlarmTypes.addAll(selectedTypes);
        setEventData();
    }

    /**
     * Listener set through setOnCloudPlaybackListener.
     */
    public interface Callback {
        void onAction();
    }
}
