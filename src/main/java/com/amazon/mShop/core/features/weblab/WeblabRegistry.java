package com.amazon.mShop.core.features.weblab;

import com.amazon.mShop.weblab.RedstoneWeblabFactory;
import com.amazon.mShop.weblab.WeblabTestSupportHelper;
import com.amazon.platform.extension.weblab.Weblab;
import com.amazon.weblab.mobile.IMobileWeblabClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * The weblabs the client serves: those of the platform weblab table plus those added at run
 * time, each with its default treatment. Weblabs added before the client exists are kept and
 * handed to it when it is set up.
 */
public class WeblabRegistry {

    private final WeblabTestSupportHelper mTestSupport;
    private final Supplier<Map<Object, Weblab>> mPlatformWeblabs;
    private final Map<String, String> mAdded = new ConcurrentHashMap<>();

    public WeblabRegistry(WeblabTestSupportHelper testSupport, Supplier<Map<Object, Weblab>> platformWeblabs) {
        mTestSupport = testSupport;
        mPlatformWeblabs = platformWeblabs;
    }

    /**
     * @return false when the weblab was known already
     * @throws IllegalArgumentException for an empty name or treatment
     */
    public boolean addWeblab(IMobileWeblabClient client, String name, String treatment) {
        if (name == null || name.isEmpty() || treatment == null || treatment.isEmpty()) {
            throw new IllegalArgumentException("Weblab name and treatment must not be empty");
        }
        final boolean added = mAdded.putIfAbsent(name, treatment) == null;
        if (client != null) {
            return client.addWeblab(name, treatment) && added;
        }
        return added;
    }

    /** Hands every known weblab to a new client. */
    public void registerAll(IMobileWeblabClient client) {
        for (Weblab weblab : mPlatformWeblabs.get().values()) {
            if (weblab instanceof RedstoneWeblabFactory.RedstoneWeblab) {
                client.addWeblab(weblab.getName(), ((RedstoneWeblabFactory.RedstoneWeblab) weblab).getDefaultTreatment());
            }
        }
        for (Map.Entry<String, String> added : mAdded.entrySet()) {
            client.addWeblab(added.getKey(), added.getValue());
        }
    }
}
