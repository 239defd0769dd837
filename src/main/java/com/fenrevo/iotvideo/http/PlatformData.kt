/*
 * Holds the app name, ID and token that identify the calling application.
 */
package com.fenrevo.iotvideo.http

data class PlatformData(val appName: String, val appID: String, val appToken: String)
