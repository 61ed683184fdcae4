package com.dorrora.quicklogin.emailonline.data.local;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorrora.quicklogin.emailonline.data.entity.Message;

import java.util.List;

/**
 * Room DAO for the saved AI prompts; the message text is the key.
 */
@Dao
public interface MessageDao {
    /**
     * Replacing on conflict overwrites a stored prompt with the same text.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertMessage(Message message);

    /**
     * Prompts already stored are skipped; their ids in the result are -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertMessages(List<Message> messages);

    /**
     * Newest first. The LiveData runs the query again after writes to Message while it has an
     * active observer.
     */
    @Query("SELECT * FROM Message ORDER BY createTime DESC")
    LiveData<List<Message>> getAllMessage();
}
