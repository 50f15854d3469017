/*
 * Room access to cached notices: a bulk insert that overwrites rows with an existing id, and a
 * read of every row.
 */
package com.zaldanix.gbu_timetables.notice.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NoticeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(notices: List<NoticeEntity>)

    @Query("SELECT * FROM notices")
    suspend fun getAllNotices(): List<NoticeEntity>
}
