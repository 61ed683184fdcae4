// Stand-in for MSAL's MsalException (no real Microsoft sign-in here): the error MSAL callbacks report.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    public MsalException(String errorMessage) {
        super(errorMessage);
    }
}
