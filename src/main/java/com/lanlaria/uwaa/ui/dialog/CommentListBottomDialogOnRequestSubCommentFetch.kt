/*
 * Builds the query for one page of replies under a parent comment and returns the raw response.
 * There is no try/catch here, so network errors reach the caller.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.CommentEntity

internal suspend fun CommentListBottomDialog.onRequestSubCommentFetch(
            pid: Int, lastId: Int, excludeId: Int
        ): BaseEntity<CommentEntity> {
            // lastId and excludeId are passed through as strings without checks, so the caller
            // picks the paging start and the id to leave out.
            return RetrofitClient.api.getSubCommentList(
                mapOf(
                    "series_id" to mSeriesId.toString(),
                    "parent_comment_id" to pid.toString(),
                    "last_comment_id" to lastId.toString(),
                    "exclude_comment_id" to excludeId.toString()
                )
            )
        }
