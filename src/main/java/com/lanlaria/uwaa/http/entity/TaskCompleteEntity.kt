/*
 * Holds a task completion result: coins, progress text and a status code, each defaulting to zero
 * or empty.
 */
package com.lanlaria.uwaa.http.entity

data class TaskCompleteEntity(
    val coin: Int = 0,
    val progress: String? = "",
    val status: Int = 0
)
