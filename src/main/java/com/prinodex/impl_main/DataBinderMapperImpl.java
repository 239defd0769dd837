/*
 * Maps Android layout resource ids to generated data-binding classes for one module, so a root
 * view inflated from one of its layouts can be wrapped in the matching `*BindingImpl`. A layout id
 * is first converted to a small local constant through a static `SparseIntArray`. A `switch` on
 * that constant then checks the view's tag against the exact `"layout/<name>_0"` string before
 * constructing the binding. `getLayoutId` runs the reverse direction, from tag string to layout
 * id. `convertBrIdToString` names the few `BR` ids this module knows, and `collectDependencies`
 * lists the mappers of other modules so their layouts can be resolved as well. All tables are
 * static and filled once, when their class is initialized, and nothing changes them afterwards.
 */
package com.prinodex.impl_main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.databinding.ActivityAboutAppBindingImpl;
import com.prinodex.impl_main.databinding.ActivityLaunchFeedbackBindingImpl;
import com.prinodex.impl_main.databinding.ActivityQuestionFeedbackResultBindingImpl;
import com.prinodex.impl_main.databinding.DialogIissearchRightBindingImpl;
import com.prinodex.impl_main.databinding.WindowKeyboardSelectBindingImpl;
import com.prinodex.impl_main.databinding.ActivityMultiViewBindingImpl;
import com.prinodex.impl_main.databinding.ActivityPinCodeSettingBindingImpl;
import com.prinodex.impl_main.databinding.ActivityPushMsgSettingBindingImpl;
import com.prinodex.impl_main.databinding.ActivitySystemPermissionBindingImpl;
import com.prinodex.impl_main.databinding.ActivityQuestionFeedbackBindingImpl;
import com.prinodex.impl_main.databinding.DialogDeleteDevBindingImpl;
import com.prinodex.impl_main.databinding.FragmentAudioModeBindingImpl;
import com.prinodex.impl_main.databinding.FragmentCallSettingBindingImpl;
import com.prinodex.impl_main.databinding.FragmentClipImageBindingImpl;
import com.prinodex.impl_main.databinding.FragmentCloseScreenBindingImpl;
import com.prinodex.impl_main.databinding.FragmentLightSettingBindingImpl;
import com.prinodex.impl_main.databinding.FragmentNetworkOperatorBindingImpl;
import com.prinodex.impl_main.databinding.FragmentNightVisionBindingImpl;
import com.prinodex.impl_main.databinding.FragmentRecordIntervalBindingImpl;
import com.prinodex.impl_main.databinding.FragmentScreenSettingBindingImpl;
import com.prinodex.impl_main.databinding.FragmentSettingBindingImpl;
import com.prinodex.impl_main.databinding.FragmentSmartVoiceBindingImpl;
import com.prinodex.impl_main.databinding.FragmentTimeOnOffBindingImpl;
import com.prinodex.impl_main.databinding.FragmentWallPaperBindingImpl;
import com.prinodex.impl_main.databinding.FragmentWhiteLightBindingImpl;
import com.prinodex.impl_main.databinding.FragmentWorkMode2BindingImpl;
import com.prinodex.impl_main.databinding.FragmentWorkModeBindingImpl;
import com.prinodex.impl_main.databinding.ItemCallSettingBindingImpl;
import com.prinodex.impl_main.databinding.ItemClockTypeBindingImpl;
import com.prinodex.impl_main.databinding.ItemDialogChoseRecordIntervalListBindingImpl;
import com.prinodex.impl_main.databinding.ItemNightVisionModeBindingImpl;
import com.prinodex.impl_main.databinding.ItemRecordIntervalListBindingImpl;
import com.prinodex.impl_main.databinding.ItemSelectedPhotoBindingImpl;
import com.prinodex.impl_main.databinding.ItemSettingEquityBindingImpl;
import com.prinodex.impl_main.databinding.ItemWorkModel2ListBindingImpl;
import com.prinodex.impl_main.databinding.KeyboardImgViewBindingImpl;
import com.prinodex.impl_main.databinding.KeyboardVideoPlayBindingImpl;
import com.prinodex.impl_main.databinding.LayoutAlertAreaLandBindingImpl;
import com.prinodex.impl_main.databinding.LayoutAlertAreaPorBindingImpl;
import com.prinodex.impl_main.databinding.LayoutAutoWorkmodeRuleBindingImpl;
import com.prinodex.impl_main.databinding.LayoutItemFeedBackBindingImpl;
import com.prinodex.impl_main.databinding.LayoutMultiMonitorBindingImpl;
import com.prinodex.impl_main.databinding.MultiMonitorViewBindingImpl;
import com.prinodex.impl_main.databinding.LayoutTitleBindingImpl;
import com.prinodex.impl_main.databinding.SeekbarZoomFocusBindingImpl;
import com.prinodex.impl_main.databinding.PrinodexDialogNvrAccountBindingImpl;
import com.prinodex.impl_main.databinding.PrinodexDialogNvrPwdBindingImpl;
import com.prinodex.impl_main.databinding.PrinodexEventRecordItemListBindingImpl;
import com.prinodex.impl_main.databinding.PrinodexFragmentEventRecordSettingBindingImpl;
import com.prinodex.impl_main.databinding.PrinodexLayoutActivityNewRecordSettingBindingImpl;
import com.prinodex.impl_main.databinding.ViewLandSpeedBindingImpl;
import com.prinodex.impl_main.databinding.ViewKeyboardDevicenameBindingImpl;
import com.prinodex.impl_main.databinding.ImageVideoViewBindingImpl;
import com.prinodex.impl_main.databinding.LayoutEventSwitchBindingImpl;
import com.prinodex.impl_main.databinding.FragmentKeyboardNewBindingImpl;
import com.prinodex.impl_main.databinding.LayoutKeyboardFunctionBindingImpl;
import com.prinodex.impl_main.databinding.BarKeyboardBuyCloudBindingImpl;
import com.prinodex.impl_main.databinding.LayoutSearchLoadingBindingImpl;
import com.prinodex.impl_main.databinding.LayoutIisSearchBindingImpl;
import com.prinodex.impl_main.databinding.PrinodexActiivtyClipimageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.prinodex.impl_main.databinding.FragmentCommonRecyclerBindingImpl;
import com.prinodex.impl_main.databinding.LayoutVoiceSelectViewBindingImpl;
import com.prinodex.impl_main.databinding.FragmentPirSensitivityBindingImpl;
import com.prinodex.impl_main.databinding.FragmentPowerBindingImpl;
import com.prinodex.impl_main.databinding.FragmentRssiBindingImpl;
import com.prinodex.impl_main.databinding.LayoutDevConfigTypeBindingImpl;
import com.prinodex.impl_main.databinding.FragmentChangeConfigTypeBindingImpl;
import com.prinodex.impl_main.databinding.FragmentDeviceQrCodeBindingImpl;
import com.prinodex.impl_main.databinding.FragmentConnectNvrNewBindingImpl;
import com.prinodex.impl_main.databinding.FragmentGuardAreaBindingImpl;
import com.prinodex.impl_main.databinding.LayoutCameraAreaBindingImpl;
import com.prinodex.impl_main.databinding.LayoutGuardAreaBindingImpl;
import com.prinodex.impl_main.databinding.LayoutRecyclerBindingImpl;
import com.prinodex.impl_main.databinding.FragmentAddLightPlanBindingImpl;
import com.prinodex.impl_main.databinding.DialogCustomWallPaperBindingImpl;

