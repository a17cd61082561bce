package com.amazon.mobile.mash.navigate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A container of page fragments, one above the other: the first page is its root, each later
 * page can be gone back from.
 */
public class FragmentStack extends FrameLayout {

    public FragmentStack(Context context) {
        super(context);
    }

    public FragmentStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean rootPushed;

    private FragmentManager fragmentManager() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    /**
     * Shows the fragment on top of the stack; the page below it stays to go back to.
     */
    public void push(Fragment fragment) {
        final FragmentManager manager = fragmentManager();
        final boolean isRoot = !rootPushed && manager.findFragmentById(getId()) == null;
        final androidx.fragment.app.FragmentTransaction transaction =
                manager.beginTransaction().replace(getId(), fragment);
        if (!isRoot) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        rootPushed = true;
    }

    public boolean canGoBack() {
        return fragmentManager().getBackStackEntryCount() > 0;
    }

    public void goBack() throws NavigationFailedException {
        if (!canGoBack()) {
            throw new NavigationFailedException("No page to go back to");
        }
        fragmentManager().popBackStackImmediate();
    }
}
