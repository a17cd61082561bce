package com.amazon.mShop.contextualActions.fabView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the presenters of the floating buttons shown together in one container.
 */
public class FabsAppearanceCoordinator {
    private final List<Object> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(Object listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        mListeners.remove(listener);
    }
}
