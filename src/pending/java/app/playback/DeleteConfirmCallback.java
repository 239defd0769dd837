/*
 * Handles the two buttons of the message delete dialog. The left button only closes the dialog.
 * The right button deletes the message identified by item.size, using the adapter's context, and
 * then broadcasts a refresh action for the system message list.
 */
package app.playback;

import android.content.Intent;

import com.landalia.common.CommonDialog;

import app.blob.ContentBlob;
import app.blob.MessageUtils;

public class DeleteConfirmCallback implements CommonDialog.OnDialogClickListener {
    public final MessageListAdapter adapter;
    public final ContentBlob item;
    public final CommonDialog dialog;

    public DeleteConfirmCallback(MessageListAdapter adapter, ContentBlob item, CommonDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onLeftBtnClick() {
        dialog.dismiss();
    }

    @Override
    public void onRightBtnClick() {
        MessageUtils.deleteMessage(adapter.context, item.size);
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.prinodex.refresh_system_message");
        adapter.context.sendBroadcast(broadcastIntent);
    }
}
