/*
 * Collects the router Wi-Fi name and password for adding a device and passes them on along one of
 * three paths, chosen by the connectType extra. Type 0 saves the password and, on its main path
 * after initialising EMTMFSDK, opens DeviceReadyActivity with the SSID, password, auth mode and
 * local IP; type 1 generates a device password and opens ApModeListActivity. Type 2 binds the
 * device through lockDeviceBindMaster, joins the device's own access point, sends the encoded
 * credentials and opens WaitApConnectWifiActivity; it also offers a switch that asks the device to
 * start AP mode and, once the device answers, opens ApModeMonitorActivity. currentWifi fills the
 * fields from the current connection and the scan results, and two receivers drive the
 * asynchronous steps: br lives from onCreate to onDestroy, apBr from onResume to onPause.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalia.ApModeMonitorActivity;
import com.landalia.adapter.ChooseWifiAdapter;
import com.landalia.data.APContact;
import com.landalia.data.ApDevice;
import com.landalia.contact.Contact;
import com.landalia.data.DataManager;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.ApDeviceNetwork;
import com.landalia.entity.LocalDevice;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.utils.ApUtils;
import com.landalia.utils.CheckRandomPwdUtil;
import com.landalia.utils.IntentUtils;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.utils.WifiUtils;
import com.landalia.widget.ChooseWifiDialog;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.ConfirmOrCancelDialog;
import com.landalia.widget.LocationPermissionSettingDialog;
import com.landalia.widget.MyPassLinearLayout;
import com.landalia.widget.NormalDialog;
import com.landalia.widget.PromptDialog;
import com.landalia.device_setting.view.PwdTextView;
import com.fenrano.libzxing.R;
import com.cydara.entity.LockDeviceBindMasterResult;
import com.cydara.subscribers.SubscriberListener;
import com.lsemtmf.genersdk.tools.commen.PreventViolence;
import com.lsemtmf.genersdk.tools.emtmf.EMTMFSDK;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import d.r.a.m.i_2;
import d.r.a.m.p_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * The screen's state lives in public fields shared by the click handlers, the dialog listeners,
 * the two receivers and the loading-dialog timeouts, so which method runs next often depends on
 * which dialog is showing and on flags such as isSwitchSingle and isLockSuccess.
 */
@Deprecated
public class ConfigureDeviceWiFiActivity extends BaseActivity implements  View.OnClickListener
{
	public static final String TAG = "ConfigureDeviceWiFiActivity";
	public EditText et_device_pwd;
	public MyPassLinearLayout llPass;
	public PwdTextView edit_pwd;
	public ImageView back_btn;
	public Button bt_next;

	public RelativeLayout rlPwd;

	/**
	 * SSID of the connected network as read by currentWifi, with its surrounding quotes removed;
	 * only the connectType 0 path sends it on.
	 */
	public	String ssid;
	/**
	 * Password text read from edit_pwd on each tap of the next button; types 1 and 2 also copy it
	 * into ssidPwd.
	 */
	public	String wifiPwd;
	public int type;
	/**
	 * Guest passwords filled by randomCreatePwd after a successful bind; visitorUserPwd travels
	 * inside ApDeviceNetwork.
	 */
	public String visitorPwd;
	public String visitorUserPwd;
	
	public Context mContext;
	public TextView tx_creat_pwd;


	public RelativeLayout r_device_pwd;
	public LinearLayout ll_ap;
	/**
	 * Router credentials chosen for types 1 and 2. next() fills them, sendApWifiMsg encodes them
	 * and ApDeviceNetwork carries them to the following screens, so they must be set before either
	 * of those runs.
	 */
	public String ssidName;
	public String ssidPwd;
	public int ssidType;
	public String devicePwd;
	public TextView tx_wifi_require;
	public RelativeLayout rl_wifi;
	public TextView tx_wifi;
	public TextView tx_wifi_name;
	public TextView tx_title;
	public TextView tx_connect_wifi ;
	public TextView tx_need_wifi;
	/**
	 * Name of the device's own access point and the device id, both read from the launching intent
	 * in onCreate.
	 */
	public  String apWifiName;
    public  String apDeciceid;
	public ConfirmOrCancelDialog apdialog;
	/**
	 * Raw IPv4 address of the current connection as returned by WifiInfo.getIpAddress, forwarded
	 * to DeviceReadyActivity under "LocalIp".
	 */
	public int mLocalIp;
	public ChooseWifiDialog chooseWifiDialog;
	public TextView tx_ap_mode;
	/**
	 * Byte codes for mAuthMode; currentWifi picks one from the scan capabilities, and the type 0
	 * path sends it as the "type" extra.
	 */
	public byte AuthModeAutoSwitch = 2;
	public byte AuthModeOpen = 0; 
	public byte AuthModeShared = 1;
	public byte AuthModeWPA = 3; 
	public byte AuthModeWPAPSK = 4; 
	public byte AuthModeWPANone = 5; 
	public byte AuthModeWPA2 = 6; 
	public byte AuthModeWPA2PSK = 7; 
	public byte AuthModeWPA1WPA2 = 8; 
    public byte AuthModeWPA1PSKWPA2PSK = 9;
	/**
	 * Capability flags of the matched scan result, in order: WPA-PSK, WPA2-PSK, WPA-EAP and
	 * WPA2-EAP.
	 */
	public boolean bool1;
	public boolean bool2;
	public boolean bool3;
	public boolean bool4;
	/**
	 * Stays at the byte default 0 until currentWifi finds the connected SSID in the scan list.
	 */
	public byte mAuthMode;
	/**
	 * Guards onDestroy so br is unregistered only after regFilter registered it; unregistering a
	 * receiver that is not registered throws IllegalArgumentException.
	 */
	public boolean isRegFilter = false;
	public boolean isWifiOpen = false;
	public ConfirmOrCancelDialog confirmDialog;
	/**
	 * Security class of the chosen router network: 2 for WPA, 1 for WEP, 0 otherwise. currentWifi
	 * or the network picker sets it, and next() copies it into ssidType.
	 */
	public int currentType = 2;
	/**
	 * Loading dialog of the AP mode switch; both receivers treat "showing" as "a start request is
	 * pending".
	 */
	public NormalDialog apStartLoading;
	public boolean isWifiEncrypt = false;
	/**
	 * When true, next() asks for confirmation before continuing.
	 */
	public boolean is5GWifi = false;
	/**
	 * True while the AP mode switch runs and false while credentials are being sent; the
	 * NET_WORK_TYPE_CHANGE branch of br uses it to pick which of the two flows to continue.
	 */
	public boolean isSwitchSingle = false;
	public boolean isApRegFilter = false;
	/**
	 * Lets currentWifi show the location dialog at most once per screen instance.
	 */
	public boolean isFirst = true;
	/**
	 * Set once initSDK has been called; onDestroy exits the SDK only while it is set.
	 */
	public boolean isInitEMTMFSDK = false;
	/**
	 * Loading dialog of the bind-and-send flow. While it shows, currentWifi returns early and the
	 * network-change handler may send the credentials.
	 */
	public NormalDialog loadingdialog;
	/**
	 * 0, 1 or 2 from the launching intent, defaulting to 0; it selects the layout in
	 * showUIbyConnectType and the branch in next().
	 */
	public int connectType;
	public ConfirmOrCancelDialog confirmOrCancelDialog;

