package com.syvitia.android.castleclashnewdawn.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2131820545;

        private xml() {
        }
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131689783;
        public static final int UnityThemeSelector_Translucent = 2131689784;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624157;
        public static final int facebook_app_id = 2131624257;
        public static final int fb_login_protocol_scheme = 2131624258;
        public static final int playerLevel = 2131624324;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int app_icon = 2131492864;
        public static final int app_icon_background = 2131492865;
        public static final int app_icon_foreground = 2131492866;
        public static final int app_icon_round = 2131492867;

        private mipmap() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296261;

        private integer() {
        }
    }
}
