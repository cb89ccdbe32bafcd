/*
 * Room database holding LocalOrder and AppReportParameter tables, shared through one lazily built
 * instance per process. Callers get DAOs from getInstance, and StorageGuard uses DB_NAME to
 * measure the file.
 */
package com.lanlaria.uwaa.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanlaria.uwaa.room.dao.AppReportDao
import com.lanlaria.uwaa.room.dao.LocalOrderDao
import com.lanlaria.uwaa.room.entity.AppReportParameter
import com.lanlaria.uwaa.room.entity.LocalOrder

/**
 * With destructive fallback, a version change with no migration drops and recreates all tables.
 */
@Database(
    entities = [
        LocalOrder::class,
        AppReportParameter::class
    ],
    version = 2,
)
abstract class FlexDataBase : RoomDatabase() {
    abstract fun orderDao(): LocalOrderDao //儲存本地訂單
    abstract fun eventDao(): AppReportDao    //儲存上報參數

    companion object {
        const val DB_NAME = "uwaa_room.db"

        @Volatile
        private var INSTANCE: FlexDataBase? = null

        fun getInstance(context: Context): FlexDataBase {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // from each building a database.
            return INSTANCE ?: synchronized(this) {
                // 如果有初始：將它返回
                // 沒有初始：進行數據庫初始化
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): FlexDataBase {
            return Room.databaseBuilder(
                context.applicationContext,
                FlexDataBase::class.java,
                DB_NAME
            )
                .fallbackToDestructiveMigration()     //数据库版本不一致，直接删除表重新创建，丢失数据
                .enableMultiInstanceInvalidation()    //单例模式下可以跨进程使用
                .setJournalMode(JournalMode.WRITE_AHEAD_LOGGING) //性能提升
                .build()
        }
    }
}
