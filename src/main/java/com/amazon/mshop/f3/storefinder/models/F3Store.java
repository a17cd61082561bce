/*
 * Describes one store by brand, region and location list, with optional tuning values. Lombok
 * generates getters, field-based equals, hashCode and toString.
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
public final class F3Store {
    @NonNull
    private String brandId;
    @NonNull
    private String storeRegionId;
    @NonNull
    private List<Double> location;
    /**
     * These tuning values are boxed so that each can be null when unset.
     */
    private Double radius;
    private Double accuracyThreshold;
    private Double lowerAccuracyOffset;
    private Double highAccuracyOffset;
    private Double maxStoreDistance;
}
