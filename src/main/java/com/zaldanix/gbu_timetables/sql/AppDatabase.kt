/*
 * Room database for the timetable, faculty and section tables, shared as one lazily built instance
 * guarded by a double-checked lock.
 */
package com.zaldanix.gbu_timetables.sql

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [TimeTableDataModelEntity::class, FacultyData::class, SectionData::class],
    version = 2
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun timeTableDao(): TimeTableDao
    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getTimeTableDatabase(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                // The second null check stops two threads that both saw null from each building a
                // database.
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // No migration or destructive fallback is configured here.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "app-database"
            ).build()
        }
    }
}
