package events

/** Posted on the EventBus when a camera's settings changed on the settings page (the cloud switch). */
data class DeviceSettingRefreshEvent(val contactId: String?)
