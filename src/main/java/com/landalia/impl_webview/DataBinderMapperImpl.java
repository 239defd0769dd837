/*
 * Connects this module's four binding layouts to their binding classes. A layout resource id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * checks that the root view's tag names the same layout before it constructs the matching
 * BindingImpl. LayoutIdMap answers the other way round, giving the layout id that a tag string
 * belongs to. collectDependencies returns six library mappers, and BrIdNames supplies the only BR
 * name, "_all".
 */
package com.landalia.impl_webview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_webview.databinding.ActivityWebviewBindingImpl;
import com.landalia.impl_webview.databinding.FragmentShoppingMallBindingImpl;
import com.landalia.impl_webview.databinding.FragmentWebViewBindingImpl;
import com.landalia.impl_webview.databinding.PrinodexDialogEquityOptWebviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // region LayoutId
  private static final int LAYOUT_ACTIVITYWEBVIEW = 1;
  private static final int LAYOUT_FRAGMENTSHOPPINGMALL = 2;
  private static final int LAYOUT_FRAGMENTWEBVIEW = 3;
  /**
   * Number 4 selects the prinodex_dialog_equity_opt_webview case in getDataBinder.
   */
  private static final int LAYOUT_YOOSEEDIALOGEQUITYOPTWEBVIEW = 4;
  // endregion
  public static class LayoutIdMap {
    /**
     * Keys follow the pattern layout/<layout name>_0, the same strings getDataBinder expects on a
     * root view; getLayoutId reads this map.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(4);

    static {
      layoutIds.put("layout/activity_webview_0", R.layout.activity_webview);
      layoutIds.put("layout/fragment_shopping_mall_0", R.layout.fragment_shopping_mall);
      layoutIds.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      layoutIds.put("layout/prinodex_dialog_equity_opt_webview_0", R.layout.prinodex_dialog_equity_opt_webview);
    }
  }

  public static class BrIdNames {
    public static final SparseArray<String> brNames = new SparseArray<>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  /**
   * Keys are layout resource ids and values are the local numbers 1 to 4. A missing key reads as
   * 0, so these numbers must stay positive to be told apart from a miss.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shopping_mall, LAYOUT_FRAGMENTSHOPPINGMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_dialog_equity_opt_webview, LAYOUT_YOOSEEDIALOGEQUITYOPTWEBVIEW);
  }

  /**
   * 获取依赖项
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Six library mappers, returned in a new list on each call; capacity 6 matches the count.
    ArrayList<DataBinderMapper> mappers = new ArrayList<>(6);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    mappers.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    mappers.add(new com.landalia.widget_common.DataBinderMapperImpl());
    mappers.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    mappers.add(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
    return mappers;
  }

  /**
   * 通过BR id获取变量名
   */
  @Override
  public String convertBrIdToString(int id) {
    return BrIdNames.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    /** 布局id查找 */
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout id is not one of the four here, and the method falls through
    // to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view from one of these layouts is expected to carry its layout tag; without a tag, no
        // case can be verified.
        throw new RuntimeException("view must have a tag");
      }
      // For example, layoutId R.layout.fragment_web_view gives 3, so the tag must equal
      // "layout/fragment_web_view_0" and a FragmentWebViewBindingImpl is built. The tag
      // "layout/activity_webview_0" on that view instead throws an IllegalArgumentException that
      // names it.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSHOPPINGMALL: {
          if ("layout/fragment_shopping_mall_0".equals(tag)) {
            return new FragmentShoppingMallBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping_mall is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case LAYOUT_YOOSEEDIALOGEQUITYOPTWEBVIEW: {
          if ("layout/prinodex_dialog_equity_opt_webview_0".equals(tag)) {
            return new PrinodexDialogEquityOptWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_dialog_equity_opt_webview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, so callers never unbox a missing entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so that views[0] below cannot throw on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }

    /** 布局id查找 */
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

}
