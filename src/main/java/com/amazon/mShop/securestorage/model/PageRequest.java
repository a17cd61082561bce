package com.amazon.mShop.securestorage.model;

import lombok.Builder;
import lombok.Getter;

/**
 * A page of cache rows: at most pageSize rows from pageOffset on.
 */
@Getter
@Builder
public class PageRequest {
    private final int pageSize;
    private final int pageOffset;
}
