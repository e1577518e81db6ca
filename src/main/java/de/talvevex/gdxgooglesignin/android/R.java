package de.talvevex.gdxgooglesignin.android;

public final class R {

    public final static class integer {

        public static final int google_play_services_version = 2131427331;

    }

    public final static class attr {

        public static final int buttonSize = 2130772177;
        public static final int circleCrop = 2130772155;
        public static final int colorScheme = 2130772178;
        public static final int imageAspectRatio = 2130772154;
        public static final int imageAspectRatioAdjust = 2130772153;
        public static final int scopeUris = 2130772179;

    }

    public final static class string {

        public static final int common_google_play_services_enable_button = 2131034148;
        public static final int common_google_play_services_enable_text = 2131034149;
        public static final int common_google_play_services_enable_title = 2131034150;
        public static final int common_google_play_services_install_button = 2131034151;
        public static final int common_google_play_services_install_text = 2131034152;
        public static final int common_google_play_services_install_title = 2131034153;
        public static final int common_google_play_services_notification_ticker = 2131034154;
        public static final int common_google_play_services_unknown_issue = 2131034155;
        public static final int common_google_play_services_unsupported_text = 2131034156;
        public static final int common_google_play_services_update_button = 2131034157;
        public static final int common_google_play_services_update_text = 2131034158;
        public static final int common_google_play_services_update_title = 2131034159;
        public static final int common_google_play_services_updating_text = 2131034160;
        public static final int common_google_play_services_wear_update_text = 2131034161;
        public static final int common_open_on_phone = 2131034162;
        public static final int common_signin_button_text = 2131034163;
        public static final int common_signin_button_text_long = 2131034164;

    }

    public final static class styleable {

        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = new int[]{2130772153, 2130772154, 2130772155};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = new int[]{2130772177, 2130772178, 2130772179};

    }

    public final static class id {

        public static final int adjust_height = 2131361821;
        public static final int adjust_width = 2131361822;
        public static final int auto = 2131361831;
        public static final int dark = 2131361832;
        public static final int icon_only = 2131361828;
        public static final int light = 2131361833;
        public static final int none = 2131361806;
        public static final int standard = 2131361829;
        public static final int wide = 2131361830;

    }

    public final static class color {

        public static final int common_google_signin_btn_text_dark = 2131296369;
        public static final int common_google_signin_btn_text_dark_default = 2131296257;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296258;
        public static final int common_google_signin_btn_text_dark_focused = 2131296259;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296260;
        public static final int common_google_signin_btn_text_light = 2131296370;
        public static final int common_google_signin_btn_text_light_default = 2131296261;
        public static final int common_google_signin_btn_text_light_disabled = 2131296262;
        public static final int common_google_signin_btn_text_light_focused = 2131296263;
        public static final int common_google_signin_btn_text_light_pressed = 2131296264;
        public static final int common_google_signin_btn_tint = 2131296371;

    }

    public final static class drawable {

        public static final int common_full_open_on_phone = 2130837613;
        public static final int common_google_signin_btn_icon_dark = 2130837614;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837615;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837616;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837617;
        public static final int common_google_signin_btn_icon_disabled = 2130837618;
        public static final int common_google_signin_btn_icon_light = 2130837619;
        public static final int common_google_signin_btn_icon_light_focused = 2130837620;
        public static final int common_google_signin_btn_icon_light_normal = 2130837621;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837622;
        public static final int common_google_signin_btn_text_dark = 2130837623;
        public static final int common_google_signin_btn_text_dark_focused = 2130837624;
        public static final int common_google_signin_btn_text_dark_normal = 2130837625;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837626;
        public static final int common_google_signin_btn_text_disabled = 2130837627;
        public static final int common_google_signin_btn_text_light = 2130837628;
        public static final int common_google_signin_btn_text_light_focused = 2130837629;
        public static final int common_google_signin_btn_text_light_normal = 2130837630;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837631;
        public static final int googleg_disabled_color_18 = 2130837632;
        public static final int googleg_standard_color_18 = 2130837633;

    }
}
