package com.lanlaria.uwaa.ui.main.home

import com.lanlaria.uwaa.ui.base.BaseTag

/**
 * UI 显示数据容器 实体类
 */
data class HomeState(
    val dataState: DataState = DataState.Idle
) : BaseTag
