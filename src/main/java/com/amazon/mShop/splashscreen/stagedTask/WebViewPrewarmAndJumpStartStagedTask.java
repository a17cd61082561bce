package com.amazon.mShop.splashscreen.stagedTask;

import android.webkit.WebSettings;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;

/**
 * Loads the web view engine early (asking it for its user agent does), so the home page's web
 * view starts faster.
 */
public class WebViewPrewarmAndJumpStartStagedTask extends StagedTask {

    private static volatile String sUserAgent;

    @Override
    protected void apply(StagedTaskContext context) {
        if (sUserAgent == null) {
            sUserAgent = WebSettings.getDefaultUserAgent(context.getApplication());
        }
    }

    /** The web view's default user agent, once the engine was loaded. */
    public static String getUserAgent() {
        return sUserAgent;
    }
}
