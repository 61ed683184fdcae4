/*
 * Every public method here ends in one of the two showToast overloads. Each overload makes a
 * LENGTH_SHORT toast from the context AppContext holds, so the aliases differ only in name and in
 * taking a string resource id or literal text.
 */
package com.dorrora.quicklogin.emailonline.helpers;

import android.content.Context;
import android.widget.Toast;

import com.core.adslib.sdk.openbeta.AppContext;

/**
 * Short toasts on the application context, so callers need no context of their own. Must be
 * called on the main thread.
 */
public class ToastUtils {

    /**
     * Looked up on every call rather than cached, so each toast uses whatever context AppContext
     * holds at that moment.
     */
    private static Context getContext() {
        return AppContext.getInstance().getContext();
    }

    public static void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showError(int resId) {
        showToast(resId);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showText(String message) {
        showToast(message);
    }

    public static void showToastText(String message) {
        showToast(message);
    }
}
