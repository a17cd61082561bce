/*
 * Holds location tuning values and the store list. Lombok generates getters, field-based equals,
 * hashCode and toString, and the class declares no constructor or setter.
 */
package com.amazon.mshop.f3.storefinder.models;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public final class F3SLocationRuntimeConfig {
    private double defaultRadius;
    private double defaultAccuracyThreshold;
    private double defaultLowerAccuracyOffset;
    private double defaultHighAccuracyOffset;
    private double defaultMaxStoreDistance;
    private double defaultWaitTimeInSeconds;
    private double secondsToStaleness;
    private double reducedSecondsToStaleness;
    /**
     * The getter returns this list as stored, not a copy.
     */
    @NonNull
    private List<F3Store> stores;
}
