// Stand-in for AppLovin's AppLovinSdkConfiguration (the SDK can't be had here): what initialisation hands its listener.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
