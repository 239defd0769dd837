/*
 * Holds every field the album screen renders. visibleGroups, deviceName, availableDates,
 * isAllVisibleSelected and debugInfo are derived from the other fields and are recomputed whenever
 * the state passes through applyFilters.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model

import app.album.AlbumDeviceInfo

internal data class AlbumUiState(
    val isLoading: Boolean = false,
    val allMedia: List<AlbumMediaItem> = emptyList(),
    val visibleGroups: List<AlbumDateGroup> = emptyList(),
    val devices: List<AlbumDeviceInfo> = emptyList(),
    val selectedDeviceId: String = "",
    val deviceName: String = "",
    val availableDates: List<String> = emptyList(),
    val selectedDate: String = "",
    val isSelectMode: Boolean = false,
    val selectedIds: Set<String> = emptySet(),
    val isAllVisibleSelected: Boolean = false,
    val isDateFilterPopupOpen: Boolean = false,
    val isDeviceFilterPopupOpen: Boolean = false,
    val debugInfo: String = "",
)
