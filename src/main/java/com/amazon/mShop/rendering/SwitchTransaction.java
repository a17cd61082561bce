/*
 * Points every add at one container, whose id is fixed at construction, on a fragment transaction
 * inherited from the base class. Animations, adds, shows and hides are only queued on that
 * transaction, and nothing here commits it.
 */
package com.amazon.mShop.rendering;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment transaction that switches the fragment shown in one container, with enter and exit
 * animations (0 for none).
 */
public class SwitchTransaction extends BackgroundTransaction {
    private final int mContainerId;

    public SwitchTransaction(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager);
        mContainerId = containerId;
    }

    public int getContainerId() {
        return mContainerId;
    }

    /**
     * Fragment transactions apply custom animations only to operations queued after this call, so
     * call it before add, show or hide.
     */
    public void setAnimations(int enterAnimation, int exitAnimation) {
        mTransaction.setCustomAnimations(enterAnimation, exitAnimation);
    }

    public void add(Fragment fragment, String tag) {
        mTransaction.add(mContainerId, fragment, tag);
    }

    public void show(Fragment fragment) {
        mTransaction.show(fragment);
    }

    public void hide(Fragment fragment) {
        mTransaction.hide(fragment);
    }
}
