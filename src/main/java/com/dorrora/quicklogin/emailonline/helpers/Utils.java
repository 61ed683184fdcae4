package com.dorrora.quicklogin.emailonline.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.dorrora.quicklogin.emailonline.MyApplicationMulti;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.BlackContact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.utils.DialogHelper;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeUtility;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Helpers shared by the mail code and the screens.
 */
public class Utils {

    /**
     * Mails from today show only the time, in the device's 12/24-hour setting (e.g. "9:05 AM");
     * older ones show the date (e.g. "Mar 15, 2020").
     */
    public static String formatDate(Context context, long dateLong) {
        Date date = new Date(dateLong);
        // Calendar.getInstance uses the device time zone, so "today" is the local day.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Day of year alone is not enough: the same day in another year must show the date.
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return DateFormat.getTimeFormat(context).format(date);
        }
        return DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * Decodes an RFC 2047 encoded attachment name such as "=?UTF-8?B?...?=". A name that cannot be
     * decoded is returned as it is, and a part without a name gives "".
     */
    public static String decodeFileName(String fileName) {
        if (fileName == null) {
            return "";
        }
        try {
            // Text without encoded words comes back unchanged.
            return MimeUtility.decodeText(fileName);
        } catch (UnsupportedEncodingException e) {
            return fileName;
        }
    }

    // Ids joined by ";", the form MailDetailActivity splits again.
    public static String joinEmailIds(List<Email> emails) {
        // An empty list gives ""; ids "a" and "b" give "a;b".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < emails.size(); i++) {
            if (i > 0) {
                ids.append(";");
            }
            ids.append(emails.get(i).emailId);
        }
        return ids.toString();
    }

    /**
     * A name is valid when it is not empty and is not just the address again (the converter puts
     * the address in fromName when the sender has no personal name).
     */
    public static boolean isValidName(String address, String name) {
        // Case is ignored, so the address in other letter case is not a valid name either.
        return !TextUtils.isEmpty(name) && !name.equalsIgnoreCase(address);
    }

    // The known name for the address, or the address itself when none is known.
    public static String getNameFromContacts(Map<String, String> contacts, String address) {
        // A missing address and a stored empty name both fall back to the address.
        String name = contacts.get(address);
        return TextUtils.isEmpty(name) ? address : name;
    }

    public static boolean isBlockedSender(Email email, List<BlackContact> blackContacts) {
        for (BlackContact blackContact : blackContacts) {
            // Case is ignored; a mail whose fromAddress is null matches no entry.
            if (blackContact.blackEmail.equalsIgnoreCase(email.fromAddress)) {
                return true;
            }
        }
        return false;
    }

    // Subscribes and ignores every signal, for calls whose result is not needed.
    public static <T> Observer<T> emptyObserver() {
        // The Disposable is not kept, so the subscription cannot be cancelled from here.
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public static String getResString(int resId) {
        // Needs no context from the caller, so the mail code can use it.
        return MyApplicationMulti.Companion.getContext().getString(resId);
    }

    public static String getString(int resId) {
        return getResString(resId);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // The shared loading dialog of DialogHelper, with the "please wait" text.
    public static void showLoading(Context context) {
        // hideLoading and hideProgressDialog close this same dialog.
        DialogHelper.showLoading(context, context.getString(R.string.status_please_waiting));
    }

    public static void hideLoading() {
        DialogHelper.hideLoading();
    }

    /**
     * Same as hideLoading.
     */
    public static void hideProgressDialog() {
        DialogHelper.hideLoading();
    }
}
