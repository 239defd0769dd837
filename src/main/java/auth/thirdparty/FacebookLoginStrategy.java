/*
 * Runs a Facebook login in two stages and reports the outcome through the RequestCallback held in
 * callback. startGrant stores the callback, signals onStart and calls startLogin2, which creates a
 * fresh CallbackManager, registers a login callback and opens the read-permission login. The host
 * Activity must forward its onActivityResult here so the SDK can deliver the result to that
 * manager. On success requestUserInfo sends an asynchronous Graph "me" request, and
 * onUserInfoReceived merges the returned JSON with the token and user id into an FBLoginResult.
 * Failures use -1001 for a null login result, -1002 for an SDK error or missing user info, and
 * -1003 when the SDK is not initialised.
 */
package auth.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.landalia.impl_third.login.entity.FBLoginResult;

import app.callback.RequestCallback;
import logging.Logger2;

import java.util.Collections;

import org.json.JSONObject;

public class FacebookLoginStrategy implements LoginStrategy<FBLoginResult> {
    private static final String TAG = "FacebookLoginStrategy";
    /**
     * Set by startGrant and read by every later stage, including the SDK callbacks, so it is null
     * until a grant has started.
     */
    public RequestCallback<FBLoginResult> callback;
    /**
     * Replaced on each startLogin2 call; onActivityResult uses it directly, so results must only
     * be forwarded after startLogin2 has run.
     */
    public CallbackManager callbackManager;

    @Override
    public void startGrant(Activity context, RequestCallback<FBLoginResult> callback) {
        Logger2.info(TAG, "onStartGrant(..), context = " + context + ", loginCallback = " + callback);
        this.callback = callback;
        // onStart is sent before the SDK check in startLogin2, so a -1003 failure always follows
        // an onStart.
        callback.onStart();
        startLogin2(context);
    }

    /**
     * 获取登陆用户信息
     */
    public final void requestUserInfo(AccessToken accessToken) {
        Logger2.info(TAG, "getLoginInfo(..), accessToken = <not log>");
        // The lambda captures accessToken, so the token and user id are still at hand when the
        // response arrives later.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (jsonObject, graphResponse) -> onUserInfoReceived(accessToken, jsonObject, graphResponse));

        Bundle parameters = new Bundle();
        // This field list decides which JSON keys come back and so which FBLoginResult fields Gson
        // can fill.
        parameters.putString(
                "fields",
                "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name"
        );
        request.setParameters(parameters);
        // Returns at once; the response is handled later through the lambda above.
        request.executeAsync();
    }

    /**
     * A null jsonObject is reported to the caller as a failure.
     */
    public final void onUserInfoReceived(AccessToken accessToken, JSONObject jsonObject, GraphResponse graphResponse) {
        if (jsonObject != null) {
            Logger2.info(TAG, "getLoginInfo(..), callback.onCompleted(..), jsonObject = " + jsonObject + ", graphResponse = " + graphResponse);
            // Gson copies JSON keys that match FBLoginResult fields and ignores the rest.
            FBLoginResult fbLoginResult = new Gson().fromJson(jsonObject.toString(), FBLoginResult.class);
            String token = accessToken.getToken();
            String userId = accessToken.getUserId();
            // Token and user id are taken from the access token, not from the Graph JSON, so they
            // are set even if those fields are absent there.
            fbLoginResult.setToken(token);
            fbLoginResult.setUserId(userId);

            callback.onSuccess(fbLoginResult);
        } else {
            //-1002: Facebook login failed
            Logger2.error(TAG, "getLoginInfo(..), jsonObject is null, graphResponse = " + graphResponse);
            if (callback != null) {
                // The message is the Graph error text when the response carries one, otherwise
                // "user info is null".
                callback.onFailure(-1002, graphResponse != null && graphResponse.getError() != null ? graphResponse.getError().getErrorMessage() : "user info is null");
            }
        }
    }

    /**
     * 开始授权, 实际登录
     */
    public final void startLogin2(Activity context) {
        Logger2.info(TAG, "startLogin(..), context = " + context);
        // Created before the init check, so onActivityResult still finds a manager when login
        // stops with -1003.
        callbackManager = CallbackManager.Factory.create();
        if (!FacebookSdk.isInitialized()) {
            Logger2.error(TAG, "facebook sdk not init, can not login");
            //-1003: init failed
            callback.onFailure(-1003, null);
            // Returning here skips registering the callback and never opens the login screen.
            return;
        }
        // Facebook SDK 授权回调
        LoginManager instance = LoginManager.getInstance();
        instance.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult result) {
                Logger2.info(TAG, "startLogin(..), onSuccess(..), loginResult = " + result);
                if (result != null) {
                    // The login result only carries an access token; user details need the second
                    // Graph request.
                    requestUserInfo(result.getAccessToken());
                } else {
                    //-1001: Facebook login result is null
                    if (callback != null) {
                        callback.onFailure(-1001, "result is null");
                    }
                }
            }

            @Override
            public void onCancel() {
                //用户取消了授权
                Logger2.error(TAG, "startLogin(..), onCancel(..)");
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(@NonNull FacebookException exception) {
                //-1002:Facebook login failed
                Logger2.error(TAG, "startLogin(..), onError(..), FacebookException = " + exception.getMessage());
                if (callback != null) {
                    callback.onFailure(-1002, exception.getMessage());
                }
            }
        });
        // 开始授权
        LoginManager.getInstance().logInWithReadPermissions(context, Collections.singletonList("public_profile"));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.info(TAG, "onActivityResult(..), requestCode = " + requestCode + ", resultCode = " + resultCode + ", Intent = " + data);
        // The manager passes the result to the FacebookCallback registered in startLogin2, which
        // starts the next stage.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
