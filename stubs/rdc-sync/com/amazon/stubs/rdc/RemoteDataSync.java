/*
 * Stand-in for the remote-data (RDC) sync (outside the app): the sync delivers each remote data
 * config the app subscribes to into the app's files, where the app's readers take it. This one
 * holds the store modes' data and delivers it as rdc/storemodes/<marketplace id>_<locale>.json
 * (StoreModesRDCServiceImpl's file). It holds one store, "pharmacy", in its plainest form: the
 * pages under www.amazon.com/pharmacy open it, and its bottom bar (in its one required colour, the
 * tabs') has a home tab, an orders tab and a cart tab (the cart tab shows the cart count).
 */
package com.amazon.stubs.rdc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class RemoteDataSync {
    static final String STORE_MODES = "{\"stores\":[{\"storeName\":\"pharmacy\","
            + "\"ingresses\":{\"prefix\":[\"www.amazon.com/pharmacy\"]},"
            + "\"bottomNavIconColor\":\"#007185\","
            + "\"bottomNavItems\":["
            + "{\"bottomNavItemTitle\":\"Pharmacy\",\"bottomNavItemTargetUrl\":\"https://www.amazon.com/pharmacy\",\"bottomNavItemIdentifier\":\"home\"},"
            + "{\"bottomNavItemTitle\":\"Orders\",\"bottomNavItemTargetUrl\":\"https://www.amazon.com/pharmacy/orders\",\"bottomNavItemIdentifier\":\"orders\"},"
            + "{\"bottomNavItemTitle\":\"Cart\",\"bottomNavItemType\":\"cart\",\"bottomNavItemTargetUrl\":\"https://www.amazon.com/pharmacy/cart\",\"bottomNavItemIdentifier\":\"cart\"}]}]}";

    private RemoteDataSync() {
    }

    /** Delivers the store modes' data for the marketplace (obfuscated id) and locale (language tag); returns the file. */
    public static File deliverStoreModes(File filesDir, String marketplaceId, String locale) throws IOException {
        final File file = new File(filesDir, "rdc/storemodes/" + marketplaceId + "_" + locale + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), STORE_MODES.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
