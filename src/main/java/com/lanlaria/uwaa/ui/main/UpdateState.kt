/*
 * States of the main page's config data, one of which carries the loaded ConfigEntity.
 */
package com.lanlaria.uwaa.ui.main

import com.lanlaria.uwaa.http.entity.ConfigEntity

/**
 * 主页面数据状态
 */
sealed class UpdateState {
    object Idle : UpdateState()
    object Loading : UpdateState()
    data class UpdateConfig(val config: ConfigEntity) : UpdateState()
    object Failed : UpdateState()
}
