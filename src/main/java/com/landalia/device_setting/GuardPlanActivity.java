/*
 * Shows and edits a device's guard plan, a list of up to six timed entries, each with a mode byte,
 * an enable byte, an hour and a minute. On creation it asks DeviceCommander for the plan and waits
 * under a loading dialog. mReceiver gets the reply bytes, parseDate turns them into
 * GuardPlanScheduleInfo entries in arrays, and showView switches between the empty panel and the
 * RecyclerView. Adding or editing hands arrays to AddWhiteLightScheduleActivity and writes back
 * the list it returns, while toggles and deletes build the 49-byte set command here. After a
 * delete, flag makes the acknowledgement trigger a fresh query, so the list is rebuilt from the
 * device.
 */
package com.landalia.device_setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alarmcmd.CmdHeader;
import alarmcmd.GuardCmd;

import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.device_setting.entity.GuardPlanScheduleInfo;
import com.landalia.device_setting.whitelight.AddWhiteLightScheduleActivity;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.switch_view.SwitchView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;

import ui.loading.LoadingDialog;
import app.toast.Toaster;

import command.DeviceCommander;

/**
 * 描述 布防计划
 */
public class GuardPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the schedule editor; onActivityResult acts only when that request returns
     * with RESULTCODE (4).
     */
    public static final int REQUESTCODE = 3;

    public static final int RESULTCODE = 4;

    /**
     * Static, so every instance shares it; each onCreate replaces it from the "mContact" extra,
     * and every device call uses it.
     */
    private static Contact contact;

    /**
     * Entries shown in the list; the adapter holds this same list object, so in-place changes such
     * as sort, clear, add or enable toggles show on the next redraw.
     */
    private ArrayList<GuardPlanScheduleInfo> arrays = new ArrayList<>();

    private GuardPlanScheduleInfo info;

    public GuardPlanAdapter adapter;

    /**
     * Set to 1 once a delete has been sent; the next set-plan acknowledgement resets it to 0 and
     * queries the plan again.
     */
    private int flag = 0;

    private byte[] guardPlanData;

    private byte[] data;

    private ImageView back_btn;

    private ImageView button_add;

    private ImageView add_guard_plan;

    private RecyclerView rl_guard_plan;

    private RelativeLayout ll_guard_plan;

    private LinearLayout ll_no_guard_plan;

    private Context mContext;

    private LoadingDialog loadingDialog;

    private boolean isRegFilter = false;

    /**
     * Cap on entries: the 49-byte set command has room for six 7-byte slots starting at byte 7.
     */
    private static final int WHITELIGHTINFOMAXNUM = 6;

    @Override
    public int getActivityCode() {
        return 143;
    }

    private void initView() {
        back_btn = (ImageView) findViewById(com.prinodex.impl_main.R.id.G);
        button_add = (ImageView) findViewById(com.prinodex.impl_main.R.id.o0);
        add_guard_plan = (ImageView) findViewById(com.prinodex.impl_main.R.id.i);
        ll_guard_plan = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.Tb);
        ll_no_guard_plan = (LinearLayout) findViewById(com.prinodex.impl_main.R.id.uc);
        rl_guard_plan = (RecyclerView) findViewById(com.prinodex.impl_main.R.id.ui);
        rl_guard_plan.setLayoutManager(new LinearLayoutManager(this));
        rl_guard_plan.setHasFixedSize(true);

        back_btn.setOnClickListener(this);
        button_add.setOnClickListener(this);
        add_guard_plan.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prinodex.impl_main.R.layout.q);
        mContext = this;
        // The "mContact" extra must be present, because the query below dereferences it right
        // away.
        contact = (Contact) getIntent().getSerializableExtra("mContact");
        initView();
        regFilter();
        // The query is sent after regFilter has registered the receiver, so its reply can be
        // caught.
        DeviceCommander.getInstance().getGuardPlan(contact.getRealContactID(), contact.getPassword(), contact.getDeviceIp());
        showLoadingDialog();
        // The timeout is 10000 ms with a null callback; a reply handled in mReceiver dismisses the
        // dialog sooner.
        loadingDialog.showWithTimeout(10000L, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegFilter) {
            isRegFilter = false;
        }
        // Cancels the pending timeout and closes the dialog so nothing uses its window after the
        // activity is destroyed.
        if (loadingDialog != null) {
            loadingDialog.cancelTimeout();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Listens for the plan reply and the set-plan acknowledgement; the receiver is registered
     * through a helper that is given this activity's Lifecycle.
     */
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.RET_GUARD_PLAN");
        filter.addAction("com.prinodex.ACK_RET_SET_GUARD_PLAN");
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, filter, true, getLifecycle());
        isRegFilter = true;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Plan reply: closes the loading dialog, then rebuilds the list from the "data" byte
            // array.
            if (intent.getAction().equals("com.prinodex.RET_GUARD_PLAN")) {
                guardPlanData = intent.getByteArrayExtra("data");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                guardPlanData = intent.getByteArrayExtra("data");
                parseDate(guardPlanData);
            }
            // Set acknowledgement: closes the dialog and shows a message only for result 9998 or
            // 9995; other values, including the -1 default, show none.
            if ("com.prinodex.ACK_RET_SET_GUARD_PLAN".equals(intent.getAction())) {
                String deviceID = intent.getStringExtra("deviceId");
                int result = intent.getIntExtra("result", -1);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (result == 9998) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.X0);
                } else if (result == 9995) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.m0);
                }
                // After a delete (flag 1) the device is queried again, and that reply refreshes
                // arrays, which the delete path leaves unchanged.
                if (flag == 1) {
                    flag = 0;
                    DeviceCommander.getInstance().getGuardPlan(contact.getRealContactID(), contact.getPassword(), contact.getDeviceIp());
                }

            }
        }
    };

    /**
     * Opens the schedule editor in type 2 with the current list and contact, with no "flag" extra,
     * unlike updateGuardPlanInfo.
     */
    private void addNewGuardPlan() {
        Intent intent = new Intent(mContext, AddWhiteLightScheduleActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("arrays", arrays);
        intent.putExtra("contact", contact);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
            // When the list was empty, showView had hidden the list panel, so it is made visible
            // first.
            if (arrays.size() == 0) {
                ll_guard_plan.setVisibility(View.VISIBLE);
                ll_no_guard_plan.setVisibility(View.GONE);
                showGuardPlan();
            }
            // A nonzero "flag" extra means the editor returned a list: it replaces arrays, a new
            // adapter is attached, and the whole list is sent to the device.
            if (data.getIntExtra("flag", 0) != 0) {
                arrays = (ArrayList<GuardPlanScheduleInfo>) data.getSerializableExtra("arrays");
                Log.e("GuardPlan", "onActivityResult: " + arrays.toString());
                showGuardPlan();
                adapter.notifyDataSetChanged();
                notifyDeviceChange();
            }

        }
    }

    /**
     * Packs arrays into the set-plan command. Byte 0 is the header and byte 1 the command, and
     * entry j fills a 7-byte slot at 7 + 7j: mode at +0, enable at +4, hour at +5 and minute at
     * +6. For example, the sixth entry (j = 5) writes bytes 42, 46, 47 and 48, the last index, so
     * a seventh entry would throw ArrayIndexOutOfBoundsException. Unused slots stay zero, which
     * parseDate reads as empty.
     */
    private void notifyDeviceChange() {
        byte data_guard[] = new byte[49];
        data_guard[0] = (byte) CmdHeader.SERVER_SETTING_REQ;
        data_guard[1] = GuardCmd.REQ_SET_GUARD_PLAN;
        for (int j = 0; j < arrays.size(); j++) {
            data_guard[j * 7 + 7] = arrays.get(j).getGuardPlanMode();
            data_guard[j * 7 + 11] = arrays.get(j).getScheduleEN();
            data_guard[j * 7 + 12] = arrays.get(j).getHour();
            data_guard[j * 7 + 13] = arrays.get(j).getMin();
        }
        DeviceCommander.getInstance().setGuardPlan(contact.getRealContactID(), contact.getPassword(), data_guard, contact.getDeviceIp());
    }

    /**
     * Byte 2 of the reply selects how it is handled; replies shorter than 5 bytes are ignored.
     */
    private void parseDate(byte[] data) {
        if (data == null || data.length < 5) {
            return;
        }
        int cmd_id = data[2];
        // Type 0 is a full list: arrays is cleared, and each 7-byte slot from byte 7 with a
        // nonzero mode byte becomes an entry. The entry is read from the offsets
        // notifyDeviceChange writes, with mode at i, enable at i+4, hour at i+5 and minute at i+6.
        // A slot needs i+6 inside the array: with 13 bytes the slot at 7 is cut off and the loop
        // stops, with 14 it is read.
        if (cmd_id == (byte) 0) {
            arrays.clear();
            for (int i = 7; i < data.length; i += 7) {
                if (data[i] != 0) {
                    if (data.length <= i + 6)
                        break;
                    info = new GuardPlanScheduleInfo(data[i + 5], data[i + 6], data[i + 4], data[i]);
                    arrays.add(info);
                }

            }
            showView();
        } else if (cmd_id == (byte) 1) {
            for (int i = 7; i < data.length; i += 7) {
                if (data[i] != 0) {
                    if (data.length <= i + 6)
                        break;
                    info = new GuardPlanScheduleInfo(data[i + 5], data[i + 6], data[i + 4], data[i]);
                    arrays.add(info);
                }

                if (data[i] == 0)
                    break;

            }
            showView();
        } else if (cmd_id == (byte) 0xfe) {
            Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.R0));
        }

    }

    /**
     * Attaches a new adapter over arrays. The listener is set before setAdapter because the
     * adapter keeps it in a static field that each ViewHolder reads when it is created.
     */
    private void showGuardPlan() {
        adapter = new GuardPlanAdapter(mContext, arrays);
        adapter.setOnItemClickLinstener(new GuardPlanAdapter.GuardPlanListener() {
            @Override
            public void onEditClick(int position) {
                updateGuardPlanInfo(position);
            }

            @Override
            public void onItemClick(GuardPlanAdapter.ViewHolder holder, View v, int position) {
                // Switch state 1 is drawn for an enabled entry (see GuardPlanAdapter.showView), so
                // a tap flips the stored enable byte, redraws the row and sends the full list.
                SwitchView sw = (SwitchView) v;
                if (sw.getModeStatde() == 1) {
                    arrays.get(position).setScheduleEN((byte) 0);
                } else {
                    arrays.get(position).setScheduleEN((byte) 1);
                }
                adapter.showView(holder, arrays.get(position));
                notifyDeviceChange();
            }

            @Override
            public void onDeleteClick(View v, int position) {
                // Long-press delete asks for confirmation; only the right button acts.
                CommonDialog dialog = new CommonDialog.Builder(mContext)
                        .setTitle(getString(com.landalia.res_shared.R.string.sq))
                        .setLeftButtonText(getString(com.landalia.res_shared.R.string.yn))
                        .setRightButtonText(getString(com.landalia.res_shared.R.string.on)).create();
                dialog.setLeftButtonTextColor(getResources().getColor(com.landalia.res_shared.R.color.x1));
                dialog.setRightButtonTextColor(getResources().getColor(com.landalia.res_shared.R.color.n1));
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick() {
                        dialog.dismiss();
                        showLoadingDialog();
                        // The device gets a copy without the chosen position, and arrays stays
                        // unchanged until the re-query that flag 1 triggers on the
                        // acknowledgement.
                        ArrayList<GuardPlanScheduleInfo> array = new ArrayList<>();
                        for (int i = 0; i < arrays.size(); i++) {
                            if (i != position) {
                                array.add(arrays.get(i));
                            }
                        }
                        notifyDeviceChange(array);
                        flag = 1;
                    }
                });
                dialog.show();
            }
        });
        // Sorted in place after the adapter is built; the adapter shares this list, so rows and
        // click positions follow the sorted order. GuardPlanScheduleInfo must be Comparable for
        // this to compile.
        Collections.sort(arrays);
        rl_guard_plan.setAdapter(adapter);
    }

    /**
     * Creates the dialog once and reuses it, and show is skipped when it is already visible.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Same packing as notifyDeviceChange() but for a given list; the delete path uses it to send
     * the plan with one entry removed.
     */
    private void notifyDeviceChange(ArrayList<GuardPlanScheduleInfo> array) {

        byte data_guard[] = new byte[49];
        data_guard[0] = (byte) CmdHeader.SERVER_SETTING_REQ;
        data_guard[1] = GuardCmd.REQ_SET_GUARD_PLAN;
        for (int j = 0; j < array.size(); j++) {
            data_guard[j * 7 + 7] = array.get(j).getGuardPlanMode();
            data_guard[j * 7 + 11] = array.get(j).getScheduleEN();
            data_guard[j * 7 + 12] = array.get(j).getHour();
            data_guard[j * 7 + 13] = array.get(j).getMin();

        }
        DeviceCommander.getInstance().setGuardPlan(contact.getRealContactID(), contact.getPassword(), data_guard, contact.getDeviceIp());
    }

    /**
     * Shows the empty-state panel when there are no entries, otherwise the list with a fresh
     * adapter.
     */
    private void showView() {
        if (arrays.size() == 0) {
            ll_guard_plan.setVisibility(View.GONE);
            ll_no_guard_plan.setVisibility(View.VISIBLE);
            return;
        }
        ll_guard_plan.setVisibility(View.VISIBLE);
        ll_no_guard_plan.setVisibility(View.GONE);
        showGuardPlan();
    }

    /**
     * The parameter is the tapped list position, sent to the editor as the "flag" extra along with
     * the full list.
     */
    private void updateGuardPlanInfo(int flag) {
        Intent intent = new Intent(mContext, AddWhiteLightScheduleActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("flag", flag);
        intent.putExtra("arrays", arrays);
        intent.putExtra("contact", contact);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both add buttons open the editor unless six entries already exist, in which case a
        // message is shown instead; the click is tracked on every path, including the early
        // return.
        if (v.getId() == com.prinodex.impl_main.R.id.o0 || v.getId() == com.prinodex.impl_main.R.id.i) {
            if (arrays != null && arrays.size() >= WHITELIGHTINFOMAXNUM) {
                Toaster.showShortText(getString(com.landalia.res_shared.R.string.wq));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            addNewGuardPlan();
        } else if (v.getId() == com.prinodex.impl_main.R.id.G) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
