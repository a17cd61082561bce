package com.amazon.vsearch.lens.mshop.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amazon.vsearch.lens.ui.R;

/**
 * The Lens help screen, shown over the Lens root; closing it brings the Lens tabs back.
 */
public class LensHelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a9vs_lens_help, container, false);
    }
}
