/*
 * Guides the user through joining a device's own access-point Wi-Fi during network setup: it shows
 * the phone's current SSID and listens for a network-change broadcast to notice when the phone is
 * on the device AP. Once that AP is confirmed, one of two paths sends the home Wi-Fi credentials
 * to the device. Non-IoT devices get them in a UDP packet built by ApMessageBuilder. IoT devices
 * are first found through IoTVideoSdk, then sent a NetConfigInfo. Control then passes to
 * ConfigurationDeviceActivity, by a direct startActivity or, on API 29+ when a broadcast triggered
 * it, by a full-screen notification plus an ApConnectEvent. The flags isConnectingAp,
 * isConnectedAp, isReceiveNetwork and reRequest carry state between currentWifi, onResume and
 * onClick, and initData must register the receiver and EventBus before the first SSID check, with
 * onDestroy undoing both.
 */
package com.landalia.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.entity.ApDeviceNetwork;
import com.landalia.entity.WifiInformation;
import com.landalia.global.NpcCommon;
import com.landalia.iotvideo.event.ApConnectEvent;
import com.landalia.utils.ApUtils;
import com.landalia.utils.NotificationUtils;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.SaCalculateUtil;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.utils.WeakHandler;
import com.landalia.utils.WifiUtils;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.ConfirmOrCancelDialog;
import com.landalia.widget.DoubleChooseDialog;
import com.qq.e.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.netconfig.DeviceInfo;
import com.fenrevo.iotvideo.netconfig.NetConfigInfo;
import com.fenrevo.iotvideo.netconfig.ap.APNetConfig;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import g.y.a.m.LanguageUtils;
import g.y.a.m.ApMessageBuilder;
import g.y.a.m.UdpSender;

import java.util.Arrays;

import p.a.a.EventBus;
import p.a.a.Subscribe;
import p.a.a.ThreadMode;

/**
 * <p>
 * description：未能连接设备APWIFI
 */

public class UnableConnectWifiActivity extends BaseActivity implements View.OnClickListener, WeakHandler.IHandler {
    public static final String TAG = "UnableConnectActivity";

    public Context mContext;

    /**
     * START_TYPE marks the first SSID check from initData and is the default connectType;
     * SEARCH_TYPE marks re-checks after a broadcast or a permission result.
     */
    public static final int START_TYPE = 1;
    public static final int SEARCH_TYPE = 2;

    /**
     * Set by currentWifi when the SSID is unreadable in SEARCH mode; onResume then retries the
     * location permission 200 ms later and clears the flag only if that call returns without
     * throwing.
     */
    public boolean reRequest;
    /**
     * Guards unregisterReceiver in onDestroy so it runs only after regFliter has registered br.
     */
    public boolean isRegFilter = false;
    public TextView currentWifiTv;
    public ImageView back_btn;
    public TextView textTv, tv_setting, wifiRequireTv;
    /**
     * Read from the intent with START_TYPE as default and forwarded unchanged to the next screens.
     */
    public int connectType;
    public ApDeviceNetwork apDeviceNetwork;
    public String visitorUserPwd, deviceId;
    public int fromType;

    public WifiInformation wifiInformation;

    public WeakHandler weakHandler;
    public ConfirmDialog connectDialog;
    public DoubleChooseDialog notFoundDialog;

    public ConfirmOrCancelDialog confirmDialog;
    /**
     * True when the current SSID was judged to be the device AP; a click on the text view then
     * goes to next() instead of the tip dialog.
     */
    public boolean isConnectingAp = false;
    /**
     * Set once the AP connection is confirmed; onResume uses it to reopen the wait screen when the
     * user comes back to this activity.
     */
    public boolean isConnectedAp = false;
    /**
     * Latch so that repeated network-change broadcasts handle the AP step only once; nothing in
     * this class sets it back to false, so checkApNextStep runs at most once per instance from
     * currentWifi and checkWIFIName.
     */
    public boolean isReceiveNetwork = false;

