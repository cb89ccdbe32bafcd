package com.lanlaria.uwaa.http.entity

/**
 * 首页层集合信息
 */
data class Floor(val id: Int = 0,
                 val title: String? = "",
                 var template_type: Int = 0,
                 val has_more: Int = 0,
                 val series_list: List<FloorItem>? = null,
                 var bannerList: List<BannerInfo>? = null,
                 var classifyListSize: Int = 0,
                 var isMoreData: Boolean = false,
                 var content_type: Int = 0)
