/*
 * Pins down, under Robolectric, the small text rules shared by sign-in, list, detail and compose.
 * These are EmailUtils.isValidEmail, Utils.formatDate for today versus older mails,
 * DetectHtml.isHtml, and how MyTextUtils joins parts. FORWARD_PATTERN holds seven numbered
 * placeholders, which the forward check fills in order. Each test calls the helpers directly, and
 * only formatDate needs a Context, taken from the Robolectric Application.
 */
package com.dorrora.quicklogin.emailonline.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorrora.quicklogin.emailonline.utils.EmailUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Rules the sign-in, list, detail and compose jobs rest on: which addresses pass, how mail dates
 * read, which bodies count as html, and how the forward and reply texts are put together.
 */
@RunWith(RobolectricTestRunner.class)
public class MailRulesTest {

    // values/strings.xml: title_forward_first + forwarded_message
    private static final String FORWARD_PATTERN = "---------- Forwarded message ----------"
            + "<br/>From: %1$s<br/>%2$s: %3$s<br/>%4$s: %5$s<br/>%6$s: %7$s";

    @Test
    public void addressValidation() {
        // Spaces around an address are tolerated. A missing domain, a space inside, an empty
        // string and null all fail.
        assertTrue(EmailUtils.isValidEmail("bob@example.com"));
        assertTrue(EmailUtils.isValidEmail(" bob@example.com "));
        assertFalse(EmailUtils.isValidEmail("bob@"));
        assertFalse(EmailUtils.isValidEmail("bob example.com"));
        assertFalse(EmailUtils.isValidEmail(""));
        assertFalse(EmailUtils.isValidEmail(null));
    }

    @Test
    public void mailDateShowsTimeForTodayAndDateForOlderMails() {
        Context context = RuntimeEnvironment.getApplication();

        Calendar now = Calendar.getInstance();
        String today = Utils.formatDate(context, now.getTimeInMillis());
        // Today's text must carry the current minute as ":mm", zero-padded as in ":05", and must
        // not carry the year.
        assertTrue(today, today.contains(String.format(":%02d", now.get(Calendar.MINUTE))));
        assertFalse(today, today.contains(String.valueOf(now.get(Calendar.YEAR))));

        Calendar older = Calendar.getInstance();
        // A fixed past time, 15 March 2020 at 10:30: its text must show the year and the day but
        // not the time.
        older.set(2020, Calendar.MARCH, 15, 10, 30, 0);
        String olderText = Utils.formatDate(context, older.getTimeInMillis());
        assertTrue(olderText, olderText.contains("2020"));
        assertTrue(olderText, olderText.contains("15"));
        assertFalse(olderText, olderText.contains("10:30"));
    }

    @Test
    public void htmlBodiesAreToldFromPlainText() {
        assertTrue(DetectHtml.isHtml("<div><p>Hello</p></div>"));
        assertTrue(DetectHtml.isHtml("Line one<br/>Line two"));
        assertTrue(DetectHtml.isHtml("Tom &amp; Jerry"));

        // A lone < or > between words, or an @ in an address, does not make a body html. Tags such
        // as <br/> or an entity such as &amp; do.
        assertFalse(DetectHtml.isHtml("Hi Bob,\nsee you at 5 if 3 < 4 and 6 > 5."));
        assertFalse(DetectHtml.isHtml("mail me: bob@example.com"));
        assertFalse(DetectHtml.isHtml(null));
    }

    @Test
    public void forwardAndReplyTextsFollowTheFormatRule() {
        // %1$s to %7$s take the seven arguments in order, giving From, To, Date and Subject lines
        // joined by <br/>.
        assertEquals("---------- Forwarded message ----------<br/>From: alice@example.com"
                        + "<br/>To: bob@example.com<br/>Date: Mar 15, 2020<br/>Subject: Lunch",
                MyTextUtils.format(FORWARD_PATTERN, "alice@example.com", "To", "bob@example.com",
                        "Date", "Mar 15, 2020", "Subject", "Lunch"));

        // When the first part holds no placeholder, the parts are joined by single spaces. The %
        // in "50% off" comes through untouched, so arguments are not read as format strings.
        assertEquals("Re[3]: 50% off", MyTextUtils.format("Re[3]:", "50% off"));
        assertEquals("Mar 15, 2020 from alice@example.com",
                MyTextUtils.format("Mar 15, 2020", "from", "alice@example.com"));
        // A number as the first part is joined the same way, and formatCountAndSize gives the same
        // shape.
        assertEquals("3 files 1.2 MB", MyTextUtils.format(3, "files", "1.2 MB"));
        assertEquals("1 file 512 B", MyTextUtils.formatCountAndSize(1, "file", "512 B"));
    }
}
