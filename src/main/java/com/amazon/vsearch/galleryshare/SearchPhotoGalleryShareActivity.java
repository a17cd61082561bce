package com.amazon.vsearch.galleryshare;

import android.app.Activity;

/**
 * Entry of a picture shared into the app (SEND image/*, EXTRA_STREAM) for the visual photo search.
 * The share-to-app entry hands pictures to it when the store enables gallery share and StyleSnap is
 * off. The photo-search screen it leads to is not in the build.
 */
public class SearchPhotoGalleryShareActivity extends Activity {
}
