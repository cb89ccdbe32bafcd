/*
 * Calls getAdH5TaskList on RetrofitClient's api and returns the BaseEntity wrapper as is;
 * AdH5ListSuccessHandler checks its code and data.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.AdListConfig

internal class AdH5ListFetcher {

    suspend fun fetch(): BaseEntity<AdListConfig> {
        return RetrofitClient.api.getAdH5TaskList()
    }
}
