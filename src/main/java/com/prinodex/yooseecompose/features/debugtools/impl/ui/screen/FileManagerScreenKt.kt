/*
 * Renders a debug file browser driven entirely by state flows from a view model created inside the
 * composable. When no directory has been entered yet (`currentDir` is empty), it shows a list of
 * root directories. Otherwise it shows the path, an optional log line, and then a spinner, an
 * empty note or the file list. An edit mode adds checkboxes and a bottom bar for select-all, share
 * and batch delete. Long-pressing any row opens a single-file delete dialog, and every delete goes
 * through a confirmation dialog before the view model is called.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prinodex.kmpbase.platform.filesystem.PlatformFileInfo
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.FileManagerScreenViewModel
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import app.debugtools.directory.DebugRootDirectory

@Composable
fun FileManagerScreen(
    onBack: () -> Unit,
    initialPath: String? = null,
) {
    // `remember` has no keys, so the view model is built once while this composable stays in the
    // composition. `initialPath` is only read on that first build; a later change to the argument
    // does not reach it.
    val viewModel = remember { FileManagerScreenViewModel(initialPath) }
    // Each flow is collected only while the lifecycle is at least STARTED. Every emission
    // recomposes the parts that read the delegated value.
    val currentDir by viewModel.currentDir.collectAsStateWithLifecycle()
    val files by viewModel.files.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    val log by viewModel.log.collectAsStateWithLifecycle()
    val isEditing by viewModel.isEditing.collectAsStateWithLifecycle()
    val selectedFiles by viewModel.selectedFiles.collectAsStateWithLifecycle()
    // Dialog state is purely local UI state. `showConfirmDelete` drives the batch dialog, and a
    // non-null `selectedFile` drives the single-file dialog. Dismissing either dialog just resets
    // its state.
    var showConfirmDelete by remember { mutableStateOf(false) }
    var selectedFile by remember { mutableStateOf<PlatformFileInfo?>(null) }

    // 多选删除确认对话框
    if (showConfirmDelete) {
        // The count in the message is read from `selectedFiles` at composition time. Confirming
        // calls `deleteSelected` first and then hides the dialog.
        AlertDialog(
            onDismissRequest = { showConfirmDelete = false },
            confirmButton = {
                TextButton(onClick = { viewModel.deleteSelected(); showConfirmDelete = false }) {
                    Text("删除")
                }
            },
            dismissButton = {
                TextButton(onClick = { showConfirmDelete = false }) { Text("取消") }
            },
            title = { Text("确认删除") },
            text = { Text("确定要删除选中的 ${selectedFiles.size} 项吗？") },
        )
    }

    // 单文件删除确认对话框
    selectedFile?.let { file ->
        AlertDialog(
            onDismissRequest = { selectedFile = null },
            confirmButton = {
                TextButton(onClick = { viewModel.deleteFile(file); selectedFile = null }) {
                    Text("删除")
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedFile = null }) { Text("取消") }
            },
            title = { Text("确认删除") },
            text = { Text("确定要删除“${file.filename}”吗？${if (file.isDirectory) "（将递归删除目录内容）" else ""}") },
        )
    }

    // The title falls back to a fixed label at the root selector. Otherwise it is the last path
    // segment; trailing slashes are trimmed first, so "/data/logs/" yields "logs" rather than an
    // empty string.
    Scaffold(
        topBar = {
            AppTitle(
                title = if (currentDir.isEmpty()) "文件管理" else currentDir.trimEnd('/').substringAfterLast("/"),
                onBack = {
                    if (isEditing) {
                        // While editing, back only leaves edit mode and does not move up a
                        // directory.
                        viewModel.toggleEditing()
                    } else {
                        // `navigateBack` reports whether it consumed the press. Only a false
                        // result lets the host's `onBack` close the screen.
                        val handled = viewModel.navigateBack()
                        if (!handled) onBack()
                    }
                },
                action = if (currentDir.isEmpty()) null else if (isEditing) "完成" else "编辑",
                onActionClick = if (currentDir.isNotEmpty()) { {
                    // `onActionClick` is null exactly when `action` is null (at the root
                    // selector), so no edit button appears there.
                    viewModel.toggleEditing()
                } } else null,
            )
        },
        bottomBar = {
            // 底部操作栏：编辑模式下显示
            if (isEditing) {
                // The bar exists only in edit mode. Select-all hands the currently shown `files`
                // to the view model, and the share button's presence follows `isShareSupported`.
                BottomActionBar(
                    selectedCount = selectedFiles.size,
                    totalCount = files.size,
                    onSelectAll = { viewModel.toggleSelectAll(files) },
                    onShare = { viewModel.shareSelected() },
                    onDelete = { showConfirmDelete = true },
                    shareSupported = viewModel.isShareSupported,
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty `currentDir` is the not-yet-entered state; picking a root navigates to its
            // path, and from then on the directory branch renders.
            if (currentDir.isEmpty()) {
                // 未初始化：显示根目录选择列表
                RootDirectorySelector(
                    roots = viewModel.rootDirectories,
                    onSelect = { viewModel.navigateTo(it.path) },
                )
            } else {
                // 已进入目录：显示路径导航 + 文件列表
                PathBar(currentDir)

                // The log line takes space only when there is text to show.
                if (log.isNotEmpty()) {
                    Text(
                        text = log,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.caption,
                    )
                }

                // Loading is checked first, so any previous listing is hidden while a load runs.
                // "Empty directory" appears only after loading finishes with no entries.
                if (isLoading) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else if (files.isEmpty()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = "空目录",
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                            style = MaterialTheme.typography.body1,
                        )
                    }
                } else {
                    // Rows report the tapped entry upward. Navigation and selection both go to the
                    // view model by path, and a long press only stores the entry to open the
                    // single delete dialog.
                    FileList(
                        files = files,
                        isEditing = isEditing,
                        selectedFiles = selectedFiles,
                        onNavigate = { viewModel.navigateTo(it.path) },
                        onToggleSelection = { viewModel.toggleSelection(it.path) },
                        onLongPress = { selectedFile = it },
                    )
                }
            }
        }
    }
}

/** 路径导航栏 */
@Composable
private fun PathBar(path: String) {
    // Shows the full current path in small faded text, wrapping to at most two lines.
    Text(
        text = path,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
        maxLines = 2,
        style = MaterialTheme.typography.caption.copy(fontSize = 11.sp),
    )
}

