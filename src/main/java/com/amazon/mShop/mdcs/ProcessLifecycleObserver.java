package com.amazon.mShop.mdcs;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Observer of the app process (point com.amazon.app.lifecycle): the data channel connects when
 * the app comes to the foreground and goes silent in the background.
 */
@Keep
public class ProcessLifecycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        MDCSServiceImpl.getInstance().onEnterForeground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        MDCSServiceImpl.getInstance().onEnterBackground();
    }
}
