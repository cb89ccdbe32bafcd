package com.lanlaria.uwaa.http.entity

/**
# Description:广告类型列表
 */

data class AdListConfig (
    val ad_type_list: List<AdType>? = null,
    val adH5Config: AdH5Config? = null
)
