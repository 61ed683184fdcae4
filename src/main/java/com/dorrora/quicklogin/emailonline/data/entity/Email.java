/*
 * Represents a single mail as a Room row keyed by message id and folder name, with contact and
 * attachment lists kept as JSON text. It is also Parcelable so it can be passed between screens.
 * writeToParcel and the Parcel constructor move the fields in the same fixed order. The copy
 * constructor duplicates the stored fields. The folder predicates ask AccountManager.getFolderType
 * for the type of folderName on each call, and numberOfReceiveMails counts the To and Cc
 * recipients.
 */
package com.dorrora.quicklogin.emailonline.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.EmailAttachmentConvert;
import com.dorrora.quicklogin.emailonline.data.local.EmailContactConvert;

import java.util.ArrayList;

/**
 * One mail in one folder. The key is (emailId, folderName), so the same message id may sit in
 * several folders. emailId is the server Message-ID. Contact and attachment lists are stored as
 * JSON text by the converters.
 */
@Entity(tableName = "Email", primaryKeys = {"emailId", "folderName"})
@TypeConverters({EmailContactConvert.class, EmailAttachmentConvert.class})
public class Email implements Parcelable {

    // This is half of the composite key and must be non-null for Room.
    @NonNull
    public String emailId;

    public boolean isUnRead;

    public boolean isFlagged;

    public boolean isContainAttachment;

    public long dateLong;

    public String snippet;

    public String subject;

    public String accountEmail;

    public String body;

    public String date;

    public String fromAddress;

    public String fromName;

    public String summarize;

    // This is the other half of the key. Changing it on a stored mail changes which row the object
    // addresses.
    @NonNull
    public String folderName;

    // AccountManager.EmailType: 1 get, 2 search, 3 filter
    public int type;

    public ArrayList<Contact> toAddress;

    public ArrayList<Contact> ccAddress;

    public ArrayList<Contact> bccAddress;

    public ArrayList<EmailAttachmentFile> attachFiles;

    public String emailServerId;

    public String subjectRemoveAccent;

    public String fromNameRemoveAccent;

    public String snippetRemoveAccent;

    // 1 waits to sync with the server, 2 came from the server
    public int syncWithServerState;

    // selection state of the mail list, not stored
    @Ignore
    public boolean isSelected;

    // Room builds rows through this constructor and then sets the public fields directly.
    public Email(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Copies every stored field; the lists are shared with the source.
     */
    @Ignore
    public Email(Email email) {
        // isSelected is not copied, so the copy starts unselected.
        this.emailId = email.emailId;
        this.isUnRead = email.isUnRead;
        this.isFlagged = email.isFlagged;
        this.isContainAttachment = email.isContainAttachment;
        this.dateLong = email.dateLong;
        this.snippet = email.snippet;
        this.subject = email.subject;
        this.accountEmail = email.accountEmail;
        this.body = email.body;
        this.date = email.date;
        this.fromAddress = email.fromAddress;
        this.fromName = email.fromName;
        this.summarize = email.summarize;
        this.folderName = email.folderName;
        this.type = email.type;
        this.toAddress = email.toAddress;
        this.ccAddress = email.ccAddress;
        this.bccAddress = email.bccAddress;
        this.attachFiles = email.attachFiles;
        this.emailServerId = email.emailServerId;
        this.subjectRemoveAccent = email.subjectRemoveAccent;
        this.fromNameRemoveAccent = email.fromNameRemoveAccent;
        this.snippetRemoveAccent = email.snippetRemoveAccent;
        this.syncWithServerState = email.syncWithServerState;
    }

    // The fields must be read in exactly the order writeToParcel writes them. A new field needs
    // the same position in both methods, or every value after it is read into the wrong field.
    @Ignore
    protected Email(Parcel in) {
        emailId = in.readString();
        isUnRead = in.readByte() != 0;
        isFlagged = in.readByte() != 0;
        isContainAttachment = in.readByte() != 0;
        dateLong = in.readLong();
        snippet = in.readString();
        subject = in.readString();
        accountEmail = in.readString();
        body = in.readString();
        date = in.readString();
        fromAddress = in.readString();
        fromName = in.readString();
        summarize = in.readString();
        folderName = in.readString();
        type = in.readInt();
        // This matches writeList, using Contact's class loader to rebuild the Serializable items.
        // A list written as null comes back as null.
        toAddress = in.readArrayList(Contact.class.getClassLoader());
        ccAddress = in.readArrayList(Contact.class.getClassLoader());
        bccAddress = in.readArrayList(Contact.class.getClassLoader());
        // This matches writeTypedList and rebuilds each attachment through its own CREATOR.
        attachFiles = in.createTypedArrayList(EmailAttachmentFile.CREATOR);
        emailServerId = in.readString();
        subjectRemoveAccent = in.readString();
        fromNameRemoveAccent = in.readString();
        snippetRemoveAccent = in.readString();
        syncWithServerState = in.readInt();
    }

    public static final Creator<Email> CREATOR = new Creator<Email>() {
        @Override
        public Email createFromParcel(Parcel in) {
            return new Email(in);
        }

        @Override
        public Email[] newArray(int size) {
            return new Email[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emailId);
        // Each boolean is written as one byte, 1 or 0, which the Parcel constructor turns back
        // into a boolean by comparing with 0.
        dest.writeByte((byte) (isUnRead ? 1 : 0));
        dest.writeByte((byte) (isFlagged ? 1 : 0));
        dest.writeByte((byte) (isContainAttachment ? 1 : 0));
        dest.writeLong(dateLong);
        dest.writeString(snippet);
        dest.writeString(subject);
        dest.writeString(accountEmail);
        dest.writeString(body);
        dest.writeString(date);
        dest.writeString(fromAddress);
        dest.writeString(fromName);
        dest.writeString(summarize);
        dest.writeString(folderName);
        dest.writeInt(type);
        // Contact is Serializable, so the contact lists go through writeList
        dest.writeList(toAddress);
        dest.writeList(ccAddress);
        dest.writeList(bccAddress);
        dest.writeTypedList(attachFiles);
        dest.writeString(emailServerId);
        dest.writeString(subjectRemoveAccent);
        dest.writeString(fromNameRemoveAccent);
        dest.writeString(snippetRemoveAccent);
        dest.writeInt(syncWithServerState);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public boolean isOutbox() {
        // The folder type is worked out from the name on each call, so this follows folderName
        // even if it changes after loading.
        return AccountManager.getFolderType(folderName) == AccountManager.FolderType.OUTBOX;
    }

    public boolean isSent() {
        return AccountManager.getFolderType(folderName) == AccountManager.FolderType.SENT;
    }

    public boolean isSpam() {
        return AccountManager.getFolderType(folderName) == AccountManager.FolderType.SPAM;
    }

    /**
     * Recipients in To and Cc; reply-all is offered from 2.
     */
    public int numberOfReceiveMails() {
        // Null lists count as 0 and Bcc is not counted. For example, one To recipient plus one Cc
        // recipient gives 2, while a single To recipient with null Cc gives 1.
        int count = 0;
        if (toAddress != null) {
            count += toAddress.size();
        }
        if (ccAddress != null) {
            count += ccAddress.size();
        }
        return count;
    }
}
