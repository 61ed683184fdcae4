package com.dorrora.quicklogin.emailonline.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A known address with its display name, keyed by the address. Also stored as JSON inside the
 * Email recipient lists, and passed in Bundles, so it stays Serializable.
 */
@Entity(tableName = "Contact")
public class Contact implements Serializable {

    @NonNull
    @PrimaryKey
    public String email;

    public String name;

    /**
     * Room's constructor: it fills name afterwards through the public field.
     */
    public Contact(String email) {
        this.email = email;
    }

    /**
     * Ignored by Room so it sees a single constructor.
     */
    @Ignore
    public Contact(String email, String name) {
        this.email = email;
        this.name = name;
    }

    /**
     * The name, or the address when there is no name.
     */
    public String getDisplayInfo() {
        // Empty and null names both fall back to the address.
        return TextUtils.isEmpty(name) ? email : name;
    }
}
