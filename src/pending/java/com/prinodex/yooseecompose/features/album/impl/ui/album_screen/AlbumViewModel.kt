/*
 * Holds the album screen's state in one StateFlow and changes it in response to user actions. On
 * construction it fetches devices and media, then starts background thumbnail jobs for videos that
 * have none. Each action reads the current state, builds a copy and writes it back, and most
 * actions pass through applyFilters with the fields they change. One-off navigation, such as
 * opening a preview, goes out through a channel instead of the state. File deletion and thumbnail
 * creation run on Dispatchers.IO and merge their results into whatever state is current when they
 * finish.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

import app.album.AlbumDeviceRepository
import app.album.AlbumPreviewRequest
import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.yooseecompose.features.album.api.AlbumMediaType
import com.prinodex.yooseecompose.features.album.impl.ui.generateThumbnail
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.AlbumEvent
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.AlbumMediaItem
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.AlbumUiState
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.applyFilters
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.loadAlbumMediaItems
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.thumbnailPathOf
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.toThumbnailItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository comes from the DI container by default; a caller can pass its own instead of that
 * lookup.
 */
class AlbumViewModel(
    private val albumFeatureApi: AlbumDeviceRepository =
        PrinodexDi.container.get(AlbumDeviceRepository::class, null, emptyDiParameters),
) : BaseViewModel() {

    /**
     * Starts with isLoading set to true, so the screen shows a loading state until the first load
     * succeeds or fails.
     */
    private val _uiState = MutableStateFlow(AlbumUiState(isLoading = true))
    val uiState: StateFlow<AlbumUiState> = _uiState.asStateFlow()

    /**
     * Buffered, so send suspends only when the buffer is full; receiveAsFlow hands each event to
     * one collector and, unlike state, does not replay it.
     */
    private val eventChannel = Channel<AlbumEvent>(Channel.BUFFERED)
    val events: Flow<AlbumEvent> = eventChannel.receiveAsFlow()

    /**
     * Ids of videos whose thumbnail job is still running; add returns false for an id already
     * here, so reloading does not start a second job for the same item.
     */
    private val thumbnailTasks = mutableSetOf<String>()

    init {
        loadMedia()
    }

    /**
     * Both fetches share one runCatching, so if either throws, neither result is applied.
     */
    internal fun loadMedia() {
        viewModelScope.launch {
            GWLog.i("AlbumViewModel", "AlbumScreen enter, start loading media")
            runCatching {
                val devices = albumFeatureApi.findAlbumDevices("0123456789")
                val media = loadAlbumMediaItems()
                devices to media
            }.onSuccess { (devices, media) ->
                GWLog.i(
                    "AlbumViewModel",
                    "load media success, devices=${devices.size}, count=${media.size}, first=${media.firstOrNull()?.path.orEmpty()}"
                )
                // Keeps the current selection and filter fields, swaps in the new devices and
                // media, and closes the device popup.
                _uiState.value = _uiState.value.copy(
                    devices = devices,
                    allMedia = media,
                ).applyFilters(
                    isDeviceFilterPopupOpen = false,
                )
                // Runs after the state holds the new media, so updateMediaThumbnail can find the
                // items it patches.
                requestMissingVideoThumbnails(media)
            }.onFailure { error ->
                GWLog.e("AlbumViewModel", "load media failed: ${error.stackTraceToString()}")
                // Builds a fresh state, which drops any earlier devices, media, selection and
                // filters.
                _uiState.value = AlbumUiState(
                    isLoading = false,
                    debugInfo = "load failed: ${error.message.orEmpty()}"
                )
            }
        }
    }

    fun toggleSelectMode() {
        val state = _uiState.value
        _uiState.value = if (state.isSelectMode) {
            state.copy(isSelectMode = false, selectedIds = emptySet())
        } else {
            state.copy(isSelectMode = true)
        }
    }

    fun toggleSelectAll() {
        val state = _uiState.value
        val visibleIds = state.visibleGroups.flatMap { group ->
            group.items.map { it.id }
        }.toSet()
        // With no visible items this is false, so the else branch adds nothing and the call only
        // turns on select mode. Example: visible {a,b}, selected {a,c} gives {a,b,c}; a second
        // call gives {c}, because selections outside the visible groups are kept.
        val isAllSelected = visibleIds.isNotEmpty() && visibleIds.all { it in state.selectedIds }
        val newSelectedIds = if (isAllSelected) {
            state.selectedIds - visibleIds
        } else {
            state.selectedIds + visibleIds
        }
        _uiState.value = state.applyFilters(selectedIds = newSelectedIds, isSelectMode = true)
    }

    fun onMediaClick(item: AlbumMediaItem) {
        val state = _uiState.value
        if (!state.isSelectMode) {
            openPreview(item)
            return
        }
        val newSet = state.selectedIds.toMutableSet()
        // add returns false when the id is already selected, and the id is then removed, so each
        // click toggles it.
        if (!newSet.add(item.id)) newSet.remove(item.id)
        _uiState.value = state.applyFilters(selectedIds = newSet, isSelectMode = true)
    }

    /**
     * A long press only adds, even if the item is already selected, and always turns on select
     * mode.
     */
    fun onMediaLongPress(item: AlbumMediaItem) {
        val state = _uiState.value
        val newSet = state.selectedIds.toMutableSet()
        newSet.add(item.id)
        _uiState.value = state.applyFilters(selectedIds = newSet, isSelectMode = true)
    }

    fun deleteSelected() {
        val state = _uiState.value
        // Targets come from allMedia, so selected ids with no matching item are ignored; this
        // snapshot is taken before the coroutine starts.
        val targets = state.allMedia.filter { it.id in state.selectedIds }
        if (targets.isEmpty()) return
        viewModelScope.launch {
            val deletedIds = withContext(Dispatchers.IO) {
                targets.mapNotNull { item ->
                    val deleted = runCatching { PlatformFileSystem.delete(item.path) }.getOrDefault(false)
                    if (deleted) {
                        // The thumbnail is deleted only after the media file is, and its result
                        // does not affect whether the item counts as deleted.
                        item.thumbnailPath?.let { runCatching { PlatformFileSystem.delete(it) } }
                        item.id
                    } else null
                }.toSet()
            }
            // Reads the state again after the IO work, because it may have changed while files
            // were being deleted.
            val current = _uiState.value
            val remaining = current.allMedia.filter { it.id !in deletedIds }
            val currentDate = current.selectedDate
            // Keep the date filter only while some remaining item still has that date
            val newDate = if (currentDate != null && remaining.any { it.dateText == currentDate }) {
                currentDate
            } else {
                ""
            }
            // Selection is cleared and select mode ends even when some deletes failed.
            _uiState.value = current.copy(allMedia = remaining).applyFilters(
                selectedDate = newDate,
                selectedIds = emptySet(),
                isSelectMode = false,
            )
        }
    }

    fun exitSelectMode() {
        // Unlike the other selection changes, this skips applyFilters.
        _uiState.value = _uiState.value.copy(isSelectMode = false, selectedIds = emptySet())
    }

    fun toggleDeviceFilter() {
        val state = _uiState.value
        // Opening one filter popup closes the other, so at most one is open.
        _uiState.value = state.copy(
            isDateFilterPopupOpen = false,
            isDeviceFilterPopupOpen = !state.isDeviceFilterPopupOpen,
        )
    }

    fun toggleDateFilter() {
        val state = _uiState.value
        _uiState.value = state.copy(
            isDateFilterPopupOpen = !state.isDateFilterPopupOpen,
            isDeviceFilterPopupOpen = false,
        )
    }

    fun dismissDeviceFilter() {
        _uiState.value = _uiState.value.copy(isDeviceFilterPopupOpen = false)
    }

    fun dismissDateFilter() {
        _uiState.value = _uiState.value.copy(isDateFilterPopupOpen = false)
    }

    fun selectDevice(deviceId: String) {
        val state = _uiState.value
        // Switching device clears the selection and leaves select mode.
        _uiState.value = state.applyFilters(
            selectedDeviceId = deviceId,
            selectedIds = emptySet(),
            isSelectMode = false,
            isDeviceFilterPopupOpen = false,
        )
    }

    fun selectDate(date: String) {
        val state = _uiState.value
        // Also sets isAllVisibleSelected to false, since the set of visible items can change.
        val newState = state.applyFilters(
            selectedDate = date,
            isAllVisibleSelected = false,
        )
        _uiState.value = newState
    }

    fun clearDateFilter() {
        val state = _uiState.value
        val newState = state.applyFilters(
            selectedDate = "",
            isAllVisibleSelected = false,
        )
        _uiState.value = newState
    }

    private fun openPreview(item: AlbumMediaItem) {
        // The list follows display order across the visible groups. If the item is not among them,
        // indexOfFirst returns -1, which is raised to 0.
        val visiblePreviewList = _uiState.value.visibleGroups.flatMap { it.items }.map { it.toThumbnailItem() }
        val selectedIndex = visiblePreviewList.indexOfFirst { it.id == item.id }.coerceAtLeast(0)
        // Sent from a coroutine because send can suspend when the buffer is full.
        viewModelScope.launch {
            eventChannel.send(
                AlbumEvent.PreviewRequestEvent(
                    AlbumPreviewRequest(
                        mediaList = visiblePreviewList,
                        initialIndex = selectedIndex,
                    )
                )
            )
        }
    }

    private fun requestMissingVideoThumbnails(mediaList: List<AlbumMediaItem>) {
        mediaList.forEach { item ->
            if (item.type != AlbumMediaType.Video || item.thumbnailPath != null) return@forEach
            if (!thumbnailTasks.add(item.id)) return@forEach
            viewModelScope.launch {
                try {
                    val thumbnailPath = withContext(Dispatchers.IO) {
                        // A thumbnail file that already exists at the target path is reused
                        // instead of being generated again.
                        val targetPath = item.thumbnailPathOf()
                        if (PlatformFileSystem.exists(targetPath)) {
                            targetPath
                        } else {
                            val result = generateThumbnail(item.path, targetPath)
                            if (result) targetPath else null
                        }
                    }
                    if (thumbnailPath != null) {
                        updateMediaThumbnail(item.id, thumbnailPath)
                    }
                } finally {
                    // In finally, so the id is freed even on failure or cancellation, and a later
                    // load can try that item again.
                    thumbnailTasks.remove(item.id)
                }
            }
        }
    }

    private fun updateMediaThumbnail(id: String, thumbnailPath: String) {
        // Reads the latest state, so changes made while the thumbnail was being built are kept; if
        // the item was deleted meanwhile, map changes nothing.
        val state = _uiState.value
        val newMedia = state.allMedia.map {
            if (it.id == id) it.copy(thumbnailPath = thumbnailPath) else it
        }
        // applyFilters with no arguments derives the visible groups again, so they pick up the new
        // thumbnail path.
        val newState = state.copy(allMedia = newMedia).applyFilters()
        _uiState.value = newState
    }

}
