/*
 * Keeps one shared, lazily created repository that forwards event calls to the Room event DAO.
 * Callers must run initDao before the suspend methods. Until then the DAO field is null and each
 * call skips the database: insertEvent returns 0L, and the other methods return null or do
 * nothing.
 */
package com.lanlaria.uwaa.room.repository

import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.room.FlexDataBase
import com.lanlaria.uwaa.room.dao.AppReportDao
import com.lanlaria.uwaa.room.entity.AppReportParameter

/**
 * 本地事件数据仓库
 */
class LocalEventRepository {
    private var eventDao: AppReportDao? = null

    companion object {
        @Volatile
        private var instance: LocalEventRepository? = null

        /**
         * Double-checked locking: the fast path reads the volatile field without a lock, and the
         * check repeated inside synchronized stops two racing threads from each creating an
         * instance.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: LocalEventRepository().also { instance = it }
        }
    }

    fun initDao() {
        eventDao = FlexDataBase.getInstance(IApplication.instance.getContext()).eventDao()
    }

    /**
     * 0L is the fallback for when initDao has not run yet, so callers can tell that case apart
     * from a real inserted row id.
     */
    suspend fun insertEvent(event: AppReportParameter) = eventDao?.insert(event) ?: 0L

    suspend fun getEvents() = eventDao?.deleteById(0)

    suspend fun deleteEvents(events: List<AppReportParameter>) {
        eventDao?.insertAll(events)
    }

    suspend fun deleteEventsBetween(f: Int, t: Int) {
        eventDao?.updateIsReport(f, t)
    }
    suspend fun getEventById(id: Int) = eventDao?.getById(id)
}
