package com.amazon.mShop.securestorage.model;

import lombok.Builder;
import lombok.Getter;

/**
 * Order of cache rows: the column to sort on and the direction.
 */
@Getter
@Builder
public class SortFilter {
    private final String key;
    private final boolean desc;
}
