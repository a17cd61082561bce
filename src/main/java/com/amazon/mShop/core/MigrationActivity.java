package com.amazon.mShop.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * An activity that shows a migrated screen as a fragment in its content view.
 */
public class MigrationActivity extends FragmentActivity {

    /** The fragment in the content view, or null. */
    public Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
