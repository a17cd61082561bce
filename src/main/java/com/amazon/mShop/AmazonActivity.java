package com.amazon.mShop;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's activities.
 */
public class AmazonActivity extends FragmentActivity {

    /** The type of the content shown (for metrics), or null. */
    public String getContentType() {
        return null;
    }
}