/**
 * Overrides the abstract lookups of `DataBinderMapper` with no instance fields, so every instance
 * answers identically; separately created instances share the same static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout keys. Each value must be unique, because the `switch` in `getDataBinder` uses
     * them as case labels, and positive, because 0 is what the layout lookup returns for an id it
     * does not hold. The numbers follow the sorted constant names, not the order of registration
     * below. Example: `activity_about_app` gets key 1 here and `dialog_custom_wall_paper` gets 10.
     */
    private static final int LAYOUT_ACTIVITYABOUTAPP = 1;

    private static final int LAYOUT_ACTIVITYLAUNCHFEEDBACK = 2;

    private static final int LAYOUT_ACTIVITYMULTIVIEW = 3;

    private static final int LAYOUT_ACTIVITYPINCODESETTING = 4;

    private static final int LAYOUT_ACTIVITYPUSHMSGSETTING = 5;

    private static final int LAYOUT_ACTIVITYQUESTIONFEEDBACK = 6;

    private static final int LAYOUT_ACTIVITYQUESTIONFEEDBACKRESULT = 7;

    private static final int LAYOUT_ACTIVITYSYSTEMPERMISSION = 8;

    /**
     * Keys are grouped by name prefix (activity, bar, dialog, fragment, item, keyboard, layout,
     * and so on), which is why related layouts such as the keyboard ones are scattered across the
     * numbering.
     */
    private static final int LAYOUT_BARKEYBOARDBUYCLOUD = 9;

    private static final int LAYOUT_DIALOGCUSTOMWALLPAPER = 10;

    private static final int LAYOUT_DIALOGDELETEDEV = 11;

    private static final int LAYOUT_DIALOGFEEDBACK = 12;

    private static final int LAYOUT_DIALOGIISSEARCHRIGHT = 13;

    private static final int LAYOUT_DIALOGKEYBOARDCHOOSE = 14;

    private static final int LAYOUT_FRAGMENTADDLIGHTPLAN = 15;

    private static final int LAYOUT_FRAGMENTAUDIOMODE = 16;

    private static final int LAYOUT_FRAGMENTCALLSETTING = 17;

    private static final int LAYOUT_FRAGMENTCHANGECONFIGTYPE = 18;

    private static final int LAYOUT_FRAGMENTCLIPIMAGE = 19;

    private static final int LAYOUT_FRAGMENTCLOSESCREEN = 20;

    private static final int LAYOUT_FRAGMENTCOMMONRECYCLER = 21;

    private static final int LAYOUT_FRAGMENTCONNECTNVRNEW = 22;

    private static final int LAYOUT_FRAGMENTDEVICEQRCODE = 23;

    private static final int LAYOUT_FRAGMENTGUARDAREA = 24;

    private static final int LAYOUT_FRAGMENTKEYBOARDNEW = 25;

    private static final int LAYOUT_FRAGMENTLIGHTSETTING = 26;

    private static final int LAYOUT_FRAGMENTNETWORKOPERATOR = 27;

    private static final int LAYOUT_FRAGMENTNIGHTVISION = 28;

    private static final int LAYOUT_FRAGMENTPIRSENSITIVITY = 29;

    private static final int LAYOUT_FRAGMENTPOWER = 30;

    private static final int LAYOUT_FRAGMENTRECORDINTERVAL = 31;

    private static final int LAYOUT_FRAGMENTRSSI = 32;

    private static final int LAYOUT_FRAGMENTSCREENSETTING = 33;

    private static final int LAYOUT_FRAGMENTSETTING = 34;

    private static final int LAYOUT_FRAGMENTSMARTVOICE = 35;

    private static final int LAYOUT_FRAGMENTTIMEONOFF = 36;

    private static final int LAYOUT_FRAGMENTWALLPAPER = 37;

    private static final int LAYOUT_FRAGMENTWHITELIGHT = 38;

    private static final int LAYOUT_FRAGMENTWORKMODE = 39;

    /**
     * `fragment_work_mode2` has its own key, 40, separate from `fragment_work_mode` at 39. Its
     * binding class is likewise separate, so the two layouts never share a case.
     */
    private static final int LAYOUT_FRAGMENTWORKMODE2 = 40;

    private static final int LAYOUT_IMAGEVIDEOVIEW = 41;

    private static final int LAYOUT_ITEMCALLSETTING = 42;

    private static final int LAYOUT_ITEMCLOCKTYPE = 43;

    private static final int LAYOUT_ITEMDIALOGCHOSERECORDINTERVALLIST = 44;

    private static final int LAYOUT_ITEMNIGHTVISIONMODE = 45;

    private static final int LAYOUT_ITEMRECORDINTERVALLIST = 46;

    private static final int LAYOUT_ITEMSELECTEDPHOTO = 47;

    private static final int LAYOUT_ITEMSETTINGEQUITY = 48;

    private static final int LAYOUT_ITEMWORKMODEL2LIST = 49;

    private static final int LAYOUT_KEYBOARDIMGVIEW = 50;

    private static final int LAYOUT_KEYBOARDVIDEOPLAY = 51;

    private static final int LAYOUT_LAYOUTALERTAREALAND = 52;

    private static final int LAYOUT_LAYOUTALERTAREAPOR = 53;

    private static final int LAYOUT_LAYOUTAUTOWORKMODERULE = 54;

    private static final int LAYOUT_LAYOUTCAMERAAREA = 55;

    private static final int LAYOUT_LAYOUTDEVCONFIGTYPE = 56;

    private static final int LAYOUT_LAYOUTEVENTSWITCH = 57;

    private static final int LAYOUT_LAYOUTGUARDAREA = 58;

    private static final int LAYOUT_LAYOUTIISSEARCH = 59;

    private static final int LAYOUT_LAYOUTITEMFEEDBACK = 60;

    private static final int LAYOUT_LAYOUTKEYBOARDFUNCTION = 61;

    private static final int LAYOUT_LAYOUTMULTIMONITOR = 62;

    private static final int LAYOUT_LAYOUTRECYCLER = 63;

    private static final int LAYOUT_LAYOUTSEARCHLOADING = 64;

    private static final int LAYOUT_LAYOUTTITLE = 65;

    private static final int LAYOUT_LAYOUTVOICESELECTVIEW = 66;

    private static final int LAYOUT_MULTIMONITORVIEW = 67;

    private static final int LAYOUT_OPENGUARDVIEW = 68;

    private static final int LAYOUT_SEEKBARZOOMFOCUS = 69;

    private static final int LAYOUT_SPEEDDIALOG = 70;

    private static final int LAYOUT_VIEWKEYBOARDDEVICENAME = 71;

    private static final int LAYOUT_VIEWLANDSPEED = 72;

    private static final int LAYOUT_VIEWSETTINGTITLE = 73;

    private static final int LAYOUT_WINDOWKEYBOARDSELECT = 74;

    /**
     * The keys named with the YOOSEE prefix are the ones registered against the `prinodex_*`
     * layouts in the lookup below. The constant name and the layout name differ, so search by the
     * layout name when tracing one of these cases.
     */
    private static final int LAYOUT_YOOSEEACTIIVTYCLIPIMAGE = 75;

    private static final int LAYOUT_YOOSEEDIALOGNVRACCOUNT = 76;

    private static final int LAYOUT_YOOSEEDIALOGNVRPWD = 77;

    private static final int LAYOUT_YOOSEEEVENTRECORDITEMLIST = 78;

    private static final int LAYOUT_YOOSEEFRAGMENTEVENTRECORDSETTING = 79;

    private static final int LAYOUT_YOOSEELAYOUTACTIVITYNEWRECORDSETTING = 80;

    /**
     * Translates `R.layout` ids, which are large and sparse resource integers, into the dense keys
     * above. 80 is only the initial capacity. `SparseIntArray.get` returns 0 for a missing key,
     * which is the "not a layout of this module" signal tested in `getDataBinder`.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(80);

    static  {
      // Runs once at class initialization, before any `getDataBinder` call can read the table.
      // Insertion order is irrelevant because `SparseIntArray` keeps its keys sorted. Putting the
      // same `R.layout` id twice would keep only the later key.
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.activity_about_app, LAYOUT_ACTIVITYABOUTAPP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.activity_launch_feedback, LAYOUT_ACTIVITYLAUNCHFEEDBACK);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.activity_multi_view, LAYOUT_ACTIVITYMULTIVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.activity_pin_code_setting, LAYOUT_ACTIVITYPINCODESETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.activity_push_msg_setting, LAYOUT_ACTIVITYPUSHMSGSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.activity_system_permission, LAYOUT_ACTIVITYSYSTEMPERMISSION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.activity_question_feedback, LAYOUT_ACTIVITYQUESTIONFEEDBACK);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.activity_question_feedback_result, LAYOUT_ACTIVITYQUESTIONFEEDBACKRESULT);
      // Each registration pairs a layout resource with the key whose case builds its binding. A
      // layout registered here without a case would make `getDataBinder` fall through and return
      // null despite passing the tag check.
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.dialog_iissearch_right, LAYOUT_DIALOGIISSEARCHRIGHT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.window_keyboard_select, LAYOUT_WINDOWKEYBOARDSELECT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.dialog_delete_dev, LAYOUT_DIALOGDELETEDEV);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_audio_mode, LAYOUT_FRAGMENTAUDIOMODE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_call_setting, LAYOUT_FRAGMENTCALLSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_clip_image, LAYOUT_FRAGMENTCLIPIMAGE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_close_screen, LAYOUT_FRAGMENTCLOSESCREEN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_light_setting, LAYOUT_FRAGMENTLIGHTSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_network_operator, LAYOUT_FRAGMENTNETWORKOPERATOR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_night_vision, LAYOUT_FRAGMENTNIGHTVISION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_record_interval, LAYOUT_FRAGMENTRECORDINTERVAL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_screen_setting, LAYOUT_FRAGMENTSCREENSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_smart_voice, LAYOUT_FRAGMENTSMARTVOICE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_time_on_off, LAYOUT_FRAGMENTTIMEONOFF);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_wall_paper, LAYOUT_FRAGMENTWALLPAPER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_white_light, LAYOUT_FRAGMENTWHITELIGHT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_work_mode, LAYOUT_FRAGMENTWORKMODE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_work_mode2, LAYOUT_FRAGMENTWORKMODE2);
      // List-item layouts are registered like any other layout; this mapper does not distinguish
      // rows from screens, only layout id and tag.
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.item_call_setting, LAYOUT_ITEMCALLSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.item_clock_type, LAYOUT_ITEMCLOCKTYPE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.item_dialog_chose_record_interval_list, LAYOUT_ITEMDIALOGCHOSERECORDINTERVALLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.item_night_vision_mode, LAYOUT_ITEMNIGHTVISIONMODE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.item_record_interval_list, LAYOUT_ITEMRECORDINTERVALLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.item_selected_photo, LAYOUT_ITEMSELECTEDPHOTO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.item_setting_equity, LAYOUT_ITEMSETTINGEQUITY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.item_work_model2_list, LAYOUT_ITEMWORKMODEL2LIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.keyboard_img_view, LAYOUT_KEYBOARDIMGVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.keyboard_video_play, LAYOUT_KEYBOARDVIDEOPLAY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_alert_area_land, LAYOUT_LAYOUTALERTAREALAND);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_alert_area_por, LAYOUT_LAYOUTALERTAREAPOR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_auto_workmode_rule, LAYOUT_LAYOUTAUTOWORKMODERULE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_item_feed_back, LAYOUT_LAYOUTITEMFEEDBACK);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_multi_monitor, LAYOUT_LAYOUTMULTIMONITOR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_title, LAYOUT_LAYOUTTITLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.multi_monitor_view, LAYOUT_MULTIMONITORVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.seekbar_zoom_focus, LAYOUT_SEEKBARZOOMFOCUS);
      // These five `prinodex_*` layouts map to the YOOSEE-prefixed keys; the same pairing appears
      // in their `switch` cases and in the tag table.
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.prinodex_dialog_nvr_account, LAYOUT_YOOSEEDIALOGNVRACCOUNT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.prinodex_dialog_nvr_pwd, LAYOUT_YOOSEEDIALOGNVRPWD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.prinodex_event_record_item_list, LAYOUT_YOOSEEEVENTRECORDITEMLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.prinodex_fragment_event_record_setting, LAYOUT_YOOSEEFRAGMENTEVENTRECORDSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.prinodex_layout_activity_new_record_setting, LAYOUT_YOOSEELAYOUTACTIVITYNEWRECORDSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.view_land_speed, LAYOUT_VIEWLANDSPEED);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.view_keyboard_devicename, LAYOUT_VIEWKEYBOARDDEVICENAME);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.image_video_view, LAYOUT_IMAGEVIDEOVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_event_switch, LAYOUT_LAYOUTEVENTSWITCH);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_keyboard_new, LAYOUT_FRAGMENTKEYBOARDNEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_keyboard_function, LAYOUT_LAYOUTKEYBOARDFUNCTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.bar_keyboard_buy_cloud, LAYOUT_BARKEYBOARDBUYCLOUD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_search_loading, LAYOUT_LAYOUTSEARCHLOADING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_iis_search, LAYOUT_LAYOUTIISSEARCH);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.prinodex_actiivty_clipimage, LAYOUT_YOOSEEACTIIVTYCLIPIMAGE);
      // Registrations from here on follow a different grouping than the key numbers; nothing
      // depends on this order.
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_common_recycler, LAYOUT_FRAGMENTCOMMONRECYCLER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_voice_select_view, LAYOUT_LAYOUTVOICESELECTVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_pir_sensitivity, LAYOUT_FRAGMENTPIRSENSITIVITY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_power, LAYOUT_FRAGMENTPOWER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_rssi, LAYOUT_FRAGMENTRSSI);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_dev_config_type, LAYOUT_LAYOUTDEVCONFIGTYPE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_change_config_type, LAYOUT_FRAGMENTCHANGECONFIGTYPE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_device_qr_code, LAYOUT_FRAGMENTDEVICEQRCODE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_connect_nvr_new, LAYOUT_FRAGMENTCONNECTNVRNEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_guard_area, LAYOUT_FRAGMENTGUARDAREA);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_camera_area, LAYOUT_LAYOUTCAMERAAREA);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_guard_area, LAYOUT_LAYOUTGUARDAREA);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.layout_recycler, LAYOUT_LAYOUTRECYCLER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.fragment_add_light_plan, LAYOUT_FRAGMENTADDLIGHTPLAN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinodex.impl_main.R.layout.dialog_custom_wall_paper, LAYOUT_DIALOGCUSTOMWALLPAPER);
    }

    /**
     * Resolves a single inflated root view. The layout id is converted to a local key, the view's
     * tag is required, and the key's case compares the tag with that layout's literal. It returns
     * a new binding on a match, throws on a mismatch, and returns null when the layout id is not
     * in this module's table. Example: `R.layout.fragment_rssi` gives key 32, the tag
     * `"layout/fragment_rssi_0"` matches, and a new `FragmentRssiBindingImpl` is returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
        int layoutId) {
      // Reading the table does not allocate; an id registered by another module's mapper simply
      // yields 0 here.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // Only keys above 0 belong to this module. For any other id the tag is never read and the
      // method goes straight to returning null, leaving that view to another mapper.
      if(localizedLayoutId > 0) {
        // The tag is read before the `switch` so that a missing tag is reported the same way for
        // every layout, whichever case would have handled it.
        final Object tag = view.getTag();
        if(tag == null) {
          // A null tag means the root view was not produced from one of these layouts'
          // binding-enabled inflation. A general `RuntimeException` is thrown instead of returning
          // null, so the caller cannot mistake it for "layout not handled here".
          throw new RuntimeException("view must have a tag");
        }
        // Every key registered in the layout lookup has a case below, and each case either returns
        // a new binding or throws. The final null is reached only for ids this module does not
        // register. The order of the cases does not affect which one runs.
        switch(localizedLayoutId) {
          // Example trace: `R.layout.dialog_custom_wall_paper` looks up to key 10, so this case
          // runs. A root tagged `"layout/dialog_custom_wall_paper_0"` yields a fresh
          // `DialogCustomWallPaperBindingImpl`, and any other tag throws.
          case  LAYOUT_DIALOGCUSTOMWALLPAPER: {
            // The literal is the receiver of `equals`, so a tag of any type is accepted. A
            // non-`String` tag simply compares unequal and reaches the exception instead of
            // causing a cast failure.
            if ("layout/dialog_custom_wall_paper_0".equals(tag)) {
              // A new binding object is built on every call; nothing is cached. The component and
              // view are handed to the constructor exactly as received.
              return new DialogCustomWallPaperBindingImpl(component, view);
            }
            // The message names both the expected layout and the tag actually found, which shows
            // which layout the view really came from when a wrong layout id is paired with a view.
            throw new IllegalArgumentException("The tag for dialog_custom_wall_paper is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTADDLIGHTPLAN: {
            if ("layout/fragment_add_light_plan_0".equals(tag)) {
              return new FragmentAddLightPlanBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_add_light_plan is invalid. Received: " + tag);
          }
          // `layout_recycler` and `fragment_common_recycler` are separate layouts with separate
          // keys and tags. A view from one passed with the other's id fails this tag test.
          case  LAYOUT_LAYOUTRECYCLER: {
            if ("layout/layout_recycler_0".equals(tag)) {
              return new LayoutRecyclerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_recycler is invalid. Received: " + tag);
          }
          // `layout_guard_area` and `fragment_guard_area`, handled a few cases below, are distinct
          // layouts. Because the comparison is exact, the similar names cannot be confused at this
          // point.
          case  LAYOUT_LAYOUTGUARDAREA: {
            if ("layout/layout_guard_area_0".equals(tag)) {
              return new LayoutGuardAreaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_guard_area is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCAMERAAREA: {
            if ("layout/layout_camera_area_0".equals(tag)) {
              return new LayoutCameraAreaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_camera_area is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGUARDAREA: {
            if ("layout/fragment_guard_area_0".equals(tag)) {
              return new FragmentGuardAreaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_guard_area is invalid. Received: " + tag);
          }
          // The tag literal carries the full layout name, including the `new` suffix, so it must
          // be kept in step with the resource name if that layout is renamed.
          case  LAYOUT_FRAGMENTCONNECTNVRNEW: {
            if ("layout/fragment_connect_nvr_new_0".equals(tag)) {
              return new FragmentConnectNvrNewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_connect_nvr_new is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDEVICEQRCODE: {
            if ("layout/fragment_device_qr_code_0".equals(tag)) {
              return new FragmentDeviceQrCodeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_device_qr_code is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCHANGECONFIGTYPE: {
            if ("layout/fragment_change_config_type_0".equals(tag)) {
              return new FragmentChangeConfigTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_change_config_type is invalid. Received: " + tag);
          }
          // `layout_dev_config_type` and `fragment_change_config_type` are handled by neighbouring
          // cases but are unrelated keys, 56 and 18.
          case  LAYOUT_LAYOUTDEVCONFIGTYPE: {
            if ("layout/layout_dev_config_type_0".equals(tag)) {
              return new LayoutDevConfigTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_dev_config_type is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTRSSI: {
            if ("layout/fragment_rssi_0".equals(tag)) {
              return new FragmentRssiBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_rssi is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPOWER: {
            if ("layout/fragment_power_0".equals(tag)) {
              return new FragmentPowerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_power is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPIRSENSITIVITY: {
            if ("layout/fragment_pir_sensitivity_0".equals(tag)) {
              return new FragmentPirSensitivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pir_sensitivity is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTVOICESELECTVIEW: {
            if ("layout/layout_voice_select_view_0".equals(tag)) {
              return new LayoutVoiceSelectViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_voice_select_view is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCOMMONRECYCLER: {
            if ("layout/fragment_common_recycler_0".equals(tag)) {
              return new FragmentCommonRecyclerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_common_recycler is invalid. Received: " + tag);
          }
          // Key 1, the lowest local key, for `activity_about_app`; its position in the middle of
          // the `switch` has no effect on dispatch.
          case  LAYOUT_ACTIVITYABOUTAPP: {
            if ("layout/activity_about_app_0".equals(tag)) {
              return new ActivityAboutAppBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_about_app is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGIISSEARCHRIGHT: {
            if ("layout/dialog_iissearch_right_0".equals(tag)) {
              return new DialogIissearchRightBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_iissearch_right is invalid. Received: " + tag);
          }
          case  LAYOUT_WINDOWKEYBOARDSELECT: {
            if ("layout/window_keyboard_select_0".equals(tag)) {
              return new WindowKeyboardSelectBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for window_keyboard_select is invalid. Received: " + tag);
          }
          // `activity_question_feedback_result` and `activity_question_feedback` have different
          // tags. The `equals` test is whole-string, so the shorter tag does not match here just
          // because it is a prefix of this one.
          case  LAYOUT_ACTIVITYQUESTIONFEEDBACKRESULT: {
            if ("layout/activity_question_feedback_result_0".equals(tag)) {
              return new ActivityQuestionFeedbackResultBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_question_feedback_result is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYLAUNCHFEEDBACK: {
            if ("layout/activity_launch_feedback_0".equals(tag)) {
              return new ActivityLaunchFeedbackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_launch_feedback is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYMULTIVIEW: {
            if ("layout/activity_multi_view_0".equals(tag)) {
              return new ActivityMultiViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_multi_view is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPINCODESETTING: {
            if ("layout/activity_pin_code_setting_0".equals(tag)) {
              return new ActivityPinCodeSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pin_code_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPUSHMSGSETTING: {
            if ("layout/activity_push_msg_setting_0".equals(tag)) {
              return new ActivityPushMsgSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_push_msg_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSYSTEMPERMISSION: {
            if ("layout/activity_system_permission_0".equals(tag)) {
              return new ActivitySystemPermissionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_system_permission is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYQUESTIONFEEDBACK: {
            if ("layout/activity_question_feedback_0".equals(tag)) {
              return new ActivityQuestionFeedbackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_question_feedback is invalid. Received: " + tag);
          }
          // From here on the cases for the keyboard-related layouts follow one another, but their
          // keys (71, 41, 57, 25, 61, 9) are not contiguous.
          case  LAYOUT_VIEWKEYBOARDDEVICENAME: {
            if ("layout/view_keyboard_devicename_0".equals(tag)) {
              return new ViewKeyboardDevicenameBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_keyboard_devicename is invalid. Received: " + tag);
          }
          case  LAYOUT_IMAGEVIDEOVIEW: {
            if ("layout/image_video_view_0".equals(tag)) {
              return new ImageVideoViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for image_video_view is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTEVENTSWITCH: {
            if ("layout/layout_event_switch_0".equals(tag)) {
              return new LayoutEventSwitchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_event_switch is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTKEYBOARDNEW: {
            if ("layout/fragment_keyboard_new_0".equals(tag)) {
              return new FragmentKeyboardNewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_keyboard_new is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTKEYBOARDFUNCTION: {
            if ("layout/layout_keyboard_function_0".equals(tag)) {
              return new LayoutKeyboardFunctionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_keyboard_function is invalid. Received: " + tag);
          }
          case  LAYOUT_BARKEYBOARDBUYCLOUD: {
            if ("layout/bar_keyboard_buy_cloud_0".equals(tag)) {
              return new BarKeyboardBuyCloudBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for bar_keyboard_buy_cloud is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTSEARCHLOADING: {
            if ("layout/layout_search_loading_0".equals(tag)) {
              return new LayoutSearchLoadingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_search_loading is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTIISSEARCH: {
            if ("layout/layout_iis_search_0".equals(tag)) {
              return new LayoutIisSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_iis_search is invalid. Received: " + tag);
          }
          // The key with the YOOSEE prefix is used for the layout `prinodex_actiivty_clipimage`.
          // The tag literal must match that resource name character for character, spelling
          // included.
          case  LAYOUT_YOOSEEACTIIVTYCLIPIMAGE: {
            if ("layout/prinodex_actiivty_clipimage_0".equals(tag)) {
              return new PrinodexActiivtyClipimageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for prinodex_actiivty_clipimage is invalid. Received: " + tag);
          }
          // Handled like the other dialog layouts: one root view, one tag, and one binding class
          // per call.
          case  LAYOUT_DIALOGDELETEDEV: {
            if ("layout/dialog_delete_dev_0".equals(tag)) {
              return new DialogDeleteDevBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_delete_dev is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTAUDIOMODE: {
            if ("layout/fragment_audio_mode_0".equals(tag)) {
              return new FragmentAudioModeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_audio_mode is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCALLSETTING: {
            if ("layout/fragment_call_setting_0".equals(tag)) {
              return new FragmentCallSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_call_setting is invalid. Received: " + tag);
          }
          // `fragment_clip_image` is a separate layout from `prinodex_actiivty_clipimage`, with
          // its own key 19 and its own binding class.
          case  LAYOUT_FRAGMENTCLIPIMAGE: {
            if ("layout/fragment_clip_image_0".equals(tag)) {
              return new FragmentClipImageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_clip_image is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCLOSESCREEN: {
            if ("layout/fragment_close_screen_0".equals(tag)) {
              return new FragmentCloseScreenBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_close_screen is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLIGHTSETTING: {
            if ("layout/fragment_light_setting_0".equals(tag)) {
              return new FragmentLightSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_light_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTNETWORKOPERATOR: {
            if ("layout/fragment_network_operator_0".equals(tag)) {
              return new FragmentNetworkOperatorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_network_operator is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTNIGHTVISION: {
            if ("layout/fragment_night_vision_0".equals(tag)) {
              return new FragmentNightVisionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_night_vision is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTRECORDINTERVAL: {
            if ("layout/fragment_record_interval_0".equals(tag)) {
              return new FragmentRecordIntervalBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_record_interval is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSCREENSETTING: {
            if ("layout/fragment_screen_setting_0".equals(tag)) {
              return new FragmentScreenSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_screen_setting is invalid. Received: " + tag);
          }
          // The tag `"layout/fragment_setting_0"` must match exactly, so a view tagged for
          // `fragment_screen_setting` or `fragment_call_setting` does not satisfy this case.
          case  LAYOUT_FRAGMENTSETTING: {
            if ("layout/fragment_setting_0".equals(tag)) {
              return new FragmentSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSMARTVOICE: {
            if ("layout/fragment_smart_voice_0".equals(tag)) {
              return new FragmentSmartVoiceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_smart_voice is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTTIMEONOFF: {
            if ("layout/fragment_time_on_off_0".equals(tag)) {
              return new FragmentTimeOnOffBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_time_on_off is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWALLPAPER: {
            if ("layout/fragment_wall_paper_0".equals(tag)) {
              return new FragmentWallPaperBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_wall_paper is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWHITELIGHT: {
            if ("layout/fragment_white_light_0".equals(tag)) {
              return new FragmentWhiteLightBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_white_light is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWORKMODE: {
            if ("layout/fragment_work_mode_0".equals(tag)) {
              return new FragmentWorkModeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_work_mode is invalid. Received: " + tag);
          }
          // Exact matching keeps `"layout/fragment_work_mode2_0"` apart from
          // `"layout/fragment_work_mode_0"`. Example: a `fragment_work_mode` view passed with the
          // `work_mode2` id throws here instead of building `FragmentWorkMode2BindingImpl`.
          case  LAYOUT_FRAGMENTWORKMODE2: {
            if ("layout/fragment_work_mode2_0".equals(tag)) {
              return new FragmentWorkMode2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_work_mode2 is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCALLSETTING: {
            if ("layout/item_call_setting_0".equals(tag)) {
              return new ItemCallSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_call_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCLOCKTYPE: {
            if ("layout/item_clock_type_0".equals(tag)) {
              return new ItemClockTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_clock_type is invalid. Received: " + tag);
          }
          // The longest tag in this module. The literal must repeat the resource name word for
          // word, `chose` included, or every view of this layout fails the check.
          case  LAYOUT_ITEMDIALOGCHOSERECORDINTERVALLIST: {
            if ("layout/item_dialog_chose_record_interval_list_0".equals(tag)) {
              return new ItemDialogChoseRecordIntervalListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dialog_chose_record_interval_list is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMNIGHTVISIONMODE: {
            if ("layout/item_night_vision_mode_0".equals(tag)) {
              return new ItemNightVisionModeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_night_vision_mode is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMRECORDINTERVALLIST: {
            if ("layout/item_record_interval_list_0".equals(tag)) {
              return new ItemRecordIntervalListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_record_interval_list is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSELECTEDPHOTO: {
            if ("layout/item_selected_photo_0".equals(tag)) {
              return new ItemSelectedPhotoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_selected_photo is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSETTINGEQUITY: {
            if ("layout/item_setting_equity_0".equals(tag)) {
              return new ItemSettingEquityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_setting_equity is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMWORKMODEL2LIST: {
            if ("layout/item_work_model2_list_0".equals(tag)) {
              return new ItemWorkModel2ListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_work_model2_list is invalid. Received: " + tag);
          }
          case  LAYOUT_KEYBOARDIMGVIEW: {
            if ("layout/keyboard_img_view_0".equals(tag)) {
              return new KeyboardImgViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for keyboard_img_view is invalid. Received: " + tag);
          }
          case  LAYOUT_KEYBOARDVIDEOPLAY: {
            if ("layout/keyboard_video_play_0".equals(tag)) {
              return new KeyboardVideoPlayBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for keyboard_video_play is invalid. Received: " + tag);
          }
          // The `land` and `por` variants of the alert-area layout are separate resources with
          // separate keys, 52 and 53. Each view must be passed with the id of the variant it was
          // actually inflated from.
          case  LAYOUT_LAYOUTALERTAREALAND: {
            if ("layout/layout_alert_area_land_0".equals(tag)) {
              return new LayoutAlertAreaLandBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_alert_area_land is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTALERTAREAPOR: {
            if ("layout/layout_alert_area_por_0".equals(tag)) {
              return new LayoutAlertAreaPorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_alert_area_por is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTAUTOWORKMODERULE: {
            if ("layout/layout_auto_workmode_rule_0".equals(tag)) {
              return new LayoutAutoWorkmodeRuleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_auto_workmode_rule is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTITEMFEEDBACK: {
            if ("layout/layout_item_feed_back_0".equals(tag)) {
              return new LayoutItemFeedBackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_feed_back is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTMULTIMONITOR: {
            if ("layout/layout_multi_monitor_0".equals(tag)) {
              return new LayoutMultiMonitorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_multi_monitor is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTTITLE: {
            if ("layout/layout_title_0".equals(tag)) {
              return new LayoutTitleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_title is invalid. Received: " + tag);
          }
          // `multi_monitor_view` is handled independently of `layout_multi_monitor`, just above.
          // The two share no key, tag or binding class.
          case  LAYOUT_MULTIMONITORVIEW: {
            if ("layout/multi_monitor_view_0".equals(tag)) {
              return new MultiMonitorViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for multi_monitor_view is invalid. Received: " + tag);
          }
          case  LAYOUT_SEEKBARZOOMFOCUS: {
            if ("layout/seekbar_zoom_focus_0".equals(tag)) {
              return new SeekbarZoomFocusBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for seekbar_zoom_focus is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWLANDSPEED: {
            if ("layout/view_land_speed_0".equals(tag)) {
              return new ViewLandSpeedBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_land_speed is invalid. Received: " + tag);
          }
          // The remaining cases use the YOOSEE-prefixed keys and build the `Prinodex*BindingImpl`
          // classes. The dispatch works the same way as in every other case.
          case  LAYOUT_YOOSEEDIALOGNVRACCOUNT: {
            if ("layout/prinodex_dialog_nvr_account_0".equals(tag)) {
              return new PrinodexDialogNvrAccountBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for prinodex_dialog_nvr_account is invalid. Received: " + tag);
          }
          case  LAYOUT_YOOSEEDIALOGNVRPWD: {
            if ("layout/prinodex_dialog_nvr_pwd_0".equals(tag)) {
              return new PrinodexDialogNvrPwdBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for prinodex_dialog_nvr_pwd is invalid. Received: " + tag);
          }
          case  LAYOUT_YOOSEEEVENTRECORDITEMLIST: {
            if ("layout/prinodex_event_record_item_list_0".equals(tag)) {
              return new PrinodexEventRecordItemListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for prinodex_event_record_item_list is invalid. Received: " + tag);
          }
          case  LAYOUT_YOOSEEFRAGMENTEVENTRECORDSETTING: {
            if ("layout/prinodex_fragment_event_record_setting_0".equals(tag)) {
              return new PrinodexFragmentEventRecordSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for prinodex_fragment_event_record_setting is invalid. Received: " + tag);
          }
          // Last case, key 80, the highest local key; a new layout needs a key of its own, a
          // registration in both lookup tables and a case here.
          case  LAYOUT_YOOSEELAYOUTACTIVITYNEWRECORDSETTING: {
            if ("layout/prinodex_layout_activity_new_record_setting_0".equals(tag)) {
              return new PrinodexLayoutActivityNewRecordSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for prinodex_layout_activity_new_record_setting is invalid. Received: " + tag);
          }
        }
      }
      // Reached only when the layout id is absent from this module's table. Null tells the caller
      // that this mapper has no binding for the layout.
      return null;
    }

    /**
     * Variant for a layout whose inflation yields several root views. It returns null for a null
     * or empty array and requires a tag on the first view of a registered layout. No case here
     * builds a binding from several roots, so every call that does not throw returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // The empty-array guard comes first so that `views[0]` below cannot be read out of bounds.
      if(views == null || views.length == 0) {
        return null;
      }
      // Same translation as in the single-view variant: ids from other modules give 0 and skip the
      // tag check.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        // Only the first view's tag is examined; the tags of the other views in the array are
        // never read.
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      // Returned both for unregistered layout ids and for registered ones whose first view has a
      // tag.
      return null;
    }

    /**
     * Reverse mapping from a root tag string to its `R.layout` id. It returns 0 for a null tag and
     * for any tag not in the table. Example: `"layout/fragment_rssi_0"` gives
     * `R.layout.fragment_rssi`, and passing that id back into `getDataBinder` with a view carrying
     * the same tag builds `FragmentRssiBindingImpl`.
     */
    @Override
    public int getLayoutId(String tag) {
      // Checked first so that a null tag yields 0 directly, instead of being looked up as a map
      // key.
      if (tag == null) {
        return 0;
      }
      // The lookup yields an `Integer` or null. The null case must be handled before unboxing,
      // which is what the conditional below does.
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      // 0 is used as "no layout" because the lookup tables hold only real resource ids.
      return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the binding variable name registered for a local `BR` id, or null when
     * `SparseArray.get` finds no entry. Only ids 0, 1 and 2 are known here. Example: 2 gives
     * `"view"` and 3 gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
      String tmpVal = InnerBrLookup.sKeys.get(localId);
      return tmpVal;
    }

    /**
     * Returns the mappers of the other modules whose layouts and `BR` ids should be consulted
     * alongside this one. A new list of new mapper instances is built on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
      // The capacity of 15 equals the number of mappers added below, so the list does not grow
      // while being filled.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
      // The data-binding library's own base-adapter mapper is listed together with the application
      // modules' mappers; none of them is consulted inside this class.
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
      result.add(new com.landalia.compo_impl_account.DataBinderMapperImpl());
      result.add(new com.landalia.compo_impl_cloud.DataBinderMapperImpl());
      result.add(new com.landalia.compo_impl_dev_setting.DataBinderMapperImpl());
      result.add(new com.landalia.compo_impl_monitor_playback.DataBinderMapperImpl());
      result.add(new com.landalia.compo_impl_push.DataBinderMapperImpl());
      result.add(new com.landalia.impl_monitor.DataBinderMapperImpl());
      result.add(new com.landalia.impl_share_dev.DataBinderMapperImpl());
      result.add(new com.landalia.impl_shared.DataBinderMapperImpl());
      result.add(new com.landalia.impl_webview.DataBinderMapperImpl());
      result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
      result.add(new com.landalia.widget_common.DataBinderMapperImpl());
      result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
      result.add(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
      return result;
    }

    /**
     * Static table of `BR` ids to variable names, filled once when the nested class is first used
     * and read by `convertBrIdToString`.
     */
    public static class InnerBrLookup {
      public static final SparseArray<String> sKeys = new SparseArray<String>(3);

      static {
        // Entry 0 is named `"_all"`, separate from the two named variables at 1 and 2.
        sKeys.put(0, "_all");
        sKeys.put(1, "pcLoginActivity");
        sKeys.put(2, "view");
      }
    }

    /**
     * Static table of root tag strings to `R.layout` ids, the inverse of the tag literals checked
     * in `getDataBinder`. It holds one entry per registered layout. Its keys must stay identical
     * to those literals, or `getLayoutId` and `getDataBinder` disagree about a layout.
     */
    public static class InnerLayoutIdLookup {
      /**
       * `HashMap` with an initial capacity of 80. It is populated only inside this class's static
       * block, before any read by `getLayoutId`.
       */
      public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(80);

      static {
        // Each key repeats a `"layout/<name>_0"` literal from the `switch` and maps to the same
        // `R.layout` constant used in the layout lookup. A duplicate key here would keep only its
        // last layout id.
        sKeys.put("layout/activity_about_app_0", com.prinodex.impl_main.R.layout.activity_about_app);
        sKeys.put("layout/activity_launch_feedback_0", com.prinodex.impl_main.R.layout.activity_launch_feedback);
        sKeys.put("layout/activity_question_feedback_result_0", com.prinodex.impl_main.R.layout.activity_question_feedback_result);
        sKeys.put("layout/dialog_iissearch_right_0", com.prinodex.impl_main.R.layout.dialog_iissearch_right);
        sKeys.put("layout/window_keyboard_select_0", com.prinodex.impl_main.R.layout.window_keyboard_select);
        sKeys.put("layout/activity_multi_view_0", com.prinodex.impl_main.R.layout.activity_multi_view);
        sKeys.put("layout/activity_pin_code_setting_0", com.prinodex.impl_main.R.layout.activity_pin_code_setting);
        sKeys.put("layout/activity_push_msg_setting_0", com.prinodex.impl_main.R.layout.activity_push_msg_setting);
        sKeys.put("layout/activity_system_permission_0", com.prinodex.impl_main.R.layout.activity_system_permission);
        sKeys.put("layout/activity_question_feedback_0", com.prinodex.impl_main.R.layout.activity_question_feedback);
        sKeys.put("layout/dialog_delete_dev_0", com.prinodex.impl_main.R.layout.dialog_delete_dev);
        sKeys.put("layout/fragment_audio_mode_0", com.prinodex.impl_main.R.layout.fragment_audio_mode);
        sKeys.put("layout/fragment_call_setting_0", com.prinodex.impl_main.R.layout.fragment_call_setting);
        sKeys.put("layout/fragment_clip_image_0", com.prinodex.impl_main.R.layout.fragment_clip_image);
        sKeys.put("layout/fragment_close_screen_0", com.prinodex.impl_main.R.layout.fragment_close_screen);
        sKeys.put("layout/fragment_light_setting_0", com.prinodex.impl_main.R.layout.fragment_light_setting);
        sKeys.put("layout/fragment_network_operator_0", com.prinodex.impl_main.R.layout.fragment_network_operator);
        sKeys.put("layout/fragment_night_vision_0", com.prinodex.impl_main.R.layout.fragment_night_vision);
        sKeys.put("layout/fragment_record_interval_0", com.prinodex.impl_main.R.layout.fragment_record_interval);
        sKeys.put("layout/fragment_screen_setting_0", com.prinodex.impl_main.R.layout.fragment_screen_setting);
        sKeys.put("layout/fragment_setting_0", com.prinodex.impl_main.R.layout.fragment_setting);
        sKeys.put("layout/fragment_smart_voice_0", com.prinodex.impl_main.R.layout.fragment_smart_voice);
        sKeys.put("layout/fragment_time_on_off_0", com.prinodex.impl_main.R.layout.fragment_time_on_off);
        sKeys.put("layout/fragment_wall_paper_0", com.prinodex.impl_main.R.layout.fragment_wall_paper);
        sKeys.put("layout/fragment_white_light_0", com.prinodex.impl_main.R.layout.fragment_white_light);
        sKeys.put("layout/fragment_work_mode_0", com.prinodex.impl_main.R.layout.fragment_work_mode);
        sKeys.put("layout/fragment_work_mode2_0", com.prinodex.impl_main.R.layout.fragment_work_mode2);
        sKeys.put("layout/item_call_setting_0", com.prinodex.impl_main.R.layout.item_call_setting);
        sKeys.put("layout/item_clock_type_0", com.prinodex.impl_main.R.layout.item_clock_type);
        sKeys.put("layout/item_dialog_chose_record_interval_list_0", com.prinodex.impl_main.R.layout.item_dialog_chose_record_interval_list);
        sKeys.put("layout/item_night_vision_mode_0", com.prinodex.impl_main.R.layout.item_night_vision_mode);
        sKeys.put("layout/item_record_interval_list_0", com.prinodex.impl_main.R.layout.item_record_interval_list);
        sKeys.put("layout/item_selected_photo_0", com.prinodex.impl_main.R.layout.item_selected_photo);
        sKeys.put("layout/item_setting_equity_0", com.prinodex.impl_main.R.layout.item_setting_equity);
        sKeys.put("layout/item_work_model2_list_0", com.prinodex.impl_main.R.layout.item_work_model2_list);
        sKeys.put("layout/keyboard_img_view_0", com.prinodex.impl_main.R.layout.keyboard_img_view);
        sKeys.put("layout/keyboard_video_play_0", com.prinodex.impl_main.R.layout.keyboard_video_play);
        sKeys.put("layout/layout_alert_area_land_0", com.prinodex.impl_main.R.layout.layout_alert_area_land);
        sKeys.put("layout/layout_alert_area_por_0", com.prinodex.impl_main.R.layout.layout_alert_area_por);
        sKeys.put("layout/layout_auto_workmode_rule_0", com.prinodex.impl_main.R.layout.layout_auto_workmode_rule);
        sKeys.put("layout/layout_item_feed_back_0", com.prinodex.impl_main.R.layout.layout_item_feed_back);
        sKeys.put("layout/layout_multi_monitor_0", com.prinodex.impl_main.R.layout.layout_multi_monitor);
        sKeys.put("layout/layout_title_0", com.prinodex.impl_main.R.layout.layout_title);
        sKeys.put("layout/multi_monitor_view_0", com.prinodex.impl_main.R.layout.multi_monitor_view);
        sKeys.put("layout/seekbar_zoom_focus_0", com.prinodex.impl_main.R.layout.seekbar_zoom_focus);
        sKeys.put("layout/prinodex_dialog_nvr_account_0", com.prinodex.impl_main.R.layout.prinodex_dialog_nvr_account);
        sKeys.put("layout/prinodex_dialog_nvr_pwd_0", com.prinodex.impl_main.R.layout.prinodex_dialog_nvr_pwd);
        sKeys.put("layout/prinodex_event_record_item_list_0", com.prinodex.impl_main.R.layout.prinodex_event_record_item_list);
        sKeys.put("layout/prinodex_fragment_event_record_setting_0", com.prinodex.impl_main.R.layout.prinodex_fragment_event_record_setting);
        sKeys.put("layout/prinodex_layout_activity_new_record_setting_0", com.prinodex.impl_main.R.layout.prinodex_layout_activity_new_record_setting);
        sKeys.put("layout/view_land_speed_0", com.prinodex.impl_main.R.layout.view_land_speed);
        sKeys.put("layout/view_keyboard_devicename_0", com.prinodex.impl_main.R.layout.view_keyboard_devicename);
        sKeys.put("layout/image_video_view_0", com.prinodex.impl_main.R.layout.image_video_view);
        sKeys.put("layout/layout_event_switch_0", com.prinodex.impl_main.R.layout.layout_event_switch);
        sKeys.put("layout/fragment_keyboard_new_0", com.prinodex.impl_main.R.layout.fragment_keyboard_new);
        sKeys.put("layout/layout_keyboard_function_0", com.prinodex.impl_main.R.layout.layout_keyboard_function);
        sKeys.put("layout/bar_keyboard_buy_cloud_0", com.prinodex.impl_main.R.layout.bar_keyboard_buy_cloud);
        sKeys.put("layout/layout_search_loading_0", com.prinodex.impl_main.R.layout.layout_search_loading);
        sKeys.put("layout/layout_iis_search_0", com.prinodex.impl_main.R.layout.layout_iis_search);
        sKeys.put("layout/prinodex_actiivty_clipimage_0", com.prinodex.impl_main.R.layout.prinodex_actiivty_clipimage);
        sKeys.put("layout/fragment_common_recycler_0", com.prinodex.impl_main.R.layout.fragment_common_recycler);
        sKeys.put("layout/layout_voice_select_view_0", com.prinodex.impl_main.R.layout.layout_voice_select_view);
        sKeys.put("layout/fragment_pir_sensitivity_0", com.prinodex.impl_main.R.layout.fragment_pir_sensitivity);
        sKeys.put("layout/fragment_power_0", com.prinodex.impl_main.R.layout.fragment_power);
        sKeys.put("layout/fragment_rssi_0", com.prinodex.impl_main.R.layout.fragment_rssi);
        sKeys.put("layout/layout_dev_config_type_0", com.prinodex.impl_main.R.layout.layout_dev_config_type);
        sKeys.put("layout/fragment_change_config_type_0", com.prinodex.impl_main.R.layout.fragment_change_config_type);
        sKeys.put("layout/fragment_device_qr_code_0", com.prinodex.impl_main.R.layout.fragment_device_qr_code);
        sKeys.put("layout/fragment_connect_nvr_new_0", com.prinodex.impl_main.R.layout.fragment_connect_nvr_new);
        sKeys.put("layout/fragment_guard_area_0", com.prinodex.impl_main.R.layout.fragment_guard_area);
        sKeys.put("layout/layout_camera_area_0", com.prinodex.impl_main.R.layout.layout_camera_area);
        sKeys.put("layout/layout_guard_area_0", com.prinodex.impl_main.R.layout.layout_guard_area);
        sKeys.put("layout/layout_recycler_0", com.prinodex.impl_main.R.layout.layout_recycler);
        sKeys.put("layout/fragment_add_light_plan_0", com.prinodex.impl_main.R.layout.fragment_add_light_plan);
        // The last entry pairs `dialog_custom_wall_paper` with its layout id, completing the
        // reverse table for the same layouts that have cases in `getDataBinder`.
        sKeys.put("layout/dialog_custom_wall_paper_0", com.prinodex.impl_main.R.layout.dialog_custom_wall_paper);
      }
    }
}
