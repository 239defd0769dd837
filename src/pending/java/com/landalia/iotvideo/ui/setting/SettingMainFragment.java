/*
 * Drives the settings screen for one camera device. It builds a list of setting rows, sends row
 * taps to sub-screens, dialogs or presenter calls, and applies the results the presenter reports
 * back. The device Contact and an AP-mode flag come in through the arguments bundle, and the
 * cached ProWritable for that device feeds the time-zone chooser. Shared fields such as
 * commonDialogType, uploadVideoItem and utcSelectIndex carry state from the tap that opens a
 * dialog to the callback that finishes it. Two broadcasts, registered in onCreate and removed in
 * onDestroy, refresh the cloud row or rebuild the whole list.
 */
package com.landalia.iotvideo.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.activity.PublicWebViewActivity;
import com.landalia.contact.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.iotvideo.IoTVideoMgr;
import com.landalia.iotvideo.base.IotBaseFragment;
import com.landalia.iotvideo.bean.ProWritable;
import com.landalia.iotvideo.bean.local.SettingItem;
import com.landalia.iotvideo.event.DeviceNameEvent;
import com.landalia.iotvideo.event.RefreshAlertEvent;
import com.landalia.iotvideo.event.RefreshPushEvent;
import com.landalia.iotvideo.port.OnSettingItemClickListener;
import com.landalia.iotvideo.ui.setting.changeApPwd.ChangeApWiFiPwdFragment;
import com.landalia.iotvideo.ui.setting.connectnvr.ConnectNVRFragment;
import com.landalia.iotvideo.ui.setting.deviceinfo.DeviceInfoFragment;
import com.landalia.iotvideo.ui.setting.network.NetworkSettingFragment;
import com.landalia.iotvideo.ui.setting.record.RecordSettingFragment;
import com.landalia.iotvideo.ui.setting.smartalert.SmartAlertFragment;
import com.landalia.iotvideo.ui.setting.soundandpicture.SoundAndPictureFragment;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.iotvideo.util.utils.IoTUtils;
import com.landalia.iotvideo.util.utils.SettingItemUtils;
import com.landalia.iotvideo.util.utils.UpdateMgr;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.iotvideo.util.utils.device.IotDeviceReadUtils;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.utils.WifiUtils;
import com.landalia.widget.ChooseUtcDialog;
import com.landalia.widget.CommonDialog;
import com.landalia.widget.OpenCloudDefenceDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.h.a.a.a.e.c;

import java.util.ArrayList;
import java.util.List;

import p.a.a.m_2;

/**
 * Registers itself with the adapter as the row click listener, so the go2..., openCloudGuard,
 * setTimeZone, switchNetWordMode, unBindDevice and updateFirmWare overrides below are entered from
 * taps on list rows.
 */
public class SettingMainFragment extends IotBaseFragment<SettingMainPresenter> implements OnSettingItemClickListener {
    public static final String TAG = "SettingMainFragment";
    public Contact contact;
    /**
     * Read from the "iot_ap_connect" argument. It selects the AP item set in initList and is
     * passed on to sub-screens and to presenter.setTimeZone.
     */
    public boolean isApSetting;
    public ImageView ivBack;
    //更改时区相关
    public ChooseUtcDialog chooseUtcDialog;


    //设备零件
    public ProWritable writable;

    public SettingAdapter adapter;

