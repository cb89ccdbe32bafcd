package com.lanlaria.uwaa.event

/**
 * 需要重新登录
 */
class NeedReLoginEvent(isNeedLogin: Boolean = true)
