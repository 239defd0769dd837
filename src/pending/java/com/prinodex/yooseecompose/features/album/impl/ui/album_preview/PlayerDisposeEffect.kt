/*
 * A dispose result that releases the given player when the effect leaves composition.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import androidx.compose.runtime.DisposableEffectResult
import com.prinodex.kmpbase.gwplayer.GWPlayer

private class PlayerDisposeEffect(
    private val player: GWPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
