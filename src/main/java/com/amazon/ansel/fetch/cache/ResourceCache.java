package com.amazon.ansel.fetch.cache;

/**
 * A Simple Resource cache interface. The resource cache has a Key type and a Value type.
 *
 * @param <Key> keytype for the resource.
 * @param <Value> value type for the resource.
 */
public interface ResourceCache<Key, Value> {
}
