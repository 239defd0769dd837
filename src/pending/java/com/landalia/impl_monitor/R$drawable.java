/*
 * Gives each of 86 names a distinct int through public static int fields that other code reads by
 * name. None of the fields is final, so Java treats none as a compile-time constant. Readers fetch
 * the current value at run time, any code can reassign a field, and no field can serve as a switch
 * case label. Values rise strictly in declaration order, from 2131231447 to 2131234904, so no two
 * fields share a value.
 */
package com.landalia.impl_monitor;

public final class R$drawable {
    /**
     * A name may start with $ because Java allows it in identifiers, so callers write
     * R$drawable.$7a_00FFFFFF exactly as declared.
     */
    public static int $7a_00FFFFFF = 2131231447;
    public static int $bg_video_pausebtn = 2131231886;
    /**
     * Shares its name with R$layout.a, but the two are separate fields with different values:
     * 2131232095 here and 2131492909 there.
     */
    public static int a = 2131232095;
    public static int add_bottom_bg = 2131232102;
    public static int add_bottom_bg_red = 2131232103;
    public static int add_bottom_default = 2131232104;
    public static int add_bottom_select = 2131232105;
    public static int add_people_bg_top_normal = 2131232106;
    public static int add_people_bg_top_press = 2131232107;
    public static int add_people_bottom_bg = 2131232108;
    public static int add_people_unselect = 2131232109;
    public static int add_selector = 2131232110;
    public static int add_tip_bg = 2131232111;
    public static int add_top_bg = 2131232112;
    public static int add_top_bg_red = 2131232113;
    /**
     * Values are not contiguous: add_top_bg_red holds 2131232113 and this holds 2131232115, so
     * 2131232114 belongs to no field here. A value therefore cannot be found by adding one to a
     * neighbour.
     */
    public static int add_top_default = 2131232115;
    public static int add_top_select = 2131232116;
    public static int adddevice_tip_icon = 2131232117;
    public static int adddevice_tip_line = 2131232118;
    public static int allowance_image = 2131232123;
    public static int bd = 2131232125;
    public static int below_hint = 2131232126;
    public static int below_hint_text_bg = 2131232127;
    public static int below_loading_text_bg = 2131232128;
    public static int bg_alfre = 2131232131;
    public static int bg_alfrered = 2131232132;
    public static int bg_alfregray = 2131232133;
    public static int bg_call = 2131232140;
    public static int bg_call_hightlight = 2131232158;
    public static int bg_input_selector = 2131232162;
    public static int bg_linef = 2131232163;
    public static int bg_linef16 = 2131232164;
    public static int bg_linef16w = 2131232165;
    public static int bg_mode_msg = 2131232207;
    public static int bg_monitor_failed = 2131232214;
    public static int bg_monitor_forbidden = 2131232217;
    public static int bg_monitor_loading = 2131232219;
    public static int bg_monitor_waiting = 2131232222;
    public static int bg_monitor_wakeup = 2131232223;
    public static int bg_tip_btn_selector = 2131232225;
    public static int bg_tip_cancel_selector = 2131232229;
    public static int bg_tip_content = 2131232235;
    /**
     * Gaps can be large: bg_tip_content holds 2131232235 and this holds 2131232709, a difference
     * of 474.
     */
    public static int bg_tip_small = 2131232709;
    public static int bg_window_tip = 2131232780;
    public static int black_image = 2131232781;
    public static int black_transparent_select = 2131232782;
    public static int bottom_menu_bg = 2131233541;
    /**
     * Order follows value, not spelling. btn_blue (2131233823) comes before btn_big_blue_bg
     * (2131233838) even though "big" sorts before "blue" alphabetically.
     */
    public static int btn_blue = 2131233823;
    public static int btn_big_blue_bg = 2131233838;
    public static int btn_big_green_bg = 2131233839;
    public static int btn_big_orange_bg = 2131233842;
    public static int btn_big_pur_bg = 2131233843;
    public static int btn_big_red_bg = 2131233844;
    public static int btn_blue_bg = 2131233845;
    public static int btn_blue_press = 2131233846;
    public static int btn_border_red = 2131233848;
    public static int btn_border_red_press = 2131233849;
    public static int btn_cancel_selector = 2131233852;
    public static int btn_cancel_sunshine = 2131233853;
    public static int btn_check_off = 2131233854;
    public static int btn_circle_blue_bg = 2131233857;
    public static int btn_circle_orange_bg = 2131233858;
    public static int btn_circle_red_bg = 2131233859;
    public static int btn_green = 2131233972;
    public static int btn_green_bg = 2131233981;
    public static int btn_gry_bg = 2131234068;
    public static int btn_gry_press = 2131234069;
    public static int btn_gry_selector = 2131234070;
    public static int btn_no = 2131234071;
    public static int btn_orange_bg = 2131234072;
    public static int btn_orange_press = 2131234073;
    public static int btn_photo = 2131234074;
    public static int btn_photograph_selector = 2131234075;
    public static int btn_pur_press = 2131234076;
    public static int btn_red_bg = 2131234127;
    public static int btn_red_press = 2131234152;
    public static int btn_start_selector = 2131234169;
    public static int btn_trans_green_press = 2131234398;
    public static int btn_white_press = 2131234422;
    public static int camera_icon = 2131234819;
    /**
     * cancel, cancel_s and cancel_sunshine take three consecutive values, 2131234820 to
     * 2131234822.
     */
    public static int cancel = 2131234820;
    public static int cancel_s = 2131234821;
    public static int cancel_sunshine = 2131234822;
    public static int check_off_n = 2131234841;
    public static int fancy_checkbox_selector = 2131234892;
    /**
     * The last field holds the largest value, so every value in this class lies between 2131231447
     * and 2131234904.
     */
    public static int im_choose_dev_pressed = 2131234904;
}
