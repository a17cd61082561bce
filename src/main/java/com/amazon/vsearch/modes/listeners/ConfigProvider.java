package com.amazon.vsearch.modes.listeners;

import android.content.Context;

/**
 * The app context the visual-search screens run in.
 */
public interface ConfigProvider {
    Context getContext();
}
