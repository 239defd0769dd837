/*
 * Shows one device's information and settings as a list and handles the actions started from its
 * rows. Every list rebuild calls SettingItemUtils.getDeviceInfos2 with the contact id and three
 * fields: fourGOperatorBean, defaultTimeZone and deviceQrCode. Presenter callbacks, update
 * callbacks and the fragment-result listener change those fields, then rebuild the list and push
 * it into DeviceInfoAdapter. The adapter draws three row kinds and sends row clicks back through
 * OnResetDeviceCallback. Firmware update events show progress in the clUpdate panel and hide it
 * one second after the update ends. getArgumentsInfo must run before initView, and initView must
 * run before initData and initListener, because the later steps use the contact, views, adapter
 * and dialog set by the earlier ones.
 */
package com.landalia.device_setting.tdevice.deviceinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.api_backstage_task.api.IBackstageTaskApi;
import com.landalia.api_backstage_task.api.IGarveVikApi;
import com.landalia.api_backstage_task.api.ITDevUpdateApi;
import com.landalia.api_backstage_task.entity.UpdateDev;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_user_center.FeedbackApi;
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi;
import com.landalia.compo_dev_setting.api.IDevSettingApi;
import com.landalia.compo_impl_confignet.entity.FourGOperatorEntity;
import com.landalia.contact.Contact;
import com.landalia.device_setting.tdevice.SettingItemUtils;
import com.landalia.device_setting.tdevice.bean.DeviceInfo;
import com.landalia.device_setting.tdevice.device_qr_code.DeviceQrCodeFragment;
import com.landalia.device_setting.tdevice.network.FourGNetworkOperatorFragment;
import com.landalia.device_setting.tdevice.power_rssi.DevicePowerFragment;
import com.landalia.device_setting.tdevice.power_rssi.DeviceRssiFragment;
import com.landalia.impl_backstage_task.t_message.UpdateMgr;
import com.landalia.impl_monitor.mmkv.MonitorSPUtils;
import com.landalia.impl_monitor.utils.DeviceUtils;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.ProReadOnly;
import com.landalia.t_saas.bean.penetrate.Device;
import com.landalia.widget_common.text.AlignTextView;
import com.landalia.widget_update_seekbar.UpdateSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.impl_main.R.id;
import com.prinodex.impl_main.R.layout;
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import app.app.AppBuildInfo;
import app.clipboardutil.ClipboardHelper;
import app.componentlocator.ServiceLocator;
import app.datetime2.TimeZoneUtils;
import app.device.permission.DevicePermissionUtils;
import app.devicecache.DeviceInfoUtils;
import app.devicecache.DeviceVersionCache;
import app.event.model.DeviceNameChangedEvent;
import text.StringFormatter;
import eventlist.EventListItem;
import logging.Logger2;
import app.playback.SettingBaseItem;
import app.playback.SettingItem;
import app.timer.WeakMessageHandler;
import app.toast.Toaster;
import app.utils.DensityUtils;
import dialog.confirm2.ConfirmDialog;
import errors.ErrorStringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements four callback interfaces. The fragment registers for the update, device-info and
 * name-change callbacks while it runs, and onDestroyView unregisters all three.
 */
public class DeviceInfoFragment extends IotBaseFragment<DeviceInfoPresenter> implements ITDevUpdateApi.DevUpdateCallback, WeakMessageHandler.MessageCallback2, IGarveVikApi.GarveVikCallback, ConfigDeviceApi.DevNameChangeCallback
{
  /**
   * These two keys hold the same text as the literals used by the fragment-result listener in
   * initListener. One is the request key and the other is the bundle key for the operator bean.
   */
  private static final String FOUR_G_NETWORK_REQUEST = "four_g_network_request";
  private static final String FOURG_OPERATOR_BEAN = "fourg_operator_bean";
  private static final String TAG = "DeviceInfoFragment";
  private ConstraintLayout clUpdate;
  private CommonDialog commonDialog;
  private Contact contact;
  /**
   * Starts as the presenter's offset text in initData. onTimeZoneQueried puts an area in front of
   * it, and onTimeZoneSynced replaces it completely.
   */
  private String defaultTimeZone = null;
  /**
   * Stays null until onQrCodeLoaded runs. Until then, every rebuild and the QR code page get null.
   */
  private String deviceQrCode;
  /**
   * initData sets a new empty bean. onOperatorQueried and the four-G fragment result later replace
   * it.
   */
  private FourGOperatorEntity.FourGOperatorBean fourGOperatorBean;
  private DeviceInfoAdapter infoAdapter;
  private boolean isApSetting;
  private ImageView ivBack;
  private LinearLayout llDeviceName;
  /**
   * Every change assigns a freshly built list before it is handed to the adapter. Nothing edits
   * this list in place.
   */
  private List<EventListItem> multiItemEntityList;
  /**
   * Gets "" when an update starts or ends. After a successful version check it gets the new
   * version, which can also be "".
   */
  private OnDeviceVersionChangeListener onDeviceVersionChangeListener;
  private RecyclerView recyclerView;
  private TextView tvDeviceName;
  private TextView tvTitle;
  private TextView tvUpdateTip;
  private UpdateSeekBar updateSeekBar;
  /**
   * Runs the delayed hide after an update and the delayed device-info retry. onDestroyView clears
   * it, so neither task runs after the view is gone.
   */
  private WeakMessageHandler weakHandler = new WeakMessageHandler((WeakMessageHandler.MessageCallback2)this);

  /**
   * The contact and the AP flag go into the arguments, which getArgumentsInfo reads back. The
   * listener is kept only in a field, so a fragment that the framework recreates from arguments
   * has no listener.
   */
  public static DeviceInfoFragment newInstance(Contact contact, boolean isApSetting, OnDeviceVersionChangeListener listener)
  {
    DeviceInfoFragment fragment = new DeviceInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("put_contact", contact);
    bundle.putBoolean("iot_ap_connect", isApSetting);
    fragment.setArguments(bundle);
    fragment.setOnDeviceVersionChangeListener(listener);
    return fragment;
  }

