package com.amazon.mShop.discovery;

public final class R {
    private R() {}

    public static final class color {
        public static int bazaarColor = 2131099796;
        public static int groceriesColor = 2131100240;
        public static int miniTvColor = 2131100337;
        public static int nowColor = 2131100385;
        public static int payColor = 2131100390;
        public static int pharmacyColor = 2131100392;
        public static int textLabelColor = 2131100695;

        private color() {}
    }

    public static final class dimen {
        public static int top_subnav_button_340_padding = 2131167236;
        public static int top_subnav_button_411_padding = 2131167237;
        public static int top_subnav_button_height = 2131167238;
        public static int top_subnav_button_margin = 2131167239;
        public static int top_subnav_button_text_size = 2131167240;
        public static int top_subnav_height = 2131167241;
        public static int top_subnav_holder_margin_right = 2131167242;
        public static int top_subnav_holder_outside_padding = 2131167243;
        public static int top_subnav_holder_padding = 2131167244;
        public static int top_subnav_holder_search_bar_padding = 2131167245;
        public static int top_subnav_image_height = 2131167246;
        public static int top_subnav_image_width = 2131167247;

        private dimen() {}
    }

    public static final class drawable {
        public static int bazaar_v2 = 2131231046;
        public static int bazaar_v3 = 2131231047;
        public static int bazaar_v4 = 2131231048;
        public static int bazaar_v5 = 2131231049;
        public static int bazaar_v6 = 2131231050;
        public static int bazaar_v7 = 2131231051;
        public static int groceries_v2 = 2131231852;
        public static int groceries_v3 = 2131231853;
        public static int groceries_v4 = 2131231854;
        public static int groceries_v5 = 2131231855;
        public static int groceries_v6 = 2131231856;
        public static int mx = 2131232529;
        public static int mx_v2 = 2131232530;
        public static int mx_v3 = 2131232531;
        public static int now_v2 = 2131232553;
        public static int now_v3 = 2131232554;
        public static int pay = 2131232576;
        public static int pay_v2 = 2131232577;
        public static int pharmacy = 2131232578;
        public static int pharmacy_v2 = 2131232580;
        public static int pharmacy_v3 = 2131232581;
        public static int rounded_background = 2131232674;
        public static int spacer = 2131232782;

        private drawable() {}
    }

    public static final class id {
        public static int tiles_nav_bar = 2131364103;
        public static int tiles_nav_item_holder = 2131364104;
        public static int tiles_nav_item_image = 2131364105;
        public static int tiles_nav_item_text = 2131364106;
        public static int tiles_nav_scrollable_container = 2131364107;
        public static int tiles_nav_scrollable_holder = 2131364108;

        private id() {}
    }

    public static final class layout {
        public static int tiles_nav_bar = 2131558991;
        public static int tiles_nav_item = 2131558992;

        private layout() {}
    }

    public static final class string {
        public static int flavor_name = 2131756178;

        private string() {}
    }

    public static final class xml {
        public static int indiscovery_plugin = 2131951740;
        public static int indiscovery_weblabs = 2131951741;

        private xml() {}
    }
}
