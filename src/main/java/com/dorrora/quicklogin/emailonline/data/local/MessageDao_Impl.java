/*
 * Room DAO implementation for the Message table. Two insertion adapters bind a Message's five
 * fields to a prepared INSERT: one replaces conflicting rows and the other ignores them. A query
 * method maps rows back into Message objects. Each write runs in a transaction on the shared
 * RoomDatabase, which is ended in finally, so a failed insert is rolled back. getAllMessage
 * returns LiveData that reruns its query whenever the Message table is invalidated.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrora.quicklogin.emailonline.data.entity.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  // Used by insertMessage; an existing row with the same key is overwritten.
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  // Used by insertMessages; rows that conflict with existing ones are skipped.
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage_1;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Message` (`message`,`createTime`,`isExample`,`subject`,`body`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Parameters are 1-based and follow the column order in the INSERT; an absent string is
        // bound as NULL.
        if (value.getMessage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessage());
        }
        stmt.bindLong(2, value.getCreateTime());
        final int _tmp;
        // SQLite has no boolean type, so isExample is stored as 1 or 0.
        _tmp = value.isExample() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
      }
    };
    this.__insertionAdapterOfMessage_1 = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Message` (`message`,`createTime`,`isExample`,`subject`,`body`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Same binding as the REPLACE adapter; only the conflict clause of the statement differs.
        if (value.getMessage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessage());
        }
        stmt.bindLong(2, value.getCreateTime());
        final int _tmp;
        _tmp = value.isExample() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
      }
    };
  }

  @Override
  public long insertMessage(final Message message) {
    // Room throws here if the call happens inside a suspending transaction, where blocking writes
    // are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      // Without this mark, endTransaction rolls the insert back, so an exception from the adapter
      // leaves nothing written.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertMessages(final List<Message> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id for each message, in the order of the input list.
      List<Long> _result = __insertionAdapterOfMessage_1.insertAndReturnIdsList(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Message>> getAllMessage() {
    // Newest messages first.
    final String _sql = "SELECT * FROM Message ORDER BY createTime DESC";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the Message table; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // Runs again on Room's background executor after each change to the table while the
        // LiveData is observed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run; a missing column throws instead of reading
          // the wrong data.
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          // Presized to the row count to avoid regrowing the list.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final boolean _tmpIsExample;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsExample);
            // Any nonzero stored value reads as true.
            _tmpIsExample = _tmp != 0;
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item = new Message(_tmpMessage,_tmpCreateTime,_tmpIsExample,_tmpSubject,_tmpBody);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when building a Message throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed because each Message column maps to a string, long or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
