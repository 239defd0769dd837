/*
 * Supplies a new, empty map from String keys to DownloadInfoEntity records on each call.
 */
package com.landalia.compo_impl_dev_setting.download_file

public val DownloadTaskMapFactory: () -> HashMap<String, DownloadInfoEntity> =
    { HashMap<String, DownloadInfoEntity>() }
