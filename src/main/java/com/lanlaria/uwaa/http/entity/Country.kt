package com.lanlaria.uwaa.http.entity

/**
 * 语言选择列表的一项
 */
data class Country(
    val countryCode: String,
    val countryName: String,
    var isChoice: Boolean = false,
)
