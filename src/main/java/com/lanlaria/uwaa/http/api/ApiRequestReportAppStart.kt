/*
 * Reports an app launch to the server along with the launch type, notification and first-launch
 * flags, the stored GA_ID and the app source. Nothing is sent when the network is unavailable. The
 * parameters are built and the request is made on the IO dispatcher, then the response goes to the
 * handler on the Main dispatcher. Exceptions are passed to ErrorReporter on Main.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.EmptyEntity
import com.lanlaria.uwaa.utils.AppSourceHelper
import com.lanlaria.uwaa.utils.ConnectivityChecker
import com.lanlaria.uwaa.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

// 上报启动app
suspend fun reportAppStart(startType: Int, notifyEnabled : Boolean, isFirst :Boolean, isSplashFrom: Boolean) {
    try {
        if (!ConnectivityChecker.isNetworkAvailable()) {
            return
        }

        val result = withContext(Dispatchers.IO) {
            // The preference is read inside the IO block, so the lookup stays off the main thread.
            val gaid = SpUtils.getInstance().getString("GA_ID")

            // Every value is sent as a string, and the two flags use different encodings:
            // notifications map enabled to "1" and disabled to "2", while is_first uses "1" and
            // "0". For example, startType 3 with notifications off on a first launch sends
            // start_type "3", notification_permissions "2" and is_first "1".
            val params = mapOf(
                "start_type" to "$startType",
                "gaid" to gaid,
                "notification_permissions" to if(notifyEnabled){
                    "1"
                }else{
                    "2"
                },
                "is_first" to if(isFirst){
                    "1"
                }else{
                    "0"
                },
                "last_app_source" to AppSourceHelper.getAppSource()
            )

            RetrofitClient.api.reportAppStart(params)
        }

        withContext(Dispatchers.Main) {
            // 处理结果
            handleReportAppStartResponse(result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}

/**
 * 处理上报启动app响应结果
 */
private fun handleReportAppStartResponse(response: BaseEntity<EmptyEntity>) {
    // A response counts as success only when code is 0 and data is non-null.
    if (response.code == 0 && response.data != null) {

        val data = response.data

    } else {
        response.code
        response.msg.length
    }
}
