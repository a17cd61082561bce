/*
 * Builds, once per process, a topic-to-clients index from the handler elements registered at the
 * client extension point. The constructor walks the elements in registry order, creates each named
 * class at most once, and adds that shared instance to the list of every topic that names it.
 * getClients and getClientsForTopic then return read-only views of the two collections, which
 * nothing changes after construction.
 */
package com.amazon.mShop.mdcs;

import com.amazon.mShop.mdcs.api.MDCSClient;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.RegistryFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The clients of extension point com.amazon.mShop.mdcs.client, by topic. Each "handler" element
 * names a topic and a class; one instance is made per class and shared by its topics. Classes
 * that cannot be made are skipped.
 */
public final class MDCSClientManager {
    static final String EXTENSION_POINT = "com.amazon.mShop.mdcs.client";
    private static final String TAG = "MDCSClientManager";

    private static MDCSClientManager sInstance;

    /**
     * Topic id to its clients in registry order; a class named by several topics is the same
     * object in each list.
     */
    private final Map<Integer, List<MDCSClient>> mClientsByTopic = new LinkedHashMap<>();
    private final Collection<MDCSClient> mClients = new LinkedHashSet<>();

    private MDCSClientManager() {
        // Class name to its instance, used only during this pass, so a class named for topics 1
        // and 2 is created once.
        final Map<String, MDCSClient> byClass = new LinkedHashMap<>();
        for (final ConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
            final String className = element.getAttribute("class");
            final String topic = element.getAttribute("topic");
            if (className == null || topic == null) {
                continue;
            }
            // Any failure skips only this element. A client created before Integer.parseInt fails
            // stays in getClients but is filed under no topic.
            try {
                MDCSClient client = byClass.get(className);
                if (client == null) {
                    client = (MDCSClient) element.createExecutableExtension("class");
                    byClass.put(className, client);
                    mClients.add(client);
                }
                mClientsByTopic.computeIfAbsent(Integer.parseInt(topic), key -> new ArrayList<>()).add(client);
            } catch (Exception | LinkageError e) {
                DebugUtil.Log.w(TAG, "Skipping MDCS client " + className + " of topic " + topic + ": " + e);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build the index, and create the clients, only
     * once.
     */
    public static synchronized MDCSClientManager getInstance() {
        if (sInstance == null) {
            sInstance = new MDCSClientManager();
        }
        return sInstance;
    }

    public Collection<MDCSClient> getClients() {
        return Collections.unmodifiableCollection(mClients);
    }

    public Collection<MDCSClient> getClientsForTopic(final int topicId) {
        final List<MDCSClient> clients = mClientsByTopic.get(topicId);
        // An unknown topic gives an empty list rather than null.
        return clients == null ? Collections.emptyList() : Collections.unmodifiableList(clients);
    }
}
