/*
 * Binds one file to onSelect so that the call can be passed where a no-argument callback is
 * expected.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import com.prinodex.kmpbase.platform.filesystem.PlatformFileInfo

class FileItemSelect(
    private val onSelect: (PlatformFileInfo) -> Unit,
    private val info: PlatformFileInfo
) : Function0<Unit> {
    override fun invoke() {
        onSelect(info)
    }
}
