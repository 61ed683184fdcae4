package com.dorrora.quicklogin.emailonline.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrora.quicklogin.emailonline.utils.ViewExt;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the activity's focused view (or its window when nothing has
     * focus); a context that is not an activity, or null, has no window to hide it from.
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view's token still names the window, so an open keyboard is hidden even
            // when no view has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Same 500 ms guard as every other click check in the app
    public static boolean isFastClick() {
        return ViewExt.INSTANCE.isRapidClick();
    }

    /**
     * Returns the same result as isFastClick.
     */
    public static boolean isDoubleClick() {
        return ViewExt.INSTANCE.isRapidClick();
    }
}
