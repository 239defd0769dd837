/*
 * Resolves data binding classes for the four layouts this module owns. getDataBinder turns a
 * layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the inflated root view carries the expected tag and builds the matching binding class.
 * getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup.
 * collectDependencies lists the mappers of the libraries this module builds on, so they can
 * resolve layouts this module does not own.
 */
package com.landalia.compo_impl_dev_setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_dev_setting.databinding.DialogVoiceModifyNameBindingImpl;
import com.landalia.compo_impl_dev_setting.databinding.FragmentAudioBindingImpl;
import com.landalia.compo_impl_dev_setting.databinding.FragmentAudioHeaderBindingImpl;
import com.landalia.compo_impl_dev_setting.databinding.PopupWindowVoiceOperateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read
   * as "not a layout of this module".
   */
  private static final int LAYOUT_DIALOGVOICEMODIFYNAME = 1;

  private static final int LAYOUT_FRAGMENTAUDIO = 2;

  private static final int LAYOUT_FRAGMENTAUDIOHEADER = 3;

  private static final int LAYOUT_POPUPWINDOWVOICEOPERATE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_modify_name, LAYOUT_DIALOGVOICEMODIFYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio, LAYOUT_FRAGMENTAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_header, LAYOUT_FRAGMENTAUDIOHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window_voice_operate, LAYOUT_POPUPWINDOWVOICEOPERATE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; any other id gets null from the SparseArray.
    return BrIdNames.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view without a tag is treated as an error and throws, rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGVOICEMODIFYNAME: {
          // Example: a root inflated from fragment_audio with tag "layout/fragment_audio_0" yields
          // a FragmentAudioBindingImpl. The same layout id with any other tag, even one differing
          // only in its suffix, throws IllegalArgumentException.
          if ("layout/dialog_voice_modify_name_0".equals(tag)) {
            return new DialogVoiceModifyNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voice_modify_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIO: {
          if ("layout/fragment_audio_0".equals(tag)) {
            return new FragmentAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOHEADER: {
          if ("layout/fragment_audio_header_0".equals(tag)) {
            return new FragmentAudioHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_header is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDOWVOICEOPERATE: {
          if ("layout/popup_window_voice_operate_0".equals(tag)) {
            return new PopupWindowVoiceOperateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_window_voice_operate is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids outside this module fall through to null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for a layout of this module the call returns null once the
      // first view's tag is present, and throws when that tag is missing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings getDataBinder compares against, so both lookups must be
     * edited together when a layout is added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/dialog_voice_modify_name_0", R.layout.dialog_voice_modify_name);
      sKeys.put("layout/fragment_audio_0", R.layout.fragment_audio);
      sKeys.put("layout/fragment_audio_header_0", R.layout.fragment_audio_header);
      sKeys.put("layout/popup_window_voice_operate_0", R.layout.popup_window_voice_operate);
    }
  }

  public static class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }
}
