/*
 * Passes a report parameter to the shared GlobalAppEvent, through reportSingle when the flag is
 * true and through insertEvent by default.
 */
package com.lanlaria.uwaa.event

import com.lanlaria.uwaa.room.entity.AppReportParameter

open class BaseEventReporter {
    fun insertEvent(appReportParameter: AppReportParameter, reportSingle: Boolean = false) {
        val globalAppEvent = GlobalAppEvent.getLazyInstance()
        if (reportSingle) {
            globalAppEvent.reportSingle(appReportParameter)
        } else {
            globalAppEvent.insertEvent(appReportParameter)
        }
    }
}
