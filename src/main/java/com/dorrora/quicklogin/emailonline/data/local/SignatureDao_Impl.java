/*
 * Maps Signature objects to and from the Signature table. Inserts, deletes and updates go through
 * adapters and a shared statement built once in the constructor, and each write is wrapped in a
 * transaction on the database passed in. Reads take a pooled query, copy each row field by field
 * into a new Signature, and close the cursor and release the query in finally. Statements are
 * bound before the transaction starts and released only after it ends.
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

import com.dorrora.quicklogin.emailonline.data.entity.Signature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for Signature rows, keyed by accountEmail; each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SignatureDao_Impl implements SignatureDao {
  // The database this DAO was created with; all transactions and queries here run on it.
  private final RoomDatabase __db;

  // Null fields bind as SQL NULL. The table declares accountEmail NOT NULL with no default, so a
  // Signature with a null accountEmail makes the insert fail.
  private final EntityInsertionAdapter<Signature> __insertionAdapterOfSignature;

  private final EntityInsertionAdapter<Signature> __insertionAdapterOfSignature_1;

  private final EntityDeletionOrUpdateAdapter<Signature> __deletionAdapterOfSignature;

  private final EntityDeletionOrUpdateAdapter<Signature> __updateAdapterOfSignature;

  // One compiled UPDATE reused across calls; acquire and release must come in pairs, or the next
  // caller gets a fresh statement instead of the shared one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSignatureByAccountEmail;

  public SignatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Used by insertOne: a row with the same accountEmail is replaced.
    this.__insertionAdapterOfSignature = new EntityInsertionAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Signature` (`accountEmail`,`signature`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        if (value.accountEmail == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accountEmail);
        }
        if (value.signature == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.signature);
        }
      }
    };
    // Used by insertAll: a duplicate accountEmail aborts the statement and throws.
    this.__insertionAdapterOfSignature_1 = new EntityInsertionAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Signature` (`accountEmail`,`signature`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        if (value.accountEmail == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accountEmail);
        }
        if (value.signature == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.signature);
        }
      }
    };
    // Deletes match on accountEmail alone.
    this.__deletionAdapterOfSignature = new EntityDeletionOrUpdateAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Signature` WHERE `accountEmail` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        if (value.accountEmail == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accountEmail);
        }
      }
    };
    // Used by updateSignature; OR ABORT makes a constraint error abort the statement instead of
    // resolving it.
    this.__updateAdapterOfSignature = new EntityDeletionOrUpdateAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 and 2 are the SET values, position 3 the key of the row to update.
        return "UPDATE OR ABORT `Signature` SET `accountEmail` = ?,`signature` = ? WHERE `accountEmail` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        if (value.accountEmail == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accountEmail);
        }
        if (value.signature == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.signature);
        }
        if (value.accountEmail == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accountEmail);
        }
      }
    };
    this.__preparedStmtOfUpdateSignatureByAccountEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Signature SET signature = ? WHERE accountEmail = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertOne(final Signature signature) {
    // Throws if called inside a suspending Room transaction, where this blocking transaction would
    // not join the coroutine's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfSignature.insertAndReturnId(signature);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Signature... signatures) {
    __db.assertNotSuspendingTransaction();
    // Every signature in the array goes through the ABORT adapter inside this one transaction.
    __db.beginTransaction();
    try {
      // One duplicate rolls back the whole batch.
      __insertionAdapterOfSignature_1.insert(signatures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSignature(final Signature signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count returned by handle is dropped; deleting a Signature whose key is not stored
      // changes nothing and raises no error.
      __deletionAdapterOfSignature.handle(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSignature(final Signature signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Because accountEmail is the key, the total is 1 when the row exists and 0 when it does
      // not.
      _total += __updateAdapterOfSignature.handle(signature);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSignatureByAccountEmail(final String signature, final String accountEmail) {
    __db.assertNotSuspendingTransaction();
    // The arguments are bound before beginTransaction, so binding does not hold the transaction
    // open.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSignatureByAccountEmail.acquire();
    int _argIndex = 1;
    if (signature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, signature);
    }
    _argIndex = 2;
    if (accountEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountEmail);
    }
    __db.beginTransaction();
    try {
      // Number of rows changed; 0 when no row has that accountEmail.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, so the statement goes back to the shared slot
      // whether the update succeeded or threw.
      __preparedStmtOfUpdateSignatureByAccountEmail.release(_stmt);
    }
  }

  @Override
  public Signature getNormalAccountByEmail(final String email) {
    final String _sql = "SELECT * FROM Signature WHERE accountEmail LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds NULL, so nothing matches and null is returned.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal, so the cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result has no accountEmail column; the indexes are looked up once and reused
      // for each row.
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final Signature _result;
      // Only the first matching row is read.
      if(_cursor.moveToFirst()) {
        _result = new Signature();
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _result.accountEmail = null;
        } else {
          _result.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _result.signature = null;
        } else {
          _result.signature = _cursor.getString(_cursorIndexOfSignature);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Signature> getAllAccountsNormal() {
    final String _sql = "SELECT * FROM Signature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      // The row count sets the list's starting capacity; an empty table returns an empty list,
      // never null.
      final List<Signature> _result = new ArrayList<Signature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Signature _item;
        _item = new Signature();
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _item.accountEmail = null;
        } else {
          _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.signature = null;
        } else {
          _item.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Both Signature fields are Strings, so no type converter is needed and the database's converter
  // map gets an empty list for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
