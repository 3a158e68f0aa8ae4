/*
 * Generic item that exposes a title, a value and a flag for showing more.
 */
package com.minerix.commercialvehicle.interfaces;

public interface TitleValueItem<T, V> {
    boolean isShowMore();

    T getTitle();

    V getValue();
}
