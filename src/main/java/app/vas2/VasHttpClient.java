/*
 * Wraps the account manager's HTTP service for cloud video features: event dates, AI event lists,
 * playback addresses, single-event lookup and event deletion. Each query makes one request and
 * adapts its SubscriberListener callbacks to the caller's HttpListener. Success bodies are parsed
 * with GsonKit into the listener's type and passed to onNext. Failures go to onError with a code
 * from toErrorCode. Queries use the static accountMgr that getInstance sets, so getInstance must
 * run before any query.
 */
package app.vas2;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.http.CloudPlaybackAddress;
import com.landalia.t_saas.bean.http.EventDates;
import com.landalia.t_saas.bean.http.EventLabels;
import com.landalia.t_saas.bean.http.IotAlarmInfo;
import com.landalia.t_saas.bean.http.IotEventInfo;
import com.cydara.entity.HttpResult;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.util.List;

import app.componentlocator.ServiceLocator;
import app.http.subscriber.HttpListener;
import app.numparse.NumberParser;

import logging.Logger2;

import text.StringFormatter;

public class VasHttpClient {

    /**
     * Shared by all queries and reassigned on every getInstance call. A manager registered in the
     * locator later takes effect at the next getInstance.
     */
    public static AccountMgr accountMgr;

    public static VasHttpClient instance;

    /**
     * The lock covers both the lazy creation and the accountMgr refresh, so concurrent callers see
     * a consistent pair.
     */
    public static synchronized VasHttpClient getInstance() {
        if (instance == null) {
            instance = new VasHttpClient();
        }
        AccountMgrApi api = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if (api != null) {
            accountMgr = api.getAccountMgr();
        } else {
            accountMgr = AccountMgrInstance.YOSEE.get();
        }
        return instance;
    }

