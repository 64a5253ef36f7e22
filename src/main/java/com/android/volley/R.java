package com.android.volley;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int auth_failed = 2131689520;
        public static final int generic_error = 2131689563;
        public static final int generic_server_down = 2131689564;
        public static final int generic_server_timeout = 2131689565;
        public static final int no_internet = 2131689594;
        public static final int no_network_connection = 2131689595;
        public static final int parsing_failed = 2131689598;

        private string() {
        }
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131165414;
        public static final int photo_crop_width = 2131165415;
        public static final int photo_preview_size = 2131165416;

        private dimen() {
        }
    }

    public static final class color {
        public static final int photo_crop_dim_color = 2131099764;
        public static final int photo_crop_highlight_color = 2131099765;
        public static final int solid_black = 2131099782;

        private color() {
        }
    }
}
