package com.dorrora.quicklogin.emailonline.data.entity;

import javax.mail.URLName;

/**
 * One IMAP folder of an account, kept as JSON in Account.listAnotherFolder. apiName is the full
 * server name (INBOX upper-cased), folderType is AccountManager.FolderType.
 */
public class EmailFolder {

    public String apiName;

    public String displayName;

    public String parentName;

    public String[] attrs;

    /**
     * The whole object goes through Gson, so this JavaMail object is stored in the JSON along with
     * the rest.
     */
    public URLName urlName;

    public int folderType;

}
