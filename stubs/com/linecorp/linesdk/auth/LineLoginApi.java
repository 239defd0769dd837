package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;

/**
 * LINE SDK stand-in (the SDK is not on Maven Central). The login intent asks the LINE app for an
 * authorisation of the channel. No LINE app answers here: a return without a result is a cancel, as
 * in the SDK, and any other return an error of the authentication agent.
 */
public class LineLoginApi {
    static final String LINE_PACKAGE = "jp.naver.line.android";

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
        return new LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
                new LineLoginResult.LineApiError(-1, "no LINE app answered"));
    }
}
