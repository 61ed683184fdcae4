/*
 * Decides the attachment size limit from the current account's type: 34 MB for type 2, and 25 MB
 * for type 1 or any other type. isWithinSizeLimit compares a byte count, inclusively, against
 * FileUtils.megabytesToBytes of that limit. getSizeLimitText returns the matching label, and both
 * methods read the current account on each call.
 */
package com.dorrora.quicklogin.emailonline.ui.compose;

import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.helpers.FileUtils;

public class SizeHelper {
//    Kiem tra kich thuoc tap tin dinh kem
    public static boolean isWithinSizeLimit(long fileSize) {
        int typeOfAccount = AccountManager.getCurrentAccount().getAccountType();
        if (1 == typeOfAccount) {
            if (fileSize <= FileUtils.megabytesToBytes(25)) {
                return true;
            }
        } else if (2 == typeOfAccount) {
            if (fileSize <= FileUtils.megabytesToBytes(34)) {
                return true;
            }
        } else {
            if (fileSize <= FileUtils.megabytesToBytes(25)) {
                return true;
            }
        }
        return false;
    }

    /**
     * These labels repeat the numbers in isWithinSizeLimit, so a changed limit must be updated in
     * both places.
     */
    public static String getSizeLimitText() {
        int typeOfAccount = AccountManager.getCurrentAccount().getAccountType();
        if (1 == typeOfAccount) return "25 MB";
        if (2 == typeOfAccount) return "34 MB";
        return "25 MB";
    }
}
