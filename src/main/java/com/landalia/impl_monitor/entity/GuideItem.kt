/*
 * Guide entry holding a description, show and condition callbacks, and an optional click callback
 * that defaults to doing nothing.
 */
package com.landalia.impl_monitor.entity

data class GuideItem(
    val desc: String,
    val show: () -> Unit,
    val condition: () -> Boolean,
    val onClick: () -> Unit = {},
){
    override fun toString(): String {
        return "GuideItem(desc=$desc, show=$show, condition=$condition, onClick=$onClick)"
    }
}
