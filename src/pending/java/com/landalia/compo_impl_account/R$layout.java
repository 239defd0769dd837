/*
 * Holds 44 layout resource ids as public static ints, all set once in the static initializer when
 * the class is first used. Fourteen fields carry layout names in camel case, matching the fourteen
 * layouts that DataBinderMapperImpl handles. The other 30 carry a number in their name and hold
 * exactly that number.
 */
package com.landalia.compo_impl_account;

public final class R$layout {
    /**
     * Fields are not final, so they are not compile-time constants: their values are not inlined
     * into other classes, and they cannot serve as switch case labels.
     */
    public static int layout_2131493357;
    public static int layout_2131493374;
    public static int layout_2131493388;
    public static int layout_2131493401;
    public static int layout_2131493507;
    public static int layout_2131493508;
    public static int layout_2131493522;
    public static int layout_2131493523;
    public static int layout_2131493853;
    public static int layout_2131493854;
    public static int layout_2131493866;
    public static int layout_2131494110;
    public static int layout_2131494196;
    /**
     * The camel-case fields hold values that fall between the numeric ones rather than repeating
     * them; for example activityAccountCodeVerifyLayout is 2131492895, one below
     * layout_2131492896.
     */
    public static int activityAccountCodeVerifyLayout;
    public static int activityAccountManagerLayout;
    public static int activityAccountRegisterAndBindLayout;
    public static int activityDistrictAreaLayout;
    public static int activityLogin;
    public static int activityOneKeyLoginSetPwd;
    public static int activityPcLoginConfirm;
    public static int activityRegisterDistrictLayout;
    public static int activityRegisterSetPwdLayout;
    public static int layout_2131492896;
    public static int layout_2131492921;
    public static int layout_2131492942;
    public static int layout_2131492966;
    public static int itemDistrictAreaListLayout;
    public static int layout_2131492967;
    public static int layout_2131492968;
    public static int layout_2131492969;
    public static int layoutAccountInput;
    public static int layoutCountryName;
    public static int layoutPasswordInput;
    public static int layoutSearchAreaInput;
    public static int layout_2131492971;
    public static int layout_2131493007;
    public static int layout_2131493009;
    public static int layout_2131493010;
    public static int layout_2131493011;
    public static int layout_2131493025;
    public static int layout_2131493030;
    public static int layout_2131493031;
    public static int layout_2131493294;
    public static int layout_2131493308;

    static {
        // The assignments are sorted by value, not by declaration order. Each one is independent,
        // so reordering them changes nothing, and class initialization sets all 44 before any
        // field is read.
        activityAccountCodeVerifyLayout = 2131492895;
        layout_2131492896 = 2131492896;
        activityAccountManagerLayout = 2131492897;
        activityAccountRegisterAndBindLayout = 2131492898;
        layout_2131492921 = 2131492921;
        activityDistrictAreaLayout = 2131492941;
        layout_2131492942 = 2131492942;
        activityLogin = 2131492961;
        layout_2131492966 = 2131492966;
        layout_2131492967 = 2131492967;
        layout_2131492968 = 2131492968;
        layout_2131492969 = 2131492969;
        layout_2131492971 = 2131492971;
        activityOneKeyLoginSetPwd = 2131492986;
        activityPcLoginConfirm = 2131492987;
        activityRegisterDistrictLayout = 2131493006;
        layout_2131493007 = 2131493007;
        activityRegisterSetPwdLayout = 2131493008;
        layout_2131493009 = 2131493009;
        layout_2131493010 = 2131493010;
        layout_2131493011 = 2131493011;
        layout_2131493025 = 2131493025;
        layout_2131493030 = 2131493030;
        layout_2131493031 = 2131493031;
        layout_2131493294 = 2131493294;
        layout_2131493308 = 2131493308;
        layout_2131493357 = 2131493357;
        layout_2131493374 = 2131493374;
        layout_2131493388 = 2131493388;
        layout_2131493401 = 2131493401;
        layout_2131493507 = 2131493507;
        layout_2131493508 = 2131493508;
        layout_2131493522 = 2131493522;
        layout_2131493523 = 2131493523;
        itemDistrictAreaListLayout = 2131493593;
        layoutAccountInput = 2131493699;
        layoutCountryName = 2131493718;
        layoutPasswordInput = 2131493791;
        layoutSearchAreaInput = 2131493818;
        layout_2131493853 = 2131493853;
        layout_2131493854 = 2131493854;
        layout_2131493866 = 2131493866;
        layout_2131494110 = 2131494110;
        layout_2131494196 = 2131494196;
    }

    /**
     * Public no-argument constructor with no body; instances carry no state, since every field is
     * static.
     */
    public R$layout() {
    }
}
