package com.landalia.impl_backstage_task;

/**
 * Layout ids. Each layout_<n> field holds n. activity_ap_mode_dev_list is the only named entry.
 */
public final class R$layout {
    public static int activity_ap_mode_dev_list;
    public static int layout_2131493395;
    public static int layout_2131493397;
    public static int layout_2131493399;
    public static int layout_2131493719;
    public static int layout_2131493833;
    public static int layout_2131493836;
    static {
        activity_ap_mode_dev_list = 2131492916;
        layout_2131493395 = 2131493395;
        layout_2131493397 = 2131493397;
        layout_2131493399 = 2131493399;
        layout_2131493719 = 2131493719;
        layout_2131493833 = 2131493833;
        layout_2131493836 = 2131493836;
    }
}
