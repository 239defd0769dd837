/*
 * Resolves Android data binding objects for the 24 layouts of this module. A layout resource id is
 * first turned into a local ordinal from 1 to 24 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then checks the root view's tag against the one expected string for that layout before building
 * the matching binding class. getLayoutId goes the other way, from a tag string to a layout
 * resource id, through InnerLayoutIdLookup. The two static tables, the switch cases and the tag
 * strings must all name the same layouts, so adding or renaming a layout means editing all four
 * places together.
 */
package com.fenrano.widget_gw_business;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.databinding.DialogInputWifiPwdBindingImpl;
import com.fenrano.widget_gw_business.databinding.ItemCloudPlaybackEventBindingImpl;
import com.fenrano.widget_gw_business.databinding.ItemCloudPlaybackEventTitleBindingImpl;
import com.fenrano.widget_gw_business.databinding.ItemEventBannerBindingImpl;
import com.fenrano.widget_gw_business.databinding.ItemEventIntervalHintBindingImpl;
import com.fenrano.widget_gw_business.databinding.ItemLinearEventItemBindingImpl;
import com.fenrano.widget_gw_business.databinding.ItemViewEventTypeBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutEventPlayBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutIotChangeFocusBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutLandFourGuideBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutLandGuideBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutPtzControlBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutPtzPressedBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutRecordingBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutSnapAnimBindingImpl;
import com.fenrano.widget_gw_business.databinding.LayoutTDeviceMonitorBindingImpl;
import com.fenrano.widget_gw_business.databinding.MonitorSelectViewBindingImpl;
import com.fenrano.widget_gw_business.databinding.ViewEventTypeBindingImpl;
import com.fenrano.widget_gw_business.databinding.ViewEventTypeNewBindingImpl;
import com.fenrano.widget_gw_business.databinding.ViewLayoutScreenShotBindingImpl;
import com.fenrano.widget_gw_business.databinding.ViewPayInterestsBindingImpl;
import com.fenrano.widget_gw_business.databinding.ViewPlayCompleteBindingImpl;
import com.fenrano.widget_gw_business.databinding.WidgetOpenGuardViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each lookup returns null or 0 for a layout it does not know rather than throwing, so the runtime
 * can move on to the mappers from collectDependencies. It throws only when a known layout arrives
 * with a missing or wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ordinals start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats only values above 0 as a hit. Each of the 24 constants must stay distinct
   * and match exactly one switch case.
   */
  private static final int LAYOUT_DIALOGINPUTWIFIPWD = 1;

  private static final int LAYOUT_ITEMCLOUDPLAYBACKEVENT = 2;

  private static final int LAYOUT_ITEMCLOUDPLAYBACKEVENTTITLE = 3;

  private static final int LAYOUT_ITEMEVENTBANNER = 4;

  private static final int LAYOUT_ITEMEVENTINTERVALHINT = 5;

  private static final int LAYOUT_ITEMLINEAREVENTITEM = 6;

  private static final int LAYOUT_ITEMVIEWEVENTTYPE = 7;

  private static final int LAYOUT_LAYOUTCLOUDPLAYER = 8;

  private static final int LAYOUT_LAYOUTEVENTPLAY = 9;

  private static final int LAYOUT_LAYOUTIOTCHANGEFOCUS = 10;

  private static final int LAYOUT_LAYOUTLANDFOURGUIDE = 11;

  private static final int LAYOUT_LAYOUTLANDGUIDE = 12;

  private static final int LAYOUT_LAYOUTPTZCONTROL = 13;

  private static final int LAYOUT_LAYOUTPTZPRESSED = 14;

  private static final int LAYOUT_LAYOUTRECORDING = 15;

  private static final int LAYOUT_LAYOUTSNAPANIM = 16;

  private static final int LAYOUT_LAYOUTTDEVICEMONITOR = 17;

  private static final int LAYOUT_MONITORSELECTVIEW = 18;

  private static final int LAYOUT_VIEWEVENTTYPE = 19;

  private static final int LAYOUT_VIEWEVENTTYPENEW = 20;

  private static final int LAYOUT_VIEWLAYOUTSCREENSHOT = 21;

  private static final int LAYOUT_VIEWPAYINTERESTS = 22;

  private static final int LAYOUT_VIEWPLAYCOMPLETE = 23;

  /**
   * This is the highest ordinal. It equals the entry count of 24 used as the initial capacity of
   * both lookup tables, and a new layout would take 25.
   */
  private static final int LAYOUT_WIDGETOPENGUARDVIEW = 24;

  /**
   * Keys are R.layout resource ids and values are the ordinals above. The table is filled once in
   * the static block below when the class loads and is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // There is one put per layout. A layout missing here is never bound by getDataBinder, even if
    // its case and binding class exist, since the lookup then yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_wifi_pwd, LAYOUT_DIALOGINPUTWIFIPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_playback_event, LAYOUT_ITEMCLOUDPLAYBACKEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_playback_event_title, LAYOUT_ITEMCLOUDPLAYBACKEVENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_banner, LAYOUT_ITEMEVENTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_interval_hint, LAYOUT_ITEMEVENTINTERVALHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_event_item, LAYOUT_ITEMLINEAREVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_event_type, LAYOUT_ITEMVIEWEVENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cloud_player, LAYOUT_LAYOUTCLOUDPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_event_play, LAYOUT_LAYOUTEVENTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_iot_change_focus, LAYOUT_LAYOUTIOTCHANGEFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_land_four_guide, LAYOUT_LAYOUTLANDFOURGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_land_guide, LAYOUT_LAYOUTLANDGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ptz_control, LAYOUT_LAYOUTPTZCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ptz_pressed, LAYOUT_LAYOUTPTZPRESSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recording, LAYOUT_LAYOUTRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_snap_anim, LAYOUT_LAYOUTSNAPANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_t_device_monitor, LAYOUT_LAYOUTTDEVICEMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.monitor_select_view, LAYOUT_MONITORSELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_type, LAYOUT_VIEWEVENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_type_new, LAYOUT_VIEWEVENTTYPENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_layout_screen_shot, LAYOUT_VIEWLAYOUTSCREENSHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pay_interests, LAYOUT_VIEWPAYINTERESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_play_complete, LAYOUT_VIEWPLAYCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_open_guard_view, LAYOUT_WIDGETOPENGUARDVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below. They are returned in the order they
    // are added: the base adapters mapper first, then the three module mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 is known, and it maps to "_all". For any other id, SparseArray.get returns
    // null, which is passed straight back to the caller.
    String localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }

  /**
   * Takes the layout resource id the view was inflated from. An unknown id gives null with no tag
   * check, while a known id requires a non-null tag that exactly equals the expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A missing key yields 0 from SparseIntArray.get, which fails the > 0 test below and skips
    // straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this module, so views from other
      // modules' layouts may carry any tag or none.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag is treated as an error rather than a miss, so the caller gets
        // an exception instead of null.
        throw new RuntimeException("view must have a tag");
      }
      // Worked example: R.layout.layout_recording looks up to 15, and a view tagged
      // "layout/layout_recording_0" gets a LayoutRecordingBindingImpl. The same id with a view
      // tagged otherwise throws IllegalArgumentException.
      switch(localizedLayoutId) {
        // Equality is exact: a tag that differs even in its suffix, such as
        // "layout/dialog_input_wifi_pwd_1", goes to the exception below. The exception message
        // quotes the received tag so the offending view can be traced.
        case  LAYOUT_DIALOGINPUTWIFIPWD: {
          if ("layout/dialog_input_wifi_pwd_0".equals(tag)) {
            return new DialogInputWifiPwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_wifi_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDPLAYBACKEVENT: {
          if ("layout/item_cloud_playback_event_0".equals(tag)) {
            return new ItemCloudPlaybackEventBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_playback_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDPLAYBACKEVENTTITLE: {
          if ("layout/item_cloud_playback_event_title_0".equals(tag)) {
            return new ItemCloudPlaybackEventTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_playback_event_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTBANNER: {
          if ("layout/item_event_banner_0".equals(tag)) {
            return new ItemEventBannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_event_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTINTERVALHINT: {
          if ("layout/item_event_interval_hint_0".equals(tag)) {
            return new ItemEventIntervalHintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_event_interval_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEAREVENTITEM: {
          if ("layout/item_linear_event_item_0".equals(tag)) {
            return new ItemLinearEventItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWEVENTTYPE: {
          if ("layout/item_view_event_type_0".equals(tag)) {
            return new ItemViewEventTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_event_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLOUDPLAYER: {
          if ("layout/layout_cloud_player_0".equals(tag)) {
            return new LayoutCloudPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_cloud_player is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEVENTPLAY: {
          if ("layout/layout_event_play_0".equals(tag)) {
            return new LayoutEventPlayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_event_play is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIOTCHANGEFOCUS: {
          if ("layout/layout_iot_change_focus_0".equals(tag)) {
            return new LayoutIotChangeFocusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_iot_change_focus is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLANDFOURGUIDE: {
          if ("layout/layout_land_four_guide_0".equals(tag)) {
            return new LayoutLandFourGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_land_four_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLANDGUIDE: {
          if ("layout/layout_land_guide_0".equals(tag)) {
            return new LayoutLandGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_land_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPTZCONTROL: {
          if ("layout/layout_ptz_control_0".equals(tag)) {
            return new LayoutPtzControlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_ptz_control is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPTZPRESSED: {
          if ("layout/layout_ptz_pressed_0".equals(tag)) {
            return new LayoutPtzPressedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_ptz_pressed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRECORDING: {
          if ("layout/layout_recording_0".equals(tag)) {
            return new LayoutRecordingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSNAPANIM: {
          if ("layout/layout_snap_anim_0".equals(tag)) {
            return new LayoutSnapAnimBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_snap_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTDEVICEMONITOR: {
          if ("layout/layout_t_device_monitor_0".equals(tag)) {
            return new LayoutTDeviceMonitorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_t_device_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_MONITORSELECTVIEW: {
          if ("layout/monitor_select_view_0".equals(tag)) {
            return new MonitorSelectViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monitor_select_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENTTYPE: {
          if ("layout/view_event_type_0".equals(tag)) {
            return new ViewEventTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_event_type is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENTTYPENEW: {
          if ("layout/view_event_type_new_0".equals(tag)) {
            return new ViewEventTypeNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_event_type_new is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLAYOUTSCREENSHOT: {
          if ("layout/view_layout_screen_shot_0".equals(tag)) {
            return new ViewLayoutScreenShotBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_layout_screen_shot is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAYINTERESTS: {
          if ("layout/view_pay_interests_0".equals(tag)) {
            return new ViewPayInterestsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_pay_interests is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLAYCOMPLETE: {
          if ("layout/view_play_complete_0".equals(tag)) {
            return new ViewPlayCompleteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_play_complete is invalid. Received: " + tag);
        }
        // This is the last of the 24 cases. Every case either returns or throws, so no case falls
        // through to the next one.
        case  LAYOUT_WIDGETOPENGUARDVIEW: {
          if ("layout/widget_open_guard_view_0".equals(tag)) {
            return new WidgetOpenGuardViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_open_guard_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because the lookup yields
    // only the ordinals 1 to 24 and each of those has a case that returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, so null and unknown tags both give 0, the same
    // miss value that getDataBinder's lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // This unboxes the stored resource id. An unknown tag such as "layout/foo_0" gets null from
    // the map and so returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // In this multi-root variant, the first view's tag decides the layout. A null or empty array
    // returns null before any lookup, which also keeps views[0] from throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the other views in the array are not checked
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module has a case here, so even a known id with a tagged first view
      // leaves the switch and returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps BR variable ids to names for convertBrIdToString. Only entry 0, "_all", is present, and
   * the capacity of 1 matches that.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps tag strings to R.layout ids for getLayoutId. The key strings must equal the tags checked
   * in getDataBinder, or a view that getLayoutId recognises would then fail that check.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Tags follow the form "layout/<layout name>_0". For example,
      // "layout/dialog_input_wifi_pwd_0" maps back to R.layout.dialog_input_wifi_pwd, the same id
      // that INTERNAL_LAYOUT_ID_LOOKUP turns into ordinal 1.
      sKeys.put("layout/dialog_input_wifi_pwd_0", R.layout.dialog_input_wifi_pwd);
      sKeys.put("layout/item_cloud_playback_event_0", R.layout.item_cloud_playback_event);
      sKeys.put("layout/item_cloud_playback_event_title_0", R.layout.item_cloud_playback_event_title);
      sKeys.put("layout/item_event_banner_0", R.layout.item_event_banner);
      sKeys.put("layout/item_event_interval_hint_0", R.layout.item_event_interval_hint);
      sKeys.put("layout/item_linear_event_item_0", R.layout.item_linear_event_item);
      sKeys.put("layout/item_view_event_type_0", R.layout.item_view_event_type);
      sKeys.put("layout/layout_cloud_player_0", R.layout.layout_cloud_player);
      sKeys.put("layout/layout_event_play_0", R.layout.layout_event_play);
      sKeys.put("layout/layout_iot_change_focus_0", R.layout.layout_iot_change_focus);
      sKeys.put("layout/layout_land_four_guide_0", R.layout.layout_land_four_guide);
      sKeys.put("layout/layout_land_guide_0", R.layout.layout_land_guide);
      sKeys.put("layout/layout_ptz_control_0", R.layout.layout_ptz_control);
      sKeys.put("layout/layout_ptz_pressed_0", R.layout.layout_ptz_pressed);
      sKeys.put("layout/layout_recording_0", R.layout.layout_recording);
      sKeys.put("layout/layout_snap_anim_0", R.layout.layout_snap_anim);
      sKeys.put("layout/layout_t_device_monitor_0", R.layout.layout_t_device_monitor);
      sKeys.put("layout/monitor_select_view_0", R.layout.monitor_select_view);
      sKeys.put("layout/view_event_type_0", R.layout.view_event_type);
      sKeys.put("layout/view_event_type_new_0", R.layout.view_event_type_new);
      sKeys.put("layout/view_layout_screen_shot_0", R.layout.view_layout_screen_shot);
      sKeys.put("layout/view_pay_interests_0", R.layout.view_pay_interests);
      sKeys.put("layout/view_play_complete_0", R.layout.view_play_complete);
      sKeys.put("layout/widget_open_guard_view_0", R.layout.widget_open_guard_view);
    }
  }
}
