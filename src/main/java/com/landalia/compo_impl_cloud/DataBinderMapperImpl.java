/*
 * Maps this module's data-binding layouts to their generated binding classes. A static
 * SparseIntArray turns a layout resource id into a small local constant. getDataBinder switches on
 * that constant and builds the binding only when the root view's tag equals the exact
 * "layout/<name>_0" string expected for that layout. getLayoutId goes the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup.
 * collectDependencies hands the data-binding runtime the mappers of other modules, which it can
 * also consult. Every table is filled in a static initializer, so it is ready before any method
 * can run.
 */
package com.landalia.compo_impl_cloud;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.databinding.ActivityGuardEventBindingImpl;
import com.landalia.compo_impl_cloud.databinding.PrinodexDialogFullScreenBirdInfoBindingImpl;
import com.landalia.compo_impl_cloud.databinding.ItemBirdListBindingImpl;
import com.landalia.compo_impl_cloud.databinding.DialogOpenBirdIdentidyBindingImpl;
import com.landalia.compo_impl_cloud.databinding.DialogBirdListBindingImpl;
import com.landalia.compo_impl_cloud.databinding.DialogBirdDetailBindingImpl;
import com.landalia.compo_impl_cloud.databinding.ActivityNewQuateMexBindingImpl;
import com.landalia.compo_impl_cloud.databinding.DialogMasterBreakEventBindingImpl;
import com.landalia.compo_impl_cloud.databinding.DialogQuateMexMoreBindingImpl;
import com.landalia.compo_impl_cloud.databinding.DialogQuateMexOpenGuardBindingImpl;
import com.landalia.compo_impl_cloud.databinding.FragmentGuardEventBindingImpl;
import com.landalia.compo_impl_cloud.databinding.FragmentQuateMexBindingImpl;
import com.landalia.compo_impl_cloud.databinding.ItemPlaybarMenuBindingImpl;
import com.landalia.compo_impl_cloud.databinding.ItemQuateMexMoreBindingImpl;
import com.landalia.compo_impl_cloud.databinding.LayoutBottomStatusBindingImpl;
import com.landalia.compo_impl_cloud.databinding.LayoutQuateMexSearchBindingImpl;
import com.landalia.compo_impl_cloud.databinding.ViewAiEntitlementTrialBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not a layout of this module"; getDataBinder tests for a value greater than 0.
   */
  private static final int LAYOUT_ACTIVITYGUARDEVENT = 1;

  private static final int LAYOUT_ACTIVITYNEWSMARTGUARD = 2;

  private static final int LAYOUT_DIALOGBIRDDETAIL = 3;

  private static final int LAYOUT_DIALOGBIRDLIST = 4;

  private static final int LAYOUT_DIALOGEVENTFEEDBACK = 5;

  private static final int LAYOUT_DIALOGMASTERBREAKEVENT = 6;

  private static final int LAYOUT_DIALOGOPENBIRDIDENTIDY = 7;

  private static final int LAYOUT_DIALOGSMARTGUARDMORE = 8;

  private static final int LAYOUT_DIALOGSMARTGUARDOPENGUARD = 9;

  private static final int LAYOUT_FRAGMENTGUARDEVENT = 10;

  private static final int LAYOUT_FRAGMENTSMARTGUARD = 11;

  private static final int LAYOUT_ITEMBIRDLIST = 12;

  private static final int LAYOUT_ITEMGUARDEVENT = 13;

  private static final int LAYOUT_ITEMPLAYBARMENU = 14;

  private static final int LAYOUT_ITEMSMARTGUARDDATELIST = 15;

  private static final int LAYOUT_ITEMSMARTGUARDMORE = 16;

  private static final int LAYOUT_ITEMSMARTGUARDPREVIEWDEVICEICON = 17;

  private static final int LAYOUT_LAYOUTBOTTOMSTATUS = 18;

  private static final int LAYOUT_LAYOUTSMARTGUARDSEARCH = 19;

  private static final int LAYOUT_VIEWAIENTITLEMENTTRIAL = 20;

  private static final int LAYOUT_YOOSEEDIALOGFULLSCREENBIRDINFO = 21;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_* constants; the capacity of 21 only
   * presizes the backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Worked case: R.layout.activity_guard_event maps to 1, so a later getDataBinder call with
    // that id enters the LAYOUT_ACTIVITYGUARDEVENT case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guard_event, LAYOUT_ACTIVITYGUARDEVENT);
    // prinodex_dialog_full_screen_bird_info is filed under LAYOUT_YOOSEEDIALOGFULLSCREENBIRDINFO
    // (21), and the switch case for this layout must use the same constant or the id would fall
    // through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_dialog_full_screen_bird_info, LAYOUT_YOOSEEDIALOGFULLSCREENBIRDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bird_list, LAYOUT_ITEMBIRDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_open_bird_identidy, LAYOUT_DIALOGOPENBIRDIDENTIDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bird_list, LAYOUT_DIALOGBIRDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bird_detail, LAYOUT_DIALOGBIRDDETAIL);
    // Constant names follow the layout file name, not the binding class: activity_new_smart_guard
    // maps to LAYOUT_ACTIVITYNEWSMARTGUARD, whose case builds ActivityNewQuateMexBindingImpl, so
    // search by layout name when adding or changing entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_smart_guard, LAYOUT_ACTIVITYNEWSMARTGUARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_master_break_event, LAYOUT_DIALOGMASTERBREAKEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_smart_guard_more, LAYOUT_DIALOGSMARTGUARDMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_smart_guard_open_guard, LAYOUT_DIALOGSMARTGUARDOPENGUARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guard_event, LAYOUT_FRAGMENTGUARDEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_guard, LAYOUT_FRAGMENTSMARTGUARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playbar_menu, LAYOUT_ITEMPLAYBARMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smart_guard_more, LAYOUT_ITEMSMARTGUARDMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_status, LAYOUT_LAYOUTBOTTOMSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_smart_guard_search, LAYOUT_LAYOUTSMARTGUARDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ai_entitlement_trial, LAYOUT_VIEWAIENTITLEMENTTRIAL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list with six new mapper instances on each call; the capacity of 6 matches the
    // number of add calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    result.add(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id this module never registered yields 0, which skips the switch and returns null
    // so that the runtime can try another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check guards against binding a view inflated from some other layout. A missing tag
      // throws RuntimeException, and a tag with a different string throws IllegalArgumentException
      // naming the layout and the tag received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case falls into the next; a localized
      // id with no matching case leaves the switch and reaches the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGUARDEVENT: {
          // Example: a root view tagged "layout/activity_guard_event_0" gets a new
          // ActivityGuardEventBindingImpl, while the same layout id with the tag
          // "layout/item_bird_list_0" throws instead of building the wrong binding.
          if ("layout/activity_guard_event_0".equals(tag)) {
            return new ActivityGuardEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guard_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSMARTGUARD: {
          if ("layout/activity_new_smart_guard_0".equals(tag)) {
            return new ActivityNewQuateMexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_smart_guard is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMASTERBREAKEVENT: {
          if ("layout/dialog_master_break_event_0".equals(tag)) {
            return new DialogMasterBreakEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_master_break_event is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBIRDDETAIL: {
          if ("layout/dialog_bird_detail_0".equals(tag)) {
            return new DialogBirdDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bird_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBIRDLIST: {
          if ("layout/dialog_bird_list_0".equals(tag)) {
            return new DialogBirdListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bird_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPENBIRDIDENTIDY: {
          if ("layout/dialog_open_bird_identidy_0".equals(tag)) {
            return new DialogOpenBirdIdentidyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_open_bird_identidy is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIRDLIST: {
          if ("layout/item_bird_list_0".equals(tag)) {
            return new ItemBirdListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bird_list is invalid. Received: " + tag);
        }
        // The tag string here must stay identical to the key used for this layout in
        // InnerLayoutIdLookup, or getLayoutId and getDataBinder would disagree about the same
        // view.
        case  LAYOUT_YOOSEEDIALOGFULLSCREENBIRDINFO: {
          if ("layout/prinodex_dialog_full_screen_bird_info_0".equals(tag)) {
            return new PrinodexDialogFullScreenBirdInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_dialog_full_screen_bird_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUARDEVENT: {
          if ("layout/fragment_guard_event_0".equals(tag)) {
            return new FragmentGuardEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guard_event is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSMARTGUARDMORE: {
          if ("layout/dialog_smart_guard_more_0".equals(tag)) {
            // The binding class name differs from the layout name: the dialog_smart_guard_more tag
            // builds DialogQuateMexMoreBindingImpl.
            return new DialogQuateMexMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_smart_guard_more is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSMARTGUARDOPENGUARD: {
          if ("layout/dialog_smart_guard_open_guard_0".equals(tag)) {
            return new DialogQuateMexOpenGuardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_smart_guard_open_guard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTGUARD: {
          if ("layout/fragment_smart_guard_0".equals(tag)) {
            // The fragment_smart_guard layout is bound with FragmentQuateMexBindingImpl, following
            // the same pattern as the other smart_guard layouts.
            return new FragmentQuateMexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_guard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYBARMENU: {
          if ("layout/item_playbar_menu_0".equals(tag)) {
            return new ItemPlaybarMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playbar_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSMARTGUARDMORE: {
          if ("layout/item_smart_guard_more_0".equals(tag)) {
            return new ItemQuateMexMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_smart_guard_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSTATUS: {
          if ("layout/layout_bottom_status_0".equals(tag)) {
            return new LayoutBottomStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSMARTGUARDSEARCH: {
          if ("layout/layout_smart_guard_search_0".equals(tag)) {
            return new LayoutQuateMexSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_smart_guard_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAIENTITLEMENTTRIAL: {
          if ("layout/view_ai_entitlement_trial_0".equals(tag)) {
            return new ViewAiEntitlementTrialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ai_entitlement_trial is invalid. Received: " + tag);
        }
      }
    }
    // null tells the caller that this mapper has no binding for layoutId; it is not an error.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read only when at least
    // one view is present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, instead of throwing.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_bird_list_0" yields R.layout.item_bird_list. An unknown string gives a
    // null Integer, which is turned into 0 before unboxing so that no NullPointerException is
    // thrown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only key 0 is stored, so 0 returns "_all" and any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reverse table from the tag strings checked in getDataBinder to layout resource ids. The map is
   * a public static mutable HashMap shared by every caller, and its capacity of 21 only presizes
   * it.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_guard_event_0", R.layout.activity_guard_event);
      sKeys.put("layout/prinodex_dialog_full_screen_bird_info_0", R.layout.prinodex_dialog_full_screen_bird_info);
      sKeys.put("layout/item_bird_list_0", R.layout.item_bird_list);
      sKeys.put("layout/dialog_open_bird_identidy_0", R.layout.dialog_open_bird_identidy);
      sKeys.put("layout/dialog_bird_list_0", R.layout.dialog_bird_list);
      sKeys.put("layout/dialog_bird_detail_0", R.layout.dialog_bird_detail);
      sKeys.put("layout/activity_new_smart_guard_0", R.layout.activity_new_smart_guard);
      sKeys.put("layout/dialog_master_break_event_0", R.layout.dialog_master_break_event);
      sKeys.put("layout/dialog_smart_guard_more_0", R.layout.dialog_smart_guard_more);
      sKeys.put("layout/dialog_smart_guard_open_guard_0", R.layout.dialog_smart_guard_open_guard);
      sKeys.put("layout/fragment_guard_event_0", R.layout.fragment_guard_event);
      sKeys.put("layout/fragment_smart_guard_0", R.layout.fragment_smart_guard);
      sKeys.put("layout/item_playbar_menu_0", R.layout.item_playbar_menu);
      sKeys.put("layout/item_smart_guard_more_0", R.layout.item_smart_guard_more);
      sKeys.put("layout/layout_bottom_status_0", R.layout.layout_bottom_status);
      sKeys.put("layout/layout_smart_guard_search_0", R.layout.layout_smart_guard_search);
      sKeys.put("layout/view_ai_entitlement_trial_0", R.layout.view_ai_entitlement_trial);
    }
  }

  public static class InnerBrLookup {
    /**
     * Holds a single entry, 0 to "_all", which is all that convertBrIdToString can return besides
     * null.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
