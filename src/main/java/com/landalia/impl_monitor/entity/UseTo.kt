/*
 * Two intended uses with integer codes, where replace is 1 and download is 0.
 */
package com.landalia.impl_monitor.entity

enum class UseTo(val value: Int) {
    REPLACE(1),
    DOWNLOAD(0),
}
