/*
 * Shows and edits one device's settings as a list. The device comes from the fragment arguments,
 * and the rows are built by SettingItemUtils into a SettingAdapter. Row clicks arrive through the
 * SettingClickListener callbacks. Each one either opens a sub-page in R.id.fl_container or sends a
 * command through SettingMainPresenter: time zone, reset, unbind, network switch or key call. The
 * result comes back through the SettingMainView built in getPresenter, which usually rebuilds the
 * list or finishes the activity. The cached device properties in `writable`, `utcSelectIndex` and
 * `contact` are shared between the row callbacks, the presenter results and the dialogs.
 * Broadcasts, EventBus events and listeners registered with other services also trigger list
 * rebuilds.
 */
package com.landalia.device_setting.tdevice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.ActivityUtils;
import app.context.AppContextHolder;
import app.componentlocator.ServiceLocator;
import app.devicecache.DeviceInfoUtils;
import app.devicecache.DeviceModelReader;
import app.devicecache.DeviceVersionCache;
import contact.callback.DevInfoListener;
import app.callback4.DevModelInfoListener;
import app.dialog2.TextDialog;
import app.event.model.DeviceNameChangedEvent;
import app.event.model.RefreshAlertEvent;
import com.gw.player.entity.ErrorInfo;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IDevPayServerApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.api_share_dev.master.IMasterShareDevApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_user_center.FeedbackApi;
import com.landalia.compo_dev_setting.api.DevModelInfoType;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoChangeApi;
import com.landalia.compo_dev_setting.api.IDevSettingApi;
import com.landalia.contact.Contact;
import com.landalia.device_setting.ChooseUtcDialog;
import com.landalia.device_setting.tdevice.audiomode.AudioModeFragment;
import com.landalia.device_setting.tdevice.call_setting.CallSettingFragment;
import com.landalia.device_setting.tdevice.changeApPwd.ChangeApWiFiPwdFragment;
import com.landalia.device_setting.tdevice.change_config_type.ChangeConfigTypeFragment;
import com.landalia.device_setting.tdevice.connectnvr.ConnectNVRFragment;
import com.landalia.device_setting.tdevice.deviceinfo.DeviceInfoFragment;
import com.landalia.device_setting.tdevice.light_setting.LightSettingFragment;
import com.landalia.device_setting.tdevice.moresetting.MoreSettingFragment;
import com.landalia.device_setting.tdevice.network.NetworkSettingFragment;
import com.landalia.device_setting.tdevice.record.RecordSettingFragment;
import com.landalia.device_setting.tdevice.record.renew.NewRecordSettingActivity;
import com.landalia.device_setting.tdevice.screen.ScreenSettingFragment;
import com.landalia.device_setting.tdevice.smartalert.SmartAlertFragment;
import com.landalia.device_setting.tdevice.soundandpicture.SoundAndPictureFragment;
import com.landalia.device_setting.tdevice.workmode.WorkModeFragment;
import com.landalia.device_setting.tdevice.workmode_new.AutoWorkModeFragment;
import com.landalia.impl_backstage_task.t_message.UpdateMgr;
import com.landalia.impl_monitor.mmkv.MonitorSPUtils;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.iotvideo.init.IoTVideoInitializerState;
import com.landalia.iotvideo.message.IMessageSingleListener;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.prinodex.impl_main.R;
import com.landalia.t_saas.bean.ProReadOnly;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.widget.delete_dev.ClickType;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import errors.ErrorStringUtils;

import clicklistener.SettingClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import eventlist.EventListItem;

import logging.Logger2;

import network.NetworkUtils;

import app.playback.DeleteDevDialog;
import app.playback.PrivacyPolicyDialog;
import app.playback.SettingItem;

import app.device2.InitStateHolder;
import app.device2.PageVisibilityCache;

import app.toast.Toaster;

import app.wifi.WifiPanelHelper;

/**
 * Besides handling row clicks, the fragment listens for firmware version changes from the device
 * info page, cloud toggles from the more-settings page, model-info changes and device-info
 * updates. Each of these refreshes all or part of the list.
 */
