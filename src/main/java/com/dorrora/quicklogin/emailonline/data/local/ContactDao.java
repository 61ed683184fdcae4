/*
 * Room data-access interface for Contact rows. Both inserts replace a row with the same key, and
 * getContacts returns the whole table in no stated order.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorrora.quicklogin.emailonline.data.entity.Contact;

import java.util.List;

@Dao
public interface ContactDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<Contact> data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOne(Contact contact);

    @Query("SELECT * FROM Contact")
    List<Contact> getContacts();

}
