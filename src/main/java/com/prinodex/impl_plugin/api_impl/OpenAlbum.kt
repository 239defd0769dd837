/*
 * Wraps the ID in a REOQOO-tagged entry and asks the SDK to open its album.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.GWIotFacade

suspend fun handleOpenAlbum(deviceId: String) {
    val device = AlbumDeviceEntry(deviceId)
    GWIotFacade.openAlbum(device)
}
