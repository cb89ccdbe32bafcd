package com.lanlaria.uwaa.ui.main

import com.lanlaria.uwaa.ui.base.BaseTag

/**
 * 主页面State对象
 */
data class MainState(
    val dataState: UpdateState = UpdateState.Loading
) : BaseTag
