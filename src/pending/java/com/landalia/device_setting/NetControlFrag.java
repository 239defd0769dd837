/*
 * Shows and changes a device's network settings: its net type (0 or 1, where 1 sets isWifiState
 * and always brings a Wi‑Fi list), the Wi‑Fi it joins, and a switch into AP mode. onCreateView
 * reads the Contact argument, binds the views, registers one broadcast receiver and asks
 * DeviceCommander for the net type. Every device reply then arrives as a broadcast, and the
 * receiver switches on its action to update radios, lists and dialogs. Radio taps go through a
 * confirm dialog, then a timed loading dialog, before setNetType is sent; the RET_SET_NET_TYPE
 * reply either commits last_modify_net_type into last_net_type or restores the radios to
 * last_net_type. A WeakMessageHandler drives a delayed retry of the Wi‑Fi list fetch and the
 * auto-dismiss of the loading dialog shown after a Wi‑Fi change.
 */
package com.landalia.device_setting;

import com.landalia.res_shared.R;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.apdevice.ApDevice;
import com.landalia.device_setting.view.ProgressSmallView;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_saas.utils.ApUtils2;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.remeasure_list_view.ReMeasureListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

import apdb.ApDeviceDao;
import app.app.AppBuildInfo;
import command.DeviceCommander;
import keyboard.KeyboardUtils;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import app.timer.WeakMessageHandler;
import app.playback.ConfirmInputPanel;
import app.playback.ListItem;
import ui.loading.LoadingDialog;
import dialog.CommDialog;
import app.playback.NetControlAdapter;
import network.NetworkUtils;
import app.toast.Toaster;

/**
 * Serves as the click listener for both radios and the AP row, and as the callback of its own
 * WeakMessageHandler, so delayed messages land in handleMsg.
 */
