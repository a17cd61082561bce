package com.amazon.mShop.business.localization;

public final class R {
    public static final class anim {
        public static int slide_in_bottom = 2130772042;
        public static int slide_in_left = 2130772043;
        public static int slide_in_right = 2130772044;
        public static int slide_out_bottom = 2130772046;
        public static int slide_out_left = 2130772047;
        public static int slide_out_right = 2130772048;

        private anim() {
        }
    }

    public static final class color {
        public static int Black = 2131099656;
        public static int border_radio_button = 2131099811;
        public static int fullscreen_top_bar_gradient_on_touch_overlay_color = 2131100212;

        private color() {
        }
    }

    public static final class dimen {
        public static int border_width = 2131165518;
        public static int button_height = 2131165627;
        public static int content_view_font_size = 2131165710;
        public static int content_view_max_width = 2131165711;
        public static int divider_line_padding = 2131165841;
        public static int domain_font_size = 2131165842;
        public static int margin_x_large = 2131166329;
        public static int minimum_padding = 2131166358;
        public static int no_width = 2131166434;
        public static int paddingMedium = 2131166478;
        public static int padding_medium = 2131166486;
        public static int radio_button_height = 2131166602;
        public static int textSizeRegular = 2131167160;
        public static int top_bar_cancel_button_font_size = 2131167226;
        public static int top_bar_cancel_button_margin_left = 2131167227;
        public static int top_bar_height_default = 2131167230;
        public static int top_bar_title_text_size = 2131167233;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int border_lower_list_item = 2131231082;
        public static int border_middle_list_item = 2131231083;
        public static int border_radio_button = 2131231084;
        public static int border_single_list_item = 2131231085;
        public static int border_upper_list_item = 2131231086;
        public static int business_gradient = 2131231181;
        public static int ca = 2131231189;
        public static int de = 2131231593;
        public static int es = 2131231633;
        public static int fr = 2131231777;
        public static int gb = 2131231801;
        public static int ic_arrow_back = 2131231891;
        public static int ic_arrow_right = 2131231894;
        public static int ic_info = 2131232020;
        public static int in = 2131232177;
        public static int it = 2131232199;
        public static int jp = 2131232201;
        public static int top_bar_button_gradient_bg = 2131232880;
        public static int top_bar_icon_selector = 2131232882;
        public static int us = 2131232913;

        private drawable() {
        }
    }

    public static final class font {
        public static int amazonember_bd = 2131296259;
        public static int amazonember_bdit = 2131296260;
        public static int amazonember_lt = 2131296261;
        public static int amazonember_ltit = 2131296262;
        public static int amazonember_rg = 2131296263;
        public static int amazonember_rgit = 2131296264;

        private font() {
        }
    }

    public static final class id {
        public static int back_arrow = 2131362394;
        public static int cancel = 2131362525;
        public static int cancel_text = 2131362528;
        public static int constraintLayout = 2131362676;
        public static int country = 2131362703;
        public static int countryButtonLayout = 2131362704;
        public static int countryRegionLabel = 2131362705;
        public static int country_name = 2131362707;
        public static int current_region = 2131362719;
        public static int domain = 2131362792;
        public static int done = 2131362793;
        public static int flag = 2131362956;
        public static int imageView = 2131363081;
        public static int language = 2131363168;
        public static int languageButtonLayout = 2131363169;
        public static int languageLabel = 2131363170;
        public static int language_hint = 2131363172;
        public static int language_name = 2131363173;
        public static int languagesRecyclerView = 2131363174;
        public static int languages_available = 2131363175;
        public static int layout = 2131363178;
        public static int line = 2131363205;
        public static int linearLayout = 2131363209;
        public static int nestedScrollView = 2131363381;
        public static int note = 2131363398;
        public static int note_shopping = 2131363399;
        public static int scrollView = 2131363736;
        public static int shop_in_country_region = 2131363818;
        public static int subtitle = 2131364006;
        public static int supported_region_1 = 2131364011;
        public static int supported_region_2 = 2131364012;
        public static int title = 2131364111;
        public static int top_container = 2131364155;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_country_picker = 2131558458;
        public static int activity_country_region_and_language = 2131558459;
        public static int activity_language_picker = 2131558461;
        public static int country_card = 2131558630;
        public static int language_card = 2131558759;

        private layout() {
        }
    }

