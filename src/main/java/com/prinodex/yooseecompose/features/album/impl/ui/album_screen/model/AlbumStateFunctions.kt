/*
 * Derives the album screen's display state from its full media list. applyFilters narrows allMedia
 * to known devices, then to the selected device and date. It groups the result with
 * groupMediaByDate and recomputes the selection flags, date list and debug text in one copy.
 * Callers pass only the settings that change, and the rest default to the current state values.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model

import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem

/**
 * With no media this lists the picture and video directories, one per line; otherwise it reports
 * the item count and the first item's path.
 */
internal fun buildDebugInfo(allMedia: List<AlbumMediaItem>): String {
    if (allMedia.isEmpty()) {
        return buildString {
            PlatformFileSystem.snapshotPictureDirectories().let { picDirs ->
                append(picDirs.joinToString("\n") { "picture=$it" })
            }
            append("\n")
            append(
                PlatformFileSystem.recordVideoDirectories()
                    .joinToString("\n") { "video=$it" }
            )
        }
    }
    val first = allMedia.first()
    return "count=${allMedia.size}\nfirst=${first.path}"
}

internal fun AlbumUiState.applyFilters(
    selectedDate: String = this.selectedDate,
    selectedDeviceId: String = this.selectedDeviceId,
    selectedIds: Set<String> = this.selectedIds,
    isSelectMode: Boolean = this.isSelectMode,
    isDateFilterPopupOpen: Boolean = this.isDateFilterPopupOpen,
    isDeviceFilterPopupOpen: Boolean = this.isDeviceFilterPopupOpen,
    isLoading: Boolean = this.isLoading,
): AlbumUiState {
    val currentUserDeviceIds = devices.map { it.deviceId }.toSet()
    val currentUserId = ""

    // With no devices loaded, nothing is shown, whatever allMedia holds.
    val currentUserMedia = if (currentUserDeviceIds.isEmpty()) {
        emptyList()
    } else {
        allMedia.filter { item ->
            item.userId == currentUserId && item.deviceId in currentUserDeviceIds
        }
    }

    val filteredByDevice = if (selectedDeviceId.isEmpty()) {
        currentUserMedia
    } else {
        currentUserMedia.filter { it.deviceId == selectedDeviceId }
    }

    val filteredByDate = if (selectedDate.isEmpty()) {
        filteredByDevice
    } else {
        filteredByDevice.filter { it.dateText == selectedDate }
    }
    val groups = groupMediaByDate(filteredByDate)
    val visibleIds = groups.flatMap { group -> group.items.map { it.id } }.toSet()
    val allMediaIds = allMedia.map { it.id }.toSet()
    // Selection is pruned against all media, not just the visible items, so ids hidden by a filter
    // stay selected.
    val filteredSelectedIds = selectedIds.intersect(allMediaIds)

    val selectedDeviceName = devices.firstOrNull { it.deviceId == selectedDeviceId }?.deviceName.orEmpty()
    // Dates come from the device-filtered list before the date filter, so the choices don't shrink
    // to the single selected date.
    val availableDates = filteredByDevice.map { it.dateText }.distinct()

    return copy(
        isLoading = isLoading,
        visibleGroups = groups,
        selectedDeviceId = selectedDeviceId,
        deviceName = selectedDeviceName,
        availableDates = availableDates,
        selectedDate = selectedDate,
        isSelectMode = isSelectMode,
        selectedIds = filteredSelectedIds,
        isAllVisibleSelected = visibleIds.isNotEmpty() && visibleIds.all { it in filteredSelectedIds },
        isDateFilterPopupOpen = isDateFilterPopupOpen,
        isDeviceFilterPopupOpen = isDeviceFilterPopupOpen,
        debugInfo = buildDebugInfo(allMedia),
    )
}

internal fun groupMediaByDate(items: List<AlbumMediaItem>): List<AlbumDateGroup> {
    // Items are sorted by descending sortOrder, and LinkedHashMap keeps first-seen date order. For
    // example, sortOrder 3 (date A), 2 (date B) and 1 (date A) give groups A[3, 1] then B[2].
    val sorted = items.sortedWith { a, b ->
        compareValues(b.sortOrder, a.sortOrder)
    }
    val grouped = LinkedHashMap<String, MutableList<AlbumMediaItem>>()
    sorted.forEach { item ->
        grouped.getOrPut(item.dateText) { mutableListOf() }.add(item)
    }
    return grouped.map { (dateText, list) -> AlbumDateGroup(dateText = dateText, items = list) }
}
