package com.dorrora.quicklogin.emailonline.data.entity;

/**
 * Built-in provider list, used when providers.json cannot be read; parsed by
 * EmailServiceProviderHelper into EmailProvidersWrapper. domain-match patterns are written without
 * backslashes, which the helper strips before matching anyway. The first SMTP server decides the
 * connection: a starttls key means STARTTLS, otherwise SSL.
 */
public class EmailServiceProviders {

    public static String providers = "{\"provider\":["
            + "{\"domain-match\":[\"gmail.com\",\"googlemail.com\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.gmail.com\",\"ssl\":true}],\"smtp\":[{\"port\":587,\"hostname\":\"smtp.gmail.com\",\"starttls\":true}]}},"
            + "{\"domain-match\":[\"outlook.com\",\"outlook..*\",\"hotmail.com\",\"hotmail..*\",\"live.com\",\"live..*\",\"msn.com\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"outlook.office365.com\",\"ssl\":true}],\"smtp\":[{\"port\":587,\"hostname\":\"smtp-mail.outlook.com\",\"starttls\":true}]}},"
            + "{\"domain-match\":[\"yahoo.com\",\"yahoo..*\",\"ymail.com\",\"rocketmail.com\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.mail.yahoo.com\",\"ssl\":true}],\"smtp\":[{\"port\":465,\"hostname\":\"smtp.mail.yahoo.com\",\"ssl\":true}]}},"
            + "{\"domain-match\":[\"aol.com\",\"aol..*\",\"aim.com\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.aol.com\",\"ssl\":true}],\"smtp\":[{\"port\":465,\"hostname\":\"smtp.aol.com\",\"ssl\":true}]}},"
            + "{\"domain-match\":[\"icloud.com\",\"me.com\",\"mac.com\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.mail.me.com\",\"ssl\":true}],\"smtp\":[{\"port\":587,\"hostname\":\"smtp.mail.me.com\",\"starttls\":true}]}},"
            + "{\"domain-match\":[\"gmx.de\",\"gmx.net\",\"gmx.at\",\"gmx.ch\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.gmx.net\",\"ssl\":true}],\"smtp\":[{\"port\":587,\"hostname\":\"mail.gmx.net\",\"starttls\":true}]}},"
            + "{\"domain-match\":[\"gmx.com\",\"gmx..*\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.gmx.com\",\"ssl\":true}],\"smtp\":[{\"port\":587,\"hostname\":\"mail.gmx.com\",\"starttls\":true}]}},"
            + "{\"domain-match\":[\"yandex.com\",\"yandex..*\",\"ya.ru\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.yandex.com\",\"ssl\":true}],\"smtp\":[{\"port\":465,\"hostname\":\"smtp.yandex.com\",\"ssl\":true}]}},"
            + "{\"domain-match\":[\"mail.ru\",\"inbox.ru\",\"list.ru\",\"bk.ru\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.mail.ru\",\"ssl\":true}],\"smtp\":[{\"port\":465,\"hostname\":\"smtp.mail.ru\",\"ssl\":true}]}},"
            + "{\"domain-match\":[\"zoho.com\",\"zohomail.com\"],\"servers\":{\"imap\":[{\"port\":993,\"hostname\":\"imap.zoho.com\",\"ssl\":true}],\"smtp\":[{\"port\":465,\"hostname\":\"smtp.zoho.com\",\"ssl\":true}]}}"
            + "]}";
}
