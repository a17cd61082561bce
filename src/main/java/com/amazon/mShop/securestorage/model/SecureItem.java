package com.amazon.mShop.securestorage.model;

import lombok.Builder;
import lombok.Getter;

/**
 * One item of a feature: its id, value, time to live (milliseconds) and, when read back, the
 * time it was written.
 */
@Getter
@Builder
public class SecureItem<T> {
    private final String id;
    private final T value;
    private final long timeToLive;
    private final long lastUpdatedTime;
}
