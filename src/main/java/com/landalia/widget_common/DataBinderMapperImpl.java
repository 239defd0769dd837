/*
 * Maps this module's data-binding layouts to their binding classes, and maps tags back to layouts.
 * getDataBinder turns a layout resource id into a local case number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from
 * tag to resource id, through InnerLayoutIdLookup, so both tables must list the same six layouts.
 * collectDependencies names two further mappers, from the base adapters library and the
 * base_gw_utils module.
 */
package com.landalia.widget_common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.databinding.LayoutGuideViewBindingImpl;
import com.landalia.widget_common.databinding.ViewCommonTitleBindingImpl;
import com.landalia.widget_common.databinding.PrinodexViewAiDefinitionPopupItemBindingImpl;
import com.landalia.widget_common.databinding.PrinodexViewAiDefinitionProgressBindingImpl;
import com.landalia.widget_common.databinding.PrinodexViewAnimalItemBindingImpl;
import com.landalia.widget_common.databinding.PrinodexViewAnimalPathBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_LAYOUTGUIDEVIEW = 1;

  private static final int LAYOUT_VIEWCOMMONTITLE = 2;

  private static final int LAYOUT_YOOSEEVIEWAIDEFINITIONPOPUPITEM = 3;

  private static final int LAYOUT_YOOSEEVIEWAIDEFINITIONPROGRESS = 4;

  private static final int LAYOUT_YOOSEEVIEWANIMALITEM = 5;

  private static final int LAYOUT_YOOSEEVIEWANIMALPATH = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guide_view, LAYOUT_LAYOUTGUIDEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_common_title, LAYOUT_VIEWCOMMONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_view_ai_definition_popup_item, LAYOUT_YOOSEEVIEWAIDEFINITIONPOPUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_view_ai_definition_progress, LAYOUT_YOOSEEVIEWAIDEFINITIONPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_view_animal_item, LAYOUT_YOOSEEVIEWANIMALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_view_animal_path, LAYOUT_YOOSEEVIEWANIMALPATH);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call; the capacity of 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // InnerBrLookup holds only id 0, so any other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.view_common_title maps to 2, while a layout id missing from the table
    // yields 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what confirms the view came from this layout, so an untagged view is rejected
      // before any binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTGUIDEVIEW: {
          // The tag must equal the layout name with the "_0" suffix; any other value, including a
          // non-String tag, reaches the IllegalArgumentException below.
          if ("layout/layout_guide_view_0".equals(tag)) {
            return new LayoutGuideViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONTITLE: {
          if ("layout/view_common_title_0".equals(tag)) {
            return new ViewCommonTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_title is invalid. Received: " + tag);
        }
        case  LAYOUT_YOOSEEVIEWAIDEFINITIONPOPUPITEM: {
          if ("layout/prinodex_view_ai_definition_popup_item_0".equals(tag)) {
            return new PrinodexViewAiDefinitionPopupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_view_ai_definition_popup_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YOOSEEVIEWAIDEFINITIONPROGRESS: {
          if ("layout/prinodex_view_ai_definition_progress_0".equals(tag)) {
            return new PrinodexViewAiDefinitionProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_view_ai_definition_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_YOOSEEVIEWANIMALITEM: {
          if ("layout/prinodex_view_animal_item_0".equals(tag)) {
            return new PrinodexViewAnimalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_view_animal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YOOSEEVIEWANIMALPATH: {
          if ("layout/prinodex_view_animal_path_0".equals(tag)) {
            return new PrinodexViewAnimalPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_view_animal_path is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP; every listed case either
    // returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same value as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; "layout/layout_guide_view_0" yields
    // R.layout.layout_guide_view, and a misspelled tag yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  public static class InnerBrLookup {
    /**
     * Binding-variable names by id; the single entry, id 0, is named "_all".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Tag string to layout resource id, the reverse of INTERNAL_LAYOUT_ID_LOOKUP; keys use the
     * "layout/<name>_0" form checked in getDataBinder.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/layout_guide_view_0", R.layout.layout_guide_view);
      sKeys.put("layout/view_common_title_0", R.layout.view_common_title);
      sKeys.put("layout/prinodex_view_ai_definition_popup_item_0", R.layout.prinodex_view_ai_definition_popup_item);
      sKeys.put("layout/prinodex_view_ai_definition_progress_0", R.layout.prinodex_view_ai_definition_progress);
      sKeys.put("layout/prinodex_view_animal_item_0", R.layout.prinodex_view_animal_item);
      sKeys.put("layout/prinodex_view_animal_path_0", R.layout.prinodex_view_animal_path);
    }
  }
}
