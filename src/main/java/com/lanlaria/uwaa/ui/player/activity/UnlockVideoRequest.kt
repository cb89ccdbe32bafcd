/*
 * Sends the unlock-video parameters to the shared Retrofit API and returns the wrapped response.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.UnlockVideoEntity

suspend fun unlockVideoRequest(parameters: Map<String, String>): BaseEntity<UnlockVideoEntity> = RetrofitClient.api.unlockVideo(parameters)
