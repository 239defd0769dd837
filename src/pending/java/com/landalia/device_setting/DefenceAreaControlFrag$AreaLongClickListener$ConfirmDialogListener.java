/*
 * Handles the two buttons of the long-press confirmation dialog for one defence group. The left
 * button only dismisses the dialog. The right one shows the fragment's loading dialog and sends a
 * defence group command for the group held by the outer long-click listener. Before sending, it
 * stores that group and a type of 2 on the fragment.
 */
package com.landalia.device_setting;

import android.content.Context;

import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.res_shared.R$string;

import app.playback.LoadingDialog;

import command.DeviceCommander;

public class DefenceAreaControlFrag$AreaLongClickListener$ConfirmDialogListener implements CommonDialog.OnDialogClickListener {
    public final DefenceAreaControlFrag$AreaLongClickListener areaListener;
    public final CommonDialog dialog;

    public DefenceAreaControlFrag$AreaLongClickListener$ConfirmDialogListener(final DefenceAreaControlFrag$AreaLongClickListener areaListener, final CommonDialog dialog) {
        this.areaListener = areaListener;
        this.dialog = dialog;
    }

    @Override
    public void onLeftBtnClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onRightBtnClick() {
        // The loading dialog is created once and kept on the fragment, so later confirmations
        // reuse it.
        if (this.areaListener.frag.dialog_loading == null) {
            Context context = DefenceAreaControlFrag.getFragContext(this.areaListener.frag);
            this.areaListener.frag.dialog_loading = new LoadingDialog(context, context.getResources().getString(R$string.stringResourceLoading), "", "", "");
            this.areaListener.frag.dialog_loading.setType(2);
        }
        this.areaListener.frag.dialog_loading.showLoading();
        this.areaListener.frag.current_group = this.areaListener.group;
        this.areaListener.frag.current_type = 2;
        DeviceCommander commander = DeviceCommander.getInstance();
        // The command is addressed with the fragment's contact: its real ID, password and device
        // IP, plus the group number.
        String realContactID = DefenceAreaControlFrag.getContact(this.areaListener.frag).getRealContactID();
        Contact contact = DefenceAreaControlFrag.getContact(this.areaListener.frag);
        commander.sendDefenceGroupCommand(realContactID, contact.contactPassword, this.areaListener.group, contact.getDeviceIp());
    }
}
