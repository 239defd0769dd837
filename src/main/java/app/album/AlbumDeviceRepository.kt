/*
 * Declares a suspending lookup that returns album devices for a given device identifier.
 */
package app.album

interface AlbumDeviceRepository {
    suspend fun findAlbumDevices(deviceId: String): List<AlbumDeviceInfo>
}
