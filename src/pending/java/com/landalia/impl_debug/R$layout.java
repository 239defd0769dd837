/*
 * Holds integer ids for this package's layouts as public, non-final static int fields.
 */
package com.landalia.impl_debug;

public final class R$layout {
    /**
     * activity_debug, fragment_debug_setting, fragment_debug_tools and fragment_server_config are
     * the four keys of DataBinderMapperImpl's lookup and LayoutTags map.
     */
    public static int activity_debug = 2131492935;
    /**
     * DeveloperActivity.onCreate sets this layout as its content view.
     */
    public static int activity_developer = 2131492939;
    public static int fragment_debug_setting = 2131493442;
    public static int fragment_debug_tools = 2131493443;
    /**
     * DeveloperFragment.onCreateView inflates this layout.
     */
    public static int fragment_developer = 2131493449;
    public static int fragment_server_config = 2131493513;
    public static int layout_7f0c018a = 2131493258;
    public static int layout_7f0c018b = 2131493259;
    public static int layout_7f0c018c = 2131493260;
    public static int layout_7f0c01a3 = 2131493283;
    public static int layout_7f0c0234 = 2131493428;
    public static int layout_7f0c024a = 2131493450;
    public static int layout_7f0c024b = 2131493451;
    public static int layout_7f0c0547 = 2131494215;
}