	/**
	 * Receives the device's replies to the AP start command sent by connectAPAndSendStart.
	 */
	public BroadcastReceiver apBr = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.prinodex.RET_AP_START")) {
				intent.getStringExtra("contactId");
				// Only result 0 counts as success; any other value leaves the loading dialog
				// running until its timeout.
				int result = intent.getIntExtra("result", -1);

				if (result == 0) {
					if(null != apStartLoading && apStartLoading.isShowing()) {
						apStartLoading.dismiss();
					}
					apStartSuccess();
				}
			
			}else if(intent.getAction().equals("com.prinodex.ACK_RET_AP_START")) {
				String contactId = intent.getStringExtra("contactId");
				int result = intent.getIntExtra("result", -1);
				// A 9998 reply resends the same start command, but only while apStartLoading is
				// still showing, so a late reply after dismissal sends nothing.
				if (result == 9998) {
					if(null != apStartLoading && apStartLoading.isShowing()) {
						d.r.a.b_2.e().g(contactId, "0", 1, Utils.ipToIntValue(Utils.getAPDeviceNetAddress(mContext)));
					}
				}
			}else if(intent.getAction().equals("com.prinodex.RET_DEVICE_NOT_SUPPORT")) {
				// An unsupported-device reply ends the wait and shows a short message.
				if (null != apStartLoading && apStartLoading.isShowing()) {
					apStartLoading.dismiss();
				}
				T.showShort(mContext, 2131821092);
			}
		}
	};

	/**
	 * Completes the switch once the device confirms AP mode. It derives the contact id from the
	 * access point name and stops silently if none comes out. A known encrypt type (not -1) from
	 * the local device list is passed on; otherwise a local search is started and -1 is passed at
	 * once, so goToApMonitor falls back to the type stored in APContact.
	 */
	private void apStartSuccess(){
		ApDevice apDevice = DataManager.findApDeviceByActiveUserAndName(mContext,  NpcCommon.mThreeNum,apWifiName);
		String contactId = ApUtils.wifiNameSubToContactID(apWifiName);
		if(TextUtils.isEmpty(contactId))
			return;
		LocalDevice currentDevice = FList.getInstance().getLocalDeviceById(contactId);

		if(null != currentDevice && -1 != currentDevice.getEncryptType()){
			goToApMonitor(apDevice, currentDevice.getEncryptType());
		}else {
			FList.getInstance().searchLocalDevice();
			goToApMonitor(apDevice, -1);
		}
	}

	/**
	 * Starts the AP mode switch. If the phone is already joined to the device's access point, the
	 * start command is sent at once. Otherwise a connection is requested, and for type 2 br sends
	 * the command 3000 ms after NET_WORK_TYPE_CHANGE reports that network. A failed connection
	 * request opens UnableConnectWifiActivity with isSwitchSingle true; when the request goes
	 * ahead, apStartLoading waits up to 20 seconds.
	 */
	private void connectAPAndSendStart() {
		if (WifiUtils.getInstance().isConnectWifi(apWifiName)) {
			String ip = Utils.getAPDeviceIp(mContext);
			String ip2 = ip.substring(ip.lastIndexOf(".") + 1, ip.length());
			String contactId = ApUtils.wifiNameSubToContactID(apWifiName);
			d.r.a.b_2.e().g(contactId, "0", 1, Utils.ipToIntValue(Utils.getAPDeviceNetAddress(mContext)));
			showApStartLoading();
		} else {
			// 连接ap

			try {
				WifiUtils.getInstance().connectWifi(apWifiName,"", 2, 4);
				showApStartLoading();

			} catch (Exception e) {
				e.printStackTrace();
				unableConnectApWifi(true);
			}
		
		}
	}
	/**
	 * 提示AP模式开始成功,然后并且进行转向远程查看
	 */
	private void goToApMonitor(ApDevice apDevice,int deviceEncryptType){
        
		// Saves the device and opens the monitor. ApDevice is inserted, or updated with the
		// encrypt type and mark 0. APContact is inserted with an empty password, or updated only
		// when the new type is known and differs. When the new type is -1 but the stored one is
		// known, the stored type configures the Contact instead: new -1 with stored 2 gives
		// setConfigFunction(2) without writing APContact.
		if (apDevice == null) {
			apDevice = new ApDevice(NpcCommon.mThreeNum, apDeciceid, apWifiName, 0);
			apDevice.setDeviceEncryptType(deviceEncryptType);
			DataManager.insertApDevice(mContext, apDevice);
		} else {
			apDevice.setDeviceEncryptType(deviceEncryptType);
			apDevice.setApMark(0);
			DataManager.updateApDevice(mContext, apDevice);
		}
        Contact contact = new Contact();
        contact.contactName=apWifiName;
        contact.contactId=apDeciceid;
        contact.setConfigFunction(apDevice.getDeviceEncryptType());

		APContact apContact = DataManager.findAPContactByActiveUserAndContactId(mContext, NpcCommon.mThreeNum, apDeciceid);

		if (apContact == null) {
			APContact contact2 = new APContact();
			contact2.contactId = apDeciceid;
			contact2.activeUser = NpcCommon.mThreeNum;
			contact2.APname = apWifiName;
			contact2.Pwd = "";
			contact2.deviceEncryptType = deviceEncryptType;
			DataManager.insertAPContact(mContext, contact2);
		} else {
			if (-1 != deviceEncryptType && deviceEncryptType != apContact.deviceEncryptType) {
				apContact.deviceEncryptType = deviceEncryptType;
				DataManager.updateAPContact(mContext, apContact);
			} else if (-1 == deviceEncryptType && -1 != apContact.deviceEncryptType) {
				contact.setConfigFunction(apContact.deviceEncryptType);
			}
		}
        try
        {
            // If the address cannot be resolved, the stack trace is printed and the contact goes
            // on without an address.
            contact.ipadressAddress=InetAddress.getByName(Utils.getAPDeviceIp(mContext));
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
		Intent intent = new Intent();
		intent.setClass(mContext, ApModeMonitorActivity.class);
		// The intent helper runs before the extras are added, and connectType 1 is sent whatever
		// this screen's own connectType is.
		IntentUtils.getInstance().changeApModeMoniterIntent(mContext,contact,intent);
		intent.putExtra("contact", contact);
		intent.putExtra("connectType", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		T.showShort(mContext, 2131822200);
		// Finishing after the launch removes this screen from the back stack.
		finish();
	
	
	}

    /**
     * Second step of the type 2 flow, run after a successful bind. It clears isSwitchSingle so
     * that network-change events continue this flow and not the AP switch. If the phone is already
     * on the access point, it sends and moves on at once; otherwise it only requests the
     * connection and leaves the sending to br or to the showApLoading timeout.
     */
    private void connectApWifiAndsend() {
		isSwitchSingle = false;
		if (WifiUtils.getInstance().isConnectWifi(apWifiName)) {
			sendApWifiMsg();
			enterWaitApConnectWifi();
		} else {
			// 连接ap

			try {
				WifiUtils.getInstance().connectWifi(apWifiName,  "", 2, 3);
			} catch (Exception e) {
				e.printStackTrace();
				// The loading timer is cancelled along with the dialog so its timeout cannot
				// redirect a second time.
				if (null != loadingdialog) {
					loadingdialog.dismiss();
					loadingdialog.cancelTimer();
				}
				unableConnectApWifi(false);
			}
		}
	}

	/**
	 * Packs the router credentials, device password and guest password into ApDeviceNetwork for
	 * the waiting screen, so next() and randomCreatePwd must have filled those fields first.
	 */
	private void enterWaitApConnectWifi() {
		d.h.b.a_2.a(TAG,"enterWaitApConnectWifi WaitApConnectWifiActivity");
		Intent intent = new Intent(mContext, WaitApConnectWifiActivity.class);
        ApDeviceNetwork apDeviceNetwork = new ApDeviceNetwork(apDeciceid, apWifiName, ssidName, ssidPwd, ssidType, devicePwd,visitorUserPwd);
		intent.putExtra("apDeviceNetwork",apDeviceNetwork);
		intent.putExtra("connectType", connectType);
		startActivity(intent);
		finish();
	}

	/**
	 * Lives from onCreate to onDestroy and finishes the screen when setup ends elsewhere.
	 */
	public BroadcastReceiver br = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, Intent it)
		{
			if (it.getAction().equals("com.prinodex.RADAR_SET_WIFI_FAILED"))
			{

				finish();
			}
			else if (it.getAction().equals("com.prinodex.RADAR_SET_WIFI_SUCCESS"))
			{
				// Clearing the flag first makes onDestroy skip exitEMTFSDK after a successful
				// setup.
				isInitEMTMFSDK = false;
				finish();
			}
			else if (it.getAction().equals("com.prinodex.EXIT_ADD_DEVICE"))
			{
				finish();
			}
			else if(it.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// A connectivity change refills the Wi-Fi fields, unless loadingdialog is showing.
				currentWifi();
			} else if(it.getAction().equals("com.prinodex.NET_WORK_TYPE_CHANGE")) {

				// Acts only for type 2, and only when the phone is now on Wi-Fi and that Wi-Fi is
				// the device's access point.
				if(connectType == 2 && NpcCommon.mNetWorkType == NpcCommon.NETWORK_TYPE.NETWORK_WIFI && WifiUtils.getInstance().isConnectWifi(apWifiName)) {
					if(isSwitchSingle) {
						// The showing check happens when the event arrives; the resend 3000 ms
						// later runs without checking again.
						if(null != apStartLoading && apStartLoading.isShowing()) {

							(new Handler()).postDelayed(new Runnable() {
								@Override
								public void run() {
									String ip = Utils.getAPDeviceIp(mContext);
									String ip2 = ip.substring(ip.lastIndexOf(".")+1, ip.length());
									String contactId = ApUtils.wifiNameSubToContactID(apWifiName);
									d.r.a.b_2.e().g(contactId, "0", 1, Utils.ipToIntValue(Utils.getAPDeviceNetAddress(mContext)));
								}
							}, 3000);
						}
					} else {

						// The dialog and its timer are stopped before sending so the 20 second
						// timeout cannot send the credentials a second time.
						if(null != loadingdialog && loadingdialog.isShowing()) {
							loadingdialog.dismiss();
							loadingdialog.cancelTimer();
							sendApWifiMsg();
							enterWaitApConnectWifi();

						}
					}

				}
                
			}
		}
	};
	
	/**
	 * Reads the current connection and the scan list to show the network, prefill its saved
	 * password and derive currentType, is5GWifi and mAuthMode. It returns early while
	 * loadingdialog shows, because joining the device's access point fires connectivity changes
	 * that would otherwise overwrite the router fields.
	 */
	public void currentWifi() {//通过wifi来显示类型
      if(null != loadingdialog && loadingdialog.isShowing()) {
          return;
      }

		WifiInfo connectInfo = WifiUtils.getInstance().getConnectWifiInfo();
		if (connectInfo == null || TextUtils.isEmpty(connectInfo.getSSID())) {
			tx_wifi.setText(getResources().getString(2131820849)); // 没连接wifi
			return;
		}
		this.ssid = connectInfo.getSSID();

		mLocalIp = connectInfo.getIpAddress();
		// The SSID comes in double quotes when it decodes as UTF-8, so "\"Home\"" becomes Home;
		// strings shorter than three characters are left as they are.
		if (ssid.charAt(0) == '"' && ssid.length() >= 3)
			ssid = ssid.substring(1, ssid.length() - 1);

		// WifiManager reports "<unknown ssid>" when the name cannot be read; both values are
		// treated as no connection.
		if (ssid.equals("<unknown ssid>") || ssid.equals("0x")) {
			tx_wifi.setText(getResources().getString(2131820849));// 没连接wifi
			return;
		}

		String pwd = SharedPreferencesManager.getInstance().getWifiPwd(mContext, ssid);

		// For types 1 and 2, the device's own access point is never shown as the router; the
		// not-connected text takes its place, and next() later rejects that text.
		if (connectType == 0) {
			tx_wifi_name.setText(ssid);
			edit_pwd.setText(pwd);
		} else {
			if (!ApUtils.isApWifi(ssid)) {
				tx_wifi.setText(ssid);
				edit_pwd.setText(pwd);
			} else {
				tx_wifi.setText(getResources().getString(2131820849));
			}
		}

		List<ScanResult> lists = WifiUtils.getInstance().getLists();
		if (lists == null) {
			return;
		}
		// An empty scan list on API 22 or later is answered with the location dialog once; isFirst
		// is cleared only when the dialog is shown.
		if (lists.size() <= 0 && isFirst) {
			if (Build.VERSION.SDK_INT >= 22) {
				showOpenGpsDialog();
				isFirst = false;
			}
		}

		// Only the scan entry whose SSID equals the connected one is used.
		for (int i = 0; i < lists.size(); i++) {
			ScanResult result = lists.get(i);
			if (result.SSID.equals(ssid)) {
				type = 1;
				isWifiOpen = false;
				if(connectType ==0){
					is5GWifi = Utils.is5GWifi(result.frequency);
				}else{
					if (!ApUtils.isApWifi(ssid)) {
						// For example, capabilities "[WPA2-PSK-CCMP][ESS]" contain "WPA" at index
						// 1, which gives currentType 2. For the device's access point, currentType
						// and is5GWifi stay as they were.
						if (result.capabilities.indexOf("WPA") > 0) {
							currentType = 2;
						} else if (result.capabilities.indexOf("WEP") > 0) {
							currentType = 1;
						} else {
							currentType = 0;
						}
						isWifiEncrypt = false;
						is5GWifi = Utils.is5GWifi(result.frequency);
					}
				}

				// mAuthMode is picked from these flags, with PSK checked first:
				// "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" sets bool1 and bool2 and gives
				// AuthModeWPA1PSKWPA2PSK, that is 9. A WEP network sets AuthModeOpen first. When
				// none of the four flags is set, the method returns, keeping that value or the
				// previous one.
				bool1 = result.capabilities.contains("WPA-PSK");
				bool2 = result.capabilities.contains("WPA2-PSK");
				bool3 = result.capabilities.contains("WPA-EAP");
				bool4 = result.capabilities.contains("WPA2-EAP");
				if (result.capabilities.contains("WEP")) {
					mAuthMode = AuthModeOpen;
				}
                // 根据扫描结果中的加密能力换算认证方式
                if (bool1 && bool2) {
                    mAuthMode = AuthModeWPA1PSKWPA2PSK;
                } else if (bool2) {
                    mAuthMode = AuthModeWPA2PSK;
                } else if (bool1) {
                    mAuthMode = AuthModeWPAPSK;
                } else if (bool3 && bool4) {
                    mAuthMode = AuthModeWPA1WPA2;
                } else if (bool4) {
                    mAuthMode = AuthModeWPA2;
                } else if (bool3) {
                    mAuthMode = AuthModeWPA;
                }else {
                	return;
                }

			}
		}
	}

	/**
	 * Binds the views, so it must run after setContentView. It underlines the requirement link by
	 * wrapping its text in <u> for Html.fromHtml, then applies the layout for connectType.
	 */
	public void initComponent()
	{
		edit_pwd = (PwdTextView)findViewById(R.id.edit_pwd);
        edit_pwd.setChangeAble(true);
		back_btn = (ImageView)findViewById(R.id.back_btn);
		bt_next = (Button)findViewById(R.id.bt_next);
		rlPwd = (RelativeLayout) findViewById(R.id.rl_pwd);

		tx_wifi_require = (TextView)findViewById(R.id.tx_wifi_require);

		tx_wifi_name = (TextView)findViewById(R.id.tx_wifi_name);
		tx_connect_wifi = (TextView)findViewById(R.id.tx_connect_wifi);
		rl_wifi = (RelativeLayout) findViewById(R.id.rl_wifi);
		tx_wifi = (TextView) findViewById(R.id.tx_wifi);

		tx_title = (TextView) findViewById(R.id.tx_title);
		tx_ap_mode = (TextView)findViewById(R.id.tx_ap_mode);
		tx_need_wifi = (TextView)findViewById(R.id.tx_need_wifi);
		String need_wifi_String = getResources().getString(2131820789);
		// The need-Wi-Fi text is styled with two sizes through Utils, with an empty second part.
		tx_need_wifi.setText(Utils.getTwoColorSizeStyleString(need_wifi_String, "", (int)getResources().getDimension(2131166357),(int)getResources().getDimension(2131166345)));
		bt_next.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		tx_wifi_require.setOnClickListener(this);
		rl_wifi.setOnClickListener(this);
		tx_ap_mode.setOnClickListener(this);
		
		tx_wifi_require.setText(Html.fromHtml("<u>"+tx_wifi_require.getText().toString()+"</u>"));
		
		ll_ap = (LinearLayout) findViewById(R.id.ll_ap);
		tx_creat_pwd = (TextView) findViewById(R.id.tx_creat_pwd);
		r_device_pwd = (RelativeLayout) findViewById(R.id.r_device_pwd);
		et_device_pwd = (EditText) findViewById(R.id.et_device_pwd);
		llPass = (MyPassLinearLayout) findViewById(R.id.ll_pass);
		// The pass layout is given the device password field it manages.
		llPass.setEditextListener(et_device_pwd);
		
		showUIbyConnectType();
	}

	/**
	 * Type 0 shows the network as fixed text; types 1 and 2 show the picker row and the AP block,
	 * and only type 2 shows the AP mode link. tx_wifi_name is set INVISIBLE rather than GONE, so
	 * it keeps its place in the layout.
	 */
	private void showUIbyConnectType()
	{
		if(connectType == 0){
			tx_wifi_name.setVisibility(View.VISIBLE);
			rl_wifi.setVisibility(View.GONE);

			ll_ap.setVisibility(View.GONE);

			tx_ap_mode.setVisibility(View.GONE);
			tx_creat_pwd.setVisibility(View.GONE);
			r_device_pwd.setVisibility(View.GONE);
		}else{
			tx_wifi_name.setVisibility(View.INVISIBLE);
			rl_wifi.setVisibility(View.VISIBLE);

			ll_ap.setVisibility(View.VISIBLE);
			if(connectType ==2){
				tx_ap_mode.setVisibility(View.VISIBLE);
			}else{
				tx_ap_mode.setVisibility(View.GONE);
			}
			tx_creat_pwd.setVisibility(View.GONE);
			r_device_pwd.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Validates and dispatches by connectType after a 1000 ms click guard and hiding the keyboard.
	 * Each branch can stop at a confirmation dialog for a 5 GHz network or an empty password, and
	 * that dialog's Yes handler then performs the launch itself.
	 */
	public void next(View view)
	{
		PreventViolence.preventClick(mContext,view,1000);
		Utils.hindKeyBoard(view);
		wifiPwd = edit_pwd.getText().toString();

		if (connectType == 0) {
			if(!WifiUtils.isWifiConnected(mContext)) {
				showConnectWifiDialog();
				return;
			}else{
				// Yes here saves the password and opens DeviceReadyActivity directly, without the
				// SDK setup done on the normal path.
				if(is5GWifi) {
					// An open dialog is not stacked with a second one.
					if (confirmDialog != null && confirmDialog.isShowing()) {
						return;
					}
					confirmDialog = new ConfirmOrCancelDialog(mContext, 2131100126, 2131100127);
					confirmDialog.setTitle(getResources().getString(2131821093));//仅支持2.4G的wifi
					confirmDialog.setTextYes(getResources().getString(2131821536));
					confirmDialog.setTextNo(getResources().getString(2131821365));

					confirmDialog.setOnYesClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View view) {
								SharedPreferencesManager.getInstance().putWifiPwd(mContext, ssid, wifiPwd);
								Intent intent = new Intent(mContext, DeviceReadyActivity.class);
								intent.putExtra("ssidname", ssid);
								intent.putExtra("wifiPwd", wifiPwd);
								intent.putExtra("type", mAuthMode);
								intent.putExtra("LocalIp", mLocalIp);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
						}
					});
					confirmDialog.setOnNoClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View view) {
							confirmDialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(view);
						}
					});
					confirmDialog.show();
					return;
				}else if(TextUtils.isEmpty(ssid) || ssid.equals("<unknown ssid>")) {
					// Reached when the SSID is empty or unreadable.
					T.showShort(mContext, 2131820849);
					return;
				}else {

					// 初始化声波配网SDK
					EMTMFSDK.getInstance(mContext);
					// A result of -2 only re-checks Wi-Fi and -3 only logs; neither goes on, and
					// only other results reach the password check and the launch.
					int result = EMTMFSDK.initSDK(mContext, "APP_ID_PLACEHOLDER", "APP_NAME_PLACEHOLDER", "gm8135s-8136", "PROJECT_KEY_PLACEHOLDER");
					isInitEMTMFSDK = true;
					if (result == -2) {
						if(!WifiUtils.isWifiConnected(mContext)) {
							showConnectWifiDialog();

							return;
						}
					} else if (result == -3) {
						Log.e("leleTest", "声波SDK初始化的参数非法,请检查SDK初始化时传入的参数是否正确");
					}else {

						// An empty password goes on only after the user confirms.
						if (wifiPwd.equals("")) {
							// 密码为空时先让用户确认是否继续
							if (confirmDialog != null && confirmDialog.isShowing()) {
								return;
							}
							confirmDialog = new ConfirmOrCancelDialog(mContext, 2131100126, 2131100127);
							confirmDialog.setTitle(getResources().getString(2131822571));
							confirmDialog.setTextYes(getResources().getString(2131820954));
							confirmDialog.setTextNo(getResources().getString(2131821158));

							confirmDialog.setOnYesClickListener(new View.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(View view) {
									SharedPreferencesManager.getInstance().putWifiPwd(mContext, ssid, wifiPwd);
									Intent intent = new Intent(mContext, DeviceReadyActivity.class);
									intent.putExtra("ssidname", ssid);
									intent.putExtra("wifiPwd", wifiPwd);
									intent.putExtra("type", mAuthMode);
									intent.putExtra("LocalIp", mLocalIp);
									startActivity(intent);
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
								}
							});
							confirmDialog.setOnNoClickListener(new View.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(View view) {
									confirmDialog.dismiss();
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
								}
							});
							confirmDialog.show();
							return;
						}


						// Saving the password per SSID lets currentWifi and the network picker
						// prefill it next time.
						SharedPreferencesManager.getInstance().putWifiPwd(mContext, ssid, wifiPwd);
						Intent intent = new Intent(this, DeviceReadyActivity.class);
						intent.putExtra("ssidname", ssid);
						intent.putExtra("wifiPwd", wifiPwd);
						// mAuthMode is a byte, so the extra is stored as a byte and must be read
						// back as one.
						intent.putExtra("type", mAuthMode);
						intent.putExtra("LocalIp", mLocalIp);
						startActivity(intent);
					}
				}
			}

		}else if (connectType == 1) {

			// 判断是否已经连接网络，并且不是硬设备
			if(!WifiUtils.getInstance().isConnectNetwork() || ApUtils.isApWifi(WifiUtils.getInstance().getConnectWifiName())){
				showConnectWifiDialog();//"没有连接路由器"
				return;
			}
			// 生成设备密码
			devicePwd= CheckRandomPwdUtil.createRandomPassword(0)[0];
			// 获取要配置的wifi
			String currentNetWifi = tx_wifi.getText().toString();
			// 要配置的wifi无效时提示连接网络
			if(TextUtils.isEmpty(currentNetWifi) || ApUtils.isApWifi(currentNetWifi) || currentNetWifi.equals(getResources().getString(2131820849))){

				// The network shown in tx_wifi is rejected when it is empty, a device access
				// point, or the not-connected text set by currentWifi.
				showConnectWifiDialog();
				return;

			}else if (is5GWifi) {
				// Yes here reads the network name from tx_wifi at click time and opens
				// ApModeListActivity without saving the password.
				if (confirmDialog != null && confirmDialog.isShowing()) {
					return;
				}
				confirmDialog = new ConfirmOrCancelDialog(mContext, 2131100126, 2131100127);
				confirmDialog.setTitle(getResources().getString(2131821093));//仅支持2.4G的wifi
				confirmDialog.setTextYes(getResources().getString(2131821536));
				confirmDialog.setTextNo(getResources().getString(2131821365));

				confirmDialog.setOnYesClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
                            ssidName = tx_wifi.getText().toString();
                            ssidPwd = wifiPwd;
                            ssidType = currentType;
                            Intent intent = new Intent(mContext, ApModeListActivity.class);
							intent.putExtra("ssidName", ssidName);
							intent.putExtra("ssidPwd", ssidPwd);
							intent.putExtra("ssidType", ssidType);
							intent.putExtra("devicePwd", devicePwd);

							startActivity(intent);
							SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				confirmDialog.setOnNoClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						confirmDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				confirmDialog.show();
				return;

			}else{
				// A new devicePwd is generated on every tap before these fields are copied, so
				// each attempt carries a fresh device password.
				ssidName = tx_wifi.getText().toString();

				ssidPwd = wifiPwd;
				ssidType = currentType;
                // The Yes handler uses the ssidName, ssidPwd and ssidType already set above.
                if(ssidPwd.equals("")){
                	// 密码为空时先让用户确认是否继续
					if (confirmDialog != null && confirmDialog.isShowing()) {
						return;
					}
					confirmDialog = new ConfirmOrCancelDialog(mContext, 2131100126, 2131100127);
					confirmDialog.setTitle(getResources().getString(2131822571));
					confirmDialog.setTextYes(getResources().getString(2131820954));
					confirmDialog.setTextNo(getResources().getString(2131821158));

					confirmDialog.setOnYesClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View view) {
								Intent intent = new Intent(mContext, ApModeListActivity.class);
								intent.putExtra("ssidName", ssidName);
								intent.putExtra("ssidPwd", ssidPwd);
								intent.putExtra("ssidType", ssidType);
								intent.putExtra("devicePwd", devicePwd);

								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);

						}
					});
					confirmDialog.setOnNoClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View view) {
							confirmDialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(view);
						}
					});
					confirmDialog.show();
					return;
                }
				// The password is saved under the network name taken from tx_wifi.
				SharedPreferencesManager.getInstance().putWifiPwd(mContext, ssidName, ssidPwd);
				Intent intent = new Intent(this, ApModeListActivity.class);
				intent.putExtra("ssidName", ssidName);
				intent.putExtra("ssidPwd", ssidPwd);
				intent.putExtra("ssidType", ssidType);
				intent.putExtra("devicePwd", devicePwd);
				startActivity(intent);

			}
		}else if(connectType == 2){
			//判断是否已经连接网络，并且不是硬设备
			if(!WifiUtils.getInstance().isConnectNetwork() || ApUtils.isApWifi(WifiUtils.getInstance().getConnectWifiName())){
				// Same connection and network checks as type 1, but this path binds the device and
				// then talks to it directly instead of opening a list.
				showConnectWifiDialog();//"没有连接路由器"
				return;
			}
			// 获取要配置的wifi
			String currentNetWifi = tx_wifi.getText().toString();
			// 生成设备密码
			devicePwd=CheckRandomPwdUtil.createRandomPassword(0)[0];
			if(TextUtils.isEmpty(currentNetWifi) || ApUtils.isApWifi(currentNetWifi) || currentNetWifi.equals(getResources().getString(2131820849))){
				showConnectWifiDialog();
				return;
			}
			ssidName = tx_wifi.getText().toString();

			ssidPwd = wifiPwd;
			ssidType = currentType;
			// Yes here starts the same loading and bind as below, without saving the password.
			if(ssidPwd.equals("")){
				if (confirmDialog != null && confirmDialog.isShowing()) {
					return;
				}
				confirmDialog = new ConfirmOrCancelDialog(mContext, 2131100126, 2131100127);
				confirmDialog.setTitle(getResources().getString(2131822571));
				confirmDialog.setTextYes(getResources().getString(2131820954));
				confirmDialog.setTextNo(getResources().getString(2131821158));

				confirmDialog.setOnYesClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						showApLoading();
						lockDeviceBindMaster(apDeciceid);

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				confirmDialog.setOnNoClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						confirmDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				confirmDialog.show();
				return;
            }
			SharedPreferencesManager.getInstance().putWifiPwd(mContext, ssidName, ssidPwd);
            // The loading dialog comes first so its 20 second timer covers both the bind request
            // and joining the access point.
            showApLoading();
            lockDeviceBindMaster(apDeciceid);
		}

	}
	 /**
	  * Set when the bind request returns code 0; the loading timeout reads it to tell a failed
	  * bind from a failed connection.
	  */
	 public boolean isLockSuccess = false;
	 /**
	  * Shows at most one bind loading dialog. After 20 seconds, a bind that never succeeded shows
	  * an error message. A successful bind with the phone on the device's access point sends the
	  * credentials and moves on; otherwise UnableConnectWifiActivity opens with isSwitchSingle
	  * false.
	  */
	 public void showApLoading(){
         if(null !=loadingdialog && loadingdialog.isShowing()){
            return;
        }
        loadingdialog = new NormalDialog(mContext);
        loadingdialog.showLoadingDialog();
        loadingdialog.setTimeOut(20000);
        loadingdialog.setOnNormalDialogTimeOutListner(new NormalDialog.OnNormalDialogTimeOutListner() {
             @Override
             public void onTimeOut() {
                 if(!isLockSuccess) {
                     T.showShort(mContext,2131821890);
                     return;
                 }
                 if(WifiUtils.getInstance().isConnectWifi(apWifiName)){
                     sendApWifiMsg();
                     enterWaitApConnectWifi();
                 }else{
                     unableConnectApWifi(false);
                 }
             }
         });
    }
	/**
	 * Opens the screen for a failed access point connection. It passes the same ApDeviceNetwork
	 * bundle and which flow failed, and request code 1 pairs it with onActivityResult.
	 */
	private void unableConnectApWifi(boolean isSwitch){
		d.h.b.a_2.a(TAG,"unableConnectApWifi isSingle："+isSwitch);
		Intent intent = new Intent(mContext, UnableConnectWifiActivity.class);
		ApDeviceNetwork apDeviceNetwork = new ApDeviceNetwork(apDeciceid, apWifiName, ssidName, ssidPwd, ssidType, devicePwd,visitorUserPwd);
		intent.putExtra("apDeviceNetwork",apDeviceNetwork);
		intent.putExtra("connectType", connectType);
		intent.putExtra("isSwitchSingle", isSwitch);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 from that screen closes this one; any other result leaves it open for
		// another try.
		if (requestCode == 1 && resultCode == 2) {
			finish();
		}
	}

	@Override
	public int  getActivityCode(){
		return 56;
	}

	/**
	 * Handles the back button, network picker, next button, AP mode link and requirement link. The
	 * click is reported to the tracking helper on every exit, including early returns.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn: // 返回
			finish();
			break;
		case R.id.rl_wifi: {
				// Opens the network picker from the latest scan results. An empty list shows the
				// connect dialog when Wi-Fi is not connected, or the location dialog on API 22 and
				// later; below API 22 with Wi-Fi connected, the picker opens empty.
				WifiManager wifiManager = (WifiManager) MyApp.app
						.getSystemService(Context.WIFI_SERVICE);
				List<ScanResult> wifiList = wifiManager.getScanResults();
				if(wifiList.size()<=0){

					if(!WifiUtils.isWifiConnected(mContext)) {//连接wifi
						showConnectWifiDialog();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}else if(Build.VERSION.SDK_INT >=22){
						showOpenGpsDialog();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}

				// The picker is built once and afterwards refreshed with a new call to
				// getScanResults.
				if(chooseWifiDialog == null){
					chooseWifiDialog = new ChooseWifiDialog(mContext, wifiList, "", false, true, false, wifiAdapterListener);
				}else{
					chooseWifiDialog.setNowWifis(wifiManager.getScanResults(), "");
				}
				chooseWifiDialog.show();
			}
			break;
		case R.id.bt_next:
			next(v);
			break;
		case R.id.tx_ap_mode:

			// Switching the device into AP mode needs confirmation. Yes sets isSwitchSingle before
			// connectAPAndSendStart so that later network changes follow the switch flow.
			if(apdialog != null && apdialog.isShowing()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			apdialog = new ConfirmOrCancelDialog(mContext);
			apdialog.setTitle(getResources().getString(2131822290));
			apdialog.setTextNo(getResources().getString(R.string.cancel));
			apdialog.setTextYes(getResources().getString(2131820954));
			apdialog.setOnYesClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					apdialog.dismiss();
					isSwitchSingle = true;
					connectAPAndSendStart();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			apdialog.setOnNoClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					apdialog.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			apdialog.show();
			break;
			case R.id.tx_wifi_require:
			// The requirement tips reuse one layout, with the second tip prefixed "4.".
			if(promptDialog != null && promptDialog.isShowing()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			promptDialog = new PromptDialog(mContext);
			promptDialog.setTitle(getResources().getString(2131820791));

			View promptView = LayoutInflater.from(mContext).inflate(2131493146, null);
			TextView tvTip2 = (TextView) promptView.findViewById(R.id.tv_tip2);
			TextView tvTip1 = (TextView) promptView.findViewById(R.id.tv_tip1);
			tvTip1.setText(getResources().getString(2131822567));
			tvTip2.setText("4."+getResources().getString(2131822570));
			promptDialog.addView(promptView);
			promptDialog.show();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	public PromptDialog promptDialog;
	public ConfirmDialog bounddialog;
	/**
	 * Reads apWifiName, apDeciceid and connectType before initComponent, since the layout depends
	 * on connectType, then registers br and fills the Wi-Fi fields once. The screen is kept on for
	 * the whole setup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utils.setKeepScreenOn(getWindow());
		mContext = this;
		setContentView(2131492974);
		apWifiName = getIntent().getStringExtra("apWifiName");
        apDeciceid = getIntent().getStringExtra("apDeciceid");
        connectType = getIntent().getIntExtra("connectType", 0);
	
		initComponent();
		regFilter();
		currentWifi();
	}
	
	/**
	 * Listens for the end of setup, for connectivity changes and for the app's network-type event
	 * that drives the type 2 flows.
	 */
	public void regFilter()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.prinodex.RADAR_SET_WIFI_FAILED");
		filter.addAction("com.prinodex.RADAR_SET_WIFI_SUCCESS");
		filter.addAction("com.prinodex.EXIT_ADD_DEVICE");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.prinodex.NET_WORK_TYPE_CHANGE");
		registerReceiver(br, filter);
		isRegFilter = true;
	}
	
	/**
	 * Unregisters br and exits the EMTMF SDK only if next() set it up and a success event did not
	 * clear the flag. It also cancels both loading timers so their timeouts do not run after the
	 * screen is gone.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(isRegFilter){
			unregisterReceiver(br);
			isRegFilter = false;
		}
		if (isInitEMTMFSDK) {
			EMTMFSDK.getInstance(mContext).exitEMTFSDK(mContext);
			isInitEMTMFSDK = false;
		}
		if(null != loadingdialog) {
			loadingdialog.cancelTimer();
		}
		if (null != apStartLoading) {
			apStartLoading.cancelTimer();
		}
	}
	
	
	/**
	 * apBr is registered only between onResume and onPause, so AP start replies that arrive while
	 * the screen is paused are not received here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isApRegFilter) {
			unregisterReceiver(apBr);
			isApRegFilter = false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		regFilterAp();
	}
	/**
	 * Called on every resume; onPause unregisters first, so registrations do not stack.
	 */
	public void regFilterAp() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.prinodex.RET_AP_START");
			filter.addAction("com.prinodex.ACK_RET_AP_START");
			filter.addAction("com.prinodex.RET_DEVICE_NOT_SUPPORT");
		
		
			registerReceiver(apBr, filter);
			isApRegFilter = true;
	   
	}

	/**
	 * Sends the bind request for the device id and handles its result code. Code 0 stores whether
	 * the returned config is "1", marks the bind done, derives the guest passwords and goes on to
	 * the access point step. The session codes broadcast SESSION_ID_ERROR, and the already-bound
	 * code closes the loading dialog and shows a dialog that ends the screen. Other codes show a
	 * message while the loading dialog waits for its timeout.
	 */
	private void lockDeviceBindMaster(String contactId){
		 d.r.a.d.a_2.c().l(contactId, new SubscriberListener<LockDeviceBindMasterResult>() {
			 @Override
			 public void onError(String message, Throwable e) {
				 // Request failures show the message with an error code; the loading dialog stays
				 // until its timeout reports the failed bind.
				 T.showLong(mContext, Utils.getErrorWithCode(2131820946,message));
			 }
			 @Override
			 public void onNext(LockDeviceBindMasterResult info) {

				 // A toast-command result is shown as it is and skips the code handling.
				 if (Utils.isTostCmd(info)) {
					 T.showLong(mContext, Utils.GetToastCMDString(info));
					 return;
				 }
				 switch (info.getError_code()) {
					 case "0":

						 if(mContext == null) {
							 return;
						 }
						 String isWireless = info.getConfig();

						 // Any config other than "1", including an empty one, stores false for
						 // this contact.
						 if(!TextUtils.isEmpty(isWireless) && isWireless.equals("1")){
							 SharedPreferencesManager.getInstance().putIsSendPwdToServer(mContext,contactId,true);

						 }else {
							 SharedPreferencesManager.getInstance().putIsSendPwdToServer(mContext,contactId,false);

						 }
						 isLockSuccess = true;

						 String  vPwd = info.getGuestKey();
						 randomCreatePwd(vPwd);
					 	 // Order matters: the guest passwords must exist before
					 	 // connectApWifiAndsend, because the ApDeviceNetwork it may build includes
					 	 // visitorUserPwd.
					 	 connectApWifiAndsend();
						 break;

					 case "10901020":
					 case "10902012":
						 Intent intent = new Intent();
						 intent.setAction("com.prinodex.SESSION_ID_ERROR");
						 MyApp.app.sendBroadcast(intent);
						 break;
					 case "10905001": {
						 if (null !=loadingdialog && loadingdialog.isShowing()) {
							 loadingdialog.dismiss();
						 }
						 showAlreadyBoudDialog();
					 }
						 break;
					 case "10905004":
						 T.showShort(mContext, 2131821083);
						 break;

					 default:
						 T.showShort(mContext,Utils.getErrorWithCode(2131821885,info.getError_code()));
						 break;


				 }
			 }

			 @Override
			 public void onStart() {

			 }
		 });

		
	}

	/**
	 * Fills visitorUserPwd and visitorPwd. With no returned key, or when checkDecodePwd yields
	 * empty or "0", createRandomPassword(1) supplies a new pair, with index 0 going to
	 * visitorUserPwd and index 1 to visitorPwd. Otherwise the decoded key becomes visitorUserPwd,
	 * and visitorPwd is derived from it.
	 */
	private void randomCreatePwd(String vPwd) {
		d.h.b.a_2.a(TAG,"randomCreatePwd mThreeNum："+ NpcCommon.mThreeNum);
		if(TextUtils.isEmpty(vPwd)) {
			//没有返回vPwd时由app自动生成
			String[] newPwd = CheckRandomPwdUtil.createRandomPassword(1);
			visitorUserPwd = newPwd[0];
			visitorPwd = newPwd[1];
		}else {

			String getvPwd = CheckRandomPwdUtil.checkDecodePwd(NpcCommon.mThreeNum, vPwd);
			if (TextUtils.isEmpty(getvPwd) || getvPwd.equals("0")) {
				String[] newPwd = CheckRandomPwdUtil.createRandomPassword(1);
				visitorUserPwd = newPwd[0];
				visitorPwd = newPwd[1];
			}else {
				visitorUserPwd = getvPwd;
				visitorPwd =  d.r.a.b_2.e().a(visitorUserPwd);
			}
		}
	}


	/**
	 * Encodes the device id, router name, password, security class and device password with i_2.a,
	 * calls b(8899) on p_2, then hands it the bytes with port 8899 and the device id. Exceptions
	 * are logged and swallowed. Being synchronized, calls from br and from the timeout listener
	 * never run at the same time on this instance.
	 */
	public synchronized void sendApWifiMsg(){
		String password = edit_pwd.getText().toString();

		byte[] msg_body = i_2.a(mContext, apDeciceid, ssidName, ssidPwd, ssidType, devicePwd);
		try {
			p_2.a(mContext).b(8899);
			p_2.a(mContext).a(msg_body, 8899,apDeciceid);
		} catch (Exception e) {
			e.printStackTrace();
			d.h.b.a_2.a(TAG,"sendApWifiMsg e:"+e.getMessage()+","+e.getCause());
		}
	}

    /**
     * Creates a new start loading dialog on each call, with a 20 second timeout. On timeout, if
     * the phone is not on the device's access point, UnableConnectWifiActivity opens with
     * isSwitchSingle true; if it is, a message is shown.
     */
    public void showApStartLoading(){
		  apStartLoading = new NormalDialog(mContext);
		  apStartLoading.showLoadingDialog();
		  apStartLoading.setTimeOut(20000);
		  apStartLoading.setOnNormalDialogTimeOutListner(new NormalDialog.OnNormalDialogTimeOutListner() {
			  @Override
			  public void onTimeOut() {

				  String currentWifi = WifiUtils.getInstance().getConnectWifiName();
				  if(TextUtils.isEmpty(currentWifi) || !currentWifi.equals(apWifiName)) {
					  unableConnectApWifi(true);
				  }else{
					  // 添加设备超时
					  T.showShort(MyApp.app,2131821890);
				  }
			  }
		  });
	}

	/**
	 * Shows one already-bound dialog at a time; its button closes this screen.
	 */
	private void showAlreadyBoudDialog(){
		if (null != bounddialog &&  bounddialog.isShowing()) {
			return;
		}
		bounddialog = new ConfirmDialog(mContext);
		bounddialog.setTitle(getResources().getString(2131821383));
		bounddialog.setGravity(Gravity.TOP);
		bounddialog.setTxButton(getResources().getString(2131821443));
		bounddialog.setOnComfirmClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		bounddialog.show();
	}

	/**
	 * Applies a network picked in ChooseWifiDialog: fills the name, prefills the saved password
	 * and takes the security class, band and encryption reported by the picker.
	 */
	public ChooseWifiAdapter.ChooseWifiAdapterListener wifiAdapterListener =new ChooseWifiAdapter.ChooseWifiAdapterListener() {
		@Override
		public void wifiItemClick(String ssid, int type, boolean is5gwifi, boolean encript) {
			chooseWifiDialog.dismiss();
			String pwd = SharedPreferencesManager.getInstance().getWifiPwd(mContext,ssid);
			edit_pwd.setText(pwd);
			tx_wifi.setText(ssid);
			currentType = type;
			is5GWifi = is5gwifi;
			isWifiEncrypt = encript;
		}
	};

	public ConfirmDialog dialog;//连接wifi
	/**
	 * A new connect-Wi-Fi prompt is created only when none is showing, so repeated taps show a
	 * single dialog.
	 */
	private void showConnectWifiDialog(){
		if (null == dialog || !(dialog.isShowing())) {
			 dialog = new ConfirmDialog(mContext);
			dialog.setTitle(getResources().getString(2131821964));
			dialog.setGravity(Gravity.TOP);
			dialog.setTxButton(getResources().getString(2131821443));
			dialog.show();
		}else{
			return;
		}
	}
	public LocationPermissionSettingDialog settingDialog;
	/**
	 * The location dialog is built once and reused. It offers closing, opening location settings
	 * and opening the app settings, and each choice dismisses it.
	 */
	public void showOpenGpsDialog(){
		if(settingDialog == null){
			settingDialog = new LocationPermissionSettingDialog(this);
			settingDialog.setOnSettingClickListener(new LocationPermissionSettingDialog.OnSettingClick() {
				@Override
				public void onConfirmClick(View btnCancel) {
					settingDialog.dismiss();
				}

				@Override
				public void onOpenGpsClick(View btnSetting) {
					PermissionUtils.goToOpenGps(ConfigureDeviceWiFiActivity.this);
					settingDialog.dismiss();
				}

				@Override
				public void onGotoSettingClick(View btnSetting) {
					PermissionUtils.goToAppSetting(ConfigureDeviceWiFiActivity.this);
					settingDialog.dismiss();
				}
			});
		}
		if(!settingDialog.isShowing()){
			settingDialog.show();
		}
	}

}
