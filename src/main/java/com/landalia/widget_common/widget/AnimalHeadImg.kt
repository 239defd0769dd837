/*
 * Pairs a default drawable resource with an optional image path.
 */
package com.landalia.widget_common.widget

import androidx.annotation.DrawableRes

data class AnimalHeadImg(@DrawableRes val def: Int, val path: String?)
