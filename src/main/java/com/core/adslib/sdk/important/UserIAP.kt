/*
 * Holds three purchase flags and reports whether any of them was set at construction, with
 * equality over the flags.
 */
package com.core.adslib.sdk.important

public class UserIAP(
    private var subsMonth: Boolean = false,
    private var subsYear: Boolean = false,
    private var lifeTime: Boolean = false
) {

    private var lacksSomePurchase: Boolean = !subsMonth || !subsYear || !lifeTime

    /**
     * Computed once from the constructor flags: false, true, false gives true. Nothing shown
     * changes it later.
     */
    private var anyPurchased: Boolean = subsMonth || subsYear || lifeTime

    public fun isAnyPurchased(): Boolean {
        return anyPurchased
    }

    /**
     * Equal exactly when all three flags match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserIAP) return false
        if (subsMonth != other.subsMonth) return false
        if (subsYear != other.subsYear) return false
        if (lifeTime != other.lifeTime) return false

        return true
    }

    /**
     * Maps each flag to 1 or 0 and combines them with multiplier 31.
     */
    override fun hashCode(): Int {
        var result = if (subsMonth) 1 else 0
        result = 31 * result + (if (subsYear) 1 else 0)
        result = 31 * result + (if (lifeTime) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UserIAP(subsMonth=$subsMonth, subsYear=$subsYear, lifeTime=$lifeTime)"
    }

}
