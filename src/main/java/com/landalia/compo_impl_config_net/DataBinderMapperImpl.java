/*
 * Maps layout resource ids and root-view tags to binding classes for the 51 layouts of this
 * package. A static SparseIntArray turns each R.layout id into a dense internal id from 1 to 51.
 * getDataBinder uses that id to pick one of two switch methods, which check the root view's tag
 * string and then construct the matching BindingImpl. getLayoutId does the reverse lookup through
 * a static tag-to-id HashMap in the nested CommDialogXBuilder class, and convertBrIdToString reads
 * a one-entry SparseArray in BindingBottomDialog. All tables are filled in static initializers,
 * and collectDependencies lists six mapper instances from other packages.
 */
package com.landalia.compo_impl_config_net;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.databinding.ActivityApnConfigBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityApnQrcodeBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityAutoConnectDevWifiBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityChooseConfigTypeBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityChooseLinkTypeBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityConfigWifiBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gHint1BindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gHint2BindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityConfirmConnectLineBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityConnectBleBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityDevShareInviteInfoBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityDeviceReadyBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityErrorQrcodeBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityInput4gIccidBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityModifyDevicePwdBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityModifyNameBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityNotDuduBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityPermissionChangedInfoBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityQrcodeConfigBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityReceiveDeviceShareBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityScanBleBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityScanQrCodeBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityVConfigSuccessBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityWaitConfigTypeBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityWaitDeviceOnlineBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityWebReadyBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ActivityWiredNetConfigBindingImpl;
import com.landalia.compo_impl_config_net.databinding.DialogAddSuccessBindingImpl;
import com.landalia.compo_impl_config_net.databinding.DialogConfirm5gWifiBindingImpl;
import com.landalia.compo_impl_config_net.databinding.DialogNetconfigPrePermissionBindingImpl;
import com.landalia.compo_impl_config_net.databinding.DialogScanWifiQrcodeBindingImpl;
import com.landalia.compo_impl_config_net.databinding.FragmentAutoApConfigBindingImpl;
import com.landalia.compo_impl_config_net.databinding.FragmentChangeConfigResultBindingImpl;
import com.landalia.compo_impl_config_net.databinding.FragmentDevShareInvalidInviteInfoBindingImpl;
import com.landalia.compo_impl_config_net.databinding.FragmentDevShareNormalInviteInfoBindingImpl;
import com.landalia.compo_impl_config_net.databinding.FragmentFirstBindBindingImpl;
import com.landalia.compo_impl_config_net.databinding.FragmentManualApConfigBindingImpl;
import com.landalia.compo_impl_config_net.databinding.FragmentNotFirstBindBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ItemScanWifiGuideBindingImpl;
import com.landalia.compo_impl_config_net.databinding.LayoutBatteryDevReadyFirstStepBindingImpl;
import com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBindingImpl;
import com.landalia.compo_impl_config_net.databinding.LayoutDevReadySecondStepBindingImpl;
import com.landalia.compo_impl_config_net.databinding.LayoutDevReadyTypeTitleBindingImpl;
import com.landalia.compo_impl_config_net.databinding.LayoutDeviceConnectBindingImpl;
import com.landalia.compo_impl_config_net.databinding.LayoutDeviceReadyBindingImpl;
import com.landalia.compo_impl_config_net.databinding.LayoutPluggedDevReadyFirstStepBindingImpl;
import com.landalia.compo_impl_config_net.databinding.PopupWindowChargeIssueBindingImpl;
import com.landalia.compo_impl_config_net.databinding.ViewConfigLineSecondBindingImpl;
import com.landalia.compo_impl_config_net.databinding.PrinodexDialogScanBleDevicesBindingImpl;
import com.landalia.compo_impl_config_net.databinding.PrinodexNetConfigNoSoundDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance fields: each method reads the static tables declared here, so any two
 * instances give the same answers. The lookups stay consistent only while every layout appears in
 * INTERNAL_LAYOUT_ID_LOOKUP and in CommDialogXBuilder.layoutTagToId, with the same tag string that
 * its switch case compares against.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run densely from 1 to 51. No constant uses 0, and that matters because
   * SparseIntArray.get returns 0 for a missing key. getDataBinder treats any result of 0 or less
   * as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYAPNCONFIG = 1;

  private static final int LAYOUT_ACTIVITYAPNQRCODE = 2;

  private static final int LAYOUT_ACTIVITYAUTOCONNECTDEVWIFI = 3;

  private static final int LAYOUT_ACTIVITYCHOOSECONFIGTYPE = 4;

  private static final int LAYOUT_ACTIVITYCHOOSELINKTYPE = 5;

  private static final int LAYOUT_ACTIVITYCONFIGWIFI = 6;

  private static final int LAYOUT_ACTIVITYCONFIRM4G = 7;

  private static final int LAYOUT_ACTIVITYCONFIRM4GHINT1 = 8;

  private static final int LAYOUT_ACTIVITYCONFIRM4GHINT2 = 9;

  private static final int LAYOUT_ACTIVITYCONFIRMCONNECTLINE = 10;

  private static final int LAYOUT_ACTIVITYCONNECTBLE = 11;

  private static final int LAYOUT_ACTIVITYDEVSHAREINVITEINFO = 12;

  private static final int LAYOUT_ACTIVITYDEVICEREADY = 13;

  private static final int LAYOUT_ACTIVITYERRORQRCODE = 14;

  private static final int LAYOUT_ACTIVITYINPUT4GICCID = 15;

  private static final int LAYOUT_ACTIVITYMODIFYDEVICEPWD = 16;

  private static final int LAYOUT_ACTIVITYMODIFYNAME = 17;

  private static final int LAYOUT_ACTIVITYNOTDUDU = 18;

  private static final int LAYOUT_ACTIVITYPERMISSIONCHANGEDINFO = 19;

  private static final int LAYOUT_ACTIVITYQRCODECONFIG = 20;

  private static final int LAYOUT_ACTIVITYRECEIVEDEVICESHARE = 21;

  private static final int LAYOUT_ACTIVITYSCANBLE = 22;

  private static final int LAYOUT_ACTIVITYSCANQRCODE = 23;

  private static final int LAYOUT_ACTIVITYVCONFIGSUCCESS = 24;

  private static final int LAYOUT_ACTIVITYWAITCONFIGTYPE = 25;

  private static final int LAYOUT_ACTIVITYWAITDEVICEONLINE = 26;

  private static final int LAYOUT_ACTIVITYWEBREADY = 27;

  private static final int LAYOUT_ACTIVITYWIREDNETCONFIG = 28;

  /**
   * Ids follow the order of the layout names in this block, with dialogs starting at 29 after the
   * 28 activity layouts. The order itself has no effect on behavior; only each value's uniqueness
   * and the bucket it falls in matter.
   */
  private static final int LAYOUT_DIALOGADDSUCCESS = 29;

  private static final int LAYOUT_DIALOGCONFIRM5GWIFI = 30;

  private static final int LAYOUT_DIALOGNETCONFIGPREPERMISSION = 31;

  private static final int LAYOUT_DIALOGSCANWIFIQRCODE = 32;

  private static final int LAYOUT_FRAGMENTAUTOAPCONFIG = 33;

  private static final int LAYOUT_FRAGMENTCHANGECONFIGRESULT = 34;

  private static final int LAYOUT_FRAGMENTDEVSHAREINVALIDINVITEINFO = 35;

  private static final int LAYOUT_FRAGMENTDEVSHARENORMALINVITEINFO = 36;

  private static final int LAYOUT_FRAGMENTFIRSTBIND = 37;

  private static final int LAYOUT_FRAGMENTMANUALAPCONFIG = 38;

  private static final int LAYOUT_FRAGMENTNOTFIRSTBIND = 39;

  private static final int LAYOUT_ITEMSCANWIFIGUIDE = 40;

  private static final int LAYOUT_LAYOUTBATTERYDEVREADYFIRSTSTEP = 41;

  private static final int LAYOUT_LAYOUTCONFIGTYPE = 42;

  private static final int LAYOUT_LAYOUTDEVREADYSECONDSTEP = 43;

  private static final int LAYOUT_LAYOUTDEVREADYTYPETITLE = 44;

  private static final int LAYOUT_LAYOUTDEVICECONNECT = 45;

  private static final int LAYOUT_LAYOUTDEVICEREADY = 46;

  private static final int LAYOUT_LAYOUTPLUGGEDDEVREADYFIRSTSTEP = 47;

  private static final int LAYOUT_POPUPWINDOWCHARGEISSUE = 48;

  /**
   * Ids up to 50 are served by internalGetViewDataBinding0; for this value, (49 - 1) / 50 = 0 in
   * integer division.
   */
  private static final int LAYOUT_VIEWCONFIGLINESECOND = 49;

  /**
   * Value 50 is the last id in the first bucket, because (50 - 1) / 50 = 0. Its name does not
   * follow its layout name, prinodex_dialog_scan_ble_devices; only the put in the static block
   * ties them together.
   */
  private static final int LAYOUT_YOOSEEDIALOGSCANBLEDEVICES = 50;

  /**
   * Value 51 is the only id in the second bucket: (51 - 1) / 50 = 1, so its binding is built by
   * internalGetViewDataBinding1. A layout given id 52 would also land in bucket 1 and would need a
   * case there.
   */
  private static final int LAYOUT_YOOSEENETCONFIGNOSOUNDDIALOG = 51;

  /**
   * Translates an R.layout resource id into one of the internal ids above. Its capacity of 51
   * matches the number of puts in the static block, so its arrays need no growth while it is
   * filled. A key that was never put reads as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

  static {
    // Each put links one resource id of this package's R class to its internal id. If a layout's
    // put is missing, getDataBinder returns null for that layout even though a switch case exists.
    // A repeated key would keep only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_apn_config, LAYOUT_ACTIVITYAPNCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_apn_qrcode, LAYOUT_ACTIVITYAPNQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_auto_connect_dev_wifi, LAYOUT_ACTIVITYAUTOCONNECTDEVWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_choose_config_type, LAYOUT_ACTIVITYCHOOSECONFIGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_choose_link_type, LAYOUT_ACTIVITYCHOOSELINKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_config_wifi, LAYOUT_ACTIVITYCONFIGWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_confirm_4g, LAYOUT_ACTIVITYCONFIRM4G);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_confirm_4g_hint1, LAYOUT_ACTIVITYCONFIRM4GHINT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_confirm_4g_hint2, LAYOUT_ACTIVITYCONFIRM4GHINT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_confirm_connect_line, LAYOUT_ACTIVITYCONFIRMCONNECTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_connect_ble, LAYOUT_ACTIVITYCONNECTBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_dev_share_invite_info, LAYOUT_ACTIVITYDEVSHAREINVITEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_device_ready, LAYOUT_ACTIVITYDEVICEREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_error_qrcode, LAYOUT_ACTIVITYERRORQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_input_4g_iccid, LAYOUT_ACTIVITYINPUT4GICCID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_modify_device_pwd, LAYOUT_ACTIVITYMODIFYDEVICEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_modify_name, LAYOUT_ACTIVITYMODIFYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_not_dudu, LAYOUT_ACTIVITYNOTDUDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_permission_changed_info, LAYOUT_ACTIVITYPERMISSIONCHANGEDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_qrcode_config, LAYOUT_ACTIVITYQRCODECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_receive_device_share, LAYOUT_ACTIVITYRECEIVEDEVICESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_scan_ble, LAYOUT_ACTIVITYSCANBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_scan_qr_code, LAYOUT_ACTIVITYSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_v_config_success, LAYOUT_ACTIVITYVCONFIGSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_wait_config_type, LAYOUT_ACTIVITYWAITCONFIGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_wait_device_online, LAYOUT_ACTIVITYWAITDEVICEONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_web_ready, LAYOUT_ACTIVITYWEBREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.activity_wired_net_config, LAYOUT_ACTIVITYWIREDNETCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.dialog_add_success, LAYOUT_DIALOGADDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.dialog_confirm_5g_wifi, LAYOUT_DIALOGCONFIRM5GWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.dialog_netconfig_pre_permission, LAYOUT_DIALOGNETCONFIGPREPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.dialog_scan_wifi_qrcode, LAYOUT_DIALOGSCANWIFIQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.fragment_auto_ap_config, LAYOUT_FRAGMENTAUTOAPCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.fragment_change_config_result, LAYOUT_FRAGMENTCHANGECONFIGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.fragment_dev_share_invalid_invite_info, LAYOUT_FRAGMENTDEVSHAREINVALIDINVITEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.fragment_dev_share_normal_invite_info, LAYOUT_FRAGMENTDEVSHARENORMALINVITEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.fragment_first_bind, LAYOUT_FRAGMENTFIRSTBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.fragment_manual_ap_config, LAYOUT_FRAGMENTMANUALAPCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.fragment_not_first_bind, LAYOUT_FRAGMENTNOTFIRSTBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.item_scan_wifi_guide, LAYOUT_ITEMSCANWIFIGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.layout_battery_dev_ready_first_step, LAYOUT_LAYOUTBATTERYDEVREADYFIRSTSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.layout_config_type, LAYOUT_LAYOUTCONFIGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.layout_dev_ready_second_step, LAYOUT_LAYOUTDEVREADYSECONDSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.layout_dev_ready_type_title, LAYOUT_LAYOUTDEVREADYTYPETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.layout_device_connect, LAYOUT_LAYOUTDEVICECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.layout_device_ready, LAYOUT_LAYOUTDEVICEREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.layout_plugged_dev_ready_first_step, LAYOUT_LAYOUTPLUGGEDDEVREADYFIRSTSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.popup_window_charge_issue, LAYOUT_POPUPWINDOWCHARGEISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.view_config_line_second, LAYOUT_VIEWCONFIGLINESECOND);
    // The prinodex_ layouts use constants whose names differ from the layout names; the pairing
    // comes only from these two puts, so renaming either side alone does not break lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.prinodex_dialog_scan_ble_devices, LAYOUT_YOOSEEDIALOGSCANBLEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalia.compo_impl_config_net.R.layout.prinodex_net_config_no_sound_dialog, LAYOUT_YOOSEENETCONFIGNOSOUNDDIALOG);
  }

  /**
   * Handles bucket 0, internal ids 1 to 50. For a matching id it first checks that the root view's
   * tag equals the exact string expected for that layout, and only then builds the binding from
   * the component and view. Any other tag throws IllegalArgumentException naming the layout and
   * the tag received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId is one of the constants above, and each case follows the same
    // check-then-construct pattern. An id without a case skips the switch entirely.
    switch(internalId) {
      case  LAYOUT_ACTIVITYAPNCONFIG: {
        // Calling equals on the literal keeps the test false instead of failing when tag is not a
        // String. For example, an Integer tag falls through to the throw below. Null tags never
        // get here, because getDataBinder rejects them first.
        if ("layout/activity_apn_config_0".equals(tag)) {
          return new ActivityApnConfigBindingImpl(component, view);
        }
        // Throwing here instead of returning null separates two cases: a known layout with a wrong
        // tag is an error, while a layout this mapper does not know is reported by getDataBinder
        // as null.
        throw new IllegalArgumentException("The tag for activity_apn_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPNQRCODE: {
        if ("layout/activity_apn_qrcode_0".equals(tag)) {
          return new ActivityApnQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_apn_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTOCONNECTDEVWIFI: {
        if ("layout/activity_auto_connect_dev_wifi_0".equals(tag)) {
          return new ActivityAutoConnectDevWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_connect_dev_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSECONFIGTYPE: {
        if ("layout/activity_choose_config_type_0".equals(tag)) {
          return new ActivityChooseConfigTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_config_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSELINKTYPE: {
        if ("layout/activity_choose_link_type_0".equals(tag)) {
          return new ActivityChooseLinkTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_link_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIGWIFI: {
        if ("layout/activity_config_wifi_0".equals(tag)) {
          return new ActivityConfigWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_config_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIRM4G: {
        if ("layout/activity_confirm_4g_0".equals(tag)) {
          return new ActivityConfirm4gBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_4g is invalid. Received: " + tag);
      }
      // activity_confirm_4g_hint1 and activity_confirm_4g_hint2 are separate layouts with their
      // own tag strings and binding classes. A view tagged for one never passes the other's check.
      case  LAYOUT_ACTIVITYCONFIRM4GHINT1: {
        if ("layout/activity_confirm_4g_hint1_0".equals(tag)) {
          return new ActivityConfirm4gHint1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_4g_hint1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIRM4GHINT2: {
        if ("layout/activity_confirm_4g_hint2_0".equals(tag)) {
          return new ActivityConfirm4gHint2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_4g_hint2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIRMCONNECTLINE: {
        if ("layout/activity_confirm_connect_line_0".equals(tag)) {
          return new ActivityConfirmConnectLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_connect_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTBLE: {
        if ("layout/activity_connect_ble_0".equals(tag)) {
          return new ActivityConnectBleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connect_ble is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVSHAREINVITEINFO: {
        if ("layout/activity_dev_share_invite_info_0".equals(tag)) {
          return new ActivityDevShareInviteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dev_share_invite_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEREADY: {
        if ("layout/activity_device_ready_0".equals(tag)) {
          return new ActivityDeviceReadyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_ready is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYERRORQRCODE: {
        if ("layout/activity_error_qrcode_0".equals(tag)) {
          return new ActivityErrorQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_error_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUT4GICCID: {
        if ("layout/activity_input_4g_iccid_0".equals(tag)) {
          return new ActivityInput4gIccidBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_4g_iccid is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYDEVICEPWD: {
        if ("layout/activity_modify_device_pwd_0".equals(tag)) {
          return new ActivityModifyDevicePwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_device_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYNAME: {
        if ("layout/activity_modify_name_0".equals(tag)) {
          return new ActivityModifyNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTDUDU: {
        if ("layout/activity_not_dudu_0".equals(tag)) {
          return new ActivityNotDuduBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_not_dudu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONCHANGEDINFO: {
        if ("layout/activity_permission_changed_info_0".equals(tag)) {
          return new ActivityPermissionChangedInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_changed_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRCODECONFIG: {
        if ("layout/activity_qrcode_config_0".equals(tag)) {
          return new ActivityQrcodeConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECEIVEDEVICESHARE: {
        if ("layout/activity_receive_device_share_0".equals(tag)) {
          return new ActivityReceiveDeviceShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_receive_device_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANBLE: {
        if ("layout/activity_scan_ble_0".equals(tag)) {
          return new ActivityScanBleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_ble is invalid. Received: " + tag);
      }
      // This layout name is activity_scan_qr_code, with an underscore between qr and code, while
      // activity_error_qrcode and activity_apn_qrcode write qrcode as one word. The tag check
      // compares the full string, so the spelling must match exactly.
      case  LAYOUT_ACTIVITYSCANQRCODE: {
        if ("layout/activity_scan_qr_code_0".equals(tag)) {
          return new ActivityScanQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVCONFIGSUCCESS: {
        if ("layout/activity_v_config_success_0".equals(tag)) {
          return new ActivityVConfigSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_v_config_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAITCONFIGTYPE: {
        if ("layout/activity_wait_config_type_0".equals(tag)) {
          return new ActivityWaitConfigTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wait_config_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAITDEVICEONLINE: {
        if ("layout/activity_wait_device_online_0".equals(tag)) {
          return new ActivityWaitDeviceOnlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wait_device_online is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBREADY: {
        if ("layout/activity_web_ready_0".equals(tag)) {
          return new ActivityWebReadyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_ready is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIREDNETCONFIG: {
        if ("layout/activity_wired_net_config_0".equals(tag)) {
          return new ActivityWiredNetConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wired_net_config is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADDSUCCESS: {
        if ("layout/dialog_add_success_0".equals(tag)) {
          return new DialogAddSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRM5GWIFI: {
        if ("layout/dialog_confirm_5g_wifi_0".equals(tag)) {
          return new DialogConfirm5gWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_5g_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNETCONFIGPREPERMISSION: {
        if ("layout/dialog_netconfig_pre_permission_0".equals(tag)) {
          return new DialogNetconfigPrePermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_netconfig_pre_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSCANWIFIQRCODE: {
        if ("layout/dialog_scan_wifi_qrcode_0".equals(tag)) {
          return new DialogScanWifiQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scan_wifi_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOAPCONFIG: {
        if ("layout/fragment_auto_ap_config_0".equals(tag)) {
          return new FragmentAutoApConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_ap_config is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGECONFIGRESULT: {
        if ("layout/fragment_change_config_result_0".equals(tag)) {
          return new FragmentChangeConfigResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_config_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVSHAREINVALIDINVITEINFO: {
        if ("layout/fragment_dev_share_invalid_invite_info_0".equals(tag)) {
          return new FragmentDevShareInvalidInviteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dev_share_invalid_invite_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVSHARENORMALINVITEINFO: {
        if ("layout/fragment_dev_share_normal_invite_info_0".equals(tag)) {
          return new FragmentDevShareNormalInviteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dev_share_normal_invite_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFIRSTBIND: {
        if ("layout/fragment_first_bind_0".equals(tag)) {
          return new FragmentFirstBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANUALAPCONFIG: {
        if ("layout/fragment_manual_ap_config_0".equals(tag)) {
          return new FragmentManualApConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_ap_config is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTFIRSTBIND: {
        if ("layout/fragment_not_first_bind_0".equals(tag)) {
          return new FragmentNotFirstBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_not_first_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCANWIFIGUIDE: {
        if ("layout/item_scan_wifi_guide_0".equals(tag)) {
          return new ItemScanWifiGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scan_wifi_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBATTERYDEVREADYFIRSTSTEP: {
        if ("layout/layout_battery_dev_ready_first_step_0".equals(tag)) {
          return new LayoutBatteryDevReadyFirstStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_battery_dev_ready_first_step is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCONFIGTYPE: {
        if ("layout/layout_config_type_0".equals(tag)) {
          return new LayoutConfigTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_config_type is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEVREADYSECONDSTEP: {
        if ("layout/layout_dev_ready_second_step_0".equals(tag)) {
          return new LayoutDevReadySecondStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dev_ready_second_step is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEVREADYTYPETITLE: {
        if ("layout/layout_dev_ready_type_title_0".equals(tag)) {
          return new LayoutDevReadyTypeTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dev_ready_type_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEVICECONNECT: {
        if ("layout/layout_device_connect_0".equals(tag)) {
          return new LayoutDeviceConnectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_device_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEVICEREADY: {
        if ("layout/layout_device_ready_0".equals(tag)) {
          return new LayoutDeviceReadyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_device_ready is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPLUGGEDDEVREADYFIRSTSTEP: {
        if ("layout/layout_plugged_dev_ready_first_step_0".equals(tag)) {
          return new LayoutPluggedDevReadyFirstStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_plugged_dev_ready_first_step is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWCHARGEISSUE: {
        if ("layout/popup_window_charge_issue_0".equals(tag)) {
          return new PopupWindowChargeIssueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_charge_issue is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFIGLINESECOND: {
        if ("layout/view_config_line_second_0".equals(tag)) {
          return new ViewConfigLineSecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_config_line_second is invalid. Received: " + tag);
      }
      // Last case of bucket 0, internal id 50. The next id, 51, is handled only in
      // internalGetViewDataBinding1.
      case  LAYOUT_YOOSEEDIALOGSCANBLEDEVICES: {
        if ("layout/prinodex_dialog_scan_ble_devices_0".equals(tag)) {
          return new PrinodexDialogScanBleDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prinodex_dialog_scan_ble_devices is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 1 to 50. getDataBinder sends only ids 1 to 50 to this
    // method, so through that path this line is not hit.
    return null;
  }

  /**
   * Handles bucket 1, which holds only internal id 51, with the same tag check and the same
   * exception as bucket 0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_YOOSEENETCONFIGNOSOUNDDIALOG: {
        if ("layout/prinodex_net_config_no_sound_dialog_0".equals(tag)) {
          return new PrinodexNetConfigNoSoundDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prinodex_net_config_no_sound_dialog is invalid. Received: " + tag);
      }
    }
    // Any id other than 51 yields null here.
    return null;
  }

  /**
   * Resolves a binding for a layout with a single root view. The steps run in a fixed order:
   * translate the resource id, return null if it is unknown, read and require the tag, then
   * dispatch by bucket. Because the unknown-layout check comes before the tag check, an untagged
   * view from a layout outside this package gets null rather than an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = layoutId;
    // internalId first holds the resource id and is then replaced by the looked-up internal id.
    // For a resource id that was never put, SparseIntArray.get returns 0, which the next test
    // catches.
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    // Only 0 can come back for a missing key, since every stored value is from 1 to 51. A null
    // result here is a normal outcome, not an error.
    if (internalId <= 0) {
      // Layout is not handled by this mapper
      return null;
    }
    // The tag comes from the root view passed in. Each switch case compares it against the one
    // string its layout must carry.
    Object tag = view.getTag();
    // A known layout whose view has no tag is a hard error, raised as a RuntimeException, unlike
    // an unknown layout, which returns null.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Splits internal ids into groups of 50 by integer division on internalId - 1: id 1 gives 0,
    // id 50 gives 49 / 50 = 0, and id 51 gives 50 / 50 = 1. Subtracting 1 first keeps id 50 in
    // bucket 0 instead of pushing it into bucket 1.
    switch ((internalId - 1) / 50) {
      case 0: {
        return internalGetViewDataBinding0(component, view, internalId, tag);
      }
      case 1: {
        return internalGetViewDataBinding1(component, view, internalId, tag);
      }
    }
    // Reaching this needs a bucket above 1, which means an internalId of 101 or more; no value in
    // the lookup is that large.
    return null;
  }

  /**
   * Overload for a layout whose root is given as several views. It repeats the unknown-layout and
   * tag checks on the first view only and has no switch. For every layout listed here it therefore
   * returns null once those checks pass.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) return null;
    int internalId = layoutId;
    // Same translation as the single-view overload, with the same null result for layouts outside
    // this mapper.
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if (internalId <= 0) {
      // Layout is not handled by this mapper
      return null;
    }
    // Only views[0] is checked; tags on the other views are never read.
    Object tag = views[0].getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/activity_apn_config_0" to its R.layout id,
   * through CommDialogXBuilder.layoutTagToId. A result of 0 means not found on every path.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. No null key is stored, so a map lookup would
    // also have given 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = CommDialogXBuilder.layoutTagToId.get(tag);
    // The map holds boxed Integers, and a missing tag yields null. That null is turned into 0 here
    // before unboxing, because unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name using BindingBottomDialog.brIdNames. Only id 0 is
   * present, giving "_all". SparseArray.get returns null for any other id, so callers get null for
   * those.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BindingBottomDialog.brIdNames.get(localId);
  }

  /**
   * Lists the mappers of other packages. Each call builds a new list of fresh instances, so the
   * caller owns the list and can change it without affecting later calls. The capacity of 6 equals
   * the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // This mapper does not add itself; the list holds only other packages' mappers, in the order
    // of the adds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    result.add(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable name table read by convertBrIdToString, and nothing else.
   */
  public static class BindingBottomDialog {
    /**
     * Sized for one entry, matching the single put below. It is public and static, so the same
     * table is visible to any code in the program.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      // Id 0 is named "_all"; no other id has a name in this table.
      brIdNames.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout-id table used by getLayoutId, and nothing else.
   */
  public static class CommDialogXBuilder {
    /**
     * Keyed by the same tag strings the switch cases compare against, so a view whose tag passes
     * getDataBinder also resolves here to its layout id. There are 51 puts below, one per layout
     * in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(51);

    static {
      // Values here are R.layout resource ids, not internal ids, so getLayoutId's result can be
      // fed back through INTERNAL_LAYOUT_ID_LOOKUP. R is this package's R class, the same one
      // named in full in INTERNAL_LAYOUT_ID_LOOKUP, because the mapper sits in that package.
      layoutTagToId.put("layout/activity_apn_config_0", R.layout.activity_apn_config);
      layoutTagToId.put("layout/activity_apn_qrcode_0", R.layout.activity_apn_qrcode);
      layoutTagToId.put("layout/activity_auto_connect_dev_wifi_0", R.layout.activity_auto_connect_dev_wifi);
      layoutTagToId.put("layout/activity_choose_config_type_0", R.layout.activity_choose_config_type);
      layoutTagToId.put("layout/activity_choose_link_type_0", R.layout.activity_choose_link_type);
      layoutTagToId.put("layout/activity_config_wifi_0", R.layout.activity_config_wifi);
      layoutTagToId.put("layout/activity_confirm_4g_0", R.layout.activity_confirm_4g);
      layoutTagToId.put("layout/activity_confirm_4g_hint1_0", R.layout.activity_confirm_4g_hint1);
      layoutTagToId.put("layout/activity_confirm_4g_hint2_0", R.layout.activity_confirm_4g_hint2);
      layoutTagToId.put("layout/activity_confirm_connect_line_0", R.layout.activity_confirm_connect_line);
      layoutTagToId.put("layout/activity_connect_ble_0", R.layout.activity_connect_ble);
      layoutTagToId.put("layout/activity_dev_share_invite_info_0", R.layout.activity_dev_share_invite_info);
      layoutTagToId.put("layout/activity_device_ready_0", R.layout.activity_device_ready);
      layoutTagToId.put("layout/activity_error_qrcode_0", R.layout.activity_error_qrcode);
      layoutTagToId.put("layout/activity_input_4g_iccid_0", R.layout.activity_input_4g_iccid);
      layoutTagToId.put("layout/activity_modify_device_pwd_0", R.layout.activity_modify_device_pwd);
      layoutTagToId.put("layout/activity_modify_name_0", R.layout.activity_modify_name);
      layoutTagToId.put("layout/activity_not_dudu_0", R.layout.activity_not_dudu);
      layoutTagToId.put("layout/activity_permission_changed_info_0", R.layout.activity_permission_changed_info);
      layoutTagToId.put("layout/activity_qrcode_config_0", R.layout.activity_qrcode_config);
      layoutTagToId.put("layout/activity_receive_device_share_0", R.layout.activity_receive_device_share);
      layoutTagToId.put("layout/activity_scan_ble_0", R.layout.activity_scan_ble);
      layoutTagToId.put("layout/activity_scan_qr_code_0", R.layout.activity_scan_qr_code);
      layoutTagToId.put("layout/activity_v_config_success_0", R.layout.activity_v_config_success);
      layoutTagToId.put("layout/activity_wait_config_type_0", R.layout.activity_wait_config_type);
      layoutTagToId.put("layout/activity_wait_device_online_0", R.layout.activity_wait_device_online);
      layoutTagToId.put("layout/activity_web_ready_0", R.layout.activity_web_ready);
      layoutTagToId.put("layout/activity_wired_net_config_0", R.layout.activity_wired_net_config);
      layoutTagToId.put("layout/dialog_add_success_0", R.layout.dialog_add_success);
      layoutTagToId.put("layout/dialog_confirm_5g_wifi_0", R.layout.dialog_confirm_5g_wifi);
      layoutTagToId.put("layout/dialog_netconfig_pre_permission_0", R.layout.dialog_netconfig_pre_permission);
      layoutTagToId.put("layout/dialog_scan_wifi_qrcode_0", R.layout.dialog_scan_wifi_qrcode);
      layoutTagToId.put("layout/fragment_auto_ap_config_0", R.layout.fragment_auto_ap_config);
      layoutTagToId.put("layout/fragment_change_config_result_0", R.layout.fragment_change_config_result);
      layoutTagToId.put("layout/fragment_dev_share_invalid_invite_info_0", R.layout.fragment_dev_share_invalid_invite_info);
      layoutTagToId.put("layout/fragment_dev_share_normal_invite_info_0", R.layout.fragment_dev_share_normal_invite_info);
      layoutTagToId.put("layout/fragment_first_bind_0", R.layout.fragment_first_bind);
      layoutTagToId.put("layout/fragment_manual_ap_config_0", R.layout.fragment_manual_ap_config);
      layoutTagToId.put("layout/fragment_not_first_bind_0", R.layout.fragment_not_first_bind);
      layoutTagToId.put("layout/item_scan_wifi_guide_0", R.layout.item_scan_wifi_guide);
      layoutTagToId.put("layout/layout_battery_dev_ready_first_step_0", R.layout.layout_battery_dev_ready_first_step);
      layoutTagToId.put("layout/layout_config_type_0", R.layout.layout_config_type);
      layoutTagToId.put("layout/layout_dev_ready_second_step_0", R.layout.layout_dev_ready_second_step);
      layoutTagToId.put("layout/layout_dev_ready_type_title_0", R.layout.layout_dev_ready_type_title);
      layoutTagToId.put("layout/layout_device_connect_0", R.layout.layout_device_connect);
      layoutTagToId.put("layout/layout_device_ready_0", R.layout.layout_device_ready);
      layoutTagToId.put("layout/layout_plugged_dev_ready_first_step_0", R.layout.layout_plugged_dev_ready_first_step);
      layoutTagToId.put("layout/popup_window_charge_issue_0", R.layout.popup_window_charge_issue);
      layoutTagToId.put("layout/view_config_line_second_0", R.layout.view_config_line_second);
      // The prinodex_ tags keep the layout's own name in the string, even though the matching
      // internal-id constants are named differently.
      layoutTagToId.put("layout/prinodex_dialog_scan_ble_devices_0", R.layout.prinodex_dialog_scan_ble_devices);
      // Last entry, for the layout with internal id 51. Every tag in this block has a matching
      // case string in one of the two switch methods.
      layoutTagToId.put("layout/prinodex_net_config_no_sound_dialog_0", R.layout.prinodex_net_config_no_sound_dialog);
    }
  }
}
