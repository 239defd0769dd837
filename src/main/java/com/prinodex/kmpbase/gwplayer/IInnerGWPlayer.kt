/*
 * Extends the player contract with a composable video view that is visible only inside this
 * module.
 */
package com.prinodex.kmpbase.gwplayer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal interface IInnerGWPlayer : IGWPlayer {

    @Composable
    fun InnerVideoView(unique: Int = 0, modifier: Modifier = Modifier)
}
