/*
 * The same paging fields as Paging, but every value defaults to zero.
 */
package com.lanlaria.uwaa.http.entity

data class PagingEntity(
    val page_no: Int = 0,
    val page_size: Int = 0,
    val total: Int = 0,
)
