/*
 * Holds one unlock record linking a series and a user to an unlocked time.
 */
package com.lanlaria.uwaa.http.entity

/**
 * Only unlockedTime is mutable, and every field defaults to zero.
 */
data class AdUnlockRecordEntity(
    val seriesId: Int = 0,
    val userId: Int = 0,
    var unlockedTime: Int = 0
)
