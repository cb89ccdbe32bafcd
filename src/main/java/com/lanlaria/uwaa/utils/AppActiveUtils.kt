/*
 * Fetches home promotion data and, on success, stores it in AppActiveHolder, preloads its image
 * with Glide, reports a content event and calls onSuccess. The request runs on the IO dispatcher,
 * and all holder, Glide and callback work happens on Main. Errors thrown outside the inner try go
 * to ErrorReporter.
 */
package com.lanlaria.uwaa.utils

import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.http.base.RetrofitClient
import analytics.EventReporter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lanlaria.uwaa.utils.ConnectivityChecker
import reporting.ErrorReporter

object AppActiveUtils {
    suspend fun getHomeSuspend(onSuccess: () -> Unit) {
        try {
            // When offline, it returns without a request and without calling onSuccess.
            if (!ConnectivityChecker.isConnected()) return

            val response = withContext(Dispatchers.IO) {
                RetrofitClient.api.getHomeSuspend()
            }

            withContext(Dispatchers.Main) {
                // Only code 0 with non-null data counts as success.
                if (response.code == 0 && response.data != null) {
                    val data = response.data
                    try {
                        // A null image is treated as empty, so the entity is stored and onSuccess
                        // runs only when an image URL is present.
                        if ((data!!.image ?: "").isNotEmpty()) {
                            AppActiveHolder.setEntity(data)
                            // The application context keeps the preload independent of any
                            // activity; if no context is held, the preload is skipped but
                            // reporting and onSuccess still run.
                            IApplication.ContextHolder.getContext()?.applicationContext?.let { appContext ->
                                Glide.with(appContext)
                                    .load(data.image)
                                    .apply(RequestOptions().transform(CenterCrop()))
                                    .preload(DensityUtils.spToPx(65), DensityUtils.spToPx(63))
                            }

                            // The id is read back from the holder, so it matches the entity just
                            // stored.
                            EventReporter.reportContentTap("10189",
                                "home", AppActiveHolder.getEntity()?.id.toString())
                            onSuccess()
                        }
                    } catch (e: Exception) {
                        // Failures here are only printed, not sent to ErrorReporter, and onSuccess
                        // is skipped.
                        e.printStackTrace()
                    }
                } else {
                    response.code
                    if (response.msg.isNotEmpty()) {
                    }
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ErrorReporter.report(e)
                e.message
            }
        }
    }
}
