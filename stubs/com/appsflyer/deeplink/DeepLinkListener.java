// Stand-in for AppsFlyer's DeepLinkListener (no network work here): receives the deep link lookup's result.
package com.appsflyer.deeplink;

public interface DeepLinkListener {

    void onDeepLinking(DeepLinkResult deepLinkResult);
}
