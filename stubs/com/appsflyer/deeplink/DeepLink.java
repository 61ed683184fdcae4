// Stand-in for AppsFlyer's DeepLink (no network work here): the data of a resolved deep link.
package com.appsflyer.deeplink;

public class DeepLink {

    private final String deepLinkValue;
    private final boolean deferred;

    DeepLink(String deepLinkValue, boolean deferred) {
        this.deepLinkValue = deepLinkValue;
        this.deferred = deferred;
    }

    public String getDeepLinkValue() {
        return deepLinkValue;
    }

    public boolean isDeferred() {
        return deferred;
    }

    @Override
    public String toString() {
        return "{deep_link_value=" + deepLinkValue + ", is_deferred=" + deferred + "}";
    }
}
