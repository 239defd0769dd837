/*
 * Five download stages, from idle through in progress to failure or success.
 */
package com.landalia.impl_monitor.manger

enum class DownloadState {
    IDLE, START_DOWNLOAD, DOWNLOADING, DOWNLOAD_FAILED, DOWNLOAD_SUCCESS
}
