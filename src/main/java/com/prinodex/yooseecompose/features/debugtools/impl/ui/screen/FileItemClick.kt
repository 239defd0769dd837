/*
 * Turns a tap on a file row into one call: onSelect while selecting, otherwise onOpenDirectory for
 * a directory, and nothing for a plain file.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import com.prinodex.kmpbase.platform.filesystem.PlatformFileInfo

class FileItemClick(
    private val selectMode: Boolean,
    private val onSelect: (PlatformFileInfo) -> Unit,
    private val info: PlatformFileInfo,
    private val onOpenDirectory: (PlatformFileInfo) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Select mode is checked first, so a directory tapped while selecting goes to onSelect and
        // is not opened.
        when {
            selectMode -> onSelect(info)
            info.isDirectory -> onOpenDirectory(info)
        }
    }
}
