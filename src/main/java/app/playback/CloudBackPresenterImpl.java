/*
 * Loads one camera's cloud data for the day in view.getRequestTime() and pushes it to a
 * CloudPlaybackView. loadCloudEvents pages through cloud events 200 at a time, gathering them in
 * cloudEvents, and hands off to loadPlaybackList on success or failure while a view is attached.
 * onLoadEnd separately fetches the dates that have playback. buildItems turns playback parts into
 * hour-titled rows, newest hour first, keeping only alarm types the device supports. bindDevice
 * requests a download URL and hands a PlaybackDownload record to the repository. onDestroy clears
 * the view, so the asynchronous callbacks check it before use.
 */
package app.playback;

import com.vallavel.ruler.bean.VideoType;
import com.landalia.alarm_adapter.entity.EventInfo;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.res_shared.R;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import alarm.event.item.TitleItem;
import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.http.subscriber.HttpListener;
import app.numparse.NumberParser;
import app.toast.Toaster;
import errors.ErrorCodeUtils;
import eventlist.EventListItem;
import logging.Logger2;
import timeline.PlaybackPart;

public class CloudBackPresenterImpl implements SmartAlertView {
    /**
     * Created in the constructor; every network call goes through it and reports back through an
     * HttpListener.
     */
    public CloudPlaybackApi repository;
    /**
     * Set to null by onDestroy; callbacks test it before touching the UI.
     */
    public CloudPlaybackView view;
    /**
     * Read once from AccountSPApi when that service is registered, otherwise null; stored as the
     * active user on each download record.
     */
    public String userId = null;

    public CloudBackPresenterImpl(CloudPlaybackView view) {
        this.view = view;
        repository = new CloudPlaybackModelImpl();
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getApi(AccountSPApi.class);
        if (accountSPApi != null) {
            userId = accountSPApi.getUserId();
        }
    }


