package com.amazon.mobile.ssnap.api;

import android.os.Bundle;

/**
 * What to launch: the feature (its bundle), the launch point inside it, launch options for its
 * script, and how it is presented.
 */
public final class FeatureLaunchParameters {
    private final String featureName;
    private final String launchPoint;
    private final Bundle launchOptions;
    private final SsnapConstants.LaunchView launchViewType;
    private final boolean progressBarDisabled;

    private FeatureLaunchParameters(Builder builder) {
        featureName = builder.featureName;
        launchPoint = builder.launchPoint;
        launchOptions = builder.launchOptions;
        launchViewType = builder.launchViewType;
        progressBarDisabled = builder.progressBarDisabled;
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

    public static final class Builder {
        private String featureName;
        private String launchPoint;
        private Bundle launchOptions;
        private SsnapConstants.LaunchView launchViewType;
        private boolean progressBarDisabled;

        public Builder featureName(String featureName) {
            this.featureName = featureName;
            return this;
        }

        /** The bundle a feature ships in is named after the feature. */
        public Builder launchBundle(String launchBundle) {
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

        public FeatureLaunchParameters build() {
            if (featureName == null) {
                throw new IllegalArgumentException("A feature launch needs a feature name");
            }
            return new FeatureLaunchParameters(this);
        }
    }
}
