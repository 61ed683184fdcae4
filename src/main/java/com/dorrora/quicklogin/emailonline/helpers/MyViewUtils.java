package com.dorrora.quicklogin.emailonline.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrora.quicklogin.emailonline.utils.EmailUtils;
import com.dorrora.quicklogin.emailonline.utils.ViewExt;

/**
 * View helpers. Letter avatars come from EmailUtils (round TextDrawable, colour keyed by the
 * text); pictures are only read from local files, there is no image loader for remote URLs.
 */
public class MyViewUtils {
    /**
     * Decode size used while the target view has not been measured yet (the attachment tiles are
     * 120dp).
     */
    private static final int THUMBNAIL_SIZE_DP = 120;

    public static Drawable createAvatarDrawable(String text) {
        return EmailUtils.INSTANCE.buildLetterDrawable(text);
    }

    public static Drawable createLetterDrawable(String text) {
        return createAvatarDrawable(text);
    }

    public static Drawable getLetterDrawable(String text) {
        return createAvatarDrawable(text);
    }

    /**
     * Puts the letter avatar for the text on the view and shows it; empty text gives the "E" of
     * "Email".
     */
    public static void setLetterAvatar(ImageView imageView, String text) {
        EmailUtils.INSTANCE.bindAvatar(imageView, text);
    }

    public static void i(ImageView imageView, String text) {
        setLetterAvatar(imageView, text);
    }

    public static void loadThumbnail(ImageView imageView, String text) {
        setLetterAvatar(imageView, text);
    }

    /**
     * True when the first character is neither a letter nor a digit, e.g. the quote of
     * "\"Ann\" <ann@mail.com>".
     */
    public static boolean hasLeadingSymbol(String text) {
        // Null or empty text has no leading symbol.
        return !TextUtils.isEmpty(text) && !Character.isLetterOrDigit(text.charAt(0));
    }

    /**
     * Shows a local image file, decoded down to about the view's size. A remote URL is not
     * fetched: it, like a file that can't be decoded, gets the generic letter avatar.
     */
    public static void loadImage(Context context, String path, ImageView imageView) {
        Bitmap bitmap = null;
        // isNetworkUrl covers http and https only; any other string goes to decodeFile, and one
        // that fails to decode ends with the letter avatar.
        if (!TextUtils.isEmpty(path) && !URLUtil.isNetworkUrl(path)) {
            bitmap = decodeSampledFile(path, getTargetSize(context, imageView));
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            EmailUtils.INSTANCE.bindAvatar(imageView, null);
        }
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    private static int getTargetSize(Context context, ImageView imageView) {
        // The larger side of the view is the target; both sides are 0 before the first layout.
        int size = Math.max(imageView.getWidth(), imageView.getHeight());
        if (size > 0) return size;
        // e.g. 120 dp at density 3 gives 360 px.
        return (int) (THUMBNAIL_SIZE_DP * context.getResources().getDisplayMetrics().density);
    }

    // Halves the sample size while both sides stay at least targetSize
    private static Bitmap decodeSampledFile(String path, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file reports no size and ends here with null.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;

        int sampleSize = 1;
        // e.g. 4000x3000 with target 360: steps 2, 4 and 8 give 500x375; 16 would give 250 wide,
        // below 360.
        while (options.outWidth / (sampleSize * 2) >= targetSize
                && options.outHeight / (sampleSize * 2) >= targetSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            // Null views are skipped, so optional views can be passed as they are.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setViewsVisible(int visibility, View... views) {
        setVisibility(visibility, views);
    }

    public static void l(int visibility, View... views) {
        setVisibility(visibility, views);
    }

    /**
     * Name and address rows use the non-breaking transformation, so a hyphenated name or address
     * is not split across lines.
     */
    public static void styleTextViews(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTransformationMethod(WordBreakTransformationMethod.getInstance());
        }
    }

    public static void k(TextView first, TextView second) {
        styleTextViews(first, second);
    }

    public static void hideKeyboard(Context context) {
        KeyboardUtils.hideKeyboard(context);
    }

    public static void b(Context context) {
        hideKeyboard(context);
    }

    // Hides the keyboard that belongs to this field's window
    public static void c(Context context, EditText editText) {
        // Uses the field's own window token, so it works even when focus has moved elsewhere.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // Shows the keyboard for the (already focused) field
    public static void p(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isDoubleClick() {
        return ViewExt.INSTANCE.isRapidClick();
    }

    public static boolean d() {
        return isDoubleClick();
    }

    public static void showDialogFragment(FragmentActivity activity, DialogFragment dialog, String tag) {
        // The tag is what findFragmentByTag uses to find this dialog again.
        dialog.show(activity.getSupportFragmentManager(), tag);
    }
}
