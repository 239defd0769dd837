/*
 * Wraps one content length; toString labels it DownloadInfoEntity, without the 2.
 */
package com.landalia.impl_monitor.ai_model

data class DownloadInfoEntity2(val contentLength: Long) {
    override fun toString(): String {
        return "DownloadInfoEntity(contentLength=$contentLength)"
    }
}
