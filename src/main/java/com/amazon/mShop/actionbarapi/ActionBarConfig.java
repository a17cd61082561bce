package com.amazon.mShop.actionbarapi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pages onboarded to the action bar framework.
 */
public class ActionBarConfig {
    private final List<ActionBarPageConfig> mPages = new CopyOnWriteArrayList<>();

    public List<ActionBarPageConfig> getPages() {
        return mPages;
    }
}
