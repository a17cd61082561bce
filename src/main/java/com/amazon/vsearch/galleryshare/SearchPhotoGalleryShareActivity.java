package com.amazon.vsearch.galleryshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.mShop.util.WebUtils;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.vsearch.lens.mshop.LensRootFragment;
import com.amazon.vsearch.routingRules.publicurl.LensLaunch;

/**
 * Entry of a picture shared into the app (SEND image/*, EXTRA_STREAM) for the visual photo search.
 * The share-to-app entry hands pictures to it when the store enables gallery share and StyleSnap is
 * off. It opens Lens on the home screen with the picture as a gallery share, which Lens searches.
 */
public class SearchPhotoGalleryShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            final Bundle args = new Bundle();
            args.putBoolean(LensRootFragment.IS_SHARED_FROM_GALLERY_KEY, true);
            args.putParcelable(LensRootFragment.SHARE_PHOTO_IMAGE_URI_KEY, imageUri);
            args.putBoolean("FindOnAmazonDeepLink", true);
            args.putString("foa_source", getIntent().getStringExtra("foa_source"));
            WebUtils.navigateOnHome(this, new LensLaunch.LensFragmentGenerator(args), new NavigationOrigin(getClass()));
        }
        finish();
    }
}
