package com.amazon.mShopCbi;

/**
 * View resource IDs. Pass these constants to findViewById; never use the numbers themselves.
 */
public final class R$id {
  public static final int btn_cancel = 2131362441;

  public static final int btn_redirect_marketplace = 2131362444;

  public static final int btn_stay_marketplace = 2131362447;

  public static final int checkBox = 2131362520;

  public static final int txt_greetings = 2131363678;

  public static final int txt_or = 2131363679;

  public static final int txt_redirect_support_message = 2131363680;

  public static final int txt_stay_support_message = 2131363681;

  private R$id() {}
}
