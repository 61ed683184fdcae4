/*
 * Room DAO for the EmailDelete table: inserts that replace rows on key conflict, deletes by entity
 * list or by id, and a per-account read ordered by deleteTime from oldest to newest.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorrora.quicklogin.emailonline.data.entity.EmailDelete;

import java.util.List;

@Dao
public interface EmailDeleteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOne(final EmailDelete email);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(final List<EmailDelete> emails);

    @Delete
    int deleteEmail(final EmailDelete email);

    @Delete
    int deleteEmails(final List<EmailDelete> emails);

    /**
     * The account argument is a LIKE pattern. A null argument matches no rows and gives an empty
     * list.
     */
    @Query("SELECT * FROM EmailDelete WHERE accountEmail LIKE :accountEmail ORDER BY deleteTime ASC ")
    List<EmailDelete> getEmailDelete(final String accountEmail);

    /**
     * Returns the number of rows removed: 0 for an unknown id, otherwise 1.
     */
    @Query("DELETE FROM EmailDelete WHERE emailDeleteID = :emailDeleteID ")
    int deleteEmail(final int emailDeleteID);
}
