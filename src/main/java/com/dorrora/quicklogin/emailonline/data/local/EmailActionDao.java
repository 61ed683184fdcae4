/*
 * Room data-access interface for EmailAction rows. Rows are inserted with replace on conflict,
 * listed per account in createTime order, and deleted either as entities or by id.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorrora.quicklogin.emailonline.data.entity.EmailAction;

import java.util.List;

@Dao
public interface EmailActionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<EmailAction> data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOne(EmailAction emailAction);

    @Delete
    int deleteEmail(EmailAction emailDto);

    @Delete
    int deleteEmails(List<EmailAction> emails);

    /**
     * Sorting by createTime ascending returns the earliest-created actions first. accountEmail is
     * matched with LIKE, so % and _ act as wildcards.
     */
    @Query("SELECT * FROM EmailAction WHERE accountEmail LIKE :accountEmail ORDER BY createTime ASC")
    List<EmailAction> getEmailActions(String accountEmail);

    /**
     * Returns the number of rows deleted, which is 0 when no row has that id.
     */
    @Query("DELETE FROM EmailAction WHERE emailActionID = :emailActionID ")
    int deleteEmail(int emailActionID);

}
