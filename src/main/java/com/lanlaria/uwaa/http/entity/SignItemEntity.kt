/*
 * One sign-in day; is_sign, signingDayPosition and isSpecial are mutable, and the rest are fixed.
 */
package com.lanlaria.uwaa.http.entity

data class SignItemEntity(
    val date: String? = "",
    val day: Int = 0,
    var is_sign: Int = 0,
    val prize: String? = "",   //奖励的描述
    var signingDayPosition: Int = 1,   //签到的第几天预设1
    var isSpecial: Boolean = false
)
