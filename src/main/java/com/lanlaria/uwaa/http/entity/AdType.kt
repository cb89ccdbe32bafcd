package com.lanlaria.uwaa.http.entity

/**
# Description:广告类型
 */

data class AdType (
    val ad_type: Int = 0
)
