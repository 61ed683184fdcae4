/*
 * Room entity storing one signature string per account, keyed by the non-null accountEmail.
 */
package com.dorrora.quicklogin.emailonline.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Signature")
public class Signature {
    @NonNull
    @PrimaryKey
    public String accountEmail;

    public String signature;


}
