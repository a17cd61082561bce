package com.amazon.platform.extension;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Creates the executables registered for an extension point: each configuration element of the
 * point names a class in the given attribute, and that class is instantiated through its
 * no-argument constructor. Order is registration order.
 */
public class ExecutableFactory<T> {

    private static final String TAG = "ExecutableFactory";

    private final String mExtensionPointId;
    private final String mAttributeName;
    private final Class<T> mType;

    public ExecutableFactory(String extensionPointId, String attributeName) {
        this(extensionPointId, attributeName, null);
    }

    /**
     * @param type the type every executable must have; a registered class of another type is
     *             skipped. Without it (a point of mixed types) nothing is checked.
     */
    public ExecutableFactory(String extensionPointId, String attributeName, Class<T> type) {
        mExtensionPointId = extensionPointId;
        mAttributeName = attributeName;
        mType = type;
    }

    public String getExtensionPointId() {
        return mExtensionPointId;
    }

    public Iterable<ConfigurationElement> getConfigurationElements(ExtensionRegistry registry) {
        return Arrays.asList(registry.getConfigurationElementsFor(mExtensionPointId));
    }

    /**
     * Instantiates every registered class of the point; one that is absent, fails to be created
     * or is not of the factory's type is logged and skipped.
     */
    public Collection<T> getExecutables(ExtensionRegistry registry) {
        final List<T> executables = new ArrayList<>();
        for (ConfigurationElement element : getConfigurationElements(registry)) {
            try {
                executables.add(getExecutable(element));
            } catch (ExtensionException e) {
                Log.w(TAG, "Skipping extension of " + mExtensionPointId + ": " + e.getMessage());
            }
        }
        return executables;
    }

    @SuppressWarnings("unchecked")
    public T getExecutable(ConfigurationElement element) throws ExtensionException {
        try {
            final Object executable = element.createExecutableExtension(mAttributeName);
            return mType == null ? (T) executable : mType.cast(executable);
        } catch (ClassCastException e) {
            throw new ExtensionException("Wrong type for " + element.getAttribute(mAttributeName), e);
        }
    }
}
