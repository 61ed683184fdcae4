/*
 * Loads a list of mail providers from JSON and finds the provider whose domain patterns fit an
 * email address. The constructor reads providers.json through FileUtils and, if that read throws,
 * parses the EmailServiceProviders.providers string instead. One lazily created shared instance
 * keeps the parsed list in mProviders. getProvider walks that list in order and returns the first
 * match.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import com.google.gson.Gson;
import com.dorrora.quicklogin.emailonline.MyApplicationMulti;
import com.dorrora.quicklogin.emailonline.data.entity.EmailProvidersWrapper;
import com.dorrora.quicklogin.emailonline.data.entity.EmailServiceProviders;
import com.dorrora.quicklogin.emailonline.helpers.FileUtils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

public class EmailServiceProviderHelper {
    public static EmailServiceProviderHelper instance;
    public List<EmailProvidersWrapper.Provider> mProviders = null;

    /**
     * The instance, and so the JSON parse, is created on the first call only.
     */
    public static EmailServiceProviderHelper getInstance() {
        if (instance == null) {
            instance = new EmailServiceProviderHelper();
        }
        return instance;
    }

    public EmailServiceProviderHelper() {
        String jsonProviders;
        try {
            jsonProviders = FileUtils.readFile(MyApplicationMulti.instance.getContext(), "providers.json");
        } catch (IOException e) {
            jsonProviders = EmailServiceProviders.providers;
            e.printStackTrace();
        }
        EmailProvidersWrapper providers = new Gson().fromJson(jsonProviders, EmailProvidersWrapper.class);
        mProviders = providers.getProviders();
    }

    @Nullable
    public EmailProvidersWrapper.Provider getProvider(String email) {
        int offset = email.indexOf("@") + 1;
        String domain = email.substring(offset);
        for (EmailProvidersWrapper.Provider provider : mProviders) {
            // Providers without domain patterns are skipped rather than failing.
            if (provider.domainMatch == null) {
                continue;
            }
            for (int i = 0; i < provider.domainMatch.size(); i++) {
                String regex = provider.domainMatch.get(i);
                // Backslashes are removed before matching, so a pattern written as "mail\.com"
                // becomes "mail.com", where the dot matches any character. String.matches must fit
                // the whole domain, not a part of it.
                regex = regex.replace("\\", "");
                if (domain.matches(regex)) {
                    return provider;
                }
            }
        }
        // Null when no pattern of any provider matches the domain.
        return null;
    }
}
