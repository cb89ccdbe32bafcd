/*
 * Wraps a nullable list of BannerInfo, which defaults to null.
 */
package com.lanlaria.uwaa.http.entity

data class SpecialBannerRootEntity(
    val list: List<BannerInfo>? = null,
)
