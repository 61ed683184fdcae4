/*
 * Declares the Room queries for the Email table: inserts that either replace or ignore conflicts,
 * updates, deletes by entity, id, account or folder, and reads scoped to an account and folder.
 * Reads that return LiveData are re-run and re-emitted when the table changes. The plain List
 * reads run once on the calling thread. The "WithoutBody" reads select a fixed set of columns, so
 * fields outside that set keep their defaults on the returned objects. Two default methods move
 * mail between folders by deleting each row and re-inserting it inside a transaction.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.dorrora.quicklogin.emailonline.data.entity.Email;

import java.util.List;

/**
 * Room supplies the implementation. Each abstract method below runs the SQL given in its
 * annotation.
 */
@Dao
public interface EmailDao {
    /** BASIC GET INSERT UPDATE DELETE **/

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOne(final Email email);

    /**
     * Rows whose key already exists are replaced. The result holds one row id per input email, in
     * input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(final List<Email> emails);

    /**
     * On a key conflict the stored row is kept unchanged, and -1 is returned for the skipped
     * email.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertOneNotReplace(final Email email);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAllNotReplace(final List<Email> emails);

    /**
     * Rows are matched by primary key. The result is the number of rows changed, 0 if none match.
     */
    @Update
    int updateEmail(final Email email);

    @Update
    int updateEmails(final List<Email> emails);

    @Delete
    int deleteEmail(final Email email);

    @Delete
    int deleteEmails(final List<Email> emails);

    /**
     * Removes rows with this emailId in every account and folder.
     */
    @Query("DELETE FROM Email WHERE emailId = :emailId")
    int deleteEmail(final String emailId);

    @Query("DELETE FROM Email WHERE accountEmail = :accountEmail")
    int deleteAllEmailsOfAccount(final String accountEmail);

    @Query("DELETE FROM Email WHERE accountEmail = :accountEmail AND folderName = :folderName")
    int deleteEmail(final String accountEmail, final String folderName);

    /**
     * Removes every row whose type is 2 or 3, across all accounts.
     */
    @Query("DELETE FROM Email WHERE type = 2 OR type = 3")
    void deleteAllSearchedEmails();

    /**
     * Both arguments are LIKE patterns, so callers may pass % wildcards. Only type 1 rows are
     * returned, newest dateLong first, with every column filled.
     */
    @Query("SELECT * FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND type = 1 ORDER BY dateLong DESC")
    LiveData<List<Email>> getListEmailsWithBody(final String accountEmail, final String folderName);

    /**
     * The body and the other columns not listed here are not read, so those fields stay at their
     * defaults in the returned objects.
     */
    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND type = 1 ORDER BY dateLong DESC")
    LiveData<List<Email>> getListEmailsWithoutBody(final String accountEmail, final String folderName);

    /**
     * Same query as getListEmailsWithoutBody, but it runs once on the calling thread instead of
     * being observed.
     */
    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND type = 1 ORDER BY dateLong DESC")
    List<Email> getListEmailsNormalWithoutBody(final String accountEmail, final String folderName);

    /**
     * All columns are read, but only the 30 newest type 1 rows are returned.
     */
    @Query("SELECT * FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND type = 1 ORDER BY dateLong DESC LIMIT 30")
    List<Email> getListEmailsNormal(final String accountEmail, final String folderName);

    /**
     * Selects rows that have no server id yet (NULL or empty string) and whose syncWithServerState
     * is 1.
     */
    @Query("SELECT * FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND ( emailServerId IS NULL OR emailServerId = '' ) AND syncWithServerState = 1 ORDER BY dateLong DESC")
    List<Email> getListDraftEmailForSave(final String accountEmail, final String folderName);

    /**
     * The counterpart of getListDraftEmailForSave: rows with syncWithServerState 1 that already
     * have a non-empty server id.
     */
    @Query("SELECT * FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND emailServerId IS NOT NULL AND emailServerId != '' AND syncWithServerState = 1 ORDER BY dateLong DESC")
    List<Email> getListDraftEmailForUpdate(final String accountEmail, final String folderName);

    /**
     * Matches on both emailId and folderName, so the same emailId in another folder is left
     * unchanged. Returns the number of rows changed.
     */
    @Query("UPDATE Email SET body = :body , snippet = :snippet , snippetRemoveAccent = :snippetRemoveAccent WHERE emailId = :emailId AND folderName = :folderName")
    int updateBodyEmail(final String body, final String snippet, final String snippetRemoveAccent, final String emailId, final String folderName);

    /**
     * Unlike getListEmailsWithoutBody, this filter and the two below have no type condition, so
     * rows of every type can match.
     */
    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND isContainAttachment = 1 ORDER BY dateLong DESC " )
    LiveData<List<Email>> filterAttachmentEmailsWithoutBody(final String accountEmail, final String folderName);

    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND isUnRead = 1 ORDER BY dateLong DESC " )
    LiveData<List<Email>> filterUnreadEmailsWithoutBody(final String accountEmail, final String folderName);

    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND isFlagged = 1 ORDER BY dateLong DESC " )
    LiveData<List<Email>> filerFlaggedEmailsWithoutBody(final String accountEmail, final String folderName);

    /**
     * Emits again whenever the Email table changes, including null when the row is gone.
     */
    @Query("SELECT * FROM Email  WHERE emailId = :emailId AND folderName =:folderName")
    LiveData<Email> getLiveEmailById(final String emailId, final String folderName);

    @Query("SELECT * FROM Email  WHERE emailId = :emailId AND folderName =:folderName")
    Email getEmailById(final String emailId, final String folderName);

    /**
     * The caller builds the SQL. observedEntities tells Room to refresh the LiveData whenever
     * Email changes. The selected columns must map onto Email fields.
     */
    @RawQuery(observedEntities = Email.class)
    LiveData<List<Email>> searchEmailsWithoutBody(SupportSQLiteQuery query);

    /** HELPER FUNCTION  **/

    @Transaction
    default void updateEmailWithFolder(final String emailId, final String oldFolderName, final String folderName){
        // When no row matches emailId and oldFolderName, the method does nothing.
        Email email = getEmailById(emailId, oldFolderName);
        if(email != null){
            // The row is deleted and re-inserted with the new folder instead of updated in place.
            // The REPLACE insert overwrites any row that already holds the new key, and
            // @Transaction makes the delete and insert one unit.
            deleteEmail(email);
            email.folderName = folderName;
            insertOne(email);
        }
    }

    /**
     * Only each element's emailId is used, and the whole list moves inside one transaction, so a
     * failure part way leaves every row in its old folder.
     */
    @Transaction
    default void updateListEmailWithFolder(final List<Email> emails, final String oldFolderName, final String folderName){
        for (Email email : emails) {
            updateEmailWithFolder(email.emailId, oldFolderName, folderName);
        }
    }
}
