/*
 * Adapts the ActivityChaser singleton to the service interface, passing predicate, start flag and
 * block through unchanged, so queued runs and their clearing go to the same instance.
 */
package com.amazon.mShop.service;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.amazon.mShop.util.ActivityChaser;
import com.google.common.base.Predicate;

/**
 * The registered {@link ActivityChaserService}: hands each call to {@link ActivityChaser}.
 */
public class ActivityChaserServiceImpl implements ActivityChaserService {

    @Override
    public void runForActivity(final Predicate<Activity> activityPredicate, final boolean runOnActivityStart,
            final Consumer<Activity> runBlock) {
        ActivityChaser.getInstance().runForActivity(activityPredicate, runOnActivityStart, runBlock);
    }

    @Override
    public void clearExecutionQueue(final Predicate<Activity> activityPredicate) {
        ActivityChaser.getInstance().clearExecutionQueue(activityPredicate);
    }
}
