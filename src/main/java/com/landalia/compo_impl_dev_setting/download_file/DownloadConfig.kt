/*
 * Process-wide mutable download settings. ServiceFactory reads the timeouts and the hostname flag
 * each time it builds a client.
 */
package com.landalia.compo_impl_dev_setting.download_file

class DownloadConfig {
    companion object {
        var retryCount = 1
        var connectTimeout = (10 * 1000).toLong()
        var readTimeout = (10 * 1000).toLong()
        var writeTimeout = (10 * 1000).toLong()
        var hostnameVerificationEnabled = true
    }
}
