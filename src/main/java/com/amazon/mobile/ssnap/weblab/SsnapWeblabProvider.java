package com.amazon.mobile.ssnap.weblab;

import com.amazon.platform.extension.weblab.WeblabProvider;
import com.amazon.platform.extension.weblab.WeblabRegistrar;

/**
 * The platform weblabs of the React Native (SSNAP) features. Their weblabs are read by name
 * through the weblab service, so none is added to the platform table.
 */
public class SsnapWeblabProvider implements WeblabProvider {

    @Override
    public void onCreateWeblabs(WeblabRegistrar registrar) {
    }
}
