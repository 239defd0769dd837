/*
 * Turns Android data-binding layout ids into this module's generated binding classes for fourteen
 * layouts. A layout resource id is first mapped to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag must then equal the matching "layout/<name>_0" string
 * before the binding is constructed. getLayoutId runs the other way, from tag string to resource
 * id through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through
 * BrIdNameMap. Ids this class doesn't know yield null or 0, and collectDependencies hands back the
 * mappers of seven other modules for the data-binding library to consult as well.
 */
package com.landalia.compo_impl_account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_account.databinding.ActivityAccountCodeVerifyLayoutBindingImpl;
import com.landalia.compo_impl_account.databinding.ActivityAccountManagerLayoutBindingImpl;
import com.landalia.compo_impl_account.databinding.ActivityAccountRegisterAndBindLayoutBindingImpl;
import com.landalia.compo_impl_account.databinding.ActivityDistrictAreaLayoutBindingImpl;
import com.landalia.compo_impl_account.databinding.ActivityLoginBindingImpl;
import com.landalia.compo_impl_account.databinding.ActivityOneKeyLoginSetPwdBindingImpl;
import com.landalia.compo_impl_account.databinding.ActivityPcLoginConfirmBindingImpl;
import com.landalia.compo_impl_account.databinding.ActivityRegisterDistrictLayoutBindingImpl;
import com.landalia.compo_impl_account.databinding.ActivityRegisterSetPwdLayoutBindingImpl;
import com.landalia.compo_impl_account.databinding.ItemDistrictAreaListLayoutBindingImpl;
import com.landalia.compo_impl_account.databinding.LayoutAccountInputBindingImpl;
import com.landalia.compo_impl_account.databinding.LayoutCountryNameBindingImpl;
import com.landalia.compo_impl_account.databinding.LayoutPasswordInputBindingImpl;
import com.landalia.compo_impl_account.databinding.LayoutSearchAreaInputBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1, never 0: SparseIntArray.get returns 0 for a missing key, so 0 is
   * reserved to mean the layout is not one of these, and getDataBinder's > 0 test depends on that.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTCODEVERIFYLAYOUT = 1;

  /**
   * The constants run 1 to 14 without gaps, one per layout, and must stay distinct because the
   * switch in getDataBinder uses them as case labels.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTMANAGERLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTREGISTERANDBINDLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYDISTRICTAREALAYOUT = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYONEKEYLOGINSETPWD = 6;

  private static final int LAYOUT_ACTIVITYPCLOGINCONFIRM = 7;

  private static final int LAYOUT_ACTIVITYREGISTERDISTRICTLAYOUT = 8;

  private static final int LAYOUT_ACTIVITYREGISTERSETPWDLAYOUT = 9;

  private static final int LAYOUT_ITEMDISTRICTAREALISTLAYOUT = 10;

  private static final int LAYOUT_LAYOUTACCOUNTINPUT = 11;

  private static final int LAYOUT_LAYOUTCOUNTRYNAME = 12;

  private static final int LAYOUT_LAYOUTPASSWORDINPUT = 13;

  private static final int LAYOUT_LAYOUTSEARCHAREAINPUT = 14;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; sized 14 for the
   * fourteen entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each resource id should appear once, because a second put with the same key overwrites the
    // first local id. Example: R.layout.activity_login maps to 5, which the switch in
    // getDataBinder routes to ActivityLoginBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_code_verify_layout, LAYOUT_ACTIVITYACCOUNTCODEVERIFYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_manager_layout, LAYOUT_ACTIVITYACCOUNTMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_register_and_bind_layout, LAYOUT_ACTIVITYACCOUNTREGISTERANDBINDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_district_area_layout, LAYOUT_ACTIVITYDISTRICTAREALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_key_login_set_pwd, LAYOUT_ACTIVITYONEKEYLOGINSETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pc_login_confirm, LAYOUT_ACTIVITYPCLOGINCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_district_layout, LAYOUT_ACTIVITYREGISTERDISTRICTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_set_pwd_layout, LAYOUT_ACTIVITYREGISTERSETPWDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_district_area_list_layout, LAYOUT_ITEMDISTRICTAREALISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_account_input, LAYOUT_LAYOUTACCOUNTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_country_name, LAYOUT_LAYOUTCOUNTRYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_password_input, LAYOUT_LAYOUTPASSWORDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_area_input, LAYOUT_LAYOUTSEARCHAREAINPUT);
  }

  /**
   * Returns a fresh list on every call, sized 7 for exactly the seven mappers added, each a newly
   * constructed instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The data-binding library's own base adapters mapper comes first, followed by six module
    // mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landalia.base_gw_utils.DataBinderMapperImpl());
    result.add(new com.landalia.compo_impl_push.DataBinderMapperImpl());
    result.add(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    result.add(new com.landalia.widget_common.DataBinderMapperImpl());
    result.add(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    result.add(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids come back null because SparseArray.get returns null for a missing key; for
    // example 1 yields "pcLoginActivity" and 2 yields null.
    return BrIdNameMap.brIdNames.get(localId);
  }

  /**
   * Worked path: layoutId R.layout.activity_login gives local id 5, the tag must be the string
   * "layout/activity_login_0", and an ActivityLoginBindingImpl over the view is returned. A null
   * tag throws RuntimeException, a different tag throws IllegalArgumentException naming the
   * layout, and an id outside the lookup returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id reads as 0 here, which skips the whole block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTCODEVERIFYLAYOUT: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String with
          // another suffix, simply fails the match and falls through to the throw.
          if ("layout/activity_account_code_verify_layout_0".equals(tag)) {
            return new ActivityAccountCodeVerifyLayoutBindingImpl(bindingComponent, view);
          }
          // The message repeats the received tag, so a mismatched layout name or suffix shows
          // directly in the exception.
          throw new IllegalArgumentException("The tag for activity_account_code_verify_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTMANAGERLAYOUT: {
          if ("layout/activity_account_manager_layout_0".equals(tag)) {
            return new ActivityAccountManagerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_manager_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTREGISTERANDBINDLAYOUT: {
          if ("layout/activity_account_register_and_bind_layout_0".equals(tag)) {
            return new ActivityAccountRegisterAndBindLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_register_and_bind_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISTRICTAREALAYOUT: {
          if ("layout/activity_district_area_layout_0".equals(tag)) {
            return new ActivityDistrictAreaLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_district_area_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONEKEYLOGINSETPWD: {
          if ("layout/activity_one_key_login_set_pwd_0".equals(tag)) {
            return new ActivityOneKeyLoginSetPwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_one_key_login_set_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPCLOGINCONFIRM: {
          if ("layout/activity_pc_login_confirm_0".equals(tag)) {
            return new ActivityPcLoginConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pc_login_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERDISTRICTLAYOUT: {
          if ("layout/activity_register_district_layout_0".equals(tag)) {
            return new ActivityRegisterDistrictLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_district_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERSETPWDLAYOUT: {
          if ("layout/activity_register_set_pwd_layout_0".equals(tag)) {
            return new ActivityRegisterSetPwdLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_set_pwd_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISTRICTAREALISTLAYOUT: {
          if ("layout/item_district_area_list_layout_0".equals(tag)) {
            return new ItemDistrictAreaListLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_district_area_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACCOUNTINPUT: {
          if ("layout/layout_account_input_0".equals(tag)) {
            return new LayoutAccountInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_account_input is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOUNTRYNAME: {
          if ("layout/layout_country_name_0".equals(tag)) {
            return new LayoutCountryNameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_country_name is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPASSWORDINPUT: {
          if ("layout/layout_password_input_0".equals(tag)) {
            return new LayoutPasswordInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_password_input is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHAREAINPUT: {
          if ("layout/layout_search_area_input_0".equals(tag)) {
            return new LayoutSearchAreaInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_area_input is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was not in INTERNAL_LAYOUT_ID_LOOKUP; every known id
    // either returns a binding or throws above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag, so callers get one no-match value for
    // both.
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for a tag not in sKeys; returning tmpVal directly would fail on
    // unboxing null, hence the conditional.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Array variant: null or empty input returns null, and for a known layout views[0] must carry a
   * tag or a RuntimeException is thrown. No case builds a binding here, so every path that doesn't
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the remaining views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps binding variable ids to their names and is read only by convertBrIdToString; sized 2 for
   * the two entries put below.
   */
  public static class BrIdNameMap {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(2);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "pcLoginActivity");
    }
  }

  /**
   * Maps each tag string back to its R.layout id. Reading R.layout here runs its static block
   * first, so the values are already assigned.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keys must match, character for character, the tag literals compared in getDataBinder, since
     * both directions rely on the same "layout/<name>_0" strings; sized 14 for the fourteen puts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_account_code_verify_layout_0", R.layout.activity_account_code_verify_layout);
      sKeys.put("layout/activity_account_manager_layout_0", R.layout.activity_account_manager_layout);
      sKeys.put("layout/activity_account_register_and_bind_layout_0", R.layout.activity_account_register_and_bind_layout);
      sKeys.put("layout/activity_district_area_layout_0", R.layout.activity_district_area_layout);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_one_key_login_set_pwd_0", R.layout.activity_one_key_login_set_pwd);
      sKeys.put("layout/activity_pc_login_confirm_0", R.layout.activity_pc_login_confirm);
      sKeys.put("layout/activity_register_district_layout_0", R.layout.activity_register_district_layout);
      sKeys.put("layout/activity_register_set_pwd_layout_0", R.layout.activity_register_set_pwd_layout);
      sKeys.put("layout/item_district_area_list_layout_0", R.layout.item_district_area_list_layout);
      sKeys.put("layout/layout_account_input_0", R.layout.layout_account_input);
      sKeys.put("layout/layout_country_name_0", R.layout.layout_country_name);
      sKeys.put("layout/layout_password_input_0", R.layout.layout_password_input);
      sKeys.put("layout/layout_search_area_input_0", R.layout.layout_search_area_input);
    }
  }
}
