/*
 * Requests the feedback type list through RetrofitClient's api, sending the local value in a
 * parameter map.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity

internal class FeedbackTypeListFetcher(private val local: String) {

    suspend fun fetch(): BaseEntity<List<FeedbackTypeEntity>> {
        // The map has a single entry, keyed "local".
        val params = mapOf("local" to local)
        return RetrofitClient.api.getFeedbackTypeList(params)
    }
}
