package com.amazon.mShop.rendering;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.mShop.rendering.api.UiGenerator;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;

/**
 * A navigable page shown as a fragment. The fragment is made once, on first activation, and kept
 * under a tag of its own; later activations show it again.
 */
public abstract class FragmentGenerator implements Navigable, UiGenerator {
    private static int sNextId;

    private final String mFragmentTag = getClass().getSimpleName() + "#" + nextId();
    private Fragment mFragment;
    private FragmentManager mFragmentManager;

    private static synchronized int nextId() {
        return ++sNextId;
    }

    /** Makes the page's fragment. */
    @NonNull
    public abstract Fragment newInstance();

    @Override
    public Bundle getParameters() {
        return new Bundle();
    }

    public String getFragmentTag() {
        return mFragmentTag;
    }

    /** The fragment made by the last activation, or null. */
    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * Puts this page's fragment in the transaction's container: adds it the first time, shows it
     * afterwards.
     */
    public Fragment activate(Context context, SwitchTransaction transaction, NavigationLocation location) {
        FragmentManager manager = transaction.getFragmentManager();
        Fragment existing = manager.findFragmentByTag(mFragmentTag);
        if (existing != null) {
            mFragment = existing;
            transaction.show(existing);
        } else {
            mFragment = newInstance();
            mFragmentManager = manager;
            transaction.add(mFragment, mFragmentTag);
        }
        return mFragment;
    }

    public void hide(SwitchTransaction transaction) {
        if (mFragment != null && mFragment.isAdded()) {
            transaction.hide(mFragment);
        }
    }

    /**
     * Removes the fragment so that its memory is freed; it is made again on the next activation.
     *
     * @param removeOnlyIfEnabled true when the removal is an eviction, which only a removable page
     *                            allows (see {@link #isRemovable()})
     */
    public void remove(BackgroundTransaction transaction, boolean removeOnlyIfEnabled) {
        if (removeOnlyIfEnabled && !isRemovable()) {
            return;
        }
        if (mFragment != null && mFragment.isAdded()) {
            transaction.remove(mFragment);
        }
        mFragment = null;
    }

    /** Whether the page's fragment may be evicted while the page stays on its stack. */
    protected boolean isRemovable() {
        return true;
    }
}