  /**
   * Records the press through the settings API, then opens the customer-service screen. It does
   * nothing if the contact is null or the service is not registered.
   */
  private void goToCustomerSys()
  {
    Logger2.info("DeviceInfoFragment", "goToCustomerSys()");
    if (this.contact == null)
    {
      Logger2.error("DeviceInfoFragment", "goToCustomerSys error contact is null");
      return;
    }
    IDevSettingApi devSettingApi = ServiceLocator.getInstance().getService(IDevSettingApi.class);
    if (devSettingApi != null)
    {
      devSettingApi.saPressCustomSystem(this.contact.contactId, this.contact.getEntId());
      devSettingApi.goToCustom(this.contact);
    }
  }

  /**
   * Ends the update display. It drops the stored update record, clears the listener's version and
   * rebuilds the list with replaceData. It then hides the panel and shows a toast on success or
   * the error dialog on failure.
   */
  private void goneUpdateUI(String deviceId, boolean success, int errorCode)
  {
    IBackstageTaskApi backstageTaskApi = ServiceLocator.getInstance().getService(IBackstageTaskApi.class);
    if (backstageTaskApi != null)
      backstageTaskApi.removeUpdateInfo(deviceId);
    if (this.onDeviceVersionChangeListener != null)
      this.onDeviceVersionChangeListener.onDeviceVersionChange("");
    // initView can reach this method before initData has created the bean, so a blank bean is made
    // here for the list builder.
    if (this.fourGOperatorBean == null)
      this.fourGOperatorBean = new FourGOperatorEntity.FourGOperatorBean();
    this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(this._mActivity, this.contact.contactId, this.fourGOperatorBean, this.defaultTimeZone, this.deviceQrCode);
    this.infoAdapter.replaceData(this.multiItemEntityList);
    this.clUpdate.setVisibility(View.GONE);
    if (success)
    {
      Toaster.showShortResAlt(R.string.z7);
      return;
    }
    showUpdateErrorDialog(errorCode);
  }