/** 未初始化时的根目录选择列表 */
@Composable
private fun RootDirectorySelector(
    roots: List<DebugRootDirectory>,
    onSelect: (DebugRootDirectory) -> Unit,
) {
    // One clickable card is drawn per root, in list order. With an empty list only the heading
    // remains.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = "选择目录", style = MaterialTheme.typography.h6)

        for (root in roots) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(root) },
                elevation = 2.dp,
            ) {
                RootDirectoryItem(root)
            }
        }
    }
}

@Composable
private fun RootDirectoryItem(root: DebugRootDirectory) {
    // The title is shown in the primary colour above the root's path, which is cut to one line.
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = root.title,
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.body1.copy(fontSize = 16.sp),
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = root.path,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            maxLines = 1,
            style = MaterialTheme.typography.caption,
        )
    }
}

/** 文件列表 */
@Composable
private fun FileList(
    files: List<PlatformFileInfo>,
    isEditing: Boolean,
    selectedFiles: Set<String>,
    onNavigate: (PlatformFileInfo) -> Unit,
    onToggleSelection: (PlatformFileInfo) -> Unit,
    onLongPress: (PlatformFileInfo) -> Unit,
) {
    // A tap toggles selection in edit mode and navigates otherwise. A long press opens the delete
    // dialog in both modes.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        items(files) { file ->
            FileListItemContent(
                info = file,
                selectionMode = isEditing,
                isSelected = file.path in selectedFiles,
                onClick = {
                    if (isEditing) onToggleSelection(file) else onNavigate(file)
                },
                onToggleSelection = { onToggleSelection(file) },
                onLongClick = { onLongPress(file) },
            )
        }
    }
}

