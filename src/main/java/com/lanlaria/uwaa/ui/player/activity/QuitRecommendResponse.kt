/*
 * Stores a successful quit recommend response in mQuitRecommendList as a new mutable list; any
 * other response leaves the existing list unchanged.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity

fun BasePlayPageActivity<*, *>.handleQuitRecommendResponse(response: BaseEntity<List<QuitRecommendListEntity>>) {
    if (response.code == 0 && response.data != null) {
        mQuitRecommendList = response.data?.toMutableList()
    } else {
        response.code
        response.msg.isNotEmpty()
    }
}
