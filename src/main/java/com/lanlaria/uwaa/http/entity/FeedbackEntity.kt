/*
 * Content and images paired with a reply; defaults are empty, null or zero.
 */
package com.lanlaria.uwaa.http.entity

data class FeedbackEntity(
    val content: String? = "",
    val created_at: Long = 0L,
    val id: Int = 0,
    val image_list: List<String>? = null,
    val reply_content: String? = "",
    val reply_time: Long = 0L
)
