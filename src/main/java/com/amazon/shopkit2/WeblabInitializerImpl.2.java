package com.amazon.shopkit2;

import com.amazon.platform.extension.weblab.Weblab;
import com.amazon.platform.extension.weblab.WeblabFactory;
import com.amazon.platform.extension.weblab.WeblabInitializer;
import com.amazon.platform.extension.weblab.WeblabProvider;
import com.amazon.platform.extension.weblab.WeblabRegistrar;
import com.amazon.platform.util.Preconditions;
import com.amazon.platform.util.ResourceIdParser;
import com.google.common.collect.ImmutableList;
import java.util.List;
import java.util.Map;

public class WeblabInitializerImpl implements WeblabInitializer {

    private List<WeblabProvider> getWeblabProviders() {
        ImmutableList.Builder<WeblabProvider> mutableProviders = ImmutableList.builder();

        mutableProviders.add(
                createWeblabProvider("com.amazon.mobile.ssnap.weblab.SsnapWeblabProvider")
        );
        return mutableProviders.build();
    }

    static Weblab createWeblab(final String name, final String defaultTreatmentName,
                               final WeblabFactory factory
    ) {
        final Weblab weblab = factory.newWeblab(name, defaultTreatmentName);

        // A null from the factory is turned into an exception naming the weblab, so no null value
        // enters the map.
        if ( weblab != null ) {
            return weblab;
        } else {
            throw new NullPointerException("Factory returned a null weblab for weblab " + name);
        }
    }

    static WeblabProvider createWeblabProvider(final String weblabClassName) {
        try {
            // The provider is loaded by class name and needs an accessible no-argument
            // constructor. Lookup and construction failures become IllegalArgumentException, but a
            // class that does not implement WeblabProvider fails the cast with ClassCastException.
            return (WeblabProvider)Class.forName(weblabClassName).newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("Failed to instantiate class", e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Failed to access class", e);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Failed to find class", e);
        }
    }

    private static final class WeblabRegistrarImpl  implements WeblabRegistrar {
        private boolean mClosed;
        private final Map<Object, Weblab> mWeblabs;
        private final WeblabFactory mFactory;

        WeblabRegistrarImpl(final Map<Object, Weblab> weblabs,
                            final WeblabFactory factory
        ) {
            mWeblabs = weblabs;
            mFactory = factory;
        }

        void close() {
            mClosed = true;
        }

        @Override
        public void addWeblab(final String weblabName,
                              final String  fallbackTreatmentName
        ) {
            // The two-argument form uses the weblab name as its own alias, so the key is resolved
            // from the name.
            addWeblab(weblabName, weblabName, fallbackTreatmentName);
        }

        @Override
        public void addWeblab(final String weblabName,
                              final String treatmentNameIdString,
                              final String fallbackTreatmentName
        ) {
            // After close() every add throws, so registration is limited to the window before
            // close() is called.
            if ( mClosed ) {
                throw new IllegalStateException("Already closed. Did you try to access a "
                        + WeblabRegistrar.class.getSimpleName()
                        + " after returning from WeblabProvider.onCreateWeblabs()?");
            }

            addToWeblabs(mWeblabs, mFactory, weblabName, treatmentNameIdString,
                    fallbackTreatmentName);
        }

        private void addToWeblabs(Map<Object, Weblab> weblabs, WeblabFactory factory, String weblabName,
                  String treatmentNameIdString, String fallbackTreatmentString
        ) {
            // The alias is checked before it is resolved, so ResourceIdParser never receives null.
            Preconditions.notNull(treatmentNameIdString, "alias");

            final Object key = ResourceIdParser.resolve(treatmentNameIdString);

            addToWeblabs(weblabs, factory, weblabName, treatmentNameIdString, key,
                    fallbackTreatmentString);
        }

        // Registers the weblab under both the resolved alias key and its name.
        private void addToWeblabs(Map<Object, Weblab> weblabs, WeblabFactory factory, String weblabName,
                  String treatmentNameString, Object key, String fallbackTreatmentString
        ) {
            // All null checks run before the map is read or written, so a rejected call leaves it
            // unchanged.
            Preconditions.notNull(weblabName, "name");
            Preconditions.notNull(treatmentNameString, "alias");
            Preconditions.notNull(fallbackTreatmentString, "defaultTreatment");

            final String fallbackTreatmentName = ResourceIdParser.resolveString(fallbackTreatmentString);

            // Duplicates are detected only by the resolved alias key. The weblab is then also
            // stored under its plain name.
            if (!weblabs.containsKey(key)) {
                final Weblab weblab = createWeblab(weblabName, fallbackTreatmentName,
                        factory);
                weblabs.put(key, weblab);
                weblabs.put(weblabName, weblab);
            } else {
                throw new IllegalArgumentException("Weblab '"+treatmentNameString+"' already exists");
            }
        }
    }
}
