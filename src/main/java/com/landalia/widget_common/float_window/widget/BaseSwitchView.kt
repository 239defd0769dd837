/*
 * Abstract RelativeLayout base that adds no members; @JvmOverloads exposes the one-, two- and
 * three-argument view constructors to subclasses.
 */
package com.landalia.widget_common.float_window.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class BaseSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

}
