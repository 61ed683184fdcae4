/*
 * Maps Account objects to and from the `Account` SQLite table through Room: four statement
 * adapters built once in the constructor supply the SQL and the parameter binding for inserts,
 * deletes and updates, and each query method builds its own statement and reads the rows back
 * column by column. Writes run inside an explicit begin/mark-successful/end transaction, so a
 * failing statement rolls back everything that call wrote. Blocking reads return a result at once,
 * while the two LiveData reads hand Room's invalidation tracker a Callable that reruns whenever
 * the `Account` table changes. Every adapter and reader uses the same 27 columns in the same
 * order, and EmailFolderConvert turns the folder list into one text column and back.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrora.quicklogin.emailonline.data.entity.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AccountDao against one RoomDatabase; every method goes through the shared __db handle
 * and the adapters below, so the column order in their SQL strings and in their bind calls must be
 * kept in step when a column is added, removed or renamed.
 */
public final class AccountDao_Impl implements AccountDao {
  /**
   * The database every statement, transaction and LiveData tracker in this class runs on; it is
   * supplied once through the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses INSERT OR REPLACE, so on a uniqueness conflict SQLite deletes
   * the clashing row and writes the new one instead of failing; only insertOne uses it.
   */
  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  /**
   * Insert adapter with the same 27 columns as the one above but INSERT OR ABORT, so a conflict
   * throws instead of overwriting; only insertAll uses it.
   */
  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccountAbort;

