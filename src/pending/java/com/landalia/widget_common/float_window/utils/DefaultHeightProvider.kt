/*
 * HeightProvider whose height is whatever BindingBottomDialog.getHeight returns for the given
 * context.
 */
package com.landalia.widget_common.float_window.utils

import android.content.Context
import helpers.BindingBottomDialog
import callbacks.HeightProvider

class DefaultHeightProvider : HeightProvider {

    override fun getHeight(context: Context): Int =
        BindingBottomDialog.getHeight(context)
}
