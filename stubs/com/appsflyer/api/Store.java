// Stand-in for the AppsFlyer purchase connector's Store (the connector can't be had here): the store observed.
package com.appsflyer.api;

public enum Store {
    GOOGLE
}
