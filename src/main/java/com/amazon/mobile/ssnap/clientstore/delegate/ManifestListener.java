package com.amazon.mobile.ssnap.clientstore.delegate;

import com.amazon.mobile.ssnap.clientstore.manifeststore.Manifest;

/**
 * Told of a feature's manifest once it is loaded, before its bundle is fetched.
 */
public interface ManifestListener {
    void onManifestLoad(Manifest manifest);
}
