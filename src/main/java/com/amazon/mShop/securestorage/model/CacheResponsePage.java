package com.amazon.mShop.securestorage.model;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * One page of decrypted cache items and the index the next page starts at (-1: no more).
 */
@Getter
@Builder
public class CacheResponsePage<T> {
    private final List<SecureItem<T>> secureItemList;
    private final int nextIndex;
}
