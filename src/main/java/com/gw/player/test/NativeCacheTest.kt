/*
 * Singleton of JNI test hooks for a native download cache. It covers preparation with a path and a
 * platform string, sync and async downloads with or without caching, and stopping downloads. It
 * can also list, clean or unload cached TS entries.
 */
package com.gw.player.test

import androidx.annotation.Keep

@Keep
object NativeCacheTest {

    external fun testPrepare(path: String, platform: String)

    external fun testSyncDownload()

    external fun testAsyncDownload()

    external fun testAsyncDecryptDownload(inKey: String, url: String)

    external fun testAsyncDownloadWithFuture(url: String)

    external fun testHasDownloaded()

    external fun testSyncDownloadWithNoCache(inKey: String, url: String)

    external fun testAsyncDownloadWithNoCache(inKey: String, url: String)

    external fun testAsyncStopDownload(url: String, delayMs: Long)

    external fun testStop()

    external fun cleanAllTsCacheEntry()

    external fun getAllTsCacheEntry()

    external fun unloadAllTsCacheEntry()

}
