/*
 * Edits up to six timed schedules for a device light, held as a 48-byte buffer of 8-byte records.
 * onCreate takes the contact and the device's current buffer from the Intent. showView then picks
 * either an empty-state prompt or the list, and showWhiteLightSetting parses the records into
 * WhiteLightScheduleInfo objects shown through a WhiteLightAdapter. Toggling, deleting, or coming
 * back from AddWhiteLightScheduleActivity changes arrays, and notifyDeviceChange re-encodes each
 * change and sends it through DeviceCommander. The last buffer sent is kept in newData and
 * returned to the caller as "updateData" when the screen is left.
 */
package com.landalia.device_setting.whitelight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.Toaster;
import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.device_setting.WhiteLightAdapter;
import com.landalia.device_setting.entity.WhiteLightScheduleInfo;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.switch_view.SwitchView;
import com.prinodex.impl_main.R;

import java.util.ArrayList;
import java.util.Collections;

import logging.Logger2;

import command.DeviceCommander;

public class WhiteLightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Schedules shown in the list, in the order they are encoded. It stays null until the buffer
     * reports a schedule or an edit screen returns a list.
     */
    private ArrayList<WhiteLightScheduleInfo> arrays;

    private ImageView _btn_back, _btn_add, img_add_whitelight_setting;

    /**
     * REQUESTCODE tags both launches of AddWhiteLightScheduleActivity, and only a reply carrying
     * RESULTCODE is treated as a changed list.
     */
    public static final int REQUESTCODE = 1;
    public static final int RESULTCODE = 2;

    private static final int INIT = 0;
    private static final int RESET = 1;
    private int flag = INIT;
    private LinearLayout ll_add_new_whitelight, ll_show_white_light;

    private Context mContext;
    private static Contact contact;

    /**
     * data is the buffer the screen currently describes: first the one from the Intent, later the
     * one rebuilt by notifyDeviceChange. newData follows the last one and is what onBack returns.
     */
    private byte[] data, newData;
    private static final String TAG = "WhiteLightActivity";
    /**
     * Slot count in the buffer and the cap enforced by the add button; six slots of 8 bytes make
     * the 48 bytes built in notifyDeviceChange.
     */
    private static final int WHITELIGHTINFOMAXNUM = 6;
    private RecyclerView rl_whitelight;
    public WhiteLightAdapter adapter;

    @Override
    public int getActivityCode() {
        return 109;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_light_setting);
        mContext = this;
        contact = (Contact) getIntent().getSerializableExtra("mContact");
        // When its first presence byte is 1, showWhiteLightSetting reads up to byte 47, so the
        // caller must supply all six slots.
        data = getIntent().getByteArrayExtra("data");
        // Until something is sent, leaving the screen returns this buffer unchanged.
        newData = data;
        initView();

    }

    private void initView() {
        _btn_back = (ImageView) findViewById(R.id.btn_back);
        _btn_add = (ImageView) findViewById(R.id.btn_add);
        img_add_whitelight_setting = (ImageView) findViewById(R.id.img_add_whitelight_setting);
        ll_add_new_whitelight = (LinearLayout) findViewById(R.id.ll_add_new_whitelight);
        ll_show_white_light = (LinearLayout) findViewById(R.id.ll_show_white_light);
        rl_whitelight = (RecyclerView) findViewById(R.id.rl_whitelight);
        rl_whitelight.setLayoutManager(new LinearLayoutManager(this));
        rl_whitelight.setHasFixedSize(true);
        showView();

        _btn_back.setOnClickListener(this);
        _btn_add.setOnClickListener(this);
        img_add_whitelight_setting.setOnClickListener(this);

    }

    private void showView() {
        Logger2.info(TAG, "showView");
        // Byte 2 is the first record's presence byte. A value of 1 means the list is parsed;
        // anything else, including the 2 written for an empty list, shows the add prompt.
        byte indexVal = data[2];
        if (indexVal == 1) {
            showWhiteLightSetting(INIT);
        } else {
            ll_add_new_whitelight.setVisibility(View.VISIBLE);
            ll_show_white_light.setVisibility(View.GONE);
        }
    }

    /**
     * With INIT the list is rebuilt from data. With RESET the current arrays, already replaced by
     * an edit result, is kept and only the adapter is recreated.
     */
    private void showWhiteLightSetting(int flag) {
        ll_show_white_light.setVisibility(View.VISIBLE);
        ll_add_new_whitelight.setVisibility(View.GONE);
        //if flag == 0
        //case current setting didn't update
        //update the arrays initially
        if (flag == INIT) {
            arrays = new ArrayList<WhiteLightScheduleInfo>();

            for (int i = 0; i < WHITELIGHTINFOMAXNUM; i++) {
                // Slot i starts at i*8 and is kept when its presence byte is non-zero. For
                // example, slot 2 uses byte 18 for presence and bytes 19 to 23 for its fields, the
                // positions notifyDeviceChange fills from hour, minute, scheduleON, scheduleON_EN
                // and index.
                if (data[2 + i * 8] != 0) {

                    arrays.add(new WhiteLightScheduleInfo(data[3 + i * 8], data[4 + i * 8], data[5 + i * 8], data[6 + i * 8], data[7 + i * 8]));
                }
            }


        }
        adapter = new WhiteLightAdapter(mContext, arrays);
        adapter.setOnItemClickLinstener(new WhiteLightAdapter.WhiteLightItemListener() {
            @Override
            public void onSwitchClick(WhiteLightAdapter.ViewHolder holder, View view, int position) {
                // The stored enable value is the opposite of what the switch reports: state 1
                // stores 0 and any other state stores 1. The row is then redrawn and the whole
                // list is resent.
                if (((SwitchView) view).getModeStatde() == 1) {
                    arrays.get(position).setScheduleON_EN((byte) 0);
                } else {
                    arrays.get(position).setScheduleON_EN((byte) 1);
                }

                adapter.showView(holder, arrays.get(position));
                notifyDeviceChange();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                CommonDialog dialog = new CommonDialog.Builder(mContext).setCompactTitle(true).setMessage(getString(com.landalia.res_shared.R.string.confirm_delete)).setLeftButtonText(getString(com.landalia.res_shared.R.string.cancel)).setRightButtonText(getString(com.landalia.res_shared.R.string.delete)).create();
                dialog.setLeftButtonTextColor(getResources().getColor(com.landalia.res_shared.R.color.dialog_cancel_text));
                dialog.setRightButtonTextColor(getResources().getColor(com.landalia.res_shared.R.color.dialog_confirm_text));
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick() {
                        dialog.dismiss();
                        // position is the adapter index at long-click time, which matches arrays
                        // because the list is sorted before it is attached.
                        arrays.remove(position);
                        adapter.notifyDataSetChanged();
                        // Removing the last schedule switches back to the empty-state prompt, and
                        // the resend then writes the empty marker.
                        if (arrays.size() == 0) {
                            ll_add_new_whitelight.setVisibility(View.VISIBLE);
                            ll_show_white_light.setVisibility(View.GONE);
                        }
                        notifyDeviceChange();
                        WhiteLightActivity.this.flag = 1;
                    }
                });
                dialog.show();
            }

            @Override
            public void onItemClick(int position) {
                Logger2.info(TAG, "onItemClick");
                updateWhiteLightInfo(position);
            }
        });
        // Sorted in place by WhiteLightScheduleInfo's natural ordering before the adapter is
        // attached. Click positions and the order of records sent to the device therefore both
        // follow the sorted list.
        Collections.sort(arrays);
        rl_whitelight.setAdapter(adapter);

    }

    private void updateWhiteLightInfo(int position) {
        Logger2.info(TAG, "arrays==null" + (arrays == null));
        Intent intent = new Intent(mContext, AddWhiteLightScheduleActivity.class);
        // The edit screen gets the tapped index under "flag"; addNewSetting leaves this extra out.
        intent.putExtra("flag", position);
        intent.putExtra("arrays", arrays);
        startActivityForResult(intent, REQUESTCODE);
    }

    public ArrayList<WhiteLightScheduleInfo> getArrays() {
        return arrays;
    }

    public void notifyDeviceChange() {
        // A fresh zeroed buffer, so slots past the list's size stay zero and read as empty when
        // parsed again.
        data = new byte[48];
        if (arrays != null) {
            // An empty list is encoded as a single header with presence byte 2. By contrast, three
            // schedules fill bytes 0 to 23, with presence byte 1 at positions 2, 10 and 18.
            if (arrays.size() == 0) {
                data[0] = (byte) 0xf9;
                data[1] = (byte) 0x0;
                data[2] = (byte) 0x2;
            } else {
                // Records are written in list order, so each schedule's slot equals its current
                // position; the 48 bytes hold at most six records.
                for (int i = 0; i < arrays.size(); i++) {
                    data[i * 8] = (byte) 0xf9;
                    data[1 + i * 8] = (byte) 0x0;
                    data[2 + i * 8] = (byte) 0x1;
                    data[3 + i * 8] = arrays.get(i).getHour();
                    data[4 + i * 8] = arrays.get(i).getMin();
                    data[5 + i * 8] = arrays.get(i).getScheduleON();
                    data[6 + i * 8] = arrays.get(i).getScheduleON_EN();
                    data[7 + i * 8] = arrays.get(i).getIndex();
                }
            }
        }
        // Kept so that onBack reports exactly what was last sent.
        newData = data;
        // contact is read here, so onCreate must have set it from the Intent before any change is
        // pushed.
        DeviceCommander.getInstance().setWhiteLightScheduleInfo(contact.getRealContactID(),
                contact.contactPassword, data, contact.getDeviceIp());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUESTCODE) && (resultCode == RESULTCODE)) {
            // The edit screen's list replaces arrays outright. RESET below keeps it instead of
            // reparsing data, which would still hold the old buffer.
            this.arrays = (ArrayList<WhiteLightScheduleInfo>) data.getSerializableExtra("arrays");

            showWhiteLightSetting(RESET);
            adapter.notifyDataSetChanged();
            // Sends the edited list and refreshes data and newData.
            notifyDeviceChange();
            flag = 1;
        }
    }

    @Override
    public void onBackPressed() {
        // onBack sets the result before the superclass finishes the activity, so the caller
        // receives "updateData".
        onBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_add_whitelight_setting) {

            addNewSetting();

        } else if (id == R.id.btn_add) {
            // Only the header button enforces the six-schedule cap; the empty-state button
            // img_add_whitelight_setting goes straight to addNewSetting.
            if (arrays != null && arrays.size() >= WHITELIGHTINFOMAXNUM) {

                Toaster.showShortText(getString(com.landalia.res_shared.R.string.schedule_limit_reached));

            } else {
                addNewSetting();

            }
        } else if (id == R.id.btn_back) {
            onBack();
            finish();
        }
    }

    private void addNewSetting() {
        Intent intent = new Intent(mContext, AddWhiteLightScheduleActivity.class);
        intent.putExtra("arrays", arrays);
        startActivityForResult(intent, REQUESTCODE);
    }

    private void onBack() {
        Intent intent = new Intent();
        // Always RESULT_OK, even when nothing changed, in which case the buffer is the one
        // received in onCreate.
        intent.putExtra("updateData", newData);
        setResult(RESULT_OK, intent);
    }
}
