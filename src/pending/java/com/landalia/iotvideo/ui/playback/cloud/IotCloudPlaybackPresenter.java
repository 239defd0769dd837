/*
 * Sends cloud-playback HTTP requests for one device and passes each result to the attached
 * CloudPlaybackView. Callers give times in milliseconds, and each request divides them by 1000 to
 * send seconds. Every callback checks the inherited view for null before using it, so a reply that
 * arrives after the view is gone is dropped. For the address and playback-list requests, a parsed
 * error code of 10010 or 10018 is reported as an empty result; other failures go to onHttpError,
 * while the date and complete-list requests only log their errors.
 */
package com.landalia.iotvideo.ui.playback.cloud;

import com.landalia.iotvideo.base.IotBasePresenter;
import com.landalia.iotvideo.bean.http.CloudPlaybackAddress;
import com.landalia.iotvideo.bean.http.CloudPlaybackDate;
import com.landalia.iotvideo.bean.http.CloudPlaybackMessage;
import com.landalia.iotvideo.bean.http.DeviceCloudStatus;
import com.landalia.iotvideo.bean.http.EventTimeInfo;
import com.landalia.iotvideo.bean.http.IotEventInfo;
import com.landalia.iotvideo.http.IoTVideoHttpSend;
import com.landalia.iotvideo.http.VasHttpSend;
import com.cydara.entity.HttpResult;
import com.cydara.subscribers.SubscriberListener;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.n.d.d.b;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class IotCloudPlaybackPresenter extends IotBasePresenter<IotCloudPlaybackPresenter.CloudPlaybackView> {
    public static final String TAG = "IotCloudPlaybackPresent";
    /**
     * Used by every VasHttpSend request; getCloudStatus instead sends the deviceId passed to it.
     */
    public String deviceId;


    public IotCloudPlaybackPresenter(CloudPlaybackView anotherView, String deviceId) {
        super(anotherView);
        this.deviceId = deviceId;
    }

    //获取设备云存储状态
    public void getCloudStatus(String deviceId) {
        // Only success reaches the view; onError is empty, so a failed status request gives the
        // view no callback at all.
        IoTVideoHttpSend.getInstance().getDeviceCloudStatus(deviceId, new SubscriberListener<DeviceCloudStatus>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(DeviceCloudStatus cloudStatus) {
                if (view != null) {
                    view.getCloudStatus(cloudStatus);
                }
            }

            @Override
            public void onError(String code, Throwable throwable) {

            }
        });
    }

    public void getDateList() {
        LogUtils.d(TAG, "get date list timeZone" + TimeZone.getDefault().getRawOffset() / 1000);
        // getRawOffset is in milliseconds and ignores daylight saving, so the offset is sent in
        // seconds, e.g. UTC+8 gives 28800000 / 1000 = 28800.
        VasHttpSend.getInstance().getDatesList(deviceId, TimeZone.getDefault().getRawOffset() / 1000, new SubscriberListener<CloudPlaybackDate>() {
            @Override
            public void onStart() {
                LogUtils.d(TAG, "get date list start");
            }

            @Override
            public void onNext(CloudPlaybackDate playbackDate) {
                LogUtils.d(TAG, "get date list start:" + playbackDate.toString());
                if (view == null) {
                    return;
                }
                // A reply without data triggers no callback, so the view keeps whatever date list
                // it already had.
                if (playbackDate != null && playbackDate.data != null) {
                    view.getPlaybackDateList(playbackDate.data.dateList);
                }
            }

            @Override
            public void onError(String code, Throwable throwable) {
                LogUtils.d(TAG, "get date list error:" + code);
            }
        });
    }

    public void getCompleteList(long startTime, long endTime) {
        // Only data.timeList is passed on; if the body, data or list is null the view is not
        // called, and errors are only logged.
        VasHttpSend.getInstance().getCompleteList(deviceId, startTime / 1000, endTime / 1000, new SubscriberListener<EventTimeInfo>() {
            @Override
            public void onStart() {
                LogUtils.d(TAG, "get complete list start");
            }

            @Override
            public void onNext(EventTimeInfo eventTimeInfo) {
                if (view == null) {
                    return;
                }
                if (eventTimeInfo != null) {
                    LogUtils.d(TAG, "get complete list success:" + eventTimeInfo.toString());
                    EventTimeInfo.Data data = eventTimeInfo.getData();
                    if (data != null && data.timeList != null) {
                        view.getPlaybackAllEvent(data.timeList);
                    }
                }
            }

            @Override
            public void onError(String code, Throwable throwable) {
                LogUtils.e(TAG, "get complete list error:" + code + "\tthrowable:" + throwable.toString());
            }
        });
    }

    public void getPlayAddress(long startTime, long endTime) {
        // Integer division truncates the millisecond part, e.g. 90500 ms is sent as 90 s.
        VasHttpSend.getInstance().getPlayAddress(deviceId, startTime / 1000, endTime / 1000, new SubscriberListener<CloudPlaybackAddress>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(CloudPlaybackAddress cloudPlaybackAddress) {
                if (cloudPlaybackAddress != null && cloudPlaybackAddress.address != null && view != null) {
                    view.getPlaybackAddress(cloudPlaybackAddress.address);
                }

            }

            @Override
            public void onError(String code, Throwable throwable) {
                // The throwable's message is parsed as an HttpResult JSON body to recover the
                // server's own code; if parsing yields null, the transport code and raw message
                // are passed on instead.
                HttpResult httpResult = JSONUtils.JsonToEntity(throwable.getMessage(), HttpResult.class);
                if (view == null) {
                    return;
                }
                if (httpResult != null) {
                    // Codes 10010 and 10018 are passed on as getPlaybackAddress(null) rather than
                    // onHttpError, so the view receives them as an empty address; other server
                    // codes are reported with the body's msg.
                    if (String.valueOf(httpResult.code).equals("10010") || String.valueOf(httpResult.code).equals("10018")) {
                        view.getPlaybackAddress(null);
                    } else {
                        view.onHttpError(String.valueOf(httpResult.code), httpResult.msg);
                    }
                } else {
                    view.onHttpError(code, throwable.getMessage());
                }
            }
        });
    }

    /**
     * dateList, startTime and endTime are not sent to the server; the callback captures them and
     * hands them back unchanged with the result, including on the empty-result path.
     */
    public void getCloudPlaybackList(long startTime, long endTime, List<String> dateList) {
        LogUtils.d(TAG, "getCloudPlaybackList,startTime:" + b.b(startTime) + "\tendTime:" + b.b(endTime));
        VasHttpSend.getInstance().getDayPlayBackList(deviceId, startTime / 1000, endTime / 1000, new SubscriberListener<CloudPlaybackMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(CloudPlaybackMessage recordListBean) {
                if (view != null) {
                    view.getPlaybackListSuccess(recordListBean.playBackList, dateList, startTime, endTime);
                }
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                HttpResult httpResult = JSONUtils.JsonToEntity(throwable.getMessage(), HttpResult.class);
                if (view == null) {
                    return;
                }
                if (httpResult != null) {
                    if (String.valueOf(httpResult.code).equals("10010") || String.valueOf(httpResult.code).equals("10018")) {
                        // The same two codes as in getPlayAddress yield a null playback list here;
                        // for other server codes the raw throwable message is reported, not the
                        // body's msg.
                        view.getPlaybackListSuccess(null, dateList, startTime, endTime);
                    } else {
                        view.onHttpError(String.valueOf(httpResult.code), throwable.getMessage());
                    }
                } else {
                    view.onHttpError(errorCode, throwable.getMessage());
                }
            }
        });
    }

    /**
     * startId pages through events: an empty string asks for the first page and gives
     * isFirst=true, any other value continues from that id with isFirst=false. The single
     * alarmType is wrapped in a one-element list and sent with 50 and startId. startId must not be
     * null, since equals is called on it.
     */
    public void getEventList(long startTime, long endTime, int alarmType, String startId) {
        List<Integer> alarmTypes = new ArrayList<>();
        alarmTypes.add(alarmType);
        VasHttpSend.getInstance().getEventList(deviceId, startTime / 1000, endTime / 1000, alarmTypes, 50, startId, new SubscriberListener<IotEventInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(IotEventInfo eventInfo) {
                LogUtils.d(TAG, "getEventList:" + eventInfo.toString());
                if (view == null) {
                    return;
                }
                if (eventInfo != null) {
                    if (startId.equals("")) {
                        view.getEventList(eventInfo, true);
                    } else {
                        view.getEventList(eventInfo, false);
                    }

                } else {
                    view.getEventListEmpty();
                }
            }

            @Override
            public void onError(String code, Throwable throwable) {
                LogUtils.e(TAG, "load eventList error:" + code + ",throwable:" + throwable.toString());
                if (view != null) {
                    // Unlike the address and list requests, only 10010 counts as empty here, and
                    // it is compared with the callback's own code rather than a parsed body.
                    if (code.equals("10010")) {
                        view.getEventListEmpty();
                    } else {
                        view.onHttpError(code, throwable.getMessage());
                    }

                }
            }
        });
    }

    /**
     * Calls the same play-address endpoint as getPlayAddress but reports through getDownloadUrl.
     * On success it passes "0", the url and a "start-end" label in seconds; on failure it passes
     * the error code with a null url and label.
     */
    public void getDownLoadAddress(long startTime, long endTime) {
        VasHttpSend.getInstance().getPlayAddress(deviceId, startTime / 1000, endTime / 1000, new SubscriberListener<CloudPlaybackAddress>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(CloudPlaybackAddress playAddress) {
                if (view == null) {
                    return;
                }
                if (playAddress != null && playAddress.address != null) {
                    // The label uses the truncated seconds, e.g. 1000000 and 1060000 ms give
                    // "1000-1060".
                    view.getDownloadUrl("0", playAddress.address.url, startTime / 1000 + "-" + endTime / 1000);
                }
            }

            @Override
            public void onError(String code, Throwable throwable) {
                if (view != null) {
                    view.getDownloadUrl(code, null, null);
                }
            }
        });
    }

    /**
     * 云录像相关的页面view
     */
    public interface CloudPlaybackView extends IView {

        //返回云录像地址
        void getPlaybackAddress(CloudPlaybackAddress.Address address);

        //返回云录像日期列表
        void getPlaybackDateList(List<Long> dateList);

        //返回云录像列表
        void getPlaybackListSuccess(List<CloudPlaybackMessage.PlayBack> playBacks, List<String> dateList, long startTime, long endTime);

        //返回事件信息
        void getPlaybackAllEvent(List<EventTimeInfo.Data.TimeInfo> timeList);

        /**
         * isFirst is true only when the request was sent with an empty startId.
         */
        void getEventList(IotEventInfo eventInfo, boolean isFirst);

        /**
         * Called when the reply body is null or the request failed with code 10010.
         */
        void getEventListEmpty();

        /**
         * errorCode is "0" on success; on failure downloadUrl and timestamp are both null.
         */
        void getDownloadUrl(String errorCode, String downloadUrl, String timestamp);

        //获取云录像权限相关
        void getCloudStatus(DeviceCloudStatus cloudStatus);

        //云录像请求http error
        void onHttpError(String errorCode, String error);

    }
}
