/*
 * Applies a follow or unfollow response on a play page. A successful response posts a my-list
 * update event, then either shows a toast or auto-follows, depending on delete and isAuto.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.MyListChangedEvent
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.CollectResultEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.utils.SnackToast

fun BasePlayPageActivity<*, *>.handleSeriesFollowSuccess(
    response: BaseEntity<List<CollectResultEntity>>,
    delete: Int,
    isAuto: Boolean,
    detail: VideoDetailInfo
) {
    if (response.code == 0 && response.data != null) {
        val data = response.data
        EventBus.instance.postMyListUpdate(MyListChangedEvent(1))
        // A delete of 0 means an add: manual adds show a toast, and automatic ones go to the page
        // view's autoFollow. Any other value shows the removed toast.
        if (delete == 0) {
            if (!isAuto) {
                SnackToast.toast(toString(R.string.toast_added_to_my_list))
            } else {
                mPageView?.autoFollow(detail)
            }
        } else {
            SnackToast.toast(toString(R.string.toast_removed_from_my_list))
        }
    } else {
        response.code
        response.msg.length
    }
}
