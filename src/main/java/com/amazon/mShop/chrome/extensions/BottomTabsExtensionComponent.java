/*
 * Passes bottom tab bar events to listeners found through the extension registry.
 * getOnTabSelectedListener's listener sends each tap or re-tap, with the tab's stack name, to the
 * selection listeners. notifyTabsUpdated sends the new tab width, bar height and tab map, first to
 * the bar service and then to the bar-event listeners. Each listener list is built from the
 * registry on first use and kept for the component's lifetime.
 */
package com.amazon.mShop.chrome.extensions;

import com.amazon.mShop.bottomTabs.BottomTabsBarServiceInternal;
import com.amazon.mShop.bottomTabs.BottomTabsBarUpdateListener;
import com.amazon.mShop.bottomTabs.OnBottomTabSelectedListener;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Joins the bottom tabs bar to the listeners registered for its events: the tab-selection
 * listeners hear each tap on a tab, the bar-event listeners (and the bar's service) each rebuild
 * or resize of the tabs.
 */
public class BottomTabsExtensionComponent {
    /**
     * May be null; notifyTabsUpdated then tells only the registered listeners.
     */
    private final BottomTabsBarServiceInternal mBottomTabsBarService;
    private final ExecutableFactory<BottomTabsBarUpdateListener> mBarEventsFactory;
    private final ExecutableFactory<OnBottomTabSelectedListener> mSelectionEventsFactory;
    /**
     * Null until first use; after that the cached lists are reused, so listeners registered later
     * are not seen.
     */
    private Collection<BottomTabsBarUpdateListener> mBarEventListeners;
    private Collection<OnBottomTabSelectedListener> mSelectionListeners;

    public BottomTabsExtensionComponent(BottomTabsBarServiceInternal bottomTabsBarService,
            ExecutableFactory<BottomTabsBarUpdateListener> barEventsFactory,
            ExecutableFactory<OnBottomTabSelectedListener> selectionEventsFactory) {
        mBottomTabsBarService = bottomTabsBarService;
        mBarEventsFactory = barEventsFactory;
        mSelectionEventsFactory = selectionEventsFactory;
    }

    /** Tells the registered selection listeners the stack of each tab tapped. */
    public TabLayout.OnTabSelectedListener getOnTabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (OnBottomTabSelectedListener listener : selectionListeners()) {
                    // Each tab's tag must be its stack name as a String, because the cast here
                    // requires it.
                    listener.onBottomTabSelected((String) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                for (OnBottomTabSelectedListener listener : selectionListeners()) {
                    // A re-tap of the shown tab goes to the same listeners, through their reselect
                    // method.
                    listener.onBottomTabReselected((String) tab.getTag());
                }
            }
        };
    }

    public void notifyTabsUpdated(int tabWidth, int barHeight, Map<String, TabLayout.Tab> tabs, TabLayout tabLayout) {
        if (mBottomTabsBarService != null) {
            // The service hears first, then each listener, all with the same width, height and tab
            // map.
            mBottomTabsBarService.onTabsUpdated(tabWidth, barHeight, tabs);
        }
        for (BottomTabsBarUpdateListener listener : barEventListeners()) {
            listener.onBottomTabsUpdated(tabWidth, barHeight, tabs);
        }
    }

    /**
     * synchronized, so two first calls from different threads don't both build and assign the
     * list.
     */
    private synchronized Collection<OnBottomTabSelectedListener> selectionListeners() {
        if (mSelectionListeners == null) {
            mSelectionListeners = ofType(mSelectionEventsFactory.getExecutables(RegistryFactory.getRegistry()),
                    OnBottomTabSelectedListener.class);
        }
        return mSelectionListeners;
    }

    private synchronized Collection<BottomTabsBarUpdateListener> barEventListeners() {
        if (mBarEventListeners == null) {
            mBarEventListeners = ofType(mBarEventsFactory.getExecutables(RegistryFactory.getRegistry()),
                    BottomTabsBarUpdateListener.class);
        }
        return mBarEventListeners;
    }

    /** The registered classes that are listeners of the point (a class of another kind is skipped). */
    private static <T> List<T> ofType(Collection<?> executables, Class<T> type) {
        List<T> listeners = new ArrayList<>();
        for (Object executable : executables) {
            // Registered classes that don't implement the listener type are skipped without error.
            if (type.isInstance(executable)) {
                listeners.add(type.cast(executable));
            }
        }
        return listeners;
    }
}
