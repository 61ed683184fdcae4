package com.dorrora.quicklogin.emailonline.data.entity;

/**
 * Fallback of EmailServiceProviderHelper when providers.json cannot be read from the assets. The
 * provider list lives in that file only; this fallback holds none, so every address then gets the
 * hosts built from its domain (imap.<domain>, smtp.<domain>).
 */
public class EmailServiceProviders {

    /**
     * Same shape as providers.json: one "provider" array, here empty.
     */
    public static String providers = "{\"provider\":[]}";
}
