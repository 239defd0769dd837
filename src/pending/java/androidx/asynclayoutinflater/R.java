package androidx.asynclayoutinflater;

public final class R {
    private R() {}

    public static final class id {
        public static int action_container=2131296334;
        public static int action_divider=2131296339;
        public static int action_image=2131296340;
        public static int action_text=2131296347;
        public static int actions=2131296349;
        public static int async=2131296459;
        public static int blocking=2131296559;
        public static int chronometer=2131296852;
        public static int forever=2131297640;
        public static int icon=2131297770;
        public static int icon_group=2131297786;
        public static int info=2131297869;
        public static int italic=2131297984;
        public static int line1=2131298635;
        public static int line3=2131298637;
        public static int normal=2131299372;
        public static int notification_background=2131299375;
        public static int notification_main_column=2131299376;
        public static int notification_main_column_container=2131299377;
        public static int right_icon=2131299783;
        public static int right_side=2131299785;
        public static int tag_transition_group=2131300433;
        public static int tag_unhandled_key_event_manager=2131300434;
        public static int tag_unhandled_key_listeners=2131300435;
        public static int text=2131300446;
        public static int text2=2131300447;
        public static int time=2131300495;
        public static int title=2131300502;
        private id() {}
    }

    public static final class drawable {
        public static int notification_action_background=2131233521;
        public static int notification_bg=2131233522;
        public static int notification_bg_low=2131233523;
        public static int notification_bg_low_normal=2131233524;
        public static int notification_bg_low_pressed=2131233525;
        public static int notification_bg_normal=2131233526;
        public static int notification_bg_normal_pressed=2131233527;
        public static int notification_icon_background=2131233528;
        public static int notification_template_icon_bg=2131233530;
        public static int notification_template_icon_low_bg=2131233531;
        public static int notification_tile_bg=2131233532;
        public static int notify_panel_notification_icon_bg=2131233533;
        private drawable() {}
    }

    public static final class attr {
        public static int alpha=2130968625;
        public static int font=2130969175;
        public static int fontProviderAuthority=2130969178;
        public static int fontProviderCerts=2130969179;
        public static int fontProviderFetchStrategy=2130969181;
        public static int fontProviderFetchTimeout=2130969182;
        public static int fontProviderPackage=2130969183;
        public static int fontProviderQuery=2130969184;
        public static int fontStyle=2130969186;
        public static int fontVariationSettings=2130969187;
        public static int fontWeight=2130969188;
        public static int ttcIndex=2130970152;
        private attr() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification=2131952117;
        public static int TextAppearance_Compat_Notification_Info=2131952118;
        public static int TextAppearance_Compat_Notification_Line2=2131952120;
        public static int TextAppearance_Compat_Notification_Time=2131952123;
        public static int TextAppearance_Compat_Notification_Title=2131952125;
        public static int Widget_Compat_NotificationActionContainer=2131952462;
        public static int Widget_Compat_NotificationActionText=2131952463;
        private style() {}
    }

    public static final class styleable {
        public static int[] ColorStateListItem=new int[]{16843173, 16843551, 16844359, 2130968625, 2130969369};
        public static int ColorStateListItem_alpha=3;
        public static int ColorStateListItem_android_alpha=1;
        public static int ColorStateListItem_android_color=0;
        public static int ColorStateListItem_android_lStar=2;
        public static int ColorStateListItem_lStar=4;
        public static int[] FontFamily=new int[]{2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185};
        public static int[] FontFamilyFont=new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969175, 2130969186, 2130969187, 2130969188, 2130970152};
        public static int FontFamilyFont_android_font=0;
        public static int FontFamilyFont_android_fontStyle=2;
        public static int FontFamilyFont_android_fontVariationSettings=4;
        public static int FontFamilyFont_android_fontWeight=1;
        public static int FontFamilyFont_android_ttcIndex=3;
        public static int FontFamilyFont_font=5;
        public static int FontFamilyFont_fontStyle=6;
        public static int FontFamilyFont_fontVariationSettings=7;
        public static int FontFamilyFont_fontWeight=8;
        public static int FontFamilyFont_ttcIndex=9;
        public static int FontFamily_fontProviderAuthority=0;
        public static int FontFamily_fontProviderCerts=1;
        public static int FontFamily_fontProviderFallbackQuery=2;
        public static int FontFamily_fontProviderFetchStrategy=3;
        public static int FontFamily_fontProviderFetchTimeout=4;
        public static int FontFamily_fontProviderPackage=5;
        public static int FontFamily_fontProviderQuery=6;
        public static int FontFamily_fontProviderSystemFontFamily=7;
        public static int[] GradientColor=new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem=new int[]{16843173, 16844052};
        public static int GradientColorItem_android_color=0;
        public static int GradientColorItem_android_offset=1;
        public static int GradientColor_android_centerColor=7;
        public static int GradientColor_android_centerX=3;
        public static int GradientColor_android_centerY=4;
        public static int GradientColor_android_endColor=1;
        public static int GradientColor_android_endX=10;
        public static int GradientColor_android_endY=11;
        public static int GradientColor_android_gradientRadius=5;
        public static int GradientColor_android_startColor=0;
        public static int GradientColor_android_startX=8;
        public static int GradientColor_android_startY=9;
        public static int GradientColor_android_tileMode=6;
        public static int GradientColor_android_type=2;
        private styleable() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow=2131889063;
        private string() {}
    }

    public static final class color {
        public static int notification_action_color_filter=2131100740;
        public static int notification_icon_bg_color=2131100741;
        public static int ripple_material_light=2131100821;
        public static int secondary_text_default_material_light=2131100838;
        private color() {}
    }

    public static final class layout {
        public static int notification_action=2131494009;
        public static int notification_action_tombstone=2131494010;
        public static int notification_template_custom_big=2131494017;
        public static int notification_template_icon_group=2131494018;
        public static int notification_template_part_chronometer=2131494022;
        public static int notification_template_part_time=2131494023;
        private layout() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material=2131165369;
        public static int compat_button_inset_vertical_material=2131165370;
        public static int compat_button_padding_horizontal_material=2131165371;
        public static int compat_button_padding_vertical_material=2131165372;
        public static int compat_control_corner_material=2131165373;
        public static int compat_notification_large_icon_max_height=2131165374;
        public static int compat_notification_large_icon_max_width=2131165375;
        public static int notification_action_icon_size=2131166452;
        public static int notification_action_text_size=2131166453;
        public static int notification_big_circle_margin=2131166455;
        public static int notification_content_margin_start=2131166456;
        public static int notification_large_icon_height=2131166457;
        public static int notification_large_icon_width=2131166458;
        public static int notification_main_column_padding_top=2131166459;
        public static int notification_media_narrow_margin=2131166460;
        public static int notification_right_icon_size=2131166461;
        public static int notification_right_side_padding_top=2131166462;
        public static int notification_small_icon_background_padding=2131166463;
        public static int notification_small_icon_size_as_large=2131166464;
        public static int notification_subtext_size=2131166465;
        public static int notification_top_pad=2131166466;
        public static int notification_top_pad_large_text=2131166467;
        private dimen() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum=2131361841;
        private integer() {}
    }
}
