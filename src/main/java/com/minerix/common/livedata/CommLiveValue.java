/*
 * Bundles a success flag, a message and a typed payload into one value; only the flag and the
 * payload have getters.
 */
package com.minerix.common.livedata;

public class CommLiveValue<T> {

    private boolean success;
    private String message;
    private T data;

    public CommLiveValue(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

}
