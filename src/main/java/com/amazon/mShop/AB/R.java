package com.amazon.mShop.AB;

public final class R {
    private R() {
    }

    public static final class array {
        public static int ab_deeplinking_plugins = 2130903044;

        private array() {

        }
    }

    public static final class id {
        public static int AB_MSHOP_DEEPLINK_CRASH_FIX = 2131361805;

        private id() {

        }
    }

    public static final class xml {
        public static int ab_deeplink_config_initialize_plugin = 2131951622;

        private xml() {

        }
    }
}
