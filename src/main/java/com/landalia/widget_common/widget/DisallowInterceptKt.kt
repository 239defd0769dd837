/*
 * Walks up from a parent through each enclosing ViewGroup, telling each to allow or stop
 * intercepting touches, and stops at the first non-ViewGroup parent.
 */
package com.landalia.widget_common.widget

import android.view.ViewGroup
import android.view.ViewParent

fun ViewParent.requestDisallowIntercept(disallow: Boolean) {
    requestDisallowInterceptRecursively(parent = this, disallow = disallow)
}

fun requestDisallowInterceptRecursively(parent: ViewParent, disallow: Boolean) {
    if (parent is ViewGroup) {
        parent.requestDisallowInterceptTouchEvent(disallow)
        requestDisallowInterceptRecursively(parent.parent, disallow)
    }
}
