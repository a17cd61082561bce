package com.amazon.vsearch.galleryshare;

import android.app.Activity;

/**
 * Entry of a picture shared into the app (SEND image/*, EXTRA_STREAM) for the StyleSnap photo
 * search. The share-to-app entry hands pictures to it while StyleSnap is on. The photo-search
 * screen it leads to is not in the build.
 */
public class StyleSnapGalleryShareActivity extends Activity {
}
