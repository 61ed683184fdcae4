/*
 * Turns fetched IMAP messages into Email rows for a folder and pulls a readable body out of a MIME
 * tree. convertMessage reads flags, date, attachment names and sizes, subject and addresses
 * without marking the message seen, and leaves body and snippet empty. getTextBody is what
 * GetBodyHelper later uses to fill them in, and hasAttachments looks only at the top-level
 * structure.
 */
package com.dorrora.quicklogin.emailonline.data.javamail;

import android.text.TextUtils;

import com.dorrora.quicklogin.emailonline.MyApplicationMulti;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.Utils;
import com.sun.mail.imap.IMAPMessage;
import com.sun.mail.util.QPDecoderStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.NewsAddress;

public class JavaMailConverter {
    /**
     * Returns null for a null message. An exception while reading is printed, and the Email built
     * so far is returned with only the fields set before the failure, or null if constructing the
     * Email itself failed.
     */
    public static Email convertMessage(IMAPMessage imapMessage, String folderName, String accountEmail, int typeOfAccount) {
        Email email = null;
        if (imapMessage == null) {
            return null;
        }

        // Peek mode keeps the content reads for the attachment scan from setting the \Seen flag on
        // the server, so isUnRead reflects the server state.
        imapMessage.setPeek(true);

        try {

            email = new Email(imapMessage.getMessageID());
            if (TextUtils.isEmpty(email.emailId)) {
                // Every message without a Message-ID gets "-1" as its id.
                email.emailId = "-1";
            }
            email.emailServerId = email.emailId;
            email.isUnRead = !imapMessage.getFlags().contains(Flags.Flag.SEEN);
            email.isFlagged = imapMessage.getFlags().contains(Flags.Flag.FLAGGED);
            email.isContainAttachment = hasAttachments(imapMessage);
            email.folderName = folderName;
            email.accountEmail = accountEmail;
            email.type = typeOfAccount;
            Date sentDate = imapMessage.getSentDate();
            if(sentDate == null) {
                // With neither a sent nor a received date, getTime throws into the catch, leaving
                // date, attachments, subject and addresses unset.
                sentDate = imapMessage.getReceivedDate();
            }
            email.dateLong = sentDate.getTime();
            email.date = Utils.formatDate(MyApplicationMulti.Companion.getContext(), email.dateLong);
            email.syncWithServerState = 2 ;

            String contentType = imapMessage.getContentType();
            ArrayList<EmailAttachmentFile> attachFiles = new ArrayList<>();
            // Only top-level parts whose disposition is attachment are collected; nested
            // multiparts are not walked.
            if (contentType.contains("multipart")) {
                Multipart multiPart = (Multipart) imapMessage.getContent();
                int numberOfParts = multiPart.getCount();
                for (int partCount = 0; partCount < numberOfParts; partCount++) {
                    MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(partCount);
                    if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
                        EmailAttachmentFile attach = new EmailAttachmentFile();
                        attach.name = Utils.decodeFileName(part.getFileName());
                        // The reported size is scaled by 0.725: 10000 gives 7250, and an unknown
                        // size of -1 gives 0.
                        attach.size = (long) (part.getSize() * 0.725f);
                        // Built from the raw Message-ID and the undecoded file name rather than
                        // the "-1" fallback, so a missing ID yields "null_" followed by the name.
                        attach.id = imapMessage.getMessageID()+"_"+part.getFileName();
                        attachFiles.add(attach);
                    }
                }
            }
            if(!attachFiles.isEmpty()) {
                email.attachFiles = attachFiles;
            }

            // Body and snippet start empty; an empty snippet is what makes GetBodyHelper queue the
            // email for its body.
            email.snippet = "";
            email.subject = imapMessage.getSubject();
            email.subjectRemoveAccent = MyTextUtils.removeAccent(email.subject);
            email.body = "";

            Address[] addressesFrom = imapMessage.getFrom();
            // Only the first From address is used.
            Address addressFrom = (addressesFrom != null && addressesFrom.length > 0) ? addressesFrom[0] : null;

            Address[] addressCC = imapMessage.getRecipients(Message.RecipientType.CC);
            Address[] addressTo = imapMessage.getRecipients(Message.RecipientType.TO);

            ////cc
            ArrayList<Contact> listCCs = new ArrayList<>();
            if(addressCC != null){
                for (Address address : addressCC) {
                    Contact cc;
                    // Contacts get the bare address: the mailbox without a display name for
                    // internet addresses, the host for news addresses, and toString otherwise.
                    if(address instanceof InternetAddress){
                        InternetAddress internetAddress = (InternetAddress)address;
                        cc = new Contact(internetAddress.getAddress());
                    }else if(address instanceof NewsAddress){
                        NewsAddress newsAddress = (NewsAddress)address;
                        cc = new Contact(newsAddress.getHost());
                    } else {
                        cc = new Contact(address.toString());
                    }
                    listCCs.add(cc);
                }
            }

            email.ccAddress = listCCs;

            ////to
            ArrayList<Contact> listTos = new ArrayList<>();
            if(addressTo != null){
                for (Address address : addressTo) {
                    Contact to;
                    if(address instanceof InternetAddress){
                        InternetAddress internetAddress = (InternetAddress)address;
                        to = new Contact(internetAddress.getAddress());
                    }else  if(address instanceof NewsAddress){
                        NewsAddress newsAddress = (NewsAddress)address;
                        to = new Contact(newsAddress.getHost());
                    } else {
                        to = new Contact(address.toString());
                    }
                    listTos.add(to);
                }
            }

            email.toAddress = listTos;

            //// from
            if(addressFrom instanceof InternetAddress){
                InternetAddress internetAddress = (InternetAddress)addressFrom;
                email.fromAddress = internetAddress.getAddress();
                email.fromName = internetAddress.getPersonal();
                if(TextUtils.isEmpty( email.fromName )) {
                    email.fromName = email.fromAddress;
                }
            }else if(addressFrom instanceof NewsAddress){
                NewsAddress newsAddress = (NewsAddress)addressFrom;
                email.fromAddress = newsAddress.getHost();
                email.fromName = newsAddress.getHost();
            } else if (addressFrom != null) {
                email.fromAddress = addressFrom.toString();
                email.fromName = addressFrom.toString();
            }

            email.fromNameRemoveAccent = MyTextUtils.removeAccent(email.fromName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return email;
    }

    /**
     * Produces one Email per message, in list order. Every element must be an IMAPMessage or the
     * cast throws, and a null element adds a null entry.
     */
    public static List convertMessages(List messages, String folderName, Account account,int typeOfAccount) {
        List<Email> emails = new ArrayList<>();
        for (Message message : (List<Message>) messages) {
            Email email = convertMessage((IMAPMessage) message, folderName, account.getAccountEmail(),typeOfAccount);
            emails.add(email);
        }
        return emails;
    }

    /**
     * Returns the text of the chosen text part. A text part whose content is neither a String nor
     * a quoted-printable stream gives "", and null means no text part was found.
     */
    public static String getTextBody(Part p) throws IOException, MessagingException {
        String result = "";
        if (p.isMimeType("text/*")) {
            if (p.getContent() instanceof String) {
                result = (String) p.getContent();
            } else if (p.getContent() instanceof QPDecoderStream) {
                // The decoded stream is copied byte by byte and turned into a String with the
                // platform default charset.
                BufferedInputStream bis = new BufferedInputStream((InputStream) p.getContent());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int c;
                while ((c = bis.read()) != -1) {
                    byteArrayOutputStream.write(c);
                }
                result = byteArrayOutputStream.toString();
            }
            return result;
        }

        // In an alternative, the first text/plain part is kept as a fallback and the first
        // text/html part is returned, since a text part never yields null. Any other part type is
        // returned at once, even as null. For parts [text/plain, text/html] the HTML is returned;
        // for [text/plain, multipart/related] the related part's result is returned.
        if (p.isMimeType("multipart/alternative")) {
            // prefer html text over plain text
            Multipart mp = (Multipart) p.getContent();
            String text = null;
            for (int i = 0; i < mp.getCount(); i++) {
                Part bp = mp.getBodyPart(i);
                if (bp.isMimeType("text/plain")) {
                    if (text == null)
                        text = getTextBody(bp);
                    continue;
                } else if (bp.isMimeType("text/html")) {
                    String s = getTextBody(bp);
                    if (s != null)
                        return s;
                    continue;
                } else {
                    return getTextBody(bp);
                }
            }
            return text;
        } else if (p.isMimeType("multipart/*")) {
            Multipart mp = (Multipart) p.getContent();
            for (int i = 0; i < mp.getCount(); i++) {
                String s = getTextBody(mp.getBodyPart(i));
                if (s != null)
                    return s;
            }
        }
        return null;
    }

    /**
     * True only for a top-level multipart/mixed with more than one part, such as a body plus one
     * attachment. A single-part mixed message, any other type, and any error give false.
     */
    public static boolean hasAttachments(Message msg) {
        try {
            if (msg.isMimeType("multipart/mixed")) {
                Multipart mp = (Multipart) msg.getContent();
                if (mp.getCount() > 1)
                    return true;
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
