/*
 * Moves mail fetched over JavaMail into the local Room store and keeps sender contacts in step
 * with it. Saving follows a chain of callbacks: saveSenderContacts stores valid sender names and
 * reads all contacts back to fill in missing sender names. It then loads the folder's stored
 * emails, copies cached bodies and snippets onto the new ones, and inserts them. Paging, sync and
 * filter methods return JavaMailHelper Observables. Writes that run here go through RxJava on io
 * threads.
 */
package com.dorrora.quicklogin.emailonline.ui.main

import android.text.TextUtils
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.entity.Contact
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.helpers.ApiListener
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils
import com.dorrora.quicklogin.emailonline.helpers.Utils
import com.dorrora.quicklogin.emailonline.utils.FilterType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * The constructor is private, so the companion's instance is the only object, and the companion's
 * private helpers reach its member methods through it.
 */
class MainModel private constructor() {

    companion object {
        @JvmField
        val instance: MainModel = MainModel()

        @JvmStatic
        fun saveSenderContacts(folder: String, emails: List<Email>, isSyncRequest: Boolean) {
            if (emails.isEmpty()) {
                return
            }
            // Emails are keyed by address, so a later email from the same address overwrites the
            // earlier name but keeps its first position.
            val contacts = LinkedHashMap<String, String>()
            emails.filter { email -> Utils.isValidName(email.fromAddress, email.fromName) }
                    .forEach { email -> contacts[email.fromAddress] = email.fromName }
            RoomDbHelper.getInstance().saveContacts(contacts)
            // This same map goes on to fillSenderNames, so names from this batch outrank names
            // already stored.
            RoomDbHelper.getInstance().getContacts { contactsInDB -> fillSenderNames(emails, contacts, folder, isSyncRequest, contactsInDB) }
        }

        private fun fillSenderNames(listEmails: List<Email>, contacts: MutableMap<String, String>, folder: String, refreshData: Boolean, contactsInDB: List<Contact>) {
            // Stored contacts only fill addresses this batch did not supply.
            contactsInDB.forEach { contact -> if (!contacts.containsKey(contact.email)) contacts[contact.email] = contact.name }
            for (email in listEmails) {
                if (!Utils.isValidName(email.fromAddress, email.fromName)) {
                    email.fromName = Utils.getNameFromContacts(contacts, email.fromAddress)
                }
            }
            // The isSyncRequest flag becomes refreshData, which decides whether stale stored
            // emails are deleted.
            instance.updateBodyAndSaveToDB(folder, listEmails, refreshData)
        }

        @JvmStatic
        fun searchEmails(searchString: String, isUnread: Boolean, isFlagged: Boolean, folder: String, listener: ApiListener) {
            val currentAccount = AccountManager.getCurrentAccount()
            // The result reaches the caller through listener, not a return value.
            JavaMailHelper.getInstance().searchEmails(folder, searchString, true, true, true, isUnread,
                    isFlagged, false, currentAccount, listener)
        }

        @JvmStatic
        fun clearSearchedEmails() {
            // The Single only moves the delete onto an io thread; no result is observed.
            Single.create<Any> { emitter -> deleteSearchedEmails(emitter) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }

        private fun deleteSearchedEmails(emitter: SingleEmitter<Any>) {
            RoomDbHelper.getInstance().database.emailDao().deleteAllSearchedEmails()
        }

        @JvmStatic
        fun saveContacts2(contactsToSave: ArrayList<Contact>) {
            RoomDbHelper.getInstance().getContacts {
                contactsInDB -> mergeAndSaveContacts(contactsToSave, contactsInDB)
            }
        }

        private fun mergeAndSaveContacts(contacts: ArrayList<Contact>, contactsInDB: List<Contact>) {
            Single.create<Any> { emitter -> buildContactMap(contactsInDB, contacts, emitter) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }

        /**
         * Stored contacts seed the map, and the incoming list is then merged over them.
         */
        private fun buildContactMap(contactsInDB: List<Contact>, contacts: ArrayList<Contact>, emitter: SingleEmitter<Any>) {
            val mapContacts = HashMap<String, String>()
            contactsInDB.forEach { contact -> mapContacts[contact.email] = contact.name }
            contacts.forEach { contact ->
                run {
                    when {
                        // A valid name always replaces the stored one. An invalid name is only
                        // added for an unknown address, with an empty name swapped for the
                        // address. For example, a new contact with address a@b and an empty name
                        // is saved as a@b → a@b.
                        Utils.isValidName(contact.email, contact.name) -> mapContacts[contact.email] = contact.name
                        !mapContacts.containsKey(contact.email) -> {
                            if (TextUtils.isEmpty(contact.name)) {
                                contact.name = contact.email
                            }
                            mapContacts[contact.email] = contact.name
                        }
                    }
                }
            }
            RoomDbHelper.getInstance().saveContacts(mapContacts)
        }

        @JvmStatic
        fun loadMoreEmails(folder: String, start: Int, account: Account): Observable<List<Email>> {
            // The range is inclusive: start 0 gives end 14, which is one page of 15.
            val end = start + 15 - 1
            LogUtils.log("MailFragmentLoadMore", "onLoadMore", "start:$start", "end:$end")
            return JavaMailHelper.getInstance().fetchEmailPage(folder, start, end, account)
        }

        @JvmStatic
        fun getSyncEmails(folder: String, adapterCount: Int, account: Account): Observable<List<Email>> {
            // Sync at most two pages of 15 emails
            var pageCount = adapterCount / 15 + 1
            // For example, adapterCount 20 gives 20/15+1 = 2 pages, or 30 emails fetched as 0..29.
            // A count of 0 gives 1 page, or 15 emails, and a count of 100 gives 7, which is capped
            // to 2.
            pageCount = Math.min(pageCount, 2)
            val loadSize = pageCount * 15
            // Each timer emission starts a fresh fetch of the first loadSize emails, and concatMap
            // runs these fetches one after another in order.
            return JavaMailHelper.getInstance().getSyncTimer()
                    .concatMap { JavaMailHelper.getInstance().fetchEmailPage(folder, 0, loadSize - 1, account) }
        }

        @JvmStatic
        fun getFilteredEmails(filterType: FilterType, folderName: String): Observable<List<Email>>? {
            val account = AccountManager.getCurrentAccount()
            // UN_READ and WITH_ATTACHMENTS issue the same fetch of the latest 0..500 emails. Other
            // filter types return null, which callers must handle.
            return when (filterType) {
                FilterType.UN_READ -> JavaMailHelper.getInstance().fetchLatestEmails(folderName, 0, 500, account)
                FilterType.FLAGGED -> JavaMailHelper.getInstance().fetchFlaggedEmails(folderName, account)
                FilterType.WITH_ATTACHMENTS -> JavaMailHelper.getInstance().fetchLatestEmails(folderName, 0, 500, account)
                else -> null
            }
        }

        private fun mergeEmailsWithDb(listEmails: List<Email>, refreshData: Boolean, emailsFromDB: List<Email>) {
            // Only emails lacking a body or snippet take content from a stored copy whose id
            // matches, ignoring case.
            listEmails.filter { email -> TextUtils.isEmpty(email.body) || TextUtils.isEmpty(email.snippet) }
                    .forEach { newEmail ->
                        emailsFromDB.filter { emailFromDB -> emailFromDB.emailId.equals(newEmail.emailId, ignoreCase = true) }
                                .forEach {
                                    newEmail.body = it.body
                                    newEmail.snippet = it.snippet
                                    newEmail.summarize = it.summarize
                                    newEmail.snippetRemoveAccent = MyTextUtils.removeAccent(it.snippet)
                                    // Type is only raised to 1 from the stored copy, never
                                    // cleared.
                                    if(it.type == 1) newEmail.type = 1;
                                }
                    }
            // On refresh, stored emails whose id is absent from the new list are deleted first.
            // This set lookup is case-sensitive, unlike the copy step above.
            if (refreshData) {
                val deleteEmails = ArrayList<Email>()
                val newIds = HashSet<String>()
                listEmails.forEach { email ->  newIds.add(email.emailId) }
                emailsFromDB.forEach { emailFromDB -> if (!newIds.contains(emailFromDB.emailId)) deleteEmails.add(emailFromDB) }
                // Saving waits for the delete callback so deleted rows cannot race the insert.
                RoomDbHelper.getInstance().deleteEmails(deleteEmails) { isDeleted ->  saveEmailsAfterDelete(listEmails, isDeleted)}
            } else{
                instance.saveEmailsToDB(listEmails)
            }
        }

        /**
         * The new emails are saved whatever isDeleted reports.
         */
        private fun saveEmailsAfterDelete(listEmails: List<Email>, isDeleted: Boolean) {
            instance.saveEmailsToDB(listEmails)
        }
    }

    private fun updateBodyAndSaveToDB(folder: String, emails: List<Email>, isSyncRequest: Boolean) {
        LogUtils.log("MainModel", "updateBodyAndSaveToDB: ")
        // Stored emails are looked up by folder and by the current account's address.
        RoomDbHelper.getInstance().getListEmails(folder, AccountManager.getCurrentAccountEmail()) { emailsInDBs -> mergeEmailsWithDb(emails, isSyncRequest, emailsInDBs) }
    }

    private fun saveEmailsToDB(listEmails: List<Email>) {
        // Both the insert and its logging run on io threads, so nothing here touches the UI.
        Single.create<List<Long>> { emitter -> insertEmails(listEmails, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    LogUtils.log("MainViewModel saveEmailsToDB success")
                }, { error -> LogUtils.log("MainViewModel saveEmailsToDB failed", error.message) })
    }

    private fun insertEmails(listEmails: List<Email>, emitter: SingleEmitter<List<Long>>) {
        // The returned ids from insertAll are passed on as the Single's success value, which is
        // only logged.
        val numbers = RoomDbHelper.getInstance().database.emailDao().insertAll(listEmails)
        emitter.onSuccess(numbers)
    }

    fun stopSync() {
        // This forwards the stop to JavaMailHelper, which owns the sync state.
        JavaMailHelper.getInstance().stopSync()
    }

}