    /**
     * Holds the rows shown by the adapter. initList replaces it with a freshly built list rather
     * than filling it in place.
     */
    public List<c> entityList = new ArrayList<>();
    public CommonDialog commonDialog;
    /**
     * Says which action the shared commonDialog is confirming. Each method that shows the dialog
     * must set this first, because onOkClick and onCancelClick switch on it.
     */
    public int commonDialogType = 0;
    /**
     * Index into utc_number of the current time zone. The default 8 selects -3.5 until
     * getSelectIndex finds a match.
     */
    public int utcSelectIndex = 8;
    /**
     * Set by openCloudGuard from the tapped row. The dialog callbacks and setVideoUpload then flip
     * its switchType and redraw that row through uploadVideoPos.
     */
    public SettingItem uploadVideoItem;//开启关闭云存储的item
    public int uploadVideoPos;
    public OpenCloudDefenceDialog openCloudDialog;
    public RecyclerView recyclerView;
    public static final int COMMONDIALOG_TYPE_UNBIND = 0;
    public static final int COMMONDIALOG_TYPE_DELETE_SHARE = 1;
    public static final int COMMONDIALOG_TYPE_UPLOAD_VIDEO = 2;
    public static final int COMMONDIALOG_TYPE_CHANGE_NET = 3;