  /**
   * Delete adapter that matches rows on accountEmail alone; every other field of the passed
   * Account is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  /**
   * Update adapter that rewrites all 27 columns of the row whose accountEmail equals the object's
   * own accountEmail.
   */
  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  /**
   * Builds the four adapters eagerly so each write method only has to bind values; the adapters
   * keep a reference to __db and prepare their statements on it when a write runs.
   */
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter pairs createQuery, which returns the SQL text, with bind, which fills its
    // placeholders; Room calls bind once per Account written with the same prepared statement.
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 27 placeholders line up one to one with the bind indices 1 to 27
        // below: index 1 is accountEmail, index 17 is listAnotherFolder and index 27 is smtpSSL.
        return "INSERT OR REPLACE INTO `Account` (`accountEmail`,`accountType`,`signedInTime`,`fullName`,`firstName`,`lastName`,`thumbnailUrl`,`password`,`signature`,`folderNameInbox`,`folderNameSent`,`folderNameDraft`,`folderNameSpam`,`folderNameTrash`,`yandexAuthToken`,`isStartTls`,`listAnotherFolder`,`imapService`,`imapUserName`,`imapPassword`,`imapPort`,`imapSSL`,`smtpService`,`smtpUserName`,`smtpPassword`,`smtpPort`,`smtpSSL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // Nullable text columns are bound as SQL NULL when the getter returns null, because
        // bindString does not accept a null value; the same two-way branch repeats for every
        // String field.
        if (value.getAccountEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountEmail());
        }
        // Integer fields are bound with bindLong and no null check, since they are primitives on
        // the Account side and always have a value.
        stmt.bindLong(2, value.getAccountType());
        // signedInTime, isStartTls and listAnotherFolder are read straight from fields, while the
        // other values go through getters.
        stmt.bindLong(3, value.signedInTime);
        if (value.getFullName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPassword());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignature());
        }
        if (value.getFolderNameInbox() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFolderNameInbox());
        }
        if (value.getFolderNameSent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFolderNameSent());
        }
        if (value.getFolderNameDraft() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFolderNameDraft());
        }
        if (value.getFolderNameSpam() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFolderNameSpam());
        }
        if (value.getFolderNameTrash() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFolderNameTrash());
        }
        if (value.getYandexAuthToken() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getYandexAuthToken());
        }
        // isStartTls is stored as an integer column rather than a boolean, so whatever int the
        // Account holds is written unchanged.
        stmt.bindLong(16, value.isStartTls);
        final String _tmp;
        // The folder list has no column type of its own, so EmailFolderConvert turns it into one
        // string; when the conversion yields null, the column is stored as NULL.
        _tmp = EmailFolderConvert.fromArrayList(value.listAnotherFolder);
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        if (value.getImapService() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImapService());
        }
        if (value.getImapUserName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImapUserName());
        }
        if (value.getImapPassword() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImapPassword());
        }
        // Ports and the SSL flags for IMAP and SMTP are plain integers and are written without any
        // range check, so a value such as 0 or a negative port is stored as given.
        stmt.bindLong(21, value.getImapPort());
        stmt.bindLong(22, value.getImapSSL());
        if (value.getSmtpService() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSmtpService());
        }
        if (value.getSmtpUserName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSmtpUserName());
        }
        if (value.getSmtpPassword() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSmtpPassword());
        }
        stmt.bindLong(26, value.getSmtpPort());
        stmt.bindLong(27, value.getSmtpSSL());
      }
    };
    // Second insert adapter; its bind body matches the REPLACE adapter above field for field, so
    // any change to one must be copied to the other or the two insert paths will store different
    // data.
    this.__insertionAdapterOfAccountAbort = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting row raise an exception that ends the current statement;
        // inside insertAll's transaction that exception also keeps the batch from being marked
        // successful.
        return "INSERT OR ABORT INTO `Account` (`accountEmail`,`accountType`,`signedInTime`,`fullName`,`firstName`,`lastName`,`thumbnailUrl`,`password`,`signature`,`folderNameInbox`,`folderNameSent`,`folderNameDraft`,`folderNameSpam`,`folderNameTrash`,`yandexAuthToken`,`isStartTls`,`listAnotherFolder`,`imapService`,`imapUserName`,`imapPassword`,`imapPort`,`imapSSL`,`smtpService`,`smtpUserName`,`smtpPassword`,`smtpPort`,`smtpSSL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // Same binding order as the REPLACE adapter: accountEmail first, then type, time, names,
        // credentials, folder names, token, TLS flag, folder list and the IMAP and SMTP settings.
        if (value.getAccountEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountEmail());
        }
        stmt.bindLong(2, value.getAccountType());
        stmt.bindLong(3, value.signedInTime);
        if (value.getFullName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPassword());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignature());
        }
        if (value.getFolderNameInbox() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFolderNameInbox());
        }
        if (value.getFolderNameSent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFolderNameSent());
        }
        if (value.getFolderNameDraft() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFolderNameDraft());
        }
        if (value.getFolderNameSpam() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFolderNameSpam());
        }
        if (value.getFolderNameTrash() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFolderNameTrash());
        }
        if (value.getYandexAuthToken() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getYandexAuthToken());
        }
        // isStartTls is written as an int here too, and it is read back later with getInt, so both
        // sides keep to the integer form.
        stmt.bindLong(16, value.isStartTls);
        final String _tmp;
        // The converter is called on every insert, so a folder list of any size ends up in the
        // single text column 17.
        _tmp = EmailFolderConvert.fromArrayList(value.listAnotherFolder);
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        if (value.getImapService() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImapService());
        }
        if (value.getImapUserName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImapUserName());
        }
        if (value.getImapPassword() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImapPassword());
        }
        // IMAP port and SSL flag at 21 and 22, SMTP port and SSL flag at 26 and 27, bound the same
        // way as in the REPLACE adapter.
        stmt.bindLong(21, value.getImapPort());
        stmt.bindLong(22, value.getImapSSL());
        if (value.getSmtpService() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSmtpService());
        }
        if (value.getSmtpUserName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSmtpUserName());
        }
        if (value.getSmtpPassword() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSmtpPassword());
        }
        stmt.bindLong(26, value.getSmtpPort());
        stmt.bindLong(27, value.getSmtpSSL());
      }
    };
    // Delete adapter; its statement has one placeholder, so bind fills only index 1.
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // With no other condition, every row whose accountEmail equals the bound value is removed;
        // handle reports how many that was.
        return "DELETE FROM `Account` WHERE `accountEmail` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // A null accountEmail binds SQL NULL, and `= NULL` is never true in SQL, so deleting an
        // Account without an email removes nothing and reports 0.
        if (value.getAccountEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountEmail());
        }
      }
    };
    // Update adapter whose statement takes 28 parameters: 27 for the SET list and a 28th for the
    // WHERE key.
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation during the update throw instead of silently
        // changing or skipping the row.
        return "UPDATE OR ABORT `Account` SET `accountEmail` = ?,`accountType` = ?,`signedInTime` = ?,`fullName` = ?,`firstName` = ?,`lastName` = ?,`thumbnailUrl` = ?,`password` = ?,`signature` = ?,`folderNameInbox` = ?,`folderNameSent` = ?,`folderNameDraft` = ?,`folderNameSpam` = ?,`folderNameTrash` = ?,`yandexAuthToken` = ?,`isStartTls` = ?,`listAnotherFolder` = ?,`imapService` = ?,`imapUserName` = ?,`imapPassword` = ?,`imapPort` = ?,`imapSSL` = ?,`smtpService` = ?,`smtpUserName` = ?,`smtpPassword` = ?,`smtpPort` = ?,`smtpSSL` = ? WHERE `accountEmail` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // The SET values use the same indices 1 to 27 as the insert adapters, so the three bind
        // bodies can be compared line by line.
        if (value.getAccountEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountEmail());
        }
        stmt.bindLong(2, value.getAccountType());
        stmt.bindLong(3, value.signedInTime);
        if (value.getFullName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPassword());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignature());
        }
        if (value.getFolderNameInbox() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFolderNameInbox());
        }
        if (value.getFolderNameSent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFolderNameSent());
        }
        if (value.getFolderNameDraft() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFolderNameDraft());
        }
        if (value.getFolderNameSpam() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFolderNameSpam());
        }
        if (value.getFolderNameTrash() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFolderNameTrash());
        }
        if (value.getYandexAuthToken() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getYandexAuthToken());
        }
        stmt.bindLong(16, value.isStartTls);
        final String _tmp;
        _tmp = EmailFolderConvert.fromArrayList(value.listAnotherFolder);
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        if (value.getImapService() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImapService());
        }
        if (value.getImapUserName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImapUserName());
        }
        if (value.getImapPassword() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImapPassword());
        }
        stmt.bindLong(21, value.getImapPort());
        stmt.bindLong(22, value.getImapSSL());
        if (value.getSmtpService() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSmtpService());
        }
        if (value.getSmtpUserName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSmtpUserName());
        }
        if (value.getSmtpPassword() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSmtpPassword());
        }
        stmt.bindLong(26, value.getSmtpPort());
        stmt.bindLong(27, value.getSmtpSSL());
        // Index 28 is the WHERE key and is taken from the same getter as index 1, so the row is
        // found by the email the object holds now; an object whose email was changed in memory
        // updates the row with the new email, if any, and reports 0 when none exists.
        if (value.getAccountEmail() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAccountEmail());
        }
      }
    };
  }

  /**
   * Writes a batch of accounts in a single transaction, so either all rows land or none do.
   */
  @Override
  public void insertAll(Account... accounts) {
    // Room checks the calling context before a blocking database call and throws if this is made
    // from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Opening the transaction before the inserts is what lets one failing row undo the rows
    // already written by this call.
    __db.beginTransaction();
    try {
      // Each account in the varargs array is bound and executed in turn with the ABORT statement;
      // an empty array runs no statement and the transaction commits with no change.
      __insertionAdapterOfAccountAbort.insert(accounts);
      // Reached only when every insert succeeded; if any insert throws, this line is skipped and
      // endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must run on every path, including after an exception, or the database
      // connection would stay inside an open transaction; the finally block guarantees that.
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a single account and returns the row id SQLite reports for the written
   * row.
   */
  @Override
  public long insertOne(Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the REPLACE adapter is used, an account whose key already exists is overwritten
      // rather than rejected, so calling this twice with the same email leaves one row holding the
      // second call's values.
      long _result = __insertionAdapterOfAccount.insertAndReturnId(account);
      __db.setTransactionSuccessful();
      // Returning inside the try still runs the finally block, so the transaction is closed after
      // the id is taken and before the caller gets it.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the account's email inside its own transaction and discards the count
   * of removed rows.
   */
  @Override
  public void deleteAccount(Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the account into the delete statement and executes it; when no row matches,
      // nothing changes and no exception is raised.
      __deletionAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row that has the account's email and returns how many rows changed: 1 when the
   * email exists, 0 when it does not.
   */
  @Override
  public int updateAccount(Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The running total starts at 0 and takes the count from the single handle call, so an
      // Account that matches nothing yields 0 rather than an error.
      _total += __updateAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same delete as deleteAccount, but it hands back the number of removed rows so a caller can
   * tell whether anything was deleted.
   */
  @Override
  public int deleteAccountWithResult(Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the affected-row count of the DELETE; for example, if the email is present
      // once the method returns 1, and if it is absent it returns 0.
      _total += __deletionAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts accounts that have a non-null accountEmail.
   */
  @Override
  public int getCountAccount() {
    // COUNT(accountEmail) skips rows whose accountEmail is NULL, so a table with three rows, one
    // of them without an email, gives 2, whereas COUNT(*) would give 3.
    final String _sql = "SELECT COUNT(accountEmail) FROM Account";
    // acquire takes a statement object from Room's shared pool, sized here for zero bind
    // arguments; it must go back through release once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for the cursor to be returned directly, without copying, and
    // with no cancellation signal, so the cursor must be closed by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always returns one row, and the fallback to 0 only covers a cursor that
      // returns no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement keeps the pooled statement from being
      // reused while this cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one account whose email matches the pattern and returns it fully populated, or null when
   * no row matches.
   */
  @Override
  public Account getNormalAccountByEmail(String email) {
    final String _sql = "SELECT * FROM Account WHERE accountEmail LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds SQL NULL, and `LIKE NULL` never matches, so a null argument always
    // produces a null result rather than an exception.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The Room context check runs only after the arguments are bound, right before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading any row; getColumnIndexOrThrow
      // throws if the table lacks a column, which surfaces a mismatch between the entity and the
      // table instead of reading the wrong column.
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
      final int _cursorIndexOfSignedInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signedInTime");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfFolderNameInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameInbox");
      final int _cursorIndexOfFolderNameSent = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSent");
      final int _cursorIndexOfFolderNameDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameDraft");
      final int _cursorIndexOfFolderNameSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSpam");
      final int _cursorIndexOfFolderNameTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameTrash");
      final int _cursorIndexOfYandexAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "yandexAuthToken");
      final int _cursorIndexOfIsStartTls = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartTls");
      final int _cursorIndexOfListAnotherFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "listAnotherFolder");
      final int _cursorIndexOfImapService = CursorUtil.getColumnIndexOrThrow(_cursor, "imapService");
      final int _cursorIndexOfImapUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "imapUserName");
      final int _cursorIndexOfImapPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "imapPassword");
      final int _cursorIndexOfImapPort = CursorUtil.getColumnIndexOrThrow(_cursor, "imapPort");
      final int _cursorIndexOfImapSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "imapSSL");
      final int _cursorIndexOfSmtpService = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpService");
      final int _cursorIndexOfSmtpUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpUserName");
      final int _cursorIndexOfSmtpPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpPassword");
      final int _cursorIndexOfSmtpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpPort");
      final int _cursorIndexOfSmtpSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpSSL");
      final Account _result;
      // Only the first row is read; with a wildcard pattern several rows can match, and because
      // the query has no ORDER BY, which row comes first is up to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new Account();
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _result.setAccountEmail(null);
        } else {
          _result.setAccountEmail(_cursor.getString(_cursorIndexOfAccountEmail));
        }
        // Integer and long columns are read with no null check and stored straight into primitive
        // fields.
        _result.setAccountType(_cursor.getInt(_cursorIndexOfAccountType));
        _result.signedInTime = _cursor.getLong(_cursorIndexOfSignedInTime);
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _result.setFullName(null);
        } else {
          _result.setFullName(_cursor.getString(_cursorIndexOfFullName));
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.setFirstName(null);
        } else {
          _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.setLastName(null);
        } else {
          _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        }
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _result.setThumbnailUrl(null);
        } else {
          _result.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.setPassword(null);
        } else {
          _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _result.setSignature(null);
        } else {
          _result.setSignature(_cursor.getString(_cursorIndexOfSignature));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameInbox)) {
          _result.setFolderNameInbox(null);
        } else {
          _result.setFolderNameInbox(_cursor.getString(_cursorIndexOfFolderNameInbox));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameSent)) {
          _result.setFolderNameSent(null);
        } else {
          _result.setFolderNameSent(_cursor.getString(_cursorIndexOfFolderNameSent));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameDraft)) {
          _result.setFolderNameDraft(null);
        } else {
          _result.setFolderNameDraft(_cursor.getString(_cursorIndexOfFolderNameDraft));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameSpam)) {
          _result.setFolderNameSpam(null);
        } else {
          _result.setFolderNameSpam(_cursor.getString(_cursorIndexOfFolderNameSpam));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameTrash)) {
          _result.setFolderNameTrash(null);
        } else {
          _result.setFolderNameTrash(_cursor.getString(_cursorIndexOfFolderNameTrash));
        }
        if (_cursor.isNull(_cursorIndexOfYandexAuthToken)) {
          _result.setYandexAuthToken(null);
        } else {
          _result.setYandexAuthToken(_cursor.getString(_cursorIndexOfYandexAuthToken));
        }
        // isStartTls comes back as an int, the same form in which the adapters wrote it.
        _result.isStartTls = _cursor.getInt(_cursorIndexOfIsStartTls);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfListAnotherFolder)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfListAnotherFolder);
        }
        // A NULL folder column reaches fromString as null, so what listAnotherFolder holds in that
        // case depends entirely on EmailFolderConvert.
        _result.listAnotherFolder = EmailFolderConvert.fromString(_tmp);
        if (_cursor.isNull(_cursorIndexOfImapService)) {
          _result.setImapService(null);
        } else {
          _result.setImapService(_cursor.getString(_cursorIndexOfImapService));
        }
        if (_cursor.isNull(_cursorIndexOfImapUserName)) {
          _result.setImapUserName(null);
        } else {
          _result.setImapUserName(_cursor.getString(_cursorIndexOfImapUserName));
        }
        if (_cursor.isNull(_cursorIndexOfImapPassword)) {
          _result.setImapPassword(null);
        } else {
          _result.setImapPassword(_cursor.getString(_cursorIndexOfImapPassword));
        }
        _result.setImapPort(_cursor.getInt(_cursorIndexOfImapPort));
        _result.setImapSSL(_cursor.getInt(_cursorIndexOfImapSSL));
        if (_cursor.isNull(_cursorIndexOfSmtpService)) {
          _result.setSmtpService(null);
        } else {
          _result.setSmtpService(_cursor.getString(_cursorIndexOfSmtpService));
        }
        if (_cursor.isNull(_cursorIndexOfSmtpUserName)) {
          _result.setSmtpUserName(null);
        } else {
          _result.setSmtpUserName(_cursor.getString(_cursorIndexOfSmtpUserName));
        }
        if (_cursor.isNull(_cursorIndexOfSmtpPassword)) {
          _result.setSmtpPassword(null);
        } else {
          _result.setSmtpPassword(_cursor.getString(_cursorIndexOfSmtpPassword));
        }
        _result.setSmtpPort(_cursor.getInt(_cursorIndexOfSmtpPort));
        _result.setSmtpSSL(_cursor.getInt(_cursorIndexOfSmtpSSL));
      } else {
        // An empty result maps to null instead of an empty Account, so callers must check for null
        // before reading fields.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every account in one blocking call and returns them in whatever order SQLite gives,
   * since the query has no ORDER BY.
   */
  @Override
  public List<Account> getAllAccountsNormal() {
    final String _sql = "SELECT * FROM Account";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
      final int _cursorIndexOfSignedInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signedInTime");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfFolderNameInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameInbox");
      final int _cursorIndexOfFolderNameSent = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSent");
      final int _cursorIndexOfFolderNameDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameDraft");
      final int _cursorIndexOfFolderNameSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSpam");
      final int _cursorIndexOfFolderNameTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameTrash");
      final int _cursorIndexOfYandexAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "yandexAuthToken");
      final int _cursorIndexOfIsStartTls = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartTls");
      final int _cursorIndexOfListAnotherFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "listAnotherFolder");
      final int _cursorIndexOfImapService = CursorUtil.getColumnIndexOrThrow(_cursor, "imapService");
      final int _cursorIndexOfImapUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "imapUserName");
      final int _cursorIndexOfImapPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "imapPassword");
      final int _cursorIndexOfImapPort = CursorUtil.getColumnIndexOrThrow(_cursor, "imapPort");
      final int _cursorIndexOfImapSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "imapSSL");
      final int _cursorIndexOfSmtpService = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpService");
      final int _cursorIndexOfSmtpUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpUserName");
      final int _cursorIndexOfSmtpPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpPassword");
      final int _cursorIndexOfSmtpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpPort");
      final int _cursorIndexOfSmtpSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpSSL");
      // Sizing the list to the cursor's row count up front avoids regrowing it while rows are
      // added; an empty table gives an empty list, never null.
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and does
      // not run at all on an empty result.
      while(_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _item.setAccountEmail(null);
        } else {
          _item.setAccountEmail(_cursor.getString(_cursorIndexOfAccountEmail));
        }
        _item.setAccountType(_cursor.getInt(_cursorIndexOfAccountType));
        _item.signedInTime = _cursor.getLong(_cursorIndexOfSignedInTime);
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _item.setFullName(null);
        } else {
          _item.setFullName(_cursor.getString(_cursorIndexOfFullName));
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item.setFirstName(null);
        } else {
          _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item.setLastName(null);
        } else {
          _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        }
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _item.setThumbnailUrl(null);
        } else {
          _item.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.setPassword(null);
        } else {
          _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.setSignature(null);
        } else {
          _item.setSignature(_cursor.getString(_cursorIndexOfSignature));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameInbox)) {
          _item.setFolderNameInbox(null);
        } else {
          _item.setFolderNameInbox(_cursor.getString(_cursorIndexOfFolderNameInbox));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameSent)) {
          _item.setFolderNameSent(null);
        } else {
          _item.setFolderNameSent(_cursor.getString(_cursorIndexOfFolderNameSent));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameDraft)) {
          _item.setFolderNameDraft(null);
        } else {
          _item.setFolderNameDraft(_cursor.getString(_cursorIndexOfFolderNameDraft));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameSpam)) {
          _item.setFolderNameSpam(null);
        } else {
          _item.setFolderNameSpam(_cursor.getString(_cursorIndexOfFolderNameSpam));
        }
        if (_cursor.isNull(_cursorIndexOfFolderNameTrash)) {
          _item.setFolderNameTrash(null);
        } else {
          _item.setFolderNameTrash(_cursor.getString(_cursorIndexOfFolderNameTrash));
        }
        if (_cursor.isNull(_cursorIndexOfYandexAuthToken)) {
          _item.setYandexAuthToken(null);
        } else {
          _item.setYandexAuthToken(_cursor.getString(_cursorIndexOfYandexAuthToken));
        }
        _item.isStartTls = _cursor.getInt(_cursorIndexOfIsStartTls);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfListAnotherFolder)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfListAnotherFolder);
        }
        _item.listAnotherFolder = EmailFolderConvert.fromString(_tmp);
        if (_cursor.isNull(_cursorIndexOfImapService)) {
          _item.setImapService(null);
        } else {
          _item.setImapService(_cursor.getString(_cursorIndexOfImapService));
        }
        if (_cursor.isNull(_cursorIndexOfImapUserName)) {
          _item.setImapUserName(null);
        } else {
          _item.setImapUserName(_cursor.getString(_cursorIndexOfImapUserName));
        }
        if (_cursor.isNull(_cursorIndexOfImapPassword)) {
          _item.setImapPassword(null);
        } else {
          _item.setImapPassword(_cursor.getString(_cursorIndexOfImapPassword));
        }
        _item.setImapPort(_cursor.getInt(_cursorIndexOfImapPort));
        _item.setImapSSL(_cursor.getInt(_cursorIndexOfImapSSL));
        if (_cursor.isNull(_cursorIndexOfSmtpService)) {
          _item.setSmtpService(null);
        } else {
          _item.setSmtpService(_cursor.getString(_cursorIndexOfSmtpService));
        }
        if (_cursor.isNull(_cursorIndexOfSmtpUserName)) {
          _item.setSmtpUserName(null);
        } else {
          _item.setSmtpUserName(_cursor.getString(_cursorIndexOfSmtpUserName));
        }
        if (_cursor.isNull(_cursorIndexOfSmtpPassword)) {
          _item.setSmtpPassword(null);
        } else {
          _item.setSmtpPassword(_cursor.getString(_cursorIndexOfSmtpPassword));
        }
        _item.setSmtpPort(_cursor.getInt(_cursorIndexOfSmtpPort));
        _item.setSmtpSSL(_cursor.getInt(_cursorIndexOfSmtpSSL));
        // Each row gets its own new Account, so the objects in the returned list do not share
        // state.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an observable list of all accounts, sorted by email in descending order, that Room
   * reloads whenever the `Account` table changes.
   */
  @Override
  public LiveData<List<Account>> getAllAccounts() {
    final String _sql = "SELECT * FROM Account ORDER BY accountEmail DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the invalidation tracker which table to watch; any write made
    // through this database that touches `Account` causes the Callable below to run again while
    // the LiveData is observed, and false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Account"}, false, new Callable<List<Account>>() {
      @Override
      public List<Account> call() throws Exception {
        // Each rerun opens a new cursor on the same statement, so the statement must stay alive
        // for as long as the LiveData can still be refreshed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          final int _cursorIndexOfSignedInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signedInTime");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfFolderNameInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameInbox");
          final int _cursorIndexOfFolderNameSent = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSent");
          final int _cursorIndexOfFolderNameDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameDraft");
          final int _cursorIndexOfFolderNameSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSpam");
          final int _cursorIndexOfFolderNameTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameTrash");
          final int _cursorIndexOfYandexAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "yandexAuthToken");
          final int _cursorIndexOfIsStartTls = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartTls");
          final int _cursorIndexOfListAnotherFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "listAnotherFolder");
          final int _cursorIndexOfImapService = CursorUtil.getColumnIndexOrThrow(_cursor, "imapService");
          final int _cursorIndexOfImapUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "imapUserName");
          final int _cursorIndexOfImapPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "imapPassword");
          final int _cursorIndexOfImapPort = CursorUtil.getColumnIndexOrThrow(_cursor, "imapPort");
          final int _cursorIndexOfImapSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "imapSSL");
          final int _cursorIndexOfSmtpService = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpService");
          final int _cursorIndexOfSmtpUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpUserName");
          final int _cursorIndexOfSmtpPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpPassword");
          final int _cursorIndexOfSmtpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpPort");
          final int _cursorIndexOfSmtpSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpSSL");
          // A fresh list is built on every rerun and handed to observers as a whole new value.
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Account _item;
            _item = new Account();
            if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
              _item.setAccountEmail(null);
            } else {
              _item.setAccountEmail(_cursor.getString(_cursorIndexOfAccountEmail));
            }
            _item.setAccountType(_cursor.getInt(_cursorIndexOfAccountType));
            _item.signedInTime = _cursor.getLong(_cursorIndexOfSignedInTime);
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _item.setFullName(null);
            } else {
              _item.setFullName(_cursor.getString(_cursorIndexOfFullName));
            }
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _item.setFirstName(null);
            } else {
              _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            }
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _item.setLastName(null);
            } else {
              _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            }
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _item.setThumbnailUrl(null);
            } else {
              _item.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _item.setPassword(null);
            } else {
              _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
            }
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _item.setSignature(null);
            } else {
              _item.setSignature(_cursor.getString(_cursorIndexOfSignature));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameInbox)) {
              _item.setFolderNameInbox(null);
            } else {
              _item.setFolderNameInbox(_cursor.getString(_cursorIndexOfFolderNameInbox));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameSent)) {
              _item.setFolderNameSent(null);
            } else {
              _item.setFolderNameSent(_cursor.getString(_cursorIndexOfFolderNameSent));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameDraft)) {
              _item.setFolderNameDraft(null);
            } else {
              _item.setFolderNameDraft(_cursor.getString(_cursorIndexOfFolderNameDraft));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameSpam)) {
              _item.setFolderNameSpam(null);
            } else {
              _item.setFolderNameSpam(_cursor.getString(_cursorIndexOfFolderNameSpam));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameTrash)) {
              _item.setFolderNameTrash(null);
            } else {
              _item.setFolderNameTrash(_cursor.getString(_cursorIndexOfFolderNameTrash));
            }
            if (_cursor.isNull(_cursorIndexOfYandexAuthToken)) {
              _item.setYandexAuthToken(null);
            } else {
              _item.setYandexAuthToken(_cursor.getString(_cursorIndexOfYandexAuthToken));
            }
            _item.isStartTls = _cursor.getInt(_cursorIndexOfIsStartTls);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfListAnotherFolder)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfListAnotherFolder);
            }
            _item.listAnotherFolder = EmailFolderConvert.fromString(_tmp);
            if (_cursor.isNull(_cursorIndexOfImapService)) {
              _item.setImapService(null);
            } else {
              _item.setImapService(_cursor.getString(_cursorIndexOfImapService));
            }
            if (_cursor.isNull(_cursorIndexOfImapUserName)) {
              _item.setImapUserName(null);
            } else {
              _item.setImapUserName(_cursor.getString(_cursorIndexOfImapUserName));
            }
            if (_cursor.isNull(_cursorIndexOfImapPassword)) {
              _item.setImapPassword(null);
            } else {
              _item.setImapPassword(_cursor.getString(_cursorIndexOfImapPassword));
            }
            _item.setImapPort(_cursor.getInt(_cursorIndexOfImapPort));
            _item.setImapSSL(_cursor.getInt(_cursorIndexOfImapSSL));
            if (_cursor.isNull(_cursorIndexOfSmtpService)) {
              _item.setSmtpService(null);
            } else {
              _item.setSmtpService(_cursor.getString(_cursorIndexOfSmtpService));
            }
            if (_cursor.isNull(_cursorIndexOfSmtpUserName)) {
              _item.setSmtpUserName(null);
            } else {
              _item.setSmtpUserName(_cursor.getString(_cursorIndexOfSmtpUserName));
            }
            if (_cursor.isNull(_cursorIndexOfSmtpPassword)) {
              _item.setSmtpPassword(null);
            } else {
              _item.setSmtpPassword(_cursor.getString(_cursorIndexOfSmtpPassword));
            }
            _item.setSmtpPort(_cursor.getInt(_cursorIndexOfSmtpPort));
            _item.setSmtpSSL(_cursor.getInt(_cursorIndexOfSmtpSSL));
            _result.add(_item);
          }
          // The cursor is closed after every run, but the statement is not released here because
          // later reruns still need it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared statement goes back to the pool only when the Callable itself is
      // garbage-collected, which is the point at which no further reruns can happen.
      @Override
      protected void finalize() {
        // Release here is the only one for this statement, pairing with the acquire when the
        // LiveData was created.
        _statement.release();
      }
    });
  }

  /**
   * Returns an observable single account for an exact email match, reloaded whenever the `Account`
   * table changes.
   */
  @Override
  public LiveData<Account> getAccountByEmail(String email) {
    // Unlike getNormalAccountByEmail, this uses `=`, so no wildcards apply and the comparison uses
    // the column's collation rather than LIKE's case folding.
    final String _sql = "SELECT * FROM Account WHERE accountEmail = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, when the LiveData is created, so every later reload looks up the
    // same email; a different email needs a new call.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The Callable is run again on each invalidation of `Account`, including writes to rows other
    // than the observed one, and each run reads the row afresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Account"}, false, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          final int _cursorIndexOfSignedInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signedInTime");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfFolderNameInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameInbox");
          final int _cursorIndexOfFolderNameSent = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSent");
          final int _cursorIndexOfFolderNameDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameDraft");
          final int _cursorIndexOfFolderNameSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSpam");
          final int _cursorIndexOfFolderNameTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameTrash");
          final int _cursorIndexOfYandexAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "yandexAuthToken");
          final int _cursorIndexOfIsStartTls = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartTls");
          final int _cursorIndexOfListAnotherFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "listAnotherFolder");
          final int _cursorIndexOfImapService = CursorUtil.getColumnIndexOrThrow(_cursor, "imapService");
          final int _cursorIndexOfImapUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "imapUserName");
          final int _cursorIndexOfImapPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "imapPassword");
          final int _cursorIndexOfImapPort = CursorUtil.getColumnIndexOrThrow(_cursor, "imapPort");
          final int _cursorIndexOfImapSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "imapSSL");
          final int _cursorIndexOfSmtpService = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpService");
          final int _cursorIndexOfSmtpUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpUserName");
          final int _cursorIndexOfSmtpPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpPassword");
          final int _cursorIndexOfSmtpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpPort");
          final int _cursorIndexOfSmtpSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "smtpSSL");
          final Account _result;
          // Only the first row is turned into an Account; if the email is absent, or the row is
          // deleted later, observers receive null.
          if (_cursor.moveToFirst()) {
            _result = new Account();
            if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
              _result.setAccountEmail(null);
            } else {
              _result.setAccountEmail(_cursor.getString(_cursorIndexOfAccountEmail));
            }
            _result.setAccountType(_cursor.getInt(_cursorIndexOfAccountType));
            _result.signedInTime = _cursor.getLong(_cursorIndexOfSignedInTime);
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _result.setFullName(null);
            } else {
              _result.setFullName(_cursor.getString(_cursorIndexOfFullName));
            }
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _result.setFirstName(null);
            } else {
              _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            }
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _result.setLastName(null);
            } else {
              _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
            }
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _result.setThumbnailUrl(null);
            } else {
              _result.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _result.setPassword(null);
            } else {
              _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
            }
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _result.setSignature(null);
            } else {
              _result.setSignature(_cursor.getString(_cursorIndexOfSignature));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameInbox)) {
              _result.setFolderNameInbox(null);
            } else {
              _result.setFolderNameInbox(_cursor.getString(_cursorIndexOfFolderNameInbox));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameSent)) {
              _result.setFolderNameSent(null);
            } else {
              _result.setFolderNameSent(_cursor.getString(_cursorIndexOfFolderNameSent));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameDraft)) {
              _result.setFolderNameDraft(null);
            } else {
              _result.setFolderNameDraft(_cursor.getString(_cursorIndexOfFolderNameDraft));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameSpam)) {
              _result.setFolderNameSpam(null);
            } else {
              _result.setFolderNameSpam(_cursor.getString(_cursorIndexOfFolderNameSpam));
            }
            if (_cursor.isNull(_cursorIndexOfFolderNameTrash)) {
              _result.setFolderNameTrash(null);
            } else {
              _result.setFolderNameTrash(_cursor.getString(_cursorIndexOfFolderNameTrash));
            }
            if (_cursor.isNull(_cursorIndexOfYandexAuthToken)) {
              _result.setYandexAuthToken(null);
            } else {
              _result.setYandexAuthToken(_cursor.getString(_cursorIndexOfYandexAuthToken));
            }
            _result.isStartTls = _cursor.getInt(_cursorIndexOfIsStartTls);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfListAnotherFolder)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfListAnotherFolder);
            }
            // The folder list is rebuilt from its stored text on every reload, so observers get a
            // new list object each time.
            _result.listAnotherFolder = EmailFolderConvert.fromString(_tmp);
            if (_cursor.isNull(_cursorIndexOfImapService)) {
              _result.setImapService(null);
            } else {
              _result.setImapService(_cursor.getString(_cursorIndexOfImapService));
            }
            if (_cursor.isNull(_cursorIndexOfImapUserName)) {
              _result.setImapUserName(null);
            } else {
              _result.setImapUserName(_cursor.getString(_cursorIndexOfImapUserName));
            }
            if (_cursor.isNull(_cursorIndexOfImapPassword)) {
              _result.setImapPassword(null);
            } else {
              _result.setImapPassword(_cursor.getString(_cursorIndexOfImapPassword));
            }
            _result.setImapPort(_cursor.getInt(_cursorIndexOfImapPort));
            _result.setImapSSL(_cursor.getInt(_cursorIndexOfImapSSL));
            if (_cursor.isNull(_cursorIndexOfSmtpService)) {
              _result.setSmtpService(null);
            } else {
              _result.setSmtpService(_cursor.getString(_cursorIndexOfSmtpService));
            }
            if (_cursor.isNull(_cursorIndexOfSmtpUserName)) {
              _result.setSmtpUserName(null);
            } else {
              _result.setSmtpUserName(_cursor.getString(_cursorIndexOfSmtpUserName));
            }
            if (_cursor.isNull(_cursorIndexOfSmtpPassword)) {
              _result.setSmtpPassword(null);
            } else {
              _result.setSmtpPassword(_cursor.getString(_cursorIndexOfSmtpPassword));
            }
            _result.setSmtpPort(_cursor.getInt(_cursorIndexOfSmtpPort));
            _result.setSmtpSSL(_cursor.getInt(_cursorIndexOfSmtpSSL));
          } else {
            // A missing row is reported as a null value to observers, not as an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getAllAccounts, the pooled statement is freed only when the Callable is finalized,
      // since each reload reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Room asks for this list to learn which converter instances must be supplied to the database;
   * the empty list means none are, since EmailFolderConvert is only called through static methods
   * here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
