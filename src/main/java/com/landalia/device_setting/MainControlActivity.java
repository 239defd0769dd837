/*
 * Shows the settings of one device and swaps its sub-pages in answer to broadcasts. onCreate takes
 * the Contact from the "contact" extra and closes at once without it. It then adds MainControlFrag
 * on first creation only and registers two receivers with the activity's lifecycle: one closes the
 * page, and the other pushes RecordControlFrag onto the back stack or pops it. The same Contact
 * object goes to each fragment. showUnbindDialog leads to deleteDevice, which asks IDevListApi to
 * delete the device and closes the page when the listener reports it removed.
 */
package com.landalia.device_setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.widget.delete_dev.ClickType;
import com.prinodex.impl_main.R;

import app.componentlocator.ServiceLocator;
import app.playback.DeleteDevDialog;
import app.toast.Toaster;
import contact.callback.ContactOperationListener;
import logging.Logger2;
import ui.loading.LoadingDialog;

/**
 * Settings of a G device: hosts MainControlFrag (extras "contact", "type", "connectType",
 * "isAutoCheckUpdate" become its arguments) and the sub-pages it asks for with the
 * com.prinodex.REPLACE_* broadcasts (the recording page, RecordControlFrag; REPLACE_MAIN_CONTROL goes back). REPLACE_BACK_MAINACTIVITY and CONTROL_SETTING_PWD_ERROR close it.
 */
public class MainControlActivity extends BaseActivity {
    private static final String TAG = "MainControlActivity";

    private Contact contact;
    private LoadingDialog loadingDialog;

    /**
     * Both actions it is registered for close the page the same way; the action is only logged.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger2.info(TAG, "onReceive " + action);
            finish();
        }
    };

    /**
     * Shows the sub-page a REPLACE_* broadcast of MainControlFrag asks for, above the main settings, which is hidden but keeps
     * its view (its receivers are registered once, when that view is made); REPLACE_MAIN_CONTROL shows the main settings again.
     */
    private final BroadcastReceiver replaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pops the RecordControlFrag transaction, which shows the hidden main settings again.
            if ("com.prinodex.REPLACE_MAIN_CONTROL".equals(intent.getAction())) {
                getSupportFragmentManager().popBackStack();
                return;
            }
            // Any other action in the filter, which is REPLACE_RECORD_CONTROL, opens the recording
            // page for the same Contact.
            Bundle args = new Bundle();
            args.putSerializable("contact", contact);
            RecordControlFrag frag = new RecordControlFrag();
            frag.setArguments(args);
            // Added to the back stack so the back button and REPLACE_MAIN_CONTROL can undo the
            // hide and the add together.
            getSupportFragmentManager().beginTransaction().hide(getSupportFragmentManager().findFragmentById(R.id.fl_container))
                    .add(R.id.fl_container, frag).addToBackStack(null).commit();
        }
    };

    @Override
    public int getActivityCode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_control);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        // Without a device the page closes before any fragment or receiver is set up, so contact
        // is set wherever a receiver runs.
        if (contact == null) {
            finish();
            return;
        }
        // Uses onBackPressed rather than finish, so a shown RecordControlFrag is popped before the
        // page closes.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // After recreation the fragment manager restores MainControlFrag itself; replacing it
        // again would throw away the restored fragment's state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("contact", contact);
            // Missing extras are passed on as 0, 0 and false.
            args.putInt("type", getIntent().getIntExtra("type", 0));
            args.putInt("connectType", getIntent().getIntExtra("connectType", 0));
            args.putBoolean("isAutoCheckUpdate", getIntent().getBooleanExtra("isAutoCheckUpdate", false));
            MainControlFrag frag = new MainControlFrag();
            frag.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, frag).commit();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.REPLACE_BACK_MAINACTIVITY");
        filter.addAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(this, receiver, filter, false, getLifecycle());
        IntentFilter replaceFilter = new IntentFilter("com.prinodex.REPLACE_RECORD_CONTROL");
        replaceFilter.addAction("com.prinodex.REPLACE_MAIN_CONTROL");
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(this, replaceReceiver, replaceFilter, false, getLifecycle());
    }

    /** Asks before the device is deleted from the account; closes the page once it is gone. */
    public void showUnbindDialog() {
        // Only the DELETE choice goes on to deleteDevice, and any other choice does nothing here.
        // The listener returns null as the lambda's required result.
        DeleteDevDialog dialog = new DeleteDevDialog(this, contact.contactName, contact.contactId);
        dialog.setClickListener(clickType -> {
            if (clickType == ClickType.DELETE) {
                deleteDevice();
            }
            return null;
        });
        dialog.show();
    }

    private void deleteDevice() {
        IDevListApi api = ServiceLocator.getInstance().getService(IDevListApi.class);
        // Without the device-list service nothing happens and no loading dialog appears.
        if (api == null) {
            return;
        }
        // A new dialog is made for each attempt and kept in the field so the listener callbacks
        // can dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        api.deleteDevice(contact.contactId, new ContactOperationListener() {
            @Override
            public void onContactAdded(Contact c) {
            }

            @Override
            public void onContactsRefreshed() {
                // A refresh ends the wait but leaves the page open; only onContactRemoved closes
                // it.
                loadingDialog.dismiss();
            }

            @Override
            public void onContactError(Contact c, String msg, Throwable e) {
                // On failure the page stays open, and showUnbindDialog can start another attempt.
                Logger2.error(TAG, "delete device failed: " + msg);
                loadingDialog.dismiss();
                Toaster.showShortText(getString(com.landalia.res_shared.R.string.delete_failed));
            }

            @Override
            public void onContactRemoved(Contact c) {
                loadingDialog.dismiss();
                Toaster.showShortText(getString(com.landalia.res_shared.R.string.delete_success));
                finish();
            }
        });
    }
}
