/*
 * Tracks the presented modals in an insertion-ordered map keyed by navigation group name, and each
 * present or dismiss updates both that map and the navigation service. presentModal handles a
 * group that is already open in one of three ways: ignore, open a suffixed copy, or replace. show
 * records the modal, then creates its group and switches to it. Dismissal removes the group from
 * navigation and hands the name to onDismissed, which takes the map entry and runs the
 * configuration's callback. Several lookups accept either a modal id or a group name, which
 * groupOf resolves.
 */
package com.amazon.mShop.modal.n;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Presents each modal as a navigation group named "modal_" + id with one stack, made current on
 * presentation (a duplicate under the suffix strategy gets the group name with "_" + a count
 * added); dismissing removes the group and runs the configuration's dismiss callback.
 */
@Keep
public class ModalServiceImpl implements ModalServiceInternal {
    private static final String TAG = "ModalService";
    static final String GROUP_PREFIX = "modal_";
    static final String STACK_NAME = "modal";

    /**
     * Insertion order lets dismissModal() with no argument find the most recently presented group.
     * A replaced modal is removed and put back, so it moves to the end. Iterating a view of this
     * synchronized map needs its lock or a copy.
     */
    private final Map<String, ModalConfiguration> mPresented = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Shared by every modal id and never reset. A first duplicate of "a" gets "modal_a_1", and a
     * later duplicate of "b" gets "modal_b_2".
     */
    private int mSuffixCount;

    /**
     * Built from the id alone, whether or not such a modal is open; a suffixed copy's stack is not
     * reachable this way.
     */
    public NavigationStackInfo getNavigationStackInfo(String modalId) {
        return new NavigationStackInfo(GROUP_PREFIX + modalId, STACK_NAME);
    }

    @Override
    public void presentModal(String modalId, ModalConfiguration configuration, NavigationOrigin origin) {
        String groupName = GROUP_PREFIX + modalId;
        // Only the unsuffixed group name is checked, so an open suffixed copy does not make a new
        // present a duplicate.
        if (mPresented.containsKey(groupName)) {
            if (configuration.getDuplicateModalStrategy()
                    == ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_IGNORE) {
                return;
            }
            if (configuration.getDuplicateModalStrategy()
                    == ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_SUFFIX) {
                show(groupName + "_" + ++mSuffixCount, configuration, origin);
                return;
            }
            // The old modal's group goes first and the new one is made once it is gone, so the
            // removal's navigation events (the app frame dismisses modals of groups not presented)
            // do not take the new modal with it.
            onDismissed(groupName, DismissRequestOrigin.DISMISS_ALL);
            // Both outcomes show the new modal, so the replacement does not depend on the old
            // group's removal succeeding.
            ShopKitProvider.getService(NavigationService.class).removeNavigationGroup(groupName,
                    new NavigationStateChangeResultHandler() {
                        @Override
                        public void onSuccess(Bundle resultData) {
                            show(groupName, configuration, origin);
                        }

                        @Override
                        public void onError(Exception error) {
                            show(groupName, configuration, origin);
                        }
                    });
            return;
        }
        show(groupName, configuration, origin);
    }

    private void show(String groupName, ModalConfiguration configuration, NavigationOrigin origin) {
        // The entry is recorded before the group is created and switched to, so any lookup made
        // during those navigation calls already finds it.
        mPresented.put(groupName, configuration);
        // The single stack's name serves as the map key, the initial stack and the switch target,
        // so all three must stay the same.
        Map<String, Navigable> stacks = Collections.singletonMap(STACK_NAME,
                configuration.getParameters().getFragmentGenerator());
        NavigationService navigationService = ShopKitProvider.getService(NavigationService.class);
        navigationService.createNavigationGroup(groupName, stacks, STACK_NAME, origin, null);
        navigationService.switchLocation(new NavigationStackInfo(groupName, STACK_NAME), origin, null);
    }

    @Override
    public void dismissAll() {
        dismissAllPresented();
    }

    @Override
    public void dismissAllPresented() {
        // Iterates a copy, because each dismissal removes its entry from the map.
        for (String groupName : new ArrayList<>(mPresented.keySet())) {
            dismissModal(groupName, DismissRequestOrigin.DISMISS_ALL);
        }
    }

    @Override
    public void dismissModal(String groupName, DismissRequestOrigin origin) {
        // Unknown names are ignored, so dismissing twice, or after the group is already gone, does
        // nothing.
        if (!mPresented.containsKey(groupName)) {
            return;
        }
        // The removal result is not awaited. Whichever of this call and onNavigationGroupRemoved
        // reaches onDismissed first takes the entry, so the callback runs once.
        ShopKitProvider.getService(NavigationService.class).removeNavigationGroup(groupName, null);
        onDismissed(groupName, origin);
    }

    /**
     * Takes a modal id or its group name: the modal controllers name a modal by the group of the
     * location they show.
     */
    @Override
    public void dismissModal(String modalId) {
        // For example, "a" resolves to "modal_a", while an open "modal_a_1" is kept as it is.
        dismissModal(groupOf(modalId), DismissRequestOrigin.DISMISS_ALL);
    }

    @Override
    public void dismissModal() {
        String last = null;
        // The lock is held because the loop walks the live key set to reach its last, newest key.
        synchronized (mPresented) {
            for (String groupName : mPresented.keySet()) {
                last = groupName;
            }
        }
        if (last != null) {
            dismissModal(last, DismissRequestOrigin.DISMISS_ALL);
        }
    }

    @Override
    public String getModalID(NavigationLocation location) {
        return location == null ? null : getModalID(location.getNavigationGroupName());
    }

    @Override
    public boolean isProgramModal(String modalId) {
        return false;
    }

    /** Takes a group name or a modal id. */
    @Override
    public boolean isOpen(String groupName) {
        // Null gives false rather than a lookup of "modal_null".
        return groupName != null && mPresented.containsKey(groupOf(groupName));
    }

    @Override
    public void onNavigationGroupRemoved(String groupName) {
        onDismissed(groupName, DismissRequestOrigin.GROUP_REMOVAL);
    }

    @Override
    public void removeNavigationGroup(String groupName, DismissRequestOrigin origin) {
        // Takes a group name only; no modal id is resolved here.
        dismissModal(groupName, origin);
    }

    /** Takes a group name or a modal id. */
    @Override
    public ModalConfiguration getModalConfiguration(String groupName) {
        return groupName == null ? null : mPresented.get(groupOf(groupName));
    }

    private String groupOf(String modalIdOrGroupName) {
        // A presented group name wins; otherwise the prefix is added, even to a name that already
        // has it.
        return mPresented.containsKey(modalIdOrGroupName) ? modalIdOrGroupName : GROUP_PREFIX + modalIdOrGroupName;
    }

    @Override
    public String getModalID(String groupName) {
        // "modal_a" gives "a" and "modal_a_1" gives "a_1"; a name without the prefix, or null,
        // gives null.
        return groupName != null && groupName.startsWith(GROUP_PREFIX) ? groupName.substring(GROUP_PREFIX.length()) : null;
    }

    private void onDismissed(String groupName, DismissRequestOrigin origin) {
        // remove returns null for a name no longer present, so the log line and callback happen at
        // most once per presentation. The origin only feeds the log line.
        ModalConfiguration configuration = mPresented.remove(groupName);
        if (configuration != null) {
            Log.d(TAG, "Dismissed " + groupName + " (" + origin + ")");
            if (configuration.getOnDismiss() != null) {
                // The entry is already gone when the callback runs, so isOpen reports the modal
                // closed inside it.
                configuration.getOnDismiss().run();
            }
        }
    }
}
