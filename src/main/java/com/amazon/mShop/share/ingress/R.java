package com.amazon.mShop.share.ingress;

public final class R {
    private R() {
    }

    public static final class style {
        public static int Theme_ShareActivity_Translucent = 2131821119;

        private style() {
        }
    }

    public static final class id {
        public static int find_on_amazon_app_icon = 2131362943;
        public static int find_on_amazon_search_options_url_recycler_view = 2131362944;
        public static int find_on_amazon_search_text = 2131362945;
        public static int preview_bottom_sheet_button = 2131363496;
        public static int preview_bottom_sheet_button_dark_mode = 2131363497;
        public static int preview_bottom_sheet_scroll_view = 2131363498;
        public static int preview_bottom_sheet_title = 2131363499;
        public static int preview_bottom_sheet_title_dark_mode = 2131363500;
        public static int preview_image_bottom_sheet_title = 2131363501;
        public static int preview_image_bottom_sheet_title_dark_mode = 2131363502;

        private id() {
        }
    }

    public static final class array {
        public static int share_plugins = 2130903169;

        private array() {
        }
    }

    public static final class color {
        public static int darkModeBg = 2131100060;
        public static int darkModeButton = 2131100061;

        private color() {
        }
    }

    public static final class drawable {
        public static int find_on_amazon_app_icon = 2131231735;
        public static int find_on_amazon_default_image_preview_backgroud = 2131231736;
        public static int find_on_amazon_error_loading_image_preview_backgroud = 2131231737;
        public static int find_on_amazon_layer_list = 2131231738;
        public static int find_on_amazon_layer_list_dark_mode = 2131231739;
        public static int find_on_amazon_search_button_background = 2131231740;
        public static int find_on_amazon_search_button_background_dark_mode = 2131231741;
        public static int find_on_amazon_sheet_button_background = 2131231742;
        public static int find_on_amazon_sheet_pill_button_background = 2131231743;

        private drawable() {
        }
    }

    public static final class dimen {
        public static int find_on_amazon_button_corner_radius = 2131166007;
        public static int find_on_amazon_button_stroke_width = 2131166008;
        public static int find_on_amazon_image_corner_radius = 2131166009;
        public static int find_on_amazon_image_elevation = 2131166010;
        public static int find_on_amazon_image_width = 2131166011;
        public static int find_on_amazon_preview_sheet_button_padding = 2131166012;
        public static int find_on_amazon_preview_sheet_radius = 2131166013;
        public static int find_on_amazon_sheet_margin = 2131166014;
        public static int find_on_amazon_sheet_padding = 2131166015;
        public static int find_on_amazon_sheet_padding_bottom = 2131166016;
        public static int find_on_amazon_sheet_padding_offset = 2131166017;
        public static int find_on_amazon_sheet_padding_top = 2131166018;
        public static int find_on_amazon_sheet_pill_button_height = 2131166019;
        public static int find_on_amazon_sheet_pill_button_width = 2131166020;
        public static int find_on_amazon_sheet_search_button_text_size = 2131166021;
        public static int find_on_amazon_sheet_search_suggestion_button_gap = 2131166022;
        public static int find_on_amazon_sheet_search_suggestion_button_height = 2131166023;
        public static int find_on_amazon_sheet_search_suggestions_margin_top = 2131166024;
        public static int find_on_amazon_sheet_search_text_gap = 2131166025;
        public static int find_on_amazon_sheet_search_text_size = 2131166026;
        public static int find_on_amazon_sheet_suggestion_button_text_size = 2131166027;
        public static int find_on_amazon_sheet_suggestion_text_margin_Top = 2131166028;
        public static int find_on_amazon_sheet_suggestion_text_size = 2131166029;
        public static int max_corner_radius = 2131166330;

        private dimen() {
        }
    }

    public static final class layout {
        public static int find_on_amazon_preview_bottom_sheet = 2131558682;
        public static int find_on_amazon_preview_bottom_sheet_dark_mode = 2131558683;
        public static int find_on_amazon_search_options_sheet = 2131558684;
        public static int find_on_amazon_sheet_button = 2131558685;

        private layout() {
        }
    }

    public static final class string {
        public static int find_on_amazon = 2131756164;
        public static int find_on_amazon_bottom_sheet_description = 2131756165;
        public static int find_on_amazon_bottom_sheet_title = 2131756166;
        public static int find_on_amazon_preview_sheet_button_text = 2131756167;
        public static int find_on_amazon_preview_sheet_button_text_close = 2131756168;
        public static int find_on_amazon_preview_sheet_button_text_dpln = 2131756169;
        public static int find_on_amazon_preview_sheet_title = 2131756170;
        public static int find_on_amazon_preview_sheet_title_img = 2131756171;
        public static int find_on_amazon_preview_sheet_title_no_authentication = 2131756172;
        public static int find_on_amazon_preview_sheet_title_no_results = 2131756173;
        public static int find_on_amazon_preview_sheet_title_plainText = 2131756174;
        public static int find_on_amazon_text_menu = 2131756175;

        private string() {
        }
    }

    public static final class xml {
        public static int share_lifecycle_plugin = 2131951863;
        public static int share_weblab_plugin = 2131951864;

        private xml() {
        }
    }
}
