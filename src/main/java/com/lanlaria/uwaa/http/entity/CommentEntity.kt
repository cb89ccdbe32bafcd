package com.lanlaria.uwaa.http.entity

/**
 * @Description:    评论响应实体
 */
data class CommentEntity(val paging: PagingEntity? = null, var list: List<CommentItemEntity>? = null,
                         val actor_comment: List<CommentItemEntity>? = null,
                         val total_comment_num: Int = 0,
                         val cut_time: Long = 0,
                         val detail: CommentItemEntity? = null,
                         val watched_video_nums: Int = 0,
                         val open_comment: Int = 0,
                         var cache_list: List<CommentItemEntity>? = null)