public class SettingMainFragment extends IotBaseFragment<SettingMainPresenter>
        implements SettingClickListener, DeviceInfoFragment.OnDeviceVersionChangeListener, MoreSettingFragment.CloudEventListener, DevModelInfoListener, DevInfoListener {
    /**
     * Neither dialog-type constant is read except through `commonDialogType`. The shared dialog's
     * right-button switch only handles COMMONDIALOG_TYPE_CHANGE_NET.
     */
    private static final int COMMONDIALOG_TYPE_UPLOAD_VIDEO = 2;
    private RecyclerView recyclerView;
    private SettingAdapter adapter;
    private ImageView ivBack;
    private Contact contact;
    private boolean isApSetting;

    private CommonDialog commonDialog;
    /**
     * Picks which action the shared `commonDialog` performs on its right button. It starts at 3,
     * the same value as COMMONDIALOG_TYPE_CHANGE_NET, and switchNetWordMode sets it to 3 again.
     */
    private int commonDialogType = 3;

    /**
     * Holds the current rows. initList clears it and then replaces the reference with a freshly
     * built list, so other code should not keep a reference to an older list.
     */
    private List<EventListItem> entityList = new ArrayList<>();
    private static final String TAG = "SettingMainFragment";

    private ChooseUtcDialog chooseUtcDialog;
    /**
     * Index into `utc_number`, not an hour offset. The default of 8 selects -3.5 until
     * getSelectIndex finds the offset stored on the device.
     */
    private int utcSelectIndex = 8;
    /**
     * Time-zone offsets in hours, including half-hour steps, in ascending order with no
     * duplicates. The same array is handed to ChooseUtcDialog, so a dialog position is a valid
     * index here.
     */
    private double[] utc_number = {-11, -10, -9, -8, -7, -6, -5, -4, -3.5, -3, -2, -1, 0, 1, 2, 3, 3.5, 4, 4.5, 5, 5.5, 6, 6.5, 7, 8, 9, 9.5, 10, 11, 12};
    private PrivacyPolicyDialog openCloudDialog;
    private SettingItem uploadVideoItem;
    private int uploadVideoPos;

    @Override
    public void getArgumentsInfo() {
        super.getArgumentsInfo();
        // These keys must match the ones newInstance writes into the bundle. Otherwise `contact`
        // stays null and initRecyclerView fails on `contact.contactId`.
        contact = (Contact) this.getSerializable("put_contact");
        isApSetting = this.getBoolean("iot_ap_connect");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_main;
    }

    @Override
    public void initView(View view) {
        ivBack = (ImageView) $(view, R.id.iv_back);
        // initRecyclerView dereferences `contact`, so getArgumentsInfo must already have run. The
        // dialogs created after it must exist before initListener attaches listeners to them.
        initRecyclerView(view);
        //时区
        chooseUtcDialog = new ChooseUtcDialog(_mActivity, utc_number);
        // 云服务弹窗
        openCloudDialog = new PrivacyPolicyDialog(_mActivity);
        // 注册设备型号信息变更提醒
        ServiceLocator.getInstance().getService(IDevModelInfoChangeApi.class).addDevModelInfoChangedListener(this);
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) $(view, R.id.rv_setting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built around the current `entityList` reference. Later refreshes go
        // through setNewData rather than by mutating this list.
        adapter = new SettingAdapter(contact.contactId, entityList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Back finishes the whole host activity rather than popping this fragment.
        ivBack.setOnClickListener(v -> _mActivity.finish());

        // Selecting a zone is ignored while no device properties are cached, because the success
        // path writes into `writable.timeZone`. The chosen index is stored before the request so
        // onTimeZoneResult can apply it or roll it back.
        chooseUtcDialog.setListener(index -> {
            if (writable == null)
                return;
            utcSelectIndex = index;
            showFragmentLoadingDialog();
            // The offset is sent as Java's double text. Index 20 (5.5) sends "5.5", and index 12
            // (0) sends "0.0".
            presenter.setTimeZone(contact.contactId, isApSetting, String.valueOf(utc_number[utcSelectIndex]));
            chooseUtcDialog.dismiss();
        });
        // Relies on `commonDialog` having been built in onCreate. The loading dialog is shown
        // before the switch, so a type with no case would leave it open.
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onRightBtnClick() {
                showFragmentLoadingDialog();
                switch (commonDialogType) {
                    case COMMONDIALOG_TYPE_CHANGE_NET:
                        presenter.switchNetMode(contact.contactId);
                        break;
                }
            }

            @Override
            public void onLeftBtnClick() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in initView so it already exists when initListener sets its
        // click listener.
        commonDialog = new CommonDialog.Builder(_mActivity).create();
        // UpdateMgr holds this activity as its context until onDestroy sets it back to null.
        UpdateMgr.getInstance().setContext(_mActivity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_setting_cloud");
        filter.addAction("iot_refresh_device_version");
        if (getContext() != null) {
            // Registered for two actions. The utility is given this fragment's lifecycle, and the
            // receiver is only registered when a context is available.
            RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(getContext(), receiver, filter, true, getLifecycle());
        }
    }

    @Override
    public void initData() {
        // initList runs first because it loads `writable` from the cache, and getDeviceMsg decides
        // from that value whether to query the device.
        initList();
        getDeviceMsg();
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (devListApi != null) {
            // The registration is removed in onDestroy.
            devListApi.addDevInfoUpdateCallback(this, this);
        }
    }

    /**
     * With no cached properties, queries the device only while the video SDK reports ONLINE. In
     * mock-online mode a password check must also return 1, otherwise the activity closes. With
     * cached properties, the device is queried again only when it supports power saving.
     */
    private void getDeviceMsg() {

        if (writable == null) {
            if (IoTVideoInitializer.INSTANCE.getInitializerState()
                    != IoTVideoInitializerState.ONLINE) {
                // Returns before showing the loading dialog, so nothing is left spinning. The list
                // stays as built from the cache.
                Logger2.error(TAG, "getDeviceMsg failure:app is not online");
                return;
            }
            showFragmentLoadingDialog();
            if (InitStateHolder.isMockOnline()) {
                if (IoTVideoInitializer.INSTANCE.getP2pAlgorithm().checkDevicePwd(contact.contactId, "12345678") == 1) {
                    readDevice();
                } else {
                    dismissFragmentLoadingDialog();
                    _mActivity.finish();
                }
            } else {
                readDevice();
            }
        } else {
            IDevModelInfoApi iDevModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
            if (null != iDevModelInfoApi && iDevModelInfoApi.supportSavePower(contact.contactId)) {
                readDevice();
            }
        }
    }

    /**
     * Sends an empty property write through DeviceModelReader. The listener treats any data reply
     * as a signal to rebuild the list from the refreshed cache. It is kept in a field so onDestroy
     * can drop the reference.
     */
    private void readDevice() {
        queryModelListener = new IMessageSingleListener<String>() {

            @Override
            public void onSend(long sendValue) {
            }

            @Override
            public void onRecvData(String data) {
                dismissFragmentLoadingDialog();
                // The reply can arrive after the fragment has been removed or the presenter
                // released, and initList would then touch a dead view and presenter.
                if (!isAdded() || isDetached() || presenter == null) {
                    Logger2.error(TAG, "readDevice failure:fragment is not alive");
                    return;
                }
                invokeInitList(SettingMainFragment.this);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissFragmentLoadingDialog();
                // A null error only dismisses the loading dialog. Every code other than 8054 is
                // silently ignored.
                if (errorInfo == null) return;

                if (errorInfo.getErrorCode() == 8054) {
                    Logger2.error(TAG, "getMessageFailed(errorCode = 8054, errorMsg)");
                    Activity activity = getActivity();
                    if (!ActivityUtils.isActivityValid(activity)) {
                        return;
                    }

                    PageVisibilityCache pageVisibilityCache = PageVisibilityCache.INSTANCE;
                    // The visible flag stored per activity keeps repeated 8054 errors from
                    // stacking dialogs. It is set before showing, and cleared only when the dialog
                    // is dismissed.
                    if (!pageVisibilityCache.isPageVisible(activity)) {
                        Logger2.error(TAG, "getMessageFailed(errorCode = 8054, errorMsg), show confirm dialog");

                        pageVisibilityCache.setPageVisible(activity, true);
                        TextDialog confirmDialog = new TextDialog(activity);
                        confirmDialog.setTitle(R.string.get_message_failed_title);
                        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Logger2.debug(TAG, "getMessageFailed(errorCode = 8054, errorMsg), dismiss confirm dialog");
                                pageVisibilityCache.setPageVisible(activity, false);
                            }
                        });

                        confirmDialog.show();
                    }
                }
            }

            @NonNull
            @Override
            public void onAck(@NonNull byte[] data) {
            }
        };
        // Sends the query. Replies arrive through `queryModelListener`.
        DeviceModelReader.getInstance().writeProperty(contact.contactId, "", queryModelListener);
    }

    private IMessageSingleListener<String> queryModelListener;

    /**
     * Cached writable properties for this device, refreshed from DeviceInfoUtils on every
     * initList. When it is null, time-zone changes are blocked and getDeviceMsg fetches from the
     * device.
     */
    private ProWritable writable;

    /**
     * Static pass-through that lets listeners and other callers holding this fragment run its
     * private initList.
     */
    public static void invokeInitList(SettingMainFragment settingMainFragment) {
        settingMainFragment.initList();
    }

    /**
     * 设置列表
     */
    private void initList() {
        // Clears the old rows, then reloads `writable`. When properties exist, the time-zone index
        // and the dialog selection are synced from the device value.
        entityList.clear();
        if (null != (writable = DeviceInfoUtils.getInstance().getWritable(contact.contactId))) {
            getSelectIndex();
            chooseUtcDialog.setSelectedIndex(utcSelectIndex);
        }
        // Asks for a newer firmware version only once per device, according to DeviceInfoUtils,
        // and only when the contact's online state is 1 and its add type is 1.
        if (!DeviceInfoUtils.getInstance().isHaveCheckVersion(contact.contactId)
                && contact.onLineState == 1 && 1 == contact.getAddType()) {
            presenter.checkNewVersion(contact.contactId,
                    DeviceInfoUtils.getInstance().getSwVersion(contact.contactId));
        }
        // Device info is requested on every rebuild, including those from onStart, broadcasts and
        // presenter results.
        presenter.getDeviceInfo(contact.contactId);
        if (!isApSetting) {
            // In normal mode the items may be completed later. The callback replaces the rows only
            // if the fragment is still attached. AP-connection mode gets the basic items with no
            // callback.
            entityList = SettingItemUtils.getInitItems(_mActivity, contact, list -> {
                if (isAdded() && !isDetached()) {
                    if (adapter != null) {
                        adapter.setNewData(list);
                    }
                }
            });
        } else {
            entityList = SettingItemUtils.getBasicItems(_mActivity, contact);
        }
        // The synchronous result is shown right away, and the asynchronous callback above may
        // overwrite it later.
        adapter.setNewData(entityList);
    }


    /**
     * Packs the contact and the AP-mode flag under the keys read back in getArgumentsInfo.
     */
    public static SettingMainFragment newInstance(Contact contact, boolean isApSetting) {
        SettingMainFragment settingMainFragment = new SettingMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        bundle.putBoolean("iot_ap_connect", isApSetting);
        settingMainFragment.setArguments(bundle);
        return settingMainFragment;
    }


    @Override
    public SettingMainPresenter getPresenter() {
        // Receives the presenter's results. Every callback first dismisses the loading dialog
        // shown when the request was sent.
        return new SettingMainPresenter(new SettingMainPresenter.SettingMainView() {
            @Override
            public void onUnbindResult(int errorCode, String unbindResultMsg) {
                dismissFragmentLoadingDialog();
                // On success, the local state is cleaned up before the activity closes. The
                // contact is removed from the device list, an "iot_device_unbind" string is posted
                // on EventBus, the saved clarity is dropped, any monitor for the device is closed,
                // and the refresh broadcast is sent. Failure only shows the error text for the
                // code.
                if (errorCode == 0) {
                    Logger2.info(TAG, "unbind device success");
                    ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().removeContact(contact);
                    EventBus.getDefault().post("iot_device_unbind");
                    MonitorSPUtils.getInstance().removeDefaultClarity(contact.contactId);
                    IMonitorCompoApi iMonitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
                    if (iMonitorCompoApi != null) {
                        iMonitorCompoApi.onFinishMonitor(contact.contactId);
                    }
                    invokeSendRefreshBroadcast(SettingMainFragment.this);
                    Toaster.showMessage(getString(R.string.unbind_success), 1500);
                    _mActivity.finish();

                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
                }
            }

            @Override
            public void onResetResult(boolean isSuccess) {
                dismissFragmentLoadingDialog();
                // A successful reset closes any monitor for the device and the activity. A failure
                // keeps the page open with a toast.
                if (isSuccess) {
                    Toaster.showShortRes(R.string.reset_success);
                    IMonitorCompoApi iMonitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
                    if (iMonitorCompoApi != null) {
                        iMonitorCompoApi.onFinishMonitor(contact.contactId);
                    }
                    _mActivity.finish();
                    return;
                }
                Toaster.showShortRes(R.string.reset_failed);
            }

            @Override
            public void onTimeZoneResult(int errorCode) {
                dismissFragmentLoadingDialog();
                // Only a zero code commits the selected offset into `writable` and pushes it to
                // the DeviceInfoUtils cache.
                if (errorCode == 0) {
                    writable.timeZone.setVal = utc_number[utcSelectIndex];
                    invokeRefreshInfo(SettingMainFragment.this);
                    // The label takes a plus sign for zero or positive offsets. For example 5.5
                    // shows "UTC +5.5" and 0 shows "UTC +0.0". Negative offsets carry their own
                    // sign, so -3.5 shows "UTC -3.5".
                    if (utc_number[utcSelectIndex] >= 0.0) {
                        adapter.setTimeZone("UTC +" + utc_number[utcSelectIndex]);
                    } else {
                        adapter.setTimeZone("UTC " + utc_number[utcSelectIndex]);
                    }
                } else {
                    // On failure `writable` was not changed, so recomputing from it moves
                    // `utcSelectIndex` back to the device's current zone.
                    invokeGetSelectIndex(SettingMainFragment.this);
                    ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
                }
                // Runs on both paths so the dialog opens at the committed or restored index next
                // time.
                chooseUtcDialog.setSelectedIndex(utcSelectIndex);
            }

            @Override
            public void onVersionResult(String errorCode, String firmwareVersion, String msg) {
                dismissFragmentLoadingDialog();
                // A version is applied only for code "0" and non-empty text. It is then cached and
                // the list rebuilt.
                if (errorCode.equals("0")) {
                    if (TextUtils.isEmpty(firmwareVersion))
                        return;
                    invokeUpdateVersion(SettingMainFragment.this, firmwareVersion);
                }
            }

            @Override
            public void onSwitchNetResult(String errorCode) {
                dismissFragmentLoadingDialog();
                // Mock-online mode is cleared whatever the outcome.
                InitStateHolder.setMockOnline(false);
                // On success, the saved Wi-Fi entry for the phone's current SSID is cleared, the
                // video SDK is unregistered, and the LOGINANOTHER action is broadcast before
                // closing.
                if (errorCode.equals("0")) {
                    String connectedSsid = NetworkUtils.getConnectedWifiName(AppContextHolder.getAppContext());
                    WifiPanelHelper.getInstance().clearWifi(connectedSsid);
                    IoTVideoInitializer.INSTANCE.unregister();
                    Intent mIntent = new Intent();
                    mIntent.setAction("android.intent.action.LOGINANOTHER");
                    _mActivity.sendBroadcast(mIntent);
                    _mActivity.finish();
                } else {
                    // Only "-2020" keeps the page open. Any other error closes the activity after
                    // its toast.
                    if ("-2020".equals(errorCode)) {
                        Toaster.showShortResAlt(R.string.switch_net_no_device);
                    } else {
                        ErrorStringUtils.showErrorToast(errorCode);
                        _mActivity.finish();
                    }
                }
            }

            @Override
            public void onKeyCallResult(boolean isOpen, String errorCode) {
                dismissFragmentLoadingDialog();
                if (!"0".equals(errorCode)) {
                    ErrorStringUtils.showErrorToast(errorCode);
                }
                // The list is rebuilt whatever the result, so the key-call switch shows the
                // device's actual state after a failure.
                invokeInitList(SettingMainFragment.this);
            }
        });
    }

    private static final int COMMONDIALOG_TYPE_CHANGE_NET = 3;

    /**
     * Asks for confirmation in its own dialog instead of the shared `commonDialog`. Only the right
     * button sends the reset, and onResetResult handles the reply.
     */
    @Override
    public void resetDevice() {
        CommonDialog resetDialog = new CommonDialog.Builder(_mActivity)
                .setCompactTitle(true)
                .setMessage(getString(R.string.reset_device_message))
                .setRightButtonText(getString(R.string.reset_device_confirm))
                .create();
        resetDialog.setRightButtonTextColor(getResources().getColor(R.color.reset_confirm_text));
        resetDialog.show();
        resetDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                resetDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                showFragmentLoadingDialog();
                presenter.resetDevice(contact.contactId);
            }
        });
    }

    @Override
    public void setTimeZone() {
        chooseUtcDialog.show();
        chooseUtcDialog.setSelectedIndex(utcSelectIndex);
    }


    @Override
    public void switchNetWordMode() {
        // Reuses the shared dialog and sets its type to the network-switch case, which the right
        // button in initListener turns into presenter.switchNetMode.
        commonDialogType = 3;
        commonDialog.setTitleHidden(false);
        commonDialog.setTitleText(getString(R.string.switch_net_title));
        commonDialog.setMessageText(getString(R.string.switch_net_message));
        commonDialog.setRightButtonText(getString(R.string.switch_net_confirm));
        commonDialog.show();
    }

    @Override
    public void goToShareDevicePage() {
        IMasterShareDevApi api =
                ServiceLocator.getInstance().getService(IMasterShareDevApi.class);
        // Does nothing when the sharing component is not registered.
        if (api == null) {
            return;
        }
        api.startShareDeviceActivity(_mActivity, contact);
    }


    @Override
    public void goToWorkMode() {
        // Bit 0 of the auto-work flag chooses between the automatic and the plain work-mode page.
        // Both get a callback that refreshes this list when the mode changes.
        if (DeviceInfoUtils.getInstance().isAutoWorkEnableBit0(contact.contactId)) {
            // This callback only rebuilds the items with the two-argument overload, without
            // reloading `writable` or requesting device info as initList does. It returns null to
            // satisfy a Unit-returning function type.
            startFragmentAndAddStack(AutoWorkModeFragment.newInstance(contact, () -> {
                List<EventListItem> entityList =
                    SettingItemUtils.getInitItems(_mActivity, contact);
            adapter.setNewData(entityList);
            return null;
        }), R.id.fl_container);
            return;
        } else {
            startFragmentAndAddStack(WorkModeFragment.newInstance(contact.contactId, () -> {
                initList();
            }), R.id.fl_container);
        }
    }

    public void goToAudioMode() {
        startFragmentAndAddStack(AudioModeFragment.newInstance(contact), R.id.fl_container);
    }

    @Override
    public void updateFirmWare(boolean haveAlarmMsg) {
        showFragmentLoadingDialog();
    }

    @Override
    public void goToScreenSettingPage() {
        startFragmentAndAddStack(
            ScreenSettingFragment.newInstance(contact.contactId), R.id.fl_container);
    }

    @Override
    public void goToCallSettingPage() {
        startFragmentAndAddStack(
            CallSettingFragment.newInstance(contact.contactId), R.id.fl_container);
    }

    @Override
    public void goToSwitchNetPage() {
        startFragmentAndAddStack(
        ChangeConfigTypeFragment.newInstance(contact.contactId, null), R.id.fl_container);
    }

    @Override
    public void goToCustomerSys() {
        // First reports the customer-system press, then opens the customer page. Both steps are
        // skipped when the setting service is missing.
        if(contact == null){
            Logger2.error(TAG, "goToCustomerSys error contact is null");
            return;
        }
        IDevSettingApi iDevSettingApi = ServiceLocator.getInstance().getService(IDevSettingApi.class);
        if (iDevSettingApi != null) {
            iDevSettingApi.saPressCustomSystem(contact.contactId, contact.getEntId());
            iDevSettingApi.goToCustom(contact);
        }
    }

    @Override
    public void goToFeedBack() {
        ServiceLocator.getInstance().getService(FeedbackApi.class)
                .startFeedbackImpl(-1, contact.contactId, 0L);
    }

    @Override
    public void onDeviceVersionChange(String version) {
        updateVersion(version);
    }

    @Subscribe
    public void onRefreshAlertEvent(RefreshAlertEvent event) {
        Logger2.debug(TAG, "onRefreshAlertEvent:" + event.toString());
        if (event.contactId.equals(contact.contactId)) {
            initList();
            if (event.uploadOpen) {
                adapter.setUploadOpen();
            }
        }
    }

    @Subscribe
    public void onDeviceNameEvent(DeviceNameChangedEvent event) {
        // Updates the name in the local contact and the adapter without rebuilding the list.
        // Events with a null name are ignored.
        if (event != null && event.name != null) {
            contact.contactName = event.name;
            adapter.setContactName(event.name);
        }
    }

    @Override
    public void onCloudEvent(boolean open) {
        List<EventListItem> entityList = SettingItemUtils.getInitItems(_mActivity, contact);
        adapter.setNewData(entityList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ServiceLocator.getInstance().getService(IDevModelInfoChangeApi.class)
                .removeDevModelInfoChangedListener(this);
        UpdateMgr.getInstance().setContext(null);
        queryModelListener = null;
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (devListApi != null) {
            devListApi.removeDevInfoUpdateCallback(this);
        }
    }

    @Override
    public void go2LightSetting() {
        Logger2.info(TAG, "go2WhiteLightPlan");
        // 跳转到灯光设置页面
        startFragmentAndAddStack(LightSettingFragment.newInstance(contact.contactId), R.id.fl_container);
    }

    @Override
    public void go2NetSetting() {

        startFragmentAndAddStack(NetworkSettingFragment.newInstance(contact), R.id.fl_container);
    }

    @Override
    public void go2NVRConnect() {
        startFragmentAndAddStack(ConnectNVRFragment.newInstance(contact), R.id.fl_container);
    }

    @Override
    public void go2SoundAndPicture() {
        // The sub-page needs both cached property sets, so the tap is refused until readDevice or
        // the cache has filled them.
        if (contact != null && (DeviceInfoUtils.getInstance().getWritable(contact.contactId) == null
                || DeviceInfoUtils.getInstance().getReadOnly(contact.contactId) == null)) {
            Logger2.error(TAG, "go2SoundAndPicture deviceModelInfo is null");
            return;
        }
        startFragmentAndAddStack(SoundAndPictureFragment.newInstance(contact, isApSetting), R.id.fl_container);
    }

    @Override
    public void go2MoreSetting() {
        startFragmentAndAddStack(MoreSettingFragment.Companion.newInstance(contact, false, this), R.id.fl_container);
    }

    @Override
    public void go2DeviceInfo() {
        startFragmentAndAddStack(DeviceInfoFragment.newInstance(contact, isApSetting, this), R.id.fl_container);
    }

    @Override
    public void go2AlarmSetting() {
        startFragmentAndAddStack(SmartAlertFragment.newInstance(contact, () -> {
            initList();
        }), R.id.fl_container);
    }

    @Override
    public void unBindDevice() {
        DeleteDevDialog deleteDevDialog = new DeleteDevDialog(_mActivity, contact.contactName, contact.contactId);

        deleteDevDialog.setClickListener(clickType -> {
            if (clickType == ClickType.DELETE) {
                showFragmentLoadingDialog();
                presenter.unbindDevice(contact.contactId);
            }
            return null;
        });
        deleteDevDialog.show();


    }

    @Override
    public void go2ChangeWiFiPwd() {
        startFragmentAndAddStack(ChangeApWiFiPwdFragment.newInstance(contact), R.id.fl_container);

    }

    @Override
    public void go2RecordSetting() {
        if (contact != null && (DeviceInfoUtils.getInstance().getWritable(contact.contactId) == null
                || DeviceInfoUtils.getInstance().getReadOnly(contact.contactId) == null)) {
            Logger2.error(TAG, "go2RecordSetting deviceModelInfo is null");
            return;
        }
        // AP-connection mode stays inside this container. Otherwise the newer record settings open
        // as a separate activity, which requires an attached context.
        if (isApSetting) {
            startFragmentAndAddStack(RecordSettingFragment.newInstance(contact, true), R.id.fl_container);
            return;
        }

        Context context = getContext();
        if (context != null) {
            NewRecordSettingActivity.startActivity(context, contact);
        }
    }

    /**
     * Caches the version before rebuilding, so the new items read it from DeviceVersionCache.
     */
    private void updateVersion(String firmwareVersion) {
        DeviceVersionCache.INSTANCE.putVersion(contact.contactId, firmwareVersion);
        List<EventListItem> list = SettingItemUtils.getInitItems(_mActivity, contact);
        adapter.setNewData(list);
    }

    public static void invokeUpdateVersion(SettingMainFragment settingMainFragment, String firmwareVersion) {
        settingMainFragment.updateVersion(firmwareVersion);
    }

    public static void invokeRefreshInfo(SettingMainFragment settingMainFragment) {
        settingMainFragment.refreshInfo();
    }

    /**
     * Writes the locally edited `writable` back into the shared DeviceInfoUtils cache.
     */
    private void refreshInfo() {
        DeviceInfoUtils.getInstance().updateProWritable(contact.contactId, writable);
    }

    public static void invokeGetSelectIndex(SettingMainFragment settingMainFragment) {
        settingMainFragment.getSelectIndex();
    }

    /**
     * Needs a non-null `writable`. Exact double equality is used. A stored 5.5 gives index 20, and
     * a value not in the table leaves the previous index in place.
     */
    private void getSelectIndex() {
        for (int i = utc_number.length - 1; i >= 0; i--) {
            if (utc_number[i] == writable.timeZone.setVal) {
                utcSelectIndex = i;
            }
        }
    }


    /**
     * Broadcasts the refresh action through the application context, so it still goes out while
     * the activity is finishing.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.prinodex.refresh.contants");
        AppContextHolder.getAppContext().sendBroadcast(intent);
    }

    public static void invokeSendRefreshBroadcast(SettingMainFragment settingMainFragment) {
        settingMainFragment.sendRefreshBroadcast();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void releaseCurrentNetWork() {
        ConnectivityManager connectivity = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivity.bindProcessToNetwork(null);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Only the version action triggers a rebuild. "refresh_setting_cloud" is received but
            // only passed to the tracking helper.
            if ("iot_refresh_device_version".equals(intent.getAction())) {
                invokeInitList(SettingMainFragment.this);
            }
        }
    };

    @Override
    public void openCloudGuard(boolean isOpen, int pos) {

    }

    @Override
    public void openKeyCall(boolean isOpen, int pos) {
        // The switch is not updated here. onKeyCallResult rebuilds the list once the device
        // answers.
        showFragmentLoadingDialog();
        presenter.setKeyCall(contact.contactId, isOpen);
    }

    /**
     * Static accessors that expose private state to callers holding a fragment instance. They
     * return live references, not copies.
     */
    public static SettingAdapter getAdapter(SettingMainFragment settingMainFragment) {
        return settingMainFragment.adapter;
    }

    public static double[] getUtcNumber(SettingMainFragment settingMainFragment) {
        return settingMainFragment.utc_number;
    }

    public static ProWritable getWritable(SettingMainFragment settingMainFragment) {
        return settingMainFragment.writable;
    }

    public static ChooseUtcDialog getChooseUtcDialog(SettingMainFragment settingMainFragment) {
        return settingMainFragment.chooseUtcDialog;
    }

    public static int getUtcSelectIndex(SettingMainFragment settingMainFragment) {
        return settingMainFragment.utcSelectIndex;
    }

    public static int getCommonDialogType(SettingMainFragment settingMainFragment) {
        return settingMainFragment.commonDialogType;
    }

    public static Contact getContact(SettingMainFragment settingMainFragment) {
        return settingMainFragment.contact;
    }

    @Override
    public void onStart() {
        // Each time the page becomes visible, the contact is replaced with the device list's
        // latest entry when one exists, and the list is rebuilt. Without the device list service
        // nothing is refreshed.
        super.onStart();
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (devListApi != null) {
            Contact obtainDevInfo = devListApi.obtainDevInfoWithDevId(contact.contactId);
            if (null != obtainDevInfo) {
                contact = obtainDevInfo;
            }
            initList();
        }
    }

    @Override
    public void go2Vas() {
        IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
        if (webViewApi != null) {
            // Opens the cloud storage web page from the application context, with a fixed source
            // label.
            webViewApi.openVasMainWebView(AppContextHolder.getAppContext(), contact.contactId, "设备列表页_设置_我的云存储", null, null);
        }
    }

    @Override
    public void onDevModelInfoChanged(String contactId, DevModelInfoType type) {
        // Reacts only to read-only or full model changes for this device, since the connect type
        // is read from the read-only properties.
        if (contact != null && contact.contactId.equals(contactId) && (type == DevModelInfoType.PRO_READONLY || type == DevModelInfoType.ALL_INFO)) {
            updateConnectTypeDisplay();
        }
    }

    private void updateConnectTypeDisplay() {
        if (adapter == null || contact == null) {
            return;
        }
        ProReadOnly readOnly = DeviceInfoUtils.getInstance().getReadOnly(contact.contactId);
        if (readOnly == null || readOnly.connectInfo == null || readOnly.connectInfo.connectValue == null) {
            return;
        }
        int type = readOnly.connectInfo.connectValue.connectType;
        String mode = "";
        // Types 2 and 3 map to their string resources. Any other type passes an empty name to the
        // adapter.
        if (type == 2) {
            mode = getContext().getString(R.string.connect_type_2_name);
        } else if (type == 3) {
            mode = getContext().getString(R.string.connect_type_3_name);
        }
        adapter.setConfigModeName(mode);
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // 更新云视觉空间状态
        IDevPayServerApi devPayServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi.class);
        // Falls back to not-activated when the pay service is absent. The status is checked for
        // this fragment's contact whatever `devId` says.
        IDevPayServerApi.ServerType result = IDevPayServerApi.ServerType.NOT_ACTIVATED;
        if (devPayServerApi != null) {
            result = devPayServerApi.devVasServerStatus(contact.contactId);
        }
        String statusText = getString(result == IDevPayServerApi.ServerType.ACTIVATED ?
                R.string.cloud_status_activated : R.string.cloud_status_not_activated);
        // The callback may arrive off the main thread. The text is resolved first and only the
        // adapter update is posted to the UI thread.
        _mActivity.runOnUiThread(() -> {
            adapter.updateCloudStatus(statusText);
        });
    }
}