    public static final class string {
        public static int mpres_a13v1ib3viyzzh_CA = 2131756490;
        public static int mpres_a13v1ib3viyzzh_DE = 2131756491;
        public static int mpres_a13v1ib3viyzzh_ES = 2131756492;
        public static int mpres_a13v1ib3viyzzh_FR = 2131756493;
        public static int mpres_a13v1ib3viyzzh_IN = 2131756494;
        public static int mpres_a13v1ib3viyzzh_IT = 2131756495;
        public static int mpres_a13v1ib3viyzzh_JP = 2131756496;
        public static int mpres_a13v1ib3viyzzh_UK = 2131756497;
        public static int mpres_a13v1ib3viyzzh_US = 2131756498;
        public static int mpres_a13v1ib3viyzzh_cancel_button = 2131756515;
        public static int mpres_a13v1ib3viyzzh_country_region_available = 2131756568;
        public static int mpres_a13v1ib3viyzzh_country_region_label = 2131756569;
        public static int mpres_a13v1ib3viyzzh_country_region_language_title = 2131756570;
        public static int mpres_a13v1ib3viyzzh_country_region_title = 2131756571;
        public static int mpres_a13v1ib3viyzzh_dialog_box_message = 2131756578;
        public static int mpres_a13v1ib3viyzzh_dialog_box_title = 2131756579;
        public static int mpres_a13v1ib3viyzzh_done_button = 2131756580;
        public static int mpres_a13v1ib3viyzzh_go_to_domain = 2131756602;
        public static int mpres_a13v1ib3viyzzh_language_label = 2131756609;
        public static int mpres_a13v1ib3viyzzh_language_title = 2131756610;
        public static int mpres_a13v1ib3viyzzh_languages_available_ca = 2131756611;
        public static int mpres_a13v1ib3viyzzh_languages_available_de = 2131756612;
        public static int mpres_a13v1ib3viyzzh_languages_available_es = 2131756613;
        public static int mpres_a13v1ib3viyzzh_languages_available_fr = 2131756614;
        public static int mpres_a13v1ib3viyzzh_languages_available_in = 2131756615;
        public static int mpres_a13v1ib3viyzzh_languages_available_it = 2131756616;
        public static int mpres_a13v1ib3viyzzh_languages_available_jp = 2131756617;
        public static int mpres_a13v1ib3viyzzh_languages_available_uk = 2131756618;
        public static int mpres_a13v1ib3viyzzh_languages_available_us = 2131756619;
        public static int mpres_a13v1ib3viyzzh_note_other_region_shopping = 2131756633;
        public static int mpres_a13v1ib3viyzzh_which_crl_to_shop = 2131756681;
        public static int mpres_a1f83g8c2aro7p_CA = 2131757193;
        public static int mpres_a1f83g8c2aro7p_DE = 2131757194;
        public static int mpres_a1f83g8c2aro7p_ES = 2131757195;
        public static int mpres_a1f83g8c2aro7p_FR = 2131757196;
        public static int mpres_a1f83g8c2aro7p_IN = 2131757197;
        public static int mpres_a1f83g8c2aro7p_IT = 2131757198;
        public static int mpres_a1f83g8c2aro7p_JP = 2131757199;
        public static int mpres_a1f83g8c2aro7p_UK = 2131757200;
        public static int mpres_a1f83g8c2aro7p_US = 2131757201;
        public static int mpres_a1f83g8c2aro7p_cancel_button = 2131757223;
        public static int mpres_a1f83g8c2aro7p_country_region_available = 2131757276;
        public static int mpres_a1f83g8c2aro7p_country_region_label = 2131757277;
        public static int mpres_a1f83g8c2aro7p_country_region_language_title = 2131757278;
        public static int mpres_a1f83g8c2aro7p_country_region_title = 2131757279;
        public static int mpres_a1f83g8c2aro7p_dialog_box_message = 2131757286;
        public static int mpres_a1f83g8c2aro7p_dialog_box_title = 2131757287;
        public static int mpres_a1f83g8c2aro7p_done_button = 2131757288;
        public static int mpres_a1f83g8c2aro7p_go_to_domain = 2131757310;
        public static int mpres_a1f83g8c2aro7p_language_label = 2131757317;
        public static int mpres_a1f83g8c2aro7p_language_title = 2131757318;
        public static int mpres_a1f83g8c2aro7p_languages_available_ca = 2131757319;
        public static int mpres_a1f83g8c2aro7p_languages_available_de = 2131757320;
        public static int mpres_a1f83g8c2aro7p_languages_available_es = 2131757321;
        public static int mpres_a1f83g8c2aro7p_languages_available_fr = 2131757322;
        public static int mpres_a1f83g8c2aro7p_languages_available_in = 2131757323;
        public static int mpres_a1f83g8c2aro7p_languages_available_it = 2131757324;
        public static int mpres_a1f83g8c2aro7p_languages_available_jp = 2131757325;
        public static int mpres_a1f83g8c2aro7p_languages_available_uk = 2131757326;
        public static int mpres_a1f83g8c2aro7p_languages_available_us = 2131757327;
        public static int mpres_a1f83g8c2aro7p_note_other_region_shopping = 2131757344;
        public static int mpres_a1f83g8c2aro7p_which_crl_to_shop = 2131757397;
        public static int mpres_a1pa6795ukmfr9_CA = 2131757402;
        public static int mpres_a1pa6795ukmfr9_DE = 2131757403;
        public static int mpres_a1pa6795ukmfr9_ES = 2131757404;
        public static int mpres_a1pa6795ukmfr9_FR = 2131757405;
        public static int mpres_a1pa6795ukmfr9_IN = 2131757406;
        public static int mpres_a1pa6795ukmfr9_IT = 2131757407;
        public static int mpres_a1pa6795ukmfr9_JP = 2131757408;
        public static int mpres_a1pa6795ukmfr9_UK = 2131757409;
        public static int mpres_a1pa6795ukmfr9_US = 2131757410;
        public static int mpres_a1pa6795ukmfr9_cancel_button = 2131757428;
        public static int mpres_a1pa6795ukmfr9_country_region_available = 2131757481;
        public static int mpres_a1pa6795ukmfr9_country_region_label = 2131757482;
        public static int mpres_a1pa6795ukmfr9_country_region_language_title = 2131757483;
        public static int mpres_a1pa6795ukmfr9_country_region_title = 2131757484;
        public static int mpres_a1pa6795ukmfr9_dialog_box_message = 2131757491;
        public static int mpres_a1pa6795ukmfr9_dialog_box_title = 2131757492;
        public static int mpres_a1pa6795ukmfr9_done_button = 2131757493;
        public static int mpres_a1pa6795ukmfr9_go_to_domain = 2131757515;
        public static int mpres_a1pa6795ukmfr9_language_label = 2131757522;
        public static int mpres_a1pa6795ukmfr9_language_title = 2131757523;
        public static int mpres_a1pa6795ukmfr9_languages_available_ca = 2131757524;
        public static int mpres_a1pa6795ukmfr9_languages_available_de = 2131757525;
        public static int mpres_a1pa6795ukmfr9_languages_available_es = 2131757526;
        public static int mpres_a1pa6795ukmfr9_languages_available_fr = 2131757527;
        public static int mpres_a1pa6795ukmfr9_languages_available_in = 2131757528;
        public static int mpres_a1pa6795ukmfr9_languages_available_it = 2131757529;
        public static int mpres_a1pa6795ukmfr9_languages_available_jp = 2131757530;
        public static int mpres_a1pa6795ukmfr9_languages_available_uk = 2131757531;
        public static int mpres_a1pa6795ukmfr9_languages_available_us = 2131757532;
        public static int mpres_a1pa6795ukmfr9_note_other_region_shopping = 2131757549;
        public static int mpres_a1pa6795ukmfr9_which_crl_to_shop = 2131757603;
        public static int mpres_a1rkkupihcs9hs_CA = 2131757608;
        public static int mpres_a1rkkupihcs9hs_DE = 2131757609;
        public static int mpres_a1rkkupihcs9hs_ES = 2131757610;
        public static int mpres_a1rkkupihcs9hs_FR = 2131757611;
        public static int mpres_a1rkkupihcs9hs_IN = 2131757612;
        public static int mpres_a1rkkupihcs9hs_IT = 2131757613;
        public static int mpres_a1rkkupihcs9hs_JP = 2131757614;
        public static int mpres_a1rkkupihcs9hs_UK = 2131757615;
        public static int mpres_a1rkkupihcs9hs_US = 2131757616;
        public static int mpres_a1rkkupihcs9hs_cancel_button = 2131757633;
        public static int mpres_a1rkkupihcs9hs_country_region_available = 2131757686;
        public static int mpres_a1rkkupihcs9hs_country_region_label = 2131757687;
        public static int mpres_a1rkkupihcs9hs_country_region_language_title = 2131757688;
        public static int mpres_a1rkkupihcs9hs_country_region_title = 2131757689;
        public static int mpres_a1rkkupihcs9hs_dialog_box_message = 2131757696;
        public static int mpres_a1rkkupihcs9hs_dialog_box_title = 2131757697;
        public static int mpres_a1rkkupihcs9hs_done_button = 2131757698;
        public static int mpres_a1rkkupihcs9hs_go_to_domain = 2131757720;
        public static int mpres_a1rkkupihcs9hs_language_label = 2131757727;
        public static int mpres_a1rkkupihcs9hs_language_title = 2131757728;
        public static int mpres_a1rkkupihcs9hs_languages_available_ca = 2131757729;
        public static int mpres_a1rkkupihcs9hs_languages_available_de = 2131757730;
        public static int mpres_a1rkkupihcs9hs_languages_available_es = 2131757731;
        public static int mpres_a1rkkupihcs9hs_languages_available_fr = 2131757732;
        public static int mpres_a1rkkupihcs9hs_languages_available_in = 2131757733;
        public static int mpres_a1rkkupihcs9hs_languages_available_it = 2131757734;
        public static int mpres_a1rkkupihcs9hs_languages_available_jp = 2131757735;
        public static int mpres_a1rkkupihcs9hs_languages_available_uk = 2131757736;
        public static int mpres_a1rkkupihcs9hs_languages_available_us = 2131757737;
        public static int mpres_a1rkkupihcs9hs_note_other_region_shopping = 2131757751;
        public static int mpres_a1rkkupihcs9hs_which_crl_to_shop = 2131757801;
        public static int mpres_a1vc38t7yxb528_CA = 2131757806;
        public static int mpres_a1vc38t7yxb528_DE = 2131757807;
        public static int mpres_a1vc38t7yxb528_ES = 2131757808;
        public static int mpres_a1vc38t7yxb528_FR = 2131757809;
        public static int mpres_a1vc38t7yxb528_IN = 2131757810;
        public static int mpres_a1vc38t7yxb528_IT = 2131757811;
        public static int mpres_a1vc38t7yxb528_JP = 2131757812;
        public static int mpres_a1vc38t7yxb528_UK = 2131757813;
        public static int mpres_a1vc38t7yxb528_US = 2131757814;
        public static int mpres_a1vc38t7yxb528_cancel_button = 2131757833;
        public static int mpres_a1vc38t7yxb528_country_region_available = 2131757888;
        public static int mpres_a1vc38t7yxb528_country_region_label = 2131757889;
        public static int mpres_a1vc38t7yxb528_country_region_language_title = 2131757890;
        public static int mpres_a1vc38t7yxb528_country_region_title = 2131757891;
        public static int mpres_a1vc38t7yxb528_dialog_box_message = 2131757898;
        public static int mpres_a1vc38t7yxb528_dialog_box_title = 2131757899;
        public static int mpres_a1vc38t7yxb528_done_button = 2131757900;
        public static int mpres_a1vc38t7yxb528_go_to_domain = 2131757922;
        public static int mpres_a1vc38t7yxb528_language_label = 2131757930;
        public static int mpres_a1vc38t7yxb528_language_title = 2131757931;
        public static int mpres_a1vc38t7yxb528_languages_available_ca = 2131757932;
        public static int mpres_a1vc38t7yxb528_languages_available_de = 2131757933;
        public static int mpres_a1vc38t7yxb528_languages_available_es = 2131757934;
        public static int mpres_a1vc38t7yxb528_languages_available_fr = 2131757935;
        public static int mpres_a1vc38t7yxb528_languages_available_in = 2131757936;
        public static int mpres_a1vc38t7yxb528_languages_available_it = 2131757937;
        public static int mpres_a1vc38t7yxb528_languages_available_jp = 2131757938;
        public static int mpres_a1vc38t7yxb528_languages_available_uk = 2131757939;
        public static int mpres_a1vc38t7yxb528_languages_available_us = 2131757940;
        public static int mpres_a1vc38t7yxb528_note_other_region_shopping = 2131757957;
        public static int mpres_a1vc38t7yxb528_which_crl_to_shop = 2131758009;
        public static int mpres_a21tjruun4kgv_CA = 2131758083;
        public static int mpres_a21tjruun4kgv_DE = 2131758084;
        public static int mpres_a21tjruun4kgv_ES = 2131758085;
        public static int mpres_a21tjruun4kgv_FR = 2131758086;
        public static int mpres_a21tjruun4kgv_IN = 2131758087;
        public static int mpres_a21tjruun4kgv_IT = 2131758088;
        public static int mpres_a21tjruun4kgv_JP = 2131758089;
        public static int mpres_a21tjruun4kgv_UK = 2131758090;
        public static int mpres_a21tjruun4kgv_US = 2131758091;
        public static int mpres_a21tjruun4kgv_cancel_button = 2131758108;
        public static int mpres_a21tjruun4kgv_country_region_available = 2131758167;
        public static int mpres_a21tjruun4kgv_country_region_label = 2131758168;
        public static int mpres_a21tjruun4kgv_country_region_language_title = 2131758169;
        public static int mpres_a21tjruun4kgv_country_region_title = 2131758170;
        public static int mpres_a21tjruun4kgv_dialog_box_message = 2131758177;
        public static int mpres_a21tjruun4kgv_dialog_box_title = 2131758178;
        public static int mpres_a21tjruun4kgv_done_button = 2131758179;
        public static int mpres_a21tjruun4kgv_go_to_domain = 2131758201;
        public static int mpres_a21tjruun4kgv_language_label = 2131758209;
        public static int mpres_a21tjruun4kgv_language_title = 2131758210;
        public static int mpres_a21tjruun4kgv_languages_available_ca = 2131758211;
        public static int mpres_a21tjruun4kgv_languages_available_de = 2131758212;
        public static int mpres_a21tjruun4kgv_languages_available_es = 2131758213;
        public static int mpres_a21tjruun4kgv_languages_available_fr = 2131758214;
        public static int mpres_a21tjruun4kgv_languages_available_in = 2131758215;
        public static int mpres_a21tjruun4kgv_languages_available_it = 2131758216;
        public static int mpres_a21tjruun4kgv_languages_available_jp = 2131758217;
        public static int mpres_a21tjruun4kgv_languages_available_uk = 2131758218;
        public static int mpres_a21tjruun4kgv_languages_available_us = 2131758219;
        public static int mpres_a21tjruun4kgv_note_other_region_shopping = 2131758232;
        public static int mpres_a21tjruun4kgv_note_shopping = 2131758233;
        public static int mpres_a21tjruun4kgv_shop_in_language = 2131758255;
        public static int mpres_a21tjruun4kgv_which_crl_to_shop = 2131758283;
        public static int mpres_a2euq1wtgctbg2_CA = 2131758360;
        public static int mpres_a2euq1wtgctbg2_DE = 2131758361;
        public static int mpres_a2euq1wtgctbg2_ES = 2131758362;
        public static int mpres_a2euq1wtgctbg2_FR = 2131758363;
        public static int mpres_a2euq1wtgctbg2_IN = 2131758364;
        public static int mpres_a2euq1wtgctbg2_IT = 2131758365;
        public static int mpres_a2euq1wtgctbg2_JP = 2131758366;
        public static int mpres_a2euq1wtgctbg2_UK = 2131758367;
        public static int mpres_a2euq1wtgctbg2_US = 2131758368;
        public static int mpres_a2euq1wtgctbg2_cancel_button = 2131758385;
        public static int mpres_a2euq1wtgctbg2_country_region_available = 2131758438;
        public static int mpres_a2euq1wtgctbg2_country_region_label = 2131758439;
        public static int mpres_a2euq1wtgctbg2_country_region_language_title = 2131758440;
        public static int mpres_a2euq1wtgctbg2_country_region_title = 2131758441;
        public static int mpres_a2euq1wtgctbg2_dialog_box_message = 2131758448;
        public static int mpres_a2euq1wtgctbg2_dialog_box_title = 2131758449;
        public static int mpres_a2euq1wtgctbg2_done_button = 2131758450;
        public static int mpres_a2euq1wtgctbg2_go_to_domain = 2131758472;
        public static int mpres_a2euq1wtgctbg2_language_label = 2131758479;
        public static int mpres_a2euq1wtgctbg2_language_title = 2131758480;
        public static int mpres_a2euq1wtgctbg2_languages_available_ca = 2131758481;
        public static int mpres_a2euq1wtgctbg2_languages_available_de = 2131758482;
        public static int mpres_a2euq1wtgctbg2_languages_available_es = 2131758483;
        public static int mpres_a2euq1wtgctbg2_languages_available_fr = 2131758484;
        public static int mpres_a2euq1wtgctbg2_languages_available_in = 2131758485;
        public static int mpres_a2euq1wtgctbg2_languages_available_it = 2131758486;
        public static int mpres_a2euq1wtgctbg2_languages_available_jp = 2131758487;
        public static int mpres_a2euq1wtgctbg2_languages_available_uk = 2131758488;
        public static int mpres_a2euq1wtgctbg2_languages_available_us = 2131758489;
        public static int mpres_a2euq1wtgctbg2_note_other_region_shopping = 2131758503;
        public static int mpres_a2euq1wtgctbg2_which_crl_to_shop = 2131758553;
        public static int mpres_apj6jra9ng5v4_CA = 2131759443;
        public static int mpres_apj6jra9ng5v4_DE = 2131759444;
        public static int mpres_apj6jra9ng5v4_ES = 2131759445;
        public static int mpres_apj6jra9ng5v4_FR = 2131759446;
        public static int mpres_apj6jra9ng5v4_IN = 2131759447;
        public static int mpres_apj6jra9ng5v4_IT = 2131759448;
        public static int mpres_apj6jra9ng5v4_JP = 2131759449;
        public static int mpres_apj6jra9ng5v4_UK = 2131759450;
        public static int mpres_apj6jra9ng5v4_US = 2131759451;
        public static int mpres_apj6jra9ng5v4_cancel_button = 2131759468;
        public static int mpres_apj6jra9ng5v4_country_region_available = 2131759521;
        public static int mpres_apj6jra9ng5v4_country_region_label = 2131759522;
        public static int mpres_apj6jra9ng5v4_country_region_language_title = 2131759523;
        public static int mpres_apj6jra9ng5v4_country_region_title = 2131759524;
        public static int mpres_apj6jra9ng5v4_dialog_box_message = 2131759531;
        public static int mpres_apj6jra9ng5v4_dialog_box_title = 2131759532;
        public static int mpres_apj6jra9ng5v4_done_button = 2131759533;
        public static int mpres_apj6jra9ng5v4_go_to_domain = 2131759555;
        public static int mpres_apj6jra9ng5v4_language_label = 2131759562;
        public static int mpres_apj6jra9ng5v4_language_title = 2131759563;
        public static int mpres_apj6jra9ng5v4_languages_available_ca = 2131759564;
        public static int mpres_apj6jra9ng5v4_languages_available_de = 2131759565;
        public static int mpres_apj6jra9ng5v4_languages_available_es = 2131759566;
        public static int mpres_apj6jra9ng5v4_languages_available_fr = 2131759567;
        public static int mpres_apj6jra9ng5v4_languages_available_in = 2131759568;
        public static int mpres_apj6jra9ng5v4_languages_available_it = 2131759569;
        public static int mpres_apj6jra9ng5v4_languages_available_jp = 2131759570;
        public static int mpres_apj6jra9ng5v4_languages_available_uk = 2131759571;
        public static int mpres_apj6jra9ng5v4_languages_available_us = 2131759572;
        public static int mpres_apj6jra9ng5v4_note_other_region_shopping = 2131759586;
        public static int mpres_apj6jra9ng5v4_which_crl_to_shop = 2131759636;
        public static int mpres_atvpdkikx0der_CA = 2131759905;
        public static int mpres_atvpdkikx0der_DE = 2131759906;
        public static int mpres_atvpdkikx0der_ES = 2131759907;
        public static int mpres_atvpdkikx0der_FR = 2131759908;
        public static int mpres_atvpdkikx0der_IN = 2131759909;
        public static int mpres_atvpdkikx0der_IT = 2131759910;
        public static int mpres_atvpdkikx0der_JP = 2131759911;
        public static int mpres_atvpdkikx0der_UK = 2131759912;
        public static int mpres_atvpdkikx0der_US = 2131759913;
        public static int mpres_atvpdkikx0der_cancel = 2131759932;
        public static int mpres_atvpdkikx0der_cancel_button = 2131759933;
        public static int mpres_atvpdkikx0der_country_region_available = 2131759990;
        public static int mpres_atvpdkikx0der_country_region_label = 2131759991;
        public static int mpres_atvpdkikx0der_country_region_language_title = 2131759992;
        public static int mpres_atvpdkikx0der_country_region_title = 2131759993;
        public static int mpres_atvpdkikx0der_dialog_box_message = 2131760000;
        public static int mpres_atvpdkikx0der_dialog_box_title = 2131760001;
        public static int mpres_atvpdkikx0der_done = 2131760002;
        public static int mpres_atvpdkikx0der_done_button = 2131760003;
        public static int mpres_atvpdkikx0der_english = 2131760007;
        public static int mpres_atvpdkikx0der_go_to_domain = 2131760027;
        public static int mpres_atvpdkikx0der_language_label = 2131760034;
        public static int mpres_atvpdkikx0der_language_title = 2131760035;
        public static int mpres_atvpdkikx0der_languages_available_ca = 2131760036;
        public static int mpres_atvpdkikx0der_languages_available_de = 2131760037;
        public static int mpres_atvpdkikx0der_languages_available_es = 2131760038;
        public static int mpres_atvpdkikx0der_languages_available_fr = 2131760039;
        public static int mpres_atvpdkikx0der_languages_available_in = 2131760040;
        public static int mpres_atvpdkikx0der_languages_available_it = 2131760041;
        public static int mpres_atvpdkikx0der_languages_available_jp = 2131760042;
        public static int mpres_atvpdkikx0der_languages_available_uk = 2131760043;
        public static int mpres_atvpdkikx0der_languages_available_us = 2131760044;
        public static int mpres_atvpdkikx0der_note_other_region_shopping = 2131760063;
        public static int mpres_atvpdkikx0der_note_shopping_us = 2131760064;
        public static int mpres_atvpdkikx0der_shop_in_language = 2131760087;
        public static int mpres_atvpdkikx0der_spanish = 2131760096;
        public static int mpres_atvpdkikx0der_title = 2131760102;
        public static int mpres_atvpdkikx0der_which_crl_to_shop = 2131760124;
        public static int mpres_default_CA = 2131760129;
        public static int mpres_default_DE = 2131760130;
        public static int mpres_default_ES = 2131760131;
        public static int mpres_default_FR = 2131760132;
        public static int mpres_default_IN = 2131760133;
        public static int mpres_default_IT = 2131760134;
        public static int mpres_default_JP = 2131760135;
        public static int mpres_default_UK = 2131760138;
        public static int mpres_default_US = 2131760139;
        public static int mpres_default_cancel = 2131760264;
        public static int mpres_default_cancel_button = 2131760265;
        public static int mpres_default_clp_language_bn = 2131760312;
        public static int mpres_default_clp_language_cs = 2131760313;
        public static int mpres_default_clp_language_de = 2131760314;
        public static int mpres_default_clp_language_en = 2131760315;
        public static int mpres_default_clp_language_es = 2131760316;
        public static int mpres_default_clp_language_fr = 2131760317;
        public static int mpres_default_clp_language_hi = 2131760318;
        public static int mpres_default_clp_language_hint_bn = 2131760319;
        public static int mpres_default_clp_language_hint_cs = 2131760320;
        public static int mpres_default_clp_language_hint_de = 2131760321;
        public static int mpres_default_clp_language_hint_en = 2131760322;
        public static int mpres_default_clp_language_hint_es = 2131760323;
        public static int mpres_default_clp_language_hint_fr = 2131760324;
        public static int mpres_default_clp_language_hint_hi = 2131760325;
        public static int mpres_default_clp_language_hint_it = 2131760326;
        public static int mpres_default_clp_language_hint_ja = 2131760327;
        public static int mpres_default_clp_language_hint_kn = 2131760328;
        public static int mpres_default_clp_language_hint_ml = 2131760329;
        public static int mpres_default_clp_language_hint_mr = 2131760330;
        public static int mpres_default_clp_language_hint_nl = 2131760331;
        public static int mpres_default_clp_language_hint_pl = 2131760332;
        public static int mpres_default_clp_language_hint_pt = 2131760333;
        public static int mpres_default_clp_language_hint_ta = 2131760334;
        public static int mpres_default_clp_language_hint_te = 2131760335;
        public static int mpres_default_clp_language_hint_tr = 2131760336;
        public static int mpres_default_clp_language_hint_zh = 2131760337;
        public static int mpres_default_clp_language_it = 2131760338;
        public static int mpres_default_clp_language_ja = 2131760339;
        public static int mpres_default_clp_language_kn = 2131760340;
        public static int mpres_default_clp_language_ml = 2131760341;
        public static int mpres_default_clp_language_mr = 2131760342;
        public static int mpres_default_clp_language_nl = 2131760343;
        public static int mpres_default_clp_language_pl = 2131760344;
        public static int mpres_default_clp_language_pt = 2131760345;
        public static int mpres_default_clp_language_ta = 2131760346;
        public static int mpres_default_clp_language_te = 2131760347;
        public static int mpres_default_clp_language_tr = 2131760348;
        public static int mpres_default_clp_language_zh = 2131760349;
        public static int mpres_default_country_region_available = 2131760393;
        public static int mpres_default_country_region_label = 2131760394;
        public static int mpres_default_country_region_language_title = 2131760395;
        public static int mpres_default_country_region_title = 2131760396;
        public static int mpres_default_dialog_box_message = 2131760411;
        public static int mpres_default_dialog_box_title = 2131760412;
        public static int mpres_default_done = 2131760415;
        public static int mpres_default_done_button = 2131760416;
        public static int mpres_default_english = 2131760425;
        public static int mpres_default_go_to_domain = 2131760470;
        public static int mpres_default_language_label = 2131760491;
        public static int mpres_default_language_title = 2131760492;
        public static int mpres_default_languages_available_ca = 2131760493;
        public static int mpres_default_languages_available_de = 2131760494;
        public static int mpres_default_languages_available_es = 2131760495;
        public static int mpres_default_languages_available_fr = 2131760496;
        public static int mpres_default_languages_available_in = 2131760497;
        public static int mpres_default_languages_available_it = 2131760498;
        public static int mpres_default_languages_available_jp = 2131760499;
        public static int mpres_default_languages_available_uk = 2131760500;
        public static int mpres_default_languages_available_us = 2131760501;
        public static int mpres_default_note_other_region_shopping = 2131760552;
        public static int mpres_default_note_shopping = 2131760553;
        public static int mpres_default_note_shopping_us = 2131760554;
        public static int mpres_default_shop_in_language = 2131760632;
        public static int mpres_default_spanish = 2131760669;
        public static int mpres_default_title = 2131760695;
        public static int mpres_default_which_crl_to_shop = 2131760734;
        public static int stringId_cancel_button = 2131761016;
        public static int stringId_country_region_available = 2131761017;
        public static int stringId_country_region_label = 2131761018;
        public static int stringId_country_region_language_title = 2131761019;
        public static int stringId_country_region_title = 2131761020;
        public static int stringId_dialog_box_message = 2131761021;
        public static int stringId_dialog_box_title = 2131761022;
        public static int stringId_done_button = 2131761023;
        public static int stringId_go_to_domain = 2131761024;
        public static int stringId_language_label = 2131761025;
        public static int stringId_language_title = 2131761026;
        public static int stringId_languages_available_prefix = 2131761027;
        public static int stringId_note_other_region_shopping = 2131761028;
        public static int stringId_note_shopping = 2131761029;
        public static int stringId_shop_in_language = 2131761030;
        public static int stringId_which_crl_to_shop = 2131761031;

        private string() {
        }
    }

    public static final class style {
        public static int Animation_ModalFromBelow = 2131820583;
        public static int Animation_SlideInRight = 2131820584;
        public static int Theme_ClpBase = 2131821081;
        public static int Theme_ClpBase_CountryPickerActivity = 2131821082;
        public static int Theme_ClpBase_CountryRegionAndLanguageActivity = 2131821083;
        public static int Theme_ClpBase_LanguagePickerActivity = 2131821084;

        private style() {
        }
    }

    public static final class xml {
        public static int business_localization_plugin = 2131951672;
        public static int locale_change_react_plugin = 2131951750;

        private xml() {
        }
    }

    private R() {
    }
}
