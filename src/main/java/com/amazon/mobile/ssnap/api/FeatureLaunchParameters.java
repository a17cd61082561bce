/*
 * Carries one feature launch's settings as a value built through Builder, which checks only that a
 * feature name was set. Getters return the stored values as they are, including null for anything
 * not set. getLaunchAttributes turns the presentation settings into a Bundle and fills in the page
 * default.
 */
package com.amazon.mobile.ssnap.api;

import android.os.Bundle;

/**
 * What to launch: the feature (its bundle), the launch point inside it, launch options for its
 * script, and how it is presented.
 */
public final class FeatureLaunchParameters {
    /**
     * Never null, because build refuses to construct an instance without it.
     */
    private final String featureName;
    private final String launchPoint;
    /**
     * Held by reference, so changes made to the caller's Bundle after build show through here.
     */
    private final Bundle launchOptions;
    /**
     * May be null when the builder was not given one; getLaunchAttributes treats null as PAGE, but
     * this getter returns it unchanged.
     */
    private final SsnapConstants.LaunchView launchViewType;
    /**
     * False unless disableProgressBar(true) was called on the builder.
     */
    private final boolean progressBarDisabled;
    private final SsnapFeatureLifecycleListener lifecycleListener;
    private final SsnapDependencies dependencies;

    private FeatureLaunchParameters(Builder builder) {
        featureName = builder.featureName;
        launchPoint = builder.launchPoint;
        launchOptions = builder.launchOptions;
        launchViewType = builder.launchViewType;
        progressBarDisabled = builder.progressBarDisabled;
        lifecycleListener = builder.lifecycleListener;
        dependencies = builder.dependencies;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getLaunchPoint() {
        return launchPoint;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }

    public SsnapConstants.LaunchView getLaunchViewType() {
        return launchViewType;
    }

    public boolean isProgressBarDisabled() {
        return progressBarDisabled;
    }

    /** The listener given for this launch, or null for the feature's registered one. */
    public SsnapFeatureLifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    /** The scope's dependencies given for this launch, or null. */
    public SsnapDependencies getDependencies() {
        return dependencies;
    }

    /** How the feature is presented: "launchView" (a page unless given) and "disableProgressBar". */
    public Bundle getLaunchAttributes() {
        Bundle attributes = new Bundle();
        // Example: a launch built without launchViewType yields launchView PAGE here, while
        // getLaunchViewType still returns null. The enum is stored with putSerializable, so
        // readers must fetch it with getSerializable.
        attributes.putSerializable("launchView", launchViewType == null ? SsnapConstants.LaunchView.PAGE : launchViewType);
        attributes.putBoolean("disableProgressBar", progressBarDisabled);
        return attributes;
    }

    /**
     * Mutable and reusable: each setter overwrites its field and returns the builder for chaining,
     * and every build copies the current fields into a new instance.
     */
    public static final class Builder {
        private String featureName;
        private String launchPoint;
        private Bundle launchOptions;
        private SsnapConstants.LaunchView launchViewType;
        private boolean progressBarDisabled;
        private SsnapFeatureLifecycleListener lifecycleListener;
        private SsnapDependencies dependencies;

        public Builder featureName(String featureName) {
            this.featureName = featureName;
            return this;
        }

        /** The bundle a feature ships in is named after the feature. */
        public Builder launchBundle(String launchBundle) {
            // Writes the same field as featureName, so whichever of the two is called last decides
            // the name.
            this.featureName = launchBundle;
            return this;
        }

        public Builder launchPoint(String launchPoint) {
            this.launchPoint = launchPoint;
            return this;
        }

        public Builder launchOptions(Bundle launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        public Builder launchViewType(SsnapConstants.LaunchView launchViewType) {
            this.launchViewType = launchViewType;
            return this;
        }

        public Builder disableProgressBar(boolean progressBarDisabled) {
            this.progressBarDisabled = progressBarDisabled;
            return this;
        }

        public Builder lifecycleListener(SsnapFeatureLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Builder dependencies(SsnapDependencies dependencies) {
            this.dependencies = dependencies;
            return this;
        }

        public FeatureLaunchParameters build() {
            // This is the only check; every other field may be left unset.
            if (featureName == null) {
                throw new IllegalArgumentException("A feature launch needs a feature name");
            }
            return new FeatureLaunchParameters(this);
        }
    }
}
