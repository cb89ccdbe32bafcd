/*
 * Shows the earned bonus as a toast, but only when the task-completion response has code 0 and
 * non-null data.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.TaskCompleteEntityV2
import com.lanlaria.uwaa.utils.SnackToast

fun BasePlayPageActivity<*, *>.showBonusToast(bonusEntity: BaseEntity<TaskCompleteEntityV2>) {
    if (bonusEntity.code == 0 && bonusEntity.data != null) {
        // The text is the bonus amount, a space, and then the string from R.string.bonus.
        SnackToast.showToast("${bonusEntity.data!!.bonus} ${this.toString(R.string.bonus)}")
    } else {
        // A failed response is read but not acted on
        bonusEntity.code
        bonusEntity.msg.length
    }
}
