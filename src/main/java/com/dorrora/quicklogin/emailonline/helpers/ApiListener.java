package com.dorrora.quicklogin.emailonline.helpers;

/**
 * Result callback of the mail api calls. onSuccess gets a Boolean, a List of emails or an
 * EmailAttachmentFile, depending on the call.
 */
public abstract class ApiListener {

    /**
     * The caller casts the result to the type its own call delivers.
     */
    public abstract void onSuccess(Object result);

    public abstract void onError(String message);
}
