/*
 * Single-method callback that receives one value of type T.
 */
package com.minerix.commercialvehicle.interfaces;

public interface ValueCallback<T> {
    void accept(T t);
}
