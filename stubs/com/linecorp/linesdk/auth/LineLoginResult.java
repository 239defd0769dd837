/*
 * Unlike the LINE SDK, no result here carries the user's profile, even on SUCCESS with the profile
 * scope.
 */
package com.linecorp.linesdk.auth;

import android.net.Uri;

import com.linecorp.linesdk.LineApiResponseCode;

/** LINE SDK stand-in: the end of a login, with the credential and profile on success. */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineApiError errorData;
    private final LineCredential lineCredential;

    LineLoginResult(LineApiResponseCode responseCode, LineApiError errorData) {
        this.responseCode = responseCode;
        this.errorData = errorData;
        this.lineCredential = null;
    }

    LineLoginResult(LineCredential lineCredential) {
        this.responseCode = LineApiResponseCode.SUCCESS;
        this.errorData = null;
        this.lineCredential = lineCredential;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    /** Set only on SUCCESS. */
    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineProfile getLineProfile() {
        return null;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    public static class LineCredential {
        public final LineAccessToken accessToken;

        public LineCredential(LineAccessToken accessToken) {
            this.accessToken = accessToken;
        }

        public LineAccessToken getAccessToken() {
            return accessToken;
        }
    }

    public static class LineAccessToken {
        private final String tokenString;

        public LineAccessToken(String tokenString) {
            this.tokenString = tokenString;
        }

        public String getTokenString() {
            return tokenString;
        }
    }

    /**
     * Keeps only the picture URL; the LINE SDK's profile also has the user id and display name.
     */
    public static class LineProfile {
        private final Uri pictureUrl;

        public LineProfile(Uri pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public Uri getPictureUrl() {
            return pictureUrl;
        }
    }

    public static class LineApiError {
        private final int httpResponseCode;
        private final String message;

        public LineApiError(int httpResponseCode, String message) {
            this.httpResponseCode = httpResponseCode;
            this.message = message;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
