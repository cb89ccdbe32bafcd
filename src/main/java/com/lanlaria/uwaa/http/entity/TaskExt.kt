/*
 * Holds ad task counts, total and finished, with the first-ad reward rate kept as text.
 */
package com.lanlaria.uwaa.http.entity

data class TaskExt(
    val ad_task_num: Int = 0,
    val ad_finish_num: Int = 0,
    val first_ad_reward_rate: String? = ""
)