  /**
   * The adapter starts empty and gets its rows in initData. Its master flag is taken from the
   * contact once, here, and is never changed afterwards.
   */
  private void initRecyclerView(View view)
  {
    this.recyclerView = ((RecyclerView)$(view, id.Mh));
    this.infoAdapter = new DeviceInfoAdapter(new ArrayList<>(), DevicePermissionUtils.INSTANCE.isMasterDevice(this.contact));
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this._mActivity));
    this.recyclerView.setAdapter(this.infoAdapter);
  }

  /**
   * Uses the cached SIM info. A non-empty mccMnc argument replaces the cached MCC/MNC, and
   * initData passes null, so it uses the cached one. No query is sent when there are no read-only
   * properties or no SIM card info.
   */
  private void query4GNetWorkOperator(String mccMnc)
  {
    ProReadOnly proReadOnly = DeviceInfoUtils.getInstance().getReadOnly(this.contact.contactId);
    if (proReadOnly != null)
    {
      ProReadOnly.SimCardInfo simCardInfo = proReadOnly.simCardInfo;
      if (simCardInfo != null)
        this.presenter.query4GNetWorkOperator2(this.contact.contactId, simCardInfo.info.iccId, TextUtils.isEmpty(mccMnc) ? proReadOnly.simCardInfo.info.mccMnc : mccMnc);
    }
  }

  /**
   * Ignores events for other devices. For this device, the panel is hidden after one second, so
   * for example updateSuccess first shows 100 and the bar disappears a second later.
   */
  private void refreshUpdateEndUI(String deviceId, boolean success, int errorCode)
  {
    if ((this.contact != null) && (deviceId.equals(this.contact.contactId)))
      this.weakHandler.postDelayed(() -> goneUpdateUI(deviceId, success, errorCode), 1000L);
  }

  private void sendRefreshBroadcast()
  {
    Logger2.info("DeviceInfoFragment", "sendRefreshBroadcast()");
    Intent intent = new Intent();
    intent.setAction("com.prinodex.refresh.contants");
    AppBuildInfo.application.sendBroadcast(intent);
  }

  private void setOnDeviceVersionChangeListener(OnDeviceVersionChangeListener listener)
  {
    this.onDeviceVersionChangeListener = listener;
  }

  /**
   * Turns the phone's offset in hours into whole seconds. For example, 5.5 hours gives 19800 and
   * -3.5 hours gives -12600. On confirm the dialog shows loading and sends that offset with the
   * phone's default zone id, and the reply comes back in onTimeZoneSynced.
   */
  private void showTimeZoneDialog()
  {
    final int offsetSeconds = (int)(3600.0F * TimeZoneUtils.getTimeZoneOffsetHours());
    new app.ui.dialog.CommonDialog.Builder(this._mActivity).setTitle(getString(R.string.Zd)).setContent(StringFormatter.format(getString(R.string.ae), this.contact.contactName)).setBottomHint(getString(R.string.be)).setCancelText(getString(R.string.g1)).setConfirmText(getString(R.string.ce)).setConfirmListener(view -> {
      showFragmentLoadingDialog();
      this.presenter.syncDeviceTimeZone2(this.contact.contactId, offsetSeconds, TimeZone.getDefault().getID());
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }).create().show();
  }

  private void showUpdateErrorDialog(int errorCode)
  {
    String message;
    // -2023 gets its own message, and the other known codes are grouped onto shared messages.
    // Unknown codes only show a toast and leave message null, so no dialog opens.
    if (errorCode != -2023)
    {
      switch (errorCode)
      {
      case -12:
      case -11:
      case -9:
        message = getString(R.string.B7);
        break;
      case -10:
        message = getString(R.string.M7);
        break;
      case -8:
      case -7:
      case -6:
        message = getString(R.string.D7);
        break;
      case -5:
        message = getString(R.string.A7);
        break;
      case -4:
      case -3:
        message = getString(R.string.C7);
        break;
      case -2:
      case -1:
        message = getString(R.string.E7);
        break;
      default:
        Toaster.showShortResAlt(R.string.O7);
        message = null;
        break;
      }
    }
    else
    {
      message = getString(R.string.Mc);
    }
    // Unknown codes leave message null, so this check stops them here after their toast. The
    // dialog's confirm button only closes it.
    if (!TextUtils.isEmpty(message))
    {
      ConfirmDialog confirmDialog = new ConfirmDialog.Builder(this._mActivity).setHideTitle(true).setMessage(message).build();
      confirmDialog.setOnConfirmListener(confirmDialog::dismiss);
      confirmDialog.show();
    }
  }

  /**
   * Writes the version into DeviceVersionCache before the rebuild, so the list is built after the
   * cache already holds newVersion.
   */
  private void updateVersion(String newVersion)
  {
    Logger2.info("DeviceInfoFragment", "updateVersion(newVersion = " + newVersion + ")");
    DeviceVersionCache.INSTANCE.putVersion(this.contact.contactId, newVersion);
    this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(this._mActivity, this.contact.contactId, this.fourGOperatorBean, this.defaultTimeZone, this.deviceQrCode);
    this.infoAdapter.setNewData(this.multiItemEntityList);
  }

  @Override
  public void clickUpdate(final String deviceId)
  {
    Logger2.info("DeviceInfoFragment", "clickUpdate(deviceId = " + deviceId + ")");
    showFragmentLoadingDialog();
  }

  /**
   * Reuses the dialog made in initView and fills it in for deleting a shared device. The click
   * handlers set in initListener close it on the left button and call deleteShare2 on the right
   * button.
   */
  public void deleteDevice()
  {
    Logger2.info("DeviceInfoFragment", "deleteDevice()");
    this.commonDialog.setTitleText("");
    this.commonDialog.setTitleHidden(true);
    this.commonDialog.setMessageText(getString(R.string.fo));
    this.commonDialog.setLeftButtonText(getString(R.string.yn));
    this.commonDialog.setRightButtonText(getString(R.string.to));
    this.commonDialog.setLeftButtonTextColor(getResources().getColor(R.color.r));
    this.commonDialog.setRightButtonTextColor(getResources().getColor(R.color.L0));
    this.commonDialog.show();
  }

  @Override
  public void getArgumentsInfo()
  {
    this.contact = ((Contact)getSerializable("put_contact"));
    this.isApSetting = getBoolean("iot_ap_connect");
    Logger2.info("DeviceInfoFragment", "getArgumentsInfo(), contact = " + this.contact + ", isApSetting = " + this.isApSetting);
  }

  @Override
  public int getLayoutId()
  {
    return layout.Y0;
  }

  @Override
  public DeviceInfoPresenter getPresenter()
  {
    return new DeviceInfoPresenter(new DeviceInfoPresenter.DeviceInfoView()
    {
      @Override
      public void onDeleteShareResult(int errorCode, String message)
      {
        Logger2.info("DeviceInfoFragment", "DeviceInfoPresenter.DeviceInfoView.unBindResult(errorCode = " + errorCode + ", msg = " + message + ")");
        DeviceInfoFragment.this.dismissFragmentLoadingDialog();
        if (errorCode == 0)
        {
          Logger2.debug("DeviceInfoFragment", "unbind device success");
          ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().removeContact(DeviceInfoFragment.this.contact);
          EventBus.getDefault().post("iot_device_unbind");
          IMonitorCompoApi monitorApi = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
          if (monitorApi != null)
            monitorApi.onFinishMonitor(DeviceInfoFragment.this.contact.contactId);
          MonitorSPUtils.getInstance().removeDefaultClarity(DeviceInfoFragment.this.contact.contactId);
          DeviceInfoFragment.this.sendRefreshBroadcast();
          DeviceInfoFragment.this._mActivity.finish();
          return;
        }
        ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
      }

      @Override
      public void onDeviceInfoLoaded(String errorCode, Device device)
      {
        Logger2.info("DeviceInfoFragment", "DeviceInfoPresenter.DeviceInfoView.getDeviceInfo(errorCode = " + errorCode + ", device = " + device + ")");
        DeviceInfoFragment.this.dismissFragmentLoadingDialog();
        if (("0".equals(errorCode)) && (device != null))
        {
          DeviceInfoFragment.this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(DeviceInfoFragment.this._mActivity, DeviceInfoFragment.this.contact.contactId, DeviceInfoFragment.this.fourGOperatorBean, DeviceInfoFragment.this.defaultTimeZone, DeviceInfoFragment.this.deviceQrCode);
          DeviceInfoFragment.this.infoAdapter.replaceData(DeviceInfoFragment.this.multiItemEntityList);
        }
      }

      @Override
      public void onDeviceNewVersion(String errorCode, String newVersion, String contentInfo)
      {
        Logger2.info("DeviceInfoFragment", "DeviceInfoPresenter.DeviceInfoView.getNewVersion(errorCode = " + errorCode + ", newVersion = " + newVersion + ", contentInfo = " + contentInfo + ")");
        // Codes other than "0" are ignored. For "0" the listener always gets newVersion, even
        // when it is empty and no update starts.
        if ("0".equals(errorCode))
        {
          if (!TextUtils.isEmpty(newVersion))
          {
            DeviceInfoFragment.this.updateVersion(newVersion);
            UpdateMgr.getInstance().setContext(DeviceInfoFragment.this._mActivity);
            UpdateMgr.getInstance().startUpdate(DeviceInfoFragment.this.contact, contentInfo);
          }
          else
          {
            Toaster.showShortResAlt(R.string.ao);
          }
          OnDeviceVersionChangeListener listener = DeviceInfoFragment.this.onDeviceVersionChangeListener;
          if (listener != null)
            listener.onDeviceVersionChange(newVersion);
        }
      }

      @Override
      public void onHeartbeatResult(boolean success)
      {
        if (success)
        {
          DeviceInfoFragment.this.presenter.queryDeviceInfo(DeviceInfoFragment.this.contact.contactId);
          return;
        }
        // Retry loading the device info after a short delay
        DeviceInfoFragment.this.weakHandler.postDelayed(() -> DeviceInfoFragment.this.presenter.queryDeviceInfo(DeviceInfoFragment.this.contact.contactId), 2000L);
      }

      @Override
      public void onOperatorQueried(FourGOperatorEntity operatorEntity)
      {
        if (operatorEntity == null)
          return;
        DeviceInfoFragment.this.fourGOperatorBean = operatorEntity.getData();
        DeviceInfoFragment.this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(DeviceInfoFragment.this._mActivity, DeviceInfoFragment.this.contact.contactId, DeviceInfoFragment.this.fourGOperatorBean, DeviceInfoFragment.this.defaultTimeZone, DeviceInfoFragment.this.deviceQrCode);
        DeviceInfoFragment.this.infoAdapter.setNewData(DeviceInfoFragment.this.multiItemEntityList);
      }

      @Override
      public void onQrCodeLoaded(String qrCode)
      {
        Logger2.info("DeviceInfoFragment", "getDeviceQrCodeSuccess(qrCode = " + qrCode + ")");
        DeviceInfoFragment.this.deviceQrCode = qrCode;
        DeviceInfoFragment.this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(DeviceInfoFragment.this._mActivity, DeviceInfoFragment.this.contact.contactId, DeviceInfoFragment.this.fourGOperatorBean, DeviceInfoFragment.this.defaultTimeZone, DeviceInfoFragment.this.deviceQrCode);
        DeviceInfoFragment.this.infoAdapter.setNewData(DeviceInfoFragment.this.multiItemEntityList);
      }

      @Override
      public void onResetResult(boolean success)
      {
        Logger2.info("DeviceInfoFragment", "DeviceInfoPresenter.DeviceInfoView.resetDevice(isSuccess = " + success + ")");
        if (success)
        {
          Toaster.showShortRes(R.string.n7);
          EventBus.getDefault().post("iot_device_unbind");
          IMonitorCompoApi monitorApi = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
          if (monitorApi != null)
            monitorApi.onFinishMonitor(DeviceInfoFragment.this.contact.contactId);
          DeviceInfoFragment.this._mActivity.finish();
          return;
        }
        Toaster.showShortRes(R.string.m7);
      }

      @Override
      public void onTimeZoneQueried(int offsetSeconds, String timeArea)
      {
        DeviceInfoFragment.this.defaultTimeZone = timeArea + " " + DeviceInfoFragment.this.defaultTimeZone;
        DeviceInfoFragment.this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(DeviceInfoFragment.this._mActivity, DeviceInfoFragment.this.contact.contactId, DeviceInfoFragment.this.fourGOperatorBean, DeviceInfoFragment.this.defaultTimeZone, DeviceInfoFragment.this.deviceQrCode);
        DeviceInfoFragment.this.infoAdapter.setNewData(DeviceInfoFragment.this.multiItemEntityList);
      }

      @Override
      public void onTimeZoneSynced(int offsetSeconds, String timeArea)
      {
        DeviceInfoFragment.this.dismissFragmentLoadingDialog();
        Toaster.showShortResAlt(R.string.de);
        int offsetHours = offsetSeconds / 3600;
        DeviceInfoFragment.this.defaultTimeZone = timeArea + " " + DeviceInfoFragment.this.presenter.formatGmtOffset(offsetHours);
        DeviceInfoFragment.this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(DeviceInfoFragment.this._mActivity, DeviceInfoFragment.this.contact.contactId, DeviceInfoFragment.this.fourGOperatorBean, DeviceInfoFragment.this.defaultTimeZone, DeviceInfoFragment.this.deviceQrCode);
        DeviceInfoFragment.this.infoAdapter.setNewData(DeviceInfoFragment.this.multiItemEntityList);
        Logger2.info("DeviceInfoFragment", "syncDeviceTimeZone defaultTimeZone " + DeviceInfoFragment.this.defaultTimeZone);
      }
    });
  }

  @Override
  public void handleMsg(Message msg)
  {
  }

  @Override
  public void initData()
  {
    this.fourGOperatorBean = new FourGOperatorEntity.FourGOperatorBean();
    this.tvDeviceName.setText(this.contact.contactName);
    this.defaultTimeZone = this.presenter.getGmtOffsetText(this.contact.contactId);
    this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(this._mActivity, this.contact.contactId, this.fourGOperatorBean, this.defaultTimeZone, this.deviceQrCode);
    this.infoAdapter.setNewData(this.multiItemEntityList);
    // Fetches details only for devices without traffic support that are missing a cached MAC or
    // IP. Devices with function bit 20 send a heartbeat first, and onHeartbeatResult then queries.
    // Other devices query directly.
    if ((!DeviceUtils.INSTANCE.supportsTraffic(this.contact)) && ((TextUtils.isEmpty(DeviceInfoUtils.getInstance().getMac(this.contact.contactId))) || (TextUtils.isEmpty(DeviceInfoUtils.getInstance().getDeviceIp(this.contact.contactId)))))
    {
      showFragmentLoadingDialog();
      if (DeviceInfoUtils.getInstance().supportFuncBit20(this.contact.contactId))
        this.presenter.sendHeartbeat(this.contact.contactId);
      else
        this.presenter.queryDeviceInfo(this.contact.contactId);
    }
    if (DeviceInfoUtils.getInstance().isSimModuleAvailable(this.contact.contactId))
      query4GNetWorkOperator(null);
    // Registers for update callbacks until onDestroyView removes it.
    ITDevUpdateApi devUpdateApi = ServiceLocator.getInstance().getService(ITDevUpdateApi.class);
    if (devUpdateApi != null)
      devUpdateApi.addDevUpdateCallBack(this);
    this.tvUpdateTip.setText(this.presenter.buildHighlightedStatusText());
    // The QR code and time zone replies arrive later through onQrCodeLoaded and onTimeZoneQueried.
    this.presenter.queryDeviceQrCode(this.contact.contactId);
    this.presenter.queryDeviceTimeZone2(this.contact.contactId);
    // Opens the time zone dialog as soon as the page starts if the device's zone is not marked as
    // synced.
    if (!this.presenter.isTimeZoneSynced(this.contact.contactId))
      showTimeZoneDialog();
  }

  @Override
  public void initListener()
  {
    super.initListener();
    IGarveVikApi garveVikApi = ServiceLocator.getInstance().getService(IGarveVikApi.class);
    if (garveVikApi != null)
      garveVikApi.addOnDeviceInfoChangedListener(this);
    this.ivBack.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        List<Fragment> fragments = DeviceInfoFragment.this._mActivity.getSupportFragmentManager().getFragments();
        // Pops this fragment when the stack holds two or more fragments. An empty stack or a stack
        // of one finishes the activity.
        if ((!fragments.isEmpty()) && (fragments.size() != 1))
        {
          DeviceInfoFragment.this.pop();
          return;
        }
        DeviceInfoFragment.this._mActivity.finish();
      }
    });
    // Each click opens the rename screen and adds this fragment as a name listener.
    // onDevNameChange handles the result.
    this.llDeviceName.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ConfigDeviceApi configDeviceApi = ServiceLocator.getInstance().getService(ConfigDeviceApi.class);
        if (configDeviceApi != null)
        {
          configDeviceApi.modifyDeviceName(DeviceInfoFragment.this._mActivity, DeviceInfoFragment.this.contact.contactId);
          configDeviceApi.addDevNameChangeListener(DeviceInfoFragment.this);
        }
      }
    });
    this.infoAdapter.setOnResetCallback(new DeviceInfoAdapter.OnResetDeviceCallback()
    {
      @Override
      public void onReset()
      {
        Logger2.info("DeviceInfoFragment", "DeviceInfoAdapter.OnResetDeviceCallback.onReset()");
        Contact currentContact = DeviceInfoFragment.this.contact;
        if ((currentContact != null) && (1 == currentContact.getAddType()))
        {
          DeviceInfoFragment.this.presenter.resetDevice2(DeviceInfoFragment.this.contact.contactId);
          return;
        }
        Contact sharedContact = DeviceInfoFragment.this.contact;
        if ((sharedContact != null) && (2 == sharedContact.getAddType()))
          DeviceInfoFragment.this.deleteDevice();
      }

      @Override
      public void onArrowClick(SettingItem settingItem)
      {
        if ((settingItem.clickable) && (3 == settingItem.type))
        {
          ClipboardHelper.copyText(AppBuildInfo.application, DeviceInfoFragment.this.contact.contactId);
          Toaster.showShortResAlt(R.string.tp);
        }
      }

      @Override
      public void onItemClick(SettingItem settingItem)
      {
        Logger2.info("DeviceInfoFragment", "DeviceInfoAdapter.OnResetDeviceCallback.onItemClick(onItemClick = " + settingItem + ")");
        switch (settingItem.type)
        {
        case 1:
          DeviceInfoFragment.this.goToCustomerSys();
          return;
        case 2:
          ServiceLocator.getInstance().getService(FeedbackApi.class).startFeedbackImpl(-1, DeviceInfoFragment.this.contact.contactId, 0L);
          return;
        case 17:
          if (settingItem.clickable)
            DeviceInfoFragment.this.startFragmentAndAddStack(DeviceQrCodeFragment.Companion.newInstance(DeviceInfoFragment.this.contact.contactId, DeviceInfoFragment.this.deviceQrCode), id.container);
          return;
        case 4:
          if ((settingItem.clickable) && (!DeviceInfoFragment.this.fourGOperatorBean.getSupportList().isEmpty()))
            DeviceInfoFragment.this.startFragmentAndAddStack(FourGNetworkOperatorFragment.Companion.newInstance(DeviceInfoFragment.this.contact.contactId, DeviceInfoFragment.this.fourGOperatorBean), id.container);
          return;
        case 5:
          if (settingItem.clickable)
            DeviceInfoFragment.this.startFragmentAndAddStack(DevicePowerFragment.Companion.newInstance(DeviceInfoFragment.this.contact.contactId), id.container);
          return;
        case 6:
          if (settingItem.clickable)
            DeviceInfoFragment.this.startFragmentAndAddStack(DeviceRssiFragment.Companion.newInstance(DeviceInfoFragment.this.contact.contactId), id.container);
          return;
        case 7:
          // The time zone row works only for a master device. It shows a toast if the device is
          // offline (onLineState other than 1) or already synced, and otherwise opens the sync
          // dialog.
          if (DevicePermissionUtils.INSTANCE.isMasterDevice(DeviceInfoFragment.this.contact))
          {
            if (DeviceInfoFragment.this.contact.onLineState != 1)
            {
              Toaster.showShortResAlt(R.string.V6);
              return;
            }
            if (DeviceInfoFragment.this.presenter.isTimeZoneSynced(DeviceInfoFragment.this.contact.contactId))
            {
              Toaster.showShortResAlt(R.string.ee);
              return;
            }
            DeviceInfoFragment.this.showTimeZoneDialog();
          }
          return;
        default:
          return;
        }
      }
    });
    // Only type-12 info rows react here. When isDeviceSupported returns true, the click is
    // ignored, as the log says. Otherwise, owned devices ask for a newer version than the cached
    // software version, and the reply goes to onDeviceNewVersion.
    this.infoAdapter.setOnItemClickListener((adapter, view, position) -> {
      Logger2.info("DeviceInfoFragment", "OnItemClickListener.onItemClick(adapter, view, position = " + position + ")");
      EventListItem item = (EventListItem)adapter.getData().get(position);
      if ((item instanceof DeviceInfo) && (((DeviceInfo)item).type == 12))
      {
        if (this.presenter.isDeviceSupported(this.contact.contactId))
        {
          Logger2.info("DeviceInfoFragment", "device is update now, can not click");
          return;
        }
        if ((this.contact != null) && (1 == this.contact.getAddType()))
          this.presenter.queryDeviceNewVersion(this.contact.contactId, DeviceInfoUtils.getInstance().getSwVersion(this.contact.contactId));
      }
    });
    this.commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener()
    {
      @Override
      public void onLeftBtnClick()
      {
        DeviceInfoFragment.this.commonDialog.dismiss();
      }

      @Override
      public void onRightBtnClick()
      {
        DeviceInfoFragment.this.showFragmentLoadingDialog();
        DeviceInfoPresenter deviceInfoPresenter = DeviceInfoFragment.this.presenter;
        Contact currentContact = DeviceInfoFragment.this.contact;
        deviceInfoPresenter.deleteShare2(currentContact.contactId, "", currentContact.tencentId);
      }
    });
    // Takes the operator bean from the result bundle, stores it and rebuilds the list.
    getParentFragmentManager().setFragmentResultListener("four_g_network_request", this, (requestKey, result) -> {
      this.fourGOperatorBean = (FourGOperatorEntity.FourGOperatorBean)result.getSerializable("fourg_operator_bean");
      this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(this._mActivity, this.contact.contactId, this.fourGOperatorBean, this.defaultTimeZone, this.deviceQrCode);
      this.infoAdapter.setNewData(this.multiItemEntityList);
    });
  }

  @Override
  public void initView(View view)
  {
    this.ivBack = ((ImageView)$(view, id.G));
    this.tvTitle = ((TextView)$(view, id.Xr));
    this.tvTitle.setText(R.string.No);
    this.llDeviceName = ((LinearLayout)$(view, id.Ib));
    // In AP setting mode the name row is disabled, so it cannot be renamed.
    if (this.isApSetting)
      this.llDeviceName.setEnabled(false);
    else
      this.llDeviceName.setEnabled(true);
    this.tvDeviceName = ((TextView)$(view, id.xp));
    initRecyclerView(view);
    this.clUpdate = ((ConstraintLayout)$(view, id.Ra));
    this.updateSeekBar = ((UpdateSeekBar)$(view, id.Lk));
    this.tvUpdateTip = ((TextView)$(view, id.Ks));
    this.commonDialog = new CommonDialog.Builder(this._mActivity).create();
    // Restores the update state only for a master device with a saved record. If the record is
    // inside its window and progress is 0 to 99, the panel and both timers are started again. For
    // example, an update started five minutes ago gets 900000 ms. Other progress values end the
    // display as a success, and an expired record is deleted.
    IBackstageTaskApi backstageTaskApi = ServiceLocator.getInstance().getService(IBackstageTaskApi.class);
    if (backstageTaskApi != null)
    {
      String updateInfoJson = backstageTaskApi.getUpdateDevInfo(this.contact.contactId);
      UpdateDev updateDev = GsonKit.Companion.fromJson(updateInfoJson, UpdateDev.class);
      long now = System.currentTimeMillis();
      if ((updateDev != null) && (DevicePermissionUtils.INSTANCE.isMasterDevice(this.contact)))
      {
        // An update is considered running for at most 20 minutes after it started
        long updateEndTime = updateDev.getStartUpdateTime() + 1200000L;
        if (now < updateEndTime)
        {
          int progress = updateDev.getUpdateProgress();
          if ((progress >= 0) && (progress < 100))
          {
            this.clUpdate.setVisibility(View.VISIBLE);
            this.updateSeekBar.setProgress(updateDev.getUpdateProgress());
            long remaining = updateEndTime - now;
            if (remaining < 0L)
              remaining = 0L;
            UpdateMgr.getInstance().timerToUpdateProgress(updateDev.getDeviceId(), remaining);
            UpdateMgr.getInstance().timerGetDeviceVersion(updateDev.getDeviceId(), remaining);
            return;
          }
          goneUpdateUI(updateDev.getDeviceId(), true, 0);
          return;
        }
        backstageTaskApi.removeUpdateInfo(this.contact.contactId);
      }
    }
  }

  @Override
  public void onCurrentZoomChanged(@NonNull String deviceId, float zoom)
  {
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    ITDevUpdateApi devUpdateApi = ServiceLocator.getInstance().getService(ITDevUpdateApi.class);
    if (devUpdateApi != null)
      devUpdateApi.removeDevUpdateCallBack(this);
    IGarveVikApi garveVikApi = ServiceLocator.getInstance().getService(IGarveVikApi.class);
    if (garveVikApi != null)
      garveVikApi.removeOnDeviceInfoChangedListener(this);
    ConfigDeviceApi configDeviceApi = ServiceLocator.getInstance().getService(ConfigDeviceApi.class);
    if (configDeviceApi != null)
      configDeviceApi.removeDevNameChangeListener(this);
    this.weakHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onDevNameChange(@NonNull String deviceId, @NonNull String deviceName, @NonNull String useTo)
  {
    Logger2.info("DeviceInfoFragment", "onDevNameChange(), deviceId = " + deviceId + ", name = " + deviceName + ", useTo = " + useTo);
    if (!deviceId.equals(this.contact.contactId))
      return;
    IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
    if (devListApi == null)
      return;
    Contact updatedContact = devListApi.obtainDevInfoWithDevId(this.contact.contactId);
    if (updatedContact == null)
      return;
    this.contact = updatedContact;
    this.tvDeviceName.setText(this.contact.contactName);
    IMonitorCompoApi monitorApi = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
    if (monitorApi != null)
      monitorApi.notifyDeviceNameChange(this.contact.contactId, this.contact.contactName);
    EventBus.getDefault().post(new DeviceNameChangedEvent(this.contact.contactName, this.contact.contactId));
  }

  @Override
  public void onDeviceBatteryChanged(@NonNull String deviceId)
  {
    if (deviceId.equals(this.contact.contactId))
    {
      this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(this._mActivity, this.contact.contactId, this.fourGOperatorBean, this.defaultTimeZone, this.deviceQrCode);
      this.infoAdapter.setNewData(this.multiItemEntityList);
    }
  }

  @Override
  public void onDeviceExpelChanged(@NonNull String deviceId)
  {
  }

  @Override
  public void onDeviceLaserChanged(@NonNull String deviceId)
  {
  }

  @Override
  public void onFormatSDResult(@NonNull String deviceId, int result)
  {
  }

  @Override
  public void onPtzInfoChanged(@NonNull String deviceId)
  {
  }

  @Override
  public void sendAckSuccess(@NonNull String deviceId)
  {
    dismissFragmentLoadingDialog();
  }

  @Override
  public void startSendAck(@NonNull String deviceId)
  {
    showFragmentLoadingDialog();
  }

  @Override
  public void updateFailed(@NonNull String deviceId, int errorCode)
  {
    Logger2.info("DeviceInfoFragment", "deviceUpdate Failed:" + deviceId + ",errorCode:" + errorCode);
    refreshUpdateEndUI(deviceId, false, errorCode);
  }

  @Override
  public void updateStart(@NonNull String deviceId)
  {
    this.multiItemEntityList = SettingItemUtils.getDeviceInfos2(this._mActivity, this.contact.contactId, this.fourGOperatorBean, this.defaultTimeZone, this.deviceQrCode);
    this.infoAdapter.replaceData(this.multiItemEntityList);
    dismissFragmentLoadingDialog();
    if ((deviceId.equals(this.contact.contactId)) && (DevicePermissionUtils.INSTANCE.isMasterDevice(this.contact)))
      this.clUpdate.setVisibility(View.VISIBLE);
    if (this.onDeviceVersionChangeListener != null)
      this.onDeviceVersionChangeListener.onDeviceVersionChange("");
  }

  @Override
  public void updateSuccess(@NonNull String deviceId)
  {
    Logger2.info("DeviceInfoFragment", "deviceUpdateSuccess:" + deviceId);
    updating(deviceId, 100);
    refreshUpdateEndUI(deviceId, true, 0);
  }

  @Override
  public void updating(@NonNull String deviceId, int progress)
  {
    if ((deviceId.equals(this.contact.contactId)) && (DevicePermissionUtils.INSTANCE.isMasterDevice(this.contact)))
    {
      this.clUpdate.setVisibility(View.VISIBLE);
      this.updateSeekBar.setProgress(progress);
    }
  }

  /**
   * Each view type from addItemType has its own layout. Type 0 rows are titles or the reset row,
   * and are read as SettingBaseItem. Type 1 rows are DeviceInfo, and type 2 rows are SettingItem
   * with a click target.
   */
  public static class DeviceInfoAdapter extends BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder>
  {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ITEM_WITH_JUMP = 2;
    public static final int TYPE_TITLE = 0;
    private OnResetDeviceCallback callback;
    /**
     * Decides whether the arrow on the version row (info type 12) is passed to setGone.
     */
    private boolean isMaster = false;

    public DeviceInfoAdapter(List<EventListItem> data, boolean isMasterDevice)
    {
      super(data);
      addItemType(2, layout.g2);
      addItemType(1, layout.O1);
      addItemType(0, layout.i2);
      this.isMaster = isMasterDevice;
    }

    /**
     * Types 17, 4, 5 and 6 use one arrow drawable and type 3 uses another, and for these types
     * showArrow equals clickable. Every other type gets icon 0 and showArrow false. When showArrow
     * is true, view Tc gets a 7 dp right margin, and otherwise the margin is cleared.
     */
    private void configureArrowIcon(BaseViewHolder holder, SettingItem settingItem, OnResetDeviceCallback resetCallback)
    {
      boolean showArrow;
      int iconRes;
      switch (settingItem.type)
      {
      case 17:
        iconRes = R.drawable.o1;
        showArrow = settingItem.clickable;
        break;
      case 3:
        iconRes = R.drawable.i2;
        showArrow = settingItem.clickable;
        break;
      case 4:
      case 5:
      case 6:
        iconRes = R.drawable.o1;
        showArrow = settingItem.clickable;
        break;
      default:
        iconRes = 0;
        showArrow = false;
        break;
      }
      holder.setGone(id.e8, showArrow).setImageResource(id.e8, iconRes).getView(id.e8).setOnClickListener(view -> {
        if (resetCallback != null)
        {
          resetCallback.onArrowClick(settingItem);
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      });
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.getView(id.Tc).getLayoutParams();
      if (showArrow)
      {
        layoutParams.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 7);
        return;
      }
      layoutParams.rightMargin = 0;
    }

    /**
     * Gives every row an end divider except the row at the last adapter position. For example,
     * with 8 items, position 7 gets no divider.
     */
    private void hideDividers(BaseViewHolder holder, LinearLayout rowLayout)
    {
      int showDividers = LinearLayout.SHOW_DIVIDER_END;
      int position = holder.getAbsoluteAdapterPosition();
      int lastPosition = -1 + getItemCount();
      if (position == lastPosition)
        showDividers = LinearLayout.SHOW_DIVIDER_NONE;
      rowLayout.setShowDividers(showDividers);
    }

    @Override
    public void convert(BaseViewHolder holder, final EventListItem item)
    {
      // The view types match the three registered in the constructor. Any other type draws
      // nothing.
      switch (holder.getItemViewType())
      {
      case 0:
      {
        SettingBaseItem baseItem = (SettingBaseItem)item;
        // Base type 0 is a title with a 14 dp spacer and type 10 is a blank spacer. Every other
        // type is the reset row, and tapping it calls onReset.
        if (baseItem.type == 0)
        {
          holder.setGone(id.ec, true);
          holder.setGone(id.ru, false);
          holder.setText(id.Yr, baseItem.text);
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.getView(id.ec).getLayoutParams();
          layoutParams.height = DensityUtils.dp2px(AppBuildInfo.application, 14);
          holder.getView(id.ec).setLayoutParams(layoutParams);
        }
        else if (baseItem.type == 10)
        {
          holder.setGone(id.Ld, true);
          holder.setGone(id.ec, false);
          holder.setGone(id.ru, false);
        }
        else
        {
          holder.setGone(id.ec, false);
          holder.setGone(id.ru, true);
          holder.setText(id.Js, baseItem.text);
          holder.getView(id.ru).setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View view)
            {
              if (DeviceInfoFragment.DeviceInfoAdapter.this.callback != null)
                DeviceInfoFragment.DeviceInfoAdapter.this.callback.onReset();
            }
          });
        }
        hideDividers(holder, (LinearLayout)holder.getView(id.fd));
        return;
      }
      case 1:
      {
        DeviceInfo deviceInfo = (DeviceInfo)item;
        AlignTextView infoTextView = (AlignTextView)holder.getView(id.pq);
        if (16 == deviceInfo.type)
        {
          infoTextView.systemDefaultGravity(true);
          // Type-16 text aligns to the end.
          infoTextView.setGravity(Gravity.END);
        }
        else if (12 == deviceInfo.type)
        {
          holder.setGone(id.e8, this.isMaster);
        }
        holder.setText(id.qq, deviceInfo.name);
        holder.setText(id.pq, deviceInfo.info);
        holder.setGone(id.Nq, deviceInfo.isHaveNewVersion);
        hideDividers(holder, (LinearLayout)holder.getView(id.Zb));
        return;
      }
      case 2:
      {
        // Reads the row's margin parameters. setLayoutParams is called again only in the branch
        // that sets the 12 dp margin.
        final SettingItem settingItem = (SettingItem)item;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.getView(id.L7).getLayoutParams();
        holder.setGone(id.L7, settingItem.isVisible);
        // Type 17 and clickable type 7 get a 12 dp margin, and every other type has it cleared.
        if (4 == settingItem.type)
        {
          layoutParams.topMargin = 0;
        }
        else if ((17 == settingItem.type) || ((7 == settingItem.type) && (settingItem.clickable)))
        {
          layoutParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 12);
          holder.getView(id.L7).setLayoutParams(layoutParams);
        }
        else
        {
          layoutParams.topMargin = 0;
        }
        holder.setGone(id.y8, false);
        holder.setText(id.Lq, settingItem.name);
        holder.setGone(id.Pp, false);
        holder.setGone(id.f9, false);
        holder.setText(id.tr, settingItem.rightName);
        holder.setGone(id.tr, settingItem.rightName != null);
        holder.setGone(id.h9, false);
        holder.getView(id.dc).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            if (DeviceInfoFragment.DeviceInfoAdapter.this.callback != null)
              DeviceInfoFragment.DeviceInfoAdapter.this.callback.onItemClick(settingItem);
          }
        });
        configureArrowIcon(holder, settingItem, this.callback);
        // Only a clickable type-7 row shows the time zone view, and a tap on it goes to the same
        // onItemClick as the row.
        int timeZoneVisible = ((settingItem.type == 7) && (settingItem.clickable)) ? 1 : 0;
        View timeZoneView = holder.getView(id.sr);
        timeZoneView.setVisibility(timeZoneVisible != 0 ? View.VISIBLE : View.GONE);
        timeZoneView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            if (DeviceInfoFragment.DeviceInfoAdapter.this.callback != null)
              DeviceInfoFragment.DeviceInfoAdapter.this.callback.onItemClick(settingItem);
          }
        });
        // Rows whose name matches either of these two strings never show dividers. All other rows
        // use the last-row rule.
        if ((Objects.equals(settingItem.name, this.mContext.getString(R.string.C3))) || (Objects.equals(settingItem.name, this.mContext.getString(R.string.gq))))
          ((LinearLayout)holder.getView(id.L7)).setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        else
          hideDividers(holder, (LinearLayout)holder.getView(id.L7));
        return;
      }
      default:
        return;
      }
    }

    /**
     * Keeps one callback. All row, arrow and reset clicks are passed to it and are dropped while
     * it is null.
     */
    public void setOnResetCallback(OnResetDeviceCallback resetCallback)
    {
      this.callback = resetCallback;
    }

    /**
     * onReset comes from the reset title row, onArrowClick from the arrow icon, and onItemClick
     * from the setting row or its time zone view.
     */
    public static abstract interface OnResetDeviceCallback
    {
      public abstract void onReset();

      public abstract void onArrowClick(SettingItem settingItem);

      public abstract void onItemClick(SettingItem settingItem);
    }
  }

  /**
   * Gets the newly found version after a successful check, or "" when an update starts or ends.
   */
  public static abstract interface OnDeviceVersionChangeListener
  {
    public abstract void onDeviceVersionChange(String newVersion);
  }
}
