/*
 * Mutable holder of four per-feature usage counts, with equality, hashing and text output built
 * from those counts.
 */
package com.core.adslib.sdk.important

public class UserAI(
    private var countWrite: Int = 0,
    private var countSummary: Int = 0,
    private var countSpellCheck: Int = 0,
    private var countTranslate: Int = 0
) {

    private val total: Int = countWrite + countSummary + countSpellCheck + countTranslate

    public fun getCountSpellCheck(): Int {
        return countSpellCheck
    }

    public fun getCountSummary(): Int {
        return countSummary
    }

    public fun getCountTranslate(): Int {
        return countTranslate
    }

    public fun getCountWrite(): Int {
        return countWrite
    }

    /**
     * Sums the current values on every call, so setter changes show up: counts 2, 1, 0 and 3 give
     * 6. A sum beyond Int range wraps around.
     */
    public fun getTotal(): Int {
        return countWrite + countSummary + countSpellCheck + countTranslate
    }

    /**
     * Two instances are equal exactly when all four counts match, whatever their identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAI) return false
        if (countWrite != other.countWrite) return false
        if (countSummary != other.countSummary) return false
        if (countSpellCheck != other.countSpellCheck) return false
        if (countTranslate != other.countTranslate) return false

        return true
    }

    public fun setCountSpellCheck(value: Int) {
        countSpellCheck = value
    }

    public fun setCountSummary(value: Int) {
        countSummary = value
    }

    public fun setCountTranslate(value: Int) {
        countTranslate = value
    }

    /**
     * Combines the same four fields with multiplier 31, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = countWrite.hashCode()
        result = 31 * result + countSummary.hashCode()
        result = 31 * result + countSpellCheck.hashCode()
        result = 31 * result + countTranslate.hashCode()
        return result
    }

    public fun setCountWrite(value: Int) {
        countWrite = value
    }

    /**
     * Lists every count by name.
     */
    override fun toString(): String {
        return "UserAI(countWrite=$countWrite, countSummary=$countSummary, countSpellCheck=$countSpellCheck, countTranslate=$countTranslate)"
    }

}