/** 底部操作栏：全选 / 分享 / 删除 */
@Composable
private fun BottomActionBar(
    selectedCount: Int,
    totalCount: Int,
    onSelectAll: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    shareSupported: Boolean,
) {
    // Share and delete are disabled, and greyed, until at least one entry is selected.
    val hasSelection = selectedCount > 0

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.surface,
        elevation = 8.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 全选按钮
            TextButton(onClick = onSelectAll) {
                // The label compares counts, not contents. For example, 3 selected of 3 shows
                // "deselect all", while 0 of 0 still shows "select all" because `totalCount` must
                // be positive.
                Text(
                    text = if (selectedCount == totalCount && totalCount > 0) "取消全选" else "全选",
                    color = MaterialTheme.colors.primary,
                )
            }

            // 分享按钮
            if (shareSupported) {
                // When sharing is unsupported, the button is left out entirely rather than
                // disabled.
                TextButton(onClick = onShare, enabled = hasSelection) {
                    Text(
                        text = "分享",
                        color = if (hasSelection) Color(0xFF00AA00) else Color.Gray,
                    )
                }
            }

            // 删除按钮
            TextButton(onClick = onDelete, enabled = hasSelection) {
                Text(
                    text = "删除",
                    color = if (hasSelection) Color(0xFFE53935) else Color.Gray,
                )
            }
        }
    }
}

@Composable
private fun FileListItemContent(
    info: PlatformFileInfo,
    selectionMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onToggleSelection: () -> Unit,
    onLongClick: () -> Unit,
) {
    // `combinedClickable` routes a short tap to `onClick` and a long press to `onLongClick`.
    // Selected rows get a light blue background.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            ),
        backgroundColor = if (isSelected) Color(0xFFE3F2FD) else MaterialTheme.colors.surface,
        elevation = 1.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 多选复选框
            if (selectionMode) {
                // The new checked value is ignored and the same toggle as a row tap is invoked, so
                // the box always mirrors `isSelected` from the view model.
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = { onToggleSelection() },
                    modifier = Modifier.size(24.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            // 图标
            Text(
                text = if (info.isDirectory) "📁" else "📄",
                style = MaterialTheme.typography.h6.copy(fontSize = 20.sp),
            )
            Spacer(modifier = Modifier.width(12.dp))
            // 文件名 + 大小 + 修改时间
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = info.filename,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(fontSize = 14.sp),
                )
                // Directories show a fixed "directory" label, while files show size and
                // modification time separated by " | ".
                Text(
                    text = if (info.isDirectory) "目录" else "${formatFileSize(info.size)} | ${formatTimestamp(info.lastModified)}",
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.caption.copy(fontSize = 11.sp),
                )
            }
            // The chevron marks directories as enterable; files get no trailing marker.
            if (info.isDirectory) {
                Text(
                    text = "›",
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.4f),
                    style = MaterialTheme.typography.h6.copy(fontSize = 22.sp),
                )
            }
        }
    }
}

// ─── 工具函数 ───

private fun formatFileSize(bytes: Long): String {
    // Picks the largest unit below 1024 of the next and prints one decimal by integer arithmetic:
    // multiplying by 10 before dividing keeps the first decimal, which is truncated, not rounded.
    // Anything under 1024, including negative values, prints as bytes, e.g. 1023 gives "1023 B".
    return when {
        bytes < 1024 -> "$bytes B"
        // For example, 1536 bytes gives 15360 / 1024 = 15, which prints as 15 / 10 = 1 and 15 % 10
        // = 5, i.e. "1.5 KB".
        bytes < 1024 * 1024 -> "${bytes * 10 / 1024 / 10}.${bytes * 10 / 1024 % 10} KB"
        // For example, 5767168 bytes gives 57671680 / 1048576 = 55, which prints "5.5 MB". The GB
        // branch uses Long divisors in the same scheme.
        bytes < 1024 * 1024 * 1024 -> "${bytes * 10 / (1024 * 1024) / 10}.${bytes * 10 / (1024 * 1024) % 10} MB"
        else -> "${bytes * 10 / (1024L * 1024 * 1024) / 10}.${bytes * 10 / (1024L * 1024 * 1024) % 10} GB"
    }
}

/**
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's current default time zone.
 */
private fun formatTimestamp(millis: Long): String {
    // Zero or negative times are shown as "--" instead of being converted.
    if (millis <= 0L) return "--"
    val ldt = Instant.fromEpochMilliseconds(millis)
        .toLocalDateTime(TimeZone.currentSystemDefault())
    // Month, day and time fields are zero-padded to two digits, so March becomes "03". The year is
    // printed as is.
    val month = ldt.monthNumber.toString().padStart(2, '0')
    val day = ldt.dayOfMonth.toString().padStart(2, '0')
    val h = ldt.hour.toString().padStart(2, '0')
    val m = ldt.minute.toString().padStart(2, '0')
    val s = ldt.second.toString().padStart(2, '0')
    return "${ldt.year}-$month-$day ${h}:${m}:${s}"
}
