/*
 * Declares three permission kinds: ViewCameraLiveStream, OperateCamera and ViewCameraContent.
 */
package com.gw.gwiotapi.entities

enum class PermissionType {
    ViewCameraLiveStream,
    OperateCamera,
    ViewCameraContent,
}
