/*
 * Gives the video-cloud SDK anonymous signature parameters derived from the configured secure-key
 * parameter. It routes SAAS_VAS redirects to the test host only when built with the test-server
 * flag.
 */
package com.landalia.app_entry

import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.http.interceptor.IInterceptorCallback
import com.fenrevo.iotvideo.http.interceptor.RedirectType
import iotsdk.IotSdkConfig

/**
 * 视频云拦截回调
 */
class RedirectInterceptorCallback(private val useTestServer: Boolean) : IInterceptorCallback {
    override fun getAnonymousSignatureParams(): Array<String> {
        return IoTVideoSdk.getAnonymousSecureKey(IotSdkConfig.getSecureKeyParam())
    }

    override fun onRedirectRequest(type: RedirectType): String {
        // Any other type, or a false flag, yields an empty string.
        return if (useTestServer && type == RedirectType.SAAS_VAS) {
            "https://test-openapi.iot-service.example"
        } else {
            ""
        }
    }
}
