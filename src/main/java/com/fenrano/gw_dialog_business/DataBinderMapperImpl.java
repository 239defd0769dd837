package com.fenrano.gw_dialog_business;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrano.gw_dialog_business.databinding.DialogCalendarBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogChoooseScanWifiBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogCommonBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogCommonChooseListBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogCommonInputBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogConfirmWithTitleBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogDevOfflinePromptItemBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogItemChooseWifiBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogItemWifiHeaderBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogListStringBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogPhotoPermissionBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogPickTimeBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogRecyclerBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogTitleCancelBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogTopImageBottomBtnBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogTopImageCommonBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogVerificationBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogViewPageBottomHorizontalBindingImpl;
import com.fenrano.gw_dialog_business.databinding.DialogViewPageBottomVerticalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGCALENDAR = 1;

  private static final int LAYOUT_DIALOGCHOOOSESCANWIFI = 2;

  private static final int LAYOUT_DIALOGCOMMON = 3;

  private static final int LAYOUT_DIALOGCOMMONCHOOSELIST = 4;

  private static final int LAYOUT_DIALOGCOMMONINPUT = 5;

  private static final int LAYOUT_DIALOGCONFIRMWITHTITLE = 6;

  private static final int LAYOUT_DIALOGDEVOFFLINEPROMPTITEM = 7;

  private static final int LAYOUT_DIALOGITEMCHOOSEWIFI = 8;

  private static final int LAYOUT_DIALOGITEMWIFIHEADER = 9;

  private static final int LAYOUT_DIALOGLISTSTRING = 10;

  private static final int LAYOUT_DIALOGPHOTOPERMISSION = 11;

  private static final int LAYOUT_DIALOGPICKTIME = 12;

  private static final int LAYOUT_DIALOGRECYCLER = 13;

  private static final int LAYOUT_DIALOGTITLECANCEL = 14;

  private static final int LAYOUT_DIALOGTOPIMAGEBOTTOMBTN = 15;

  private static final int LAYOUT_DIALOGTOPIMAGECOMMON = 16;

  private static final int LAYOUT_DIALOGVERIFICATION = 17;

  private static final int LAYOUT_DIALOGVIEWPAGEBOTTOMHORIZONTAL = 18;

  private static final int LAYOUT_DIALOGVIEWPAGEBOTTOMVERTICAL = 19;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_calendar, LAYOUT_DIALOGCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chooose_scan_wifi, LAYOUT_DIALOGCHOOOSESCANWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_choose_list, LAYOUT_DIALOGCOMMONCHOOSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_input, LAYOUT_DIALOGCOMMONINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_with_title, LAYOUT_DIALOGCONFIRMWITHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dev_offline_prompt_item, LAYOUT_DIALOGDEVOFFLINEPROMPTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_choose_wifi, LAYOUT_DIALOGITEMCHOOSEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_wifi_header, LAYOUT_DIALOGITEMWIFIHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_list_string, LAYOUT_DIALOGLISTSTRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_photo_permission, LAYOUT_DIALOGPHOTOPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pick_time, LAYOUT_DIALOGPICKTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recycler, LAYOUT_DIALOGRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_title_cancel, LAYOUT_DIALOGTITLECANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_top_image_bottom_btn, LAYOUT_DIALOGTOPIMAGEBOTTOMBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_top_image_common, LAYOUT_DIALOGTOPIMAGECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_verification, LAYOUT_DIALOGVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_view_page_bottom_horizontal, LAYOUT_DIALOGVIEWPAGEBOTTOMHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_view_page_bottom_vertical, LAYOUT_DIALOGVIEWPAGEBOTTOMVERTICAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCALENDAR: {
          if ("layout/dialog_calendar_0".equals(tag)) {
            return new DialogCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOOSESCANWIFI: {
          if ("layout/dialog_chooose_scan_wifi_0".equals(tag)) {
            return new DialogChoooseScanWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chooose_scan_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONCHOOSELIST: {
          if ("layout/dialog_common_choose_list_0".equals(tag)) {
            return new DialogCommonChooseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_choose_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONINPUT: {
          if ("layout/dialog_common_input_0".equals(tag)) {
            return new DialogCommonInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMWITHTITLE: {
          if ("layout/dialog_confirm_with_title_0".equals(tag)) {
            return new DialogConfirmWithTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_with_title is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVOFFLINEPROMPTITEM: {
          if ("layout/dialog_dev_offline_prompt_item_0".equals(tag)) {
            return new DialogDevOfflinePromptItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dev_offline_prompt_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITEMCHOOSEWIFI: {
          if ("layout/dialog_item_choose_wifi_0".equals(tag)) {
            return new DialogItemChooseWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item_choose_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITEMWIFIHEADER: {
          if ("layout/dialog_item_wifi_header_0".equals(tag)) {
            return new DialogItemWifiHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item_wifi_header is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLISTSTRING: {
          if ("layout/dialog_list_string_0".equals(tag)) {
            return new DialogListStringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_list_string is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPHOTOPERMISSION: {
          if ("layout/dialog_photo_permission_0".equals(tag)) {
            return new DialogPhotoPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_photo_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPICKTIME: {
          if ("layout/dialog_pick_time_0".equals(tag)) {
            return new DialogPickTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pick_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECYCLER: {
          if ("layout/dialog_recycler_0".equals(tag)) {
            return new DialogRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTITLECANCEL: {
          if ("layout/dialog_title_cancel_0".equals(tag)) {
            return new DialogTitleCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_title_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTOPIMAGEBOTTOMBTN: {
          if ("layout/dialog_top_image_bottom_btn_0".equals(tag)) {
            return new DialogTopImageBottomBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_top_image_bottom_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTOPIMAGECOMMON: {
          if ("layout/dialog_top_image_common_0".equals(tag)) {
            return new DialogTopImageCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_top_image_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERIFICATION: {
          if ("layout/dialog_verification_0".equals(tag)) {
            return new DialogVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIEWPAGEBOTTOMHORIZONTAL: {
          if ("layout/dialog_view_page_bottom_horizontal_0".equals(tag)) {
            return new DialogViewPageBottomHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_view_page_bottom_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIEWPAGEBOTTOMVERTICAL: {
          if ("layout/dialog_view_page_bottom_vertical_0".equals(tag)) {
            return new DialogViewPageBottomVerticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_view_page_bottom_vertical is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/dialog_calendar_0", R.layout.dialog_calendar);
      sKeys.put("layout/dialog_chooose_scan_wifi_0", R.layout.dialog_chooose_scan_wifi);
      sKeys.put("layout/dialog_common_0", R.layout.dialog_common);
      sKeys.put("layout/dialog_common_choose_list_0", R.layout.dialog_common_choose_list);
      sKeys.put("layout/dialog_common_input_0", R.layout.dialog_common_input);
      sKeys.put("layout/dialog_confirm_with_title_0", R.layout.dialog_confirm_with_title);
      sKeys.put("layout/dialog_dev_offline_prompt_item_0", R.layout.dialog_dev_offline_prompt_item);
      sKeys.put("layout/dialog_item_choose_wifi_0", R.layout.dialog_item_choose_wifi);
      sKeys.put("layout/dialog_item_wifi_header_0", R.layout.dialog_item_wifi_header);
      sKeys.put("layout/dialog_list_string_0", R.layout.dialog_list_string);
      sKeys.put("layout/dialog_photo_permission_0", R.layout.dialog_photo_permission);
      sKeys.put("layout/dialog_pick_time_0", R.layout.dialog_pick_time);
      sKeys.put("layout/dialog_recycler_0", R.layout.dialog_recycler);
      sKeys.put("layout/dialog_title_cancel_0", R.layout.dialog_title_cancel);
      sKeys.put("layout/dialog_top_image_bottom_btn_0", R.layout.dialog_top_image_bottom_btn);
      sKeys.put("layout/dialog_top_image_common_0", R.layout.dialog_top_image_common);
      sKeys.put("layout/dialog_verification_0", R.layout.dialog_verification);
      sKeys.put("layout/dialog_view_page_bottom_horizontal_0", R.layout.dialog_view_page_bottom_horizontal);
      sKeys.put("layout/dialog_view_page_bottom_vertical_0", R.layout.dialog_view_page_bottom_vertical);
    }
  }
}
