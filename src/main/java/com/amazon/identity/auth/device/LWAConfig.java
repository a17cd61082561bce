package com.amazon.identity.auth.device;

import android.os.Bundle;

/**
 * Holds the dialog layout and style from the first init call; later calls to init never replace
 * it.
 */
public final class LWAConfig
{
  private int mDialogResourceId;
  private int mDialogStyle;
  private static LWAConfig sLWAConfig;

  private LWAConfig(final Bundle bundle)
  {
    // Bundle.getInt returns 0 for a missing key, so an absent setting reads as 0.
    mDialogResourceId = bundle.getInt("key_lwa_ui_resource_id");
    mDialogStyle = bundle.getInt("key_lwa_ui_dialog_style");
  }

  /**
   * Returns null until init has run.
   */
  public static synchronized LWAConfig getLWAConfig()
  {
    return sLWAConfig;
  }

  public static synchronized LWAConfig init(final Bundle bundle)
  {
    // LWA config is application setting and it should not be changed if it has been set already
    if (sLWAConfig == null)
    {
      sLWAConfig = new LWAConfig(bundle);
    }
    return sLWAConfig;
  }

  public int getDialogResourceId()
  {
    return mDialogResourceId;
  }

  public int getDialogStyle()
  {
    return mDialogStyle;
  }
}
