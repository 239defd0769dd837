/*
 * Screen for adding or editing one timed entry in either a white-light schedule list or a
 * guard-plan schedule list, chosen by the "type" extra. The caller passes the whole list plus an
 * optional index of the entry to edit; hour and minute pickers and two single-choice lists update
 * the working fields, and save rejects a clashing time. White-light changes go straight back to
 * the caller through setResult. Guard-plan changes are packed into a byte command sent to the
 * device, and the activity waits under a loading dialog until a broadcast reply decides the result
 * code and finishes it.
 */
package com.landalia.device_setting.whitelight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.loading.LoadingDialog;
import app.playback.RingtoneListAdapter;
import app.toast.Toaster;
import alarmcmd.CmdHeader;
import alarmcmd.GuardCmd;
import com.landalia.contact.Contact;
import com.landalia.device_setting.entity.GuardPlanScheduleInfo;
import com.landalia.device_setting.entity.WhiteLightScheduleInfo;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.widget_pick_view.PickView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.impl_main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.Logger2;

import command.DeviceCommander;

public class AddWhiteLightScheduleActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "AddWhiteLightScheduleActivity";
	private Contact contact;
	private RelativeLayout net_type_bar;
	private Button save;
	private ImageView back_btn;
	private PickView pickview_minute;
	private PickView pickview_hour;
	private TextView tv_title;
	/**
	 * The caller's schedule list, holding WhiteLightScheduleInfo or GuardPlanScheduleInfo items
	 * depending on type; save mutates or appends to it and hands it back.
	 */
	private ArrayList arrays;
	private byte currentHour = 0;
	private byte currentMin = 0;
	/**
	 * 1 means the light-on row is selected, 0 the light-off row.
	 */
	private byte lightState = 1;
	/**
	 * Guard-plan mode value 1 or 2, mapped to rows 0 and 1 of the mode list.
	 */
	private byte modeState = 1;
	/**
	 * -1 means a new entry is being added; otherwise the index in arrays of the entry being
	 * edited.
	 */
	private int flag = -1;
	private ListView list_open_or_close;
	private ListView list_mode;
	private RingtoneListAdapter whiteLightAdapter;
	private RingtoneListAdapter modeAdapter;
	private HashMap map;
	private LinearLayout ll_white_light;
	private LinearLayout ll_guard_plan;
	private int type = 1;
	private LoadingDialog loadingDialog;
	private Context mContext;
	private boolean isRegFilter = false;
	public static final int TYPEWHITELIGHTPLAN = 1;
	public static final int TYPEGUARDPLAN = 2;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			// Status reply to the guard-plan command; its payload decides whether the activity
			// finishes.
			if (intent.getAction().equals("com.prinodex.RET_GUARD_PLAN")) {
				LoadingDialog dlg = loadingDialog;
				if (dlg != null) {
					if (dlg.isShowing()) {
						loadingDialog.dismiss();
					}
				}
				byte[] result = intent.getByteArrayExtra("data");
				parseDate(result);
			} else if ("com.prinodex.ACK_RET_SET_GUARD_PLAN".equals(intent.getAction())) {
				String contactID = intent.getStringExtra("deviceId");
				int result = intent.getIntExtra("result", -1);
				// Acknowledgements for other devices are ignored, so the dialog stays up for this
				// one.
				if (contactID.equals(contact.getContactId())) {
					LoadingDialog dlg = loadingDialog;
					if (dlg != null && dlg.isShowing()) {
						loadingDialog.dismiss();
					}
					// A result of 9998 shows an error toast; any other result only dismisses the
					// dialog and leaves the screen open.
					if (result == 9998) {
						Toaster.showShortResAlt(com.landalia.res_shared.R.string.device_response_error);
					}
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_white_light_schedule);
		flag = getIntent().getIntExtra("flag", -1);
		type = getIntent().getIntExtra("type", TYPEWHITELIGHTPLAN);
		contact = (Contact) getIntent().getSerializableExtra("contact");
		if (type == TYPEGUARDPLAN) {
			arrays = (ArrayList) getIntent().getSerializableExtra("arrays");
		} else {
			arrays = (ArrayList) getIntent().getSerializableExtra("arrays");
		}
		initView();
		// mContext must be set before regFilter, which registers the receiver with it.
		mContext = this;
		regFilter();
	}

	private void initView() {
		save = findViewById(R.id.bt_settings_id_save);
		back_btn = findViewById(R.id.iv_back);
		tv_title = findViewById(R.id.tv_title);
		net_type_bar = findViewById(R.id.net_bar);
		save.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		// When editing, the pickers and lists start from the stored entry instead of the 00:00 and
		// on/mode-1 defaults.
		if (flag != -1) {
			if (type == TYPEWHITELIGHTPLAN) {
				tv_title.setText(com.landalia.res_shared.R.string.edit_white_light_schedule);
				WhiteLightScheduleInfo info = (WhiteLightScheduleInfo) arrays.get(flag);
				currentMin = info.getMin();
				currentHour = info.getHour();
				lightState = info.getScheduleON();
			} else if (type == TYPEGUARDPLAN) {
				tv_title.setText(com.landalia.res_shared.R.string.guard_plan);
				GuardPlanScheduleInfo info = (GuardPlanScheduleInfo) arrays.get(flag);
				currentMin = info.getMin();
				currentHour = info.getHour();
				modeState = info.getGuardPlanMode();
			}
		}
		if (type == TYPEGUARDPLAN) {
			tv_title.setText(com.landalia.res_shared.R.string.guard_plan);
			save.setText(com.landalia.res_shared.R.string.on);
		}

		pickview_hour = findViewById(R.id.pickview_left);
		pickview_minute = findViewById(R.id.pickview_right);
		List<String> data_left = new ArrayList<>();
		List<String> data_right = new ArrayList<>();
		// Labels are zero-padded, for example 5 becomes "05", and list index equals the value, so
		// setSelected(currentHour) lands on the matching label.
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				data_left.add("0" + i);
			} else {
				data_left.add("" + i);
			}
		}
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				data_right.add("0" + i);
			} else {
				data_right.add("" + i);
			}
		}
		pickview_hour.setData(data_left);
		pickview_hour.setSelected(currentHour);
		pickview_minute.setData(data_right);
		pickview_minute.setSelected(currentMin);

		pickview_minute.setOnSelectListener(new PickView.OnSelectListener() {

			@Override
			public void onSelect(String text) {
				// Byte.parseByte accepts the leading zero, so "07" yields 7.
				currentMin = Byte.parseByte(text);
			}
		});

		pickview_hour.setOnSelectListener(new PickView.OnSelectListener() {

			@Override
			public void onSelect(String text) {
				currentHour = Byte.parseByte(text);
			}
		});

		list_open_or_close = findViewById(R.id.list_bell);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("bellName", getResources().getString(com.landalia.res_shared.R.string.white_light_on));
		map.put("bellId", "0");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("bellName", getResources().getString(com.landalia.res_shared.R.string.white_light_off));
		map.put("bellId", "1");
		list.add(map);
		whiteLightAdapter = new RingtoneListAdapter(this, list, 1);
		// Any lightState other than 1 selects the off row.
		whiteLightAdapter.setSelectedPosition(lightState == 1 ? 0 : 1);
		list_open_or_close.setAdapter(whiteLightAdapter);
		list_open_or_close.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logger2.info(TAG, "arg2:" + position);
				whiteLightAdapter.setSelectedPosition(position);
				whiteLightAdapter.notifyDataSetChanged();
				if (position == 0) {
					lightState = 1;
				} else {
					lightState = 0;
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		list_open_or_close.addFooterView(new View(this));

		list_mode = findViewById(R.id.list_mode);
		ArrayList<HashMap<String, String>> mode_list = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("bellName", getResources().getString(com.landalia.res_shared.R.string.guard_plan_mode_first));
		map.put("bellId", "0");
		mode_list.add(map);
		map = new HashMap<String, String>();
		map.put("bellName", getResources().getString(com.landalia.res_shared.R.string.guard_plan_mode_second));
		map.put("bellId", "1");
		mode_list.add(map);
		modeAdapter = new RingtoneListAdapter(this, mode_list, 1);
		modeAdapter.setSelectedPosition(modeState == 2 ? 1 : 0);
		list_mode.setAdapter(modeAdapter);
		list_mode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logger2.info(TAG, "arg2:" + position);
				modeAdapter.setSelectedPosition(position);
				modeAdapter.notifyDataSetChanged();
				// Row 1 maps to mode 2 and row 0 to mode 1, the reverse of the selection set
				// above.
				modeState = (byte) (position == 1 ? 2 : 1);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		list_mode.addFooterView(new View(this));

		ll_guard_plan = findViewById(R.id.ll_guard_plan);
		
		ll_white_light = findViewById(R.id.ll_white_light_schedule);

		// White-light mode also hides net_type_bar; guard-plan mode leaves its visibility
		// unchanged.
		if (type == TYPEWHITELIGHTPLAN) {
			ll_white_light.setVisibility(View.VISIBLE);
			ll_guard_plan.setVisibility(View.GONE);
			net_type_bar.setVisibility(View.GONE);
		} else if (type == TYPEGUARDPLAN) {
			ll_white_light.setVisibility(View.GONE);
			ll_guard_plan.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns true on the first entry whose hour and minute equal the picked time and records its
	 * index in sameIndex; a null list never clashes. When editing, the edited entry is itself in
	 * the list, so an unchanged time matches it.
	 */
	private boolean isRepect() {
		if (arrays == null) return false;
		for (int i = 0; i < arrays.size(); i++) {
			if (type == TYPEWHITELIGHTPLAN) {
				WhiteLightScheduleInfo info = (WhiteLightScheduleInfo) arrays.get(i);

				if (info.getHour() == currentHour && info.getMin() == currentMin) {
					sameIndex = i;
					return true;
				}
			} else if (type == TYPEGUARDPLAN) {
				GuardPlanScheduleInfo info = (GuardPlanScheduleInfo) arrays.get(i);
				if (info.getHour() == currentHour && info.getMin() == currentMin) {
					sameIndex = i;
					return true;
				}

			}

		}
		return false;
	}

	/**
	 * Only meaningful right after isRepect returned true.
	 */
	private int sameIndex = -1;

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.bt_settings_id_save) {
			if (type == TYPEWHITELIGHTPLAN) {
				if (flag != -1) {
					WhiteLightScheduleInfo info = (WhiteLightScheduleInfo) arrays.get(flag);
					if (isRepect()) {
						// A clash is allowed only when it is the edited entry and the on/off state
						// changed. For example, editing index 2 at 07:30 on and picking 07:30 off
						// gives sameIndex 2 == flag and a new state, so it saves; keeping it on,
						// or matching any other entry, is rejected.
						if (!(sameIndex == flag && lightState != info.getScheduleON()))  {
							Toaster.showShortText(getString(com.landalia.res_shared.R.string.schedule_time_exists));
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						} 
					}
					// The entry is updated in place inside arrays, so the returned list carries
					// the change.
					info.setHour(currentHour);
					info.setMin(currentMin);
					info.setScheduleON(lightState);
				} else {
					WhiteLightScheduleInfo info = new WhiteLightScheduleInfo(currentHour, currentMin, lightState, (byte) 1, (byte) 0);
					if (isRepect()) {
						Toaster.showShortText(getString(com.landalia.res_shared.R.string.schedule_time_exists));
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// A caller that passed no list gets a new one holding just this entry.
					if (arrays == null) arrays = new ArrayList<WhiteLightScheduleInfo>();
					arrays.add(info);
				}
				Intent intent = new Intent();
				intent.putExtra("arrays", arrays);
				// Result code 2 tells the caller the white-light list in the extras is the new
				// one.
				setResult(TYPEWHITELIGHTPLAN + 1, intent);
				finish();
			} else if (type == TYPEGUARDPLAN) {
				if (flag != -1) {
					GuardPlanScheduleInfo info = (GuardPlanScheduleInfo) arrays.get(flag);
					if (isRepect()) {
						// Same rule as the white-light branch, with the guard-plan mode as the
						// field that must change.
						if (!(sameIndex == flag && modeState != info.getGuardPlanMode()))  {
							Toaster.showShortText(getString(com.landalia.res_shared.R.string.schedule_time_exists));
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						} 
					}
					info.setHour(currentHour);
					info.setMin(currentMin);
					info.setGuardPlanMode(modeState);
				} else {
					GuardPlanScheduleInfo info = new GuardPlanScheduleInfo(currentHour, currentMin, (byte) 1, modeState);
					if (isRepect()) {
						Toaster.showShortText(getString(com.landalia.res_shared.R.string.schedule_time_exists));
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					if (arrays == null) arrays = new ArrayList<GuardPlanScheduleInfo>();
					arrays.add(info);
				}
				// With a device, the activity stays open until parseDate handles the reply;
				// without one, it returns result code 4 with flag 0.
				if (contact != null) {
					notifyDeviceChange(arrays);
				} else {
					Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.operation_failed));
					Intent intent = new Intent();
					intent.putExtra("flag", 0);
					setResult(TYPEWHITELIGHTPLAN + 3, intent);
					finish();
				}
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public int getActivityCode() {
		return 109;
	}

	private void notifyDeviceChange(ArrayList<GuardPlanScheduleInfo> arrays) {
		// Bytes 0 and 1 carry the command header and 2 to 6 stay zero. Slot j's mode, enable flag,
		// hour and minute land at offsets 7, 11, 12 and 13 plus j*7, so slot 5 writes indices 42,
		// 46, 47 and 48, the last one in the buffer, and six entries fill it.
		byte[] setting = new byte[49];
		setting[0] = (byte) CmdHeader.SERVER_SETTING_REQ;
		setting[1] = GuardCmd.REQ_SET_GUARD_PLAN;
		// Each schedule takes 7 bytes: mode, enable flag, hour and minute.
		for (int j = 0; j < arrays.size(); j++) {
			setting[j * 7 + 7] = arrays.get(j).getGuardPlanMode();
			setting[j * 7 + 11] = arrays.get(j).getScheduleEN();
			setting[j * 7 + 12] = arrays.get(j).getHour();
			setting[j * 7 + 13] = arrays.get(j).getMin();
		}
		DeviceCommander.getInstance().sendGuardPlanSetting(contact.getRealContactID(), contact.getPassword(), setting, contact.getDeviceIp());
		// showLoadingDialog creates the dialog if needed, so the timeout call below has an
		// instance.
		showLoadingDialog();
		// The dialog closes after 10 seconds if no reply dismisses it first.
		loadingDialog.showWithTimeout(10000L, null);
	}

	/**
	 * Byte 2 of the reply is the status; payloads shorter than 5 bytes are ignored.
	 */
	private void parseDate(byte[] data) {
		if (data == null || data.length < 5) return;
		switch (data[2]) {
		// Success returns the updated list with flag 1 under result code 4.
		case 0:
			Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.set_success));
			Intent intent = new Intent();
			intent.putExtra("arrays", arrays);
			intent.putExtra("flag", 1);
			setResult(TYPEWHITELIGHTPLAN + 3, intent);
			finish();
			break;
		// Status 1, and any status not listed, leaves the screen and dialog as they are.
		case 1:
			break;
		// The cast is needed because byte is signed: 254 becomes -2, the value data[2] holds for
		// that status.
		case (byte) 254:
			Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.operation_failed));
			intent = new Intent();
			intent.putExtra("flag", 0);
			setResult(TYPEWHITELIGHTPLAN + 3, intent);
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isRegFilter) {
			isRegFilter = false;
		}
		// The timeout is cancelled and the dialog dismissed so neither outlives the activity.
		if (loadingDialog != null) {
			loadingDialog.cancelTimeout();
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	public void regFilter() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.prinodex.RET_GUARD_PLAN");
		mFilter.addAction("com.prinodex.ACK_RET_SET_GUARD_PLAN");
		// The receiver is bound to this activity's lifecycle through the helper, so onDestroy only
		// resets the flag.
		RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, mFilter, true, getLifecycle());
		isRegFilter = true;
	}
	
	/**
	 * Reuses one dialog per activity and avoids calling show on one already visible.
	 */
	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (!loadingDialog.isShowing()){
		    loadingDialog.show();
		}
	}

}
