package com.amazon.vsearch.routingRules.publicurl;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.lens.mshop.LensRootFragment;

import java.util.HashMap;
import java.util.List;

/**
 * The Lens links both visual-search rules answer: https or app-scheme URLs whose path is "/lens",
 * e.g. https://www.amazon.in/lens?modes=barcode_search&ref=home. Their query parameters ("modes",
 * "q", "aci", "ref") become the Lens root's deep-link parameters.
 */
public final class LensLaunch {
    static final String LENS_PATH = "/lens";
    static final List<String> SCHEMES = List.of("https", "com.amazon.mobile.shopping");

    private LensLaunch() {
    }

    static boolean isLensLink(Uri uri) {
        return uri != null && SCHEMES.contains(uri.getScheme()) && LENS_PATH.equals(uri.getPath());
    }

    static HashMap<String, String> deepLinkParams(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** Shows the Lens root with these arguments on the current navigation stack. */
    static void open(Bundle args, Class<?> rule) {
        ShopKitProvider.getService(NavigationService.class).push(new LensFragmentGenerator(args),
                NavigationStackInfo.CURRENT, new NavigationOrigin(rule), null);
    }

    /** The Lens root page with its arguments. */
    public static class LensFragmentGenerator extends FragmentGenerator {
        private final Bundle args;

        public LensFragmentGenerator(Bundle args) {
            this.args = args;
        }

        @NonNull
        @Override
        public Fragment newInstance() {
            return LensRootFragment.newInstance(args);
        }
    }
}
