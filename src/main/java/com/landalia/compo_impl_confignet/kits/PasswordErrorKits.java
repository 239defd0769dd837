/*
 * Picks a dialog for a device password problem from the contact's add type: 1 shows a reset
 * notice, 2 an unusable-device notice, and other types a password input box or a generic error
 * dialog, depending on the overload; a null contact gets the generic error dialog. One shared
 * instance, created on the first getInstance call, holds the dialogs, the last context and one
 * listener that receives their button clicks. dismissAllDialog closes them and drops the
 * references.
 */
package com.landalia.compo_impl_confignet.kits;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.landalia.contact.Contact;
import com.landalia.res_shared.R;

import com.landalia.widget.PasswordErrorDialog;

import app.dialog2.TextDialog;

import inputdialog.InputDialog;

public class PasswordErrorKits {

    TextDialog resetDialog;
    TextDialog unUseDialog;
    private InputDialog inputPwdDialog;
    PasswordErrorDialog passwordErrorDialog;
    /**
     * Read at click time by every dialog, so replacing it redirects clicks from dialogs already on
     * screen.
     */
    public ClickListener listener;
    /**
     * Stored by the show methods and read by showResetDialog, which has no context parameter.
     */
    private Context context;
    private static PasswordErrorKits utils;

    public static PasswordErrorKits getInstance() {
        if (utils == null) {
            utils = new PasswordErrorKits();
        }
        return utils;
    }

    public void dismissAllDialog() {

        if (null != resetDialog && resetDialog.isShowing()) {
            resetDialog.dismiss();
        }

        if (null != unUseDialog && unUseDialog.isShowing()) {
            unUseDialog.dismiss();

        }

        if (null != inputPwdDialog && inputPwdDialog.isShowing()) {
            inputPwdDialog.dismiss();

        }

        if (null != passwordErrorDialog && passwordErrorDialog.isShowing()) {
            passwordErrorDialog.dismiss();
        }
        // Clearing all four makes the next show call build fresh dialogs with its own context
        // instead of reusing ones bound to an older one.
        resetDialog = null;
        unUseDialog = null;
        inputPwdDialog = null;
        passwordErrorDialog = null;
    }

    public boolean isShowResetDialog() {
        if (null != resetDialog && resetDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * OK passes the still-open dialog to the listener and leaves dismissing it to the listener,
     * while cancel dismisses the dialog and clears the field itself before notifying.
     */
    InputDialog.InputDialogListener inputPwdClickListener = new InputDialog.InputDialogListener() {
        @Override
        public void onCancelClick() {
            if (null != inputPwdDialog) {
                inputPwdDialog.dismiss();
                inputPwdDialog = null;
            }

            if (null != listener) {
                listener.cancleClick();
            }
        }

        @Override
        public void onOkClick(String arg0, String arg1) {
            if (null != listener) {
                listener.inputPwdClick(inputPwdDialog, arg0, arg1);
            }
        }
    };

    public void showInputPassword(Context context, Contact contact) {
        // An input dialog that is already visible is kept, and the new context and contact are
        // ignored.
        if (null != inputPwdDialog && inputPwdDialog.isShowing()) {
            return;
        }
        this.context = context;
        inputPwdDialog = new InputDialog(context);
        inputPwdDialog.setListener(inputPwdClickListener);
        // Contact must not be null here, since its contactId is read directly.
        inputPwdDialog.setDeviceId(contact.contactId);
        inputPwdDialog.show();
    }

    /**
     * With a non-null contact, replaces the listener and context before choosing a dialog; a null
     * contact leaves both untouched.
     */
    public void showPwdErrorDialog(Context context, Contact contact, final ClickListener listener2) {
        if (null == contact) {
            // The error dialog is created once and reused, keeping the context it was built with
            // until dismissAllDialog clears it.
            if (null == passwordErrorDialog) {
                passwordErrorDialog = new PasswordErrorDialog(context);

            }
            if (!passwordErrorDialog.isShowing()) {
                passwordErrorDialog.show();
            }
        } else {
            this.listener = listener2;
            this.context = context;
            // For example, add type 2 shows the unusable notice, while 0 or 3 falls through to the
            // password input dialog.
            if (contact.getAddType() == 1) {
                showResetDialog();
            } else if (contact.getAddType() == 2) {
                showUnUseDialog(context);
            } else {
                showInputPassword(context, contact);
            }
        }
    }

    /**
     * Builds its text from the stored context, so a show call that sets that context must come
     * first.
     */
    public void showResetDialog() {
        if (null != resetDialog && resetDialog.isShowing()) {
            return;
        }
        resetDialog = new TextDialog(context);
        resetDialog.setMessage(context.getResources().getString(R.string.reset_dialog_head) + "!\n" + context.getResources().getString(R.string.reset_dialog_tip));
        resetDialog.setMessageGravity(Gravity.CENTER);
        resetDialog.setConfirmText(context.getResources().getString(R.string.i_know));
        resetDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View arg0) {
                if (null != resetDialog) {
                    resetDialog.dismiss();
                }
                if (null != listener) {
                    listener.knowClick();
                }
            }
        });
        resetDialog.show();
    }

    public void showUnUseDialog(Context context) {
        if (null == context) return;
        if (null != unUseDialog && unUseDialog.isShowing()) {
            return;
        }
        unUseDialog = new TextDialog(context);
        unUseDialog.setMessage(context.getResources().getString(R.string.unuse_dialog_tip));
        unUseDialog.setMessageGravity(Gravity.CENTER);
        unUseDialog.setConfirmText(context.getResources().getString(R.string.i_know));
        unUseDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View arg0) {
                if (null != unUseDialog) {
                    unUseDialog.dismiss();
                }
                if (null != listener) {
                    listener.knowClick();
                }
            }
        });
        unUseDialog.show();
    }

    /**
     * Never changes the listener, and any add type other than 1 or 2 gets the generic error dialog
     * rather than password input.
     */
    public void showPwdErrorDialog(Context context, Contact contact) {
        this.context = context;
        if (null == contact) {
            if (null == passwordErrorDialog) {
                passwordErrorDialog = new PasswordErrorDialog(context);

            }
            if (!passwordErrorDialog.isShowing()) {
                passwordErrorDialog.show();
            }
        } else {
            if (contact.getAddType() == 1) {
                showResetDialog();
            } else if (contact.getAddType() == 2) {
                showUnUseDialog(context);
            } else {
                if (null == passwordErrorDialog) {
                    passwordErrorDialog = new PasswordErrorDialog(context);

                }
                if (!passwordErrorDialog.isShowing()) {
                    passwordErrorDialog.show();
                }
            }
        }
    }

    /**
     * knowClick comes from the confirm button of the reset and unusable notices, inputPwdClick
     * from OK in the input dialog with its two entered strings, and cancleClick from that dialog's
     * cancel button.
     */
    public interface ClickListener {
        void knowClick();

        void inputPwdClick(InputDialog inputPwdDialog, String arg0, String arg1);

        void cancleClick();
    }
}
