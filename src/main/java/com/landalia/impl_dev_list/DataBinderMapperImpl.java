/*
 * Data binding's lookup from a layout resource to its binding class, for three layouts of this
 * module. getDataBinder turns the resource id into a local id through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the binding. getLayoutId goes the other way, from such a tag back to the resource id through
 * LayoutIds. An id or tag this mapper does not own gives null or 0, so data binding can ask the
 * mappers that collectDependencies returns.
 */
package com.landalia.impl_dev_list;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_dev_list.databinding.ItemPrinodexHomeBannerRvNormalBindingImpl;
import com.landalia.impl_dev_list.databinding.LayoutDevListBannerBindingImpl;
import com.landalia.impl_dev_list.databinding.PrinodexHomeBannerRvBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This maps this module's layouts to bindings. collectDependencies lists the mappers of other
 * modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These local ids exist only for the switch in getDataBinder; they are not resource ids.
   */
  private static final int LAYOUT_ITEMPRINODEXHOMEBANNERRVNORMAL = 1;

  private static final int LAYOUT_LAYOUTDEVLISTBANNER = 2;

  private static final int LAYOUT_PRINODEXHOMEBANNERRV = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and 0 means "not this
   * module".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // For example, R.layout.layout_dev_list_banner maps to 2, which builds
    // LayoutDevListBannerBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prinodex_home_banner_rv_normal, LAYOUT_ITEMPRINODEXHOMEBANNERRVNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dev_list_banner, LAYOUT_LAYOUTDEVLISTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prinodex_home_banner_rv, LAYOUT_PRINODEXHOMEBANNERRV);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout of another module looks up as 0 and falls through to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root with no tag cannot be checked, so it throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMPRINODEXHOMEBANNERRVNORMAL: {
          // The tag must match exactly; a known layout whose root carries any other tag throws, so
          // it is never passed on to another mapper.
          if ("layout/item_prinodex_home_banner_rv_normal_0".equals(tag)) {
            return new ItemPrinodexHomeBannerRvNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_prinodex_home_banner_rv_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVLISTBANNER: {
          if ("layout/layout_dev_list_banner_0".equals(tag)) {
            return new LayoutDevListBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dev_list_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINODEXHOMEBANNERRV: {
          if ("layout/prinodex_home_banner_rv_0".equals(tag)) {
            return new PrinodexHomeBannerRvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prinodex_home_banner_rv is invalid. Received: " + tag);
        }
      }
    }
    // null is returned for layouts that this module does not own.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has several roots, so a known layout with a tag still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 means an unknown tag, the same sentinel as above.
      return 0;
    }
    // The keys are the same tags getDataBinder checks; for example,
    // "layout/prinodex_home_banner_rv_0" gives R.layout.prinodex_home_banner_rv.
    Integer tmpVal = LayoutIds.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIds.brIdToName.get(localId);
    // This returns null for every id except 0.
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    result.add(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of this module's binding ids; only id 0 is listed.
   */
  public static class BrIds {
    public static final SparseArray<String> brIdToName = new SparseArray<String>(1);
    static {
      brIdToName.put(0, "_all");
    }
  }

  /**
   * Read by getLayoutId; its three keys are the tags getDataBinder expects.
   */
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(3);
    static {
      layoutNameToId.put("layout/item_prinodex_home_banner_rv_normal_0", R.layout.item_prinodex_home_banner_rv_normal);
      layoutNameToId.put("layout/layout_dev_list_banner_0", R.layout.layout_dev_list_banner);
      layoutNameToId.put("layout/prinodex_home_banner_rv_0", R.layout.prinodex_home_banner_rv);
    }
  }
}
