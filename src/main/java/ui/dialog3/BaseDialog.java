/*
 * Dialog base class with a default theme. When the dialog gains focus but its window's decor view
 * still measures zero, it requests layout again and logs that it did.
 */
package ui.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.landalia.res_shared.R;

import logging.Logger2;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.base_dialog);
    }


    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        // Checked only on gaining focus, when the window should already be laid out; a null window
        // is skipped.
        if (hasFocus && window != null) {
            View dialogView = window.getDecorView();
            if (dialogView.getHeight() == 0 || dialogView.getWidth() == 0) {
                // dialog fix width & height are 0
                dialogView.requestLayout();
                Logger2.debug("BaseDialog", "dialog requestLayout");
            }
        }
    }
}
