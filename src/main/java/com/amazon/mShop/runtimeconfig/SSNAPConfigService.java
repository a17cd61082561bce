/*
 * Serves named runtime configs from an HTTP server named by a system property, or from app assets,
 * and keeps some answers in memory. getConfig returns a kept answer first. Otherwise it fetches
 * from the server and keeps that answer, and if the server fails it reads the asset without
 * keeping it. getConfigAsync runs one read on a single background thread, keeps the result only
 * when asked, and reports through the callback. Both paths share mCurrentConfigs, so a kept async
 * read replaces what getConfig serves.
 */
package com.amazon.mShop.runtimeconfig;

import android.content.Context;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.runtimeconfig.api.ConfigResult;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigNotFoundException;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigService;
import com.amazon.mShop.runtimeconfig.api.SourceEnum;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runtime configs: PROD reads {@code <server>/<configName>} from the config server that the system
 * property {@value #SERVER_PROPERTY} names (none set: PROD has no configs); BUILTIN reads the
 * asset {@code runtimeconfig/<configName>.json}. An answer read with caching becomes the config's
 * current content, which {@link #getConfig} serves; without one, getConfig reads the config server
 * and keeps its answer, and falls back to the built-in copy when the server has none.
 */
public class SSNAPConfigService implements RuntimeConfigService {

    public static final String SERVER_PROPERTY = "com.amazon.mShop.runtimeconfig.server";
    private static final String TAG = "SSNAPConfigService";
    private static final String ASSET_FOLDER = "runtimeconfig/";

    /**
     * Maps config name to content. It is a concurrent map because the executor thread writes while
     * callers read. Entries are only ever added or replaced, never removed.
     */
    private final Map<String, String> mCurrentConfigs = new ConcurrentHashMap<>();
    /**
     * A single daemon thread runs reads in submission order and does not keep the process alive.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public String getConfig(final String configName) throws RuntimeConfigNotFoundException {
        final String current = mCurrentConfigs.get(configName);
        if (current != null) {
            return current;
        }
        try {
            final String served = readProd(configName);
            mCurrentConfigs.put(configName, served);
            return served;
        } catch (final RuntimeConfigNotFoundException e) {
            DebugUtil.Log.d(TAG, e.getMessage());
            // The built-in copy is returned but not kept, so the next call tries the server again.
            return readBuiltIn(configName);
        }
    }

    @Override
    public void getConfigAsync(final SourceEnum source, final String configName, final boolean cacheResult,
                               final ConfigResult result) {
        mExecutor.execute(() -> {
            final String content;
            try {
                // Any source other than BUILTIN reads the server, and this path has no fallback to
                // the asset.
                content = source == SourceEnum.BUILTIN ? readBuiltIn(configName) : readProd(configName);
                if (cacheResult) {
                    mCurrentConfigs.put(configName, content);
                }
            } catch (final RuntimeConfigNotFoundException e) {
                DebugUtil.Log.d(TAG, e.getMessage());
                result.onError(e);
                return;
            }
            // Both onData and onError run on the executor thread, not on the caller's thread.
            result.onData(content);
        });
    }

    private String readProd(final String configName) throws RuntimeConfigNotFoundException {
        final String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            throw new RuntimeConfigNotFoundException("No config server for " + configName);
        }
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(
                    server + "/" + URLEncoder.encode(configName, "UTF-8")).openConnection();
            try {
                // Any status other than 200, including other 2xx codes, is treated as not found.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new RuntimeConfigNotFoundException(
                            "Config " + configName + " answered " + connection.getResponseCode());
                }
                return read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (final IOException e) {
            // Connection errors and bad URLs (MalformedURLException is an IOException) also become
            // not found, which sends getConfig to the asset.
            throw new RuntimeConfigNotFoundException("Config " + configName + " could not be read", e);
        }
    }

    private String readBuiltIn(final String configName) throws RuntimeConfigNotFoundException {
        final Context context = ShopKitProvider.getService(ContextService.class).getAppContext();
        try {
            return read(context.getAssets().open(ASSET_FOLDER + configName + ".json"));
        } catch (final IOException e) {
            throw new RuntimeConfigNotFoundException("No built-in config " + configName, e);
        }
    }

    private static String read(final InputStream in) throws IOException {
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only after all of them are read, so a UTF-8 character split
            // across buffer reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
