/*
 * Download lifecycle of a resource, which also includes a disabled state.
 */
package com.landalia.impl_monitor.entity

enum class ResState {
    NOT_DOWNLOAD,
    DISABLED,
    DOWNLOADING,
    DOWNLOADED,
}
