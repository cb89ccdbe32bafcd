/*
 * Submits feedback as a multipart upload with images when files are given, and otherwise as a
 * plain request; every parameter value is sent as a string.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.EmptyEntity
import com.lanlaria.uwaa.utils.ImageFileUtils
import java.io.File

/**
 * 调用接口
 */
suspend fun submitFeedbackFetch(
    map: Map<String, Any>,
    fileList: List<File>?
): BaseEntity<EmptyEntity> {
    // A null list and an empty list both take the plain submitFeedback path.
    return if (fileList != null && fileList.isNotEmpty()) {
        // 创建MultipartBody
        val imageParts = ImageFileUtils.buildMultipartBody(fileList)
        RetrofitClient.api.submitFeedbackWithFiles(map.mapValues { it.value.toString() }, imageParts)
    } else {
        RetrofitClient.api.submitFeedback(map.mapValues { it.value.toString() })
    }
}
