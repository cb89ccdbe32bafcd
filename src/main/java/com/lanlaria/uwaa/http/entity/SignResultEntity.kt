/*
 * Holds prize_coin and bonus_expired_at, both defaulting to zero.
 */
package com.lanlaria.uwaa.http.entity

data class SignResultEntity(var prize_coin: Int = 0, var bonus_expired_at: Long = 0L)
