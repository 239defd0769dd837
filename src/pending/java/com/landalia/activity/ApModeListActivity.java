/*
 * Lists nearby devices that broadcast their own access-point Wi-Fi and, when one is tapped, joins
 * that network and passes the phone's home Wi-Fi details to the device. Searches run through FList
 * at start when its list is empty, on pull-to-refresh and every 10 seconds from a Timer, and an
 * AP_SEARCH_END broadcast refreshes the adapter. A tap stores apWifiName and apDeviceId, then
 * either sends at once if the phone is already on that network or asks WifiUtils to join it; a
 * NET_WORK_TYPE_CHANGE broadcast or the loading dialog's timeout then resumes the send. Names
 * starting with "GW_AP_0" go through the IoTVideo SDK using apNetToken, and other names get a byte
 * payload built from the stored details. A completed send opens ConfigurationDeviceActivity, a
 * failed join opens UnableConnectWifiActivity, and both close this screen.
 */
package com.landalia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landalia.adapter.ApModeListAdapter;
import com.landalia.entity.ApDeviceNetwork;
import com.landalia.entity.WifiInformation;
import com.landalia.global.FList;
import com.landalia.global.NpcCommon;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.utils.ApUtils;
import com.landalia.utils.CheckRandomPwdUtil;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.SaCalculateUtil;
import com.landalia.utils.T;
import com.landalia.utils.WifiUtils;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.LocationPermissionSettingDialog;
import com.landalia.widget.NormalDialog;
import com.landalia.widget.PromptDialog2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.netconfig.DeviceInfo;
import com.fenrevo.iotvideo.netconfig.NetConfigInfo;
import com.fenrevo.iotvideo.netconfig.ap.APNetConfig;
import com.fenrevo.iotvideo.netconfig.wired.WiredNetConfig;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.prinodex.R;

import g.y.a.m.f_2 ;
import g.y.a.m.j_2 ;
import g.y.a.m.q_2 ;

