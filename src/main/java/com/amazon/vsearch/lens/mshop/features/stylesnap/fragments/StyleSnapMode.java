/*
 * A Lens tab where the customer picks a picture from another app and hands it to a photo-search
 * presenter. The presenter is stored on the parent Lens root fragment, so instances of this tab
 * share one, along with its image source and status view. Tapping the upload button or accepting
 * the legal notice sets the image source and opens the picker; a successful pick is passed to the
 * presenter's upload.
 */
package com.amazon.vsearch.lens.mshop.features.stylesnap.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.vsearch.lens.mshop.LensBaseFragment;
import com.amazon.vsearch.lens.mshop.LensRootFragment;
import com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces.FragmentContainerInterface;
import com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces.StyleFragmentLegalDialogInterface;
import com.amazon.vsearch.lens.mshop.features.stylesnap.presenter.StyleSnapPresenter;
import com.amazon.vsearch.lens.mshop.listeners.PrimaryModesStateListener;
import com.amazon.vsearch.lens.ui.R;

/**
 * The photo-search (StyleSnap) tab of Lens: the customer picks a picture (or shares one to the
 * app) and the presenter searches for the styles in it.
 */
public class StyleSnapMode extends LensBaseFragment implements FragmentContainerInterface, StyleFragmentLegalDialogInterface,
        PrimaryModesStateListener {
    /**
     * onActivityResult checks this code, so answers to other requests are ignored.
     */
    public static final int PICK_PHOTO_REQUEST_CODE = 4001;
    private boolean active;
    private Uri galleryShareUri;

    private StyleSnapPresenter presenter() {
        // The parent must be the Lens root fragment, or the cast fails.
        LensRootFragment root = (LensRootFragment) getParentFragment();
        // Created on first use and kept on the root, so later calls and other instances reuse the
        // same presenter.
        if (root.getStyleSnapPresenter() == null) {
            root.setStyleSnapPresenter(new StyleSnapPresenter(requireContext(), root.getLensManager()));
        }
        return root.getStyleSnapPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes sure the presenter exists before any click or result arrives.
        presenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a9vs_stylesnap_mode, container, false);
        view.findViewById(R.id.a9vs_stylesnap_upload_button).setOnClickListener(v -> pickPhoto());
        return view;
    }

    private void pickPhoto() {
        // Set on each pick, so a source set earlier on the shared presenter does not carry over to
        // this upload.
        presenter().setImageSource("Lens");
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful answer to this fragment's own request that carries an image uri goes
        // on; a cancelled pick does nothing.
        if (requestCode == PICK_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // getView() may be null here, and then the presenter shows no status text.
            presenter().startUploadPhoto(getView(), data.getData());
        }
    }

    /** A picture shared to the app from the gallery, searched by the Lens root. */
    public void setGalleryShare(Uri imageUri) {
        galleryShareUri = imageUri;
    }

    @Override
    public void resetStateToDefault() {
        galleryShareUri = null;
        View view = getView();
        // The view is null before creation or after destruction; then only the shared uri is
        // cleared.
        TextView status = view == null ? null : view.findViewById(R.id.a9vs_stylesnap_status);
        if (status != null) {
            status.setText(null);
        }
    }

    @Override
    public void onLegalDialogContinueSelected() {
        pickPhoto();
    }

    @Override
    public void reset() {
        resetStateToDefault();
    }

    @Override
    public void resumeFeature() {
    }

    @Override
    public String getActiveModeMetrickKey() {
        return "StyleSnap";
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
