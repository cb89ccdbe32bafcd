/*
 * Submits user feedback and reports the result through callbacks. It checks connectivity first,
 * runs the request on the IO dispatcher, then hands the response to handleSubmitFeedbackResponse
 * on Main. Any exception, including one thrown by that handler, goes to reportSubmitFeedbackError
 * on Main.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

/**
 * 提交反馈内容
 */
internal suspend fun submitFeedbackRequest(
    fileList: List<MultipartBody.Part>,
    map: Map<String, String>,
    onSuccess: () -> Unit,
    onFailed: (errorMessage: String) -> Unit
) {
    try {
        if (!ConnectivityChecker.isNetworkConnected()) {
            // Offline, no request is made, and onFailed runs on the caller's dispatcher rather
            // than Main.
            onFailed.invoke("net work failed to connect")
            return
        }
        val entity = withContext(Dispatchers.IO) {
            // With no files, the map is sent as form-encoded fields; otherwise the same map
            // becomes query parameters and every part joins one multipart/form-data body.
            if (fileList.isEmpty()) RetrofitClient.api.submitFeedback(map)
            else RetrofitClient.api.submitFeedbackWithFiles(map, MultipartBody.Builder().setType(MultipartBody.FORM).apply { fileList.forEach { addPart(it) } }.build())
        }
        withContext(Dispatchers.Main) {
            handleSubmitFeedbackResponse(entity, onSuccess, onFailed)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportSubmitFeedbackError(e, onFailed)
        }
    }
}
