/*
 * Implements EmailActionDao on a Room database to insert, delete and read rows of the EmailAction
 * table. Each write opens a transaction, runs one prepared statement through an adapter, marks the
 * transaction successful and ends it in finally, so an exception before the success mark leaves
 * nothing committed. The read binds the account pattern into a pooled query, copies each cursor
 * row into a new EmailAction, and then closes the cursor and releases the query. The two adapters
 * and the shared delete-by-id statement are built once in the constructor and reused by every call
 * on this instance.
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

import com.dorrora.quicklogin.emailonline.data.entity.EmailAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EmailActionDao_Impl implements EmailActionDao {
  /**
   * Database used by every method for its transactions and queries; all adapters below are bound
   * to it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many EmailAction objects through the insert statement below, reusing the
   * compiled statement between rows.
   */
  private final EntityInsertionAdapter<EmailAction> __insertionAdapterOfEmailAction;

  private final EntityDeletionOrUpdateAdapter<EmailAction> __deletionAdapterOfEmailAction;

  /**
   * Compiled once and handed out with acquire and release, so concurrent callers do not share a
   * bound statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmail;

  public EmailActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmailAction = new EntityInsertionAdapter<EmailAction>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row with the same key instead of failing. nullif(?, 0)
        // binds an id of 0 as NULL so the database picks the key: an action with emailActionID 0
        // gets a new row, while one with 7 replaces row 7.
        return "INSERT OR REPLACE INTO `EmailAction` (`emailActionID`,`emailId`,`action`,`isRead`,`isFlagged`,`fromFolder`,`toFolder`,`createTime`,`accountEmail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailAction value) {
        // Parameter positions 1 to 9 must follow the column order in the query above.
        stmt.bindLong(1, value.emailActionID);
        if (value.emailId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.emailId);
        }
        stmt.bindLong(3, value.action);
        final int _tmp;
        // Booleans are stored as 1 or 0. getEmailActions reads them back as true for any nonzero
        // value.
        _tmp = value.isRead ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFlagged ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.fromFolder == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fromFolder);
        }
        if (value.toFolder == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.toFolder);
        }
        stmt.bindLong(8, value.createTime);
        if (value.accountEmail == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.accountEmail);
        }
      }
    };
    this.__deletionAdapterOfEmailAction = new EntityDeletionOrUpdateAdapter<EmailAction>(__db) {
      @Override
      public String createQuery() {
        // Matches on the key alone, so the other fields of the passed object play no part in the
        // delete.
        return "DELETE FROM `EmailAction` WHERE `emailActionID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailAction value) {
        stmt.bindLong(1, value.emailActionID);
      }
    };
    this.__preparedStmtOfDeleteEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same delete as the deletion adapter, but it is bound from a bare id, so callers need no
        // EmailAction object.
        final String _query = "DELETE FROM EmailAction WHERE emailActionID = ? ";
        return _query;
      }
    };
  }

  @Override
  public long insertOne(final EmailAction email) {
    // Room check run before starting a blocking transaction on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfEmailAction.insertAndReturnId(email);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending without setTransactionSuccessful rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmail(final EmailAction action) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows removed: 0 when no row has that id, otherwise 1.
      _total += __deletionAdapterOfEmailAction.handle(action);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmails(final List<EmailAction> actions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Runs the delete once per element inside this one transaction and sums the counts. For
      // example, three actions where one is already gone give 2.
      _total += __deletionAdapterOfEmailAction.handleMultiple(actions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EmailAction> getEmailActions(final String accountEmail) {
    // LIKE lets callers pass % or _ wildcards and compares ASCII letters without regard to case.
    // Rows come back oldest createTime first. A null argument binds NULL, which matches nothing
    // and gives an empty list.
    final String _sql = "SELECT * FROM EmailAction WHERE accountEmail LIKE ? ORDER BY createTime ASC";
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
      // Column positions are looked up once before the loop. Each lookup throws if the result set
      // lacks that column.
      final int _cursorIndexOfEmailActionID = CursorUtil.getColumnIndexOrThrow(_cursor, "emailActionID");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
      final int _cursorIndexOfFromFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "fromFolder");
      final int _cursorIndexOfToFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "toFolder");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      // Sized to the row count so the list does not grow while the loop fills it.
      final List<EmailAction> _result = new ArrayList<EmailAction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmailAction _item;
        final int _tmpEmailActionID;
        _tmpEmailActionID = _cursor.getInt(_cursorIndexOfEmailActionID);
        final String _tmpEmailId;
        // Text columns are checked with isNull so that a stored NULL becomes a null field, not a
        // string.
        if (_cursor.isNull(_cursorIndexOfEmailId)) {
          _tmpEmailId = null;
        } else {
          _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        }
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final boolean _tmpIsFlagged;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
        _tmpIsFlagged = _tmp_1 != 0;
        final String _tmpFromFolder;
        if (_cursor.isNull(_cursorIndexOfFromFolder)) {
          _tmpFromFolder = null;
        } else {
          _tmpFromFolder = _cursor.getString(_cursorIndexOfFromFolder);
        }
        final String _tmpToFolder;
        if (_cursor.isNull(_cursorIndexOfToFolder)) {
          _tmpToFolder = null;
        } else {
          _tmpToFolder = _cursor.getString(_cursorIndexOfToFolder);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpAccountEmail;
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _tmpAccountEmail = null;
        } else {
          _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        // Each row becomes a fresh object, filled field by field from the values read above.
        _item = new EmailAction();
        _item.emailActionID = _tmpEmailActionID;
        _item.emailId = _tmpEmailId;
        _item.action = _tmpAction;
        _item.isRead = _tmpIsRead;
        _item.isFlagged = _tmpIsFlagged;
        _item.fromFolder = _tmpFromFolder;
        _item.toFolder = _tmpToFolder;
        _item.createTime = _tmpCreateTime;
        _item.accountEmail = _tmpAccountEmail;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws. The cursor is closed and the pooled query is returned for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(final List<EmailAction> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the order of the input list. All rows share one transaction, so a failure
      // on any row leaves none of them stored.
      List<Long> _result = __insertionAdapterOfEmailAction.insertAndReturnIdsList(emails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmail(final int emailActionID) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool and bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmail.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, emailActionID);
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows: 0 for an unknown id, 1 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement goes back to the pool in every
      // case.
      __preparedStmtOfDeleteEmail.release(_stmt);
    }
  }

  /**
   * Returns an empty list: each mapped field is a primitive or a String, so no type converter is
   * required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
