/*
 * Holds one app-wide copy of the Lens configuration, parsed from a raw JSON resource. getInstance
 * creates it on first use, loadJSONConfigFile fills the feature map and the tab order, and the
 * getters hand them out. Until a load succeeds, getFeatureOrder returns null and the map holds
 * nothing, so loadJSONConfigFile has to run before the getters are useful. Every instance method
 * that touches the parsed state is synchronized on the instance.
 */
package com.amazon.vsearch.lens.mshop.config;

import android.content.Context;
import android.util.Log;

import com.amazon.vsearch.lens.mshop.data.Feature;
import com.amazon.vsearch.lens.mshop.data.PrimaryFeatureOrder;
import com.amazon.vsearch.lens.mshop.data.camerasearch.CameraSearchProperties;
import com.amazon.vsearch.lens.mshop.listeners.LensConfigPropertiesProvider;
import com.amazon.vsearch.lens.ui.R;
import com.amazon.vsearch.modes.listeners.FeaturesProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The Lens feature configuration, read from the JSON the app ships (raw/a9vs_lens_config): the
 * bottom tabs by store and each feature's camera modes.
 */
public class LensConfigDownloader implements LensConfigPropertiesProvider {
    private static final String TAG = "LensConfigDownloader";
    private static LensConfigDownloader instance;

    private final Context context;
    private PrimaryFeatureOrder featureOrder;
    private final HashMap<String, Feature> featureList = new HashMap<>();

    private LensConfigDownloader(Context context) {
        // Keeps the application context so that the long-lived singleton does not keep a passed
        // activity reachable.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized LensConfigDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new LensConfigDownloader(context);
        }
        return instance;
    }

    /** Reads the configuration once; a later call keeps what was read. */
    public synchronized void loadJSONConfigFile(FeaturesProvider featuresProvider) {
        // featureOrder is assigned only as the last step of a successful parse, so it marks
        // success. After a failed read it stays null and a later call parses again; entries put
        // before the failure stay and are overwritten by id.
        if (featureOrder != null) {
            return;
        }
        try (InputStream in = context.getResources().openRawResource(R.raw.a9vs_lens_config)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the stream in 4096-byte chunks and stops once read returns no bytes (-1 at
            // end of stream).
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // A missing "features" or "primaryModesOrder" object makes getJSONObject throw
            // JSONException, which the catch below handles.
            JSONObject config = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            JSONObject features = config.getJSONObject("features");
            for (Iterator<String> it = features.keys(); it.hasNext(); ) {
                String id = it.next();
                // The map key is the property name under "features"; the Feature's own featureId
                // comes from inside its object and is not compared with the key.
                featureList.put(id, new Feature(features.getJSONObject(id)));
            }
            featureOrder = new PrimaryFeatureOrder(config.getJSONObject("primaryModesOrder"));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Unable to read the Lens configuration", e);
        }
    }

    @Override
    public synchronized PrimaryFeatureOrder getFeatureOrder() {
        return featureOrder;
    }

    @Override
    public synchronized HashMap<String, Feature> getFeatureList() {
        // Returns the live map rather than a copy, so callers see and can change the shared
        // contents.
        return featureList;
    }

    @Override
    public synchronized CameraSearchProperties getCameraSearchProperties(String primaryFeatureId) {
        // Null both for an unknown id and for a feature without "cameraSearchProperties".
        Feature feature = featureList.get(primaryFeatureId);
        return feature == null ? null : feature.getCameraSearchProperties();
    }
}
