/*
 * Passes a successful search response's sub task list to the callback, with a popup flag chosen by
 * the caller's source.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.SearchTaskEntity
import com.lanlaria.uwaa.http.entity.SeriesTaskEntity

/**
 * 处理搜索任务响应数据
 */
fun handleSearchTaskResponse(
    searchTaskList: BaseEntity<SearchTaskEntity>,
    from: Int,
    onSuccess: (subTaskList: List<SeriesTaskEntity>?, needJumpGooglePlay: Boolean) -> Unit
) {
    // Success needs both code 0 and non-null data; otherwise onSuccess is not called.
    if (searchTaskList.code == 0 && searchTaskList.data != null) {
        val data = searchTaskList.data!!
        // A from of 1 reads play_popup_status and a from of 2 reads foryou_popup_status; any other
        // value calls nothing. The flag is true only when the status equals 1, so from 2 with
        // foryou_popup_status 1 gives true.
        when (from) {
            1 -> {
                onSuccess(
                    data.sub_task_list,
                    data.play_popup_status == 1
                )
            }
            2 -> {
                onSuccess(
                    data.sub_task_list,
                    data.foryou_popup_status == 1
                )
            }
        }
    } else {
        val errorCode = searchTaskList.code
        val errorMsg = searchTaskList.msg
        val errorMsgLength = errorMsg.length
    }
}
