package in.itx.zalbero;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_in_right = 2130772012;
        public static int slide_out_left = 2130772013;

        private anim() {}
    }

    public static final class color {
        public static int accent_blue = 2131034137;
        public static int accent_saffron = 2131034140;
        public static int border = 2131034147;
        public static int colorAccent = 2131034162;
        public static int colorPrimary = 2131034163;
        public static int colorPrimaryDark = 2131034164;
        public static int gray = 2131034211;
        public static int gray_light = 2131034212;
        public static int india_green = 2131034215;
        public static int navy_bg = 2131034867;
        public static int navy_card = 2131034868;
        public static int navy_mid = 2131034869;
        public static int saffron = 2131034882;
        public static int white = 2131034895;

        private color() {}
    }

    public static final class drawable {
        public static int btn_retry_bg = 2131165313;
        public static int dot_blue = 2131165319;
        public static int dot_saffron = 2131165320;
        public static int ic_logo = 2131165331;
        public static int logo_glow_bg = 2131165340;
        public static int logo_glow_white = 2131165341;
        public static int ring_inner = 2131165414;
        public static int ring_inner_2 = 2131165415;
        public static int ring_outer = 2131165416;
        public static int splash_glow_circle = 2131165417;
        public static int splash_logo = 2131165418;

        private drawable() {}
    }

    public static final class id {
        public static int btn_retry = 2131230818;
        public static int dot1 = 2131230878;
        public static int dot2 = 2131230879;
        public static int dot3 = 2131230880;
        public static int fullscreen_container = 2131230922;
        public static int load_brand = 2131230965;
        public static int load_glow = 2131230966;
        public static int load_logo = 2131230967;
        public static int load_ring1 = 2131230968;
        public static int load_ring2 = 2131230969;
        public static int load_text = 2131230970;
        public static int loading_screen = 2131230971;
        public static int logo_glow_layer = 2131230972;
        public static int offline_layout = 2131231052;
        public static int progress_bar = 2131231087;
        public static int splash_brand = 2131231141;
        public static int splash_glow = 2131231142;
        public static int splash_logo = 2131231143;
        public static int splash_ring1 = 2131231144;
        public static int splash_ring2 = 2131231145;
        public static int splash_tagline = 2131231146;
        public static int swipe_refresh = 2131231168;
        public static int webview = 2131231229;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_splash = 2131427357;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int app_tagline = 2131689501;
        public static int exit_msg = 2131689522;
        public static int exit_no = 2131689523;
        public static int exit_title = 2131689524;
        public static int exit_yes = 2131689525;
        public static int offline_msg = 2131689632;
        public static int offline_title = 2131689633;
        public static int retry = 2131689639;

        private string() {}
    }

    public static final class style {
        public static int Theme_ZalbeRoX = 2131755559;
        public static int Theme_ZalbeRoX_Splash = 2131755560;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2131886080;

        private xml() {}
    }
}
