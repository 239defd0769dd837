/*
 * Finds a page's name: the nested value of the class's first PageBinding annotation if there is
 * one, otherwise the class's simple name.
 */
package com.landalia.compo_impl_confignet.status

import android.app.Activity
import androidx.fragment.app.Fragment

fun Activity.getPageName(): String {
    return (javaClass.annotations.filterIsInstance<PageBinding>().firstOrNull()?.value?.value
        ?: javaClass.simpleName)
}

fun Fragment.getPageName(): String {
    return (javaClass.annotations.filterIsInstance<PageBinding>().firstOrNull()?.value?.value
        ?: javaClass.simpleName)
}

fun Class<out Activity>.getPageName(): String {
    return (annotations.filterIsInstance<PageBinding>().firstOrNull()?.value?.value
        ?: this.simpleName)
}
