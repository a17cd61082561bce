/*
 * Decodes a picked picture, starts a StyleSnap search on it and passes each answer to the shared
 * Lens results processor. startUploadPhoto captures the status text view of the calling screen.
 * Later messages (searching, failed, cleared) go to that view, so a new upload moves them to the
 * newer screen. The image source and content id set before an upload are passed into its search.
 */
package com.amazon.vsearch.lens.mshop.features.stylesnap.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.api.result.CodeResult;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsInterface;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsProcessor;
import com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces.StyleSearchResultListener;
import com.amazon.vsearch.lens.mshop.features.stylesnap.results.reactnative.AuthenticationDetails;
import com.amazon.vsearch.lens.mshop.features.stylesnap.stylesnapsearch.StyleSnapSearchUtil;
import com.amazon.vsearch.lens.mshop.metrics.session.FseSessionId;
import com.amazon.vsearch.lens.ui.R;
import com.flow.android.engine.library.fragments.FlowStateEngineParameters;

import java.io.InputStream;

/**
 * Photo search: uploads the picture to the StyleSnap search and opens the results page for the
 * styles found; a picture that cannot be read or finds nothing shows the failure message.
 */
public class StyleSnapPresenter implements StyleSearchResultListener, A9VSLensResultsInterface {
    private final Context context;
    private final LensManager lensManager;
    /**
     * Passed into each search; stays "Lens" until setImageSource is called.
     */
    private String imageSource = "Lens";
    private String amazonContentId;
    /**
     * Null when the last upload had no view; status messages are then dropped.
     */
    private TextView status;

    public StyleSnapPresenter(Context context, LensManager lensManager) {
        this.context = context;
        this.lensManager = lensManager;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setAmazonContentId(String amazonContentId) {
        this.amazonContentId = amazonContentId;
    }

    public void startUploadPhoto(View view, Uri photoUri) {
        status = view == null ? null : view.findViewById(R.id.a9vs_stylesnap_status);
        Bitmap bitmap;
        // try-with-resources closes the stream; a missing file, a refused uri or any other
        // exception counts as an unreadable picture.
        try (InputStream in = context.getContentResolver().openInputStream(photoUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        // decodeStream also returns null for data that is not an image, so both cases show the
        // failure text and start no search.
        if (bitmap == null) {
            showFailureDialog();
            return;
        }
        showStatus(R.string.a9vs_lens_stylesnap_searching);
        // Parameters for the "stylesnap" mode, built again for every upload.
        FlowStateEngineParameters params = new FlowStateEngineParameters(context, "stylesnap");
        new StyleSnapSearchUtil(context, params, this, "ShopPhoto", imageSource, lensManager, amazonContentId).startSearch(bitmap);
    }

    @Override
    public void onResultAvailable(AuthenticationDetails authenticationDetails, String searchResultInPrism, String decryptionKey) {
        // Wraps the raw answer as a STYLESNAP result and hands it to the processor with the
        // current session id; this presenter receives the processor's failure and displayed
        // callbacks.
        new A9VSLensResultsProcessor(context, "StyleSnap", "stylesnap", this)
                .processResults(new CodeResult(searchResultInPrism, SearchServiceType.STYLESNAP), FseSessionId.getInstance().get());
    }

    @Override
    public void onReformulatedResultAvailable(AuthenticationDetails authenticationDetails, String searchResultInPrism,
                                              String decryptionKey, Boolean isMimReformulation, int reformulatedBbxId,
                                              String reformulatedSearchText) {
        // A reformulated answer takes the same path as a first answer.
        onResultAvailable(authenticationDetails, searchResultInPrism, decryptionKey);
    }

    @Override
    public void onServerError(Boolean isMimReformulation, int reformulatedBbxId) {
        showFailureDialog();
    }

    @Override
    public void showFailureDialog() {
        // Sets the failure message in the status view rather than opening a dialog.
        showStatus(R.string.a9vs_lens_stylesnap_failed);
    }

    @Override
    public void resultsDisplayed() {
        showStatus(0);
    }

    /**
     * 0 means no message: the text is cleared rather than looked up as a resource.
     */
    private void showStatus(int stringId) {
        if (status != null) {
            if (stringId == 0) {
                status.setText(null);
            } else {
                status.setText(stringId);
            }
        }
    }
}
