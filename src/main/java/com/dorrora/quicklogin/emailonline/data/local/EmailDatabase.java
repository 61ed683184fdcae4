/*
 * Declares the Room database: its seven entity tables, its type converters, and one DAO accessor
 * per table. A lazily built process-wide instance is returned by getInstance, and callers reach
 * every table through the DAOs of that single database object.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dorrora.quicklogin.emailonline.MyApplicationMulti;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.BlackContact;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAction;
import com.dorrora.quicklogin.emailonline.data.entity.EmailDelete;
import com.dorrora.quicklogin.emailonline.data.entity.Signature;

/**
 * The app's Room database. No annotation processor runs: EmailDatabase_Impl is written by hand and
 * must follow any change to the entities here.
 */
@Database(entities = {Account.class, Email.class, Contact.class, BlackContact.class, EmailAction.class, EmailDelete.class, Signature.class}, version = 1, exportSchema = false)
@TypeConverters({EmailAttachmentConvert.class, EmailContactConvert.class, EmailFolderConvert.class})
public abstract class EmailDatabase extends RoomDatabase {
    // This field is volatile so the double-checked locking in getInstance never hands another
    // thread a half-built reference.
    private static volatile EmailDatabase instance;

    /**
     * Built once on first use from the application context, like AccountManager's sign-in calls.
     */
    public static EmailDatabase getInstance() {
        // The first check skips the lock once the database exists, and the second check, made
        // under the lock, stops two threads from building it twice.
        if (instance == null) {
            synchronized (EmailDatabase.class) {
                if (instance == null) {
                    // This depends on MyApplicationMulti.onCreate having set its instance first.
                    // Before that, the lateinit property throws
                    // UninitializedPropertyAccessException.
                    instance = Room.databaseBuilder(MyApplicationMulti.Companion.getAppContext(), EmailDatabase.class, "email_database").build();
                }
            }
        }
        return instance;
    }

    public abstract AccountDao accountDao();

    public abstract EmailDao emailDao();

    public abstract ContactDao contactDao();

    public abstract BlackContactDao blackContactDao();

    public abstract EmailActionDao emailActionDao();

    public abstract EmailDeleteDao emailDeleteDao();

    public abstract SignatureDao signatureDao();
}
