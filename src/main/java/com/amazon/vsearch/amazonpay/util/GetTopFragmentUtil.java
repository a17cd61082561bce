/*
 * Finds the topmost shown fragment through an activity's support FragmentManager. Activities that
 * are not FragmentActivity yield null.
 */
package com.amazon.vsearch.amazonpay.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public final class GetTopFragmentUtil {
    private GetTopFragmentUtil() {
    }

    /** The last added visible fragment of the activity, or null. */
    public static Fragment getTopFragment(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Walks backwards so the latest fragment is checked first. For example [A, B hidden]
        // returns A, and an empty list returns null.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
