/*
 * Forwards a row tap to onClick only when select mode is off, so the same tap is ignored while
 * selecting.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import com.prinodex.kmpbase.platform.filesystem.PlatformFileInfo

class FileItemNonSelectClick(
    private val selectMode: Boolean,
    private val onClick: (PlatformFileInfo) -> Unit,
    private val info: PlatformFileInfo
) : Function0<Unit> {
    override fun invoke() {
        if (!selectMode) {
            onClick(info)
        }
    }
}
