/*
 * Defines a closed set of device events in two branches: the outcome of binding a device (failure
 * with an error text, success with an openHome flag, cancellation, or a statistics payload held as
 * a JSON string) and changes to a known device, keyed by its id.
 */
package app.account7

sealed class DeviceEvent {

  sealed class BindEvent : DeviceEvent() {
    data class BindFailed(val device: String, val error: String) : BindEvent()
    data class BindSuccess(val device: String, val openHome: Boolean) : BindEvent()
    data class BindCancelled(val device: String) : BindEvent()
    data class BindStatistic(val jsonStr: String) : BindEvent()
  }

  sealed class DeviceChange : DeviceEvent() {
    data class NameChanged(val deviceId: String, val name: String) : DeviceChange()
    data class DeviceDeleted(val deviceId: String) : DeviceChange()

    /** 设备权限变化 */
    data class DevicePermissionChange(val deviceId: String, val permission: Long) : DeviceChange()
  }
}
