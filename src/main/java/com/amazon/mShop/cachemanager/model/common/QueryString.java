package com.amazon.mShop.cachemanager.model.common;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A condition of a cache read: the sort key ("sortKey1".."sortKey3"), the operation
 * ("EQUALS", "LESS_THAN", "GREATER_THAN") and the value.
 */
@Getter
@AllArgsConstructor
public class QueryString {
    private final String key;
    private final String operation;
    private final String value;
}
