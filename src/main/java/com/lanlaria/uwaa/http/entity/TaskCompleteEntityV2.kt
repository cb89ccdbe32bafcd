/*
 * A completion result with bonus, status and sub_status integers, all defaulting to zero.
 */
package com.lanlaria.uwaa.http.entity

data class TaskCompleteEntityV2(
    val bonus: Int = 0,
    val status: Int = 0,
    val sub_status: Int = 0
)
