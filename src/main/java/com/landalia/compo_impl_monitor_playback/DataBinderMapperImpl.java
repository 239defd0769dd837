/*
 * Resolves this module's data-binding layouts into their binding classes. Each layout resource id
 * is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then checks that the root view's tag is the exact "layout/<name>_0" string for that layout and
 * builds the matching binding. getLayoutId goes the other way, from tag string to resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through
 * InnerBrLookup. collectDependencies lists other modules' mappers for layouts not handled here.
 * Adding a layout means changing the constant, both lookup tables and the switch together.
 */
package com.landalia.compo_impl_monitor_playback;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.databinding.ActivityVPlaybackBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.FragmentLocalPlaybackBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackImageBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVSdcardPlaybackBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackCommonRightFunctionBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackLandFunctionBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackPortBottomFunctionBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutConfirmDownLoadBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutEmptyEventBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutEventBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutGestureViewBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutNoSdcardBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutNoVideoBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackBottomBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackLandFunctionViewBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackPortraitFunctionViewBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackStatusViewBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackTitleBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutSdcardStatusBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.LayoutVasBenefitsBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.ViewPlaybackLandRateBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.WidgetPlaybackImageViewerBindingImpl;
import com.landalia.compo_impl_monitor_playback.databinding.WindowPlaybackRateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 24 and none is 0, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder treats 0 as a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITYVPLAYBACK = 1;

  private static final int LAYOUT_FRAGMENTLOCALPLAYBACK = 2;

  private static final int LAYOUT_FRAGMENTVPLAYBACK = 3;

  private static final int LAYOUT_FRAGMENTVSDCARDPLAYBACK = 4;

  private static final int LAYOUT_ITEMPLAYBACKCOMMONRIGHTFUNCTION = 5;

  private static final int LAYOUT_ITEMPLAYBACKIMAGE = 6;

  private static final int LAYOUT_ITEMPLAYBACKLANDFUNCTION = 7;

  private static final int LAYOUT_ITEMPLAYBACKPORTBOTTOMFUNCTION = 8;

  private static final int LAYOUT_LAYOUTCONFIRMDOWNLOAD = 9;

  private static final int LAYOUT_LAYOUTEMPTYEVENT = 10;

  private static final int LAYOUT_LAYOUTEVENT = 11;

  private static final int LAYOUT_LAYOUTGESTUREVIEW = 12;

  private static final int LAYOUT_LAYOUTNOSDCARD = 13;

  private static final int LAYOUT_LAYOUTNOVIDEO = 14;

  private static final int LAYOUT_LAYOUTPLAYBACKBOTTOM = 15;

  private static final int LAYOUT_LAYOUTPLAYBACKLANDFUNCTIONVIEW = 16;

  private static final int LAYOUT_LAYOUTPLAYBACKPORTRAITFUNCTIONVIEW = 17;

  private static final int LAYOUT_LAYOUTPLAYBACKSTATUSVIEW = 18;

  private static final int LAYOUT_LAYOUTPLAYBACKTITLE = 19;

  private static final int LAYOUT_LAYOUTSDCARDSTATUS = 20;

  private static final int LAYOUT_LAYOUTVASBENEFITS = 21;

  private static final int LAYOUT_VIEWPLAYBACKLANDRATE = 22;

  private static final int LAYOUT_WIDGETPLAYBACKIMAGEVIEWER = 23;

  private static final int LAYOUT_WINDOWPLAYBACKRATE = 24;

  /**
   * Capacity 24 equals the number of entries the static block adds, one per layout constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Keys are resource ids from this module's R class. Insertion order does not matter:
    // item_playback_image is put before fragment_v_sdcard_playback even though its constant, 6, is
    // larger than 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_v_playback, LAYOUT_ACTIVITYVPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_playback, LAYOUT_FRAGMENTLOCALPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_v_playback, LAYOUT_FRAGMENTVPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playback_image, LAYOUT_ITEMPLAYBACKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_v_sdcard_playback, LAYOUT_FRAGMENTVSDCARDPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playback_common_right_function, LAYOUT_ITEMPLAYBACKCOMMONRIGHTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playback_land_function, LAYOUT_ITEMPLAYBACKLANDFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playback_port_bottom_function, LAYOUT_ITEMPLAYBACKPORTBOTTOMFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_confirm_down_load, LAYOUT_LAYOUTCONFIRMDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_event, LAYOUT_LAYOUTEMPTYEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_event, LAYOUT_LAYOUTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gesture_view, LAYOUT_LAYOUTGESTUREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_sdcard, LAYOUT_LAYOUTNOSDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_video, LAYOUT_LAYOUTNOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_playback_bottom, LAYOUT_LAYOUTPLAYBACKBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_playback_land_function_view, LAYOUT_LAYOUTPLAYBACKLANDFUNCTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_playback_portrait_function_view, LAYOUT_LAYOUTPLAYBACKPORTRAITFUNCTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_playback_status_view, LAYOUT_LAYOUTPLAYBACKSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_playback_title, LAYOUT_LAYOUTPLAYBACKTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sdcard_status, LAYOUT_LAYOUTSDCARDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vas_benefits, LAYOUT_LAYOUTVASBENEFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_playback_land_rate, LAYOUT_VIEWPLAYBACKLANDRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_playback_image_viewer, LAYOUT_WIDGETPLAYBACKIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_playback_rate, LAYOUT_WINDOWPLAYBACKRATE);
  }

  /**
   * Returns seven mappers, matching the list capacity: the base adapters mapper and six module
   * mappers. Each call builds a fresh list with fresh instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.impl_monitor.DataBinderMapperImpl());
    result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    result.add(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0 or 1, so unknown ids return null rather
    // than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.layout_event maps to 11. A resource id from another module is absent,
    // reads as 0, and skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag decides whether the view is accepted, so a view without a tag cannot be checked
      // and fails at once instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases appear in a different order from the constant values; each case only compares one
      // tag and builds one binding, so the order has no effect.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVPLAYBACK: {
          // For example, a root inflated from activity_v_playback carries the tag
          // "layout/activity_v_playback_0" and yields ActivityVPlaybackBindingImpl.
          if ("layout/activity_v_playback_0".equals(tag)) {
            return new ActivityVPlaybackBindingImpl(component, view);
          }
          // Throwing here, rather than returning null, ends the lookup for this layout id with the
          // received tag in the message.
          throw new IllegalArgumentException("The tag for activity_v_playback is invalid. Received: " + tag);
        }
        // Constant 3 comes before 2 in the switch; the accepted tag is
        // "layout/fragment_v_playback_0".
        case  LAYOUT_FRAGMENTVPLAYBACK: {
          if ("layout/fragment_v_playback_0".equals(tag)) {
            return new FragmentVPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v_playback is invalid. Received: " + tag);
        }
        // Constant 6 sits third in the switch; only "layout/item_playback_image_0" is accepted.
        case  LAYOUT_ITEMPLAYBACKIMAGE: {
          if ("layout/item_playback_image_0".equals(tag)) {
            return new ItemPlaybackImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playback_image is invalid. Received: " + tag);
        }
        // Constant 2; the tag must match "layout/fragment_local_playback_0" exactly, since equals
        // is case-sensitive and allows no prefix match.
        case  LAYOUT_FRAGMENTLOCALPLAYBACK: {
          if ("layout/fragment_local_playback_0".equals(tag)) {
            return new FragmentLocalPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_playback is invalid. Received: " + tag);
        }
        // Constant 4; this tag differs from the fragment_v_playback tag only by the "_sdcard"
        // part, so each must be checked in full.
        case  LAYOUT_FRAGMENTVSDCARDPLAYBACK: {
          if ("layout/fragment_v_sdcard_playback_0".equals(tag)) {
            return new FragmentVSdcardPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v_sdcard_playback is invalid. Received: " + tag);
        }
        // Constant 5; from here on the cases follow the constant order 5 to 24.
        case  LAYOUT_ITEMPLAYBACKCOMMONRIGHTFUNCTION: {
          if ("layout/item_playback_common_right_function_0".equals(tag)) {
            return new ItemPlaybackCommonRightFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playback_common_right_function is invalid. Received: " + tag);
        }
        // Constant 7; the tag string is the layout file name with the "layout/" prefix and "_0"
        // suffix added.
        case  LAYOUT_ITEMPLAYBACKLANDFUNCTION: {
          if ("layout/item_playback_land_function_0".equals(tag)) {
            return new ItemPlaybackLandFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playback_land_function is invalid. Received: " + tag);
        }
        // Constant 8; the same pattern gives "layout/item_playback_port_bottom_function_0".
        case  LAYOUT_ITEMPLAYBACKPORTBOTTOMFUNCTION: {
          if ("layout/item_playback_port_bottom_function_0".equals(tag)) {
            return new ItemPlaybackPortBottomFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playback_port_bottom_function is invalid. Received: " + tag);
        }
        // Constant 9; the tag keeps the file name's "down_load" split exactly as written.
        case  LAYOUT_LAYOUTCONFIRMDOWNLOAD: {
          if ("layout/layout_confirm_down_load_0".equals(tag)) {
            return new LayoutConfirmDownLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_confirm_down_load is invalid. Received: " + tag);
        }
        // Constant 10; layout_empty_event and layout_event (11) are separate entries with separate
        // tags.
        case  LAYOUT_LAYOUTEMPTYEVENT: {
          if ("layout/layout_empty_event_0".equals(tag)) {
            return new LayoutEmptyEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_event is invalid. Received: " + tag);
        }
        // Constant 11, the example value traced at the table lookup above.
        case  LAYOUT_LAYOUTEVENT: {
          if ("layout/layout_event_0".equals(tag)) {
            return new LayoutEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_event is invalid. Received: " + tag);
        }
        // Constant 12.
        case  LAYOUT_LAYOUTGESTUREVIEW: {
          if ("layout/layout_gesture_view_0".equals(tag)) {
            return new LayoutGestureViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gesture_view is invalid. Received: " + tag);
        }
        // Constant 13; a wrong tag throws IllegalArgumentException, while a missing tag has
        // already thrown RuntimeException above.
        case  LAYOUT_LAYOUTNOSDCARD: {
          if ("layout/layout_no_sdcard_0".equals(tag)) {
            return new LayoutNoSdcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_sdcard is invalid. Received: " + tag);
        }
        // Constant 14; its tag is also a key in InnerLayoutIdLookup, so getLayoutId resolves it
        // back to this layout.
        case  LAYOUT_LAYOUTNOVIDEO: {
          if ("layout/layout_no_video_0".equals(tag)) {
            return new LayoutNoVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_video is invalid. Received: " + tag);
        }
        // Constant 15.
        case  LAYOUT_LAYOUTPLAYBACKBOTTOM: {
          if ("layout/layout_playback_bottom_0".equals(tag)) {
            return new LayoutPlaybackBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_playback_bottom is invalid. Received: " + tag);
        }
        // Constant 16; the land and portrait (17) function views each have their own tag and
        // binding class.
        case  LAYOUT_LAYOUTPLAYBACKLANDFUNCTIONVIEW: {
          if ("layout/layout_playback_land_function_view_0".equals(tag)) {
            return new LayoutPlaybackLandFunctionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_playback_land_function_view is invalid. Received: " + tag);
        }
        // Constant 17.
        case  LAYOUT_LAYOUTPLAYBACKPORTRAITFUNCTIONVIEW: {
          if ("layout/layout_playback_portrait_function_view_0".equals(tag)) {
            return new LayoutPlaybackPortraitFunctionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_playback_portrait_function_view is invalid. Received: " + tag);
        }
        // Constant 18.
        case  LAYOUT_LAYOUTPLAYBACKSTATUSVIEW: {
          if ("layout/layout_playback_status_view_0".equals(tag)) {
            return new LayoutPlaybackStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_playback_status_view is invalid. Received: " + tag);
        }
        // Constant 19.
        case  LAYOUT_LAYOUTPLAYBACKTITLE: {
          if ("layout/layout_playback_title_0".equals(tag)) {
            return new LayoutPlaybackTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_playback_title is invalid. Received: " + tag);
        }
        // Constant 20; this is a different layout from layout_no_sdcard (13).
        case  LAYOUT_LAYOUTSDCARDSTATUS: {
          if ("layout/layout_sdcard_status_0".equals(tag)) {
            return new LayoutSdcardStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sdcard_status is invalid. Received: " + tag);
        }
        // Constant 21.
        case  LAYOUT_LAYOUTVASBENEFITS: {
          if ("layout/layout_vas_benefits_0".equals(tag)) {
            return new LayoutVasBenefitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vas_benefits is invalid. Received: " + tag);
        }
        // Constant 22; view_playback_land_rate and window_playback_rate (24) are separate layouts.
        case  LAYOUT_VIEWPLAYBACKLANDRATE: {
          if ("layout/view_playback_land_rate_0".equals(tag)) {
            return new ViewPlaybackLandRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_playback_land_rate is invalid. Received: " + tag);
        }
        // Constant 23.
        case  LAYOUT_WIDGETPLAYBACKIMAGEVIEWER: {
          if ("layout/widget_playback_image_viewer_0".equals(tag)) {
            return new WidgetPlaybackImageViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_playback_image_viewer is invalid. Received: " + tag);
        }
        // Constant 24, the highest local id; each of the 24 constants has exactly one case.
        case  LAYOUT_WINDOWPLAYBACKRATE: {
          if ("layout/window_playback_rate_0".equals(tag)) {
            return new WindowPlaybackRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_playback_rate is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not own the layout id, so a combined lookup can try another
    // mapper. Every constant in the table has a case, so only unknown ids end here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Android resource ids are never 0, so 0 is a safe "not found" answer for both a null tag and
    // an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, "layout/layout_no_video_0" gives R.layout.layout_no_video, while
    // "layout/layout_no_video_1" is not a key and gives 0; the null check comes before unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a layout id this module owns the method returns null once
      // the first tag is non-null; a null tag still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Binding variable ids known to this module: 0 is "_all" and 1 is "view", matching the capacity
   * of 2.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "view");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder: each key is the exact tag one case accepts,
   * mapped to the same resource id used in INTERNAL_LAYOUT_ID_LOOKUP. It has 24 entries, so a tag
   * added to the switch must also be added here.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      sKeys.put("layout/activity_v_playback_0", com.landalia.compo_impl_monitor_playback.R.layout.activity_v_playback);
      sKeys.put("layout/fragment_local_playback_0", com.landalia.compo_impl_monitor_playback.R.layout.fragment_local_playback);
      sKeys.put("layout/fragment_v_playback_0", com.landalia.compo_impl_monitor_playback.R.layout.fragment_v_playback);
      sKeys.put("layout/item_playback_image_0", com.landalia.compo_impl_monitor_playback.R.layout.item_playback_image);
      sKeys.put("layout/fragment_v_sdcard_playback_0", com.landalia.compo_impl_monitor_playback.R.layout.fragment_v_sdcard_playback);
      sKeys.put("layout/item_playback_common_right_function_0", com.landalia.compo_impl_monitor_playback.R.layout.item_playback_common_right_function);
      sKeys.put("layout/item_playback_land_function_0", com.landalia.compo_impl_monitor_playback.R.layout.item_playback_land_function);
      sKeys.put("layout/item_playback_port_bottom_function_0", com.landalia.compo_impl_monitor_playback.R.layout.item_playback_port_bottom_function);
      sKeys.put("layout/layout_confirm_down_load_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_confirm_down_load);
      sKeys.put("layout/layout_empty_event_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_empty_event);
      sKeys.put("layout/layout_event_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_event);
      sKeys.put("layout/layout_gesture_view_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_gesture_view);
      sKeys.put("layout/layout_no_sdcard_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_no_sdcard);
      sKeys.put("layout/layout_no_video_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_no_video);
      sKeys.put("layout/layout_playback_bottom_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_playback_bottom);
      sKeys.put("layout/layout_playback_land_function_view_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_playback_land_function_view);
      sKeys.put("layout/layout_playback_portrait_function_view_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_playback_portrait_function_view);
      sKeys.put("layout/layout_playback_status_view_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_playback_status_view);
      sKeys.put("layout/layout_playback_title_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_playback_title);
      sKeys.put("layout/layout_sdcard_status_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_sdcard_status);
      sKeys.put("layout/layout_vas_benefits_0", com.landalia.compo_impl_monitor_playback.R.layout.layout_vas_benefits);
      sKeys.put("layout/view_playback_land_rate_0", com.landalia.compo_impl_monitor_playback.R.layout.view_playback_land_rate);
      sKeys.put("layout/widget_playback_image_viewer_0", com.landalia.compo_impl_monitor_playback.R.layout.widget_playback_image_viewer);
      sKeys.put("layout/window_playback_rate_0", com.landalia.compo_impl_monitor_playback.R.layout.window_playback_rate);
    }
  }
}
