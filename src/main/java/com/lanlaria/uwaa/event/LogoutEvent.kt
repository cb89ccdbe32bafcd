package com.lanlaria.uwaa.event

/**
 * 退出登录
 */
data class LogoutEvent(var isLogout: Boolean = true)
