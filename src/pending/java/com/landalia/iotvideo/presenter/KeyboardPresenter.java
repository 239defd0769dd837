/*
 * Fetches a device's event records, the dates that have events and its cloud-storage status, and
 * deletes events, forwarding each outcome to an IotEventView. Each request goes through
 * VasHttpSend or IoTVideoHttpSend with a SubscriberListener whose callbacks check the view field
 * first. Because destroyView nulls that field, replies still in flight are dropped. Event queries
 * turn a date string into a one-day window of epoch seconds via getSearchTime and into a filter
 * code via getAlarmType. The first-page call reports empty results separately, while the overload
 * taking a pageToken marks results as a next page and sends errors to loadMoreError.
 */
package com.landalia.iotvideo.presenter;

import com.landalia.iotvideo.bean.http.DeviceCloudStatus;
import com.landalia.iotvideo.bean.http.EventDates;
import com.landalia.iotvideo.bean.http.IotEventInfo;
import com.landalia.iotvideo.http.IoTVideoHttpSend;
import com.landalia.iotvideo.http.VasHttpSend;
import com.landalia.utils.DateUtils;
import com.cydara.entity.HttpResult;
import com.cydara.subscribers.SubscriberListener;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

public class KeyboardPresenter {
    public static final String TAG = "KeyboardPresenter";
    /**
     * Callbacks read this field when a reply arrives, not when the request is sent, so they always
     * see its current value.
     */
    public IotEventView view;

    public KeyboardPresenter(IotEventView view) {
        this.view = view;
    }

