/*
 * Pairs ClassifyInfo and BannerInfo lists; both lists default to null.
 */
package com.lanlaria.uwaa.http.entity

data class ClassifyEntity(
    val classify_info: List<ClassifyInfo>? = null,
    val banner_list: List<BannerInfo>? = null
)
