/*
 * An indication that draws nothing: each node it creates is empty, so presses show no visual
 * feedback.
 */
package com.prinodex.kmpbase.theme

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier

internal object NoIndication : IndicationNodeFactory {

    override fun create(interactionSource: InteractionSource): Modifier.Node {
        return object : Modifier.Node() {}
    }

    /**
     * Equality by type makes every use count as the same indication.
     */
    override fun equals(other: Any?): Boolean {
        return other is NoIndication
    }

    override fun hashCode(): Int {
        return 981708317
    }
}
