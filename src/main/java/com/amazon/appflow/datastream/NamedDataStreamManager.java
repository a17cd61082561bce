/*
 * Maps stream names to NamedDataStream objects declared as extension configuration elements. The
 * constructor scans the registry once and records one configuration element per name, and get
 * creates a stream through the factory on the first request for a name and caches it. Each name
 * keeps the first well-formed element: entries with no name or class attribute are logged and
 * skipped, and a later entry that names a different class is logged and ignored. No cleanup event
 * is ever emitted for these streams.
 */
package com.amazon.appflow.datastream;

import com.amazon.appflow.datastream.api.NamedDataStream;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.ExtensionException;
import com.amazon.platform.extension.RegistryFactory;

import io.reactivex.rxjava3.core.Observable;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NamedDataStreamManager maps named data streams to their corresponding runtime {@link NamedDataStream}.
 */
class NamedDataStreamManager implements DataStreamManager {
    final Map<String, NamedDataStream> nameToDataStreamMap;
    /**
     * Plain HashMap that is written only inside the constructor; get only reads it afterwards.
     */
    final Map<String, ConfigurationElement> nameToNamedDataStreamElementMap;
    private final ExecutableFactory<NamedDataStream> factory;
    private static final String TAG = "<UDL>." + NamedDataStreamManager.class.getSimpleName();

    static String NAME_ATTRIBUTE = "name";

    /**
     * Holder class: the JVM creates INSTANCE once, when instance() first touches this class.
     */
    private static final class InstanceHolder {
        private static final NamedDataStreamManager INSTANCE = new NamedDataStreamManager();
    }

    private NamedDataStreamManager() {
        this(new ExecutableFactory<>("com.amazon.appflow.nameddatastream", "class", NamedDataStream.class));
    }

    /**
     * The element map is filled here from the given factory, so the supplied factory decides which
     * configuration elements are registered.
     */
    NamedDataStreamManager(ExecutableFactory<NamedDataStream> factory) {
        this.factory = factory;
        nameToDataStreamMap = new ConcurrentHashMap<>();
        nameToNamedDataStreamElementMap = new HashMap<>();

        for (ConfigurationElement element : factory.getConfigurationElements(RegistryFactory.getRegistry())) {
            String name = element.getAttribute(NAME_ATTRIBUTE);

            if (name == null) {
                DebugUtil.Log.e(TAG, MessageFormat.format("Malformed configuration of Named Data Stream." +
                                " No {0} is specified.", NAME_ATTRIBUTE));
                continue;
            }

            ConfigurationElement namedDataStreamElement = nameToNamedDataStreamElementMap.get(name);

            if (namedDataStreamElement != null) {
                String registeredClass = namedDataStreamElement.getAttribute("class");
                String classToBeRegistered = element.getAttribute("class");

                // registeredClass is never null, because only elements with a class attribute are
                // stored. A null or different new class logs an error and the first registration
                // stays; an identical class is skipped without a log.
                if (!registeredClass.equals(classToBeRegistered)) {
                    DebugUtil.Log.e(TAG, MessageFormat.format("Failed to register class {0} with {1}." +
                            " The {2} has been registered with {3}.", classToBeRegistered, name, NAME_ATTRIBUTE, registeredClass));
                }
            } else {
                String classAttribute = element.getAttribute("class");

                if (classAttribute == null) {
                    DebugUtil.Log.e(TAG, MessageFormat.format("Malformed configuration of Named Data Stream." +
                            " No {0} is specified for {1}.", "class", name));
                } else {
                    nameToNamedDataStreamElementMap.put(name, element);
                }
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataStream get(String name) {
        // Fast path: returns the stream already created for this name.
        NamedDataStream dataStream = nameToDataStreamMap.get(name);

        if (dataStream == null) {
            ConfigurationElement elem = nameToNamedDataStreamElementMap.get(name);
            // Unknown names and factory failures both return null and cache nothing, so the same
            // name is tried again on the next call.
            if (elem == null) {
                return null;
            }

            try {
                dataStream = factory.getExecutable(elem);
            } catch (ExtensionException e) {
                DebugUtil.Log.e(TAG, e.getMessage());
                return null;
            }

            // Put only if an entry with the same key does not exist.
            NamedDataStream existing = nameToDataStreamMap.putIfAbsent(name, dataStream);
            // If another thread stored a stream first, its instance is returned and the one just
            // created here is dropped, so every caller gets the same object.
            if (null != existing) {
                    dataStream = existing;
            }
        }

        return dataStream;
    }

    /**
     * @return singleton NamedDataStreamManager.
     */
    public static NamedDataStreamManager instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Named streams live as long as the app, so none is ever cleaned up.
     */
    @Override
    public Observable<CleanUpEvent> getCleanUpEventObservable() {
        // Observable.never emits nothing and never completes.
        return Observable.never();
    }
}
