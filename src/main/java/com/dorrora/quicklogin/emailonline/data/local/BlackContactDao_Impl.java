/*
 * Implements BlackContactDao against a RoomDatabase. Prepared-statement adapters, built once in
 * the constructor, bind entity fields to INSERT or DELETE SQL. Each write wraps its adapter call
 * in a transaction that commits only if the call returns. The read binds the account pattern,
 * walks the cursor, and builds one BlackContact per row by resolving column indexes by name.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrora.quicklogin.emailonline.data.entity.BlackContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BlackContactDao_Impl implements BlackContactDao {
  private final RoomDatabase __db;

  // Used by insertOne; it differs from the REPLACE adapter below only in its conflict clause.
  private final EntityInsertionAdapter<BlackContact> __insertionAdapterOfBlackContact;

  // Used by insertAll, so a batch overwrites rows with matching keys.
  private final EntityInsertionAdapter<BlackContact> __insertionAdapterOfBlackContactReplace;

  // Deletes match on primaryKey alone; other fields of the passed entity are ignored.
  private final EntityDeletionOrUpdateAdapter<BlackContact> __deletionAdapterOfBlackContact;

  public BlackContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlackContact = new EntityInsertionAdapter<BlackContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `BlackContact` (`primaryKey`,`blackEmail`,`accountEmail`,`dateLong`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlackContact value) {
        // Bind positions follow the column list in the SQL: 1 primaryKey, 2 blackEmail, 3
        // accountEmail, 4 dateLong. Null strings bind as SQL NULL.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.primaryKey);
        }
        if (value.blackEmail == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.blackEmail);
        }
        if (value.accountEmail == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accountEmail);
        }
        // dateLong is a primitive, so it is always bound and never NULL.
        stmt.bindLong(4, value.dateLong);
      }
    };
    this.__insertionAdapterOfBlackContactReplace = new EntityInsertionAdapter<BlackContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BlackContact` (`primaryKey`,`blackEmail`,`accountEmail`,`dateLong`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlackContact value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.primaryKey);
        }
        if (value.blackEmail == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.blackEmail);
        }
        if (value.accountEmail == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accountEmail);
        }
        stmt.bindLong(4, value.dateLong);
      }
    };
    this.__deletionAdapterOfBlackContact = new EntityDeletionOrUpdateAdapter<BlackContact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BlackContact` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlackContact value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.primaryKey);
        }
      }
    };
  }

  @Override
  public long insertOne(BlackContact blackContact) {
    // The write must not run inside a suspending transaction. setTransactionSuccessful before
    // endTransaction commits; if the insert throws, endTransaction in finally rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This returns the new rowid, or -1 when OR IGNORE skipped an existing key.
      long _result = __insertionAdapterOfBlackContact.insertAndReturnId(blackContact);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(BlackContact blackContact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows removed, which is 0 when no row has that primaryKey.
      _total += __deletionAdapterOfBlackContact.handle(blackContact);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<BlackContact> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element, in list order. The whole batch shares one transaction, so a
      // failure rolls back every element.
      List<Long> _result = __insertionAdapterOfBlackContactReplace.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<BlackContact> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple sums the rows removed over all elements.
      _total += __deletionAdapterOfBlackContact.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BlackContact> getBlackContacts(String accountEmail) {
    // The argument is used as a LIKE pattern, so % and _ match as wildcards. A null argument binds
    // NULL, and LIKE NULL matches no rows.
    final String _sql = "SELECT * FROM BlackContact WHERE accountEmail LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query against the database held in __db; the cursor is closed in the finally block
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop, and this throws if the
      // column is missing.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfBlackEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "blackEmail");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
      // The list is sized to the row count up front.
      final List<BlackContact> _result = new ArrayList<BlackContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlackContact _item;
        final String _tmpBlackEmail;
        if (_cursor.isNull(_cursorIndexOfBlackEmail)) {
          _tmpBlackEmail = null;
        } else {
          _tmpBlackEmail = _cursor.getString(_cursorIndexOfBlackEmail);
        }
        final String _tmpAccountEmail;
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _tmpAccountEmail = null;
        } else {
          _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        final long _tmpDateLong;
        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
        // primaryKey is not a constructor argument, so it is assigned from the row after
        // construction.
        _item = new BlackContact(_tmpBlackEmail,_tmpAccountEmail,_tmpDateLong);
        if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The entity needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
