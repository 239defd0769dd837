/*
 * Predicate that matches only LinearLayout instances, used when filtering child views.
 */
package com.landalia.dialogx

import android.widget.LinearLayout

object LinearLayoutFilter : Function1<Any, Boolean> {
    override fun invoke(it: Any): Boolean {
        return it is LinearLayout
    }
}
