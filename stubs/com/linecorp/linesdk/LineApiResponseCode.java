package com.linecorp.linesdk;

/** LINE SDK stand-in (the SDK is not on Maven Central): how a LINE request ended. */
public enum LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}
