/*
 * Opens and describes the local SQLite database that holds accounts, emails, contacts, blocked
 * contacts, pending email actions, pending deletions and signatures. Room calls createOpenHelper
 * with the builder's configuration, and the RoomOpenHelper delegate inside it creates the seven
 * tables in a new file, drops them on a destructive migration and checks an existing file's tables
 * against the expected columns. The delegate also passes Room's create, open and
 * destructive-migration events on to registered callbacks. DAO accessors build each DAO once, hand
 * it this database, and share `this` as their lock. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape Room 2.6.1 generates for EmailDatabase (no annotation processor
 * runs). Table definitions follow the columns the DAO _Impl statements bind and read; a change to
 * an entity means changing the CREATE statement, the validation map and the identity hash together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmailDatabase_Impl extends EmailDatabase {
  // Each DAO field is written at most once, inside the synchronized block of its accessor;
  // volatile lets the unlocked first read in the accessor see a fully built instance.
  private volatile AccountDao _accountDao;

  private volatile EmailDao _emailDao;

  private volatile ContactDao _contactDao;

  private volatile BlackContactDao _blackContactDao;

  private volatile EmailActionDao _emailActionDao;

  private volatile EmailDeleteDao _emailDeleteDao;

  private volatile SignatureDao _signatureDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version; RoomOpenHelper compares it with the
    // version stored in the file to decide between migrating and opening directly. The hash string
    // passed after the delegate must equal the one createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Runs only when the file is first created; IF NOT EXISTS keeps a repeated run from
        // failing. accountEmail is the sole key, so one row exists per account address.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`accountEmail` TEXT NOT NULL, `accountType` INTEGER NOT NULL, `signedInTime` INTEGER NOT NULL, `fullName` TEXT, `firstName` TEXT, `lastName` TEXT, `thumbnailUrl` TEXT, `password` TEXT, `signature` TEXT, `folderNameInbox` TEXT, `folderNameSent` TEXT, `folderNameDraft` TEXT, `folderNameSpam` TEXT, `folderNameTrash` TEXT, `yandexAuthToken` TEXT, `isStartTls` INTEGER NOT NULL, `listAnotherFolder` TEXT, `imapService` TEXT, `imapUserName` TEXT, `imapPassword` TEXT, `imapPort` INTEGER NOT NULL, `imapSSL` INTEGER NOT NULL, `smtpService` TEXT, `smtpUserName` TEXT, `smtpPassword` TEXT, `smtpPort` INTEGER NOT NULL, `smtpSSL` INTEGER NOT NULL, PRIMARY KEY(`accountEmail`))");
        // The key is the pair (emailId, folderName), so the same emailId can be stored once in
        // each folder; a second row with the same id and folder is a key conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Email` (`emailId` TEXT NOT NULL, `isUnRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `isContainAttachment` INTEGER NOT NULL, `dateLong` INTEGER NOT NULL, `snippet` TEXT, `subject` TEXT, `accountEmail` TEXT, `body` TEXT, `date` TEXT, `fromAddress` TEXT, `fromName` TEXT, `summarize` TEXT, `folderName` TEXT NOT NULL, `type` INTEGER NOT NULL, `toAddress` TEXT, `ccAddress` TEXT, `bccAddress` TEXT, `attachFiles` TEXT, `emailServerId` TEXT, `subjectRemoveAccent` TEXT, `fromNameRemoveAccent` TEXT, `snippetRemoveAccent` TEXT, `syncWithServerState` INTEGER NOT NULL, PRIMARY KEY(`emailId`, `folderName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`email` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`email`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BlackContact` (`primaryKey` TEXT NOT NULL, `blackEmail` TEXT, `accountEmail` TEXT, `dateLong` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))");
        // AUTOINCREMENT makes SQLite hand out ids above every id used so far, so an id is not
        // reused after its row is deleted; the same holds for EmailDelete below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EmailAction` (`emailActionID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT, `action` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `fromFolder` TEXT, `toFolder` TEXT, `createTime` INTEGER NOT NULL, `accountEmail` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EmailDelete` (`emailDeleteID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT, `accountEmail` TEXT, `apiFolder` TEXT, `deleteTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Signature` (`accountEmail` TEXT NOT NULL, `signature` TEXT, PRIMARY KEY(`accountEmail`))");
        // room_master_table keeps one row whose key is the fixed id used in the next statement;
        // INSERT OR REPLACE overwrites that row instead of adding another.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room checks this hash on every open; a file written with another schema fails to open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)", new Object[]{42, "a8c31efb5409505574b7974547b5d688"});
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Called by RoomOpenHelper when a destructive migration is allowed and the file's version
        // has no migration path. The drop order is free because none of these tables declares a
        // foreign key.
        db.execSQL("DROP TABLE IF EXISTS `Account`");
        db.execSQL("DROP TABLE IF EXISTS `Email`");
        db.execSQL("DROP TABLE IF EXISTS `Contact`");
        db.execSQL("DROP TABLE IF EXISTS `BlackContact`");
        db.execSQL("DROP TABLE IF EXISTS `EmailAction`");
        db.execSQL("DROP TABLE IF EXISTS `EmailDelete`");
        db.execSQL("DROP TABLE IF EXISTS `Signature`");
        // mCallbacks is read into a local once and is null when the builder registered no
        // callbacks, so the null check is needed before the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase must be set before internalInitInvalidationTracker, which sets up its tracking
        // on this database; callbacks run last so they find the tracker ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before any migration touches the tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Compares each table found in the file with the one the entities describe; Room calls this
      // after a migration and when a file without identity hash is opened.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each Column is built from name, type affinity, notNull, position in the primary key
        // (1-based, 0 when not part of the key) and default value. accountEmail is ("TEXT", true,
        // 1), matching `TEXT NOT NULL` and PRIMARY KEY(`accountEmail`). The map capacity 27 is the
        // column count.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(27);
        _columnsAccount.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("accountType", new TableInfo.Column("accountType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("signedInTime", new TableInfo.Column("signedInTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameInbox", new TableInfo.Column("folderNameInbox", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameSent", new TableInfo.Column("folderNameSent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameDraft", new TableInfo.Column("folderNameDraft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameSpam", new TableInfo.Column("folderNameSpam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameTrash", new TableInfo.Column("folderNameTrash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("yandexAuthToken", new TableInfo.Column("yandexAuthToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("isStartTls", new TableInfo.Column("isStartTls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("listAnotherFolder", new TableInfo.Column("listAnotherFolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("imapService", new TableInfo.Column("imapService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("imapUserName", new TableInfo.Column("imapUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("imapPassword", new TableInfo.Column("imapPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("imapPort", new TableInfo.Column("imapPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("imapSSL", new TableInfo.Column("imapSSL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("smtpService", new TableInfo.Column("smtpService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("smtpUserName", new TableInfo.Column("smtpUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("smtpPassword", new TableInfo.Column("smtpPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("smtpPort", new TableInfo.Column("smtpPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("smtpSSL", new TableInfo.Column("smtpSSL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean a table in the file that has any foreign key or
        // index fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        // Reads the table's real columns, foreign keys and indices from the open file. A table
        // that does not exist comes back with no columns, so the comparison below fails.
        final TableInfo _existingAccount = TableInfo.read(db, "Account");
        // TableInfo equality compares every column's type, nullability and key position, so a
        // single renamed, retyped or extra column fails here.
        if (!_infoAccount.equals(_existingAccount)) {
          // Returning at the first mismatch means tables after this one are not checked. The
          // message lists the expected and the found description, and RoomOpenHelper stops the
          // open with it.
          return new RoomOpenHelper.ValidationResult(false, "Account(com.dorrora.quicklogin.emailonline.data.entity.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }

        final HashMap<String, TableInfo.Column> _columnsEmail = new HashMap<String, TableInfo.Column>(24);
        // Key position 1 here and 2 on folderName must follow the column order in PRIMARY
        // KEY(`emailId`, `folderName`). Swapping them would describe a different key and fail
        // every existing file.
        _columnsEmail.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("isUnRead", new TableInfo.Column("isUnRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("isFlagged", new TableInfo.Column("isFlagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("isContainAttachment", new TableInfo.Column("isContainAttachment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("dateLong", new TableInfo.Column("dateLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("snippet", new TableInfo.Column("snippet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("fromAddress", new TableInfo.Column("fromAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("summarize", new TableInfo.Column("summarize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // folderName is NOT NULL because it is part of the key; a nullable description here would
        // not match the CREATE statement.
        _columnsEmail.put("folderName", new TableInfo.Column("folderName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("toAddress", new TableInfo.Column("toAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("ccAddress", new TableInfo.Column("ccAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("bccAddress", new TableInfo.Column("bccAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("attachFiles", new TableInfo.Column("attachFiles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("emailServerId", new TableInfo.Column("emailServerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("subjectRemoveAccent", new TableInfo.Column("subjectRemoveAccent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("fromNameRemoveAccent", new TableInfo.Column("fromNameRemoveAccent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("snippetRemoveAccent", new TableInfo.Column("snippetRemoveAccent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // syncWithServerState is INTEGER NOT NULL, like every boolean and number column, while
        // text columns outside the key are nullable.
        _columnsEmail.put("syncWithServerState", new TableInfo.Column("syncWithServerState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmail = new TableInfo("Email", _columnsEmail, _foreignKeysEmail, _indicesEmail);
        final TableInfo _existingEmail = TableInfo.read(db, "Email");
        if (!_infoEmail.equals(_existingEmail)) {
          return new RoomOpenHelper.ValidationResult(false, "Email(com.dorrora.quicklogin.emailonline.data.entity.Email).\n"
                  + " Expected:\n" + _infoEmail + "\n"
                  + " Found:\n" + _existingEmail);
        }

        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(2);
        // email is the whole key of Contact, so each address is stored once.
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(db, "Contact");
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "Contact(com.dorrora.quicklogin.emailonline.data.entity.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }

        final HashMap<String, TableInfo.Column> _columnsBlackContact = new HashMap<String, TableInfo.Column>(4);
        // BlackContact's key is the separate primaryKey column, not blackEmail; the same
        // blackEmail may therefore appear in several rows.
        _columnsBlackContact.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackContact.put("blackEmail", new TableInfo.Column("blackEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackContact.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackContact.put("dateLong", new TableInfo.Column("dateLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlackContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlackContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlackContact = new TableInfo("BlackContact", _columnsBlackContact, _foreignKeysBlackContact, _indicesBlackContact);
        final TableInfo _existingBlackContact = TableInfo.read(db, "BlackContact");
        if (!_infoBlackContact.equals(_existingBlackContact)) {
          return new RoomOpenHelper.ValidationResult(false, "BlackContact(com.dorrora.quicklogin.emailonline.data.entity.BlackContact).\n"
                  + " Expected:\n" + _infoBlackContact + "\n"
                  + " Found:\n" + _existingBlackContact);
        }

        final HashMap<String, TableInfo.Column> _columnsEmailAction = new HashMap<String, TableInfo.Column>(9);
        // The column description has no AUTOINCREMENT flag, so only type, nullability and key
        // position are checked for emailActionID.
        _columnsEmailAction.put("emailActionID", new TableInfo.Column("emailActionID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("isFlagged", new TableInfo.Column("isFlagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("fromFolder", new TableInfo.Column("fromFolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("toFolder", new TableInfo.Column("toFolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailAction = new TableInfo("EmailAction", _columnsEmailAction, _foreignKeysEmailAction, _indicesEmailAction);
        final TableInfo _existingEmailAction = TableInfo.read(db, "EmailAction");
        if (!_infoEmailAction.equals(_existingEmailAction)) {
          return new RoomOpenHelper.ValidationResult(false, "EmailAction(com.dorrora.quicklogin.emailonline.data.entity.EmailAction).\n"
                  + " Expected:\n" + _infoEmailAction + "\n"
                  + " Found:\n" + _existingEmailAction);
        }

        final HashMap<String, TableInfo.Column> _columnsEmailDelete = new HashMap<String, TableInfo.Column>(5);
        // emailDeleteID is checked the same way as emailActionID: INTEGER, not null, key position
        // 1.
        _columnsEmailDelete.put("emailDeleteID", new TableInfo.Column("emailDeleteID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailDelete.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailDelete.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailDelete.put("apiFolder", new TableInfo.Column("apiFolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailDelete.put("deleteTime", new TableInfo.Column("deleteTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailDelete = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailDelete = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailDelete = new TableInfo("EmailDelete", _columnsEmailDelete, _foreignKeysEmailDelete, _indicesEmailDelete);
        final TableInfo _existingEmailDelete = TableInfo.read(db, "EmailDelete");
        if (!_infoEmailDelete.equals(_existingEmailDelete)) {
          return new RoomOpenHelper.ValidationResult(false, "EmailDelete(com.dorrora.quicklogin.emailonline.data.entity.EmailDelete).\n"
                  + " Expected:\n" + _infoEmailDelete + "\n"
                  + " Found:\n" + _existingEmailDelete);
        }

        final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(2);
        // Signature uses accountEmail as its sole key, one signature row per account.
        _columnsSignature.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignature = new TableInfo("Signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
        final TableInfo _existingSignature = TableInfo.read(db, "Signature");
        if (!_infoSignature.equals(_existingSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "Signature(com.dorrora.quicklogin.emailonline.data.entity.Signature).\n"
                  + " Expected:\n" + _infoSignature + "\n"
                  + " Found:\n" + _existingSignature);
        }
        // Reached only when all seven tables match; the file then counts as valid.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a8c31efb5409505574b7974547b5d688");
    // The helper configuration carries the context, the file name and the callback built above.
    // With a null name, SQLite opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so the SQLite implementation used here
    // is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views. The seven names are the tables whose
    // changes the tracker watches, so observed queries on them are run again after writes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Account","Email","Contact","BlackContact","EmailAction","EmailDelete","Signature");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETEs share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `Email`");
      _db.execSQL("DELETE FROM `Contact`");
      _db.execSQL("DELETE FROM `BlackContact`");
      _db.execSQL("DELETE FROM `EmailAction`");
      _db.execSQL("DELETE FROM `EmailDelete`");
      _db.execSQL("DELETE FROM `Signature`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint runs after the transaction ends so the deletions are copied from the
      // write-ahead log into the main file. The cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped clearAllTables in its own
      // transaction, endTransaction has not committed yet, inTransaction is still true, and the
      // compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; Room checks that
    // the builder supplied every class listed.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, AccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmailDao.class, EmailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlackContactDao.class, BlackContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmailActionDao.class, EmailActionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmailDeleteDao.class, EmailDeleteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SignatureDao.class, SignatureDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the builder has nothing to check here.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations: moving past version 1 relies on migrations added to the builder or on
    // the destructive path in dropAllTables.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AccountDao accountDao() {
    // Double-checked lazy creation. The volatile read skips the lock once the DAO exists; the
    // second null check inside the lock stops two threads that both saw null from building two
    // instances.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public EmailDao emailDao() {
    // Same lazy pattern as accountDao; a single EmailDao_Impl is built and shared by every caller
    // of this database.
    if (_emailDao != null) {
      return _emailDao;
    } else {
      synchronized(this) {
        if(_emailDao == null) {
          _emailDao = new EmailDao_Impl(this);
        }
        return _emailDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    // Same lazy pattern; all accessors lock on `this`, so creating one DAO briefly blocks the
    // creation of another.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public BlackContactDao blackContactDao() {
    // Same lazy pattern for BlackContactDao_Impl.
    if (_blackContactDao != null) {
      return _blackContactDao;
    } else {
      synchronized(this) {
        if(_blackContactDao == null) {
          _blackContactDao = new BlackContactDao_Impl(this);
        }
        return _blackContactDao;
      }
    }
  }

  @Override
  public EmailActionDao emailActionDao() {
    // Same lazy pattern for EmailActionDao_Impl.
    if (_emailActionDao != null) {
      return _emailActionDao;
    } else {
      synchronized(this) {
        if(_emailActionDao == null) {
          _emailActionDao = new EmailActionDao_Impl(this);
        }
        return _emailActionDao;
      }
    }
  }

  @Override
  public EmailDeleteDao emailDeleteDao() {
    // Same lazy pattern for EmailDeleteDao_Impl.
    if (_emailDeleteDao != null) {
      return _emailDeleteDao;
    } else {
      synchronized(this) {
        if(_emailDeleteDao == null) {
          _emailDeleteDao = new EmailDeleteDao_Impl(this);
        }
        return _emailDeleteDao;
      }
    }
  }

  @Override
  public SignatureDao signatureDao() {
    // Same lazy pattern for SignatureDao_Impl, which receives this database as its __db.
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDao_Impl(this);
        }
        return _signatureDao;
      }
    }
  }
}
