package com.amazon.mShop.securestorage.model;

/**
 * Turns a stored value into the string that is encrypted, and back.
 *
 * @param <S> - the stored form (a String).
 * @param <T> - the value type of the feature.
 */
public interface AttributeTransformer<S, T> {

    S convert(T value);

    T unconvert(S value);
}
