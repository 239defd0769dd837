/*
 * Sends URL-encoded form posts to a pool of four server hosts and moves to another host when a
 * request fails. postForm lazily runs initServer to shuffle the hosts and choose one, rebuilds the
 * relative URLs from baseUrl, and appends shared app parameters. It then posts with 10-second
 * timeouts. A non-200 status, or a body that shouldRetry flags, makes the next call use the next
 * host, and the failing call returns a synthetic error JSON. baseUrl, serverHosts, retryCount and
 * initialized are static, so every caller and instance shares them.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.app.AppBuildInfo;
import app.device.NetUtils2;
import app.device.PrefsStore;
import app.numparse.NumberParser;

import com.landalia.base_gw_utils.version.VersionUtils;
import com.p2p.core.network.SystemMessageResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CloudApi {
    public static String baseUrl;
    /**
     * At class load baseUrl is still null, so string concatenation makes these start with the text
     * "null". They hold usable addresses only after updateBaseUrl runs, which postForm does before
     * each request.
     */
    public static String loginCheckUrl = baseUrl + "Users/LoginCheck.ashx";
    public static String phoneCheckCodeUrl = baseUrl + "Users/PhoneCheckCode.ashx";
    public static String phoneVerifyCodeCheckUrl = baseUrl + "Users/PhoneVerifyCodeCheck.ashx";
    public static String registerCheckUrl = baseUrl + "Users/RegisterCheck.ashx";
    public static String updateSafeSetUrl = baseUrl + "Users/UpdateSafeSet.ashx";
    public static String isAccountExistedUrl = baseUrl + "Account/IsAccountExisted.ashx";
    public static String alarmRecordUrl = baseUrl + "Alarm/AlarmRecordEx.ashx";
    public static String logoutUrl = baseUrl + "Users/Logout.ashx";
    public static String modifyPwdUrl = baseUrl + "Users/ModifyPwd.ashx";
    public static String bindAccountUrl = baseUrl + "Account/Bind/BindAccountEx.ashx";
    public static String searchBindAccountUrl = baseUrl + "Account/Bind/SearchBindAccountEx.ashx";
    public static String removeBindUrl = baseUrl + "Account/Bind/RemoveBindEx.ashx";
    public static String searchBindDevUrl = baseUrl + "Account/Bind/SearchBindDev.ashx";
    public static String modifyNicknameUrl = baseUrl + "Account/Bind/ModifyNickname.ashx";
    public static String testAlarmRecordUrl = "http://192.168.1.222/Alarm/AlarmRecordEx.ashx";
    public static String recommendInfoUrl = "http://node1.north.example/business/seller/recommendinfo.ashx";
    public static String appStartInfoUrl = "http://node1.north.example/AppInfo/getappstartinfo.ashx";
    public static String storeLinksUrl = "http://node1.north.example/AppInfo/getstorelinks.ashx";
    public static String setStoreIdUrl = "http://node1.north.example/AppInfo/SetStoreID.ashx";
    public static String getAccountByEmailUrl = "http://node1.north.example/Password/GetAccountByEmail.ashx";
    public static String resetPwdUrl = "http://node1.north.example/Password/ResetPWD.ashx";
    public static String getAccountByPhoneNoUrl = "http://node1.north.example/Password/GetAccountByPhoneNO.ashx";
    public static String checkPhoneVKeyUrl = "http://node1.north.example/Password/CheckPhoneVKey.ashx";
    public static String thirdLoginUrl = "http://node1.north.example/Users/ThirdLogin.ashx";

    public Context context;
    /**
     * Counts consecutive failed postForm calls. It is reset to 0 after a success, after a
     * reshuffle, and by initServer.
     */
    public static int retryCount = 0;
    /**
     * Four slots filled by shuffleServers. Index 0 is the first host used, and failures step
     * through indices 1 to 3.
     */
    public static String[] serverHosts = new String[4];
    public static boolean initialized = false;
    public static CloudApi instance = null;

    public static SystemMessageResult parseResult(JSONObject object) {
        return new SystemMessageResult(object);
    }

    /**
     * The context is stored only when the instance is first created, so the context passed on
     * later calls is ignored. shuffleServers and addCommonParams read it, so the first call needs
     * a usable context.
     */
    public static synchronized CloudApi getInstance(Context context1) {

        if (instance == null) {
            synchronized (CloudApi.class) {
                instance = new CloudApi();
                instance.context = context1;
            }
        }

        return instance;
    }

    /**
     * Rebases the relative endpoints on the given host. getAccountByEmailUrl and thirdLoginUrl
     * also move to it, while the other fixed-host URLs keep their own host.
     */
    public static void updateBaseUrl(String base) {
        loginCheckUrl = base + "Users/LoginCheck.ashx";
        phoneCheckCodeUrl = base + "Users/PhoneCheckCode.ashx";
        phoneVerifyCodeCheckUrl = base + "Users/PhoneVerifyCodeCheck.ashx";
        registerCheckUrl = base + "Users/RegisterCheck.ashx";
        updateSafeSetUrl = base + "Users/UpdateSafeSet.ashx";
        alarmRecordUrl = base + "Alarm/AlarmRecordEx.ashx";
        logoutUrl = base + "Users/Logout.ashx";
        modifyPwdUrl = base + "Users/ModifyPwd.ashx";
        bindAccountUrl = base + "Account/Bind/BindAccountEx.ashx";
        searchBindAccountUrl = base + "Account/Bind/SearchBindAccountEx.ashx";
        removeBindUrl = base + "Account/Bind/RemoveBindEx.ashx";
        searchBindDevUrl = base + "Account/Bind/SearchBindDev.ashx";
        modifyNicknameUrl = base + "Account/Bind/ModifyNickname.ashx";
        testAlarmRecordUrl = "http://192.168.1.222/Alarm/AlarmRecordEx.ashx";
        isAccountExistedUrl = base + "Account/IsAccountExisted.ashx";
        thirdLoginUrl = base + "Users/ThirdLogin.ashx";
        getAccountByEmailUrl = base + "Password/GetAccountByEmail.ashx";
    }


    /**
     * 根据result字段判断是否需要重试后台请求
     *
     * @param result 服务器返回的结果内容
     * @return true需要重试 false不需要重试
     */
    public final boolean shouldRetry(String result) {
        // An empty or null body counts as a failed call.
        if (TextUtils.isEmpty(result)) {
            return true;
        }
        JSONObject json = null;
        String resultString = null;
        try {
            json = new JSONObject(result);
            // getString throws when error_code is missing, and the catch below treats that as
            // retryable too. So any body that is not JSON with an error_code leads to a retry.
            String error_code = json.getString("error_code");
            // These two codes are compared as text before the numeric parse.
            if ("10901040".equals(error_code) || "109013E9".equals(error_code)) {
                return true;
            }
            resultString = json.getString("error_code");
            int resultCode = NumberParser.INSTANCE.parseIntSafe(resultString);
            // 998 and 999 are also the synthetic codes postForm returns after its own failures, so
            // passing such a result here gives true.
            if (resultCode == 1
                    || resultCode == 29
                    || resultCode == 404
                    || resultCode == 500
                    || resultCode == 998
                    || resultCode == 999
                    || resultCode == 1001) {
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    public String postForm(List<NameValuePair> values, String url) throws Exception {
        if (!initialized) {
            initServer();
        }
        // This runs on every request so that the endpoint fields follow the host chosen by the
        // last failover. The url argument itself is used as passed.
        updateBaseUrl(baseUrl);
        // Appends to the caller's list, so reusing one list across calls adds the common
        // parameters again each time.
        addCommonParams(values);


        HttpPost post;
        post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(values, HTTP.UTF_8));
        // 创建一个http请求对象
        HttpClient client = new DefaultHttpClient();
        // Both timeouts are 10000 ms, one for connecting and one for waiting on data.
        client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
        client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
        try {
            //执行http请求
            HttpResponse httpResponse = client.execute(post);
            int code = httpResponse.getStatusLine().getStatusCode();
            // 判断response是否成功返回
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e("my", "HttpPost方式请求失败:" + code);
                throw new Exception();
            }

            // 获得返回的结果
            String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

            if (shouldRetry(result)) {
                throw new Exception();
            }

            // Reshuffling after each success means the next request may start on a different host.
            shuffleServers(); // 随机更换发送顺序
            retryCount = 0;
            return result;

        } catch (Exception e) {
            // 失败时切换到下一个服务器，超过3次后重新打乱顺序
            int attempt = ++retryCount;
            String result = "";

            if( attempt <= 3) {
                baseUrl = serverHosts[attempt];
                Log.e("my", "更换服务器:" + baseUrl);
                result = "{\"error_code\":\"998\"}";
            } else {
                shuffleServers(); // 随机更换发送顺序
                retryCount = 0;
                result = "{\"error_code\":\"999\"}";
            }
            return result;
        } finally {
            // Runs on every path, so each call's client is closed whether it returned a result or
            // an error.
            client.getConnectionManager().shutdown();
        }
    }


    public JSONObject getRecommendInfo(String userId, String sessionID, String storeID, int pageSize, int option) {
        // ORing with 0x80000000 sets the sign bit. Example: "5" becomes -2147483643, which is sent
        // as that decimal text.
        int iUserId = NumberParser.INSTANCE.parseIntSafe(userId) | 0x80000000;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("UserID", String.valueOf(iUserId)));
        params.add(new BasicNameValuePair("SessionID", sessionID));
        params.add(new BasicNameValuePair("StoreID", storeID));
        params.add(new BasicNameValuePair("Option", String.valueOf(option)));
        params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
        JSONObject jsonObject = null;
        try {
            String result = postForm(params, recommendInfoUrl);
            jsonObject = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null only when postForm throws before its request or the body is not JSON. A
            // failed request still yields an object with error_code 998 or 999.
            return jsonObject;
        }
        return jsonObject;
    }

    public JSONObject getRecommendInfoByIndex(String userId, String sessionID, String storeID, String index, int pageSize, int option) {
        // Sets the sign bit as in getRecommendInfo, and Index is added to the same request fields.
        int iUserId = NumberParser.INSTANCE.parseIntSafe(userId) | 0x80000000;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("UserID", String.valueOf(iUserId)));
        params.add(new BasicNameValuePair("SessionID", sessionID));
        params.add(new BasicNameValuePair("StoreID", storeID));
        params.add(new BasicNameValuePair("Index", index));
        params.add(new BasicNameValuePair("Option", String.valueOf(option)));
        params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
        JSONObject jsonObject = null;
        try {
            String result = postForm(params, recommendInfoUrl);
            jsonObject = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            return jsonObject;
        }
        return jsonObject;
    }


    /**
     * 初始化服务器配置
     */
    public final void initServer() {
        Log.e("my", "initNetServer");
        shuffleServers();
        retryCount = 0;
        // shuffleServers has already set baseUrl to slot 0. initialized becomes true only after
        // the hosts are filled.
        baseUrl = serverHosts[retryCount];
        initialized = true;
    }

    /**
     * Orders the four hosts as two pairs. The language check picks which pair takes slots 0 and 1,
     * and a coin flip orders the hosts within each pair. So the first failover stays inside the
     * first pair, and later ones move to the other pair.
     */
    public final void shuffleServers() {
        Random r = new Random();


        if (NetUtils2.isChineseLanguage(context )) {
            if (r.nextInt(2) == 0) {
                serverHosts[0] = "http://node1.north.example/";
                serverHosts[1] = "http://node2.north.example/";
            } else {
                serverHosts[0] = "http://node2.north.example/";
                serverHosts[1] = "http://node1.north.example/";
            }

            if (r.nextInt(2) == 0) {
                serverHosts[2] = "http://node3.south.example/";
                serverHosts[3] = "http://node4.south.example/";
            } else {
                serverHosts[2] = "http://node4.south.example/";
                serverHosts[3] = "http://node3.south.example/";
            }
        } else {
            if (r.nextInt(2) == 0) {
                serverHosts[0] = "http://node3.south.example/";
                serverHosts[1] = "http://node4.south.example/";
            } else {
                serverHosts[0] = "http://node4.south.example/";
                serverHosts[1] = "http://node3.south.example/";
            }

            if (r.nextInt(2) == 0) {
                serverHosts[2] = "http://node1.north.example/";
                serverHosts[3] = "http://node2.north.example/";
            } else {
                serverHosts[2] = "http://node2.north.example/";
                serverHosts[3] = "http://node1.north.example/";
            }
        }

        // The next request starts from the newly chosen first host.
        baseUrl = serverHosts[0];
    }

    public final void addCommonParams(List<NameValuePair> params) {
        // 自定义参数
        String appId = PrefsStore.getInstance().getString2(context, "P2P_APPID");
        String appToken = PrefsStore.getInstance().getString2(context, "P2P_APPTOKEN");

        params.add(new BasicNameValuePair("AppID", appId));
        params.add(new BasicNameValuePair("AppToken", appToken));
        params.add(new BasicNameValuePair("Language", NetUtils2.getLanguage(context)));

        // AppOS is fixed at "3", and both AppName and PackageName carry the package name.
        params.add(new BasicNameValuePair("AppOS", "3"));
        params.add(new BasicNameValuePair("AppName", context.getPackageName()));
        params.add(new BasicNameValuePair("AppVersion", VersionUtils.getCachedVersion(AppBuildInfo.versionName)));
        params.add(new BasicNameValuePair("PackageName", context.getPackageName()));
        params.add(new BasicNameValuePair("ApiVersion", "0"));
    }

}
