/*
 * Marker states for reporting a device: idle, or carrying a token string.
 */
package com.lanlaria.uwaa.ui.main

import com.lanlaria.uwaa.ui.base.BaseMarker

sealed class ReportDeviceState : BaseMarker {
    object ReportIdle : ReportDeviceState()
    data class ReportDeviceToken(val token: String) : ReportDeviceState()
}
