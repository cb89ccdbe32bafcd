/*
 * Builds AppReportParameter records for event reports. createReportParameter fills the per-call
 * fields (page-view id, uid, time, network, VIP flag, language) from the session user, then
 * fillCommonParameters adds the device and app fields. Those device fields are read once and kept
 * in cachedParameter, so later reports copy them until clearCachedParameter drops the cache. A
 * single instance is shared through the companion's lazy getInstance.
 */
package com.lanlaria.uwaa.event

import com.bytedance.playerkit.utils.MD5
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.room.entity.AppReportParameter
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.DeviceIds
import com.lanlaria.uwaa.utils.UserSessionManager

class AppEventReporter : BaseEventReporter() {
    private var userInfo: UserInfo? = null
    /**
     * Holds the first fully filled parameter object; later reports reuse its device fields until
     * it is cleared.
     */
    private var cachedParameter: AppReportParameter? = null

    fun clearCachedParameter() {
        cachedParameter = null
    }

    private fun fillCommonParameters(reportParameter: AppReportParameter) {
        if (cachedParameter != null) {
            reportParameter.apply {
                this.platform_type = cachedParameter!!.platform_type
                this.os = cachedParameter!!.os
                this.os_version = cachedParameter!!.os_version
                this.os_language = cachedParameter!!.os_language
                this.device_id = cachedParameter!!.device_id
                this.device_manufacturer = cachedParameter!!.device_manufacturer
                this.device_model = cachedParameter!!.device_model
                this.device_abi = cachedParameter!!.device_abi
                this.device_soc = cachedParameter!!.device_soc
                this.device_hardware = cachedParameter!!.device_hardware
                this.device_screen_height = cachedParameter!!.device_screen_height
                this.device_screen_width = cachedParameter!!.device_screen_width
                this.gaid = cachedParameter!!.gaid
                this.app_version = cachedParameter!!.app_version
                this.is_16_page_size = cachedParameter!!.is_16_page_size
            }
        } else {
            reportParameter.apply {
                this.platform_type = "App"
                this.os = "Android"
                this.os_version = AppInfoUtils.osVersion
                this.os_language = AppInfoUtils.getLocalKey()
                this.device_id = AppInfoUtils.deviceKey
                this.device_manufacturer = AppInfoUtils.getBrand()
                this.device_model = AppInfoUtils.model
                this.device_abi = AppInfoUtils.getCpuAbi()
                this.device_soc = AppInfoUtils.getSocModel()
                this.device_hardware = AppInfoUtils.getHardware()
                this.device_screen_height = DensityUtils.getScreenHeight()
                this.device_screen_width = DensityUtils.getScreenWidth()
                this.gaid = DeviceIds.getGaId()
                this.app_version = AppInfoUtils.versionName
            }
            // The cache holds this same object, not a copy, so later reports copy their fields
            // from the first report's instance.
            cachedParameter = reportParameter
        }
    }

    fun createReportParameter(): AppReportParameter {
        val reportParameter = AppReportParameter()
        try {
            val userInfo = getOrLoadUserInfo()
            reportParameter.apply {
                // Joins uid, the current milliseconds and the device UUID before hashing. For
                // example, uid 42 at time 1000 hashes "421000" followed by the UUID. With no user,
                // the text starts with "null".
                pv_id = MD5.getMD5("${userInfo?.uid}${System.currentTimeMillis()}${AppInfoUtils.deviceUuid}")
                uid = "${userInfo?.uid}"
                pv_create_time = System.currentTimeMillis()
                ip = AppInfoUtils.getLocalIpAddress()
                os_timezone = AppInfoUtils.getTimeZoneId()
                network_type = AppInfoUtils.networkType
                is_vip = isVip(userInfo)
                user_group_extended = userInfo?.user_group_extended ?: 0
                app_language = AppLanguageManager.getCurrentLanguage()
                // Any language the manager does not support is reported as en.
                if (!AppLanguageManager.isSupportedLanguage(app_language)) {
                    app_language = "en"
                }
            }
            fillCommonParameters(reportParameter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return reportParameter
    }

    /**
     * The session user is read again on every call, unless a non-null userInfo is passed in, in
     * which case that one is kept and returned.
     */
    private fun getOrLoadUserInfo(userInfo: UserInfo? = null): UserInfo? {
        if (userInfo != null) this@AppEventReporter.userInfo = userInfo
        if (userInfo != null)
            return this@AppEventReporter.userInfo
        // createReportParameter passes no argument, so each report reads the session user again
        // and overwrites the stored field.
        this@AppEventReporter.userInfo = UserSessionManager.getInstance().getUserInfo()
        return this@AppEventReporter.userInfo
    }

    private fun isVip(userInfo: UserInfo?): Int {
        // A sub_vip_type of 1 or 2 alone gives 1; otherwise a vip_type above 0 counts only with
        // user_identity 1. For example, vip_type 3 with user_identity 2 gives 0, and a null user
        // gives 0.
        return if ((userInfo?.sub_vip_type == 1 || userInfo?.sub_vip_type == 2) || ((userInfo?.vip_type ?: 0) > 0 && userInfo?.user_identity == 1)) {
            1
        } else 0
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the instance is built only once, even when the
         * first calls come at the same time.
         */
        private val lazyInstance: Lazy<AppEventReporter> = lazy { create() }

        fun getInstance(): AppEventReporter = lazyInstance.value
        fun getLazyInstance() = getInstance()

        private fun create(): AppEventReporter = AppEventReporter()
    }
}
