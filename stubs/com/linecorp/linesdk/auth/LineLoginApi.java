package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;

/**
 * LINE SDK stand-in (the SDK is not on Maven Central). The login intent asks the LINE app for an
 * authorisation of the channel. No LINE app runs here: a test answers in its place with
 * {@link #loginAnswer}, the access token of the LINE user who allowed the login. A return without
 * a result is a cancel, as in the SDK, and one without a token an error of the authentication agent.
 */
public class LineLoginApi {
    static final String LINE_PACKAGE = "jp.naver.line.android";
    private static final String EXTRA_ACCESS_TOKEN = "accessToken";

    /** The LINE app's answer once its user allowed the login: that user's access token. */
    public static Intent loginAnswer(String accessToken) {
        return new Intent().putExtra(EXTRA_ACCESS_TOKEN, accessToken);
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        StringBuilder scopes = new StringBuilder();
        for (com.linecorp.linesdk.Scope scope : params.scopes) {
            scopes.append(scopes.length() == 0 ? "" : " ").append(scope.code);
        }
        return new Intent(Intent.ACTION_VIEW).setPackage(LINE_PACKAGE)
                .putExtra("channelId", channelId).putExtra("scope", scopes.toString());
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) return new LineLoginResult(LineApiResponseCode.CANCEL, null);
        String accessToken = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (accessToken != null) {
            return new LineLoginResult(new LineLoginResult.LineCredential(new LineLoginResult.LineAccessToken(accessToken)));
        }
        return new LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
                new LineLoginResult.LineApiError(-1, "no LINE app answered"));
    }
}
