/*
 * Supplies a Compose indication that draws nothing: each create returns a bare Modifier.Node, and
 * equality holds only for the singleton itself.
 */
package com.prinodex.kmpbase.architecture

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier

object NoIndication :
    IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): Modifier.Node =
        object : Modifier.Node() {}

    override fun equals(other: Any?): Boolean =
        other === NoIndication

    override fun hashCode(): Int =
        981708317
}
