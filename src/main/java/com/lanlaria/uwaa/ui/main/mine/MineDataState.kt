/*
 * Models each result the mine UI can hold as one sealed hierarchy, so a consumer can match every
 * case exhaustively with when. Three singletons mark phases that carry no data. The data classes
 * carry a fetched entity, a feedback outcome, a close-account error or a reply status. MineState
 * wraps one of these as its only field and starts at Initial.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.lanlaria.uwaa.http.entity.BonusHistoryListEntity
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.http.entity.RechargeHistoryListEntity
import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity
import com.lanlaria.uwaa.http.entity.SpendHistoryListEntity
import com.lanlaria.uwaa.http.entity.UserInfo

sealed class MineDataState {
    object Initial : MineDataState()
    object Loading : MineDataState()
    object Idle : MineDataState()
    /**
     * Most data cases stamp refreshTime with the clock when they are built. Because data class
     * equality includes that field, two results with identical data made in different milliseconds
     * compare unequal.
     */
    data class GetBonusHistoryListData(
        val data: BonusHistoryListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MineDataState()

    /**
     * This case has no refreshTime, so two instances holding equal lists compare equal.
     */
    data class GetFeedbackTypeListData(
        val data: List<FeedbackTypeEntity>
    ) : MineDataState()

    data class GetRechargeHistoryListData(
        val data: RechargeHistoryListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MineDataState()

    data class GetSpendHistoryListData(
        val data: SpendHistoryListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MineDataState()

    data class GetUserInfoData(
        val data: UserInfo?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MineDataState()

    data class IsShowLoginAlertData(
        val data: ShowLoginAlertEntity
    ) : MineDataState()

    data class SubmitFeedbackSuccess(
        val refreshTime: Long = System.currentTimeMillis()
    ) : MineDataState()

    data class SubmitFeedbackError(
        val message: String,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MineDataState()

    data class CloseAccountError(
        val errorCode: Int,
        val errorMsg: String
    ) : MineDataState()

    data class GetReplyStatusStatus(
        val status: Int = 0,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MineDataState()
}
