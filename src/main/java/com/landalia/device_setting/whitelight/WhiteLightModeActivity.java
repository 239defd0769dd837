/*
 * Shows and changes two modes of a device's light, automatic and scheduled, and opens the schedule
 * editor. onCreate binds the views first; initData then registers a broadcast receiver before
 * asking DeviceCommander for the state, so a reply finds both the views and the receiver ready.
 * Replies for this device's id set autoModeState, scheduledModeState and the two SwitchViews. A
 * tap only sends a request for the opposite mode, and the switch flips when the acknowledgement
 * broadcast arrives. The schedule buffer passed to WhiteLightActivity is replaced by the one it
 * returns.
 */
package com.landalia.device_setting.whitelight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.Toaster;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.switch_view.SwitchView;
import com.prinodex.impl_main.R;

import command.DeviceCommander;

public class WhiteLightModeActivity extends BaseActivity implements View.OnClickListener{
	private ImageView ivBack;
	private TextView setTv;
	private SwitchView autoMode,scheduledMode;
	/**
	 * Cached mode values as last reported, 1 or 0. They start at 0 and decide which value a tap
	 * requests.
	 */
	private int autoModeState;
	private int scheduledModeState;
	private LinearLayout autolightll;
	private View lineView;
	private Contact mContact;
	private String contactId,password;
	/**
	 * Schedule buffer handed to WhiteLightActivity, refreshed from its result so that reopening
	 * the editor shows the latest edits.
	 */
	private byte[] whitelightdata;
	private static final int REQUEST_UPDATE_CODE = 0x65;

	private void initData() {
		regFilter();
		mContact=(Contact) getIntent().getSerializableExtra("mContact");
		whitelightdata = getIntent().getByteArrayExtra("data");
		contactId=mContact.getRealContactID();
		password=mContact.getPassword();
		// The reply arrives as a broadcast handled by whiteLightReceiver, which regFilter
		// registered above.
		DeviceCommander.getInstance().getWhiteLightState(contactId,password, mContact.getDeviceIp());
	}

	private void initView() {
		ivBack=(ImageView) findViewById(R.id.btn_back);
		ivBack.setOnClickListener(this);

		setTv=(TextView) findViewById(R.id.btn_set);
		setTv.setOnClickListener(this);

		autoMode=(SwitchView)findViewById(R.id.auto_mode);
		scheduledMode=(SwitchView)findViewById(R.id.scheduled_mode);

		autolightll=(LinearLayout)findViewById(R.id.ll_auto_light);
		lineView = findViewById(R.id.view_line);
		autoMode.setOnClickListener(this);
		scheduledMode.setOnClickListener(this);

	}


