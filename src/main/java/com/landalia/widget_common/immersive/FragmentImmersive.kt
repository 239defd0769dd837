/*
 * Gives a fragment its activity's status bar height, or 0 when detached.
 */
package com.landalia.widget_common.immersive

import androidx.fragment.app.Fragment

inline val <T : Fragment> T.statusBarHeight: Int
    get() = this.activity?.statusBarHeight ?: 0
