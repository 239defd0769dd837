/*
 * Contract for items that report checked and enabled states and derive a rechecked variant.
 */
package com.landalia.impl_monitor.entity

interface CheckableItem {

    fun isChecked(): Boolean

    fun withChecked(checked: Boolean?): CheckableItem

    fun isEnabled(): Boolean
}