    /**
     * 获取事件列表
     *
     * @param deviceId deviceId
     * @param time     time
     * @param type     type
     */
    public void getIotEventList(final String deviceId, String time, int type) {
        // limit[0] is the start of the day in epoch seconds and limit[1] is that day's last
        // second.
        long[] limit = getSearchTime(time);
        // Filter code 2 becomes 1, 63 becomes 2, and any other value becomes 0.
        int regionType = getAlarmType(type, deviceId, limit[0]);
        VasHttpSend.getInstance().getEventList(deviceId, limit[0], limit[1], regionType, 50, new SubscriberListener<IotEventInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String resultCode, Throwable throwable) {
                LogUtils.i(TAG, "get IotEventList error");
                // The error message is parsed as a JSON HttpResult; when it parses, its code is
                // reported instead of resultCode.
                HttpResult httpResult = JSONUtils.JsonToEntity(throwable.getMessage(), HttpResult.class);
                if (httpResult != null) {
                    if (view != null) {
                        view.getEventListError(String.valueOf(httpResult.code));
                    }
                } else {
                    if (view != null) {
                        view.getEventListError(resultCode);
                    }

                }
            }

            @Override
            public void onNext(IotEventInfo iotEventInfo) {
                if (view == null) {
                    return;
                }
                // A null body, a null info or an empty alarmInfoList all end in getEventListEmpty,
                // so the view receives no list in any of those cases.
                if (iotEventInfo != null && iotEventInfo.getInfo() != null) {
                    if (iotEventInfo.getInfo().alarmInfoList.size() > 0) {
                        // false marks this as the first page of results.
                        view.getEventList(iotEventInfo, deviceId, false);
                    } else {
                        view.getEventListEmpty();
                    }

                } else {
                    view.getEventListEmpty();
                }

                LogUtils.i(TAG, "get IotEventList success:" + iotEventInfo);
            }
        });
    }

    /**
     * Loads a further page of the same window. Unlike the first-page call, a null body or info is
     * dropped without telling the view, and an empty list is still handed over as a page.
     */
    public void getIotEventList(final String deviceId, String time, int type, String pageToken) {
        long[] limit = getSearchTime(time);
        int regionType = getAlarmType(type, deviceId, limit[0]);
        VasHttpSend.getInstance().getEventList(deviceId, limit[0], limit[1], regionType, 50, pageToken, new SubscriberListener<IotEventInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String resultCode, Throwable throwable) {
                LogUtils.i(TAG, "getPageListFailed:" + throwable.toString());
                // Same JSON error parsing as the first-page call, but the code goes to
                // loadMoreError.
                HttpResult httpResult = JSONUtils.JsonToEntity(throwable.getMessage(), HttpResult.class);
                if (httpResult != null) {
                    if (view != null) {
                        view.loadMoreError(String.valueOf(httpResult.code));
                    }
                } else {
                    if (view != null) {
                        view.loadMoreError(resultCode);
                    }

                }
            }

            @Override
            public void onNext(IotEventInfo iotEventInfo) {
                if (iotEventInfo != null && iotEventInfo.getInfo() != null) {
                    LogUtils.i(TAG, "getPageListSuccess:" + iotEventInfo.toString());
                    if (view != null) {
                        view.getEventList(iotEventInfo, deviceId, true);
                    }
                }

            }
        });
    }


    public void getEventDateList(String deviceId) {
        // getRawOffset is in milliseconds, so dividing by 1000 gives the zone's standard offset in
        // seconds, e.g. 28800 for UTC+8; daylight saving is not included.
        VasHttpSend.getInstance().getCloudEventExistDateList(deviceId, TimeZone.getDefault().getRawOffset() / 1000, new SubscriberListener<EventDates>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String resultCode, Throwable throwable) {
                if (view == null) {
                    return;
                }
                // "-1" with null dates signals failure; success below uses "0".
                view.getEventDates("-1", null);
            }

            @Override
            public void onNext(EventDates eventDates) {
                if (view == null) {
                    return;
                }
                // When the body or its data is missing, the view gets no callback at all.
                if (eventDates != null && eventDates.data != null) {
                    view.getEventDates("0", eventDates.data.dates);
                }
                LogUtils.d(TAG, "eventDates:" + eventDates);
            }
        });
    }

    public void getCloudStatus(String deviceId) {
        IoTVideoHttpSend.getInstance().getDeviceCloudStatus(deviceId, new SubscriberListener<DeviceCloudStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String resultCode, Throwable throwable) {
                if (view != null) {
                    view.showExpireCloud(false);
                }
            }

            @Override
            public void onNext(DeviceCloudStatus deviceCloudStatus) {
                if (view == null) {
                    return;
                }
                if (deviceCloudStatus != null && deviceCloudStatus.status != null) {
                    int status = deviceCloudStatus.getStatus();
                    int endTime = deviceCloudStatus.getEndTime();
                    boolean isAutoRenew = deviceCloudStatus.isReNew();
                    // Seconds left until endTime; negative once endTime has passed.
                    long overDue = endTime - System.currentTimeMillis() / 1000;
                    // The warning shows only when status is 2, fewer than 604800 seconds (seven
                    // days) remain, and auto-renew is off. For example, an endTime 3 days ahead
                    // gives 259200 and shows it. An endTime already passed also qualifies, because
                    // the difference is negative.
                    if (status == 2 && overDue < 7 * 24 * 3600 && !isAutoRenew) {
                        view.showExpireCloud(true);
                    } else {
                        view.showExpireCloud(false);
                    }
                }
            }
        });
    }

    /**
     * Returns [start, end] in epoch seconds for the day that begins at time. If parsing fails, the
     * window starts at the current moment instead.
     */
    private long[] getSearchTime(String time) {
        long[] longs = new long[2];
        try {
            long startTime = DateUtils.dateToStamp(time) / 1000;
            longs[0] = startTime;
        } catch (ParseException e) {
            e.printStackTrace();
            longs[0] = System.currentTimeMillis() / 1000;
        }

        // Adds 86400 minus one so the end stays inside the same day; e.g. start 1700000000 gives
        // end 1700086399.
        longs[1] = longs[0] + 24 * 60 * 60 - 1;
        return longs;
    }

    /**
     * Maps the same filter codes as getPhotoType onto another range: 2 to 32769, 63 to 32770, and
     * anything else to 32768.
     */
    private int getVideoType(int cloudFilter) {
        int regionType;
        switch (cloudFilter) {

            case 2:
                regionType = 32769;
                break;
            case 63:
                regionType = 32770;
                break;
            default:
                regionType = 32768;

        }

        return regionType;
    }

    /**
     * The result depends only on alarmType, through getPhotoType; tencentId and searchTime do not
     * change it.
     */
    private int getAlarmType(int alarmType, String tencentId, long searchTime) {
        return getPhotoType(alarmType);
    }

    /**
     * Any code other than 2 or 63 falls to the default 0.
     */
    private int getPhotoType(int cloudFilter) {
        int regionType;
        switch (cloudFilter) {

            case 2: //告警图片
                regionType = 1;
                break;
            case 63: //全部
                regionType = 2;
                break;
            default:
                regionType = 0;

        }

        return regionType;
    }

    /**
     * Reports 0 when removal succeeds and -1 when the request fails, echoing deviceId back to the
     * view.
     */
    public void deleteEvent(final String deviceId, List<String> vids) {
        VasHttpSend.getInstance().removeEvent(deviceId, vids, new SubscriberListener<HttpResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String resultCode, Throwable throwable) {
                if (view != null) {
                    view.deleteEvent(deviceId, -1);
                }
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (view != null) {
                    view.deleteEvent(deviceId, 0);
                }
            }
        });
    }

    /**
     * Call when the screen goes away so that late callbacks skip the view.
     */
    public void destroyView() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * Implemented by the screen; the status strings and int results it receives follow the codes
     * used above.
     */
    public interface IotEventView {
        void getEventList(IotEventInfo iotEventInfo, String deviceId, boolean isNextPage);

        void getEventListEmpty();

        void getEventListError(String errorCode);

        void getEventDates(String status, List<Long> dates);

        void showExpireCloud(boolean isExpire);

        void deleteEvent(String deviceId, int result);

        void loadMoreError(String errorCode);
    }
}
