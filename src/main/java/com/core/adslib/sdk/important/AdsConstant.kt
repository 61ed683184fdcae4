/*
 * Holds two counters in a singleton, both starting at 1, with a getter and setter for each. Only
 * the secondary counter has an increment, which is static for Java callers.
 */
package com.core.adslib.sdk.important

object AdsConstant {


    private var primaryCount: Int = 1

    private var secondaryCount: Int = 1


    fun getPrimaryCount(): Int {
        return primaryCount
    }

    fun setPrimaryCount(primaryCount: Int) {
        this.primaryCount = primaryCount
    }

    fun getSecondaryCount(): Int {
        return secondaryCount
    }


    fun setSecondaryCount(secondaryCount: Int) {
        this.secondaryCount = secondaryCount
    }


    @JvmStatic
    fun incrementSecondaryCount() {
        this.secondaryCount++
    }
}
