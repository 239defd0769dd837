package com.landalia.playback.gdevice.cloud;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vallavel.ruler.bean.VideoType;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData;
import com.landalia.compo_impl_monitor_playback.entity.ValueHolder;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasPlayBackListResult;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.calendar.CalendarDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import app.timer.WeakMessageHandler;

import app.playback.CloudPlaybackView;

import timeline.PlaybackPart;

import app.datetime2.DateUtils;
import app.numparse.NumberParser;
import app.toast.Toaster;
import app.utils.DensityUtils;
import app.app.AppBuildInfo;
import viewutil.DisplayUtils;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import ui.timepicker.TimePickerDialog;
import alarmrecord.AlarmRecordDao;

/**
 * Fragment that draws a device's recorded segments for one day on a time ruler, overlays event
 * marks on them and starts playback at a position chosen by the current time option.
 */
@TargetApi(14)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView,
        PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback,
        BaseQuickAdapter.j, DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener,
        CalendarDialog.Listener, TimePickerDialog.TimePickerListener {


    private PlayBackListActivity activity;

    private String userId;
    private Contact contact;
    private boolean isRegisteredReceiver;
    private TimeRuleView timebarView;
    private List<VasPlayBackListResult> curPlayBackListResult;// 服务器指定日期的时间断列表（用于在时间轴中显示）
    private VasPlayBackListResult curPlayBackItem;

    private ImageView ivRedPoint;

    private String imgurlPrefix = "";
    private Map<String, CloudEventListResult> cloudEventData;

    private Calendar datePickerCalendar;

    private long timestamp;
    private long currentTimeMillis;// 时间表定位的时间基于时间的下标
    private byte chooseHour, chooseMinute;
    private ValueHolder timeOption;
    private boolean noVideoStatus;// 该天是否没有视频

    private List<PlaybackPart> detectionList;// 保存检测列表
    private List<PlaybackVideoData> playbackVideoDataList;
    private List<PlaybackVideoData> alarmVideoTimes;
    private String curRequestTime;

    private boolean isFirstIn;// 标识初次进入页面

    @Override
    public synchronized void showTimeRuler(VasPlayBackListResult playBackItem, List<VasPlayBackListResult> curPlayBackListResult) {
        noVideoStatus = false;
        this.curPlayBackListResult.clear();
        this.curPlayBackListResult.addAll(curPlayBackListResult);
        Logger2.info("CloudPlayBackFragment", "showTimeRuler, isFirstIn:" + isFirstIn + ", today:" + DateUtils.getCurrentDate());
        // Only on first entry: if the requested day is not today, the calendar jumps to the day of
        // the first segment's end and that day is requested again. This call then returns without
        // drawing.
        if (isFirstIn) {
            isFirstIn = false;
            if (!DateUtils.getCurrentDate().equals(curRequestTime)) {
                datePickerCalendar.setTime(new Date(curPlayBackListResult.get(0).getEndtime()));
                onDateSelected(datePickerCalendar, true, false);
                return;
            }
        }
        if (curPlayBackListResult.size() == 0) {
            Toaster.showShortResAlt(R.string.E);
            return;
        }
        long currentTime = 0L;
        showRotationAnimator();
        boolean isManualChoose = false;
        long chooseTime = 0L;
        // Minus one in both fields means no time was picked by hand. Today plays the latest
        // segment and any other day plays the earliest.
        if (chooseHour == -1 && chooseMinute == -1) {
            if (DateUtils.getCurrentDate().equals(curRequestTime)) {
                this.curPlayBackItem = curPlayBackListResult.get(curPlayBackListResult.size() - 1);
            } else {
                this.curPlayBackItem = curPlayBackListResult.get(0);
            }
        } else {
            //利用开始和结束时间判断那天的时间
            chooseTime = DateUtils.getDayStartMillis((curPlayBackListResult.get(0).getStarttime() + curPlayBackListResult.get(0).getEndtime()) / 2) + chooseHour * 60 * 60 * 1000 + chooseMinute * 60 * 1000; // 得到所选时间的毫秒值
            this.curPlayBackItem = curPlayBackListResult.get(curPlayBackListResult.size() - 1);
            Logger2.debug("CloudPlayBackFragment", "showTimeRuler, chooseTime = " + chooseTime + ",curPlayItem = " + this.curPlayBackItem.getStarttime());
            // A time after the last segment's end skips the search, so the last segment stays
            // selected and the "not found" message is shown.
            if (curPlayBackListResult.get(curPlayBackListResult.size() - 1).getEndtime() >= chooseTime) {// 判断如果是当天时间，大于最后一条视频结束时间，则播放最一条视频，否则遍历各个时间断，得到所在的时间断
                // Walks backwards to the first segment starting at or before the chosen time. In a
                // gap this lands on the earlier segment without setting an offset. Before all
                // segments it ends on index 0.
                for (int i = curPlayBackListResult.size() - 1; i >= 0; i--) {
                    if (curPlayBackListResult.get(i).getStarttime() > chooseTime) {
                        this.curPlayBackItem = curPlayBackListResult.get(i);
                        continue;
                    }
                    this.curPlayBackItem = curPlayBackListResult.get(i);
                    // The start is inclusive and the end exclusive. currentTime is the offset into
                    // the segment, e.g. chosen 10:05 in a segment starting at 10:00 gives 300000
                    // ms.
                    if (chooseTime >= curPlayBackListResult.get(i).getStarttime() && chooseTime < curPlayBackListResult.get(i).getEndtime()) {
                        currentTime = chooseTime - this.curPlayBackItem.getStarttime();
                        isManualChoose = true;
                    }
                    break;
                }
                Logger2.info("CloudPlayBackFragment", "showTimeRuler(..), curPlayBackItem : " + this.curPlayBackItem.toString());
            }
            Logger2.debug("CloudPlayBackFragment", "showTimeRuler(..), chooseHour = " + chooseHour + ", chooseMinute = " + chooseMinute);
            // Reset so the next call treats the list as having no hand-picked time.
            chooseHour = -1;
            chooseMinute = -1;
            if (!isManualChoose) {// 如果找不到，就提示时间段不存在
                showMsg(getStringByResId(R.string.j3));
            }
            // Forces the case 4 path below, which seeks to the picked time.
            timeOption.setValue(4, 6);
        }
        playbackVideoDataList.clear();
        alarmVideoTimes.clear();
        detectionList.clear();
        // Index in the event list where the next segment's scan starts. It only works because both
        // the segments and the events are sorted ascending.
        int i = 0;
        if (this.curPlayBackListResult != null) {
            Collections.sort(this.curPlayBackListResult);
        }
        for (VasPlayBackListResult x : this.curPlayBackListResult) {
            // Every segment is clamped in place to the bounds of the selected item's day, so
            // segments crossing midnight are cut at the day edges.
            long time = (curPlayBackItem.getStarttime() + curPlayBackItem.getEndtime()) / 2;
            if (DateUtils.getDayEndMillis(time) < x.getEndtime()) {
                x.setEndtime(DateUtils.getDayEndMillis(time));
            }
            if (DateUtils.getDayStartMillis(time) > x.getStarttime()) {
                x.setStarttime(DateUtils.getDayStartMillis(time));
            }
            PlaybackVideoData playBackVideoData = new PlaybackVideoData(x.getStarttime() + timestamp, x.getEndtime() + timestamp, 2);// 循环获得每个时间断来设置播放时间
            playbackVideoDataList.add(playBackVideoData);
            CloudEventListResult eventListResult = cloudEventData.get(getRequestTime());
            if (eventListResult != null) {
                imgurlPrefix = eventListResult.getImgurlPrefix();
                List<CloudEventListResult.ListBean> list = eventListResult.getList();
                if (list != null && list.size() > 0) {
                    Collections.sort(list);

                    boolean isMerge = false;
                    long lastEventTime = 0;
                    for (int i1 = i; i1 < list.size(); i1++) {
                        CloudEventListResult.ListBean cloudBean = list.get(i1);
                        AlarmRecord alarmRecord = transCloudEventToAlarmRecord(cloudBean);
                        long startTime = NumberParser.INSTANCE.parseLong(alarmRecord.alarmTime);
                        long endTime = NumberParser.INSTANCE.parseLong(alarmRecord.alarmEndTime);
                        // 与上一个事件相隔一分钟以内的事件跳过
                        if (lastEventTime == 0 || Math.abs(startTime - lastEventTime) > 60000) {
                            lastEventTime = startTime;
                        } else {
                            continue;
                        }
                        VideoType videoType;
                        // The event counts for this segment if its start lies within the segment,
                        // both ends inclusive. The new part covers the whole segment until it is
                        // narrowed below.
                        if (x.getEndtime() >= startTime && startTime >= x.getStarttime()) {
                            PlaybackPart detectPart = new PlaybackPart(VideoType.VIDEO_DEFAULT, DateUtils.getDayStartMillis(time), x.getStarttime(), x.getEndtime());
                            PlaybackVideoData detectPlayBackVideoData = new PlaybackVideoData(x.getStarttime() + timestamp, x.getEndtime() + timestamp, 2);
                            detectPart.setPictureUrl(alarmRecord.alarmPictruePath);
                            detectPart.setLoad(alarmRecord.isLoad);
                            // This mapping only survives when none of the narrowing branches below
                            // match. Those branches reset the type to body detection for alarm
                            // type 63 and to motion for every other type.
                            switch (alarmRecord.alarmType) {
                                case 3:
                                case 61:
                                    videoType = VideoType.VIDEO_FORCE;
                                    break;
                                case 13:
                                    videoType = VideoType.VIDEO_DOORBELL;
                                    break;
                                case 63:
                                    videoType = VideoType.VIDEO_BODYDETECT;
                                    detectPlayBackVideoData.setVideoType(1);
                                    break;
                                case 7:
                                    videoType = VideoType.VIDEO_PIR;
                                    detectPlayBackVideoData.setVideoType(1);
                                    break;
                                default:
                                    videoType = VideoType.VIDEO_MD;
                                    break;

                            }

                            detectPart.setVideoType(videoType);
                            // Narrows the part to where the event overlaps the segment. An event
                            // running past the segment end is cut at that end.
                            if (startTime >= x.getStarttime() && endTime <= x.getEndtime()) {
                                detectPart.setStartTime(startTime);
                                detectPart.setEndTime(endTime);
                                detectPlayBackVideoData.setStartMillisClock(timestamp + startTime);//毫秒
                                detectPlayBackVideoData.setEndMillisClock(endTime + timestamp);//毫秒
                                detectPlayBackVideoData.setVideoType(alarmRecord.alarmType == 63 ? 3 : 1);
                                detectPart.setVideoType(alarmRecord.alarmType == 63 ? VideoType.VIDEO_BODYDETECT : VideoType.VIDEO_MD);
                            } else if (startTime < x.getStarttime() && endTime <= x.getEndtime()) {
                                detectPart.setStartTime(x.getStarttime());
                                detectPart.setEndTime(endTime);
                                detectPlayBackVideoData.setStartMillisClock(x.getStarttime() + timestamp);//毫秒
                                detectPlayBackVideoData.setEndMillisClock(endTime + timestamp);//毫秒
                                detectPlayBackVideoData.setVideoType(alarmRecord.alarmType == 63 ? 3 : 1);
                                detectPart.setVideoType(alarmRecord.alarmType == 63 ? VideoType.VIDEO_BODYDETECT : VideoType.VIDEO_MD);
                            } else if (startTime >= x.getStarttime() && startTime < x.getEndtime()
                                    && endTime > x.getEndtime()) {
                                detectPart.setStartTime(startTime);
                                detectPart.setEndTime(x.getEndtime());
                                detectPlayBackVideoData.setStartMillisClock(startTime + timestamp);
                                detectPlayBackVideoData.setEndMillisClock(x.getEndtime() + timestamp);
                                detectPlayBackVideoData.setVideoType(alarmRecord.alarmType == 63 ? 3 : 1);
                                detectPart.setVideoType(alarmRecord.alarmType == 63 ? VideoType.VIDEO_BODYDETECT : VideoType.VIDEO_MD);
                            }
                            detectPart.setAlarmTime(alarmRecord.alarmTime);
                            playbackVideoDataList.add(detectPlayBackVideoData);
                            // Entries left at data type 2 appear only as plain recording, not as
                            // alarm marks.
                            if (detectPlayBackVideoData.getVideoType() != 2) {
                                alarmVideoTimes.add(detectPlayBackVideoData);
                            }
                            detectionList.add(detectPart);
                            isMerge = true;
                        } else {
                            // Once this segment has matched events, the first event outside it
                            // ends the scan. The index is kept one event back, so the next segment
                            // resumes there: events 0 to 4 matched and 5 outside gives i = 4.
                            if (isMerge && (i1 >= 1)) {
                                i = i1 - 1;
                                Logger2.info("CloudPlayBackFragment", "showTimeRuler, flag = " + i);
                                break;
                            }
                        }
                    }
                }
            } else {//本地缓存查询到每天的事件数据
                // With no event data for this date, events come from the local records of this
                // contact. Each event is checked against every segment.
                List<AlarmRecord> eventList = AlarmRecordDao.queryAlarmRecords(mContext, userId, contact.contactId);
                if (eventList != null && eventList.size() > 0) {
                    for (AlarmRecord record : eventList) {
                        parseEventData(0L, record, x, time);
                    }
                }
            }
        }
        setEventData();
        timebarView.setTimePartList(playbackVideoDataList);
        timebarView.setAlarmPartList(alarmVideoTimes);
        Logger2.info("CloudPlayBackFragment", "showTimeRuler option:" + timeOption.getValue());
        // Option 0 and 1 show 10 s before the end of the current or last segment, so an end of
        // 12:00:00 shows 11:59:50. Option 2 and 3 show the start of the first segment. Option 4
        // shows the picked time, or the item start when nothing was found, and seeks there.
        switch (timeOption.getValue()) {
            case 0:
                timebarView.setCurrentMillisTime(this.curPlayBackItem.getEndtime() - 10000 + timestamp);//结束时间往回10秒
                currentTimeMillis = this.curPlayBackItem.getEndtime();
                startPlayVideo(this.curPlayBackItem.getUrl());
                break;
            case 1:
                if (curPlayBackListResult.size() == 0) {
                    Toaster.showShortResAlt(R.string.E);
                    return;
                }
                this.curPlayBackItem = curPlayBackListResult.get(curPlayBackListResult.size() - 1);

                timebarView.setCurrentMillisTime(this.curPlayBackItem.getEndtime() - 10000 + timestamp);
                startPlayVideo(this.curPlayBackItem.getUrl());
                break;
            case 2:
            case 3:
                this.curPlayBackItem = curPlayBackListResult.get(0);
                timebarView.setCurrentMillisTime(this.curPlayBackItem.getStarttime() + timestamp);
                startPlayVideo(this.curPlayBackItem.getUrl());
                break;
            case 4:
                if (isManualChoose) {
                    timebarView.setCurrentMillisTime(chooseTime + timestamp);
                } else {
                    timebarView.setCurrentMillisTime(this.curPlayBackItem.getStarttime() + timestamp);
                }
                selectedSeekToPosition(currentTime, chooseTime, this.curPlayBackItem);

                break;
        }
        // Stored without the offset. This overrides the value set in case 0.
        currentTimeMillis = timebarView.getCurrentMillisTime() - timestamp;
    }


    public interface Callback {
        void onAction();
    }

    @Override
    public void startRedPoint() {
        startShowRedPointAnimate();
    }

    @Override
    public void updateDatePickerText(String dateText) {
        Logger2.info("CloudPlayBackFragment", "updateDatePickerText(..), text = " + dateText);
    }


    /**
     * Forwards the type selection to the monitor component. Nothing happens when that service is
     * not available.
     */
    @Override
    public void onItemClick(int type, boolean salve) {
        IMonitorCompoApi api = ServiceLocator.getInstance()
                .getService(IMonitorCompoApi.class);
        if (api != null) {
            api.onSelectTypeClick(contact.contactId, type, salve);
        }

    }

    /**
     * Runs on the timer thread. If nothing is playing while the fragment is still attached, the
     * failure notice is posted to the UI thread.
     */
    public class PlayTimeoutTask extends TimerTask {
        @Override
        public void run() {
            Logger2.info("CloudPlayBackFragment", "PlayTimeoutTimerTask run");
            if (!CloudPlayBackFragment.isPlaying(CloudPlayBackFragment.this) && getActivity() != null) {
                Activity activity = getActivity();
                activity.runOnUiThread(() -> CloudPlayBackFragment.invokeShowPlayFailedNotice(CloudPlayBackFragment.this));
            }
        }
    }

    @Override
    public void onConfirm(@NonNull String hour, @NonNull String minute, @NonNull String sec) {
        dismissPickTimeDialog();
        showCalendarDialog(-1L, hour);
    }

    /**
     * 开始红点动画
     */
    public void startShowRedPointAnimate() {
        Logger2.info("CloudPlayBackFragment", "startShowRedPointAnimate()");
        ivRedPoint.setVisibility(View.VISIBLE);
        // Flies the red point up by the screen height less 100 dp and right by 100 dp. It scales
        // 1, 3, 2, 1, 0.5 over 1000 ms.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("TranslationY", 0f, -DensityUtils.getScreenHeight(AppBuildInfo.application) + DisplayUtils.dpToPx(100f));
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("TranslationX", 0f, DisplayUtils.dpToPx(100f));
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("ScaleX", 1f, 3f, 2f, 1f, .5f);
        PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("ScaleY", 1f, 3f, 2f, 1f, .5f);

        ObjectAnimator o1 = ObjectAnimator.ofPropertyValuesHolder(ivRedPoint, p1, p2, p3, p4);
        o1.setDuration(1000);
        o1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Logger2.info("CloudPlayBackFragment", "startShowRedPointAnimate(), Animator.AnimatorListener.onAnimationEnd(..)");
                // The point is hidden only when a callback is registered. Without one it stays
                // visible where the animation ended.
                Callback uiCallback = CloudPlayBackFragment.getOnCloudPlaybackListener(CloudPlayBackFragment.this);
                if (uiCallback != null) {
                    uiCallback.onAction();
                    CloudPlayBackFragment.getIvRedPoint(CloudPlayBackFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        o1.start();
    }


    /**
     * Only clears the flag, so repeated calls do nothing further.
     */
    public void unRegisterReceiver() {
        if (isRegisteredReceiver) {
            isRegisteredReceiver = false;
        }
    }


}
