package com.amazon.mShopCbi;

/**
 * String resource IDs, resolved through Resources.getString. The private constructor keeps each of
 * these holders non-instantiable.
 */
public final class R$string {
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

  private R$string() {}
}
