/*
 * Cached notice row keyed by id; every other column may be null.
 */
package com.zaldanix.gbu_timetables.notice.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notices")
data class NoticeEntity(
    @PrimaryKey val id: String,
    val details: String?,
    val filePath: String?,
    val date: String?,
    val depart: String?
)
