package com.dorrora.quicklogin.emailonline.ui.customview;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.ui.detail.MailDetailActivity;

/**
 * Sender line of the mail detail: "name <address>", or the address alone when the mail has no
 * sender name. A tap opens the sender's contact card.
 */
public class MyDetailFromTextView extends AppCompatTextView {

    public MyDetailFromTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * from must not be null. With both name and address empty, the address is set as is.
     */
    public void setText(Account from) {
        String name = from.getFullName();
        String address = from.getAccountEmail();
        if (TextUtils.isEmpty(name)) {
            setText(address);
        } else if (TextUtils.isEmpty(address)) {
            setText(name);
        } else {
            setText(name + " <" + address + ">");
        }

        // Each call replaces the listener with one for this sender. Outside MailDetailActivity a
        // tap does nothing.
        setOnClickListener(v -> {
            MailDetailActivity detail = findDetailActivity();
            if (detail != null) {
                // Either value may be empty here; only one of them was shown.
                detail.openContactDetail(name, address);
            }
        });
    }

    // The view may sit under a themed wrapper of the activity's context.
    private MailDetailActivity findDetailActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof MailDetailActivity) {
                return (MailDetailActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
