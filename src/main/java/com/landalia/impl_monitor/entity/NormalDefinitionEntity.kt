/*
 * Selectable definition entry that implements CheckableItem by backing checked and enabled with
 * its own fields.
 */
package com.landalia.impl_monitor.entity

import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem

data class NormalDefinitionEntity(
    val text: String,
    val checked: Boolean,
    val enable: Boolean,
    val clarityItem: ClarityItem?,
): CheckableItem {

    override fun isChecked(): Boolean = checked

    override fun withChecked(checked: Boolean?): CheckableItem {
        // A null argument returns this unchanged; otherwise a copy with only checked replaced.
        return checked?.let { copy(checked = it) }?:this
    }

    override fun isEnabled(): Boolean = enable

    override fun toString(): String {
        return "NormalDefinitionEntity(text=$text, checked=$checked, enable=$enable, clarityItem=$clarityItem)"
    }

}
