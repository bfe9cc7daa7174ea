package com.calsanex.unity.app;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int unitySurfaceView = 0x7f07034c;
    }

    public static final class string {
        private string() {
        }

        public static final int game_view_content_description = 0x7f0c002d;
    }

    public static final class style {
        private style() {
        }

        public static final int BaseUnityTheme = 0x7f0d00a2;
        public static final int UnityThemeSelector = 0x7f0d0120;
        public static final int UnityThemeSelector_Translucent = 0x7f0d0121;
    }
}
