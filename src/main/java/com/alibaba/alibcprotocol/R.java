package com.alibaba.alibcprotocol;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int AppTheme = 2131886093;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820660;

        private string() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099714;
        public static final int colorPrimary = 2131099715;
        public static final int colorPrimaryDark = 2131099716;

        private color() {
        }
    }
}