import h.a.a.a.a.a;
import h.a.a.a.a.b;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// CHECKSTYLE IGNORE 1 LINES
public class ApModeListActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ApModeListActivity";
    public Context context;
    public TextView tvTitle;
    public ImageView back_btn;
    public ListView list_ap;
    public TextView tv_no_device;
    public PtrFrameLayout mPtrFrame;
    public PtrClassicDefaultHeader mPtrClassicHeader;
    public ApModeListAdapter adapter;
    /**
     * Device password from the launching intent; it goes into the byte payload and into every
     * ApDeviceNetwork built here.
     */
    public String devicePwd;
    /**
     * Home network name, password and encryption index from the launching intent; every send path
     * and both follow-up screens read it, so it must be present.
     */
    public WifiInformation wifiInformation;
    /**
     * Entry source from the intent (0 when absent), forwarded to the next screens and to the
     * analytics call in saMat.
     */
    public int fromType;
    /**
     * While this dialog is showing, a join is in progress; the Wi-Fi change branch of br and the
     * retry on timeout only act in that state.
     */
    public NormalDialog loadingdialog;
    public PromptDialog2 promptDialog;
    /**
     * Guards unregisterReceiver in onDestroy so it runs only after regfilter has registered br.
     */
    public boolean isRegFilter = false;
    /**
     * Token from the "iot_device_net_token" extra; the GW_AP_0 path in connectApWifiAndsend only
     * starts discovery when it is non-null, and it is sent to the device as the net match id.
     */
    public String apNetToken;
    public String apDeviceId;
    /**
     * SSID of the tapped device, set in onItemClick; its "GW_AP_0" prefix chooses the SDK path in
     * every method that sends.
     */
    public String apWifiName;
    //ap设备临时密码
    public String visitorUserPwd;
    //ap设备临时密码（加密后）
    public String visitorPwd;
    /**
     * Created with the activity and cancelled in onDestroy; a cancelled Timer cannot be scheduled
     * again, so onCreate is the only place it is scheduled.
     */
    public Timer timer = new Timer();
    public ConfirmDialog connectDialog;
    public PromptDialog2 bounddialog;

    /**
     * Reacts to the six actions added in regfilter: a finished search refreshes the list, four
     * outcome actions close the screen, and a network change may resume a pending send.
     */
    public BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.prinodex.AP_SEARCH_END")) {
                adapter.updateDevice();
                mPtrFrame.m();
            } else if (intent.getAction().equals("com.prinodex.ADD_CONTACT_SUCCESS")) {
                finish();
            } else if (intent.getAction().equals("com.prinodex.EXIT_ADD_DEVICE")) {
                finish();
            } else if (intent.getAction().equals("com.prinodex.RADAR_SET_WIFI_FAILED")) {
                finish();
            } else if (intent.getAction().equals("com.prinodex.NET_WORK_TYPE_CHANGE")) {
                // Continues a tap only when the phone is on Wi-Fi, a join is pending (loading
                // dialog showing) and the joined network is the tapped device's SSID.
                if (NpcCommon.mNetWorkType == NpcCommon.NETWORK_TYPE.NETWORK_WIFI) {
                    LogUtils.d(TAG, "NET_WORK_TYPE_CHANGE networkInfo:" + apWifiName);
                    if (loadingdialog != null && loadingdialog.isShowing()) {
                        if (WifiUtils.getInstance().isConnectWifi(apWifiName)) {
                            // Unlike connectApWifiAndsend, this branch starts SDK discovery
                            // without checking apNetToken.
                            if (apWifiName.startsWith("GW_AP_0")) {
                                iotFindLocalDevice();
                            } else {
                                LogUtils.d(TAG,"NET_WORK_TYPE_CHANGE sendApWifiMsg");
                                // The send and the hand-off run in this order so the device has
                                // the network details before the waiting screen opens.
                                sendApWifiMsg();
                                enterWaitApConnectWifi();
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.RADAR_SET_WIFI_SUCCESS")) {
                finish();
            }
        }
    };
    /**
     * 下拉刷新监听器
     */
    public b ptrHandler = new b() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
            return a.a(ptrFrameLayout, view, view2);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            // A pull starts a new FList search; the header is closed later when br receives
            // AP_SEARCH_END.
            FList.getInstance().searchApDevice();
        }

        @Override
        public void onRefreshComplete(PtrFrameLayout frame) {

        }

        @Override
        public void onPositionChange(int x) {

        }

        @Override
        public void onUIReresh(PtrFrameLayout ptrFrameLayout) {
        }
    };
    /**
     * Repeats the FList search on the timer's thread, so the list keeps refreshing while the
     * screen is open.
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            FList.getInstance().searchApDevice();
        }
    };

    @Override
    public int getActivityCode() {
        return 125;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG,"onCreate");

        setContentView(R.layout.activity_ap_mode_list);
        context = this;
        // All four extras are read before initUI, so the adapter and the first search start with
        // the launch values already stored.
        devicePwd = getIntent().getStringExtra("devicePwd");
        wifiInformation = (WifiInformation) getIntent().getSerializableExtra("WifiInformation");
        fromType = getIntent().getIntExtra("fromType", 0);
        apNetToken = getIntent().getStringExtra("iot_device_net_token");
        initUI();
        regfilter();
        // First repeat search after 2000 ms, then one every 10000 ms until onDestroy cancels the
        // timer.
        timer.schedule(timerTask, 2000, 10000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegFilter) {
            unregisterReceiver(br);
            isRegFilter = false;
        }
        // Stopping the timer here keeps searches from running after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (loadingdialog != null) {
            // Cancelling the timeout first keeps its listener from retrying a send on a destroyed
            // activity.
            loadingdialog.cancelTimeOut();
            if (loadingdialog.isShowing()) {
                loadingdialog.dismiss();
            }
        }

        if(bounddialog!=null&&bounddialog.isShowing()){
            bounddialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initUI() {
        tvTitle = (TextView) findViewById(R.id.tv_custom_title);
        back_btn = (ImageView) findViewById(R.id.imgbtn_left_title);
        list_ap = (ListView) findViewById(R.id.list_ap);
        tv_no_device = (TextView) findViewById(R.id.tv_no_device);
        // Wraps the existing label text in <u> tags so it shows underlined as a link-like prompt.
        tv_no_device.setText(Html.fromHtml("<u>"
                + tv_no_device.getText().toString() + "</u>"));
        back_btn.setOnClickListener(this);
        tv_no_device.setOnClickListener(this);

        // ptr下拉刷新初始化
        mPtrFrame = (PtrFrameLayout) this.findViewById(R.id.rotate_header_list_view_frame);
        mPtrClassicHeader = new PtrClassicDefaultHeader(context);
        mPtrClassicHeader.setLoadingType(1);    // 设置头部动画
        mPtrFrame.setLoadingMinTime(100);       // 最短头部刷新时间
        mPtrFrame.setDurationToCloseHeader(500);// 头部关闭时间
        mPtrFrame.setResistance(1.7f);          // 阻尼
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);    // 设置移动多少距离触发刷新
        mPtrFrame.setDurationToClose(200);      // 动画执行回弹时间
        mPtrFrame.setPullToRefresh(false);      // 设置是否在未达到刷新触发距离释放头部，false：不回弹刷新
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setHeaderView(mPtrClassicHeader); // 设置头部View
        mPtrFrame.a(mPtrClassicHeader);

        mPtrFrame.setPtrHandler(ptrHandler);
        adapter = new ApModeListAdapter(context);
        adapter.setOnItemClickListener(listener);
        list_ap.setAdapter(adapter);
        // Searches at start only when FList holds no devices yet, and only with location
        // permission; without it the permission flow runs instead.
        if (FList.getInstance().getAp868DeviceListSize() <= 0) {
            if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                FList.getInstance().searchApDevice();
            } else {
                showOpenLocationPermissionDialog();
            }
        }
        tvTitle.setText(getResources().getString(R.string.select_device));
    }

    /**
     * Registers br for every action it handles; registration is recorded in isRegFilter so
     * onDestroy unregisters exactly once.
     */
    private void regfilter() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.prinodex.AP_SEARCH_END");
        intent.addAction("com.prinodex.ADD_CONTACT_SUCCESS");
        intent.addAction("com.prinodex.EXIT_ADD_DEVICE");
        intent.addAction("com.prinodex.RADAR_SET_WIFI_FAILED");
        intent.addAction("com.prinodex.NET_WORK_TYPE_CHANGE");
        intent.addAction("com.prinodex.RADAR_SET_WIFI_SUCCESS");
        registerReceiver(br, intent);
        isRegFilter = true;
    }

    private void showConnectWifiDialog() {
        // Keeps a single connect prompt on screen; tapping devices again while it shows does not
        // stack dialogs.
        if (connectDialog != null && connectDialog.isShowing()) {
            return;
        }
        connectDialog = new ConfirmDialog(context);
        connectDialog.setTitle(getResources().getString(
                R.string.connect_wifi_tip));
        connectDialog.setGravity(Gravity.TOP);
        connectDialog.setTxButton(getResources().getString(R.string.confirm));
        connectDialog.show();
    }

    private void showAlreadyBoudDialog() {
        // Title plus three message lines joined with newlines into one body.
        String title = getResources().getString(R.string.already_bound);
        String msg = getResources().getString(R.string.already_bound_line1)
                + "\n" + getResources().getString(R.string.already_bound_line2)
                + "\n" + getResources().getString(R.string.already_bound_line3);
        if (bounddialog == null) {
            bounddialog = new PromptDialog2(context, title, msg);
        }
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    private void showNoAddDeviceDialog() {
        // Returns while a prompt is showing, otherwise builds a fresh dialog each time.
        if (promptDialog != null && promptDialog.isShowing()) {
            return;
        }
        String title = context.getResources().getString(R.string.no_add_device);
        String message = context.getResources().getString(R.string.no_add_device_msg);
        promptDialog = new PromptDialog2(context, title, message);
        promptDialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back closes the screen and the underlined label opens the help prompt; the click is
        // tracked after either branch.
        if (v.getId() == R.id.imgbtn_left_title) {
            finish();
        } else if (v.getId() == R.id.tv_no_device) {
            showNoAddDeviceDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles a list tap: stores the device, resets isLockDeviceSuccess, chooses the SDK path or
     * the payload path, then shows the loading dialog that marks a pending join.
     */
    public ApModeListAdapter.OnApItemClickListener listener = new ApModeListAdapter.OnApItemClickListener() {
        @Override
        public void onItemClick(String wifiName, String deviceId) {
            saMat();
            LogUtils.d(TAG, "wifiName：" + wifiName + ",deviceId:" + deviceId);
            apWifiName = wifiName;
            apDeviceId = deviceId;
            isLockDeviceSuccess = false;
            String connectWifiName = WifiUtils.getInstance().getConnectWifiName();
            // GW_AP_0 devices skip the home-network check because their details go through the SDK
            // after discovery.
            if(apWifiName.startsWith("GW_AP_0")){
                connectApWifiAndsend(0);
            }else {
                // Other devices need the phone on a working network that is not itself a device
                // AP; otherwise the connect prompt shows and the method returns before the loading
                // dialog, so no join is pending.
                if ((!WifiUtils.getInstance().isConnectNetwork()) || ApUtils.isApWifi(connectWifiName)) {
                    showConnectWifiDialog();
                    return;
                } else {
                    lockDeviceBindMaster(deviceId);
                }
            }
            showApLoading();
        }
    };

    /**
     * Passing null makes randomCreatePwd take its random branch, so a fresh temporary password is
     * set before the join starts.
     */
    private void lockDeviceBindMaster(String deviceId) {
        LogUtils.d(TAG, "lockDeviceBindMaster");
        randomCreatePwd(null);
        connectApWifiAndsend(1);
    }

    /**
     * connectType only appears in the log; both tap paths take the same route from here.
     */
    private void connectApWifiAndsend(int connectType) {
        Log.e(TAG, "connectApWifiAndsend：" + connectType);
        // Already on the device's network: send now. Otherwise request the join and let br or the
        // loading timeout resume once the network changes.
        if (WifiUtils.getInstance().isConnectWifi(apWifiName)) {
            if(apWifiName.startsWith("GW_AP_0")){
                if(apNetToken!=null){
                    iotFindLocalDevice();
                }
            } else {
                sendApWifiMsg();
                enterWaitApConnectWifi();
            }
        } else {
            try {
                // Joins the SSID with an empty password; only an exception thrown here leads to
                // the failure screen, while a silent failure leaves the timeout to show a toast.
                WifiUtils.getInstance().connectWifi(apWifiName, "", 2, 2);
            } catch (Exception e) {
                e.printStackTrace();
                unableConnectApWifi();
            }
        }
    }

    /**
     * 发送wifi信息
     */
    public synchronized void sendApWifiMsg() {
        // Redirects GW_AP_0 names to SDK discovery, so callers may invoke this for either device
        // kind.
        if (apWifiName.startsWith("GW_AP_0")) {
            iotFindLocalDevice();
            return;
        }
        byte[] send_msg;
        send_msg = j_2.a(context, apDeviceId,
                wifiInformation.getWifiName(), wifiInformation.getWifiPwd(),
                wifiInformation.getEncryptType(),
                devicePwd);
        try {
            // Both calls use 8899 and the device id; a failure is only logged, and the caller
            // still goes on to the waiting screen.
            q_2.a(context).b(8899);
            q_2.a(context).a(send_msg, 8899, apDeviceId);
            LogUtils.d(TAG,
                    String.format("startListen apDeviceId: %s, wifiName: %s",
                            apDeviceId,
                            wifiInformation.getWifiName()));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "e = " + e.getCause() + ", e" + e.getMessage());
        }
    }

    /**
     * 进入等待Ap连接页面
     */
    private synchronized void enterWaitApConnectWifi() {
        // Marked synchronized, like sendApWifiMsg, so the receiver, timeout and SDK callback
        // cannot run the hand-off at the same time.
        LogUtils.d(TAG, "enterWaitApConnectWifi");
        // Dismissing the dialog clears the pending-join state, so later network broadcasts or the
        // timeout do not repeat the hand-off.
        if (loadingdialog != null && loadingdialog.isShowing()) {
            loadingdialog.dismiss();
            loadingdialog.cancelTimer();
        }
        // The waiting screen gets every credential, including the temporary visitor password, and
        // learns whether the device uses the SDK path from the SSID prefix.
        Intent intent = new Intent(context, ConfigurationDeviceActivity.class);
        ApDeviceNetwork apDeviceNetwork = new ApDeviceNetwork(
                apDeviceId, apWifiName, wifiInformation.getWifiName(),
                wifiInformation.getWifiPwd(), wifiInformation.getEncryptType(), devicePwd, visitorUserPwd);
        intent.putExtra("isAp", true);
        intent.putExtra("apDeviceNetwork", apDeviceNetwork);
        intent.putExtra("connectType", 1);
        intent.putExtra("fromType", fromType);
        intent.putExtra("isIoTDevice", apWifiName.startsWith("GW_AP_0"));
        LogUtils.d(TAG, "enterWaitApConnectWifi：" + apDeviceNetwork);
        startActivity(intent);
        finish();
    }

    /**
     * 无法切换连接AP
     */
    private void unableConnectApWifi() {
        // Stops the loading dialog's timer so no retry fires while the failure screen opens.
        LogUtils.d(TAG, "unableConnectApWifi");
        if (loadingdialog != null) {
            loadingdialog.cancelTimer();
        }
        Intent intent = new Intent(context, UnableConnectWifiActivity.class);
        ApDeviceNetwork apDeviceNetwork = new ApDeviceNetwork(
                apDeviceId, apWifiName, wifiInformation.getWifiName(),
                wifiInformation.getWifiPwd(), wifiInformation.getEncryptType(), devicePwd, visitorUserPwd);
        // The token is attached only when present, so the failure screen can retry the SDK path
        // with it.
        String str_iot_device_net_token = this.apNetToken;
        if (str_iot_device_net_token != null) {
            apDeviceNetwork.setNetMatchToken(str_iot_device_net_token);
        }
        LogUtils.d(TAG, "unableConnectApWifi：" + apDeviceNetwork);
        intent.putExtra("apDeviceNetwork", apDeviceNetwork);
        intent.putExtra("connectType", 1);
        intent.putExtra("WifiInformation", wifiInformation);
        intent.putExtra("fromType", fromType);
        startActivity(intent);
        finish();
    }


    /**
     * Looks for devices on the joined network; with a null or empty result nothing is sent and the
     * loading dialog's timeout becomes the only follow-up.
     */
    public void iotFindLocalDevice() {
        IoTVideoSdk.getNetConfig().newWiredNetConfig().getDeviceList(new WiredNetConfig.FindDeviceCallBack() {
            @Override
            public void onResult(DeviceInfo[] deviceInfos) {

                LogUtils.d(TAG, "onResult: " + Arrays.toString(deviceInfos));
                if (deviceInfos != null && deviceInfos.length > 0) {
                    // Only the first device found is configured.
                    iotSendApWifiMsg(deviceInfos[0]);
                }
            }
        });
    }

    private void iotSendApWifiMsg(DeviceInfo deviceInfos) {

        // The discovered id replaces the id from the tapped list row before anything is sent.
        apDeviceId = String.valueOf(deviceInfos.deviceID);
        NetConfigInfo netConfigInfo = new NetConfigInfo();
        netConfigInfo.setWifiName(wifiInformation.getWifiName());
        netConfigInfo.setWifiPassword(wifiInformation.getWifiPwd());
        // Index into the enum's constants: encryptType 2 selects the third constant, and an index
        // past the last constant throws ArrayIndexOutOfBoundsException.
        netConfigInfo.setEncType(NetConfigInfo.EncType.values()[wifiInformation.getEncryptType()]);
        netConfigInfo.setLanguage(NetConfigInfo.Language.values()[f_2.a(this)]);
        // Sets the top bit on the numeric account id and sends it as hex: "1234" is 0x4D2, OR
        // 0x80000000 gives 0x800004D2, sent as "800004d2"; mThreeNum must parse as a decimal int.
        netConfigInfo.setUserId(Integer.toHexString(Integer.parseInt(NpcCommon.mThreeNum) | 0x80000000));
        netConfigInfo.setNetMatchId(apNetToken);
        APNetConfig apNetConfig = IoTVideoSdk.getNetConfig().newAPNetConfig();
        // The SDK turns the filled NetConfigInfo into the string that is sent to the device's
        // tencentID.
        String info = apNetConfig.toNetConfigString(false, netConfigInfo);
        apNetConfig.sendMessage(deviceInfos.tencentID, info, new IResultListener<DataMessage>() {
            // On error a toast shows the code and the loading dialog stays up, so its timeout can
            // retry discovery.
            public void onError(int i, String s) {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP errorCode : " + i + " " + s);
                HttpErrorToastUtils.showErrorToast(String.valueOf(i), ApModeListActivity.this);
            }

            public void onStart() {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP to device " + deviceInfos.tencentID);

            }

            public void onSuccess(DataMessage dataMessage) {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP onSuccess : " + dataMessage);
                // Only a confirmed delivery moves on to the waiting screen.
                enterWaitApConnectWifi();
            }

        });
    }

    /**
     * 生成ap设备临时密码，无法解析时随机生成
     *
     * @param decodePwd
     */
    private void randomCreatePwd(String decodePwd) {
        // Index 0 holds the plain temporary password and index 1 its encrypted form, matching the
        // two fields.
        if (TextUtils.isEmpty(decodePwd)) {
            String[] passwords = CheckRandomPwdUtil.createRandomPassword(1);
            visitorUserPwd = passwords[0];
            visitorPwd = passwords[1];
            return;
        }
        // A decoded result that is empty or "0" counts as unusable and falls back to a random
        // pair.
        String pwd = CheckRandomPwdUtil.checkDecodePwd(NpcCommon.mThreeNum, decodePwd);
        if (TextUtils.isEmpty(pwd) || pwd.equals("0")) {
            String[] passwords = CheckRandomPwdUtil.createRandomPassword(1);
            visitorUserPwd = passwords[0];
            visitorPwd = passwords[1];
        } else {
            visitorUserPwd = pwd;
            // A usable decoded password is kept as the plain value, and only its encrypted form is
            // computed.
            visitorPwd = g.y.a.b.e().a(visitorUserPwd);
        }
    }

    private void saMat() {
        // Reports the tap with fromType to analytics before any connection work starts.
        SaCalculateUtil.configWifi("AddDev_NetworkConnectClick", fromType, 1);
    }

    /**
     * Reset to false on every tap; when it is true, the loading timeout skips the failure toast.
     */
    public boolean isLockDeviceSuccess = false;

    /**
     * 显示Ap连接加载框
     */
    public void showApLoading() {
        LogUtils.d(TAG, "showApLoading");
        // Returns while a loading dialog is showing, so repeated taps neither stack dialogs nor
        // restart the timeout.
        if (loadingdialog != null && loadingdialog.isShowing()) {
            return;
        }
        loadingdialog = new NormalDialog(context);
        loadingdialog.showLoadingDialog();
        loadingdialog.setTimeOut(20000);
        loadingdialog.setOnNormalDialogTimeOutListner(new NormalDialog.OnNormalDialogTimeOutListner() {
            @Override
            public void onTimeOut() {
                LogUtils.d(TAG, "showApLoading onTimeOut");
                // On timeout, a phone that reached the device's network retries the send by SSID
                // kind; otherwise the join is reported as failed.
                if (WifiUtils.getInstance().isConnectWifi(apWifiName)) {
                    if(apWifiName.startsWith("GW_AP_0")){
                        iotFindLocalDevice();
                    }else {
                        sendApWifiMsg();
                        enterWaitApConnectWifi();
                    }
                } else {
                    if (!isLockDeviceSuccess) {
                        T.showShort(context, R.string.connect_ap_fail);
                    }
                }
            }
        });
    }

    /**
     * 定位权限相关的
     ***/
    public void showOpenLocationPermissionDialog() {
        // Without location permission the request is made and the method returns; REFUSE_ONCE
        // shows a short toast, REFUSE_FOREVER a hint dialog, and any other result does nothing
        // here.
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.getPermissionCombined(this, new PermissionUtils.OnPermissionCombinedResult() {
                @Override
                public void onResult(int requestCode, PermissionUtils.PermissionResultType result) {
                    switch (result) {
                        case REFUSE_ONCE: {
                            String permissionHintStr = PermissionUtils.getHintStr(ApModeListActivity.this, true,
                                    Manifest.permission.ACCESS_FINE_LOCATION);
                            if (!TextUtils.isEmpty(permissionHintStr)) {
                                T.show(ApModeListActivity.this, permissionHintStr, 2000);
                            }
                            break;
                        }
                        case REFUSE_FOREVER: {
                            String permissionHintStr = PermissionUtils.getHintStr(ApModeListActivity.this, false,
                                    Manifest.permission.ACCESS_FINE_LOCATION);
                            if (!TextUtils.isEmpty(permissionHintStr)) {
                                PermissionUtils.showHintDialog(ApModeListActivity.this, permissionHintStr);
                            }
                            break;
                        }
                    }
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            return;
        }
        // With permission granted, a non-empty Wi-Fi scan list means nothing needs fixing, so no
        // dialog is shown.
        List<ScanResult> lists = WifiUtils.getInstance().getLists();
        if (lists != null && lists.size() > 0) {
            return;
        }
        // The settings dialog is built once and reused; each button dismisses it after opening the
        // chosen system screen.
        if (settingDialog == null) {
            settingDialog = new LocationPermissionSettingDialog(this);
            settingDialog.setOnSettingClickListener(new LocationPermissionSettingDialog.OnSettingClick() {
                @Override
                public void onConfirmClick(View v) {
                    settingDialog.dismiss();
                }

                @Override
                public void onOpenGpsClick(View v) {
                    PermissionUtils.goToOpenGps(ApModeListActivity.this);
                    settingDialog.dismiss();
                }

                @Override
                public void onGotoSettingClick(View v) {
                    PermissionUtils.goToAppSetting(ApModeListActivity.this);
                    settingDialog.dismiss();
                }
            });
        }
        if (!settingDialog.isShowing()) {
            settingDialog.show();
        }
    }


    /**
     * Created on first need in showOpenLocationPermissionDialog and reused on later calls.
     */
    public LocationPermissionSettingDialog settingDialog;
}
