package unregister;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.landalia.account.unregist.CheckIdentityActivity;
import com.landalia.account.unregist.UnregisterAccountActivity;
import com.landalia.res_shared.R;

import ui.dialog.InputDialog;

/**
 * Asks why the account is to be closed, then goes on: an account with a password ("0") checks
 * it first (CheckIdentityActivity), one without goes straight to the confirm screen. The reason
 * is sent as its text, with reason type 0.
 */
public class UnregisterAccountDialog extends InputDialog {

    public UnregisterAccountDialog(Activity activity, String pwdFlag) {
        super(activity);
        setLengthRequired(false);
        setupDialog(activity.getString(R.string.unregister_account), activity.getString(R.string.unregister_reason), "",
                activity.getString(R.string.cancel), activity.getString(R.string.confirm));
        setCallback(new Callback() {
            @Override
            public void onRightClick(Dialog dialog, View view, String reason) {
                dismissDialog();
                if ("0".equals(pwdFlag)) {
                    CheckIdentityActivity.startActivity(activity, 0, reason);
                } else {
                    UnregisterAccountActivity.startActivity(activity, 0, reason, null);
                }
            }

            @Override
            public void onLeftClick(Dialog dialog, View view, String reason) {
                dismissDialog();
            }
        });
    }
}
