/*
 * Extension that sets the top padding of each LinearLayout directly under the bottom dialog's
 * background view to zero and keeps its other padding.
 */
package com.landalia.dialogx

import android.widget.LinearLayout
import androidx.core.view.children
import com.kongzue.dialogx.dialogs.BottomDialog

fun BottomDialog.clearChildPaddingTop() {
    dialogImpl.bkg.children.filter(LinearLayoutFilter).forEach {
        val linearLayout = it as LinearLayout
        linearLayout.setPadding(
            linearLayout.paddingLeft,
            0,
            linearLayout.paddingRight,
            linearLayout.paddingBottom
        )
    }
}
