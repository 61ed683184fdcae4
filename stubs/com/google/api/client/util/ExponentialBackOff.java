// Stand-in for the Google HTTP client's ExponentialBackOff (service SDK, replaced so that no run reaches Google): the retry back-off given to GoogleAccountCredential, which never needs to retry offline.
package com.google.api.client.util;

public class ExponentialBackOff {

    public ExponentialBackOff() {
    }
}