    /**
     * UTC offsets in hours, including half-hour zones. The chooser position maps directly to an
     * index here, and the value is sent as a string, so 5.5 at index 20 is sent as "5.5".
     */
    public double[] utc_number = {-11.0, -10.0, -9.0, -8.0, -7.0, -6.0, -5.0, -4.0, -3.5, -3.0, -2.0, -1.0, 0.0, 1.0, 2.0, 3.0, 3.5, 4.0, 4.5, 5.0, 5.5, 6.0, 6.5, 7.0, 8.0, 9.0, 9.5, 10.0, 11.0, 12.0};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built once and reused for unbind, delete-share, upload-off and
        // network-change prompts, with title and message set each time it is shown.
        commonDialog = new CommonDialog.Builder(_mActivity).build();
        UpdateMgr.getInstance().setContext(_mActivity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_setting_cloud");
        intentFilter.addAction("iot_refresh_device_version");
        // Paired with unregisterReceiver in onDestroy. Registering twice without unregistering
        // would fail, so the two must stay in these lifecycle methods.
        _mActivity.registerReceiver(receiver, intentFilter);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Updates only the cloud row, without rebuilding the list. The row is found as the
            // first SettingItem with type 4, and its right-hand text is picked from two strings by
            // whether the device supports cloud storage.
            if ("refresh_setting_cloud".equals(action)) {
                for (c item : adapter.getData()) {
                    if (!(item instanceof SettingItem)) {
                        continue;
                    }
                    SettingItem settingItem = (SettingItem) item;
                    if (settingItem.type == 4) {
                        boolean hasCloud = DeviceInfoUtils.getInstance().getDeviceSupportCloud(contact.contactId);
                        settingItem.rightName = context.getResources()
                                .getString(hasCloud ? 2131755294 : 2131756351);
                        break;
                    }
                }

                adapter.notifyDataSetChanged();
            } else if ("iot_refresh_device_version".equals(action)) {
                // A firmware version change can alter which rows exist, so the whole list is
                // rebuilt.
                initList();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        _mActivity.unregisterReceiver(receiver);
    }

    /**
     * Rebuilds the list from scratch. It clears the old rows, reloads the cached ProWritable,
     * syncs the chooser to the device time zone when one is cached, asks the presenter for device
     * info, and builds normal or AP items. It uses chooseUtcDialog, adapter and presenter, so
     * initView must have run first.
     */
    private void initList() {
        entityList.clear();
        writable = DeviceInfoUtils.getInstance().getProWritable(contact.contactId);

        if (writable != null) {
            getSelectIndex();
            chooseUtcDialog.setSelectIndex(utcSelectIndex);
        }
        presenter.getDeviceInfo(contact.contactId);

        if (!isApSetting) {
            entityList = SettingItemUtils.initItems(_mActivity, contact);
        } else {
            entityList = SettingItemUtils.initApSettingItems(_mActivity, contact);
        }

        adapter.setNewData(entityList);
    }

    /**
     * Reads the device only when no ProWritable is cached and the app is online (status 1) or in
     * AP mode. In AP mode the device password must first check as valid (result 1); otherwise the
     * loading dialog is dismissed and the activity closes.
     */
    private void getDeviceMsg() {
        if (writable != null) {
            return;
        }
        if (IoTVideoMgr.getInstance().getAppStatus() != 1 && !IoTVideoMgr.getInstance().isApStatus()) {
            return;
        }
        showLoadingDialog();
        if (IoTVideoMgr.getInstance().isApStatus()) {//AP设置下
            if (IoTVideoSdk.checkDevicePwd(contact.contactId, "12345678") == 1) {
                readDevice();
            } else {
                dismissLoadingDialog();
                _mActivity.finish();
            }
        } else {
            readDevice();
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) $(view, 2131298573);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter starts with the empty entityList. initList later swaps in real rows through
        // setNewData.
        adapter = new SettingAdapter(entityList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return 2131493233;
    }

    @Override
    public void getArgumentsInfo() {
        super.getArgumentsInfo();
        contact = (Contact) getSerializable("put_contact");
        isApSetting = getBoolean("iot_ap_connect");
    }

    @Override
    public void initData() {
        // initList shows whatever is cached first. getDeviceMsg then fetches device properties
        // only when nothing was cached, and readDevice rebuilds the list on success.
        initList();
        getDeviceMsg();
    }

    @Override
    public void initView(View rootView) {
        ivBack = (ImageView) $(rootView, 2131296508);
        initRecyclerView(rootView);
        //时区pop
        chooseUtcDialog = new ChooseUtcDialog(_mActivity, utc_number);
        //开启云防御pop
        openCloudDialog = new OpenCloudDefenceDialog(_mActivity);
    }

    /**
     * Scans from the last index down to the first and overwrites on every match, so the lowest
     * matching index wins. For example, setVal 5.5 gives index 20. If no value matches,
     * utcSelectIndex keeps its previous value.
     */
    private void getSelectIndex() {
        for (int i = utc_number.length - 1; i >= 0; i--) {
            if (utc_number[i] == writable.timeZone.setVal) {
                utcSelectIndex = i;
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> {
            _mActivity.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //选择时区
        chooseUtcDialog.setChooseUtcAdapterListener((position) -> {
            if(writable == null){
                return;
            }
            utcSelectIndex = position;
            showLoadingDialog();
            //设置时区
            presenter.setTimeZone(contact.contactId, isApSetting, String.valueOf(utc_number[position]));
            chooseUtcDialog.dismiss();
        });

        commonDialog.setCommonDialogClickListener(new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCancelClick() {
                // Cancelling the upload-off prompt turns the switch back on, since the user had
                // just toggled it off.
                if (commonDialogType == COMMONDIALOG_TYPE_UPLOAD_VIDEO) {
                    uploadVideoItem.switchType = true;
                    adapter.notifyItemChanged(uploadVideoPos, uploadVideoItem);
                }
            }

            @Override
            public void onOkClick() {
                showLoadingDialog();
                // Each case starts a presenter request whose result callback dismisses the loading
                // dialog shown just above.
                switch (commonDialogType) {
                    case COMMONDIALOG_TYPE_UNBIND: {//解绑
                        presenter.unBindDevice(contact.contactId);
                    }
                    break;
                    case COMMONDIALOG_TYPE_DELETE_SHARE: {//删除分享
                        LogUtils.d("MessageEventUtils", "contact:" + contact.toString());
                        // Shared devices are removed by deleting the share, using the contact's
                        // tencentId with an empty second argument.
                        presenter.deleteShare(contact.contactId, "", contact.tencentId);
                    }
                    break;
                    case COMMONDIALOG_TYPE_UPLOAD_VIDEO: {
                        presenter.setVideoUpload(contact.contactId, false);
                    }
                    break;
                    case COMMONDIALOG_TYPE_CHANGE_NET: {
                        presenter.change2NetMode(contact.contactId);
                    }
                    break;
                }
            }

        });
        openCloudDialog.SetOnViewClickListener(new OpenCloudDefenceDialog.OnViewClickListener() {
            @Override
            public void onCancelClick() {
                // Reverts the toggle the user made, whichever direction it went.
                uploadVideoItem.switchType = !uploadVideoItem.switchType;
                adapter.notifyItemChanged(uploadVideoPos, uploadVideoItem);
            }

            @Override
            public void onConfirmClick(boolean isChecked) {
                // The checkbox choice is stored before cloud upload is switched on.
                SharedPreferencesManager.getInstance()
                        .putBooleanData(_mActivity, "open_upload_cloud_defence", isChecked);
                showLoadingDialog();
                presenter.setVideoUpload(contact.contactId, true);
            }

            @Override
            public void onPrivateClick() {
                Intent intent = new Intent(_mActivity, PublicWebViewActivity.class);
                intent.putExtra("url",
                        Utils.getPrivacyPolicyUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public SettingMainPresenter getPresenter() {
        // Receives the presenter's results. Each callback first dismisses the loading dialog that
        // the request path showed.
        return new SettingMainPresenter(new SettingMainPresenter.SettingMainView() {
            @Override
            public void getNewVersion(String resultCode, String version, String fileUrl) {
                dismissLoadingDialog();
                // On code "0" the stored version is compared with the server version, and the new
                // version is recorded either way. An upgrade starts from fileUrl only when
                // compareVersion allows it; otherwise a toast is shown.
                if (resultCode.equals("0")) {
                    boolean canUpdate = IoTUtils.compareVersion(DeviceInfoUtils.getInstance()
                                    .getDeviceVersion(contact.contactId),
                            version);//判断是否更新新固件
                    DeviceInfoUtils.getInstance().refreshHasNewVersion(contact.contactId, version);
                    if (canUpdate) {
                        UpdateMgr.getInstance().startUpdate(contact.contactId, fileUrl);
                    } else {
                        Toast.makeText(_mActivity, 2131756028, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HttpErrorToastUtils.showErrorToast(resultCode, _mActivity);
                }
            }

            @Override
            public void changeNetModeResult(String resultCode) {
                dismissLoadingDialog();
                // AP status is cleared whatever the result. On "0" the phone leaves the device's
                // Wi-Fi, the SDK is unregistered, a re-login broadcast is sent and the screen
                // closes. "-2020" only shows a toast and keeps the screen open; any other code
                // shows an error and closes.
                IoTVideoMgr.getInstance().setIsApStatus(false);
                if (resultCode.equals("0")) {
                    String ssid = WifiUtils.getInstance().getConnectWifiName();
                    WifiUtils.getInstance().disConnectWifi(ssid);

                    //断开连接
                    IoTVideoSdk.unregister();
                    //发送重新登录的广播
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.LOGINANOTHER");
                    _mActivity.sendBroadcast(intent);
                    _mActivity.finish();
                } else if ("-2020".equals(resultCode)) {
                    T.showShort(_mActivity, 2131756837);
                } else {
                    HttpErrorToastUtils.showErrorToast(resultCode, _mActivity);
                    _mActivity.finish();
                }
            }


            @Override

            public void setTimeZoneResult(int result) {
                dismissLoadingDialog();
                // On success the chosen offset is written into the cached properties and saved.
                // The row then shows "UTC +" for zero or positive values, for example 8.0 becomes
                // "UTC +8.0" and -3.5 becomes "UTC -3.5". On failure the index is recomputed from
                // the unchanged cache, so the chooser shows the old zone again.
                if (result == 0) {
                    writable.timeZone.setVal = utc_number[utcSelectIndex];
                    refreshInfo();
                    String utcInfo = utc_number[utcSelectIndex] >= 0 ? "UTC +" + utc_number[utcSelectIndex] :
                            "UTC " + utc_number[utcSelectIndex];
                    adapter.setTimeZone(utcInfo);
                } else {
                    getSelectIndex();
                    HttpErrorToastUtils.showErrorToast(String.valueOf(result), _mActivity);
                }
                //恢复原位置
                chooseUtcDialog.setSelectIndex(utcSelectIndex);

            }

            @Override
            public void setVideoUpload(int eCode, boolean isOpen) {
                dismissLoadingDialog();
                // On success the switch matches the requested state and a RefreshPushEvent for
                // this device is passed to p.a.a.c.d().a. On failure the switch shows the opposite
                // of the request. The alert row text is refreshed from the stored alert state in
                // both cases.
                if (eCode == 0) {
                    uploadVideoItem.switchType = isOpen;
                    p.a.a.c.d().a(new RefreshPushEvent(contact.contactId));
                } else {
                    uploadVideoItem.switchType = !isOpen;
                    HttpErrorToastUtils.showErrorToast(String.valueOf(eCode), _mActivity);
                }
                adapter.notifyItemChanged(uploadVideoPos, uploadVideoItem);
                String alertDesc =
                        DeviceInfoUtils.getInstance().isAlertOpen(contact.contactId) ?
                                getString(2131755263) : getString(2131755262);
                adapter.setAlert(alertDesc);
            }

            @Override
            public void unBindResult(int eCode, String result) {
                dismissLoadingDialog();
                // On success the contact is removed from FList, the "iot_device_unbind" string is
                // passed to p.a.a.c.d().a, the saved clarity setting for the device is removed, a
                // contact-refresh broadcast is sent and the screen closes.
                if (eCode == 0) {
                    LogUtils.d(TAG, "unbind device success");
                    FList.getInstance().delete(contact);
                    p.a.a.c.d().a("iot_device_unbind");
                    SharedPreferencesManager.getInstance().removeIoTClarity(_mActivity, contact.contactId);
                    sendRefreshBroadcast();
                    _mActivity.finish();
                } else {
                    HttpErrorToastUtils.showErrorToast(String.valueOf(eCode), _mActivity);
                }
            }

        });
    }

    private void refreshInfo() {
        // Saves the changed ProWritable back into DeviceInfoUtils so later reads of the cache see
        // the new time zone.
        DeviceInfoUtils.getInstance().refreshProWritAble(contact.contactId, writable);
    }

    private void readDevice() {
        IotDeviceReadUtils.getInstance().readDeviceInfo(contact.contactId, new IotDeviceReadUtils.OnReadDeviceListener() {
            @Override
            public void getMessageFailed(int errorCode, String errorName) {//获取设备零件信息失败
                dismissLoadingDialog();
            }

            @Override
            public void getMessageSuccess() {
                dismissLoadingDialog();
                // On success initList reloads the cached properties, so the time-zone chooser and
                // rows reflect the device.
                initList();
            }
        });
    }

    @Override
    public void go2ChangeWiFiPwd() {
        //修改AP WiFi 密码
        startFragmentAndAddStack(ChangeApWiFiPwdFragment.newInstance(contact), 2131297185);
    }

    @Override
    public void go2DeviceInfo() {
        startFragmentAndAddStack(DeviceInfoFragment.newInstance(contact, isApSetting), 2131297185);
    }

    @Override
    public void go2NVRConnect() {
        //连接NVR
        startFragmentAndAddStack(ConnectNVRFragment.newInstance(contact), 2131297185);
    }

    @Override
    public void go2RecordSetting() {
        startFragmentAndAddStack(RecordSettingFragment.newInstance(contact, isApSetting), 2131297185);
    }

    @Override
    public void go2SoundAndPicture() {
        startFragmentAndAddStack(SoundAndPictureFragment.newInstance(contact, isApSetting), 2131297185);
    }

    @Override
    public void go2NetSetting() {
        startFragmentAndAddStack(NetworkSettingFragment.newInstance(contact), 2131297185);
    }

    @Override
    public void go2AlarmSetting() {
        startFragmentAndAddStack(SmartAlertFragment.newInstance(contact), 2131297185);
    }

    @Override
    public void go2Vas() {
        // Cloud purchase is handed off to IoTUtils rather than opened as a sub-screen.
        IoTUtils.go2BuyCloud(_mActivity, contact);
    }

    @Override
    public void openCloudGuard(boolean open, int position) {
        // The row and its position are kept so the later dialog or presenter callback can update
        // the same switch.
        uploadVideoItem = (SettingItem) adapter.getItem(position);
        uploadVideoPos = position;
        // Turning upload on goes straight to the presenter. Turning it off asks for confirmation
        // first, and onOkClick then sends false.
        if (open) {
            showLoadingDialog();
            presenter.setVideoUpload(contact.contactId, true);
        } else {
            commonDialogType = COMMONDIALOG_TYPE_UPLOAD_VIDEO;
            commonDialog.setTitle("");
            commonDialog.setNoTitle(true);
            commonDialog.setMsg(getString(2131755490));
            commonDialog.show();
        }

    }


    @Override
    public void setTimeZone() {
        //更改时区
        chooseUtcDialog.show();
        // Called after show() so the chooser highlights the current zone each time it opens.
        chooseUtcDialog.setSelectIndex(utcSelectIndex);
    }

    @Override
    public void switchNetWordMode() {
        // Only this prompt sets the OK button text, and it also shows a title.
        commonDialogType = COMMONDIALOG_TYPE_CHANGE_NET;
        commonDialog.setNoTitle(false);
        commonDialog.setTitle(getString(2131755306));
        commonDialog.setMsg(getString(2131756838));
        commonDialog.setOk(getString(2131756839));
        commonDialog.show();

    }

    //解绑设备
    @Override
    public void unBindDevice() {
        commonDialog.setTitle("");
        commonDialog.setNoTitle(true);
        // addType 1 marks the owner, who unbinds the device. Any other value means a shared
        // device, and confirming deletes the share instead.
        if (contact.getAddType() == 1) {//是主人
            commonDialogType = COMMONDIALOG_TYPE_UNBIND;
            commonDialog.setTitleSize(15);
            commonDialog.setTitle(getString(2131757063));
            commonDialog.setMsg(getString(2131757067));
        } else {//不是主人 是分享
            commonDialogType = COMMONDIALOG_TYPE_DELETE_SHARE;
            commonDialog.setMsg(getString(2131756826));
        }
        commonDialog.show();
    }


    @m_2
    public void onRefreshAlertEvent(RefreshAlertEvent event) {
        // Ignores events for other devices. Alerts turned on also force the upload switch on
        // through the adapter.
        if (event == null || !event.deviceId.equals(contact.contactId)) {
            return;
        }
        adapter.setAlert(getString(event.isOpen ? 2131755263 : 2131755262));
        if (event.isOpen) {
            adapter.setUploadOpen();
        }
    }


    @m_2
    public void onDeviceNameEvent(DeviceNameEvent event) {
        // Updates both the held Contact and the adapter row, so later screens opened with this
        // contact get the new name.
        if (event == null || event.name == null) {
            return;
        }
        this.contact.contactName = event.name;
        adapter.setContactName(event.name);
    }

    private void sendRefreshBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.prinodex.refresh.contants");
        MyApp.app.sendBroadcast(intent);
    }

    @Override
    public void updateFirmWare(boolean isFcReady) {
        showLoadingDialog();
        // Sends the current stored firmware version. The server's answer arrives in getNewVersion.
        presenter.getDeviceNewVersion(contact.contactId, DeviceInfoUtils.getInstance().getDeviceVersion(contact.contactId));
    }

    /**
     * The bundle keys match those read in getArgumentsInfo.
     */
    public static SettingMainFragment newInstance(Contact contact, boolean isApSetting) {
        SettingMainFragment mFragment = new SettingMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        bundle.putBoolean("iot_ap_connect", isApSetting);
        mFragment.setArguments(bundle);
        return mFragment;
    }
}
