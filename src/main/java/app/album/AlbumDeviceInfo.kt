/*
 * Holds one device's identifier and display name as an immutable value.
 */
package app.album

data class AlbumDeviceInfo(
    val deviceId: String,
    val deviceName: String,
)
