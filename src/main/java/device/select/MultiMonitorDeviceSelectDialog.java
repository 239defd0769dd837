/*
 * Shows a non-cancelable dialog that lists every device from the device-list service, sorted, and
 * lets the user check several of them. The constructor inflates the layout and then calls
 * initViews before setupList, because setupList fills the lists and wires the views that initViews
 * creates. A null or empty id list selects the mode that pre-checks devices from the user's saved
 * multi list. A non-empty list pre-checks and locks the devices it names. Confirm dismisses and
 * reports the adapter's selected ids only when more than one is selected; cancel dismisses and
 * reports onCancel.
 */
package device.select;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;
import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.mmkv.MonitorSPUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.componentlocator.ServiceLocator;
import logging.Logger2;
import ui.dialog3.BaseDialog;

public class MultiMonitorDeviceSelectDialog extends BaseDialog implements IMonitorCompoApi.DeviceSelectDialogCallback {
    public Context context;
    public TextView cancelView;
    public TextView confirmView;
    public ListView listView;
    public List<DeviceItem> items;
    public ContactCheckAdapter adapter;
    /**
     * Starts as the dialog's own empty list and is replaced by the adapter's list on the first
     * selection change.
     */
    public ArrayList<String> selectedIds;

    public MultiMonitorDeviceSelectDialog.DialogListener dialogListener;

    public MultiMonitorDeviceSelectDialog(Context context, List<String> list) {
        this(context, com.landalia.res_shared.R.style.B, list);
    }

    public MultiMonitorDeviceSelectDialog(Context context, int themeResId, List<String> list) {
        super(context, themeResId);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout7f0c01dc, null);
        setContentView(contentView);
        initViews();
        setupList(list);

    }

    private void initViews() {
        cancelView = findViewById(R.id.id7f0901ed);
        confirmView = findViewById(R.id.id7f090386);
        listView = findViewById(R.id.id7f090ab0);
        items = new ArrayList<>();
        selectedIds = new ArrayList<>();
        // Sizes the window to 78% of the screen width.
        resetDialogWindow(true);
    }




    public final void setupList(List<String> list) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        IDevListApi devListApi = ServiceLocator.getInstance().getApi(IDevListApi.class);
        List<Contact> contacts = new ArrayList<>();
        if (devListApi != null) {
            contacts.addAll(devListApi.obtainDevListForJava());
        }
        // With no devices, or no device-list service, the dialog dismisses from inside the
        // constructor and nothing below is wired.
        if (contacts.isEmpty()) {
            dismiss();
            return;
        }
        Collections.sort(contacts);
        // Passed to the adapter, where true means preloaded checks with the four-item limit and
        // false means locked preset rows; a null list and an empty list both give true.
        final boolean singleChoice = list == null || list.size() == 0;

        if (singleChoice) {
            AccountSPApi accountSPApi = ServiceLocator.getInstance().getApi(AccountSPApi.class);
            String userId = accountSPApi != null ? accountSPApi.getUserId() : "";
            // The account lookup falls back to an empty user id when no account service is found;
            // if the saved list is null the loop is skipped and no rows are added.
            List<String> multiList = MonitorSPUtils.getInstance().getMultiList(userId, String.class);
            // If no list is saved, all rows are added unchecked.
            if (multiList != null) {
                for (int i = 0; i < contacts.size(); i++) {
                    if (multiList.contains(contacts.get(i).contactId)) {
                        items.add(new DeviceItem(contacts.get(i), true, false));
                        selectedIds.add(contacts.get(i).contactId);
                    } else {
                        items.add(new DeviceItem(contacts.get(i), false, false));
                    }
                }
            }
        } else {
            // Each device whose id appears in list is added checked and disabled, so the adapter
            // treats it as a preset; the others start unchecked and enabled.
            for (int i = 0; i < contacts.size(); i++) {
                boolean inSelect = false;
                for (String id : list) {
                    if (contacts.get(i).contactId.equals(id)) {
                        inSelect = true;
                        break;
                    }
                }
                items.add(new DeviceItem(contacts.get(i), inSelect, inSelect));
            }
        }
        adapter = new ContactCheckAdapter(context, items, singleChoice);
        adapter.setSelectionListener(new ContactCheckAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(ArrayList<String> selectedIds) {
                // Confirm is dimmed to half opacity while one or no ids are selected, e.g. one id
                // gives 0.5 and two give 1.
                if (selectedIds.size() <= 1) {
                    confirmView.setAlpha((float) 0.5);
                } else {
                    confirmView.setAlpha((float) 1);
                }
                // Adopting the adapter's list keeps the confirm handler reading the live
                // selection.
                MultiMonitorDeviceSelectDialog.this.selectedIds = selectedIds;
            }
        });
        listView.setAdapter(adapter);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With one or no ids selected the click is only tracked and the dialog stays open.
                if (selectedIds.size() > 1) {
                    dismiss();
                    if (dialogListener != null) {
                        dialogListener.onConfirm(MultiMonitorDeviceSelectDialog.this.selectedIds);

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Before any click this reads the dialog's own list: in the saved-list mode it holds the
        // pre-checked ids, but in the preset mode it is still empty, so confirm starts dimmed
        // there.
        if (selectedIds.size() <= 1) {
            confirmView.setAlpha((float) 0.5);
        } else {
            confirmView.setAlpha((float) 1);
        }

    }


    @Override
    public void resetDialogWindow(boolean isToClose) {
        Logger2.info("MultiMonitorDeviceSelectDialog", "resetDialogWindow:" + isToClose);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int x = dm.widthPixels;
        int y = dm.heightPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, on a 1080 by 1920 screen, true gives a width of 842 and keeps the height,
        // while false gives 702 by 1632.
        if (isToClose) {
            p.width = (int) (x * 0.78);
        } else {
            p.width = (int) (x * 0.65);
            p.height = (int) (y * 0.85);
        }
        getWindow().setAttributes(p);
    }

    public void setDialogListener(MultiMonitorDeviceSelectDialog.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }



    public interface DialogListener {
        void onConfirm(ArrayList<String> selectedIds);

        void onCancel();
    }
}
