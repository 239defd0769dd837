/*
 * Immutable selectable entry with an enable flag, a subscription flag, and free and remaining
 * counts that both default to 3.
 */
package com.landalia.impl_monitor.entity

data class AIDefinitionEntity(
    val checked: Boolean = false,
    val enable: Boolean = true,
    val hasSubscribed: Boolean = false,
    val freeLimit: Int = 3,
    val remainingCount: Int = 3
) : CheckableItem {
    override fun isChecked(): Boolean = checked
    /**
     * Null returns this same instance; any other value returns a copy.
     */
    override fun withChecked(checked: Boolean?): CheckableItem =
        if (checked == null) this else copy(checked = checked)

    override fun isEnabled(): Boolean = enable
}
