/*
 * Turns screen intents for the user-centre page into network calls through RetrofitClient.api and
 * publishes each result as a new MineDataState. handleIntent is the single entry point: it matches
 * the intent and calls one private method, which runs its request through launchState with a
 * success and an error callback. Each callback writes its result through setState with copy, so
 * every request replaces only dataState and the view reads that one field. Nothing orders the
 * requests, and a later response overwrites whatever dataState an earlier one left.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.MVIViewModel
import com.lanlaria.uwaa.utils.AppSourceHelper
import com.lanlaria.uwaa.utils.ImageFileUtils
import java.io.File

/**
 * The intent and state types are fixed here, so handleIntent receives MineIntent values and
 * setState works on a MineState.
 */
class MineVM :MVIViewModel<MineIntent, MineState>() {


    /**
     * Its only step is the login-alert query.
     */
    private fun init(){
        isShowLoginAlert()
    }

    /**
     * A successful response is wrapped unchanged in IsShowLoginAlertData.
     */
    private fun isShowLoginAlert(){
        launchState(
            block = { RetrofitClient.api.isShowLoginAlert() },
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.IsShowLoginAlertData(it)
                ) }
            },
            onError = { e->
            }
        )
    }

    /**
     * Success and failure both set dataState to Idle, so the view moves to the same state whatever
     * the server answered.
     */
    private fun logout(){
        launchState(
            block = { RetrofitClient.api.logout() },
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.Idle
                ) }
            },
            onError = { e->
                setState { copy(
                    dataState = MineDataState.Idle
                ) }
            }
        )
    }


    /**
     * On failure GetUserInfoData is published with null, so observers must treat a null payload as
     * "no user info". visitorRegister publishes into the same state type.
     */
    private fun getUserInfo(){
        launchState(
            block = { RetrofitClient.api.getUserInfo()},
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.GetUserInfoData(it)
                ) }
            },
            onError = { e->
                // Error code -3 is reported before the state is cleared
                if (e.errorCode == -3){
                    // For example, errorCode -3 with message "expired" is recorded as
                    // "code{-3}-expired" against the URL BASE_URL followed by "getUserInfo", with
                    // the current time in milliseconds.
                    ReportApiErrorUseCase.recordApiError(
                        System.currentTimeMillis(),
                        -10,
                        "code{${e.errorCode}}-${e.errorMessage}",
                        RetrofitClient.BASE_URL + "getUserInfo",
                    )
                }
                setState { copy(
                    dataState = MineDataState.GetUserInfoData(null)
                ) }
            }
        )
    }

    /**
     * isRead is sent as a string under is_read, e.g. 1 becomes "1". Only the status field of the
     * response is kept, and any failure publishes status 0.
     */
    private fun replyStatus(isRead:Int){
        launchState(
            block = { RetrofitClient.api.getReplyStatus(mapOf("is_read" to "${isRead}"))},
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.GetReplyStatusStatus(it.status)
                ) }
            },
            onError = { e->
                setState { copy(
                    dataState = MineDataState.GetReplyStatusStatus(0)
                ) }
            }
        )
    }


    /**
     * Callers may pass only content. The defaults are an empty contact string, feedbackFrom 1,
     * feedbackType 0 and no files. Success publishes a fresh SubmitFeedbackSuccess, and failure
     * carries the server's error message in SubmitFeedbackError.
     */
    private fun submitFeedback(
        content: String,
        contactInfo: String = "",
        feedbackFrom: Int = 1,
        feedbackType: Int = 0,
        fileList: List<File>? = null
    ) {
        // All four fields go to the server as strings, e.g. feedbackType 2 is sent as "2", and
        // contact_info is sent even when it is empty.
        launchState(
            block = {
                val params = mapOf<String, String>(
                    "content" to content,
                    "contact_info" to contactInfo,
                    "feedback_from" to feedbackFrom.toString(),
                    "feedback_type" to feedbackType.toString()
                )

                if (fileList?.isNotEmpty() == true) {
                    // This branch is taken only for a non-null, non-empty list. A null list makes
                    // the safe call yield null, which does not equal true, so null and empty lists
                    // both use the plain submit.
                    val multipartBody = ImageFileUtils.buildMultipartBody(fileList)
                    RetrofitClient.api.submitFeedbackWithFiles(params, multipartBody)
                } else {
                    RetrofitClient.api.submitFeedback(params)
                }
            },
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.SubmitFeedbackSuccess()
                ) }
            },
            onError = {
                setState { copy(
                    dataState = MineDataState.SubmitFeedbackError(it.errorMessage)
                ) }
            }
        )
    }

    /**
     * The request always carries local=user_center, so only that list of feedback types is asked
     * for.
     */
    private fun getFeedbackTypeList(){
        launchState(
            block = { RetrofitClient.api.getFeedbackTypeList(mapOf("local" to "user_center"))},
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.GetFeedbackTypeListData(it)
                ) }
            },
            onError = {
            }
        )
    }

    private fun getFeedbackReplyList(pageNo: Int){
        launchState(
            block = {
                RetrofitClient.api.getFeedbackList(mapOf("page_no" to pageNo.toString()))
            },
            onSuccess = {

            },
            onError = {

            }
        )
    }

    private fun switchLang(lan:String){
        launchState(
            block = {
                RetrofitClient.api.switchLang(mapOf(
                    "lang" to lan
                ))
            },
            onSuccess = {

            },
            onError = { e->

            }
        )
    }

    /**
     * A failure publishes both the error code and the message, so the view can react to specific
     * codes.
     */
    private fun closeAccount(){
        launchState(
            block = {
                RetrofitClient.api.closeAccount()
            },
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.Loading
                ) }
            },
            onError = { e->
                setState { copy(
                    dataState = MineDataState.CloseAccountError(e.errorCode, e.errorMessage)
                ) }
            }
        )
    }

    /**
     * The page size is fixed at 20 and pageNo is passed through as text, e.g. page 3 sends page_no
     * "3" and page_size "20". A failed page publishes null in place of a list.
     */
    private fun getRechargeHistoryList(pageNo: Int) {
        launchState(
            block = {
                RetrofitClient.api.getTopUpList(
                    mapOf(
                        "page_no" to "$pageNo",
                        "page_size" to "20"
                    )
                )
            },
            onSuccess = {
                setState {
                    copy(
                        dataState = MineDataState.GetRechargeHistoryListData(
                            it
                        )
                    )
                }
            },
            onError = { e ->
                setState {
                    copy(
                        dataState = MineDataState.GetRechargeHistoryListData(null)
                    )
                }
            }
        )
    }

    /**
     * This uses the same paging as the recharge history, 20 entries per page, and a failure
     * publishes GetBonusHistoryListData(null).
     */
    private fun getBonusHistoryList(pageNo: Int) {
        launchState(
            block = {
                RetrofitClient.api.getBonusHistory(
                    mapOf(
                        "page_no" to "$pageNo",
                        "page_size" to "20"
                    )
                )
            },
            onSuccess = {
                setState {
                    copy(
                        dataState = MineDataState.GetBonusHistoryListData(
                            it
                        )
                    )
                }
            },
            onError = { e ->
                setState {
                    copy(
                        dataState = MineDataState.GetBonusHistoryListData(null)
                    )
                }
            }
        )
    }

    /**
     * This is the spending endpoint with the same paging of 20 per page. A null list in
     * GetSpendHistoryListData marks a failed request.
     */
    private fun getSpendList(pageNo: Int) {
        launchState(
            block = {
                RetrofitClient.api.getSpendingList(mapOf(
                    "page_no" to "$pageNo",
                    "page_size" to "20"
                ))
            },
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.GetSpendHistoryListData(it)
                ) }
            },
            onError = { e->
                setState { copy(
                    dataState = MineDataState.GetSpendHistoryListData(null)
                ) }
            }
        )
    }

    /**
     * The first app source from AppSourceHelper is sent as first_app_source. The response is
     * published as GetUserInfoData, the same state getUserInfo produces, so the view handles a
     * visitor registration the same way as a loaded profile, and null on failure.
     */
    private fun visitorRegister(){
        launchState(
            block = { RetrofitClient.api.visitorRegister(mapOf("first_app_source" to (AppSourceHelper.getFirstAppSource())))},
            onSuccess = {
                setState { copy(
                    dataState = MineDataState.GetUserInfoData(it)
                ) }
            },
            onError = { e->
                setState { copy(
                    dataState = MineDataState.GetUserInfoData(null)
                ) }
            }
        )
    }

    /**
     * A newly constructed MineState is the state before any intent is handled.
     */
    override fun initialState(): MineState {
        return MineState()
    }

    /**
     * Each branch only starts a request and returns. The results arrive later through the setState
     * calls in the called method, not from this function.
     */
    override fun handleIntent(intent: MineIntent) {
        when (intent) {
            is MineIntent.Logout -> {init()}
            MineIntent.CheckLoginAlert -> {getUserInfo()}
            MineIntent.RefreshMine -> {visitorRegister()}
            is MineIntent.ReplyStatus -> {replyStatus(intent.isRead)}
            MineIntent.LoadFeedbackTypes -> {getFeedbackTypeList()}
            is MineIntent.SubmitFeedback -> {submitFeedback(intent.content, intent.contactInfo, intent.feedbackFrom, intent.feedbackType, intent.fileList)}
            is MineIntent.GetFeedbackReplyList -> {getFeedbackReplyList(intent.pageNo)}
            is MineIntent.GetRechargeHistoryList -> {getRechargeHistoryList(intent.pageNo)}
            is MineIntent.GetBonusHistoryList -> {getBonusHistoryList(intent.pageNo)}
            is MineIntent.GetSpendHistoryList -> {getSpendList(intent.pageNo)}
            is MineIntent.SwitchLang -> {switchLang(intent.lang)}
            MineIntent.CloseAccount -> {logout()}
            MineIntent.LoadUserInfo -> {closeAccount()}
        }
    }

}
