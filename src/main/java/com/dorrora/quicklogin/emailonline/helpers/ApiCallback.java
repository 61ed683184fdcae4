package com.dorrora.quicklogin.emailonline.helpers;

/**
 * Typed result callback; a failure is logged unless the subclass handles it.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T result);

    /**
     * Overriding is optional; by default a failure is only logged as a warning.
     */
    public void onFailure(String message) {
        LogUtils.warn("ApiCallback", "onFailure", message);
    }
}
