package com.dorrora.quicklogin.emailonline.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;

import java.util.List;

/**
 * Recipient panel under the sender line of the mail detail: one row each for To, Cc and Bcc, as
 * "To: name <address>, ...". Cc and Bcc rows appear only when the mail has such recipients.
 */
public class MoreInfoToCcBccDetailMailView extends LinearLayout {

    public MoreInfoToCcBccDetailMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // Rebuilds the rows from the email, so a second call replaces the first one's rows.
    public void bindEmail(Email email) {
        removeAllViews();

        String to = formatContacts(email.toAddress);
        // The To row is always shown; with no recipients it reads as undisclosed.
        if (TextUtils.isEmpty(to)) {
            to = getContext().getString(R.string.undisclosed_recipients);
        }
        addRow(getContext().getString(R.string.title_to), to);

        String cc = formatContacts(email.ccAddress);
        if (!TextUtils.isEmpty(cc)) {
            addRow(getContext().getString(R.string.lbl_cc), cc);
        }

        String bcc = formatContacts(email.bccAddress);
        if (!TextUtils.isEmpty(bcc)) {
            addRow(getContext().getString(R.string.lbl_bcc), bcc);
        }
    }

    private void addRow(String label, String value) {
        TextView row = new TextView(getContext());
        row.setText(label + ": " + value);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray));
        // Selectable so addresses can be copied from the detail.
        row.setTextIsSelectable(true);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // "name <address>" for a named contact, the bare address otherwise, joined by ", ".
    private String formatContacts(List<Contact> contacts) {
        StringBuilder builder = new StringBuilder();
        // A null list gives an empty string, which hides a Cc or Bcc row.
        if (contacts == null) return "";
        for (Contact contact : contacts) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // A null or empty name gives the bare address.
            if (TextUtils.isEmpty(contact.name)) {
                builder.append(contact.email);
            } else {
                builder.append(contact.name).append(" <").append(contact.email).append(">");
            }
        }
        return builder.toString();
    }
}
