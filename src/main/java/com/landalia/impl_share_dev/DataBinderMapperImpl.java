/*
 * Data binding mapper for a module that registers no binding layouts of its own. The tag map and
 * the layout lookup start empty and nothing fills them, so getLayoutId answers 0 and both
 * getDataBinder overloads reach their final null. Its working parts are collectDependencies, which
 * names three library mappers, and the BR name table, which holds only "_all" at id 0.
 */
package com.landalia.impl_share_dev;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据绑定映射器实现
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static class LayoutIdMap {
    /**
     * Created empty and never filled, so every lookup in getLayoutId misses.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }

  public static class BrIdNames {
    public static final SparseArray<String> brNames = new SparseArray<>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  /**
   * Empty, so SparseIntArray.get returns its default 0 for every layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  /**
   * 获取依赖项
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call; capacity 3 matches the three mappers added.
    ArrayList<DataBinderMapper> mappers = new ArrayList<>(3);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    mappers.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    return mappers;
  }

  /**
   * 通过BR id获取变量名
   */
  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get yields null for any id other than 0.
    return BrIdNames.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    /** 布局id查找 */
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag maps to 0, the value that means no layout.
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }

    /** 布局id查找 */
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

}
