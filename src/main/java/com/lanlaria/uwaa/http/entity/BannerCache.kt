/*
 * Pairs a classify id with its banner list, which defaults to null.
 */
package com.lanlaria.uwaa.http.entity

data class BannerCache(val classify_id: Int = 0, val banner_list: List<BannerInfo>? = null, val classifyListSize: Int = 0)
