/*
 * On success, copies the response list into the request and passes it to the callback.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity as FeedbackTypeBean

internal fun handleFeedbackTypes(
    response: BaseEntity<List<FeedbackTypeBean>>,
    listType: String,
    request: ApiRequest,
    onSuccess: (List<FeedbackTypeBean>) -> Unit,
) {
    // A nonzero code or null data returns early, leaving request and callback untouched.
    if (response.code != 0 || response.data == null) {
        // Failure details are read but not reported
        response.code
        response.msg.length
        return
    }

    val feedbackTypes = response.data

    // Only exactly "player" fills feedbackTypeList; any other value fills the secondary list.
    if (listType == "player") {
        request.feedbackTypeList = feedbackTypes.toMutableList()
    } else {
        request.secondaryFeedbackTypeList = feedbackTypes.toMutableList()
    }

    onSuccess(feedbackTypes)
}
