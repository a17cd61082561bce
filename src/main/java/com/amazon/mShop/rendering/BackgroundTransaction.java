/*
 * Wraps one FragmentTransaction begun at construction: callers queue removals on it and then
 * commit it once, either right away with commitNowAllowingStateLoss or scheduled with
 * commitAllowingStateLoss.
 */
package com.amazon.mShop.rendering;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction that changes fragments without showing a new page (removals).
 */
public class BackgroundTransaction {
    protected final FragmentManager mFragmentManager;
    protected final FragmentTransaction mTransaction;

    public BackgroundTransaction(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        // One instance serves one commit; a FragmentTransaction committed twice throws
        // IllegalStateException, so each batch of removals needs a new BackgroundTransaction.
        mTransaction = fragmentManager.beginTransaction();
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public void remove(Fragment fragment) {
        mTransaction.remove(fragment);
    }

    public void commitNowAllowingStateLoss() {
        mTransaction.commitNowAllowingStateLoss();
    }

    public void commitAllowingStateLoss() {
        mTransaction.commitAllowingStateLoss();
    }
}
