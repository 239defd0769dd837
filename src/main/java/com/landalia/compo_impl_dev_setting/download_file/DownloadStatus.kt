/*
 * Lifecycle states of a DownloadInfoEntity; of these, DownloadManager sets WAIT, DOWNLOADING,
 * FINISH and ERROR.
 */
package com.landalia.compo_impl_dev_setting.download_file

enum class DownloadStatus {
    WAIT, DOWNLOADING, STOP, FINISH, ERROR, DEL, ALREADY
}
