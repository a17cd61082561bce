/*
 * Stand-in for the mobile weblab client library (not served by any registry). Instead of the
 * allocation service it reads a local allocation table: the system properties "weblab.NAME=T1"
 * and, when the system property "weblab.allocations" names a file, that properties file (NAME=T1
 * per line). A weblab with no allocation keeps its default treatment. Triggers are counted.
 */
package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class MobileWeblabClient implements IMobileWeblabClient {

    public static final String PROPERTY_PREFIX = "weblab.";
    public static final String TABLE_FILE_PROPERTY = "weblab.allocations";

    private final String mMarketplaceId;
    private final Map<String, String> mDefaults = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> mTriggers = new ConcurrentHashMap<>();
    private volatile Map<String, String> mAllocations;

    public MobileWeblabClient(String marketplaceId) {
        mMarketplaceId = marketplaceId;
        mAllocations = readTable();
    }

    public String getMarketplaceId() {
        return mMarketplaceId;
    }

    @Override
    public boolean addWeblab(String name, String defaultTreatment) {
        return mDefaults.putIfAbsent(name, defaultTreatment) == null;
    }

    @Override
    public IMobileWeblab getWeblab(final String name) {
        if (!mDefaults.containsKey(name)) {
            throw new IllegalStateException("Weblab " + name + " was not added to the client");
        }
        return new IMobileWeblab() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getTreatmentAssignment() {
                return treatmentOf(name);
            }

            @Override
            public Future<MobileWeblabTriggerResult> recordTrigger() {
                mTriggers.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
                return CompletableFuture.completedFuture(MobileWeblabTriggerResult.SUCCESSFUL);
            }

            @Override
            public TreatmentAssignment getTreatmentAndRecordTrigger() {
                recordTrigger();
                return new TreatmentAssignment(name, treatmentOf(name));
            }
        };
    }

    @Override
    public IMobileWeblabClientAttributes getIMobileWeblabClientAttributes() {
        final Map<String, String> weblabs = new LinkedHashMap<>();
        for (String name : mDefaults.keySet()) {
            weblabs.put(name, treatmentOf(name));
        }
        final Map<String, String> snapshot = Collections.unmodifiableMap(weblabs);
        return () -> snapshot;
    }

    @Override
    public Future<Boolean> update() {
        mAllocations = readTable();
        return CompletableFuture.completedFuture(Boolean.TRUE);
    }

    /** How many triggers were recorded for the weblab. */
    public int getTriggerCount(String name) {
        final AtomicInteger count = mTriggers.get(name);
        return count != null ? count.get() : 0;
    }

    private String treatmentOf(String name) {
        final String allocated = mAllocations.get(name);
        return allocated != null ? allocated : mDefaults.get(name);
    }

    private static Map<String, String> readTable() {
        final Map<String, String> table = new ConcurrentHashMap<>();
        final String file = System.getProperty(TABLE_FILE_PROPERTY);
        if (file != null) {
            final Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the weblab table " + file, e);
            }
            for (String name : properties.stringPropertyNames()) {
                table.put(name, properties.getProperty(name).trim());
            }
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(PROPERTY_PREFIX) && !key.equals(TABLE_FILE_PROPERTY)) {
                table.put(key.substring(PROPERTY_PREFIX.length()), System.getProperty(key).trim());
            }
        }
        return table;
    }
}
