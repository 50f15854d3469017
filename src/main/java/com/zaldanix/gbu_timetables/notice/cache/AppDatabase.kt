/*
 * Room database for the cached notices table, opened once per process through a double-checked
 * singleton in the companion.
 */
package com.zaldanix.gbu_timetables.notice.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [NoticeEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun noticeDao(): NoticeDao

    companion object {
        // Shared database instance.
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // Re-checks under the lock, because another thread may have built the database
                // while this one waited.
                INSTANCE?.let { return it }
                // Uses the application context so no Activity is retained; on a version change,
                // the destructive fallback drops cached notices instead of migrating them.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "notice_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
