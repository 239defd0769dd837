/*
 * Maps Android layout resource ids to binding objects for the layouts of this module, and lists
 * the mappers of other modules it works with. A layout id is first turned into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder then checks the root
 * view's tag against the one expected string for that layout and builds the matching *BindingImpl.
 * getLayoutId works the other way, from a tag string back to a layout resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads the single entry in InnerBrLookup. The tables
 * are static and are filled by static initializers before they can be read; after that they are
 * only read.
 */
package com.landalia.impl_monitor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.databinding.ActivityAllBirdSongsBindingImpl;
import com.landalia.impl_monitor.databinding.ActivityMainMonitorBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMainMonitorBindingImpl;
import com.landalia.impl_monitor.databinding.DialogDeviceRightFromTitleBindingImpl;
import com.landalia.impl_monitor.databinding.DialogPinCodeSettingBindingImpl;
import com.landalia.impl_monitor.databinding.DialogPresetBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentDownloadedBirdSongsBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorAlarmBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorEventBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorFunctionBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorMoreFunctionBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorTitleBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentPlaybackViewBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorTitleBarBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentPanorShowModeBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentPlayerBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentPlayerLayerBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentPtzControlBindingImpl;
import com.landalia.impl_monitor.databinding.ItemBirdSongBindingImpl;
import com.landalia.impl_monitor.databinding.ItemDialogChoseDeviceIconListBindingImpl;
import com.landalia.impl_monitor.databinding.ItemDialogDeviceRightFromTitleBindingImpl;
import com.landalia.impl_monitor.databinding.FragmentMonitorVerticalFullScreenBindingImpl;
import com.landalia.impl_monitor.databinding.ItemVerticalFullScreenMonitorMenuBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutPtzControlPanelBindingImpl;
import com.landalia.impl_monitor.databinding.ItemVerticalMonitorVideoViewContainerBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutEventControlBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutEventFootBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutMonitorBottomFunctionBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutMonitorFunctionLandBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutMonitorFunctionPorBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutMonitorRecyclerViewBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutMonitorStatusBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutMonitorTitleBarBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutMonitorTitleBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutMultiGuideBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutPopupWorkmodeBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutPtzGuideBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutTitleCenterBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutVerticalMonitorVideoviewContainerBindingImpl;
import com.landalia.impl_monitor.databinding.LayoutWhiteLightSeekbarBindingImpl;
import com.landalia.impl_monitor.databinding.ViewMonitorTalkingBindingImpl;
import com.landalia.impl_monitor.databinding.PrinodexDialogFullScreenAiDefinitionItemAiBindingImpl;
import com.landalia.impl_monitor.databinding.PrinodexDialogFullScreenAiDefinitionItemNormalBindingImpl;
import com.landalia.impl_monitor.databinding.PrinodexDialogFullScreenAiDefinitionSwitchBindingImpl;
import com.landalia.impl_monitor.databinding.PrinodexItemSwitchDefinitionAiBindingImpl;
import com.landalia.impl_monitor.databinding.PrinodexItemSwitchDefinitionNormalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for each layout handled here, from 1 to 48. They start at 1 because
   * SparseIntArray.get returns 0 for a key it does not hold, so 0 means "not one of this module's
   * layouts" in both getDataBinder methods. Each number must be unique and must appear once in the
   * static block below and once as a case label. A duplicate case label does not compile, and a
   * number left out of the static block leaves its case unreachable.
   */
  private static final int LAYOUT_ACTIVITYALLBIRDSONGS = 1;

  private static final int LAYOUT_ACTIVITYMAINMONITOR = 2;

  private static final int LAYOUT_DIALOGDEVICERIGHTFROMTITLE = 3;

  private static final int LAYOUT_DIALOGPINCODESETTING = 4;

  private static final int LAYOUT_DIALOGPRESET = 5;

  private static final int LAYOUT_FRAGMENTDOWNLOADEDBIRDSONGS = 6;

  private static final int LAYOUT_FRAGMENTMAINMONITOR = 7;

  private static final int LAYOUT_FRAGMENTMONITOR = 8;

  private static final int LAYOUT_FRAGMENTMONITORALARM = 9;

  private static final int LAYOUT_FRAGMENTMONITOREVENT = 10;

  private static final int LAYOUT_FRAGMENTMONITORFUNCTION = 11;

  private static final int LAYOUT_FRAGMENTMONITORMOREFUNCTION = 12;

  private static final int LAYOUT_FRAGMENTMONITORTITLE = 13;

  private static final int LAYOUT_FRAGMENTMONITORTITLEBAR = 14;

  private static final int LAYOUT_FRAGMENTMONITORVERTICALFULLSCREEN = 15;

  private static final int LAYOUT_FRAGMENTMONITORVIEW = 16;

  private static final int LAYOUT_FRAGMENTPANORSHOWMODE = 17;

  private static final int LAYOUT_FRAGMENTPLAYBACKVIEW = 18;

  private static final int LAYOUT_FRAGMENTPLAYER = 19;

  private static final int LAYOUT_FRAGMENTPLAYERLAYER = 20;

  private static final int LAYOUT_FRAGMENTPTZCONTROL = 21;

  private static final int LAYOUT_ITEMBIRDSONG = 22;

  private static final int LAYOUT_ITEMDIALOGCHOSEDEVICEICONLIST = 23;

  private static final int LAYOUT_ITEMDIALOGDEVICERIGHTFROMTITLE = 24;

  private static final int LAYOUT_ITEMVERTICALFULLSCREENMONITORMENU = 25;

  private static final int LAYOUT_ITEMVERTICALMONITORVIDEOVIEWCONTAINER = 26;

  private static final int LAYOUT_LAYOUTEVENTCONTROL = 27;

  private static final int LAYOUT_LAYOUTEVENTFOOT = 28;

  private static final int LAYOUT_LAYOUTMONITORBOTTOMFUNCTION = 29;

  private static final int LAYOUT_LAYOUTMONITORFUNCTIONLAND = 30;

  private static final int LAYOUT_LAYOUTMONITORFUNCTIONPOR = 31;

  private static final int LAYOUT_LAYOUTMONITORRECYCLERVIEW = 32;

  private static final int LAYOUT_LAYOUTMONITORSTATUS = 33;

  private static final int LAYOUT_LAYOUTMONITORTITLE = 34;

  private static final int LAYOUT_LAYOUTMONITORTITLEBAR = 35;

  private static final int LAYOUT_LAYOUTMULTIGUIDE = 36;

  private static final int LAYOUT_LAYOUTPOPUPWORKMODE = 37;

  private static final int LAYOUT_LAYOUTPTZCONTROLPANEL = 38;

  private static final int LAYOUT_LAYOUTPTZGUIDE = 39;

  private static final int LAYOUT_LAYOUTTITLECENTER = 40;

  private static final int LAYOUT_LAYOUTVERTICALMONITORVIDEOVIEWCONTAINER = 41;

  private static final int LAYOUT_LAYOUTWHITELIGHTSEEKBAR = 42;

  private static final int LAYOUT_VIEWMONITORTALKING = 43;

  /**
   * Constants 44 to 48 are paired with the prinodex_ layouts in the static block below. The link
   * between a constant and a layout is its value, set through each put and case label.
   */
  private static final int LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONITEMAI = 44;

  private static final int LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONITEMNORMAL = 45;

  private static final int LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONSWITCH = 46;

  private static final int LAYOUT_YOOSEEITEMSWITCHDEFINITIONAI = 47;

  private static final int LAYOUT_YOOSEEITEMSWITCHDEFINITIONNORMAL = 48;

  /**
   * Maps an R.layout resource id to the local number above. The capacity of 48 matches the number
   * of puts. A lookup for any id not put here returns 0, which is how layouts from other modules
   * are told apart.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Runs once when the class is initialised, before any instance method can run, so the lookup
    // is complete by the first getDataBinder call. Each entry must agree with the case label that
    // builds the same layout's binding and with the tag string checked there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_bird_songs, LAYOUT_ACTIVITYALLBIRDSONGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_monitor, LAYOUT_ACTIVITYMAINMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_right_from_title, LAYOUT_DIALOGDEVICERIGHTFROMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pin_code_setting, LAYOUT_DIALOGPINCODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_preset, LAYOUT_DIALOGPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downloaded_bird_songs, LAYOUT_FRAGMENTDOWNLOADEDBIRDSONGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_monitor, LAYOUT_FRAGMENTMAINMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor, LAYOUT_FRAGMENTMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor_alarm, LAYOUT_FRAGMENTMONITORALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor_event, LAYOUT_FRAGMENTMONITOREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor_function, LAYOUT_FRAGMENTMONITORFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor_more_function, LAYOUT_FRAGMENTMONITORMOREFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor_title, LAYOUT_FRAGMENTMONITORTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor_title_bar, LAYOUT_FRAGMENTMONITORTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor_vertical_full_screen, LAYOUT_FRAGMENTMONITORVERTICALFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor_view, LAYOUT_FRAGMENTMONITORVIEW);
    // fragment_playback_view is put before fragment_panor_show_mode, the reverse of their numbers
    // 18 and 17. Order here has no effect, because each put stores an explicit key and value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playback_view, LAYOUT_FRAGMENTPLAYBACKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panor_show_mode, LAYOUT_FRAGMENTPANORSHOWMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_layer, LAYOUT_FRAGMENTPLAYERLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ptz_control, LAYOUT_FRAGMENTPTZCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bird_song, LAYOUT_ITEMBIRDSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_chose_device_icon_list, LAYOUT_ITEMDIALOGCHOSEDEVICEICONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_device_right_from_title, LAYOUT_ITEMDIALOGDEVICERIGHTFROMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vertical_full_screen_monitor_menu, LAYOUT_ITEMVERTICALFULLSCREENMONITORMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vertical_monitor_video_view_container, LAYOUT_ITEMVERTICALMONITORVIDEOVIEWCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_event_control, LAYOUT_LAYOUTEVENTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_event_foot, LAYOUT_LAYOUTEVENTFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_monitor_bottom_function, LAYOUT_LAYOUTMONITORBOTTOMFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_monitor_function_land, LAYOUT_LAYOUTMONITORFUNCTIONLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_monitor_function_por, LAYOUT_LAYOUTMONITORFUNCTIONPOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_monitor_recycler_view, LAYOUT_LAYOUTMONITORRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_monitor_status, LAYOUT_LAYOUTMONITORSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_monitor_title, LAYOUT_LAYOUTMONITORTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_monitor_title_bar, LAYOUT_LAYOUTMONITORTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_multi_guide, LAYOUT_LAYOUTMULTIGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_popup_workmode, LAYOUT_LAYOUTPOPUPWORKMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ptz_control_panel, LAYOUT_LAYOUTPTZCONTROLPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ptz_guide, LAYOUT_LAYOUTPTZGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_center, LAYOUT_LAYOUTTITLECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vertical_monitor_videoview_container, LAYOUT_LAYOUTVERTICALMONITORVIDEOVIEWCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_white_light_seekbar, LAYOUT_LAYOUTWHITELIGHTSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_monitor_talking, LAYOUT_VIEWMONITORTALKING);
    // These five entries tie the prinodex_ layouts to local numbers 44 to 48. The tag strings and
    // binding classes used for them in getDataBinder follow the same layout names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_dialog_full_screen_ai_definition_item_ai, LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONITEMAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_dialog_full_screen_ai_definition_item_normal, LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONITEMNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_dialog_full_screen_ai_definition_switch, LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_item_switch_definition_ai, LAYOUT_YOOSEEITEMSWITCHDEFINITIONAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_item_switch_definition_normal, LAYOUT_YOOSEEITEMSWITCHDEFINITIONNORMAL);
  }

  /**
   * Returns the mappers of the modules whose layouts and binding ids this module may use. Every
   * call builds a new list with new mapper instances, and the capacity of 6 matches the six adds.
   * This class resolves only its own 48 layouts; its getDataBinder returns null for ids from these
   * other modules, so resolving them depends on the returned mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The first entry is the androidx data binding library's base-adapter mapper; the other five
    // belong to other modules of this program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    result.add(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding-variable id back into its name through InnerBrLookup. Only id 0 is stored, and
   * it yields "_all". SparseArray.get returns null for any other id, so convertBrIdToString(5)
   * gives null and callers must handle a null result.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single inflated root view. layoutId is mapped to a local number; 0
   * means the layout belongs elsewhere and null is returned. Otherwise the view's tag must be
   * non-null and equal to the one string for that layout. Example: R.layout.fragment_player maps
   * to 19 and the switch reaches LAYOUT_FRAGMENTPLAYER. A tag of "layout/fragment_player_0" yields
   * a new FragmentPlayerBindingImpl, while "layout/fragment_player_1" throws
   * IllegalArgumentException naming fragment_player and the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layoutId not put in INTERNAL_LAYOUT_ID_LOOKUP, including 0 or a layout from another
    // module, comes back as 0 and goes straight to return null below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be handled here, so this method never
      // requires a tag on views from other modules' layouts.
      final Object tag = view.getTag();
      // A missing tag is an error, not an unknown layout: the RuntimeException stops binding of a
      // view whose layout id is listed here but which carries no tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 48 has exactly one case, and each case either returns a new
      // binding or throws. No case therefore falls through to the next one or to the return after
      // the switch.
      switch(localizedLayoutId) {
        // Each case compares the tag with equals on the literal. A tag that is not a String, or a
        // String with any other text, fails the check and reaches the throw.
        case  LAYOUT_ACTIVITYALLBIRDSONGS: {
          if ("layout/activity_all_bird_songs_0".equals(tag)) {
            // The component and the root view are passed unchanged to the binding's constructor;
            // every case builds its binding the same way.
            return new ActivityAllBirdSongsBindingImpl(component, view);
          }
          // The message names the layout and the tag actually received, so both can be read from
          // the exception when they disagree.
          throw new IllegalArgumentException("The tag for activity_all_bird_songs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINMONITOR: {
          if ("layout/activity_main_monitor_0".equals(tag)) {
            return new ActivityMainMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVICERIGHTFROMTITLE: {
          if ("layout/dialog_device_right_from_title_0".equals(tag)) {
            return new DialogDeviceRightFromTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device_right_from_title is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPINCODESETTING: {
          if ("layout/dialog_pin_code_setting_0".equals(tag)) {
            return new DialogPinCodeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pin_code_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRESET: {
          if ("layout/dialog_preset_0".equals(tag)) {
            return new DialogPresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADEDBIRDSONGS: {
          if ("layout/fragment_downloaded_bird_songs_0".equals(tag)) {
            return new FragmentDownloadedBirdSongsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downloaded_bird_songs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMONITOR: {
          if ("layout/fragment_main_monitor_0".equals(tag)) {
            return new FragmentMainMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITOR: {
          // fragment_monitor and the fragment_monitor_* layouts are separate layouts with their
          // own numbers. The tag must match exactly, so "layout/fragment_monitor_alarm_0" fails
          // this case and throws.
          if ("layout/fragment_monitor_0".equals(tag)) {
            return new FragmentMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITORALARM: {
          if ("layout/fragment_monitor_alarm_0".equals(tag)) {
            return new FragmentMonitorAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITOREVENT: {
          if ("layout/fragment_monitor_event_0".equals(tag)) {
            return new FragmentMonitorEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITORFUNCTION: {
          if ("layout/fragment_monitor_function_0".equals(tag)) {
            return new FragmentMonitorFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor_function is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITORMOREFUNCTION: {
          if ("layout/fragment_monitor_more_function_0".equals(tag)) {
            return new FragmentMonitorMoreFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor_more_function is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITORTITLE: {
          if ("layout/fragment_monitor_title_0".equals(tag)) {
            return new FragmentMonitorTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor_title is invalid. Received: " + tag);
        }
        // fragment_monitor_title_bar (14) and layout_monitor_title_bar (35) are different layouts
        // with different binding classes. Only the local number and the tag text tell them apart
        // here.
        case  LAYOUT_FRAGMENTMONITORTITLEBAR: {
          if ("layout/fragment_monitor_title_bar_0".equals(tag)) {
            return new FragmentMonitorTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITORVERTICALFULLSCREEN: {
          if ("layout/fragment_monitor_vertical_full_screen_0".equals(tag)) {
            return new FragmentMonitorVerticalFullScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor_vertical_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITORVIEW: {
          if ("layout/fragment_monitor_view_0".equals(tag)) {
            return new FragmentMonitorViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor_view is invalid. Received: " + tag);
        }
        // Case 18 comes before case 17 here. Dispatch is by value, so the order of the cases has
        // no effect.
        case  LAYOUT_FRAGMENTPLAYBACKVIEW: {
          if ("layout/fragment_playback_view_0".equals(tag)) {
            return new FragmentPlaybackViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playback_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANORSHOWMODE: {
          if ("layout/fragment_panor_show_mode_0".equals(tag)) {
            return new FragmentPanorShowModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_panor_show_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERLAYER: {
          if ("layout/fragment_player_layer_0".equals(tag)) {
            return new FragmentPlayerLayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPTZCONTROL: {
          if ("layout/fragment_ptz_control_0".equals(tag)) {
            return new FragmentPtzControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ptz_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIRDSONG: {
          if ("layout/item_bird_song_0".equals(tag)) {
            return new ItemBirdSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bird_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGCHOSEDEVICEICONLIST: {
          if ("layout/item_dialog_chose_device_icon_list_0".equals(tag)) {
            return new ItemDialogChoseDeviceIconListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_chose_device_icon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGDEVICERIGHTFROMTITLE: {
          if ("layout/item_dialog_device_right_from_title_0".equals(tag)) {
            return new ItemDialogDeviceRightFromTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_device_right_from_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVERTICALFULLSCREENMONITORMENU: {
          if ("layout/item_vertical_full_screen_monitor_menu_0".equals(tag)) {
            return new ItemVerticalFullScreenMonitorMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vertical_full_screen_monitor_menu is invalid. Received: " + tag);
        }
        // This tag spells video_view with an underscore, while case 41 uses videoview. Each tag
        // must match its own layout name letter for letter.
        case  LAYOUT_ITEMVERTICALMONITORVIDEOVIEWCONTAINER: {
          if ("layout/item_vertical_monitor_video_view_container_0".equals(tag)) {
            return new ItemVerticalMonitorVideoViewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vertical_monitor_video_view_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEVENTCONTROL: {
          if ("layout/layout_event_control_0".equals(tag)) {
            return new LayoutEventControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_event_control is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEVENTFOOT: {
          if ("layout/layout_event_foot_0".equals(tag)) {
            return new LayoutEventFootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_event_foot is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONITORBOTTOMFUNCTION: {
          if ("layout/layout_monitor_bottom_function_0".equals(tag)) {
            return new LayoutMonitorBottomFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_monitor_bottom_function is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONITORFUNCTIONLAND: {
          if ("layout/layout_monitor_function_land_0".equals(tag)) {
            return new LayoutMonitorFunctionLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_monitor_function_land is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONITORFUNCTIONPOR: {
          if ("layout/layout_monitor_function_por_0".equals(tag)) {
            return new LayoutMonitorFunctionPorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_monitor_function_por is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONITORRECYCLERVIEW: {
          if ("layout/layout_monitor_recycler_view_0".equals(tag)) {
            return new LayoutMonitorRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_monitor_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONITORSTATUS: {
          if ("layout/layout_monitor_status_0".equals(tag)) {
            return new LayoutMonitorStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_monitor_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONITORTITLE: {
          if ("layout/layout_monitor_title_0".equals(tag)) {
            return new LayoutMonitorTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_monitor_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONITORTITLEBAR: {
          if ("layout/layout_monitor_title_bar_0".equals(tag)) {
            return new LayoutMonitorTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_monitor_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMULTIGUIDE: {
          if ("layout/layout_multi_guide_0".equals(tag)) {
            return new LayoutMultiGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multi_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOPUPWORKMODE: {
          if ("layout/layout_popup_workmode_0".equals(tag)) {
            return new LayoutPopupWorkmodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_popup_workmode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPTZCONTROLPANEL: {
          if ("layout/layout_ptz_control_panel_0".equals(tag)) {
            return new LayoutPtzControlPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ptz_control_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPTZGUIDE: {
          if ("layout/layout_ptz_guide_0".equals(tag)) {
            return new LayoutPtzGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ptz_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLECENTER: {
          if ("layout/layout_title_center_0".equals(tag)) {
            return new LayoutTitleCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_center is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVERTICALMONITORVIDEOVIEWCONTAINER: {
          if ("layout/layout_vertical_monitor_videoview_container_0".equals(tag)) {
            return new LayoutVerticalMonitorVideoviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vertical_monitor_videoview_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWHITELIGHTSEEKBAR: {
          if ("layout/layout_white_light_seekbar_0".equals(tag)) {
            return new LayoutWhiteLightSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_white_light_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMONITORTALKING: {
          if ("layout/view_monitor_talking_0".equals(tag)) {
            return new ViewMonitorTalkingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_monitor_talking is invalid. Received: " + tag);
        }
        // Cases 44 to 48 build the bindings for the prinodex_ layouts. As in every other case, the
        // class built, the tag string and the layout name in the message must all refer to the
        // same layout file.
        case  LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONITEMAI: {
          if ("layout/prinodex_dialog_full_screen_ai_definition_item_ai_0".equals(tag)) {
            return new PrinodexDialogFullScreenAiDefinitionItemAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_dialog_full_screen_ai_definition_item_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONITEMNORMAL: {
          if ("layout/prinodex_dialog_full_screen_ai_definition_item_normal_0".equals(tag)) {
            return new PrinodexDialogFullScreenAiDefinitionItemNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_dialog_full_screen_ai_definition_item_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_YOOSEEDIALOGFULLSCREENAIDEFINITIONSWITCH: {
          if ("layout/prinodex_dialog_full_screen_ai_definition_switch_0".equals(tag)) {
            return new PrinodexDialogFullScreenAiDefinitionSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_dialog_full_screen_ai_definition_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_YOOSEEITEMSWITCHDEFINITIONAI: {
          if ("layout/prinodex_item_switch_definition_ai_0".equals(tag)) {
            return new PrinodexItemSwitchDefinitionAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_item_switch_definition_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_YOOSEEITEMSWITCHDEFINITIONNORMAL: {
          if ("layout/prinodex_item_switch_definition_normal_0".equals(tag)) {
            return new PrinodexItemSwitchDefinitionNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_item_switch_definition_normal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of this module's 48 layouts. A null result tells
    // the caller that this mapper does not handle the id.
    return null;
  }

  /**
   * Maps a root-view tag string to its R.layout id through InnerLayoutIdLookup, the reverse of the
   * tag checks in getDataBinder. A null tag and an unknown tag both give 0, a value no Android
   * resource id takes. For example "layout/dialog_preset_0" returns R.layout.dialog_preset, while
   * "layout/dialog_preset" without the suffix returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts null as a key, but no entry uses it, so the lookup below would also end in
    // 0. This line returns 0 without doing the lookup.
    if (tag == null) {
      return 0;
    }
    // Keys are matched exactly and case-sensitively, so "Layout/dialog_preset_0" finds nothing and
    // ends in 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the null check has to happen
    // before the value becomes an int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose inflation yields several root views. It returns null when the array
   * is null or empty, and null for an id not handled here. For one of the 48 listed ids it throws
   * if the first view has no tag; otherwise it still returns null, since this method has no case
   * for any layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Same step from layout id to local number as in the single-view method; 0 means the id
    // belongs to another module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; this method reads no other view in the array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for any input it does
    // not reject.
    return null;
  }

  /**
   * Holds the only id-to-name entry this module defines, id 0 mapped to "_all". The capacity of 1
   * matches that single entry.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Filled when InnerBrLookup is first initialised, on the first read of sKeys from
      // convertBrIdToString, not when DataBinderMapperImpl itself is loaded.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each root-view tag string to the R.layout id of its layout, for getLayoutId. It holds the
   * same 48 layouts as INTERNAL_LAYOUT_ID_LOOKUP and the same tag strings that getDataBinder
   * compares with. Adding, renaming or removing a layout therefore means changing all three places
   * together.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 48 matches the 48 puts below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // Each key has the form "layout/" plus the layout name plus "_0", the same text the matching
      // case in getDataBinder expects. A key here without a matching case would let getLayoutId
      // return an id whose binding getDataBinder cannot build.
      sKeys.put("layout/activity_all_bird_songs_0", com.landalia.impl_monitor.R.layout.activity_all_bird_songs);
      sKeys.put("layout/activity_main_monitor_0", com.landalia.impl_monitor.R.layout.activity_main_monitor);
      sKeys.put("layout/dialog_device_right_from_title_0", com.landalia.impl_monitor.R.layout.dialog_device_right_from_title);
      sKeys.put("layout/dialog_pin_code_setting_0", com.landalia.impl_monitor.R.layout.dialog_pin_code_setting);
      sKeys.put("layout/dialog_preset_0", com.landalia.impl_monitor.R.layout.dialog_preset);
      sKeys.put("layout/fragment_downloaded_bird_songs_0", com.landalia.impl_monitor.R.layout.fragment_downloaded_bird_songs);
      sKeys.put("layout/fragment_main_monitor_0", com.landalia.impl_monitor.R.layout.fragment_main_monitor);
      sKeys.put("layout/fragment_monitor_0", com.landalia.impl_monitor.R.layout.fragment_monitor);
      sKeys.put("layout/fragment_monitor_alarm_0", com.landalia.impl_monitor.R.layout.fragment_monitor_alarm);
      sKeys.put("layout/fragment_monitor_event_0", com.landalia.impl_monitor.R.layout.fragment_monitor_event);
      sKeys.put("layout/fragment_monitor_function_0", com.landalia.impl_monitor.R.layout.fragment_monitor_function);
      sKeys.put("layout/fragment_monitor_more_function_0", com.landalia.impl_monitor.R.layout.fragment_monitor_more_function);
      sKeys.put("layout/fragment_monitor_title_0", com.landalia.impl_monitor.R.layout.fragment_monitor_title);
      sKeys.put("layout/fragment_monitor_title_bar_0", com.landalia.impl_monitor.R.layout.fragment_monitor_title_bar);
      sKeys.put("layout/fragment_monitor_vertical_full_screen_0", com.landalia.impl_monitor.R.layout.fragment_monitor_vertical_full_screen);
      sKeys.put("layout/fragment_monitor_view_0", com.landalia.impl_monitor.R.layout.fragment_monitor_view);
      sKeys.put("layout/fragment_playback_view_0", com.landalia.impl_monitor.R.layout.fragment_playback_view);
      sKeys.put("layout/fragment_panor_show_mode_0", com.landalia.impl_monitor.R.layout.fragment_panor_show_mode);
      sKeys.put("layout/fragment_player_0", com.landalia.impl_monitor.R.layout.fragment_player);
      sKeys.put("layout/fragment_player_layer_0", com.landalia.impl_monitor.R.layout.fragment_player_layer);
      sKeys.put("layout/fragment_ptz_control_0", com.landalia.impl_monitor.R.layout.fragment_ptz_control);
      sKeys.put("layout/item_bird_song_0", com.landalia.impl_monitor.R.layout.item_bird_song);
      sKeys.put("layout/item_dialog_chose_device_icon_list_0", com.landalia.impl_monitor.R.layout.item_dialog_chose_device_icon_list);
      sKeys.put("layout/item_dialog_device_right_from_title_0", com.landalia.impl_monitor.R.layout.item_dialog_device_right_from_title);
      sKeys.put("layout/item_vertical_full_screen_monitor_menu_0", com.landalia.impl_monitor.R.layout.item_vertical_full_screen_monitor_menu);
      sKeys.put("layout/item_vertical_monitor_video_view_container_0", com.landalia.impl_monitor.R.layout.item_vertical_monitor_video_view_container);
      sKeys.put("layout/layout_event_control_0", com.landalia.impl_monitor.R.layout.layout_event_control);
      sKeys.put("layout/layout_event_foot_0", com.landalia.impl_monitor.R.layout.layout_event_foot);
      sKeys.put("layout/layout_monitor_bottom_function_0", com.landalia.impl_monitor.R.layout.layout_monitor_bottom_function);
      sKeys.put("layout/layout_monitor_function_land_0", com.landalia.impl_monitor.R.layout.layout_monitor_function_land);
      sKeys.put("layout/layout_monitor_function_por_0", com.landalia.impl_monitor.R.layout.layout_monitor_function_por);
      sKeys.put("layout/layout_monitor_recycler_view_0", com.landalia.impl_monitor.R.layout.layout_monitor_recycler_view);
      sKeys.put("layout/layout_monitor_status_0", com.landalia.impl_monitor.R.layout.layout_monitor_status);
      sKeys.put("layout/layout_monitor_title_0", com.landalia.impl_monitor.R.layout.layout_monitor_title);
      sKeys.put("layout/layout_monitor_title_bar_0", com.landalia.impl_monitor.R.layout.layout_monitor_title_bar);
      sKeys.put("layout/layout_multi_guide_0", com.landalia.impl_monitor.R.layout.layout_multi_guide);
      sKeys.put("layout/layout_popup_workmode_0", com.landalia.impl_monitor.R.layout.layout_popup_workmode);
      sKeys.put("layout/layout_ptz_control_panel_0", com.landalia.impl_monitor.R.layout.layout_ptz_control_panel);
      sKeys.put("layout/layout_ptz_guide_0", com.landalia.impl_monitor.R.layout.layout_ptz_guide);
      sKeys.put("layout/layout_title_center_0", com.landalia.impl_monitor.R.layout.layout_title_center);
      sKeys.put("layout/layout_vertical_monitor_videoview_container_0", com.landalia.impl_monitor.R.layout.layout_vertical_monitor_videoview_container);
      sKeys.put("layout/layout_white_light_seekbar_0", com.landalia.impl_monitor.R.layout.layout_white_light_seekbar);
      sKeys.put("layout/view_monitor_talking_0", com.landalia.impl_monitor.R.layout.view_monitor_talking);
      // The prinodex_ entries close the table. As everywhere else in it, the key text and the
      // layout in the value must name the same file.
      sKeys.put("layout/prinodex_dialog_full_screen_ai_definition_item_ai_0", com.landalia.impl_monitor.R.layout.prinodex_dialog_full_screen_ai_definition_item_ai);
      sKeys.put("layout/prinodex_dialog_full_screen_ai_definition_item_normal_0", com.landalia.impl_monitor.R.layout.prinodex_dialog_full_screen_ai_definition_item_normal);
      sKeys.put("layout/prinodex_dialog_full_screen_ai_definition_switch_0", com.landalia.impl_monitor.R.layout.prinodex_dialog_full_screen_ai_definition_switch);
      sKeys.put("layout/prinodex_item_switch_definition_ai_0", com.landalia.impl_monitor.R.layout.prinodex_item_switch_definition_ai);
      sKeys.put("layout/prinodex_item_switch_definition_normal_0", com.landalia.impl_monitor.R.layout.prinodex_item_switch_definition_normal);
    }
  }
}
