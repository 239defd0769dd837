/*
 * Drives an album preview pager: it holds the media list and current index as state, and loads one
 * device's items off the main thread when the request brings none. One-shot signals go through
 * events. Deleting removes the file first and only then drops the item, emitting a new page index
 * or ListEmpty.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import app.album.AlbumPreviewRequest
import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.loadAlbumMediaItems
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

class AlbumPreviewViewModel(
    request: AlbumPreviewRequest,
) : BaseViewModel() {
    private val _uiState = MutableStateFlow(createUiState(request))
    val uiState: StateFlow<AlbumPreviewUiState> = _uiState.asStateFlow()

    /**
     * Buffered, so sends from deleteCurrent usually don't suspend; receiveAsFlow hands each event
     * to one collector rather than broadcasting it.
     */
    private val eventChannel = Channel<AlbumPreviewEvent>(Channel.BUFFERED)
    val events: Flow<AlbumPreviewEvent> = eventChannel.receiveAsFlow()

    init {
        // 未传入媒体列表时，按设备 ID 自行加载。
        if (request.mediaList.isEmpty()) {
            // A null deviceId becomes empty, which the blank check below treats as matching every
            // item.
            loadDeviceMedia(request.deviceId ?: "")
        }
    }

    private fun loadDeviceMedia(deviceId: String) {
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) {
                loadAlbumMediaItems()
                    .filter { deviceId.isBlank() || it.deviceId == deviceId }
                    .map { it.toThumbnailItem() }
            }
            _uiState.value = AlbumPreviewUiState(items, 0)
        }
    }

    /** 删除当前媒体：从文件系统和列表中移除，列表空时发 ListEmpty */
    fun deleteCurrent() {
        // Captured before the launch, so the item deleted is the one current at call time even if
        // the page changes while IO runs.
        val current = _uiState.value.currentMedia ?: return
        viewModelScope.launch {
            val deleted = withContext(Dispatchers.IO) {
                runCatching { PlatformFileSystem.delete(current.filePath) }.getOrDefault(false)
            }
            // A failed or throwing delete leaves the list and index untouched and sends no event.
            if (!deleted) return@launch
            // Re-read after the IO wait so state changes made meanwhile are kept; every entry with
            // the deleted id is removed.
            val before = _uiState.value
            val newList = before.mediaList.filter { it.id != current.id }
            if (newList.isEmpty()) {
                _uiState.value = before.copy(mediaList = emptyList(), currentIndex = 0)
                eventChannel.send(AlbumPreviewEvent.ListEmpty)
            } else {
                // The old index is passed through coerceIndex against the shorter list, and the
                // event tells the pager where to go.
                val newIndex = before.currentIndex.coerceIndex(newList)
                _uiState.value = before.copy(mediaList = newList, currentIndex = newIndex)
                eventChannel.send(AlbumPreviewEvent.PageIndexChanged(newIndex))
            }
        }
    }

    fun onPageChanged(index: Int) {
        val before = _uiState.value
        val coerced = index.coerceIndex(before.mediaList)
        // Writes only on a real change; unlike deleteCurrent, no event is sent here.
        if (coerced != before.currentIndex) {
            _uiState.value = before.copy(currentIndex = coerced)
        }
    }

    fun shareCurrent() {
        val current = _uiState.value.currentMedia ?: return
        viewModelScope.launch {
            PlatformFileSystem.shareFile(current.filePath)
        }
    }

}
