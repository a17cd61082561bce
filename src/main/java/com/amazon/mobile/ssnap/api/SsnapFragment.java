package com.amazon.mobile.ssnap.api;

import androidx.fragment.app.Fragment;

/**
 * The fragment a feature is presented in.
 */
public abstract class SsnapFragment extends Fragment {
}
