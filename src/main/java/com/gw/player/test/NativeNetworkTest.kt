/*
 * Singleton of JNI hooks for a native networking layer. It has setup and teardown, direct libcurl
 * use, and sync and async requests. The async requests cover HEAD, GET and file-type checks, and a
 * request can be stopped after a delay in milliseconds.
 */
package com.gw.player.test

import androidx.annotation.Keep

@Keep
object NativeNetworkTest {

    external fun setup(path: String)

    external fun teardown()

    external fun testUseLibCurlDirectly(path: String)

    external fun testSyncRequest(inKey: String, url: String)

    external fun testAsyncFileType(inKey: String, url: String)

    external fun testAsyncHead(inKey: String, url: String)

    external fun testAsyncGet(inKey: String, url: String)

    external fun testAsyncGetWithFuture(inKey: String, url: String)

    external fun testStopAsyncRequest(inKey: String, url: String, delayMs: Long)

}
