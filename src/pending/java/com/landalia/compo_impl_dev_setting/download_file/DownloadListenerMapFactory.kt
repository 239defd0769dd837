/*
 * Supplies a new, empty map from String keys to DownloadListener callbacks on each call.
 */
package com.landalia.compo_impl_dev_setting.download_file

public val DownloadListenerMapFactory: () -> HashMap<String, DownloadListener> =
    { HashMap<String, DownloadListener>() }
