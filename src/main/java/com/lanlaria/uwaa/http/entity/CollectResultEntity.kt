package com.lanlaria.uwaa.http.entity

/**
 * @Description:    收藏结果实体
 */
data class CollectResultEntity(val series_id: Int = 0,
                               val collect_num_str: String? = "",
                               val story_id: Int = 0)
