package com.dorrora.quicklogin.emailonline.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "EmailDelete")
public class EmailDelete {

    @PrimaryKey(autoGenerate = true)
    public int emailDeleteID;

    public String accountEmail;

    public String emailId;

    public String apiFolder;

    public long deleteTime;

}
