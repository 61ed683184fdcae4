/*
 * Stores Email rows in a Room-managed SQLite table named Email and reads them back, implementing
 * EmailDao with explicit SQL, parameter binding and cursor-to-object mapping. Writes go through
 * reusable insertion, update and deletion adapters or shared prepared statements. Each write runs
 * inside its own database transaction, which is marked successful only after the work returns
 * without throwing, so an exception rolls it back. Reads either run once on the calling thread and
 * return a list or a single object, or are wrapped in LiveData that the invalidation tracker
 * reruns whenever the Email table changes. The contact and attachment list fields cross the SQLite
 * boundary as strings through EmailContactConvert and EmailAttachmentConvert, in both directions.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrora.quicklogin.emailonline.data.entity.Email;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The only state is the database handle and the adapters and statements built from it in the
 * constructor. All of them are final and are reused by every call, so one instance serves the
 * whole database. The column list in the insert, update and select statements below is kept in the
 * same order everywhere, and each bind index and fixed cursor index depends on that order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmailDao_Impl implements EmailDao {
  // Every adapter, shared statement, transaction and query in this class goes through this handle.
  // Its invalidation tracker is what makes the LiveData readers rerun after a write to the Email
  // table.
  private final RoomDatabase __db;

  // Insert adapter using INSERT OR REPLACE. insertAll and insertOne use it, so an incoming row
  // whose key already exists removes the stored row and writes the new one in its place.
  private final EntityInsertionAdapter<Email> __insertionAdapterOfEmail;

  // Insert adapter using INSERT OR IGNORE. insertAllNotReplace and insertOneNotReplace use it, so
  // an incoming row whose key already exists is skipped and the stored row stays unchanged.
  private final EntityInsertionAdapter<Email> __insertionAdapterOfEmail_1;

  // Deletes one row matched on emailId and folderName together. deleteEmail(Email) and
  // deleteEmails use it, and only those two values of the passed entity are read.
  private final EntityDeletionOrUpdateAdapter<Email> __deletionAdapterOfEmail;

  // Rewrites all 24 columns of the row matched on emailId and folderName. updateEmail and
  // updateEmails use it.
  private final EntityDeletionOrUpdateAdapter<Email> __updateAdapterOfEmail;

  // Reusable statement that deletes every row of one account within one folder.
  // deleteEmail(String, String) uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmail;

  // Reusable statement that deletes by emailId alone, regardless of folder. deleteEmail(String)
  // uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmail_1;

  // Reusable statement that rewrites only body, snippet and snippetRemoveAccent of one row.
  // updateBodyEmail uses it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBodyEmail;

  // Reusable statement that deletes every row of one account across all folders.
  // deleteAllEmailsOfAccount uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEmailsOfAccount;

  // Reusable statement with no parameters that removes rows whose type is 2 or 3.
  // deleteAllSearchedEmails uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearchedEmails;

  // Builds every adapter and shared statement against the same database. No SQL is compiled here:
  // Room's shared statements compile their query lazily the first time they are acquired, so
  // construction touches no database state. Each anonymous subclass supplies only the SQL text
  // and, for the entity adapters, how an Email is bound to it.
  public EmailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmail = new EntityInsertionAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        // The 24 columns are listed in the same order as the bind calls below fill placeholders 1
        // to 24. Adding or reordering a column means changing this list, the IGNORE variant, the
        // UPDATE statement and every reader together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `Email` (`emailId`,`isUnRead`,`isFlagged`,`isContainAttachment`,`dateLong`,`snippet`,`subject`,`accountEmail`,`body`,`date`,`fromAddress`,`fromName`,`summarize`,`folderName`,`type`,`toAddress`,`ccAddress`,`bccAddress`,`attachFiles`,`emailServerId`,`subjectRemoveAccent`,`fromNameRemoveAccent`,`snippetRemoveAccent`,`syncWithServerState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        // A null emailId is stored as SQL NULL instead of failing. Such a row can never be found
        // later by any "emailId = ?" lookup, because NULL compared with anything, NULL included,
        // is not true in SQL.
        if (value.emailId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.emailId);
        }
        final int _tmp;
        // Booleans are stored as the integers 1 and 0. The readers turn them back with "!= 0", so
        // true round-trips as 1 and false as 0.
        _tmp = value.isUnRead ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFlagged ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isContainAttachment ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // dateLong is bound as a raw long. Every list query sorts on this column in descending
        // order, so larger values come first.
        stmt.bindLong(5, value.dateLong);
        if (value.snippet == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.snippet);
        }
        if (value.subject == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subject);
        }
        if (value.accountEmail == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.accountEmail);
        }
        if (value.body == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.body);
        }
        if (value.date == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.date);
        }
        if (value.fromAddress == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fromAddress);
        }
        if (value.fromName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fromName);
        }
        if (value.summarize == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.summarize);
        }
        if (value.folderName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.folderName);
        }
        // type is stored as a plain integer. Several queries filter on literal values of it (1 for
        // the list readers, 2 and 3 for deleteAllSearchedEmails), so the number written here
        // decides which queries can see the row.
        stmt.bindLong(15, value.type);
        // The recipient list is turned into one string by EmailContactConvert. When the converter
        // returns null, the column gets SQL NULL, and that NULL is later passed back into
        // EmailContactConvert.fromString on read.
        final String _tmp_3 = EmailContactConvert.fromArrayList(value.toAddress);
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        // The cc list goes through the same contact converter and the same null handling as the to
        // list.
        final String _tmp_4 = EmailContactConvert.fromArrayList(value.ccAddress);
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        // The bcc list also uses the contact converter; only the list readers that select all
        // columns bring this value back.
        final String _tmp_5 = EmailContactConvert.fromArrayList(value.bccAddress);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // Attachments go through a separate converter, EmailAttachmentConvert. A null result is
        // stored as SQL NULL.
        final String _tmp_6 = EmailAttachmentConvert.fromArrayList(value.attachFiles);
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        // emailServerId may be null. The two draft queries split rows on whether this column is
        // NULL or empty versus holding a value.
        if (value.emailServerId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.emailServerId);
        }
        // The three RemoveAccent columns are stored exactly as the caller set them on the entity;
        // nothing in this class derives them from subject, fromName or snippet.
        if (value.subjectRemoveAccent == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.subjectRemoveAccent);
        }
        if (value.fromNameRemoveAccent == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.fromNameRemoveAccent);
        }
        if (value.snippetRemoveAccent == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.snippetRemoveAccent);
        }
        // syncWithServerState is bound last, at placeholder 24. Both draft queries select only
        // rows where it equals 1.
        stmt.bindLong(24, value.syncWithServerState);
      }
    };
    // Same column list and same binding as the REPLACE adapter; only the conflict clause differs.
    // A change to the binding has to be made in both places.
    this.__insertionAdapterOfEmail_1 = new EntityInsertionAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a key conflict leaves the existing row as it is and reports no inserted
        // row, instead of raising a constraint error.
        return "INSERT OR IGNORE INTO `Email` (`emailId`,`isUnRead`,`isFlagged`,`isContainAttachment`,`dateLong`,`snippet`,`subject`,`accountEmail`,`body`,`date`,`fromAddress`,`fromName`,`summarize`,`folderName`,`type`,`toAddress`,`ccAddress`,`bccAddress`,`attachFiles`,`emailServerId`,`subjectRemoveAccent`,`fromNameRemoveAccent`,`snippetRemoveAccent`,`syncWithServerState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        // Binding is identical to the REPLACE adapter: emailId at 1, then the flags, dateLong and
        // strings up to syncWithServerState at 24.
        if (value.emailId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.emailId);
        }
        final int _tmp;
        _tmp = value.isUnRead ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFlagged ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isContainAttachment ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        stmt.bindLong(5, value.dateLong);
        if (value.snippet == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.snippet);
        }
        if (value.subject == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subject);
        }
        if (value.accountEmail == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.accountEmail);
        }
        if (value.body == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.body);
        }
        if (value.date == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.date);
        }
        if (value.fromAddress == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fromAddress);
        }
        if (value.fromName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fromName);
        }
        if (value.summarize == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.summarize);
        }
        if (value.folderName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.folderName);
        }
        stmt.bindLong(15, value.type);
        final String _tmp_3 = EmailContactConvert.fromArrayList(value.toAddress);
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        final String _tmp_4 = EmailContactConvert.fromArrayList(value.ccAddress);
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        final String _tmp_5 = EmailContactConvert.fromArrayList(value.bccAddress);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        final String _tmp_6 = EmailAttachmentConvert.fromArrayList(value.attachFiles);
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        if (value.emailServerId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.emailServerId);
        }
        if (value.subjectRemoveAccent == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.subjectRemoveAccent);
        }
        if (value.fromNameRemoveAccent == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.fromNameRemoveAccent);
        }
        if (value.snippetRemoveAccent == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.snippetRemoveAccent);
        }
        stmt.bindLong(24, value.syncWithServerState);
      }
    };
    // Deletion adapter. Room builds the WHERE clause from the entity's key columns, which here are
    // emailId and folderName, so a message is identified by the pair and not by its id alone.
    this.__deletionAdapterOfEmail = new EntityDeletionOrUpdateAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        // Both key columns must match. An entity whose folderName differs from the stored one
        // deletes nothing, and handle then returns 0.
        return "DELETE FROM `Email` WHERE `emailId` = ? AND `folderName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        // Only the two key fields of the entity are bound; every other field of the passed Email
        // is ignored.
        if (value.emailId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.emailId);
        }
        if (value.folderName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.folderName);
        }
      }
    };
    // Update adapter that writes every column of the matched row from the entity.
    this.__updateAdapterOfEmail = new EntityDeletionOrUpdateAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 24 are the new values and 25 to 26 are the WHERE key. OR ABORT makes a
        // constraint conflict throw; the surrounding transaction is then never marked successful
        // and is rolled back.
        return "UPDATE OR ABORT `Email` SET `emailId` = ?,`isUnRead` = ?,`isFlagged` = ?,`isContainAttachment` = ?,`dateLong` = ?,`snippet` = ?,`subject` = ?,`accountEmail` = ?,`body` = ?,`date` = ?,`fromAddress` = ?,`fromName` = ?,`summarize` = ?,`folderName` = ?,`type` = ?,`toAddress` = ?,`ccAddress` = ?,`bccAddress` = ?,`attachFiles` = ?,`emailServerId` = ?,`subjectRemoveAccent` = ?,`fromNameRemoveAccent` = ?,`snippetRemoveAccent` = ?,`syncWithServerState` = ? WHERE `emailId` = ? AND `folderName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        // The first 24 bindings follow the same order as the insert adapters, so the SET list and
        // the insert column list stay in step.
        if (value.emailId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.emailId);
        }
        final int _tmp;
        _tmp = value.isUnRead ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFlagged ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isContainAttachment ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        stmt.bindLong(5, value.dateLong);
        if (value.snippet == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.snippet);
        }
        if (value.subject == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subject);
        }
        if (value.accountEmail == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.accountEmail);
        }
        if (value.body == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.body);
        }
        if (value.date == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.date);
        }
        if (value.fromAddress == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fromAddress);
        }
        if (value.fromName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fromName);
        }
        if (value.summarize == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.summarize);
        }
        // folderName is also written as a new value at placeholder 14, but it is bound from the
        // same field that feeds the WHERE clause at 26.
        if (value.folderName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.folderName);
        }
        stmt.bindLong(15, value.type);
        final String _tmp_3 = EmailContactConvert.fromArrayList(value.toAddress);
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        final String _tmp_4 = EmailContactConvert.fromArrayList(value.ccAddress);
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        final String _tmp_5 = EmailContactConvert.fromArrayList(value.bccAddress);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        final String _tmp_6 = EmailAttachmentConvert.fromArrayList(value.attachFiles);
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        if (value.emailServerId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.emailServerId);
        }
        if (value.subjectRemoveAccent == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.subjectRemoveAccent);
        }
        if (value.fromNameRemoveAccent == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.fromNameRemoveAccent);
        }
        if (value.snippetRemoveAccent == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.snippetRemoveAccent);
        }
        stmt.bindLong(24, value.syncWithServerState);
        // The WHERE key is bound again from the same fields. Because new and old key values come
        // from one object, this update cannot move a row to another folder: for example, an entity
        // with emailId "a" and folderName "Sent" only matches a stored ("a", "Sent") row, and a
        // stored ("a", "Inbox") row stays unchanged with 0 rows reported.
        if (value.emailId == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.emailId);
        }
        if (value.folderName == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.folderName);
        }
      }
    };
    // Deletes by account and folder together. deleteEmail(String, String) binds it.
    this.__preparedStmtOfDeleteEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is accountEmail and 2 is folderName, which is the reverse of the parameter
        // order of the DAO method that uses it.
        final String _query = "DELETE FROM Email WHERE accountEmail = ? AND folderName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEmail_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on emailId only, so a message stored under several folders loses every copy.
        final String _query = "DELETE FROM Email WHERE emailId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBodyEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only body, snippet and snippetRemoveAccent change; subject, flags and the other
        // accent-stripped columns keep their stored values. Placeholders are body, snippet,
        // snippetRemoveAccent, emailId, folderName in that order.
        final String _query = "UPDATE Email SET body = ? , snippet = ? , snippetRemoveAccent = ? WHERE emailId = ? AND folderName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllEmailsOfAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one account across all folders and all type values.
        final String _query = "DELETE FROM Email WHERE accountEmail = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSearchedEmails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses literal type values and takes no parameters, so the statement binds nothing before
        // it is executed.
        final String _query = "DELETE FROM Email WHERE type = 2 OR type = 3";
        return _query;
      }
    };
  }

  // Maps one cursor row to an Email while tolerating any set of columns. Only
  // searchEmailsWithoutBody uses it, because that query's SQL comes from the caller and its column
  // list is not known here. A missing column leaves the matching field as the Email constructor
  // left it, instead of throwing.
  private Email __entityCursorConverter_comDorroraQuickloginEmailonlineDataEntityEmail(
      final Cursor cursor) {
    // CursorUtil.getColumnIndex returns -1 for a column the cursor lacks. Every field below is
    // guarded by that -1 check.
    final int _cursorIndexOfEmailId = CursorUtil.getColumnIndex(cursor, "emailId");
    final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndex(cursor, "isUnRead");
    final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndex(cursor, "isFlagged");
    final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndex(cursor, "isContainAttachment");
    final int _cursorIndexOfDateLong = CursorUtil.getColumnIndex(cursor, "dateLong");
    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndex(cursor, "snippet");
    final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(cursor, "subject");
    final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndex(cursor, "accountEmail");
    final int _cursorIndexOfBody = CursorUtil.getColumnIndex(cursor, "body");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndex(cursor, "fromAddress");
    final int _cursorIndexOfFromName = CursorUtil.getColumnIndex(cursor, "fromName");
    final int _cursorIndexOfSummarize = CursorUtil.getColumnIndex(cursor, "summarize");
    final int _cursorIndexOfFolderName = CursorUtil.getColumnIndex(cursor, "folderName");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfToAddress = CursorUtil.getColumnIndex(cursor, "toAddress");
    final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndex(cursor, "ccAddress");
    final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndex(cursor, "bccAddress");
    final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndex(cursor, "attachFiles");
    final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndex(cursor, "emailServerId");
    final int _cursorIndexOfSubjectRemoveAccent = CursorUtil.getColumnIndex(cursor, "subjectRemoveAccent");
    final int _cursorIndexOfFromNameRemoveAccent = CursorUtil.getColumnIndex(cursor, "fromNameRemoveAccent");
    final int _cursorIndexOfSnippetRemoveAccent = CursorUtil.getColumnIndex(cursor, "snippetRemoveAccent");
    final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndex(cursor, "syncWithServerState");
    final Email _entity;
    final String _tmpEmailId;
    // When the query did not select emailId, or it is NULL, the constructor still runs, with a
    // null id.
    if (_cursorIndexOfEmailId == -1 || cursor.isNull(_cursorIndexOfEmailId)) {
      _tmpEmailId = null;
    } else {
      _tmpEmailId = cursor.getString(_cursorIndexOfEmailId);
    }
    // The id is the only constructor argument; every other field is assigned afterwards, one
    // column at a time.
    _entity = new Email(_tmpEmailId);
    // The cursor returns 0 for an integer read from a NULL cell, so a NULL flag column reads as
    // false rather than failing.
    if (_cursorIndexOfIsUnRead != -1) {
      final int _tmpIsUnRead;
      _tmpIsUnRead = cursor.getInt(_cursorIndexOfIsUnRead);
      _entity.isUnRead = _tmpIsUnRead != 0;
    }
    if (_cursorIndexOfIsFlagged != -1) {
      final int _tmpIsFlagged;
      _tmpIsFlagged = cursor.getInt(_cursorIndexOfIsFlagged);
      _entity.isFlagged = _tmpIsFlagged != 0;
    }
    if (_cursorIndexOfIsContainAttachment != -1) {
      final int _tmpIsContainAttachment;
      _tmpIsContainAttachment = cursor.getInt(_cursorIndexOfIsContainAttachment);
      _entity.isContainAttachment = _tmpIsContainAttachment != 0;
    }
    if (_cursorIndexOfDateLong != -1) {
      // dateLong and the other primitive fields cannot hold null, so a NULL cell becomes 0 here.
      _entity.dateLong = cursor.getLong(_cursorIndexOfDateLong);
    }
    if (_cursorIndexOfSnippet != -1) {
      if (cursor.isNull(_cursorIndexOfSnippet)) {
        _entity.snippet = null;
      } else {
        _entity.snippet = cursor.getString(_cursorIndexOfSnippet);
      }
    }
    if (_cursorIndexOfSubject != -1) {
      if (cursor.isNull(_cursorIndexOfSubject)) {
        _entity.subject = null;
      } else {
        _entity.subject = cursor.getString(_cursorIndexOfSubject);
      }
    }
    if (_cursorIndexOfAccountEmail != -1) {
      if (cursor.isNull(_cursorIndexOfAccountEmail)) {
        _entity.accountEmail = null;
      } else {
        _entity.accountEmail = cursor.getString(_cursorIndexOfAccountEmail);
      }
    }
    if (_cursorIndexOfBody != -1) {
      if (cursor.isNull(_cursorIndexOfBody)) {
        _entity.body = null;
      } else {
        _entity.body = cursor.getString(_cursorIndexOfBody);
      }
    }
    if (_cursorIndexOfDate != -1) {
      if (cursor.isNull(_cursorIndexOfDate)) {
        _entity.date = null;
      } else {
        _entity.date = cursor.getString(_cursorIndexOfDate);
      }
    }
    if (_cursorIndexOfFromAddress != -1) {
      if (cursor.isNull(_cursorIndexOfFromAddress)) {
        _entity.fromAddress = null;
      } else {
        _entity.fromAddress = cursor.getString(_cursorIndexOfFromAddress);
      }
    }
    if (_cursorIndexOfFromName != -1) {
      if (cursor.isNull(_cursorIndexOfFromName)) {
        _entity.fromName = null;
      } else {
        _entity.fromName = cursor.getString(_cursorIndexOfFromName);
      }
    }
    if (_cursorIndexOfSummarize != -1) {
      if (cursor.isNull(_cursorIndexOfSummarize)) {
        _entity.summarize = null;
      } else {
        _entity.summarize = cursor.getString(_cursorIndexOfSummarize);
      }
    }
    if (_cursorIndexOfFolderName != -1) {
      if (cursor.isNull(_cursorIndexOfFolderName)) {
        _entity.folderName = null;
      } else {
        _entity.folderName = cursor.getString(_cursorIndexOfFolderName);
      }
    }
    if (_cursorIndexOfType != -1) {
      _entity.type = cursor.getInt(_cursorIndexOfType);
    }
    // NULL and missing are handled differently: a missing column leaves toAddress untouched, while
    // a NULL cell passes null into EmailContactConvert.fromString, and the field takes whatever
    // that converter returns.
    if (_cursorIndexOfToAddress != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfToAddress)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfToAddress);
      }
      _entity.toAddress = EmailContactConvert.fromString(_tmp);
    }
    if (_cursorIndexOfCcAddress != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfCcAddress)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfCcAddress);
      }
      _entity.ccAddress = EmailContactConvert.fromString(_tmp_1);
    }
    if (_cursorIndexOfBccAddress != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfBccAddress)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfBccAddress);
      }
      _entity.bccAddress = EmailContactConvert.fromString(_tmp_2);
    }
    // Attachments are decoded with EmailAttachmentConvert under the same missing-or-NULL rules as
    // the contact lists.
    if (_cursorIndexOfAttachFiles != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfAttachFiles)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfAttachFiles);
      }
      _entity.attachFiles = EmailAttachmentConvert.fromString(_tmp_3);
    }
    if (_cursorIndexOfEmailServerId != -1) {
      if (cursor.isNull(_cursorIndexOfEmailServerId)) {
        _entity.emailServerId = null;
      } else {
        _entity.emailServerId = cursor.getString(_cursorIndexOfEmailServerId);
      }
    }
    if (_cursorIndexOfSubjectRemoveAccent != -1) {
      if (cursor.isNull(_cursorIndexOfSubjectRemoveAccent)) {
        _entity.subjectRemoveAccent = null;
      } else {
        _entity.subjectRemoveAccent = cursor.getString(_cursorIndexOfSubjectRemoveAccent);
      }
    }
    if (_cursorIndexOfFromNameRemoveAccent != -1) {
      if (cursor.isNull(_cursorIndexOfFromNameRemoveAccent)) {
        _entity.fromNameRemoveAccent = null;
      } else {
        _entity.fromNameRemoveAccent = cursor.getString(_cursorIndexOfFromNameRemoveAccent);
      }
    }
    if (_cursorIndexOfSnippetRemoveAccent != -1) {
      if (cursor.isNull(_cursorIndexOfSnippetRemoveAccent)) {
        _entity.snippetRemoveAccent = null;
      } else {
        _entity.snippetRemoveAccent = cursor.getString(_cursorIndexOfSnippetRemoveAccent);
      }
    }
    if (_cursorIndexOfSyncWithServerState != -1) {
      _entity.syncWithServerState = cursor.getInt(_cursorIndexOfSyncWithServerState);
    }
    // Returns a new Email for the current cursor row; the cursor position is left unchanged, so
    // the caller's loop advances it.
    return _entity;
  }

  // Inserts the list with OR REPLACE inside one transaction, so either every row is written or, on
  // an exception, none is.
  @Override
  public List<Long> insertAll(final List<Email> emails) {
    // Room check that this blocking call is not made while a suspending (coroutine) transaction
    // holds the database on this thread.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls everything back.
    __db.beginTransaction();
    try {
      // Returns one row id per list element, in list order. On a key conflict the old row is
      // replaced, so the returned id belongs to the newly written row. An empty list returns an
      // empty list.
      List<Long> _result = __insertionAdapterOfEmail.insertAndReturnIdsList(emails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the list with OR IGNORE inside one transaction. Rows whose key already exists are
  // skipped; for example, inserting three emails where only the second already exists yields a
  // result like [r1, -1, r3], with -1 marking the skipped one.
  @Override
  public List<Long> insertAllNotReplace(final List<Email> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the IGNORE adapter; the only difference from insertAll is which adapter is picked
      // here.
      List<Long> _result = __insertionAdapterOfEmail_1.insertAndReturnIdsList(emails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one Email and returns its new row id. The transaction keeps the row
  // replacement atomic.
  @Override
  public long insertOne(final Email email) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEmail.insertAndReturnId(email);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one Email only if its key is absent. The returned id is -1 when the row already
  // existed and nothing was written.
  @Override
  public long insertOneNotReplace(final Email email) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEmail_1.insertAndReturnId(email);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose emailId and folderName match the passed entity and returns how many rows
  // were removed, 0 or 1 for a unique key.
  @Override
  public int deleteEmail(final Email email) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle executes the bound delete and returns its change count; the total starts at 0, so
      // "nothing matched" returns 0.
      _total +=__deletionAdapterOfEmail.handle(email);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row matched on the entity's emailId and folderName with every field of
  // the entity and returns the number of changed rows.
  @Override
  public int updateEmail(final Email email) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A return of 0 means no row had that key pair; nothing is inserted in that case, so callers
      // that need a row to exist should insert instead.
      _total +=__updateAdapterOfEmail.handle(email);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates only the body, snippet and snippetRemoveAccent columns of the row keyed by emailId and
  // folderName. Parameter order differs from placeholder order, so each value is bound to its own
  // index below.
  @Override
  public int updateBodyEmail(final String emailId, final String folderName,
      final String body, final String snippet, final String snippetRemoveAccent) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or a fresh one if another thread is using it. It must
    // be released in finally, which happens after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBodyEmail.acquire();
    // Body goes to placeholder 1, snippet to 2, snippetRemoveAccent to 3, emailId to 4 and
    // folderName to 5, matching the UPDATE text.
    int _argIndex = 1;
    if (body == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, body);
    }
    _argIndex = 2;
    if (snippet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, snippet);
    }
    _argIndex = 3;
    if (snippetRemoveAccent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, snippetRemoveAccent);
    }
    _argIndex = 4;
    // A null emailId or folderName binds NULL, which never satisfies "= ?", so the update changes
    // 0 rows.
    if (emailId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailId);
    }
    _argIndex = 5;
    if (folderName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderName);
    }
    // The transaction starts only after binding, so binding never runs inside it, and the update
    // either commits or is rolled back on its own.
    __db.beginTransaction();
    try {
      // Returns the number of rows changed: 0 if the key pair is absent, otherwise 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is returned even when the update or
      // the commit throws.
      __preparedStmtOfUpdateBodyEmail.release(_stmt);
    }
  }

  // Deletes each listed email by its key pair inside a single transaction and returns the total
  // rows removed. For example, passing two emails where only one is stored returns 1.
  @Override
  public int deleteEmails(final List<Email> emailList) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes once per element and sums the change counts; an
      // exception part way through rolls back the earlier deletes too.
      _total +=__deletionAdapterOfEmail.handleMultiple(emailList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Applies updateEmail's full-row update to each element inside one transaction and returns the
  // summed change count.
  @Override
  public int updateEmails(final List<Email> emailList) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Elements whose key pair is not stored contribute 0 to the total and are not inserted.
      _total +=__updateAdapterOfEmail.handleMultiple(emailList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's own implementation of this method inside one transaction, so whatever it
  // writes commits or rolls back as a unit. Unlike the other writers it makes no not-suspending
  // check before beginning.
  @Override
  public void updateEmailWithFolder(final String emailId, final String folderName,
      final String newFolderName) {
    __db.beginTransaction();
    try {
      // EmailDao.super calls the default method declared on the interface; this override adds only
      // the transaction around it.
      EmailDao.super.updateEmailWithFolder(emailId, folderName, newFolderName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction wrapping as updateEmailWithFolder, applied to the interface's default method
  // that takes a list of emails.
  @Override
  public void updateListEmailWithFolder(final List<Email> emailList, final String folderName,
      final String newFolderName) {
    __db.beginTransaction();
    try {
      // Any exception thrown by the default method skips setTransactionSuccessful, so all of its
      // changes are rolled back.
      EmailDao.super.updateListEmailWithFolder(emailList, folderName, newFolderName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes all rows of one account inside one folder and returns the count removed. The method
  // takes folderName first, but the SQL expects accountEmail first, which is why the binding order
  // below is reversed.
  @Override
  public int deleteEmail(final String folderName, final String accountEmail) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmail.acquire();
    int _argIndex = 1;
    // accountEmail binds to placeholder 1 and folderName to 2; swapping them would compare each
    // value against the other column and usually delete nothing.
    if (accountEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderName);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted; 0 when either argument is null or nothing matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEmail.release(_stmt);
    }
  }

  // Deletes every row with this emailId in any folder and returns how many were removed, which can
  // exceed 1 when the message is stored under several folders.
  @Override
  public int deleteEmail(final String emailId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmail_1.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the call then deletes nothing and returns 0.
    if (emailId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEmail_1.release(_stmt);
    }
  }

  // Deletes every row belonging to one account, across all folders and types, and returns the
  // number removed.
  @Override
  public int deleteAllEmailsOfAccount(final String accountMail) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEmailsOfAccount.acquire();
    int _argIndex = 1;
    if (accountMail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountMail);
    }
    __db.beginTransaction();
    try {
      // A null accountMail matches no row, because "accountEmail = NULL" is never true in SQL.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEmailsOfAccount.release(_stmt);
    }
  }

  // Removes rows whose type is 2 or 3. The change count from the delete is discarded, so callers
  // cannot tell how many rows went.
  @Override
  public void deleteAllSearchedEmails() {
    __db.assertNotSuspendingTransaction();
    // No parameters are bound; the shared statement is executed as it is, and released in finally
    // so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearchedEmails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSearchedEmails.release(_stmt);
    }
  }

  // Reads one email by its key pair on the calling thread. Returns null when no row matches.
  @Override
  public Email getEmailById(final String emailId, final String folderName) {
    // Plain equality, not LIKE, so the arguments must match exactly and a null argument always
    // yields null.
    final String _sql = "SELECT * FROM Email  WHERE emailId = ? AND folderName =?";
    // Borrows a pooled query object sized for two arguments; it goes back to the pool in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // The check runs after binding and before the query touches the database.
    __db.assertNotSuspendingTransaction();
    // Runs the query directly without copying the cursor or supporting cancellation; the returned
    // cursor must be closed here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The OrThrow lookup throws IllegalArgumentException if SELECT * does not return a column
      // the entity expects, for example after a column is renamed without updating this mapping.
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
      final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
      final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
      final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
      final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
      final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
      final int _cursorIndexOfSummarize = CursorUtil.getColumnIndexOrThrow(_cursor, "summarize");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
      final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
      final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
      final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
      final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
      final int _cursorIndexOfSubjectRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectRemoveAccent");
      final int _cursorIndexOfFromNameRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNameRemoveAccent");
      final int _cursorIndexOfSnippetRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "snippetRemoveAccent");
      final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
      final Email _result;
      // Only the first row is read; with emailId and folderName as the key at most one row can
      // match. An empty cursor leads to the null result.
      if(_cursor.moveToFirst()) {
        final String _tmpEmailId;
        if (_cursor.isNull(_cursorIndexOfEmailId)) {
          _tmpEmailId = null;
        } else {
          _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        }
        _result = new Email(_tmpEmailId);
        final int _tmpIsUnRead;
        // A NULL integer cell reads as 0 here, so a missing flag value becomes false.
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
        _result.isUnRead = _tmpIsUnRead != 0;
        final int _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
        _result.isFlagged = _tmpIsFlagged != 0;
        final int _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
        _result.isContainAttachment = _tmpIsContainAttachment != 0;
        _result.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
        if (_cursor.isNull(_cursorIndexOfSnippet)) {
          _result.snippet = null;
        } else {
          _result.snippet = _cursor.getString(_cursorIndexOfSnippet);
        }
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _result.subject = null;
        } else {
          _result.subject = _cursor.getString(_cursorIndexOfSubject);
        }
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _result.accountEmail = null;
        } else {
          _result.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.date = null;
        } else {
          _result.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _result.fromAddress = null;
        } else {
          _result.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFromName)) {
          _result.fromName = null;
        } else {
          _result.fromName = _cursor.getString(_cursorIndexOfFromName);
        }
        if (_cursor.isNull(_cursorIndexOfSummarize)) {
          _result.summarize = null;
        } else {
          _result.summarize = _cursor.getString(_cursorIndexOfSummarize);
        }
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _result.folderName = null;
        } else {
          _result.folderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _result.type = _cursor.getInt(_cursorIndexOfType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfToAddress);
        }
        // A NULL column hands null to EmailContactConvert.fromString, and the field receives
        // whatever that converter returns for null.
        _result.toAddress = EmailContactConvert.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCcAddress)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        }
        _result.ccAddress = EmailContactConvert.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBccAddress)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        }
        _result.bccAddress = EmailContactConvert.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttachFiles)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        }
        _result.attachFiles = EmailAttachmentConvert.fromString(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfEmailServerId)) {
          _result.emailServerId = null;
        } else {
          _result.emailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        }
        if (_cursor.isNull(_cursorIndexOfSubjectRemoveAccent)) {
          _result.subjectRemoveAccent = null;
        } else {
          _result.subjectRemoveAccent = _cursor.getString(_cursorIndexOfSubjectRemoveAccent);
        }
        if (_cursor.isNull(_cursorIndexOfFromNameRemoveAccent)) {
          _result.fromNameRemoveAccent = null;
        } else {
          _result.fromNameRemoveAccent = _cursor.getString(_cursorIndexOfFromNameRemoveAccent);
        }
        if (_cursor.isNull(_cursorIndexOfSnippetRemoveAccent)) {
          _result.snippetRemoveAccent = null;
        } else {
          _result.snippetRemoveAccent = _cursor.getString(_cursorIndexOfSnippetRemoveAccent);
        }
        _result.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
      } else {
        _result = null;
      }
      // The returned Email is a new object; changing it has no effect on the database until it is
      // passed to an update or insert method.
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns both resources whether mapping
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable version of getEmailById. The LiveData emits the mapped row, or null when none
  // matches, and emits again after each change to the Email table while it has active observers.
  @Override
  public LiveData<Email> getLiveEmailById(final String emailId, final String folderName) {
    final String _sql = "SELECT * FROM Email  WHERE emailId = ? AND folderName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Registers the Email table with the invalidation tracker; false means the callable is not run
    // inside a transaction. The callable runs on Room's query executor, not the caller's thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Email"}, false, new Callable<Email>() {
      @Override
      public Email call() throws Exception {
        // Each rerun opens a new cursor but reuses the same bound statement, so the arguments
        // cannot change after this method returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up on every run, since each run gets a new cursor.
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
          final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
          final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
          final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
          final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
          final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
          final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
          final int _cursorIndexOfSummarize = CursorUtil.getColumnIndexOrThrow(_cursor, "summarize");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
          final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
          final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
          final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
          final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
          final int _cursorIndexOfSubjectRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectRemoveAccent");
          final int _cursorIndexOfFromNameRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNameRemoveAccent");
          final int _cursorIndexOfSnippetRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "snippetRemoveAccent");
          final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
          final Email _result;
          // When the row is deleted later, the next run finds no row and the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            }
            _result = new Email(_tmpEmailId);
            final int _tmpIsUnRead;
            _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
            _result.isUnRead = _tmpIsUnRead != 0;
            final int _tmpIsFlagged;
            _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
            _result.isFlagged = _tmpIsFlagged != 0;
            final int _tmpIsContainAttachment;
            _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
            _result.isContainAttachment = _tmpIsContainAttachment != 0;
            _result.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
            if (_cursor.isNull(_cursorIndexOfSnippet)) {
              _result.snippet = null;
            } else {
              _result.snippet = _cursor.getString(_cursorIndexOfSnippet);
            }
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _result.subject = null;
            } else {
              _result.subject = _cursor.getString(_cursorIndexOfSubject);
            }
            if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
              _result.accountEmail = null;
            } else {
              _result.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
            }
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _result.body = null;
            } else {
              _result.body = _cursor.getString(_cursorIndexOfBody);
            }
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _result.date = null;
            } else {
              _result.date = _cursor.getString(_cursorIndexOfDate);
            }
            if (_cursor.isNull(_cursorIndexOfFromAddress)) {
              _result.fromAddress = null;
            } else {
              _result.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
            }
            if (_cursor.isNull(_cursorIndexOfFromName)) {
              _result.fromName = null;
            } else {
              _result.fromName = _cursor.getString(_cursorIndexOfFromName);
            }
            if (_cursor.isNull(_cursorIndexOfSummarize)) {
              _result.summarize = null;
            } else {
              _result.summarize = _cursor.getString(_cursorIndexOfSummarize);
            }
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _result.folderName = null;
            } else {
              _result.folderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            _result.type = _cursor.getInt(_cursorIndexOfType);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfToAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfToAddress);
            }
            _result.toAddress = EmailContactConvert.fromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCcAddress)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
            }
            _result.ccAddress = EmailContactConvert.fromString(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBccAddress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
            }
            _result.bccAddress = EmailContactConvert.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachFiles)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
            }
            _result.attachFiles = EmailAttachmentConvert.fromString(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfEmailServerId)) {
              _result.emailServerId = null;
            } else {
              _result.emailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
            }
            if (_cursor.isNull(_cursorIndexOfSubjectRemoveAccent)) {
              _result.subjectRemoveAccent = null;
            } else {
              _result.subjectRemoveAccent = _cursor.getString(_cursorIndexOfSubjectRemoveAccent);
            }
            if (_cursor.isNull(_cursorIndexOfFromNameRemoveAccent)) {
              _result.fromNameRemoveAccent = null;
            } else {
              _result.fromNameRemoveAccent = _cursor.getString(_cursorIndexOfFromNameRemoveAccent);
            }
            if (_cursor.isNull(_cursorIndexOfSnippetRemoveAccent)) {
              _result.snippetRemoveAccent = null;
            } else {
              _result.snippetRemoveAccent = _cursor.getString(_cursorIndexOfSnippetRemoveAccent);
            }
            _result.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement has to survive for later reruns, so it
          // is not released after each run.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, because the
      // LiveData may rerun it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronously reads up to 30 full rows of type 1 for an account and folder, newest dateLong
  // first.
  @Override
  public List<Email> getListEmailsNormal(final String accountEmail, final String folderName) {
    // LIKE treats % and _ in the arguments as wildcards and compares ASCII letters
    // case-insensitively. For example, folderName "%" matches every folder and "inbox" matches a
    // stored "INBOX". LIMIT 30 caps the result at the 30 highest dateLong values.
    final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC LIMIT 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
      final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
      final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
      final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
      final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
      final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
      final int _cursorIndexOfSummarize = CursorUtil.getColumnIndexOrThrow(_cursor, "summarize");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
      final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
      final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
      final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
      final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
      final int _cursorIndexOfSubjectRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectRemoveAccent");
      final int _cursorIndexOfFromNameRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNameRemoveAccent");
      final int _cursorIndexOfSnippetRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "snippetRemoveAccent");
      final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
      // The list is sized to the row count up front, so it does not regrow while filling; an empty
      // match returns an empty list, never null.
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      // moveToNext starts before the first row, so each iteration maps exactly one row in
      // dateLong-descending order.
      while(_cursor.moveToNext()) {
        final Email _item;
        final String _tmpEmailId;
        if (_cursor.isNull(_cursorIndexOfEmailId)) {
          _tmpEmailId = null;
        } else {
          _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        }
        _item = new Email(_tmpEmailId);
        final int _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
        _item.isUnRead = _tmpIsUnRead != 0;
        final int _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
        _item.isFlagged = _tmpIsFlagged != 0;
        final int _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
        _item.isContainAttachment = _tmpIsContainAttachment != 0;
        _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
        if (_cursor.isNull(_cursorIndexOfSnippet)) {
          _item.snippet = null;
        } else {
          _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
        }
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _item.subject = null;
        } else {
          _item.subject = _cursor.getString(_cursorIndexOfSubject);
        }
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _item.accountEmail = null;
        } else {
          _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.body = null;
        } else {
          _item.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _item.fromAddress = null;
        } else {
          _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFromName)) {
          _item.fromName = null;
        } else {
          _item.fromName = _cursor.getString(_cursorIndexOfFromName);
        }
        if (_cursor.isNull(_cursorIndexOfSummarize)) {
          _item.summarize = null;
        } else {
          _item.summarize = _cursor.getString(_cursorIndexOfSummarize);
        }
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _item.folderName = null;
        } else {
          _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfToAddress);
        }
        _item.toAddress = EmailContactConvert.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCcAddress)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        }
        _item.ccAddress = EmailContactConvert.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBccAddress)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        }
        _item.bccAddress = EmailContactConvert.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttachFiles)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        }
        _item.attachFiles = EmailAttachmentConvert.fromString(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfEmailServerId)) {
          _item.emailServerId = null;
        } else {
          _item.emailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        }
        if (_cursor.isNull(_cursorIndexOfSubjectRemoveAccent)) {
          _item.subjectRemoveAccent = null;
        } else {
          _item.subjectRemoveAccent = _cursor.getString(_cursorIndexOfSubjectRemoveAccent);
        }
        if (_cursor.isNull(_cursorIndexOfFromNameRemoveAccent)) {
          _item.fromNameRemoveAccent = null;
        } else {
          _item.fromNameRemoveAccent = _cursor.getString(_cursorIndexOfFromNameRemoveAccent);
        }
        if (_cursor.isNull(_cursorIndexOfSnippetRemoveAccent)) {
          _item.snippetRemoveAccent = null;
        } else {
          _item.snippetRemoveAccent = _cursor.getString(_cursorIndexOfSnippetRemoveAccent);
        }
        _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        // Each row becomes a separate Email object; rows are not merged by emailId, so the same
        // message in two matching folders appears twice.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of type-1 emails for an account and folder, newest first, with no row limit.
  // Only 15 columns are selected, which leaves out body, cc, bcc, attachments, summarize,
  // emailServerId and the accent-stripped fields.
  @Override
  public LiveData<List<Email>> getListEmailsWithoutBody(final String accountEmail,
      final String folderName) {
    // The selected column order defines the fixed cursor indices 0 to 14 used below. Reordering
    // this SELECT without changing those numbers would read values into the wrong fields.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Email"}, false, new Callable<List<Email>>() {
      @Override
      public List<Email> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are fixed because the SELECT list is fixed, so no name lookup is done: emailId
          // is 0, folderName 4, dateLong 5, toAddress 12 and syncWithServerState 14.
          final int _cursorIndexOfEmailId = 0;
          final int _cursorIndexOfIsUnRead = 1;
          final int _cursorIndexOfIsFlagged = 2;
          final int _cursorIndexOfIsContainAttachment = 3;
          final int _cursorIndexOfFolderName = 4;
          final int _cursorIndexOfDateLong = 5;
          final int _cursorIndexOfDate = 6;
          final int _cursorIndexOfSnippet = 7;
          final int _cursorIndexOfSubject = 8;
          final int _cursorIndexOfAccountEmail = 9;
          final int _cursorIndexOfFromAddress = 10;
          final int _cursorIndexOfFromName = 11;
          final int _cursorIndexOfToAddress = 12;
          final int _cursorIndexOfType = 13;
          final int _cursorIndexOfSyncWithServerState = 14;
          final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Email _item;
            final String _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            }
            // Fields whose columns are not selected are never assigned, so they keep whatever the
            // Email constructor sets. Passing such an object to updateEmail would write those
            // values over the stored body, cc and other columns.
            _item = new Email(_tmpEmailId);
            final int _tmpIsUnRead;
            _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
            _item.isUnRead = _tmpIsUnRead != 0;
            final int _tmpIsFlagged;
            _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
            _item.isFlagged = _tmpIsFlagged != 0;
            final int _tmpIsContainAttachment;
            _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
            _item.isContainAttachment = _tmpIsContainAttachment != 0;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _item.folderName = null;
            } else {
              _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _item.date = null;
            } else {
              _item.date = _cursor.getString(_cursorIndexOfDate);
            }
            if (_cursor.isNull(_cursorIndexOfSnippet)) {
              _item.snippet = null;
            } else {
              _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
            }
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _item.subject = null;
            } else {
              _item.subject = _cursor.getString(_cursorIndexOfSubject);
            }
            if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
              _item.accountEmail = null;
            } else {
              _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
            }
            if (_cursor.isNull(_cursorIndexOfFromAddress)) {
              _item.fromAddress = null;
            } else {
              _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
            }
            if (_cursor.isNull(_cursorIndexOfFromName)) {
              _item.fromName = null;
            } else {
              _item.fromName = _cursor.getString(_cursorIndexOfFromName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfToAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfToAddress);
            }
            // toAddress is the only list field decoded here; the cc, bcc and attachment lists are
            // not selected.
            _item.toAddress = EmailContactConvert.fromString(_tmp);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other LiveData readers, the bound statement is released only when the callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronous form of getListEmailsWithoutBody: same SQL, same fixed indices, no limit, and it
  // returns the list once instead of observing the table.
  @Override
  public List<Email> getListEmailsNormalWithoutBody(final String accountEmail,
      final String folderName) {
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same fixed positions as the LiveData form; both methods must change together if the
      // SELECT changes.
      final int _cursorIndexOfEmailId = 0;
      final int _cursorIndexOfIsUnRead = 1;
      final int _cursorIndexOfIsFlagged = 2;
      final int _cursorIndexOfIsContainAttachment = 3;
      final int _cursorIndexOfFolderName = 4;
      final int _cursorIndexOfDateLong = 5;
      final int _cursorIndexOfDate = 6;
      final int _cursorIndexOfSnippet = 7;
      final int _cursorIndexOfSubject = 8;
      final int _cursorIndexOfAccountEmail = 9;
      final int _cursorIndexOfFromAddress = 10;
      final int _cursorIndexOfFromName = 11;
      final int _cursorIndexOfToAddress = 12;
      final int _cursorIndexOfType = 13;
      final int _cursorIndexOfSyncWithServerState = 14;
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        final String _tmpEmailId;
        if (_cursor.isNull(_cursorIndexOfEmailId)) {
          _tmpEmailId = null;
        } else {
          _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        }
        _item = new Email(_tmpEmailId);
        final int _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
        _item.isUnRead = _tmpIsUnRead != 0;
        final int _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
        _item.isFlagged = _tmpIsFlagged != 0;
        final int _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
        _item.isContainAttachment = _tmpIsContainAttachment != 0;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _item.folderName = null;
        } else {
          _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfSnippet)) {
          _item.snippet = null;
        } else {
          _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
        }
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _item.subject = null;
        } else {
          _item.subject = _cursor.getString(_cursorIndexOfSubject);
        }
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _item.accountEmail = null;
        } else {
          _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _item.fromAddress = null;
        } else {
          _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFromName)) {
          _item.fromName = null;
        } else {
          _item.fromName = _cursor.getString(_cursorIndexOfFromName);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfToAddress);
        }
        _item.toAddress = EmailContactConvert.fromString(_tmp);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released as soon as the single run finishes, unlike the LiveData readers.
      _statement.release();
    }
  }

  // Observable list of full type-1 rows, newest first, with no limit. It is the same filter as
  // getListEmailsWithoutBody but reads every column, including body and the decoded cc, bcc and
  // attachment lists.
  @Override
  public LiveData<List<Email>> getListEmailsWithBody(final String accountEmail,
      final String folderName) {
    final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Email"}, false, new Callable<List<Email>>() {
      @Override
      public List<Email> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * is used here, so columns are located by name and a missing column throws
          // instead of being skipped.
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
          final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
          final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
          final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
          final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
          final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
          final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
          final int _cursorIndexOfSummarize = CursorUtil.getColumnIndexOrThrow(_cursor, "summarize");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
          final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
          final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
          final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
          final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
          final int _cursorIndexOfSubjectRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectRemoveAccent");
          final int _cursorIndexOfFromNameRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNameRemoveAccent");
          final int _cursorIndexOfSnippetRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "snippetRemoveAccent");
          final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
          final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Email _item;
            final String _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            }
            _item = new Email(_tmpEmailId);
            final int _tmpIsUnRead;
            _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
            _item.isUnRead = _tmpIsUnRead != 0;
            final int _tmpIsFlagged;
            _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
            _item.isFlagged = _tmpIsFlagged != 0;
            final int _tmpIsContainAttachment;
            _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
            _item.isContainAttachment = _tmpIsContainAttachment != 0;
            _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
            if (_cursor.isNull(_cursorIndexOfSnippet)) {
              _item.snippet = null;
            } else {
              _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
            }
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _item.subject = null;
            } else {
              _item.subject = _cursor.getString(_cursorIndexOfSubject);
            }
            if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
              _item.accountEmail = null;
            } else {
              _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
            }
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _item.body = null;
            } else {
              _item.body = _cursor.getString(_cursorIndexOfBody);
            }
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _item.date = null;
            } else {
              _item.date = _cursor.getString(_cursorIndexOfDate);
            }
            if (_cursor.isNull(_cursorIndexOfFromAddress)) {
              _item.fromAddress = null;
            } else {
              _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
            }
            if (_cursor.isNull(_cursorIndexOfFromName)) {
              _item.fromName = null;
            } else {
              _item.fromName = _cursor.getString(_cursorIndexOfFromName);
            }
            if (_cursor.isNull(_cursorIndexOfSummarize)) {
              _item.summarize = null;
            } else {
              _item.summarize = _cursor.getString(_cursorIndexOfSummarize);
            }
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _item.folderName = null;
            } else {
              _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            _item.type = _cursor.getInt(_cursorIndexOfType);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfToAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfToAddress);
            }
            _item.toAddress = EmailContactConvert.fromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCcAddress)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
            }
            _item.ccAddress = EmailContactConvert.fromString(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBccAddress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
            }
            _item.bccAddress = EmailContactConvert.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachFiles)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
            }
            // Attachments are decoded only by readers that select all columns; the 15-column
            // readers leave this field unset.
            _item.attachFiles = EmailAttachmentConvert.fromString(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfEmailServerId)) {
              _item.emailServerId = null;
            } else {
              _item.emailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
            }
            if (_cursor.isNull(_cursorIndexOfSubjectRemoveAccent)) {
              _item.subjectRemoveAccent = null;
            } else {
              _item.subjectRemoveAccent = _cursor.getString(_cursorIndexOfSubjectRemoveAccent);
            }
            if (_cursor.isNull(_cursorIndexOfFromNameRemoveAccent)) {
              _item.fromNameRemoveAccent = null;
            } else {
              _item.fromNameRemoveAccent = _cursor.getString(_cursorIndexOfFromNameRemoveAccent);
            }
            if (_cursor.isNull(_cursorIndexOfSnippetRemoveAccent)) {
              _item.snippetRemoveAccent = null;
            } else {
              _item.snippetRemoveAccent = _cursor.getString(_cursorIndexOfSnippetRemoveAccent);
            }
            _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs a query built by the caller as LiveData and maps each row with the tolerant converter, so
  // the query may select any subset of the Email columns. Only changes to the Email table trigger
  // a rerun, whatever tables the caller's query reads.
  @Override
  public LiveData<List<Email>> searchEmailsWithoutBody(SupportSQLiteQuery _internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"Email"}, false, new Callable<List<Email>>() {
      @Override
      public List<Email> call() throws Exception {
        // The caller owns this query object, so this method never releases it, and there is no
        // finalize override here.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Email _item;
            // Unlike the fixed readers, mapping relies on column names with -1 checks, so a column
            // the caller leaves out simply stays at the Email constructor's value.
            _item = __entityCursorConverter_comDorroraQuickloginEmailonlineDataEntityEmail(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Observable list of flagged emails for an account and folder, newest first, using the same
  // 15-column projection and fixed indices as getListEmailsWithoutBody.
  @Override
  public LiveData<List<Email>> filerFlaggedEmailsWithoutBody(final String accountEmail,
      final String folderName) {
    // There is no "type = 1" condition, so flagged rows of every type value match. isFlagged = 1
    // matches the integer the adapters store for true.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isFlagged = 1 ORDER BY dateLong DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Email"}, false, new Callable<List<Email>>() {
      @Override
      public List<Email> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices follow the same 15-column SELECT order as the other readers without body; all
          // of these readers have to stay consistent with it.
          final int _cursorIndexOfEmailId = 0;
          final int _cursorIndexOfIsUnRead = 1;
          final int _cursorIndexOfIsFlagged = 2;
          final int _cursorIndexOfIsContainAttachment = 3;
          final int _cursorIndexOfFolderName = 4;
          final int _cursorIndexOfDateLong = 5;
          final int _cursorIndexOfDate = 6;
          final int _cursorIndexOfSnippet = 7;
          final int _cursorIndexOfSubject = 8;
          final int _cursorIndexOfAccountEmail = 9;
          final int _cursorIndexOfFromAddress = 10;
          final int _cursorIndexOfFromName = 11;
          final int _cursorIndexOfToAddress = 12;
          final int _cursorIndexOfType = 13;
          final int _cursorIndexOfSyncWithServerState = 14;
          final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Email _item;
            final String _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            }
            _item = new Email(_tmpEmailId);
            final int _tmpIsUnRead;
            _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
            _item.isUnRead = _tmpIsUnRead != 0;
            final int _tmpIsFlagged;
            _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
            _item.isFlagged = _tmpIsFlagged != 0;
            final int _tmpIsContainAttachment;
            _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
            _item.isContainAttachment = _tmpIsContainAttachment != 0;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _item.folderName = null;
            } else {
              _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _item.date = null;
            } else {
              _item.date = _cursor.getString(_cursorIndexOfDate);
            }
            if (_cursor.isNull(_cursorIndexOfSnippet)) {
              _item.snippet = null;
            } else {
              _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
            }
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _item.subject = null;
            } else {
              _item.subject = _cursor.getString(_cursorIndexOfSubject);
            }
            if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
              _item.accountEmail = null;
            } else {
              _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
            }
            if (_cursor.isNull(_cursorIndexOfFromAddress)) {
              _item.fromAddress = null;
            } else {
              _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
            }
            if (_cursor.isNull(_cursorIndexOfFromName)) {
              _item.fromName = null;
            } else {
              _item.fromName = _cursor.getString(_cursorIndexOfFromName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfToAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfToAddress);
            }
            _item.toAddress = EmailContactConvert.fromString(_tmp);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of unread emails for an account and folder, newest first, with the same
  // projection and mapping as the flagged filter.
  @Override
  public LiveData<List<Email>> filterUnreadEmailsWithoutBody(final String accountEmail,
      final String folderName) {
    // Matches isUnRead = 1 across all type values, with the same LIKE wildcard and case rules on
    // the account and folder arguments.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isUnRead = 1 ORDER BY dateLong DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Email"}, false, new Callable<List<Email>>() {
      @Override
      public List<Email> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmailId = 0;
          final int _cursorIndexOfIsUnRead = 1;
          final int _cursorIndexOfIsFlagged = 2;
          final int _cursorIndexOfIsContainAttachment = 3;
          final int _cursorIndexOfFolderName = 4;
          final int _cursorIndexOfDateLong = 5;
          final int _cursorIndexOfDate = 6;
          final int _cursorIndexOfSnippet = 7;
          final int _cursorIndexOfSubject = 8;
          final int _cursorIndexOfAccountEmail = 9;
          final int _cursorIndexOfFromAddress = 10;
          final int _cursorIndexOfFromName = 11;
          final int _cursorIndexOfToAddress = 12;
          final int _cursorIndexOfType = 13;
          final int _cursorIndexOfSyncWithServerState = 14;
          final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Email _item;
            final String _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            }
            _item = new Email(_tmpEmailId);
            final int _tmpIsUnRead;
            _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
            _item.isUnRead = _tmpIsUnRead != 0;
            final int _tmpIsFlagged;
            _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
            _item.isFlagged = _tmpIsFlagged != 0;
            final int _tmpIsContainAttachment;
            _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
            _item.isContainAttachment = _tmpIsContainAttachment != 0;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _item.folderName = null;
            } else {
              _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _item.date = null;
            } else {
              _item.date = _cursor.getString(_cursorIndexOfDate);
            }
            if (_cursor.isNull(_cursorIndexOfSnippet)) {
              _item.snippet = null;
            } else {
              _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
            }
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _item.subject = null;
            } else {
              _item.subject = _cursor.getString(_cursorIndexOfSubject);
            }
            if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
              _item.accountEmail = null;
            } else {
              _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
            }
            if (_cursor.isNull(_cursorIndexOfFromAddress)) {
              _item.fromAddress = null;
            } else {
              _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
            }
            if (_cursor.isNull(_cursorIndexOfFromName)) {
              _item.fromName = null;
            } else {
              _item.fromName = _cursor.getString(_cursorIndexOfFromName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfToAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfToAddress);
            }
            _item.toAddress = EmailContactConvert.fromString(_tmp);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of emails marked as having attachments, newest first. It filters on the stored
  // isContainAttachment flag, not on the attachFiles column, which is not selected.
  @Override
  public LiveData<List<Email>> filterAttachmentEmailsWithoutBody(final String accountEmail,
      final String folderName) {
    // The flag comes from the entity as last written, so a row whose attachFiles list is empty but
    // whose flag is true still matches.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isContainAttachment = 1 ORDER BY dateLong DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Email"}, false, new Callable<List<Email>>() {
      @Override
      public List<Email> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmailId = 0;
          final int _cursorIndexOfIsUnRead = 1;
          final int _cursorIndexOfIsFlagged = 2;
          final int _cursorIndexOfIsContainAttachment = 3;
          final int _cursorIndexOfFolderName = 4;
          final int _cursorIndexOfDateLong = 5;
          final int _cursorIndexOfDate = 6;
          final int _cursorIndexOfSnippet = 7;
          final int _cursorIndexOfSubject = 8;
          final int _cursorIndexOfAccountEmail = 9;
          final int _cursorIndexOfFromAddress = 10;
          final int _cursorIndexOfFromName = 11;
          final int _cursorIndexOfToAddress = 12;
          final int _cursorIndexOfType = 13;
          final int _cursorIndexOfSyncWithServerState = 14;
          final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Email _item;
            final String _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            }
            _item = new Email(_tmpEmailId);
            final int _tmpIsUnRead;
            _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
            _item.isUnRead = _tmpIsUnRead != 0;
            final int _tmpIsFlagged;
            _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
            _item.isFlagged = _tmpIsFlagged != 0;
            final int _tmpIsContainAttachment;
            _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
            _item.isContainAttachment = _tmpIsContainAttachment != 0;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _item.folderName = null;
            } else {
              _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _item.date = null;
            } else {
              _item.date = _cursor.getString(_cursorIndexOfDate);
            }
            if (_cursor.isNull(_cursorIndexOfSnippet)) {
              _item.snippet = null;
            } else {
              _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
            }
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _item.subject = null;
            } else {
              _item.subject = _cursor.getString(_cursorIndexOfSubject);
            }
            if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
              _item.accountEmail = null;
            } else {
              _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
            }
            if (_cursor.isNull(_cursorIndexOfFromAddress)) {
              _item.fromAddress = null;
            } else {
              _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
            }
            if (_cursor.isNull(_cursorIndexOfFromName)) {
              _item.fromName = null;
            } else {
              _item.fromName = _cursor.getString(_cursorIndexOfFromName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfToAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfToAddress);
            }
            _item.toAddress = EmailContactConvert.fromString(_tmp);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronously reads full rows with syncWithServerState = 1 that already have a non-empty
  // emailServerId, for an account and folder, newest first.
  @Override
  public List<Email> getListDraftEmailForUpdate(final String accountEmail,
      final String folderName) {
    // Together with getListDraftEmailForSave's condition, this splits the syncWithServerState = 1
    // rows in two: each such row is returned by exactly one of the two methods for the same
    // arguments.
    final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND emailServerId IS NOT NULL AND emailServerId != '' AND syncWithServerState = 1 ORDER BY dateLong DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
      final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
      final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
      final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
      final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
      final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
      final int _cursorIndexOfSummarize = CursorUtil.getColumnIndexOrThrow(_cursor, "summarize");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
      final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
      final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
      final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
      final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
      final int _cursorIndexOfSubjectRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectRemoveAccent");
      final int _cursorIndexOfFromNameRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNameRemoveAccent");
      final int _cursorIndexOfSnippetRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "snippetRemoveAccent");
      final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        final String _tmpEmailId;
        if (_cursor.isNull(_cursorIndexOfEmailId)) {
          _tmpEmailId = null;
        } else {
          _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        }
        _item = new Email(_tmpEmailId);
        final int _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
        _item.isUnRead = _tmpIsUnRead != 0;
        final int _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
        _item.isFlagged = _tmpIsFlagged != 0;
        final int _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
        _item.isContainAttachment = _tmpIsContainAttachment != 0;
        _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
        if (_cursor.isNull(_cursorIndexOfSnippet)) {
          _item.snippet = null;
        } else {
          _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
        }
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _item.subject = null;
        } else {
          _item.subject = _cursor.getString(_cursorIndexOfSubject);
        }
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _item.accountEmail = null;
        } else {
          _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.body = null;
        } else {
          _item.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _item.fromAddress = null;
        } else {
          _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFromName)) {
          _item.fromName = null;
        } else {
          _item.fromName = _cursor.getString(_cursorIndexOfFromName);
        }
        if (_cursor.isNull(_cursorIndexOfSummarize)) {
          _item.summarize = null;
        } else {
          _item.summarize = _cursor.getString(_cursorIndexOfSummarize);
        }
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _item.folderName = null;
        } else {
          _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfToAddress);
        }
        _item.toAddress = EmailContactConvert.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCcAddress)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        }
        _item.ccAddress = EmailContactConvert.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBccAddress)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        }
        _item.bccAddress = EmailContactConvert.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttachFiles)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        }
        _item.attachFiles = EmailAttachmentConvert.fromString(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfEmailServerId)) {
          _item.emailServerId = null;
        } else {
          _item.emailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        }
        if (_cursor.isNull(_cursorIndexOfSubjectRemoveAccent)) {
          _item.subjectRemoveAccent = null;
        } else {
          _item.subjectRemoveAccent = _cursor.getString(_cursorIndexOfSubjectRemoveAccent);
        }
        if (_cursor.isNull(_cursorIndexOfFromNameRemoveAccent)) {
          _item.fromNameRemoveAccent = null;
        } else {
          _item.fromNameRemoveAccent = _cursor.getString(_cursorIndexOfFromNameRemoveAccent);
        }
        if (_cursor.isNull(_cursorIndexOfSnippetRemoveAccent)) {
          _item.snippetRemoveAccent = null;
        } else {
          _item.snippetRemoveAccent = _cursor.getString(_cursorIndexOfSnippetRemoveAccent);
        }
        _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Synchronously reads full rows with syncWithServerState = 1 whose emailServerId is NULL or
  // empty, for an account and folder, newest first.
  @Override
  public List<Email> getListDraftEmailForSave(final String accountEmail, final String folderName) {
    // The parentheses keep the OR inside the emailServerId test; without them, any row with a NULL
    // emailServerId would match regardless of account, folder and sync state.
    final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND ( emailServerId IS NULL OR emailServerId = '' ) AND syncWithServerState = 1 ORDER BY dateLong DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
      final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
      final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
      final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
      final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
      final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
      final int _cursorIndexOfSummarize = CursorUtil.getColumnIndexOrThrow(_cursor, "summarize");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
      final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
      final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
      final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
      final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
      final int _cursorIndexOfSubjectRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectRemoveAccent");
      final int _cursorIndexOfFromNameRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNameRemoveAccent");
      final int _cursorIndexOfSnippetRemoveAccent = CursorUtil.getColumnIndexOrThrow(_cursor, "snippetRemoveAccent");
      final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        final String _tmpEmailId;
        if (_cursor.isNull(_cursorIndexOfEmailId)) {
          _tmpEmailId = null;
        } else {
          _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        }
        _item = new Email(_tmpEmailId);
        final int _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead);
        _item.isUnRead = _tmpIsUnRead != 0;
        final int _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged);
        _item.isFlagged = _tmpIsFlagged != 0;
        final int _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment);
        _item.isContainAttachment = _tmpIsContainAttachment != 0;
        _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
        if (_cursor.isNull(_cursorIndexOfSnippet)) {
          _item.snippet = null;
        } else {
          _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
        }
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _item.subject = null;
        } else {
          _item.subject = _cursor.getString(_cursorIndexOfSubject);
        }
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _item.accountEmail = null;
        } else {
          _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.body = null;
        } else {
          _item.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _item.fromAddress = null;
        } else {
          _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFromName)) {
          _item.fromName = null;
        } else {
          _item.fromName = _cursor.getString(_cursorIndexOfFromName);
        }
        if (_cursor.isNull(_cursorIndexOfSummarize)) {
          _item.summarize = null;
        } else {
          _item.summarize = _cursor.getString(_cursorIndexOfSummarize);
        }
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _item.folderName = null;
        } else {
          _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfToAddress);
        }
        _item.toAddress = EmailContactConvert.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCcAddress)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        }
        _item.ccAddress = EmailContactConvert.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBccAddress)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        }
        _item.bccAddress = EmailContactConvert.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttachFiles)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        }
        _item.attachFiles = EmailAttachmentConvert.fromString(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfEmailServerId)) {
          _item.emailServerId = null;
        } else {
          _item.emailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        }
        if (_cursor.isNull(_cursorIndexOfSubjectRemoveAccent)) {
          _item.subjectRemoveAccent = null;
        } else {
          _item.subjectRemoveAccent = _cursor.getString(_cursorIndexOfSubjectRemoveAccent);
        }
        if (_cursor.isNull(_cursorIndexOfFromNameRemoveAccent)) {
          _item.fromNameRemoveAccent = null;
        } else {
          _item.fromNameRemoveAccent = _cursor.getString(_cursorIndexOfFromNameRemoveAccent);
        }
        if (_cursor.isNull(_cursorIndexOfSnippetRemoveAccent)) {
          _item.snippetRemoveAccent = null;
        } else {
          _item.snippetRemoveAccent = _cursor.getString(_cursorIndexOfSnippetRemoveAccent);
        }
        _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter instances for the database builder to supply: EmailContactConvert and
  // EmailAttachmentConvert are called through static methods, so the empty list is enough.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
