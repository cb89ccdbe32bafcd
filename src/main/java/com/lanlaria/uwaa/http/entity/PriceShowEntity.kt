package com.lanlaria.uwaa.http.entity

/**
 *
 * @Description: 金额开关显示
 */
data class PriceShowEntity(
    val ios: Int = 0,
    val android: Int = 0
)
