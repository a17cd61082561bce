/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager whose views need no shadow node of their own. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
