/*
 * Ranks with numeric codes, which are compared against UserInfo.userRank.
 */
package com.core.adslib.sdk.important

enum class UserRank(val type: Int) {
    RANK_0(0),
    RANK_1A(1),
    RANK_1B(11),
    RANK_2A(2),
    RANK_2B(22),
    RANK_3(3),                  // Default
    RANK_4(4)
}
