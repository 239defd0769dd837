package com.fenrano.libzxing;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bg_button_ivback_qr = 2131231035;
        public static int bg_button_mullt = 2131231040;
        public static int camera_error = 2131231418;
        public static int capture_album = 2131231421;
        public static int light_off = 2131233181;
        public static int light_on = 2131233182;
        public static int nomarl_back_qr = 2131233513;
        public static int normarl_back_press = 2131233515;
        public static int qr_code_bg = 2131233706;
        public static int qr_mullt = 2131233708;
        public static int qr_mullt_p = 2131233709;
        public static int scan_device = 2131233770;
        public static int scan_qr = 2131233774;
        public static int scan_qr_background = 2131233775;
        public static int shadow = 2131234094;
        public static int shape_hand_add = 2131234270;
        public static int shape_hand_add_bg = 2131234271;

        private drawable() {
        }
    }

    public static final class color {
        public static int backgound_color = 2131099706;
        public static int white_color = 2131100987;

        private color() {
        }
    }

    public static final class string {
        public static int AA856 = 2131888097;
        public static int jwstr_camera_error = 2131888626;
        public static int jwstr_confirm = 2131888627;
        public static int jwstr_prepare_device = 2131888628;
        public static int jwstr_prompt = 2131888629;
        public static int jwstr_scan_device = 2131888630;
        public static int jwstr_scan_device_bottom_qrcode = 2131888631;
        public static int jwstr_scan_it = 2131888632;
        public static int jwstr_scan_text = 2131888633;
        public static int jwstr_select_pic_from_album = 2131888634;
        public static int scan_qrcode_by_device_or_friends = 2131888955;

        private string() {
        }
    }

    public static final class style {
        public static int Translucent_NoTitle = 2131952383;

        private style() {
        }
    }

    public static final class layout {
        public static int activity_capture = 2131492920;
        public static int dialog_camera_error = 2131493275;

        private layout() {
        }
    }

    public static final class id {
        public static int capture_container = 2131296756;
        public static int capture_crop_view = 2131296757;
        public static int capture_mask_bottom = 2131296758;
        public static int capture_mask_left = 2131296759;
        public static int capture_mask_right = 2131296760;
        public static int capture_preview = 2131296761;
        public static int capture_scan_line = 2131296762;
        public static int iv_back = 2131298058;
        public static int iv_device = 2131298135;
        public static int iv_light = 2131298241;
        public static int iv_mudle = 2131298266;
        public static int jwstr_decode = 2131298499;
        public static int jwstr_decode_failed = 2131298500;
        public static int jwstr_decode_succeeded = 2131298501;
        public static int jwstr_quit = 2131298502;
        public static int jwstr_restart_preview = 2131298503;
        public static int jwstr_return_scan_result = 2131298504;
        public static int ll_bottom = 2131298686;
        public static int rl_device = 2131299824;
        public static int rl_light = 2131299853;
        public static int rl_mule = 2131299870;
        public static int rl_title = 2131299926;
        public static int title = 2131300502;
        public static int tv_capture_select_album_jwsd = 2131300751;
        public static int tv_yes = 2131301331;
        public static int tx_title = 2131301481;

        private id() {
        }
    }

    public static final class raw {
        public static int beep = 2131820545;

        private raw() {
        }
    }
}
