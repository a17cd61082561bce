package com.amazon.vsearch.mshoplib.api.lens;

import android.app.Activity;

import com.amazon.vsearch.lens.api.LensManager;

/**
 * The Lens SDK as a service of the app (registered in the service registry).
 */
public interface A9VSLensService {
    /** The Lens manager of an activity: the same one for every call from that activity. */
    LensManager getLensManagerInstance(Activity activity);
}
