/*
 * Holds a nullable list of SignItemEntity plus integer, string and boolean fields, all defaulted,
 * and inherits RewardsStyleEntity.
 */
package com.lanlaria.uwaa.http.entity

data class SignListEntity(
    var list: List<SignItemEntity>? = null,
    var today_is_sign: Int = 0,
    var days: Int = 0,
    var task_id: Int = 0,
    val checkin_popup_type: Int = 0,
    val first_sign_reward: String? = "",
    var first_sign_reward_rate: String? = "",
    var is_startup_cache: Boolean = false
) : RewardsStyleEntity()
