package com.amazon.mShop.AB.model;

import com.amazon.mShop.business.configprovider.Data;

import java.util.Collections;
import java.util.List;

/**
 * Data of the business deep-link config: URL patterns that belong to the business app, and the
 * paths both apps serve.
 */
public class DeepLinkData extends Data {

    private List<String> abUrls;
    private List<String> commonUrls;

    public List<String> getAbUrls() {
        return abUrls == null ? Collections.emptyList() : abUrls;
    }

    public List<String> getCommonUrls() {
        return commonUrls == null ? Collections.emptyList() : commonUrls;
    }
}