    /**
     * DAY_OF_WEEK runs from 1 to 7, so subtracting 1 indexes the seven strings below from 0 to 6;
     * for example, a value of 4 gives index 3, the fourth string.
     */
    @Override
    public String formatTime(long formatTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(formatTime));

        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0) {
            week = 0;
        }

        String[] time = {
                AppBuildInfo.application.getString(R.string.B9),
                AppBuildInfo.application.getString(R.string.u9),
                AppBuildInfo.application.getString(R.string.v9),
                AppBuildInfo.application.getString(R.string.w9),
                AppBuildInfo.application.getString(R.string.x9),
                AppBuildInfo.application.getString(R.string.y9),
                AppBuildInfo.application.getString(R.string.A9)
        };

        return time[week];
    }


    /**
     * Collects every page of the current day's events across the recursive loadCloudEvents calls;
     * onLoadStart empties it and it is attached to the saved result through setList.
     */
    public List<CloudEventListResult.ListBean> cloudEvents = new ArrayList<>();
    /**
     * Result built after the latest full 200-event page; it is saved when the following page comes
     * back empty.
     */
    public CloudEventListResult lastEventResult = null;

    /**
     * Clears the state from any earlier load, then asks for the first page with cursor 0.
     */
    @Override
    public void onLoadStart() {
        cloudEvents.clear();
        lastEventResult = null;
        loadCloudEvents(0);
    }

    /**
     * searchTime is the paging cursor: 0 for the first page, then the id of the last event of the
     * previous full page, parsed to a long.
     */
    public final void loadCloudEvents(long searchTime) {
        try {


            // The request time is in milliseconds and the API takes seconds; the window ends 86399
            // s later, one second short of a day, so 1700000000000 ms gives the range 1700000000
            // to 1700086399.
            long startTime = NumberParser.INSTANCE.parseLongSafe(view.getRequestTime()) / 1000;
            Logger2.info("CloudBackPresenterImpl", "get cloud event startTime:" + startTime);
            repository.queryEventList(view.getContactId(), startTime, startTime + 86399L, searchTime, 200, new HttpListener<VasBaseResult<CloudEventListResult>>() {
                @Override
                public void onStart() {

                    if (view != null) {
                        view.showLoadding();
                    }
                }

                @Override
                public void onNext(VasBaseResult<CloudEventListResult> cloudEventListResultListBeanVasBaseResult) {
                    if (view != null) {
                        if (view.getFrgContext() != null) {
                            view.hideLoadding();
                        }
                        Logger2.info("CloudBackPresenterImpl", "成功拿到云事件结果了" + cloudEventListResultListBeanVasBaseResult.toString());
                        // Only error code "0" reads the data; any other code reports the failure
                        // but still goes on to load the playback list.
                        switch (cloudEventListResultListBeanVasBaseResult.getError_code()) {
                            case "0":
                                CloudEventListResult result = cloudEventListResultListBeanVasBaseResult.getData();
                                if (result != null) {
                                    List<CloudEventListResult.ListBean> list = result.getList();
                                    if (list != null && list.size() > 0) {
                                        // 当前已拿到云事件
                                        cloudEvents.addAll(list);
                                        CloudEventListResult eventListResult = new CloudEventListResult();
                                        // The accumulated list is attached to the saved result,
                                        // with the image URL prefix when the server sent one.
                                        if (result.getImgurlPrefix() != null) {
                                            eventListResult.setImgurlPrefix(result.getImgurlPrefix());
                                        }
                                        eventListResult.setList(cloudEvents);

                                        // A page shorter than 200 is the last one. For example,
                                        // 450 events arrive as 200, 200 and 50, and the third page
                                        // saves all 450. With exactly 400 events the third page is
                                        // empty, so the else branch below saves lastEventResult
                                        // from the second page.
                                        if (list.size() < 200) {
                                            loadPlaybackList();
                                            view.saveCloudEventListResult(view.getRequestTime(), eventListResult);
                                        } else {
                                            lastEventResult = eventListResult;
                                            String searchId = list.get(list.size() - 1).getId();
                                            // A full page may have more behind it, so the next
                                            // request starts after this page's last event id.
                                            loadCloudEvents(NumberParser.INSTANCE.parseLongSafe(searchId));
                                        }
                                    } else {
                                        // 当前无云事件
                                        loadPlaybackList();
                                        // When even the first page is empty, lastEventResult is
                                        // still null, so null is saved for the day.
                                        view.saveCloudEventListResult(view.getRequestTime(), lastEventResult);
                                    }
                                } else {
                                    loadPlaybackList();
                                    view.saveCloudEventListResult(view.getRequestTime(), cloudEventListResultListBeanVasBaseResult.getData());
                                }
                                break;
                            default:
                                if (view != null) {
                                    view.getCloudEventDataFailure();
                                    loadPlaybackList();
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onError(String error_code, Throwable e) {
                    if (view != null) {
                        // A failed event request still loads the playback list, so the timeline
                        // can show even without events.
                        view.getCloudEventDataFailure();
                        loadPlaybackList();

                        if (view.getFrgContext() != null) {
                            view.hideLoadding();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown while issuing the request falls back the same way as a failed
            // response.
            e.printStackTrace();
            if (view != null) {
                view.getCloudEventDataFailure();
                loadPlaybackList();
            }
        }
    }

    /**
     * Fetches the dates that have cloud playback. Code "0" fills the date picker, code 10903001
     * calls showNotCloudStoragePage(0), and any other code is shown raw in a toast.
     */
    @Override
    public void onLoadEnd() {
        //加载可回访日期列表
        Logger2.info("CloudBackPresenterImpl", "请求可回放日期列表了");
        repository.queryPlaybackableList(view.getContactId(), new HttpListener<VasBaseResult<List<VasPlaybackableResult>>>() {
            @Override
            public void onStart() {
                if (view == null) {
                    return;
                }
                view.showLoadding();
            }

            @Override
            public void onNext(VasBaseResult<List<VasPlaybackableResult>> listVasBaseResult) {
                // If any of these checks fails, the response is only logged and the loading
                // indicator is left as it is.
                if (view != null && listVasBaseResult != null && view.getFrgContext() != null) {
                    view.hideLoadding();
                    Logger2.info("CloudBackPresenterImpl", "listVasBaseResult = " + listVasBaseResult);
                    switch (listVasBaseResult.getError_code()) {
                        case "0":
                            view.initDatePickerData(listVasBaseResult.getData());
                            break;
                        case "10903001":
                            view.showNotCloudStoragePage(0);
                            break;
                        default:
                            Toaster.showShortMessage(" error " + listVasBaseResult.getError_code());
                            break;
                    }
                } else {
                    Logger2.error("CloudBackPresenterImpl", "getPlaybackableList 某个为空了");
                }
            }

            @Override
            public void onError(String error_code, Throwable throwable) {
                Logger2.error("CloudBackPresenterImpl", "getPlaybackableList onError, error_code:" + error_code + ", msg:" + (throwable != null ? throwable.getMessage() : "null"));

                if (view != null && view.getFrgContext() != null) {
                    view.showMsg(view.getStringByResId(R.string.I1));
                    view.hideLoadding();
                }
            }
        });
    }

    /**
     * Reached from every path out of loadCloudEvents that has a view. It requests the day's video
     * segments using the raw request time string rather than seconds.
     */
    public final void loadPlaybackList() {

        Logger2.info("CloudBackPresenterImpl", "获取回放了" + view.getRequestTime());
        //云回放视频列表
        repository.queryPlaybackList(view.getContactId(), view.getRequestTime(), new HttpListener<VasBaseResult<List<VasPlayBackListResult>>>() {
            @Override
            public void onStart() {
                Logger2.info("CloudBackPresenterImpl", "getClouBackListByTime onStart");
            }

            @Override
            public void onNext(VasBaseResult<List<VasPlayBackListResult>> vasBaseResult) {
                Logger2.info("CloudBackPresenterImpl", "成功拿到结果了" + vasBaseResult);
                if (view != null && view.getFrgContext() != null) {
                    view.hideLoadding();
                    if (ErrorCodeUtils.isSuccessResult(vasBaseResult)) {
                        view.getDataFailureClearData();
                        view.showMsg(ErrorCodeUtils.describeError(vasBaseResult));
                        return;
                    }

                    switch (vasBaseResult.getError_code()) {
                        case "0":
                            // The list is saved before its size is checked. A non-empty list moves
                            // the date picker to this day and opens the ruler at the first
                            // segment; an empty one only shows a message.
                            view.savePlayBackReslt(view.getRequestTime(), vasBaseResult.getData());
                            if (vasBaseResult.getData().size() > 0) {
                                //回放有数据
                                view.updateDatePickerText(view.getRequestTime());
                                view.showTimeRuler(vasBaseResult.getData().get(0), vasBaseResult.getData());
                            } else {
                                //回放没数据
                                view.showMsg(view.getFrgContext().getString(R.string.O4));
                            }
                            break;
                        case "10903001":
                            view.showNotCloudStoragePage(0);
                            break;
                        // Both codes clear the data and show the same message as an empty result.
                        case "10908102":
                        case "10908103":
                            view.getDataFailureClearData();
                            view.showMsg(view.getStringByResId(R.string.O4));
                            break;
                        default:
                            Logger2.error("CloudBackPresenterImpl", "getClouBackListByTime error, code:" + vasBaseResult.getError_code());
                            view.getDataFailureClearData();
                            view.showMsg(view.getStringByResId(R.string.I1));
                            break;
                    }
                    view.hideLoadding();
                }
            }


            @Override
            public void onError(String error_code, Throwable e) {
                Logger2.error("CloudBackPresenterImpl", "getClouBackListByTime error:" + error_code + "--" + e);
                if (view != null && view.getFrgContext() != null) {
                    view.showMsg(view.getStringByResId(R.string.I1));
                    view.hideLoadding();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Pending callbacks see the null view and skip their UI work; System.gc is only a request
        // to the runtime.
        view = null;
        System.gc();
    }

    /**
     * Groups playback parts by the hour they start in. Each start time in milliseconds is cut to
     * yyyy-MM-dd HH, given ":00" and parsed back, so a part starting at 14:37 is keyed by the
     * epoch seconds of 14:00 local time. The map is ordered newest hour first, and each hour
     * becomes a title row followed by its events. devSupportAlarmTypes must not be null.
     */
    @Override
    public List<EventListItem> buildItems(List<PlaybackPart> cvrTimeTasks, List<Integer> devSupportAlarmTypes) {
        Logger2.info("CloudBackPresenterImpl", "getEventEntity dev support alarmTypes:" + Arrays.toString(devSupportAlarmTypes.toArray()));
        List<EventListItem> itemList = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (cvrTimeTasks == null || cvrTimeTasks.isEmpty()) {
            return itemList;
        }
        TreeMap<Integer, List<EventInfo>> mapTimeEvent = new TreeMap<Integer, List<EventInfo>>((lhs, rhs) -> rhs.compareTo(lhs));

        List<Integer> alarmTypes = new ArrayList<>();
        for (int i = 0; i < cvrTimeTasks.size(); i++) {
            alarmTypes = new ArrayList<>();
            PlaybackPart cvrTimeTask = cvrTimeTasks.get(i);

            String timeStr = formatHour(NumberParser.INSTANCE.parseLongSafe(cvrTimeTask.getStartTime()));
            // When parsing fails, dateToStamp returns 0, so such parts all fall under key 0.
            int timeStamp = (int) (dateToStamp(timeStr + (":00")) / 1000);

            EventInfo event = new EventInfo();

            event.setImgUrl(cvrTimeTask.getImgUrl());
            // The start time is stored in seconds, while the end time is copied unchanged.
            event.setStartTime(NumberParser.INSTANCE.parseLongSafe(cvrTimeTask.getStartTime()) / 1000);
            event.setEndTime(cvrTimeTask.getEndTime());

            // 人形侦测视频用报警类型63，其余用2
            alarmTypes.add(cvrTimeTask.getVideoType() == VideoType.VIDEO_BODYDETECT ? 63 : 2);
            event.setAlarmTypes(alarmTypes);
            event.setSDCardPlayBack(false);
            event.setVideo(cvrTimeTask.getVideo());

            // Provisional value; it is replaced below once the event's place in its hour is known.
            event.setSpanIndex(i % 3);

            List<EventInfo> eventAll;
            if (mapTimeEvent.containsKey(timeStamp)) {
                eventAll = mapTimeEvent.get(timeStamp);
            } else {
                eventAll = new ArrayList<>();
            }
            if (containsAnyType(event.getAlarmTypes(), devSupportAlarmTypes)) {
                //设备支持对应的报警类型
                eventAll.add(event);
                // The span index follows the event's position within its hour, so the kept events
                // of an hour get 0, 1, 2, 0, and so on; the fourth one gets 3 % 3 = 0.
                int index = eventAll.indexOf(event);
                event.setSpanIndex(index % 3);
                eventAll.set(index, event);
            }
            // The list is put back even when the event was dropped, so an hour can map to an empty
            // list; the loop below skips those.
            mapTimeEvent.put(timeStamp, eventAll);
        }

        TitleItem item;
        for (Map.Entry<Integer, List<EventInfo>> entry : mapTimeEvent.entrySet()) {
            Integer hashCodeKey = entry.getKey();
            List<EventInfo> value = entry.getValue();

            if ((null == value) || (value.isEmpty()))
                continue;


            // Keys are in seconds, so they are scaled back to milliseconds to rebuild the hour
            // title.
            String timeStr = formatHour((long) hashCodeKey * 1000L);

            item = new TitleItem();
            item.setTitle(timeStr + (":00"));
            itemList.add(item);
            itemList.addAll(value);
        }
        return itemList;
    }

    /**
     * True as soon as any value appears in both lists, compared by int value; either list being
     * empty gives false.
     */
    public final boolean containsAnyType(List<Integer> msgTypes, List<Integer> supportAlarmTypes) {
        for (Integer devAlarmType : supportAlarmTypes) {
            for (Integer msgType : msgTypes) {
                if (msgType.intValue() == devAlarmType.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Parses minute-precision text in the default time zone into epoch milliseconds; any parse
     * failure is logged and gives 0.
     */
    public long dateToStamp(String timeStr) {
        long stamp;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = dateFormat.parse(timeStr);
            stamp = date.getTime();
        } catch (Exception e) {
            Logger2.error("CloudBackPresenterImpl", "dateToStamp error:" + e.getMessage());
            stamp = 0;
        }
        return stamp;
    }


    /**
     * Formats in the default time zone, dropping minutes and seconds, so every time inside an hour
     * gives the same text.
     */
    public final String formatHour(long formatTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = new Date(formatTime);
        String timeStr = simpleDateFormat.format(date);
        return timeStr;
    }


    /**
     * Asks for a download URL covering startTime to endTime, passed on unchanged. On code "0" it
     * builds a PlaybackDownload with state 0, the text "start-end" as its download time, the
     * device id and userId, and starts it through the repository. Codes "-1", "10908103" and any
     * other code each show a message.
     */
    @Override
    public void bindDevice(final String startTime, final String endTime) {
        repository.init(view.getFrgContext());
        repository.requestDownloadUrl(view.getContactId(), startTime, endTime, new HttpListener<VasBaseResult<String>>() {
            @Override
            public void onStart() {
                view.showLoadding();
            }

            @Override
            public void onNext(VasBaseResult<String> stringVasBaseResult) {
                if (view == null) {
                    return;
                }
                Logger2.info("CloudBackPresenterImpl", "getDownloadUrl:" + stringVasBaseResult);

                if (view.getFrgContext() == null) {
                    return;
                }
                view.hideLoadding();
                if (ErrorCodeUtils.isSuccessResult(stringVasBaseResult)) {
                    view.showMsg(ErrorCodeUtils.describeError(stringVasBaseResult));
                    return;
                }
                switch (stringVasBaseResult.getError_code()) {
                    case "0":
                        view.startRedPoint();
                        PlaybackDownload cvrDownload = new PlaybackDownload();
                        cvrDownload.setUrl(stringVasBaseResult.getData());
                        cvrDownload.setState(0);
                        // For example, a start of t1 and an end of t2 are stored as "t1-t2".
                        cvrDownload.setDownloadTime(startTime + "-" + endTime);
                        cvrDownload.setDeviceId(view.getContactId());
                        cvrDownload.setActiveUser(userId);
                        Logger2.info("CloudBackPresenterImpl", "下载对象" + cvrDownload);
                        repository.startDownload(view.getFrgContext(), cvrDownload);
                        break;
                    case "-1":
                        view.showMsg(view.getStringByResId(R.string.h2));
                        break;
                    case "10908103":
                        view.showMsg(view.getStringByResId(R.string.O4));
                        break;
                    default:
                        view.showMsg(view.getStringByResId(R.string.N1));
                        break;
                }
            }

            @Override
            public void onError(String error_code, Throwable e) {
                if (view != null) {
                    Logger2.error("CloudBackPresenterImpl", error_code + "--" + e);
                    if (view.getFrgContext() != null) {
                        view.showMsg(view.getStringByResId(R.string.N1));
                        view.hideLoadding();
                    }
                }
            }
        });

    }
}
