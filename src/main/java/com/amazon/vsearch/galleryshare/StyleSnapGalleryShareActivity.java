package com.amazon.vsearch.galleryshare;

/**
 * Entry of a picture shared into the app (SEND image/*, EXTRA_STREAM) for the StyleSnap photo
 * search. The share-to-app entry hands pictures to it while StyleSnap is on; Lens, opened as for
 * any gallery share, uploads the picture to the StyleSnap search.
 */
public class StyleSnapGalleryShareActivity extends SearchPhotoGalleryShareActivity {
}
