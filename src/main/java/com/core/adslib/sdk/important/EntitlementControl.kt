package com.core.adslib.sdk.important

import com.qonversion.android.sdk.dto.entitlements.QEntitlement

/**
 * The user's Qonversion entitlements, kept in SharedPreference so a restart reads the last known
 * state. Every premium check asks for an active entitlement; SharedPreference must be initialized
 * before the first check or update.
 */
class EntitlementControl private constructor() {

    /**
     * Read from SharedPreference on first use.
     */
    private var entitlements: Map<String, QEntitlement>? = null

    private fun stored(): Map<String, QEntitlement> {
        // Storage is read only while nothing is held; after the first read or update the map in
        // memory is used.
        return entitlements ?: SharedPreference.getEntitlements().also { entitlements = it }
    }

    /**
     * Qonversion answers with the user's full set, so it replaces the held one and a lapsed
     * entitlement is dropped. With persist false the set is held in memory only.
     */
    @Synchronized
    fun updateEntitlements(entitlements: Map<String, QEntitlement>, persist: Boolean = true) {
        // The copy keeps later changes to the caller's map from altering the held set.
        this.entitlements = LinkedHashMap(entitlements)
        if (persist) {
            SharedPreference.setEntitlement(entitlements)
        }
    }

    /**
     * True when at least one stored entitlement is active.
     */
    fun hasEntitlement(): Boolean {
        // An empty set, or one with no active entitlement, gives false.
        return stored().values.any { it.isActive }
    }

    /**
     * This and the four checks below all return the same value as hasEntitlement.
     */
    fun hasEntitlements(): Boolean {
        return hasEntitlement()
    }

    fun isEntitled(): Boolean {
        return hasEntitlement()
    }

    fun isProUser(): Boolean {
        return hasEntitlement()
    }

    fun isSubscribed(): Boolean {
        return hasEntitlement()
    }

    fun userPremium(): Boolean {
        return hasEntitlement()
    }

    /**
     * The first active entitlement; callers check hasEntitlements first, as this throws when there
     * is none.
     */
    fun getEntitlement(): QEntitlement {
        return stored().values.first { it.isActive }
    }

    companion object {
        /**
         * The field and getInstance give Java callers the same single instance.
         */
        @JvmField
        val instance: EntitlementControl = EntitlementControl()

        @JvmStatic
        fun getInstance(): EntitlementControl {
            return instance
        }
    }
}
