package com.amazon.mShop.rendering;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A screen of the app shown by navigation: it may take the back press, and can close itself.
 */
public class MShopBaseFragment extends Fragment {

    /** True when the screen took the back press; false lets navigation go back. */
    public boolean onBackPressed() {
        return false;
    }

    /** The screen came into view. */
    public void onShown() {
    }

    /** The screen went out of view. */
    public void onHidden() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else {
            onShown();
        }
    }

    /** Closes this screen: removes it from the screens shown. */
    public void finish() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
