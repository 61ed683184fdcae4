package com.dorrora.quicklogin.emailonline.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One attachment of an Email, stored as JSON in Email.attachFiles (EmailAttachmentConvert writes
 * only the Expose fields). id is the Message-ID and the file name joined by "_"; path is the
 * local file of an outgoing attachment; pathDownloaded is where a received one was saved.
 */
public class EmailAttachmentFile implements Parcelable {

    /**
     * Every field carries Expose. The converter writes only Expose fields, so a new field without
     * it is silently dropped from storage.
     */
    @Expose
    public String id;

    @Expose
    public String name;

    @Expose
    public String path;

    @Expose
    public long size;

    /**
     * Null until a received attachment has been saved; set through setPathDownloaded, not at
     * construction.
     */
    @Expose
    private String pathDownloaded;

    /**
     * Used by Gson when reading the stored JSON.
     */
    public EmailAttachmentFile() {
    }

    /**
     * Read order must match writeToParcel exactly.
     */
    protected EmailAttachmentFile(Parcel in) {
        id = in.readString();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        pathDownloaded = in.readString();
    }

    public static final Creator<EmailAttachmentFile> CREATOR = new Creator<EmailAttachmentFile>() {
        @Override
        public EmailAttachmentFile createFromParcel(Parcel in) {
            return new EmailAttachmentFile(in);
        }

        @Override
        public EmailAttachmentFile[] newArray(int size) {
            return new EmailAttachmentFile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(pathDownloaded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPathDownloaded() {
        return pathDownloaded;
    }

    public void setPathDownloaded(String pathDownloaded) {
        this.pathDownloaded = pathDownloaded;
    }
}
