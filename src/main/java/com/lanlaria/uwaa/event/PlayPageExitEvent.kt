package com.lanlaria.uwaa.event

/**
 * 播放页关闭
 */
class PlayPageExitEvent(val isSuccess: Long = 0)
