package com.amazon.mShop;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.mobile.error.log.AppErrorLogHandler;
import com.amazon.mobile.error.view.AppErrorViewHandler;

/**
 * Base of the app's activities.
 */
public class AmazonActivity extends AppCompatActivity {
    private AppErrorViewHandler mAppErrorViewHandler;
    private AppErrorLogHandler mAppErrorLogHandler;

    /** The type of the content shown (for metrics), or null. */
    public String getContentType() {
        return null;
    }

    /** The view the activity shows (the one given to setContentView), or null before it has one. */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        return content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
    }

    /** The view of the page shown on top: the content view here. */
    public View getCurrentView() {
        return getContentView();
    }

    /** Shows the error views of the activity's pages. */
    public AppErrorViewHandler getAppErrorViewHandler() {
        if (mAppErrorViewHandler == null) {
            mAppErrorViewHandler = new AppErrorViewHandler();
        }
        return mAppErrorViewHandler;
    }

    /** Logs the errors of the activity's pages. */
    public AppErrorLogHandler getAppErrorLogHandler() {
        if (mAppErrorLogHandler == null) {
            mAppErrorLogHandler = new AppErrorLogHandler();
        }
        return mAppErrorLogHandler;
    }

    /**
     * Asks the user to sign in (or, when signed in, to confirm the account); the callback hears
     * how it ended.
     */
    public void authenticateUser(com.amazon.mShop.model.auth.UserSubscriber.Callback callback,
            android.os.Bundle options, boolean showSplash) {
        com.amazon.mShop.sso.SSOUtil.getCurrentIdentityType().handleSSOLogin(this, showSplash, false, false, options,
                callback);
    }
}
