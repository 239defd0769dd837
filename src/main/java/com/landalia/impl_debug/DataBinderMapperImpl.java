/*
 * Builds data binding objects for four layouts of this module and checks each root view's tag
 * before building one. getDataBinder turns a layout resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, then accepts the view only if its tag equals one exact string.
 * LayoutTags gives the reverse lookup, from tag string to layout id, and BrIdNames turns binding
 * ids into names. collectDependencies returns the mappers of six other modules, which the data
 * binding runtime can consult for layouts not listed here.
 */
package com.landalia.impl_debug;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_debug.databinding.ActivityDebugBindingImpl;
import com.landalia.impl_debug.databinding.FragmentDebugSettingBindingImpl;
import com.landalia.impl_debug.databinding.FragmentDebugToolsBindingImpl;
import com.landalia.impl_debug.databinding.FragmentServerConfigBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so
     * getDataBinder can read 0 as "not one of this module's layouts".
     */
    private static final int LAYOUT_ACTIVITYDEBUG = 1;
    private static final int LAYOUT_FRAGMENTDEBUGSETTING = 2;
    private static final int LAYOUT_FRAGMENTDEBUGTOOLS = 3;
    private static final int LAYOUT_FRAGMENTSERVERCONFIG = 4;


    /**
     * Maps a layout resource id to one of the local codes above. Its values are copied from
     * R.layout when this class initialises, so later changes to those fields are not seen here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    /**
     * Runs once, when the class loads. The four layout ids used as keys are distinct, so no put
     * overwrites another.
     */
    static
    {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_setting, LAYOUT_FRAGMENTDEBUGSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_tools, LAYOUT_FRAGMENTDEBUGTOOLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_server_config, LAYOUT_FRAGMENTSERVERCONFIG);
    }

    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        // The capacity of 6 matches the six mappers added below, so the list never grows.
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
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
    {
        // Example: passing the value of R.layout.fragment_debug_tools yields 3 and selects case 3.
        // An id missing from the lookup yields 0, skips the whole block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0)
        {
            final Object tag = view.getTag();
            // A layout this module knows, inflated without a tag, is treated as an error rather
            // than passed on as null.
            if(tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId)
            {
                case 1:
                    // The tag must equal this exact string. Any other tag throws
                    // IllegalArgumentException, even one that names the same layout.
                    if("layout/activity_debug_0".equals(tag))
                    {
                        return new ActivityDebugBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
                case 2:
                    if("layout/fragment_debug_setting_0".equals(tag))
                    {
                        return new FragmentDebugSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_debug_setting is invalid. Received: " + tag);
                case 3:
                    if("layout/fragment_debug_tools_0".equals(tag))
                    {
                        return new FragmentDebugToolsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_debug_tools is invalid. Received: " + tag);
                case 4:
                    if("layout/fragment_server_config_0".equals(tag))
                    {
                        return new FragmentServerConfigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_server_config is invalid. Received: " + tag);
            }
        }
        // null tells the caller the layout does not belong to this module.
        return null;
    }

    @Override
    public int getLayoutId(String tag)
    {
        // A null tag returns 0, the same result as an unknown tag, so the map is never queried
        // with null.
        if(tag == null)
        {
            return 0;
        }
        // Example: "layout/fragment_server_config_0" returns the value of
        // R.layout.fragment_server_config. A string missing from the map gives null here, and the
        // method returns 0.
        Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
    {
        // Rejects a null or empty array before views[0] is read, so the element access below
        // cannot go out of bounds.
        if(views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0)
        {
            return null;
        }
        // Only the first view's tag is checked.
        if(views[0].getTag() == null)
        {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so any other id makes SparseArray.get return null.
        String tmpVal = BrIdNames.brNames.get(localId);
        return tmpVal;
    }

    public static class BrIdNames
    {
        public static final SparseArray<String> brNames = new SparseArray<String>(1);

        static
        {
            brNames.put(0, "_all");
        }
    }

    public static class LayoutTags
    {
        /**
         * The keys must match, character for character, the strings tested in getDataBinder.
         * Adding a layout therefore needs an entry here, a local code, a lookup entry and a switch
         * case.
         */
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);

        static
        {
            /**
             * 测试布局
             */
            layoutIdsByTag.put("layout/activity_debug_0", R.layout.activity_debug);
            layoutIdsByTag.put("layout/fragment_debug_setting_0", R.layout.fragment_debug_setting);
            layoutIdsByTag.put("layout/fragment_debug_tools_0", R.layout.fragment_debug_tools);
            layoutIdsByTag.put("layout/fragment_server_config_0", R.layout.fragment_server_config);
        }
    }
}
