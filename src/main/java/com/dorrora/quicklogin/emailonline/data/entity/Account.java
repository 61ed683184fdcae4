/*
 * Describes one account: its address, its names, its credentials, and its IMAP and SMTP host,
 * user, password, port and SSL settings. Room stores each instance as a row, and the folder list
 * is turned into text by EmailFolderConvert. Apart from plain getters and setters, a few helpers
 * work values out from the fields. The display label falls back from the full name to the address.
 * A folder is found by type through a linear scan of listAnotherFolder. Server settings are looked
 * up from EmailServiceProviderHelper on each call rather than stored on the account.
 */
package com.dorrora.quicklogin.emailonline.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dorrora.quicklogin.emailonline.data.local.EmailFolderConvert;
import com.dorrora.quicklogin.emailonline.data.local.EmailServiceProviderHelper;

import java.util.ArrayList;

/**
 * A signed-in mail account, keyed by its address. Also kept as JSON in the preferences, so the
 * field names are the JSON keys. accountType is AccountManager.AccountType; the Google and
 * Microsoft OAuth token is kept in yandexAuthToken.
 */
@Entity(tableName = "Account")
@TypeConverters(EmailFolderConvert.class)
public class Account {

    /**
     * Room needs the primary key to be non-null, so the address must be set before the account is
     * inserted. Two accounts with the same address map to the same key.
     */
    @NonNull
    @PrimaryKey
    private String accountEmail;

    private int accountType;

    /**
     * This field is public, so Room and Gson read and write it directly without accessors; it
     * defaults to 0 until it is set.
     */
    public long signedInTime;

    private String fullName;

    private String firstName;

    private String lastName;

    private String thumbnailUrl;

    private String password;

    private String signature;

    private String folderNameInbox;

    private String folderNameSent;

    private String folderNameDraft;

    private String folderNameSpam;

    private String folderNameTrash;

    private String yandexAuthToken;

    // 1 when SMTP goes through STARTTLS
    public int isStartTls;

    // every folder of the server, plus the local outbox
    public ArrayList<EmailFolder> listAnotherFolder;

    private String imapService;

    private String imapUserName;

    private String imapPassword;

    /**
     * The port and SSL fields are ints that stay 0 until set, and the same is true of the SMTP
     * ones further down.
     */
    private int imapPort;

    private int imapSSL;

    private String smtpService;

    private String smtpUserName;

    private String smtpPassword;

    private int smtpPort;

    private int smtpSSL;

    /**
     * Room and Gson create instances through this no-argument constructor and then fill in the
     * fields.
     */
    public Account() {
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFolderNameInbox() {
        return folderNameInbox;
    }

    public void setFolderNameInbox(String folderNameInbox) {
        this.folderNameInbox = folderNameInbox;
    }

    public String getFolderNameSent() {
        return folderNameSent;
    }

    public void setFolderNameSent(String folderNameSent) {
        this.folderNameSent = folderNameSent;
    }

    public String getFolderNameDraft() {
        return folderNameDraft;
    }

    public void setFolderNameDraft(String folderNameDraft) {
        this.folderNameDraft = folderNameDraft;
    }

    public String getFolderNameSpam() {
        return folderNameSpam;
    }

    public void setFolderNameSpam(String folderNameSpam) {
        this.folderNameSpam = folderNameSpam;
    }

    public String getFolderNameTrash() {
        return folderNameTrash;
    }

    public void setFolderNameTrash(String folderNameTrash) {
        this.folderNameTrash = folderNameTrash;
    }

    public String getYandexAuthToken() {
        return yandexAuthToken;
    }

    public void setYandexAuthToken(String yandexAuthToken) {
        this.yandexAuthToken = yandexAuthToken;
    }

    public String getImapService() {
        return imapService;
    }

    public void setImapService(String imapService) {
        this.imapService = imapService;
    }

    public String getImapUserName() {
        return imapUserName;
    }

    public void setImapUserName(String imapUserName) {
        this.imapUserName = imapUserName;
    }

    public String getImapPassword() {
        return imapPassword;
    }

    public void setImapPassword(String imapPassword) {
        this.imapPassword = imapPassword;
    }

    public int getImapPort() {
        return imapPort;
    }

    public void setImapPort(int imapPort) {
        this.imapPort = imapPort;
    }

    public int getImapSSL() {
        return imapSSL;
    }

    public void setImapSSL(int imapSSL) {
        this.imapSSL = imapSSL;
    }

    public String getSmtpService() {
        return smtpService;
    }

    public void setSmtpService(String smtpService) {
        this.smtpService = smtpService;
    }

    public String getSmtpUserName() {
        return smtpUserName;
    }

    public void setSmtpUserName(String smtpUserName) {
        this.smtpUserName = smtpUserName;
    }

    public String getSmtpPassword() {
        return smtpPassword;
    }

    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }

    public int getSmtpPort() {
        return smtpPort;
    }

    public void setSmtpPort(int smtpPort) {
        this.smtpPort = smtpPort;
    }

    public int getSmtpSSL() {
        return smtpSSL;
    }

    public void setSmtpSSL(int smtpSSL) {
        this.smtpSSL = smtpSSL;
    }

    /**
     * The full name, or the address when there is no name.
     */
    public String getDisplayInfo() {
        // TextUtils.isEmpty treats null and "" alike, so an empty full name also falls back to the
        // address. The address itself is null until setAccountEmail runs.
        return TextUtils.isEmpty(fullName) ? accountEmail : fullName;
    }

    /**
     * The first folder of the given AccountManager.FolderType, null when the account has none.
     */
    public EmailFolder getFolderNeed(int folderType) {
        // A null list means no folders are known, and it gives the same null result as finding no
        // match. For example, with folders of types 1, 2 and 2, asking for type 2 returns the
        // first of the two type-2 folders in list order.
        if (listAnotherFolder != null) {
            for (EmailFolder folder : listAnotherFolder) {
                if (folder.folderType == folderType) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * The outbox is a local folder, the same "outbox" for every account (JavaMailApi
     * loadFolderList and sendEmailOnServer).
     */
    public String getFolderNameOutbox() {
        return "outbox";
    }

    /**
     * Server settings known for the address's domain, null when the domain is unknown.
     */
    public EmailProvidersWrapper.Provider getProvider() {
        // The provider is resolved on each call and never cached on the account, so it follows
        // whatever provider list the helper holds at that moment.
        return EmailServiceProviderHelper.getInstance().getProvider(accountEmail);
    }
}
