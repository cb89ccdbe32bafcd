package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.PlayInfo

/**
 * ClassName: - 视频播放 解锁视频的播放地址相关
 **/

/**
 * 获取解锁视频音频地址
 * @param map 集合参数
 * @return 接口返回的播放信息
 */
suspend fun requestPlayInfo(map: Map<String, String>): BaseEntity<PlayInfo> {
    // Errors propagate to the caller, and no thread switch happens here.
    return RetrofitClient.api.getPlayInfo(map)
}
