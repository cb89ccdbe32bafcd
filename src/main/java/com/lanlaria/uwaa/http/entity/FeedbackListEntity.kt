/*
 * Pairs a FeedbackEntity list with Paging; both default to null.
 */
package com.lanlaria.uwaa.http.entity

data class FeedbackListEntity(
    val list: List<FeedbackEntity>? = null,
    val paging: Paging? = null
)
