package com.amazon.mShop.securestorage.model;

import lombok.Builder;
import lombok.Getter;

/**
 * A condition on one sort key: operation '=', '<' or '>' and the value compared with.
 */
@Getter
@Builder
public class SortKeyFilter {
    private final String operation;
    private final String value;
}
