package com.amazon.mShopCbi;

public final class R {
    private R() {
    }

    /**
     * View resource IDs. Pass these constants to findViewById; never use the numbers themselves.
     */
    public static final class id {
      public static final int btn_cancel = 2131362441;

      public static final int btn_redirect_marketplace = 2131362444;

      public static final int btn_stay_marketplace = 2131362447;

      public static final int checkBox = 2131362520;

      public static final int txt_greetings = 2131363678;

      public static final int txt_or = 2131363679;

      public static final int txt_redirect_support_message = 2131363680;

      public static final int txt_stay_support_message = 2131363681;

      public static final int CBI_PMET_SHUTDOWN = 2131364352;

      public static final int CROSS_BORDER_INTERSTITIAL_AU = 2131364353;

      public static final int CROSS_BORDER_INTERSTITIAL_NL = 2131364354;

      public static final int CROSS_BORDER_INTERSTITIAL_SA = 2131364355;

      public static final int CROSS_BORDER_INTERSTITIAL_SE = 2131364356;

      public static final int CROSS_BORDER_INTERSTITIAL_TR = 2131364357;

      public static final int DEVICE_COUNTRY_CODE_CBI_AU = 2131364358;

      public static final int DEVICE_COUNTRY_CODE_CBI_EG = 2131364359;

      public static final int DEVICE_COUNTRY_CODE_CBI_NL = 2131364360;

      public static final int DEVICE_COUNTRY_CODE_CBI_PL = 2131364361;

      public static final int DEVICE_COUNTRY_CODE_CBI_SA = 2131364362;

      public static final int DEVICE_COUNTRY_CODE_CBI_SE = 2131364363;

      public static final int DEVICE_COUNTRY_CODE_CBI_SG = 2131364364;

      public static final int DEVICE_COUNTRY_CODE_CBI_TR = 2131364365;

      public static final int EXPORTS_CEIS_ENABLEMENT = 2131364366;

      private id() {}
    }

    /**
     * Integer resource IDs. Read the actual limits through Resources.getInteger.
     */
    public static final class integer {
      public static final int interstitial_max_day_count = 2131427375;

      public static final int interstitial_max_shown_count = 2131427376;

      private integer() {}
    }

    /**
     * Layout resource ID, passed to setContentView or a LayoutInflater.
     */
    public static final class layout {
      public static final int cross_border_interstitial_layout = 2131558615;

      private layout() {}
    }

    /**
     * String resource IDs, resolved through Resources.getString. The private constructor keeps each of
     * these holders non-instantiable.
     */
    public static final class string {
      public static final int aww_cbi_weblab_key = 2131820649;

      public static final int aww_navigation_locale_key = 2131820652;

      public static final int btn_cancel_key = 2131820676;

      public static final int btn_go_to_supported_marketplace_key = 2131820700;

      public static final int btn_stay_on_current_marketplace_key = 2131820727;

      public static final int cbi_aww_supported_marketplace_key = 2131820820;

      public static final int cbi_supported_marketplace_key = 2131820821;

      public static final int cbi_weblab_key = 2131820826;

      public static final int current_marketplace_message_key = 2131820990;

      public static final int device_country_code_cbi_weblab_key = 2131821122;

      public static final int donot_show_dialog_key = 2131821132;

      public static final int flag_key = 2131821227;

      public static final int greeting_message_supported_marketplace_key = 2131821303;

      /**
       * This is a string resource, unlike the interstitial limits in R$integer, so callers get text
       * back, not a number.
       */
      public static final int interstitial_last_shown_max_time_interval = 2131821376;

      public static final int separator_or_key = 2131826119;

      public static final int skip_aww_cbi_weblab_key = 2131826150;

      public static final int skip_cbi_weblab_key = 2131826155;

      public static final int supported_locale_country_key = 2131826247;

      public static final int supported_locale_language_key = 2131826259;

      public static final int supported_marketplace_message_key = 2131826273;

      private string() {}
    }
}
