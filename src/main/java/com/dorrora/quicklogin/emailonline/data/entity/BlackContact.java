package com.dorrora.quicklogin.emailonline.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A blocked sender of one account. The key joins the account and the blocked address, so each
 * account keeps its own list.
 */
@Entity(tableName = "BlackContact")
public class BlackContact {

    @NonNull
    @PrimaryKey
    public String primaryKey;

    public String blackEmail;

    public String accountEmail;

    public long dateLong;

    /**
     * Room reads rows through this constructor, matching parameter names to fields. The key is
     * then rebuilt from the two addresses.
     */
    public BlackContact(String blackEmail, String accountEmail, long dateLong) {
        this.blackEmail = blackEmail;
        this.accountEmail = accountEmail;
        this.dateLong = dateLong;
        this.primaryKey = accountEmail + "_" + blackEmail;
    }
}
