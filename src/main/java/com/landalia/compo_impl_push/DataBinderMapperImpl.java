/*
 * Resolves this module's two data-bound layouts to their binding classes and back. getDataBinder
 * turns a layout resource id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag against the expected string, and builds the matching Impl; an id it does not
 * know yields null. getLayoutId maps a tag back to its layout id through InnerLayoutIdLookup, and
 * convertBrIdToString names binding variable ids. collectDependencies gives the data binding
 * library the mappers of other modules, so layouts owned there are resolved by them.
 */
package com.landalia.compo_impl_push;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_push.databinding.ActivityReceiveCallBindingImpl;
import com.landalia.compo_impl_push.databinding.ActivityTransparentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for an absent key, so 0 means the layout has no entry here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  /**
   * Local codes start at 1, which keeps 0 free as the not-found result.
   */
  private static final int LAYOUT_ACTIVITYRECEIVECALL = 1;

  private static final int LAYOUT_ACTIVITYTRANSPARENT = 2;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receive_call, LAYOUT_ACTIVITYRECEIVECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transparent, LAYOUT_ACTIVITYTRANSPARENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: the activity_transparent id maps to 2 and reaches the second case, while an unknown
    // id maps to 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag throws here instead of yielding null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRECEIVECALL: {
          // Only this exact _0 tag is accepted; any other tag throws IllegalArgumentException.
          if ("layout/activity_receive_call_0".equals(tag)) {
            return new ActivityReceiveCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receive_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSPARENT: {
          if ("layout/activity_transparent_0".equals(tag)) {
            return new ActivityTransparentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transparent is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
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
    // Even with a valid tag no binding is built on this path, so it ends in null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives null from the map and becomes 0 rather than failing on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the single binding-variable name, stored under id 0.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each root tag back to its layout resource id, the reverse of INTERNAL_LAYOUT_ID_LOOKUP's
   * keys.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_receive_call_0", R.layout.activity_receive_call);
      sKeys.put("layout/activity_transparent_0", R.layout.activity_transparent);
    }
  }
}
