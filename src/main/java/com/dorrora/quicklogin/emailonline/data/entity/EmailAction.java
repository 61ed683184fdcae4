package com.dorrora.quicklogin.emailonline.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An action done offline, replayed on the server later in createTime order. action is
 * ActionEmailEnum.getAction(): MASK keeps isRead/isFlagged of fromFolder, MOVE keeps fromFolder
 * and toFolder.
 */
@Entity(tableName = "EmailAction")
public class EmailAction {

    /**
     * Leave it 0 on insert and Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int emailActionID;

    public String emailId;

    public int action;

    public boolean isRead;

    public boolean isFlagged;

    public String fromFolder;

    public String toFolder;

    /**
     * Replay order; two actions with the same time have no defined order between them.
     */
    public long createTime;

    public String accountEmail;

}
