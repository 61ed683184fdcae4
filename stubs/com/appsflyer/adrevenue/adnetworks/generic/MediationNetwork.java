// Stand-in for AppsFlyer ad revenue's MediationNetwork (the SDK can't be had here): mediation networks.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    /**
     * Only googleadmob exists here; the SDK's enum also names other mediation networks.
     */
    googleadmob
}
