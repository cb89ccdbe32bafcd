/*
 * Holds two integers, is_alert and prize_coin, both zero when absent.
 */
package com.lanlaria.uwaa.http.entity

data class ShowLoginAlertEntity(
    val is_alert: Int = 0,
    val prize_coin: Int = 0
)
