package com.landalia.impl_backstage_task;

/**
 * Resource id table. The fields are assigned in a static block rather than declared final, so
 * users read them at run time instead of inlining constants.
 */
public final class R$id {
    public static int id_2131296702;
    public static int id_2131296877;
    /**
     * Named entries hold values that differ from their neighbours' names. The id_<n> fields just
     * hold n, for example id_2131296702 = 2131296702.
     */
    public static int iv_change_mode;
    public static int id_2131298119;
    public static int id_2131298931;
    public static int id_2131298962;
    public static int id_2131299816;
    public static int id_2131299817;
    public static int id_2131299820;
    public static int id_2131300722;
    public static int id_2131300806;
    public static int id_2131300807;
    public static int rc_ap_dev_list;
    public static int id_2131300974;
    public static int m_ptr_frame;
    public static int id_2131301196;
    public static int id_2131301270;
    public static int id_2131301300;
    public static int id_2131301302;
    public static int id_2131301303;
    public static int id_2131301385;
    public static int id_2131301429;
    public static int id_2131301486;
    public static int id_2131301487;
    public static int id_2131301488;
    public static int id_2131301489;
    static {
        id_2131296702 = 2131296702;
        id_2131296877 = 2131296877;
        iv_change_mode = 2131298099;
        id_2131298119 = 2131298119;
        id_2131298931 = 2131298931;
        id_2131298962 = 2131298962;
        id_2131299816 = 2131299816;
        id_2131299817 = 2131299817;
        id_2131299820 = 2131299820;
        id_2131300722 = 2131300722;
        id_2131300806 = 2131300806;
        id_2131300807 = 2131300807;
        rc_ap_dev_list = 2131300934;
        id_2131300974 = 2131300974;
        m_ptr_frame = 2131301001;
        id_2131301196 = 2131301196;
        id_2131301270 = 2131301270;
        id_2131301300 = 2131301300;
        id_2131301302 = 2131301302;
        id_2131301303 = 2131301303;
        id_2131301385 = 2131301385;
        id_2131301429 = 2131301429;
        id_2131301486 = 2131301486;
        id_2131301487 = 2131301487;
        id_2131301488 = 2131301488;
        id_2131301489 = 2131301489;
    }
}