	BroadcastReceiver
			whiteLightReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(final Context context, Intent intent) {
			String deviceId = intent.getStringExtra("deviceId");
			int result = intent.getIntExtra("result", -1);
			String action = intent.getAction();
			switch (action) {
			case "com.prinodex.RET_WARM_LIGHT":
				// The auto-mode row and divider are revealed on any such reply, before the device
				// id is checked.
				autolightll.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
				Log.e("WhiteLightMode", "RET_WARM_LIGHT state = "+ result);
				if (contactId.equals(deviceId)) {
					autoModeState = result;
					// contactId.equals makes a missing deviceId simply fail the match. A reported
					// 1 maps to switch state 1 and a 0 to switch state 2; other values are cached
					// but leave the switch as it is.
					if (result == 1) {
						showAutoModeReverse(1);
					} else if (result == 0) {
						showAutoModeReverse(2);
					}
				}
				break;
			case "com.prinodex.ACK_RET_WARM_LIGHT_SET":
				Log.e("WhiteLightMode", "ACK_RET_WARM_LIGHT_SET result = "+ result);
				if (contactId.equals(deviceId)) {

					// 9997 flips the cached state and the switch, so the UI changes only after the
					// device answers. 9998 shows the failure toast and changes nothing.
					switch (result) {
					case 9997:
						if (autoModeState==0) {
							autoModeState = 1;
							showAutoModeReverse(1);
						} else if (autoModeState==1){
							autoModeState = 0;
							showAutoModeReverse(2);
						}
						break;
					case 9998:
						Toaster.showShortResAlt(com.landalia.res_shared.R.string.operation_failed);
						break;
					default:
						break;
					}
				}
				break;
			case "com.prinodex.RET_WHITE_LIGHT_SCHEDULE":
				Log.e("WhiteLightMode", "RET_WHITE_LIGHT_SCHEDULE state = "+ result);
				if (contactId.equals(deviceId)) {
					scheduledModeState = result;
					if (result == 1) {
						// The Set button is visible only while scheduling is on, matching the
						// switch.
						showScheduleModeReverse(1);
						setTv.setVisibility(View.VISIBLE);
					} else if (result == 0) {
						showScheduleModeReverse(2);
						setTv.setVisibility(View.GONE);
					}
				}
				break;
			case "com.prinodex.RET_SET_WHITELIGHT_SCHEDULE":
				Log.e("WhiteLightMode", "RET_SET_WHITELIGHT_SCHEDULE state = "+ result +"conactId = "+contactId+","+deviceId);

				if (contactId.equals(deviceId)) {
					switch (result) {
					case 9997:
						Log.e("WhiteLightMode", "RET_SET_WHITELIGHT_SCHEDULE"+scheduledModeState);
						// Same acknowledgement handling as auto mode, with the Set button
						// following the new state.
						if (scheduledModeState==1) {
							scheduledModeState = 0;
							showScheduleModeReverse(2);
							setTv.setVisibility(View.GONE);
						} else if (scheduledModeState==0) {
							scheduledModeState = 1;
							showScheduleModeReverse(1);
							setTv.setVisibility(View.VISIBLE);
						}
						break;
					case 9998:
						Toaster.showShortResAlt(com.landalia.res_shared.R.string.operation_failed);
						break;

					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}
	};


	private boolean isRegFilter = false;
	private void regFilter() {
		IntentFilter filter = new IntentFilter();
				filter.addAction("com.prinodex.ACK_RET_WARM_LIGHT_SET");
				filter.addAction("com.prinodex.RET_WARM_LIGHT");
				filter.addAction("com.prinodex.RET_WHITE_LIGHT_SCHEDULE");
				filter.addAction("com.prinodex.RET_SET_WHITELIGHT_SCHEDULE");
				// The receiver is registered together with this activity's lifecycle; isRegFilter
				// only records that the call was made.
				RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(this,		whiteLightReceiver, filter, true, getLifecycle());
				isRegFilter = true;
	}

	private void setWhiteLightMode(int modeState) {
		Log.e("WhiteLightMode", "setWhiteLightMode mode = "+ modeState);
		DeviceCommander.getInstance().setWhiteLightMode(contactId,password, modeState, mContact.getDeviceIp());
	}

	private void setWhiteLightSchedule(int scheduleMode) {
		Log.e("WhiteLightMode", "setWhiteLightSchedule scheduleMode = "+ scheduleMode);
		DeviceCommander.getInstance().setWhiteLightSchedule(contactId,password, scheduleMode, mContact.getDeviceIp());
	}

	private void showAutoModeReverse(int state) {
		// setModeStatde takes the switch's own states, where this class uses 1 for on and 2 for
		// off.
		autoMode.setModeStatde(state);
	}

	private void showScheduleModeReverse(int state) {
		scheduledMode.setModeStatde(state);
	}


	@Override
	public int getActivityCode() {
		return 147;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelight_mode);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.btn_set) {
			Intent intent=new Intent();
			intent.putExtra("mContact", mContact);
			intent.putExtra("data", whitelightdata);
			intent.setClass(this,WhiteLightActivity.class);
			// WhiteLightActivity returns its last sent buffer under "updateData" when closed.
			startActivityForResult(intent,REQUEST_UPDATE_CODE);
		} else if (id == R.id.auto_mode) {
			// A switch reporting 0 ignores the tap. Otherwise the opposite of the cached device
			// state is requested, and the switch waits for the acknowledgement broadcast before
			// changing.
			if (autoMode.getModeStatde()!=0) {
				if (autoModeState==0) {
					setWhiteLightMode(1);
				} else if (autoModeState==1) {
					setWhiteLightMode(0);
				}
			}
		} else if (id == R.id.scheduled_mode) {
			if (scheduledMode.getModeStatde()!=0) {
				if (scheduledModeState==0) {
					setWhiteLightSchedule(1);
				} else if (scheduledModeState==1) {
					setWhiteLightSchedule(0);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_UPDATE_CODE) {
			// Any result for this request is taken; WhiteLightActivity sets RESULT_OK with this
			// extra on both of its exit paths.
			whitelightdata = data.getByteArrayExtra("updateData");
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isRegFilter) {
			isRegFilter = false;
		}
	}
}
