/*
 * Opens a confirmation dialog when a defence area view is long-pressed, and passes the fragment
 * and group number on to ConfirmDialogListener, which acts on the dialog's buttons.
 */
package com.landalia.device_setting;

import android.view.View;

import com.landalia.common.CommonDialog;
import com.landalia.res_shared.R$color;
import com.landalia.res_shared.R$string;

public class DefenceAreaControlFrag$AreaLongClickListener implements View.OnLongClickListener {
    public final int group;
    public final DefenceAreaControlFrag frag;

    public DefenceAreaControlFrag$AreaLongClickListener(DefenceAreaControlFrag frag, int group) {
        this.frag = frag;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        CommonDialog dialog = new CommonDialog.Builder(DefenceAreaControlFrag.getFragContext(this.frag)).setCompactTitle(true).setMessage(this.frag.getString(R$string.stringResourceMessage)).setLeftButtonText(this.frag.getString(R$string.stringResourceLeftButton)).setRightButtonText(this.frag.getString(R$string.stringResourceRightButton)).create();
        dialog.setRightButtonTextColor(this.frag.getResources().getColor(R$color.colorRightButtonText));
        dialog.setOnDialogClickListener(new DefenceAreaControlFrag$AreaLongClickListener$ConfirmDialogListener(this, dialog));
        dialog.show();
        // Set after show; a tap outside the dialog no longer closes it, so the user must pick a
        // button.
        dialog.setCanceledOnTouchOutside(false);
        // Returning false leaves the long press unconsumed, so the framework may still handle the
        // touch further.
        return false;
    }
}
