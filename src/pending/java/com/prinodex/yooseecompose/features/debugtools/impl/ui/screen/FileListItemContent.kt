/*
 * Renders one lazy-list row for the file at a given index. It checks whether the row is selected
 * by path, then builds callbacks for the row tap, the selection control and the non-select tap,
 * and passes them to renderFileItemRow. Each callback is remembered under the values it captures,
 * so it is rebuilt only when one of them changes.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prinodex.kmpbase.platform.filesystem.PlatformFileInfo

class FileListItemContent(
    private val files: List<PlatformFileInfo>,
    private val selectMode: Boolean,
    private val selectedPaths: Set<String>,
    private val onSelect: (PlatformFileInfo) -> Unit,
    private val onOpenDirectory: (PlatformFileInfo) -> Unit,
    private val onNonSelectClick: (PlatformFileInfo) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must be a valid position in files or this lookup throws.
        val info = files[index]
        // Selection is matched by path string, so two entries with the same path share one
        // selected state.
        val isSelected = info.path in selectedPaths
        // selectMode is part of the key, so switching modes rebuilds the tap action and it does
        // not keep the old branch.
        val clickAction = remember(selectMode, onSelect, info, onOpenDirectory) {
            FileItemClick(
                selectMode = selectMode,
                onSelect = onSelect,
                info = info,
                onOpenDirectory = onOpenDirectory
            )
        }
        val selectAction = remember(onSelect, info) {
            FileItemSelect(
                onSelect = onSelect,
                info = info
            )
        }
        val nonSelectAction = remember(selectMode, onNonSelectClick, info) {
            FileItemNonSelectClick(
                selectMode = selectMode,
                onClick = onNonSelectClick,
                info = info
            )
        }
        renderFileItemRow(
            info = info,
            selectMode = selectMode,
            isSelected = isSelected,
            onClick = clickAction,
            onValueChange = selectAction,
            onNonSelectClick = nonSelectAction
        )
    }
}