    public void queryCloudEventDates(String deviceId, int scenarioType, HttpListener<EventDates> listener) {
        // Unlike the other queries, this one does not forward onStart to the listener.
        accountMgr.getHttpService().getCloudEventExistDateList(deviceId, scenarioType, new SubscriberListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject2) {
                Logger2.info("VasHttpSend", "getCloudEventExistDateList success:" + jsonObject2.toString());
                // The raw JSON is logged and then parsed; a body that does not match EventDates
                // reaches onNext as whatever GsonKit returns.
                EventDates eventDates = GsonKit.Companion.fromJson(jsonObject2.toString(), EventDates.class);
                listener.onNext(eventDates);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.error("VasHttpSend", "getCloudEventExistDateList failed:" + throwable.toString());
                listener.onError(toErrorCode(throwable), throwable);
            }
        });
    }

    /**
     * Treats the failure message as a JSON body with a code field. For example, a message of
     * {"code":8001} gives "8001". When parsing yields null, the fallback "-2020" is returned.
     */
    public final String toErrorCode(Throwable throwable) {
        String errorCode = "-2020";
        String body = throwable.getMessage();
        HttpResult result = GsonKit.Companion.fromJson(body, HttpResult.class);
        if (result != null) {
            errorCode = String.valueOf(result.code);
        }

        return errorCode;
    }

    public void queryAiEvents(String deviceId, long start, long end, int scenarioType, int pageSize, String pageToken, HttpListener<IotEventInfo> listener) {
        // The device id string is converted with parseLongSafe. The two null arguments leave the
        // label and fuzzy options unset.
        accountMgr.getHttpService().getAIEventList(NumberParser.INSTANCE.parseLongSafe(deviceId), start, end, pageSize, pageToken, null, null, new SubscriberListener() {
            @Override
            public void onStart() {
                Logger2.debug("VasHttpSend", "getAIEventList.onStart");
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject2) {
                Logger2.debug("VasHttpSend", "getAIEventList.onSuccess" + jsonObject2);
                IotEventInfo eventDates = GsonKit.Companion.fromJson(jsonObject2.toString(), IotEventInfo.class);
                listener.onNext(eventDates);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.debug("VasHttpSend", "getAIEventList.onFail" + throwable);
                listener.onError(toErrorCode(throwable), throwable);
            }
        });
    }

    public void queryAiEventsByLabel(String deviceId, long start, long end, boolean isVideo, int scenarioType, String pageToken, boolean isFuzzy, HttpListener<IotEventInfo> listener) {
        // Only video queries filter by the Video label; otherwise the tag is null, as in
        // queryAiEvents.
        String[] tag = isVideo ? new String[]{EventLabels.Video.getStr()} : null;
        // scenarioType sits in the argument slot where queryAiEvents passes pageSize.
        accountMgr.getHttpService().getAIEventList(NumberParser.INSTANCE.parseLongSafe(deviceId), start, end, scenarioType, pageToken, tag, isFuzzy, new SubscriberListener() {
            @Override
            public void onStart() {
                Logger2.debug("VasHttpSend", "getAIEventList.onStart");
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject2) {
                Logger2.debug("VasHttpSend", "getAIEventList.onSuccess" + jsonObject2);
                IotEventInfo eventDates = GsonKit.Companion.fromJson(jsonObject2.toString(), IotEventInfo.class);
                listener.onNext(eventDates);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.debug("VasHttpSend", "getAIEventList.onFail" + throwable);
                listener.onError(toErrorCode(throwable), throwable);
            }
        });
    }

    public void queryPlaybackAddress(String deviceId, long start, long end, HttpListener<CloudPlaybackAddress> listener) {
        Logger2.info("VasHttpSend", StringFormatter.format("deviceId:%s,startTime:%s,endTime:%s", deviceId, start, end));
        // The terminal id and HLS port come from the P2P layer of IoTVideoInitializer, which must
        // be set up before this call. The terminal id is sent as a decimal string.
        long terminalId = IoTVideoInitializer.INSTANCE.getP2pAlgorithm().getTerminalId();
        int port = IoTVideoInitializer.INSTANCE.getP2pAlgorithm().getHLSPort();
        accountMgr.getHttpService().getVideoPlayAddressWithDeviceId(deviceId, String.valueOf(terminalId), port, start, end, new SubscriberListener() {
            @Override
            public void onStart() {
                Logger2.info("VasHttpSend", "getPlayAddress start");
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject2) {
                Logger2.info("VasHttpSend", "getPlayAddress success:" + jsonObject2.toString());
                // The parsed address is handed to onNext without any check on its fields.
                CloudPlaybackAddress cloudPlaybackAddress = GsonKit.Companion.fromJson(jsonObject2.toString(), CloudPlaybackAddress.class);
                listener.onNext(cloudPlaybackAddress);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.error("VasHttpSend", "getPlayAddress failed:" + throwable.toString());
                listener.onError(toErrorCode(throwable), throwable);
            }
        });
    }

    public void queryEventInfo2(String deviceId, String eventId, HttpListener<IotAlarmInfo> listener) {
        // Fetches one alarm event by device and event id and parses the body as IotAlarmInfo.
        accountMgr.getHttpService().queryEventInfo(deviceId, eventId, new SubscriberListener() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject2) {
                Logger2.info("VasHttpSend", "queryEvent onSuccess: " + jsonObject2.toString());
                // The whole response is logged before parsing, so failed parses can be traced from
                // the log.
                IotAlarmInfo alarmInfo = GsonKit.Companion.fromJson(jsonObject2.toString(), IotAlarmInfo.class);
                listener.onNext(alarmInfo);

            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(toErrorCode(throwable), throwable);
            }
        });
    }

    public void deleteEvents(String deviceId, List<String> eventIdList, HttpListener<HttpResult> listener) {
        // Sends all ids in one request.
        accountMgr.getHttpService().deleteEventsWithDeviceId(deviceId, eventIdList, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject2) {
                // The server's result object goes to onNext as is, so the listener must check its
                // code to tell whether the deletion was accepted.
                HttpResult result = GsonKit.Companion.fromJson(jsonObject2.toString(), HttpResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(toErrorCode(throwable), throwable);
            }
        });
    }

}
