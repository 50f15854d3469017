/*
 * Room row in Sections_Data for one section, keyed by sec_id; queries filter it by program and
 * order it by sec_name.
 */
package com.zaldanix.gbu_timetables.sql

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Sections_Data")
data class SectionData(
    @PrimaryKey
    @ColumnInfo(name = "sec_id")
    val Section_Id: String,

    @ColumnInfo(name = "program")
    val program_name: String,

    @ColumnInfo(name = "sec_name")
    val SectionName: String,
)
