/*
 * Gives callers typed results for cloud-storage and event queries through a listener. Most methods
 * hand their arguments to VasMgr.getVasService() and translate its three callbacks. A JSON success
 * is turned into a bean by JSONUtils and passed to onNext, and a failure becomes onError with a
 * code read from the throwable. getCompleteList works differently: it builds its own HTTP-proxy
 * envelope, sends it through the SDK message manager and checks the reply's code field itself. One
 * shared instance comes from getInstance, and the class keeps no fields for individual requests.
 */
package com.landalia.iotvideo.http;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landalia.global.AccountPersist;
import com.landalia.global.MyApp;
import com.landalia.iotvideo.bean.http.CloudPlaybackAddress;
import com.landalia.iotvideo.bean.http.CloudPlaybackDate;
import com.landalia.iotvideo.bean.http.CloudPlaybackMessage;
import com.landalia.iotvideo.bean.http.CloudStatus;
import com.landalia.iotvideo.bean.http.EventDates;
import com.landalia.iotvideo.bean.http.EventTimeInfo;
import com.landalia.iotvideo.bean.http.IotAlarmInfo;
import com.landalia.iotvideo.bean.http.IotEventInfo;
import com.cydara.entity.HttpResult;
import com.cydara.subscribers.SubscriberListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.vas.VasMgr;

import java.util.List;

/**
 * Bridges VasMgr callbacks to the cydara SubscriberListener. Failures become a string code plus
 * the throwable, and successes are parsed into beans and passed to onNext.
 */
public class VasHttpSend {

    /**
     * Created on first use by getInstance.
     */
    public static VasHttpSend INSTANCE;

    public static final String TAG = "VasHttpSend";

    /**
     * Code reported when a failure message does not parse into an HttpResult.
     */
    public static final String VAS_HTTP_SEND_ERROR_CODE = "-2020";

    /**
     * Treats the failure message as a JSON body and parses it as HttpResult, returning its numeric
     * code as text. For example, a message {"code":10007} gives "10007". When the parse returns
     * null, "-2020" is used instead. The throwable itself must not be null, since getMessage is
     * called on it.
     */
    private String getErrorCode(Throwable throwable) {
        HttpResult httpResult = JSONUtils.JsonToEntity(throwable.getMessage(), HttpResult.class);
        String code = VAS_HTTP_SEND_ERROR_CODE;
        if (httpResult != null) {
            code = String.valueOf(httpResult.code);
        }
        return code;
    }

