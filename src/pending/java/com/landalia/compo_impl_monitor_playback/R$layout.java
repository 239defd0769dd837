package com.landalia.compo_impl_monitor_playback;

/**
 * Holds layout resource ids in mutable static int fields; two have names close to the playback
 * layouts, and the rest are named after their value.
 */
public final class R$layout {
    /**
     * The binding inflates R.layout.activity_v_playback, a field of the nested class R.layout and
     * not of this class, so changing this field does not change what it inflates.
     */
    public static int activityVPlayback = 2131493034;
    /**
     * Each layout_ field holds the number its name ends with.
     */
    public static int layout_2131493418 = 2131493418;
    /**
     * The fragment binding reads R.layout.fragment_local_playback instead, so this field has no
     * effect on it.
     */
    public static int fragmentLocalPlayback = 2131493472;
    public static int layout_2131493530 = 2131493530;
    public static int layout_2131493531 = 2131493531;
    public static int layout_2131493635 = 2131493635;
    public static int layout_2131493636 = 2131493636;
    public static int layout_2131493637 = 2131493637;
    public static int layout_2131493640 = 2131493640;
    public static int layout_2131493717 = 2131493717;
    public static int layout_2131493747 = 2131493747;
    public static int layout_2131493752 = 2131493752;
    public static int layout_2131493758 = 2131493758;
    public static int layout_2131493788 = 2131493788;
    public static int layout_2131493789 = 2131493789;
    public static int layout_2131493794 = 2131493794;
    public static int layout_2131493797 = 2131493797;
    public static int layout_2131493798 = 2131493798;
    public static int layout_2131493799 = 2131493799;
    public static int layout_2131493800 = 2131493800;
    public static int layout_2131493817 = 2131493817;
    public static int layout_2131493838 = 2131493838;
    public static int layout_2131494186 = 2131494186;
    public static int layout_2131494194 = 2131494194;
    public static int layout_2131494197 = 2131494197;
}
