/*
 * Walks the user through joining a device's access-point Wi-Fi by hand, then hands off to the next
 * setup screen once the phone is on that network. onCreateView reads the target network from the
 * arguments, builds brand- and API-level-specific instructions, registers a receiver and checks
 * the current Wi-Fi. Network-change broadcasts later re-run currentWifi with SEARCH_TYPE, which
 * leads to checkApNextStep (through checkWIFIName on API 29+) or to next(). When isSwitchSingle is
 * set, the fragment instead waits for AP-start reply broadcasts and then opens
 * ApModeMonitorActivity. Shared flags (isConnectingAp, isConnectedAp, isRecieveNetwork, the static
 * isEnterWait) tie the receiver, onResume and the button together so the handoff is not repeated.
 */
package com.landalia.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltara.GWAdSDK.R;
import com.landalia.ApModeMonitorActivity;
import com.landalia.activity.WaitApConnectWifiActivity;
import com.landalia.data.ApDevice;
import com.landalia.contact.Contact;
import com.landalia.data.DataManager;
import com.landalia.entity.ApDeviceNetwork;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.utils.ApUtils;
import com.landalia.utils.CheckActivityUseableUtil;
import com.landalia.utils.IntentUtils;
import com.landalia.utils.NotificationUtils;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.PhoneBrandUtils;
import com.landalia.utils.SaCalculateUtil;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.utils.WifiUtils;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.NormalDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import d.h.b.a_2;
import d.r.a.b_2;
import d.r.a.m.i_2;
import d.r.a.m.p_2;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ManualConnectWifiFrag extends BaseFragment implements
		View.OnClickListener {

	public ImageView iv_connect_wifi;
	public TextView tx_wifi_name;
	public Button bt_set_wifi;
	public TextView tx_ignore_diagnostic;
	public static final String TAG = "ManualConnectWifiFrag";

	/**
	 * Target network. It is read from the arguments in onCreateView and from saved state in
	 * onCreate. On API 29+ checkWIFIName overwrites its AP name and device id with values taken
	 * from the SSID the phone actually joined. Most methods dereference it directly, so it must be
	 * present.
	 */
	public ApDeviceNetwork apDeviceNetwork;
	/**
	 * Set by regFliter and checked in onDestroy, so the receiver is unregistered only if it was
	 * registered, and only once.
	 */
	public boolean isRegFilter = false;
	public boolean isReceive = false;
	public Context context;
	/**
	 * True when the last currentWifi check found the phone on the AP network. It makes the button
	 * call next(), and with isSwitchSingle it makes onResume resend the AP-start request.
	 */
	public boolean isConnectingAp = false;

	/**
	 * Defaults to 1 and is passed unchanged to WaitApConnectWifiActivity.
	 */
	public int connectType = 1;
	public boolean isConnectedAp = false; // 是否连接上了ap wifi
	public boolean isSwitchSingle; // 是否切换到单包
	public TextView tx_huaiwei;
	public LinearLayout ll_huaiwei;
	public LinearLayout ll_xiaomi;
	public TextView tx_xiaomi;
	/**
	 * Set when the SSID is unreadable during a search check. onResume then asks for location
	 * permission after 200 ms.
	 */
	public boolean reRequest;
	public NormalDialog loadingdialog;
	/**
	 * Loading dialog for the AP-start request. The receiver acts on the AP-start replies only
	 * while it is showing, so its visibility gates those branches.
	 */
	public NormalDialog apStartLoading;
	public LinearLayout rl_other;
	public TextView tx_huaiwei1;
	public TextView tx_huaiwei2;
	public TextView other_tv1;
	public TextView other_tv2;
	/**
	 * Static, so it is shared by every instance of this fragment. onCreateView resets it to false;
	 * while it is true, onResume does not open the wait screen.
	 */
	public static boolean isEnterWait = false;
	/**
	 * Values for currentWifi's from argument. Only START_TYPE is tested there, so any other value
	 * takes the search branch.
	 */
	public static final int START_TYPE = 0x01;
	public static final int SEARCH_TYPE = 0x02;
	public int fromType;
	/**
	 * Set just before the first handoff from currentWifi or checkWIFIName and never cleared in
	 * this class. Later network broadcasts therefore cannot trigger next() or checkApNextStep a
	 * second time for this fragment instance.
	 */
	public boolean isRecieveNetwork=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores values after recreation. onCreateView reads the arguments again afterwards and
		// assigns the same four fields, so the argument values are the ones used.
		if (savedInstanceState != null) {
			apDeviceNetwork = (ApDeviceNetwork) savedInstanceState
					.getSerializable("apDeviceNetwork");
			connectType = savedInstanceState.getInt("connectType");
			isSwitchSingle = savedInstanceState.getBoolean("isSwitchSingle");
			fromType=savedInstanceState.getInt("fromType",0);
		}
	}

	/**
	 * Registered in regFliter for four custom actions. NET_WORK_TYPE_CHANGE re-runs the search
	 * check with skipNotification false, so on API 29+ a connection found this way posts a
	 * full-screen notification instead of starting the activity directly.
	 */
	public BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.prinodex.NET_WORK_TYPE_CHANGE")) {
				//wifi连接改变的广播
				a_2.a(TAG,"NET_WORK_TYPE_CHANGE");
				currentWifi(SEARCH_TYPE,false);
			} else if (intent.getAction().equals("com.prinodex.ACK_RET_AP_START")) {
				String contactId = intent.getStringExtra("contactId");
				int result = intent.getIntExtra("result", -1);
				// Only a result of 9998 is answered, and only while apStartLoading is showing. The
				// b_2 call repeats the arguments next() uses, but takes the device id from the
				// broadcast.
				if (result == 9998) {
					if (apStartLoading != null && apStartLoading.isShowing()) {
						//AP模式下，发送开启AP模式的回应
						b_2.e().g(contactId, "0", 1,
								Utils.ipToIntValue(Utils
										.getAPDeviceNetAddress(context)));
					}
				}
			} else if (intent.getAction().equals("com.prinodex.RET_AP_START")) {
				//中心AP模式回应开启AP模式
				String contactId = intent.getStringExtra("contactId");
				int result = intent.getIntExtra("result", -1);
				// Only result 0 ends the wait. Any other result leaves the dialog to its own
				// timeout.
				if (result == 0) {
					if (apStartLoading != null && apStartLoading.isShowing()) {
						apStartLoading.dismiss();
					}
					apStartSuccess();
				}
			} else if (intent.getAction().equals(
					"com.prinodex.RET_DEVICE_NOT_SUPPORT")) {
				// The host activity is finished on this reply even when no AP-start dialog was
				// showing.
				if (apStartLoading != null && apStartLoading.isShowing()) {
					apStartLoading.dismiss();
				}
				T.showShort(context, R.string.not_support);
				getActivity().finish();
			}
		}

	};

	/**
	 * 中心AP模式回应开启AP模式之后，开启监控界面
	 */
	private void apStartSuccess() {
		// Records the AP device for user NpcCommon.mThreeNum, keyed by AP Wi-Fi name. A missing
		// row is inserted with mark 0; an existing row has its mark reset to 0.
		ApDevice apDeviceByActiveUserAndName = DataManager
				.findApDeviceByActiveUserAndName(context,
						NpcCommon.mThreeNum, apDeviceNetwork.getApWifiName());
		if (apDeviceByActiveUserAndName == null) {
			ApDevice apDevice = new ApDevice(NpcCommon.mThreeNum,
					apDeviceNetwork.getDeviceId(),
					apDeviceNetwork.getApWifiName(), 0);
			DataManager.insertApDevice(context, apDevice);
		} else {
			apDeviceByActiveUserAndName.setApMark(0);
			DataManager.updateApDevice(context, apDeviceByActiveUserAndName);
		}
		Contact contact = new Contact();
		contact.contactName = apDeviceNetwork.getApWifiName();
		contact.contactId = apDeviceNetwork.getDeviceId();
		// If the AP IP cannot be resolved, the exception is only printed and the contact continues
		// with no address set.
		try {
			contact.ipadressAddress = InetAddress.getByName(Utils
					.getAPDeviceIp(context));
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setClass(context, ApModeMonitorActivity.class);
		IntentUtils.getInstance().changeApModeMoniterIntent(context,
				contact, intent);
		// Put after changeApModeMoniterIntent, so this value replaces any "contact" extra set
		// earlier on the intent.
		intent.putExtra("contact", contact);
		intent.putExtra("connectType", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The database write above has already happened. If the phone has left the AP network by
		// now, the record stays updated but no screen opens and the fragment remains.
		if (!WifiUtils.getInstance().isConnectWifi(
				apDeviceNetwork.getApWifiName())) {
			return;
		}
		context.startActivity(intent);
		T.showShort(context, R.string.connet_ap_succes);
		getActivity().finish();

	}

	/**
	 * Chooses one of three instruction panels. The API 29+ panel wins over any brand, then the two
	 * brand strings are checked, and the remaining case uses the generic panel. Except on API 29+,
	 * each branch formats connet_ap_wifi_tip with the AP name and the app name. The API 29+ and
	 * generic branches pick the image by whether the locale language is "zh".
	 */
	private void initUI(View view) {
		bt_set_wifi = (Button) view.findViewById(R.id.bt_set_wifi);
		tx_wifi_name = (TextView) view.findViewById(R.id.tx_wifi_name);
		tx_connect_ap_wifi = (TextView) view
				.findViewById(R.id.tx_connect_ap_wifi);
		iv_connect_wifi = (ImageView) view.findViewById(R.id.iv_connect_wifi);
		ll_xiaomi = (LinearLayout) view.findViewById(R.id.ll_xiaomi);
		tx_xiaomi = (TextView) view.findViewById(R.id.tx_xiaomi);
		ll_huaiwei = (LinearLayout) view.findViewById(R.id.ll_huaiwei);
		tx_huaiwei = (TextView) view.findViewById(R.id.tx_huaiwei);
		rl_other = (LinearLayout) view.findViewById(R.id.rl_other);
		tx_huaiwei1 = (TextView) view.findViewById(R.id.tx_huaiwei1);
		tx_huaiwei2 = (TextView) view.findViewById(R.id.tx_huaiwei2);
		other_tv1 = (TextView) view.findViewById(R.id.iv_other_dian);
		other_tv2 = (TextView) view.findViewById(R.id.iv_huaiwei_dian2);
		tx_ignore_diagnostic = (TextView) view
				.findViewById(R.id.tx_ignore_diagnostic);

		bt_set_wifi.setOnClickListener(this);
		String phoneBrand = PhoneBrandUtils.getPhoneBrand();
		// On API 29 and above the brand is ignored. The generic panel shows with its first line
		// hidden, and the second line gets two strings in two colours at the same 28dp size.
		if (Build.VERSION.SDK_INT >= 29) {
			ll_huaiwei.setVisibility(View.GONE);
			ll_xiaomi.setVisibility(View.GONE);
			rl_other.setVisibility(View.VISIBLE);
			other_tv1.setVisibility(View.INVISIBLE);
			SpannableStringBuilder stylebuilder = Utils.getTwoColorSizeStyleString2(getResources().getString(R.string.unuse_traffic),
					getResources().getString(R.string.prohibit_autoconnect),getResources().getColor(R.color.red),getResources().getColor(R.color.normal_black),(int)getResources().getDimension(R.dimen.text_28dp),(int)getResources().getDimension(R.dimen.text_28dp));
			other_tv2.setText(stylebuilder);
			tx_connect_ap_wifi.setVisibility(View.INVISIBLE);
			if(getResources().getConfiguration().locale.getLanguage().equals("zh")){
				iv_connect_wifi.setImageResource(R.drawable.manual_connect_wifi_step2);
			}else{
				iv_connect_wifi.setImageResource(R.drawable.manual_connect_wifi_novice);
			}
		} else if (phoneBrand.equalsIgnoreCase("HUAWEI")) {
			//华为
			ll_huaiwei.setVisibility(View.VISIBLE);
			ll_xiaomi.setVisibility(View.GONE);
			rl_other.setVisibility(View.GONE);
			tx_huaiwei.setText(String.format(
					getResources().getString(R.string.connet_ap_wifi_tip),
					apDeviceNetwork.getApWifiName(),
					getResources().getString(R.string.app_name)));
			// Only the step prefixes differ by language; the step texts are the same resources in
			// both cases.
			if (Utils.isZh(context)) {
				tx_huaiwei1.setText("一、"
						+ getResources().getString(R.string.huawei1));
				tx_huaiwei2.setText("二、"
						+ getResources().getString(R.string.huawei2));
			}else{
				tx_huaiwei1.setText("1、"
						+ getResources().getString(R.string.huawei1));
				tx_huaiwei2.setText("2、"
						+ getResources().getString(R.string.huawei2));
			}
		}else if (phoneBrand.equalsIgnoreCase("xiaomi")){
			//小米
			ll_huaiwei.setVisibility(View.GONE);
			ll_xiaomi.setVisibility(View.VISIBLE);
			rl_other.setVisibility(View.GONE);
			tx_xiaomi.setText(String.format(
					getResources().getString(R.string.connet_ap_wifi_tip),
					apDeviceNetwork.getApWifiName(),
					getResources().getString(R.string.app_name)));
		}
		else {
			tx_connect_ap_wifi
					.setText(String.format(getResources().getString(
							R.string.connet_ap_wifi_tip),
							apDeviceNetwork.getApWifiName(),
							getResources().getString(R.string.app_name)));
			if(getResources().getConfiguration().locale.getLanguage().equals("zh")){
				iv_connect_wifi
					.setImageResource(R.drawable.manual_connect_wifi_step2);
			}else{
				iv_connect_wifi
						.setImageResource(R.drawable.manual_connect_wifi_novice);
			}
			ll_huaiwei.setVisibility(View.GONE);
			ll_xiaomi.setVisibility(View.GONE);
			rl_other.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Declared here but assigned in initUI with the other views.
	 */
	public TextView tx_connect_ap_wifi;

	/**
	 * Registers on the host activity through context, so it must run after onCreateView sets
	 * context. onDestroy unregisters through getActivity(), the same activity.
	 */
	public void regFliter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.prinodex.NET_WORK_TYPE_CHANGE");
		filter.addAction("com.prinodex.ACK_RET_AP_START");
		filter.addAction("com.prinodex.RET_AP_START");
		filter.addAction("com.prinodex.RET_DEVICE_NOT_SUPPORT");
		context.registerReceiver(br, filter);
		isRegFilter = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.manual_connect_wifi_layout,
				container, false);
		context = getActivity();
		Bundle extras = getArguments();
		// getArguments() must be non-null and hold apDeviceNetwork. initUI and currentWifi use it
		// immediately.
		apDeviceNetwork = (ApDeviceNetwork) extras
				.getSerializable("apDeviceNetwork");
		connectType = extras.getInt("connectType", 1);
		isSwitchSingle = extras.getBoolean("isSwitchSingle");
		fromType=extras.getInt("fromType",0);
		// initUI must run first because currentWifi writes to the views. The receiver is
		// registered before the first check, so network changes from here on reach currentWifi.
		initUI(view);
		regFliter();
		// The start check only updates the screen; skipNotification has no effect in the
		// START_TYPE branch.
		currentWifi(START_TYPE,true);
		// Clears any value left by an earlier instance so this attempt's onResume can open the
		// wait screen.
		isEnterWait = false;
		return view;
	}

	/**
	 * 获取当前连接的wifi并刷新界面
	 * 1，wifi是AP开头，说明已经连上AP wifi，要发送配网消息，单包情况下还要开启AP
	 * 2，wifi不是AP开头，但已经连接上了wifi，提示用户自己去连接AP
	 *
	 * @param from 1 onCreateView 的时候，2 广播回应或申请权限之后
	 * @param skipNotification 是否跳过通知  true 不发通知，直接跳转
	 */
	public void currentWifi(int from,boolean skipNotification) {
		String wifiName = WifiUtils.getInstance().getConnectWifiName();
		a_2.a(TAG,"currentWifi wifiName："+wifiName);
		// The start branch compares against the exact stored AP name and only updates the UI and
		// isConnectingAp. It never sends data or navigates.
		if (from ==START_TYPE) {
			if (!TextUtils.isEmpty(wifiName)) {
				// "<unknown ssid>" is the platform's placeholder when the SSID cannot be read. It
				// and "0x" are treated like an empty name.
				if (!wifiName.equals("<unknown ssid>")&&!wifiName.equals("0x")) {
					//当前连接的wifi正确
					if (wifiName.equals(apDeviceNetwork.getApWifiName())) {
						tx_connect_ap_wifi.setText(String.format(
								getResources().getString(
										R.string.connet_ap_wifi),
								apDeviceNetwork.getApWifiName()));
						bt_set_wifi.setText(getResources().getString(
								R.string.next_step));
						tx_wifi_name.setText(getResources().getString(
								R.string.connected_wifi_tip)
								+ wifiName);
						isConnectingAp = true;
					} else {
						isConnectingAp = false;
						tx_connect_ap_wifi.setText(String.format(getResources()
								.getString(R.string.connet_ap_wifi_tip),
								apDeviceNetwork.getApWifiName(),
								getResources().getString(R.string.app_name)));
						tx_wifi_name.setText(getResources().getString(
								R.string.connected_wifi_tip)
								+ wifiName);
					}
				}
				else {
					isConnectingAp = false;
					tx_connect_ap_wifi.setText(String.format(getResources()
							.getString(R.string.connet_ap_wifi_tip),
							apDeviceNetwork.getApWifiName(),
							getResources().getString(R.string.app_name)));
					tx_wifi_name.setText(getResources().getString(
							R.string.unknow_wifi));
				}
					
		}else{
			isConnectingAp = false;
			tx_connect_ap_wifi.setText(String.format(getResources()
					.getString(R.string.connet_ap_wifi_tip),
					apDeviceNetwork.getApWifiName(),
					getResources().getString(R.string.app_name)));
			tx_wifi_name.setText(getResources().getString(
					R.string.unknow_wifi));
		}
		} else {
			if (!TextUtils.isEmpty(wifiName)) {
				if (!wifiName.equals("<unknown ssid>")&&!wifiName.equals("0x")) {
					// The search branch accepts any name ApUtils.isApWifi recognises, not just the
					// stored name. On API 29+ checkWIFIName then adopts that network. Below 29,
					// isConnectWifi must still confirm the stored AP name before anything
					// proceeds.
					if (ApUtils.isApWifi(wifiName)) {
						tx_connect_ap_wifi.setText(String.format(
								getResources().getString(
										R.string.connet_ap_wifi),
								apDeviceNetwork.getApWifiName()));
						bt_set_wifi.setText(getResources().getString(
								R.string.next_step));
						tx_wifi_name.setText(getResources().getString(
								R.string.connected_wifi_tip)
								+ wifiName);
						isConnectingAp = true;
						if (Build.VERSION.SDK_INT >= 29) {
							checkWIFIName(skipNotification);
						} else if (WifiUtils.getInstance().isConnectWifi(
								apDeviceNetwork.getApWifiName())) {
							// Stops repeated broadcasts from starting the next step more than
							// once.
							if(isRecieveNetwork)
								return;
							isRecieveNetwork=true;
							// With isSwitchSingle, next() starts the AP-start request. Otherwise
							// isConnectedAp is set as well, which lets onResume open the wait
							// screen.
							if (isSwitchSingle) {
								next();
							} else {
								isConnectedAp = true;
								checkApNextStep(skipNotification);
							}
						}
					} else if (bt_set_wifi.getText().toString()
							.equals(getResources().getString(R.string.next_step))) {
						Intent intent = new Intent(context,
								WaitApConnectWifiActivity.class);
						intent.putExtra("connectType", connectType);
						intent.putExtra("apDeviceNetwork", apDeviceNetwork);
						intent.putExtra("isManualNetwork", true);
						context.startActivity(intent);
					} else {
						isConnectingAp = false;
						tx_connect_ap_wifi.setText(String.format(getResources()
								.getString(R.string.connet_ap_wifi_tip),
								apDeviceNetwork.getApWifiName(),
								getResources().getString(R.string.app_name)));
						tx_wifi_name.setText(getResources().getString(
								R.string.connected_wifi_tip)
								+ wifiName);
					}
				}else{
					//获取不到wifi名称，onResume时重新申请定位权限
					reRequest=true;
					isConnectingAp = false;
					tx_connect_ap_wifi.setText(String.format(getResources()
							.getString(R.string.connet_ap_wifi_tip),
							apDeviceNetwork.getApWifiName(),
							getResources().getString(R.string.app_name)));
					tx_wifi_name.setText(getResources().getString(
							R.string.unknow_wifi));
				}
			} else {
				isConnectingAp = false;
				tx_connect_ap_wifi.setText(String.format(getResources()
						.getString(R.string.connet_ap_wifi_tip),
						apDeviceNetwork.getApWifiName(),
						getResources().getString(R.string.app_name)));
				tx_wifi_name.setText(getResources().getString(
						R.string.unknow_wifi));
			}
		}

	}

	/**
	 * 当前连接的是AP wifi时，用wifi名称更新设备信息，进入下一步
	 */
	private void checkWIFIName(boolean skipNotification) {
		// Reads the SSID again rather than using the name currentWifi saw.
		String wifiName = WifiUtils.getInstance().getConnectWifiName();
		a_2.a(TAG,"checkWIFIName wifiName："+wifiName);
		if (ApUtils.isApWifi(wifiName)) {
			// The device id is derived from the SSID, so the stored target follows whichever AP
			// the user actually joined.
			String contactId = ApUtils.wifiNameSubToContactID(wifiName);
			a_2.a(TAG,"checkWIFIName："+contactId);
			if(isRecieveNetwork)
				return;
			isRecieveNetwork=true;
			isConnectedAp = true;
			// The flags are set even when apDeviceNetwork is null; only the overwrite is skipped.
			if(apDeviceNetwork!=null){
				apDeviceNetwork.setApWifiName(wifiName);
				apDeviceNetwork.setDeviceId(contactId);
			}
			checkApNextStep(skipNotification);
		}
	}

	/**
	 * 下一步操作
	 * 1，判断Android Q进入的界面
	 * 2，跳转界面或发送全屏通知
	 * @param skipNotification
	 */
	private void checkApNextStep(boolean skipNotification) {
		// The send happens before either path is chosen, so it runs whether the next screen opens
		// now or from the notification.
		sendApWifiMsg();
		a_2.a(TAG,
				"NET_WORK_TYPE_CHANGE WaitApConnectWifiActivity connectType:"+connectType);
		// Below API 29, or with skipNotification, the activity starts directly. Otherwise all
		// notifications are cleared and a full-screen one carries the same three extras in a
		// bundle. Example: on API 30 a broadcast (false) posts the notification, while a
		// permission result (true) starts the activity.
		if (Build.VERSION.SDK_INT < 29 || skipNotification){
			Intent mIntent = new Intent(context,
					WaitApConnectWifiActivity.class);
			mIntent.putExtra("connectType", connectType);
			mIntent.putExtra("apDeviceNetwork", apDeviceNetwork);
			mIntent.putExtra("isManualNetwork", true);
			context.startActivity(mIntent);
		}else {
			Bundle bundle=new Bundle();
			bundle.putInt("connectType", connectType);
			bundle.putSerializable("apDeviceNetwork", apDeviceNetwork);
			bundle.putBoolean("isManualNetwork", true);
			NotificationUtils notificationUtils = new NotificationUtils(getContext());
			notificationUtils.clearAllNotifiication();//关闭所有系统通知栏
			notificationUtils
					.sendNotificationFullScreen(WaitApConnectWifiActivity.class, getString(R.string.app_name), getResources().getString(R.string.connet_ok),bundle);
			a_2.a(TAG,
					"NET_WORK_TYPE_CHANGE WaitApConnectWifiActivity PendingIntent notify apDeviceNetwork:"+apDeviceNetwork.toString());

		}


	}

	/**
	 * 跳转等待AP连接界面
	 */
	private synchronized void enterWaitApConnectWifi() {
		// Unlike checkApNextStep, this also passes fromType and finishes the host activity.
		a_2.a(TAG,"enterWaitApConnectWifi WaitApConnectWifiActivity");
		Intent intent = new Intent(context, WaitApConnectWifiActivity.class);
		intent.putExtra("connectType", connectType);
		intent.putExtra("apDeviceNetwork", apDeviceNetwork);
		intent.putExtra("isManualNetwork",true);
		intent.putExtra("fromType",fromType);
		context.startActivity(intent);
		getActivity().finish();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// 下一步
		if (v.getId() == R.id.bt_set_wifi) {

			// The button has three outcomes: next() when on the AP, the wait screen when its text
			// already reads "next step", or the Wi-Fi settings tip otherwise.
			if (isConnectingAp) {
				next();
			} else {
				if (bt_set_wifi.getText().toString()
						.equals(getResources().getString(R.string.next_step))) {
					Intent intent = new Intent(context,
							WaitApConnectWifiActivity.class);
					intent.putExtra("connectType", connectType);
					intent.putExtra("apDeviceNetwork", apDeviceNetwork);
					intent.putExtra("isManualNetwork", true);
					context.startActivity(intent);
				} else {
					showTipDialog();
				}
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public ConfirmDialog deleteDialog;

	/**
	 * Android Q及以上先弹出提示框，否则直接跳转wifi设置
	 */
	private void showTipDialog() {
		// The analytics event is recorded on every call, even when the dialog is already showing
		// and nothing else happens.
		saMat();
		if(Build.VERSION.SDK_INT>=29){
			a_2.a(TAG,"showEmuiTipDialog");
			// Prevents stacking a second dialog on repeated taps.
			if(deleteDialog!=null&&deleteDialog.isShowing()){
				return;
			}
			deleteDialog=new ConfirmDialog(context);
			deleteDialog.setTitle(context.getResources().getString(R.string.Disconnect_not_network));
			deleteDialog.setGravity(Gravity.CENTER);
			deleteDialog.setTxButton(context.getResources().getString(R.string.go_setting));
			deleteDialog.setOnComfirmClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The dismiss is skipped if the activity is no longer usable, but the settings
					// screen is still opened.
					if (deleteDialog != null && CheckActivityUseableUtil.isUseable(getActivity())) {
						deleteDialog.dismiss();
					}
					startActivity(new Intent("android.settings.WIFI_SETTINGS"));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			deleteDialog.show();
		}else{
			startActivity(new Intent("android.settings.WIFI_SETTINGS"));
		}

	}

	/**
	 * 配网埋点
	 */
	private void saMat() {
		// Passes fromType through so the event carries the entry path recorded in the arguments.
		SaCalculateUtil.configWifi("AddDev_NetworkConnectClick",fromType,1);
	}

	/**
	 * Synchronized on the fragment, so calls from checkApNextStep and next() cannot overlap.
	 */
	public synchronized void sendApWifiMsg() {
		// The byte array from i_2.a is built from the device id, SSID name, SSID password, SSID
		// type and device user password of apDeviceNetwork.
		byte[] acconfig = i_2.a(context,
				apDeviceNetwork.getDeviceId(),
				apDeviceNetwork.getSsidName(),
				apDeviceNetwork.getSsidPwd(),
				apDeviceNetwork.getSsidType(),
				apDeviceNetwork.getDeviceUserPwd());
		// Any exception is caught and passed only to printStackTrace and a_2.a. Callers go on to
		// the next screen whether or not the send succeeded.
		try {
			p_2.a(context).b(8899);
			p_2.a(context).a(
					acconfig,
					8899,
					apDeviceNetwork
							.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
			a_2.a(TAG,
					"sendApWifiMsg e:" + e.getMessage() + ","
							+ e.getCause());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the dialogs' timers so their timeout listeners do not fire after the fragment is
		// destroyed.
		if (loadingdialog != null) {
			loadingdialog.cancelTimer();
		}
		if (apStartLoading != null) {
			apStartLoading.cancelTimer();
		}
		if (isRegFilter) {
			getActivity().unregisterReceiver(br);
			isRegFilter = false;
		}
	}

	public void showApStartLoading() {
		if (apStartLoading != null) {
			apStartLoading.cancelTimer();
			if (apStartLoading.isShowing()) {
				apStartLoading.dismiss();
			}
		}
		apStartLoading = new NormalDialog(context);
		apStartLoading.showLoadingDialog();
		// After 20 s (20 * 1000 ms) the timeout only shows a failure toast. The toast uses the
		// application context because the fragment may be gone by then. Each call dismisses any
		// earlier dialog, cancels its timer and then creates a new one.
		apStartLoading.setTimeOut(20 * 1000L);
		apStartLoading
				.setOnNormalDialogTimeOutListner(new NormalDialog.OnNormalDialogTimeOutListner() {

					@Override
					public void onTimeOut() {
						T.showShort(MyApp.app, R.string.set_fails);
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		a_2.a(TAG,"onResume："+reRequest+",isConnectAp:"+isConnectingAp+",switchSingle:"+isSwitchSingle);
		// The 200 ms delay runs the permission request after resume completes. reRequest is
		// cleared only when the request does not throw; on failure it falls back to a search check
		// that skips the notification.
		if(reRequest){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						requestLocationPermission();
						reRequest=false;
					}catch (Exception e){
						e.printStackTrace();
						a_2.a(TAG,"requestLocationPermission e："+e);
						currentWifi(SEARCH_TYPE,true);
					}
				}
			},200L);
		}else{
			// In single mode this resends the AP-start request on every resume while the phone is
			// on the AP, with the same arguments next() uses.
			if (isConnectingAp && isSwitchSingle) {
				showApStartLoading();
				String apDeviceIp = Utils.getAPDeviceIp(context);
				String ap_device_number = apDeviceIp
						.substring(apDeviceIp.lastIndexOf(".") + 1,
								apDeviceIp.length());
				b_2.e().g(apDeviceNetwork.getDeviceId(), "0", 1,
						Utils.ipToIntValue(Utils
								.getAPDeviceNetAddress(context)));
			}
			// Covers the non-single case when the notification path did not open the wait screen:
			// coming back to this screen opens it, unless isEnterWait is set.
			if(isConnectedAp&&!isSwitchSingle&&!isEnterWait){
				a_2.a(TAG,"onResume isConnectedAp:"+isConnectedAp+",isSwitchSingle:"+isSwitchSingle+",isEnterWait:"+isEnterWait);
				enterWaitApConnectWifi();
			}
		}
	}

	/**
	 * 下一步
	 */
	private void next() {
		a_2.a(TAG,"next isSwitchSingle："+isSwitchSingle);
		// Single mode shows the loading dialog and sends the AP-start request; the receiver then
		// waits for the replies.
		if (isSwitchSingle) {
			showApStartLoading();
			String apDeviceIp = Utils.getAPDeviceIp(context);
			String ap_device_number = apDeviceIp.substring(
					apDeviceIp.lastIndexOf(".") + 1, apDeviceIp.length());
			b_2.e().g(apDeviceNetwork.getDeviceId(), "0", 1,
					Utils.ipToIntValue(Utils.getAPDeviceNetAddress(context)));
		} else {
			// In non-single mode nothing happens unless the phone is on the stored AP name.
			if (WifiUtils.getInstance().isConnectWifi(
					apDeviceNetwork.getApWifiName())) 
			{
				a_2.a(TAG,"next sendApWifiMsg");
				sendApWifiMsg();
				enterWaitApConnectWifi();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// apDeviceNetwork must be serializable for this to succeed.
		savedInstanceState.putSerializable("apDeviceNetwork", apDeviceNetwork);
		savedInstanceState.putInt("connectType", connectType);
		savedInstanceState.putBoolean("isSwitchSingle", isSwitchSingle);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Android Q  动态申请GPS权限，扫描附近的wifi权限
	 */
	private void requestLocationPermission(){
		// Both location permissions are requested together if either one is missing. If both are
		// already granted, the search check re-runs directly.
		if(!PermissionUtils.hasPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)){
			PermissionUtils.getPermissionCombined(getActivity(), new PermissionUtils.OnPermissionCombinedResult() {
				@Override
				public void onResult(int requestCode, PermissionUtils.PermissionResultType type) {
					a_2.a(TAG,"requestLocationPermission getPermissionCombined ACCESS_COARSE_LOCATION type:"+type);
					switch (type) {
						case ACCEPT:
							// Only acceptance re-runs the search check. Both refusal cases stop
							// without checking, and the REFUSE_FOREVER dialog callbacks do
							// nothing.
							currentWifi(SEARCH_TYPE,true);
							break;
						case REFUSE_ONCE:
							String hintStr = PermissionUtils.getHintStr(getActivity(), true, Manifest.permission.ACCESS_FINE_LOCATION);
							if (!TextUtils.isEmpty(hintStr)) {
								// The hint is passed to T.show only when getHintStr returns a
								// non-empty string, with 2000 as the duration argument.
								T.show(getActivity(), hintStr, 2000);
							}
							break;
						case REFUSE_FOREVER:
							String permissionTip = PermissionUtils.getHintStr(getActivity(), false, Manifest.permission.ACCESS_FINE_LOCATION);
							if (!TextUtils.isEmpty(permissionTip)) {
								PermissionUtils.showHintDialog(getActivity(), permissionTip, new PermissionUtils.HintDialogCallBack() {
									@Override
									public void onConfirm() {
									}

									@Override
									public void onCancel() {
									}
								});
							}
							break;
					}
				}
			}, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		}else {
			currentWifi(SEARCH_TYPE,true);
		}
	}

}
