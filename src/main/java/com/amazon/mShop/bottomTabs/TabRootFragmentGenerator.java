/*
 * Builds the placeholder root page for a bottom tab's stack. Each newInstance call creates a fresh
 * TabRootFragment whose arguments carry the stack's constant name, and the fragment reads that
 * name back when it builds its view and shows it centred in a text view.
 */
package com.amazon.mShop.bottomTabs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * The root page of a bottom tab's stack: a page named after its tab.
 */
public class TabRootFragmentGenerator extends FragmentGenerator {
    private final BottomTabStack mStack;

    public TabRootFragmentGenerator(BottomTabStack stack) {
        mStack = stack;
    }

    @NonNull
    @Override
    public Fragment newInstance() {
        TabRootFragment fragment = new TabRootFragment();
        Bundle arguments = new Bundle();
        // The name travels in the arguments bundle, not a field, so a fragment the system
        // recreates from its arguments still has it; requireArguments below throws if no arguments
        // were set.
        arguments.putString(TabRootFragment.STACK, mStack.name());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean isRemovable() {
        return false;
    }

    @Override
    public String toString() {
        return mStack.name();
    }

    /** Shows the tab's name. */
    public static class TabRootFragment extends Fragment {
        static final String STACK = "stack";

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView label = new TextView(inflater.getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(18);
            label.setText(requireArguments().getString(STACK));
            return label;
        }
    }
}
