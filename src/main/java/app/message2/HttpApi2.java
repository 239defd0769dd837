/*
 * Each of the three request methods takes a Flow from the account service's HttpService and passes
 * it to call together with the bean class and the listener. call subscribes through FlowSubscriber
 * and forwards each callback. A start is passed on as is, and a success is passed on with the JSON
 * object turned into the bean through GsonKit. A failure is passed on with an error code from
 * HttpErrorParser plus the throwable. api is one shared instance, and the methods keep no state.
 */
package app.message2;

import androidx.annotation.NonNull;

import com.cydara.entity.ConfirmShowFreeServiceResponse;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.accountmgr.FlowSubscriber;
import com.fenrevo.iotvideo.accountmgr.HttpService;
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction;
import com.google.gson.JsonObject;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.http.SystemMessage;
import com.landalia.t_saas.bean.http.UserMessage;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import app.componentlocator.ServiceLocator;
import app.device2.HttpErrorParser;
import app.http.subscriber.HttpListener;
import kotlinx.coroutines.flow.Flow;

/**
 * The notice and user-message calls of the IoT account service (AccountMgr's HttpService), answered
 * on an HttpListener with the response parsed into its bean.
 */
public class HttpApi2 {
    public static final HttpApi2 api = new HttpApi2();

    public void getUserMsg(int pageSize, int pageIndex, boolean filterRead, boolean filterType, HttpListener<UserMessage> listener) {
        // The fifth argument to getUserMsg is always 0L here; only the paging and the two filter
        // flags vary.
        call(httpService().getUserMsg(pageSize, pageIndex, filterRead, filterType, 0L), UserMessage.class, listener);
    }

    public void getNotice(boolean notAutoRead, HttpListener<SystemMessage> listener) {
        call(httpService().getNotice(notAutoRead), SystemMessage.class, listener);
    }

    public void confirmShowFreeService(String deviceId, String msgId, HttpListener<ConfirmShowFreeServiceResponse> listener) {
        call(httpService().confirmShowFreeService(deviceId, msgId), ConfirmShowFreeServiceResponse.class, listener);
    }

    /**
     * The service is looked up on each request, so whatever AccountMgrApi the ServiceLocator holds
     * at that moment is used. When it holds none, the AccountMgr of AccountMgrInstance.YOSEE is
     * used instead.
     */
    private static HttpService httpService() {
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        return (accountMgrApi != null ? accountMgrApi.getAccountMgr() : AccountMgrInstance.YOSEE.get()).getHttpService();
    }

    private static <T> void call(Flow<HttpAction<JsonObject>> flow, Class<T> type, HttpListener<T> listener) {
        FlowSubscriber.subscribe(flow, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                // The whole JsonObject is turned back into text and parsed as type, so the bean
                // has to match the response's top-level shape.
                listener.onNext(GsonKit.Companion.fromJson(json.toString(), type));
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                // The listener gets both the parsed code and the original throwable.
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        });
    }
}
