/*
 * Generic read-only pair that exposes a key and the value stored under it.
 */
package com.minerix.commercialvehicle.interfaces;

public interface KeyValue<K, V> {
    K getKey();

    V getValue();
}
