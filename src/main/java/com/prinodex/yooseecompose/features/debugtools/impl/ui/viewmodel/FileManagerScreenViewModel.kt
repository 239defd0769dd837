/*
 * Drives a debug file browser and keeps its current directory, listing, back stack, multi-select
 * set and a one-line log as flows the UI observes. Navigating pushes the directory being left onto
 * a stack and reloads the listing. Going back pops that stack. Each move between directories
 * leaves edit mode and clears the selection. Listing, deletion and sharing run in coroutines on
 * the view model's scope, and both delete paths report to the log and then reload the listing.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.platform.filesystem.PlatformFileInfo
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSharer
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import debugconfig.DebugConfigProvider
import app.debugtools.directory.DebugRootDirectory
import debugtools.config.DebugConfigProvider as ProjectConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 文件管理器 ViewModel。
 *
 * 负责文件浏览时状态管理（当前目录、文件列表、多选）和文件操作状态管理
 * (删除/分享/日志输出)。
 *
 * @param initialDir 初始目录路径，为空时不立即加载
 */
class FileManagerScreenViewModel(initialDir: String? = null) : BaseViewModel() {

    /**
     * Resolved from the DI container on first access, which only happens through rootDirectories.
     */
    private val projectConfig: ProjectConfig by lazy {
        PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters).requireProjectConfig()
    }

    // ---------- 多选状态 ----------

    /** 是否正在编辑模式（多选状态） */
    private val _isEditing = MutableStateFlow(false)
    val isEditing: StateFlow<Boolean> = _isEditing

    /** 编辑模式下选中的文件路径集合 */
    private val _selectedFiles = MutableStateFlow<Set<String>>(emptySet())
    val selectedFiles: StateFlow<Set<String>> = _selectedFiles

    /** 是否支持分享（委托 [PlatformFileSharer.isSupported]） */
    val isShareSupported: Boolean = PlatformFileSharer.isSupported()

    // ---------- 文件浏览状态 ----------

    /** 当前正在浏览的目录路径 */
    private val _currentDir = MutableStateFlow("")
    val currentDir: StateFlow<String> = _currentDir

    /** 目录层级栈（用于返回上级） */
    @Volatile
    private var dirStack = listOf<String>()

    /** 当前目录的文件列表 */
    private val _files = MutableStateFlow<List<PlatformFileInfo>>(emptyList())
    val files: StateFlow<List<PlatformFileInfo>> = _files

    /** 是否正在加载文件列表 */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /** 操作结果日志文本 */
    private val _log = MutableStateFlow("")
    val log: StateFlow<String> = _log

    /** 调试配置中的根目录列表 */
    val rootDirectories: List<DebugRootDirectory>
        get() = projectConfig.rootDirectories

    init {
        // A null or empty initialDir leaves currentDir as "", so refreshFiles does nothing until
        // navigateTo sets a real path.
        if (!initialDir.isNullOrEmpty()) {
            _currentDir.value = initialDir
            if (PlatformFileSystem.exists(initialDir)) {
                refreshFiles()
            } else {
                _log.value = "目录不存在: $initialDir"
            }
        }
    }

    /**
     * 刷新当前目录文件列表到流。
     *
     * 按目录优先、最后修改时间降序排序。
     */
    fun refreshFiles() {
        val dir = _currentDir.value
        // A blank current directory means nothing is being browsed, so no listing or loading state
        // is produced.
        if (dir.isEmpty()) return

        // The flag is set before the coroutine starts and cleared only after the new list is
        // published, so files may still hold the previous directory while this is true.
        _isLoading.value = true
        viewModelScope.launch {
            // Directories sort before files because !isDirectory is false for them. For example, a
            // directory modified at 100 comes before a file modified at 200, and two files
            // modified at 300 and 200 appear in that order.
            val files = PlatformFileSystem.listFiles(dir)
                .sortedWith(
                    compareBy<PlatformFileInfo> { !it.isDirectory }  // 目录在前
                        .thenByDescending { it.lastModified }  // 按修改时间降序
                )
            _files.value = files
            _isLoading.value = false
            _log.value = "共 ${files.size} 项"
        }
    }

    /**
     * 导航到指定目录。
     */
    fun navigateTo(path: String) {
        if (PlatformFileSystem.exists(path)) {
            // 退出编辑模式
            if (_isEditing.value) {
                _isEditing.value = false
                _selectedFiles.value = emptySet()
            }
            // 将当前目录压入栈
            dirStack = dirStack + _currentDir.value
            _currentDir.value = path
            refreshFiles()
        } else {
            _log.value = "目录不存在: $path"
        }
    }

    /**
     * 返回上级目录。
     *
     * @return 是否成功返回（false 表示目录栈为空）
     */
    fun navigateBack(): Boolean {
        if (dirStack.isEmpty()) return false
        val previous = dirStack.last()
        dirStack = dirStack.dropLast(1)
        // 退出编辑模式
        if (_isEditing.value) {
            _isEditing.value = false
            _selectedFiles.value = emptySet()
        }
        _currentDir.value = previous
        // A blank previous entry is not listed, so files keeps the contents of the directory just
        // left.
        if (previous.isNotEmpty()) {
            refreshFiles()
        }
        return true
    }

    /**
     * 切换编辑模式，退出时清空选中。
     */
    fun toggleEditing() {
        _isEditing.value = !_isEditing.value
        if (!_isEditing.value) {
            _selectedFiles.value = emptySet()
        }
    }

    /**
     * 切换某个文件/目录的选中状态。
     */
    fun toggleSelection(path: String) {
        val current = _selectedFiles.value.toMutableSet()
        if (current.contains(path)) {
            current.remove(path)
        } else {
            current.add(path)
        }
        _selectedFiles.value = current
    }

    /**
     * 全选/取消全选传入的所有条目。
     */
    fun toggleSelectAll(files: List<PlatformFileInfo>) {
        val selected = selectedFiles.value
        // Only the counts are compared. With 3 items and 2 selected, all 3 paths become selected.
        // With 3 items and 3 selected, the selection is cleared.
        if (selected.size == files.size) {
            // 全部取消
            _selectedFiles.value = emptySet()
        } else {
            // 全选
            _selectedFiles.value = files.map { it.path }.toSet()
        }
    }

    /**
     * 删除选中的文件/目录。
     */
    fun deleteSelected() {
        viewModelScope.launch {
            // The selection is read when the coroutine runs, not when deleteSelected is called.
            val paths = selectedFiles.value.toList()
            if (paths.isEmpty()) return@launch

            var deleted = 0
            var failed = 0
            val deletedPaths = mutableSetOf<String>()
            paths.forEach { path ->
                if (PlatformFileSystem.delete(path)) {
                    deleted++
                    deletedPaths += path
                } else {
                    failed++
                }
            }
            _log.value = "已删除 $deleted 项，失败 $failed 项"
            // Only paths that were actually deleted are removed, so failed ones stay selected for
            // another attempt.
            _selectedFiles.value = _selectedFiles.value - deletedPaths
            refreshFiles()
        }
    }

    /**
     * 删除单个文件/目录。
     */
    fun deleteFile(file: PlatformFileInfo) {
        viewModelScope.launch {
            val deleted = PlatformFileSystem.delete(file.path)
            _log.value = if (deleted) {
                "已删除: ${file.filename}"
            } else {
                "删除失败: ${file.filename}"
            }
            refreshFiles()
        }
    }

    /**
     * 分享选中的文件。
     */
    fun shareSelected() {
        viewModelScope.launch {
            val paths = selectedFiles.value.toList()
            if (paths.isEmpty()) return@launch

            // 过滤出当前列表中被选中且不是目录的文件
            val shareableFiles = _files.value.filter { info ->
                paths.contains(info.path) && !info.isDirectory
            }
            if (shareableFiles.isEmpty()) {
                _log.value = "选中的项中没有可分享的文件"
                return@launch
            }

            // A single file uses the single-file share call, and two or more go through the list
            // variant.
            if (shareableFiles.size == 1) {
                PlatformFileSharer.shareFile(shareableFiles[0].path)
            } else {
                PlatformFileSharer.shareFiles(shareableFiles.map { it.path })
            }
        }
    }
}
