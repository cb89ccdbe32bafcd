package com.lanlaria.uwaa.http.entity

/** 获取coins接口返回实体 */
data class TaskTotalCoinsEntity(val total_coins: Int = 0)
