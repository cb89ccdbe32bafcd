package com.lanlaria.uwaa.http.entity

/**
 * All fields default to 0, so a missing status is neither 1 nor 2.
 */
data class NotificationTaskCoinsEntity(
    /** 当前任务金币 **/
    val current_task_coins: Int = 0,
    /** 当前总金币 **/
    val total_coins: Int = 0,
    /**
     * 任务奖励领取状态
     1：领取
     2：未领取
     */
    val status: Int = 0
)
