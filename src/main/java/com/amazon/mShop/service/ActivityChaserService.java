package com.amazon.mShop.service;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.google.common.base.Predicate;

/**
 * Service (registered as com.amazon.mShop.service.ActivityChaserService) that runs code once the
 * wanted Activity is the current one.
 */
public interface ActivityChaserService {

    void runForActivity(Predicate<Activity> activityPredicate, boolean runOnActivityStart, Consumer<Activity> runBlock);

    void clearExecutionQueue(Predicate<Activity> activityPredicate);
}
