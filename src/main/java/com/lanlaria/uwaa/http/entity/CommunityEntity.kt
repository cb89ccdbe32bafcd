package com.lanlaria.uwaa.http.entity

/**
 * 演员社媒主页链接，空表示没有
 */
data class CommunityEntity(
    val tiktok: String? = "",
    val youtube: String? = "",
    val instagram: String? = "",
    val facebook: String? = "",
)