    /**
     * synchronized so two threads calling at the same moment cannot each create an instance; every
     * later call returns the same object.
     */
    public static synchronized VasHttpSend getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VasHttpSend();
        }
        return INSTANCE;
    }

    /**
     * Forwards onStart and logs the raw reply before parsing it into CloudStatus. Whatever
     * JsonToEntity returns, including null, reaches onNext unchecked; the other VasMgr-based
     * methods here do the same.
     */
    public void getCloudStatus(String deviceId, SubscriberListener<CloudStatus> subscriber) {

        VasMgr.getVasService().getCloudStatus(deviceId, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                subscriber.onError(getErrorCode(throwable), throwable);
            }

            @Override
            public void onStart() {
                subscriber.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LogUtils.d(TAG, "cloudStatus:" + jsonObject.toString());
                CloudStatus data = JSONUtils.JsonToEntity(jsonObject.toString(), CloudStatus.class);
                subscriber.onNext(data);

            }
        });
    }

    /**
     * Passes timeZone through unchanged and logs both outcomes. Its onStart is empty, so the
     * listener never hears that this request started.
     */
    public void getCloudEventExistDateList(String deviceId, int timeZone, SubscriberListener<EventDates> subscriberListener) {
        VasMgr.getVasService().getCloudEventExistDateList(deviceId, timeZone, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                LogUtils.e(TAG, "getCloudEventExistDateList failed:" + throwable.toString());
                subscriberListener.onError(getErrorCode(throwable), throwable);
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LogUtils.d(TAG, "getCloudEventExistDateList success:" + jsonObject.toString());
                EventDates msg = JSONUtils.JsonToEntity(jsonObject.toString(), EventDates.class);
                subscriberListener.onNext(msg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Page-based event query. onStart is only logged and not forwarded, so the listener sees only
     * onNext or onError.
     */
    public void getEventList(String deviceId, long startTimeStap, long endTimeStamp, int pageNo, int pageSize, SubscriberListener<IotEventInfo> subscriberListener) {
        VasMgr.getVasService().getEventListWithDeviceId(deviceId, startTimeStap, endTimeStamp, pageNo, pageSize, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                LogUtils.e(TAG, "getEventList onFail: " + throwable.toString());

                subscriberListener.onError(getErrorCode(throwable), throwable);
            }

            @Override
            public void onStart() {
                LogUtils.d(TAG, "getEventList onStart: ");
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                IotEventInfo msg = JSONUtils.JsonToEntity(jsonObject.toString(), IotEventInfo.class);

                subscriberListener.onNext(msg);
            }
        });
    }

    /**
     * Deletes the events named by timeStamps. The reply is parsed as a plain HttpResult, so the
     * caller must inspect its code to learn the outcome.
     */
    public void removeEvent(String devId, List<String> timeStamps, SubscriberListener<HttpResult> subscriberListener) {
        VasMgr.getVasService().deleteEventsWithDeviceId(devId, timeStamps, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable e) {
                subscriberListener.onError(getErrorCode(e), e);
            }

            @Override
            public void onStart() {
                subscriberListener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                HttpResult httpResult = JSONUtils.JsonToEntity(jsonObject.toString(), HttpResult.class);
                subscriberListener.onNext(httpResult);
            }
        });
    }

    /**
     * Looks up a single event by its timestamp string and forwards onStart to the listener. The
     * logged reply is parsed into IotAlarmInfo.
     */
    public void queryEvent(String devId, String timeStamp, SubscriberListener<IotAlarmInfo> subscriberListener) {
        VasMgr.getVasService().queryEventInfo(devId, timeStamp, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable e) {
                subscriberListener.onError(getErrorCode(e), e);
            }

            @Override
            public void onStart() {
                subscriberListener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LogUtils.d(TAG, "queryEvent onSuccess: " + jsonObject.toString());
                IotAlarmInfo iotAlarmInfo = JSONUtils.JsonToEntity(jsonObject.toString(), IotAlarmInfo.class);
                subscriberListener.onNext(iotAlarmInfo);
            }
        });
    }

    /**
     * Requests a playback address for the given time range. It logs each callback and forwards
     * onStart, so the listener gets onStart followed by either onNext or onError.
     */
    public void getPlayAddress(String deviceId, long startTimeStamp, long endTimeStamp, SubscriberListener<CloudPlaybackAddress> subscriberListener) {
        VasMgr.getVasService().getVideoPlayAddressWithDeviceId(deviceId, startTimeStamp, endTimeStamp, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                LogUtils.e(TAG, "getPlayAddress failed:" + throwable.toString());
                subscriberListener.onError(getErrorCode(throwable), throwable);
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LogUtils.d(TAG, "getPlayAddress success:" + jsonObject.toString());
                CloudPlaybackAddress data = JSONUtils.JsonToEntity(jsonObject.toString(), CloudPlaybackAddress.class);
                subscriberListener.onNext(data);
            }

            @Override
            public void onStart() {
                LogUtils.d(TAG, "getPlayAddress start");
                subscriberListener.onStart();
            }
        });
    }

    /**
     * Fetches one range of playback entries as CloudPlaybackMessage. Like getPlayAddress, it
     * forwards onStart and logs each step.
     */
    public void getDayPlayBackList(String deviceId, long startTimeStamp, long endTimeStamp,
                                   SubscriberListener<CloudPlaybackMessage> subscriberListener) {

        VasMgr.getVasService().getVideoPlayListWithDeviceId(deviceId, startTimeStamp, endTimeStamp, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                LogUtils.e(TAG, "getDayPlayBackList onFail:" + throwable.toString());
                subscriberListener.onError(getErrorCode(throwable), throwable);
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LogUtils.d(TAG, "getDayPlayBackList onSuccess: " + jsonObject.toString());
                CloudPlaybackMessage data = JSONUtils.JsonToEntity(jsonObject.toString(), CloudPlaybackMessage.class);
                subscriberListener.onNext(data);
            }

            @Override
            public void onStart() {
                LogUtils.d(TAG, "getDayPlayBackList onStart");
                subscriberListener.onStart();
            }
        });
    }


    /**
     * Fetches the dates that have recordings for the given time zone. onStart is empty, and
     * nothing is logged.
     */
    public void getDatesList(String deviceId, int timeZone, SubscriberListener<CloudPlaybackDate> subscriberListener) {
        VasMgr.getVasService().getVideoDateListWithDeviceId(deviceId, timeZone, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                subscriberListener.onError(getErrorCode(throwable), throwable);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                CloudPlaybackDate data = JSONUtils.JsonToEntity(jsonObject.toString(), CloudPlaybackDate.class);
                subscriberListener.onNext(data);
            }
        });
    }

    /**
     * Same page-based query as the first getEventList, plus a tl string that is handed to the
     * service as is. No onStart reaches the listener.
     */
    public void getEventList(String devId, long startTimeStamp, long endTimeStamp, int pageNo, int pageSize, String tl, SubscriberListener<IotEventInfo> listener) {
        VasMgr.getVasService().getEventListWithDeviceId(devId, startTimeStamp, endTimeStamp, pageNo, pageSize, tl, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(getErrorCode(throwable), throwable);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                IotEventInfo msg = JSONUtils.JsonToEntity(jsonObject.toString(), IotEventInfo.class);
                listener.onNext(msg);
            }
        });
    }


    /**
     * Filters by eventTypeList and caps results with limit instead of paging, and passes a literal
     * true as an extra service argument. No onStart reaches the listener.
     */
    public void getEventList(String deviceId, long startTimeStamp, long endTimeStamp, List<Integer> eventTypeList, int limit, String tl, SubscriberListener<IotEventInfo> listener) {
        VasMgr.getVasService().getEventListWithDeviceId(deviceId, startTimeStamp, endTimeStamp, eventTypeList, limit, tl, true, new com.fenrevo.iotvideo.utils.rxjava.SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(getErrorCode(throwable), throwable);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                IotEventInfo msg = JSONUtils.JsonToEntity(jsonObject.toString(), IotEventInfo.class);
                listener.onNext(msg);
            }
        });
    }

    public static final int EVENT_LIST_MAX_SIZE = 50;
    /**
     * Builds the proxy envelope, for example
     * {"http":{"url":"/vas/event/completelist","type":"POST"},"data":{"accessId":"…","devId":"d1","startTime":100,"endTime":200}}.
     * The accessId is read from the currently active account on every call, so it follows account
     * switches.
     */
    private String getVasEventListJson(String deviceId, long startTimeStamp, long endTimeStamp) {
        JsonObject obj = new JsonObject();
        JsonObject http = new JsonObject();
        http.addProperty("url", "/vas/event/completelist");
        http.addProperty("type", "POST");
        JsonObject data = new JsonObject();
        String accessId = AccountPersist.getInstance().getActiveAccountInfo(MyApp.app).iotVideoAccessId;
        data.addProperty("accessId", accessId);
        data.addProperty("devId", deviceId);
        data.addProperty("startTime", startTimeStamp);
        data.addProperty("endTime", endTimeStamp);

        obj.add("http", http);
        obj.add("data", data);

        return obj.toString();
    }

    /**
     * Sends the envelope as a data message rather than through VasMgr, then decodes the reply
     * itself. A reply with code 0 reaches onNext; any other code reaches onError.
     */
    public void getCompleteList(String devId, long startTimeStamp, long endTimeStamp, SubscriberListener<EventTimeInfo> subscriber) {

        String vasEventListJson = getVasEventListJson(devId, startTimeStamp, endTimeStamp);
        // getBytes with no argument encodes using the platform default charset, and the payload
        // goes out on the "HTTP_PROXY/REQ" channel.
        IoTVideoSdk.getMessageMgr().sendDataToServer("HTTP_PROXY/REQ", vasEventListJson.getBytes(), new IResultListener<DataMessage>() {
            @Override
            public void onError(int i, String s) {
                subscriber.onError(String.valueOf(i), new Throwable(s));
            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                // A null message or a null or empty payload ends the request with no callback at
                // all, so the listener is left waiting.
                if (dataMessage != null && dataMessage.data != null && dataMessage.data.length > 0) {
                    String json = new String(dataMessage.data);
                    LogUtils.d(TAG, "get complete list http json:" + json);
                    JsonParser jsonParser = new JsonParser();
                    // getAsJsonObject throws IllegalStateException when the payload is JSON but
                    // not an object, and that exception escapes this callback instead of reaching
                    // the listener.
                    EventTimeInfo eventTimeInfo = JSONUtils.JsonToEntity(jsonParser.parse(json).getAsJsonObject().toString(), EventTimeInfo.class);
                    // A null parse result also produces no callback.
                    if (eventTimeInfo != null) {
                        // Only code 0 counts as success; for example, code 401 becomes
                        // onError("401", Throwable(msg)).
                        if (eventTimeInfo.code == 0) {
                            subscriber.onNext(eventTimeInfo);
                        } else {
                            subscriber.onError(String.valueOf(eventTimeInfo.code), new Throwable(eventTimeInfo.msg));
                        }

                    }
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

}
