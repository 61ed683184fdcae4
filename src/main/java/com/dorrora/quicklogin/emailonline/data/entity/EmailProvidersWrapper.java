/*
 * Gson model of a JSON document that lists mail providers. Each provider carries domain and MX
 * match lists, per-protocol server lists (imap, pop, smtp) and mailbox names. Provider's helper
 * methods read only the first IMAP or SMTP entry to give a host name, port or connection-type
 * code. The wrapper and its nested types are all mutable public fields filled by Gson, with no
 * logic apart from those helpers.
 */
package com.dorrora.quicklogin.emailonline.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public  class EmailProvidersWrapper {
    /**
     * Stays null when the JSON has no "provider" key, and getProviders then returns null.
     */
    @SerializedName("provider")
    @Expose
    public List<Provider> provider = null;

    /**
     * Returns the stored list itself, so changes made to it change this object.
     */
    public List<Provider> getProviders() {
        return provider;
    }

    /**
     * Each list is null when its key is absent; Provider's helpers check for null on imap, and on
     * smtp only in getSMTPConnectionType.
     */
    public class Servers {

        @SerializedName("imap")
        @Expose
        public List<Imap> imap = null;
        @SerializedName("pop")
        @Expose
        public List<Pop> pop = null;
        @SerializedName("smtp")
        @Expose
        public List<Smtp> smtp = null;

    }

    public class Smtp {

        @SerializedName("hostname")
        @Expose
        public String hostname;
        /**
         * The JSON key is literally "hostname - 2", which is not a Java identifier, so
         * SerializedName maps it onto hostname2.
         */
        @SerializedName("hostname - 2")
        @Expose
        public String hostname2;
        /**
         * Boxed types let an absent key read as null rather than 0 or false; getSMTPConnectionType
         * relies on seeing a null starttls.
         */
        @SerializedName("port")
        @Expose
        public Integer port;
        @SerializedName("ssl")
        @Expose
        public Boolean ssl;
        @SerializedName("tls")
        @Expose
        public Boolean tls;
        @SerializedName("starttls")
        @Expose
        public Boolean starttls;

    }

    public class Provider {

        @SerializedName("mx-match")
        @Expose
        public List<String> mxMatch = null;
        @SerializedName("domain-match")
        @Expose
        public List<String> domainMatch = null;
        @SerializedName("domain-exclude")
        @Expose
        public List<String> domainExclude = null;
        @SerializedName("servers")
        @Expose
        public Servers servers;
        @SerializedName("mailboxes")
        @Expose
        public Mailboxes mailboxes;

        /**
         * Requires servers to be non-null. Returns "" when the imap list is null or empty;
         * otherwise returns the first entry's hostname, which may itself be null.
         */
        public String getImapHostName() {
            if(servers.imap != null && !servers.imap.isEmpty())
                return servers.imap.get(0).hostname;
            else return "";
        }

        /**
         * Returns 2 when there are no smtp entries, or when the first entry has any starttls
         * value, false included. It returns 4 only when that entry lacks starttls. Example:
         * starttls false gives 2.
         */
        public int getSMTPConnectionType() {
            if(servers.smtp != null && !servers.smtp.isEmpty()) {
                if(servers.smtp.get(0).starttls != null)
                    return 2;
                else
                    return 4;
            }
            else return 2;
        }

        /**
         * Has no empty check: a null smtp list throws NullPointerException, and an empty one
         * throws IndexOutOfBoundsException.
         */
        public String getSMTPHostName() {
            return servers.smtp.get(0).hostname;
        }

        /**
         * Unboxes the first entry's Integer port, so a missing port throws NullPointerException.
         */
        public int getSMTPPort() {
            return servers.smtp.get(0).port;
        }

    }

    public class Pop {

        @SerializedName("port")
        @Expose
        public Integer port;
        @SerializedName("hostname")
        @Expose
        public String hostname;
        @SerializedName("ssl")
        @Expose
        public Boolean ssl;

    }

    public class Mailboxes {

        @SerializedName("allmail")
        @Expose
        public String allmail;
        @SerializedName("drafts")
        @Expose
        public String drafts;
        @SerializedName("important")
        @Expose
        public String important;
        @SerializedName("sentmail")
        @Expose
        public String sentmail;
        @SerializedName("spam")
        @Expose
        public String spam;
        @SerializedName("starred")
        @Expose
        public String starred;
        @SerializedName("trash")
        @Expose
        public String trash;

    }

    public class Imap {

        @SerializedName("hostname")
        @Expose
        public String hostname;
        @SerializedName("port")
        @Expose
        public Integer port;
        @SerializedName("ssl")
        @Expose
        public Boolean ssl;
        @SerializedName("starttls")
        @Expose
        public Boolean starttls;

    }
}