    @Override
    public int getActivityCode() {
        return 126;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: getIntentData fills apDeviceNetwork and initUI binds the views before
        // initData runs currentWifi, which reads both.
        super.onCreate(savedInstanceState);
        setContentView(2131493006);
        getIntentData();
        initUI();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created lazily on the first resume rather than in onCreate, which is why onDestroy
        // checks it for null before clearing callbacks.
        if (weakHandler == null) {
            weakHandler = new WeakHandler(this);
        }
        LogUtils.d(TAG, "onResume：" + reRequest + ",isConnectAp:" + isConnectingAp);
        // Coming back after the SSID could not be read: wait 200 ms, then ask for location
        // permission again so the SSID can be re-read.
        if (reRequest) {
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        requestLocationPermission();
                        reRequest = false;
                    } catch (Exception e) {
                        // If the permission request throws, reRequest stays true and the SSID is
                        // re-checked in SEARCH mode directly, so the screen still refreshes.
                        e.printStackTrace();
                        LogUtils.d(TAG, "requestLocationPermission e：" + e);
                        currentWifi(SEARCH_TYPE, true);
                    }

                }
            }, 200);
        } else {
            // The AP was already confirmed while the user was away, for example in system Wi-Fi
            // settings, so pending notifications are cleared and the wait screen is opened again.
            if (isConnectedAp) {
                LogUtils.d(TAG, "onResume isConnectedAp:");
                //只做收起notification的作用
                NotificationUtils notificationUtils = new NotificationUtils(mContext);
                notificationUtils.clearAllNotifiication();
                enterWaitApConnectWifi();
            }
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Each extra has a default except the serializable ones; apDeviceNetwork is dereferenced
        // without null checks in currentWifi, checkApNextStep and next, so callers must supply it.
        connectType = intent.getIntExtra("connectType", START_TYPE);
        apDeviceNetwork = (ApDeviceNetwork) intent.getSerializableExtra("apDeviceNetwork");
        fromType = intent.getIntExtra("fromType", 0);
        visitorUserPwd = intent.getStringExtra("visitorUserPwd");
        deviceId = intent.getStringExtra("deviceId");
        // wifiInformation, visitorUserPwd and deviceId are only forwarded to
        // SendSoundWaveGuideActivity from showNotFoundGwAp.
        wifiInformation = (WifiInformation) intent.getSerializableExtra("WifiInformation");
    }

    private void initUI() {
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        back_btn = (ImageView) this.findViewById(R.id.back_btn);
        currentWifiTv = (TextView) this.findViewById(R.id.currentWifi);
        textTv = (TextView) findViewById(R.id.text);
        wifiRequireTv = (TextView) findViewById(R.id.wifi_requirement);
    }

    private void initData() {
        mContext = this;

        EventBus.getDefault().register(this);
        regFliter();
        currentWifi(START_TYPE, true);
        tv_setting.setText(getResources().getString(2131755049));
        back_btn.setOnClickListener(this);
        textTv.setOnClickListener(this);
        // Re-wraps the layout's existing text in <u> tags so the requirement link shows
        // underlined.
        wifiRequireTv.setText(Html.fromHtml("<u>" + wifiRequireTv.getText().toString() + "</u>"));
        wifiRequireTv.setOnClickListener(this);
    }

    /**
     * Decides from the current SSID whether the phone is on the device AP and updates the label
     * and flags to match. START mode only compares exactly with the AP name from the intent.
     * SEARCH mode accepts any SSID that ApUtils recognises and may move on to sending credentials.
     * isManualNetwork is false only when the call comes from the broadcast receiver, and it is
     * passed down to checkApNextStep. Example: START with the SSID equal to getApWifiName() sets
     * the AP label, shows the SSID and sets isConnectingAp.
     */
    public void currentWifi(int type, boolean isManualNetwork) {

        String wifiName = WifiUtils.getInstance().getConnectWifiName();
        LogUtils.d(TAG, "currentWifi wifiName：" + wifiName);
        if (type == START_TYPE) {
            if (!TextUtils.isEmpty(wifiName)) { //非unkown
                // "<unknown ssid>" is what Android reports when the SSID cannot be read, for
                // instance without location permission; "0x" is treated the same, as no usable
                // name.
                if (!wifiName.equals("<unknown ssid>") && !wifiName.equals("0x")) {
                    if (wifiName.equals(apDeviceNetwork.getApWifiName())) {
                        textTv.setText(getResources().getString(2131756265));
                        setWifiInfo(wifiName, false);
                        isConnectingAp = true;
                    } else {
                        isConnectingAp = false;
                        setWifiInfo(wifiName, false);
                    }
                } else {
                    isConnectingAp = false;
                    setWifiInfo(wifiName, true);
                }
            } else {
                isConnectingAp = false;
                setWifiInfo(wifiName, true);
            }
        } else {
            if (!TextUtils.isEmpty(wifiName)) {
                if (!wifiName.equals("<unknown ssid>") && !wifiName.equals("0x")) {
                    //刷新重连AP
                    if (ApUtils.isApWifi(wifiName) || ApUtils.isIoTAPWifi()) {
                        textTv.setText(getResources().getString(2131756265));
                        setWifiInfo(wifiName, false);
                        isConnectingAp = true;
                        // On API 29+ checkWIFIName re-reads the SSID and may adopt it as the AP
                        // name; below 29 the phone must be on exactly the expected AP name before
                        // the next step runs.
                        if (Build.VERSION.SDK_INT >= 29) {
                            checkWIFIName(isManualNetwork);
                        } else {
                            if (WifiUtils.getInstance().isConnectWifi(apDeviceNetwork.getApWifiName())) {

                                //防止重复处理网络变化广播
                                if (isReceiveNetwork) return;
                                isReceiveNetwork = true;
                                isConnectedAp = true;
                                checkApNextStep(isManualNetwork);

                            }
                        }
                    } else {
                        //网络变化的时候
                        if (textTv.getText().toString().equals(getResources().getString(2131756265))) {
                            connectWifiStep(connectType, apDeviceNetwork, true, Utils.isIoTDevice(apDeviceNetwork.getDeviceId()));
                            LogUtils.d(TAG, "start WaitApConnectWifiActivity：" + apDeviceNetwork);
                        } else {
                            isConnectingAp = false;
                            setWifiInfo(wifiName, false);
                        }
                    }
                } else {
                    // An unreadable SSID in SEARCH mode sets reRequest, so the next onResume asks
                    // for location permission again.
                    reRequest = true;
                    isConnectingAp = false;
                    setWifiInfo(wifiName, true);
                }
            } else {
                isConnectingAp = false;
                setWifiInfo(wifiName, true);
            }
        }
    }

    /**
     * API 29+ path: confirms the SSID is an AP, sets the latch and connection flags, then runs
     * checkApNextStep.
     */
    private void checkWIFIName(boolean isManualNetwork) {
        String wifiName = WifiUtils.getInstance().getConnectWifiName();
        LogUtils.d(TAG, "checkWIFIName wifiName：" + wifiName);
        if (ApUtils.isApWifi(wifiName) || ApUtils.isIoTAPWifi()) {
            // The contact ID is derived from the SSID by ApUtils; it is only stored when the SSID
            // is a non-IoT AP name.
            String tContactID = ApUtils.wifiNameSubToContactID(wifiName);
            LogUtils.d(TAG, "checkWIFIName：" + tContactID);
            //防止重复处理网络变化广播
            if (isReceiveNetwork) return;
            isReceiveNetwork = true;
            isConnectedAp = true;
            if (apDeviceNetwork != null) {
                // Only a recognised AP SSID overwrites the stored AP name and device ID; IoT AP
                // connections keep theirs until checkApNextStep and iotSendApWifiMsg set the ID.
                if (ApUtils.isApWifi(wifiName)) {
                    apDeviceNetwork.setApWifiName(wifiName);
                    apDeviceNetwork.setDeviceId(tContactID);
                }
            }
            checkApNextStep(isManualNetwork);
        }
    }

    /**
     * Sends the credentials by the path that fits the device type, then either notifies, when a
     * broadcast triggered it on API 29+, or opens ConfigurationDeviceActivity directly.
     */
    private void checkApNextStep(boolean isManualNetwork) {
        if (ApUtils.isIoTAPWifi()) {
            String wifiName = WifiUtils.getInstance().getConnectWifiName();
            // The device ID is the text after the last underscore, e.g. "AP_12345" gives "12345";
            // with no underscore lastIndexOf returns -1 and the whole SSID is used.
            String deviceId = wifiName.substring(wifiName.lastIndexOf("_") + 1);
            LogUtils.d(TAG, "tDeviceId:" + deviceId);
            apDeviceNetwork.setDeviceId(deviceId);

            // Discovery is asynchronous, so the IoT credentials are sent later, in the callback,
            // while this method continues.
            iotFindLocalDevice(false);
        } else {
            sendApWifiMsg();
        }

        LogUtils.d(TAG, "NET_WORK_TYPE_CHANGE " + "WaitApConnectWifiActivity connectType:" + connectType);
        // On API 29+, a call from the network-change broadcast does not start the next screen
        // directly; it posts a full-screen notification and an event instead.
        if (Build.VERSION.SDK_INT >= 29 && !isManualNetwork) {

            Bundle bundle = new Bundle();
            bundle.putInt("connectType", connectType);
            bundle.putBoolean("isAp", true);
            bundle.putSerializable("apDeviceNetwork", apDeviceNetwork);
            // The bundle always marks isManualNetwork true, whatever this method was called with.
            bundle.putBoolean("isManualNetwork", true);
            // Only non-IoT devices are notified here; IoT devices get their notification and event
            // from iotSendApWifiMsg once sending succeeds.
            if (!Utils.isIoTDevice(apDeviceNetwork.getDeviceId())) {
                // G设备流程，发送通知，点击通知跳转到等待设备连接wifi界面
                LogUtils.d(TAG, "send g device Notification");
                bundle.putBoolean("isIoTDevice", false);
                NotificationUtils notificationUtils = new NotificationUtils(mContext);
                notificationUtils.clearAllNotifiication();
                notificationUtils.sendNotificationFullScreen(ConfigurationDeviceActivity.class, getString(R.string.app_name), getResources().getString(2131755301), bundle);

                //AP设备，发送事件，等待跳转等待设备第一次连接广域网
                EventBus.getDefault().post(new ApConnectEvent(connectType, apDeviceNetwork, true, false));
            }

            LogUtils.d(TAG, "NET_WORK_TYPE_CHANGE " + "WaitApConnectWifiActivity PendingIntent notify apDeviceNetwork:" + apDeviceNetwork.toString());
        } else {
            // Non-broadcast calls and API levels below 29 move on at once through connectWifiStep,
            // which also finishes this activity.
            connectWifiStep(connectType, apDeviceNetwork, true, Utils.isIoTDevice(apDeviceNetwork.getDeviceId()));
            LogUtils.d(TAG, "checkApNextStep WaitApConnectWifiActivity：" + apDeviceNetwork);
        }
    }

    private void connectWifiStep(int connectType, ApDeviceNetwork apDeviceNetwork, boolean isManualNetwork, boolean isIoTDevice) {
        // Calling finish() after startActivity removes this screen, so Back from the configuration
        // screen does not return here.
        Intent intent = new Intent(mContext, ConfigurationDeviceActivity.class);
        intent.putExtra("isAp", true);
        intent.putExtra("connectType", connectType);
        intent.putExtra("apDeviceNetwork", apDeviceNetwork);
        intent.putExtra("isManualNetwork", isManualNetwork);
        intent.putExtra("fromType", fromType);
        intent.putExtra("isIoTDevice", isIoTDevice);
        startActivity(intent);
        finish();
    }

    /**
     * 从后台进来，点击后再次进入wait connect界面
     */
    private synchronized void enterWaitApConnectWifi() {
        // Unlike connectWifiStep it does not finish this activity, and it always sends
        // isManualNetwork true, working out isIoTDevice from the current device ID.
        LogUtils.d(TAG, "enterWaitApConnectWifi " + "WaitApConnectWifiActivity: " + apDeviceNetwork);
        Intent intent = new Intent(mContext, ConfigurationDeviceActivity.class);
        intent.putExtra("connectType", connectType);
        intent.putExtra("isAp", true);
        intent.putExtra("apDeviceNetwork", apDeviceNetwork);
        intent.putExtra("isManualNetwork", true);
        intent.putExtra("fromType", fromType);
        intent.putExtra("isIoTDevice", Utils.isIoTDevice(apDeviceNetwork.getDeviceId()));
        mContext.startActivity(intent);
    }

    private void iotFindLocalDevice(boolean isManualNetwork) {
        // Asks the SDK's wired net-config helper for devices on the local network and uses only
        // the first one found; an empty or null result ends the flow with no feedback.
        IoTVideoSdk.getNetConfig().newWiredNetConfig().getDeviceList(infos -> {
            LogUtils.d(TAG, "onResult: " + Arrays.toString(infos));
            if (infos != null && infos.length > 0) {
                iotSendApWifiMsg(infos[0], isManualNetwork);
            }
        });
    }

    private void iotSendApWifiMsg(DeviceInfo apDeviceInfo, boolean isManualNetwork) {
        // The ID reported by the discovered device replaces the one parsed from the SSID before
        // the credentials are built.
        String contractId = String.valueOf(apDeviceInfo.deviceID);
        apDeviceNetwork.setDeviceId(contractId);

        NetConfigInfo config = new NetConfigInfo();
        config.setWifiName(apDeviceNetwork.getSsidName());
        config.setWifiPassword(apDeviceNetwork.getSsidPwd());
        // Encryption type and language are chosen by ordinal, so getSsidType() and
        // LanguageUtils.getLanguage must return indexes inside those enums or values() throws
        // ArrayIndexOutOfBoundsException.
        config.setEncType(NetConfigInfo.EncType.values()[(apDeviceNetwork.getSsidType())]);
        config.setLanguage(NetConfigInfo.Language.values()[(LanguageUtils.getLanguage(mContext))]);
        // Sets the top bit on the numeric user number and renders it in hex, e.g. "123" gives
        // 0x8000007b and "8000007b"; a non-numeric mThreeNum throws NumberFormatException.
        config.setUserId(Integer.toHexString(0x80000000 | Integer.parseInt(NpcCommon.mThreeNum)));
        config.setNetMatchId(apDeviceNetwork.getNetMatchToken());
        APNetConfig netConfig = IoTVideoSdk.getNetConfig().newAPNetConfig();
        String message = netConfig.toNetConfigString(false, config);
        // Sending is asynchronous; only onSuccess moves the flow forward.
        netConfig.sendMessage(apDeviceInfo.tencentID, message, new IResultListener<DataMessage>() {
            @Override
            public void onStart() {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP to device " + apDeviceInfo.tencentID);
            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP onSuccess : " + dataMessage);
                Bundle bundle = new Bundle();
                bundle.putInt("connectType", connectType);
                bundle.putSerializable("apDeviceNetwork", apDeviceNetwork);
                bundle.putBoolean("isAp", true);
                bundle.putBoolean("isManualNetwork", true);
                bundle.putBoolean("isIoTDevice", true);
                LogUtils.d(TAG, "send notification apDeviceNetwork:" + apDeviceNetwork.toString());
                //推到send wifi页面，等待dev成功连接密码Wi-Fi后进入联网成功页面
                NotificationUtils notificationUtils = new NotificationUtils(mContext);
                notificationUtils.clearAllNotifiication();
                notificationUtils.sendNotificationFullScreen(ConfigurationDeviceActivity.class, getString(R.string.app_name), getResources().getString(2131755301), bundle);
                EventBus.getDefault().post(new ApConnectEvent(connectType, apDeviceNetwork, true, true));
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP errorCode : " + i + " " + s);
            }
        });
    }

    //传配网信息
    public synchronized void sendApWifiMsg() {
        // Builds the config packet from the device ID, the home SSID, password and type, and the
        // device user password, then binds and sends to port 8899 addressed by device ID.
        // Exceptions are logged and swallowed, so callers continue as if sending succeeded.
        byte[] msg = ApMessageBuilder.buildApMessage(mContext, apDeviceNetwork.getDeviceId(),
                apDeviceNetwork.getSsidName(), apDeviceNetwork.getSsidPwd(), apDeviceNetwork.getSsidType(),
                apDeviceNetwork.getDeviceUserPwd());
        try {
            UdpSender.getInstance(mContext).bind(8899);
            UdpSender.getInstance(mContext).send(msg, 8899, apDeviceNetwork.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "sendApWifiMsg e:" + e.getMessage() + "," + e.getCause());
        }
    }


    /**
     * 去wifi setting页
     */
    private void goSystemSetting() {
        // FLAG_ACTIVITY_NEW_TASK opens the system Wi-Fi list; when the user returns, onResume and
        // the broadcast receiver take over.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void requestLocationPermission() {

        // With both location permissions already granted it re-checks the SSID at once; otherwise
        // the combined request result decides what happens.
        if (!PermissionUtils.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            PermissionUtils.getPermissionCombined(UnableConnectWifiActivity.this, (requestCode, requestPermission) -> {
                LogUtils.d(TAG, "requestLocationPermission getPermissionCombined ACCESS_COARSE_LOCATION type:" + requestPermission);

                switch (requestPermission) {
                    case ACCEPT://接受申请

                        // Once permission is granted the SSID should be readable, so it is
                        // re-checked in SEARCH mode as a manual check.
                        currentWifi(SEARCH_TYPE, true);

                        break;
                    case REFUSE_ONCE://拒绝申请
                        // A one-time refusal only surfaces a hint through T.show when the hint
                        // text is non-empty; the SSID stays unread until the next resume.
                        String once = PermissionUtils.getHintStr(mContext, true, "android.permission.ACCESS_FINE_LOCATION");
                        if (!TextUtils.isEmpty(once)) T.show(mContext, once, 2000);


                        break;
                    case REFUSE_FOREVER://永久拒绝

                        // A permanent refusal shows the hint dialog, whose callbacks do nothing,
                        // so leaving the state is up to the user.
                        String hint = PermissionUtils.getHintStr(mContext, false, "android.permission.ACCESS_FINE_LOCATION");
                        if (!TextUtils.isEmpty(hint)) {
                            PermissionUtils.showHintDialog(mContext, hint, new PermissionUtils.HintDialogCallBack() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                }
                            });
                        }


                        break;
                    default:
                        break;
                }
            }, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
        } else {
            currentWifi(SEARCH_TYPE, true);
        }
    }

    private void requestBackgroundPermission() {

        // Reached from the API 29+ tip dialog; only an accepted background-location request
        // continues to the Wi-Fi settings page.
        PermissionUtils.getPermissionCombined(this, (requestCode, requestPermission) -> {
            LogUtils.d(TAG, "requestBackgroundPermission getPermissionCombined ACCESS_COARSE_LOCATION type:" + requestPermission);

            switch (requestPermission) {
                case ACCEPT://接受申请

                    goSystemSetting();

                    break;
                case REFUSE_ONCE://拒绝申请
                    String once = PermissionUtils.getHintStr(mContext, true, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    if (!TextUtils.isEmpty(once)) T.show(mContext, once, 2000);


                    break;
                case REFUSE_FOREVER://永久拒绝

                    String hint = PermissionUtils.getHintStr(mContext, false, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    if (!TextUtils.isEmpty(hint)) {
                        PermissionUtils.showHintDialog(mContext, hint, new PermissionUtils.HintDialogCallBack() {
                            @Override
                            public void onCancel() {
                                LogUtils.d(TAG, "REFUSE_FOREVER onCancel");
                            }

                            @Override
                            public void onConfirm() {
                                LogUtils.d(TAG, "REFUSE_FOREVER onConfirm");
                            }
                        });
                    }


                    break;
                default:
                    break;
            }
        }, new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"});

    }

    private void setWifiInfo(String ssid, boolean isNull) {
        // Guards against the view not being bound yet.
        if (currentWifiTv == null) {
            LogUtils.e(TAG, "currentWifiTv WifiInfo null");
            return;
        }
        // isNull selects the placeholder string and its colour instead of the SSID; both are
        // underlined with Html.fromHtml.
        if (isNull) {
            //wifi名为空，提示信息
            Spanned text = Html.fromHtml("<u>" + getResources().getString(2131755051) + "</u>");
            currentWifiTv.setTextColor(getResources().getColor(2131099866));
            currentWifiTv.setText(text);
        } else {
            Spanned text = Html.fromHtml("<u>" + ssid + "</u>");
            currentWifiTv.setTextColor(getResources().getColor(2131099923));
            currentWifiTv.setText(text);
        }

    }

    /**
     * Listens for two app-specific actions; isRegFilter records the registration so onDestroy
     * unregisters only a receiver that was registered.
     */
    public void regFliter() {
        IntentFilter it = new IntentFilter();
        it.addAction("com.prinodex.NET_WORK_TYPE_CHANGE");
        it.addAction("com.prinodex.RADAR_SET_WIFI_SUCCESS");
        mContext.registerReceiver(br, it);
        isRegFilter = true;
    }

    /**
     * A network change re-checks the SSID in SEARCH mode with isManualNetwork false, which on API
     * 29+ selects the notification path; a Wi-Fi-set-success broadcast just closes this screen.
     */
    public BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String netInfo = intent.getAction();
            LogUtils.d(TAG, "onReceive:" + netInfo);
            if ("com.prinodex.NET_WORK_TYPE_CHANGE".equals(netInfo)) {
                currentWifi(SEARCH_TYPE, false);
            } else if ("com.prinodex.RADAR_SET_WIFI_SUCCESS".equals(netInfo)) {
                finish();
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Shown dialogs are dismissed so they do not outlive the activity window.
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
        if (notFoundDialog != null && notFoundDialog.isShowing()) {
            notFoundDialog.dismiss();
        }
        if (weakHandler != null) {
            // A null token removes every pending callback, including the 200 ms permission retry
            // queued in onResume.
            weakHandler.removeCallbacksAndMessages(null);
        }
        // Both unregister calls pair with registrations in initData, which onCreate always runs.
        if (isRegFilter) {
            mContext.unregisterReceiver(br);
            isRegFilter = false;
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.back_btn == id) {
            finish();
        } else if (R.id.text == id) {
            // On the AP, the text view runs next(). After leaving the AP with the AP label still
            // shown, it continues to configuration. Otherwise it shows the guidance dialog.
            if (isConnectingAp) {
                next();
            } else {
                //网络变化的时候
                if (textTv.getText().toString().equals(getResources().getString(2131756265))) {
                    connectWifiStep(connectType, apDeviceNetwork, true, Utils.isIoTDevice(apDeviceNetwork.getDeviceId()));
                    LogUtils.d(TAG, "start WaitApConnectWifiActivity：" + apDeviceNetwork);
                } else {
                    showTipDialog();
                }
            }
        } else if (R.id.wifi_requirement == id) {
            showNotFoundGwAp();
        }
        // The click is reported to the analytics helper after it has been handled, including for
        // back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showTipDialog() {
        // The analytics event is recorded before either branch.
        saMat();
        // On API 29+ the user is first asked for background location before going to Wi-Fi
        // settings; older versions go straight to settings.
        if (Build.VERSION.SDK_INT >= 29) {
            LogUtils.d(TAG, "showEmuiTipDialog");
            // The dialog is created once and reused; its texts and listeners are set again on
            // every call.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmOrCancelDialog(mContext, 2131100107, 2131100107);
            }
            confirmDialog.setTitle(getResources().getString(2131755129));
            confirmDialog.setTextYes(getResources().getString(2131755084));
            confirmDialog.setTextNo(getResources().getString(2131755078));
            confirmDialog.setOnYesClickListener(v1 -> {
                confirmDialog.dismiss();
                requestBackgroundPermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
            confirmDialog.setOnNoClickListener(v12 -> {
                confirmDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v12);
            });
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        } else {
            goSystemSetting();
        }
    }

    private void showConnectDialog() {
        LogUtils.d(TAG, "show connectGwWifi dialog");
        // The dialog instance is reused; confirming dismisses it and opens system Wi-Fi settings.
        if (connectDialog == null) {
            connectDialog = new ConfirmDialog(mContext);
        }
        connectDialog.setTitle(getResources().getString(2131755634));
        connectDialog.setGravity(Gravity.CENTER);
        connectDialog.setTxButton(getResources().getString(2131755951));
        connectDialog.setOnComfirmClickListener(v -> {
            connectDialog.dismiss();
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (!connectDialog.isShowing()) {
            connectDialog.show();
        }
    }

    /**
     * 检查看看有没有连接ap wifi
     */
    private void next() {
        // Works only when the phone is on exactly the stored AP name and that name is an AP SSID.
        // IoT APs go through asynchronous discovery. Other devices get the UDP packet and the wait
        // screen opens at once, without waiting for any reply.
        if (WifiUtils.getInstance().isConnectWifi(apDeviceNetwork.getApWifiName())) {
            LogUtils.d(TAG, "next sendApWifiMsg");
            if (ApUtils.isApWifi(apDeviceNetwork.getApWifiName())) {
                if (ApUtils.isIoTAPWifi()) {
                    iotFindLocalDevice(true);
                } else {
                    sendApWifiMsg();
                    enterWaitApConnectWifi();
                }

            }
        }
    }

    private void saMat() {
        // Reports the connect-click event with the entry source fromType.
        SaCalculateUtil.configWifi("AddDev_NetworkConnectClick", fromType, 1);
    }

    /**
     * 未能连接设备AP时的选择弹窗
     */
    private void showNotFoundGwAp() {
        // Fallback dialog for when the AP cannot be found: the first button only closes it, and
        // the second switches to the sound-wave setup guide, forwarding credentials and finishing
        // this screen.
        if (notFoundDialog == null) {
            notFoundDialog = new DoubleChooseDialog(this);
        }
        notFoundDialog.setTitleTv(getResources().getString(2131755100));
        String failedCause = getResources().getString(2131755131);
        notFoundDialog.setContentTv(failedCause);
        notFoundDialog.setFirstTv(
                getResources().getString(2131755078));
        TextView secondTv = notFoundDialog.getSecondTv();
        secondTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131232939), null, null, null);
        secondTv.setCompoundDrawablePadding(Utils.dip2px(mContext, 9));
        secondTv.setText(getResources().getString(2131755099));
        notFoundDialog.setOnButtonClickListener(new DoubleChooseDialog.OnButtonClickListener() {
            @Override
            public void onFirstClick() {
                notFoundDialog.dismiss();
            }

            @Override
            public void onSecondClick() {
                notFoundDialog.dismiss();
                String devicePwd = apDeviceNetwork.getDeviceUserPwd();
                String iot_device_net_token = apDeviceNetwork.getNetMatchToken();
                Intent intent = new Intent(mContext, SendSoundWaveGuideActivity.class);
                // The guide is started with connectType 0 rather than this screen's connectType.
                intent.putExtra("connectType", 0);
                intent.putExtra("WifiInformation", wifiInformation);
                intent.putExtra("devicePwd", devicePwd);
                intent.putExtra("iot_device_net_token", iot_device_net_token);
                intent.putExtra("visitorUserPwd", visitorUserPwd);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("fromType", fromType);
                startActivity(intent);
                finish();
            }
        });
        if (!notFoundDialog.isShowing()) {
            notFoundDialog.show();
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
