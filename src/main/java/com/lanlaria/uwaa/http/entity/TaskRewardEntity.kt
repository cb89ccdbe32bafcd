package com.lanlaria.uwaa.http.entity

/** 任务奖励接口返回实体 */
data class TaskRewardEntity(
        val coin: Int = 0,
        val bonus_expired_at: Long = 0, //bonus过期时间
)
