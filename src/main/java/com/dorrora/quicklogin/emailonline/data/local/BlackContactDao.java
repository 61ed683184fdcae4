/*
 * Room data-access interface for BlackContact rows tied to an owning account email. Bulk insert
 * replaces existing rows, single insert skips conflicts, and lookup is per account.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorrora.quicklogin.emailonline.data.entity.BlackContact;

import java.util.List;

@Dao
public interface BlackContactDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<BlackContact> data);

    /**
     * With IGNORE, Room returns -1 when a row with the same key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertOne(BlackContact blackContact);

    @Delete
    int delete(BlackContact blackContact);

    @Delete
    int delete(List<BlackContact> data);

    @Query("SELECT * FROM BlackContact WHERE accountEmail LIKE :accountEmail")
    List<BlackContact> getBlackContacts(String accountEmail);

}
