/*
 * Keeps the app-wide HTTP identity in HttpPrefs under fixed keys: app id and token, user and
 * session ids, a login flag and a service token. It also passes each HTTP result to the registered
 * callbacks. init stores the context, writes the app credentials, then starts HttpSender. Every
 * prefs read or write goes through mAppContext, so initContext or init must run first. The
 * callbacks sit in a copy-on-write list, so notifyHttpResult can iterate while callbacks add or
 * remove themselves.
 */
package com.cydara.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.http.subscriber.ResultCallback;
import app.util2.HttpPrefs;

import com.cydara.entity.HttpResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpRegistrant {

    private Context mAppContext;

    /**
     * HttpSender reads these keys directly when it stamps requests. Changing a key's string value
     * leaves any data saved under the old key unreachable.
     */
    public static final String HTTP_USERID = "HTTP_USERID";
    public static final String HTTP_SESSIONID = "HTTP_SESSIONID";
    public static final String HTTP_APPID = "HTTP_APPID";
    public static final String HTTP_APPTOKEN = "HTTP_APPTOKEN";
    public static final String IS_TO_LOGIN = "IS_TO_LOGIN";

    private static final String VAS_TOKEN = "TOKEN";

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, when getInstance first touches
     * this class.
     */
    public static class HttpRegistrantHolder {
        private static final HttpRegistrant INSTANCE = new HttpRegistrant();

        private HttpRegistrantHolder() {
        }
    }

    public static final HttpRegistrant getInstance() {
        return HttpRegistrantHolder.INSTANCE;
    }

    private List<ResultCallback> resultInterceptors = new CopyOnWriteArrayList<>();

    public void initContext(Application context) {
        mAppContext = context;
    }

    /**
     * mAppContext must be set before saveAPPIDAndToken reads prefs through it.
     * HttpSender.initContext, which builds the HTTP stack, runs last.
     */
    public void init(Context context, String appID, String appToken, String vasToken) {
        mAppContext = context;
        saveAPPIDAndToken(appID, appToken, vasToken);
        HttpSender.getInstance().initContext(context);
    }

    public void initHostUrl(Map<Integer, List<String>> config) {
        ServicePath.getInstance().initHostUrl(config);
    }

    public void saveUserIdAndSessionId(String userId, String sessionId) {
        HttpPrefs.getInstance().putString(mAppContext, HTTP_USERID, userId);
        HttpPrefs.getInstance().putString(mAppContext, HTTP_SESSIONID, sessionId);
    }

    public void saveIsToLogin(boolean b) {
        HttpPrefs.getInstance().putBoolean(mAppContext, IS_TO_LOGIN,b);
    }

    public void saveVasToken(String vasToken) {
        HttpPrefs.getInstance().putString(mAppContext, VAS_TOKEN, vasToken);
    }

    /**
     * 判断app id 和app token变化，判断保存
     */
    private void saveAPPIDAndToken(String appID, String appToken, String vasToken) {
        // Writes only when the stored value is empty or differs. For example, a stored id "A" with
        // a new "A" skips the write, while a new "B" overwrites it.
        String saveAppID = HttpPrefs.getInstance().getString(mAppContext, HTTP_APPID);
        String saveAppToken = HttpPrefs.getInstance().getString(mAppContext, HTTP_APPTOKEN);
        if (TextUtils.isEmpty(saveAppID) || !saveAppID.equals(appID)) {
            HttpPrefs.getInstance().putString(mAppContext, HTTP_APPID, appID);
        }
        if (TextUtils.isEmpty(saveAppToken) || !saveAppToken.equals(appToken)) {
            HttpPrefs.getInstance().putString(mAppContext, HTTP_APPTOKEN, appToken);
        }
    }

    public String getAPPID() {
        return HttpPrefs.getInstance().getString(mAppContext, HTTP_APPID);
    }

    public String getAPPTOKEN() {
        return HttpPrefs.getInstance().getString(mAppContext, HTTP_APPTOKEN);
    }

    public boolean getIsToLogin() {
        return HttpPrefs.getInstance().getBoolean(mAppContext, IS_TO_LOGIN);
    }

    public String getVasToken() {
        return HttpPrefs.getInstance().getString(mAppContext, VAS_TOKEN);
    }

    /**
     * 添加数据返回的拦截器
     */
    public void addHttpResultInterceptor(ResultCallback resultCallback) {
        // The duplicate check uses equals, so adding the same callback twice registers it once,
        // and it is notified once per result.
        if (!resultInterceptors.contains(resultCallback)) {
            resultInterceptors.add(resultCallback);
        }
    }

    public void removeHttpResultInterceptor(ResultCallback resultCallback) {
        // Removing a callback that was never added does nothing.
        resultInterceptors.remove(resultCallback);
    }

    public void clearHttpResultInterceptor() {
        resultInterceptors.clear();
    }

    /**
     * 通知数据返回
     */
    public void notifyHttpResult(HttpResult result) {
        // Callbacks run synchronously on the caller's thread in the order they were added. An
        // exception from one callback stops the rest from being notified.
        for (ResultCallback callback : resultInterceptors) {
            callback.onResult(result);
        }
    }
}
