/*
 * Searches one still picture instead of camera frames. Starting either uses a picture handed in at
 * construction, only once, or opens the system picker and waits for onActivityResult. The picture
 * is decoded to a bitmap and searched over its whole area with the code services and the visual
 * search. The result callback or the error callback clears the searching flag and passes on to the
 * results processor or the failure page.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.modes.photosearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.vsearch.lens.api.config.ROI;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearch;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchInput;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.SecondaryModeBaseFragment;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsInterface;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsProcessor;
import com.amazon.vsearch.lens.ui.R;

import java.io.InputStream;

/**
 * Photo search: searches a picture from the gallery (picked here, or shared to the app) instead
 * of the camera's frames.
 */
public class ImageSearchMode extends SecondaryModeBaseFragment implements A9VSLensResultsInterface {
    /**
     * Request code sent with the picker intent; onActivityResult matches it to recognise the
     * picker's answer.
     */
    public static final int PICK_IMAGE_REQUEST_CODE = 3001;
    /**
     * A shared picture waiting to be searched; it is cleared after its first use, so each later
     * start opens the picker.
     */
    private Uri imageUri;
    /**
     * True from the moment a decoded bitmap is sent until a callback or stopScanning clears it; a
     * start during that time does nothing.
     */
    private boolean searching;

    public ImageSearchMode() {
    }

    public ImageSearchMode(Uri sharedImageUri) {
        this.imageUri = sharedImageUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public int getStringId() {
        return R.string.a9vs_lens_photo_search_mode_name;
    }

    @Override
    public String getMetricsKey() {
        return "PhotoSearch";
    }

    @Override
    public String getSecondaryModeName() {
        return "photo_search";
    }

    /** Searches the shared picture, else lets the customer pick one. */
    @Override
    public void startScanning() {
        if (searching) {
            return;
        }
        if (imageUri != null) {
            search(imageUri);
            // Cleared even when decoding failed, so a retry opens the picker instead of the same
            // picture.
            imageUri = null;
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    public void stopScanning() {
        searching = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an answer without data does nothing, and searching stays false, so
        // the next start opens the picker again.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            search(data.getData());
        }
    }

    private void search(Uri uri) {
        Bitmap bitmap;
        // Any failure to open or decode leaves the bitmap null and leads to the failure page;
        // decodeStream also returns null for data it cannot read as an image.
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            showFailureDialog();
            return;
        }
        searching = true;
        A9VSLensResultsProcessor processor = new A9VSLensResultsProcessor(requireContext(), getMetricsKey(), getSecondaryModeName(), this);
        // A one-element array lets the result lambda reach the search built in this same
        // statement, so it can read its session id.
        ImageSearch[] search = new ImageSearch[1];
        search[0] = secondaryModesCommonListeners.getLensCommonListeners().getLensManager().obtainImageSearchBuilder()
                .useImageSearchServices(SearchServiceType.BARCODE, SearchServiceType.QRCODE, SearchServiceType.DATAMATRIX, SearchServiceType.VSEARCH)
                .resultCallback(result -> {
                    searching = false;
                    processor.processResults(result, search[0].getSessionID());
                    return kotlin.Unit.INSTANCE;
                })
                .errorCallback(error -> {
                    searching = false;
                    showFailureDialog();
                    return kotlin.Unit.INSTANCE;
                })
                .build();
        // The region covers the whole bitmap, e.g. (0, 0, 640, 480) for a picture 640 by 480.
        search[0].process(new ImageSearchInput.Bitmap(bitmap, new ROI(0, 0, bitmap.getWidth(), bitmap.getHeight())));
    }

    @Override
    public void showFailureDialog() {
        // Unlike the camera modes, this has no visibility check; the failure is shown whenever
        // parent listeners exist.
        if (secondaryModesCommonListeners != null) {
            secondaryModesCommonListeners.getTimerBasedFailureListener().showTimerBasedFailure();
        }
    }

    @Override
    public void resultsDisplayed() {
    }
}
