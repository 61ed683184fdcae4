/*
 * Implements EmailDeleteDao on a Room database for the EmailDelete table. Inserts and deletes each
 * run in their own transaction that ends in finally, so a failed statement is rolled back. The
 * read binds the account pattern, maps each cursor row into a new EmailDelete, and then closes the
 * cursor and releases the query. The insert adapter, delete adapter and shared delete-by-id
 * statement are created once in the constructor and reused across calls.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrora.quicklogin.emailonline.data.entity.EmailDelete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EmailDeleteDao_Impl implements EmailDeleteDao {
  /**
   * Database shared by all adapters and methods of this instance.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmailDelete> __insertionAdapterOfEmailDelete;

  private final EntityDeletionOrUpdateAdapter<EmailDelete> __deletionAdapterOfEmailDelete;

  /**
   * Pooled delete-by-id statement, taken with acquire and returned with release on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmail;

  public EmailDeleteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmailDelete = new EntityInsertionAdapter<EmailDelete>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row with the same key. nullif(?, 0) binds an id of 0 as NULL so
        // the database assigns one: emailDeleteID 0 gives a new row, while 5 replaces row 5.
        return "INSERT OR REPLACE INTO `EmailDelete` (`emailDeleteID`,`emailId`,`accountEmail`,`apiFolder`,`deleteTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailDelete value) {
        // Bind positions follow the column order above. String fields that are null are stored as
        // SQL NULL.
        stmt.bindLong(1, value.emailDeleteID);
        if (value.emailId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.emailId);
        }
        if (value.accountEmail == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accountEmail);
        }
        if (value.apiFolder == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.apiFolder);
        }
        // deleteTime is stored as a long, and getEmailDelete sorts on it.
        stmt.bindLong(5, value.deleteTime);
      }
    };
    this.__deletionAdapterOfEmailDelete = new EntityDeletionOrUpdateAdapter<EmailDelete>(__db) {
      @Override
      public String createQuery() {
        // Matches on emailDeleteID only, so the other fields of the passed object are ignored.
        return "DELETE FROM `EmailDelete` WHERE `emailDeleteID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailDelete value) {
        stmt.bindLong(1, value.emailDeleteID);
      }
    };
    this.__preparedStmtOfDeleteEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same delete as the adapter above, but bound from an int so no EmailDelete object is
        // needed.
        final String _query = "DELETE FROM EmailDelete WHERE emailDeleteID = ? ";
        return _query;
      }
    };
  }

  @Override
  public long insertOne(final EmailDelete email) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id written. The transaction is committed only after this call succeeds.
      long _result = __insertionAdapterOfEmailDelete.insertAndReturnId(email);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmail(final EmailDelete email) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Adds 0 if no row carries this id, otherwise 1.
      _total += __deletionAdapterOfEmailDelete.handle(email);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmails(final List<EmailDelete> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Deletes each element in turn within this transaction and sums the counts. For example, a
      // list of 4 where 1 is already gone returns 3.
      _total += __deletionAdapterOfEmailDelete.handleMultiple(emails);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EmailDelete> getEmailDelete(final String accountEmail) {
    // Rows come back oldest deleteTime first. LIKE treats % and _ as wildcards and ignores the
    // case of ASCII letters.
    final String _sql = "SELECT * FROM EmailDelete WHERE accountEmail LIKE ? ORDER BY deleteTime ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, and each lookup throws if its column is absent from
      // the result.
      final int _cursorIndexOfEmailDeleteID = CursorUtil.getColumnIndexOrThrow(_cursor, "emailDeleteID");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfApiFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "apiFolder");
      final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteTime");
      final List<EmailDelete> _result = new ArrayList<EmailDelete>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmailDelete _item;
        final int _tmpEmailDeleteID;
        _tmpEmailDeleteID = _cursor.getInt(_cursorIndexOfEmailDeleteID);
        final String _tmpEmailId;
        // isNull checks turn stored NULL text into null fields instead of strings.
        if (_cursor.isNull(_cursorIndexOfEmailId)) {
          _tmpEmailId = null;
        } else {
          _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        }
        final String _tmpAccountEmail;
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _tmpAccountEmail = null;
        } else {
          _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        final String _tmpApiFolder;
        if (_cursor.isNull(_cursorIndexOfApiFolder)) {
          _tmpApiFolder = null;
        } else {
          _tmpApiFolder = _cursor.getString(_cursorIndexOfApiFolder);
        }
        final long _tmpDeleteTime;
        _tmpDeleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
        // Each row becomes a fresh EmailDelete, filled field by field from the values read above.
        _item = new EmailDelete();
        _item.emailDeleteID = _tmpEmailDeleteID;
        _item.emailId = _tmpEmailId;
        _item.accountEmail = _tmpAccountEmail;
        _item.apiFolder = _tmpApiFolder;
        _item.deleteTime = _tmpDeleteTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Executed even if mapping throws, so the cursor is closed and the query returns to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(final List<EmailDelete> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input element, in input order. A failure on any element rolls back the whole
      // list.
      List<Long> _result = __insertionAdapterOfEmailDelete.insertAndReturnIdsList(emails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmail(final int emailDeleteID) {
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction begins, and released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmail.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, emailDeleteID);
    __db.beginTransaction();
    try {
      // Number of rows deleted: 0 when no row has the id, 1 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release follows endTransaction so the statement goes back to the pool whether or not the
      // delete succeeded.
      __preparedStmtOfDeleteEmail.release(_stmt);
    }
  }

  /**
   * Returns an empty list: every EmailDelete field is a primitive or a String, so no type
   * converter is used.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
