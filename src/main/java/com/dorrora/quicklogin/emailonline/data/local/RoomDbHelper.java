/*
 * Wraps the Room EmailDatabase with helpers for emails, contacts, accounts and black contacts.
 * Most helpers run their DAO call on RxJava's io scheduler and pass the result to a Consumer
 * callback. Others return a cold Observable that does nothing until the caller subscribes, or
 * return Room LiveData directly. One lazily created instance holds the database reference. Writes
 * that are subscribed with no error handler send any failure to RxJava's global error handler.
 * searchEmails builds raw SQL from filter flags and paging indexes.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.BlackContact;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.helpers.CollectionUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class RoomDbHelper {
    private static RoomDbHelper instance;
    public EmailDatabase database;

    public static RoomDbHelper getInstance() {
        if (instance == null) {
            instance = new RoomDbHelper();
        }
        return instance;
    }

    private RoomDbHelper() {
        // Set once from EmailDatabase.getInstance(), when the single instance is built.
        if (database == null) {
            database = EmailDatabase.getInstance();
        }
    }

    public void deleteAccount(Account account) {
        // The emitter is never signalled, so subscribers get no result; the delete simply runs on
        // an io thread.
        Single.create((SingleOnSubscribe<Void>) e -> database.accountDao().deleteAccount(account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Unlike getContacts, the callback is invoked on an io thread, not the main thread.
     */
    public void deleteEmails(List<Email> listDeletedEmails, final Consumer<Boolean> callback) {
        Single.create((SingleOnSubscribe<Boolean>) e -> {
            database.emailDao().deleteEmails(listDeletedEmails);
            e.onSuccess(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(callback);

    }

    public void getContacts(final Consumer<List<Contact>> callback) {
        Single.create((SingleOnSubscribe<List<Contact>>) e -> {
            List<Contact> contactList = database.contactDao().getContacts();
            // A Single cannot emit null, so a missing result becomes an empty list and the
            // callback always gets a list.
            if (contactList == null) {
                contactList = new ArrayList<>();
            }
            e.onSuccess(contactList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void insertEmail(Email email) {
        Single.create((SingleOnSubscribe<Boolean>) e -> {
            database.emailDao().insertOne(email);
            e.onSuccess(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Each map key is an address and its value is the display name. The observer ignores both the
     * returned row ids and any error.
     */
    public void saveContacts(Map<String, String> listContacts) {
        Single.create((SingleOnSubscribe<List<Long>>) e -> {
            List<Contact> contacts = new ArrayList<>();
            for (String address : listContacts.keySet()) {
                Contact contact = new Contact(address);
                contact.name = listContacts.get(address);
                contacts.add(contact);
            }
            e.onSuccess(database.contactDao().insertAll(contacts));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Long>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Long> o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void saveEmail(List<Email> emails) {
        Single.create((SingleOnSubscribe<Void>) e -> {
            // Nothing is written if the list is empty or if any email has no folder name. One such
            // email skips the whole batch, not just itself.
            if (CollectionUtils.isEmpty(emails)) {
                return;
            }
            for (Email email : emails) {
                if (TextUtils.isEmpty(email.folderName)) {
                    return;
                }
            }
            database.emailDao().insertAll(emails);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Builds a SELECT over the Email table by hand because the set of conditions depends on the
     * flags. The body column is not selected.
     */
    public LiveData<List<Email>> searchEmails(String accountEmail, String folderType, String query, boolean enableFromFilter, boolean enableToFilter, boolean enableSubjectFilter, boolean enableUnreadFilter, boolean enableFlaggedFilter, boolean enableAttachmentFilter, int fromIndex, int toIndex) {
        // The query is reduced to plain text and trimmed; single quotes are doubled so the text
        // stays inside the SQL string literals.
        query = MyTextUtils.toPlainText(query).trim();
        query = query.replace("'", "''");

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(" SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE ");
        // String.valueOf turns a null account or folder into the text "null", which is then
        // matched literally.
        sqlBuilder.append(" accountEmail LIKE '").append(String.valueOf(accountEmail).replace("'", "''")).append("' ");
        sqlBuilder.append(" AND ");
        sqlBuilder.append(" folderName LIKE '").append(String.valueOf(folderType).replace("'", "''")).append("' ");
        // Only one text filter applies unless from, to and subject are all on. With all three on,
        // the search also covers ccAddress. With from and subject both on, only the fromAddress
        // test is added.
        if (enableFromFilter && enableToFilter && enableSubjectFilter) {
            sqlBuilder.append(" AND ( ");
            sqlBuilder.append(" fromAddress LIKE '%").append(query).append("%' ");
            sqlBuilder.append(" OR ");
            sqlBuilder.append(" toAddress LIKE '%").append(query).append("%' ");
            sqlBuilder.append(" OR ");
            sqlBuilder.append(" ccAddress LIKE '%").append(query).append("%' ");
            sqlBuilder.append(" OR ");
            sqlBuilder.append(" subject LIKE '%").append(query).append("%' ");
            sqlBuilder.append(" ) ");
        } else if (enableFromFilter) {
            sqlBuilder.append(" AND ");
            sqlBuilder.append(" fromAddress LIKE '%").append(query).append("%' ");
        } else if (enableToFilter) {
            sqlBuilder.append(" AND ( ");
            sqlBuilder.append(" toAddress LIKE '%").append(query).append("%' ");
            sqlBuilder.append(" OR ");
            sqlBuilder.append(" ccAddress LIKE '%").append(query).append("%' ");
            sqlBuilder.append(" ) ");
        } else if (enableSubjectFilter) {
            sqlBuilder.append(" AND ");
            sqlBuilder.append(" subject LIKE '%").append(query).append("%' ");
        }

        // The unread, flagged and attachment flags are independent and each adds one more AND
        // condition.
        if (enableUnreadFilter) {
            sqlBuilder.append(" AND ");
            sqlBuilder.append(" isUnRead = 1 ");
        }

        if (enableFlaggedFilter) {
            sqlBuilder.append(" AND ");
            sqlBuilder.append(" isFlagged = 1 ");
        }

        if (enableAttachmentFilter) {
            sqlBuilder.append(" AND ");
            sqlBuilder.append(" isContainAttachment = 1 ");
        }

        sqlBuilder.append(" ORDER BY dateLong DESC ");

        // Paging applies only when both indexes are non-negative. fromIndex 20 and toIndex 40 give
        // LIMIT 20 OFFSET 20, so toIndex is exclusive.
        if (fromIndex >= 0 && toIndex >= 0) {
            sqlBuilder.append(" LIMIT " + (toIndex - fromIndex));
            sqlBuilder.append(" OFFSET " + fromIndex);
        }
        return database.emailDao().searchEmailsWithoutBody(new SimpleSQLiteQuery(sqlBuilder.toString()));
    }

    public void updateEmail(Email email) {
        Single.create((SingleOnSubscribe<Boolean>) e -> {
            database.emailDao().updateEmail(email);
            e.onSuccess(true);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Looks up one email by its id and recipient address and delivers it on the main thread.
     */
    public void getEmailById(String uidl, String toAddress, final Consumer<Email> callback) {
        // A null result from getEmailById makes onSuccess signal an error, since RxJava Singles
        // reject null values; that error is ignored and the callback is not called.
        Single.create((SingleOnSubscribe<Email>) e -> e.onSuccess(database.emailDao().getEmailById(uidl, toAddress)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, throwable -> { });
    }

    public void getListEmails(String accountEmail, String type, final Consumer<List<Email>> result) {
        // The DAO receives type first and then accountEmail, the reverse of this method's
        // parameter order.
        Single.create((SingleOnSubscribe<List<Email>>) e -> e.onSuccess(database.emailDao().getListEmailsNormal(type,accountEmail)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    public void getListEmailsWithoutBody(String accountEmail, String type, final Consumer<List<Email>> result) {
        Single.create((SingleOnSubscribe<List<Email>>) e -> e.onSuccess(database.emailDao().getListEmailsNormalWithoutBody(type,accountEmail)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * The delete runs on whichever thread subscribes; the caller chooses the schedulers.
     */
    public Observable<Boolean> deleteEmailsObservable(List<Email> listDeletedEmails) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                database.emailDao().deleteEmails(listDeletedEmails);
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    public LiveData<Email> getLiveEmailById(String emailId, String account) {
        return database.emailDao().getLiveEmailById(emailId, account);
    }

    public Observable<Boolean> insertOne(Account account) {
        return Observable.create(emitter -> {
            // Emits true when Room returns a positive row id for the insert.
            long result = database.accountDao().insertOne(account);
            emitter.onNext(result > 0);
            emitter.onComplete();
        });
    }

    public void removeBlackContacts(List<BlackContact> blackContactList) {
        // Scheduled on io only, with no observeOn, because there is no result to deliver.
        Single.create((SingleOnSubscribe<Void>) e -> database.blackContactDao().delete(blackContactList)).subscribeOn(Schedulers.io()).subscribe();
    }

    public void saveBlackContact(List<BlackContact> blackContactList) {
        Single.create((SingleOnSubscribe<Void>) e -> database.blackContactDao().insertAll(blackContactList)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Runs on the calling thread. It stores both the raw body and a plain-text copy of it.
     */
    public void updateBodyEmail(String emailId, String accountEmail, String folder, String body) {
        database.emailDao().updateBodyEmail(emailId, accountEmail, folder, body, MyTextUtils.toPlainText(body));
    }

    public Observable<Boolean> updateEmails(List<Email> updateEmails) {
        return Observable.create(emitter -> {
            // Emits true when at least one row changed.
            int result = database.emailDao().updateEmails(updateEmails);
            emitter.onNext(result > 0);
            emitter.onComplete();
        });
    }

    public Observable<List<Email>> updateListEmailWithFolder(List<Email> listEmail, String type, String folderName) {
        return Observable.create(emitter -> {
            // The database is updated first; then the new folder name is copied onto the in-memory
            // objects, so the emitted list already carries it.
            database.emailDao().updateListEmailWithFolder(listEmail, type, folderName);
            for (Email email : listEmail) {
                email.folderName = folderName;
            }
            emitter.onNext(listEmail);
            emitter.onComplete();
        });
    }
}