public class NetControlFrag extends BaseFragment implements View.OnClickListener,
        WeakMessageHandler.MessageCallback2 {

    private final static String TAG = "NetControlFrag";
    /**
     * The hosting activity, captured in onCreateView; the RET_SET_AP_MODE branch casts it to
     * MainControlActivity, so that reply needs the fragment to be hosted there.
     */
    private Context mContext;

    /**
     * Set true when the device is on net type 1 and false for type 0; freshApView considers the AP
     * row only while this is true.
     */
    private boolean isWifiState;
    /**
     * Filled from RET_AP_MODESURPPORT; while it is null, freshApView stays on its hiding branch
     * regardless of apSupportResult.
     */
    private String apSupportId;
    private int apSupportResult;

    /**
     * 切换网络类型时的进度条动画
     */
    ProgressSmallView progressBar_net_type;
    /**
     * 获取Wife列表时的进度条动画
     */
    ProgressSmallView progressBar_list_wifi;
    /**
     * 网络类型组的View
     */
    RelativeLayout net_type_bar;
    /**
     * 列表的导航栏View
     */
    RelativeLayout list_wifi_bar;
    /**
     * 加载好网络类型后显示，否则反之
     */
    LinearLayout net_type_radio;
    /**
     * 列表上方的横线
     */
    private View line1;
    /**
     * 列表下方的横线
     */
    private View line2;
    /**
     * Wifi列表
     */
    ReMeasureListView list;
    /**
     * 输入Wifi密码的对话框
     */
    ConfirmInputPanel dialog_input;
    /**
     * Real contact id of the device, used as the target of the DeviceCommander calls and to match
     * replies that carry an id.
     */
    String idOrIp;
    private Contact contact;
    /**
     * Values of the pending Wi‑Fi change, recorded in showModfyWifi's confirm handler just before
     * setWifi is sent.
     */
    int last_modify_wifi_type;
    String last_modify_wifi_name, last_modify_wifi_password;
    /**
     * Net type sent by confirmNetType; RET_SET_NET_TYPE copies it into last_net_type only when the
     * result is 0.
     */
    int last_modify_net_type;

    /**
     * 切换网络类型时的加载弹窗
     */
    LoadingDialog dialog_loading;
    /**
     * Container that the Wi‑Fi input panel attaches to and that keyboard hiding is done against.
     */
    RelativeLayout dialog_input_mask;
    RadioButton radio_one;
    RadioButton radio_two;
    /**
     * 信息确认弹窗
     */
    CommonDialog dialog;
    /**
     * Kept so showWirdFailDialog can skip building a second dialog while this one is still
     * showing.
     */
    private CommDialog wirdFaildialog;
    /**
     * Translucent dialog shown after a Wi‑Fi change is sent; rebuilt on each send and closed by
     * MSG_DISMISS_DIALOG or onPause.
     */
    private AlertDialog loadingDialog;
    /**
     * Message codes for the handler: handleMsg switches on them, and onPause clears every pending
     * one.
     */
    private static final int MSG_DISMISS_DIALOG = 16;
    private static final int MSG_RETRY_WIFI = 17;
    /** 返回该ID时需重新获取WiFi列表 */
    private static final int ID_RETRY_WIFI = 0xffff;
    /**
     * Built with this fragment as its second argument; updateItems receives the device's current
     * id together with the list.
     */
    NetControlAdapter mAdapter;
    //AP模式提示语
    TextView tv_ap_modeChange;
    /**
     * Row whose tag holds apSupportResult after freshApView; onClick passes that tag to
     * dealApStateChange.
     */
    RelativeLayout rl_ap_statechange;
    private boolean isRegFilter = false;

    /**
     * Net type last confirmed by the device: -1 until RET_GET_NET_TYPE or a successful
     * RET_SET_NET_TYPE, then 0 or 1. It is the state the radios fall back to after a failed or
     * cancelled switch, and any value but 0 lets an ID_RETRY_WIFI reply schedule a retry.
     */
    private int last_net_type = -1;

    /**
     * Reused for each RET_GET_WIFI reply: cleared, refilled from the intent arrays, then handed to
     * the adapter.
     */
    private ArrayList<ListItem> wifiList = new ArrayList<>();

    /**
     * Posts delayed messages back to handleMsg; onPause removes all pending ones.
     */
    private WeakMessageHandler handler = new WeakMessageHandler(this);

    /**
     * Single entry point for device replies, registered in regFilter. The -1 defaults on
     * getIntExtra stand for a missing extra, which falls into each branch's failure or no-op path.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            Logger2.info(TAG, "onReceive intent:" + intent.getAction());
            String action = intent.getAction();
            // Switching on a String throws for a null action; the filter only matches the actions
            // listed in regFilter, so each delivered intent has one.
            switch (action) {
                // Final outcome of setNetType. The loading dialog's timeout is cancelled first so
                // its fallback cannot run after this reply. Result 0 commits last_modify_net_type;
                // any other result puts the radios back on last_net_type.
                case "com.prinodex.RET_SET_NET_TYPE":
                    int result = intent.getIntExtra("result", -1);
                    Logger2.info(TAG, "RET_SET_NET_TYPE result:" + result
                            + "," + last_net_type);
                    if (dialog_loading != null) {
                        dialog_loading.cancelTimeout();
                        dialog_loading.dismiss();
                    }
                    // Example: last_net_type 0, user confirms type 1, reply result 0:
                    // last_net_type becomes 1, radio_two is checked and locked, isWifiState turns
                    // true and a Wi‑Fi list fetch starts.
                    if (result == 0) {
                        last_net_type = last_modify_net_type;
                        if (last_modify_net_type == 1) {
                            showProgressWiFiList();
                            DeviceCommander.getInstance().getWifiList(
                                    idOrIp, contact.contactPassword,
                                    contact.getDeviceIp());
                            // The checked radio is made non-clickable so tapping it cannot start a
                            // switch to the type already in place; the other one stays clickable.
                            radio_two.setChecked(true);
                            radio_two.setClickable(false);
                            radio_one.setClickable(true);
                            isWifiState = true;
                        } else {
                            hideWiFiList();
                            Logger2.info(TAG, "radio_one checked 2");
                            radio_one.setChecked(true);
                            radio_one.setClickable(false);
                            radio_two.setClickable(true);
                            isWifiState = false;
                        }
                        Toaster.showShortResAlt(R.string.y7);
                    } else {
                        // not succeed, set origin
                        if (last_net_type == 1) {
                            showProgressWiFiList();
                            radio_two.setChecked(true);
                            radio_two.setClickable(false);
                            radio_one.setClickable(true);
                            isWifiState = true;
                        } else {// last_net_type == 0
                            // Any value other than 1, including -1 when the type was never read,
                            // lands here and restores type 0 on the radios.
                            hideWiFiList();
                            Logger2.info(TAG, "radio_one checked 3");
                            radio_one.setChecked(true);
                            radio_one.setClickable(false);
                            radio_two.setClickable(true);
                            isWifiState = false;
                        }
                        Toaster.showShortResAlt(R.string.R0);
                    }
                    // Runs after isWifiState is updated, since freshApView reads that flag; the
                    // radios are then shown and re-enabled whatever the result.
                    freshApView();
                    showNetType();
                    setRadioEnable(true);

                    break;
                // Net type read by initData or after a 9997 ACK. A type other than 0 or 1 leaves
                // the radios untouched but still reveals and enables them.
                case "com.prinodex.RET_GET_NET_TYPE":
                    int type = intent.getIntExtra("type", -1);
                    Logger2.info(TAG, "RET_GET_NET_TYPE type:" + type);
                    if (type == 0) {
                        last_net_type = 0;
                        Logger2.info(TAG, "radio_one checked 1");
                        radio_one.setChecked(true);
                        radio_one.setClickable(false);
                        radio_two.setClickable(true);
                        // For type 0 the list is still fetched unless the contact's contactType is
                        // 2, in which case the list area is hidden.
                        if (contact.contactType != 2) {
                            showProgressWiFiList();
                            DeviceCommander.getInstance().getWifiList(
                                    idOrIp, contact.contactPassword,
                                    contact.getDeviceIp());
                        } else {
                            hideWiFiList();
                        }
                        isWifiState = false;
                    } else if (type == 1) {
                        last_net_type = 1;
                        Logger2.info(TAG, "RET_GET_NET_TYPE type:" + last_net_type);
                        radio_two.setChecked(true);
                        radio_two.setClickable(false);
                        radio_one.setClickable(true);
                        showProgressWiFiList();
                        DeviceCommander.getInstance().getWifiList(
                                idOrIp, contact.contactPassword,
                                contact.getDeviceIp());
                        isWifiState = true;
                    }
                    freshApView();
                    showNetType();
                    setRadioEnable(true);
                    break;
                // Outcome of setWifi. On 0 the list is requested again so the current network
                // shows; 20 and any other failure only show a toast, each with its own message.
                case "com.prinodex.RET_SET_WIFI":
                    int resultSet = intent.getIntExtra("result", -1);
                    if (resultSet == 0) {
                        DeviceCommander.getInstance().getWifiList(
                                idOrIp, contact.contactPassword,
                                contact.getDeviceIp());
                    } else {
                        if (resultSet == 20) {
                            Toaster.showShortResAlt(R.string.j5);
                        } else {
                            Toaster.showShortResAlt(R.string.R0);
                        }

                    }
                    break;
                // Wi‑Fi list reply. iCurrentId equal to ID_RETRY_WIFI while last_net_type is not 0
                // means the list must be asked for again, so a retry is queued 2000 ms out and the
                // shown list is left as it is.
                case "com.prinodex.RET_GET_WIFI":
                    int iCurrentId = intent.getIntExtra("iCurrentId", -1);
                    Logger2.info(TAG, "RET_GET_WIFI\uff1a" + iCurrentId + ", last_net_type:" + last_net_type);
                    if (iCurrentId == ID_RETRY_WIFI && last_net_type != 0) {
                        // 2秒后重新获取WiFi列表
                        handler.sendEmptyMessageDelayed(MSG_RETRY_WIFI, 2000);
                        return;
                    }
                    // A real reply cancels any queued retry so a stale MSG_RETRY_WIFI does not
                    // send a duplicate request.
                    handler.removeMessages(MSG_RETRY_WIFI);
                    // Entries are read by index up to iCount; an index past the end of a shorter
                    // array is caught and that entry is skipped.
                    int iCount = intent.getIntExtra("iCount", 0);
                    int[] iType = intent.getIntArrayExtra("iType");
                    int[] iStrength = intent.getIntArrayExtra("iStrength");
                    String[] names = intent.getStringArrayExtra("names");
                    wifiList.clear();
                    for (int i = 0; i < iCount; i++) {
                        try {
                            ListItem c = new ListItem(iType[i], iStrength[i],
                                    names[i]);
                            // Entries with empty names are dropped, but each kept item's value is
                            // its index in the reply arrays, not its position in wifiList.
                            // Example: names {"", "A"} gives one item titled A with value 1.
                            if (TextUtils.isEmpty(c.getTitle()))
                                continue;
                            c.setValue(i);
                            wifiList.add(c);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    // iCurrentId goes both to the adapter and to setSelection, so the list is
                    // scrolled to that position.
                    mAdapter.updateItems(iCurrentId, wifiList);
                    showWiFiList();
                    list.setSelection(iCurrentId);

                    break;
                // AP mode was set: an ApDevice keyed by the current account and "GW_AP_" plus the
                // contact id is stored with mark 0, inserted if none exists or updated otherwise,
                // and the host activity is finished.
                case "com.prinodex.RET_SET_AP_MODE":
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // 标记设备网络类型
                    String apDeviceId = "GW_AP_" + contact.contactId;

                    // Stays empty when no AccountSPApi is registered, so the record is then keyed
                    // by an empty account.
                    String cacheAccount = "";
                    AccountSPApi accountSPApi = ServiceLocator.getInstance().getApi(AccountSPApi.class);
                    if (accountSPApi != null)
                        cacheAccount = accountSPApi.getUserId();

                    ApDevice apDevice = ApDeviceDao.findDevice(mContext,
                            cacheAccount, apDeviceId);
                    if (apDevice == null) {
                        apDevice = new ApDevice(cacheAccount,
                                contact.contactId, apDeviceId,
                                0);
                        ApDeviceDao.saveDevice(mContext, apDevice);
                    } else {
                        apDevice.setApMark(0);
                        ApDeviceDao.modifyDevice(mContext, apDevice);
                    }
                    ((MainControlActivity) mContext).finish();

                    break;
                // Password check for these ACKs: 9999 is forwarded as a CONTROL_SETTING_PWD_ERROR
                // broadcast; any other result is ignored.
                case "com.prinodex.ACK_RET_GET_NPC_SETTINGS":
                case "com.prinodex.ACK_GET_SET_WIFI":
                    int ret = intent.getIntExtra("result", -1);
                    if (ret == 9999) {
                        Intent intentPwd = new Intent();
                        intentPwd
                                .setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                        mContext.sendBroadcast(intentPwd);
                    }

                    break;
                // ACK for setNetType. 9999 forwards the password error; 9997 drops the loading
                // dialog, re-reads the net type from the device behind the spinner and re-enables
                // the radios.
                case "com.prinodex.ACK_RET_SET_NET_TYPE":
                    result = intent.getIntExtra("result", -1);
                    if (result == 9999) {
                        Intent intentPwd = new Intent();
                        intentPwd
                                .setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                        mContext.sendBroadcast(intentPwd);
                    } else if (result == 9997) {
                        if (dialog_loading != null)
                            dialog_loading.dismiss();

                        hideWiFiList();
                        showProgress_net_type();
                        DeviceCommander.getInstance().getNetType(
                                idOrIp, contact.contactPassword,
                                contact.getDeviceIp());
                        setRadioEnable(true);
                    }
                    break;
                // Same handling as the net-type ACK, except the radios are not re-enabled here;
                // the RET_GET_NET_TYPE reply re-enables them when it arrives.
                case "com.prinodex.ACK_RET_SET_WIFI":
                    result = intent.getIntExtra("result", -1);
                    if (result == 9999) {
                        Intent intentPwd = new Intent();
                        intentPwd
                                .setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                        mContext.sendBroadcast(intentPwd);
                    } else if (result == 9997) {
                        if (dialog_loading != null)
                            dialog_loading.dismiss();
                        hideWiFiList();
                        showProgress_net_type();
                        DeviceCommander.getInstance().getNetType(
                                idOrIp, contact.contactPassword,
                                contact.getDeviceIp());
                    }

                    break;
                // Lets a broadcast close the Wi‑Fi input panel together with the keyboard.
                case "com.prinodex.CLOSE_INPUT_DIALOG":
                    if (dialog_input != null) {
                        KeyboardUtils.hideKeyboard(AppBuildInfo.application, dialog_input_mask);
                        dialog_input.hidePanel(dialog_input_mask);
                    }
                    break;
                // Caches the AP-support reply; the view is refreshed only when both an id and a
                // contact are present.
                case "com.prinodex.RET_AP_MODESURPPORT":
                    apSupportResult = intent.getIntExtra("result", -1);
                    apSupportId = intent.getStringExtra("id");
                    if (apSupportId != null && contact != null) {
                        freshApView();
                    }
                    break;
                // dealApWifiSetting ignores replies whose contactId differs from this device.
                case "com.prinodex.RET_GET_AP_IS_WIFI_SETTING":
                    String contactId = intent.getStringExtra("contactId");
                    int option = intent.getIntExtra("option", -1);
                    int isSetting = intent.getIntExtra("isSetting", -1);
                    dealApWifiSetting(option, isSetting, contactId);
                    break;
                // Result 9998 for this contact repeats the getApIsWifiSetting request; a reply
                // with another or null contact id fails the equals check and is ignored.
                case "com.prinodex.ACK_RET_GET_AP_IS_WIFI_SETTING":
                    int networkResult = intent.getIntExtra("result", -1);//9998
                    String Id = intent.getStringExtra("contactId");
                    if (contact.getRealContactID().equals(Id) && (networkResult == 9998)) {
                        DeviceCommander.getInstance().getApIsWifiSetting(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
                    }
                    break;

                case "com.prinodex.RADAR_SET_WIFI_SUCCESS":
                    getActivity().finish();
                    break;
            }
        }
    };

    /**
     * 初始化
     */
    public void initData() {
        regFilter();
        showProgress_net_type();
        DeviceCommander.getInstance().getNetType(idOrIp, contact.contactPassword, contact.getDeviceIp());
    }

    /**
     * False when no input panel has been built yet.
     */
    public boolean IsInputDialogShowing() {
        if (dialog_input != null) {
            return dialog_input.isShowing();
        }
        return false;
    }

    /**
     * 更改网络类别
     *
     * @param type
     */
    public void changeNetType(final int type) {
        // A tap on a RadioButton checks it before onClick runs. The left button therefore puts the
        // check back on the radio for last_net_type. While that is -1, the left button only closes the dialog.
        final CommDialog confirmDialog = new CommDialog(mContext);
        confirmDialog.setTitle(mContext.getResources().getString(R.string.f5));
        confirmDialog.setMessage(mContext.getResources().getString(R.string.p));
        confirmDialog.setLeftButtonText(mContext.getResources().getString(R.string.xd));
        confirmDialog.setRightButtonText(mContext.getResources().getString(R.string.Dd));
        // A one-element array holds the left action so the switch can replace it while the
        // anonymous listener reads the same final reference.
        final Runnable[] onLeft = {confirmDialog::dismiss};
        switch (last_net_type) {
            case 0:
                onLeft[0] = () -> {
                    Logger2.info(TAG, "radio_one checked 4");
                    radio_one.setChecked(true);
                    radio_one.setClickable(false);
                    radio_two.setClickable(true);
                    confirmDialog.dismiss();
                };
                break;
            case 1:
                onLeft[0] = () -> {
                    radio_two.setChecked(true);
                    radio_two.setClickable(false);
                    radio_one.setClickable(true);
                    confirmDialog.dismiss();
                };
                break;
        }

        confirmDialog.setOnDialogClickListener(new CommDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                onLeft[0].run();
            }

            @Override
            public void onRightClick() {
                // The right button dismisses first and then starts the switch; the dialog is made
                // non-cancelable so one of the two buttons must be used.
                confirmDialog.dismiss();
                confirmNetType(type);
            }
        });
        confirmDialog.show();
        confirmDialog.setCancelable(false);
    }

    /**
     * Shows a loading dialog with a 12000 ms timeout, sends setNetType on a new thread and
     * disables both radios until a reply or the timeout re-enables them. If no RET_SET_NET_TYPE
     * cancels the timeout in time, the callback runs: for type 0 it checks radio_two and shows the
     * failure dialog, for any other type it checks radio_one and shows a toast.
     */
    private void confirmNetType(final int type) {
            dialog_loading = new LoadingDialog(mContext);
            dialog_loading.setMessage(mContext.getResources().getString(R.string.km));

            dialog_loading.showWithTimeout(12 * 1000, () -> {
                setRadioEnable(true);
                if (type == 0) {
                    radio_one.setChecked(false);
                    radio_two.setChecked(true);
                    showWirdFailDialog();
                } else {
                    radio_one.setChecked(true);
                    radio_two.setChecked(false);
                    Toaster.showShortResAlt(R.string.R0);
                }
            });

            new Thread(() -> {
                // Written before the command is sent, so the RET_SET_NET_TYPE reply finds the
                // requested type here.
                last_modify_net_type = type;
                DeviceCommander.getInstance().setNetType(idOrIp, contact.contactPassword, type,contact.getDeviceIp());

            }).start();
            setRadioEnable(false);
    }

    public void setRadioEnable(boolean enable) {
        if (enable) {
            radio_one.setEnabled(true);
            radio_two.setEnabled(true);
        } else {
            radio_one.setEnabled(false);
            radio_two.setEnabled(false);
        }
    }

    /**
     * The list helpers toggle the list header, the list and the lower line together; the list
     * spinner sits in the header.
     */
    public void hideWiFiList() {
        list_wifi_bar.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
    }

    public void showWiFiList() {
        list_wifi_bar.setVisibility(View.VISIBLE);
        progressBar_list_wifi.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
    }

    /**
     * The header stays visible with its spinner while the list waits for RET_GET_WIFI.
     */
    public void showProgressWiFiList() {
        list_wifi_bar.setVisibility(View.VISIBLE);
        progressBar_list_wifi.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);

    }

    /**
     * Hides the radios and the upper line behind the spinner until a net-type reply calls
     * showNetType.
     */
    public void showProgress_net_type() {
        progressBar_net_type.setVisibility(View.VISIBLE);
        net_type_radio.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
    }

    public void showNetType() {
        progressBar_net_type.setVisibility(View.GONE);
        net_type_radio.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // R.id.ph and R.id.qh are radio_one and radio_two as bound in initComponent, so they map
        // to types 0 and 1; the AP row passes its tag, which is null until freshApView sets it.
        int id = v.getId();
        if (id == R.id.ph) {
            changeNetType(0);
        } else if (id == R.id.qh) {
            changeNetType(1);
        } else if (id == R.id.di) {
            Integer state = (Integer) v.getTag();
            dealApStateChange(state);
        }
        // The tracking call runs after the click is handled, for every view routed here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a new dialog on each call with the window alpha at 0.6; the field is replaced, so
     * showDialog and dismissDialog act only on the newest one.
     */
    private void initLoadingDialog(Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.a);
        String msg = this.getResources().getString(R.string.s1);
        builder.setMessage(msg);
        loadingDialog = builder.create();
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.6F;
        window.setAttributes(attributes);
    }

    /**
     * Binds the views; the adapter receives this fragment, and the two radios plus the AP row
     * route their clicks to onClick.
     */
    public void initComponent(View view) {
        dialog_input_mask = view.findViewById(R.id.Z4);
        net_type_bar = view.findViewById(R.id.Yd);
        list_wifi_bar = view.findViewById(R.id.ib);
        rl_ap_statechange = view.findViewById(R.id.di);
        net_type_radio = view.findViewById(R.id.Zd);
        tv_ap_modeChange = view.findViewById(R.id.Oo);

        progressBar_net_type = view.findViewById(R.id.Jg);
        progressBar_list_wifi = view.findViewById(R.id.Ig);

        line1 = view.findViewById(R.id.Va);
        line2 = view.findViewById(R.id.Wa);

        list = view.findViewById(R.id.hb);
        mAdapter = new NetControlAdapter(mContext, this);
        list.setAdapter(mAdapter);

        radio_one = view.findViewById(R.id.ph);
        radio_two = view.findViewById(R.id.qh);
        radio_one.setOnClickListener(this);
        radio_two.setOnClickListener(this);

        rl_ap_statechange.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // mContext and contact are set before initComponent, which builds the adapter with
        // mContext, and before initData, which reads contact; the arguments must carry a Contact
        // under the key "contact".
        mContext = getActivity();
        contact = (Contact) getArguments().getSerializable("contact");
        idOrIp = contact.getRealContactID();

        View view = inflater.inflate(R.layout.fragment_net_control, container, false);
        initComponent(view);
        initData();
        return view;
    }

    /**
     * Uses the cached AP-support reply only when it is for this device and the device is on type
     * 1, storing apSupportResult as the row's tag for onClick; in every other case the row is
     * hidden.
     */
    private void freshApView() {
        if (apSupportResult != -1 && apSupportId != null && isWifiState) {
            if (apSupportId.equals(idOrIp)) {
                if (apSupportResult == 0) {
                    rl_ap_statechange.setVisibility(View.GONE);
                } else if (apSupportResult == 1) {
                    rl_ap_statechange.setVisibility(View.GONE);
                }
                rl_ap_statechange.setTag(apSupportResult);
            }
        } else {
            rl_ap_statechange.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard and sends a CONTROL_BACK broadcast as the fragment goes away.
        super.onDestroy();
        KeyboardUtils.hideKeyboard(AppBuildInfo.application, dialog_input_mask);
        Intent intent = new Intent();
        intent.setAction("com.prinodex.CONTROL_BACK");
        mContext.sendBroadcast(intent);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_DISMISS_DIALOG:
                dismissDialog();
                break;
            case MSG_RETRY_WIFI:
                DeviceCommander.getInstance().getWifiList(idOrIp, contact.contactPassword,
                        contact.getDeviceIp());
                Logger2.info(TAG, "MSG_RETRY_WIFI");
                break;
        }
    }

    /**
     * Registers mReceiver for every action the switch handles, handing the fragment's lifecycle to
     * the helper together with the receiver and filter.
     */
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.CLOSE_INPUT_DIALOG");
        filter.addAction("com.prinodex.ACK_RET_GET_NPC_SETTINGS");
        filter.addAction("com.prinodex.ACK_RET_SET_NET_TYPE");
        filter.addAction("com.prinodex.RET_SET_NET_TYPE");
        filter.addAction("com.prinodex.RET_GET_NET_TYPE");
        filter.addAction("com.prinodex.ACK_RET_SET_WIFI");
        filter.addAction("com.prinodex.ACK_GET_SET_WIFI");
        filter.addAction("com.prinodex.RET_SET_WIFI");
        filter.addAction("com.prinodex.RET_GET_WIFI");
        filter.addAction("com.prinodex.RET_SET_AP_MODE");
        filter.addAction("com.prinodex.RET_AP_MODESURPPORT");
        filter.addAction("com.prinodex.RET_GET_AP_IS_WIFI_SETTING");
        filter.addAction("com.prinodex.ACK_RET_GET_AP_IS_WIFI_SETTING");
        filter.addAction("com.prinodex.RADAR_SET_WIFI_SUCCESS");
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, filter, true, getLifecycle());
        isRegFilter = true;
    }

    /**
     * Cancels the net-type loading timeout so its callback cannot touch the radios after the view
     * is gone, then closes the dialog if it is showing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (isRegFilter) {
            isRegFilter = false;
        }
        if (dialog_loading != null) {
            dialog_loading.cancelTimeout();
            if (dialog_loading.isShowing()) {
                dialog_loading.dismiss();
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    /**
     * 显示修改WiFi的输入弹窗
     *
     * @param type
     * @param title
     */
    public void showModfyWifi(final int type, final String title) {
        dialog_input = new ConfirmInputPanel(mContext);
        dialog_input.setTitle(mContext.getResources().getString(
                R.string.Cl)
                + "(" + title + ")");
        dialog_input.setLeftText(mContext.getResources().getString(
                R.string.on));
        dialog_input.setRightText(mContext.getResources().getString(
                R.string.yn));

        dialog_input.setConfirmListener(() -> {//左侧按钮
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, dialog_input_mask);
            String modify_text = dialog_input.getInputText();
            if (type != 0 && "".equals(modify_text.trim())) {
                Toaster.showShortResAlt(R.string.uq);

                return;
            }
            dialog_input.hidePanel(dialog_input_mask);
            last_modify_wifi_type = type;
            last_modify_wifi_name = title;
            last_modify_wifi_password = modify_text;
            if (type == 0) {
                DeviceCommander.getInstance().setWifi(idOrIp, contact.contactPassword, type,
                        title, "0",contact.getDeviceIp());
            } else {
                DeviceCommander.getInstance().setWifi(idOrIp, contact.contactPassword, type,
                        title, modify_text,contact.getDeviceIp());
            }

            // The loading dialog is shown only with a context and is closed 3000 ms later by
            // MSG_DISMISS_DIALOG, not by the RET_SET_WIFI reply.
            if (mContext != null) {
                initLoadingDialog(mContext);
                showDialog();
                handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 3000);
            }
        });
        dialog_input.setCancelListener(() -> {//右侧按钮
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, dialog_input_mask);
            dialog_input.hidePanel(dialog_input_mask);
        });

        // Attaching to the mask shows the panel; the hint is set afterwards.
        dialog_input.attachView(dialog_input_mask);
        dialog_input.setHintRes(R.string.uq);
    }

    /**
     * AP模式下改变网络弹窗
     *
     * @param type AP模式支持状态
     */
    private void dealApStateChange(final Integer type) {
        CommonDialog stateDialog = new CommonDialog.Builder(mContext)
                .setTitle(getString(R.string.Wo))
                .setLeftButtonText(getString(R.string.yn))
                .setRightButtonText(getString(R.string.on))
                .create();
        stateDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                stateDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                DeviceCommander.getInstance().setApMode(contact.getRealContactID(), contact.contactPassword, 1,contact.getDeviceIp());
                stateDialog.dismiss();
            }
        });
        stateDialog.show();
    }

    /**
     * Acts only on replies for this device. Option 1 opens ApToSettingWifiActivity with the
     * isSetting flag when the phone has no Wi‑Fi or is on a network whose name starts with
     * GW_IPC_; otherwise it opens ConfigureDeviceWiFiActivity for the current network with
     * connectType 2 and a contact id taken from that name. Any other option sends setApMode
     * directly.
     */
    private void dealApWifiSetting(int option, int isSetting, String contactId) {
        if (idOrIp.equals(contactId)) {
            if (option == 1) {
                String curName = NetworkUtils.getConnectedWifiName(AppBuildInfo.application);
                if (!NetworkUtils.isWifiConnected2(AppBuildInfo.application) || curName.startsWith("GW_IPC_")) {
                    Intent intent = new Intent(mContext, ApToSettingWifiActivity.class);
                    intent.putExtra("contact", contact);
                    intent.putExtra("isSetting", isSetting);
                    startActivityForResult(intent, 1);
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Intent intent = new Intent(mContext, com.landalia.activity.ConfigureDeviceWiFiActivity.class);
                    intent.putExtra("apWifiName", curName);
                    intent.putExtra("isSwitchNetWork", true);
                    intent.putExtra("apDeciceid", ApUtils2.wifiNameSubToContactID(curName));
                    intent.putExtra("connectType", 2);
                    startActivity(intent);
                }
            } else {
                DeviceCommander.getInstance().setApMode(contact.getRealContactID(), contact.contactPassword, 1,contact.getDeviceIp());
            }
        }
    }

    /**
     * Both guards keep show and dismiss idempotent, and both do nothing before the first
     * initLoadingDialog.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    private void showDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Keeps at most one failure dialog on screen: it returns while the previous one is showing,
     * otherwise it builds a new one with only the left button.
     */
    private void showWirdFailDialog() {
        if (wirdFaildialog != null) {
            if (wirdFaildialog.isShowing()) {
                return;
            }
        }

        String net_type_title = getResources().getString(R.string.R0);
        String tips = getResources().getString(R.string.p1) + "\n\n"
                + getResources().getString(R.string.q1) + "\n\n";
        wirdFaildialog = new CommDialog(mContext);
        wirdFaildialog.setMessage(tips);
        wirdFaildialog.setMessageGravity(17);
        wirdFaildialog.setTitle(net_type_title);
        wirdFaildialog.hideRightButton();
        wirdFaildialog.show();
    }

}
