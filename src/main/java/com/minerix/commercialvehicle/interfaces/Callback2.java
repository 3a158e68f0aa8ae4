package com.minerix.commercialvehicle.interfaces;

/**
 * Single-argument callback with no result.
 */
public interface Callback2<T> {
    void accept(T t);
}
